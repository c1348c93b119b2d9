package com.daldadex.a3bcrest.a3bcrest;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs one purchase-document query against the back end chosen by the prefix of
 * LoginActivity.dbconnector. The status text for the last call is left in the static z, so the
 * latest call on any instance overwrites it.
 */
public class SqlHandler {

    SqlConnectionClass connectionClass;
    ResultSet rs;
    PreparedStatement ps;
    int size=0;
    public static String z;


    /**
     * An empty pid lists recent documents. pident "1" matches pid against the supplier code only.
     * Any other pident also matches it against the name and tax number. A null pid throws inside
     * the try, so it ends as the failure status with an empty list.
     */
    public ArrayList<HashMap<String, String>>  getAllCompras(String pid,String pident)
    {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        // values bound to the query placeholders, in order
        ArrayList<String> params = new ArrayList<String>();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (pid.length() > 0) {
                    if (!"1".equals(pident)) {
                        // "3bc.pt" and "3bcmysql" share the MySQL dialect (SUBSTR, DATE_SUB).
                        // "3bcsql" uses the same tables with SQL Server functions.
                        if ((LoginActivity.dbconnector.startsWith("3bc.pt")) || (LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM " +
                                    "FROM dad,tfo,tdc " +
                                    "where (FOR_NOM LIKE ? or FOR_NCO LIKE ? " +
                                    "or FOR_COD LIKE ?) " +
                                    "AND DAD_ENT=FOR_COD " +
                                    "AND SUBSTR(DAD_TDC,1,2)=TDC_COD " +
                                    "AND TDC_STK<>'R' " +
                                    "AND DAD_MOV='C' " +
                                    "AND TDC_DAD='DAD' " +
                                    "ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                            // Name and tax number are wrapped in % for a substring match. The code
                            // gets no wildcards, so it matches exactly unless pid itself holds %
                            // or _.
                            params.add("%" + pid + "%");
                            params.add("%" + pid + "%");
                            params.add(pid);
                        } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM " +
                                    "FROM dad,tfo,tdc " +
                                    "where (FOR_NOM LIKE ? or FOR_NCO LIKE ? " +
                                    "or FOR_COD LIKE ?) " +
                                    "AND DAD_ENT=FOR_COD " +
                                    "AND SUBSTRING(DAD_TDC,1,2)=TDC_COD " +
                                    "AND TDC_STK<>'R' " +
                                    "AND DAD_MOV='C' " +
                                    "AND TDC_DAD='DAD' " +
                                    "ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                            params.add("%" + pid + "%");
                            params.add("%" + pid + "%");
                            params.add(pid);
                        } else if (LoginActivity.dbconnector.startsWith("sage")) {
                            // DAD_CHV is built as serial(3) + " / " + document(3) + " - " +
                            // number(up to 6). getDetalhesCompras cuts the key back apart by these
                            // character positions.
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS FOR_NOM " +
                                    "FROM BuyTransaction,Documents " +
                                    "where BuyTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and  (PARTYNAME LIKE ? or PartyFederalTaxID LIKE ? " +
                                    "or PARTYID LIKE ?) " +
                                    " ORDER BY CREATEDATE DESC ";
                            // Only the name is wrapped in %. Tax ID and party ID are bound as
                            // typed, so they must match in full.
                            params.add("%" + pid + "%");
                            params.add(pid);
                            params.add(pid);
                        } else if (LoginActivity.dbconnector.startsWith("phc")) {
                            // The document name and number are cast to CHAR(20), which pads them
                            // with spaces. This keeps the number at a fixed position 31 in
                            // DAD_CHV, which getDetalhesCompras relies on.
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(year(data) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(adoc AS CHAR(20)),1,20) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),data,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS FOR_NOM " +
                                    "FROM fo " +
                                    "where (nome LIKE ? or ncont LIKE ? " +
                                    "or no LIKE ?) " +
                                    " ORDER BY data DESC ";
                            params.add("%" + pid + "%");
                            params.add(pid);
                            params.add(pid);
                        }

                    } else {
                        if ((LoginActivity.dbconnector.startsWith("3bc.pt")) || (LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                        SqlConnectionClass.sqlquery = "SELECT DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM " +
                                "FROM dad,tfo,tdc " +
                                "where (FOR_COD LIKE ?) " +
                                "AND DAD_ENT=FOR_COD " +
                                "AND SUBSTR(DAD_TDC,1,2)=TDC_COD " +
                                "AND TDC_STK<>'R' " +
                                "AND DAD_MOV='C' " +
                                "AND TDC_DAD='DAD' " +
                                "ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                        params.add(pid);
                        } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM " +
                                    "FROM dad,tfo,tdc " +
                                    "where (FOR_COD LIKE ?) " +
                                    "AND DAD_ENT=FOR_COD " +
                                    "AND SUBSTRING(DAD_TDC,1,2)=TDC_COD " +
                                    "AND TDC_STK<>'R' " +
                                    "AND DAD_MOV='C' " +
                                    "AND TDC_DAD='DAD' " +
                                    "ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                            params.add(pid);
                        } else if (LoginActivity.dbconnector.startsWith("sage")) {
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS FOR_NOM " +
                                    "FROM BuyTransaction,Documents " +
                                    "where BuyTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and  (PARTYID LIKE ?) " +
                                    " ORDER BY CREATEDATE DESC ";
                            params.add(pid);
                        } else if (LoginActivity.dbconnector.startsWith("phc")) {
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(year(data) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(adoc AS CHAR(20)),1,20) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),data,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS FOR_NOM " +
                                    "FROM fo " +
                                    "where (no LIKE ?) " +
                                    " ORDER BY data DESC ";
                            params.add(pid);
                        }
                    }

                } else {
                    if ((LoginActivity.dbconnector.startsWith("3bc.pt")) || (LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                        SqlConnectionClass.sqlquery = "SELECT DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM " +
                            "FROM dad,tfo,tdc " +
                            "where DAD_ENT=FOR_COD " +
                            "AND SUBSTR(DAD_TDC,1,2)=TDC_COD " +
                            "AND TDC_STK<>'R' " +
                            "AND DAD_MOV='C' " +
                            "AND TDC_DAD='DAD' " +
                            "AND DAD_DAT>= DATE_SUB(CURRENT_DATE, INTERVAL 2 MONTH) " +
                            "ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC";

                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM " +
                                "FROM dad,tfo,tdc " +
                                "where DAD_ENT=FOR_COD " +
                                "AND SUBSTRING(DAD_TDC,1,2)=TDC_COD " +
                                "AND TDC_STK<>'R' " +
                                "AND DAD_MOV='C' " +
                                "AND TDC_DAD='DAD' " +
                                "AND DAD_DAT>= DATEADD(month, -2, GETDATE()) " +
                                "ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC";
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS FOR_NOM " +
                                "FROM BuyTransaction,Documents " +
                                "where BuyTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and CREATEDATE>= DATEADD(month, -1, GETDATE()) ORDER BY CREATEDATE desc";
                    } else if (LoginActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(year(data) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(adoc AS CHAR(20)),1,20) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),data,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS FOR_NOM " +
                                "FROM fo " +
                                "where data>= DATEADD(month, -1, GETDATE()) ORDER BY data desc";
                    }
                }
                // Logged at error level so the full query text shows up in the log.
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Placeholders are numbered from 1 and filled in list order. Each branch must add
                // exactly as many values as its query has ?.
                for (int i = 0; i < params.size(); i++) {
                    ps.setString(i + 1, params.get(i));
                }
                 rs = ps.executeQuery();
                 // Reset on each call because size is an instance field reused across queries.
                 size=0;
                // MySQL: probe for a first row and step back; otherwise use the fetch size
                if ((LoginActivity.dbconnector.startsWith("3bc.pt")) || (LoginActivity.dbconnector.startsWith("3bcmysql"))) {

                    if  (rs.next())
                {
                    size = 1;
                    // Steps back before the first row so the while loop below still reads every
                    // row, including the probed one.
                    rs.previous();
                }
            } else {
                size = rs.getFetchSize();
            }
                Log.e("Registos devolvidos:",String.valueOf(size));
                // On no rows the caller still gets one row reading "SEM DADOS", so a successful
                // query never returns an empty list.
                if (size==0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("dadchv", "");
                    map.put("clinom", "SEM DADOS");
                    map.put("data", "");
                    map.put("total", "");
                    map.put("mrg", "");
                    Array.add(map);
                } else {
                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("dadchv", rs.getString("DAD_CHV"));
                        map.put("fornom", rs.getString("FOR_NOM"));
                        map.put("data", rs.getString("DAD_DAT"));
                        map.put("total", rs.getString("DAD_TOT"));
                        Array.add(map);
                    }
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        }
        catch (Exception ex)
        {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Loads the lines of one purchase document. pid is a DAD_CHV value as produced by
     * getAllCompras for the same back end.
     */
    public ArrayList<HashMap<String, String>>  getDetalhesCompras(String pid)
    {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        // values bound to the query placeholders, in order
        ArrayList<String> params = new ArrayList<String>();
        try {
            if (con == null) {

                z = "Erro ao ligar ao SQL server";
            } else {
                if ((LoginActivity.dbconnector.startsWith("3bc.pt")) || (LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    SqlConnectionClass.sqlquery = "SELECT LIN_DAD,ART_REF,LIN_DCR,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS LIN_TOT " +
                            "FROM lin " +
                            "WHERE LIN_DAD= ? " +
                            "order by LIN_CHV ";
                    params.add(pid);
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    // SQL Server's ROUND keeps the column's original scale. The DECIMAL(10,2) cast
                    // makes values come back with exactly two decimals.
                    SqlConnectionClass.sqlquery = "SELECT LIN_DAD,ART_REF,LIN_DCR,CAST(ROUND(LIN_QNT,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS DECIMAL(10,2)) AS LIN_TOT " +
                            "FROM lin " +
                            "WHERE LIN_DAD= ? " +
                            "order by LIN_CHV";
                    params.add(pid);

                }
                else if (LoginActivity.dbconnector.startsWith("sage")) {
                        // With cortam starting with "S", the description gains size (first 2
                        // chars) and colour (first 15 chars). The inner joins drop any line whose
                        // SizeID or ColorID has no match in Size or Color.
                        if (LoginActivity.cortam.startsWith("S")) {
                            SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ItemId AS ART_REF,BuyTransactionDetails.Description+' : '+SUBSTRING(CAST(Size.Description AS CHAR),1,2)+' - '+SUBSTRING(CAST(Color.Description AS CHAR),1,15) AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT " +
                                    "FROM BuyTransactionDetails,Size,Color WHERE BuyTransactionDetails.SizeID=Size.SizeID and BuyTransactionDetails.ColorID=Color.ColorID and TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                        } else {
                            SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ItemId AS ART_REF,BuyTransactionDetails.Description AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT " +
                                    "FROM BuyTransactionDetails WHERE TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                        }
                        // The same key fills all three placeholders, each cut by a different
                        // Substring.
                        params.add(pid);
                        params.add(pid);
                        params.add(pid);


                }
                else if (LoginActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ref AS ART_REF,design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT " +
                                "FROM fn WHERE cast(year(data)  as varchar(4))=Cast(Substring(?,1,4) as varchar(4)) and cast(adoc as varchar(20))=ltrim(Cast(Substring(?,31,10) as varchar(20))) order by lordem";
                        params.add(pid);
                        params.add(pid);
                }

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.size(); i++) {
                    ps.setString(i + 1, params.get(i));
                }
                 rs = ps.executeQuery();
                size=0;
                // MySQL: probe for a first row and step back; otherwise use the fetch size
                if ((LoginActivity.dbconnector.startsWith("3bc.pt")) || (LoginActivity.dbconnector.startsWith("3bcmysql"))) {

                    if  (rs.next())
                    {
                        size = 1;
                        // Rewinds so the first row is not skipped by the loop below.
                        rs.previous();
                    }
                } else {
                    size = rs.getFetchSize();
                }
                Log.e("Registos devolvidos:",String.valueOf(size));
                // Same placeholder-row rule as the list query, using the detail keys.
                if (size==0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pid", "");
                    map.put("ref", "");
                    map.put("dcr", "SEM DADOS");
                    map.put("qnt", "");
                    map.put("prc", "");
                    map.put("dsc", "");
                    map.put("tot", "");
                    Array.add(map);
                } else {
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
        }
        catch (Exception ex)
        {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }


}
