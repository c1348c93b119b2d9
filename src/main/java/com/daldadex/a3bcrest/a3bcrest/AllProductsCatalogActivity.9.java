package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AllProductsCatalogActivity extends Activity {
    
    /**
     * Shared by every task; each onPreExecute replaces it, so dismiss always acts on the most
     * recently created dialog.
     */
    private ProgressDialog pDialog;
    EditText filtro;
    String pidfam;
    public static Button btnCartao;
    String namefam;
    GridView gridView,gridViewfam;
    int newgridw;
    String cartaop = "";
    ArrayList<HashMap<String, Object>> productsList;
    ArrayList<HashMap<String, Object>> famlist;
    String qsql = "";
    String qdoc = "";
    Connection con;
    SqlConnectionClass connectionClass;
    PreparedStatement ps;
    ResultSet rs;
    int contacartao = 0;
    String z = "";
    DatabaseHandler db = new DatabaseHandler(this);

    // class to get all families in background thread
    class LoadAllFamiliasSQL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
            pDialog.setMessage("A actualizar...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            SqlHandler db = new SqlHandler();
            famlist=null;
            famlist = db.getAllFamiliasList();
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            pDialog.dismiss();
            // onPostExecute already runs on the UI thread, so this Runnable runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (famlist.size() != 0) {
                        // When cortam starts with "S" the image layouts are used; otherwise the
                        // text-only layouts are used and label widths are sized from newgridw.
                        if (LoginActivity.cortam.startsWith("S")) {
                            // Adding menuItems to ListView
                            ListAdapter1CorObj adapter = new ListAdapter1CorObj(AllProductsCatalogActivity.this, famlist,
                                    R.layout.grid_catalog_lay, new String[]{"pidfam", "namefam"}, new int[]{
                                    R.id.pidcat, R.id.grid_cat_label}) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View v = super.getView(position, convertView, parent);
                                    TextView picpath = (TextView) v.findViewById(R.id.pidcat);
                                    ImageView picture = (ImageView) v.findViewById(R.id.grid_cat_image);
                                    // Family pictures are named "fam" + pidfam + ".jpg"; product
                                    // pictures use just the product id.
                                    File file = new File(MainScreenActivity.PATH, "fam" + picpath.getText().toString().trim() + ".jpg");
                                    if (file.exists()) {
                                        long lenf = file.length();
                                        // Adding Image to ListView if filesize < 500kb
                                        if ((lenf / 1024) < 500L) {
                                            // The decode path is built by plain concatenation, so
                                            // it names the same file as the exists() check only
                                            // when PATH ends with a separator.
                                            Bitmap bmp = BitmapFactory.decodeFile(MainScreenActivity.PATH + "fam" + picpath.getText().toString().trim() + ".jpg");
                                            picture.setImageBitmap(Funcoes.rotateBitmap(MainScreenActivity.PATH + "fam" + picpath.getText().toString().trim() + ".jpg",
                                                    bmp));
                                        }
                                    } else {
                                        // File Not found - Use Default Image
                                        picture.setImageResource(R.drawable.noimage);
                                    }
                                    return v;
                                }
                            };
                            // updating listView
                            gridViewfam.setAdapter(adapter);
                        } else {
                            // Adding menuItems to ListView
                            ListAdapter1CorObj adapter = new ListAdapter1CorObj(AllProductsCatalogActivity.this, famlist,
                                    R.layout.grid_catalog_laydcr, new String[]{"pidfam", "namefam"}, new int[]{
                                    R.id.pidcat, R.id.grid_cat_label}) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View v = super.getView(position, convertView, parent);
                                    TextView grid_cat_label = (TextView) v.findViewById(R.id.grid_cat_label);
                                    ViewGroup.LayoutParams params = grid_cat_label.getLayoutParams();
                                    // Width is in pixels, 15 less than the column width in
                                    // newgridw.
                                    params.width =newgridw-15;
                                    return v;
                                }
                            };
                            // updating listView
                            gridViewfam.setAdapter(adapter);
                        }
                    }
                    // Runs even when no families were returned.
                    CarregaLinhas();
                }
            });
        }
    }

    // class to get all products in background thread
    class LoadAllProdutosSQL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
            pDialog.setMessage("A actualizar...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            SqlHandler db = new SqlHandler();
            productsList=null;
            productsList = db.getAllArtigosFamList(pidfam);
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the selected family name in the filter box.
                    filtro.setText(namefam);

                    if (productsList.size() != 0) {
                        if (LoginActivity.cortam.startsWith("S")) {
                            Log.e("Query Return lay", productsList.toString());
                            ListAdapter1CorObj adapter = new ListAdapter1CorObj(
                                    AllProductsCatalogActivity.this, productsList,
                                    R.layout.grid_item_lay, new String[]{"pidart", "artdcr", "artven",
                                    "artcst","artdsc","artven","artiva","artcmr"}, 
                                    new int[]{R.id.pid, R.id.grid_item_label,
                                    R.id.grid_item_price, R.id.inputcst,R.id.inputdsc,R.id.inputprc,R.id.inputiva,R.id.inputcmr}) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View v = super.getView(position, convertView, parent);
                                    TextView picpath = (TextView) v.findViewById(R.id.pid);
                                    ImageView picture = (ImageView) v.findViewById(R.id.grid_item_image);
                                    File file = new File(MainScreenActivity.PATH,picpath.getText().toString().trim()+".jpg");
                                    if (file.exists()) {
                                        long lenf = file.length();
                                        // Adding Image to ListView if filesize < 500kb
                                        if((lenf/1024)<500L){
                                            Bitmap bmp = BitmapFactory.decodeFile(MainScreenActivity.PATH +picpath.getText().toString().trim() +".jpg");
                                            picture.setImageBitmap(Funcoes.rotateBitmap(MainScreenActivity.PATH +picpath.getText().toString().trim()+".jpg",
                                                    bmp));
                                        }
                                    }else{
                                        // File Not found - Use Default Image
                                        picture.setImageResource(R.drawable.noimage);
                                    }
                                    return v;
                                }
                            };
                            // updating listView
                            gridView.setAdapter(adapter);
                        }else{
                            Log.e("Query Return laydcr...", productsList.toString());
                            ListAdapter1CorObj adapter = new ListAdapter1CorObj(
                                    AllProductsCatalogActivity.this, productsList,
                                    R.layout.grid_item_laydcr, new String[]{"pidart", "artdcr", "artven",
                                    "artcst","artdsc","artven","artiva","artcmr"}, 
                                    new int[]{R.id.pid, R.id.grid_item_label,
                                    R.id.grid_item_price, R.id.inputcst,R.id.inputdsc,R.id.inputprc,R.id.inputiva,R.id.inputcmr}) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View v = super.getView(position, convertView, parent);
                                    TextView grid_item_label = (TextView) v.findViewById(R.id.grid_item_label);
                                    // Label is 90 pixels narrower than the column width, e.g. 300
                                    // gives 210.
                                    grid_item_label.setWidth(newgridw-90);
                                    return v;
                                }
                            };
                            // updating listView
                            gridView.setAdapter(adapter);
                        }
                    }else {
                        // no products for this family
                        gridView.setAdapter(null);
                    }
                    CarregaLinhas();
                }
            });
        }
    }

    private class EnviaPedidoSQL extends AsyncTask<String, String, String> {

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Shows the shared field z rather than the published values.
            pDialog.setMessage(z);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // Failure is signalled only by z starting with "Erro"; any other text counts as a
            // successful send and closes the screen.
            if (z.startsWith("Erro")) {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                LogtoFile.add(data.format(new Date())+" : "+"Erro no DOC : "+LoginActivity.serie+"-"+LoginActivity.piddoc);
                LogtoFile.add(data.format(new Date())+" : "+"String  DOC : "+ qsql);
                LogtoFile.add(data.format(new Date())+" : "+"String  EX  : "+qdoc);
                // back up the local database to the SD card
                try {
                    File sd = Environment.getExternalStorageDirectory();
                    File data2 = Environment.getDataDirectory();
                    // The backup is skipped silently when external storage is not writable.
                    if (sd.canWrite()) {
                        File folder = new File(LoginActivity.PATH_BACKUP);
                        // have the object build the directory structure, if needed.
                        if (!folder.exists())
                            folder.mkdir();

                        // Source is the app's private database file "3bcRest" under the data
                        // directory; the backup copy keeps the same file name.
                        String currentDBPath = "//data//" + getPackageName() + "//databases//3bcRest";
                        String backupDBPath = "3bcRest";
                        File currentDB = new File(data2, currentDBPath);
                        File backupDB = new File(folder, backupDBPath);
                        FileChannel src = new FileInputStream(currentDB).getChannel();
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        // Copies the whole file in one call, src.size() bytes starting at offset
                        // 0.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        Toast.makeText(getApplicationContext(), "Backup para SD Efectuado", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
                // Runs whether or not the backup succeeded, because backup errors are caught and
                // ignored above.
                AppStatus.Mensagem(AllProductsCatalogActivity.this, z);
            } else {
                // Set before finish() so z no longer starts with "Erro".
                z = "Envio de Pedido efectuada com Sucesso.";
                // Showing Alert Message
                Toast.makeText(getApplicationContext(), "Enviado com Sucesso", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private class AtribuiCartaoSQL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
            pDialog.setMessage("A atribuir Cartão...");
            pDialog.setIndeterminate(false);
            // Unlike the loading dialogs, this one can be dismissed with Back; the background task
            // keeps running anyway.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // SQL Server - MSSQL
            connectionClass = new SqlConnectionClass();        //Connection Class Initialization
            con = connectionClass.CONN();        //Attempting to connect
            String sql;
            ps = null;
            rs = null;
            try {
                if (con == null) {
                    z = "Erro ao ligar ao SQL server";
                    Log.e("Log", z);
                } else {
                    z = "A atribuir Cartão...";
                    publishProgress(z);
                    Log.e("Log", z);
                    // Sentinel read by onPostExecute: -2 means no count was read, 0 means the card
                    // is free, -1 means it was assigned, and any positive value means it is held
                    // by another table. It is set only after a connection exists, so a null
                    // connection leaves the previous value.
                    contacartao=-2;
                    ps = null;
                    // The card column is cast to varchar(40) so it can be compared as text with
                    // the trimmed card number; any count above zero means some table already holds
                    // this card.
                    sql = "SELECT count(*) as conta from mes where CAST(cartao as varchar(40))=?";
                    ps = con.prepareStatement(sql);
                    ps.setString(1, cartaop.trim());
                    rs = null;
                    rs = ps.executeQuery();
                    while (rs.next()) {
                        contacartao=rs.getInt("conta");
                    }
                    if (contacartao==0){
                        ps = null;
                        // The update and the recount go as one batch, so executeQuery returns the
                        // count from the trailing SELECT. A count of exactly 1 confirms this table
                        // now holds the card; any other count leaves contacartao at 0.
                        sql = "update mes set cartao=? where MESA_NR=?"+
                        ";SELECT count(*) as conta from mes where CAST(cartao as varchar(40))=?";
                        ps = con.prepareStatement(sql);
                        ps.setString(1, cartaop);
                        ps.setString(2, LoginActivity.pidmesa.trim());
                        ps.setString(3, cartaop.trim());
                        rs = null;
                        rs = ps.executeQuery();
                        while (rs.next()) {
                            if(rs.getInt("conta")==1){
                                contacartao=-1;
                            }
                        }
                    }

                }
            } catch (Exception ex) {
                z = "Erro ao executar o pedido";
                Log.e("Log", z);
                return z;
            }
            try {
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Outcome comes from contacartao, not from the returned message z.
            if(contacartao==-2){
                AppStatus.Mensagem(AllProductsCatalogActivity.this, "Erro na execução.");
            }else{
                if(contacartao==-1){
                    AppStatus.Mensagem(AllProductsCatalogActivity.this, "O Cartão foi atribuido.");
                    // The card is recorded globally and shown on the button only after the
                    // database confirmed the assignment.
                    LoginActivity.pidcartao=cartaop;
                    btnCartao.setText(cartaop);
                }else{
                    AppStatus.Mensagem(AllProductsCatalogActivity.this, "O Cartão ja está atribuido a outra mesa.");
                }
            }
        }
    }


}
