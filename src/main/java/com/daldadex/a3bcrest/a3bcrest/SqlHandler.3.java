package com.daldadex.a3bcrest.a3bcrest;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one query per method against the connector chosen by the prefix of
 * LoginActivity.dbconnector. Each call overwrites the fields ps, rs and size and the static status
 * text z.
 */
public class SqlHandler {
    public static StringBuilder sb;
    /**
     * Status text of the last call: a connection error, "Dados Atualizados" on success, or "Não
     * foram devolvidos resultados" when an exception was caught.
     */
    public static String z;
    SqlConnectionClass connectionClass;
    PreparedStatement ps;
    ResultSet rs;
    int size = 0;

    /*----------------------------------------------------------------------------------------------
     * GET LOJAS
     *
     ---------------------------------------------------------------------------------------------*/
    public List<String> getLojasPed(){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            // With no connection, z holds the error and the returned list is empty.
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    // Builds each label as "L " + the first 2 characters of the code + " - " + the
                    // first 20 of the description. For example, code 01 and description Loja
                    // Centro give "L 01 - Loja Centro".
                    connectionClass.sqlquery="SELECT CONCAT('L ',SUBSTRING(LOJ_COD,1,2),' - ',SUBSTRING(LOJ_DCR,1,20)) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    connectionClass.sqlquery="SELECT 'L '+SUBSTRING(convert(varchar, LOJ_COD ),1,2)+' - '+SUBSTRING(LOJ_DCR,1,20) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    // Sage keeps 3 characters of the id and 25 of the description.
                    connectionClass.sqlquery="SELECT 'L '+SUBSTRING(CAST(WarehouseID AS CHAR),1,3)+' - '+SUBSTRING(Description,1,25)  as LOJ_COD,Description as LOJ_DCR FROM Warehouse order by WarehouseID";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // PHC labels carry only "L " and 2 characters of the number, with no
                    // description.
                    connectionClass.sqlquery="SELECT 'L '+SUBSTRING(CAST(no AS CHAR),1,2) as LOJ_COD,nome as LOJ_DCR FROM sz order by no";}
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                // Index 0 is an empty entry, so the first store sits at index 1.
                Array.add("");

                while (rs.next()){
                    Array.add(rs.getString("LOJ_COD"));
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        }
        catch (Exception ignored) {
            // If an exception is caught, the list keeps whatever rows were added before the
            // failure.
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /*----------------------------------------------------------------------------------------------
     * GET ETIQUETAS
     *
     ---------------------------------------------------------------------------------------------*/
    public List<String> getEtiquetas(){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    connectionClass.sqlquery="SELECT FET_COD,FET_NOM FROM fet where FET_TIP='E' AND FET_COL=1";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    connectionClass.sqlquery="SELECT FET_COD,FET_NOM FROM fet where FET_TIP='E' AND FET_COL=1";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    connectionClass.sqlquery="XXX";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    connectionClass.sqlquery="XXX";}
                ps = con.prepareStatement(connectionClass.sqlquery);

                rs = ps.executeQuery();

                while (rs.next()){
                    // No leading entry here; the list holds label names only, in the order the
                    // database returns them.
                    Array.add(rs.getString("FET_NOM"));
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        }
        catch (Exception ignored) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /*----------------------------------------------------------------------------------------------
     * GET VENDEDORES
     *
     ---------------------------------------------------------------------------------------------*/
    public List<String> getVendedores(){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    connectionClass.sqlquery="SELECT CONCAT('V ',SUBSTRING(VEN_COD,1,2),' - ',SUBSTRING(VEN_ABR,1,20)) as VEN_COD,VEN_ABR AS LOJ_DCR FROM ven order by VEN_COD";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    connectionClass.sqlquery="SELECT 'V '+SUBSTRING(CAST(VEN_COD AS CHAR),1,2)+' - '+SUBSTRING(VEN_ABR,1,20) as VEN_COD,VEN_ABR AS LOJ_DCR FROM ven order by VEN_COD";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    connectionClass.sqlquery="SELECT 'V '+SUBSTRING(CAST(SalesmanID AS CHAR),1,3)+' - '+SUBSTRING(Salesmanname,1,25) as VEN_COD,Salesmanname as LOJ_DCR FROM Salesman order by SalesmanID";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // Only sellers with inactivo=0 are listed.
                    connectionClass.sqlquery="SELECT 'V '+SUBSTRING(CAST(cm AS CHAR),1,2)+' - '+SUBSTRING(cmdesc,1,20) as VEN_COD,cmdesc as LOJ_DCR FROM cm3 where inactivo=0 order by cm";}
                ps = con.prepareStatement(connectionClass.sqlquery);

                rs = ps.executeQuery();
                Array.add("Todos");

                while (rs.next()){
                    Array.add(rs.getString("VEN_COD"));
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        }
        catch (Exception ignored) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /*----------------------------------------------------------------------------------------------
     * GET TOTAIS DOC VENDA
     *
     ---------------------------------------------------------------------------------------------*/
    public List<String> getTotalDocVenda(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    // With SUM and no GROUP BY this returns one aggregated row for the document,
                    // even if it has no lines.
                    connectionClass.sqlquery="SELECT CLI_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,cli WHERE LIN_ENT=CLI_COD AND LIN_DAD= ?";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    connectionClass.sqlquery="SELECT CLI_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,cli WHERE LIN_ENT=CLI_COD AND LIN_DAD= ? GROUP BY CLI_NOM,LIN_DAD";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    // Series comes from characters 1-3 of pid, document from 7-9 and number from
                    // 13-18, so pid must keep those fixed offsets.
                    connectionClass.sqlquery="SELECT OrganizationName AS CLI_NOM,ROUND(SUM(TotalAmount),2) AS DAD_SUM FROM Customer,SaleTransactionDetails WHERE Customer.PartyID=SaleTransactionDetails.PartyID AND TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) GROUP BY Customer.OrganizationName";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // All three placeholders get the same pid, and each Substring takes its own
                    // field from it: year from characters 1-4, document name from 8-27 and number
                    // from 31-40. pid must keep that fixed layout.
                    connectionClass.sqlquery="SELECT ft.nome AS CLI_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM ft WHERE cast((year(fdata)) as varchar(4))=Cast(Substring(?,1,4) as varchar(4)) and cast(nmdoc as varchar(20))=cast(Substring(?,8,20) as varchar(20)) and cast(fno as varchar(10))=cast(Substring(?,31,10) as varchar(10)) GROUP BY nome";}
                ps = con.prepareStatement(connectionClass.sqlquery);
                // every placeholder of the query takes the document id
                String query = connectionClass.sqlquery;
                // Counts the placeholders by comparing lengths, e.g. the sage query has three '?',
                // so paramCount is 3 and pid is bound to indexes 1, 2 and 3. This works only while
                // no query holds a literal '?' in its text.
                int paramCount = query.length() - query.replace("?", "").length();
                for (int i = 1; i <= paramCount; i++) {
                    ps.setString(i, pid);
                }
                rs = ps.executeQuery();
                size=0;
                // For the 3bc connectors one row is read to see whether any exist. rs.previous()
                // then moves the cursor back before that row, so the loop below still reads it.
                // Other connectors take size from getFetchSize().
                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                if (rs.next()) {
                    size = 1;
                    rs.previous();
                }}
                else {size=rs.getFetchSize();}

                // Logs the row count used to decide between "ERRO" and the data rows.
                Log.e("Registos devolvidos:",String.valueOf(size));
                // When size is 0 the list holds the single entry "ERRO" instead of name/total
                // pairs.
                if(size==0){
                    Array.add("ERRO");}
                else{
                    // Entries are added in pairs, name then total, so even indexes hold names and
                    // odd indexes hold totals.
                    while (rs.next()){
                    Array.add(rs.getString("CLI_NOM"));
                    Array.add(rs.getString("DAD_SUM"));
                }
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        }
        catch (Exception ignored) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /*----------------------------------------------------------------------------------------------
     * GET TOTAIS DOC COMPRA
     *
     ---------------------------------------------------------------------------------------------*/
    public List<String> getTotalDocCompra(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    connectionClass.sqlquery="SELECT FOR_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,tfo WHERE LIN_ENT=FOR_COD AND LIN_DAD=?";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    connectionClass.sqlquery="SELECT FOR_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,tfo WHERE LIN_ENT=FOR_COD AND LIN_DAD=? GROUP BY FOR_NOM,LIN_DAD";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    connectionClass.sqlquery="SELECT OrganizationName AS FOR_NOM,ROUND(SUM(TotalAmount),2) AS DAD_SUM FROM Supplier,BuyTransactionDetails WHERE Supplier.SupplierID=BuyTransactionDetails.PartyID AND TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) GROUP BY Supplier.OrganizationName";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // Like the sales query, but the document number is read from characters 31-50
                    // of pid instead of 31-40.
                    connectionClass.sqlquery="SELECT nome AS FOR_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM fo WHERE cast((year(data))  as varchar(4))=Cast(Substring(?,1,4) as varchar(4)) and cast(docnome as varchar(20))=cast(Substring(?,8,20) as varchar(20)) and cast(adoc as varchar(20))=cast(Substring(?,31,20) as varchar(20)) GROUP BY nome";}
                ps = con.prepareStatement(connectionClass.sqlquery);
                // every placeholder of the query takes the document id
                String query = connectionClass.sqlquery;
                int paramCount = query.length() - query.replace("?", "").length();
                for (int i = 1; i <= paramCount; i++) {
                    ps.setString(i, pid);
                }

                rs = ps.executeQuery();
                size=0;
                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    if (rs.next()) {
                        size = 1;
                        rs.previous();
                    }}
                else {size=rs.getFetchSize();}

                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");}
                else{
                    while (rs.next()){
                    Array.add(rs.getString("FOR_NOM"));
                    Array.add(rs.getString("DAD_SUM"));
                }
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        }
        catch (Exception ignored) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /*----------------------------------------------------------------------------------------------
     * GET PENDENTE FORNECEDOR
     *
     ---------------------------------------------------------------------------------------------*/
    public List<String> getTotalPendenteFor(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                // 3bc.pt and 3bcmysql have separate branches here, but their queries are the same.
                if(LoginActivity.dbconnector.startsWith("3bc.pt")){
                    connectionClass.sqlquery="SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  order by DAD_DAT DESC";}
                else if(LoginActivity.dbconnector.startsWith("3bcmysql")){
                    connectionClass.sqlquery="SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  order by DAD_DAT DESC";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    connectionClass.sqlquery="SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  GROUP BY FOR_COD,FOR_NOM,FOR_EML";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    // Only ledger rows with a pending amount other than 0 are summed for the given
                    // PartyID.
                    connectionClass.sqlquery="SELECT OrganizationName AS FOR_NOM, EmailAddress AS FOR_EML, ROUND(SUM(TotalPendingAmount),2) AS DAD_SUM FROM Supplier,SupplierLedgerAccount WHERE Supplier.SupplierID=SupplierLedgerAccount.PartyID and TotalPendingAmount<>0 and SupplierLedgerAccount.PartyID=? GROUP BY Supplier.OrganizationName,Supplier.EmailAddress";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // Balance is credit minus debit, minus the settled credit and debit. For
                    // example, ecred 100, edeb 0, ecredf 40 and edebf 0 give 60. It is rounded to
                    // 2 decimals before the <> 0 filter, so differences under half a cent are left
                    // out.
                    connectionClass.sqlquery="SELECT fc.nome AS FOR_NOM, email AS FOR_EML, Cast(ROUND(SUM((ecred-edeb)-(ecredf-edebf)),2) AS DECIMAL(15,2)) AS DAD_SUM FROM fl,fc WHERE fl.no=fc.no and ROUND((ecred-edeb)-(ecredf-edebf),2)<>0 and fc.no=?  and edeb>=0 and ecred>=0 and recibado=0 GROUP BY fc.nome,fl.email";}
                ps = con.prepareStatement(connectionClass.sqlquery);
                // every placeholder of the query takes the supplier id
                String query = connectionClass.sqlquery;
                int paramCount = query.length() - query.replace("?", "").length();
                for (int i = 1; i <= paramCount; i++) {
                    ps.setString(i, pid);
                }

                rs = ps.executeQuery();
                size=0;
                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    if (rs.next()) {
                        size = 1;
                        rs.previous();
                    }}
                else {size=rs.getFetchSize();}

                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");}
                else{
                    while (rs.next()){
                    Array.add(rs.getString("FOR_NOM"));
                    Array.add(rs.getString("DAD_SUM"));
                    // Appends to the static sb, which is never created or cleared here. The caller
                    // must set it up first, and the letter text from earlier calls stays unless
                    // the caller resets it.
                    sb.append("Exmo.(s)"); sb.append("\n"); sb.append("\n");
                    sb.append(rs.getString("FOR_NOM")); sb.append("\n");sb.append("\n");
                    sb.append("Total em divida:             ").append(rs.getString("DAD_SUM")).append("   Euros");
                }
                    // The column header is written once after all rows, and only when size is not
                    // 0.
                    sb.append("\n");sb.append("\n");
                    sb.append("DATA").append("                  ").append("DOCUMENTO").append("              ").append("TOTAL").append("            ").append("PAGO").append("       ").append("PENDENTE");
                    sb.append("\n");
                    sb.append("--------------------------------------------------------------------------------");
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        }
        catch (Exception ignored) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /*----------------------------------------------------------------------------------------------
     * GET PENDENTE CLIENTE
     *
     ---------------------------------------------------------------------------------------------*/
    public List<String> getTotalPendenteCli(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if(LoginActivity.dbconnector.startsWith("3bc.pt")){
                    connectionClass.sqlquery="SELECT CLI_NOM,CLI_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,cli WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=CLI_COD  order by DAD_DAT DESC";}
                else if(LoginActivity.dbconnector.startsWith("3bcmysql")){
                    connectionClass.sqlquery="SELECT CLI_NOM,CLI_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,cli WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=CLI_COD  order by DAD_DAT DESC";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    connectionClass.sqlquery="SELECT CLI_NOM,CLI_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,cli WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=CLI_COD  GROUP BY CLI_COD,CLI_NOM,CLI_EML";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    connectionClass.sqlquery="SELECT OrganizationName AS CLI_NOM, EmailAddress AS CLI_EML, ROUND(SUM(TotalPendingAmount),2) AS DAD_SUM FROM Customer,CustomerLedgerAccount WHERE Customer.PartyID=CustomerLedgerAccount.PartyID and TotalPendingAmount<>0 and CustomerLedgerAccount.PartyID=? GROUP BY Customer.OrganizationName,EmailAddress";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // Mirror of the supplier query with debit minus credit. For example, edeb 100,
                    // edebf 30 and both credits 0 give 70.
                    connectionClass.sqlquery="SELECT cc.nome AS CLI_NOM, email AS CLI_EML, Cast(ROUND(SUM((edeb-ecred)-(edebf-ecredf)),2) AS DECIMAL(15,2)) AS DAD_SUM FROM cl,cc WHERE cl.no=cc.no and ROUND((edeb-ecred)-(edebf-ecredf),2)<>0 and cc.no=?  and edeb>=0 and ecred>=0 and recibado=0 GROUP BY cc.nome,cl.email";}
                ps = con.prepareStatement(connectionClass.sqlquery);
                // every placeholder of the query takes the customer id
                String query = connectionClass.sqlquery;
                int paramCount = query.length() - query.replace("?", "").length();
                for (int i = 1; i <= paramCount; i++) {
                    ps.setString(i, pid);
                }

                rs = ps.executeQuery();
                size=0;
                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    if (rs.next()) {
                        size = 1;
                        rs.previous();
                    }}
                else {size=rs.getFetchSize();}

                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");}
                else{
                    while (rs.next()){
                        Array.add(rs.getString("CLI_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                        sb.append("Exmo.(s)"); sb.append("\n"); sb.append("\n");
                        sb.append(rs.getString("CLI_NOM")); sb.append("\n");sb.append("\n");
                        sb.append("Total em divida:             ").append(rs.getString("DAD_SUM")).append("   Euros");
                    }
                    sb.append("\n");sb.append("\n");
                    sb.append("DATA").append("                  ").append("DOCUMENTO").append("              ").append("TOTAL").append("            ").append("PAGO").append("       ").append("PENDENTE");
                    sb.append("\n");
                    sb.append("--------------------------------------------------------------------------------");
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        }
        catch (Exception ignored) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }


}
