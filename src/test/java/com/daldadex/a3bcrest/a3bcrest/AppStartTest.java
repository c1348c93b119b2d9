/*
 * Robolectric tests of the launch path. The first builds LoginActivity through setup and checks
 * that the form's fields and the Entrar button exist. It then measures, lays out and draws the
 * window's decor view at 720 by 1280 into a bitmap and saves it as a PNG. The second replaces the
 * app's 3bcRest database with one stamped at an older version before each launch, so LoginActivity
 * starts on a database of that age.
 */
package com.daldadex.a3bcrest.a3bcrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the launcher opens LoginActivity with its form. Also the README's start
 * command, which writes the screen to target/screen-login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensTheLoginForm() throws Exception {
        // setup drives the activity from onCreate through onResume, so the form has already been
        // filled from any stored profile.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.inputServidor));
        assertNotNull(activity.findViewById(R.id.inputUtilizador));
        assertNotNull(activity.findViewById(R.id.inputPassword));
        assertEquals("Entrar", ((Button) activity.findViewById(R.id.btnEntrar)).getText().toString());

        View root = activity.getWindow().getDecorView();
        // The exact measure specs fix a 720 x 1280 screen. Without measure and layout the views
        // would have no size to draw at.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-login.png");
        // try-with-resources closes the stream before the length check below reads the file size.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    @Test
    public void launcherUpgradesADatabaseOfAnOlderVersion() {
        // version 1: only the login table, with a saved profile
        oldDatabase(1, "CREATE TABLE login(id INTEGER PRIMARY KEY,dbserver TEXT,dbuser TEXT,dbpass TEXT,dbdatabase TEXT,"
                + "dbutilizador TEXT,dbvendedor TEXT,dbempresa TEXT,dbconnector TEXT)",
                "INSERT INTO login(dbserver,dbdatabase,dbconnector) VALUES ('localhost','RES01dados','3bcsql')");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The old row stored "localhost" and had no port column; the form is expected to show
        // "localhost:1433", the SQL Server port that SqlConnectionClass also uses for 3bcsql.
        assertEquals("localhost:1433", ((EditText) activity.findViewById(R.id.inputServidor)).getText().toString());

        // version 59: tabart already has the layout that version 58's step builds
        oldDatabase(59, "CREATE TABLE login(id INTEGER PRIMARY KEY,dbserver TEXT,dbport TEXT,dbconnector TEXT,dblastused TEXT)",
                "CREATE TABLE tabcli(id INTEGER PRIMARY KEY)", "CREATE TABLE tabenc(id INTEGER PRIMARY KEY)",
                "CREATE TABLE tabace(id INTEGER PRIMARY KEY)", "CREATE TABLE tabart(id INTEGER PRIMARY KEY)");
        // No assertion: the test passes if opening on the version 59 database throws nothing.
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /**
     * Deletes the database file first, so each call starts from nothing. The statements then run
     * in order, and setVersion stamps the file's user version before it is closed.
     */
    private static void oldDatabase(int version, String... sql) {
        Context context = RuntimeEnvironment.getApplication();
        context.deleteDatabase("3bcRest");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("3bcRest"), null);
        for (String statement : sql) {
            db.execSQL(statement);
        }
        db.setVersion(version);
        db.close();
    }
}
