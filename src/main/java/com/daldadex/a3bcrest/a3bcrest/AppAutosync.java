/*
 * Checks, on each broadcast it receives, whether the articles and customers stored on the phone
 * for the current profile match a count read from the server, and reports the outcome as a
 * notification message. onReceive hands the work to an AsyncTask and uses goAsync so the broadcast
 * stays open until verifica ends. verifica first counts local rows through DatabaseHandler,
 * putting each SQL text into the static DatabaseHandler.myquery before the call that follows it.
 * It then runs SqlConnectionClass.sqlquerypede over JDBC and starts AppService with the chosen
 * text in the "intntdata" extra.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

public class AppAutosync extends BroadcastReceiver {

    /**
     * Result set and statement of the server query; both are closed before the counts are
     * compared.
     */
    ResultSet rs;
    SqlConnectionClass connectionClass;
    private DatabaseHandler db;
    /**
     * Local article plus customer count as text, "0" until a local query returns it.
     */
    String row="0";
    String errorMessage;
    /**
     * Static, so it counts verifica runs across every receiver instance in the process.
     */
    static int noOfTimes = 0;
    PreparedStatement ps;
    /**
     * Count of this profile's orders with encestado 9, read from the second local query.
     */
    String conta9="0";
    HashMap<String, String> contagem;
    String conta="0";
    /**
     * Set to 1 after the first server row, so only that row's count is kept.
     */
    int sucesso=0;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The checks reach the server, so they run off the main thread; goAsync keeps the
        // broadcast alive until they end.
        final PendingResult pending = goAsync();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    verifica(context);
                } finally {
                    pending.finish();
                }
                return null;
            }
        }.execute();
    }

    private void verifica(Context context) {
        noOfTimes++;
        // permitAll lets the JDBC work below run on this thread without StrictMode blocking
        // network access.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // When dboffline is not "1", no counting is done and the message only asks the user to
        // open the app.
        if (LoginActivity.dboffline.equals("1")) {
            //verificar total de artigos e clientes no telemóvel
            DatabaseHandler.myquery="select sum(conta) as conta from (select count(pidart) as conta from tabart where tabart.dbprofile='"+ sqlLiteral(LoginActivity.dbprofile) +"' union select count(CMR_COD) as conta from tabcmr where tabcmr.dbprofile='"+ sqlLiteral(LoginActivity.dbprofile) +"') as a";
            db = new DatabaseHandler(context);
            contagem=null;
            contagem = db.databasestatus();
            // An empty map leaves row at its earlier value. A map without "conta" makes row null,
            // and parseInt then throws inside the server try block, so the error message is sent.
            if (contagem.size() != 0) {
                try {
                    row="0";
                    row = contagem.get("conta");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            //verificar total de encomendas no cliente
            DatabaseHandler.myquery="select count(encnum) as conta from ( " +
                    "SELECT  encnum,encser,encdata,encclinom,encestado,sum(encbase)+sum(enciva) as enctotal FROM tabenc " +
                    "WHERE dbprofile LIKE '"+ sqlLiteral(LoginActivity.dbprofile) +"' and encestado=9 " +
                    "group by tabenc.encnum ORDER BY cast(tabenc.encnum as REAL) DESC ) as a";
            contagem=null;
            contagem = db.getAllEnc9();
            if (contagem.size() != 0) {
                try {
                    conta9="0";
                    conta9 = contagem.get("conta");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            //verificar total de registos no servidor
            sucesso=0;
            // With no server reachable nothing is sent, and the last notification stays as it was.
            if(AppStatus.getInstance(context).isServerAvailable()) {
                try {
                    connectionClass = new SqlConnectionClass();
                    Connection con = connectionClass.CONN();
                    if (con != null) {
                        //verificar conta de produtos.
                        ps = con.prepareStatement(SqlConnectionClass.sqlquerypede);
                        rs = null;
                        rs = ps.executeQuery();
                        // If the query returns no rows, conta keeps its earlier value, "0" on a
                        // new instance.
                        while (rs.next() && sucesso < 1) {
                            conta = rs.getString("conta");
                            sucesso = 1;
                        }
                        rs.close();
                        ps.close();
                        con.close();
                        if (Integer.parseInt(row) != Integer.parseInt(conta)) {
                            // Example: row 120 and conta 125 give "5"; row 130 and conta 125 give
                            // "-5", and the minus is stripped below. Either way the text reads
                            // "Tem 5 registos a sincronizar.".
                            String dif = String.valueOf(Integer.parseInt(conta) - Integer.parseInt(row));
                            Intent intnt = new Intent(context, AppService.class);
                            dif = dif.replace("-", "");
                            intnt.putExtra("intntdata", "Tem " + dif + " registos a sincronizar.");
                            context.startService(intnt);
                        } else {
                            Intent intnt = new Intent(context, AppService.class);
                            intnt.putExtra("intntdata", "Dados Atualizados");
                            context.startService(intnt);
                        }
                    }
                } catch (Exception ex) {
                    errorMessage = "Não consegui connectar ao Servidor";
                    Log.e("Erro", errorMessage);
                    Intent intnt = new Intent(context, AppService.class);
                    intnt.putExtra("intntdata", "Erro na conexão ao Servidor");
                    context.startService(intnt);
                }
            }
        }else{
            Intent intnt = new Intent(context, AppService.class);
            intnt.putExtra("intntdata", "Abrir o 3bcRest");
            context.startService(intnt);
        }
    }

    /**
     * Doubles each single quote so the value stays one SQL string literal, for example a'b becomes
     * a''b; null stays null, and concatenation then writes it as the text null.
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
