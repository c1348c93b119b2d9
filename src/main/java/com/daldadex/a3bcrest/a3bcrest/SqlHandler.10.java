package com.daldadex.a3bcrest.a3bcrest;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Each method opens its own connection through SqlConnectionClass and picks the SQL text by the
 * prefix of LoginActivity.dbconnector. The text is stored in the shared static
 * SqlConnectionClass.sqlquery. Status goes to z, except in getUtilizadores, which reports through
 * LoginActivity.sqlmsg.
 */
public class SqlHandler {
    /**
     * Replaced with a new instance on every call.
     */
    SqlConnectionClass connectionClass;
    // Mensagem de estado da última operação
    public static String z;

    /**
     * Shared by all methods of this instance, so every call overwrites them.
     */
    ResultSet rs;
    PreparedStatement ps;

    /**
     * Adiciona etiqueta ao SQL
     * @param ref - referência
     * @param qnt - quantidade
     * @param modelo - modelo de etiqueta
     * @return status
     */
    public String InsereEtiquetaSQL(String ref, String qnt ,String modelo) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                int idbf=0;
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                data.format(new Date());
                // Valores a ligar aos parâmetros da query escolhida
                String[] parametros = {};

                // "3bc.pt" and "3bcmysql" share the same SQL. "3bcsql" is a separate branch with
                // identical text here.
                if ((LoginActivity.dbconnector.startsWith("3bc.pt"))||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    try {
                        // Decides between insert and update: counts label rows for this reference
                        // whose model matches the named fet entry.
                        String seldbf="SELECT COUNT(ETQ_REF) as conta FROM etq where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
                        PreparedStatement getdbf = con.prepareStatement(seldbf);
                        getdbf.setString(1, ref);
                        getdbf.setString(2, modelo);
                        rs = null;
                        rs = getdbf.executeQuery();
                        while (rs.next()) {
                            // COUNT returns one row, so the loop runs once. If the check throws,
                            // idbf stays 0 and the insert branch is taken.
                            idbf = Integer.parseInt(rs.getString("conta"));
                        }
                    } catch (SQLException e) {
                        Log.e("Log", "Erro ao verificar se est\ufffd em Sede DBF");
                        e.printStackTrace();
                    }
                    if (idbf==0){
                        // Price rule: art_ppp when it is positive and today falls between ART_DFP
                        // and art_dip, otherwise art_ven. The row is copied from art, so an
                        // unknown reference inserts nothing and the method still reports "OK".
                        SqlConnectionClass.sqlquery = "insert into etq (etq_ref,etq_dcr,etq_ven,etq_mod,etq_num,etq_lar) select art_ref,art_dcr,CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda,(select fet_cod from fet where fet_nom=?),? as qnt,art_pep from art where art_ref=?";
                        // Placeholder order: model name for the fet lookup, then quantity, then
                        // the art reference.
                        parametros = new String[]{modelo, qnt, ref};
                    }else{
                        // The WHERE clause filters on etq_ref alone, while the count filters on
                        // reference and model. So when any row matched, every label row of that
                        // reference gets the new quantity, model and price.
                        SqlConnectionClass.sqlquery = "update etq set etq_num=?,etq_mod=(select fet_cod from fet where fet_nom=?),etq_ven=(select CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda from art where art_ref=?) where etq_ref=?";
                        // Placeholder order: quantity, model name, reference for the price lookup,
                        // then reference for the WHERE clause.
                        parametros = new String[]{qnt, modelo, ref, ref};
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
                        SqlConnectionClass.sqlquery = "update etq set etq_num=?,etq_mod=(select fet_cod from fet where fet_nom=?),etq_ven=(select CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda from art where art_ref=?) where etq_ref=?";
                        parametros = new String[]{qnt, modelo, ref, ref};
                    }
                } else if (LoginActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "XXX";
                } else if (LoginActivity.dbconnector.startsWith("phc")){
                    SqlConnectionClass.sqlquery = "XXX";
                }
                // No branch resets sqlquery. If no prefix matches, the static field keeps the text
                // of the previous call and parametros stays empty.
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                // Values are bound by position, starting at 1. The array length and order must
                // match the placeholders of the chosen query exactly.
                for (int i = 0; i < parametros.length; i++) {
                    ps.setString(i + 1, parametros[i]);
                }
                // A statement that matches no row does not throw, so z becomes "OK" even when
                // nothing changed.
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
                    // Deletes by document number (pid) and line reference (pidlin). A pair that
                    // matches nothing still gives "OK".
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

    public String AlteraClienteSQL(String pid, String telefone,String fax,String telemovel,String email,String morada,String contacto) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Device-clock time, written into Dtalt as a literal together with ESTADO '9'.
                String datahora = data.format(new Date());
                // Valores a ligar aos parâmetros da query escolhida
                String[] parametros = {};

                if ((LoginActivity.dbconnector.startsWith("3bc.pt"))||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    SqlConnectionClass.sqlquery = "UPDATE cli SET  CLI_MOR = ?, CLI_TEL = ?, CLI_FAX = ?, CLI_TLM = ?, CLI_EML = ?, CLI_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE CLI_COD =?";
                    // Array order follows the SET clause (address first), not the method's
                    // argument order; the code goes last for the WHERE clause.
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
                    SqlConnectionClass.sqlquery = "UPDATE tfo SET  FOR_MOR = ?, FOR_TEL = ?, FOR_FAX = ?, FOR_TLM = ?, FOR_EML = ?,FOR_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE FOR_COD =?";
                    // Same binding order as the client update: address, phones, email, contact,
                    // then the code.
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
                // Key is day and month of the device clock, then pidenc, then ref. For example, 15
                // March with pidenc "123" and ref "A1" gives "1503123A1". There is no year, so the
                // same order and item give the same key on that date in any year.
                String chv = datadia + pidenc + ref;
                String tdc=pidenc;
                // Valores a ligar aos parâmetros da query escolhida
                String[] parametros = {};

                if ((LoginActivity.dbconnector.startsWith("3bc.pt"))||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_MOV, LIN_ENT) " +
                            "\tVALUES(?,?, ?,?, ?, '" + datahora + "', '" + datahora + "', ?, ?, '9','C',?)";
                    // Order follows the VALUES placeholders: pidenc goes to LIN_DAD, LIN_NUM and
                    // LIN_ENT; ref goes to ART_REF and LIN_REQ; qnt goes to LIN_QNT and LIN_QN2.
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
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // LIN_CIVA is the unit price plus VAT, for example 10 * (23/100) + 10 = 12.30.
                // LIN_VBASE repeats LIN_TOT, and LIN_VIVA is LIN_TOT * LIN_IVA/100. Only lines
                // whose LIN_TDC starts with 'FS00' followed by '00' are kept, ordered by LIN_CHV.
                SqlConnectionClass.sqlquery ="SELECT LIN_NUM,LIN_TDC,ART_REF,LIN_DCR, ROUND(LIN_QNT,2) AS LIN_QNT, ROUND(LIN_PRC*(LIN_IVA/100)+LIN_PRC,2) AS LIN_CIVA, ROUND(LIN_PRC,2) AS LIN_PRC, ROUND(LIN_DSC,2) AS LIN_DSC, ROUND((LIN_TOT),2) AS LIN_TOT, ROUND((LIN_TOT),2) AS LIN_VBASE, ROUND((LIN_TOT*(LIN_IVA/100)),2) AS LIN_VIVA, LIN_IVA, LIN_ENT, CLI_NOM AS LIN_NOMEENT, LIN_DAT, ROUND(LIN_CST,2) AS LIN_CST, LIN_LIN, lin.ESTADO " +
                        "FROM lin,cli,dad WHERE dad_chv=lin_dad and substring(LIN_TDC,1,4)= 'FS00' and substring(LIN_TDC,5,2)= RIGHT('00'+CAST('00' AS VARCHAR(2)),2) AND CLI_COD=LIN_ENT and dad_mes=? order by LIN_CHV ";

                ps= con.prepareStatement(SqlConnectionClass.sqlquery);
                // The table comes from LoginActivity.pidmesa, not from the mesa argument.
                ps.setObject(1, LoginActivity.pidmesa);
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String,String> map = new HashMap<>();
                    map = new HashMap<>();
                    // trim() on a NULL column throws. The catch then sets z, and the rows gathered
                    // so far are still returned.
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
                    // Both VAT keys are filled from LIN_IVA.
                    map.put("enccodiva", rs.getString("LIN_IVA").trim());
                    map.put("encclicod", rs.getString("LIN_ENT").trim());
                    map.put("encclinom", rs.getString("LIN_NOMEENT").trim());
                    map.put("encdata", rs.getString("LIN_DAT").trim());
                    map.put("enccst", rs.getString("LIN_CST").trim());
                    map.put("enclin", rs.getString("LIN_LIN").trim());
                    map.put("encestado", rs.getString("ESTADO").trim());
                    map.put("dbprofile", LoginActivity.dbprofile);
                    // Colour and size are not in this query. They are set empty so readers of the
                    // map always find the keys.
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
            // Unlike the other methods, nothing is printed here. Only z tells that the list may be
            // incomplete.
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
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                data.format(new Date());
                // Only the MESAABERTA flag of the row with this table number changes. An unknown
                // number still gives "OK".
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
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                data.format(new Date());
                // Same as UpdateMesaAbertaSQL, but sets the flag to 0.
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
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // Links LoginActivity.meuimei to the sx_terminais row with this id. Any device
                // already stored there is replaced.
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
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String>Array= new ArrayList<>();
        try {
            if (con == null) {
                // This method reports through LoginActivity.sqlmsg and leaves z untouched.
                LoginActivity.sqlmsg = "Erro ao ligar ao SQL server";
            } else {
                if (LoginActivity.dbconnector.startsWith("3bc.pt")||(LoginActivity.dbconnector.startsWith("3bcmysql"))) {
                    // codigo>0 leaves out code 0 and below. On "3bcsql" the list comes from
                    // conf.dbo.utl and also requires a non-empty mag.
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
                        // Names arrive right-trimmed by the query. Only the name is collected, in
                        // the order the server returns rows.
                        Array.add(rs.getString("utilizador"));
                }
                rs.close();
                ps.close();
                con.close();
                LoginActivity.sqlmsg = "Dados Atualizados";
            }
        } catch (Exception e) {
            // On failure the list holds whatever rows were read before the error, possibly none.
            LoginActivity.sqlmsg = "Erro: Não foram devolvidos resultados" ;
        }
        return Array;
    }
}
