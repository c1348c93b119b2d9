package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AllProductsCatalogActivity extends Activity {


    Connection con;
    SqlConnectionClass connectionClass;
    private ProgressDialog pDialog;

    String pidmen;
    String qsql = "";
    String z = "";


    // Sends a transfer to the server and reports the outcome
    private class EnviaTransferenciaSQL extends AsyncTask<String, String, String> {

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The dialog shows the current z, not the published values.
            pDialog.setMessage(z);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Success is judged by the shared field z, not by result: any message not starting
            // with "Erro" counts as sent and is replaced by the success text.
            if (!z.startsWith("Erro")) {
                z = "Envio de Transferencia efectuada com Sucesso.";
                Toast toast = Toast.makeText(getApplicationContext(), "Enviado com Sucesso", Toast.LENGTH_LONG);
                toast.show();
                // The activity closes only on success; on failure it stays open and shows z.
                finish();
            } else {
                // Log the failed transfer and the SQL that was sent
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                LogtoFile.add(dateFormat.format(new Date()) + " : " + "Erro no TRF : " + LoginActivity.serie + "-" + LoginActivity.piddoc);
                LogtoFile.add(dateFormat.format(new Date()) + " : " + "String  TRF : " + qsql );
                AppStatus.Mensagem( AllProductsCatalogActivity.this, z );
            }

        }

    }

    private class EnviaPedidoSQL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            connectionClass = new SqlConnectionClass();
            con = connectionClass.CONN();
            pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
            pDialog.setMessage("Enviando para o Servidor");
            // pidmen must be set before execute, since startsWith on null throws; unknown prefixes
            // get the generic message.
            if (pidmen.startsWith("grava")) {
                pDialog.setMessage("Enviando Pedido");
            } else if (pidmen.startsWith("conta")) {
                pDialog.setMessage("Pedindo a Conta");
            } else if (pidmen.startsWith("pagar")) {
                pDialog.setMessage("Efetuando Pagamento");
            } else {
                pDialog.setMessage("Enviando para o Servidor");
            }
            pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

    }

}
