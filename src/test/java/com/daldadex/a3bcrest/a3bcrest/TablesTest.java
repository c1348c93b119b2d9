/*
 * These Robolectric tests drive the main screen's grid, the number-pad dialog and the tables
 * overview screen. Each one checks which screen opens, with which "pidopt" extra, and what changed
 * on the server database and in the local order lines. setUp rebuilds the databases and logs in
 * afresh before each test. The helpers typeTable and overview simulate the user. assertOpened and
 * assertRefused each consume the next started activity, so a test checks its starts in the order
 * they happen. orderOnTable2 seeds an order document that opening a table copies into the local
 * tabenc table.
 */
package com.daldadex.a3bcrest.a3bcrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    /**
     * Server database that the tests read and write through TestSession.value and
     * TestSession.update.
     */
    private static final String DADOS = "RES01dados";
    // grid positions in MainScreenActivity.getData(): Pedidos (pid 1), Consulta (2), Cliente (3), Transferir (6)
    private static final int PEDIDOS = 0, CONSULTA = 1, TRANSFERIR = 3;

    private MainScreenActivity main;

    @Before
    public void setUp() throws Exception {
        // Must come before the login: it recreates the databases from their scripts and makes
        // AsyncTasks run on the calling thread, so the login finishes inside loggedIn.
        TestSession.start();
        // setup() carries the activity through resume, so gridView1 and its click listeners exist
        // before any test taps them.
        main = Robolectric.buildActivity(MainScreenActivity.class, TestSession.loggedIn()).setup().get();
    }

    @Test
    public void pedidosReadsTheTableAndItsLinesAndMarksItOpen() throws Exception {
        // The order is seeded first so that opening table 2 has a document and one line to copy
        // into tabenc.
        orderOnTable2();

        typeTable(PEDIDOS, "2");

        assertOpened(main, "1");
        assertEquals("1", TestSession.value(DADOS, "SELECT MESAABERTA FROM mes WHERE MESA_NR=2"));
        assertEquals("2|A003|2|2.000|8|MEDIO || SEM SAL", localLines());
        // Both values come from the document orderOnTable2 wrote: series PD01 and number 1.
        assertEquals("PD01", LoginActivity.serie);
        assertEquals("1", LoginActivity.piddoc);
    }

    @Test
    public void consultaLeavesTheTableClosedAndTransferirTakesACard() throws Exception {
        // Consulta opens the products screen with pidopt "2" but, unlike Pedidos, leaves
        // MESAABERTA at 0.
        typeTable(CONSULTA, "2");
        assertOpened(main, "2");
        assertEquals("0", TestSession.value(DADOS, "SELECT MESAABERTA FROM mes WHERE MESA_NR=2"));

        // Transferir looks a table up by its card, so typing 1234 must resolve to table 3 and mark
        // that table open.
        TestSession.update(DADOS, "UPDATE mes SET CARTAO='1234' WHERE MESA_NR=3");
        typeTable(TRANSFERIR, "1234");
        assertOpened(main, "6");
        assertEquals("3", LoginActivity.pidmesa);
        assertEquals("1234", LoginActivity.pidcartao);
        assertEquals("1", TestSession.value(DADOS, "SELECT MESAABERTA FROM mes WHERE MESA_NR=3"));
    }

    @Test
    public void refusalsOpenNothing() throws Exception {
        typeTable(PEDIDOS, "9");
        assertRefused(main, "A Mesa não existe.");
        // An eleven-digit entry gets a different refusal from a number that is simply absent from
        // mes.
        typeTable(PEDIDOS, "12345678901");
        assertRefused(main, "Indique uma mesa válida!!!");

        // Table 1 is already flagged open, so it is refused as open on another device.
        TestSession.update(DADOS, "UPDATE mes SET MESAABERTA=1 WHERE MESA_NR=1");
        typeTable(PEDIDOS, "1");
        assertRefused(main, "A Mesa encontra-se aberta noutro dispositivo.");

        // Deleting every row of sx_terminais undoes the registration loggedIn made, so the
        // terminal check fails. The expected message includes TERMINAL and the device's meuimei.
        TestSession.update(DADOS, "DELETE FROM sx_terminais");
        typeTable(PEDIDOS, "2");
        assertRefused(main, "Erro. Existe um outro terminal com o mesmo numero e com registo posterior a este ("
                + TestSession.TERMINAL + ").\r\nImei: " + LoginActivity.meuimei);
        // The refusal must not leave table 2 marked open.
        assertEquals("0", TestSession.value(DADOS, "SELECT MESAABERTA FROM mes WHERE MESA_NR=2"));
    }

    @Test
    public void lostConnectionIsReported() throws Exception {
        // The overview is opened while the data is still valid, so its grid is already filled
        // before the failures are set up.
        AllMesasCatalogActivity_v2 mesas = overview();
        // a line that can't be copied (no memo) stops the opening, after the table was found
        orderOnTable2();
        TestSession.update(DADOS, "UPDATE lin SET LIN_MEM=NULL");
        typeTable(PEDIDOS, "2");
        assertRefused(main, "Não foi possivel contactar o Servidor.");
        GridView tables = mesas.findViewById(R.id.gridView);
        // Position 1 is table 2, because the grid lists tables 1, 2 and 3 in order. A freshly
        // built cell is passed as the clicked view.
        tables.performItemClick(tables.getAdapter().getView(1, null, tables), 1, 1);
        TestSession.idle();
        assertRefused(mesas, "Não foi possivel contactar o Servidor.");

        // Connecting to a database name the server lacks fails every time, so both paths must
        // report the same message even without bad rows.
        LoginActivity.dbdatabase = "RES99dados";

        typeTable(PEDIDOS, "2");
        assertRefused(main, "Não foi possivel contactar o Servidor.");

        GridView grid = mesas.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        TestSession.idle();
        assertRefused(mesas, "Não foi possivel contactar o Servidor.");
    }

    @Test
    public void overviewShowsTheTablesAndOpensTheTappedOne() throws Exception {
        orderOnTable2();
        // Status 'C' should colour the cell yellow. Table 1, which has no order, shows blank total
        // and waiter fields, status L and a white background.
        TestSession.update(DADOS, "UPDATE mes SET SITUACAO='C' WHERE MESA_NR=2");
        AllMesasCatalogActivity_v2 mesas = overview();
        GridView grid = mesas.findViewById(R.id.gridView);
        ListAdapter adapter = grid.getAdapter();
        // Three tables come from the database script's rows.
        assertEquals(3, adapter.getCount());
        View billed = adapter.getView(1, null, grid);
        assertEquals("2|17.00|MARIA|C", texts(billed, R.id.numero, R.id.total, R.id.utl, R.id.situacao));
        assertEquals(mesas.getColor(R.color.amarelo), background(billed));
        View free = adapter.getView(0, null, grid);
        assertEquals("1|||L", texts(free, R.id.numero, R.id.total, R.id.utl, R.id.situacao));
        assertEquals(mesas.getColor(R.color.branco), background(free));

        // The adapter's own id is passed, as a real tap would pass it.
        grid.performItemClick(billed, 1, adapter.getItemId(1));
        TestSession.idle();
        // Tapping a table in the overview opens products with pidopt "1", the same as Pedidos, and
        // copies the same line.
        assertOpened(mesas, "1");
        assertEquals("1", TestSession.value(DADOS, "SELECT MESAABERTA FROM mes WHERE MESA_NR=2"));
        assertEquals("2|A003|2|2.000|8|MEDIO || SEM SAL", localLines());
    }

    /** An order of 2 BITOQUE on table 2, written as the app's send writes it (series PD01, number 1). */
    private void orderOnTable2() throws Exception {
        // Series plus the number right-aligned in 10 characters, e.g. "PD01" followed by nine
        // spaces and "1". The line key adds the line number right-aligned in 6 characters.
        String key = "PD01" + String.format("%10d", 1);
        TestSession.update(DADOS, "INSERT INTO dad (DAD_TDC, DAD_NUM, DAD_ENT, DAD_CHV, DAD_RSA) VALUES ('PD01', 1, 1, ?, "
                + "'COPIA DE DOCUMENTO ORIGINAL')", key);
        TestSession.update(DADOS, "INSERT INTO lin (LIN_CHV, LIN_DAD, LIN_TDC, LIN_NUM, LIN_LIN, ART_REF, LIN_DCR, LIN_QNT, "
                + "LIN_QN2, LIN_PRC, LIN_DSC, LIN_TOT, LIN_IVA, LIN_SIVA, LIN_CIVA, LIN_VIVA, LIN_CST, LIN_CMR, LIN_DAT, "
                + "LIN_ENT, ESTADO, LIN_MEM) VALUES (?, ?, 'PD01', 1, 1, 'A003', 'BITOQUE', 2, 2, 8.50, 0, 17.00, 13, 15.044, "
                + "17.00, 1.956, 3.00, 0, '2024-05-01 12:00:00', 1, 0, ?)", key + String.format("%6d", 1), key, "MEDIO\nSEM SAL");
        // CHAVEDAD links table 2 to the document. Its waiter and total are what the overview cell
        // shows as "MARIA" and "17.00".
        TestSession.update(DADOS, "UPDATE mes SET CHAVEDAD=?, SITUACAO='O', MESAUTL='MARIA', MESATOT=17.00 WHERE MESA_NR=2", key);
    }

    /** Long-presses "Pedidos" and starts the screen it asks for; its list of tables has loaded. */
    private AllMesasCatalogActivity_v2 overview() {
        GridView menu = main.findViewById(R.id.gridView1);
        // The listener is called directly with a null view; position and id are both 0, the
        // Pedidos item.
        menu.getOnItemLongClickListener().onItemLongClick(menu, null, PEDIDOS, PEDIDOS);
        // peek checks request code 100 without consuming the start; getNextStartedActivity then
        // consumes it.
        assertEquals(100, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AllMesasCatalogActivity_v2.class.getName(), started.getComponent().getClassName());
        AllMesasCatalogActivity_v2 mesas = Robolectric.buildActivity(AllMesasCatalogActivity_v2.class, started).setup().get();
        // Runs the overview's load and its onPostExecute so the grid adapter is filled before it
        // is returned.
        TestSession.idle();
        return mesas;
    }

    /** Taps a main grid item and types the number into NumPadActivity's dialog; the load has run. */
    private void typeTable(int position, String number) {
        GridView grid = main.findViewById(R.id.gridView1);
        // A null view is passed, so this works only while the item listener ignores the view.
        grid.performItemClick(null, position, position);
        TestSession.idle();
        // numPad writes into the latest dialog, taps OK and idles, so the table lookup and any
        // started screen have happened on return.
        TestSession.numPad(number);
    }

    private void assertOpened(Activity from, String pidopt) {
        // Consuming the intent means a second assertOpened in the same test checks the following
        // start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AllProductsCatalogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pidopt, next.getStringExtra("pidopt"));
    }

    private void assertRefused(Activity on, String message) {
        // The latest dialog's message is compared, and no screen may have started.
        assertEquals(message, TestSession.lastMessage());
        assertNull(shadowOf(on).getNextStartedActivity());
    }

    /** encnum|encref|encqnt|enctam|encestado|encobs of the local order lines. */
    private String localLines() {
        StringBuilder lines = new StringBuilder();
        // Only lines of the profile the login stored are read; the cursor is closed by
        // try-with-resources.
        try (Cursor c = new DatabaseHandler(main).getReadableDatabase().rawQuery(
                "SELECT encnum, encref, encqnt, enctam, encestado, encobs FROM tabenc WHERE dbprofile=?",
                new String[]{LoginActivity.dbprofile})) {
            while (c.moveToNext()) {
                // The six columns of a row are joined with '|'. Rows are appended with no
                // separator, so the expected strings assume a single line.
                for (int i = 0; i < 6; i++) {
                    lines.append(i == 0 ? "" : "|").append(c.getString(i));
                }
            }
        }
        return lines.toString();
    }

    /**
     * An empty TextView yields an empty field, e.g. "1|||L" for a free table with no total or
     * waiter.
     */
    private static String texts(View cell, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : "|").append(((TextView) cell.findViewById(id)).getText());
        }
        return s.toString();
    }

    /**
     * The total view's background must be a ColorDrawable; anything else fails the cast.
     */
    private static int background(View cell) {
        return ((ColorDrawable) cell.findViewById(R.id.total).getBackground()).getColor();
    }
}
