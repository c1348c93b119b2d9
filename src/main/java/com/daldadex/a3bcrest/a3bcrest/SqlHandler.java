/*
 * Runs the app's reads and writes against one of several back ends, chosen by the prefix of
 * LoginActivity.dbconnector. In each method a chain of startsWith tests picks the SQL text for
 * that connector and writes it into the static SqlConnectionClass.sqlquery. The method then
 * prepares that text on a fresh connection from SqlConnectionClass.CONN(), binds its values in
 * marker order, and turns the rows into HashMaps with short keys or into String lists for
 * spinners. Failures do not reach the caller as exceptions: they are reported through the static
 * z, or through LoginActivity.sqlmsg for the user list, and the method returns whatever it had
 * collected. The pending-balance methods also append a text statement to the static sb and
 * sbprinter, so calling the total method and then the detail method builds one report.
 */
package com.daldadex.a3bcrest.a3bcrest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.util.Log;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.sql.SQLException;

/**
 * Keeps no connection between calls. Each method builds its own SqlConnectionClass and Connection,
 * and the instance fields below only carry the statement, cursor and row flag of the method
 * running at that moment, so one instance runs one query at a time.
 */
public class SqlHandler {

    /**
     * Replaced with a new SqlConnectionClass at the start of every method. Some methods write the
     * query as connectionClass.sqlquery and others as SqlConnectionClass.sqlquery; both name the
     * same static field, so both forms have the same effect.
     */
    SqlConnectionClass connectionClass;
    String TAG ="Testa Con";

    // status message of the last database operation
    public static String z;
    /**
     * Statement of the query in progress. Every method reassigns it before use and closes it on
     * the success path, so after a call it holds a closed statement or one left by a failed call.
     */
    PreparedStatement ps;
    /**
     * Cursor of the query in progress, also reassigned per method. InsereEtiquetaSQL points it at
     * its count query before the insert or update runs.
     */
    ResultSet rs;
    /**
     * Shared report buffers. getTotalPendenteFor/Cli append the letter header to sb, and
     * getDetalhesPendenteFor/Cli append one line per open document to sb and sbprinter plus a
     * sign-off to sb. Nothing in this class creates or clears them, so the caller creates them and
     * decides where a report starts.
     */
    public static StringBuilder sb,sbprinter;
    /**
     * A 0/1 flag rather than a row count: it is set to 1 after a query when the result has at
     * least one row. The methods that return a 'SEM DADOS' or 'ERRO' entry test it before their
     * read loop.
     */
    int size=0;

    /**
     * Two fixed decimals with thousands grouping, using the default locale's symbols; with English
     * symbols 1234.5 becomes 1,234.50. The article list methods use it on prices parsed from
     * result-set text.
     */
    DecimalFormat df = new DecimalFormat("###,##0.00");

    // Sales lines of a product (pident empty), of a customer (pidart empty) or of a product for a customer.
    public ArrayList<HashMap<String, String>> getVendasProduto(String pidart,String pident) {
        // A null from CONN() is the only sign of a failed connection here. It sets z and returns
        // the still empty list without running any SQL.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        // Result rows. The list stays empty on a connection failure and can be partial after an
        // exception, so callers tell 'no sales' from 'error' only through z.
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            }
            else {
            // Three modes, chosen by which argument is empty. With pident empty, every sale of
            // product pidart is listed with its customer. With pidart empty, every sale line of
            // customer pident is listed. With both filled, only sales of that product to that
            // customer are listed. Both empty falls into the first mode and searches for an empty
            // reference.
            if ("".equals(pident)) {
                // '3bc.pt' and '3bcmysql' share one text that uses plain ROUND. '3bcsql' casts to
                // NUMERIC so the driver returns fixed decimals. The sage and phc branches map
                // their own tables onto the same aliases (ART_REF, LIN_QNT, MEULINTOT, LIN_DAD,
                // ...), so the read loop below works unchanged for every connector.
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,CLI_NOM,CLI_COD,LIN_DAT,LIN_DAD FROM lin,cli WHERE LIN_MOV='V' AND LIN_ENT=CLI_COD AND ART_REF = ? order by LIN_DAT DESC";
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    // For this connector the unit price is rounded to three decimals instead of
                    // two, so 1.2345 reads as 1.235 rather than 1.23. The other amounts keep two
                    // decimals.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,CAST(ROUND(LIN_QNT,2)  AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3)  AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,CLI_NOM,CLI_COD,LIN_DAT,LIN_DAD FROM lin,cli WHERE LIN_MOV='V' AND LIN_ENT=CLI_COD AND ART_REF = ? order by LIN_DAT DESC";
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                    // CLI_NOM is built as 'customer id - organization name'. LIN_DAD is a document
                    // key made of three characters of series, ' / ', three of document type, ' - '
                    // and six of number, so each part sits at a fixed character position.
                    SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,RTRIM(Cast(Customer.CustomerID AS CHAR))+' - '+Cast(Customer.OrganizationName AS CHAR) AS CLI_NOM,Customer.CustomerID AS CLI_COD,CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD FROM saleTransactionDetails,Customer WHERE saleTransactionDetails.PartyID=Customer.PartyID AND ItemID = ? order by saleTransactionDetails.CreateDate DESC";
                } else if (LoginActivity.dbconnector.startsWith("phc")) {
                    // LIN_DAD is a four-digit year, ' / ', the document name padded to 20, ' - '
                    // and the number padded to 10. Its parts therefore start at characters 1, 8
                    // and 31, the offsets that getTotalDocVenda and getDetalhesVendas cut back out
                    // with SUBSTRING.
                    SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,no AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC, CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT, nome AS CLI_NOM, no AS CLI_COD, CONVERT(VARCHAR(10),fdata,105) AS LIN_DAT, SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10) AS LIN_DAD FROM fi,ft where fi.ftstamp=ft.ftstamp AND ref = ? order by fdata DESC";
                }
                }
                else if ("".equals(pidart)){
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                        // Customer mode joins tdc, so only lines whose first two LIN_TDC
                        // characters match a document type with TDC_DAD='DAD' appear. Lines whose
                        // ART_REF is '*' are left out.
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        // In customer mode this connector compares pident with PartyID, the same
                        // id that LIN_ENT returns, instead of a separate customer code.
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.Description AS LIN_DCR,saleTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD FROM saleTransactionDetails WHERE saleTransactionDetails.PartyID = ? order by saleTransactionDetails.CreateDate DESC";
                    } else if (LoginActivity.dbconnector.startsWith("phc")) {
                        // The tab characters inside the text are only whitespace to SQL. The
                        // customer filter is on the document's number column 'no'.
                        SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR," +
                                "\tno AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT," +
                                "\tCONVERT(VARCHAR(10),fdata,105) AS LIN_DAT," +
                                "SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10) AS LIN_DAD " +
                                "FROM fi,ft WHERE fi.ftstamp=ft.ftstamp and no = ? order by fdata DESC";
                    }
                } else {
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                        // Combined mode puts LIN_ENT= ? before art_ref= ?, which fixes the binding
                        // order below: customer first, product second.
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND art_ref= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND art_ref= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        // The sage combined query follows the same order, with PartyID before
                        // ItemID, so one binding block serves every connector.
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
                    // Prepares whatever text is now in the static sqlquery. Supporting another
                    // connector therefore needs a branch in each mode above, or an older text is
                    // prepared.
                    ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                    // the customer code comes before the product reference where a query filters on both
                    if ("".equals(pident)) {
                        // Product mode has a single marker, so only index 1 is set.
                        ps.setString(1, pidart);
                    } else if ("".equals(pidart)) {
                        ps.setString(1, pident);
                    } else {
                        ps.setString(1, pident);
                        ps.setString(2, pidart);
                    }
                    // The rows come back newest first because every mode orders by the line date
                    // descending.
                    rs = ps.executeQuery();

                    // One HashMap per row. The keys have the same names in every mode so one
                    // adapter can show them, but their meaning depends on the mode.
                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<>();
                        // Product mode puts the product in 'pid' and the customer code and name in
                        // 'clicod'/'clinom'. The other modes return LIN_DCR instead of CLI_COD and
                        // CLI_NOM, so there 'pid' holds the customer, 'clicod' the product
                        // reference and 'clinom' the line description.
                        if ("".equals(pident)) {
                            map.put("pid", rs.getString("ART_REF"));
                            map.put("clicod", rs.getString("CLI_COD"));
                            map.put("clinom", rs.getString("CLI_NOM"));
                        } else {
                            map.put("pid", rs.getString("LIN_ENT"));
                            map.put("clicod", rs.getString("ART_REF"));
                            map.put("clinom", rs.getString("LIN_DCR"));
                        }
                        // The values are read as text exactly as the driver renders the rounded or
                        // cast numbers, so whether a quantity shows as '2.50' or '2.5' depends on
                        // the connector's SQL.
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
                    // z is set to 'Dados Atualizados' only after every row has been read and the
                    // result set, statement and connection are closed.
                    z = "Dados Atualizados";
                }
        } catch (Exception e) {
        // Any failure lands here, whether an SQL error, a column a mode does not select, or a
        // statement that cannot be prepared. z is set and the rows gathered so far are returned,
        // so an error in mid-loop gives a partial list.
        z = "N\u00e3o foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * retorna a lista das linhas de compra
     * @param pidart referência do artigo, usada quando pident é ""
     * @param pident código da entidade; quando "" filtra pelo artigo
     * @return um Arraylist<HashMap<String, String>>
     */
    public ArrayList<HashMap<String, String>> getComprasProduto(final String pidart, final String pident) {
        // The purchase counterpart of getVendasProduto. It works the same way, but reads lines
        // with LIN_MOV='C' and supplier tables and has two modes instead of three.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();

        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                // pident empty means per-product mode, with rows keyed by supplier; otherwise
                // per-supplier mode. There is no combined filter, so pidart has no effect once
                // pident is filled.
                if("".equals(pident)) {
                    // The test is negated: this block chooses among '3bcsql', sage and phc, while
                    // the matching else holds the '3bc.pt'/'3bcmysql' text.
                    if(!(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                        if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT," +
                                    "CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT," +
                                    "CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC," +
                                    "CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC," +
                                    "CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT," +
                                    "FOR_NOM,FOR_COD,LIN_DAT,LIN_DAD FROM lin,tfo " +
                                    "WHERE LIN_MOV='C' AND LIN_ENT=FOR_COD AND ART_REF = ? order by LIN_DAT DESC";
                        } else if (LoginActivity.dbconnector.startsWith("sage")) {
                            // Suppliers are joined by Supplier.SupplierID = PartyID, and FOR_NOM
                            // is returned as 'supplier id - organization name' so the list shows
                            // both.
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
                            // phc purchase lines come from fn joined to fo by stamp. The key puts
                            // the year, ' / ', the document name padded to 20, ' - ' and adoc
                            // padded to 20 at fixed positions.
                            SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF, no AS LIN_ENT, CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT, CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC, CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC, CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT, nome AS FOR_NOM, no AS FOR_COD, CONVERT(VARCHAR(10),fo.data,105) AS LIN_DAT, SUBSTRING(CAST(year(docdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(fo.adoc AS CHAR(20)),1,20) AS LIN_DAD FROM fn,fo where fn.fostamp=fo.fostamp AND ref = ? order by fo.data DESC" ;
                        }
                    } else {
                        // '3bc.pt' and '3bcmysql' product mode joins tfo by LIN_ENT=FOR_COD to get
                        // the supplier name and code.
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
                        // Per-supplier mode is limited to document types with TDC_DAD='DAD' and
                        // leaves out '*' references, as the sales customer mode does.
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
                            // The phc supplier mode takes LIN_DAT from docdata and orders by
                            // fo.docdata, newest first.
                            SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR,no AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC," +
                                    "CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,\t" +
                                    "CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT," +
                                    "CONVERT(VARCHAR(10),docdata,105) AS LIN_DAT," +
                                    "SUBSTRING(CAST(year(docdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(fo.adoc AS CHAR(20)),1,20) AS LIN_DAD " +
                                    "FROM fn,fo WHERE fn.fostamp=fo.fostamp and no = ? order by fo.docdata DESC";
                        }
                    }
                }

                // Prepares the static text the branches above have just written.
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // o filtro é o artigo ou a entidade, conforme pident
                if("".equals(pident)) {
                    ps.setString(1, pidart);
                }else{
                    ps.setString(1, pident);
                }
                rs = ps.executeQuery();
                // In supplier mode 'pid' holds LIN_ENT, 'forcod' the product reference and
                // 'fornom' the line description, the same key reuse as in getVendasProduto.
                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    if("".equals(pident)) {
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
                z="Dados Atualizados";
            }
        } catch (Exception e) {
            z="Não foram devolvidos resultados";
            // Unlike most methods here, the catch closes the connection before returning. An
            // SQLException from that close is swallowed, so z keeps the status just set.
            try { if (con != null) con.close(); } catch (SQLException ignored) { }
        }
        return Array;
    }

    /**
     * retorna a lista das tarifas de um determinado produto
     * @param  pid the String product id
     * @return um Arraylist<HashMap<String, String>>
     */
    public ArrayList<HashMap<String, String>> getCardex(final String pid) {
        // Lists the supplier cost entries of article pid: supplier code and name, cost date, cost,
        // discount and a derived value, one map per row.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();

        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // Only rows with RFO_ACT=0 are listed, ordered by lowest RFO_CSL first and
                    // then by newest cost date among equal values.
                    SqlConnectionClass.sqlquery="SELECT ART_REF,RFO_FOR,RFO_NOM,RFO_DTC," +
                            "ROUND(RFO_CST,2) AS RFO_CST," +
                            "ROUND(RFO_DSC,1) AS RFO_DSC," +
                            "ROUND(RFO_CSL,2) AS RFO_CSL " +
                            "FROM rfo WHERE RFO_ACT=0 AND ART_REF = ? order by RFO_CSL,RFO_DTC DESC";
                }else {
                    if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                        // rfo is left-joined to tfo, so a cost row whose supplier code has no
                        // match still appears, with a null name.
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,RFO_FOR,FOR_NOM AS RFO_NOM,RFO_DTC," +
                                "CAST(ROUND(RFO_CST,3) AS NUMERIC(10,3))  AS RFO_CST," +
                                "CAST(ROUND(RFO_DSC,2)  AS NUMERIC(10,2)) AS RFO_DSC," +
                                "CAST(ROUND(RFO_CSL,2)  AS NUMERIC(10,2)) AS RFO_CSL " +
                                "FROM rfo left join tfo on rfo.rfo_for=tfo.for_cod " +
                                "WHERE RFO_ACT=0 AND ART_REF = ? order by RFO_CSL,RFO_DTC DESC";
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        // RFO_CSL is computed as CostPrice*Discount1/100, so a cost of 20 with
                        // discount 10 gives 2.000. Style 112 returns the date as yyyymmdd text.
                        // The GROUP BY merges rows that agree on supplier, date, price and
                        // discount.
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
                        // Uses the same arithmetic on epv and desconto, cast to two decimals: epv
                        // 12.5 with desconto 8 gives 1.00. The rows are ordered by fn.data
                        // ascending and then price descending, unlike the other connectors.
                        SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,no AS RFO_FOR,nome AS RFO_NOM,CONVERT(VARCHAR(10),fn.data,112) AS RFO_DTC,CAST(ROUND(epv,3) AS DECIMAL(10,2)) AS RFO_CST," +
                                "CAST(ROUND(desconto,1) AS DECIMAL(10,2)) AS RFO_DSC," +
                                "CAST(ROUND((epv*desconto)/100,3) AS DECIMAL(10,2)) AS RFO_CSL " +
                                "FROM fn,fo WHERE fo.fostamp=fn.fostamp AND ref = ? group by ref,no,nome,fn.data,epv,desconto order by fn.data,epv DESC" ;
                    }
                }

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Every connector's text has one marker, and it is bound to pid.
                ps.setString(1, pid);
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    // 'prc' gets the raw cost and 'tot' gets RFO_CSL, so the screen's last column
                    // shows whatever each connector computed for it.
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
        // Returns the distinct years that have documents, newest first, as text for a year filter.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // The label is the first four characters of DAD_DAT. The descending order here
                    // comes from the DESC on the GROUP BY itself, while the other connectors use
                    // an explicit ORDER BY.
                    SqlConnectionClass.sqlquery = "select substr(DAD_DAT,1,4) as DAD_DAT from dad group by year(DAD_DAT) DESC";
                }else {
                    if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                        // year() gives a number, so the label is its digits as text.
                        SqlConnectionClass.sqlquery="select year(DAD_DAT) as DAD_DAT from dad group by year(DAD_DAT) order by year(DAD_DAT) DESC";
                    }else if ((LoginActivity.dbconnector.startsWith("sage"))) {
                        SqlConnectionClass.sqlquery="select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                    }else if ((LoginActivity.dbconnector.startsWith("phc"))) {
                        SqlConnectionClass.sqlquery="select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                    }

                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    // No blank or 'all' entry is added, so an empty list means either no documents
                    // or a failed query.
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
        // Lists the distinct picking numbers (LIN_NUM of ficpdt) in ascending order for a spinner.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        // A blank first entry is added before connecting, so even after a failure the list has one
        // element and a spinner offers an empty choice at position 0.
        Array.add("");
        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // GROUP BY LIN_NUM returns each picking number once, although ficpdt holds one
                    // row per line.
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
        // Lists the purchase document types that move stock in (tdc_mov='C', tdc_stk='E',
        // tdc_dad='DAD') as 'code - description' labels.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        // The same blank head entry as getListPicking, added before connecting.
        Array.add("");
        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // The label is the first two characters of the code, ' - ', and up to twenty
                    // characters of the description: code 'AB1' with description 'Compras' gives
                    // 'AB - Compras'.
                    SqlConnectionClass.sqlquery = "select CONCAT(SUBSTRING(tdc_cod,1,2),' - ',SUBSTRING(tdc_dcr,1,20)) as ID from tdc where tdc_mov='C' and tdc_stk='E' and tdc_dad='DAD'";
                }else {
                    if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                        // Builds the same label with + concatenation.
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
        // Lists the stores as 'L code - description' labels, headed by 'Todas'.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z="Erro ao ligar ao SQL server";
            } else {
                if((LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // The store code is cut to two characters and the description to twenty: code
                    // 5 with description 'Central' gives 'L 5 - Central'.
                    SqlConnectionClass.sqlquery = "SELECT CONCAT('L ',SUBSTRING(LOJ_COD,1,2),' - ',SUBSTRING(LOJ_DCR,1,20)) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
                }else {
                    if ((LoginActivity.dbconnector.startsWith("3bcsql"))) {
                        SqlConnectionClass.sqlquery="SELECT 'L '+SUBSTRING(convert(varchar, LOJ_COD ),1,2)+' - '+SUBSTRING(LOJ_DCR,1,20) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
                    }else if ((LoginActivity.dbconnector.startsWith("sage"))) {
                        // The warehouse id is cut to three characters and the description to
                        // twenty-five. The selected LOJ_DCR is not read by the loop; only the
                        // label is kept.
                        SqlConnectionClass.sqlquery="SELECT 'L '+SUBSTRING(CAST(WarehouseID AS CHAR),1,3)+' - '+SUBSTRING(Description,1,25)  as LOJ_COD,Description as LOJ_DCR FROM Warehouse order by WarehouseID";
                    }else if ((LoginActivity.dbconnector.startsWith("phc"))) {
                        // phc labels carry the store number only, with no description after it.
                        SqlConnectionClass.sqlquery="SELECT 'L '+SUBSTRING(CAST(no AS CHAR),1,2) as LOJ_COD,nome as LOJ_DCR FROM sz order by no";
                    }
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                // 'Todas' is added only once executeQuery has succeeded, so a failed query gives
                // an empty list rather than one holding just the head entry.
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

    /*----------------------------------------------------------------------------------------------
     * GET LOJAS
     *
     ---------------------------------------------------------------------------------------------*/
    public List<String> getLojasPed(){
        // Builds the same store labels as getLojas, but the head entry is blank instead of
        // 'Todas'.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    // Writes the static query field through the instance reference, which is the
                    // same field the other methods set by class name.
                    connectionClass.sqlquery="SELECT CONCAT('L ',SUBSTRING(LOJ_COD,1,2),' - ',SUBSTRING(LOJ_DCR,1,20)) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    connectionClass.sqlquery="SELECT 'L '+SUBSTRING(convert(varchar, LOJ_COD ),1,2)+' - '+SUBSTRING(LOJ_DCR,1,20) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    connectionClass.sqlquery="SELECT 'L '+SUBSTRING(CAST(WarehouseID AS CHAR),1,3)+' - '+SUBSTRING(Description,1,25)  as LOJ_COD,Description as LOJ_DCR FROM Warehouse order by WarehouseID";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    connectionClass.sqlquery="SELECT 'L '+SUBSTRING(CAST(no AS CHAR),1,2) as LOJ_COD,nome as LOJ_DCR FROM sz order by no";}
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                // The blank head entry is added after the query runs, so after a failure the list
                // is empty.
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
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /*----------------------------------------------------------------------------------------------
     * GET ETIQUETAS
     *
     ---------------------------------------------------------------------------------------------*/
    public List<String> getEtiquetas(){
        // Returns the names of the label formats with FET_TIP='E' and FET_COL=1, with no head
        // entry.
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
                    // Only the name is kept. InsereEtiquetaSQL receives the chosen name and looks
                    // up its fet_cod again with fet_nom=?.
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
                    // phc lists only active rows (inactivo=0).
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
        // Returns the customer name and total of one sales document as a two-element list, or
        // ['ERRO'] when no row matches. pid is a document key such as getAllVendas shows.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    // Sums LIN_TOT over all lines whose LIN_DAD equals the key and joins cli for
                    // the name; with no GROUP BY the SUM returns a single row.
                    connectionClass.sqlquery="SELECT CLI_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,cli WHERE LIN_ENT=CLI_COD AND LIN_DAD= ?";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    connectionClass.sqlquery="SELECT CLI_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,cli WHERE LIN_ENT=CLI_COD AND LIN_DAD= ? GROUP BY CLI_NOM,LIN_DAD";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    // The key is cut back into its parts: characters 1–3 are the series, 7–9 the
                    // document type and 13–18 the number, with the separators at 4–6 and 10–12.
                    // This matches the key layout getAllVendas builds for this connector.
                    connectionClass.sqlquery="SELECT OrganizationName AS CLI_NOM,ROUND(SUM(TotalAmount),2) AS DAD_SUM FROM Customer,SaleTransactionDetails WHERE Customer.PartyID=SaleTransactionDetails.PartyID AND TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) GROUP BY Customer.OrganizationName";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // phc keys are cut the same way: characters 1–4 are the year, 8–27 the
                    // document name and 31–40 the number, the layout built from year, ' / ' or ' #
                    // ', name(20), ' - ' and number(10). Both sides are compared as varchar, so
                    // the numeric year and fno match their text slices.
                    connectionClass.sqlquery="SELECT ft.nome AS CLI_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM ft WHERE cast((year(fdata)) as varchar(4))=Cast(Substring(?,1,4) as varchar(4)) and cast(nmdoc as varchar(20))=cast(Substring(?,8,20) as varchar(20)) and cast(fno as varchar(10))=cast(Substring(?,31,10) as varchar(10)) GROUP BY nome";}
                ps = con.prepareStatement(connectionClass.sqlquery);
                // every placeholder of the query takes the document id
                String query = connectionClass.sqlquery;
                // Counts markers by the drop in length once '?' is removed. Removing the three
                // markers from the sage or phc text shortens it by 3, so indexes 1–3 are bound to
                // pid. The 3bc texts give 1.
                int paramCount = query.length() - query.replace("?", "").length();
                for (int i = 1; i <= paramCount; i++) {
                    ps.setString(i, pid);
                }
                rs = ps.executeQuery();
                // Reset here because the field still holds the flag of the previous call.
                size=0;
                // For the 3bc connectors one row is read to see whether any exist. rs.previous()
                // then moves the cursor back before that row, so the loop below still reads it.
                // Other connectors ask whether the cursor stands before a first row.
                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                if (rs.next()) {
                    size = 1;
                    rs.previous();
                }}
                else {size=rs.isBeforeFirst() ? 1 : 0;}

                // Logs the 0/1 flag at error level under the tag 'Registos devolvidos:'.
                Log.e("Registos devolvidos:",String.valueOf(size));
                // With no row the list is exactly ['ERRO'], a value the caller can compare
                // against.
                if(size==0){
                    Array.add("ERRO");}
                else{
                    // Each row adds two entries, name then sum, so one customer gives [name,
                    // total] and several rows give [name1, sum1, name2, sum2].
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
        // The purchase counterpart of getTotalDocVenda: same key slicing, 'ERRO' result and
        // name/sum pairs, but with the supplier name FOR_NOM over purchase tables.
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
                    // The number slice of a phc purchase key is 31–50, twenty characters, because
                    // getAllCompras builds that key with adoc padded to twenty.
                    connectionClass.sqlquery="SELECT nome AS FOR_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM fo WHERE cast((year(data))  as varchar(4))=Cast(Substring(?,1,4) as varchar(4)) and cast(docnome as varchar(20))=cast(Substring(?,8,20) as varchar(20)) and cast(adoc as varchar(20))=cast(Substring(?,31,20) as varchar(20)) GROUP BY nome";}
                ps = con.prepareStatement(connectionClass.sqlquery);
                // every placeholder of the query takes the document id
                String query = connectionClass.sqlquery;
                // As in getTotalDocVenda, this gives three markers for sage and phc and one for
                // the 3bc connectors.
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
                else {size=rs.isBeforeFirst() ? 1 : 0;}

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
        // Returns [supplier name, open balance] for supplier pid, or ['ERRO']. It also starts the
        // text statement in sb with greeting, name, total owed and the column titles for the lines
        // getDetalhesPendenteFor adds next.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if(LoginActivity.dbconnector.startsWith("3bc.pt")){
                    // The open balance is the sum of DAD_TOT-DAD_PGO over purchase documents not
                    // marked paid (DAD_PDO='0') whose type counts towards the account
                    // (TDC_ACM='1'). Totals of 100 and 50 with 30 paid on the first give 120.00.
                    connectionClass.sqlquery="SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  order by DAD_DAT DESC";}
                else if(LoginActivity.dbconnector.startsWith("3bcmysql")){
                    connectionClass.sqlquery="SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  order by DAD_DAT DESC";}
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    // '3bcsql' groups by supplier code, name and e-mail so the name can be
                    // selected beside the sum.
                    connectionClass.sqlquery="SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  GROUP BY FOR_COD,FOR_NOM,FOR_EML";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    // Takes the ledger's TotalPendingAmount directly and skips rows where it is
                    // zero.
                    connectionClass.sqlquery="SELECT OrganizationName AS FOR_NOM, EmailAddress AS FOR_EML, ROUND(SUM(TotalPendingAmount),2) AS DAD_SUM FROM Supplier,SupplierLedgerAccount WHERE Supplier.SupplierID=SupplierLedgerAccount.PartyID and TotalPendingAmount<>0 and SupplierLedgerAccount.PartyID=? GROUP BY Supplier.OrganizationName,Supplier.EmailAddress";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // The pending amount per ledger line is (ecred-edeb)-(ecredf-edebf): a credit
                    // of 100 with 40 already settled on the credit side gives 60.00. Lines with a
                    // zero balance, negative debit or credit, or recibado set are left out.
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
                else {size=rs.isBeforeFirst() ? 1 : 0;}

                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    // In the 'ERRO' case nothing is written to sb, so the statement gets no
                    // header.
                    Array.add("ERRO");}
                else{
                    while (rs.next()){
                    Array.add(rs.getString("FOR_NOM"));
                    Array.add(rs.getString("DAD_SUM"));
                    // Each result row writes its own greeting block. Several rows therefore give
                    // several headers, while the column titles below are written once after the
                    // loop.
                    sb.append("Exmo.(s)"); sb.append("\n"); sb.append("\n");
                    sb.append(rs.getString("FOR_NOM")); sb.append("\n");sb.append("\n");
                    sb.append("Total em divida:             ").append(rs.getString("DAD_SUM")).append("   Euros");
                }
                    // Adds the column titles (date, document, total, paid, pending) and a dashed
                    // rule; getDetalhesPendenteFor then appends one line per document under them.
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
        // The customer counterpart of getTotalPendenteFor. It reads sales documents (DAD_MOV='V')
        // and customer ledgers, and starts the same sb statement.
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
                    // '3bcsql' groups by customer code, name and e-mail so those columns can be
                    // selected beside the sum.
                    connectionClass.sqlquery="SELECT CLI_NOM,CLI_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,cli WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=CLI_COD  GROUP BY CLI_COD,CLI_NOM,CLI_EML";}
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    connectionClass.sqlquery="SELECT OrganizationName AS CLI_NOM, EmailAddress AS CLI_EML, ROUND(SUM(TotalPendingAmount),2) AS DAD_SUM FROM Customer,CustomerLedgerAccount WHERE Customer.PartyID=CustomerLedgerAccount.PartyID and TotalPendingAmount<>0 and CustomerLedgerAccount.PartyID=? GROUP BY Customer.OrganizationName,EmailAddress";}
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // The customer balance reverses the signs: (edeb-ecred)-(edebf-ecredf), so a
                    // debit of 80 with 30 settled gives 50.00.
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
                else {size=rs.isBeforeFirst() ? 1 : 0;}

                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");}
                else{
                    while (rs.next()){
                        Array.add(rs.getString("CLI_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                        // The same greeting block as the supplier version, one per result row.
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

    /**
     * Lists sales document headers (key, customer name, date, total, and for phc a margin). An
     * empty pid shows the last month. pident '1' matches on customer code only, and any other
     * pident searches name, tax number and code.
     */
    public ArrayList<HashMap<String, String>> getAllVendas(String pid,String pident) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // A null pid makes length() throw, and the catch turns that into the failure
                // status.
                if(pid.length()>0){
                    // Only '1' selects the code-only search; any other value, null included,
                    // selects the broad search.
                    if(!"1".equals(pident)){
                        if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                            // The wildcards are added in SQL with CONCAT('%', ?, '%') around name
                            // and CLI_NCO, while the code is compared with LIKE on the raw text.
                            // Typing '12' therefore finds names containing 12 but only a code
                            // equal to 12, unless the user types % or _.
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
                            // Builds the same search, with + concatenation around the markers.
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
                            // Lists only documents whose type has UpdateTaxReport=1. The key is
                            // 'series # type - number' in fixed widths 3, 3 and 6, and the tax id
                            // and party id tests use LIKE without added wildcards.
                            SqlConnectionClass.sqlquery = "SELECT '' as mrg,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '"
                                    + "+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS CLI_NOM "
                                    + "FROM SaleTransaction,Documents where SaleTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and "
                                    + " (PARTYNAME LIKE '%'+?+'%' or PartyFederalTaxID LIKE ? or PARTYID LIKE ?) "
                                    + " ORDER BY CREATEDATE DESC ";
                        }
                        else if(LoginActivity.dbconnector.startsWith("phc")){
                            // mrg is the gross margin percentage (ettiliq-ecusto)/ettiliq*100 when
                            // both cost and net are positive, otherwise 0. Net 200 with cost 150
                            // gives 25.00, shown as '25.00%'. The number text is cut to six
                            // characters before '%' is added.
                            SqlConnectionClass.sqlquery ="SELECT SUBSTRING(CAST(CASE WHEN ft.ECUSTO>0 AND ft.ettiliq>0 THEN CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*100,0) as decimal(10,2)) ELSE 0 END AS VARCHAR(10)),1,6)+'%' as mrg,"
                                    + "SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' # '+SUBSTRING(CAST(nmdoc AS CHAR(20)) ,1,20) +' - '"
                                    + "+SUBSTRING(CAST(fno AS CHAR(10)),1,10) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),fdata,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS CLI_NOM "
                                    + "FROM ft where (nome LIKE '%'+?+'%' or ncont LIKE ? or no LIKE ?) "
                                    + " ORDER BY fdata DESC ";
                        }

                    }
                    else{
                        if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                            // Code-only search: one marker compared with LIKE, so the code must
                            // match exactly unless it contains wildcards.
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
                        // With no search text, lists documents dated from one month before today
                        // (DATE_SUB), newest first. This text has no markers.
                        SqlConnectionClass.sqlquery = "SELECT '' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM " +
                                "FROM dad,cli,tdc where DAD_ENT=CLI_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' AND DAD_DAT>= DATE_SUB(CURRENT_DATE, INTERVAL 1 MONTH) "
                                + "ORDER BY DAD_DAT desc,DAD_TDC,DAD_NUM DESC";
                    }
                    else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                        // Applies the same one-month window through DATEADD on GETDATE().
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
                        // characters as "-150.0%". A net of 0 gives "0.00%".
                        SqlConnectionClass.sqlquery ="SELECT SUBSTRING((CAST(CASE WHEN  ft.ettiliq>0 THEN "
                                +"CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*100,0) as decimal(10,2)) ELSE CAST(isnull(((ft.ettiliq-ft.ecusto)/NULLIF(ft.ettiliq,0))*(-100),0) as decimal(10,2)) END "
                                +"AS VARCHAR(10))),1,6)+'%' as mrg,SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' # '+SUBSTRING(CAST(nmdoc AS CHAR(20)) ,1,20) "
                                +"+' - '+SUBSTRING(CAST(fno AS CHAR(10)),1,10) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),fdata,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,"
                                + "nome AS CLI_NOM "
                                +"FROM ft where fdata>= DATEADD(month, -1, GETDATE()) "
                                +"ORDER BY fdata desc";
                    }
                }
                // Logs the full SQL text at error level before it runs.
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // every placeholder in the query takes the search value
                int paramCount = 0;
                // Walks the text one character at a time and binds pid to each '?' as it is found.
                // The broad search gets pid three times, the code search once, and the last-month
                // queries none.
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
                    // Here the cursor is asked whether a first row exists, without reading it.
                    // No row leads to the "SEM DADOS" row.
                    size = rs.isBeforeFirst() ? 1 : 0;
                }
                Log.e("Registos devolvidos:", String.valueOf(size));
                // An empty result gives one filler row: clinom holds 'SEM DADOS' and the other
                // keys hold empty strings, so the list view has something to show.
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
                        // Row maps have the same five keys as the filler row. For connectors other
                        // than phc, mrg is the empty string the query selects.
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
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Lists the lines of one sales document: reference, description, quantity, price, discount and
     * total. pid is the document key from getAllVendas.
     */
    public ArrayList<HashMap<String, String>> getDetalhesVendas(String pid) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if(LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")){
                    // LIN_DAD is compared directly with the key, and the lines come back in
                    // LIN_CHV order.
                    SqlConnectionClass.sqlquery ="SELECT LIN_DAD,ART_REF,LIN_DCR,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC"
                            +",ROUND((LIN_TOT),2) AS LIN_TOT FROM lin WHERE LIN_DAD= ? order by LIN_CHV ";
                }
                else if(LoginActivity.dbconnector.startsWith("3bcsql")){
                    SqlConnectionClass.sqlquery ="SELECT LIN_DAD,ART_REF,LIN_DCR,CAST(ROUND(LIN_QNT,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,2) AS DECIMAL(10,2)) AS LIN_PRC,"
                            + "CAST(ROUND(LIN_DSC,2) AS DECIMAL(10,2)) AS LIN_DSC"
                            + ",CAST(ROUND((LIN_TOT),2) AS DECIMAL(10,2)) AS LIN_TOT FROM lin WHERE LIN_DAD= ? order by LIN_CHV ";
                }
                else if(LoginActivity.dbconnector.startsWith("sage")){
                    // When cortam starts with 'S', the description gains size and color:
                    // description, ' : ', first two characters of the size, ' - ' and up to
                    // fifteen of the color. Size and Color are inner-joined, so a line whose
                    // SizeID or ColorID has no row there is left out.
                    if(LoginActivity.cortam.startsWith("S")){
                        SqlConnectionClass.sqlquery ="SELECT '' AS LIN_DAD,ItemId AS ART_REF,SaleTransactionDetails.Description+' : '+SUBSTRING(CAST(Size.Description AS CHAR),1,2)+' - '+"
                                + "SUBSTRING(CAST(Color.Description AS CHAR),1,15)"
                                + " AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC"
                                + ",CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT FROM SaleTransactionDetails,Size,Color WHERE SaleTransactionDetails.SizeID=Size.SizeID and SaleTransactionDetails.ColorID=Color.ColorID and "
                                + "TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                    }
                    else{
                        // Without sizes and colors, the same key slices (1–3, 7–9, 13–18) select
                        // the lines, ordered by LineItemID.
                        SqlConnectionClass.sqlquery ="SELECT '' AS LIN_DAD,ItemId AS ART_REF,SaleTransactionDetails.Description"
                                + " AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC"
                                + ",CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT FROM SaleTransactionDetails WHERE "
                                + "TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                    }
                }
                else if(LoginActivity.dbconnector.startsWith("phc")){
                    // phc lines are matched on the year of rdata and the 1–4, 8–27 and 31–40
                    // slices of the key, with the number slice left-trimmed before comparing. They
                    // are ordered by lordem.
                    SqlConnectionClass.sqlquery ="SELECT '' AS LIN_DAD,fi.ref AS ART_REF,fi.design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC"
                            + ",CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT from fi where cast(year(rdata) as varchar(4))=Cast(Substring("
                            + "?,1,4) as varchar(4)) and cast(nmdoc as varchar(20))=Cast(Substring("
                            + "?,8,20) as varchar(20)) and cast(fno as varchar(10))=ltrim(Cast(Substring("
                            + "?,31,10) as varchar(10)))   order by lordem ";
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // every placeholder in the query takes the document key
                int paramCount = 0;
                // Binds pid to every marker: three for sage and phc, one for the 3bc connectors.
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
                    size = rs.isBeforeFirst() ? 1 : 0;
                }
                Log.e("Registos devolvidos:", String.valueOf(size));
                // Here 'SEM DADOS' goes in the 'dcr' key, the one a line list shows as
                // description.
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
                        // 'pid' takes LIN_DAD, which the sage and phc queries select as an empty
                        // string.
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
    //Array dos locais de stock do artigo no armazem
    public ArrayList<HashMap<String, String>> getProdutosEmArmazem(String pid) {
        // Lists the storage locations that hold article pid, with quantity, lot and expiry from
        // ArmazemStk, one map per location.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        // valores a ligar aos parametros (?) da query, pela ordem
        ArrayList<String> queryParams = new ArrayList<String>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (LoginActivity.dbconnector.startsWith("3bc.pt")) {
                    SqlConnectionClass.sqlquery="XXX";

                }else   if (LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery="XXX";
                }  else   if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    // Matches with LIKE on the raw pid, so the text must match the article exactly
                    // unless it contains wildcards. estado is selected as an empty string.
                    SqlConnectionClass.sqlquery = "select artigo as stkref,local as stkloc, quantidade as stkqnt,Lote as stklot,validade as stkval,'' as estado from ArmazemStk where artigo like ?";
                    // The value is added in the same branch that sets the SQL, which keeps the
                    // marker count and the bound values in step.
                    queryParams.add(pid);

                }   else   if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery="XXX";

                }  else  if (LoginActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery="XXX";

                }



                Log.e("Query", SqlConnectionClass.sqlquery);

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Binds index i+1 because JDBC parameter indexes start at 1, while the list starts
                // at 0.
                for (int i = 0; i < queryParams.size(); i++) {
                    ps.setString(i + 1, queryParams.get(i));
                }
                rs = ps.executeQuery();
                 size = 0;

                // nos conectores MySQL apenas se verifica se existe algum registo
                if (LoginActivity.dbconnector.startsWith("3bc.pt")) {
                    if (rs.next()) {
                        size = 1;
                        rs.previous();
                    }
                } else  if (LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    if (rs.next()) {
                        size = 1;
                        rs.previous();
                    }
                }   else {
                    size = rs.isBeforeFirst() ? 1 : 0;
                }

                Log.e("Registos devolvidos:", String.valueOf(size));

                // With no rows, the list holds one filler map whose stkref is 'SEM LOCAIS' and
                // whose other keys are empty.
                if (size == 0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("stkref", "SEM LOCAIS");
                    map.put("stkloc", "");
                    map.put("stkqnt","");
                    map.put("stklot", "");
                    map.put("stkval", "");
                    map.put("estado", "");
                    Array.add(map);
                } else {
                    while (rs.next()) {


                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("stkref", rs.getString("stkref"));
                        map.put("stkloc", rs.getString("stkloc"));
                        map.put("stkqnt", rs.getString("stkqnt"));
                        map.put("stklot", rs.getString("stklot"));
                        map.put("stkval", rs.getString("stkval"));
                        map.put("estado", rs.getString("estado"));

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

    //Array das necessidades calculadas no servidor
    public ArrayList<HashMap<String, String>> getNecesidades(String pid) {
        // Asks the server for stock needs through the stored procedure FaltasArm and maps its rows
        // onto the six keys getProdutosEmArmazem uses, so one list layout serves both.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        // valores a ligar aos parametros (?) da query, pela ordem
        ArrayList<String> queryParams = new ArrayList<String>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (LoginActivity.dbconnector.startsWith("3bc.pt")) {
                    SqlConnectionClass.sqlquery="XXX";

                }else   if (LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery="XXX";
                }  else   if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    // Runs 'exec FaltasArm 2,?'. The first argument is written into the text as 2,
                    // and the second is the marker.
                    SqlConnectionClass.sqlquery = "exec FaltasArm 2,?";
                    // trim() drops spaces around pid before binding; a null pid throws and ends in
                    // the catch.
                    queryParams.add(pid.trim());

                }   else   if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery="XXX";

                }  else  if (LoginActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery="XXX";

                }



                Log.e("Query", SqlConnectionClass.sqlquery);

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < queryParams.size(); i++) {
                    ps.setString(i + 1, queryParams.get(i));
                }
                rs = ps.executeQuery();
                size = 0;

                // nos conectores MySQL apenas se verifica se existe algum registo
                if (LoginActivity.dbconnector.startsWith("3bc.pt")) {
                    if (rs.next()) {
                        size = 1;
                        rs.previous();
                    }
                } else  if (LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    if (rs.next()) {
                        size = 1;
                        rs.previous();
                    }
                }   else {
                    size = rs.isBeforeFirst() ? 1 : 0;
                }

                Log.e("Registos devolvidos:", String.valueOf(size));

                if (size == 0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // When the procedure returns nothing, the filler row reads 'SEM NECESSIDADES'.
                    map.put("stkref", "SEM NECESSIDADES");
                    map.put("stkloc", "");
                    map.put("stkqnt", "");
                    map.put("stklot", "");
                    map.put("stkval", "");
                    map.put("estado", "");
                    Array.add(map);
                } else {
                    while (rs.next()) {


                        HashMap<String, String> map = new HashMap<String, String>();
                        // Reads the procedure's result columns artigo, localizacao, quantidade and
                        // validade by name. Lot and estado have no source column and are set to
                        // empty strings.
                        map.put("stkref", rs.getString("artigo"));
                        map.put("stkloc", rs.getString("localizacao"));
                        map.put("stkqnt", rs.getString("quantidade") );
                        map.put("stklot",  "");
                        map.put("stkval", rs.getString("validade"));
                        map.put("estado",  "");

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

    //Array das faltas calculadas no servidor
    public ArrayList<HashMap<String, String>> getFaltas(String pid,String pident,String pidfam) {
        // Lists articles to reorder for one supplier and family: stock at or below a sales-based
        // threshold or below the minimum, with a suggested quantity. pident is the supplier and
        // pidfam the family; pid is bound only by the phc branch.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();


        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        // valores a ligar aos parametros (?) da query, pela ordem
        ArrayList<String> queryParams = new ArrayList<String>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // "0" significa todas as familias / todos os fornecedores
                if ("0".equals(pidfam))
{pidfam="%";}
                // Turning '0' into '%' makes the LIKE test match everything, so one SQL text
                // serves both filtered and unfiltered requests.
                if ("0".equals(pident)){pident="%";}

                if (LoginActivity.dbconnector.startsWith("3bc.pt")) {
                    // Each article's section row picks a factor from its sales ART_VSC: below
                    // SEA_VBF it is SEA_REB, below SEA_VMF it is SEA_REM, otherwise SEA_REA.
                    // comprar = factor×VSC/7 − stock, doubled when today lies between ART_DIP and
                    // ART_DFP; VSC 70, factor 2 and stock 5 give 2×10−5 = 15. ACOMPRAR rounds up
                    // to whole boxes of ART_EBI, so EBI 6 gives ceil(15/6)=3 boxes, or 18 units,
                    // and EBI 0 gives 0.
                    SqlConnectionClass.sqlquery="SELECT art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT,ROUND(art.ART_QNT,1) AS stk, IF(art.ART_EBI>0,CEILING ((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1) / MAX(art.ART_EBI) )*art.ART_EBI,0) AS ACOMPRAR, art.ART_VSC AS VENDAS, ROUND(art.ART_PCU,2) AS price,IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),1,1) AS PROMO,ROUND((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1),1) AS comprar FROM art,rfo,sea AS B WHERE  (art.ART_QNT<=art.ART_VSC/7*IF(art.ART_VSC<B.SEA_VBF,B.SEA_EBR,IF(art.ART_VSC<B.SEA_VMF,B.SEA_EMR,B.SEA_REA)) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 AND B.SEA_COD=art.ART_SEC  and (B.sea_saz<=1 OR B.sea_rep>=CURDATE()) and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ? and art.ART_FAM LIKE ? AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF ORDER BY art.ART_FAM,art.ART_REF";
                    // A row qualifies when stock ≤ VSC/7 × a threshold chosen the same way
                    // (SEA_EBR, SEA_EMR, SEA_REA) or stock < ART_MIN, with positive sales, ART_SIT
                    // ≤ 2 and ART_TIP < 2, and no purchase line in ficpdt yet. The supplier is
                    // bound before the family because RFO_FOR LIKE ? comes first in the text.
                    queryParams.add(pident);
                    queryParams.add(pidfam);

                }else   if (LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery="SELECT art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT,ROUND(art.ART_QNT,1) AS stk, IF(art.ART_EBI>0,CEILING ((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1) / MAX(art.ART_EBI) )*art.ART_EBI,0) AS ACOMPRAR, art.ART_VSC AS VENDAS, ROUND(art.ART_PCU,2) AS price,IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),1,1) AS PROMO,ROUND((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1),1) AS comprar FROM art,rfo,sea AS B WHERE  (art.ART_QNT<=art.ART_VSC/7*IF(art.ART_VSC<B.SEA_VBF,B.SEA_EBR,IF(art.ART_VSC<B.SEA_VMF,B.SEA_EMR,B.SEA_REA)) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 AND B.SEA_COD=art.ART_SEC  and (B.sea_saz<=1 OR B.sea_rep>=CURDATE()) and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ? and art.ART_FAM LIKE ? AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF ORDER BY art.ART_FAM,art.ART_REF";
                    queryParams.add(pident);
                    queryParams.add(pidfam);
                }  else   if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    // Builds the same computation with CASE. The long GROUP BY lists every column
                    // used outside MAX(art.ART_EBI), which the aggregate requires here.
                    SqlConnectionClass.sqlquery="SELECT  art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT,ROUND(art.ART_QNT,1) AS stk,CASE WHEN art.ART_EBI>0 THEN (CEILING ((( CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_REB ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_REM ELSE sea.SEA_REA END END * ( art.ART_VSC/ 7 ) ) - art.ART_QNT)* (CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 2 ELSE 1 END) / MAX(art.ART_EBI) )*art.ART_EBI) ELSE 0 END AS ACOMPRAR, art.ART_VSC AS VENDAS,ROUND(art.ART_PCU,2) AS price,CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 1 ELSE 1 END AS PROMO,ROUND((( (CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_REB ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_REM ELSE sea.SEA_REA END END) * ( art.ART_VSC/ 7 )) - art.ART_QNT) * (CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 2 ELSE 1 END),1) AS comprar FROM art,rfo,sea WHERE  ((art.ART_QNT<=art.ART_VSC/7* CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_EBR ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_EMR ELSE sea.SEA_REA END END) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 and (sea.sea_saz<=1 OR sea.sea_rep>=GETDATE()) AND sea.SEA_COD=art.ART_SEC  and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ?  and art.ART_FAM LIKE ?  AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF,art.ART_DCR,art.ART_EBI,art.ART_VSC,art.ART_QNT,sea.SEA_REA,sea.SEA_VBF,sea.SEA_REB,sea.SEA_VMF,sea.SEA_REM,art.ART_DIP,art.ART_DFP,art.ART_PCU,art.ART_FAM ORDER BY art.ART_FAM,art.ART_REF";
                    queryParams.add(pident);
                    queryParams.add(pidfam);
                }   else   if (LoginActivity.dbconnector.startsWith("sage")) {
                      if (LoginActivity.cortam.startsWith("S"))
{
    SqlConnectionClass.sqlquery="SELECT Item.ItemID AS pid, ItemNames.Description as name,ROUND(Item.AvailableQty,1) AS stk, Item.RestockLevel AS comprar,CAST(ROUND(UNITPRICE,3) AS DECIMAL(15,3)) AS price, Item.ReorderPoint FROM Item,ItemNames,ItemSellingPrices,Supplier,ItemSupplier WHERE AvailableQty<ReorderPoint and Item.ItemID=ItemNames.ItemID and ItemNames.LanguageID='PTG' and Item.ItemID=ItemSellingPrices.ItemID and ItemSellingPrices.PriceLineID=0 and ItemSellingPrices.SizeID=0 and Item.ItemID=ItemSupplier.ItemID and ItemSupplier.SupplierID=Supplier.SupplierID and Supplier.SupplierID Like ? Group by Item.ItemID,ItemNames.Description,UNITPRICE,Item.AvailableQty,Item.RestockLevel,Item.ReorderPoint having Item.ReorderPoint>0";
    // Only the supplier is bound; this connector's text has no family filter.
    queryParams.add(pident);
} else  {
    SqlConnectionClass.sqlquery="SELECT Item.ItemID AS pid, ItemNames.Description as name,ROUND(Item.AvailableQty,1) AS stk, Item.RestockLevel AS comprar,CAST(ROUND(UNITPRICE,3) AS DECIMAL(15,3)) AS price, Item.ReorderPoint FROM Item,ItemNames,ItemSellingPrices,Supplier,ItemSupplier WHERE AvailableQty<ReorderPoint and Item.ItemID=ItemNames.ItemID and ItemNames.LanguageID='PTG' and Item.ItemID=ItemSellingPrices.ItemID and ItemSellingPrices.PriceLineID=0 and ItemSellingPrices.SizeID=0 and Item.ItemID=ItemSupplier.ItemID and ItemSupplier.SupplierID=Supplier.SupplierID and Supplier.SupplierID Like ? Group by Item.ItemID,ItemNames.Description,UNITPRICE,Item.AvailableQty,Item.RestockLevel,Item.ReorderPoint having Item.ReorderPoint>0";
    queryParams.add(pident);
}


                }   else  if (LoginActivity.dbconnector.startsWith("phc")) {
                    // Binds pid three times, once for each slice of a document key.
                    SqlConnectionClass.sqlquery="SELECT 'X' AS LIN_DAD,fi.ref AS ART_REF,fi.design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT from fi where cast(year(rdata) as varchar(4))=Cast(Substring(?,1,4) as varchar(4)) and cast(nmdoc as varchar(20))=Cast(Substring(?,8,20) as varchar(20)) and cast(fno as varchar(10))=ltrim(Cast(Substring(?,31,10) as varchar(10)))   order by lordem ";
                    queryParams.add(pid);
                    queryParams.add(pid);
                    queryParams.add(pid);
                }



                Log.e("Query", SqlConnectionClass.sqlquery);

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < queryParams.size(); i++) {
                    ps.setString(i + 1, queryParams.get(i));
                }
                rs = ps.executeQuery();
                size = 0;

                // nos conectores MySQL apenas se verifica se existe algum registo
                if (LoginActivity.dbconnector.startsWith("3bc.pt")) {
                    if (rs.next()) {
                        size = 1;
                        rs.previous();}
                } else  if (LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    if (rs.next()) {
                        size = 1;
                        rs.previous();}
                }   else {
                    size = rs.isBeforeFirst() ? 1 : 0;
                }

                Log.e("Registos devolvidos:", String.valueOf(size));

                if (size == 0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // With no rows, the filler row has name 'SEM DADOS' and empty values.
                    map.put("pid", "");
                    map.put("stk", "");
                    map.put("name", "SEM DADOS");
                    map.put("price", "");
                    map.put("compras", "");
                    Array.add(map);
                } else {

                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Reads pid, stk, name, price and comprar by alias, so each branch's SQL
                        // must select those aliases.
                        map.put("pid", rs.getString("pid"));
                        map.put("stk", rs.getString("stk") );
                        map.put("name", rs.getString("name") );
                        map.put("price", rs.getString("price") );
                        map.put("comprar", rs.getString("comprar"));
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


    /**
     * The purchase counterpart of getAllVendas. It lists supplier document headers in the same
     * three modes (recent, code only, broad search), has no margin column, and collects its bound
     * values in a list instead of counting markers.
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
                            // Here the wildcards are added in Java: name and FOR_NCO get '%text%'
                            // and the code gets the raw text, so 'ab' binds '%ab%', '%ab%', 'ab'.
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
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS FOR_NOM " +
                                    "FROM BuyTransaction,Documents " +
                                    "where BuyTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and  (PARTYNAME LIKE ? or PartyFederalTaxID LIKE ? " +
                                    "or PARTYID LIKE ?) " +
                                    " ORDER BY CREATEDATE DESC ";
                            // sage wraps only the party name in wildcards; tax id and party id use
                            // the raw text.
                            params.add("%" + pid + "%");
                            params.add(pid);
                            params.add(pid);
                        } else if (LoginActivity.dbconnector.startsWith("phc")) {
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(year(data) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(adoc AS CHAR(20)),1,20) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),data,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS FOR_NOM " +
                                    "FROM fo " +
                                    "where (nome LIKE ? or ncont LIKE ? " +
                                    "or no LIKE ?) " +
                                    " ORDER BY data DESC ";
                            // phc does the same: a wrapped name, a raw tax number and a raw
                            // supplier number.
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
                        // Code-only mode binds the raw text to its single marker.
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
                        // With no search text, '3bc.pt'/'3bcmysql' and '3bcsql' go back two months
                        // and sage and phc one month. These texts have no markers, so params stays
                        // empty.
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
                // Logs the SQL text at error level before preparing it.
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Binds the collected values in insertion order, which matches the order of the
                // markers in the chosen text.
                for (int i = 0; i < params.size(); i++) {
                    ps.setString(i + 1, params.get(i));
                }
                 rs = ps.executeQuery();
                 size=0;
                // MySQL: probe for a first row and step back; otherwise ask whether a first row exists
                if ((LoginActivity.dbconnector.startsWith("3bc.pt")) || (LoginActivity.dbconnector.startsWith("3bcmysql"))) {

                    if  (rs.next())
                {
                    size = 1;
                    rs.previous();
                }
            } else {
                size = rs.isBeforeFirst() ? 1 : 0;
            }
                Log.e("Registos devolvidos:",String.valueOf(size));
                // With no rows, the list gets the same filler map that getAllVendas uses.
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
                        // Row maps hold dadchv, fornom, data and total.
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
     * Lists the lines of one purchase document, with the same key slicing and result keys as
     * getDetalhesVendas but over purchase tables.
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
                    // The key is compared directly with LIN_DAD, so one value is bound.
                    params.add(pid);
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT LIN_DAD,ART_REF,LIN_DCR,CAST(ROUND(LIN_QNT,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS DECIMAL(10,2)) AS LIN_TOT " +
                            "FROM lin " +
                            "WHERE LIN_DAD= ? " +
                            "order by LIN_CHV";
                    params.add(pid);

                }
                else if (LoginActivity.dbconnector.startsWith("sage")) {
                        if (LoginActivity.cortam.startsWith("S")) {
                            SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ItemId AS ART_REF,BuyTransactionDetails.Description+' : '+SUBSTRING(CAST(Size.Description AS CHAR),1,2)+' - '+SUBSTRING(CAST(Color.Description AS CHAR),1,15) AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT " +
                                    "FROM BuyTransactionDetails,Size,Color WHERE BuyTransactionDetails.SizeID=Size.SizeID and BuyTransactionDetails.ColorID=Color.ColorID and TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                        } else {
                            SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ItemId AS ART_REF,BuyTransactionDetails.Description AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT " +
                                    "FROM BuyTransactionDetails WHERE TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                        }
                        // The three sage markers all take the key. They are added after the cortam
                        // choice so they fit either text.
                        params.add(pid);
                        params.add(pid);
                        params.add(pid);


                }
                else if (LoginActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ref AS ART_REF,design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT " +
                                "FROM fn WHERE cast(year(data)  as varchar(4))=Cast(Substring(?,1,4) as varchar(4)) and cast(docnome as varchar(20))=cast(Substring(?,8,20) as varchar(20)) and cast(adoc as varchar(20))=ltrim(Cast(Substring(?,31,10) as varchar(20))) order by lordem";
                        params.add(pid);
                        params.add(pid);
                        params.add(pid);
                }

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.size(); i++) {
                    ps.setString(i + 1, params.get(i));
                }
                 rs = ps.executeQuery();
                size=0;
                // MySQL: probe for a first row and step back; otherwise ask whether a first row exists
                if ((LoginActivity.dbconnector.startsWith("3bc.pt")) || (LoginActivity.dbconnector.startsWith("3bcmysql"))) {

                    if  (rs.next())
                    {
                        size = 1;
                        rs.previous();
                    }
                } else {
                    size = rs.isBeforeFirst() ? 1 : 0;
                }
                Log.e("Registos devolvidos:",String.valueOf(size));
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

    //***************  Pesquisas pendentes para fornecedor ***********************
    public ArrayList<HashMap<String, String>> getDetalhesPendenteFor(String pid) {
        // Lists a supplier's open purchase documents (date, key, type, total, paid, pending) and
        // appends each as a line to sb and a shorter line to sbprinter, then adds a sign-off to
        // sb. It continues the statement that getTotalPendenteFor started.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // valores ligados aos parametros da query
                String[] params = {};
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    // Uses the same open-document rules as getTotalPendenteFor, one row per
                    // document, with DAD_PEN = DAD_TOT − DAD_PGO.
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params = new String[] {pid};
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params = new String[] {pid};
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                     // DAD_PGO is derived as TotalAmount − TotalPendingAmount: a total of 150 with
                     // 40 pending gives 110.00 paid.
                     SqlConnectionClass.sqlquery = "SELECT PartyID AS DAD_ENT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS DAD_NUM,ROUND(TotalAmount,2) AS DAD_TOT,Round(TotalAmount-TotalPendingAmount,2) AS DAD_PGO,ROUND(TotalPendingAmount,2) AS DAD_PEN FROM SupplierLedgerAccount WHERE PartyID= ? AND TotalPendingAmount<>0 order by CREATEDATE DESC";
                    params = new String[] {pid};
                } else if (LoginActivity.dbconnector.startsWith("phc")) {
                    // phc links fc ledger lines to fo by stamp. DAD_TOT is ecred−edeb, DAD_PGO is
                    // ecredf−edebf and DAD_PEN is their difference, and the dates come from
                    // dataven.
                    SqlConnectionClass.sqlquery = "SELECT fc.no AS DAD_ENT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.doccode AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(fc.adoc AS CHAR(20)),1,20) AS  DAD_CHV,CONVERT(VARCHAR(10),dataven,105) AS DAD_DAT, SUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.doccode AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(fc.adoc AS CHAR(20)),1,20) AS DAD_NUM,Cast(ROUND(ecred-edeb,2) AS DECIMAL(15,2)) AS DAD_TOT,Cast(Round(ecredf-edebf,2) AS DECIMAL(15,2)) AS DAD_PGO,Cast(ROUND((ecred-edeb)-(ecredf-edebf),2) AS DECIMAL(15,2)) AS DAD_PEN FROM fc,fo Where fc.fcstamp=fo.fostamp and fc.no= ? AND ROUND((ecred-edeb)-(ecredf-edebf),2)<>0 and edeb>=0 and ecred>=0 and recibado=0 order by dataven DESC";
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
                    size = rs.isBeforeFirst() ? 1 : 0;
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
                        // 'tdd' gets DAD_TDC and 'num' gets DAD_CHV, so the list shows the type
                        // and the full key.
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

                        // %8s right-aligns to width 8, so '12.5' becomes '    12.5'.
                        // Float.parseFloat below ignores those leading spaces, while sbprinter
                        // keeps the padded text.
                        tot= String.format("%8s",tot);
                        pgo= String.format("%8s",pgo);
                        pen= String.format("%8s",pen);

                        sb.append("\n");
                        // Builds one fixed-width line: the date left-aligned in 20, the key
                        // left-aligned in 20, then total, paid and pending as two-decimal numbers
                        // right-aligned in 15, 18 and 22. A null or non-numeric amount makes
                        // parseFloat throw, which ends the loop in the catch after that row's map
                        // has already been added.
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


                        // The printer line is date, key, padded total and padded pending separated
                        // by spaces, followed by blank lines; the paid amount is not included.
                        sbprinter.append(date).append(" ").append(num).append(" ").append(tot).append("   ").append(pen).append("\n");
                        sbprinter.append("\n\n");
                    }
                    // After the last document, sb gets blank lines, a dotted rule and
                    // 'Cumprimentos.'. This is written only when at least one document was found.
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
    //***************  Pesquisas pendentes para fornecedor ***********************

    //***************  Pesquisas pendentes para cliente ***********************
    public ArrayList<HashMap<String, String>> getDetalhesPendenteCli(String pid) {
        // The customer counterpart over sales documents and customer ledgers, with the same keys
        // and report layout as getDetalhesPendenteFor.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // valores ligados aos parametros da query
                String[] params = {};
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
                    // phc joins cc to ft by stamp and bases the amounts on edeb−ecred. The date
                    // shown is datalc, while the key and type use the year of dataven.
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
                    size = rs.isBeforeFirst() ? 1 : 0;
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
                        // Uses the same column widths as the supplier report, so both statements
                        // line up alike.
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
        // Lists customers as maps of code, name and tax number. An empty pident lists everyone by
        // name; otherwise it runs a search.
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
                        // Name and CLI_NCO get '%text%' and the code gets the raw text: 'ana'
                        // binds '%ana%', '%ana%', 'ana'.
                        params = new String[] {"%" + pident + "%", "%" + pident + "%", pident};
                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli where (CLI_NOM LIKE ? OR CLI_NCO LIKE ? OR CLI_COD LIKE ?) ORDER BY CLI_NOM";
                        params = new String[] {"%" + pident + "%", "%" + pident + "%", pident};
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        // sage searches only the organization name, with wildcards.
                        SqlConnectionClass.sqlquery = "SELECT CustomerID AS CLI_COD,OrganizationName As CLI_NOM,FederalTaxID AS CLI_CON FROM Customer where OrganizationName LIKE ? order by OrganizationName";
                        params = new String[] {"%" + pident + "%"};
                    } else if (LoginActivity.dbconnector.startsWith("phc")) {
                        // phc binds a wrapped name and the raw text for the number and the tax
                        // number.
                        SqlConnectionClass.sqlquery = "SELECT no AS CLI_COD,nome As CLI_NOM,ncont AS CLI_CON FROM cl where nome LIKE ? or no LIKE ? or ncont LIKE ? order by nome ";
                        params = new String[] {"%" + pident + "%", pident, pident};
                    }
                } else {
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";
                    } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";
                    } else if (LoginActivity.dbconnector.startsWith("sage")) {
                        // CONVERT to VARCHAR(50) caps each name at fifty characters in the full
                        // list.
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
                    // The keys codigo, nome and contrib are the same ones getAllFornecedores uses,
                    // so one list layout shows either.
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
        // Lists the stock movements of an article from ArmazemMov, with the destination under
        // 'local'. On success z is set to 'Dados Recebidos', not the usual 'Dados Atualizados'.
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
                        // LIKE on the raw ref, so the match is exact unless ref contains
                        // wildcards.
                        SqlConnectionClass.sqlquery = "SELECT Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave from ArmazemMov where artigo LIKE ? ";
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
                z = "Dados Recebidos";
            }

        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
            // Closes the connection on the error path too and swallows any failure of that close.
            try { if (con != null) con.close(); } catch (SQLException ignored) { }
        }
        return Array;
    }


    /**
     * Returns the lines of picking number pident, newest key first, with map keys named after the
     * columns (LIN_REQ, LIN_QNT, LIN_DCR, ART_REF, LIN_NUM).
     */
    public  ArrayList<HashMap<String, String>> ZZZgetPickingDetalhes(String pident) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                    SqlConnectionClass.sqlquery = "SELECT LIN_REQ, LIN_QNT, LIN_DCR, ART_REF, LIN_NUM FROM ficpdt " +
                            "WHERE LIN_NUM= ? order by LIN_CHV DESC ";
                else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                    SqlConnectionClass.sqlquery = "SELECT LIN_REQ, LIN_QNT, LIN_DCR, ART_REF, LIN_NUM FROM ficpdt " +
                            "WHERE LIN_NUM= ? order by LIN_CHV DESC ";

                else if (LoginActivity.dbconnector.startsWith("sage"))
                    SqlConnectionClass.sqlquery = "XXX";

                else if (LoginActivity.dbconnector.startsWith("phc"))
                    SqlConnectionClass.sqlquery = "XXX";

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // One marker, compared with LIN_NUM; InsereLinhasPickingSQL stores that number
                // left-justified in six characters.
                ps.setString(1, pident);
                rs = ps.executeQuery();

                while (rs.next()) {

                    HashMap<String, String> map = new HashMap<>();

                    map.put("LIN_REQ", rs.getString("LIN_REQ"));
                    map.put("LIN_QNT", rs.getString("LIN_QNT"));
                    map.put("LIN_DCR", rs.getString("LIN_DCR"));
                    map.put("ART_REF", rs.getString("ART_REF"));
                    map.put("LIN_NUM", rs.getString("LIN_NUM"));

                    Array.add(map);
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

    /**
     * Lists or searches suppliers, with the same map keys as getAllClientes. The search tests the
     * name and FOR_NCO, or for sage and phc only the name.
     */
    public  ArrayList<HashMap<String, String>> getAllFornecedores(String pident) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                if (pident.length() > 0) {
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo " +
                                "where (FOR_NOM LIKE ? OR FOR_NCO LIKE ?) ORDER BY FOR_NOM";
                    else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo " +
                                "where (FOR_NOM LIKE ? OR FOR_NCO LIKE ?) ORDER BY FOR_NOM";

                    else if (LoginActivity.dbconnector.startsWith("sage"))
                        SqlConnectionClass.sqlquery = "SELECT SupplierID AS FOR_COD,OrganizationName As FOR_NOM,FederalTaxID AS FOR_CON " +
                                "FROM Supplier where OrganizationName LIKE ? order by OrganizationName";

                    else if (LoginActivity.dbconnector.startsWith("phc"))
                        SqlConnectionClass.sqlquery = "SELECT no AS FOR_COD,nome As FOR_NOM,ncont AS FOR_CON " +
                                "FROM fl where nome LIKE ? order by nome";

                } else {
                    if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo ORDER BY FOR_NOM";
                    else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo ORDER BY FOR_NOM";

                    else if (LoginActivity.dbconnector.startsWith("sage"))
                        SqlConnectionClass.sqlquery = "SELECT SupplierID AS FOR_COD,CONVERT(VARCHAR(50), OrganizationName) As FOR_NOM,FederalTaxID AS FOR_CON " +
                                "FROM Supplier order by OrganizationName";

                    else if (LoginActivity.dbconnector.startsWith("phc"))
                        SqlConnectionClass.sqlquery = "SELECT no AS FOR_COD,nome As FOR_NOM,ncont AS FOR_CON FROM fl order by nome ";
                }

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // the search text is bound to every LIKE placeholder of the query
                if (pident.length() > 0) {
                    // split with limit −1 keeps trailing empty pieces, so a marker at the very end
                    // still counts: 'a LIKE ? OR b LIKE ?' splits into three pieces, giving 2.
                    // Every marker receives '%text%'.
                    int params = SqlConnectionClass.sqlquery.split("\\?", -1).length - 1;
                    for (int i = 1; i <= params; i++)
                        ps.setString(i, "%" + pident + "%");
                }
                rs = ps.executeQuery();

                while (rs.next()) {

                    HashMap<String, String> map = new HashMap<>();

                    map.put("codigo", rs.getString("FOR_COD"));
                    map.put("nome", rs.getString("FOR_NOM"));
                    map.put("contrib", rs.getString("FOR_CON"));

                    Array.add(map);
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

    // campo da tabela ****  especificado no parametro campo da funçao getAllFornecedoresList

    public  List<String> getAllFornecedoresList( String pident, String campo) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        Array.add("Todos");
try {
    if (con == null)
        z = "Erro ao ligar ao SQL server";
    else {
        if (pident.length() > 0) {
            if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo " +
                        "where (FOR_NOM LIKE ? OR FOR_NCO LIKE ?) ORDER BY FOR_NOM";
            else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo " +
                        "where (FOR_NOM LIKE ? OR FOR_NCO LIKE ?) ORDER BY FOR_NOM";

            else if (LoginActivity.dbconnector.startsWith("sage"))
                SqlConnectionClass.sqlquery = "SELECT SupplierID AS FOR_COD,OrganizationName As FOR_NOM,FederalTaxID AS FOR_CON " +
                        "FROM Supplier where OrganizationName LIKE ? order by OrganizationName";

            else if (LoginActivity.dbconnector.startsWith("phc"))
                SqlConnectionClass.sqlquery = "SELECT no AS FOR_COD,nome As FOR_NOM,ncont AS FOR_CON " +
                        "FROM fl where nome LIKE ? order by nome";

        } else {
            if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo ORDER BY FOR_NOM";
            else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo ORDER BY FOR_NOM";

            else if (LoginActivity.dbconnector.startsWith("sage"))
                SqlConnectionClass.sqlquery = "SELECT SupplierID AS FOR_COD,CONVERT(VARCHAR(50), OrganizationName) As FOR_NOM,FederalTaxID AS FOR_CON " +
                        "FROM Supplier order by OrganizationName";

            else if (LoginActivity.dbconnector.startsWith("phc"))
                SqlConnectionClass.sqlquery = "SELECT no AS FOR_COD,nome As FOR_NOM,ncont AS FOR_CON FROM fl order by nome ";
        }

        ps = con.prepareStatement(SqlConnectionClass.sqlquery);
        // the search text is bound to every LIKE placeholder of the query
        if (pident.length() > 0) {
            int params = SqlConnectionClass.sqlquery.split("\\?", -1).length - 1;
            for (int i = 1; i <= params; i++)
                ps.setString(i, "%" + pident + "%");
        }
        rs = ps.executeQuery();

        while (rs.next()) {

            Array.add(rs.getString(campo));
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


    /**
     * Returns family codes and names as maps with keys pidfam and namefam, ordered by name.
     */
    public  ArrayList<HashMap<String, String>> getAllFamilias() {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";
                else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";

                else if (LoginActivity.dbconnector.startsWith("sage"))
                    SqlConnectionClass.sqlquery = "SELECT FamilyID AS FAM_COD,Fullpath AS FAM_DCR FROM family where parentid>'0' and ParentID<>'862' order by FAM_DCR";

                else if (LoginActivity.dbconnector.startsWith("phc"))
                    SqlConnectionClass.sqlquery = "SELECT ref AS FAM_COD,nome AS FAM_DCR FROM stfami order by FAM_DCR";
            ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            rs = ps.executeQuery();
            while (rs.next()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("pidfam", rs.getString("FAM_COD"));
                map.put("namefam", rs.getString("FAM_DCR"));
                Array.add(map);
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


    /**
     * Returns the same rows as getAllFamilias in HashMap<String,Object> form. For the 3bc
     * connectors, trailing spaces are removed from the name by rtrim.
     */
    public  ArrayList<HashMap<String, Object>> getAllFamiliasList() {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<>();
        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,rtrim(FAM_DCR) as FAM_DCR FROM fam order by FAM_DCR";
                else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,rtrim(FAM_DCR) as FAM_DCR FROM fam order by FAM_DCR";

                else if (LoginActivity.dbconnector.startsWith("sage"))
                    SqlConnectionClass.sqlquery = "SELECT FamilyID AS FAM_COD,Fullpath AS FAM_DCR FROM family where parentid>'0' and ParentID<>'862' order by FAM_DCR";

                else if (LoginActivity.dbconnector.startsWith("phc"))
                    SqlConnectionClass.sqlquery = "SELECT ref AS FAM_COD,nome AS FAM_DCR FROM stfami order by FAM_DCR";

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("pidfam", rs.getString("FAM_COD"));
                    map.put("namefam", rs.getString("FAM_DCR"));
                    Array.add(map);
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

    /**
     * Builds the table list from mes for the '3bcsql' connector: table number, state, user and
     * running total.
     */
    public  ArrayList<HashMap<String, Object>> getAllMesasList() {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<>();
        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                    SqlConnectionClass.sqlquery = "";
                else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                    SqlConnectionClass.sqlquery = "select mesa_nr as pid,mesa_nr as numero,situacao,mesautl,mesatot as total"
                            +" from mes"
                            +" order by mesa_nr";

                else if (LoginActivity.dbconnector.startsWith("sage"))
                    SqlConnectionClass.sqlquery = "";

                else if (LoginActivity.dbconnector.startsWith("phc"))
                    SqlConnectionClass.sqlquery = "";

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String, Object> map = new HashMap<>();
                    // pid and numero both hold mesa_nr, and sit and situacao both hold situacao,
                    // so callers may read either key.
                    map.put("pid", rs.getString("pid"));
                    map.put("numero", rs.getString("numero"));
                    map.put("sit", rs.getString("situacao"));
                    map.put("utl", rs.getString("mesautl"));
                    map.put("situacao", rs.getString("situacao"));
                    // A total of zero or less is shown as an empty string, so '12.50' stays and
                    // '0.00' becomes ''. A missing total makes parseFloat throw and ends the list
                    // in the catch.
                    if (     Float.parseFloat(rs.getString("total"))>0)
                    map.put("total", rs.getString("total"));
                    else
                        map.put("total","");

                    Array.add(map);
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


    // campo da tabela ****  especificado no parametro campo da funçao getAllFamiliasSpinnerList

    public  List<String> getAllFamiliasSpinnerList(String campo) {

        // Returns family names or codes, chosen by campo, for a spinner headed by 'Todas'. The
        // head entry is added before connecting.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<String>();
        Array.add("Todas");
        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,rtrim(FAM_DCR) as FAM_DCR FROM fam order by FAM_DCR";
                else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,rtrim(FAM_DCR) as FAM_DCR FROM fam order by FAM_DCR";

                else if (LoginActivity.dbconnector.startsWith("sage"))
                    SqlConnectionClass.sqlquery = "SELECT FamilyID AS FAM_COD,Fullpath AS FAM_DCR FROM family where parentid>'0' and ParentID<>'862' order by FAM_DCR";

                else if (LoginActivity.dbconnector.startsWith("phc"))
                    SqlConnectionClass.sqlquery = "SELECT ref AS FAM_COD,nome AS FAM_DCR FROM stfami order by FAM_DCR";

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();

                while (rs.next()) {
                    // campo must be FAM_COD or FAM_DCR, the two labels the query selects.
                    Array.add(rs.getString(campo));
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

    /**
     * Lists the articles of family pidfam for a product grid. There is no connector branch: one
     * text joins art, fam and iva, keeps active rows (art_sit<2) and orders them by description.
     */
    public  ArrayList<HashMap<String, Object>> getAllArtigosFamList(String   pidfam) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<>();

        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                // ART_SIVA removes VAT from the sale price: 12.30 at 23% gives 12.30/1.23 =
                // 10.000. A price of zero or less gives 0.
                SqlConnectionClass.sqlquery = "SELECT ART_PES,ART_CMR,ART_MES,ART_ME2,ART_REF" +
                        ",ROUND(ART_VEN,2) AS ART_VEN," +
                        "CASE WHEN ART_VEN>0 THEN ROUND(ART_VEN/(1+(IVA_TAX/100)),3) ELSE 0 END AS ART_SIVA," +
                        " rtrim(ART_DCR) as ART_DCR,ART_FAM,ART_CST,IVA_TAX,ART_QNT," +
                        "rtrim(FAM_DCR) as FAM_DCR FROM art,fam,iva WHERE ART_IVA=IVA_COD and ART_FAM=FAM_COD and art_sit<2 " +
                        " AND ART_FAM = ? order by ART_DCR";

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // The family code is bound to the single marker ART_FAM = ?.
                ps.setString(1, pidfam);
                rs = ps.executeQuery();


                while (rs.next()) {
                    HashMap<String, Object> map = new HashMap<>();

                    map.put("artcod", rs.getString("ART_REF"));
                    map.put("pidart", rs.getString("ART_REF"));
                    // trim() drops trailing padding from the description; a null description
                    // throws and ends the list early.
                    map.put("artdcr", rs.getString("ART_DCR").trim());

                    // Prices are parsed from text and reformatted with df, so '1234.5' becomes
                    // '1,234.50'. 'artdsc' starts at '0' for every row.
                    map.put("artven", df.format(Float.parseFloat(rs.getString("ART_VEN"))));


                    map.put("artqnt", rs.getString("ART_QNT"));
                    map.put("artsiva", df.format(Float.parseFloat(rs.getString("ART_SIVA"))));
                    map.put("artdsc", "0");
                    map.put("artcst", df.format(Float.parseFloat(rs.getString("ART_CST"))));
                    map.put("artiva", df.format(Float.parseFloat(rs.getString("IVA_TAX"))));
                    map.put("artcmr", rs.getString("ART_CMR"));
                    Array.add(map);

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
    
	
	
	/**
	 * Searches articles by description, reference or barcode and returns, per row, the price with
	 * and without VAT, the stock and a photo bitmap.
	 */
	public  ArrayList<HashMap<String, Object>>  getAllArtigosFamListbyname(String pidart)
	{

	    connectionClass = new SqlConnectionClass();
		Connection con =  connectionClass.CONN();
	    
	    ArrayList<HashMap<String, Object>> Array = new ArrayList<>();
		try
		{
			if (con == null)
			{
			 z = "Erro ao ligar ao SQL server";
			} 
			else
			{				
				// values bound to the query placeholders, in order; pesq is the searched text wrapped in %
				String pesq = "%"+pidart+"%";
				String[] params = {};
				if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
			    {
			     // The left join keeps articles that have no barcode row, in which case ART_CBA is
			     // null. For these connectors ART_SIVA is the rounded sale price itself.
			     SqlConnectionClass.sqlquery = "select a.ART_REF,ROUND(a.ART_VEN,2) AS ART_VEN,ROUND(ART_VEN,2) AS ART_SIVA,a.ART_DCR,a.ART_FAM,a.ART_QNT,a.FAM_DCR,b.ART_CBA from(SELECT art.ART_REF,ROUND(ART_VEN,2) AS ART_VEN,ART_DCR,ART_FAM,ART_QNT,FAM_DCR FROM art,fam where ART_FAM=FAM_COD AND (ART_DCR LIKE ? OR art.ART_REF LIKE ? OR ART_CBP LIKE ?))" +
			     		" as a left join (select art_cba,art_ref from cba where art_cba=?)  as b on a.art_ref=b.art_ref order by ART_DCR";			 				     		   			    
			     // Four values: the wrapped text for description, reference and ART_CBP, and again
			     // for the art_cba=? marker inside the barcode subquery.
			     params = new String[]{pesq, pesq, pesq, pesq};
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{
				 SqlConnectionClass.sqlquery = "select a.ART_REF,a.ART_VEN,a.ART_SIVA,a.ART_DCR,a.ART_FAM,a.ART_QNT,a.FAM_DCR,b.ART_CBA from(SELECT art.ART_REF,ROUND(ART_VEN,2) AS ART_VEN,ROUND(ART_VEN,2) AS ART_SIVA,ART_DCR,ART_FAM,ART_QNT,FAM_DCR FROM art,fam where ART_FAM=FAM_COD AND (ART_DCR LIKE  ? OR art.ART_REF LIKE ? OR ART_CBP LIKE ?)) as a left join (select art_cba,art_ref from cba where art_cba= ?" +
				 		")  as b on a.art_ref=b.art_ref order by ART_DCR";
				 params = new String[]{pesq, pesq, pesq, pesq};
				}
				else if (LoginActivity.dbconnector.startsWith("sage"))
				{
				 // with (noLock) reads the tables without waiting for locks. An item matches on
				 // description, on the first seven characters of the input as an exact barcode, on
				 // barcode or item id patterns, or through a POSIdentity lookup.
				 SqlConnectionClass.sqlquery = "select Item.ItemID AS ART_REF,Round(ItemSellingPrices.TaxIncludedPrice,2) AS ART_VEN, ROUND(ItemSellingPrices.UnitPrice,3) AS ART_SIVA,ItemNames.Description AS ART_DCR,Item.FamilyID AS ART_FAM,Item.AvailableQty AS ART_QNT,Family.FullPath AS FAM_DCR,Barcode AS ART_CBA  from\t" +
				 		"Item with (noLock) INNER JOIN  " +
				 		"ItemSellingPrices with (noLock) ON Item.ItemID = ItemSellingPrices.ItemID AND ItemSellingPrices.SizeID=0 AND ItemSellingPrices.PriceLineID='1'  " +
				 		"INNER JOIN Family  with (noLock) ON Item.FamilyID = Family.FamilyID  " +				 		
				 		"INNER JOIN ItemNames with (noLock) ON Item.ItemID = ItemNames.ItemID " +
				 		"\twhere (ItemNames.Description LIKE  ? " +
				 		"or Item.Barcode = Substring( ?,1,7) " +
				 		"or Item.Barcode LIKE  ? " +
				 		"or Item.ItemID LIKE  ? " +
				 		"or Item.ItemID=(Select ItemID as ART_REF3 from POSIdentity where PosItemID=?))  " +
				 		"order by ItemNames.Description";					                				 		
				 // Five values in marker order: wrapped text, raw input for the seven-character
				 // barcode slice, raw barcode, wrapped item id, raw POS id.
				 params = new String[]{pesq, pidart, pidart, pesq, pidart};
				}
				else if (LoginActivity.dbconnector.startsWith("phc"))
				{
				 // LoginActivity.dbprice is spliced into the column names, so a dbprice of '1'
				 // reads epv1 and iva1incl. When VAT is included, ART_VEN is epv and ART_SIVA is
				 // epv/(1+taxa/100); otherwise ART_SIVA is epv and ART_VEN is epv×(1+taxa/100), so
				 // epv 10 at taxa 23 gives 12.300.
				 SqlConnectionClass.sqlquery ="select st.ref AS ART_REF,  CASE WHEN iva"+ LoginActivity.dbprice+"incl=1 THEN CAST(Round(st.epv"+LoginActivity.dbprice+",3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv"+LoginActivity.dbprice+"*(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) END AS ART_VEN, "
				                             +"\tCASE WHEN iva"+LoginActivity.dbprice+"incl=1 THEN CAST(Round(st.epv"+LoginActivity.dbprice+"/(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv"+LoginActivity.dbprice+",3) AS DECIMAL(15,3)) END AS ART_SIVA,  st.design AS ART_DCR, "
				                             +"\tCASE WHEN st.familia='' THEN '0' ELSE st.familia END AS ART_FAM,  CASE WHEN st.faminome='' THEN 'SEM FAMILIA' ELSE st.faminome END AS FAM_DCR, "
				                             +"\tCAST(ROUND(st.stock,2) AS DECIMAL(15,2)) AS ART_QNT, \tst.codigo AS ART_CBA from \tst where (st.ref LIKE  ? or st.codigo LIKE  ? or st.design LIKE  ?)  "
						                     +"order by st.design";						
				 // Reference and description get the wrapped text, and the product code gets the
				 // raw text.
				 params = new String[]{pesq, pidart, pesq};
				}
			  ps = con.prepareStatement(SqlConnectionClass.sqlquery);
			  for (int i = 0; i < params.length; i++) {
			      ps.setString(i + 1, params[i]);
			  }
			  rs = ps.executeQuery();
	            
              while (rs.next()) 
              {
               HashMap<String, Object> map = new HashMap<>();
               map.put("artcod",rs.getString("ART_REF"));
               map.put("pidart",rs.getString("ART_REF"));
               map.put("artdcr",rs.getString("ART_DCR"));
               map.put("artven",df.format(Float.parseFloat(rs.getString("ART_VEN"))));
               map.put("artqnt",rs.getString("ART_QNT"));
               map.put("artsiva",df.format(Float.parseFloat(rs.getString("ART_SIVA"))));
               // article photo stored on external storage, named after the article reference
               String path = Environment.getExternalStorageDirectory() + "/comfotos/"+rs.getString("ART_REF").trim()+".jpg";
               // decodeFile returns null when the file is missing or cannot be decoded, so
               // ART_FOTO can be null and the view must handle that.
               Bitmap image = BitmapFactory.decodeFile(path); 
               map.put("ART_FOTO", image);
               Array.add(map);
               }
	            rs.close();
		        ps.close();
			    con.close();
			    z="Dados Atualizados";
            }
        } catch (Exception e) 
        {
	    z="Não foram devolvidos resultados";
		}
		return Array;
	}
	
	/**
	 * Lists the stock of article pid per store: store id, a 'code - store name' label and the
	 * quantity.
	 */
	public  ArrayList<HashMap<String, String>>  getStocksLoja(String pid)
	{
	    connectionClass = new SqlConnectionClass();
		Connection con =  connectionClass.CONN();
	    
	    ArrayList<HashMap<String, String>> Array = new ArrayList<>();
		try
		{
			if (con == null)
			{
			 z = "Erro ao ligar ao SQL server";
			} 
			else
			{				
				if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
			    {
			     // CONCAT over a single argument just turns ART_LOJ into text for LOJAID.
			     SqlConnectionClass.sqlquery =  "select ART_REF,ART_QNT,CONCAT(CAST(ART_LOJ AS CHAR)) AS LOJAID,CONCAT(CAST(ART_LOJ AS CHAR),' - ',SUBSTR(loj.LOJ_DCR,1,20)) AS  ART_LOJ from exs,loj " + 	     		
				     		    "WHERE ART_LOJ=LOJ_COD AND ART_REF = ? order by ART_LOJ";
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{
				 // '3bcsql' rounds quantities to one decimal and lists the stores in descending
				 // order; the other connectors list them ascending.
				 SqlConnectionClass.sqlquery = "select ART_REF,ROUND(ART_QNT,1) AS ART_QNT,SUBSTRING(CAST(ART_LOJ AS CHAR),1,2) AS LOJAID,SUBSTRING(CAST(ART_LOJ AS CHAR),1,2)+' - '+SUBSTRING(loj.LOJ_DCR,1,20) AS  ART_LOJ from exs,loj " + 	     		
		     		    "WHERE ART_LOJ=LOJ_COD AND ART_REF = ? order by ART_LOJ DESC";
				}
				else if (LoginActivity.dbconnector.startsWith("sage"))
				{
				 // sage sums AvailableQty per item and warehouse, so several Stock rows for the
				 // same pair appear as one line.
				 SqlConnectionClass.sqlquery = "select Stock.ItemID AS ART_REF,Stock.WarehouseID AS LOJAID,ROUND(Sum(AvailableQty),1) AS ART_QNT,SUBSTRING(CAST(Stock.WareHouseID AS CHAR),1,2)+' - '+SUBSTRING(Warehouse.Description,1,20) AS  ART_LOJ from Stock,Warehouse "+
		     		    "WHERE Stock.WareHouseID=WareHouse.WareHouseID"+ 
				        " AND Stock.ItemID = ? GROUP BY Stock.ItemID,Stock.WarehouseID,Warehouse.Description order by Stock.WareHouseID";		     		    
				}
				else if (LoginActivity.dbconnector.startsWith("phc"))
				{
				 SqlConnectionClass.sqlquery = "select ref AS ART_REF,SUBSTRING(CAST(armazem AS CHAR),1,3) as LOJAID,CAST(ROUND(Sum(stock),1) AS DECIMAL(10,2)) AS ART_QNT,SUBSTRING(CAST(armazem AS CHAR),1,3)+' - '+SUBSTRING(nome,1,20) AS  ART_LOJ from sa,sz " + 	     		
		     		    "WHERE sa.armazem=sz.no"+ 
				        " AND ref = ? GROUP BY ref,armazem,nome order by armazem";
				}

			  ps = con.prepareStatement(SqlConnectionClass.sqlquery);
			  // The article reference is bound to the single marker in every branch.
			  ps.setString(1, pid);
			  rs = ps.executeQuery();
	            
	          while (rs.next()) 
              {
                 HashMap<String, String> map = new HashMap<>();
                 map.put("pid",rs.getString("LOJAID")); 
                 map.put("loja",rs.getString("ART_LOJ"));
                 map.put("qnt",rs.getString("ART_QNT")); 
                 Array.add(map);
              }
	          rs.close();
		      ps.close();		      
		      con.close();
			  z="Dados Atualizados";
           }
        } catch (Exception e) 
        {
	    z="Não foram devolvidos resultados";
		}
		return Array;
	}

	/**
	 * Records a stock movement in ArmazemMov. When the picking id does not start with '0' it also
	 * records a picking line in ficpdt, all in one multi-statement batch run with executeUpdate.
	 * Returns z: 'OK', a connection error or the failure text.
	 */
	public String InsereLinhasMovSQL(String referencia,String descricao,String lote,String validade,String origem,String destino,String quantidade,String tipo,String operador,String pikid)
	{
	    connectionClass = new SqlConnectionClass();
		Connection con =  connectionClass.CONN();
	    try
		{
			if (con == null)
			{
			 z = "Erro ao ligar ao SQL server";
			} 
			else
			{	
				// Copies the login profile into DatabaseHandler.myquery before the SQL is built.
				DatabaseHandler.myquery = LoginActivity.dbprofile;
				// datahora, to the second, goes into ArmazemMov.dtalt; data, the day only, fills
				// LIN_DAT and LIN_DMO of the picking line.
				SimpleDateFormat daatas = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String datahora = daatas.format(new Date());
				
				SimpleDateFormat datas1 = new SimpleDateFormat("yyyy-MM-dd");
				String data = datas1.format(new Date());
			    
				// Valores a ligar aos parâmetros da query escolhida
				String[] parametros = {};
				if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
			    {
			     SqlConnectionClass.sqlquery = "XXX";	
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{	 
				     // A trimmed picking id that starts with '0' records the movement without a
				     // picking line.
				     if (pikid.trim().startsWith("0"))
				     {
				     // The batch resolves the article first: a reference, or a barcode in CBA,
				     // found in ART supplies code and description. If none is found, the typed
				     // reference is kept with description 'ARTIGO INEXISTENTE'. Estado is written
				     // as 9 and the key as newid(), and the final SETs reset both variables.
				     SqlConnectionClass.sqlquery =  "DECLARE @artigo CHAR(15) ; DECLARE @descricao CHAR(60); " +
					    		                    " SELECT @artigo= ART_REF, @descricao= ART_DCR FROM ART WHERE ART_REF=? OR ART_REF=(SELECT ART_REF FROM CBA WHERE ART_CBA=?); " +
					    		                    " IF (@artigo is null) begin  set @artigo = ?  end; if (@descricao is null) begin  set @descricao = 'ARTIGO INEXISTENTE'  end; " +                                                   
					    		                    " INSERT INTO ArmazemMov(Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave)  VALUES" +
					    		                    "(@artigo,@descricao,?,?,?,?,?,?,9,?,?,newid()); "+
                                                    " SET @artigo='*'; SET @descricao='*'; ";					    		    
				     // Eleven values: the reference three times (ART lookup, CBA lookup,
				     // fallback), then lot, expiry, origin, destination, quantity, type, operator
				     // and timestamp for the eight ArmazemMov markers.
				     parametros = new String[]{referencia, referencia, referencia, lote, validade, origem, destino, quantidade, tipo, operador, datahora};
				     }
				     else
				     {
				     // %6s right-aligns the picking id in six characters, so '42' becomes '
				     // 42'. This starts LIN_CHV, followed by the first four characters of the next
				     // line number.
				     String pikchv = String.format("%6s",pikid);
				     // LIN_LIN is the next line of that picking, COALESCE(max(lin_lin)+1,1): no
				     // lines yet gives 1, and lines up to 3 give 4. The key uses the same
				     // subquery, so key and line number agree.
				     SqlConnectionClass.sqlquery =  "DECLARE @artigo CHAR(15) ; DECLARE @descricao CHAR(60); " +
		                                           " SELECT @artigo= ART_REF, @descricao= ART_DCR FROM ART WHERE ART_REF=? OR ART_REF=(SELECT ART_REF FROM CBA WHERE ART_CBA=?); " +
		    		                               " IF (@artigo is null) begin  set @artigo = ?  end; if (@descricao is null) begin  set @descricao = 'ARTIGO INEXISTENTE'  end; " +                                                   
		    		                               " INSERT INTO ficpdt(LIN_DCR,LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_TAL, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
			                                       "\tVALUES(@descricao,?,?,?, @artigo,?,?, ?, ?, ?, ?, "+
			                                       "?+SUBSTRING(CAST((select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num=?) AS CHAR),1,4), '9', (select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num=?)); " +
		                                           " INSERT INTO ArmazemMov(Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave)  VALUES" +
		    		                               "(@artigo,@descricao,?,?,?,?,?,?,9,?,?,newid()); "+                                                   
		    		                               " SET @artigo='*'; SET @descricao='*'; ";
				     // Twenty-three values in marker order: the reference three times; then
				     // salesperson (LIN_FUN), picking id (LIN_DAD), quantity, reference (LIN_TAL),
				     // lot (LIN_REQ), quantity (LIN_QN2), the day twice, picking id (LIN_NUM),
				     // padded id (key prefix) and picking id for both subqueries; then the eight
				     // ArmazemMov values of the other branch.
				     parametros = new String[]{referencia, referencia, referencia, LoginActivity.dbvendedor.trim(), pikid, quantidade, referencia, lote, quantidade, data, data, pikid, pikchv, pikid, pikid, lote, validade, origem, destino, quantidade, tipo, operador, datahora};
				     }
				} 
				else if (LoginActivity.dbconnector.startsWith("sage"))
				{
				 SqlConnectionClass.sqlquery =  "XXX";
				}
				else if (LoginActivity.dbconnector.startsWith("phc"))
				{
				 SqlConnectionClass.sqlquery =  "XXX";
				}

				Log.e("Query",SqlConnectionClass.sqlquery);
			    ps = con.prepareStatement(SqlConnectionClass.sqlquery);
			    for (int i = 0; i < parametros.length; i++) {
			        ps.setString(i + 1, parametros[i]);
			    }
			    // executeUpdate runs the whole batch without its count being checked, so 'OK' only
			    // means no exception was raised.
			    ps.executeUpdate();
		        ps.close();
		        con.close();
			    z ="OK";
			}
		}
	    catch (Exception ex)
		{
		  // Prints the exception to standard output before setting the failure text.
		  System.out.println(ex);
		  z = "Não foram devolvidos resultados";
		}
		return z;
	}
	
	/**
	 * Adds one line to picking num in ficpdt with a reference and quantity. The line number is the
	 * id passed in for '3bc.pt'/'3bcmysql', and the next free number for '3bcsql'.
	 */
	public String InsereLinhasPickingSQL(String num,String ref,String qnt,String id,String descricao)
	{
	    connectionClass = new SqlConnectionClass();
		Connection con =  connectionClass.CONN();
	    try
		{
			if (con == null)
			{
			 z = "Erro ao ligar ao SQL server";
			} 
			else
			{				
				SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
				DatabaseHandler.myquery = LoginActivity.dbprofile;
				String pikdata = data.format(new Date());	
				// %-6s left-justifies num in six characters, so '12' becomes '12    '. LIN_DAD and
				// LIN_NUM store this padded value, and later lookups by picking number compare
				// against it.
				String s = String.format("%-6s",num);
				// The key is the padded number plus the id right-aligned in four: num '12' and id
				// '3' give '12    ' + '   3'. Formatting s with %-6s again changes nothing because
				// it is already six wide, and longer numbers are not cut.
				String chv=String.format("%-6s",s)+String.format("%4s",id);
				
				// Valores a ligar aos parâmetros da query escolhida
				String[] parametros = {};
				if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
			    {
			     SqlConnectionClass.sqlquery =  "INSERT INTO ficpdt(LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
		     		    "\tVALUES(?,?,?, ?,?, ?, ?, ?, ?, ?, '9',?)";	
			     // Eleven values: salesperson, number, quantity, reference twice (ART_REF and
			     // LIN_REQ), quantity again, today twice, number, key, and the id as LIN_LIN.
			     parametros = new String[]{LoginActivity.dbvendedor.trim(), s, qnt, ref, ref, qnt, pikdata, pikdata, s, chv, id};
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{
				 
				 // Here the key is CONCAT of the padded number and the next line number, and
				 // LIN_LIN takes that next number too. The id argument is not bound in this
				 // branch.
				 SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
							    "\tVALUES(?,?,?, ?,?, ?, ?, ?, ?, CONCAT(?,(select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num=?)), '9',(select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num=?) )";					
				 // Twelve values. The last four copies of s feed LIN_NUM, the CONCAT prefix and
				 // the lin_num filter of both subqueries.
				 parametros = new String[]{LoginActivity.dbvendedor.trim(), s, qnt, ref, ref, qnt, pikdata, pikdata, s, s, s, s};
				 
				}
				else if (LoginActivity.dbconnector.startsWith("sage"))
				{
				 SqlConnectionClass.sqlquery = "XXX";
				}
				else if (LoginActivity.dbconnector.startsWith("phc"))
				{
				 SqlConnectionClass.sqlquery = "XXX";
				}
				
				Log.e("Query",SqlConnectionClass.sqlquery);
			    ps = con.prepareStatement(SqlConnectionClass.sqlquery);
			    for (int i = 0; i < parametros.length; i++) {
			        ps.setString(i + 1, parametros[i]);
			    }
			    ps.executeUpdate();
		        ps.close();
		        con.close();
			    z ="OK";
			}
		}
	    catch (Exception ex)
		{
		  System.out.println(ex);
		  z = "Não foram devolvidos resultados";
		}
		return z;
	}

	/**
	 * Updates one article. The 3bc connectors set ART_CBP from cbp, estado to 9 and the change
	 * time; sage sets the bin location from arm.
	 */
	public String AlteraArtigoSQL(String ref,String cbp,String arm,String prc)
	{
	    connectionClass = new SqlConnectionClass();
		Connection con =  connectionClass.CONN();
	    try
		{
			if (con == null)
			{
			 z = "Erro ao ligar ao SQL server";
			} 
			else
			{				
				SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");			
				String datahora = data.format(new Date());
				
				
				// Valores a ligar aos parâmetros da query escolhida
				String[] parametros = {};
				if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
			    {
				 // The values bind in marker order: cbp, then the timestamp, then the reference in
				 // the WHERE clause.
				 SqlConnectionClass.sqlquery = "UPDATE art SET ART_CBP=?,estado=9,dtalt=? WHERE art_ref=?";			     			     	      
				 parametros = new String[]{cbp, datahora, ref};
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{
				 SqlConnectionClass.sqlquery = "UPDATE art SET ART_CBP=?,estado=9,dtalt=? WHERE art_ref=?";
				 parametros = new String[]{cbp, datahora, ref};
				}
				else if (LoginActivity.dbconnector.startsWith("sage"))
				{
				 // sage leaves cbp aside and writes arm into BinLocation of the item.
				 SqlConnectionClass.sqlquery = "update Item set BinLocation=? where ItemID=?";
				 parametros = new String[]{arm, ref};
				}
				else if (LoginActivity.dbconnector.startsWith("phc"))
				{
				 SqlConnectionClass.sqlquery = "XXX";
				}
				
				Log.e("Query",SqlConnectionClass.sqlquery);
			    ps = con.prepareStatement(SqlConnectionClass.sqlquery);
			    for (int i = 0; i < parametros.length; i++) {
			        ps.setString(i + 1, parametros[i]);
			    }
			    ps.executeUpdate();
		        ps.close();
		        con.close();
			    z ="OK";
			}
		}
	    catch (Exception ex)
		{
		  System.out.println(ex);
		  z = "Não foram devolvidos resultados";
		}
		return z;
	}

    /**
     * Adiciona etiqueta ao SQL
     * @param ref - referência
     * @param qnt - quantidade
     * @param modelo - modelo de etiqueta
     * @return status
     */
    public String InsereEtiquetaSQL(String ref, String qnt ,String modelo) {
        // Adds or updates a print-label request in etq. It counts the rows for this reference and
        // label model, inserts when there are none, and otherwise updates quantity and price.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // idbf holds that count. It stays 0 when the count query fails, which sends the
                // request to the insert path.
                int idbf=0;
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                data.format(new Date());
                // Valores a ligar aos parâmetros da query escolhida
                String[] parametros = {};

                if ((LoginActivity.dbconnector.startsWith("3bc.pt"))||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    try {
                        // The model is given by name, and the subquery turns it into fet_cod;
                        // getEtiquetas lists the same names.
                        String seldbf="SELECT COUNT(ETQ_REF) as conta FROM etq where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
                        PreparedStatement getdbf = con.prepareStatement(seldbf);
                        getdbf.setString(1, ref);
                        getdbf.setString(2, modelo);
                        rs = null;
                        rs = getdbf.executeQuery();
                        while (rs.next()) {
                            // COUNT returns one row, so the loop runs once and reads the count as
                            // text parsed to an int.
                            idbf = Integer.parseInt(rs.getString("conta"));
                        }
                    } catch (SQLException e) {
                        Log.e("Log", "Erro ao verificar se est\ufffd em Sede DBF");
                        e.printStackTrace();
                    }
                    if (idbf==0){
                        // Copies the article row into etq. The price is art_ppp when it is
                        // positive and the art_dip/ART_DFP test holds, otherwise art_ven; etq_num
                        // takes the quantity and etq_lar takes art_pep. The values bind as model
                        // name, quantity, reference.
                        SqlConnectionClass.sqlquery = "insert into etq (etq_ref,etq_dcr,etq_ven,etq_mod,etq_num,etq_lar) select art_ref,art_dcr,CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda,(select fet_cod from fet where fet_nom=?),? as qnt,art_pep from art where art_ref=?";
                        parametros = new String[]{modelo, qnt, ref};
                    }else{
                        // Like the count, the WHERE clause filters on reference and model, so only
                        // that model's label rows of the reference get the new quantity and price.
                        SqlConnectionClass.sqlquery = "update etq set etq_num=?,etq_mod=(select fet_cod from fet where fet_nom=?),etq_ven=(select CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda from art where art_ref=?) where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
                        // Placeholder order: quantity, model name, reference for the price lookup,
                        // then reference and model name for the WHERE clause.
                        parametros = new String[]{qnt, modelo, ref, ref, modelo};
                    }
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    try {
                        String seldbf="SELECT COUNT(ETQ_REF) as conta FROM etq where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
                        PreparedStatement getdbf = con.prepareStatement(seldbf);
                        getdbf.setString(1, ref);
                        getdbf.setString(2, modelo);
                        rs = null;
                        rs = getdbf.executeQuery();
                        while (rs.next()) {
                            idbf = Integer.parseInt(rs.getString("conta"));
                        }
                    } catch (SQLException e) {
                        Log.e("Log", "Erro ao verificar se est\ufffd em Sede DBF");
                        e.printStackTrace();
                    }
                    if (idbf==0){
                        SqlConnectionClass.sqlquery = "insert into etq (etq_ref,etq_dcr,etq_ven,etq_mod,etq_num,etq_lar) select art_ref,art_dcr,CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda,(select fet_cod from fet where fet_nom=?),? as qnt,art_pep from art where art_ref=?";
                        parametros = new String[]{modelo, qnt, ref};
                    }else{
                        SqlConnectionClass.sqlquery = "update etq set etq_num=?,etq_mod=(select fet_cod from fet where fet_nom=?),etq_ven=(select CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda from art where art_ref=?) where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
                        parametros = new String[]{qnt, modelo, ref, ref, modelo};
                    }
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "XXX";
                } else if (LoginActivity.dbconnector.startsWith("phc")){
                    SqlConnectionClass.sqlquery = "XXX";
                }
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < parametros.length; i++) {
                    ps.setString(i + 1, parametros[i]);
                }
                // One statement runs per call, so a request changes at most the rows of one
                // reference and model.
                ps.executeUpdate();
                ps.close();
                con.close();
                z = "OK";
            }
        } catch (Exception ex) {
            System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }



    /**
     * Deletes the lines of picking pid whose LIN_REQ equals pidlin. InsereLinhasPickingSQL stores
     * the reference in LIN_REQ and InsereLinhasMovSQL stores the lot there, so every line carrying
     * that value is removed.
     */
    public String ApagaLinhaPikSQL(String pid, String pidlin) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // Valores a ligar aos parâmetros da query escolhida
                String[] parametros = {};
                if ((LoginActivity.dbconnector.startsWith("3bc.pt"))||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // pid is compared with the stored LIN_NUM, which InsereLinhasPickingSQL writes
                    // left-justified in six characters.
                    SqlConnectionClass.sqlquery = "DELETE FROM ficpdt WHERE LIN_NUM = ? AND LIN_REQ = ?";
                    parametros = new String[]{pid, pidlin};
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "DELETE FROM ficpdt WHERE LIN_NUM = ? AND LIN_REQ = ?";
                    parametros = new String[]{pid, pidlin};
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "XXX";
                } else if (LoginActivity.dbconnector.startsWith("phc")){
                    SqlConnectionClass.sqlquery = "XXX";
                }
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < parametros.length; i++) {
                    ps.setString(i + 1, parametros[i]);
                }
                ps.executeUpdate();
                ps.close();
                con.close();
                z = "OK";
            }
        } catch (Exception ex) {
            System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }

    /**
     * Updates the contact fields of customer pid and flags the row with ESTADO '9' and the change
     * time.
     */
    public String AlteraClienteSQL(String pid, String telefone,String fax,String telemovel,String email,String morada,String contacto) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datahora = data.format(new Date());
                // Valores a ligar aos parâmetros da query escolhida
                String[] parametros = {};

                if ((LoginActivity.dbconnector.startsWith("3bc.pt"))||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // The timestamp is concatenated into the text. The seven markers take address,
                    // phone, fax, mobile, e-mail, contact and code in that order, the order of the
                    // parametros array.
                    SqlConnectionClass.sqlquery = "UPDATE cli SET  CLI_MOR = ?, CLI_TEL = ?, CLI_FAX = ?, CLI_TLM = ?, CLI_EML = ?, CLI_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE CLI_COD =?";
                    parametros = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "UPDATE cli SET  CLI_MOR = ?, CLI_TEL = ?, CLI_FAX = ?, CLI_TLM = ?, CLI_EML = ?, CLI_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE CLI_COD =?";
                    parametros = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                } else if (LoginActivity.dbconnector.startsWith("phc")){
                    SqlConnectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                }
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < parametros.length; i++) {
                    ps.setString(i + 1, parametros[i]);
                }
                ps.executeUpdate();
                ps.close();
                con.close();
                z = "OK";
            }
        } catch (Exception ex) {
            System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }
    /**
     * Supplier counterpart of AlteraClienteSQL over tfo, with the same field order and change
     * flag.
     */
    public String AlteraFornecedorSQL(String pid, String telefone,String fax,String telemovel,String email,String morada,String contacto) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datahora = data.format(new Date());
                // Valores a ligar aos parâmetros da query escolhida
                String[] parametros = {};

                if ((LoginActivity.dbconnector.startsWith("3bc.pt"))||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // The timestamp is concatenated into the text, and the markers bind address,
                    // phone, fax, mobile, e-mail, contact and supplier code.
                    SqlConnectionClass.sqlquery = "UPDATE tfo SET  FOR_MOR = ?, FOR_TEL = ?, FOR_FAX = ?, FOR_TLM = ?, FOR_EML = ?,FOR_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE FOR_COD =?";
                    parametros = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "UPDATE tfo SET  FOR_MOR = ?, FOR_TEL = ?, FOR_FAX = ?, FOR_TLM = ?, FOR_EML = ?,FOR_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE FOR_COD =?";
                    parametros = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                } else if (LoginActivity.dbconnector.startsWith("phc")){
                    SqlConnectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                }
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < parametros.length; i++) {
                    ps.setString(i + 1, parametros[i]);
                }
                ps.executeUpdate();
                ps.close();
                con.close();
                z = "OK";
            }
        } catch (Exception ex) {
            System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }
    /**
     * Adds a purchase-order line to ficpdt (LIN_MOV 'C', ESTADO '9') for order pidenc, article ref
     * and quantity qnt.
     */
    public String LancaEncCompraSQL(String ref,String dcr,String pidenc , String qnt ,String prc,String dsc) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
                String datahora = data.format(new Date());
                SimpleDateFormat dia = new SimpleDateFormat("ddMM");
                String datadia = dia.format(new Date());
                // The key is the day and month as ddMM, then the order id, then the reference, so
                // the same article on the same order on the same day produces the same key.
                String chv = datadia + pidenc + ref;
                String tdc=pidenc;
                // Valores a ligar aos parâmetros da query escolhida
                String[] parametros = {};

                if ((LoginActivity.dbconnector.startsWith("3bc.pt"))||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // Today's date is written into the text as quoted literals. The order id fills
                    // LIN_DAD, LIN_NUM and LIN_ENT, the reference fills ART_REF and LIN_REQ, and
                    // the quantity fills LIN_QNT and LIN_QN2.
                    SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_MOV, LIN_ENT) " +
                            "\tVALUES(?,?, ?,?, ?, '" + datahora + "', '" + datahora + "', ?, ?, '9','C',?)";
                    parametros = new String[]{tdc, qnt, ref, ref, qnt, pidenc, chv, pidenc};
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_MOV, LIN_ENT) " +
                            "\tVALUES(?,?, ?,?, ?, '" + datahora + "', '" + datahora + "', ?, ?, '9','C',?)";
                    parametros = new String[]{tdc, qnt, ref, ref, qnt, pidenc, chv, pidenc};
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                } else if (LoginActivity.dbconnector.startsWith("phc")){
                    SqlConnectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                }
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < parametros.length; i++) {
                    ps.setString(i + 1, parametros[i]);
                }
                ps.executeUpdate();
                ps.close();
                con.close();
                z = "OK";
            }
        } catch (Exception ex) {
            System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }









    /**
     * Retorna as linhas do documento da mesa atual (LoginActivity.pidmesa)
     *
     * @param mesa        - número da mesa (não usado)
     * @return - resultado
     */
    public ArrayList<HashMap<String, String>> getDetalhesMesa(String mesa){
        // Returns the lines of the table whose number is in LoginActivity.pidmesa, one map per
        // line, with prices with and without VAT, VAT amount, customer and state.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // Keeps lines whose LIN_TDC starts with 'FS00' and whose characters 5–6 equal
                // RIGHT('00'+'00',2), that is '00', and whose dad header has dad_mes equal to the
                // table. LIN_CIVA = price×(1+VAT/100), so 10.00 at 23 gives 12.30; LIN_VIVA =
                // total×VAT/100.
                SqlConnectionClass.sqlquery ="SELECT LIN_NUM,LIN_TDC,ART_REF,LIN_DCR, ROUND(LIN_QNT,2) AS LIN_QNT, ROUND(LIN_PRC*(LIN_IVA/100)+LIN_PRC,2) AS LIN_CIVA, ROUND(LIN_PRC,2) AS LIN_PRC, ROUND(LIN_DSC,2) AS LIN_DSC, ROUND((LIN_TOT),2) AS LIN_TOT, ROUND((LIN_TOT),2) AS LIN_VBASE, ROUND((LIN_TOT*(LIN_IVA/100)),2) AS LIN_VIVA, LIN_IVA, LIN_ENT, CLI_NOM AS LIN_NOMEENT, LIN_DAT, ROUND(LIN_CST,2) AS LIN_CST, LIN_LIN, lin.ESTADO " +
                        "FROM lin,cli,dad WHERE dad_chv=lin_dad and substring(LIN_TDC,1,4)= 'FS00' and substring(LIN_TDC,5,2)= RIGHT('00'+CAST('00' AS VARCHAR(2)),2) AND CLI_COD=LIN_ENT and dad_mes=? order by LIN_CHV ";

                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                // setObject lets the driver choose the SQL type from the Java type of pidmesa.
                ps.setObject(1, LoginActivity.pidmesa);
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String,String> map = new HashMap<>();
                    map = new HashMap<>();
                    // Every value is trimmed, so a null column throws and the catch returns the
                    // lines read so far.
                    map.put("encnum", rs.getString("LIN_NUM").trim());
                    map.put("encser",  rs.getString("LIN_TDC").trim());
                    map.put("encref", rs.getString("ART_REF").trim());
                    map.put("encnome", rs.getString("LIN_DCR").trim());
                    map.put("encqnt", rs.getString("LIN_QNT").trim());
                    map.put("encpciva", rs.getString("LIN_CIVA").trim());
                    map.put("encpsiva", rs.getString("LIN_PRC").trim());
                    map.put("encdesc", rs.getString("LIN_DSC").trim());
                    map.put("enctotal", rs.getString("LIN_TOT").trim());
                    map.put("encbase", rs.getString("LIN_VBASE").trim());
                    map.put("enciva", rs.getString("LIN_VIVA").trim());
                    map.put("enctaxiva", rs.getString("LIN_IVA").trim());
                    // enctaxiva and enccodiva both hold LIN_IVA.
                    map.put("enccodiva", rs.getString("LIN_IVA").trim());
                    map.put("encclicod", rs.getString("LIN_ENT").trim());
                    map.put("encclinom", rs.getString("LIN_NOMEENT").trim());
                    map.put("encdata", rs.getString("LIN_DAT").trim());
                    map.put("enccst", rs.getString("LIN_CST").trim());
                    map.put("enclin", rs.getString("LIN_LIN").trim());
                    map.put("encestado", rs.getString("ESTADO").trim());
                    // Each map also carries the login profile and empty enccor and enctam values.
                    map.put("dbprofile", LoginActivity.dbprofile);
                    map.put("enccor", "");
                    map.put("enctam", "");
                    Array.add(map);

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






    /**
     * Coloca a mesa como aberta na tabela de mesas
     * @param mesa - número da mesa
     * @return - resultado
     */
    public String UpdateMesaAbertaSQL(String mesa) {
        // Sets MESAABERTA=1 for table mesa. On failure z is 'Erro' rather than the usual results
        // text.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                data.format(new Date());
                // Table number is bound as text to the single marker.
                SqlConnectionClass.sqlquery = "UPDATE mes SET MESAABERTA=1 where MESA_NR=?";

                Log.e("Query",SqlConnectionClass.sqlquery);
                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                ps.setString(1, mesa);
                ps.executeUpdate();
                ps.close();
                con.close();
                z = "OK";
            }
        } catch (Exception ex) {
            System.out.println(ex);
            z = "Erro";
        }
        return z;
    }

    /**
     * Coloca a mesa como fechada na tabela de mesas
     * @param mesa - número da mesa
     * @return - resultado
     */
    public String UpdateMesaFechadaSQL(String mesa) {
        // Sets MESAABERTA back to 0; this pairs with UpdateMesaAbertaSQL and also sets z to 'Erro'
        // on failure.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                data.format(new Date());
                SqlConnectionClass.sqlquery = "UPDATE mes SET MESAABERTA=0 where MESA_NR=?";

                Log.e("Query",SqlConnectionClass.sqlquery);
                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                ps.setString(1, mesa);
                ps.executeUpdate();
                ps.close();
                con.close();
                z = "OK";
            }
        } catch (Exception ex) {
            System.out.println(ex);
            z = "Erro";
        }
        return z;
    }

    /**
     * Associa o IMEI deste dispositivo ao terminal indicado
     * @param terminal     - id do terminal
     * @return - resultado
     */
    public String UpdateTerminal( String terminal) {
        // Writes LoginActivity.meuimei, turned into text by String.valueOf, into the imei column
        // of the terminal row with the given id.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                SqlConnectionClass.sqlquery = "UPDATE sx_terminais SET imei=? where id=?";
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                ps.setString(1, String.valueOf(LoginActivity.meuimei));
                ps.setString(2, terminal);
                ps.executeUpdate();
                ps.close();
                con.close();
                z = "OK";
            }
        } catch (Exception ex) {
            System.out.println(ex);
            z = "Erro";
        }
        return z;
    }

    /**
     * Consulta a DB para obter os nomes dos utilizadores
     *
     * @return - lista de nomes de utilizadores
     */
    public List<String> getUtilizadores() {
        // Returns the user names for the login list and reports status through
        // LoginActivity.sqlmsg instead of z.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String>Array= new ArrayList<>();
        try {
            if (con == null) {
                LoginActivity.sqlmsg = "Erro ao ligar ao SQL server";
            } else {
                if (LoginActivity.dbconnector.startsWith("3bc.pt")||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // codigo>0 leaves out rows with code zero or less. '3bcsql' reads the table
                    // from database conf and also requires mag to be non-empty.
                    SqlConnectionClass.sqlquery = "SELECT CODIGO as codigo,RTRIM(NOME) AS utilizador FROM utl where codigo>0" ;
                } else if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT CODIGO as codigo,RTRIM(NOME) AS utilizador FROM conf.dbo.utl where codigo>0 and mag<>''" ;
                } else if (LoginActivity.dbconnector.startsWith("sage")){
                    SqlConnectionClass.sqlquery = "" ;
                } else if (LoginActivity.dbconnector.startsWith("phc")){
                    SqlConnectionClass.sqlquery = "";
                } else if (LoginActivity.dbconnector.startsWith("eticadata")){
                    SqlConnectionClass.sqlquery = "";
                }

                Log.e("Query",SqlConnectionClass.sqlquery);

                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                        // Only the name, trimmed by RTRIM in the query, is kept; the code is
                        // selected but not added to the list.
                        Array.add(rs.getString("utilizador"));
                }
                rs.close();
                ps.close();
                con.close();
                LoginActivity.sqlmsg = "Dados Atualizados";
            }
        } catch (Exception e) {
            LoginActivity.sqlmsg = "Erro: Não foram devolvidos resultados" ;
        }
        return Array;
    }
}
