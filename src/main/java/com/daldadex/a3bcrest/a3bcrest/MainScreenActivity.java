/*
 * Runs the terminal's main menu, a grid of tiles. After a table number is typed on a numeric pad,
 * it loads that table's open order lines from a SQL Server over JDBC into the local
 * DatabaseHandler store and opens the product catalog. It can also run a full catalog sync from
 * the server into local tables. Work passes between the classes through static fields: the click
 * handler sets pid and LoginActivity.pidmesa, LoadDetalhesMesaSQL fills mesanr, mesaaberta and the
 * local order table, and its onPostExecute chooses the next screen from pid. PedeContaSQL compares
 * server and local row counts and can start SyncErpData, which holds a wake lock from its start
 * until its onPostExecute. The three AsyncTasks share pDialog, z, ps and rs, so runs that overlap
 * overwrite each other's state.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainScreenActivity extends AppCompatActivity {
	
	public static int insert;
	/**
	 * Set to the code of the last tapped or long-pressed tile, after trimming. LoadDetalhesMesaSQL
	 * reads it after the background query finishes, both to fill the enctam column and to pick the
	 * next screen, so it must not change between the tap and that task's onPostExecute.
	 */
	public static int sqllite = 0;
	public static String updatedb = "0";
    public static String pid = "";
	public static String pidfam = "";
	/**
	 * Status text shared by all three tasks. It is shown as progress, returned as the task result,
	 * and tested afterwards: PedeContaSQL treats an empty value as success, and
	 * LoadDetalhesMesaSQL treats a value starting with "Erro" as a failed server call.
	 */
	public static String z = "";
	/**
	 * Connection helper and JDBC handles kept as fields. SyncErpData and LoadDetalhesMesaSQL
	 * create a fresh SqlConnectionClass before connecting. PedeContaSQL uses whatever instance
	 * onCreate stored. PedeContaSQL leaves ps and rs open so that its onPostExecute can read the
	 * count on the main thread.
	 */
	SqlConnectionClass connectionClass;
	Connection con;
	PreparedStatement ps;
	PreparedStatement getpar;
	ResultSet rs;
	public static String mesa;
	/**
	 * Table number returned by the last details query. It stays empty when no row matched, and
	 * LoadDetalhesMesaSQL.onPostExecute reports that case as a table that does not exist.
	 */
	public static String mesanr = "";
	public static String mesaestado = "";
	/**
	 * "1" when the server row says the table is open on another device. That blocks opening it
	 * from this terminal.
	 */
	public static String mesaaberta = "";
	public static String seccaoprc = "0";
	/**
	 * Server-side row count, as text, written by PedeContaSQL.onPostExecute. It starts at "0", so
	 * Integer.parseInt succeeds even when no row was read.
	 */
	public static String conta = "0";
	/**
	 * Local row count, as text, read from DatabaseHandler.databasestatus and compared with conta.
	 * It keeps "0" when the map has no "conta" entry.
	 */
	public static String row = "0";
	/**
	 * Progress dialog shared by every task. Each onPreExecute creates a new one and replaces the
	 * reference, and each onPostExecute dismisses whichever dialog is referenced at that moment.
	 */
	private ProgressDialog pDialog;
	public static TextView Lastsync;
	/**
	 * Column-name to value map that is rebuilt for each server row before it is handed to a
	 * DatabaseHandler insert. The row loops always allocate a new map, so rows never share one.
	 */
	HashMap<String, String> queryValues;		
	Intent alarmIntent;
	PendingIntent pendingIntent;
	AlarmManager alarmManager;
	String mensagem;
	JSONObject json;
	TextView Off;
	TextView Loja;
	TextView TabEstado;
	LinearLayout lestado;
	private DatabaseHandler db;
	/**
	 * Guard so that PedeContaSQL is started at most once per activity instance. It changes from 0
	 * to 1 right after the task is launched.
	 */
	int init = 0;
	/**
	 * Number of articles with art_epd=1 on the server. Zero switches the article filters to
	 * ART_TCH=1, and any other count switches them to ART_EPD=0. If the count query fails, the
	 * previous value is kept.
	 */
	int contapar = 0;
	/**
	 * SQL fragments chosen from contapar. filtro starts with "and" and is appended after "where
	 * art_sit<2". filtro2 has no "and" because it sits inside the CASE that yields ART_COB.
	 */
	String filtro;
	String filtro2;
    GridView gridView;
    GridViewAdapter gridAdapter;
	/**
	 * These static paths are built once, when the class is initialized, from the LoginActivity
	 * values present at that moment. Later changes to dbprofile, ftphost or ftpdir do not alter
	 * them. PATH is a subfolder of PATH_FOTOS named after the profile.
	 */
	public static String PATH_FOTOS = Environment.getExternalStorageDirectory() + "/3bcRest/";
	public static String PATH = Environment.getExternalStorageDirectory() + "/3bcRest/"+LoginActivity.dbprofile+"/";
	public static String SERVER = "http://"+LoginActivity.ftphost+"/"+LoginActivity.ftpdir+"/";
	int success = 0;
	/**
	 * erro is reset to 0 at the start of each sync stage and set to 1 after that stage's first row
	 * failure, so erros gains only one summary line per stage. erros stays empty only if every
	 * stage succeeded, and onPostExecute uses that to decide whether to record a new sync date.
	 */
	int erro = 0;
	String erros = "";
	/**
	 * Number of sx_terminais rows matching this terminal's id and IMEI. Zero blocks table access
	 * unless the IMEI starts with the fixed prefix tested in LoadDetalhesMesaSQL.onPostExecute.
	 */
	int sxconta = 0;
	/**
	 * The incremental queries cast dataact to DATE, so they use only its day.
	 */
	SimpleDateFormat data = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	JSONArray detalhes = null;
	JSONArray detalhesv = null;
	SharedPreferences sharedpreferences;
		
	
	/**
	 * Schedules the AppAutosync broadcast through AlarmManager.RTC, which does not wake a sleeping
	 * device. The first run is 20*60 = 1200 ms from now, and then it repeats every 1000*60*3 =
	 * 180000 ms, that is three minutes. The PendingIntent always uses request code 0 and
	 * FLAG_UPDATE_CURRENT, so calling this again matches the same intent and AlarmManager replaces
	 * the earlier alarm instead of adding a second one.
	 */
	public void SetAlarm(Context context)
	{			
		alarmIntent = new Intent(getApplicationContext(), AppAutosync.class);
		pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager =(AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);		  
		alarmManager.setRepeating(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + 20 * 60, 1000 * 60 *3,pendingIntent);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Builds the menu screen and wires its handlers. When the offline flag is on and the
        // server is reachable, it also starts the count check that may offer a sync.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screenv2);
        int SDK_INT = Build.VERSION.SDK_INT;
        // With permitAll, StrictMode raises no penalty for network or disk work on the main
        // thread. PedeContaSQL.onPostExecute reads its JDBC result set on that thread.
        if (SDK_INT > 9) 
        {
           StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
           StrictMode.setThreadPolicy(policy);
        }

		
		// Toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.app_name));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);


		// Portrait is forced here. SyncErpData later pins the orientation it finds, so the
		// activity is not recreated during a sync.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		db = new DatabaseHandler(this);

		// Which SharedPref method runs depends only on whether LoginActivity.dbserver is empty.
		// The alarm is then scheduled on every onCreate, and each call replaces the previous
		// schedule.
		if (LoginActivity.dbserver.length() == 0 )
		{
			SharedPref.getPref(MainScreenActivity.this);
		} else {
			SharedPref.savePref(MainScreenActivity.this);		 
		}
		SetAlarm(this);

		TabEstado = (TextView) findViewById(R.id.tabestado);
		lestado = (LinearLayout)  findViewById(R.id.linearLayoutEstado);
		Lastsync = (TextView) findViewById(R.id.lastsync);
		Off = (TextView) findViewById(R.id.off);
		Loja = (TextView) findViewById(R.id.loja);
		// The status strip stays hidden until the OK button in Mensagem hides it again. TabEstado
		// still receives progress text while it is hidden.
		lestado.setVisibility(View.GONE);




 		gridView = (GridView) findViewById(R.id.gridView1);

        Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;

        // A dboffline flag starting with "1" marks offline mode. In that mode the screen shows the
        // date of the last successful sync, taken from LoginActivity.dataact. Otherwise the
        // Lastsync line is removed from the layout.
        if (LoginActivity.dboffline.startsWith("1")) 
 		{


			Off.setText(getString(R.string.versao));
			Lastsync.setText("Atualizado em "+LoginActivity.dataact);
			Loja.setText(LoginActivity.loja);

 		} else {


			Off.setText(getString(R.string.versao));
			Lastsync.setVisibility(View.GONE);
			Loja.setText(LoginActivity.loja);

		}

		// A long press on tile 1 or 2 opens the table list with request code 100 and consumes the
		// event by returning true. Any other tile returns false, which leaves the long press
		// unconsumed.
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Main_ImageItem item = (Main_ImageItem) parent.getItemAtPosition(position);

				pid = item.getPid().trim();

				if (pid.equals("1") || pid.equals("2") ) {

					Intent in = new Intent(getApplicationContext(),
							AllMesasCatalogActivity_v2.class);
					startActivityForResult(in, 100);

					return true;
				}

				return false;
			}
		});




		// Pede Contas das Tabelas
		if (LoginActivity.dboffline.startsWith("1") && init == 0 && AppStatus.getInstance(MainScreenActivity.this).isServerAvailable())
		{
			Log.d("Valor do Init", String.valueOf(init));
			connectionClass = new SqlConnectionClass();
			new  PedeContaSQL().execute();
			init = 1;		    	
		}

        // The adapter takes its tiles from getData, whose codes 1, 2, 3 and 6 are the values this
        // click handler compares against.
        gridAdapter = new GridViewAdapter(this, R.layout.grid_menu_lay, getData());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id)
            {

				Main_ImageItem item = (Main_ImageItem) parent.getItemAtPosition(position);

				// pid is kept in a static field because LoadDetalhesMesaSQL reads it after the
				// numpad callback has returned and the background query has finished.
				pid = item.getPid().trim();
				Log.d("PID",pid);

				// Tiles 1 and 6 follow the same table-entry flow. They differ only later: tile 6
				// writes enctam as "0", and both mark the table open on the server before the
				// catalog opens.
				if (pid.equals("1")||pid.equals("6")) {

					// Server reachability is checked before the numpad opens, so an unreachable
					// server produces a message instead of a dialog.
					if (AppStatus.getInstance(MainScreenActivity.this).isServerAvailable())
					{
						NumPadActivity np=new NumPadActivity();
						np.setAdditionalText("Indique a Mesa");
						np.value="";
						np.show(MainScreenActivity.this,"Pedido de Mesa",
								NumPadActivity.TEXT,new NumPadActivity.numbPadInterface() {

									@Override
									public String numPadInputValue(String value) {

										LoginActivity.pidmesa = value.toString();

										// Empty input, or one of more than nine digits, becomes
										// "0", so it fails the range check below and shows the
										// invalid-table message.
										if (!LoginActivity.pidmesa.trim().matches("\\d{1,9}")) {

											LoginActivity.pidmesa = "0";

										}



										// The accepted range is 1 to 9999. For example, "12"
										// starts the details load, while "0", "10000" or text the
										// regex turned into "0" show the invalid-table message.
										// The nine-digit limit in the regex keeps Integer.parseInt
										// from overflowing. Values above 1000 are later tried as
										// card numbers.
										if (Integer.parseInt(LoginActivity.pidmesa.toString().trim())>0
												&& Integer.parseInt(LoginActivity.pidmesa.toString().trim()) < 10000 )
										{

											new LoadDetalhesMesaSQL().execute();

										} else {

											AppStatus.Mensagem(MainScreenActivity.this, "Indique uma mesa válida!!!");
										}

										// The numpad callback result is not used here. All
										// follow-up work happens in LoadDetalhesMesaSQL.
										return null;
									}

									@Override
									public String numPadCanceled() {

										Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_SHORT).show();

										return null;
									}

								});


						
					} else {
						
						AppStatus.Mensagem(MainScreenActivity.this, "Equipamento sem acesso ao Servidor.");
						
					}


                } else if (pid.equals("2")){

					// Tile 2 follows the same validation and load as tile 1.
					// LoadDetalhesMesaSQL.onPostExecute then opens the catalog without marking the
					// table open.
					if (AppStatus.getInstance(MainScreenActivity.this).isServerAvailable())
					{
						NumPadActivity np=new NumPadActivity();
						np.setAdditionalText("Indique a Mesa");
						np.value="";
						np.show(MainScreenActivity.this,"Consulta de Mesa",
								NumPadActivity.TEXT,new NumPadActivity.numbPadInterface() {

									@Override
									public String numPadInputValue(String value) {

										LoginActivity.pidmesa = value.toString();

										if (!LoginActivity.pidmesa.trim().matches("\\d{1,9}")) {
											
											LoginActivity.pidmesa = "0";
											
										}

										
												
										if (Integer.parseInt(LoginActivity.pidmesa.toString().trim())>0
												&& Integer.parseInt(LoginActivity.pidmesa.toString().trim()) < 10000 ) 
										{

											new LoadDetalhesMesaSQL().execute();

										} else {

										    AppStatus.Mensagem(MainScreenActivity.this, "Indique uma mesa válida!!!");
										}

										return null;
									}

									@Override
									public String numPadCanceled() {

										Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_SHORT).show();

										return null;
									}

								});

						
					} else {
						AppStatus.Mensagem(MainScreenActivity.this, "Equipamento sem acesso ao Servidor.");

					}
					
				} else if (pid.equals("3")){
					
					// Tile 3 uses the same entry flow. Unlike tiles 1 and 2, cancelling its numpad
					// shows no toast.
					if (AppStatus.getInstance(MainScreenActivity.this).isServerAvailable())
					{
						NumPadActivity np=new NumPadActivity();
						np.setAdditionalText("Indique a Mesa");
						np.value="";
						np.show(MainScreenActivity.this,"Pedido de Conta",
								NumPadActivity.TEXT,new NumPadActivity.numbPadInterface() {

									@Override
									public String numPadInputValue(String value) {
										
										LoginActivity.pidmesa = value.toString();
										
										if (!LoginActivity.pidmesa.trim().matches("\\d{1,9}")) {
											
											LoginActivity.pidmesa = "0";
											
										}


										if (Integer.parseInt(LoginActivity.pidmesa.toString().trim())>0
												&& Integer.parseInt(LoginActivity.pidmesa.toString().trim()) < 10000 ) 
										{
										
											new LoadDetalhesMesaSQL().execute();
											
										} else {
											
											AppStatus.Mensagem(MainScreenActivity.this, "Indique uma mesa válida!!!");
										}
										
										return null;
									}
									
									@Override
									public String numPadCanceled() {
										
										return null;
									}
									
								});
	


					} else {
						AppStatus.Mensagem(MainScreenActivity.this, "Equipamento sem acesso ao Servidor.");
					}
					
                } else if (pid.equals("4")){
                	
                	
                	// Tile 4 asks before a full sync. "Total" sets updatedb to "0", which makes
                	// every stage of SyncErpData clear its local table after its query runs. The
                	// wake lock is acquired here and released at the end of
                	// SyncErpData.onPostExecute.
                	mensagem = "Deseja mesmo iniciar a atualização TOTAL?";
                	
					new AlertDialog.Builder(MainScreenActivity.this)
					
					.setTitle("Sincronizar?")
					 
					.setMessage(mensagem)
					
					.setPositiveButton("Total", new DialogInterface.OnClickListener() 
					{ @Override
	                public void onClick(DialogInterface dialog, int which) { 
						Log.d("AlertDialog","Positive");
						updatedb = "0";
						pullWakeLock();
						new SyncErpData().execute();
						
					}
					})
					
					.setNegativeButton("Nao", new DialogInterface.OnClickListener() 
					{ @Override
					public void onClick(DialogInterface dialog, int which) { 
						Log.d("AlertDialog","Negative");
					}
					}).show();
                		
				} else if (pid.equals("5")){

					Intent i = new Intent(getApplicationContext(), com.daldadex.a3bcrest.a3bcrest.AboutActivity.class);
					startActivity(i);

				} else if (pid.equals("20")){



					// Tile 20 reuses the exit dialog, which clears the login state before
					// finishing.
					Sair();

				}
            }
        }); 
		

       
	}



	
	@Override
    public void onBackPressed() {
 
        // setButton fills the positive slot and setButton2 the negative slot, so "Não" is the
        // positive button and "Sim" the negative one. Only "Sim" clears the state and closes the
        // screen.
        AlertDialog alert_back = new AlertDialog.Builder(this).create();
    	alert_back.setTitle("Sair?");
    	alert_back.setMessage("Deseja mesmo Sair?");
    	alert_back.setButton("Não", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
        
    	alert_back.setButton2("Sim", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Logging out resets the static login state held in LoginActivity. Modulos goes
				// back to fifteen zeros, so a later SyncErpData skips the payment-type stage,
				// which reads its third character.
				LoginActivity.Modulos = "000000000000000";
				LoginActivity.empresa = "";
				LoginActivity.utilizador = "";
				LoginActivity.password = "";
				LoginActivity.pvendas = "";
				LoginActivity.pcompras = "";
				LoginActivity.pccorrentes = "";
				LoginActivity.pfobra = "";
				LoginActivity.pencomendas = "";
				LoginActivity.pclientes = "";
				LoginActivity.pfornecedores = "";
				LoginActivity.pdashboard = "";
				LoginActivity.pguias = "";
				LoginActivity.pprofile = "";
 
				LoginActivity.dbserver = "";
				LoginActivity.dbuser = "";
				LoginActivity.dbpass = "";
				LoginActivity.dbdatabase = "";
				LoginActivity.dbvendedor = "";			
				LoginActivity.dbconnector = "";
				LoginActivity.dbstrPrinter = "";
				LoginActivity.dbprofile = "";
				LoginActivity.dboffline = "";
				LoginActivity.url_logins = "";
				LoginActivity.sqloffline = "";
				LoginActivity.dataact = "";
				LoginActivity.empnome = "";
				LoginActivity.empmorada = "";
				LoginActivity.empcodpostal = "";
				LoginActivity.empcontrib = "";
				LoginActivity.emptelefone = "";
				LoginActivity.empfax = "";
				LoginActivity.empemail = "";
				LoginActivity.empprofile = "";
				// finish closes only this screen. The cleared statics remain cleared for any
				// screen that opens afterwards.
				MainScreenActivity.this.finish();
			}
		});
       
        alert_back.show();
    }
	
	 /**
	  * The lock currently held for a sync. It is written by pullWakeLock and released by
	  * releaseWakeLock.
	  */
	 protected PowerManager.WakeLock mWakeLock;
	    
	  @SuppressLint("InvalidWakeLockTag")
	@SuppressWarnings("deprecation")
	public void pullWakeLock() {
	    final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

	    mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
	    mWakeLock.acquire();
	}
	  
	/**
	 * Precondition: pullWakeLock has run, so mWakeLock is non-null and held.
	 * SyncErpData.onPostExecute calls this, and every caller shown acquires the lock just before
	 * starting that task.
	 */
	public void releaseWakeLock() {

	    mWakeLock.release();
	}
	

	
	/**
	 * Pulls catalog data from the SQL Server into local tables in a fixed order. The order is the
	 * parameter probe, families, articles, complements, payment types (when enabled by the module
	 * flag), article photos and family photos. Each stage has its own try, so a failing stage adds
	 * a line to erros and the next stage still runs. All stages share one connection that is
	 * closed at the end. When erros is still empty, onPostExecute records the new sync date.
	 */
	private class SyncErpData extends AsyncTask<String, String, String> {
		 	   
  	    @Override
  	    protected void onPreExecute() {
  	        super.onPreExecute();
  	        // The dialog cannot be cancelled, so the user cannot dismiss it while local tables are
  	        // partly reset.
  	        pDialog = new ProgressDialog(MainScreenActivity.this);
  	        pDialog.setMessage("A actualizar BD...");
  	        pDialog.setIndeterminate(false);
  	        pDialog.setCancelable(false);
  	        pDialog.show();
			LogtoFile.add(data.format(new Date())+" : Inicio de Atualização de dados para o Terminal");
			// erros is cleared on the main thread before doInBackground starts, so the result
			// reflects only this run.
			erros = "";
	    }
    

  	    @Override
  	    protected String doInBackground(String... params) {

			// Locks the current orientation so a rotation during the sync does not recreate the
			// activity.
			int display_mode = getResources().getConfiguration().orientation;

			if (display_mode == Configuration.ORIENTATION_PORTRAIT)
			{

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			} else {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			}


             // One connection serves every stage. If it is null, the first stage adds the
             // connection error to erros and the later stages only log it, so the run still ends
             // as failed.
             connectionClass = new SqlConnectionClass();
             Connection con = connectionClass.CONN();	             	 
             ps = null;
             rs = null;

        try 
        {

            if (con == null) 
             {
         		z = "Erro ao ligar ao SQL server";         
            	Log.e("Log",z);	
            	erros = erros + z + "\n";
             } else { 
            	 
            	 
            	 try 
            	 {
            		 
            		 // The count of articles with art_epd=1 decides the filters below. The loop
            		 // sets contapar to 0 and then parses the count, so a missing row keeps the
            		 // previous value.
            		 getpar = con.prepareStatement("select count(*) as conta FROM art  with (nolock) where art_epd=1");
                     rs = null;
                     rs = getpar.executeQuery();
                     
                     while (rs.next()) 
                     {	                    	 
 	 	             contapar=0;                 	  	 
            		 contapar=Integer.parseInt(rs.getString("conta"));
                     }
            		 
            	 } catch (SQLException e) 
            	 {

            	     
            	     Log.e("Log","Erro ao verificar parametros");
					   SimpleDateFormat datah = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					   LogtoFile.add(datah.format(new Date())+ " : Erro ao verificar parametros - "+ e.getMessage()); 
            	     e.printStackTrace();
            	 }

            	 // Worked example: a count of 0 gives "and ART_TCH=1", while a count of 5 gives
            	 // "and ART_EPD=0". The same condition without "and" goes into filtro2 for the
            	 // ART_COB column.
            	 if (contapar==0)
            	 {
            		 filtro = "and ART_TCH=1";
            		 filtro2 = "art.ART_TCH=1";
            		 
            	 } else {
            		 filtro = "and ART_EPD=0";
            		 filtro2 = "art.ART_EPD=0"; 
            	 }
            	         	 
            	z = "Recebendo Familias";

            	publishProgress(z);
            	Log.e("Log", z);
            	
                // updatedb "1" selects the incremental query, which keeps only families changed on
                // or after the day in dataact. Any other value loads every family that has at
                // least one article passing filtro. Both queries are set only for a connector name
                // starting with "3bcsql".
                if (updatedb=="1")
                {
                	if (LoginActivity.dbconnector.startsWith("3bcsql"))
                	{
           			 SqlConnectionClass.sqlquery = "SELECT FAM_COD,rtrim(FAM_DCR) as FAM_DCR FROM fam WHERE FAM_COD in (select ART_FAM from art where art_sit<2 "+filtro+" GROUP BY ART_FAM) AND CAST(Dtalt AS DATE)>=CAST('"+LoginActivity.dataact+"' AS DATE) order by FAM_DCR";                		
                	}
                }
                else 
                {
                	if (LoginActivity.dbconnector.startsWith("3bcsql"))
                	{
                		SqlConnectionClass.sqlquery = "SELECT FAM_COD,rtrim(FAM_DCR) as FAM_DCR FROM fam WHERE FAM_COD in (select ART_FAM from art where art_sit<2 "+filtro+" GROUP BY ART_FAM) order by FAM_DCR";
                	}                	
                }              
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();                
                
                // On a full sync the local families are cleared only after the server query has
                // executed. A query that fails leaves the local table as it was.
                if (updatedb=="0")                
                {
                	db.resetFam();
                }
                
             	z = "Integrando Familias";
            	publishProgress(z);
            	Log.e("Log", z);
            	erro = 0;
            	
                // Each row is inserted in its own try. A failing row is written to the log file
                // and skipped, and only the first failure in this stage adds the summary line to
                // erros.
                while (rs.next()) {
                	
                    try
                    { 
                     	HashMap<String, String> map = new HashMap<String, String>();                 
                     	map.put("pidfam",rs.getString("FAM_COD").trim());
                     	map.put("namefam", rs.getString("FAM_DCR").trim());                     
                     	map.put("dbprofile", LoginActivity.dbprofile);
                     	db.insertFam(map);
                     	                    	
                    } catch (Exception e) {

						LogtoFile.add( data.format(new Date())+" : Erro ao inserir/atualizar familias - "+ rs.getString("FAM_COD").trim()+" - "+e.getMessage()); 
                        	if (erro==0)
                        	{
                        		erros = erros + "Erro ao atualizar familias\n";
                        		erro = 1;
                        	}

                    }

                }

                
             }
             } catch (Exception e) {
            	 z = "Não foram devolvidos resultados FAM"; 
            	 Log.e("Log", z);
            	 erros = erros + z + "\n";
             }

        	 ps = null;
             rs = null;

                try 
                { 
                       if (con == null) 
                       {
                        z = "Erro ao ligar ao SQL server"; 
                        Log.e("Log",z);
                       } else {

                   		 z = "Recebendo Artigos";
                    	 publishProgress(z);
 	                    	Log.e("Log", z);

					 // Both branches build the same first part of the article query. The
					 // incremental filter on change dates is added further down, once the joins
					 // are in place.
					 if (updatedb == "1")
                     {
                             //ART INFO
                             SqlConnectionClass.sqlquery = "SELECT ART_SFA,CASE WHEN SFA_DCR is NULL THEN 'SEM SFA' ELSE rtrim(SFA_DCR) END AS SFA_DCR,COALESCE(ART_PES,0) AS ART_PES,COALESCE(ART_CMR,0) as ART_CMR,COALESCE(ART_MES,0) as ART_MES,COALESCE(ART_ME2,0) as ART_ME2, art_obs,CASE WHEN art.ART_PCU>0 THEN ROUND(art.ART_PCU,3) ELSE 0 END as ART_PCU,CASE WHEN art.ART_MED>0 THEN ROUND(art.ART_MED,3) ELSE 0 END as ART_PCM,art.ART_DSCPRM,art.ART_COD,art.ART_REF,ROUND(art.ART_VEN,3) AS ART_VEN,CAST(ROUND(art.ART_VEN/(1+(IVA_TAX/100)),3) AS decimal(15,3)) AS ART_SIVA,rtrim(art.ART_DCR) as ART_DCR,ART_QNT,CASE WHEN FAM_DCR IS NULL THEN '0' ELSE art.ART_FAM END as ART_FAM ,CASE WHEN art.ART_FAM=0 THEN 'SEM FAMILIA' ELSE CASE WHEN FAM_DCR IS NULL THEN 'SEM FAMILIA' ELSE rtrim(FAM_DCR) END END AS FAM_DCR,art.ART_IVA,IVA_TAX,art.ART_CBP,ROUND(art.ART_CST,3) AS ART_CST," +
                                     "art.ART_VSC as ART_VSC,ROUND((art.ART_VSC/7*30),2) as ART_VMC,";
                     }
                     else
                     {
                             //ART INFO
                             SqlConnectionClass.sqlquery = "SELECT ART_SFA,CASE WHEN SFA_DCR is NULL THEN 'SEM SFA' ELSE rtrim(SFA_DCR) END AS SFA_DCR,COALESCE(ART_PES,0) AS ART_PES,COALESCE(ART_CMR,0) as ART_CMR,COALESCE(ART_MES,0) as ART_MES,COALESCE(ART_ME2,0) as ART_ME2, art_obs,CASE WHEN art.ART_PCU>0 THEN ROUND(art.ART_PCU,3) ELSE 0 END as ART_PCU,CASE WHEN art.ART_MED>0 THEN ROUND(art.ART_MED,3) ELSE 0 END as ART_PCM,art.ART_DSCPRM,art.ART_COD,art.ART_REF,ROUND(art.ART_VEN,3) AS ART_VEN,CAST(ROUND(art.ART_VEN/(1+(IVA_TAX/100)),3) AS decimal(15,3)) AS ART_SIVA,rtrim(art.ART_DCR) as ART_DCR,ART_QNT,CASE WHEN FAM_DCR IS NULL THEN '0' ELSE art.ART_FAM END as ART_FAM ,CASE WHEN art.ART_FAM=0 THEN 'SEM FAMILIA' ELSE CASE WHEN FAM_DCR IS NULL THEN 'SEM FAMILIA' ELSE rtrim(FAM_DCR) END END AS FAM_DCR,art.ART_IVA,IVA_TAX,art.ART_CBP,ROUND(art.ART_CST,3) AS ART_CST," +
                                     "art.ART_VSC as ART_VSC,ROUND((art.ART_VSC/7*30),2) as ART_VMC,";
                     }


                       // Each of the five price slots joins prc on the first 15 characters of
                       // ART_REF followed by " 0 n". PRCnCIVA is the raw price, and PRCnSIVA
                       // multiplies it by 1 plus the tax rate. For example, 10.000 at 23% gives
                       // 12.300. ART_SIVA divides the other way: 12.300 at 23% gives 10.000.
                       // ART_VMC is ART_VSC/7*30, so 14 gives 60.00. DSC1 to DSC5 are always 0.
                       SqlConnectionClass.sqlquery = SqlConnectionClass.sqlquery+"CASE WHEN "+filtro2+" THEN 1 ELSE 0 END AS ART_COB , art.ART_QNT as ART_STKLOJA,0 AS ART_LOJ , " +
                       "CASE WHEN p1.prc_prc>0 THEN p1.prc_prc ELSE 0 END as PRC1CIVA, " +
                       "CASE WHEN p2.prc_prc>0 THEN p2.prc_prc ELSE 0 END as PRC2CIVA, " +
                       "CASE WHEN p3.prc_prc>0 THEN p3.prc_prc ELSE 0 END as PRC3CIVA, " +
                       "CASE WHEN p4.prc_prc>0 THEN p4.prc_prc ELSE 0 END as PRC4CIVA, " +
                       "CASE WHEN p5.prc_prc>0 THEN p5.prc_prc ELSE 0 END as PRC5CIVA , " +
                       "CASE WHEN p1.prc_prc>0 THEN ROUND(p1.prc_prc*(1+(IVA_TAX/100)),3) ELSE 0 END as PRC1SIVA, " +
                       "CASE WHEN p2.prc_prc>0 THEN ROUND(p2.prc_prc*(1+(IVA_TAX/100)),3) ELSE 0 END as PRC2SIVA, " +
                       "CASE WHEN p3.prc_prc>0 THEN ROUND(p3.prc_prc*(1+(IVA_TAX/100)),3) ELSE 0 END as PRC3SIVA, " +
                       "CASE WHEN p4.prc_prc>0 THEN ROUND(p4.prc_prc*(1+(IVA_TAX/100)),3) ELSE 0 END as PRC4SIVA, " +
                       "CASE WHEN p5.prc_prc>0 THEN ROUND(p5.prc_prc*(1+(IVA_TAX/100)),3) ELSE 0 END as PRC5SIVA ," +
                       "ART_SIT,0 as DSC1,0 as DSC2,0 as DSC3,0 as DSC4,0 as DSC5" +
                       " FROM art WITH (NOLOCK) left join prc as p1 WITH (NOLOCK) on p1.PRC_CHV=SUBSTRING(art.ART_REF,1,15)+' 0 1'" +
                       " left join prc as p2 WITH (NOLOCK) on p2.PRC_CHV=SUBSTRING(art.ART_REF,1,15)+' 0 2'" +
                       " left join prc as p3 WITH (NOLOCK) on p3.PRC_CHV=SUBSTRING(art.ART_REF,1,15)+' 0 3'" +
                       " left join prc as p4 WITH (NOLOCK) on p4.PRC_CHV=SUBSTRING(art.ART_REF,1,15)+' 0 4'" +
                       " left join prc as p5 WITH (NOLOCK) on p5.PRC_CHV=SUBSTRING(art.ART_REF,1,15)+' 0 5'" +
                       " left join fam WITH (NOLOCK) on ART_FAM=FAM_COD left join sfa WITH (NOLOCK) on ART_SFA=SFA_COD" +
                       " left join iva WITH (NOLOCK) on ART_IVA=IVA_COD " +
                       " WHERE art_sit<2 "+filtro;

                           // The incremental branch adds the change-date test and orders by
                           // reference. The full branch orders only. Both keep ART_FAM>=0.
                           if (updatedb=="1") 
                           {

                                   SqlConnectionClass.sqlquery = SqlConnectionClass.sqlquery+ " and ART_FAM>=0 and (CAST(art.Dtalt AS DATE)>=CAST('"+LoginActivity.dataact+"' AS DATE) or CAST(exs.Dtalt AS DATE)>=CAST('"+LoginActivity.dataact+"' AS DATE)) order by art.ART_REF";	
                           }
                           else
                           {
                        	   SqlConnectionClass.sqlquery = SqlConnectionClass.sqlquery+ " and ART_FAM>=0 order by art.ART_REF";  
                                   
                           }                       
                           Log.e("Query",SqlConnectionClass.sqlquery);
                           ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                          	rs = ps.executeQuery();
                          	                	
                           // On a full sync the local articles are cleared only after the server
                           // query returned. A failed query leaves the previous catalog in place.
                           if (updatedb=="0")                
                           {
                           	db.resetArt();
                           	Log.e("RESET","Reset ART");
                           }
                           
                           z = "Integrando Artigos";    
                           publishProgress(z);
                           Log.e("Log", z);
                           erro = 0;

                           while (rs.next()) 
                           {
                           	try
                               {                     
                           	queryValues = new HashMap<String, String>();

                               // Columns that are trimmed here throw NullPointerException when the
                               // server returns NULL for them. The catch below then logs that row
                               // and skips it. Columns copied without trim may carry null into the
                               // map.
                               queryValues.put("artcod",rs.getString("ART_COD").trim());
                               queryValues.put("pidart", rs.getString("ART_REF").trim());
                               queryValues.put("artdcr", rs.getString("ART_DCR").trim());                          
                               queryValues.put("artven", rs.getString("ART_VEN"));
                               queryValues.put("artqnt", rs.getString("ART_QNT"));
                               queryValues.put("artfam", rs.getString("ART_FAM").trim());
                               queryValues.put("artfamdcr", rs.getString("FAM_DCR").trim());
                               queryValues.put("artiva", rs.getString("ART_IVA"));
                               queryValues.put("artivatax", rs.getString("IVA_TAX"));
                               queryValues.put("artcbp", rs.getString("ART_CBP"));
                               queryValues.put("artcst", rs.getString("ART_CST"));
                               queryValues.put("artpcu", rs.getString("ART_PCU"));
                               queryValues.put("artpcm", rs.getString("ART_PCM"));
                               queryValues.put("artsiva", rs.getString("ART_SIVA"));
                               queryValues.put("artdsc", rs.getString("ART_DSCPRM"));
  					          queryValues.put("artvsc",rs.getString("ART_VSC"));
  					          queryValues.put("artvmc",rs.getString("ART_VMC"));
  					          queryValues.put("artcob",rs.getString("ART_COB"));
  					          queryValues.put("artstkloja",rs.getString("ART_STKLOJA"));
                               queryValues.put("artprc1civa",rs.getString("PRC1CIVA"));
                               queryValues.put("artprc1siva",rs.getString("PRC1SIVA"));
                               queryValues.put("artprc2civa",rs.getString("PRC2CIVA"));
                               queryValues.put("artprc2siva",rs.getString("PRC2SIVA"));
                               queryValues.put("artprc3civa",rs.getString("PRC3CIVA"));
                               queryValues.put("artprc3siva",rs.getString("PRC3SIVA"));
                               queryValues.put("artprc4civa",rs.getString("PRC4CIVA"));
                               queryValues.put("artprc4siva",rs.getString("PRC4SIVA"));
 					          queryValues.put("artprc5civa",rs.getString("PRC5CIVA"));
 					          queryValues.put("artprc5siva",rs.getString("PRC5SIVA"));
                               queryValues.put("artdsc1",rs.getString("DSC1"));
                               queryValues.put("artdsc2",rs.getString("DSC2"));
                               queryValues.put("artdsc3",rs.getString("DSC3"));
                               queryValues.put("artdsc4",rs.getString("DSC4"));
                               queryValues.put("artdsc5",rs.getString("DSC5"));
                               queryValues.put("artobs", rs.getString("art_obs"));
                               queryValues.put("artpes", rs.getString("ART_PES"));
                               queryValues.put("artcmr", rs.getString("ART_CMR"));
                               queryValues.put("artmes", rs.getString("ART_MES"));
                               queryValues.put("artme2", rs.getString("ART_ME2"));
                               queryValues.put("artsfa", rs.getString("ART_SFA").trim());
                               queryValues.put("artsfadcr", rs.getString("SFA_DCR").trim());
                               queryValues.put("dbprofile", LoginActivity.dbprofile);
                               // ART_SIT is passed separately from the map. insertArt receives it
                               // as its own argument.
                               db.insertArt(queryValues, rs.getString("ART_SIT"));

                       }
                       catch (Exception e)
                       {

						   LogtoFile.add(data.format(new Date())+" : Erro ao inserir/atualizar o artigo - "+ rs.getString("ART_REF").trim()+" - "+e.getMessage());
	                      	if (erro==0)
	                      	{
	                          erros = erros + "Erro ao atualizar artigos\n";
	                      		erro = 1;
	                      	}

                       }
                   }
                   }

               
                } catch (Exception ex) {
                    z = "Não foram devolvidos resultados ART " +ex.toString();
                    Log.e("Log", z);
                    erros = erros + z + "\n";
                }
                
            ps = null;
            rs = null;
            

            try {
                if (con == null) 
                 {
                	 z = "Erro ao ligar ao SQL server";
                	 Log.e("Log", z);
                 } else { 
                
                // Complements are fetched from the cmr table. The incremental branch filters by
                // change day, and the full branch takes every row.
                z = "Recebendo Complementos";
                publishProgress(z);
            	Log.e("Log", z); 

                String query;
                    	
                if (updatedb=="1")
                {
  
                	query = "SELECT CMR_COD,rtrim(CMR_DCR) as CMR_DCR,CMR_D01,CMR_D02,CMR_D03,CMR_D04,CMR_D05,CMR_D06,CMR_D07,CMR_D08,CMR_D09,CMR_D10,CMR_D11,CMR_D12,CMR_X64,CMR_MLT,CMR_OBR,ESTADO,CMR_D1P,CMR_D2P,CMR_D3P,CMR_D4P,CMR_D5P,CMR_D6P,CMR_D7P,CMR_D8P,CMR_D9P,CMR_D10P,CMR_D11P,CMR_D12P,DTALT,LOJA";
                	query =query +"  FROM cmr where  CAST(Dtalt AS DATE)>=CAST('"+LoginActivity.dataact+"' AS DATE)) order by CMR_COD";
                	
                
                	SqlConnectionClass.sqlquery = query;

                }
                else 
                {
                    query = "SELECT CMR_COD,rtrim(CMR_DCR) as CMR_DCR,CMR_D01,CMR_D02,CMR_D03,CMR_D04,CMR_D05,CMR_D06,CMR_D07,CMR_D08,CMR_D09,CMR_D10,CMR_D11,CMR_D12,CMR_X64,CMR_MLT,CMR_OBR,ESTADO,CMR_D1P,CMR_D2P,CMR_D3P,CMR_D4P,CMR_D5P,CMR_D6P,CMR_D7P,CMR_D8P,CMR_D9P,CMR_D10P,CMR_D11P,CMR_D12P,DTALT,LOJA ";
                    query =query +" FROM cmr";
                    

	                SqlConnectionClass.sqlquery = query;
	                
                }              
                
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();  

                // On a full sync the local complement table is cleared only after the server query
                // has executed.
                if (updatedb=="0")                
                {
                    db.resetCmr();
                }
                
                z = "Integrando Complementos";
            	publishProgress(z);
            	Log.e("Log", z); 
            	erro = 0;
            	
                // Every CMR_* column and ESTADO is trimmed, so a NULL in any of them makes the
                // whole row fail. Such a row is logged and skipped. DTALT and LOJA are copied as
                // returned.
                while (rs.next()) {
                	
                    try
                    {            
						queryValues = new HashMap<String, String>();
						queryValues.put("CMR_COD", rs.getString("CMR_COD").trim());
						queryValues.put("CMR_DCR", rs.getString("CMR_DCR").trim());
						queryValues.put("CMR_D01", rs.getString("CMR_D01").trim());
						queryValues.put("CMR_D02", rs.getString("CMR_D02").trim());
						queryValues.put("CMR_D03", rs.getString("CMR_D03").trim());
						queryValues.put("CMR_D04", rs.getString("CMR_D04").trim());
						queryValues.put("CMR_D05", rs.getString("CMR_D05").trim());
						queryValues.put("CMR_D06", rs.getString("CMR_D06").trim());
						queryValues.put("CMR_D07", rs.getString("CMR_D07").trim());
						queryValues.put("CMR_D08", rs.getString("CMR_D08").trim());
						queryValues.put("CMR_D09", rs.getString("CMR_D09").trim());
						queryValues.put("CMR_D10", rs.getString("CMR_D10").trim());
						queryValues.put("CMR_D11", rs.getString("CMR_D11").trim());
						queryValues.put("CMR_D12", rs.getString("CMR_D12").trim());
						queryValues.put("CMR_X64", rs.getString("CMR_X64").trim());
						queryValues.put("CMR_MLT", rs.getString("CMR_MLT").trim());
						queryValues.put("CMR_OBR", rs.getString("CMR_OBR").trim());
						queryValues.put("ESTADO", rs.getString("ESTADO").trim());
						queryValues.put("CMR_D1P", rs.getString("CMR_D1P").trim());
						queryValues.put("CMR_D2P", rs.getString("CMR_D2P").trim());
						queryValues.put("CMR_D3P", rs.getString("CMR_D3P").trim());
						queryValues.put("CMR_D4P", rs.getString("CMR_D4P").trim());
						queryValues.put("CMR_D5P", rs.getString("CMR_D5P").trim());
						queryValues.put("CMR_D6P", rs.getString("CMR_D6P").trim());
						queryValues.put("CMR_D7P", rs.getString("CMR_D7P").trim());
						queryValues.put("CMR_D8P", rs.getString("CMR_D8P").trim());
						queryValues.put("CMR_D9P", rs.getString("CMR_D9P").trim());
						queryValues.put("CMR_D10P", rs.getString("CMR_D10P").trim());
						queryValues.put("CMR_D11P", rs.getString("CMR_D11P").trim());
						queryValues.put("CMR_D12P", rs.getString("CMR_D12P").trim());
						queryValues.put("DTALT", rs.getString("DTALT"));
						queryValues.put("LOJA", rs.getString("LOJA"));
						queryValues.put("dbprofile", LoginActivity.dbprofile);
						db.insertCmr(queryValues);        		        
                           	
                       } catch (Exception e) {

						   LogtoFile.add(data.format(new Date())+" : Erro ao inserir/atualizar o CMR - "+ rs.getString("CMR_COD").trim()+" - "+e.getMessage());
	                       	if (erro==0)
	                       	{
	                          erros = erros + "Erro ao atualizar Complementos\n";
	                       		erro = 1;
	                       	}

                       }
                  }

                  
               }            
               } catch (Exception ex) {
                   z = "Não foram devolvidos resultados CMR "+ex.toString();
                   Log.e("Log", z);
                   erros = erros + z + "\n";
               }

			// The third character of LoginActivity.Modulos enables this stage. For example,
			// "001000000000000" runs it, while the fifteen zeros set on logout skip it.
			// substring(2, 3) needs Modulos to be at least three characters long.
			if (LoginActivity.Modulos.substring(2, 3).equals("1")) {
				 ps= null;
				 rs = null; 
				 
				 try {	
	             if (con == null) 
	             {
	            	 z = "Erro ao ligar ao SQL server";
	                 Log.e("Log", z);
	             } else {
	            	
	            	z = "Recebendo Tip. Pagamentos";
	            	publishProgress(z);
	            	Log.e("Log", z);
	            	
	                if (updatedb=="1")
	                {
	                	if (LoginActivity.dbconnector.startsWith("3bcsql"))
	                	{
	               		 SqlConnectionClass.sqlquery = "SELECT PAG_COD,rtrim(PAG_DCR) as PAG_DCR,PAG_DIA,PAG_MOV FROM pag where CAST(Dtalt AS DATE)>=CAST('"+LoginActivity.dataact+"' AS DATE) order by PAG_COD";	                		
	                	}
	                }
	                else
	                {
	                	if (LoginActivity.dbconnector.startsWith("3bcsql"))
	                	{
	                		SqlConnectionClass.sqlquery = "SELECT PAG_COD,rtrim(PAG_DCR) as PAG_DCR,PAG_DIA,PAG_MOV FROM pag order by PAG_COD";
	                	}
	                	
	                }              
	                
	                Log.e("Query",SqlConnectionClass.sqlquery);
	                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
	                rs = ps.executeQuery(); 
	                
	                
	                // The full-sync reset of the payment types, like the other stages, happens
	                // only after their query has run.
	                if (updatedb=="0")                
	                {
	                	db.resetPag();
	                }
	               
	                z = "Integrando Tip. Pagamentos";
	                publishProgress(z);
	                Log.e("Log", z);
	                erro = 0;
	                
	                while (rs.next()) {
	                	
	                    try
	                    { 
	                    	queryValues = new HashMap<String, String>();
	                    	queryValues.put("pagcod",rs.getString("PAG_COD").trim());
	                    	queryValues.put("pagdcr", rs.getString("PAG_DCR").trim());                          
	                    	queryValues.put("pagdia", rs.getString("PAG_DIA"));
	                    	queryValues.put("pagmov", rs.getString("PAG_MOV"));
	                    	queryValues.put("dbprofile", LoginActivity.dbprofile);
	                    	db.insertPag(queryValues);        	                    	
	                    	
	                   } catch (Exception e) {

						   LogtoFile.add(data.format(new Date())+" : Erro ao inserir/atualizar T.Pagamentos - "+ rs.getString("PAG_COD").trim()+" - "+e.getMessage());
	                       	if (erro==0)
	                       	{
	                          erros = erros + "Erro ao atualizar T.Pagamentos\n";
	                     		erro = 1;
	                       	}

	                   }
	                }     
	             }
	             } catch (Exception e) {
	            	 z = "Não foram devolvidos resultados PAG"; 
	            	 Log.e("Log", z);
	            	 erros = erros + z + "\n";
	             }
			}

         	 ps = null;
             rs = null;
             
             try {
                 if (con == null) 
                  {
                 	 z = "Erro ao ligar ao SQL server";
     				Log.e("Log", z);
                  } else { 
                 
                    // The parent folder PATH_FOTOS is created before PATH because mkdir creates
                    // only one level. The photos are written into PATH.
                    z = "Integrando Fotos";
                    publishProgress(z);
 	                Log.e("Log", z);    
 	            
 	        		File folder1 = new File(PATH_FOTOS);
 	        		if (!folder1.exists()) {
 	        			folder1.mkdir();
 	        		}

 	           		File folder = new File(PATH);
 	        		if (!folder.exists()) {
 	        			folder.mkdir();
 	        		}
 	        		
 	        		
 	                int numfotos = 0;
 	                // The photo database name comes from replacing "dados" with "fotos" in
 	                // LoginActivity.dbdatabase. For example, "lojadados" becomes
 	                // "lojafotos.dbo.FotosArtigos". The query joins on art.foto1 and skips rows
 	                // without an image.
 	                String dbfotos = LoginActivity.dbdatabase.replace("dados","fotos")+".dbo.FotosArtigos";
                 
                        if (updatedb=="1")
                        {
                        	if (LoginActivity.dbconnector.startsWith("3bcsql"))
                        	{
                       		 SqlConnectionClass.sqlquery = "SELECT art_ref,Imagem from art with (nolock),"+dbfotos+" with (nolock) where art.foto1="+dbfotos+".Codigo and Imagem is not NULL and "+dbfotos+".dtalt>=CAST('"+LoginActivity.dataact+"' AS DATE)";
                                
                        	}
                        }
                        else
                        {
                        	if (LoginActivity.dbconnector.startsWith("3bcsql"))
                        	{
                                SqlConnectionClass.sqlquery = "SELECT art_ref,Imagem from art with (nolock),"+dbfotos+" with (nolock) where art.foto1="+dbfotos+".Codigo and Imagem is not NULL";
                                
                        	}
                        
                        }              
                        

				        ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				        rs = ps.executeQuery();
				        
				    	z = "Guardando Fotos";
				        publishProgress(z);
				        Log.e("Log", z);
				        erro = 0;
				        	
				       // For each article with a photo, the raw bytes are first written to PATH
				       // plus the trimmed reference and ".jpg". The file is then decoded, scaled
				       // down by height and rewritten under the same name. A failure while writing
				       // the raw bytes is outside the inner try, so it ends the whole stage
				       // through the outer catch.
				       while (rs.next()) {                
 				         
 							File file = new File(PATH+rs.getString(1).trim()+".jpg");
							 
							 z = "A Guardar : "+rs.getString(1).trim()+".jpg";			            
							 publishProgress(z);
							 
							 byte[] fileBytes = rs.getBytes(2);
				             OutputStream targetFile = new FileOutputStream(PATH+rs.getString(1).trim()+".jpg");
				             targetFile.write(fileBytes);
							 targetFile.close();
							 numfotos++;
							 
							 try {
								 
								 BitmapFactory.Options bmOptions1 = new BitmapFactory.Options();
								 boolean imgok = false;
								// Read BitMap by file path
								Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions1);
								// The scale factor depends on height: above 3524 px it is 0.2,
								// above 2500 px 0.3, above 1600 px 0.5, and smaller images keep
								// their size. For example, 3000x2000 becomes 900x600. If the file
								// cannot be decoded, decodeFile returns null, getHeight throws,
								// and the catch below logs it while the raw file stays.
								if (bitmap.getHeight() > 3524)
								{
									bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.2), (int) (bitmap.getHeight() * 0.2), true);
								} else if (bitmap.getHeight() > 2500) {
									bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.3), (int) (bitmap.getHeight() * 0.3), true);
								} else if (bitmap.getHeight() > 1600) {
									bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.5), (int) (bitmap.getHeight() * 0.5), true);
								}
								// imgok is always false here, so every decoded photo is deleted
								// and re-encoded as JPEG at quality 50, even when it was not
								// scaled.
								if (imgok == false) {

									file.delete();
									File yourBitmap = new File(PATH, rs.getString(1).trim() + ".jpg");
									FileOutputStream bmpFile = null;
									try {
										bmpFile = new FileOutputStream(yourBitmap);
										bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bmpFile);
										bmpFile.flush();
										bmpFile.close();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e1) {
										e1.printStackTrace();
									} catch (Exception e1){
										e1.printStackTrace();
									}
								}
								 
			                 } catch (Exception e) {

								 LogtoFile.add(data.format(new Date())+" : Erro ao guardar foto."+ e.getMessage());
			                	if (erro==0)
			                	{			                			
			                		erros = erros + "Erro ao guardar fotos\n";
			                		erro = 1;
			                	}
			                 }
				       }             
                  }      
  	             } catch (Exception e) {
  	            	 z = "Não foram devolvidos resultados nas Fotos"; 
  	            	 Log.e("Log", z);
  	            	 erros = erros + z + "\n";
  	             }
          	 ps = null;
             rs = null;

             try {
                 if (con == null)
                  {
                 	 z = "Erro ao ligar ao SQL server";
     				Log.e("Log", z);
                  } else {

                     z = "Integrando Fotos";
                     publishProgress(z);
                     Log.e("Log", z);

                     File folder1 = new File(PATH_FOTOS);
                     if (!folder1.exists()) {
                         folder1.mkdir();
                     }

                     File folder = new File(PATH);
                     if (!folder.exists()) {
                         folder.mkdir();
                     }


                     int numfotos = 0;
                     // Family photos come from FotosDiversas through fam.foto1. They are stored as
                     // PATH plus "fam", the family code and ".jpg", so they cannot collide with
                     // article photos named by reference.
                     String dbfotos = LoginActivity.dbdatabase.replace("dados", "fotos") + ".dbo.FotosDiversas";

                     if (updatedb == "1") {
                         if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                             SqlConnectionClass.sqlquery = "SELECT fam_cod,Imagem from fam with (nolock)," + dbfotos + " with (nolock) " +
                                     "where fam.foto1=" + dbfotos + ".Codigo and Imagem is not NULL " +
                                     "and " + dbfotos + ".dtalt>=CAST('" + LoginActivity.dataact + "' AS DATE)";

                         }
                     } else {
                         if (LoginActivity.dbconnector.startsWith("3bcsql")) {
                             SqlConnectionClass.sqlquery = "SELECT fam_cod,Imagem from fam with (nolock)," + dbfotos + " with (nolock) where fam.foto1=" + dbfotos + ".Codigo and Imagem is not NULL";

                         }

                     }


                     ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                     rs = ps.executeQuery();

                     z = "Guardando Fotos";
                     publishProgress(z);
                     Log.e("Log", z);
                     erro = 0;

                     // Each family photo goes through the same write, decode, height-based scaling
                     // and quality 50 re-encode as the article photos. A decode failure is logged
                     // with its own message and counted once in erros.
                     while (rs.next()) {

                         File file = new File(PATH + "fam" + rs.getString(1).trim() + ".jpg");

                         z = "A Guardar : fam" + rs.getString(1).trim() + ".jpg";
                         publishProgress(z);

                         byte[] fileBytes = rs.getBytes(2);
                         OutputStream targetFile = new FileOutputStream(PATH + "fam" + rs.getString(1).trim() + ".jpg");
                         targetFile.write(fileBytes);
                         targetFile.close();
                         numfotos++;

                         try {

                             BitmapFactory.Options bmOptions1 = new BitmapFactory.Options();
                             boolean imgok = false;
                             // Read BitMap by file path
                             Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions1);
								if (bitmap.getHeight() > 3524)
								{
    									bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth()*0.2), (int) (bitmap.getHeight()*0.2), true);
								} else if (bitmap.getHeight() > 2500) {
										bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth()*0.3), (int) (bitmap.getHeight()*0.3), true);
								} else if (bitmap.getHeight() > 1600) {
										bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth()*0.5), (int) (bitmap.getHeight()*0.5), true);
								}

                             if (imgok == false)
                             {

                                 file.delete();
                                 File yourBitmap = new File(PATH, "fam" + rs.getString(1).trim() + ".jpg");
                                 FileOutputStream bmpFile = null;
                                 try {
                                     bmpFile = new FileOutputStream(yourBitmap);
							          bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bmpFile);
                                     bmpFile.flush();
                                     bmpFile.close();
                                 } catch (FileNotFoundException e) {
                                     e.printStackTrace();
                                 } catch (IOException e1) {
                                     e1.printStackTrace();
                                 } catch (Exception e1){
                                     e1.printStackTrace();
                                 }
                             }

                         } catch (Exception e) {

						   LogtoFile.add(data.format(new Date())+" : Erro ao guardar foto de familia."+ e.getMessage());
                            if (erro == 0) {
                                erros = erros + "Erro ao guardar fotos de familias\n";
                                erro = 1;
                            }
                         }
                     }
                 }
             } catch (Exception e) {
                 z = "Não foram devolvidos resultados nas Fotos";
                 Log.e("Log", z);
                 erros = erros + z + "\n";
             }


    		// Closes the statement and result set held in the fields at this point, then the
    		// connection, which ends the shared session for every stage. A close failure is only
    		// printed, so it does not affect erros.
    		try {
    			if (rs != null) rs.close();
    						
    			if (ps != null) ps.close();
    			
    			if (con != null) con.close();
    					 
    			} catch (SQLException e) {
    				e.printStackTrace();
    			}

    		Log.e("Log Final", z);
			
            // The result is the last status text. onPostExecute ignores it and looks only at
            // erros.
            return z;
            
        }

  	    @Override
  	    protected void onProgressUpdate(String... values) {
  	        super.onProgressUpdate(values);
  	        // The dialog and the status text show the current value of field z, not the published
  	        // value. By the time this runs, z may already hold a newer stage's message.
  	        TabEstado.setText(z);
  	        pDialog.setMessage(z);
  	    }	    

  	    @Override
  	    protected void onPostExecute(String result) {
  	        super.onPostExecute(result);
  	        pDialog.dismiss();

  	        
  			// An empty erros means every stage succeeded, so dataact is stamped with the current
  			// time, stored through db.updateData and shown on screen. The next incremental queries
  			// compare against this value by day. After any error dataact is left unchanged, so the
  			// next incremental sync covers the same days again.
  			if (erros.length()==0)
  			{

 				SimpleDateFormat data = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

 				DatabaseHandler.myquery = LoginActivity.dbprofile;
 		        LoginActivity.dataact =data.format(new Date());

 		        db.updateData(LoginActivity.dataact);

 				Lastsync.setText("Atualizado em "+LoginActivity.dataact);
 				mensagem = "Sincronização concluida com sucesso.";
 				TabEstado.setText("Sincronização concluida");
 				
  			} else {
  				TabEstado.setText("Sincr. concluida com erros");
  				mensagem = "Sincronização concluida com erros\n"+erros+"\nConsulte os erros no Menu INFO no botão LOG";
  			}

			LogtoFile.add(data.format(new Date())+" : Fim de Atualização de dados para o Terminal");
  			  			
  			// The result dialog opens before the wake lock is released. The lock is released even
  			// when the sync ended with errors.
  			Mensagem();
  			releaseWakeLock();
	    }
   	}


	/**
	 * Checks whether the offline copy is out of date by comparing the server count of articles
	 * passing the current filter plus all complements with the local count for the profile. When
	 * the two differ, it offers a full sync.
	 */
	class PedeContaSQL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainScreenActivity.this);
			pDialog.setMessage("A Verificar Tabelas Online...");
			pDialog.setIndeterminate(false);
			// This dialog can be cancelled, unlike the sync dialog. Cancelling only hides it, and
			// the query keeps running.
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			success = 0;
			z = "";

			try {

				// Precondition: connectionClass must already be set. onCreate assigns it
				// immediately before executing this task.
				Connection con = connectionClass.CONN();
				if (con == null) 
				{

					z = "Erro ao ligar ao server";
					Log.e("Erro", z);

				} else {

					// Get Parametro
					try 
					{

						getpar = con.prepareStatement("select count(*) as conta FROM art  with (nolock) where art_epd=1");
						rs = null;
						rs = getpar.executeQuery();

						while (rs.next()) 
						{
							contapar=0;                 	  	 
							contapar=Integer.parseInt(rs.getString("conta"));
						}

					} catch (SQLException e) {



						Log.e("Log","Erro ao verificar parametros");
						   SimpleDateFormat datah = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						   LogtoFile.add(datah.format(new Date())+ " : Erro ao verificar parametros - "+ e.getMessage());
						e.printStackTrace();
					}

					// The same count decides the filter as in SyncErpData, so the server count
					// covers the same article set that a sync would download.
					if (contapar==0)
					{
						filtro = "and ART_TCH=1";

					} else {
						filtro = "and ART_EPD=0";
					}

					SqlConnectionClass.sqlquerypede = "select sum(conta) as conta from (select count(art.art_ref) as conta from art WITH (NOLOCK)"
							+" left join fam WITH (NOLOCK) on ART_FAM=FAM_COD left join sfa WITH (NOLOCK) on ART_SFA=SFA_COD left join iva WITH (NOLOCK) on ART_IVA=IVA_COD where art_sit<2 "+filtro;	                

					SqlConnectionClass.sqlquerypede = SqlConnectionClass.sqlquerypede + " union select count(cmr_cod) as conta from cmr WITH (NOLOCK)) as a";

					Log.e("Query",SqlConnectionClass.sqlquerypede);
					// The result set and statement are left open in the fields. onPostExecute
					// reads the single sum row on the main thread and then closes them.
					ps = con.prepareStatement(SqlConnectionClass.sqlquerypede);
					rs = null;
					rs = ps.executeQuery();
				}
			} catch (Exception e) {

				z = "Não consegui connectar ao Servidor";
				Log.e("Erro", z);

			}

			return z;
		}

		@Override
		protected void onPostExecute(String file_url) 
		{

			pDialog.dismiss();

			Log.e("Registos conta Online ",conta);
			int fim=0;
			// z stays empty only when the connection succeeded and the count query ran. A null
			// connection or an exception sets it to a message, and the else branch shows a toast.
			if (z=="")
			{
				try {

					// Only the first row is read, and fim stops the loop after it.
					while (rs.next() && fim<1) {

						conta =rs.getString("conta");
						fim=1;
					}

					rs.close();
					ps.close();



				} catch (NumberFormatException e1) {
					e1.printStackTrace();
					z = "Erro ao importar dados"  ;  					

				} catch (SQLException e1) {
					e1.printStackTrace();
					z = "Erro ao importar dados"  ;
				}
				
				
				
				// The local count adds the article rows and complement rows stored for the current
				// profile, matching how the server count is built.
				DatabaseHandler.myquery ="select sum(conta) as conta from (select count(pidart) as conta from tabart where tabart.dbprofile='"+LoginActivity.dbprofile+"' union select count(CMR_COD) as conta from tabcmr where tabcmr.dbprofile='"+LoginActivity.dbprofile+"') as a";
				
				HashMap<String, String> contagem = db.databasestatus();
				
				if(contagem.size()!=0){
				
					try {
						row = contagem.get("conta");
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				
		            
				}
				
				Log.e("Registos row SQLITE ",row);
				// Both counts must be whole numbers. For example, 120 locally against 125 on the
				// server shows the prompt "120<>125", and "Sim" runs a full sync with updatedb
				// "0".
				if (Integer.parseInt(row) != Integer.parseInt(conta))
				{  
							
					 
					mensagem = "Dados offline Desactualizados, Deseja sincronizar agora?     "+row+"<>"+conta+" ";
										
					
					new AlertDialog.Builder(MainScreenActivity.this)
					
					.setTitle("Sincronizar?")
					 
					.setMessage(mensagem)
					
					.setPositiveButton("Sim", new DialogInterface.OnClickListener() 
					{ @Override
					public void onClick(DialogInterface dialog, int which) { 
						Log.d("AlertDialog","Positive");
						updatedb ="0";

						pullWakeLock();

						new SyncErpData().execute(); 

					}
					})
					
					.setNegativeButton("Nao", new DialogInterface.OnClickListener() 
					{ @Override
					public void onClick(DialogInterface dialog, int which) { 
						Log.d("AlertDialog","Negative");
					}
					}).show();
				}  

				
			} else {

				Toast.makeText(getApplicationContext(), "Conexão ao servidor falhou", Toast.LENGTH_LONG).show();

			}


		}

	} 


	/**
	 * Loads one table's open order lines from the server into the local order table and then
	 * decides which screen to open. It checks the terminal's registration, resolves card numbers
	 * to table numbers and reads the table's state before copying the lines.
	 */
	private class LoadDetalhesMesaSQL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainScreenActivity.this);
			pDialog.setMessage("A receber Detalhes...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			// The local order table is cleared before the connection is attempted, so it is empty
			// even when the server cannot be reached.
			db.resetEnc();
			
			connectionClass = new SqlConnectionClass();
			con = connectionClass.CONN();	             	 
			ps = null;
			rs = null;

			try 
			{ 


				try
				{

					if (con == null) 
					{ 
						z = "Erro ao ligar ao SQL server";         
						Log.e("Log",z);
					} else {

						z = "Recebendo Detalhes";
						publishProgress(z);
						Log.e("Log", z);  
						
	                    // The terminal id and IMEI are bound as parameters. The resulting count,
	                    // sxconta, decides in onPostExecute whether this terminal may open tables.
	                    String sxterminal = "SELECT count(*) as conta from sx_terminais where id=? and imei=?";
	                    ps = null;
	           		 	ps = con.prepareStatement(sxterminal);
	           		 	ps.setString(1, LoginActivity.terminal.trim());
	           		 	ps.setString(2, LoginActivity.meuimei.trim());
	           		 	rs = null;
	                    rs = ps.executeQuery();
	                    
	                	while (rs.next()) 
	                    {
	                	sxconta=0; 
	            		sxconta=rs.getInt("conta");
	                   }
	                	
	                	
	                	

	                	// Numbers above 1000 are first tried as card numbers. For example, if card
	                	// 1234 sits on table 7, pidcartao becomes "1234" and pidmesa becomes "7".
	                	// If no table holds the card, the query returns 0, pidcartao stays
	                	// "Cartao" and pidmesa stays 1234. COALESCE(MAX(...)) always yields
	                	// exactly one row.
	                	if (Integer.parseInt(LoginActivity.pidmesa.toString().trim()) > 1000) {

							LoginActivity.pidcartao = "Cartao";

							ps = null;
							ps = con.prepareStatement("SELECT TOP 1 COALESCE(MAX(MESA_NR),0) as mesa from mes where CAST(cartao as varchar(40))=? and cartao is not null");
							ps.setString(1, LoginActivity.pidmesa.trim());
							rs = null;
							rs = ps.executeQuery();

							while (rs.next()) {

								if (!rs.getString("mesa").equalsIgnoreCase("0")) {

									LoginActivity.pidcartao = LoginActivity.pidmesa.trim();
									LoginActivity.pidmesa = rs.getString("mesa");

								}


							}

						}
						
						// The table is looked up together with its section. A NULL card is
						// returned as the text 'CARTAO'. mesanr is cleared first, so a number that
						// matches no row leaves it empty, and onPostExecute reports the table as
						// missing.
						String querymes = "SELECT IIF(CARTAO is NULL,'CARTAO',CARTAO) as CARTAO,MESA_NR,SITUACAO,MESAABERTA,SECCAO_PRC from mes with (nolock) inner join sec with (nolock) on mes.SECCAO=sec.SECCAO_COD where MESA_NR=? ";
						Log.e("Query",querymes);
						Log.e("DB",LoginActivity.dbdatabase);
						ps = null;
						ps = con.prepareStatement(querymes);
						ps.setString(1, LoginActivity.pidmesa.trim());
						rs = null;
						rs = ps.executeQuery();
						
						mesanr = "";

						while (rs.next()) {
							Log.e("Log", "Atualiza dados das mesas");

							mesanr = "";
							mesanr = rs.getString("MESA_NR");							
							LoginActivity.pidcartao = rs.getString("CARTAO");
							mesaestado = rs.getString("SITUACAO");
							mesaaberta = rs.getString("MESAABERTA");
							seccaoprc = rs.getString("SECCAO_PRC");



						}
						
						Log.e("mesaaberta", mesaaberta);
						Log.e("mesaestado", mesaestado);
						
					 // LIN_CMR becomes a per-unit value: 3 over a quantity of 2 gives 1.500, and 0
					 // stays 0. PRC_SIVA strips tax from LIN_PRC, so 12.30 at 23% gives 10.000.
					 // Only lines with a non-zero quantity on the table's open document are
					 // returned, ordered by LIN_CHV.
					 SqlConnectionClass.sqlquery = "SELECT CASE WHEN LIN_CMR=0 THEN 0 ELSE CAST(ISNULL(LIN_CMR, 0)/LIN_QNT as DECIMAL(5,3)) END as LIN_CMR," +
							 "tdc_saf AS CODFISCAL,SUBSTRING(DAD.DAD_RSA,1,5) as SAFT,LIN_MEM," +
							 "ROUND(lin.LIN_PRC / (1 + lin.LIN_IVA / 100), 3) AS PRC_SIVA,LIN_QN2,LIN_NUM,LIN_TDC,ART_REF,LIN_DCR," +
							 " ROUND(LIN_QNT,2) AS LIN_QNT, LIN_CIVA AS LIN_CIVA, ROUND(LIN_PRC,2) AS LIN_PRC, ROUND(LIN_DSC,2) AS LIN_DSC, ROUND((LIN_TOT),2) AS LIN_TOT," +
							 " ROUND(LIN_SIVA,3) AS LIN_VBASE, ROUND(LIN_VIVA,3) AS LIN_VIVA, LIN_IVA, LIN_ENT, CLI_NOM AS LIN_NOMEENT, LIN_DAT," +
							 " ROUND(LIN_CST,2) AS LIN_CST, LIN_LIN, lin.ESTADO" +
							 " FROM lin,cli,dad,mes,tdc WHERE substring(dad_tdc,1,2)=tdc_cod and dad_chv=lin_dad and CLI_COD=LIN_ENT and mes.chavedad=dad.dad_chv and MESA_NR=? and lin_qnt<>0 " +
							 " order by LIN_CHV";
					     Log.e("Query",SqlConnectionClass.sqlquery);

					 ps = null;
					 rs = null;
					 ps = con.prepareStatement(SqlConnectionClass.sqlquery);
					 ps.setString(1, LoginActivity.pidmesa.trim());
					 rs = ps.executeQuery();


					// serie and piddoc are cleared before the loop. When lines exist they end up
					// holding the last line's document values, and a table without lines leaves
					// them empty.
					LoginActivity.serie = "";
					LoginActivity.piddoc = "";

					 while (rs.next()) 
					 {
							queryValues = new HashMap<String, String>();	
							// Every line is tagged with the resolved table number from mesanr, not
							// with the typed value.
							queryValues.put("encnum", mesanr);
							queryValues.put("encser", rs.getString("LIN_TDC").trim());
							queryValues.put("encref", rs.getString("ART_REF").trim());
							queryValues.put("encnome", rs.getString("LIN_DCR").trim());
							queryValues.put("encqnt", rs.getString("LIN_QNT").trim());
							queryValues.put("encpciva", rs.getString("LIN_PRC").trim());
							queryValues.put("encpsiva", rs.getString("PRC_SIVA").trim());
							queryValues.put("encdesc", rs.getString("LIN_DSC").trim());
							queryValues.put("enctotal", rs.getString("LIN_TOT").trim());
							queryValues.put("encbase", rs.getString("LIN_VBASE").trim());
							queryValues.put("enciva", rs.getString("LIN_VIVA").trim());
							queryValues.put("enctaxiva", rs.getString("LIN_IVA").trim());
							queryValues.put("enccodiva", rs.getString("LIN_IVA").trim());
							queryValues.put("encclicod", rs.getString("LIN_ENT").trim());
							queryValues.put("encclinom", rs.getString("LIN_NOMEENT").trim());
							queryValues.put("encdata", rs.getString("LIN_DAT").trim());
							queryValues.put("enccst", rs.getString("LIN_CST").trim());
							queryValues.put("enclin", rs.getString("LIN_LIN").trim());
							// Every copied line gets state "8", and the three *2 totals are always
							// written as "0".
							queryValues.put("encestado", "8");
							queryValues.put("dbprofile", LoginActivity.dbprofile);	
							queryValues.put("enccor", rs.getString("LIN_NUM").trim());
							
							// For tile 6, enctam is written as "0" instead of LIN_QN2.
							if (pid.equals("6"))
							{
								queryValues.put("enctam", "0");
							} else {
								queryValues.put("enctam", rs.getString("LIN_QN2").trim());
							}
							
							// Line breaks in the line memo become " || ", so the note fits on one
							// line in the local row.
							queryValues.put("encobs", rs.getString("LIN_MEM").trim().replace("\n"," || "));
							queryValues.put("encfil", rs.getString("LIN_CMR").trim());
							queryValues.put("enciva2","0");
							queryValues.put("encbase2", "0");
							queryValues.put("enctot2", "0");
									
							LoginActivity.fiscal = rs.getString("CODFISCAL").trim();
							LoginActivity.saft = rs.getString("SAFT").trim();
							LoginActivity.serie = rs.getString("LIN_TDC").trim();
							LoginActivity.piddoc = rs.getString("LIN_NUM").trim();
							Log.e("encfil", rs.getString("LIN_CMR").trim());

							db.insertEnc(queryValues);

					 } 
					 
		      }
			}catch (Exception e) {
				// Any failure inside the query block returns early with text starting with "Erro".
				// onPostExecute then shows the server-contact message, whatever the other fields
				// hold.
				z = "Erro: Não foram devolvidos resultados";
				Log.e("Log", z);
				return z;
			}
			
			// On the normal path the last statement, result set and connection are closed here. A
			// close failure is only printed and does not change z.
			if (rs != null) rs.close();
			if (ps != null) ps.close();
			if (con != null) con.close();
			
		      } catch (SQLException e) {
		    			e.printStackTrace();
		      } 
		
			Log.e("Log Final", z);
			return z;
			
		}

		@Override
		protected void onPostExecute(String result)
		{
		super.onPostExecute(result);

			pDialog.dismiss();	
				
			// The checks run in this order: the error text, terminal registration (skipped for an
			// IMEI with the fixed prefix), table found, then table open elsewhere. Only when all
			// pass does pid choose the next screen.
			if (z.startsWith("Erro")){ 
					
					AppStatus.Mensagem(MainScreenActivity.this, "Não foi possivel contactar o Servidor.");	
					
			} else if (sxconta==0 && !LoginActivity.meuimei.startsWith("abf96f5a6509b298")) {
				
				AppStatus.Mensagem(MainScreenActivity.this, "Erro. Existe um outro terminal com o mesmo numero e com registo posterior a este ("+LoginActivity.terminal.toString().trim()+").\r\nImei: "+LoginActivity.meuimei);	
				
			} else if (mesanr.equals("")){ 
					
					AppStatus.Mensagem(MainScreenActivity.this, "A Mesa não existe.");	
					
				} else if (mesaaberta.equals("1")){
					
					AppStatus.Mensagem(MainScreenActivity.this, "A Mesa encontra-se aberta noutro dispositivo.");	
					
				} else { 
			
				// Tiles 1 and 6 mark the table as open on the server through SqlHandler before
				// opening the catalog. Tiles 2 and 3 open it without marking. The tile code
				// travels to the catalog as the "pidopt" extra.
				if (pid.equals("1"))
				{

					// This local db is an SqlHandler and shadows the activity's DatabaseHandler
					// field only inside this block.
					SqlHandler db = new SqlHandler();
					db.UpdateMesaAbertaSQL(LoginActivity.pidmesa.trim());
					
					Intent i = new Intent(getApplicationContext(),
							AllProductsCatalogActivity.class);
					i.putExtra("pidopt", pid);
					startActivity(i);  
									

				} else { 
					
					if (pid.equals("2"))
					{
						

						Intent i = new Intent(getApplicationContext(),
								AllProductsCatalogActivity.class);
						i.putExtra("pidopt", pid);
						startActivity(i);
						
					} else { 
						
						if (pid.equals("3"))
						{
							
							
							Intent i = new Intent(getApplicationContext(),
									AllProductsCatalogActivity.class);
							i.putExtra("pidopt", pid);
							startActivity(i);
							
						} else {

							if (pid.equals("6"))
							{
								SqlHandler db = new SqlHandler();
								db.UpdateMesaAbertaSQL(LoginActivity.pidmesa.trim());

								Intent i = new Intent(getApplicationContext(),
										AllProductsCatalogActivity.class);
								i.putExtra("pidopt", pid);
								startActivity(i);

							}

						}
						
					}	
				
				}
			}  		
		}
}

    /**
     * Builds the four tiles with their codes 1, 2, 3 and 6. Each code is what the click handlers
     * compare pid against, so adding a tile needs a matching branch there and in
     * LoadDetalhesMesaSQL.onPostExecute.
     */
    ArrayList<Main_ImageItem> getData() {

        final ArrayList<Main_ImageItem> imageItems = new ArrayList<Main_ImageItem>();

        Bitmap bitmap;

        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.men_ic_action_linhas);
        imageItems.add(new Main_ImageItem(bitmap, "Pedidos", "1"));

        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.men_ic_action_view_as_list);
        imageItems.add(new Main_ImageItem(bitmap, "Consulta", "2"));

        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.men_invoice_icon);
        imageItems.add(new Main_ImageItem(bitmap, "Cliente", "3"));

        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.men_ic_action_shuffle);
        imageItems.add(new Main_ImageItem(bitmap, "Transferir", "6"));

        return imageItems;

    }

	
/**
 * Shows the sync result held in mensagem. Pressing OK also clears the status text and hides the
 * status strip, which restores the menu's idle look.
 */
public void Mensagem()
 {
	 
	 	
		AlertDialog alert_back = new AlertDialog.Builder(this).create();
    	alert_back.setTitle("Sincronização");
    	alert_back.setMessage(mensagem);
    	alert_back.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				TabEstado.setText("");
			  	lestado.setVisibility(View.GONE);
				dialog.dismiss();
			}
		});		
        alert_back.show();
        
 }


	/**
	 * Exit confirmation with the same button layout and the same state reset as onBackPressed. The
	 * home button, the exit menu item and tile 20 all lead here.
	 */
	public void Sair()
	{

		AlertDialog alert_back = new AlertDialog.Builder(this).create();
		alert_back.setTitle("Sair?");
		alert_back.setMessage("Deseja mesmo Sair?");
		alert_back.setButton("Não", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alert_back.setButton2("Sim", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				LoginActivity.Modulos = "000000000000000";
				LoginActivity.empresa = "";
				LoginActivity.utilizador = "";
				LoginActivity.password = "";
				LoginActivity.pvendas = "";
				LoginActivity.pcompras = "";
				LoginActivity.pccorrentes = "";
				LoginActivity.pfobra = "";
				LoginActivity.pencomendas = "";
				LoginActivity.pclientes = "";
				LoginActivity.pfornecedores = "";
				LoginActivity.pdashboard = "";
				LoginActivity.pguias = "";
				LoginActivity.pprofile = "";

				LoginActivity.dbserver = "";
				LoginActivity.dbuser = "";
				LoginActivity.dbpass = "";
				LoginActivity.dbdatabase = "";
				LoginActivity.dbvendedor = "";
				LoginActivity.dbconnector = "";
				LoginActivity.dbstrPrinter = "";
				LoginActivity.dbprofile = "";
				LoginActivity.dboffline = "";
				LoginActivity.url_logins = "";
				LoginActivity.sqloffline = "";
				LoginActivity.dataact = "";
				LoginActivity.empnome = "";
				LoginActivity.empmorada = "";
				LoginActivity.empcodpostal = "";
				LoginActivity.empcontrib = "";
				LoginActivity.emptelefone = "";
				LoginActivity.empfax = "";
				LoginActivity.empemail = "";
				LoginActivity.empprofile = "";
				MainScreenActivity.this.finish();
			}
		});

		alert_back.show();


	}


	/**
	 * Writes the full "variaveis" preference map to dst with Java object serialization. It returns
	 * true once writeObject succeeds. A failure while flushing or closing afterwards is only
	 * printed and does not change the result.
	 */
	private boolean saveSharedPreferencesToFile(File dst) {
		boolean res = false;
		ObjectOutputStream output = null;
		try {
			output = new ObjectOutputStream(new FileOutputStream(dst));
			SharedPreferences pref =
					getSharedPreferences("variaveis", Context.MODE_PRIVATE);
			output.writeObject(pref.getAll());

			res = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.flush();
					output.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Restores the "variaveis" preferences from a serialized map written by
	 * saveSharedPreferencesToFile. The editor is cleared first, but nothing changes on disk until
	 * commit. A read failure before that point therefore leaves the existing preferences
	 * untouched.
	 */
	private boolean loadSharedPreferencesFromFile(File src) {
		boolean res = false;
		ObjectInputStream input = null;
		try {
			input = new ObjectInputStream(new FileInputStream(src));
			SharedPreferences.Editor prefEdit =
					getSharedPreferences("variaveis", Context.MODE_PRIVATE).edit();
			prefEdit.clear();
			Map<String, ?> entries = (Map<String, ?>) input.readObject();
			for (Map.Entry<String, ?> entry : entries.entrySet()) {
				Object v = entry.getValue();
				String key = entry.getKey();

				// Only boolean, float, int, long and String values are restored. Values of any
				// other type, such as string sets, are dropped because the earlier clear removed
				// them.
				if (v instanceof Boolean) {
					prefEdit.putBoolean(key, (Boolean) v);
				} else if (v instanceof Float) {
					prefEdit.putFloat(key, (Float) v);
				} else if (v instanceof Integer) {
					prefEdit.putInt(key, (Integer) v);
				} else if (v instanceof Long) {
					prefEdit.putLong(key, (Long) v);
				} else if (v instanceof String) {
					prefEdit.putString(key, ((String) v));
				}
			}
			// commit writes synchronously, so the preferences are updated by the time this method
			// returns true.
			prefEdit.commit();
			res = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return res;
	}


	/**
	 * Looks up the local complement whose CMR_COD equals pid for the current profile. Only when
	 * one is found does it show a dialog containing the grid_menu layout and a "Voltar" button.
	 */
	private void mesas() {

		LayoutInflater mAlertView;
		mAlertView=LayoutInflater.from(this);
		View yourCustomView = mAlertView.inflate(R.layout.grid_menu, null); 

		DatabaseHandler.myquery = "SELECT  * FROM tabcmr where dbprofile = '"+LoginActivity.dbprofile+"' and CMR_COD = '"+pid+"'";
		Log.d("Query CMR ",DatabaseHandler.myquery);
		HashMap<String, String> details = db.getCmrDetails();

		if(details.size() != 0)
        { 
        	
        	
            AlertDialog.Builder Builder1 = new AlertDialog.Builder(this); 
            Builder1.setTitle("Indicar a Mesa."); 
  
            Builder1.setView(yourCustomView); 
            // Add Button to listen Click Event 
            Builder1.setPositiveButton( 
                    "Voltar", 
                    new DialogInterface.OnClickListener() { 
                        public void onClick(DialogInterface dialogInterface, int i) { 
                  
	    
                        } 
                    }); 
         
            
            // Create AlertDialog using Builder. 
            AlertDialog dialog = Builder1.create (); 
  		
  		
            // Show Alert Dialog  
  		
            dialog.show (); 
  		
            // getButton returns the button only after show, so the listener is replaced here,
            // after the dialog is visible. The new listener dismisses the dialog directly.
            Button bt = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	
                    dialog.dismiss(); 
                }
            });

        }
	        
	}


	/**
	 * Settings and share are hidden. Sync, versions and exit are shown, each with its own icon and
	 * title.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_multiopt, menu);

		MenuItem item1 = menu.findItem(R.id.opt1);
		item1.setIcon(R.drawable.ic_action_settings);
		item1.setTitle("Configurações");
		item1.setVisible(false);

		MenuItem item2 = menu.findItem(R.id.opt2);
		item2.setIcon(R.drawable.ic_action_refresh);
		item2.setTitle("Sync");
		item2.setVisible(true);

		MenuItem item3 = menu.findItem(R.id.opt3);
		item3.setIcon(R.drawable.ic_action_about);
		item3.setTitle("Versoes");
		item3.setVisible(true);

		MenuItem item4 = menu.findItem(R.id.opt4);
		item4.setIcon(R.drawable.ic_action_share);
		item4.setVisible(false);

		MenuItem item5 = menu.findItem(R.id.opt5);
		item5.setIcon(R.drawable.ic_action_cancel);
		item5.setVisible(true);


		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		// Home and opt5 both open the exit dialog. opt2 repeats tile 4's full-sync confirmation
		// with the same wake-lock pairing. Handled items return true, and any other item goes to
		// the superclass.
		switch (item.getItemId()) {
			case android.R.id.home: {

				Sair();
				break;
			}
			case R.id.opt1:
				break;

			case R.id.opt2:

				mensagem = "Deseja mesmo iniciar a atualização TOTAL?";

				new AlertDialog.Builder(MainScreenActivity.this)

						.setTitle("Sincronizar?")

						.setMessage(mensagem)

						.setPositiveButton("Total", new DialogInterface.OnClickListener()
						{ @Override
						  public void onClick(DialogInterface dialog, int which) {
								  Log.d("AlertDialog","Positive");
								  // Setting updatedb to "0" selects full reloads, so every stage
								  // of SyncErpData clears and refills its local table.
								  updatedb = "0";
								  pullWakeLock();
								  new SyncErpData().execute();

						  }
						})

						.setNegativeButton("Nao", new DialogInterface.OnClickListener()
						{ @Override
						  public void onClick(DialogInterface dialog, int which) {
								  Log.d("AlertDialog","Negative");
						  }
						}).show();

				break;
			case R.id.opt3:

				startActivity(new Intent(getApplicationContext(), AboutActivity.class));

				break;

			case R.id.opt4: {
				break;
			}
			case R.id.opt5: {
				Sair();

				break;
			}

			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

}
