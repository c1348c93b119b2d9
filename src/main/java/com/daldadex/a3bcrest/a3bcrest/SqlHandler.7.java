package com.daldadex.a3bcrest.a3bcrest;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class SqlHandler {
    /**
     * The statement, result set and connection helper are shared by all methods of an instance and
     * replaced on each call.
     */
    PreparedStatement ps;
    ResultSet rs;
    SqlConnectionClass connectionClass;
    /**
     * Holds the status text of the most recent call. Every method overwrites it with the
     * connection, success or failure message.
     */
    public static String z;
    /**
     * Nothing in this class clears sb or sbprinter, so report text from successive calls keeps
     * accumulating in these shared static builders.
     */
    public static StringBuilder sb,sbprinter;
    int size = 0;

    //***************  Pesquisas pendentes para fornecedor ***********************
    public ArrayList<HashMap<String, String>> getDetalhesPendenteFor(String pid) {
        // Lists a supplier's open documents, newest first, as maps keyed pid, date, tdd, num, tot,
        // pgo and pen. It also appends a text report to sb and sbprinter.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // valores ligados aos parametros da query
                String[] params = {};
                // The backend is chosen by the prefix of LoginActivity.dbconnector. The first two
                // prefixes share one query using SUBSTR, and the "3bcsql" branch differs only in
                // using SUBSTRING. Each branch sets the query and its parameter array together, so
                // the number of ? markers matches params.
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params = new String[] {pid};
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params = new String[] {pid};
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                     // Paid is derived as total minus pending, so TotalAmount 250 with 75 pending
                     // gives DAD_PGO 175.00 and DAD_PEN 75.00. The TotalPendingAmount<>0 filter
                     // leaves out fully settled entries. Style 105 renders CREATEDATE as
                     // dd-mm-yyyy.
                     SqlConnectionClass.sqlquery = "SELECT PartyID AS DAD_ENT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS DAD_NUM,ROUND(TotalAmount,2) AS DAD_TOT,Round(TotalAmount-TotalPendingAmount,2) AS DAD_PGO,ROUND(TotalPendingAmount,2) AS DAD_PEN FROM SupplierLedgerAccount WHERE PartyID= ? AND TotalPendingAmount<>0 order by CREATEDATE DESC";
                    params = new String[] {pid};
                } else if (LoginActivity.dbconnector.startsWith("phc")) {
                    // Supplier amounts are credit minus debit, so ecred 100 and ecredf 40 with no
                    // debits give DAD_TOT 100.00, DAD_PGO 40.00 and DAD_PEN 60.00. The key is
                    // built as "year / doccode - adoc" from the dataven year, and CONVERT style
                    // 105 renders dates as dd-mm-yyyy.
                    SqlConnectionClass.sqlquery = "SELECT fc.no AS DAD_ENT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.doccode AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(fc.adoc AS CHAR(20)),1,20) AS  DAD_CHV,CONVERT(VARCHAR(10),dataven,105) AS DAD_DAT, SUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.doccode AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(fc.adoc AS CHAR(20)),1,20) AS DAD_NUM,Cast(ROUND(ecred-edeb,2) AS DECIMAL(15,2)) AS DAD_TOT,Cast(Round(ecredf-edebf,2) AS DECIMAL(15,2)) AS DAD_PGO,Cast(ROUND((ecred-edeb)-(ecredf-edebf),2) AS DECIMAL(15,2)) AS DAD_PEN FROM fc,fo Where fc.fcstamp=fo.fostamp and fc.no= ? AND ROUND((ecred-edeb)-(ecredf-edebf),2)<>0 and edeb>=0 and ecred>=0 and recibado=0 order by dataven DESC";
                    params = new String[] {pid};
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // JDBC parameters are numbered from 1, so params[0] binds the first ?. Binding
                // keeps the values out of the SQL text.
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                rs = ps.executeQuery();
                size = 0;
                // For the first two prefixes, emptiness is found by peeking. One next() sets size
                // to 1 when a row exists, and previous() steps back so the loop below still reads
                // that first row. In this branch size is only an empty or non-empty flag, never a
                // row count.
                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql") ) {
                    size=0;
                    if(rs.next()){
                        size=1;
                        rs.previous();
                    }
                } else {
                    size = rs.getFetchSize();
                }
                Log.e("Registos devolvidos:",String.valueOf(size));
                //se retornar dados preenchemos os campos...
                if (size==0) {
                    HashMap<String, String> datanum = new HashMap<String, String>();
                    datanum.put("pid", "");
                    datanum.put("date", "");
                    datanum.put("tdd", "SEM DADOS");
                    datanum.put("num", "");
                    datanum.put("tot", "");
                    datanum.put("pgo", "");
                    datanum.put("pen", "");
                    Array.add(datanum);
                } else {
                    while (rs.next()) {
                        HashMap<String, String> datanum = new HashMap<String, String>();
                        // "num" receives the composite key DAD_CHV, not DAD_NUM; DAD_NUM is
                        // selected but never read.
                        datanum.put("pid", rs.getString("DAD_ENT"));
                        datanum.put("date", rs.getString("DAD_DAT"));
                        datanum.put("tdd", rs.getString("DAD_TDC"));
                        datanum.put("num", rs.getString("DAD_CHV"));
                        datanum.put("tot", rs.getString("DAD_TOT"));
                        datanum.put("pgo", rs.getString("DAD_PGO"));
                        datanum.put("pen", rs.getString("DAD_PEN"));
                        Array.add(datanum);

                        //stringbuilder para mostrar os reports
                        // ***** LAYOUT ******
                        String date = rs.getString("DAD_DAT");
                        rs.getString("DAD_TDC");
                        String num = rs.getString("DAD_CHV");
                        String tot = rs.getString("DAD_TOT");
                        String pgo = rs.getString("DAD_PGO");
                        String pen = rs.getString("DAD_PEN");

                        // %8s left-pads each amount with spaces to width 8 and never truncates, so
                        // "12.5" becomes "    12.5". Float.parseFloat ignores the leading spaces,
                        // so the padded strings still parse below.
                        tot= String.format("%8s",tot);
                        pgo= String.format("%8s",pgo);
                        pen= String.format("%8s",pen);

                        sb.append("\n");
                        // The report uses fixed-width columns of 20, 20, 15, 18 and 22 characters.
                        // Under %15.2f, 1234.5 prints as eight spaces then "1234.50", using the
                        // default locale's decimal separator. A NULL amount becomes "    null"
                        // above, which parseFloat rejects; the exception lands in the catch, and
                        // the rows already added are returned.
                        sb.append(String.format("%-20s",date))
                                .append("")
                                .append(String.format("%-20s",num))
                                .append("")
                                .append(String.format("%15.2f", Float.parseFloat(tot)))
                                .append("")
                                .append(String.format("%18.2f",Float.parseFloat(pgo)))
                                .append("")
                                .append(String.format("%22.2f",Float.parseFloat(pen)));
                        sb.append("\n");


                        // The printer text uses the padded tot and pen but leaves out pgo. Each
                        // entry is followed by two extra newlines.
                        sbprinter.append(date).append(" ").append(num).append(" ").append(tot).append("   ").append(pen).append("\n");
                        sbprinter.append("\n\n");
                    }
                    // The closing lines are appended once, after all rows, and only when the query
                    // returned data.
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("\n");
                    sb.append(".................");
                    sb.append("\n");
                    sb.append("Cumprimentos.");
                    sb.append("\n");
                    sb.append("\n");



                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            // Any exception, whether from SQL or from parsing amounts, is reduced to this one
            // message. The list returned holds whatever rows were added before it.
            z = "Não foram devolvidos resultados";
        }
        return Array;

    }
    //***************  Pesquisas pendentes para fornecedor ***********************

    //***************  Pesquisas pendentes para cliente ***********************
    public ArrayList<HashMap<String, String>> getDetalhesPendenteCli(String pid) {
        // Client counterpart of getDetalhesPendenteFor, with the same keys, placeholder row and
        // report layout.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // valores ligados aos parametros da query
                String[] params = {};
                // Same query as the supplier version except DAD_MOV='V' instead of 'C'.
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params = new String[] {pid};
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params = new String[] {pid};
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT PartyID AS DAD_ENT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS DAD_NUM,ROUND(TotalAmount,2) AS DAD_TOT,Round(TotalAmount-TotalPendingAmount,2) AS DAD_PGO,ROUND(TotalPendingAmount,2) AS DAD_PEN FROM CustomerLedgerAccount WHERE PartyID= ? AND TotalPendingAmount<>0 order by CREATEDATE DESC";
                    params = new String[] {pid};
                } else if (LoginActivity.dbconnector.startsWith("phc")) {
                    // Client amounts are debit minus credit, the reverse of the supplier query. An
                    // entry with edeb 100, edebf 40 and no credits gives DAD_TOT 100.00, DAD_PGO
                    // 40.00 and DAD_PEN 60.00. Only rows with a non-zero rounded pending amount,
                    // non-negative edeb and ecred, and recibado 0 are listed.
                    SqlConnectionClass.sqlquery = "SELECT cc.no AS DAD_ENT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(nrdoc AS CHAR(10)),1,10) AS  DAD_CHV,\tCONVERT(VARCHAR(10),datalc,105) AS DAD_DAT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) AS DAD_TDC,SUBSTRING(CAST(nrdoc AS CHAR(10)),1,10) AS DAD_NUM, CAST(ROUND(edeb-ecred,2) AS DECIMAL(15,2)) AS DAD_TOT,Cast(Round(edebf-ecredf,2) AS DECIMAL(15,2)) AS DAD_PGO,Cast(ROUND((edeb-ecred)-(edebf-ecredf),2) AS DECIMAL(15,2)) AS DAD_PEN FROM cc,ft WHERE cc.ccstamp=ft.ftstamp and cc.no= ? AND ROUND((edeb-ecred)-(edebf-ecredf),2)<>0 and edeb>=0 and ecred>=0 and recibado=0 order by datalc DESC";
                    params = new String[] {pid};
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                rs = ps.executeQuery();
                size = 0;
                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql") ) {
                    size=0;
                    if(rs.next()){
                        size=1;
                        rs.previous();
                    }
                } else {
                    size = rs.getFetchSize();
                }
                Log.e("Registos devolvidos:",String.valueOf(size));
                if (size==0) {
                    HashMap<String, String> datanum = new HashMap<String, String>();
                    datanum.put("pid", "");
                    datanum.put("date", "");
                    datanum.put("tdd", "SEM DADOS");
                    datanum.put("num", "");
                    datanum.put("tot", "");
                    datanum.put("pgo", "");
                    datanum.put("pen", "");
                    Array.add(datanum);
                } else {
                    while (rs.next()) {
                        HashMap<String, String> datanum = new HashMap<String, String>();
                        datanum.put("pid", rs.getString("DAD_ENT"));
                        datanum.put("date", rs.getString("DAD_DAT"));
                        datanum.put("tdd", rs.getString("DAD_TDC"));
                        datanum.put("num", rs.getString("DAD_CHV"));
                        datanum.put("tot", rs.getString("DAD_TOT"));
                        datanum.put("pgo", rs.getString("DAD_PGO"));
                        datanum.put("pen", rs.getString("DAD_PEN"));
                        Array.add(datanum);

                        //stringbuilder para mostrar os reports
                        // ***** LAYOUT ******
                        String date = rs.getString("DAD_DAT");
                        rs.getString("DAD_TDC");
                        String num = rs.getString("DAD_CHV");
                        String tot = rs.getString("DAD_TOT");
                        String pgo = rs.getString("DAD_PGO");
                        String pen = rs.getString("DAD_PEN");

                        tot= String.format("%8s",tot);
                        pgo= String.format("%8s",pgo);
                        pen= String.format("%8s",pen);

                        sb.append("\n");
                        sb.append(String.format("%-20s",date))
                                .append("")
                                .append(String.format("%-20s",num))
                                .append("")
                                .append(String.format("%15.2f",Float.parseFloat(tot)))
                                .append("")
                                .append(String.format("%18.2f",Float.parseFloat(pgo)))
                                .append("")
                                .append(String.format("%22.2f",Float.parseFloat(pen)));
                        sb.append("\n");


                        sbprinter.append(date).append(" ").append(num).append(" ").append(tot).append("   ").append(pen).append("\n");
                        sbprinter.append("\n\n");
                    }
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("\n");
                    sb.append(".................");
                    sb.append("\n");
                    sb.append("Cumprimentos.");
                    sb.append("\n");
                    sb.append("\n");



                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
        }
        return Array;

    }
    //***************  Pesquisas pendentes para cliente ***********************

    //********************lista todos os clientes***************************
    public ArrayList<HashMap<String, String>> getAllClientes(String pident) {
        // Lists clients as maps keyed codigo, nome and contrib. An empty pident lists all clients;
        // a null one throws inside the try and ends with the failure message.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // valores ligados aos parametros da query
                String[] params = {};
                if (pident.length() > 0) {
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli where (CLI_NOM LIKE ? OR CLI_NCO LIKE ? OR CLI_COD LIKE ?) ORDER BY CLI_NOM";
                        // The name and CLI_NCO match anywhere ("%x%"), but CLI_COD gets pident
                        // without wildcards. So "12" finds names containing 12 but only the code
                        // 12 itself, unless pident holds % or _.
                        params = new String[] {"%" + pident + "%", "%" + pident + "%", pident};
                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli where (CLI_NOM LIKE ? OR CLI_NCO LIKE ? OR CLI_COD LIKE ?) ORDER BY CLI_NOM";
                        params = new String[] {"%" + pident + "%", "%" + pident + "%", pident};
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT CustomerID AS CLI_COD,OrganizationName As CLI_NOM,FederalTaxID AS CLI_CON FROM Customer where OrganizationName LIKE ? order by OrganizationName";
                        params = new String[] {"%" + pident + "%"};
                    } else if (LoginActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT no AS CLI_COD,nome As CLI_NOM,ncont AS CLI_CON FROM cl where nome LIKE ? or no LIKE ? or ncont LIKE ? order by nome ";
                        // Only nome is wrapped in wildcards; no and ncont must match pident
                        // exactly.
                        params = new String[] {"%" + pident + "%", pident, pident};
                    }
                } else {
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";
                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        // CONVERT cuts names to 50 characters in the unfiltered list only; the
                        // filtered query on the same table returns them whole.
                        SqlConnectionClass.sqlquery = "SELECT CustomerID AS CLI_COD,CONVERT(VARCHAR(50), OrganizationName) As CLI_NOM,FederalTaxID AS CLI_CON FROM Customer order by OrganizationName";
                    } else if (LoginActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT no AS CLI_COD,nome As CLI_NOM,ncont AS CLI_CON FROM fl order by nome";
                    }
                }

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                rs = ps.executeQuery();
                //se retornar produtos adicionamos os produtos ao array de forma a listar todos os clientes
                while (rs.next()) {
                    HashMap<String, String> datanum = new HashMap<String, String>();
                    datanum.put("codigo", rs.getString("CLI_COD"));
                    datanum.put("nome", rs.getString("CLI_NOM"));
                    datanum.put("contrib", rs.getString("CLI_CON"));
                    Array.add(datanum);
                }

                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
        }
        return Array;

    }
    //********************lista todos os clientes***************************

// lista os movimentos de stock do artigo
    public ArrayList<HashMap<String, String>> getAllMovimentosStk(String ref){
        // Lists stock movements for one article reference, mapping five of the selected columns.
        // The Destino column is stored under "local".
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // valores ligados aos parametros da query
                String[] params = {};
                if (ref.length() > 0) {
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "XXX";
                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave from ArmazemMov where artigo LIKE ? ";
                        // ref is bound without wildcards, so LIKE acts as an exact match unless
                        // the caller includes % or _.
                        params = new String[] {ref};
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "XXX";
                    } else if (LoginActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "XXX";
                    }
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                rs = ps.executeQuery();

                //se retornar produtos adicionamos os produtos ao array de forma a listar todas as refs.
                while (rs.next()) {
                    HashMap<String, String> datanum = new HashMap<String, String>();
                    datanum.put("artigo", rs.getString("Artigo"));
                    datanum.put("local", rs.getString("Destino"));
                    datanum.put("qnt", rs.getString("Quantidade"));
                    datanum.put("lote", rs.getString("Lote"));
                    datanum.put("validade", rs.getString("Validade"));
                    Array.add(datanum);
                }
                rs.close();
                ps.close();
                con.close();
                // This method reports "Dados Recebidos" on success, where the others use "Dados
                // Atualizados".
                z = "Dados Recebidos";
            }

        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }



}
