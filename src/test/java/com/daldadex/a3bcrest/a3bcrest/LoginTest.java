package com.daldadex.a3bcrest.a3bcrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void sqlServerProfileAndUserOpenTheMainScreen() throws Exception {
        LoginActivity activity = TestSession.login("3bcsql", "localhost", "RES01dados", "MARIA", "1234");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MARIA", LoginActivity.utilizador);
        assertEquals("3bcsql", LoginActivity.dbconnector);
        assertEquals("RES01dados", LoginActivity.dbdatabase);
        assertEquals("PD01", LoginActivity.dbcodenc);
        assertEquals(TestSession.TERMINAL, LoginActivity.terminal);
        DatabaseHandler.myquery = "select * from login where dbprofile='Sala'";
        assertEquals("localhost", new DatabaseHandler(activity).getUserDetails().get("dbserver"));
    }
}
