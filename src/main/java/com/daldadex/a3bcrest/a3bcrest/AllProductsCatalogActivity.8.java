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

	Connection con;
	PreparedStatement ps;
	ResultSet rs;
	Statement s;
	String qsql = "";
	String qdoc = "";
	String cab = "";
	String lin = "";
	String fim = "";
	String sertmp = "";
	String numtmp = "";
	int numero = 0;
	int numeroant = 0;
	int linha = 0;

	Cursor cursor;

	String tencclicod = "1";
	String pidmen;
	int modopag = 1;
	String estadodoc = "0";
	String z = "";
	DatabaseHandler db = new DatabaseHandler(this);

	private static String sqlText(String value) {
		return value.replace("'", "''");
	}

	/*
	 * Builds the SQL batch for an order, bill or payment from the cursor rows
	 * and sends it to the server in a single transaction.
	 */
	private class EnviaPedidoSQL extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ps = null;
			rs = null;
			numero = 0;
			numeroant = 0;
			linha = 0;
			lin = "";
			cab = "";
			fim = "";
			float totaldoc = (float) 0.0d;
			float totaliva = (float) 0.0d;
			float totalbase = (float) 0.0d;
			SimpleDateFormat datas = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String datahora = datas.format(new Date());
			datas = new SimpleDateFormat("yyyy-MM-dd");
			String data = datas.format(new Date());
			datas = new SimpleDateFormat("HH:mm:ss");
			String hora = datas.format(new Date());
			z = "Enviando para o Servidor";
			if (pidmen.startsWith("grava")) {
				z = "Enviando Pedido";
			} else if (pidmen.startsWith("conta")) {
				z = "Pedindo a Conta";
			} else if (pidmen.startsWith("pagar")) {
				z = "Efetuando Pagamento";
			} else {
				z = "Enviando para o Servidor";
			}
			publishProgress(new String[]{z});
			Log.e("Log", z);
			if (con != null) {
				try {
					con.setAutoCommit(false);
					s = null;
					s = con.createStatement();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			if (cursor.moveToFirst()) {
				do {
					linha++;
					String encnum = sqlText(cursor.getString(1).trim());
					String encser = sqlText(cursor.getString(2).trim());
					String encref = sqlText(cursor.getString(3).trim());
					String encnome = cursor.getString(4).trim().replace('\"', '.').replace("'", "''").replace("`", ".").replace("´", ".");
					String encqnt = sqlText(cursor.getString(5).trim());
					String encpciva = sqlText(cursor.getString(6).trim());
					cursor.getString(7).trim();
					String encdesc = sqlText(cursor.getString(8).trim());
					String enctotal = cursor.getString(9).trim();
					String encbase = cursor.getString(10).trim();
					String enciva = cursor.getString(11).trim();
					String enctaxiva = sqlText(cursor.getString(12).trim());
					cursor.getString(13).trim();
					String encclicod = sqlText(cursor.getString(14).trim());
					cursor.getString(15).trim();
					cursor.getString(16).trim();
					String enccst = sqlText(cursor.getString(17).trim());
					cursor.getString(18).trim();
					String enccor = sqlText(cursor.getString(22).trim());
					String enctam = sqlText(cursor.getString(23).trim());
					String encfil = cursor.getString(24).trim();
					String encobs = sqlText(cursor.getString(25).trim().replace(" || ", "\n"));
					String clinom = "Consumidor Final";
					String clicon = "C.FINAL";
					encfil = String.valueOf(Float.parseFloat(encfil.replace(",", ".")) * Float.parseFloat(encqnt.replace(",", ".")));
					sertmp = encser;
					numtmp = enccor;
					String datadoc = sqlText(cursor.getString(16).trim());
					totalbase += Float.parseFloat(encbase.replace(",", "."));
					totaliva += Float.parseFloat(enciva.replace(",", "."));
					float parseFloat = Float.parseFloat(enctotal.replace(",", "."));
					try {
						totaldoc += parseFloat;
						if (con == null) {
							z = "Erro ao ligar ao sevidor";
							Log.e("Log", z);
							return z;
						}
						publishProgress(new String[]{z});
						Log.e("Log", "Vou conetar.");
						if (LoginActivity.serie.trim().length() == 0 && pidmen.startsWith("grava")) {
							Log.e("Log", "Op1.");
							if (linha == 1) {
								cab = "DECLARE @id INT ;\n UPDATE ser with (xlock) SET ser_num=ser_num+1, @id = ser_num+1 WHERE  ser_chv = '" + encser + "' ;\n INSERT INTO DAD(DAD_TDC,DAD_NUM,DAD_ENT,DAD_DAT,DAD_TP1,DAD_TP2,DAD_VL1,DAD_VL2,DAD_DSC,DAD_TOT,DAD_DEB,DAD_CRE,DAD_TDD,DAD_IVA,DAD_TTI,DAD_CRG,DAD_DES,DAD_EXP,DAD_HRC,DAD_DTC,DAD_PDO,DAD_PGO,DAD_VNC,DAD_MOV,DAD_ACM,DAD_UTL,DAD_TER,DAD_LOJ,DAD_RET,DAD_VEN,DAD_COM,DAD_MCA,DAD_REQ,DAD_ENC,ESTADO,DAD_ORI,DAD_BAL,DAD_MEM,DAD_OBS,DAD_CUA,DAD_FTC,DAD_TEM,DAD_ULT,DAD_DOC,DAD_FIL,DAD_SES,DAD_UT2,DAD_MXL,DAD_TP3,DAD_TP4,DAD_VL3,DAD_VL4,DAD_CON,DAD_DMO,DAD_PNT,DAD_CAR,DAD_CHV,DAD_CNV,DAD_DCA,DAD_VER,DAD_RSA,DAD_DER,DAD_MOT,DAD_VGT,DAD_TOT2,DAD_NOM,DAD_MOR,DAD_CDP,dad_tdcacm,DAD_loc,dad_pai,dad_APL) VALUES('" + encser + "',@id,'" + tencclicod + "','" + datadoc + "',1,0,'" + enctotal + "',0,0,'" + enctotal + "','" + enctotal + "','" + enctotal + "',(select tdc_dcr from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'" + enciva + "','" + encbase + "','','','ARMAZEM',SUBSTRING('" + hora + "',1,5),'" + data + "',1,0,'" + data + "','V',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'" + LoginActivity.codigo + "',99,(select emp_loj from conf.dbo.emp where codigo=abs(substring('" + LoginActivity.dbdatabase + "',4,2))),0,0,0,0,'','','" + estadodoc + "','',0,'','" + LoginActivity.pidmesa + "',0,1,'" + hora + "','" + datahora + "',@id,0,0,0,'" + linha + "',0,0,0,0,'" + clicon + "','" + datahora + "',0,0,'" + encser + "'+str(@id,10,0),0,0,0,'COPIA DE DOCUMENTO ORIGINAL','" + datahora + "','','','" + enctotal + "','" + clinom + "','','',0,'','PT','');\n UPDATE mes SET chavedad='" + encser + "'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
							} else {
								cab = "UPDATE DAD SET DAD_VL1=DAD_VL1+" + enctotal + ",DAD_TOT=DAD_TOT+" + enctotal + ",DAD_DEB=DAD_DEB+" + enctotal + ",DAD_CRE=DAD_CRE+" + enctotal + ",DAD_TOT2=DAD_TOT2+" + enctotal + ",DAD_IVA=DAD_IVA+" + enciva + ",DAD_TTI=DAD_TTI+" + encbase + ",DAD_MXL='" + linha + "' where DAD_CHV='" + encser + "'+str(@id,10,0) ;\n";
							}
							lin = "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)  VALUES('" + encfil + "','" + encqnt + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + encser + "',@id,'" + data + "','" + enctaxiva + "',1,'" + encclicod + "','" + enctam + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'V','" + LoginActivity.loja + "',0,'',0,0,'" + linha + "',0,'" + enccst + "','','',0,'','" + data + "','" + encser + "'+str(@id,10,0)+str(" + linha + ",6,0),'" + encser + "'+str(@id,10,0),0,'',0,'','S/LOTE','" + encbase + "','" + enctotal + "','" + encobs + "','','" + enciva + "','S',0,'" + datahora + "');\n  UPDATE mes SET MESAABERTA=0,chavedad='" + encser + "'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+'" + enctotal + "',Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
						} else {
							Log.e("Log", "Op2-3.");
							if (pidmen.startsWith("grava") && (LoginActivity.serie.equals(LoginActivity.dbcodenc) || LoginActivity.serie.equals("") || LoginActivity.saft.equals("COPIA"))) {
								Log.e("Log", "Op2.");
								Double.parseDouble(enccor);
								if (linha == 1) {
									cab = "UPDATE DAD SET DAD_VL1=" + enctotal + ",DAD_TOT=" + enctotal + ",DAD_DEB=" + enctotal + ",DAD_CRE=" + enctotal + ",DAD_TOT2=" + enctotal + ",DAD_IVA=" + enciva + ",DAD_TTI=" + encbase + ",DAD_MXL='" + linha + "' where DAD_CHV='" + encser + "'+str(" + enccor + ",10,0) ;\n  DELETE FROM lin where LIN_DAD='" + encser + "'+str(" + enccor + ",10,0);\n  UPDATE mes SET chavedad='" + encser + "'+str(" + enccor + ",10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
								} else {
									cab = "UPDATE DAD SET DAD_VL1=DAD_VL1+" + enctotal + ",DAD_TOT=DAD_TOT+" + enctotal + ",DAD_DEB=DAD_DEB+" + enctotal + ",DAD_CRE=DAD_CRE+" + enctotal + ",DAD_TOT2=DAD_TOT2+" + enctotal + ",DAD_IVA=DAD_IVA+" + enciva + ",DAD_TTI=DAD_TTI+" + encbase + ",DAD_MXL='" + linha + "' where DAD_CHV='" + encser + "'+str(" + enccor + ",10,0) ;\n";
								}
								lin = "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)  VALUES('" + encfil + "','" + encqnt + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + encser + "','" + enccor + "','" + data + "','" + enctaxiva + "',1,'" + encclicod + "','" + enctam + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'V','" + LoginActivity.loja + "',0,'',0,0,'" + linha + "',0,'" + enccst + "','','',0,'','" + data + "','" + encser + "'+str(" + enccor + ",10,0)+str(" + linha + ",6,0),'" + encser + "'+str(" + enccor + ",10,0),0,'',0,'','S/LOTE','" + encbase + "','" + enctotal + "','" + encobs + "','','" + enciva + "','S',0,'" + datahora + "');\n  UPDATE mes SET MESAABERTA=0,chavedad='" + encser + "'+str(" + enccor + ",10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+'" + enctotal + "',Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
							} else {
								Log.e("Log", "Op3.");
								if (pidmen.startsWith("conta")) {
									encser = LoginActivity.dbserie;
								} else if (pidmen.startsWith("pagar")) {
									encser = LoginActivity.dbcodorc;
								} else {
									encser = LoginActivity.dbcodenc;
								}
								if (linha == 1) {
									cab = "DECLARE @id INT ;\n UPDATE ser with (xlock) SET ser_num=ser_num+1, @id = ser_num+1 WHERE  ser_chv = '" + encser + "' ;\n INSERT INTO DAD(DAD_TDC,DAD_NUM,DAD_ENT,DAD_DAT,DAD_TP1,DAD_TP2,DAD_VL1,DAD_VL2,DAD_DSC,DAD_TOT,DAD_DEB,DAD_CRE,DAD_TDD,DAD_IVA,DAD_TTI,DAD_CRG,DAD_DES,DAD_EXP,DAD_HRC,DAD_DTC,DAD_PDO,DAD_PGO,DAD_VNC,DAD_MOV,DAD_ACM,DAD_UTL,DAD_TER,DAD_LOJ,DAD_RET,DAD_VEN,DAD_COM,DAD_MCA,DAD_REQ,DAD_ENC,ESTADO,DAD_ORI,DAD_BAL,DAD_MEM,DAD_OBS,DAD_CUA,DAD_FTC,DAD_TEM,DAD_ULT,DAD_DOC,DAD_FIL,DAD_SES,DAD_UT2,DAD_MXL,DAD_TP3,DAD_TP4,DAD_VL3,DAD_VL4,DAD_CON,DAD_DMO,DAD_PNT,DAD_CAR,DAD_CHV,DAD_CNV,DAD_DCA,DAD_VER,DAD_RSA,DAD_DER,DAD_MOT,DAD_VGT,DAD_TOT2,DAD_NOM,DAD_MOR,DAD_CDP,dad_tdcacm,DAD_loc,dad_pai,dad_APL) VALUES('" + encser + "',@id,'" + encclicod + "','" + datadoc + "',1,0,'" + enctotal + "',0,0,'" + enctotal + "','" + enctotal + "','" + enctotal + "',(select tdc_dcr from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'" + enciva + "','" + encbase + "','','','ARMAZEM',SUBSTRING('" + hora + "',1,5),'" + data + "',1,0,'" + data + "','V',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'" + LoginActivity.codigo + "',99,(select emp_loj from conf.dbo.emp where codigo=abs(substring('" + LoginActivity.dbdatabase + "',4,2))),0,0,0,0,'','','" + estadodoc + "','',0,'','" + LoginActivity.pidmesa + "',0,1,'" + hora + "','" + datahora + "',@id,0,0,0,'" + linha + "',0,0,0,0,'" + clicon + "','" + datahora + "',0,0,'" + encser + "'+str(@id,10,0),0,0,0,'COPIA DE DOCUMENTO ORIGINAL','" + datahora + "','','','" + enctotal + "','" + clinom + "','','',0,'','PT','');\n ";
									if (pidmen.startsWith("pagar")) {
										cab += "UPDATE mes set MESAABERTA=0,chavedad='',cartao='',Situacao='L',Mesautl='',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
									} else if (pidmen.startsWith("conta")) {
										cab += "UPDATE mes set chavedad='" + encser + "'+str(@id,10,0),Situacao='C',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
									} else {
										cab += "UPDATE mes set chavedad='" + encser + "'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
									}
								} else {
									cab = "UPDATE DAD SET DAD_VL1=DAD_VL1+" + enctotal + ",DAD_TOT=DAD_TOT+" + enctotal + ",DAD_DEB=DAD_DEB+" + enctotal + ",DAD_CRE=DAD_CRE+" + enctotal + ",DAD_TOT2=DAD_TOT2+" + enctotal + ",DAD_IVA=DAD_IVA+" + enciva + ",DAD_TTI=DAD_TTI+" + encbase + ",DAD_MXL=DAD_MXL+1 where DAD_CHV='" + encser + "'+str(@id,10,0) ;\n";
								}
								lin = "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)  VALUES('" + encfil + "','" + encqnt + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + encser + "',@id,'" + data + "','" + enctaxiva + "',1,'" + encclicod + "','" + enctam + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'V','" + LoginActivity.loja + "',0,'',0,0,'" + linha + "',0,'" + enccst + "','','',0,'','" + data + "','" + encser + "'+str(@id,10,0)+str(" + linha + ",6,0),'" + encser + "'+str(@id,10,0),0,'',0,'','S/LOTE','" + encbase + "','" + enctotal + "','" + encobs + "','','" + enciva + "','S',0,'" + datahora + "');\n ";
								if (pidmen.startsWith("pagar")) {
									lin += " UPDATE DAD SET DAD_TP1='" + modopag + "',DAD_RSA='' where DAD_CHV='" + encser + "'+str(@id,10,0) ;\n";
								} else if (pidmen.startsWith("conta")) {
									lin += " UPDATE mes SET MESAABERTA=0,chavedad='" + encser + "'+str(@id,10,0),Situacao='C',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+'" + enctotal + "',Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
								} else {
									lin += " UPDATE mes SET MESAABERTA=0,chavedad='" + encser + "'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+'" + enctotal + "',Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
								}
							}
						}
						s.addBatch(cab);
						s.addBatch(lin);
						qsql = qsql + cab + lin;
						qdoc = qdoc + enccor + " # ";
					} catch (Exception e1) {
						if (con != null) {
							try {
								con.rollback();
								con.setAutoCommit(true);
							} catch (SQLException e) {
								e.printStackTrace();
								Log.e("Log", z);
							}
						}
						z = "Erro - Integração falhou na linha " + linha;
						return z;
					}
				} while (cursor.moveToNext());
			}
			try {
				fim = fim + " UPDATE lin SET LIN_DAT=DAD_DAT from dad where lin_dad=dad_chv and LIN_DAD='" + sertmp + "'+str(@id,10,0) ;\n";
				fim = fim + " UPDATE dad SET DAD_TTI=round(DAD_TOT-DAD_IVA,2) where DAD_CHV='" + sertmp + "'+str(@id,10,0) ;\n";
				if (LoginActivity.serie.trim().length() == 0 && pidmen.startsWith("grava")) {
					fim = "DELETE FROM AFAZER WHERE  OQUE='PEDI' and substring(CHAVE,1,32)= 'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+'" + sertmp + "'+str(@id,10,0);\n INSERT INTO AFAZER (QUANDO,OQUE,CHAVEAFE,DTALT,LOJA,UTILIZA,CHAVE,VALOR) SELECT CAST(GETDATE() AS DATE),'PEDI',LIN.LIN_CHV,GETDATE(),0," + LoginActivity.codigo + ",'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+LIN.LIN_CHV,ART.ART_MES  FROM LIN INNER JOIN ART ON LIN.ART_REF=ART.ART_REF WHERE LIN_DAD='" + sertmp + "'+str(@id,10,0) AND ART_MES<>0 and lin_qnt<>lin_qn2 ;\n";
				} else if (pidmen.startsWith("grava") && (LoginActivity.serie.equals(LoginActivity.dbcodenc) || LoginActivity.serie.equals("") || LoginActivity.saft.equals("COPIA"))) {
					fim = "DELETE FROM AFAZER WHERE  OQUE='PEDI' and substring(CHAVE,1,32)= 'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+'" + sertmp + "'+str(" + numtmp + ",10,0);\n INSERT INTO AFAZER (QUANDO,OQUE,CHAVEAFE,DTALT,LOJA,UTILIZA,CHAVE,VALOR) SELECT CAST(GETDATE() AS DATE),'PEDI',LIN.LIN_CHV,GETDATE(),0," + LoginActivity.codigo + ",'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+LIN.LIN_CHV,ART.ART_MES  FROM LIN INNER JOIN ART ON LIN.ART_REF=ART.ART_REF WHERE LIN_DAD='" + sertmp + "'+str(" + numtmp + ",10,0) AND ART_MES<>0 and lin_qnt<>lin_qn2 ;\n";
				} else {
					if (pidmen.startsWith("conta")) {
						sertmp = LoginActivity.dbserie;
					} else if (pidmen.startsWith("pagar")) {
						sertmp = LoginActivity.dbcodorc;
					} else {
						sertmp = LoginActivity.dbcodenc;
					}
					fim = "DELETE FROM AFAZER WHERE  OQUE='PEDI' and substring(CHAVE,1,32)= 'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+'" + sertmp + "'+str(@id,10,0);\n INSERT INTO AFAZER (QUANDO,OQUE,CHAVEAFE,DTALT,LOJA,UTILIZA,CHAVE,VALOR) SELECT CAST(GETDATE() AS DATE),'PEDI',LIN.LIN_CHV,GETDATE(),0," + LoginActivity.codigo + ",'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+LIN.LIN_CHV,ART.ART_MES  FROM LIN INNER JOIN ART ON LIN.ART_REF=ART.ART_REF WHERE LIN_DAD='" + sertmp + "'+str(@id,10,0) AND ART_MES<>0 and lin_qnt<>lin_qn2 ;\n";
					if (pidmen.startsWith("conta") || pidmen.startsWith("pagar")) {
						fim += "INSERT INTO AFAZER (CHAVEAFE,CHAVE,QUANDO,OQUE,DTALT,LOJA,UTILIZA,VALOR) SELECT DAD_CHV,'ASSINA'+DAD_CHV,GETDATE(),'',GETDATE(),DAD_LOJ,1,0 FROM DAD WHERE DAD_CHV='" + sertmp + "'+str(@id,10,0)  ;\n";
						fim += "INSERT INTO AFAZER (CHAVEAFE,CHAVE,QUANDO,OQUE,DTALT,LOJA,UTILIZA,VALOR) SELECT DAD_CHV,'IMPCOM'+DAD_CHV,GETDATE(),'',GETDATE(),DAD_LOJ,1,0 FROM DAD WHERE DAD_CHV='" + sertmp + "'+str(@id,10,0)  ;\n";
					}
				}
				if (pidmen.startsWith("conta")) {
					fim += " UPDATE mes SET SITUACAO='C' where mesa_nr='" + LoginActivity.pidmesa + "' ;\n";
				}
				s.addBatch(fim);
				qsql += fim;
			} catch (Exception e2) {
				if (con != null) {
					try {
						con.rollback();
						con.setAutoCommit(true);
					} catch (SQLException e) {
						e.printStackTrace();
						Log.e("Log", z);
					}
				}
				z = "Erro - Integração no Fim";
				return z;
			}
			if (totaldoc == 0.0f) {
				try {
					con.rollback();
					con.setAutoCommit(true);
				} catch (SQLException e3) {
					e3.printStackTrace();
					Log.e("Log", z);
				}
				z = "Erro - Documento sem valor para finalizar :" + String.valueOf(totaldoc);
				return z;
			}
			try {
				s.executeBatch();
				con.commit();
				con.setAutoCommit(true);
				s.clearBatch();
				if (rs != null) {
					rs.close();
				}
				if (s != null) {
					s.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e22) {
				try {
					con.rollback();
					con.setAutoCommit(true);
				} catch (SQLException e3) {
					e3.printStackTrace();
					Log.e("Log", z);
				}
				e22.printStackTrace();
				Log.e("erro sql", e22.toString());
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
