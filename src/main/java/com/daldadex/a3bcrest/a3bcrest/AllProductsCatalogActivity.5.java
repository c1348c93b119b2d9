package com.daldadex.a3bcrest.a3bcrest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

public class AllProductsCatalogActivity extends Activity {

	private static final String TAG_ENCNUM = "encnum";

    Connection con;
    
    /**
     * This list is replaced on each load and is null when getModel finds no rows.
     */
    public static ArrayList<ProductClass> modelArrayList;
    GridView gridView,gridViewfam;
    private ListAdapterItemQnt ListAdapterItemQnt;

	Cursor cursor;

    ListView lv1,lv2;
    
    String pidmen,pidopt;
    int modopag=1;
    int dimw,newgridw;
    
    public static Button btnTotal,btnDestinoV;

    private ProgressDialog pDialog;
    SqlConnectionClass connectionClass;

    DatabaseHandler db;
    
    public AllProductsCatalogActivity() {
		// The handler receives the activity before onCreate has run.
		db=new DatabaseHandler(this);
    }

    /**
     * Wraps the value in single quotes and doubles any embedded quote, so O'Neil becomes
     * 'O''Neil'. A null value becomes the text 'null'. The result is used with LIKE, so % and _
     * inside the value still act as wildcards.
     */
    private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private ArrayList<HashMap <String, String>> CarregaLinhas(){
		
		ArrayList<HashMap<String, String>> encdlist = new ArrayList<HashMap<String, String>>();
		if (pidopt.trim().equals("1") || pidopt.trim().equals("16")){
			// Every db call reads the static DatabaseHandler.myquery, so the query must be set
			// immediately before the call that should run it.
			DatabaseHandler.myquery="SELECT enclin,encnome,encref,encpciva,enctaxiva,encqnt,encdesc,enctotal,encobs,encfil,0 as enctot2 FROM tabenc WHERE " +
					"dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+"  order by enclin desc";
			
			// getModel assigns the cursor field as a side effect. Clearing it first means the
			// check below reflects only this call.
			modelArrayList = null;
			cursor=null;
			modelArrayList = getModel();
			if (cursor!=null) {
				if (cursor.getCount()!=0){
					ListAdapterItemQnt = new ListAdapterItemQnt(this, pidopt.trim());
					lv1.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
					lv1.setAdapter(ListAdapterItemQnt);
				}
			}		
			// Option 16 runs the same query again and shows it in lv2. The ListAdapterItemQnt
			// field ends up holding the lv2 adapter.
			if (pidopt.trim().equals("16")) {
				DatabaseHandler.myquery="SELECT enclin,encnome,encref,encpciva,enctaxiva,encqnt,encdesc,enctotal,encobs,encfil,0 as enctot2 FROM tabenc WHERE " +
						"dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+"  order by enclin desc";

				modelArrayList = null;
				cursor=null;
				modelArrayList = getModel();
				if (cursor!=null) {
					if (cursor.getCount()!=0){
						ListAdapterItemQnt = new ListAdapterItemQnt(this, pidopt.trim());
						lv2.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
						lv2.setAdapter(ListAdapterItemQnt);

					}
				}
			}			
		}else  if (pidopt.trim().equals("6")) {			
			// Current table: lines with quantity
			DatabaseHandler.myquery="SELECT * FROM tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" and encqnt>0 order by enclin desc";
			
 			encdlist = db.getEncomendasDetails();
			Log.e("DB", encdlist.toString());
			ListAdapter2Cor adapter = new ListAdapter2Cor(	AllProductsCatalogActivity.this, encdlist,
					R.layout.list_detalhes_documento, new String[] { TAG_ENCNUM,"enclin",
					"encref", "encnome", "encqnt",	"encpciva","encdesc","enctotal","encestado","enctaxiva" },

					new int[] { R.id.pid, R.id.pidlin, R.id.ref,R.id.dcr, R.id.qnt, R.id.punit,R.id.lindsc,R.id.lintot,R.id.estado,R.id.iva });
				lv1.setAdapter(null);
				lv1.setAdapter(adapter);
				// The second list for option 6 keeps only lines whose enctam, read as a number, is
				// above zero. It shows enctam in the quantity column and enctot2 in the total
				// column.
				DatabaseHandler.myquery="SELECT * FROM tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" and CAST(enctam AS REAL)>0 order by enclin desc";
 			encdlist = db.getEncomendasDetails();
			Log.e("DB", encdlist.toString());
			
			ListAdapter2Cor adapter2 = new ListAdapter2Cor(	AllProductsCatalogActivity.this, encdlist,
					R.layout.list_detalhes_documento, new String[] { TAG_ENCNUM,"enclin",
					"encref", "encnome", "enctam",	"encpciva","encdesc","enctot2","encestado","enctaxiva" },

					new int[] { R.id.pid, R.id.pidlin, R.id.ref,R.id.dcr, R.id.qnt, R.id.punit,R.id.lindsc,R.id.lintot,R.id.estado,R.id.iva });
				lv2.setAdapter(null);
				lv2.setAdapter(adapter2);				
		}		
		else {
			DatabaseHandler.myquery="SELECT * FROM tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" order by enclin desc";

			encdlist = db.getEncomendasDetails();
			Log.e("DB", encdlist.toString());

		ListAdapter2Cor adapter = new ListAdapter2Cor(	AllProductsCatalogActivity.this, encdlist,
				R.layout.list_detalhes_documento, new String[] { TAG_ENCNUM,"enclin",
				"encref", "encnome", "encqnt",	"encpciva","encdesc","enctotal","encestado","enctaxiva" },

				new int[] { R.id.pid, R.id.pidlin, R.id.ref,R.id.dcr, R.id.qnt, R.id.punit,R.id.lindsc,R.id.lintot,R.id.estado,R.id.iva });
			lv1.setAdapter(null);
			lv1.setAdapter(adapter);
		}

		// Totals are grouped per encnum, with enctotal = sum(encbase) + sum(enciva); for example,
		// a base of 10.00 and IVA of 2.30 shows as "12.30 €". The catch covers a row without the
		// enctotal key.
		DatabaseHandler.myquery="SELECT  encnum,encser,encdata,encclinom,encestado,sum(encbase) as encbase,sum(enciva) as enciva,sum(encbase)+sum(enciva) as enctotal,encclicod,encfil,sum(encbase2)+sum(enciva2) as enctot2 FROM " +
				"tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" group by tabenc.encnum ORDER BY cast(tabenc.encnum as REAL) DESC ";
			HashMap<String, String> enctot = db.getTotalEncomendas();
			if(enctot.size()!= 0){
				try {
					btnTotal.setText(enctot.get("enctotal").trim()+" \u20ac");
				} catch (NullPointerException e){
					e.printStackTrace();
				}
			}

			// Same grouping, but btnDestinoV shows enctot2, which is built from the encbase2 and
			// enciva2 columns.
			DatabaseHandler.myquery="SELECT  encnum,encser,encdata,encclinom,encestado,sum(encbase) as encbase,sum(enciva) as enciva,sum(encbase)+sum(enciva) as enctotal,encclicod,encfil,sum(encbase2)+sum(enciva2) as enctot2 FROM " +
					"tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" group by tabenc.encnum ORDER BY cast(tabenc.encnum as REAL) DESC ";
			enctot = db.getTotalEncomendas();
			if(enctot.size()!= 0){
				try {
					btnDestinoV.setText(enctot.get("enctot2").trim()+" \u20ac");
				} catch (NullPointerException e){
					e.printStackTrace();
				}

		}
			
			
		// Option 2 still fills the lists and totals but returns null instead of the rows.
		if(pidopt.trim().equals("2")){
			return null;
		}
		return encdlist;
		
	} // Carrega encomendas

    /**
     * Returns null rather than an empty list when the offline flag does not start with "1" or the
     * cursor is null or empty. Column 5 is the only column not trimmed, so it may stay null. The
     * cursor field is left pointing past the last row.
     */
    private ArrayList<ProductClass> getModel() {
    	ArrayList<ProductClass> list = new ArrayList<>();

        if (LoginActivity.dboffline.startsWith("1")) {
            cursor = db.getArtigosItemQnt();
            Log.e("Query cursor", DatabaseHandler.myquery);

            if (cursor != null) {
                if (cursor.getCount() != 0) {
                	Log.e("Tenho","Sim");
                    if (cursor.moveToFirst()) {
                        do {
                        	Log.e("artigo",cursor.getString(1));
                            ProductClass model = new ProductClass(cursor.getString(0).trim(), cursor.getString(1).trim(), cursor.getString(2).trim(), cursor.getString(3).trim(),
                            		cursor.getString(4).trim(),cursor.getString(5), cursor.getString(6).trim(),cursor.getString(7).trim(),cursor.getString(8).trim());
                            list.add(model);

                        } while (cursor.moveToNext());
                    }
                }  else list = null;
            }  else list = null;
        }  else list = null;
        return list;
    }

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 100 restarts this screen with its own intent, so the lists are rebuilt from
		// scratch.
		if (resultCode == 100)
		{ 
			Intent intent = getIntent();
			finish();
			startActivity(intent);			
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Only options 1, 2 and 6 get a menu. The value returned is the one from
		// onPrepareOptionsMenu.
		if (pidopt.trim().equals("1") || (pidopt.trim().equals("2"))) getMenuInflater().inflate(R.menu.menu_mesas, menu);
		 else if (pidopt.trim().equals("6")) getMenuInflater().inflate(R.menu.menu_trans, menu);

		return super.onPrepareOptionsMenu(menu);
	}
	

	@SuppressLint("StaticFieldLeak")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch(item.getItemId()){ 
	                
		case R.id.action_Enviar:
			pidmen="grava";
			if (pidopt.trim().equals("1") || pidopt.trim().equals("6")) {
				if (pidopt.trim().equals("6")) {
					NumPadActivity np = new NumPadActivity();
					np.setAdditionalText("Mesa Destino");
					NumPadActivity.value = "";
					np.show(this, "Mesa", NumPadActivity.TEXT, new NumPadActivity.numbPadInterface() {
						@SuppressLint("StaticFieldLeak")
						@Override
						public String numPadInputValue(String value) {
							// Empty input is turned into "0" so the parse below does not throw on
							// it. Non-digit input is not caught here.
							LoginActivity.pidmesadest = value.toString();
							if (LoginActivity.pidmesadest.trim().length() == 0)
								LoginActivity.pidmesadest = "0";

							// Only destination tables from 1 to 9999 start the transfer.
							if (Integer.parseInt(LoginActivity.pidmesadest.toString().trim()) > 0 &&
									Integer.parseInt(LoginActivity.pidmesadest.toString().trim()) < 10000) {
								gravatransferencia();
							} else {
								AppStatus.Mensagem(AllProductsCatalogActivity.this, "Indique uma mesa válida!!!");
							}
							return null;
						}

						@Override
						public String numPadCanceled() {
							return null;
						}
					});

				} else {
					int count = 0;
					// Lines with encestado=9 decide whether there is an order to send.
					DatabaseHandler.myquery = "SELECT * FROM tabenc WHERE tabenc.encclicod and tabenc.dbprofile " +
							" and tabenc.dbprofile LIKE " + sqlLiteral(LoginActivity.dbprofile) + " " +
							"and encnum LIKE " + sqlLiteral(LoginActivity.pidmesa) + " and encestado=9 order by encser,encnum,enclin";
					cursor = null;
					cursor = db.getCurEncomendasforSync();
					// A null cursor counts as zero pending lines. With zero lines, the table is
					// closed on the server only when it is reachable, and the screen closes either
					// way.
					count = (cursor != null) ? (cursor.getCount()) : 0;
					if (count != 0) {
						gravapedido();
					} else {
						if (AppStatus.getInstance(this).isServerAvailable()){
							SqlHandler db = new SqlHandler();
							db.UpdateMesaFechadaSQL(LoginActivity.pidmesa.trim());
						}
						finish();
					}
				}
			} else if (pidopt.trim().equals("2") || pidopt.trim().equals("3")) finish();
			else if (pidopt.trim().equals("4")) AppStatus.Mensagem(this,"Opção indisponivél.");
			break;

		case R.id.action_Conta:
			pidmen="conta";
			// Printing the bill needs options 1 to 3 and imprimeconta equal to 1.
			if ((pidopt.trim().equals("1") || (pidopt.trim().equals("2")) ||(pidopt.trim().equals("3"))) && LoginActivity.imprimeconta==1){
				gravapedido();
			} else {
				AppStatus.Mensagem(this,"Opção bloqueada.");
			}	
			
			break;
			
			
		case R.id.action_Pagar:
			pidmen="pagar";
			if ((pidopt.trim().equals("1") || (pidopt.trim().equals("2")) ||(pidopt.trim().equals("3"))) && LoginActivity.fechaconta==1){
			    new AlertDialog.Builder(this)
			    	.setTitle("Continuar?")
			        .setMessage("Deseja mesmo Pagar e Fechar a mesa?")
			        .setPositiveButton("Dinheiro", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
							Log.d("AlertDialog", "CASH");
			            	// The payment mode is set before gravapedido runs: 1 for cash, 3 for
			            	// MB. Choosing "Nao" resets it to 1.
			            	modopag=1;
			            	gravapedido();	            	
			            }
			        })
			        .setNeutralButton("MB", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.d("AlertDialog", "MB");
					modopag=3;
					gravapedido();	            	
					}
					})

			        .setNegativeButton("Nao", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
							Log.d("AlertDialog", "Negative");
			            	modopag=1;
			                // nothing
			            }
			        })
			         .show();
			  
			} else {
				AppStatus.Mensagem(this,"Opção bloqueada.");
			}	
			
			break;	
			
			
		default:
			result = super.onOptionsItemSelected(item);
			break;
			
		}
		
		return result;
	}
			
	
	
	public void reset()
	{
	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	     
	    int screenWidth = display.getWidth();   
	    int screenHeight = display.getHeight(); 
	     
	    DisplayMetrics metrics = this.getBaseContext().getResources().getDisplayMetrics();
	    int screenWidthp  = metrics.widthPixels;
	    int screenHeightp = metrics.heightPixels;

	    Log.e("....w",String.valueOf(screenWidth));
	    Log.e(".....h",String.valueOf(screenHeight));
	    Log.e("......wp",String.valueOf(screenWidthp));
	    Log.e(".......hp",String.valueOf(screenHeightp));
	    Log.e("dp....w",String.valueOf(pxToDp(screenWidth)));
     
	    // Each column should fit a quarter of the screen. For example, a width of 1080 gives dimw
	    // 270; with gridw 300, the first step gives 270. If dimw is below gridw-120, no step
	    // matches and the width stays at gridw.
	    dimw=(screenWidth/4);
	     
	    int  gridw=(int) getResources().getDimension(R.dimen.item_grid_height);
	    newgridw=gridw;
	     
	     
	    Log.e("dimw-",String.valueOf(dimw));
	    Log.e("gridw-",String.valueOf(gridw));
	    // Shrink the grid columns in steps of 30 when a quarter of the screen is narrower than the item
	    if (dimw<gridw){
	        if (dimw>=gridw-30){
	            newgridw=gridw-30;
	      } else if (dimw>=gridw-60){
	          newgridw=gridw-60;
	      } else if (dimw>=gridw-90){
	          newgridw=gridw-90;
	      } else if (dimw>=gridw-120){
	          newgridw=gridw-120;
	      } 
     
	    gridView.setColumnWidth(newgridw);
	    gridViewfam.setColumnWidth(newgridw);
	         
	    Log.e("Mudei grid width",String.valueOf(newgridw));
	    } 
	     
	} 
	public int pxToDp(int px) {
	    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
	    // Uses the horizontal physical dpi, not the logical density, with DENSITY_DEFAULT 160. For
	    // example, at xdpi 320, 640 px gives 320 dp.
	    int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	    return dp;
	}	
	
	public int dpToPx(int dp) {
	    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
	    // The inverse of pxToDp: at xdpi 320, 100 dp gives 200 px.
	    int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));       
	    return px;
	}	

	@SuppressLint("StaticFieldLeak")
	private class EnviaTransferenciaSQL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the main thread, so the connection is opened there before
			// doInBackground.
			connectionClass = new SqlConnectionClass();
			con = connectionClass.CONN();

			pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
			pDialog.setMessage("Enviando para o Servidor");
			pDialog.setIndeterminate(false);
			// The dialog cannot be dismissed while the data is being sent.
			pDialog.setCancelable(false);
			pDialog.show();
		}

	}



}
