package com.daldadex.a3bcrest.a3bcrest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads lists from the database chosen by LoginActivity.dbconnector. Each method opens its own
 * connection and returns its rows as maps or strings. The outcome is reported through z rather
 * than by throwing.
 */
public class SqlHandler {
     /**
      * Status text of the last call. It is static, so every instance and every method overwrites
      * the same value.
      */
     public static String z;
     SqlConnectionClass connectionClass;
     /**
      * ps and rs are shared fields that each query replaces. Running two calls at once on one
      * instance would mix them up.
      */
     PreparedStatement ps = null;
     ResultSet rs = null;

     /**
      * Always two decimals with thousands grouping, so 1234.5 becomes "1,234.50". The separator
      * characters follow the default locale.
      */
     DecimalFormat df = new DecimalFormat("###,##0.00");


    public  ArrayList<HashMap<String, String>> ZZZgetPickingDetalhes(String pident) {

        connectionClass = new SqlConnectionClass();
        // CONN() may return null, which is checked first so no statement is prepared on a missing
        // connection.
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                // The connector is picked by prefix. If none of the prefixes match,
                // SqlConnectionClass.sqlquery keeps whatever the previous call left in it, and
                // that query runs here.
                if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
                    SqlConnectionClass.sqlquery = "SELECT LIN_REQ, LIN_QNT, LIN_DCR, ART_REF, LIN_NUM FROM ficpdt " +
                            "WHERE LIN_NUM= '$pid' order by LIN_CHV DESC ";
                else if (LoginActivity.dbconnector.startsWith("3bcsql"))
                    SqlConnectionClass.sqlquery = "SELECT LIN_REQ, LIN_QNT, LIN_DCR, ART_REF, LIN_NUM FROM ficpdt " +
                            "WHERE LIN_NUM= '$pid' order by LIN_CHV DESC ";

                else if (LoginActivity.dbconnector.startsWith("sage"))
                    SqlConnectionClass.sqlquery = "XXX";

                else if (LoginActivity.dbconnector.startsWith("phc"))
                    SqlConnectionClass.sqlquery = "XXX";

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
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
                // The success message is only set after every row has been read and the resources
                // closed.
                z = "Dados Atualizados";

            }
        } catch (Exception e) {
            // Any exception, including a parse failure inside the loop, lands here. The rows added
            // before the failure stay in the returned list, so the result can be partial.
            z = "Não foram devolvidos resultados";

        }
        return Array;
    }

    public  ArrayList<HashMap<String, String>> getAllFornecedores(String pident) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                // An empty pident means no filter, and the whole table is returned. A null pident
                // throws here and ends in the catch with an empty list.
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
                    // Counts the placeholders by splitting on '?' with limit -1, so trailing empty
                    // pieces are kept and a '?' at the very end still counts. For example, "a ? b
                    // ? c" splits into 3 pieces, giving 2 parameters. The tfo queries have 2
                    // placeholders; the Supplier and fl queries have 1.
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
            // Same placeholder count as in getAllFornecedores. Every '?' gets the same wrapped
            // search text, so adding a '?' anywhere else in these queries would also receive it.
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
                // Column values are stored under the keys pidfam and namefam, which callers read
                // instead of the column labels.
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
                    map.put("pid", rs.getString("pid"));
                    map.put("numero", rs.getString("numero"));
                    // The status is stored under both "sit" and "situacao", so both keys must be
                    // kept if callers use either.
                    map.put("sit", rs.getString("situacao"));
                    map.put("utl", rs.getString("mesautl"));
                    map.put("situacao", rs.getString("situacao"));
                    // A null total makes Float.parseFloat throw, and a non-numeric one throws too.
                    // Either way the loop ends in the catch with only the tables read so far. A
                    // total of zero or less is shown as an empty string.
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

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<String>();
        // "Todas" is always the first entry, so family rows start at index 1.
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
                    // campo must be FAM_COD or FAM_DCR, the labels every branch of the query
                    // produces.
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

    public  ArrayList<HashMap<String, Object>> getAllArtigosFamList(String   pidfam) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<>();

        try {
            if (con == null)
                z = "Erro ao ligar ao SQL server";
            else {
                // This query has no connector branch. It targets the art, fam and iva tables and
                // only keeps articles with art_sit below 2.
                SqlConnectionClass.sqlquery = "SELECT ART_PES,ART_CMR,ART_MES,ART_ME2,ART_REF" +
                        ",ROUND(ART_VEN,2) AS ART_VEN," +
                        "CASE WHEN ART_VEN>0 THEN ROUND(ART_VEN/(1+(IVA_TAX/100)),3) ELSE 0 END AS ART_SIVA," +
                        " rtrim(ART_DCR) as ART_DCR,ART_FAM,ART_CST,IVA_TAX,ART_QNT," +
                        "rtrim(FAM_DCR) as FAM_DCR FROM art,fam,iva WHERE ART_IVA=IVA_COD and ART_FAM=FAM_COD and art_sit<2 " +
                        " AND ART_FAM = ? order by ART_DCR";

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // The family code is bound as text, whatever the type of ART_FAM.
                ps.setString(1, pidfam);
                rs = ps.executeQuery();


                while (rs.next()) {
                    HashMap<String, Object> map = new HashMap<>();

                    map.put("artcod", rs.getString("ART_REF"));
                    // ART_REF is stored under both artcod and pidart.
                    map.put("pidart", rs.getString("ART_REF"));
                    // rtrim in SQL only strips trailing blanks, and trim here strips leading ones
                    // as well. A null ART_DCR throws and ends the loop in the catch.
                    map.put("artdcr", rs.getString("ART_DCR").trim());

                    // The value passes through float before formatting, so prices beyond about
                    // seven significant digits lose precision before rounding to two decimals.
                    map.put("artven", String.valueOf(df.format(Float.parseFloat(rs.getString("ART_VEN")))));


                    map.put("artqnt", rs.getString("ART_QNT"));
                    map.put("artsiva", String.valueOf(df.format(Float.parseFloat(rs.getString("ART_SIVA")))));
                    // The discount always starts at "0" for every article.
                    map.put("artdsc", "0");
                    map.put("artcst", String.valueOf(df.format(Float.parseFloat(rs.getString("ART_CST")))));
                    // The VAT rate is formatted like a price, so 23 becomes "23.00".
                    map.put("artiva", String.valueOf(df.format(Float.parseFloat(rs.getString("IVA_TAX")))));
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

}
