package com.daldadex.a3bcrest.a3bcrest;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs one query per call against the backend chosen by LoginActivity.dbconnector and turns each
 * row into a HashMap for list display. z is static, so it holds the status of the most recent call
 * from any instance.
 */
public class SqlHandler {
    ResultSet rs;
    PreparedStatement ps;
    public static String z;
    SqlConnectionClass connectionClass;

    int size=0;
    //Array dos locais de stock do artigo no armazem
    public ArrayList<HashMap<String, String>> getProdutosEmArmazem(String pid) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        // valores a ligar aos parametros (?) da query, pela ordem
        ArrayList<String> queryParams = new ArrayList<String>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // The prefix picks both the SQL dialect and the parameters to bind. queryParams
                // must list values in the same order as the ? marks in the chosen query.
                if (LoginActivity.dbconnector.startsWith("3bc.pt")) {
                    SqlConnectionClass.sqlquery="XXX";

                }else   if (LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery="XXX";
                }  else   if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    // pid is bound to a LIKE, so any % or _ inside it acts as a wildcard.
                    SqlConnectionClass.sqlquery = "select artigo as stkref,local as stkloc, quantidade as stkqnt,Lote as stklot,validade as stkval,'' as estado from ArmazemStk where artigo like ?";
                    queryParams.add(pid);

                }   else   if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery="XXX";

                }  else  if (LoginActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery="XXX";

                }



                // Only the query text is logged. The bound values do not appear.
                Log.e("Query", SqlConnectionClass.sqlquery);

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // JDBC parameter indexes start at 1, hence i + 1.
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
                    size = rs.getFetchSize();
                }

                Log.e("Registos devolvidos:", String.valueOf(size));

                // The placeholder row fills every key with an empty string, so consumers looking
                // up any column get "" instead of null.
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
                    // Keys are fixed to stk* names. Every query branch must alias its columns to
                    // exactly these names.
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
            // On any exception the method still returns the list with whatever rows were added
            // before the failure.
            z = "Não foram devolvidos resultados";
        }
        return Array;


    }

    //Array das necessidades calculadas no servidor
    public ArrayList<HashMap<String, String>> getNecesidades(String pid) {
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
                    SqlConnectionClass.sqlquery = "exec FaltasArm 2,?";
                    // pid is trimmed before it is passed to the procedure, unlike the LIKE lookup
                    // in getProdutosEmArmazem.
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
                    size = rs.getFetchSize();
                }

                Log.e("Registos devolvidos:", String.valueOf(size));

                if (size == 0) {
                    HashMap<String, String> map = new HashMap<String, String>();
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
                        // The procedure's columns are renamed to the stk* keys. Lot and state have
                        // no source here and stay empty.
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
                if ("0".equals(pident)){pident="%";}

                if (LoginActivity.dbconnector.startsWith("3bc.pt")) {
                    // A factor is chosen by sales: SEA_REB if ART_VSC < SEA_VBF, SEA_REM if below
                    // SEA_VMF, otherwise SEA_REA. The need is factor * ART_VSC/7 - ART_QNT,
                    // doubled while today lies strictly between ART_DIP and ART_DFP. ACOMPRAR
                    // rounds that need up to whole multiples of ART_EBI. Example: factor 2,
                    // ART_VSC 70, ART_QNT 5 gives 15; with ART_EBI 6, ceiling(15/6) = 3, so 18.
                    // comprar is the same need rounded to one decimal without box rounding.
                    // Articles that already appear in ficpdt with LIN_MOV='C' are left out.
                    SqlConnectionClass.sqlquery="SELECT art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT,ROUND(art.ART_QNT,1) AS stk, IF(art.ART_EBI>0,CEILING ((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1) / MAX(art.ART_EBI) )*art.ART_EBI,0) AS ACOMPRAR, art.ART_VSC AS VENDAS, ROUND(art.ART_PCU,2) AS price,IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),1,1) AS PROMO,ROUND((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1),1) AS comprar FROM art,rfo,sea AS B WHERE  (art.ART_QNT<=art.ART_VSC/7*IF(art.ART_VSC<B.SEA_VBF,B.SEA_EBR,IF(art.ART_VSC<B.SEA_VMF,B.SEA_EMR,B.SEA_REA)) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 AND B.SEA_COD=art.ART_SEC  and (B.sea_saz<=1 OR B.sea_rep>=CURDATE()) and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ? and art.ART_FAM LIKE ? AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF ORDER BY art.ART_FAM,art.ART_REF";
                    // This order matches the ? marks: supplier first, then family.
                    queryParams.add(pident);
                    queryParams.add(pidfam);

                }else   if (LoginActivity.dbconnector.startsWith("3bcmysql")) {
                    // This must stay identical to the 3bc.pt query, since both branches read the
                    // same keys.
                    SqlConnectionClass.sqlquery="SELECT art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT,ROUND(art.ART_QNT,1) AS stk, IF(art.ART_EBI>0,CEILING ((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1) / MAX(art.ART_EBI) )*art.ART_EBI,0) AS ACOMPRAR, art.ART_VSC AS VENDAS, ROUND(art.ART_PCU,2) AS price,IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),1,1) AS PROMO,ROUND((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1),1) AS comprar FROM art,rfo,sea AS B WHERE  (art.ART_QNT<=art.ART_VSC/7*IF(art.ART_VSC<B.SEA_VBF,B.SEA_EBR,IF(art.ART_VSC<B.SEA_VMF,B.SEA_EMR,B.SEA_REA)) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 AND B.SEA_COD=art.ART_SEC  and (B.sea_saz<=1 OR B.sea_rep>=CURDATE()) and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ? and art.ART_FAM LIKE ? AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF ORDER BY art.ART_FAM,art.ART_REF";
                    queryParams.add(pident);
                    queryParams.add(pidfam);
                }  else   if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                    // This is the SQL Server form of the same calculation. CASE replaces IF and
                    // GETDATE() replaces CURDATE(). GROUP BY lists every non-aggregated column, as
                    // SQL Server requires.
                    SqlConnectionClass.sqlquery="SELECT  art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT,ROUND(art.ART_QNT,1) AS stk,CASE WHEN art.ART_EBI>0 THEN (CEILING ((( CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_REB ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_REM ELSE sea.SEA_REA END END * ( art.ART_VSC/ 7 ) ) - art.ART_QNT)* (CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 2 ELSE 1 END) / MAX(art.ART_EBI) )*art.ART_EBI) ELSE 0 END AS ACOMPRAR, art.ART_VSC AS VENDAS,ROUND(art.ART_PCU,2) AS price,CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 1 ELSE 1 END AS PROMO,ROUND((( (CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_REB ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_REM ELSE sea.SEA_REA END END) * ( art.ART_VSC/ 7 )) - art.ART_QNT) * (CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 2 ELSE 1 END),1) AS comprar FROM art,rfo,sea WHERE  ((art.ART_QNT<=art.ART_VSC/7* CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_EBR ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_EMR ELSE sea.SEA_REA END END) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 and (sea.sea_saz<=1 OR sea.sea_rep>=GETDATE()) AND sea.SEA_COD=art.ART_SEC  and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ?  and art.ART_FAM LIKE ?  AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF,art.ART_DCR,art.ART_EBI,art.ART_VSC,art.ART_QNT,sea.SEA_REA,sea.SEA_VBF,sea.SEA_REB,sea.SEA_VMF,sea.SEA_REM,art.ART_DIP,art.ART_DFP,art.ART_PCU,art.ART_FAM ORDER BY art.ART_FAM,art.ART_REF";
                    queryParams.add(pident);
                    queryParams.add(pidfam);
                }   else   if (LoginActivity.dbconnector.startsWith("sage")) {
                      if (LoginActivity.cortam.startsWith("S"))
{
    // This query has a single ?, the supplier. pidfam is not applied on this connector.
    SqlConnectionClass.sqlquery="SELECT Item.ItemID AS pid, ItemNames.Description as name,ROUND(Item.AvailableQty,1) AS stk, Item.RestockLevel AS comprar,CAST(ROUND(UNITPRICE,3) AS DECIMAL(15,3)) AS price, Item.ReorderPoint FROM Item,ItemNames,ItemSellingPrices,Supplier,ItemSupplier WHERE AvailableQty<ReorderPoint and Item.ItemID=ItemNames.ItemID and ItemNames.LanguageID='PTG' and Item.ItemID=ItemSellingPrices.ItemID and ItemSellingPrices.PriceLineID=0 and ItemSellingPrices.SizeID=0 and Item.ItemID=ItemSupplier.ItemID and ItemSupplier.SupplierID=Supplier.SupplierID and Supplier.SupplierID Like ? Group by Item.ItemID,ItemNames.Description,UNITPRICE,Item.AvailableQty,Item.RestockLevel,Item.ReorderPoint having Item.ReorderPoint>0";
    queryParams.add(pident);
} else  {
    SqlConnectionClass.sqlquery="SELECT Item.ItemID AS pid, ItemNames.Description as name,ROUND(Item.AvailableQty,1) AS stk, Item.RestockLevel AS comprar,CAST(ROUND(UNITPRICE,3) AS DECIMAL(15,3)) AS price, Item.ReorderPoint FROM Item,ItemNames,ItemSellingPrices,Supplier,ItemSupplier WHERE AvailableQty<ReorderPoint and Item.ItemID=ItemNames.ItemID and ItemNames.LanguageID='PTG' and Item.ItemID=ItemSellingPrices.ItemID and ItemSellingPrices.PriceLineID=0 and ItemSellingPrices.SizeID=0 and Item.ItemID=ItemSupplier.ItemID and ItemSupplier.SupplierID=Supplier.SupplierID and Supplier.SupplierID Like ? Group by Item.ItemID,ItemNames.Description,UNITPRICE,Item.AvailableQty,Item.RestockLevel,Item.ReorderPoint having Item.ReorderPoint>0";
    queryParams.add(pident);
}


                }   else  if (LoginActivity.dbconnector.startsWith("phc")) {
                    // The same pid is bound to all three ? marks. Each one cuts a fixed slice of
                    // it: characters 1–4 are compared with the year of rdata, the 20 characters
                    // from position 8 with nmdoc, and the 10 from position 31, left-trimmed, with
                    // fno. pid must follow that layout.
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
                    size = rs.getFetchSize();
                }

                Log.e("Registos devolvidos:", String.valueOf(size));

                if (size == 0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pid", "");
                    map.put("stk", "");
                    map.put("name", "SEM DADOS");
                    map.put("price", "");
                    map.put("compras", "");
                    Array.add(map);
                } else {

                    // Only pid, stk, name, price and comprar are read. Any query branch used here
                    // must alias columns to these names.
                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<String, String>();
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

}
