/*
 * Covers what the order screen writes to the server: the order, the bill, payment, a transfer
 * between tables, the table's card and leaving with unsent lines. Each test logs in and fixes the
 * table through the static LoginActivity.pidmesa. It then builds the order screen straight from an
 * intent carrying the pidopt mode. Orders are made by tapping the grids; the test acts through
 * menu items, the back button and the number pad. Results are read from the server tables ser,
 * dad, lin, mes and afazer through dados. Some tests change static login fields to reach another
 * table, profile or an unreachable server.
 */
package com.daldadex.a3bcrest.a3bcrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.AbsListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Send the order, ask for the bill, pay, transfer, card, leave the table. */
@RunWith(RobolectricTestRunner.class)
public class SendTest {

    // the keys of documents 1 and 2 of series PD01, as the app builds them ('PD01'+str(n,10,0))
    private static final String PD1 = "PD01         1";
    private static final String PD2 = "PD01         2";

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        TestSession.loggedIn();
        // pidmesa is static, so setting it here puts each test on table 1 unless the test changes
        // it.
        LoginActivity.pidmesa = "1";
    }

    @Test
    public void sendingTheOrderWritesDocumentLinesTableAndKitchenJobs() throws Exception {
        // Mode 1 is the ordering screen.
        AllProductsCatalogActivity activity = open("1");
        order(activity, 1, 2); // PRATOS, SOPA DO DIA 2.00 (goes to the kitchen)
        order(activity, 0, 0); // BEBIDAS, AGUA 0.5L 1.00

        // Sending closes the screen and writes both lines as one document.
        menu(activity, R.id.action_Enviar);

        assertTrue(activity.isFinishing());
        // The PD01 counter goes from 0 to 1, and document 1 totals 2.00 + 1.00 = 3.000 with its
        // lines in order.
        assertEquals("1", dados("SELECT SER_NUM FROM ser WHERE SER_CHV='PD01'"));
        assertEquals("3.000", dados("SELECT DAD_TOT FROM dad WHERE DAD_CHV=?", PD1));
        assertEquals("A005 A001", dados("SELECT LISTAGG(ART_REF, ' ') WITHIN GROUP (ORDER BY LIN_LIN) FROM lin WHERE LIN_DAD=?", PD1));
        // The table turns O with the document key, total 3.00 and MESAABERTA 0. One PEDI job is
        // keyed on the document and its first line.
        assertEquals("O " + PD1 + " 3.00 0", dados("SELECT SITUACAO||' '||CHAVEDAD||' '||MESATOT||' '||MESAABERTA FROM mes WHERE MESA_NR=1"));
        assertEquals(PD1 + "     1", dados("SELECT LISTAGG(CHAVEAFE, ',') FROM afazer WHERE OQUE='PEDI'"));
    }

    @Test
    public void billThenPaymentByMbUseTheirSeriesAndPaymentFreesTheTable() throws Exception {
        AllProductsCatalogActivity activity = open("1");
        order(activity, 1, 2);

        // The bill makes a CM01 document of 2.000 and sets the table to C with that key.
        menu(activity, R.id.action_Conta);

        assertTrue(activity.isFinishing());
        assertEquals("2.000", dados("SELECT DAD_TOT FROM dad WHERE DAD_CHV='CM01         1'"));
        assertEquals("C CM01         1", dados("SELECT SITUACAO||' '||CHAVEDAD FROM mes WHERE MESA_NR=1"));
        assertEquals("3", dados("SELECT COUNT(*) FROM afazer WHERE CHAVEAFE LIKE 'CM01%'")); // kitchen, sign, print

        // The screen is opened again for payment, since the bill closed it.
        activity = open("1");
        menu(activity, R.id.action_Pagar);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // MB
        TestSession.idle();

        assertTrue(activity.isFinishing());
        // Payment makes an FS01 document with DAD_TP1 3 for the same 2.000. It frees the table:
        // state L, no key between the two spaces, total 0.00.
        assertEquals("3 2.000", dados("SELECT DAD_TP1||' '||DAD_TOT FROM dad WHERE DAD_CHV='FS01         1'"));
        assertEquals("L  0.00", dados("SELECT SITUACAO||' '||CHAVEDAD||' '||MESATOT FROM mes WHERE MESA_NR=1"));
    }

    @Test
    public void transferMovesTheChosenUnitsToTheDestinationTable() throws Exception {
        AllProductsCatalogActivity activity = open("1");
        order(activity, 0, 0); // AGUA, line 1
        order(activity, 1, 2); // SOPA, line 2

        // Mode 6 is the transfer screen.
        activity = open("6");
        menu(activity, R.id.action_Enviar); // no unit moved yet: nothing is sent
        TestSession.numPad("2");
        // The screen stays and no document number is taken.
        assertFalse(activity.isFinishing());
        assertEquals("0", dados("SELECT SER_NUM FROM ser WHERE SER_CHV='PD01'"));

        tap(activity.findViewById(R.id.list), 0); // SOPA (the list shows the last line first): one unit to the destination
        menu(activity, R.id.action_Enviar);
        TestSession.numPad("2");

        assertTrue(activity.isFinishing());
        // Two numbers are taken. The moved SOPA unit stays in document PD1, which now belongs to
        // table 2. The AGUA left on table 1 goes into the new document PD2.
        assertEquals("2", dados("SELECT SER_NUM FROM ser WHERE SER_CHV='PD01'"));
        assertEquals("O " + PD1, dados("SELECT SITUACAO||' '||CHAVEDAD FROM mes WHERE MESA_NR=2"));
        assertEquals("A005 1.000", dados("SELECT ART_REF||' '||LIN_QNT FROM lin WHERE LIN_DAD=?", PD1));
        assertEquals(PD2, dados("SELECT CHAVEDAD FROM mes WHERE MESA_NR=1"));
        assertEquals("A001 1.000", dados("SELECT ART_REF||' '||LIN_QNT FROM lin WHERE LIN_DAD=?", PD2));
    }

    @Test
    public void cardIsAssignedToTheTableAndRefusedOnAnother() throws Exception {
        AllProductsCatalogActivity activity = open("1");
        card(activity, "1234");

        assertEquals("O Cartão foi atribuido.", TestSession.lastMessage());
        assertEquals("1234", dados("SELECT CARTAO FROM mes WHERE MESA_NR=1"));
        // btnCartao is a static field, so it is read without going through the activity.
        assertEquals("1234", AllProductsCatalogActivity.btnCartao.getText().toString());

        // With pidmesa switched, the same card offered on table 2 is refused, and table 2's CARTAO
        // stays null.
        LoginActivity.pidmesa = "2";
        card(open("1"), "1234");

        assertEquals("O Cartão ja está atribuido a outra mesa.", TestSession.lastMessage());
        assertNull(dados("SELECT CARTAO FROM mes WHERE MESA_NR=2"));
    }

    @Test
    public void leavingWithUnsentLinesAsksFirstAndClosesTheTable() throws Exception {
        // The table is marked open first, so leaving must set it back to 0.
        TestSession.update("RES01dados", "UPDATE mes SET MESAABERTA=1 WHERE MESA_NR=1");
        AllProductsCatalogActivity activity = open("1");
        order(activity, 0, 0);

        // An unsent line makes back ask before leaving.
        activity.findViewById(R.id.btnVoltar).performClick();

        assertEquals("Deseja sair sem guardar alterações?", TestSession.lastMessage());
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Sim
        TestSession.idle();
        assertTrue(activity.isFinishing());
        assertEquals("0", dados("SELECT MESAABERTA FROM mes WHERE MESA_NR=1"));
    }

    @Test
    public void aProfileNamedInTextStillFindsTheUnsentLinesOnLeavingAndSending() throws Exception {
        LoginActivity.dbprofile = "Sala"; // as a login on the profile Sala leaves it
        AllProductsCatalogActivity activity = open("1");
        order(activity, 0, 0);

        activity.findViewById(R.id.btnVoltar).performClick();
        assertEquals("Deseja sair sem guardar alterações?", TestSession.lastMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Não
        TestSession.idle();
        // Answering no keeps the screen and its unsent line, which the send then writes to
        // document 1.
        assertFalse(activity.isFinishing());

        menu(activity, R.id.action_Enviar);
        assertEquals("A001", dados("SELECT LISTAGG(ART_REF, ' ') FROM lin WHERE LIN_DAD=?", PD1));
    }

    @Test
    public void sendAndTransferWithoutTheServerShowAndLogTheError() throws Exception {
        AllProductsCatalogActivity activity = open("1");
        order(activity, 0, 0);
        LoginActivity.dbserver = "127.0.0.2:1"; // nothing listens there

        menu(activity, R.id.action_Enviar);

        // The send fails with a message, and the screen stays open with its lines.
        assertEquals("Erro ao ligar ao sevidor", TestSession.lastMessage());
        assertFalse(activity.isFinishing());

        activity = open("6");
        tap(activity.findViewById(R.id.list), 0);
        menu(activity, R.id.action_Enviar);
        TestSession.numPad("2");

        assertEquals("Erro ao ligar ao sevidor", TestSession.lastMessage());
        assertFalse(activity.isFinishing());
        // Both failures are appended to 3bcRest.log on external storage, one tagged DOC and one
        // TRF.
        String log = new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "3bcRest/3bcRest.log").toPath()));
        assertTrue(log, log.contains("Erro no DOC") && log.contains("Erro no TRF"));
        // Neither failure took a document number.
        assertEquals("0", dados("SELECT SER_NUM FROM ser WHERE SER_CHV='PD01'"));
    }

    @Test
    public void cardFailureAfterASuccessIsNotReportedAsSuccess() throws Exception {
        AllProductsCatalogActivity activity = open("1");
        card(activity, "1234");
        // Only the server becomes unreachable, so the first card's assignment stays in place.
        LoginActivity.dbserver = "127.0.0.2:1";

        card(activity, "5678");

        // The failed second card keeps 1234 on the button and in the static pidcartao.
        assertEquals("Erro na execução.", TestSession.lastMessage());
        assertEquals("1234", AllProductsCatalogActivity.btnCartao.getText().toString());
        assertEquals("1234", LoginActivity.pidcartao);
    }

    @Test
    public void aBlankCardATooLongDestinationAndATableThatDoesNotExistAreRefused() throws Exception {
        AllProductsCatalogActivity activity = open("1");
        // A blank number is refused with a message.
        card(activity, "");
        assertEquals("Indique um cartão válido!!!", TestSession.lastMessage());
        order(activity, 0, 0);

        activity = open("6");
        tap(activity.findViewById(R.id.list), 0);
        menu(activity, R.id.action_Enviar);
        // Eleven digits are refused as a table number, and the send can be started again from the
        // menu.
        TestSession.numPad("12345678901");
        assertEquals("Indique uma mesa válida!!!", TestSession.lastMessage());
        menu(activity, R.id.action_Enviar);
        // 99 passes the pad, but the server reports no such table. The screen stays open and no
        // number is taken.
        TestSession.numPad("99");

        assertEquals("Erro A mesa de destino não existe.", TestSession.lastMessage());
        assertFalse(activity.isFinishing());
        assertEquals("0", dados("SELECT SER_NUM FROM ser WHERE SER_CHV='PD01'"));
    }

    // The order screen on table LoginActivity.pidmesa in mode pidopt, as the main screen starts it
    private static AllProductsCatalogActivity open(String pidopt) {
        // Only the pidopt extra is set; the table comes from the static pidmesa.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllProductsCatalogActivity.class)
                .putExtra("pidopt", pidopt);
        AllProductsCatalogActivity activity =
                Robolectric.buildActivity(AllProductsCatalogActivity.class, intent).setup().get();
        TestSession.idle();
        return activity;
    }

    // Taps a family, then one of its articles (one line of one unit), then goes back to the families
    private static void order(AllProductsCatalogActivity activity, int family, int article) {
        tap(activity.findViewById(R.id.gridViewfam), family);
        tap(activity.findViewById(R.id.gridView1), article);
        activity.onBackPressed();
    }

    private static void tap(AbsListView list, int position) {
        // A fresh cell from the adapter is clicked, with its position as the item id. Idle lets
        // the click's work finish.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestSession.idle();
    }

    private static void menu(AllProductsCatalogActivity activity, int id) {
        // Idle after the click lets the send, bill or payment finish before the server is read.
        shadowOf(activity).clickMenuItem(id);
        TestSession.idle();
    }

    private static void card(AllProductsCatalogActivity activity, String number) {
        // The card button opens the number pad, which then takes the given number.
        activity.findViewById(R.id.btnCartao).performClick();
        TestSession.numPad(number);
    }

    private static String dados(String sql, Object... args) throws Exception {
        // Reads one value from the RES01dados server database, binding args to the ? marks in
        // order.
        return TestSession.value("RES01dados", sql, args);
    }
}
