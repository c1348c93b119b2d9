package com.daldadex.a3bcrest.a3bcrest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the plain message box used across the app. "Server available" means the
 * device has a connected active network; the server itself is only reached later over JDBC.
 */
public class AppStatus {

    private static AppStatus instance = new AppStatus();
    private Context context;

    public static AppStatus getInstance(Context ctx) {
        instance.context = ctx.getApplicationContext();
        return instance;
    }

    public boolean isServerAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (cm != null) ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Shows msg in a dialog with an OK button. Callers pass an Activity and call it on the UI
     * thread (onPostExecute included).
     */
    public static void Mensagem(Context ctx, String msg) {
        AlertDialog alert = new AlertDialog.Builder(ctx).create();
        alert.setMessage(msg);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }
}
