package com.daldadex.a3bcrest.a3bcrest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method opens its own connection and picks its SQL by the prefix of
 * LoginActivity.dbconnector. It reports the outcome through the static z instead of throwing, so a
 * failed call returns an empty or partly filled list.
 */
public class SqlHandler {

    /**
     * Status text of the most recent call on any instance, since it is static. Read it right after
     * the call that set it.
     */
    public static String z;

    SqlConnectionClass connectionClass;

    /**
     * ps and rs are replaced by every call, so each holds only the last statement run by this
     * instance.
     */
    PreparedStatement ps;
    ResultSet rs;

    /**
     * retorna a lista das linhas de compra
     * @param pidart referência do artigo, usada quando pident é ""
     * @param pident código da entidade; quando "" filtra pelo artigo
     * @return um Arraylist<HashMap<String, String>>
     */
    public ArrayList<HashMap<String, String>> getComprasProduto(final String pidart, final String pident) {
        // CONN() may return null; that case is caught at the top of the try and only sets z.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();

        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                // This branch builds the article-filtered queries, keyed by supplier; the else
                // branch builds the entity-filtered ones.
                if(pident=="") {
                    // The "3bc.pt" and "3bcmysql" prefixes take the MySQL dialect in the else
                    // below. When no prefix matches, SqlConnectionClass.sqlquery keeps whatever
                    // the previous call stored in it.
                    if(!(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                        if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                            // Every branch of this mode must return the aliases ART_REF, FOR_COD,
                            // FOR_NOM, LIN_QNT, LIN_PRC, LIN_DSC, MEULINTOT, LIN_DAD and LIN_DAT,
                            // because the read loop fetches columns by these names. Price keeps 3
                            // decimals here and 2 in the other backends.
                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT," +
                                    "CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT," +
                                    "CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC," +
                                    "CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC," +
                                    "CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT," +
                                    "FOR_NOM,FOR_COD,LIN_DAT,LIN_DAD FROM lin,tfo " +
                                    "WHERE LIN_MOV='C' AND LIN_ENT=FOR_COD AND ART_REF = ? order by LIN_DAT DESC";
                        } else if (LoginActivity.dbconnector.startsWith("sage")) {
                            // LIN_DAT is text in style 105 (dd-mm-yyyy), while the ORDER BY uses
                            // the raw CreateDate, so rows still come newest first. LIN_DAD keeps
                            // at most 6 digits of the number, e.g. 1234567 gives "123456".
                            SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,BuyTransactionDetails.PartyID AS LIN_ENT," +
                                    "CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT," +
                                    "CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC," +
                                    "CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC," +
                                    "CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT," +
                                    "RTRIM(Cast(Supplier.SupplierID AS CHAR))+' - '+Cast(Supplier.OrganizationName AS CHAR) AS FOR_NOM," +
                                    "Supplier.SupplierID AS FOR_COD,CONVERT(VARCHAR(10),BuyTransactionDetails.CreateDate,105) AS LIN_DAT," +
                                    "SUBSTRING(TRANSSERIAL,1,3)+' / '+" +
                                    "SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+" +
                                    "SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD " +
                                    "FROM BuyTransactionDetails,Supplier " +
                                    "WHERE BuyTransactionDetails.PartyID=Supplier.SupplierID AND ItemID = ? order by BuyTransactionDetails.CreateDate DESC";
                        }else if(LoginActivity.dbconnector.startsWith("phc")){
                            // Both LIN_ENT and FOR_COD come from the same column no. LIN_DAD joins
                            // the document year, name and number, each cut to at most 4, 20 and 20
                            // characters.
                            SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF, no AS LIN_ENT, CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT, CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC, CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC, CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT, nome AS FOR_NOM, no AS FOR_COD, CONVERT(VARCHAR(10),fo.data,105) AS LIN_DAT, SUBSTRING(CAST(year(docdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(fo.adoc AS CHAR(20)),1,20) AS LIN_DAD FROM fn,fo where fn.fostamp=fo.fostamp AND ref = ? order by fo.data DESC" ;
                        }
                    } else {
                        // The MySQL variant rounds without a CAST, so the driver returns the
                        // rounded value as it is, with 2 decimals for price.
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT," +
                                "ROUND(LIN_QNT,2) AS LIN_QNT," +
                                "ROUND(LIN_PRC,2) AS LIN_PRC," +
                                "ROUND(LIN_DSC,2) AS LIN_DSC," +
                                "ROUND((LIN_TOT),2) AS MEULINTOT," +
                                "FOR_NOM,FOR_COD,LIN_DAT,LIN_DAD FROM lin,tfo " +
                                "WHERE LIN_MOV='C' AND LIN_ENT=FOR_COD AND ART_REF = ? order by LIN_DAT DESC";
                    }
                }else{
                    if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                        // Entity mode swaps FOR_COD/FOR_NOM for LIN_DCR. Lines with reference '*'
                        // are left out. A line is kept only if the first two characters of LIN_TDC
                        // match a document type marked TDC_DAD='DAD'.
                        SqlConnectionClass.sqlquery="SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='C' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    }else {
                        if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT," +
                                    "CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT," +
                                    "CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC," +
                                    "CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC," +
                                    "CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT," +
                                    "LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='C' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                        } else if (LoginActivity.dbconnector.startsWith("sage")) {
                            // No Supplier join is needed here because the supplier is the filter
                            // value itself.
                            SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,BuyTransactionDetails.Description AS LIN_DCR," +
                                    "BuyTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT," +
                                    "CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC," +
                                    "CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC," +
                                    "CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT," +
                                    "CONVERT(VARCHAR(10),BuyTransactionDetails.CreateDate,105) AS LIN_DAT," +
                                    "SUBSTRING(TRANSSERIAL,1,3)+' / '+" +
                                    "SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+" +
                                    "SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD " +
                                    "FROM BuyTransactionDetails " +
                                    "WHERE BuyTransactionDetails.PartyID = ? order by BuyTransactionDetails.CreateDate DESC";
                        } else if (LoginActivity.dbconnector.startsWith("phc")) {
                            // The "\t" inside the SQL text only acts as whitespace.
                            SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR,no AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC," +
                                    "CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,\t" +
                                    "CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT," +
                                    "CONVERT(VARCHAR(10),docdata,105) AS LIN_DAT," +
                                    "SUBSTRING(CAST(year(docdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(fo.adoc AS CHAR(20)),1,20) AS LIN_DAD " +
                                    "FROM fn,fo WHERE fn.fostamp=fo.fostamp and no = ? order by fo.docdata DESC";
                        }
                    }
                }

                // Every query above has exactly one placeholder, bound just below.
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // o filtro é o artigo ou a entidade, conforme pident
                if(pident=="") {
                    ps.setString(1, pidart);
                }else{
                    ps.setString(1, pident);
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    // The map keys are the same in both modes, but in entity mode "pid" holds the
                    // entity, "forcod" the article reference and "fornom" the line description.
                    if(pident=="") {
                        map.put("pid", rs.getString("ART_REF"));
                        map.put("forcod", rs.getString("FOR_COD"));
                        map.put("fornom", rs.getString("FOR_NOM"));
                    }else{
                        map.put("pid", rs.getString("LIN_ENT"));
                        map.put("forcod", rs.getString("ART_REF"));
                        map.put("fornom", rs.getString("LIN_DCR"));
                    }
                    map.put("qnt", rs.getString("LIN_QNT"));
                    map.put("prc", rs.getString("LIN_PRC"));
                    map.put("dsc", rs.getString("LIN_DSC"));
                    map.put("tot", rs.getString("MEULINTOT"));
                    map.put("doc", rs.getString("LIN_DAD"));
                    map.put("data", rs.getString("LIN_DAT"));
                    Array.add(map);
                }
                rs.close();
                ps.close();
                con.close();
                // z reports success only after every row has been read. An exception in the loop
                // leaves the rows already added in the list and sets the failure text.
                z="Dados Atualizados";
            }
        } catch (Exception e) {
            // Every exception, whether from preparing, binding or reading, ends here; the list is
            // returned as it stood.
            z="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * retorna a lista das tarifas de um determinado produto
     * @param  pid the String product id
     * @return um Arraylist<HashMap<String, String>>
     */
    public ArrayList<HashMap<String, String>> getCardex(final String pid) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();

        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // Only rows with RFO_ACT=0 are listed, ordered by net cost ascending and then
                    // by most recent date.
                    SqlConnectionClass.sqlquery="SELECT ART_REF,RFO_FOR,RFO_NOM,RFO_DTC," +
                            "ROUND(RFO_CST,2) AS RFO_CST," +
                            "ROUND(RFO_DSC,1) AS RFO_DSC," +
                            "ROUND(RFO_CSL,2) AS RFO_CSL " +
                            "FROM rfo WHERE RFO_ACT=0 AND ART_REF = ? order by RFO_CSL,RFO_DTC DESC";
                }else {
                    if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,RFO_FOR,FOR_NOM AS RFO_NOM,RFO_DTC," +
                                "CAST(ROUND(RFO_CST,3) AS NUMERIC(10,3))  AS RFO_CST," +
                                "CAST(ROUND(RFO_DSC,2)  AS NUMERIC(10,2)) AS RFO_DSC," +
                                "CAST(ROUND(RFO_CSL,2)  AS NUMERIC(10,2)) AS RFO_CSL " +
                                "FROM rfo left join tfo on rfo.rfo_for=tfo.for_cod " +
                                "WHERE RFO_ACT=0 AND ART_REF = ? order by RFO_CSL,RFO_DTC DESC";
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        // RFO_DTC uses style 112 (yyyymmdd). RFO_CSL is CostPrice*Discount1/100,
                        // e.g. 10 and 20 give 2.000. GROUP BY merges identical rows, and ordering
                        // is newest date first, then highest cost.
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,ItemSupplier.SupplierID AS RFO_FOR,Supplier.OrganizationName AS RFO_NOM," +
                                "CONVERT(VARCHAR(10),ItemSupplier.CostPriceDate,112) AS RFO_DTC," +
                                "ROUND(CostPrice,3) AS RFO_CST," +
                                "ROUND(Discount1,1) AS RFO_DSC," +
                                "ROUND((CostPrice*Discount1)/100,3) AS RFO_CSL " +
                                "FROM ItemSupplier,Supplier " +
                                "WHERE Supplier.SupplierID=ItemSupplier.SupplierID AND ItemID = ? " +
                                "group by ItemID,ItemSupplier.SupplierID,Supplier.OrganizationName,CostPriceDate,CostPrice,Discount1 " +
                                "order by CostPriceDate DESC,CostPrice DESC";
                    } else if (LoginActivity.dbconnector.startsWith("phc")) {
                        // Values are rounded to 3 places and then cast to DECIMAL(10,2), so they
                        // come back with 2 decimals. Rows are ordered by date ascending, then by
                        // price descending.
                        SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,no AS RFO_FOR,nome AS RFO_NOM,CONVERT(VARCHAR(10),fn.data,112) AS RFO_DTC,CAST(ROUND(epv,3) AS DECIMAL(10,2)) AS RFO_CST," +
                                "CAST(ROUND(desconto,1) AS DECIMAL(10,2)) AS RFO_DSC," +
                                "CAST(ROUND((epv*desconto)/100,3) AS DECIMAL(10,2)) AS RFO_CSL " +
                                "FROM fn,fo WHERE fo.fostamp=fn.fostamp AND ref = ? group by ref,no,nome,fn.data,epv,desconto order by fn.data,epv DESC" ;
                    }
                }

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                ps.setString(1, pid);
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ref", rs.getString("ART_REF"));
                    map.put("forcod", rs.getString("RFO_FOR"));
                    map.put("fornom", rs.getString("RFO_NOM"));
                    map.put("prc", rs.getString("RFO_CST"));
                    map.put("data", rs.getString("RFO_DTC"));
                    map.put("dsc", rs.getString("RFO_DSC"));
                    map.put("tot", rs.getString("RFO_CSL"));
                    Array.add(map);
                }

                rs.close();
                ps.close();
                con.close();
                z="Dados Atualizados";
            }
        } catch (Exception e) {
            z="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * retorna a lista de anos para filtro
     * @return uma List<String>
     */
    public List<String> getAnosTrabalho() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // The year is the first four characters of DAD_DAT, read as text.
                    SqlConnectionClass.sqlquery = "select substr(DAD_DAT,1,4) as DAD_DAT from dad group by year(DAD_DAT) DESC";
                }else {
                    if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                        SqlConnectionClass.sqlquery="select year(DAD_DAT) as DAD_DAT from dad group by year(DAD_DAT) order by year(DAD_DAT) DESC";
                    }else if ((LoginActivity.dbconnector.startsWith("sage"))) {
                        // For sage and phc the years come from sales tables, SaleTransaction and
                        // ft respectively.
                        SqlConnectionClass.sqlquery="select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                    }else if ((LoginActivity.dbconnector.startsWith("phc"))) {
                        SqlConnectionClass.sqlquery="select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                    }

                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Array.add(rs.getString("DAD_DAT"));
                }

                rs.close();
                ps.close();
                con.close();
                z="Dados Atualizados";
            }
        } catch (Exception e) {
            z="Não foram devolvidos resultados";
        }

        return Array;
    }

    /**
     * deveolve a lista do picking existende no ficpdt
     * @return uma List<String>
     */
    public List<String> getListPicking() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        // A blank first entry is added before connecting, so the list is never empty, even when
        // the connection fails.
        Array.add("");
        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    SqlConnectionClass.sqlquery = "SELECT LIN_NUM as ID FROM ficpdt group by LIN_NUM order by LIN_NUM";
                }else {
                    if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                        SqlConnectionClass.sqlquery="SELECT LIN_NUM as ID FROM ficpdt group by LIN_NUM order by LIN_NUM";
                    }else if ((LoginActivity.dbconnector.startsWith("sage"))) {
                        SqlConnectionClass.sqlquery="XXX";
                    }else if ((LoginActivity.dbconnector.startsWith("phc"))) {
                        SqlConnectionClass.sqlquery="XXX";
                    }
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Array.add(rs.getString("ID"));
                }

                rs.close();
                ps.close();
                con.close();
                z="Dados Atualizados";
            }
        } catch (Exception e) {
            z="Não foram devolvidos resultados";
        }

        return Array;
    }

    /**
     * devolve a lista dos documentos de compra existentes no tdc
     * @return uma List<String>
     */
    public List<String> getListDocCompras() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        // A blank first entry is added before connecting, so the list always has at least one
        // item.
        Array.add("");
        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // ID is the first two characters of the code, " - ", then up to 20 characters
                    // of the description, e.g. "CF" and "Compra fornecedor" give "CF - Compra
                    // fornecedor". Only types with tdc_mov='C', tdc_stk='E' and tdc_dad='DAD' are
                    // listed.
                    SqlConnectionClass.sqlquery = "select CONCAT(SUBSTRING(tdc_cod,1,2),' - ',SUBSTRING(tdc_dcr,1,20)) as ID from tdc where tdc_mov='C' and tdc_stk='E' and tdc_dad='DAD'";
                }else {
                    if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                        SqlConnectionClass.sqlquery="select SUBSTRING(tdc_cod,1,2)+' - '+SUBSTRING(tdc_dcr,1,20) as ID from tdc where tdc_mov='C' and tdc_stk='E' and tdc_dad='DAD'";
                    }else if ((LoginActivity.dbconnector.startsWith("sage"))) {
                        SqlConnectionClass.sqlquery="XXX";
                    }else if ((LoginActivity.dbconnector.startsWith("phc"))) {
                        SqlConnectionClass.sqlquery="XXX";
                    }
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Array.add(rs.getString("ID"));
                }

                rs.close();
                ps.close();
                con.close();
                z="Dados Atualizados";
            }
        } catch (Exception e) {
            z="Não foram devolvidos resultados";
        }

        return Array;
    }

    /**
     * deveolve a lista das lojas
     * @return uma List<String>
     */
    public List<String> getLojas() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // LOJ_COD is display text built as "L ", the code and " - " plus the
                    // description. Only LOJ_COD is read below. The 3bc branches order by this
                    // alias, sage and phc by the numeric code. The phc text has no description
                    // part.
                    SqlConnectionClass.sqlquery = "SELECT CONCAT('L ',SUBSTRING(LOJ_COD,1,2),' - ',SUBSTRING(LOJ_DCR,1,20)) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
                }else {
                    if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                        SqlConnectionClass.sqlquery="SELECT 'L '+SUBSTRING(convert(varchar, LOJ_COD ),1,2)+' - '+SUBSTRING(LOJ_DCR,1,20) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
                    }else if ((LoginActivity.dbconnector.startsWith("sage"))) {
                        SqlConnectionClass.sqlquery="SELECT 'L '+SUBSTRING(CAST(WarehouseID AS CHAR),1,3)+' - '+SUBSTRING(Description,1,25)  as LOJ_COD,Description as LOJ_DCR FROM Warehouse order by WarehouseID";
                    }else if ((LoginActivity.dbconnector.startsWith("phc"))) {
                        SqlConnectionClass.sqlquery="SELECT 'L '+SUBSTRING(CAST(no AS CHAR),1,2) as LOJ_COD,nome as LOJ_DCR FROM sz order by no";
                    }
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                // "Todas" is added only after the query has run, so a failed connection or query
                // leaves the list without it.
                Array.add("Todas");
                while (rs.next()) {
                    Array.add(rs.getString("LOJ_COD"));
                }

                rs.close();
                ps.close();
                con.close();
                z="Dados Atualizados";
            }
        } catch (Exception e) {
            z="Não foram devolvidos resultados";
        }

        return Array;
    }

}
