package com.daldadex.a3bcrest.a3bcrest;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.daldadex.a3bcrest.a3bcrest.sqlserverstandin.SqlServerStandIn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: the app's AsyncTasks run at once, and a waiter logs in through LoginActivity on
 * the SQL Server stand-in (profile "1", database RES01dados, user MARIA, code 1).
 */
final class TestSession {

    static final String TERMINAL = "7";

    private TestSession() {
    }

    /** Fresh stand-in databases; AsyncTasks run on the calling thread from now on. */
    static void start() throws Exception {
        SqlServerStandIn.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs what the main looper holds: onPostExecute, dialogs, started screens. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers this device (its ANDROID_ID, as the app reads it) as terminal TERMINAL. */
    static void registerTerminal() throws Exception {
        update("RES01dados", "INSERT INTO sx_terminais (ID, IMEI) VALUES (?, ?)", TERMINAL, LoginActivity.meuimei);
    }

    /** Opens the login screen, fills the form and taps Entrar; the user check has run. */
    static LoginActivity login(String connector, String server, String database, String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spinner conector = activity.findViewById(R.id.spConector);
        conector.setSelection(Arrays.asList(LoginActivity.CONECTORES).indexOf(connector));
        text(activity, R.id.inputServidor, server);
        text(activity, R.id.inputBaseDados, database);
        text(activity, R.id.inputDbUser, "sa");
        text(activity, R.id.inputDbPass, "segredo");
        text(activity, R.id.inputPerfil, "1");
        text(activity, R.id.inputLoja, "1");
        text(activity, R.id.inputTerminal, TERMINAL);
        text(activity, R.id.inputSerie, "CM01");
        text(activity, R.id.inputCodEnc, "PD01");
        text(activity, R.id.inputCodOrc, "FS01");
        text(activity, R.id.inputUtilizador, user);
        text(activity, R.id.inputCodigo, "1");
        text(activity, R.id.inputPassword, password);
        ((CheckBox) activity.findViewById(R.id.chkOffline)).setChecked(false);
        activity.findViewById(R.id.btnEntrar).performClick();
        idle();
        return activity;
    }

    /** Logs MARIA in on the stand-in and registers the terminal; returns the main screen's intent. */
    static Intent loggedIn() throws Exception {
        LoginActivity activity = login("3bcsql", "localhost", "RES01dados", "MARIA", "1234");
        registerTerminal();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The message of the dialog shown last (AppStatus.Mensagem and the app's own dialogs). */
    static String lastMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Types value on the number pad shown last (NumPadActivity) and taps OK. */
    static void numPad(String value) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The first column of the first row of a query on the app's local database, or null. */
    static String local(Context context, String sql) {
        try (Cursor cursor = new DatabaseHandler(context).getReadableDatabase().rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Runs a statement on a stand-in database. */
    static void update(String database, String sql, Object... args) throws Exception {
        try (Connection con = SqlServerStandIn.connection(database);
             PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }

    /** The first column of the first row of a query on a stand-in database, or null. */
    static String value(String database, String sql, Object... args) throws Exception {
        try (Connection con = SqlServerStandIn.connection(database);
             PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    private static void text(LoginActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
