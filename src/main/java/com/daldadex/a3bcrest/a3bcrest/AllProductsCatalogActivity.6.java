package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AllProductsCatalogActivity extends Activity {

    String qsql = "";
    String z = "";

    Connection con;
    SqlConnectionClass connectionClass;

    Statement s;
    PreparedStatement ps;
    ResultSet rs;


    String cab = "";
    String lin = "";
    String fim = "";

    String sertmp = "";

    int numero = 0;
    int numeroant = 0;
    int linha = 0;
    int linhadest = 0;

    String tencclicod = "1";

    int contaori = 0;
    int contadest = 0;

    int clindest = 0;

    String chavedest = "";

    String desttot = "0";
    String desttti = "0";
    String destiva = "0";
    String estadodest;
    String mesaabertadest;
    String estadodoc = "0";

    String pidmen;

    DatabaseHandler db = new DatabaseHandler(this);
    Cursor cursor;


    /**
     * Background Async Task to Enviar transferencia
     */
    private class EnviaTransferenciaSQL extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {

            ps=null;
            rs=null;
            numero=0;
            numeroant = 0;
            linha=0;
            linhadest=0;
            lin = ""; cab = "";fim="";

            float totalbase = 0;
            float totaliva = 0;
            float totaldoc = 0;

            SimpleDateFormat datas = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String datahora = datas.format(new Date());

            SimpleDateFormat datas1 = new SimpleDateFormat("yyyy-MM-dd");
            String data = datas1.format(new Date());

            SimpleDateFormat datas2 = new SimpleDateFormat("HH:mm:ss");
            String hora = datas2.format(new Date());

            //update UI via progress event
            z = "Enviando para o Servidor" ;
            publishProgress(z);
            Log.e("Log", z);

            // checkar estado o destino, se mesa aberta, se mes disponivel para ocupar



            String querymes = "SELECT MESA_NR,SITUACAO,MESAABERTA from mes with (nolock) where MESA_NR="+LoginActivity.pidmesadest.trim()+" ";
            ps = null;

            try {

                ps = con.prepareStatement(querymes);

                rs = null;
                rs = ps.executeQuery();


                while (rs.next()) {
                    estadodest = rs.getString("SITUACAO");
                    mesaabertadest = rs.getString("MESAABERTA");
                }

            } catch (SQLException e) {

                e.printStackTrace();
            }


            if (mesaabertadest.equals("1")){
                z = "Erro A mesa de destino encontra-se aberta em outro dispositivo." ;
                return z;
            }

            if (estadodest.equals("K")){
                z = "Erro A mesa não esta livre." ;
                return z;
            }

            //primeira transferencia para mesa livre
            if (contaori==0 && estadodest.equals("L")){

                String q3 = "Update MES set SITUACAO=(select situacao from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "chavedad=(select chavedad from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "MESAUTL=(select mesautl from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "MESATOT=(select mesatot from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "dtini=getdate()," +
                        "dtalt=getdate() " +
                        "where MESA_NR="+LoginActivity.pidmesadest.trim()+"" +
                        ";Update MES set situacao='L',chavedad='',mesautl='',mesatot=0.00,mesaaberta=0,cartao='',dtalt=getdate() where MESA_NR='"+ LoginActivity.pidmesa +"' ";



                Log.e("Query", querymes);
                Log.e("DB", LoginActivity.dbdatabase);
                ps = null;

                try {
                    ps = con.prepareStatement(q3);
                    ps.executeUpdate();

                    //fecha ligacao bd
                    ps.close();
                    con.close();

                } catch (SQLException e) {
                    e.printStackTrace();
                    z = "Erro " + e.toString();
                    return z;
                }
                z = "Operação executada com Sucesso";
                return z;
            }

            // dar tranferencia - dados anteriores para mesa avulso
            if (contaori==0 && estadodest.equals("K")){

                String q3 = "Update MES set SITUACAO=(select situacao from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "chavedad=(select chavedad from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "MESAUTL=(select mesautl from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "MESATOT=(select mesatot from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "dtini=getdate()," +
                        "dtalt=getdate() " +
                        "where MESA_NR="+LoginActivity.pidmesadest.trim()+"" +
                        ";Update MES set situacao='L',chavedad='',mesautl='',mesatot=0.00,mesaaberta=0,cartao='',dtalt=getdate() where MESA_NR='"+ LoginActivity.pidmesa +"' ";



                Log.e("Query", querymes);
                Log.e("DB", LoginActivity.dbdatabase);
                ps = null;

                try {
                    ps = con.prepareStatement(q3);
                    ps.executeUpdate();

                    //fecha ligacao bd
                    ps.close();
                    con.close();

                } catch (SQLException e) {
                    e.printStackTrace();
                    z = "Erro " + e.toString();
                    return z;
                }
                z = "Operação executada com Sucesso";
                return z;
            }

            // dar tranferencia - juntar dados
            if (contaori==0 && !estadodest.equals("L") || contaori>0) {

            }

            chavedest = "";

            // ler chavedest destino o falso
            String contal = "SELECT COALESCE(MAX(lin_lin), 0) as conta, lin_dad as chavedest, sum(dad_tti) as desttti, sum(dad_iva) as destiva, sum (dad_tot) as desttot from lin " +
                    "inner join dad on lin_dad = dad_chv " +
                    "where lin_dad = (select chavedad from mes with (nolock) where MESA_NR ="+LoginActivity.pidmesadest.trim()+") " +
                    "group by lin_dad";

            ps = null;

            try {

                ps = con.prepareStatement(contal);

                rs = null;
                rs = ps.executeQuery();


                while (rs.next()) {
                    linhadest = rs.getInt("conta");
                    chavedest = rs.getString("chavedest");
                    desttot = rs.getString("desttot");
                    desttti = rs.getString("desttti");
                    destiva = rs.getString("destiva");
                }

            } catch (SQLException e) {

                e.printStackTrace();
            }


            //finalizar ultima conecacao com dados para a segunda nova
            if (con != null) {
                try {
                    con.close();
                    con = connectionClass.CONN();
                    con.setAutoCommit(false);
                    s = null;
                    s = con.createStatement();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }


            Log.e("CURSOR2", cursor.toString());


            if (contaori>0 && contadest>0){
                cab = "DECLARE @id INT ; DECLARE @id2 INT ;\n UPDATE ser with (xlock) SET ser_num=ser_num+2, @id = ser_num+1,@id2 = ser_num+2 WHERE  ser_chv = '" + LoginActivity.dbcodenc + "' ;\n ";
            }else{
                cab = "DECLARE @id INT ; DECLARE @id2 INT ;\n UPDATE ser with (xlock) SET ser_num=ser_num+1, @id = ser_num+1 WHERE  ser_chv = '" + LoginActivity.dbcodenc + "' ;\n UPDATE MES set situacao='L',chavedad='',mesautl='',mesatot=0.00,mesaaberta=0,cartao='',dtalt=getdate() where MESA_NR='"+ LoginActivity.pidmesa +"' ;\n ";
            }

            try {
                s.addBatch(cab);
            } catch (SQLException e2) {
                e2.printStackTrace();
            }


            // cririar conecao sql loop para inserir todos
            if (cursor.moveToFirst()) {
                do {

                    cab="";
                    lin="";

                  String encnum = cursor.getString(1).trim();
                  String encseq = cursor.getString(2).trim();
                  String encref = cursor.getString(3).trim();
                  String encnome = cursor.getString(4).trim().replace('"', '.').replace("'", "''").replace("`", ".").replace("´", ".");
                  String encqnt = cursor.getString(5).trim();
                  String encpciva = cursor.getString(6).trim();

                    String encunt = cursor.getString(7).trim();
                    String encdesc = cursor.getString(8).trim();
                    String enctotal = cursor.getString(9).trim();

                    String encbase = cursor.getString(10).trim();
                    String enciva = cursor.getString(11).trim();

                    String enctaxiva = cursor.getString(12).trim();
                    String encdata = cursor.getString(13).trim();

                    String encclicod = cursor.getString(14).trim();
                    String encitem = cursor.getString(15).trim();
                    String encformap = cursor.getString(16).trim();
                    String enccst = cursor.getString(17).trim();
                    String encobsf = cursor.getString(18).trim();

                    String encpem = cursor.getString(22).trim();
                    String enctam = cursor.getString(23).trim();
                    String encfil = cursor.getString(24).trim();
                    String encobs = cursor.getString(25).trim().replace(" || ", "\n");

                    String clitel = cursor.getString(26).trim();
                    String climail = cursor.getString(27).trim();
                    String encnpem = cursor.getString(28).trim();

                    String clinom = "Consumidor Final", clicon="C.FINAL";

                    encfil = String.valueOf(Float.parseFloat(encfil.replace(",", "."))*Float.parseFloat(encqnt.replace(",", ".")));

                    //tipo de documento serie
                    sertmp = LoginActivity.dbcodenc;

                    String datadoc = cursor.getString(16).trim();

                    totaliva = totaliva + Float.parseFloat(enciva.replace(",", "."));
                    totalbase = totalbase + Float.parseFloat(encbase.replace(",", "."));
                    totaldoc = totaldoc + Float.parseFloat(enctotal.replace(",", "."));

                    Log.e("base",encbase);
                    Log.e("iva",enciva);
                    Log.e("total",enctotal);

                    Log.e("qnt",encqnt);
                    Log.e("tam",enctam);

                    if (Float.parseFloat(encqnt) > 0) {
                    linha = linha + 1;
                        Log.e("qnt...",encqnt);
                    }

                    if (Float.parseFloat(enctam) > 0) {
                        linhadest = linhadest + 1;
                        clindest++;
                        Log.e("tam...",enctam);
                    }

                    try {

                        if (con == null) {
                            //update UI via progress event
                            z = "Erro ao ligar ao sevidor" ;
                            Log.e("Log", z);
                            return z;
                        }

                        //update UI via progress event
                        z = "Enviando para o Servidor" ;
                        publishProgress(z);
                        Log.e("Log", "Vou conetar.");


                            if (pidmen.startsWith("grava")) {
                                Log.e("Log","Op1.");


                            //quantidade de pelo menos uma unidade
                            if (Float.parseFloat(encqnt) >= 1) {


                                if (linha == 1) {
                                    cab = cab + "INSERT INTO DAD(DAD_TDC,DAD_NUM,DAD_ENT,DAD_DAT,DAD_TP1,DAD_TP2,DAD_VL1,DAD_VL2,DAD_DSC,DAD_TOT,DAD_DEB,DAD_CRE,DAD_TDD,DAD_IVA,DAD_TTI,DAD_CRG,DAD_DES,DAD_EXP,DAD_HRC,DAD_DTC,DAD_PDO,DAD_PGO,DAD_VNC,DAD_MOV,DAD_ACM,DAD_UTL," +
                                            "DAD_TER,DAD_LOJ,DAD_RET,DAD_VEN,DAD_COM,DAD_MCA,DAD_REQ,DAD_ENC,ESTADO,DAD_ORI,DAD_BAL,DAD_MEM,DAD_OBS,DAD_CUA,DAD_FTC,DAD_TEM,DAD_ULT,DAD_DOC,DAD_FIL,DAD_SES,DAD_UT2,DAD_MXL,DAD_TP3,DAD_TP4,DAD_VL3,DAD_VL4," +
                                            "DAD_CON,DAD_DMO,DAD_PNT,DAD_CAR,DAD_CHV,DAD_CNV,DAD_DCA,DAD_VER,DAD_RSA,DAD_DER,DAD_MOT,DAD_VGT,DAD_TOT2,DAD_NOM,DAD_MOR,DAD_CDP,dad_tdcacm,DAD_loc,dad_pai,dad_APL)" +
                                            " VALUES('" + sertmp + "',@id2,'" + tencclicod + "','" + datadoc + "',1,0,'" + enctotal + "',0,0,'" + enctotal + "','" + enctotal + "','" + enctotal +
                                            "',(select tdc_dcr from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2)),'" + enciva + "','" + encbase + "'," +
                                            "'','','ARMAZEM',SUBSTRING('" + hora + "',1,5),'" + data + "',1,0,'" + data + "','V',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2))," +
                                            "'" + LoginActivity.codigo + "',99,(select emp_loj from conf.dbo.emp where codigo=abs(substring('" + LoginActivity.dbdatabase + "',4,2))),0,0,0,0,'','','" + estadodoc + "','',0,'','" + LoginActivity.pidmesa + "'," +
                                            "0,1,'" + hora + "','" + datahora + "',@id2,0,0,0," +
                                            "'" + linha + "',0,0,0,0,'" + clicon + "'," +
                                            "'" + datahora + "',0,0,'"+sertmp+"'+str(@id2,10,0),0,0,0,'COPIA DE DOCUMENTO ORIGINAL','" + datahora + "','','','" + enctotal + "','" + clinom + "','','',0,'','PT','');" +
                                            "\n UPDATE mes SET chavedad='"+sertmp+"'+str(@id2,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
                                } else {
                                    cab = cab + "UPDATE DAD SET DAD_VL1=DAD_VL1+" + enctotal + ",DAD_TOT=DAD_TOT+" + enctotal + ",DAD_DEB=DAD_DEB+" + enctotal + ",DAD_CRE=DAD_CRE+" + enctotal + ",DAD_TOT2=DAD_TOT2+" + enctotal + ",DAD_IVA=DAD_IVA+" + enciva + ",DAD_TTI=DAD_TTI+" + encbase + ",DAD_MXL=DAD_MXL+1 where DAD_CHV='"+sertmp+"'+str(@id2,10,0) ;\n";
                                }

                                lin = "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)" +
                                        "  VALUES('" + encfil + "','" + encqnt + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + sertmp + "',@id2,'" + data + "','" + enctaxiva + "',1,'" + encclicod + "'," +
                                        "'" + encqnt + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2)),'V','" + LoginActivity.loja + "',0," +
                                        "'',0,0,'" + linha + "',0,'" + enccst + "','','',0,'','" + data + "'," +
                                        "'"+sertmp+"'+str(@id2,10,0)+str("+linha+",6,0),'"+sertmp+"'+str(@id2,10,0),0,'',0,'','S/LOTE','"+encbase+"','"+enctotal+"','"+encobs+"','','" + enciva+"','',0,'"+datahora+"');" +
                                        "\n  UPDATE mes SET MESAABERTA=0,chavedad='"+sertmp+"'+str(@id2,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+" + enctotal + ",Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";

                            }

                            //montar outra encomenda destino
                            if (Float.parseFloat(enctam) > 0) {

                                enctotal = cursor.getString(28).trim(); // total
                                encbase = cursor.getString(27).trim(); // base
                                enciva = cursor.getString(26).trim(); // iva

                                if (clindest==1) {
                                    //montar dados

                                    cab = cab + "INSERT INTO DAD(DAD_TDC,DAD_NUM,DAD_ENT,DAD_DAT,DAD_TP1,DAD_TP2,DAD_VL1,DAD_VL2,DAD_DSC,DAD_TOT,DAD_DEB,DAD_CRE,DAD_TDD,DAD_IVA,DAD_TTI,DAD_CRG,"+
                                            "DAD_DES,DAD_EXP,DAD_HRC,DAD_DTC,DAD_PDO,DAD_PGO,DAD_VNC,DAD_MOV,DAD_ACM,DAD_UTL,DAD_TER,DAD_LOJ,DAD_RET,DAD_VEN,DAD_COM,DAD_MCA,DAD_REQ,DAD_ENC,ESTADO,DAD_ORI,DAD_BAL,DAD_MEM,"+
                                            "DAD_OBS,DAD_CUA,DAD_FTC,DAD_TEM,DAD_ULT,DAD_DOC,DAD_FIL,DAD_SES,DAD_UT2,DAD_MXL,DAD_TP3,DAD_TP4,DAD_VL3,DAD_VL4,DAD_CON,DAD_DMO,DAD_PNT,DAD_CAR,DAD_CHV,DAD_CNV,DAD_DCA,DAD_VER,"+
                                            "DAD_RSA,DAD_DER,DAD_MOT,DAD_VGT,DAD_TOT2,DAD_NOM,DAD_MOR,DAD_CDP,dad_tdcacm,DAD_loc,dad_pai,dad_APL) "+
                                            "VALUES('" + sertmp + "',@id,'"+tencclicod+"','" + datadoc + "',1,0,"+enctotal+"+"+desttot+",0,0,"+enctotal+"+"+desttot+","+enctotal+"+"+desttot+","+enctotal+"+"+desttot+","+
                                            "(select tdc_dcr from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2))," +enciva+"+"+destiva+","+encbase+"+"+desttti+","+
                                            "'','','ARMAZEM',SUBSTRING('" + hora + "',1,5),'" + data + "',1,0,'" + data + "','V',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2)),"+
                                            "'" + LoginActivity.codigo + "',99,(select emp_loj from conf.dbo.emp where codigo=abs(substring('" + LoginActivity.dbdatabase + "',4,2))),0,0,0,0,'','','" + estadodoc + "','',0,'','" +LoginActivity.pidmesa+"',"+
                                            "0,1,'" + hora + "','" + datahora + "',@id,0,0,0,"+
                                            "'"+linhadest+"',0,0,0,0,'"+clicon+"',"+
                                            "'"+datahora+"',0,0,'"+sertmp+"'+str(@id,10,0),0,0,0,'COPIA DE DOCUMENTO ORIGINAL','" +datahora+"','','',"+enctotal+"+"+desttot+",'"+clinom+"','','',0,'','PT','');" +
                                            "\n UPDATE mes SET chavedad='"+sertmp+"'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot="+desttot+",Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + LoginActivity.pidmesadest + "' ;\n";
                                    if (linhadest>clindest) {
                                         cab = cab + " INSERT INTO LIN (LIN_CHV,LIN_DAD,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt,LIN_CMR)  SELECT TOP 1000 '"+ sertmp +"'+str(@id,10,0)+str(lin_lin,6,0),'"+sertmp +"'+str(@id,10,0),LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt,LIN_CMR FROM lin where lin_dad='"+chavedest+"';\n ";
                                    }
                                } else {
                                    cab = cab +"UPDATE DAD SET DAD_VL1=DAD_VL1+"+enctotal+",DAD_TOT=DAD_TOT+"+enctotal+",DAD_DEB=DAD_DEB+"+enctotal+",DAD_CRE=DAD_CRE+"+enctotal+",DAD_TOT2=DAD_TOT2+"+enctotal+",DAD_IVA=DAD_IVA+"+enciva+",DAD_TTI=DAD_TTI+"+encbase+",DAD_MXL='"+linhadest+"' where DAD_CHV='"+sertmp +"'+str(@id,10,0) ;\n";
                                }
                                lin = lin + "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)" +
                                        "  VALUES('" + encfil + "','" + enctam + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + sertmp + "',@id,'" + data + "','" + enctaxiva + "',1,'" + encclicod + "'," +
                                        "'" + enctam + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2)),'V','" + LoginActivity.loja + "',0,'',0,0," +
                                        "'" + linhadest + "',0,'" + enccst + "','','',0,'','" + data + "'," +
                                        "'"+sertmp+"'+str(@id,10,0)+str("+linhadest+",6,0),'"+sertmp+"'+str(@id,10,0),0,'',0,'','S/LOTE','"+encbase+"','"+enctotal+"','"+encobs+"','','" + enciva+"','',0,'"+datahora+"');" +
                                        "\n  UPDATE mes SET MESAABERTA=0,chavedad='"+sertmp+"'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+"+enctotal+",Dtalt=getdate() where mesa_nr='" + LoginActivity.pidmesadest + "' ;\n";
                            }
                            }

                        //executar query
                        s.addBatch(cab);
                        s.addBatch(lin);

                        //acumula o texto do SQL enviado
                        qsql = qsql + cab + lin;
                        cab = "";
                        lin = "";

                    } catch (Exception e) {

                        if (con != null) {
                            try {
                                con.rollback();
                                con.setAutoCommit(true);

                            } catch (SQLException e2) {
                                e2.printStackTrace();
                                Log.e("Log", z);
                            }
                        }

                        z = "Erro - Integração falhou na linha " + linha;
                        return z;

                    }



                } while (cursor.moveToNext());


            }


            try {
                if (pidmen.startsWith("grava")) {

                    fim = fim +  " UPDATE mes SET mesaaberta=0 where mesa_nr='" + LoginActivity.pidmesa + "' ;\n";

                }
                s.addBatch(fim);

                //acumula o texto do SQL enviado
                qsql = qsql + fim;

            } catch (Exception e) {

                if (con != null) {
                    try {
                        con.rollback();
                        con.setAutoCommit(true);

                    } catch (SQLException e2) {
                        e2.printStackTrace();
                        Log.e("Log", z);
                    }
                }

                z = "Erro - Integração no Fim";
                return z;

            }


            try {

                s.executeBatch();
                con.commit();
                con.setAutoCommit(true);
                s.clearBatch();

                if (rs != null)
                    rs.close();
                if (s != null)
                    s.close();
                if (con != null)
                    con.close();

            } catch (SQLException e109) {
                e109.printStackTrace();

                Log.e("erro sql", e109.toString());

                z = "Erro ao executar - Verifique se as configurações da app estão corretas";

            }


            if (!z.startsWith("Erro")) {
                DatabaseHandler.myquery = LoginActivity.dbprofile;
            }

            cursor.close();
            db.close();

            Log.e("Log Final", z);



            return z;
        }

    }


}
