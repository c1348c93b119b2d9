/*
 * Shows a grid of rows fetched from an SQL server and, when a cell is tapped, loads that entry's
 * details before opening AllProductsCatalogActivity. onResume starts LoadAllMesasSQL, which fills
 * listamesas through SqlHandler and binds it to the grid with ListAdapter1CorObj. A tap stores the
 * cell's pid in the static LoginActivity.pidmesa and starts LoadDetalhesMesaSQL. That task runs
 * JDBC queries, clears the local DatabaseHandler store with resetEnc and refills it with one map
 * per detail line, writing results into static fields of LoginActivity and MainScreenActivity. Its
 * onPostExecute reads those static fields, not its result argument, to choose between an error
 * message and the next screen.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class AllMesasCatalogActivity_v2 extends AppCompatActivity {
     /**
      * Rebuilt for every detail row in LoadDetalhesMesaSQL and handed to db.insertEnc.
      */
     HashMap<String, String> queryValues;
     /**
      * Opened through SqlConnectionClass.CONN at the start of each LoadDetalhesMesaSQL run and
      * closed at the end of a run that reaches the close block.
      */
     Connection connection;
     SqlConnectionClass connectionClass;
     GridView gridView;
     /**
      * One map per grid cell, read by the adapter under the keys "pid", "numero", "total", "utl"
      * and "situacao"; each LoadAllMesasSQL run replaces the whole list.
      */
     ArrayList<HashMap<String, Object>> listamesas;
     int success;
     /**
      * Count of sx_terminais rows matching this terminal id and IMEI. It is not reset between
      * taps, so a run that never reaches the count query keeps the earlier value, but such a run
      * also sets an "Erro" status that onPostExecute checks first.
      */
     int sxconta = 0;
     private DatabaseHandler db;
     protected PowerManager.WakeLock mWakeLock;
     Button btnSair;
     /**
      * Shared by both tasks: each onPreExecute replaces it, so onPostExecute dismisses whichever
      * dialog was created last.
      */
     private ProgressDialog pDialog;
    /**
     * Reassigned by each query of LoadDetalhesMesaSQL in turn, together with rs.
     */
    PreparedStatement ps;
    ResultSet rs;

    List<String> fam = new ArrayList<String>();
    JSONArray detalhes = null;
    JSONArray detalhesv = null;

    /**
     * Sets up the grid, toolbar and tap handler only; the data is loaded in onResume, so the grid
     * reloads every time the activity returns to the foreground.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_menu_mesas);
        db = new DatabaseHandler(AllMesasCatalogActivity_v2.this);

        gridView = (GridView) findViewById(R.id.gridView);

        // Lifts every StrictMode thread check on API levels above 9, so work done on the main
        // thread, such as the SqlHandler call in LoadDetalhesMesaSQL.onPostExecute, is not
        // flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.mesas));
        setSupportActionBar(toolbar);
        // The Up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listamesas = new ArrayList<HashMap<String, Object>>();

        // Only warns; setup continues, and onResume repeats the check before loading.
        if (!AppStatus.getInstance(this).isServerAvailable()) {
            Toast.makeText(getApplicationContext(),
                    "Equipamento sem Internet", Toast.LENGTH_LONG).show();
        }

        gridView.setFastScrollEnabled(true);
        gridView.setLongClickable(true);
        gridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position,
                                            long id) {
                        // Takes the id from the tapped cell's R.id.pid view, which the adapter
                        // filled from the "pid" key, and stores it in the static
                        // LoginActivity.pidmesa that LoadDetalhesMesaSQL reads.
                        LoginActivity.pidmesa =
                                ((TextView) view.findViewById(R.id.pid)).getText()
                                        .toString();
                        // Blank text becomes "0" so the parseInt below gets a number, and 0 then
                        // fails the range check so nothing is loaded.
                        if (LoginActivity.pidmesa.trim().length() == 0) {
                            LoginActivity.pidmesa = "0";
                        }

                        // Only ids from 1 to 9999 start the detail load: "25" loads, "0" and
                        // "10000" are ignored. Ids above 1000, such as "1500", pass here and are
                        // treated as card numbers in LoadDetalhesMesaSQL.
                        if (Integer.parseInt(LoginActivity.pidmesa.toString().trim()) > 0 && Integer.parseInt(LoginActivity.pidmesa.toString().trim()) < 10000) {
                            new AllMesasCatalogActivity_v2.LoadDetalhesMesaSQL().execute();
                        }

                    }
                });
    }

    /**
     * The grid is refreshed only when AppStatus reports the server as reachable; otherwise the
     * current adapter stays in place.
     */
    @Override
    public void onResume() {
        super.onResume();

        // loading the list in background
        if (AppStatus.getInstance(this).isServerAvailable()) {
            new AllMesasCatalogActivity_v2.LoadAllMesasSQL().execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Equipamento sem Internet", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    /**
     * Background Async Task to load all tables from the SQL server
     * */
    class LoadAllMesasSQL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until the list has been loaded.
            pDialog = new ProgressDialog(AllMesasCatalogActivity_v2.this);
            pDialog.setMessage("A carregar mesas...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting all tables from the SQL server
         * */
        protected String doInBackground(String... args) {
            // This local SqlHandler shadows the activity's DatabaseHandler field of the same name.
            SqlHandler db = new SqlHandler();
            listamesas=null;
            // Written on the background thread and read in onPostExecute on the main thread after
            // the task finishes.
            listamesas = db.getAllMesasList();
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {

            pDialog.dismiss();
            // onPostExecute already runs on the main thread, where runOnUiThread runs the Runnable
            // at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    // An empty result skips binding, so the grid keeps whatever adapter an earlier
                    // load set.
                    if (listamesas.size() != 0) {

                        // The key and view-id arrays pair up by position: "pid" goes to R.id.pid,
                        // "numero" to R.id.numero, and so on through "situacao" to R.id.situacao.
                        ListAdapter1CorObj adapter = new ListAdapter1CorObj(
                                AllMesasCatalogActivity_v2.this, listamesas,
                                R.layout.grid_menu_mesas_lay, new String[] { "pid", "numero", "total", "utl", "situacao" }, new int[] {
                                R.id.pid, R.id.numero, R.id.total, R.id.utl, R.id.situacao }) {

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // super binds the texts first, so situacao already holds this
                                // row's value when it is read below.
                                View v = super.getView(position, convertView, parent);
                                TextView pidTextView = (TextView) v.findViewById(R.id.pid);
                                ImageView iv = (ImageView) v.findViewById(R.id.imagem);
                                TextView mesa = (TextView) v.findViewById(R.id.numero);
                                final TextView total = (TextView) v.findViewById(R.id.total);
                                final TextView situacao = (TextView) v.findViewById(R.id.situacao);
                                Log.e("sit",situacao.getText().toString());
                                // A situacao starting with "C" gets an amarelo background on the
                                // total; any other value, including an empty one, gets branco. The
                                // else branch is needed because convertView is recycled and would
                                // otherwise keep the previous row's colour.
                                if (situacao.getText().toString().startsWith("C")) {
                                    total.setBackgroundColor(AllMesasCatalogActivity_v2.this.getResources().getColor(R.color.amarelo));
                                } else {
                                    total.setBackgroundColor(AllMesasCatalogActivity_v2.this.getResources().getColor(R.color.branco));
                                }

                                return v;
                            }
                        };

                        // updating listview
                        gridView.setAdapter(adapter);
                    }
                }
            });

        }

    }
    /**
     * Resolves the tapped id to an entry, checks the terminal registration, copies the entry's
     * lines into the local store, then decides in onPostExecute whether to open the products
     * screen.
     */
    private class LoadDetalhesMesaSQL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AllMesasCatalogActivity_v2.this);
            pDialog.setMessage("A receber Detalhes...");
            pDialog.setIndeterminate(false);
            // Cancelable, unlike the list dialog; dismissing it does not stop the task, which is
            // not linked to it here.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting the details of the selected table from the SQL server
         */
        protected String doInBackground(String... params) {
            // The local store is cleared before connecting, so afterwards it holds only the tapped
            // entry's lines, or nothing if the connection fails.
            db.resetEnc();
            connectionClass = new SqlConnectionClass();
            connection = connectionClass.CONN();
            ps = null;
            rs = null;
            try {
                if (connection == null) {
                    // The "Erro" prefix is what onPostExecute tests first.
                    MainScreenActivity.z = "Erro ao ligar ao SQL server";
                    Log.e("Log", MainScreenActivity.z);
                } else {
                    MainScreenActivity.z = "Recebendo Detalhes";
                    publishProgress(MainScreenActivity.z);
                    Log.e("Log", MainScreenActivity.z);

                    //verifica registo IMEI no servidor
                    String sxterminal = "SELECT count(*) as conta from sx_terminais where id=? and imei=?";
                    ps = null;
                    ps = connection.prepareStatement(sxterminal);
                    ps.setString(1, LoginActivity.terminal.trim());
                    ps.setString(2, LoginActivity.meuimei.trim());
                    rs = null;
                    rs = ps.executeQuery();
                    // COUNT returns exactly one row, so this loop runs once.
                    while (rs.next()) {
                        sxconta = rs.getInt("conta");
                    }

                    // Ids above 1000 are looked up as card numbers. For a tap on "1500", pidcartao
                    // starts as "Cartao"; if a row's cartao text is "1500" with MESA_NR 12,
                    // pidcartao becomes "1500" and pidmesa becomes "12". When no row matches,
                    // COALESCE returns 0 and pidmesa stays "1500" for the next query.
                    if (Integer.parseInt(LoginActivity.pidmesa.toString().trim()) > 1000) {
                        LoginActivity.pidcartao = "Cartao";
                        ps = null;
                        ps = connection.prepareStatement("SELECT TOP 1 COALESCE(MAX(MESA_NR),0) as mesa from mes where CAST(cartao as varchar(40))=? and cartao is not null");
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

                    // Joins mes to sec on the section code; the nolock hints let SQL Server read
                    // without waiting on locks.
                    String querymes = "SELECT IIF(CARTAO is NULL,'CARTAO',CARTAO) as CARTAO,MESA_NR,SITUACAO,MESAABERTA,SECCAO_PRC from mes with (nolock) inner join sec with (nolock) on mes.SECCAO=sec.SECCAO_COD where MESA_NR=? ";
                    Log.e("Query", querymes);
                    Log.e("DB", LoginActivity.dbdatabase);

                    ps = null;
                    ps = connection.prepareStatement(querymes);
                    ps.setString(1, LoginActivity.pidmesa.trim());
                    rs = null;
                    rs = ps.executeQuery();

                    // Cleared first so an id with no matching row leaves it empty, which
                    // onPostExecute reports as a missing entry.
                    MainScreenActivity.mesanr = "";
                    // If several rows match, the last one's values win.
                    while (rs.next()) {
                        Log.e("Log", "Atualiza dados das mesas");
                        MainScreenActivity.mesanr = rs.getString("MESA_NR");
                        // Overwrites the pidcartao set by the card lookup; the IIF yields 'CARTAO'
                        // when the column is NULL.
                        LoginActivity.pidcartao = rs.getString("CARTAO");
                        MainScreenActivity.mesaestado = rs.getString("SITUACAO");
                        MainScreenActivity.mesaaberta = rs.getString("MESAABERTA");
                        MainScreenActivity.seccaoprc = rs.getString("SECCAO_PRC");

                    }
                    Log.e("mesaaberta", MainScreenActivity.mesaaberta);
                    Log.e("mesaestado", MainScreenActivity.mesaestado);

                    // Fetches the entry's non-zero-quantity lines ordered by LIN_CHV. LIN_CMR is
                    // divided by the quantity, or is 0 when LIN_CMR is 0, and PRC_SIVA removes the
                    // IVA from the price, for example 12.30 / (1 + 23 / 100) = 10.000. SAFT is the
                    // first five characters of DAD_RSA.
                    SqlConnectionClass.sqlquery = "SELECT CASE WHEN LIN_CMR=0 THEN 0 ELSE CAST(ISNULL(LIN_CMR, 0)/LIN_QNT as DECIMAL(5,3)) END as LIN_CMR,tdc_saf AS CODFISCAL,SUBSTRING(DAD.DAD_RSA,1,5) as SAFT,LIN_MEM,ROUND(lin.LIN_PRC / (1 + lin.LIN_IVA / 100), 3) AS PRC_SIVA,LIN_QN2,LIN_NUM,LIN_TDC,ART_REF,LIN_DCR, ROUND(LIN_QNT,2) AS LIN_QNT, LIN_CIVA AS LIN_CIVA, ROUND(LIN_PRC,2) AS LIN_PRC, ROUND(LIN_DSC,2) AS LIN_DSC, ROUND((LIN_TOT),2) AS LIN_TOT, ROUND(LIN_SIVA,3) AS LIN_VBASE, ROUND(LIN_VIVA,3) AS LIN_VIVA, LIN_IVA, LIN_ENT, CLI_NOM AS LIN_NOMEENT, LIN_DAT, ROUND(LIN_CST,2) AS LIN_CST, LIN_LIN, lin.ESTADO FROM lin,cli,dad,mes,tdc WHERE substring(dad_tdc,1,2)=tdc_cod and dad_chv=lin_dad and CLI_COD=LIN_ENT and mes.chavedad=dad.dad_chv and MESA_NR=? and lin_qnt<>0  order by LIN_CHV";
                    Log.e("Query", SqlConnectionClass.sqlquery);

                    ps = null;
                    rs = null;
                    ps = connection.prepareStatement(SqlConnectionClass.sqlquery);
                    ps.setString(1, LoginActivity.pidmesa.trim());
                    rs = ps.executeQuery();
                    // Cleared so they stay empty when the entry has no lines.
                    LoginActivity.serie = "";
                    LoginActivity.piddoc = "";
                    while (rs.next()) {
                        queryValues = new HashMap<String, String>();
                        // Every line gets the same encnum, the MESA_NR read by the previous query.
                        queryValues.put("encnum", MainScreenActivity.mesanr);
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
                        // Every inserted line is stored with encestado "8".
                        queryValues.put("encestado", "8");
                        queryValues.put("dbprofile", LoginActivity.dbprofile);
                        queryValues.put("enccor", rs.getString("LIN_NUM").trim());
                        queryValues.put("enctam", rs.getString("LIN_QN2").trim());
                        // Newlines in the memo become " || " so it stays on one line; "a\nb" is
                        // stored as "a || b".
                        queryValues.put("encobs", rs.getString("LIN_MEM").trim().replace("\n", " || "));
                        queryValues.put("encfil", rs.getString("LIN_CMR").trim());
                        // These four statics are overwritten on every row, so the last line's
                        // values remain.
                        LoginActivity.fiscal = rs.getString("CODFISCAL").trim();
                        LoginActivity.saft = rs.getString("SAFT").trim();
                        LoginActivity.serie = rs.getString("LIN_TDC").trim();
                        LoginActivity.piddoc = rs.getString("LIN_NUM").trim();
                        Log.e("encfil",rs.getString("LIN_CMR").trim());
                        db.insertEnc(queryValues);


                    }
                }
            } catch (Exception e) {

                // Any exception in the block above, including trim on a NULL column, lands here;
                // the "Erro" prefix makes onPostExecute show the server message, and the method
                // returns at once.
                MainScreenActivity.z = "Erro: Não foram devolvidos resultados";
                Log.e("Log", MainScreenActivity.z);
                return MainScreenActivity.z;
            }
            // Closes in reverse order of opening: result set, statement, then connection.
            try {
                // nothing was opened when the connection failed
                if (rs != null) rs.close();
                if (ps != null) ps.close();
                if (connection != null) connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Log.e("Log Final", MainScreenActivity.z);

            return MainScreenActivity.z;
        }

        /**
         * After the checks pass, the action depends on MainScreenActivity.pid. For "1" it calls
         * UpdateMesaAbertaSQL with pidmesa, which by now holds the MESA_NR resolved from a card
         * number, and then opens AllProductsCatalogActivity. For "2" and "3" it only opens that
         * activity, and for any other value it does nothing.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // Checks run in a fixed order: the server error text, terminal registration, then
            // table existence, then whether the table is open elsewhere. Only the first failing
            // check shows a message. An IMEI starting with this fixed prefix skips the
            // registration check.
            if (MainScreenActivity.z.startsWith("Erro")) {
                AppStatus.Mensagem(AllMesasCatalogActivity_v2.this, "Não foi possivel contactar o Servidor.");
            } else if (sxconta == 0 && !LoginActivity.meuimei.startsWith("abf96f5a6509b298")) {
                AppStatus.Mensagem(AllMesasCatalogActivity_v2.this, "Erro. Existe um outro terminal com o mesmo numero e com registo posterior a este (" + LoginActivity.terminal.toString().trim() + ")." + "\r\n" + "Imei: " + LoginActivity.meuimei);
            } else {
                if (MainScreenActivity.mesanr.equals("")) {
                    AppStatus.Mensagem(AllMesasCatalogActivity_v2.this, "A Mesa não existe.");
                }else{
                // An entry whose mesaaberta is "1" is refused here.
                if (MainScreenActivity.mesaaberta.equals("1")) {
                    AppStatus.Mensagem(AllMesasCatalogActivity_v2.this, "A Mesa encontra-se aberta noutro dispositivo.");
                }else{
                    if (MainScreenActivity.z.startsWith("erro")) {
                        AppStatus.Mensagem(AllMesasCatalogActivity_v2.this, "Não foi possivel contactar o Servidor.");
                    } else {
                        if (MainScreenActivity.pid.equals("1")) {
                            SqlHandler db=new SqlHandler();
                            db.UpdateMesaAbertaSQL(LoginActivity.pidmesa.trim());
                            //actualiza mesa aberta

                            Intent i = new Intent(getApplicationContext(),AllProductsCatalogActivity.class);
                            // The products screen receives the same pid under "pidopt".
                            i.putExtra("pidopt", MainScreenActivity.pid);
                            startActivity(i);
                        }else{
                            if (MainScreenActivity.pid.equals("2")) {
                                Intent i = new Intent(getApplicationContext(),AllProductsCatalogActivity.class);
                                i.putExtra("pidopt", MainScreenActivity.pid);
                                startActivity(i);
                            }else{
                                if (MainScreenActivity.pid.equals("3")) {
                                    Intent i = new Intent(getApplicationContext(), AllProductsCatalogActivity.class);
                                    i.putExtra("pidopt", MainScreenActivity.pid);
                                    startActivity(i);
                                }
                            }
                        }
                    }
                }
                }
            }

        }
    }
    /**
     * All five items are inflated but hidden, so the action bar shows only the Up arrow; returning
     * true still displays the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_multiopt, menu);
        MenuItem m1 = menu.findItem(R.id.opt1);
        m1.setIcon(R.drawable.ic_action_settings);
        m1.setTitle("Configurações");
        m1.setVisible(false);
        MenuItem m2 = menu.findItem(R.id.opt2);
        m2.setIcon(R.drawable.ic_action_refresh);
        m2.setTitle("Sync");
        m2.setVisible(false);
        MenuItem m3 = menu.findItem(R.id.opt3);
        m3.setIcon(R.drawable.ic_action_about);
        m3.setTitle("Versoes");
        m3.setVisible(false);
        MenuItem m4 = menu.findItem(R.id.opt4);
        m4.setIcon(R.drawable.ic_action_share);
        m4.setVisible(false);
        MenuItem m5 = menu.findItem(R.id.opt5);
        m5.setIcon(R.drawable.ic_action_cancel);
        m5.setVisible(false);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up finishes the activity. opt1 to opt5 are consumed with no action, and any other id
        // falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home://Respond to the action bar's Up/Home button
                finish();
                break;
            case R.id.opt1:
                break;
            case R.id.opt2:
                break;
            case R.id.opt3:
                break;
            case R.id.opt4:
                break;
            case R.id.opt5:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
