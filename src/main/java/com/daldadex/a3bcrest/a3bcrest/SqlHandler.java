package com.daldadex.a3bcrest.a3bcrest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs the sales-line queries against whichever backend LoginActivity.dbconnector names, and
 * reports the outcome through the static status message z.
 */
public class SqlHandler {

    SqlConnectionClass connectionClass;
    String TAG ="Testa Con";

    // status message of the last database operation
    public static String z;
    PreparedStatement ps;
    ResultSet rs;
    public static StringBuilder sb,sbprinter;
    int size=0;

    DecimalFormat df = new DecimalFormat("###,##0.00");

    // Sales lines of a product (pident empty), of a customer (pidart empty) or of a product for a customer.
    public ArrayList<HashMap<String, String>> getVendasProduto(String pidart,String pident) {
        // A new connection holder is made on every call. The connection it yields is closed only
        // on the success path below.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            // With no connection, z holds the error text and the caller gets an empty list.
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            }
            else {
            // Product mode binds only pidart. Its rows carry CLI_COD and CLI_NOM instead of
            // LIN_DCR, so the row mapping further down must branch on the same test.
            if (pident=="") {
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,CLI_NOM,CLI_COD,LIN_DAT,LIN_DAD FROM lin,cli WHERE LIN_MOV='V' AND LIN_ENT=CLI_COD AND ART_REF = ? order by LIN_DAT DESC";
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    // This backend rounds the price to three decimals, while every other backend
                    // rounds it to two.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,CAST(ROUND(LIN_QNT,2)  AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3)  AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,CLI_NOM,CLI_COD,LIN_DAT,LIN_DAD FROM lin,cli WHERE LIN_MOV='V' AND LIN_ENT=CLI_COD AND ART_REF = ? order by LIN_DAT DESC";
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                    // Sage and PHC columns are aliased to the 3bc names, so the row mapping reads
                    // the same labels whatever the backend. CLI_NOM here is built as "<CustomerID>
                    // - <OrganizationName>".
                    SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,RTRIM(Cast(Customer.CustomerID AS CHAR))+' - '+Cast(Customer.OrganizationName AS CHAR) AS CLI_NOM,Customer.CustomerID AS CLI_COD,CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD FROM saleTransactionDetails,Customer WHERE saleTransactionDetails.PartyID=Customer.PartyID AND ItemID = ? order by saleTransactionDetails.CreateDate DESC";
                } else if (LoginActivity.dbconnector.startsWith("phc")) {
                    // CONVERT style 105 turns the date into dd-mm-yyyy text. That is why ordering
                    // uses fdata and not the LIN_DAT alias, since text in that form would not sort
                    // by date.
                    SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,no AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC, CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT, nome AS CLI_NOM, no AS CLI_COD, CONVERT(VARCHAR(10),fdata,105) AS LIN_DAT, SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10) AS LIN_DAD FROM fi,ft where fi.ftstamp=ft.ftstamp AND ref = ? order by fdata DESC";
                }
                }
                else if (pidart==""){
                    // The customer and combined queries on 3bc skip lines whose art_ref is '*'.
                    // They keep only lines whose first two LIN_TDC characters match a tdc code
                    // flagged 'DAD'. The product query applies neither filter.
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.Description AS LIN_DCR,saleTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD FROM saleTransactionDetails WHERE saleTransactionDetails.PartyID = ? order by saleTransactionDetails.CreateDate DESC";
                    } else if (LoginActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR," +
                                "\tno AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT," +
                                "\tCONVERT(VARCHAR(10),fdata,105) AS LIN_DAT," +
                                "SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10) AS LIN_DAD " +
                                "FROM fi,ft WHERE fi.ftstamp=ft.ftstamp and no = ? order by fdata DESC";
                    }
                } else {
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND art_ref= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND art_ref= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.Description AS LIN_DCR," +
                                "saleTransactionDetails.PartyID AS LIN_ENT," +
                                "CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT," +
                                "CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC," +
                                "CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC," +
                                "CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT," +
                                "CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT," +
                                "SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD " +
                                "FROM saleTransactionDetails " +
                                "WHERE saleTransactionDetails.PartyID = ? and saleTransactionDetails.ItemID = ? order by saleTransactionDetails.CreateDate DESC";
                    } else if (LoginActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR," +
                                "\tno AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT," +
                                "\tCONVERT(VARCHAR(10),fdata,105) AS LIN_DAT," +
                                "SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10) AS LIN_DAD " +
                                "FROM fi,ft WHERE fi.ftstamp=ft.ftstamp and no = ? AND ref= ? order by fdata DESC";
                    }
                }
                    // The statement is prepared from the shared static query text. It holds
                    // whichever branch above last assigned it.
                    ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                    // the customer code comes before the product reference where a query filters on both
                    if (pident=="") {
                        ps.setString(1, pidart);
                    } else if (pidart=="") {
                        ps.setString(1, pident);
                    } else {
                        ps.setString(1, pident);
                        ps.setString(2, pidart);
                    }
                    // Every query orders newest first, and the list keeps that order.
                    rs = ps.executeQuery();

                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<>();
                        // The map keys change meaning between modes. In product mode, pid is the
                        // product reference and clicod/clinom are the customer. Otherwise, pid is
                        // the customer code (LIN_ENT), clicod is the product reference and clinom
                        // is the line description.
                        if (pident=="") {
                            map.put("pid", rs.getString("ART_REF"));
                            map.put("clicod", rs.getString("CLI_COD"));
                            map.put("clinom", rs.getString("CLI_NOM"));
                        } else {
                            map.put("pid", rs.getString("LIN_ENT"));
                            map.put("clicod", rs.getString("ART_REF"));
                            map.put("clinom", rs.getString("LIN_DCR"));
                        }
                        // Values stay as the strings the driver returns, already rounded by the
                        // query. A SQL NULL column is stored as a null map value.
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
                    // z reports success only after all three resources have been closed.
                    z = "Dados Atualizados";
                }
        } catch (Exception e) {
        // Any failure, including an unknown column label, ends up here. Rows added before the
        // failure are still returned.
        z = "N\u00e3o foram devolvidos resultados";
        }
        return Array;
    }

}
