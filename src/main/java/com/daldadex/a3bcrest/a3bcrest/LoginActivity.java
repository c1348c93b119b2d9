/*
 * Runs the login. onCreate fills the form from the profile row with dblastused '0'. Entrar checks
 * that a user and password were typed, then saves the form as that profile: it updates the row
 * when getTagPerfis already has the name and inserts one otherwise. It then calls lastused, reads
 * the row back into the public statics and runs EntrarSQL. EntrarSQL fetches the server's user
 * list off the UI thread; only when the status is "Dados Atualizados" and the user is on the list
 * does it save preferences and start MainScreenActivity. DatabaseHandler.myquery is shared state,
 * so each read or update sets it first.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The app's start: a profile (the server connection, stored in the login table) and a user. On
 * "Entrar" the profile is stored and copied into these statics, the user is looked up in the
 * server's list and MainScreenActivity opens. The other screens read the statics, so none of
 * them may be null.
 */
public class LoginActivity extends Activity {

    // empresa e utilizador
    public static String empresa = "";
    public static String utilizador = "";
    public static String password = "";
    /**
     * Kept across logins in the same process: onCreate puts it back into inputCodigo, and Entrar
     * overwrites it with the trimmed field.
     */
    public static String codigo = "";

    // permissoes
    public static String pvendas = "";
    public static String pcompras = "";
    public static String pccorrentes = "";
    public static String pfobra = "";
    public static String pencomendas = "";
    public static String encdisponivel = "";
    public static String pclientes = "";
    public static String pfornecedores = "";
    public static String pdashboard = "";
    public static String pguias = "";
    public static String pprofile = "";

    // ligacao ao servidor (perfil)
    public static String dbserver = "";
    public static String dbuser = "";
    public static String dbpass = "";
    public static String dbdatabase = "";
    public static String ftphost = "";
    public static String ftpdir = "";
    /**
     * One character per module; the third (substring(2,3)) enables the payment types sync.
     */
    public static String Modulos = "000000000000000";
    /**
     * One of CONECTORES. SqlConnectionClass picks the JDBC driver by its prefix.
     */
    public static String dbconnector = "";
    public static String dbstrPrinter = "";
    public static String dbprofile = "";
    /**
     * "1" when the offline box was ticked and "0" otherwise; onCreate ticks the box again when the
     * stored value starts with "1".
     */
    public static String dboffline = "";
    public static String url_logins = "";
    public static String sqloffline = "";
    public static String dataact = "";

    // informacoes da empresa
    public static String empnome = "";
    public static String empmorada = "";
    public static String empcodpostal = "";
    public static String empcontrib = "";
    public static String emptelefone = "";
    public static String empfax = "";
    public static String empemail = "";
    public static String empprofile = "";

    public static String dbserie = "";
    public static String dbcodenc = "";
    public static String dbcodorc = "";
    public static String logistica = "";
    public static String dbvendedor = "";
    public static String loja = "";
    public static String terminal = "";
    /**
     * Settings.Secure.ANDROID_ID of this device, set on every login. The terminal check matches it
     * against sx_terminais.
     */
    public static String meuimei = "";

    // mesa, cartao e documento em curso
    public static String pidmesa = "";
    public static String pidmesadest = "";
    public static String pidcartao = "";
    public static String serie = "";
    public static String piddoc = "";
    public static String fiscal = "";
    public static String saft = "";

    public static String cortam = "";
    public static String dbprice = "";
    public static String ivaencomenda = "";
    /**
     * Status of the last SqlHandler.getUtilizadores call.
     */
    public static String sqlmsg = "";
    /**
     * Evaluated once, when the class loads. It ends with a slash, so file names can be appended
     * directly.
     */
    public static String PATH_BACKUP = Environment.getExternalStorageDirectory() + "/combackup/";

    /**
     * 1 lets the catalog ask for the bill (action_Conta) and pay (action_Pagar); 0 blocks them.
     */
    public static int imprimeconta = 1;
    public static int fechaconta = 1;

    /**
     * The spinner shows these in this order. A stored dbconnector is matched against them by exact
     * text, so the position of each entry matters.
     */
    static final String[] CONECTORES = {"3bcsql", "3bcmysql", "3bc.pt", "sage", "phc", "eticadata"};

    // Marca do perfil em uso na tabela login
    static final String QUERY_ULTIMO_PERFIL = "select * from login where dblastused='0'";

    /**
     * Local profile store, created in onCreate before any form field is filled from it.
     */
    private DatabaseHandler db;
    /**
     * Created in EntrarSQL.onPreExecute and dismissed in onPostExecute. It cannot be cancelled, so
     * the form is blocked while the server answers.
     */
    private ProgressDialog pDialog;
    /**
     * Filled on the worker thread by getUtilizadores and read only in onPostExecute, which runs
     * after doInBackground has returned.
     */
    List<String> utilizadores = new ArrayList<String>();

    Spinner spConector;
    EditText inputServidor;
    EditText inputBaseDados;
    EditText inputDbUser;
    EditText inputDbPass;
    EditText inputPerfil;
    EditText inputLoja;
    EditText inputTerminal;
    EditText inputSerie;
    EditText inputCodEnc;
    EditText inputCodOrc;
    CheckBox chkOffline;
    EditText inputUtilizador;
    EditText inputCodigo;
    EditText inputPassword;
    Button btnEntrar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must exist before the form is filled, since the last-used profile is read from it just
        // below.
        db = new DatabaseHandler(LoginActivity.this);

        spConector = (Spinner) findViewById(R.id.spConector);
        inputServidor = (EditText) findViewById(R.id.inputServidor);
        inputBaseDados = (EditText) findViewById(R.id.inputBaseDados);
        inputDbUser = (EditText) findViewById(R.id.inputDbUser);
        inputDbPass = (EditText) findViewById(R.id.inputDbPass);
        inputPerfil = (EditText) findViewById(R.id.inputPerfil);
        inputLoja = (EditText) findViewById(R.id.inputLoja);
        inputTerminal = (EditText) findViewById(R.id.inputTerminal);
        inputSerie = (EditText) findViewById(R.id.inputSerie);
        inputCodEnc = (EditText) findViewById(R.id.inputCodEnc);
        inputCodOrc = (EditText) findViewById(R.id.inputCodOrc);
        chkOffline = (CheckBox) findViewById(R.id.chkOffline);
        inputUtilizador = (EditText) findViewById(R.id.inputUtilizador);
        inputCodigo = (EditText) findViewById(R.id.inputCodigo);
        inputPassword = (EditText) findViewById(R.id.inputPassword);
        btnEntrar = (Button) findViewById(R.id.btnEntrar);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CONECTORES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spConector.setAdapter(adapter);

        // Preenche o formulario com o ultimo perfil usado
        DatabaseHandler.myquery = QUERY_ULTIMO_PERFIL;
        // getUserDetails reads with whatever DatabaseHandler.myquery holds, so the query is set
        // just before the call. An empty map means no profile is stored yet, and the form stays
        // blank.
        HashMap<String, String> perfil = db.getUserDetails();

        if (perfil.size() != 0) {
            // indexOf gives -1 for an empty or unknown connector, and Math.max turns that into 0,
            // the first entry "3bcsql". A stored "phc" gives 4.
            spConector.setSelection(Math.max(0, Arrays.asList(CONECTORES).indexOf(valor(perfil, "dbconnector", ""))));
            inputServidor.setText(valor(perfil, "dbserver", ""));
            inputBaseDados.setText(valor(perfil, "dbdatabase", ""));
            inputDbUser.setText(valor(perfil, "dbuser", ""));
            inputDbPass.setText(valor(perfil, "dbpass", ""));
            inputPerfil.setText(valor(perfil, "dbprofile", ""));
            inputLoja.setText(valor(perfil, "loja", ""));
            inputTerminal.setText(valor(perfil, "terminal", ""));
            inputSerie.setText(valor(perfil, "dbserie", ""));
            inputCodEnc.setText(valor(perfil, "dbcodenc", ""));
            inputCodOrc.setText(valor(perfil, "dbcodorc", ""));
            // Any stored value starting with "1" ticks the box. A missing column falls back to ""
            // through valor and leaves the box clear.
            chkOffline.setChecked(valor(perfil, "dboffline", "").startsWith("1"));
            inputUtilizador.setText(valor(perfil, "dbutilizador", ""));
        }
        // Outside the if: the code from an earlier login in this process is shown even when no
        // profile is stored.
        inputCodigo.setText(codigo);

        btnEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Entrar();
            }
        });
    }

    /**
     * Stores the profile, copies it into the statics and starts the user check on the server.
     */
    public void Entrar() {

        // The name is trimmed but the password is not, so spaces typed into the password count.
        String nome = inputUtilizador.getText().toString().trim();
        String pass = inputPassword.getText().toString();

        // Returns before anything is stored, so an empty field leaves the profile table untouched.
        if (nome.length() == 0 || pass.length() == 0) {
            AppStatus.Mensagem(LoginActivity.this, "Indique o utilizador e a password.");
            return;
        }

        String perfilnome = inputPerfil.getText().toString().trim();
        String conector = spConector.getSelectedItem().toString();
        // Stored as the text "1" or "0", which matches the startsWith("1") check in onCreate.
        String offline = chkOffline.isChecked() ? "1" : "0";

        // Um perfil conhecido guarda os valores que o formulario nao mostra
        boolean existe = db.getTagPerfis().contains(perfilnome);
        // Stays empty for a new profile, so every valor call below returns its default.
        HashMap<String, String> anterior = new HashMap<String, String>();
        if (existe) {
            // The order matters: lastused runs with this name before the dblastused='0' query, and
            // that row supplies the hidden values kept below.
            db.lastused(perfilnome);
            DatabaseHandler.myquery = QUERY_ULTIMO_PERFIL;
            anterior = db.getUserDetails();
        }

        // The defaults are used only when the column is absent. For a new profile dbempiva becomes
        // "0", dbempdashiva "S" and dbcortam "N".
        String vendedor = valor(anterior, "dbvendedor", "");
        String emp = valor(anterior, "dbempresa", "");
        String printer = valor(anterior, "dbstrPrinter", "");
        String ivaempresa = valor(anterior, "dbempiva", "0");
        String ivaenc = valor(anterior, "dbempenciva", "0");
        String ivadash = valor(anterior, "dbempdashiva", "S");
        String ivaana = valor(anterior, "dbempanaiva", "S");
        String price = valor(anterior, "dbprice", "0");
        String key = valor(anterior, "dbkey", "0");
        String fhost = valor(anterior, "ftphost", "");
        String fuser = valor(anterior, "ftpuser", "");
        String fpass = valor(anterior, "ftppass", "");
        String fdir = valor(anterior, "ftpdir", "");
        String port = valor(anterior, "dbport", "");
        String tam = valor(anterior, "dbcortam", "N");
        String logist = valor(anterior, "dblogistica", "N");
        String server2 = valor(anterior, "dbserver2", "N");

        if (existe) {
            // updateUser procura o perfil por myquery
            DatabaseHandler.myquery = perfilnome;
            // Writes the form fields together with the carried-over values. The arguments are
            // positional, so a new column means changing both this call and addUser below in the
            // same order.
            db.updateUser(inputServidor.getText().toString().trim(), inputDbUser.getText().toString().trim(),
                    inputDbPass.getText().toString(), inputBaseDados.getText().toString().trim(), nome, vendedor, emp,
                    conector, printer, offline, perfilnome, inputSerie.getText().toString().trim(),
                    ivaempresa, ivaenc, ivadash, ivaana, price, key, fhost, fuser, fpass, fdir, port, tam, logist, server2,
                    inputLoja.getText().toString().trim(), inputCodEnc.getText().toString().trim(),
                    inputCodOrc.getText().toString().trim(), inputTerminal.getText().toString().trim());
        } else {
            // Same arguments as updateUser, used for a profile name that getTagPerfis does not yet
            // hold.
            db.addUser(inputServidor.getText().toString().trim(), inputDbUser.getText().toString().trim(),
                    inputDbPass.getText().toString(), inputBaseDados.getText().toString().trim(), nome, vendedor, emp,
                    conector, printer, offline, perfilnome, inputSerie.getText().toString().trim(),
                    ivaempresa, ivaenc, ivadash, ivaana, price, key, fhost, fuser, fpass, fdir, port, tam, logist, server2,
                    inputLoja.getText().toString().trim(), inputCodEnc.getText().toString().trim(),
                    inputCodOrc.getText().toString().trim(), inputTerminal.getText().toString().trim());
        }
        // Runs on both paths, after the write and before the session is read back.
        db.lastused(perfilnome);

        // Copia o perfil guardado para as variaveis da sessao
        DatabaseHandler.myquery = QUERY_ULTIMO_PERFIL;
        // Read back from the store rather than from the form, so the statics hold what was saved,
        // including the carried-over columns.
        HashMap<String, String> user = db.getUserDetails();

        // Every missing column becomes "", so none of these statics ends up null.
        dbserver = valor(user, "dbserver", "");
        dbuser = valor(user, "dbuser", "");
        dbpass = valor(user, "dbpass", "");
        dbdatabase = valor(user, "dbdatabase", "");
        utilizador = valor(user, "dbutilizador", "");
        dbvendedor = valor(user, "dbvendedor", "");
        empresa = valor(user, "dbempresa", "");
        dbconnector = valor(user, "dbconnector", "");
        dbstrPrinter = valor(user, "dbstrPrinter", "");
        dboffline = valor(user, "dboffline", "");
        dbprofile = valor(user, "dbprofile", "");
        dataact = valor(user, "dataact", "");
        dbserie = valor(user, "dbserie", "");
        ivaencomenda = valor(user, "dbempenciva", "");
        dbprice = valor(user, "dbprice", "");
        ftphost = valor(user, "ftphost", "");
        ftpdir = valor(user, "ftpdir", "");
        cortam = valor(user, "dbcortam", "");
        logistica = valor(user, "dblogistica", "");
        loja = valor(user, "loja", "");
        dbcodenc = valor(user, "dbcodenc", "");
        dbcodorc = valor(user, "dbcodorc", "");
        terminal = valor(user, "terminal", "");

        // codigo and password come from the form only; they are never read back from the profile
        // row.
        codigo = inputCodigo.getText().toString().trim();
        password = pass;

        // ANDROID_ID can be null, and it is replaced by "" so that the static stays non-null.
        meuimei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (meuimei == null) {
            meuimei = "";
        }

        // The server check runs off the UI thread. Entrar returns at once, and the outcome arrives
        // in onPostExecute.
        new EntrarSQL().execute();
    }

    /**
     * Returns the map's value for key, or omissao when the key is absent or holds null. For
     * example, valor(empty map, "dbprice", "0") gives "0".
     */
    static String valor(HashMap<String, String> map, String key, String omissao) {
        String v = map.get(key);
        return v == null ? omissao : v;
    }

    /**
     * Looks the user up in the server's list; on success keeps the session and opens the main
     * screen.
     */
    private class EntrarSQL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(LoginActivity.this);
            pDialog.setMessage("A validar o utilizador...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // getUtilizadores reports through sqlmsg
            SqlHandler sql = new SqlHandler();
            // Runs on the worker thread, because the network call cannot be made on the UI thread.
            utilizadores = sql.getUtilizadores();
            // onPostExecute ignores this value and reads the static sqlmsg directly.
            return sqlmsg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // Any status other than "Dados Atualizados" is shown as it is, for example "Erro ao
            // ligar ao SQL server" for a server that cannot be reached, and the login stops there.
            if (!sqlmsg.equals("Dados Atualizados")) {
                AppStatus.Mensagem(LoginActivity.this, sqlmsg);
            } else if (!utilizadores.contains(utilizador)) {
                AppStatus.Mensagem(LoginActivity.this, "O utilizador " + utilizador + " não existe no servidor.");
            } else {
                // Preferences are saved only after a successful check, and before the main screen
                // starts.
                SharedPref.savePref(LoginActivity.this);

                // Uses the application context. The login screen is not finished, so it stays on
                // the back stack.
                Intent i = new Intent(getApplicationContext(), MainScreenActivity.class);
                startActivity(i);
            }
        }
    }
}
