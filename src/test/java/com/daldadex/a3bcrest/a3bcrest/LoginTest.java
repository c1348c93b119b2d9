/*
 * Robolectric tests of Entrar against real database servers. Each test starts from
 * TestSession.start and logs in through TestSession.login with a connector, server, database, user
 * and password. It then checks the started activity, the LoginActivity statics or the stored
 * profile. The SQL Server cases log in to RES01dados on localhost as MARIA, while the MySQL case
 * first builds its own rest_login database on a local MariaDB. The failure cases check the last
 * message shown and that no activity was started.
 */
package com.daldadex.a3bcrest.a3bcrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins from the state that TestSession.start sets
        // up.
        TestSession.start();
    }

    @Test
    public void sqlServerProfileAndUserOpenTheMainScreen() throws Exception {
        // dbcodenc "PD01" and the terminal are not arguments of this call, yet they are expected
        // in the statics after the login.
        LoginActivity activity = TestSession.login("3bcsql", "localhost", "RES01dados", "MARIA", "1234");

        assertMainScreenStarted(activity);
        assertEquals("MARIA", LoginActivity.utilizador);
        assertEquals("3bcsql", LoginActivity.dbconnector);
        assertEquals("RES01dados", LoginActivity.dbdatabase);
        assertEquals("PD01", LoginActivity.dbcodenc);
        assertEquals(TestSession.TERMINAL, LoginActivity.terminal);
        // Reads the saved row by its dbprofile column, to check that the server was stored as
        // "localhost".
        DatabaseHandler.myquery = "select * from login where dbprofile='1'";
        assertEquals("localhost", new DatabaseHandler(activity).getUserDetails().get("dbserver"));
    }

    @Test
    public void mySqlProfileLogsInOnMariaDb() throws Exception {
        try (Connection con = DriverManager.getConnection(
                "jdbc:mysql://127.0.0.1:3306/?useSSL=false&allowPublicKeyRetrieval=true", "a3bc", "a3bc");
             Statement st = con.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS rest_login");
            st.execute("CREATE DATABASE rest_login");
            st.execute("CREATE TABLE rest_login.utl (CODIGO INT, NOME VARCHAR(40))");
            // "JOAO  " is stored with trailing spaces, yet the login as JOAO below is expected to
            // succeed.
            st.execute("INSERT INTO rest_login.utl VALUES (0, 'SISTEMA'), (2, 'JOAO  ')");
            // the profile's database user (TestSession fills sa / segredo)
            st.execute("CREATE USER IF NOT EXISTS 'sa'@'%' IDENTIFIED BY 'segredo'");
            st.execute("GRANT ALL PRIVILEGES ON rest_login.* TO 'sa'@'%'");
        }
        // The server has no port, so SqlConnectionClass uses its MySQL default, 3306.
        LoginActivity activity = TestSession.login("3bcmysql", "127.0.0.1", "rest_login", "JOAO", "1234");

        assertMainScreenStarted(activity);
        assertEquals("3bcmysql", LoginActivity.dbconnector);
        assertEquals("JOAO", LoginActivity.utilizador);
    }

    @Test
    public void refusesAnEmptyPasswordAnUnknownUserAndAnUnreachableServer() throws Exception {
        // An empty password stops Entrar before anything is stored, hence no profile tags
        // afterwards.
        LoginActivity activity = TestSession.login("3bcsql", "localhost", "RES01dados", "MARIA", "");
        assertEquals("Indique o utilizador e a password.", TestSession.lastMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(new DatabaseHandler(activity).getTagPerfis().isEmpty());

        // PEDRO is not on the server's user list, so the second message appears and nothing
        // starts.
        activity = TestSession.login("3bcsql", "localhost", "RES01dados", "PEDRO", "1234");
        assertEquals("O utilizador PEDRO não existe no servidor.", TestSession.lastMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Nothing is expected to answer on port 1, so the connection fails and the status message
        // is shown before any user check.
        activity = TestSession.login("3bcsql", "127.0.0.1:1", "RES01dados", "MARIA", "1234");
        assertEquals("Erro ao ligar ao SQL server", TestSession.lastMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theMainScreenRestoresTheSavedSessionAfterARestart() throws Exception {
        Intent main = TestSession.loggedIn();
        // a new process starts with empty statics
        LoginActivity.dbserver = "";
        LoginActivity.utilizador = "";
        LoginActivity.dbdatabase = "";
        LoginActivity.dbcodenc = "";

        // Started with only the intent, the main screen is expected to fill the cleared statics
        // again from the saved session.
        Robolectric.buildActivity(MainScreenActivity.class, main).setup();

        assertEquals("localhost", LoginActivity.dbserver);
        assertEquals("MARIA", LoginActivity.utilizador);
        assertEquals("RES01dados", LoginActivity.dbdatabase);
        assertEquals("PD01", LoginActivity.dbcodenc);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be
     * checked only once.
     */
    private static void assertMainScreenStarted(LoginActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
