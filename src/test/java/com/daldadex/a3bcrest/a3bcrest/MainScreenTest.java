/*
 * Drives the main screen after login: opening it, the menu sync and its confirmation, the offline
 * check that offers a sync, the background alarm and service that post a notification, the
 * versions entry and the exit confirmation. Each test calls TestSession.start first. Results are
 * read back from the local tables, the static fields of LoginActivity, the views and the last
 * dialog's message. The default time zone and the LoginActivity fields are JVM-wide statics, so
 * tearDown restores the zone and the module string after every test. The helpers call
 * TestSession.idle after each action, before anything is asserted.
 */
package com.daldadex.a3bcrest.a3bcrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * JUnit builds a new instance per test, so this holds the zone in force before the test
     * changes it. tearDown needs it because TimeZone.setDefault changes the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @After
    public void tearDown() {
        // Modulos is static, so the module string the sync test sets would otherwise carry into
        // the next test.
        TimeZone.setDefault(zone);
        LoginActivity.Modulos = "000000000000000";
    }

    @Test
    public void syncBringsTheMenuAndPhotosFromTheErp() throws Exception {
        // an afternoon clock, so a 12-hour stamp would show the wrong hour
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // The offset puts local time at 15:xx whatever the real hour. At 09 UTC the offset is +6,
        // and at 23 UTC it is -8. The range of -8 to +15 stays within what ZoneOffset.ofHours
        // accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - hour)));
        // Copies the article pictures into FotosDiversas with 1 in the first column and sets FOTO1
        // of family 2, so the sync has a family picture to fetch; fam2.jpg is checked below.
        TestSession.update("RES01fotos", "INSERT INTO FotosDiversas SELECT 1, IMAGEM, DTALT FROM FotosArtigos");
        TestSession.update("RES01dados", "UPDATE fam SET FOTO1 = 1 WHERE FAM_COD = 2");
        MainScreenActivity activity = open(TestSession.loggedIn());
        // the licence's modules: "1" at the third place brings the payment types
        LoginActivity.Modulos = "001000000000000";

        sync(activity);

        assertEquals("Sincronização concluida com sucesso.", TestSession.lastMessage());
        // Local rows are tagged with dbprofile, here profile 1 of the logged-in session.
        assertEquals("2", TestSession.local(activity, "select count(*) from tabfam where dbprofile='1'"));
        // The five with-VAT prices of A003 are joined with spaces, so a missing or shifted level
        // changes the whole string.
        assertEquals("8.5 9 9.5 10 10.5", TestSession.local(activity, "select artprc1civa||' '||artprc2civa||' '||artprc3civa"
                + "||' '||artprc4civa||' '||artprc5civa from tabart where pidart='A003' and dbprofile='1'"));
        assertEquals("5", TestSession.local(activity, "select count(*) from tabart"));
        assertEquals("MAL PASSADO", TestSession.local(activity, "select CMR_D01 from tabcmr where CMR_COD='1'"));
        assertEquals("NUMERARIO,MULTIBANCO", TestSession.local(activity, "select group_concat(pagdcr) from tabpag"));
        // Pictures are written as files under PATH, named by article reference and by fam plus the
        // family code. File.length returns 0 for a missing file, so a positive length shows that
        // bytes were written.
        assertTrue(new File(MainScreenActivity.PATH, "A002.jpg").length() > 0);
        assertTrue(new File(MainScreenActivity.PATH, "fam2.jpg").length() > 0);
        // Only the prefix up to the hour is compared. HH runs 0 to 23, and local time is 15:xx, so
        // a stamp made with hh would read 03 and fail.
        String stamp = LoginActivity.dataact;
        assertTrue(stamp, stamp.startsWith(new SimpleDateFormat("yyyy-MM-dd HH").format(new Date())));
        // The same stamp must be in the local login row of profile 1 and in the lastsync label.
        assertEquals(stamp, TestSession.local(activity, "select dataact from login where dbprofile='1'"));
        assertEquals("Atualizado em " + stamp, ((TextView) activity.findViewById(R.id.lastsync)).getText().toString());
    }

    @Test
    public void syncWithoutServerReportsItsErrorsAndTheNextSyncNone() throws Exception {
        MainScreenActivity activity = open(TestSession.loggedIn());
        // Saved so the second sync can run against the reachable server again.
        String server = LoginActivity.dbserver;
        LoginActivity.dbserver = "127.0.0.2:1"; // nothing listens there

        sync(activity);

        assertTrue(TestSession.lastMessage(), TestSession.lastMessage().startsWith(
                "Sincronização concluida com erros\nErro ao ligar ao SQL server\n"));
        // After a failed sync, both the static stamp and the local login row hold this fixed 1900
        // value.
        assertEquals("1900-01-01 01:00:00", LoginActivity.dataact);
        assertEquals("1900-01-01 01:00:00", TestSession.local(activity, "select dataact from login where dbprofile='1'"));

        LoginActivity.dbserver = server;
        // With the server restored, the message must report success with none of the first run's
        // errors, and the 1900 stamp must be replaced in both places.
        sync(activity);

        assertEquals("Sincronização concluida com sucesso.", TestSession.lastMessage());
        assertEquals(LoginActivity.dataact, TestSession.local(activity, "select dataact from login where dbprofile='1'"));
        assertFalse(LoginActivity.dataact.startsWith("1900"));
    }

    @Test
    public void offlineOpeningOffersTheSyncWhenTheCountsDiffer() throws Exception {
        // The same intent is reused for both openings, so the second one starts with the same
        // extras.
        Intent main = loggedInOffline();
        open(main);

        // Opened offline, the screen compares two counts and offers a sync when they differ. The
        // message shows them as 0<>7, with a trailing space.
        assertEquals("Dados offline Desactualizados, Deseja sincronizar agora?     0<>7 ", TestSession.lastMessage());
        // Yes runs the sync, and idle lets it finish before its message is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.idle();
        assertEquals("Sincronização concluida com sucesso.", TestSession.lastMessage());

        MainScreenActivity again = open(main);
        // the check's own progress dialog is the last one: no offer this time
        assertEquals("A Verificar Tabelas Online...", TestSession.lastMessage());
        // The label carries the stamp written by the sync the offer started.
        assertEquals("Atualizado em " + LoginActivity.dataact,
                ((TextView) again.findViewById(R.id.lastsync)).getText().toString());
    }

    @Test
    public void backgroundCheckNotifiesTheRecordsToSync() throws Exception {
        // Opening offline schedules a repeating alarm, which the shadow exposes without waiting
        // for real time.
        open(loggedInOffline());
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The interval is in milliseconds: 180000 ms is three minutes. The PendingIntent must
        // target the AppAutosync component.
        assertEquals(180000, alarm.interval);
        assertEquals(AppAutosync.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing by hand and idling lets AppAutosync run. The service it starts is then read from
        // the application's shadow.
        alarms.fireAlarm(alarm);
        TestSession.idle();

        Intent service = shadowOf(app).getNextStartedService();
        // The recorded intent goes to a built service through onStartCommand, with flags 0 and
        // start id 1.
        Robolectric.buildService(AppService.class, service).create().startCommand(0, 1);
        // a restart of the sticky service brings no intent
        Robolectric.buildService(AppService.class).create().get().onStartCommand(null, 0, 2);
        // The first notification in the shadow's list must count the records waiting to sync and
        // open LoginActivity when tapped.
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Tem 7 registos a sincronizar.", note.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void versionsOpensTheAboutScreen() throws Exception {
        MainScreenActivity activity = open(TestSession.loggedIn());

        // Clicking through the shadow calls onOptionsItemSelected. The started activity is only
        // recorded, not launched.
        shadowOf(activity).clickMenuItem(R.id.opt3);

        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitConfirmsClearsTheSessionAndLeavesTheLoginScreen() throws Exception {
        // The same exit flow is checked three ways: menu item opt5, the home item and the back
        // key. Each round logs in again because the previous round blanked the session fields.
        for (int way = 0; way < 3; way++) {
            LoginActivity login = TestSession.login("3bcsql", "localhost", "RES01dados", "MARIA", "1234");
            // The main screen is built from the intent that the login screen started.
            MainScreenActivity activity = open(shadowOf(login).getNextStartedActivity());
            if (way == 0) {
                shadowOf(activity).clickMenuItem(R.id.opt5);
            } else if (way == 1) {
                shadowOf(activity).clickMenuItem(android.R.id.home);
            } else {
                activity.onBackPressed();
            }
            assertEquals("Deseja mesmo Sair?", TestSession.lastMessage());
            // "Sim" is the dialog's second (negative) button
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            TestSession.idle();

            // Only the main screen finishes and the login screen stays. The static user, server
            // and profile are blanked, and the module string is reset.
            assertTrue(activity.isFinishing());
            assertFalse(login.isFinishing());
            assertEquals("", LoginActivity.utilizador);
            assertEquals("", LoginActivity.dbserver);
            assertEquals("", LoginActivity.dbprofile);
            assertEquals("000000000000000", LoginActivity.Modulos);
        }
    }

    /** MARIA logs in again with the profile's offline box ticked (dboffline "1"). */
    private static Intent loggedInOffline() throws Exception {
        // The first login prepares the session. A second login screen is then built, and only its
        // offline box and password are set; the rest is left as it opens.
        TestSession.loggedIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.chkOffline)).setChecked(true);
        ((EditText) login.findViewById(R.id.inputPassword)).setText("1234");
        login.findViewById(R.id.btnEntrar).performClick();
        TestSession.idle();
        // This is the intent LoginActivity started for the main screen. It is null if the login
        // did not go through.
        return shadowOf(login).getNextStartedActivity();
    }

    private static MainScreenActivity open(Intent intent) {
        // setup runs create, start and resume. Idle then lets the work started on opening run,
        // such as the offline check and its dialog.
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class, intent).setup().get();
        TestSession.idle();
        return activity;
    }

    /** Menu "Sync", then "Total" in its confirmation. */
    private static void sync(MainScreenActivity activity) {
        // opt2 opens the confirmation. Idle runs the sync to its end, so its final message is the
        // latest one.
        shadowOf(activity).clickMenuItem(R.id.opt2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.idle();
    }
}
