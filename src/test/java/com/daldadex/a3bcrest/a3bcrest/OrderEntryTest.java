/*
 * Exercises the order screen for a table, reached the way the main screen opens it. mainScreen
 * logs in and, when offline, syncs the local tables from the menu. openOnMain taps an option,
 * types the table on the number pad and builds AllProductsCatalogActivity from the intent the main
 * screen started. The two fields carry that state, so mainScreen must run before openOnMain, and
 * the small finders read their views from apc. Checks go through adapter cells built on demand,
 * the local tabenc table, the server database through TestSession and the total button's text.
 */
package com.daldadex.a3bcrest.a3bcrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Order entry on a table: the catalogue, adding lines, changing them, and the read-only modes.
 * Tables are opened from the main screen's options with the number pad, as a waiter does.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEntryTest {

    /**
     * Set by mainScreen and read by openOnMain.
     */
    private MainScreenActivity main;
    /**
     * families, articles, lines, total and voltar all read this field, so they need openOnMain to
     * have run first.
     */
    private AllProductsCatalogActivity apc;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void catalogueFromLocalTablesAfterSyncWithPictures() throws Exception {
        // Offline, so the catalogue is read from the synced local tables, which also carry the
        // pictures.
        mainScreen(true);
        // These static flags are set after mainScreen and before the order screen is built.
        LoginActivity.cortam = "S";
        LoginActivity.logistica = "S";
        apc = openOnMain("1", "1");

        assertEquals("BEBIDAS|PRATOS|", labels(families(), R.id.grid_cat_label));
        // The first family's cell falls back to the noimage drawable. The CAFE article below
        // carries a synced picture.
        assertEquals(R.drawable.noimage, pictureRes(families(), 0, R.id.grid_cat_image));
        // Tapping a family with subfamilies swaps the grid for them. Tapping CAFETARIA then shows
        // the articles grid.
        tap(families(), 0);
        assertEquals("CAFETARIA|FRIAS|", labels(families(), R.id.grid_cat_label));
        tap(families(), 0);
        assertEquals(View.VISIBLE, articles().getVisibility());
        assertEquals("CAFE|", labels(articles(), R.id.grid_item_label));
        assertNotEquals(R.drawable.noimage, pictureRes(articles(), 0, R.id.grid_item_image));

        // Each voltar goes back one level. The first hides the articles and shows the subfamilies,
        // the second shows the top families, and only the third leaves the screen.
        voltar();
        assertEquals(View.GONE, articles().getVisibility());
        assertEquals("CAFETARIA|FRIAS|", labels(families(), R.id.grid_cat_label));
        voltar();
        assertEquals("BEBIDAS|PRATOS|", labels(families(), R.id.grid_cat_label));
        // While the screen is open, table 1 stays marked open on the server. Leaving sets
        // MESAABERTA back to 0.
        assertEquals("1", TestSession.value("RES01dados", "SELECT MESAABERTA FROM mes WHERE MESA_NR=1"));
        voltar();
        assertTrue(apc.isFinishing());
        assertEquals("0", TestSession.value("RES01dados", "SELECT MESAABERTA FROM mes WHERE MESA_NR=1"));
    }

    @Test
    public void catalogueFromServerWhenOnlineWithTextCells() throws Exception {
        // Online, families and articles come from the server, and cells use a layout with no image
        // view.
        open(false, "1", "1");

        assertEquals("BEBIDAS|PRATOS|", labels(families(), R.id.grid_cat_label));
        assertNull(cell(families(), 0).findViewById(R.id.grid_cat_image));
        tap(families(), 1);
        assertEquals("BITOQUE|FRANGO ASSADO|SOPA DO DIA|", labels(articles(), R.id.grid_item_label));
        assertNull(cell(articles(), 0).findViewById(R.id.grid_item_image));
        // Choosing a family writes its name into the filter field.
        assertEquals("PRATOS", ((EditText) apc.findViewById(R.id.inputFiltro)).getText().toString());

        // BITOQUE has complements, which the online screen does not offer, as its message says.
        // The line is still written at price 8.5 with tax 13, and the total shows it.
        tap(articles(), 0);
        assertEquals("Este produto tem complementos, Use a BD em offline", TestSession.lastMessage());
        assertEquals("A003|8.5|13", TestSession.local(apc, "SELECT encref||'|'||encpciva||'|'||enctaxiva FROM tabenc"));
        assertEquals("8.5 €", total());

        voltar();
        assertEquals(View.GONE, articles().getVisibility());
        assertEquals(View.VISIBLE, families().getVisibility());
    }

    @Test
    public void tappingAnArticleWritesALineAndUpdatesListAndTotal() throws Exception {
        open(true, "1", "1");
        tap(families(), 0);
        tap(articles(), 0);

        // The columns are reference, name, quantity 1, with-VAT price 1, base 0.81, VAT 0.19
        // (together 1.00), total 1 and state 9. enciva2, encbase2 and enctot2 stay 0.
        assertEquals("A001|AGUA 0.5L|1|1|0.81|0.19|1|9|0|0|0",
                TestSession.local(apc, "SELECT encref||'|'||encnome||'|'||encqnt||'|'||encpciva||'|'||encbase||'|'||enciva||'|'"
                        + "||enctotal||'|'||encestado||'|'||enciva2||'|'||encbase2||'|'||enctot2 FROM tabenc"));
        assertEquals("AGUA 0.5L|", labels(lines(), R.id.dcr));
        assertEquals("1 €", total());
    }

    @Test
    public void zeroPriceAsksForThePriceAndComplementsAreOffered() throws Exception {
        // Both the article's sale price and its price-table entry are zeroed, so tapping SOPA
        // opens the price pad.
        TestSession.update("RES01dados", "UPDATE art SET ART_VEN=0 WHERE ART_REF='A005'");
        TestSession.update("RES01dados", "UPDATE prc SET PRC_PRC=0 WHERE PRC_CHV='A005 0 1'");
        open(true, "1", "1");
        tap(families(), 1);

        tap(articles(), 2);
        TestSession.numPad("3"); // the price pad: SOPA costs 0
        assertEquals("SOPA DO DIA|3|3", TestSession.local(apc, "SELECT encnome||'|'||encpciva||'|'||enctotal FROM tabenc WHERE enclin=1"));

        // FRANGO ASSADO has complements, so a dialog of boxes c1 to c5 opens. Boxes beyond its
        // complements are hidden, as c5 is.
        tap(articles(), 1);
        View complements = dialogView();
        assertEquals("BATATA FRITA", ((CheckBox) complements.findViewById(R.id.c1)).getText().toString());
        assertEquals(View.GONE, complements.findViewById(R.id.c5).getVisibility());
        ((CheckBox) complements.findViewById(R.id.c3)).setChecked(true);
        ((CheckBox) complements.findViewById(R.id.c4)).setChecked(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.idle();
        // The two ticked complements are joined with ' || ' into encobs. The line keeps price and
        // total 9, and encfil holds 1.5.
        assertEquals("FRANGO ASSADO|9|9|SALADA || OVO EXTRA|1.5",
                TestSession.local(apc, "SELECT encnome||'|'||encpciva||'|'||enctotal||'|'||encobs||'|'||encfil FROM tabenc WHERE enclin=2"));
        // The list shows the newest line first, with its complements after the name.
        assertEquals("FRANGO ASSADO : SALADA || OVO EXTRA|SOPA DO DIA|", labels(lines(), R.id.dcr));
        // the button sums the lines' rounded bases and VAT: 2.65 + 0.35 + 7.97 + 1.04
        assertEquals("12.01 €", total());
    }

    @Test
    public void plusMinusAndTheLineDialogChangeQuantityAndTotals() throws Exception {
        open(true, "1", "1");
        tap(families(), 1);
        // A single SOPA line at its price of 2, for the row buttons to act on.
        tap(articles(), 2);

        // The row is a fresh view from the adapter. Its buttons update both its own texts and
        // tabenc.
        View row = cell(lines(), 0);
        row.findViewById(R.id.btnMais).performClick();
        assertEquals("2", ((TextView) row.findViewById(R.id.qnt)).getText().toString());
        assertEquals("4", ((TextView) row.findViewById(R.id.lintot)).getText().toString());
        assertEquals("2|4", TestSession.local(apc, "SELECT encqnt||'|'||enctotal FROM tabenc"));
        assertEquals("4 €", total());

        // Starting from 2, the presses give 1, then 0, and the third leaves 0: the quantity does
        // not drop below zero.
        row.findViewById(R.id.btnMenos).performClick();
        row.findViewById(R.id.btnMenos).performClick();
        row.findViewById(R.id.btnMenos).performClick();
        assertEquals("0", ((EditText) row.findViewById(R.id.inputQnt)).getText().toString());
        assertEquals("0|0", TestSession.local(apc, "SELECT encqnt||'|'||enctotal FROM tabenc"));
        assertEquals("0 €", total());

        // a cleared quantity field counts as 0: plus adds one, leaving it keeps 0, minus does nothing
        EditText typed = row.findViewById(R.id.inputQnt);
        typed.setText("");
        row.findViewById(R.id.btnMais).performClick();
        assertEquals("1|2", TestSession.local(apc, "SELECT encqnt||'|'||enctotal FROM tabenc"));
        typed.setText("");
        // Losing focus with an empty field stores quantity 0 and total 0.
        typed.getOnFocusChangeListener().onFocusChange(typed, false);
        assertEquals("0|0", TestSession.local(apc, "SELECT encqnt||'|'||enctotal FROM tabenc"));
        typed.setText("");
        row.findViewById(R.id.btnMenos).performClick();
        assertEquals("0", typed.getText().toString());

        // Tapping the line opens a dialog whose negative button opens the pad for a new quantity:
        // 3 gives 3 x 2 = 6.
        tap(lines(), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSession.idle();
        TestSession.numPad("3");
        assertEquals("3|6", TestSession.local(apc, "SELECT encqnt||'|'||enctotal FROM tabenc"));
        assertEquals("3", ((TextView) cell(lines(), 0).findViewById(R.id.qnt)).getText().toString());
        assertEquals("6 €", total());

        tap(lines(), 0);
        // The neutral button sets the line's quantity and total to 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestSession.idle();
        assertEquals("0|0", TestSession.local(apc, "SELECT encqnt||'|'||enctotal FROM tabenc"));
        assertEquals("0 €", total());
    }

    @Test
    public void consultationAndBillModesShowTheLinesOnlyAndBillAsksThePassword() throws Exception {
        // A server document with one BITOQUE line: quantity 2 at 8.5, total 17, split into base
        // 15.044 and VAT 1.956. Table 2 points at it through CHAVEDAD.
        TestSession.update("RES01dados", "INSERT INTO dad (DAD_TDC, DAD_NUM, DAD_CHV, DAD_RSA) VALUES ('PD01', 1, 'PD011', 'NE01')");
        TestSession.update("RES01dados", "UPDATE mes SET CHAVEDAD='PD011', SITUACAO='O' WHERE MESA_NR=2");
        TestSession.update("RES01dados", "INSERT INTO lin (LIN_CHV, LIN_DAD, LIN_TDC, LIN_NUM, LIN_LIN, ART_REF, LIN_DCR,"
                + " LIN_QNT, LIN_QN2, LIN_PRC, LIN_DSC, LIN_TOT, LIN_IVA, LIN_SIVA, LIN_CIVA, LIN_VIVA, LIN_CST, LIN_CMR,"
                + " LIN_DAT, LIN_ENT, LIN_MEM) VALUES ('PD011 1', 'PD011', 'PD01', 1, 1, 'A003', 'BITOQUE', 2, 0, 8.5, 0,"
                + " 17, 13, 15.044, 8.5, 1.956, 3, 0, '2024-01-01 12:00:00', 1, '')");
        mainScreen(false);
        LoginActivity.ivaencomenda = "S";
        // Option 2 shows table 2 read-only: the families are hidden and listfull shows the
        // document's lines.
        apc = openOnMain("2", "2");

        assertEquals(View.GONE, families().getVisibility());
        assertEquals(View.VISIBLE, apc.findViewById(R.id.listfull).getVisibility());
        AdapterView<?> list = apc.findViewById(R.id.listfull);
        assertEquals("BITOQUE|", labels(list, R.id.dcr));
        assertEquals("17|", labels(list, R.id.lintot));
        assertEquals("17 €", total());
        // the lines' text with VAT shows the with-VAT total (enctotal), not the base 15.04
        assertTrue(DatabaseHandler.detalhes.toString().contains("17.00"));
        // In this mode voltar closes the screen at once.
        voltar();
        assertTrue(apc.isFinishing());

        // Option 3 shows the same lines, but leaving asks for a password on the pad. A wrong one
        // shows an error and keeps the screen; 1234 closes it.
        apc = openOnMain("3", "2");
        assertEquals("BITOQUE|", labels(apc.findViewById(R.id.listfull), R.id.dcr));
        voltar();
        TestSession.numPad("4321");
        assertEquals("Password inválida!!!", TestSession.lastMessage());
        assertFalse(apc.isFinishing());
        voltar();
        TestSession.numPad("1234");
        assertTrue(apc.isFinishing());
    }

    @Test
    public void transferKeepsAHalfUnitFirstLineAndSendsANoteWithAnApostrophe() throws Exception {
        // A server document on table 1 with two lines. The first is half a SOPA (price 2, total
        // 1). The second is two FRANGO (7.5 each, total 15) with a note holding an apostrophe.
        TestSession.update("RES01dados", "INSERT INTO dad (DAD_TDC, DAD_NUM, DAD_CHV, DAD_RSA) VALUES ('PD01', 1, 'PD011', 'NE01')");
        TestSession.update("RES01dados", "UPDATE mes SET CHAVEDAD='PD011', SITUACAO='O' WHERE MESA_NR=1");
        String lin = "INSERT INTO lin (LIN_CHV, LIN_DAD, LIN_TDC, LIN_NUM, LIN_LIN, ART_REF, LIN_DCR, LIN_QNT, LIN_QN2,"
                + " LIN_PRC, LIN_DSC, LIN_TOT, LIN_IVA, LIN_SIVA, LIN_CIVA, LIN_VIVA, LIN_CST, LIN_CMR, LIN_DAT, LIN_ENT,"
                + " LIN_MEM) VALUES (?, 'PD011', 'PD01', 1, ?, ?, ?, ?, 0, ?, 0, ?, 13, 0, 0, 0, 0, 0, '2024-01-01 12:00:00', 1, ?)";
        TestSession.update("RES01dados", lin, "PD011 1", 1, "A005", "SOPA DO DIA", 0.5, 2, 1, "");
        TestSession.update("RES01dados", lin, "PD011 2", 2, "A004", "FRANGO ASSADO", 2, 7.5, 15, "molho d'alho");
        mainScreen(false);
        // Option 6 opens table 1 in transfer mode.
        apc = openOnMain("6", "1");

        // The list shows the last line first, so position 0 is FRANGO.
        tap(lines(), 0); // one FRANGO to the destination
        shadowOf(apc).clickMenuItem(R.id.action_Enviar);
        TestSession.idle();
        // The pad takes the destination table, 2.
        TestSession.numPad("2");

        assertTrue(apc.isFinishing());
        String origin = "(SELECT CHAVEDAD FROM mes WHERE MESA_NR=1)";
        // The origin keeps one document, in line order: the half SOPA unit unchanged and FRANGO
        // down from 2 to 1. The moved FRANGO reaches table 2's document with its note intact,
        // apostrophe included.
        assertEquals("1", TestSession.value("RES01dados", "SELECT COUNT(*) FROM dad WHERE DAD_CHV=" + origin));
        assertEquals("A005 0.500 A004 1.000", TestSession.value("RES01dados",
                "SELECT LISTAGG(ART_REF||' '||LIN_QNT, ' ') WITHIN GROUP (ORDER BY LIN_LIN) FROM lin WHERE LIN_DAD=" + origin));
        assertEquals("A004 molho d'alho", TestSession.value("RES01dados",
                "SELECT ART_REF||' '||LIN_MEM FROM lin WHERE LIN_DAD=(SELECT CHAVEDAD FROM mes WHERE MESA_NR=2)"));
    }

    /** Logs in (syncing the local tables when offline) and opens table on the given option. */
    private void open(boolean offline, String option, String table) throws Exception {
        mainScreen(offline);
        apc = openOnMain(option, table);
    }

    /** Logs in and opens the main screen; offline, syncs the local tables from its menu. */
    private void mainScreen(boolean offline) throws Exception {
        Intent intent = TestSession.loggedIn();
        // dboffline is set after loggedIn and before the main screen is built, which decides the
        // mode the screen opens in.
        LoginActivity.dboffline = offline ? "1" : "0";
        main = Robolectric.buildActivity(MainScreenActivity.class, intent).setup().get();
        TestSession.idle();
        if (offline) {
            // The folder is made before the sync, which writes the synced pictures under PATH.
            new File(MainScreenActivity.PATH).mkdirs();
            // The sync starts through a direct onOptionsItemSelected call, is confirmed with the
            // positive button and is idled to its end.
            main.onOptionsItemSelected(new RoboMenuItem(R.id.opt2));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSession.idle();
        }
    }

    /** Taps the main screen's option, types the table on the number pad, opens the next screen. */
    private AllProductsCatalogActivity openOnMain(String option, String table) {
        AdapterView<?> menu = main.findViewById(R.id.gridView1);
        // Every grid item whose pid matches is tapped. With no match nothing opens, and the
        // assertNotNull below fails.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((Main_ImageItem) menu.getAdapter().getItem(i)).getPid().equals(option)) {
                tap(menu, i);
            }
        }
        TestSession.numPad(table);
        // The intent the main screen started once the table was typed. The order screen is built
        // from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(AllProductsCatalogActivity.class, next).setup().get();
    }

    private AdapterView<?> families() {
        return apc.findViewById(R.id.gridViewfam);
    }

    private AdapterView<?> articles() {
        return apc.findViewById(R.id.gridView1);
    }

    private AdapterView<?> lines() {
        return apc.findViewById(R.id.list);
    }

    private String total() {
        return ((TextView) apc.findViewById(R.id.btnTotal)).getText().toString();
    }

    private void voltar() {
        apc.findViewById(R.id.btnVoltar).performClick();
        TestSession.idle();
    }

    private static View cell(AdapterView<?> view, int position) {
        // Each call builds a new cell with no view to recycle, so it reflects the adapter's
        // current data rather than a view on screen.
        return view.getAdapter().getView(position, null, (ViewGroup) view);
    }

    private static void tap(AdapterView<?> view, int position) {
        // The position is passed as the item id too. Idle lets the click's work finish.
        view.performItemClick(cell(view, position), position, position);
        TestSession.idle();
    }

    private static String labels(AdapterView<?> view, int id) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each text is followed by '|', so two items give A|B| and an empty adapter gives an
            // empty string.
            text.append(((TextView) cell(view, i).findViewById(id)).getText()).append("|");
        }
        return text.toString();
    }

    private static int pictureRes(AdapterView<?> view, int position, int id) {
        // The resource the cell's drawable was created from, which the tests compare with
        // R.drawable.noimage.
        return shadowOf(((ImageView) cell(view, position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View dialogView() {
        // The latest dialog's decor view, searched for the complement check boxes.
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }
}
