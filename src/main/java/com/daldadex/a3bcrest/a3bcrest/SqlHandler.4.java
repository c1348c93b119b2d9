package com.daldadex.a3bcrest.a3bcrest;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads sales documents and their lines from whichever back end LoginActivity.dbconnector names.
 * Each row comes back as a map of strings, and status is reported through z.
 */
public class SqlHandler {
    /**
     * Holds the status text of the last call of either method and is shared by all instances; each
     * call overwrites it.
     */
    public static String z;
    SqlConnectionClass connectionClass;
    PreparedStatement ps;
    ResultSet rs;

    int size = 0;

    public ArrayList<HashMap<String, String>> getAllVendas(String pid,String pident) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // An empty search lists the last month of sales; a non-empty one searches all
                // dates.
                if(pid.length()>0){
                    // When pident is "1", the value is matched only against the client code. Any
                    // other value also matches the name as a substring and the tax number.
                    if(!"1".equals(pident)){
                        // The MySQL back ends need CONCAT and SUBSTR. The "3bcsql" back end uses
                        // SQL Server syntax, joining text with + and calling SUBSTRING.
                        if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                            // CLI_COD LIKE has no wildcards around it, so the code must match in
                            // full unless the search value itself contains % or _.
                            SqlConnectionClass.sqlquery ="SELECT '' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where "
                                    +"(CLI_NOM LIKE CONCAT('%',"
                                    + "?"
                                    + ",'%') or CLI_NCO LIKE CONCAT('%',"
                                    + "?"
                                    + ",'%') or CLI_COD LIKE "
                                    + "?"
                                    + ") AND DAD_ENT=CLI_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND "
                                    + "DAD_MOV='V' AND TDC_DAD='DAD' "
                                    + "ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC";
                        }
                        else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                            SqlConnectionClass.sqlquery ="SELECT '' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where "
                                            +"(CLI_NOM LIKE '%'+"
                                            + "?"
                                            + "+'%' or CLI_NCO LIKE '%'+"
                                            + "?"
                                            + "+'%' or CLI_COD LIKE "
                                            + "?"
                                            + ") AND "
                                            + "DAD_ENT=CLI_COD AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND "
                                            + "DAD_MOV='V' AND TDC_DAD='DAD' "
                                            + "ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                        }
                        else if(LoginActivity.dbconnector.startsWith("sage")){
                            // DAD_CHV is built from fixed widths so getDetalhesVendas can cut it
                            // apart. The serial is in chars 1-3, " # " in 4-6, the document in
                            // 7-9, " - " in 10-12 and the number in 13-18. Changing any width or
                            // separator here means changing the Substring offsets in the detail
                            // query too.
                            SqlConnectionClass.sqlquery = "SELECT '' as mrg,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '"
                                    + "+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS CLI_NOM "
                                    + "FROM SaleTransaction,Documents where SaleTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and "
                                    + " (PARTYNAME LIKE '%'+?+'%' or PartyFederalTaxID LIKE ? or PARTYID LIKE ?) "
                                    + " ORDER BY CREATEDATE DESC ";
                        }
                        else if(LoginActivity.dbconnector.startsWith("phc")){
                            // The key is the year (chars 1-4), " # ", nmdoc padded to 20 (8-27), "
                            // - ", then fno padded to 10 (31-40); the detail query reads it back
                            // at those offsets. The margin is (net - cost) / net * 100, so net 200
                            // and cost 150 give "25.00%". It is 0 unless both values are positive.
                            SqlConnectionClass.sqlquery ="SELECT SUBSTRING(CAST(CASE WHEN ft.ECUSTO>0 AND ft.ettiliq>0 THEN CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*100,0) as decimal(10,2)) ELSE 0 END AS VARCHAR(10)),1,6)+'%' as mrg,"
                                    + "SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' # '+SUBSTRING(CAST(nmdoc AS CHAR(20)) ,1,20) +' - '"
                                    + "+SUBSTRING(CAST(fno AS CHAR(10)),1,10) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),fdata,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS CLI_NOM "
                                    + "FROM ft where (nome LIKE '%'+?+'%' or ncont LIKE ? or no LIKE ?) "
                                    + " ORDER BY fdata DESC ";
                        }

                    }
                    else{
                        if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                            SqlConnectionClass.sqlquery ="SELECT '' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where "
                                    +"(CLI_COD LIKE "
                                    + "?"
                                    + ") AND DAD_ENT=CLI_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND "
                                    + "DAD_MOV='V' AND TDC_DAD='DAD' "
                                    + "ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC";
                        }
                        else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                            SqlConnectionClass.sqlquery ="SELECT '' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where "
                                    +"(CLI_COD LIKE "
                                    + "?"
                                    + ") AND DAD_ENT=CLI_COD AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                        }
                        else if(LoginActivity.dbconnector.startsWith("sage")){
                            SqlConnectionClass.sqlquery = "SELECT '' as mrg,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) "
                                    + "+' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS "
                                    + " DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS CLI_NOM FROM SaleTransaction,Documents where "
                                    + "SaleTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and "
                                    + " (PARTYID LIKE ?) "
                                    + " ORDER BY CREATEDATE DESC ";
                        }
                        else if(LoginActivity.dbconnector.startsWith("phc")){
                            SqlConnectionClass.sqlquery ="SELECT SUBSTRING(CAST(CASE WHEN ft.ECUSTO>0 AND ft.ettiliq>0 THEN CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*100,0) as decimal(10,2)) ELSE 0 END AS VARCHAR(10)),1,6)+'%' as mrg,"
                                    + "SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' # '+SUBSTRING(CAST(nmdoc AS CHAR(20)) ,1,20) +' - '"
                                    + "+SUBSTRING(CAST(fno AS CHAR(10)),1,10) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),fdata,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS CLI_NOM "
                                    + "FROM ft where (no LIKE ?) "
                                    + " ORDER BY fdata DESC ";
                        }
                    }
                }
                else{
                    if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                        SqlConnectionClass.sqlquery = "SELECT '' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM " +
                                "FROM dad,cli,tdc where DAD_ENT=CLI_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' AND DAD_DAT>= DATE_SUB(CURRENT_DATE, INTERVAL 1 MONTH) "
                                + "ORDER BY DAD_DAT desc,DAD_TDC,DAD_NUM DESC";
                    }
                    else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                        SqlConnectionClass.sqlquery = "SELECT '' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM " +
                                "FROM dad,cli,tdc where DAD_ENT=CLI_COD AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' AND DAD_DAT>= DATEADD(month, -1, GETDATE()) "
                                + "ORDER BY DAD_DAT desc,DAD_TDC,DAD_NUM DESC";
                    }
                    else if(LoginActivity.dbconnector.startsWith("sage")){
                        SqlConnectionClass.sqlquery = "SELECT '' as mrg,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '"
                                + "+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS CLI_NOM "
                                + "FROM SaleTransaction,Documents where SaleTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and CREATEDATE>= DATEADD(month, -1, GETDATE()) "
                                + "ORDER BY CREATEDATE desc";
                    }
                    else if(LoginActivity.dbconnector.startsWith("phc")){
                        // Unlike the search queries, the margin here flips sign when net is not
                        // positive. Net -100 and cost 50 give -150.00, which is cut to six
                        // characters as "-150.0%".
                        SqlConnectionClass.sqlquery ="SELECT SUBSTRING((CAST(CASE WHEN  ft.ettiliq>0 THEN "
                                +"CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*100,0) as decimal(10,2)) ELSE CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*(-100),0) as decimal(10,2)) END "
                                +"AS VARCHAR(10))),1,6)+'%' as mrg,SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' # '+SUBSTRING(CAST(nmdoc AS CHAR(20)) ,1,20) "
                                +"+' - '+SUBSTRING(CAST(fno AS CHAR(10)),1,10) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),fdata,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,"
                                + "nome AS CLI_NOM "
                                +"FROM ft where fdata>= DATEADD(month, -1, GETDATE()) "
                                +"ORDER BY fdata desc";
                    }
                }
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // every placeholder in the query takes the search value
                int paramCount = 0;
                // Placeholders are found by scanning the text for '?', so the SQL must hold no '?'
                // other than real parameters, and each one gets the same value. With an empty
                // search the queries have none and nothing is bound.
                for (int i = 0; i < SqlConnectionClass.sqlquery.length(); i++) {
                    if (SqlConnectionClass.sqlquery.charAt(i) == '?') {
                        paramCount++;
                        ps.setString(paramCount, pid);
                    }
                }
                rs = ps.executeQuery();
                size = 0;
                // On the MySQL back ends the emptiness check reads one row and steps back, so the
                // result set must allow moving backwards.
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    size = 0;
                    if (rs.next())
                    {
                        size = 1;
                        rs.previous(); // move back so the loop below starts at the first row
                    }
                }
                else{
                    // Here the gate is the driver's fetch size setting, not a count of rows read.
                    // A value of 0 leads to the "SEM DADOS" row without reading the result set.
                    size = rs.getFetchSize();
                }
                Log.e("Registos devolvidos:", String.valueOf(size));
                // An empty result still yields one row with "SEM DADOS" and blank fields under the
                // same keys. Once the query has run, callers never get an empty list.
                if (size == 0)
                {
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    map1.put("dadchv", "");
                    map1.put("clinom", "SEM DADOS");
                    map1.put("data", "");
                    map1.put("total", "");
                    map1.put("mrg", "");
                    Array.add(map1);
                }
                else{
                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("dadchv", rs.getString("DAD_CHV"));
                        map.put("clinom", rs.getString("CLI_NOM"));
                        map.put("data", rs.getString("DAD_DAT"));
                        map.put("total", rs.getString("DAD_TOT"));
                        map.put("mrg", rs.getString("mrg"));
                        Array.add(map);
                    }
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            // Any failure ends up here, including one partway through reading rows. Rows added
            // before the failure stay in the returned list.
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    public ArrayList<HashMap<String, String>> getDetalhesVendas(String pid) {
        // Each call opens its own connection and closes it only after a successful read.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // pid is a DAD_CHV value as returned by getAllVendas; the 3bc back ends match it
                // directly against LIN_DAD.
                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    SqlConnectionClass.sqlquery ="SELECT LIN_DAD,ART_REF,LIN_DCR,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC"
                            +",ROUND((LIN_TOT),2) AS LIN_TOT FROM lin WHERE LIN_DAD= ? order by LIN_CHV ";
                }
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    SqlConnectionClass.sqlquery ="SELECT LIN_DAD,ART_REF,LIN_DCR,CAST(ROUND(LIN_QNT,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,2) AS DECIMAL(10,2)) AS LIN_PRC,"
                            + "CAST(ROUND(LIN_DSC,2) AS DECIMAL(10,2)) AS LIN_DSC"
                            + ",CAST(ROUND((LIN_TOT),2) AS DECIMAL(10,2)) AS LIN_TOT FROM lin WHERE LIN_DAD= ? order by LIN_CHV ";
                }
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    // When cortam starts with "S", the description gets size and colour appended.
                    // The inner joins drop any line without a matching Size and Color row.
                    if(LoginActivity.cortam.startsWith("S")){
                        SqlConnectionClass.sqlquery ="SELECT '' AS LIN_DAD,ItemId AS ART_REF,SaleTransactionDetails.Description+' : '+SUBSTRING(CAST(Size.Description AS CHAR),1,2)+' - '+"
                                + "SUBSTRING(CAST(Color.Description AS CHAR),1,15)"
                                + " AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC"
                                + ",CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT FROM SaleTransactionDetails,Size,Color WHERE SaleTransactionDetails.SizeID=Size.SizeID and SaleTransactionDetails.ColorID=Color.ColorID and "
                                + "TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                    }
                    else{
                        SqlConnectionClass.sqlquery ="SELECT '' AS LIN_DAD,ItemId AS ART_REF,SaleTransactionDetails.Description"
                                + " AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC"
                                + ",CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT FROM SaleTransactionDetails WHERE "
                                + "TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                    }
                }
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // The key arrives as built in getAllVendas. Substring(?,1,4) is the year,
                    // (?,8,20) the padded nmdoc and (?,31,10) the padded fno, which ltrim strips
                    // of leading spaces before the comparison.
                    SqlConnectionClass.sqlquery ="SELECT '' AS LIN_DAD,fi.ref AS ART_REF,fi.design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC"
                            + ",CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT from fi where cast(year(rdata) as varchar(4))=Cast(Substring("
                            + "?,1,4) as varchar(4)) and cast(nmdoc as varchar(20))=Cast(Substring("
                            + "?,8,20) as varchar(20)) and cast(fno as varchar(10))=ltrim(Cast(Substring("
                            + "?,31,10) as varchar(10)))   order by lordem ";
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // every placeholder in the query takes the document key
                int paramCount = 0;
                for (int i = 0; i < SqlConnectionClass.sqlquery.length(); i++) {
                    if (SqlConnectionClass.sqlquery.charAt(i) == '?') {
                        paramCount++;
                        ps.setString(paramCount, pid);
                    }
                }
                rs = ps.executeQuery();
                size = 0;
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    size = 0;
                    if (rs.next())
                    {
                        size = 1;
                        rs.previous(); // move back so the loop below starts at the first row
                    }
                }
                else{
                    size = rs.getFetchSize();
                }
                Log.e("Registos devolvidos:", String.valueOf(size));
                if (size == 0)
                {
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    map1.put("pid", "");
                    map1.put("ref", "");
                    map1.put("dcr", "SEM DADOS");
                    map1.put("qnt", "");
                    map1.put("prc", "");
                    map1.put("dsc", "");
                    map1.put("tot", "");
                    Array.add(map1);
                }
                else
                {
                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("pid", rs.getString("LIN_DAD"));
                        map.put("ref", rs.getString("ART_REF"));
                        map.put("dcr", rs.getString("LIN_DCR"));
                        map.put("qnt", rs.getString("LIN_QNT"));
                        map.put("prc", rs.getString("LIN_PRC"));
                        map.put("dsc", rs.getString("LIN_DSC"));
                        map.put("tot", rs.getString("LIN_TOT"));
                        Array.add(map);
                    }
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }
}
