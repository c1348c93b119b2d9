package com.daldadex.a3bcrest.a3bcrest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SqlHandler
{
    public static String z;
    
    SqlConnectionClass connectionClass;
    
    PreparedStatement ps;   
    ResultSet rs;
	DecimalFormat df = new DecimalFormat("###,##0.00");
    
	
	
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
				if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
			    {
			     SqlConnectionClass.sqlquery = "select a.ART_REF,ROUND(a.ART_VEN,2) AS ART_VEN,ROUND(ART_VEN,2) AS ART_SIVA,a.ART_DCR,a.ART_FAM,a.ART_QNT,a.FAM_DCR,b.ART_CBA from(SELECT art.ART_REF,ROUND(ART_VEN,2) AS ART_VEN,ART_DCR,ART_FAM,ART_QNT,FAM_DCR FROM art,fam where ART_FAM=FAM_COD AND (ART_DCR LIKE '%"+pidart+"%' OR art.ART_REF LIKE '%"+pidart+"%' OR ART_CBP LIKE '%"+pidart+"%'))" +
			     		" as a left join (select art_cba,art_ref from cba where art_cba='%"+pidart+"%')  as b on a.art_ref=b.art_ref order by ART_DCR";			 				     		   			    
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{
				 SqlConnectionClass.sqlquery = "select a.ART_REF,a.ART_VEN,a.ART_SIVA,a.ART_DCR,a.ART_FAM,a.ART_QNT,a.FAM_DCR,b.ART_CBA from(SELECT art.ART_REF,ROUND(ART_VEN,2) AS ART_VEN,ROUND(ART_VEN,2) AS ART_SIVA,ART_DCR,ART_FAM,ART_QNT,FAM_DCR FROM art,fam where ART_FAM=FAM_COD AND (ART_DCR LIKE  '%"+pidart+"%' OR art.ART_REF LIKE '%"+pidart+"%' OR ART_CBP LIKE '%"+pidart+"%')) as a left join (select art_cba,art_ref from cba where art_cba= '%"+pidart+"%'" +
				 		")  as b on a.art_ref=b.art_ref order by ART_DCR";
				}
				else if (LoginActivity.dbconnector.startsWith("sage"))
				{
				 SqlConnectionClass.sqlquery = "select Item.ItemID AS ART_REF,Round(ItemSellingPrices.TaxIncludedPrice,2) AS ART_VEN, ROUND(ItemSellingPrices.UnitPrice,3) AS ART_SIVA,ItemNames.Description AS ART_DCR,Item.FamilyID AS ART_FAM,Item.AvailableQty AS ART_QNT,Family.FullPath AS FAM_DCR,Barcode AS ART_CBA  from\t" +
				 		"Item with (noLock) INNER JOIN  " +
				 		"ItemSellingPrices with (noLock) ON Item.ItemID = ItemSellingPrices.ItemID AND ItemSellingPrices.SizeID=0 AND ItemSellingPrices.PriceLineID='1'  " +
				 		"INNER JOIN Family  with (noLock) ON Item.FamilyID = Family.FamilyID  " +				 		
				 		"INNER JOIN ItemNames with (noLock) ON Item.ItemID = ItemNames.ItemID " +
				 		"\twhere (ItemNames.Description LIKE  '%"+pidart+"%' " +
				 		"or Item.Barcode = Substring( '"+pidart+"',1,7) " +
				 		"or Item.Barcode LIKE  '"+pidart+"' " +
				 		"or Item.ItemID LIKE  '%"+pidart+"%' " +
				 		"or Item.ItemID=(Select ItemID as ART_REF3 from POSIdentity where PosItemID='"+pidart+"'))  " +
				 		"order by ItemNames.Description";					                				 		
				}
				else if (LoginActivity.dbconnector.startsWith("phc"))
				{
				 SqlConnectionClass.sqlquery ="select st.ref AS ART_REF,  CASE WHEN iva"+ LoginActivity.dbprice+"incl=1 THEN CAST(Round(st.epv"+LoginActivity.dbprice+",3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv"+LoginActivity.dbprice+"*(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) END AS ART_VEN, "
				                             +"\tCASE WHEN iva"+LoginActivity.dbprice+"incl=1 THEN CAST(Round(st.epv"+LoginActivity.dbprice+"/(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv"+LoginActivity.dbprice+",3) AS DECIMAL(15,3)) END AS ART_SIVA,  st.design AS ART_DCR, "
				                             +"\tCASE WHEN st.familia='' THEN '0' ELSE st.familia END AS ART_FAM,  CASE WHEN st.faminome='' THEN 'SEM FAMILIA' ELSE st.faminome END AS FAM_DCR, "
				                             +"\tCAST(ROUND(st.stock,2) AS DECIMAL(15,2)) AS ART_QNT, \tst.codigo AS ART_CBA from \tst where (st.ref LIKE  '%"+pidart+"%' or st.codigo LIKE  '"+pidart+"' or st.design LIKE  '%"+pidart+"%')  "
						                     +"order by st.design";						
				}
			  ps = con.prepareStatement(SqlConnectionClass.sqlquery);
			  rs = ps.executeQuery();
	            
              while (rs.next()) 
              {
               HashMap<String, Object> map = new HashMap<>();
               map.put("artcod",rs.getString("ART_REF"));
               map.put("pidart",rs.getString("ART_REF"));
               map.put("artdcr",rs.getString("ART_DCR"));
               map.put("artven",String.valueOf(df.format(Float.parseFloat(rs.getString("ART_VEN")))));
               map.put("artqnt",rs.getString("ART_QNT"));
               map.put("artsiva",String.valueOf(df.format(Float.parseFloat(rs.getString("ART_SIVA")))));
               // article photo stored on external storage, named after the article reference
               String path = Environment.getExternalStorageDirectory() + "/comfotos/"+rs.getString("ART_REF").trim()+".jpg";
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
			     SqlConnectionClass.sqlquery =  "select ART_REF,ART_QNT,CONCAT(CAST(ART_LOJ AS CHAR)) AS LOJAID,CONCAT(CAST(ART_LOJ AS CHAR),' - ',SUBSTR(loj.LOJ_DCR,1,20)) AS  ART_LOJ from exs,loj " + 	     		
				     		    "WHERE ART_LOJ=LOJ_COD AND ART_REF = '"+pid+"' order by ART_LOJ";
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{
				 SqlConnectionClass.sqlquery = "select ART_REF,ROUND(ART_QNT,1) AS ART_QNT,SUBSTRING(CAST(ART_LOJ AS CHAR),1,2) AS LOJAID,SUBSTRING(CAST(ART_LOJ AS CHAR),1,2)+' - '+SUBSTRING(loj.LOJ_DCR,1,20) AS  ART_LOJ from exs,loj " + 	     		
		     		    "WHERE ART_LOJ=LOJ_COD AND ART_REF = '"+pid+"' order by ART_LOJ DESC";
				}
				else if (LoginActivity.dbconnector.startsWith("sage"))
				{
				 SqlConnectionClass.sqlquery = "select Stock.ItemID AS ART_REF,Stock.WarehouseID AS LOJAID,ROUND(Sum(AvailableQty),1) AS ART_QNT,SUBSTRING(CAST(Stock.WareHouseID AS CHAR),1,2)+' - '+SUBSTRING(Warehouse.Description,1,20) AS  ART_LOJ from Stock,Warehouse "+
		     		    "WHERE Stock.WareHouseID=WareHouse.WareHouseID"+ 
				        " AND Stock.ItemID = '"+pid+"' GROUP BY Stock.ItemID,Stock.WarehouseID,Warehouse.Description order by Stock.WareHouseID";		     		    
				}
				else if (LoginActivity.dbconnector.startsWith("phc"))
				{
				 SqlConnectionClass.sqlquery = "select ref AS ART_REF,SUBSTRING(CAST(armazem AS CHAR),1,3) as LOJAID,CAST(ROUND(Sum(stock),1) AS DECIMAL(10,2)) AS ART_QNT,SUBSTRING(CAST(armazem AS CHAR),1,3)+' - '+SUBSTRING(nome,1,20) AS  ART_LOJ from sa,sz " + 	     		
		     		    "WHERE sa.armazem=sz.no"+ 
				        " AND ref = '"+pid+"' GROUP BY ref,armazem,nome order by armazem";
				}

			  ps = con.prepareStatement(SqlConnectionClass.sqlquery);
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
			  z="Dados Atualizados";
           }
        } catch (Exception e) 
        {
	    z="Não foram devolvidos resultados";
		}
		return Array;
	}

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
				DatabaseHandler.myquery = LoginActivity.dbprofile;
				SimpleDateFormat daatas = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String datahora = daatas.format(new Date());
				
				SimpleDateFormat datas1 = new SimpleDateFormat("yyyy-MM-dd");
				String data = datas1.format(new Date());
			    
				if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
			    {
			     SqlConnectionClass.sqlquery = "XXX";	
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{	 
				     if (pikid.toString().trim().startsWith("0"))
				     {
				     SqlConnectionClass.sqlquery =  "DECLARE @artigo CHAR(15) ; DECLARE @descricao CHAR(60); " +
					    		                    " SELECT @artigo= ART_REF, @descricao= ART_DCR FROM ART WHERE ART_REF='"+referencia+"' OR ART_REF=(SELECT ART_REF FROM CBA WHERE ART_CBA='"+referencia+"'); " +
					    		                    " IF (@artigo is null) begin  set @artigo = '"+referencia+"'  end; if (@descricao is null) begin  set @descricao = 'ARTIGO INEXISTENTE'  end; " +                                                   
					    		                    " INSERT INTO ArmazemMov(Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave)  VALUES" +
					    		                    "(@artigo,@descricao,'"+lote+"','"+validade+"','"+origem+"','"+destino+"','"+quantidade+"','"+tipo+"',9,'"+operador+"','"+datahora+"',newid()); "+
                                                    " SET @artigo='*'; SET @descricao='*'; ";					    		    
				     }
				     else
				     {
				     String pikchv = String.format("%6s",pikid);
				     SqlConnectionClass.sqlquery =  "DECLARE @artigo CHAR(15) ; DECLARE @descricao CHAR(60); " +
		                                           " SELECT @artigo= ART_REF, @descricao= ART_DCR FROM ART WHERE ART_REF='"+referencia+"' OR ART_REF=(SELECT ART_REF FROM CBA WHERE ART_CBA='"+referencia+"'); " +
		    		                               " IF (@artigo is null) begin  set @artigo = '"+referencia+"'  end; if (@descricao is null) begin  set @descricao = 'ARTIGO INEXISTENTE'  end; " +                                                   
		    		                               " INSERT INTO ficpdt(LIN_DCR,LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_TAL, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
			                                       "\tVALUES(@descricao,'"+LoginActivity.dbvendedor.trim()+"','"+pikid+"','"+quantidade+"', @artigo,'"+referencia+"','"+lote+"', '"+quantidade+"', '"+data+"', '"+data+"', '"+pikid+"', "+
			                                       "'"+pikchv+"'+SUBSTRING(CAST((select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num='1') AS CHAR),1,4), '9', (select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num='"+pikid+"')); " +
		                                           " INSERT INTO ArmazemMov(Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave)  VALUES" +
		    		                               "(@artigo,@descricao,'"+lote+"','"+validade+"','"+origem+"','"+destino+"','"+quantidade+"','"+tipo+"',9,'"+operador+"','"+datahora+"',newid()); "+                                                   
		    		                               " SET @artigo='*'; SET @descricao='*'; ";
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
	
	public String InsereLinhasPickingSQL(String num,String ref,String qnt,String id,String aaa)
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
				String s = String.format("%-6s",num);
				String chv=String.format("%-6s",s)+String.format("%4s",id);
				
				if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
			    {
			     SqlConnectionClass.sqlquery =  "INSERT INTO ficpdt(LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
		     		    "\tVALUES('"+LoginActivity.dbvendedor.trim()+"','"+s+"','"+qnt+"', '"+ref+"','"+ref+"', '"+qnt+"', '"+pikdata+"', '"+pikdata+"', '"+s+"', '"+chv+"', '9','"+id+"')";	
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{
				 
				 SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
							    "\tVALUES('"+LoginActivity.dbvendedor.trim()+"','"+s+"','"+qnt+"', '"+ref+"','"+ref+"', '"+qnt+"', '"+pikdata+"', '"+pikdata+"', '"+s+"', CONCAT('"+s+"',(select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num='"+s+"')), '9',(select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num='"+s+"') )";					
				 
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
				
				
				if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql"))
			    {
				 SqlConnectionClass.sqlquery = "UPDATE art SET ART_CBP='"+cbp+"',estado=9,dtalt='"+datahora+"' WHERE art_ref='"+ref+"'";			     			     	      
			    } 
				else if (LoginActivity.dbconnector.startsWith("3bcsql"))
				{
				 SqlConnectionClass.sqlquery = "UPDATE art SET ART_CBP='"+cbp+"',estado=9,dtalt='"+datahora+"' WHERE art_ref='"+ref+"'";
				}
				else if (LoginActivity.dbconnector.startsWith("sage"))
				{
				 SqlConnectionClass.sqlquery = "update Item set BinLocation='"+arm+"' where ItemID='"+ref+"'";
				}
				else if (LoginActivity.dbconnector.startsWith("phc"))
				{
				 SqlConnectionClass.sqlquery = "XXX";
				}
				
				Log.e("Query",SqlConnectionClass.sqlquery);
			    ps = con.prepareStatement(SqlConnectionClass.sqlquery);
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

}
