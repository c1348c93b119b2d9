/*
 * Runs the order screen for one table. Families and articles come from the local SQLite copy or
 * from the server. A tapped article, with any complements, becomes a line in the local tabenc
 * table for the current table. The send tasks write those lines to a SQL Server database as a
 * document, a bill, a payment or a transfer to another table. The pidopt intent extra picks the
 * layout and the actions, and the pidmen field, set from the options menu, picks what the send
 * task builds. Local reads take their SQL from the static DatabaseHandler.myquery, set just before
 * each call, and every change to the lines ends with CarregaLinhas.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.io.File;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import java.sql.SQLException;
import android.os.Environment;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Most state lives in fields that the UI callbacks and the background tasks share, so the order of
 * calls matters. A handler sets the fields that a later step reads. An article tap fills
 * nomeartigo, the tax fields and the cell's edit fields before lancalinha runs. A row tap fills
 * pidlin and the row texts before alteralinha runs. The menu sets pidmen and the cursor before a
 * send task starts.
 */
public class AllProductsCatalogActivity extends Activity {

    // Global Variables
    public  static float tenctotal = 0.00f;
    /**
     * Only alteralinha writes these three statics. lancalinha declares locals with the same names,
     * which hide them inside that method, so its figures never reach these fields.
     */
    public  static float tencbase = 0.00f;
    public  static float tenciva = 0.00f;
    /**
     * Quantity text of the row last tapped in the second list. It is kept apart from aqnt so that
     * a tap in one list does not overwrite the other list's quantity.
     */
    public  static String aqnt2;
    /**
     * Name of the article last tapped in the grid, or of the line last tapped in a list.
     * lancalinha refuses to add a line while it is null or empty and writes it as encnome.
     */
    public  static String nomeartigo;
    /**
     * Unit price without VAT that alteralinha recomputes from the tapped row, as text with up to
     * three decimals and a dot separator. It starts as "0".
     */
    public  static String prcalt = "0";
    /**
     * This field and the four below hold the discount, line total, VAT rate, unit price with VAT
     * and quantity, copied as text from the tapped list row. alteralinha(0) rebuilds the line from
     * them, so they must hold numbers.
     */
    public  static String alindsc;
    public  static String alintot;
    public  static String aiva;
    public  static String apunit;
    public  static String aqnt;

    public  static String estado;
    /**
     * These buttons are static. btnTotal and btnDestinoV show the sums CarregaLinhas reads after
     * every change, and btnCartao shows the card AtribuiCartaoSQL confirms.
     */
    public  static Button btnCartao;
    public  static Button btnMesa;
    public  static Button btnDestino;
    public  static Button btnDestinoV;
    public static  Button btnTotal;
    public static Button btnVoltar;
    /**
     * Line number of the tapped row, taken from the view the detail adapters fill from enclin.
     * With the series and the table number it forms the key alteralinha uses to find the local
     * line.
     */
    public static String pidlin;
    /**
     * Rows for the quantity adapter, filled by getModel. It is null when dboffline does not start
     * with 1 or when no row matches, and it is public so that it can be reached from outside this
     * class.
     */
    public static ArrayList<ProductClass> modelArrayList;
    /**
     * Card number taken from the pad after it passes the range check. AtribuiCartaoSQL sends it,
     * and only a confirmed assignment copies it into LoginActivity.pidcartao and onto the button.
     */
    String cartaop = "";
    /**
     * The patterns give at most two decimals (df) or three (df3) and drop trailing zeros. The
     * separator follows the default locale, which is why each formatted value has commas replaced
     * with dots. For example, df3 turns 1.6260163 into 1.626 and df turns 3.599964 into 3.6.
     */
    public static DecimalFormat df = new DecimalFormat("#####.##");
    public static DecimalFormat df3 = new DecimalFormat("#####.###");
    /**
     * Text of all the SQL the send tasks queue, written to the log file when a send fails. Nothing
     * clears it inside the tasks, so it grows across sends made from the same screen.
     */
    String qsql = "";
    /**
     * enccor of every row EnviaPedidoSQL queued, each followed by " # ". It is written to the log
     * file beside qsql when the send fails.
     */
    String qdoc = "";
    /**
     * Per-row SQL pieces. cab creates or updates the document header, lin inserts the server line
     * and updates the table row, and fim holds the closing statements queued after the loop.
     */
    String cab = "";
    String lin = "";
    String fim = "";
    SqlConnectionClass connectionClass;
    /**
     * One progress dialog reference serves every task. Each onPreExecute replaces it and each
     * onPostExecute dismisses whatever it holds at that moment.
     */
    private ProgressDialog pDialog;
    /**
     * JDBC connection, statement, result set and prepared statement, kept as fields and reassigned
     * by each background task.
     */
    Connection con;
    Statement s;
    ResultSet rs;
    PreparedStatement ps;
    /**
     * Local cursor shared between methods. gravapedido and gravatransferencia open it on the UI
     * thread, and the send tasks walk it in the background and close it there. getModel also
     * leaves its cursor here, and CarregaLinhas checks that one.
     */
    Cursor cursor;
    HashMap<String, String> queryValues;
    HashMap<String, String> queryValuesn;
    /**
     * Series of the document being written. EnviaPedidoSQL builds the document key of its closing
     * statements from it, after the loop has left the last row's series here.
     */
    String sertmp = "";
    /**
     * Number of the existing document, taken from the last row's enccor. The closing statements
     * use it when EnviaPedidoSQL rewrites that document instead of reserving a new number.
     */
    String numtmp = "";
    /**
     * In a send loop, linha counts the rows and numbers the server lines. In a transfer, linhadest
     * continues the destination table's line numbers after the highest one already stored.
     */
    int numero = 0;
    int numeroant = 0;
    int linha = 0;
    int linhadest = 0;
    String pidart;
    /**
     * Price text shown in the tapped grid cell. When complements are chosen, their prices are
     * added to it and the result becomes the line price.
     */
    String pvp;
    /**
     * Price line copied from MainScreenActivity.seccaoprc. When an article is tapped offline,
     * values 1 to 5 pick artprc1civa to artprc5civa; any other value, or an empty or zero price on
     * that line, falls back to the sale price artven.
     */
    String priceline = "0";
    String tencref; // codigo de artigo
    /**
     * Unit price without VAT, as text with a dot. lancalinha computes it and stores it as
     * encpsiva.
     */
    String tencprcalt;
    /**
     * Client code written to every new local line. It is also the DAD_ENT of the headers created
     * by transfers and by EnviaPedidoSQL's first branch.
     */
    String tencclicod = "1";
    /**
     * VAT rate in percent (tenctaxiva) and VAT code (tenccodiva) of the tapped article. lancalinha
     * parses the rate, so an article must be tapped before a line can be added.
     */
    String tenctaxiva;
    String tenccodiva;
    /**
     * maxnum receives the table number that lancalinha stores as encnum. maxlin receives the next
     * free local line number.
     */
    String maxnum = "0";
    String maxlin = "0";
    /**
     * Mode from the intent extra, trimmed on every use. The values handled here are 1, 2, 3, 4, 6
     * and 16.
     */
    String pidopt;
    /**
     * Tells the send task what to build: grava comes from Enviar, conta from Conta and pagar from
     * Pagar. The options menu sets it before any send task starts, and both send tasks read it in
     * the background.
     */
    String pidmen;
    /**
     * Code of the last tapped family or subfamily cell. The local article queries and
     * LoadAllProdutosSQL filter by it.
     */
    String pidfam;
    ArrayList<HashMap<String, String>> detalhesMesa;
    int init = 0;
    String mesaabertadest;
    int pediconta = 0;
    int pedipagamento = 0;

    // variaveis Familias
    int famlevel = 1;
    /**
     * Articles of one family read from the server by LoadAllProdutosSQL. The UI callback of that
     * task reads it.
     */
    ArrayList<HashMap<String, Object>> productsList;
    /**
     * Top families from the local copy or from the server. Sair rebuilds the family grid from it
     * when it leaves the subfamily level.
     */
    ArrayList<HashMap<String, Object>> famlist;
    /**
     * Subfamilies of the tapped family, read from the local copy.
     */
    ArrayList<HashMap<String, Object>> sfalist;
    String strfoto;
    String namefam;
    String nomefamilia;
    String codigofamilia;
    /**
     * Running sum of the checked complement prices. Each article tap resets it to 0, and each
     * checkbox adds its price label when checked and subtracts it when cleared. lancalinha stores
     * it as encfil.
     */
    float somacmp = 0.00f;
    /**
     * When it equals 1, tapping an article first asks for the quantity on the pad. Otherwise the
     * quantity is 1.
     */
    float pedeqnt = 0.00f;
    /**
     * Names of the checked complements and the free text, joined with " || " and stored as encobs.
     * The send tasks turn every " || " into a newline before writing it to lin_mem.
     */
    String cmpdcr = "";
    /**
     * DOCCERT or PEDIDO, chosen in onCreate from the login series and saft.
     */
    String tipodoc = "";
    /**
     * Outcome code of AtribuiCartaoSQL; the meaning of each value is given where that task sets
     * it.
     */
    int contacartao = 0;
    /**
     * Counts made by gravatransferencia: rows that keep units at the origin table, and rows with
     * units moved. The transfer task picks the shape of its SQL from them.
     */
    int contaori = 0;
    int contadest = 0;
    /**
     * Payment method written to DAD_TP1 when paying: 1 for cash and 3 for MB. The No button of the
     * payment dialog sets it back to 1.
     */
    int modopag = 1;
    /**
     * Number of moved rows met so far in the transfer loop. When it equals 1, the loop creates the
     * destination header, and every later moved row only adds to it.
     */
    int clindest = 0;
    /**
     * Server key of the document the destination table already has. The transfer copies that
     * document's lines into the new destination document.
     */
    String chavedest = "";
    /**
     * Total, base and VAT sums of the destination's existing document, as text, added to the new
     * destination header. They start as "0" so that the arithmetic in the transfer SQL stays valid
     * when the destination has no document.
     */
    String desttot = "0";
    String desttti = "0";
    String destiva = "0";
    /**
     * SITUACAO of the destination table, read by the transfer. A null value after the read means
     * no table has that number.
     */
    String estadodest;
    /**
     * ESTADO written into every server header created here.
     */
    String estadodoc = "0";
    /**
     * Status message shared by the background tasks and their UI callbacks. A leading "Erro" marks
     * a failure, and onPostExecute chooses between closing the screen and showing the message by
     * that prefix.
     */
    String z = "";
    ImageView foto;
    EditText filtro;
    GridView gridView;
    /**
     * Grid column width worked out by reset. The text-only layouts size their labels from it, so
     * reset must run before any adapter shows a cell.
     */
    int newgridw;
    private ListAdapterItemQnt ListAdapterItemQnt;
    GridView gridViewfam;
    /**
     * A quarter of the display width in pixels, set by reset.
     */
    int dimw;
    String[] stringfamcod;
    String[] stringfamdes;
    ListView lv1;
    ListView lv2;
    /**
     * Local SQLite helper for this activity. Some blocks create their own instance instead and use
     * that one.
     */
    DatabaseHandler db = new DatabaseHandler(this);
    /**
     * Price labels t1 to t12, checkboxes c1 to c12 and free text field e01 of the complements
     * dialog. Each label and checkbox with the same number form one name and price pair.
     */
    TextView t1;
    TextView t2;
    TextView t3;
    TextView t4;
    TextView t5;
    TextView t6;
    TextView t7;
    TextView t8;
    TextView t9;
    TextView t10;
    TextView t11;
    TextView t12;
    CheckBox c1;
    CheckBox c2;
    CheckBox c3;
    CheckBox c4;
    CheckBox c5;
    CheckBox c6;
    CheckBox c7;
    CheckBox c8;
    CheckBox c9;
    CheckBox c10;
    CheckBox c11;
    CheckBox c12;
    EditText e01;
    /**
     * Fields of the last tapped grid cell. The adapter filled them from the article row with cost,
     * discount, VAT, price and complement code, and lancalinha reads them after the prompts close.
     */
    EditText txtCusto;
    EditText txtDesconto;
    EditText txtIva;
    EditText txtQnt;
    EditText txtCmr;
    EditText txtPrc;
    EditText txtName;
    EditText txtRef;

	/**
	 * Sets up the screen for the mode in pidopt, loads the families and articles (mode 1) and the
	 * table's lines, and wires every click handler. When the server is unreachable nothing is
	 * loaded, not even the local lines.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings({"all", "unchecked"})

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// One layout holds both grids and all the lists; the mode decides below which of them are
		// shown.
		setContentView(R.layout.grid_item);

        // Read once here, so a later change to seccaoprc does not reach this screen.
        priceline = MainScreenActivity.seccaoprc;

        lv2 = (ListView) findViewById(R.id.list2);

		gridViewfam = (GridView) findViewById(R.id.gridViewfam);
		gridView = (GridView) findViewById(R.id.gridView1);

		foto = findViewById(R.id.grid_item_image);

		filtro = findViewById(R.id.inputFiltro);
		btnMesa = findViewById(R.id.btnMesa);
		btnCartao = findViewById(R.id.btnCartao);
		btnVoltar = findViewById(R.id.btnVoltar);
        btnTotal = findViewById(R.id.btnTotal);

        btnDestino = findViewById(R.id.btnDestino);
        btnDestinoV = findViewById(R.id.btnDestinoV);

		// The intent must carry pidopt, because every use trims it without a null check.
		pidopt = getIntent().getStringExtra("pidopt");

        // A series that is not blank, not the order series and not in a COPIA setup means a
        // certified document; anything else is an order.
        if (!LoginActivity.serie.equals(LoginActivity.dbcodenc) && !LoginActivity.serie.equals("") && !LoginActivity.saft.equals("COPIA")) {
            tipodoc = "DOCCERT";
        } else {
            tipodoc = "PEDIDO";
        }

		// reset must run before any adapter is created, because the grid columns and the text-only
		// labels take their width from newgridw.
		reset();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 200);

		// Mode 1 shows the family grid over the order lines. Mode 6 shows two lists for moving
		// units between tables. Every other mode shows only the full-height list of lines.
		if (pidopt.trim().equals("1")) {
			lv1 = (ListView) findViewById(R.id.list);
			gridView.setVisibility(View.GONE);
			gridViewfam.setVisibility(View.VISIBLE);
		} else if (pidopt.trim().equals("6")) {

			lv1 = (ListView) findViewById(R.id.list);
			lv2.setVisibility(View.VISIBLE);

			gridView.setVisibility(View.GONE);
			gridViewfam.setVisibility(View.GONE);
            // Both lists get a fixed height of 600 pixels so that the origin lines and the moved
            // lines fit one above the other.
            lv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,600));
            lv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,600));
			filtro.setVisibility(View.GONE);
            btnTotal.setVisibility(View.VISIBLE);
			btnCartao.setVisibility(View.GONE);
            LinearLayout linderest = findViewById(R.id.laydest);
            linderest.setVisibility(View.VISIBLE);

		} else {

			// Other modes use listfull, a separate list view, and keep both grids and the filter
			// hidden.
			lv1 = (ListView) findViewById(R.id.listfull);
			gridView.setVisibility(View.GONE);
			gridViewfam.setVisibility(View.GONE);
			filtro.setVisibility(View.GONE);
            btnTotal.setVisibility(View.VISIBLE);
		}
		// lv1 is whichever list the mode chose above, so the click listener set further down works
		// in every mode.
		lv1.setVisibility(View.VISIBLE);

		btnMesa.setText(LoginActivity.pidmesa);
		// The card button starts with the card already tied to the table at login.
		btnCartao.setText(LoginActivity.pidcartao);

		// The filter field only displays the name of the open family and cannot be edited.
		filtro.setText(namefam);
		filtro.setEnabled(false);

		// Atribuir cartao
		btnCartao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

                NumPadActivity np = null;

				if (AppStatus.getInstance(AllProductsCatalogActivity.this).isServerAvailable()) {

					np = new NumPadActivity();
					np.setAdditionalText("Indique o cartao");

					// The pad's static value is cleared before each prompt, here and in every
					// other pad prompt of this screen.
					NumPadActivity.value = "";
					np.show(AllProductsCatalogActivity.this, "Cartão Nº", NumPadActivity.TEXT,
							new NumPadActivity.numbPadInterface() {
								@Override
								public String numPadInputValue(String value) {
									// A card is accepted only when the table number is above 0 and
									// the card number is above 1000. Input that is not one to nine
									// digits, blank included, counts as 0 and is refused.
									if (!value.toString().trim().matches("\\d{1,9}")) {
										value = "0";
									}
									// The table number must be numeric text, because it is parsed
									// without a check. For table 5 and card 1500 the card is sent.
									// For card 900, or for table 0, the message is shown instead.
									if (Integer.parseInt(LoginActivity.pidmesa.toString().trim()) > 0 && Integer
											.parseInt(value.toString().trim()) > 1000) {
										cartaop = value.toString().trim();
										// The check runs on a background thread, and the button
										// text changes only after the server confirms.
										new AtribuiCartaoSQL().execute();
									} else {
										AppStatus.Mensagem(AllProductsCatalogActivity.this,
												"Indique um cartão válido!!!");
									}
									return null;
								}

								@Override
								public String numPadCanceled() {
									Toast.makeText(getApplicationContext(), "Cancelado", Toast.LENGTH_SHORT).show();
									return null;
								}
							});

				} else {
					AppStatus.Mensagem(AllProductsCatalogActivity.this, "Equipamento sem acesso ao Servidor.");
				}
			}
		});

		// ButtonVoltar
		btnVoltar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

                NumPadActivity np = null;

                if (pidopt.trim().equals("3")) {

					// Pede password antes de sair
					np = new NumPadActivity();
					np.setAdditionalText("Password");


					NumPadActivity.value = "";
					np.show(AllProductsCatalogActivity.this, "Autenticação", NumPadActivity.TEXT,
							new NumPadActivity.numbPadInterface() {

								@Override
								public String numPadInputValue(String value) {
									// Case is ignored when the typed text is compared with the
									// login password.
									if (value.toString().equalsIgnoreCase(LoginActivity.password)) {
										Sair();
									} else {
										AppStatus.Mensagem(AllProductsCatalogActivity.this, "Password inválida!!!");
									}
									return null;
								}

								@Override
								public String numPadCanceled() {
									return null;
								}
							});

				} else {
					Sair();
				}
			}
		});

		// Starts empty so that the family list has a value even when the server check below fails.
		famlist = new ArrayList<>();

		// Without the server nothing below runs. The grids and lists stay empty and only the
		// message is shown.
		if (AppStatus.getInstance(this).isServerAvailable()) {

			if (pidopt.trim().equals("1")) {

				// A dboffline value starting with 1 reads families and articles from the local
				// copy. Otherwise LoadAllFamiliasSQL reads the families from the server and loads
				// the lines itself when it ends.
				if (LoginActivity.dboffline.startsWith("1")) {

					// This local helper hides the db field for the rest of the block, and it also
					// runs the article read below.
					DatabaseHandler db = new DatabaseHandler(this);
					famlist = db.getAllFamiliasList();

					if (famlist.size() != 0) {

						// A cortam value starting with S picks layouts with pictures. Otherwise
						// the cells show only text, with the label sized from newgridw.
						if (LoginActivity.cortam.startsWith("S")) {
							// Familias com imagem
							ListAdapter1CorObj adapter = new ListAdapter1CorObj(AllProductsCatalogActivity.this, // context
									famlist,
									R.layout.grid_catalog_lay,
									new String[]{"pidfam", "namefam"}, new int[]{
									R.id.pidcat, R.id.grid_cat_label}) {


								@NonNull
								public View getView(int position, View convertView, @NonNull ViewGroup parent) {
									View v = super.getView(position, convertView, parent);
									TextView picpath = v.findViewById(R.id.pidcat);

									ImageView picture = v.findViewById(R.id.grid_cat_image);

									// Family pictures are files named fam followed by the family
									// code and .jpg, inside MainScreenActivity.PATH.
									File file = new File(MainScreenActivity.PATH,
											"fam" + picpath.getText().toString().trim() + ".jpg");
									if (file.exists()) {

										// Files of 500 KB or more are not decoded, so their cells
										// keep whatever image the view already had. A 480 KB file
										// is decoded and shown.
										long length = file.length() / 1024;
										// verifica tamanho ficheiro
										if (length < 500) {
											Bitmap bmp = BitmapFactory
													.decodeFile(MainScreenActivity.PATH + "fam"
															+ picpath.getText().toString().trim() +
															".jpg");
											picture.setImageBitmap(Funcoes.rotateBitmap(
													MainScreenActivity.PATH + "fam" +
															picpath.getText().toString().trim() +
															".jpg",
													bmp));
										}

									} else {
										picture.setImageResource(R.drawable.noimage);
									}
									return v;
								}

							};
							gridViewfam.setAdapter(adapter);

						} else {

							// Familias so com descricao
                            ListAdapter1CorObj adapter = new ListAdapter1CorObj(AllProductsCatalogActivity.this, // context
                                    famlist,
                                    R.layout.grid_catalog_laydcr,
                                    new String[]{"pidfam", "namefam"}, new int[]{
                                    R.id.pidcat, R.id.grid_cat_label}) {


                                @NonNull
                                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    TextView label = v.findViewById(R.id.grid_cat_label);
                                    ViewGroup.LayoutParams params = label.getLayoutParams();
                                    // The label is 15 pixels narrower than the grid column, so a
                                    // 270 pixel column gives a 255 pixel label.
                                    params.width = newgridw - 15;
                                    return v;
                                }

                            };
							gridViewfam.setAdapter(adapter);

						}
					}
					Log.e("A Ler data", "Offline Familias");

					// Articles of the open family with artcob 1, sorted by name. sqlLiteral quotes
					// each value, and LIKE without wildcards matches the whole value, ignoring
					// ASCII case in SQLite.
					DatabaseHandler.myquery = "SELECT * FROM tabart WHERE dbprofile LIKE " + sqlLiteral(LoginActivity.dbprofile)
							+ " and artfam LIKE " + sqlLiteral(pidfam) + " and artcob=1" + " order by artdcr";

					Log.e("Query art", DatabaseHandler.myquery);

					// The helper declared above runs this read with the query just placed in
					// myquery.
					ArrayList<HashMap<String, Object>> artlist = db.getAllArtigosList2();

					filtro.setText(namefam);

					if (artlist.size() != 0) {
						if (LoginActivity.cortam.startsWith("S")) {
							Log.e("Query Return lay", artlist.toString());

							// Row keys map to cell views in order. artven feeds both the price
							// label and the price field, and the remaining fields carry cost,
							// discount, VAT and complement code for the article click handler.
							ListAdapter1CorObj adapter = new ListAdapter1CorObj(AllProductsCatalogActivity.this, // context
									artlist, // dados
									R.layout.grid_item_lay, // layout template
									// (xml)
									new String[]{"pidart", "artdcr", "artven", "artcst", "artdsc", "artven", "artiva",
											"artcmr"},
									new int[]{R.id.pid, R.id.grid_item_label, R.id.grid_item_price, R.id.inputcst,
											R.id.inputdsc, R.id.inputprc, R.id.inputiva, R.id.inputcmr}) {


								@NonNull
								public View getView(int position, View convertView, @NonNull ViewGroup parent) {
									View v = super.getView(position, convertView, parent);

									TextView picpath = v.findViewById(R.id.pid);

									ImageView picture = v.findViewById(R.id.grid_item_image);

									File file = new File(MainScreenActivity.PATH,
											picpath.getText().toString().trim() + ".jpg");
									if (file.exists()) {
										// verifica tamanho ficheiro
										long length = file.length() / 1024;
										if (length < 500) {
											Bitmap bmp = BitmapFactory.decodeFile(MainScreenActivity.PATH +
													picpath.getText().toString().trim() +
													".jpg");
											picture.setImageBitmap(Funcoes.rotateBitmap(MainScreenActivity.PATH +
															picpath.getText().toString().trim() +
															".jpg",
													bmp));
										}

									} else {
										picture.setImageResource(R.drawable.noimage);
									}
									return v;
								}

							};
							gridView.setAdapter(adapter);

						} else {

							Log.e("Query Return laydcr.", artlist.toString());

							ListAdapter1CorObj adapter = new ListAdapter1CorObj(AllProductsCatalogActivity.this, // context
									artlist, // dados
									R.layout.grid_item_laydcr, // layout template
									// (xml)
									new String[]{"pidart", "artdcr", "artven", "artcst", "artdsc", "artven", "artiva",
											"artcmr"},
									new int[]{R.id.pid, R.id.grid_item_label, R.id.grid_item_price, R.id.inputcst,
											R.id.inputdsc, R.id.inputprc, R.id.inputiva, R.id.inputcmr}) {
								@NonNull
								public View getView(int position, View convertView, @NonNull ViewGroup parent) {
									View v = super.getView(position, convertView, parent);
									TextView label = v.findViewById(R.id.grid_item_label);
									// Text-only article cells make the label 90 pixels narrower
									// than the column, so a 270 pixel column gives 180.
									label.setWidth(newgridw - 90);
									return v;
								}

							};
							gridView.setAdapter(adapter);

						}
					} else {

						// A family with no articles clears the grid instead of keeping the
						// previous family's articles.
						gridView.setAdapter(null);
					}

					// Once the grids are set, the table's stored lines and the total buttons are
					// loaded.
					CarregaLinhas();
				} else {
					// Carregar familias por sql
					new LoadAllFamiliasSQL().execute();
				}
			} else {
				// CarregaLinhas referentes à opcao
				CarregaLinhas();

			}

		} else {
			// Shown only when the server check fails; the screen then stays empty.
			Toast.makeText(getApplicationContext(), "Equipamento sem acesso ao Servidor", Toast.LENGTH_LONG).show();
		}

		gridView.setFastScrollEnabled(true); // Enable fast scrolling
		gridView.setLongClickable(true); // Enable long click
		gridViewfam.setFastScrollEnabled(true); // Enable fast scrolling
		gridViewfam.setLongClickable(true); // Enable long click

		// Family tap. When logistics is on and the grid still shows top families, it opens the
		// subfamilies; otherwise it lists the articles of the tapped family or subfamily.
		gridViewfam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Code and name come from the cell's text views, which the adapter filled from
				// pidfam and namefam.
				pidfam = ((TextView) view.findViewById(R.id.pidcat)).getText().toString();
				namefam = ((TextView) view.findViewById(R.id.grid_cat_label)).getText().toString();

				productsList = new ArrayList<>();

				Log.e("Logist", LoginActivity.logistica);

				if (LoginActivity.dboffline.startsWith("1")) {

					// Subfamilies are offered only at level 1 and only when
					// LoginActivity.logistica starts with S.
					if (famlevel == 1 && LoginActivity.logistica.startsWith("S")) {
						// Carrega sub-familias
						DatabaseHandler db = new DatabaseHandler(AllProductsCatalogActivity.this);
						sfalist = new ArrayList<>();
						sfalist = db.getAllSubFamiliasList(pidfam);

						// With no subfamilies the tap does nothing more: famlevel stays 1 and no
						// articles are listed.
						if (sfalist.size() != 0) {

							if (LoginActivity.cortam.startsWith("S")) {

								ListAdapter1CorObj adapter = new ListAdapter1CorObj(
										AllProductsCatalogActivity.this, // context
										sfalist, // dados
										R.layout.grid_catalog_lay, // layout template(xml)
										new String[]{"pidfam", "namefam"}, new int[]{
										R.id.pidcat, R.id.grid_cat_label}) {


									@NonNull
									public View getView(int position, View convertView, @NonNull ViewGroup parent) {
										View v = super.getView(position, convertView, parent);
										TextView picpath = v.findViewById(R.id.pidcat);

										ImageView picture = v.findViewById(R.id.grid_cat_image);

										File file = new File(MainScreenActivity.PATH,
												"fam" + picpath.getText().toString().trim() +
														".jpg");
										if (file.exists()) {
											// verifica tamanho ficheiro
											long length = file.length() / 1024;
											if (length < 500) {
												Bitmap bmp = BitmapFactory
														.decodeFile(MainScreenActivity.PATH + "fam" +
																picpath.getText()
																		.toString()
																		.trim() + ".jpg");
												picture.setImageBitmap(Funcoes.rotateBitmap(
														MainScreenActivity.PATH +
																"fam" +
																picpath.getText()
																		.toString()
																		.trim() + ".jpg", bmp));
											}

										} else {
											picture.setImageResource(R.drawable.noimage);
										}
										return v;
									}

								};
								gridViewfam.setAdapter(adapter);

							} else {

								ListAdapter1CorObj adapter = new ListAdapter1CorObj(
										AllProductsCatalogActivity.this, // context
										sfalist, // dados
										R.layout.grid_catalog_laydcr, // layout
										// template
										// (xml)
										new String[]{"pidfam", "namefam"}, new int[]{
										R.id.pidcat, R.id.grid_cat_label}) {


									@NonNull
									public View getView(int position, View convertView, @NonNull ViewGroup parent) {
										View v = super.getView(position, convertView, parent);
										TextView label = v.findViewById(R.id.grid_cat_label);
										ViewGroup.LayoutParams params = label.getLayoutParams();
										params.width = newgridw - 15;
										return v;
									}

								};
								gridViewfam.setAdapter(adapter);
							}
							// The next tap in this grid is on a subfamily, so from then on the
							// articles are filtered by artsfa.
							famlevel = 2;
						}

					} else {
						// Carrega artigos da familia ou sub-familia
						if (famlevel == 1) {
							// At level 1 the code filters artfam and at level 2 it filters artsfa.
							// Unlike the first load in onCreate, these queries do not filter on
							// artcob.
							DatabaseHandler.myquery = "SELECT * FROM tabart WHERE dbprofile LIKE "
									+ sqlLiteral(LoginActivity.dbprofile) + " and artfam LIKE " + sqlLiteral(pidfam) + " order by artdcr";

						} else {
							DatabaseHandler.myquery = "SELECT * FROM tabart WHERE dbprofile LIKE "
									+ sqlLiteral(LoginActivity.dbprofile) + " and artsfa LIKE " + sqlLiteral(pidfam) + " order by artdcr";

						}

						Log.e("Query art", DatabaseHandler.myquery);

						// This read uses the activity's db field, with the query just set.
						ArrayList<HashMap<String, Object>> artlist = db.getAllArtigosList2();

						filtro.setText(namefam);

						if (artlist.size() != 0) {
							if (LoginActivity.cortam.startsWith("S")) {
								Log.e("Query Return lay", artlist.toString());
								ListAdapter1CorObj adapter = new ListAdapter1CorObj(
										AllProductsCatalogActivity.this, // context
										artlist, // dados
										R.layout.grid_item_lay, // layout template
										// (xml)
										new String[]{"pidart", "artdcr", "artven", "artcst", "artdsc", "artven",
												"artiva", "artcmr"},
										new int[]{R.id.pid, R.id.grid_item_label, R.id.grid_item_price,
												R.id.inputcst, R.id.inputdsc, R.id.inputprc, R.id.inputiva,
												R.id.inputcmr}) {


									@NonNull
									public View getView(int position, View convertView, @NonNull ViewGroup parent) {
										View v = super.getView(position, convertView, parent);
										TextView picpath = v.findViewById(R.id.pid);
										ImageView picture = v.findViewById(R.id.grid_item_image);

										File file = new File(MainScreenActivity.PATH,
												picpath.getText().toString().trim() + ".jpg");
										if (file.exists()) {
											// verifica tamanho ficheiro
											long length = file.length() / 1024;
											if (length < 500) {
												Bitmap bmp = BitmapFactory.decodeFile(MainScreenActivity.PATH +
														picpath.getText().toString().trim() +
														".jpg");
												picture.setImageBitmap(Funcoes.rotateBitmap(MainScreenActivity.PATH +
																picpath.getText().toString().trim() +
																".jpg",
														bmp));
											}

										} else {
											picture.setImageResource(R.drawable.noimage);
										}
										return v;
									}

								};
								gridView.setAdapter(adapter);
							} else {

								Log.e("Query Return laydcr..", artlist.toString());
								ListAdapter1CorObj adapter = new ListAdapter1CorObj(
										AllProductsCatalogActivity.this, // context
										artlist, // dados
										R.layout.grid_item_laydcr, // layout template
										// (xml)
										new String[]{"pidart", "artdcr", "artven", "artcst", "artdsc", "artven",
												"artiva", "artcmr"},
										new int[]{R.id.pid, R.id.grid_item_label, R.id.grid_item_price,
												R.id.inputcst, R.id.inputdsc, R.id.inputprc, R.id.inputiva,
												R.id.inputcmr}) {

									@NonNull
									public View getView(int position, View convertView, @NonNull ViewGroup parent) {
										View v = super.getView(position, convertView, parent);
										TextView label = v.findViewById(R.id.grid_item_label);
										ViewGroup.LayoutParams params = label.getLayoutParams();
										params.width = newgridw - 15;
										return v;
									}

								};
								gridView.setAdapter(adapter);
							}
						} else {
							gridView.setAdapter(null);
						}
						// Switches to the article grid; Sair switches back to the families.
						gridView.setVisibility(View.VISIBLE);
						gridViewfam.setVisibility(View.GONE);

					}
				} else {
					// Online, the articles load in the background for the pidfam read above. The
					// grids switch at once and the article grid fills when the task ends.
					// Subfamilies are not used on this path.
					new LoadAllProdutosSQL().execute();

					gridView.setVisibility(View.VISIBLE);
					gridViewfam.setVisibility(View.GONE);

				}

			}
		});

		// Article tap. It sets the price and tax fields, asks for a quantity or a price when
		// needed, and then hands over to lancalinhacomp, which may offer complements before adding
		// the line.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The code, name and price come from the cell's text views, filled by the adapter
				// from pidart, artdcr and artven.
				pidart = ((TextView) view.findViewById(R.id.pid)).getText().toString();
				nomeartigo = ((TextView) view.findViewById(R.id.grid_item_label)).getText().toString();
				pvp = ((TextView) view.findViewById(R.id.grid_item_price)).getText().toString();

				// These fields belong to the tapped cell and stay referenced until the next tap.
				// The pad callbacks and lancalinha read them later, after the prompts close.
				txtQnt = (EditText) view.findViewById(R.id.inputqnt);
				txtPrc = (EditText) view.findViewById(R.id.inputprc);
                txtCusto = (EditText) view.findViewById(R.id.inputcst);
                txtDesconto = (EditText) view.findViewById(R.id.inputdsc);
				txtIva = (EditText) view.findViewById(R.id.inputiva);
				txtCmr = (EditText) view.findViewById(R.id.inputcmr);

				// Complements start empty for each article, so choices made for the previous
				// article do not carry over.
				cmpdcr = "";
				somacmp = 0;

				if (LoginActivity.dboffline.startsWith("1")) {

					// Full local row of the tapped article, needed for its price lines, cost,
					// complement code and tax data.
					DatabaseHandler.myquery = "SELECT  * FROM tabart WHERE pidart LIKE " + sqlLiteral(pidart) +
							" and dbprofile LIKE " + sqlLiteral(LoginActivity.dbprofile) + " ";
					System.out.println(DatabaseHandler.myquery);

					HashMap<String, String> artList = db.getProductDetails();
					try {
						txtPrc.setText("0");

						// priceline must parse as a number. With priceline 2 and artprc2civa 3.50,
						// the field shows 3.50 on yellow. With priceline 0, or a blank or zero
						// price on that line, it shows artven on silver.
						if (Float.parseFloat(priceline.toString()) == 1) {
							txtPrc.setText(artList.get("artprc1civa"));

						} else if (Float.parseFloat(priceline.toString()) == 2) {
							txtPrc.setText(artList.get("artprc2civa"));

						} else if (Float.parseFloat(priceline.toString()) == 3) {
							txtPrc.setText(artList.get("artprc3civa"));

						} else if (Float.parseFloat(priceline.toString()) == 4) {
							txtPrc.setText(artList.get("artprc4civa"));

						} else if (Float.parseFloat(priceline.toString()) == 5) {
							txtPrc.setText(artList.get("artprc5civa"));
						}
						// Sem linha de preco ou preco vazio ou a zero: usa o preco de venda
						if (Float.parseFloat(priceline.toString()) != 0 && txtPrc.getText().length() != 0 && Float.parseFloat
								(txtPrc.getText().toString()) != 0) {
							txtPrc.setBackgroundColor(getResources().getColor(R.color.amarelo));
						} else {
							txtPrc.setText(artList.get("artven"));
							txtPrc.setBackgroundColor(getResources().getColor(R.color.prata));
						}
					} catch (NullPointerException e) {
						// A missing value ends this block early; the cost, complement and tax
						// blocks below still run.
						e.printStackTrace();
					}
					try {
						txtCusto.setText(artList.get("artcst"));
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

					try {
						txtCmr.setText(artList.get("artcmr"));
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

					try {
						// The tax fields are cleared first, so a null artList leaves them null
						// instead of holding the previous article's values.
						tencref = null;
						tenctaxiva = null;
						tenccodiva = null;

						tencref = artList.get("pidart");
						// Offline, the VAT rate comes from artivatax and the VAT code from artiva.
						tenctaxiva = artList.get("artivatax");
						tenccodiva = artList.get("artiva");
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

				} else {

					tencref = null;
					tenctaxiva = null;
					tenccodiva = null;

					tencref = pidart;
					// Online, the cell's VAT field, filled from artiva, serves as both rate and
					// code, and the price is the one shown on the cell.
					tenctaxiva = txtIva.getText().toString();
					tenccodiva = txtIva.getText().toString();
					txtPrc.setText(pvp);
				}
				txtPrc.setFocusableInTouchMode(true);
				txtPrc.setFocusable(true);
				txtPrc.setClickable(true);
				// Default quantity; the quantity pad may replace it before the line is added.
				txtQnt.setText("1");

				// With pedeqnt 1 the quantity is asked first, and a blank answer means 1.
				// Cancelling leaves the quantity blank and adds no line.
				if (pedeqnt == 1) {

					NumPadActivity np = new NumPadActivity();
					np.setAdditionalText("Quantidade  '  ' = 1");

					NumPadActivity.value = "";
					np.show(AllProductsCatalogActivity.this, nomeartigo, NumPadActivity.TEXT,
							new NumPadActivity.numbPadInterface() {
								@Override
								public String numPadInputValue(String value) {
									if (value.toString().trim().length() == 0) {
										txtQnt.setText("1");
									} else {
										txtQnt.setText(value.toString());
									}

									// A zero price then asks for the unit price, and a blank
									// answer means 1. Cancelling sets 0.00 and adds no line.
									if (Float.parseFloat(txtPrc.getText().toString()) == 0) {
										NumPadActivity np = new NumPadActivity();
										np.setAdditionalText("Preço Unitário");

										NumPadActivity.value = "";
										np.show(AllProductsCatalogActivity.this, nomeartigo, NumPadActivity.TEXT,
												new NumPadActivity.numbPadInterface() {
													@Override
													public String numPadInputValue(String value) {
														if (value.toString().trim().length() == 0) {
															txtPrc.setText("1");
														} else {
															txtPrc.setText(value.toString());
														}
														lancalinhacomp();
														return null;
													}

													@Override
													public String numPadCanceled() {
														txtPrc.setText("0.00");
														return null;
													}
												});

									} else {
										lancalinhacomp();
									}
									return null;
								}

								@Override
								public String numPadCanceled() {
									txtQnt.setText("");
									return null;
								}
							});

				} else {

					// The price text must be numeric here. A zero price is asked for before the
					// line is added, with the same blank and cancel rules as above.
					if (Float.parseFloat(txtPrc.getText().toString()) == 0) {

						NumPadActivity np = new NumPadActivity();
						np.setAdditionalText("Preço Unitário");

						NumPadActivity.value = "";
						np.show(AllProductsCatalogActivity.this, nomeartigo, NumPadActivity.TEXT,
								new NumPadActivity.numbPadInterface() {
									@Override
									public String numPadInputValue(String value) {
										if (value.toString().trim().length() == 0) {
											txtPrc.setText("1");
										} else {
											txtPrc.setText(value.toString());
										}
										lancalinhacomp();
										return null;
									}

									@Override
									public String numPadCanceled() {
										txtPrc.setText("0.00");
										return null;
									}
								});

					} else {

						lancalinhacomp();
					}
				}
			}
		});

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Line tap. The row's texts are copied into the static fields that alteralinha
				// reads, and then the mode decides what to do.
				pidlin = ((TextView) view.findViewById(R.id.pidlin)).getText().toString();
				nomeartigo = ((TextView) view.findViewById(R.id.dcr)).getText().toString();
				aqnt = ((TextView) view.findViewById(R.id.qnt)).getText().toString();
				apunit = ((TextView) view.findViewById(R.id.punit)).getText().toString();
				alindsc = ((TextView) view.findViewById(R.id.lindsc)).getText().toString();
				alintot = ((TextView) view.findViewById(R.id.lintot)).getText().toString();
				aiva = ((TextView) view.findViewById(R.id.iva)).getText().toString();
				estado = ((TextView) view.findViewById(R.id.estado)).getText().toString();

                Log.e("Quantidade Tenho lv1 : ", aqnt);

				// Mode 1 offers two choices: cancelling the line, which rewrites it with quantity
				// 0, or typing a new quantity, where a blank answer means 1.
				if (pidopt.trim().equals("1")) {
					// Anular linha ou alterar quantidade

					new AlertDialog.Builder(AllProductsCatalogActivity.this)
							.setTitle("Editar Linha?")
							.setMessage("Escolha a opção desejada!")
							.setNeutralButton("Anular", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A cancelled line stays in the table with quantity 0 and zero
									// totals, and it is sent like any other line.
									aqnt = "0";
									alteralinha(0);
								}
							}).setNegativeButton("Alterar Qnt", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

                         NumPadActivity np = null;
							np = new NumPadActivity();
							np.setAdditionalText("Quantidade");

							NumPadActivity.value = "";
							np.show(AllProductsCatalogActivity.this, nomeartigo, NumPadActivity.TEXT,
									new NumPadActivity.numbPadInterface() {
										@Override
										public String numPadInputValue(String value) {
											if (value.toString().trim().length() == 0) {
												aqnt = "1";
											} else {
												aqnt = value.toString();
											}

											alteralinha(0);
											return null;
										}

										@Override
										public String numPadCanceled() {
											return null;
										}
									});

						}
					}).show();

				} else if (pidopt.trim().equals("2")) {
					// consulta de linhas - sem ação
				} else if (pidopt.trim().equals("6")) {
					// Mode 6: a tap on an origin line moves one unit to the destination list.
					alteralinha(1);
				}

			}

		});

		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same copy for the destination list, except that the quantity goes to aqnt2
				// instead of aqnt.
				pidlin = ((TextView) view.findViewById(R.id.pidlin)).getText().toString();
				nomeartigo = ((TextView) view.findViewById(R.id.dcr)).getText().toString();
				aqnt2 = ((TextView) view.findViewById(R.id.qnt)).getText().toString();
				apunit = ((TextView) view.findViewById(R.id.punit)).getText().toString();
				alindsc = ((TextView) view.findViewById(R.id.lindsc)).getText().toString();
				alintot = ((TextView) view.findViewById(R.id.lintot)).getText().toString();
				aiva = ((TextView) view.findViewById(R.id.iva)).getText().toString();
				estado = ((TextView) view.findViewById(R.id.estado)).getText().toString();

                Log.e("Quantidade Tenho lv2: ", aqnt2);

				if (pidopt.trim().equals("2")) {
					// consulta de linhas - sem ação
				} else if (pidopt.trim().equals("1")) {
					// sem ação
				} else if (pidopt.trim().equals("6")) {

					// Mode 6: a tap on a moved line sends one unit back to the origin.
					alteralinha(-1);
				}

			}

		});
	}

	/**
	 * Quotes a value for local SQL. DatabaseUtils.sqlEscapeString wraps it in single quotes and
	 * doubles any quote inside, so it's becomes 'it''s'. A null value becomes the quoted text
	 * null.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}




    // Metodo para iniciar os complementos
    private void lancalinhacomp() {

    // A complement code above 0 opens the complements dialog; a code of 0 adds the line at once.
    // The code text must parse as a number.
    if ((Float.parseFloat(txtCmr.getText().toString())>0)){

                    // Get the layout inflater
                    LayoutInflater inflater = LayoutInflater.from(com.daldadex.a3bcrest.a3bcrest.AllProductsCatalogActivity.this);
                    // Inflated without a parent, because the dialog holds the view once setView is
                    // called below.
                    View yourCustomView = inflater.inflate(R.layout.dialog_complementos, null);

                    //Find check box id
                    c1 = yourCustomView.findViewById(R.id.c1);
                    c2 = yourCustomView.findViewById(R.id.c2);
                    c3 = yourCustomView.findViewById(R.id.c3);
                    c4 = yourCustomView.findViewById(R.id.c4);
                    c5 = yourCustomView.findViewById(R.id.c5);
                    c6 = yourCustomView.findViewById(R.id.c6);
                    c7 = yourCustomView.findViewById(R.id.c7);
                    c8 = yourCustomView.findViewById(R.id.c8);
                    c9 = yourCustomView.findViewById(R.id.c9);
                    c10 = yourCustomView.findViewById(R.id.c10);
                    c11 = yourCustomView.findViewById(R.id.c11);
                    c12 = yourCustomView.findViewById(R.id.c12);

                    //Find textview id
                    t1 = yourCustomView.findViewById(R.id.t1);
                    t2 = yourCustomView.findViewById(R.id.t2);
                    t3 = yourCustomView.findViewById(R.id.t3);
                    t4 = yourCustomView.findViewById(R.id.t4);
                    t5 = yourCustomView.findViewById(R.id.t5);
                    t6 = yourCustomView.findViewById(R.id.t6);
                    t7 = yourCustomView.findViewById(R.id.t7);
                    t8 = yourCustomView.findViewById(R.id.t8);
                    t9 = yourCustomView.findViewById(R.id.t9);
                    t10 = yourCustomView.findViewById(R.id.t10);
                    t11 = yourCustomView.findViewById(R.id.t11);
                    t12 = yourCustomView.findViewById(R.id.t12);

                    e01 = yourCustomView.findViewById(R.id.e01);
                    /* Obter os dados do combo seleccinado */
                    DatabaseHandler.myquery = "SELECT  * FROM tabcmr where dbprofile = " + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.dbprofile)) + " and CMR_COD = " + DatabaseUtils.sqlEscapeString(txtCmr.getText().toString());
                    Log.d("Query CMR ", DatabaseHandler.myquery);
                    // Complement set of the article for this profile and code, read with the query
                    // just placed in myquery. Both values are quoted with sqlEscapeString.
                    HashMap<String, String> details = db.getCmrDetails();

                    // An empty map means no such set is stored locally, which leads to the message
                    // at the end of this method.
                    if (details.size() != 0) {

                        // Each set has up to twelve name and price pairs: CMR_D01 with CMR_D1P,
                        // and so on up to CMR_D12 with CMR_D12P.
                        c1.setText(details.get("CMR_D01"));
                        t1.setText(details.get("CMR_D1P"));
                        c2.setText(details.get("CMR_D02"));
                        t2.setText(details.get("CMR_D2P"));
                        c3.setText(details.get("CMR_D03"));
                        t3.setText(details.get("CMR_D3P"));
                        c4.setText(details.get("CMR_D04"));
                        t4.setText(details.get("CMR_D4P"));
                        c5.setText(details.get("CMR_D05"));
                        t5.setText(details.get("CMR_D5P"));
                        c6.setText(details.get("CMR_D06"));
                        t6.setText(details.get("CMR_D6P"));
                        c7.setText(details.get("CMR_D07"));
                        t7.setText(details.get("CMR_D7P"));
                        c8.setText(details.get("CMR_D08"));
                        t8.setText(details.get("CMR_D8P"));
                        c9.setText(details.get("CMR_D09"));
                        t9.setText(details.get("CMR_D9P"));
                        c10.setText(details.get("CMR_D10"));
                        t10.setText(details.get("CMR_D10P"));
                        c11.setText(details.get("CMR_D11"));
                        t11.setText(details.get("CMR_D11P"));
                        c12.setText(details.get("CMR_D12"));
                        t12.setText(details.get("CMR_D12P"));

                        // A pair with a blank name is hidden, checkbox and price label both, so
                        // only the stored complements are shown.
                        if (c1.getText().toString().trim().length() !=0){ }else {c1.setVisibility(View.GONE);t1.setVisibility(View.GONE);}
                        if (c2.getText().toString().trim().length() !=0){ }else {c2.setVisibility(View.GONE);t2.setVisibility(View.GONE);}
                        if (c3.getText().toString().trim().length() !=0){ }else {c3.setVisibility(View.GONE);t3.setVisibility(View.GONE);}
                        if (c4.getText().toString().trim().length() !=0){ }else {c4.setVisibility(View.GONE);t4.setVisibility(View.GONE);}
                        if (c5.getText().toString().trim().length() !=0){ }else {c5.setVisibility(View.GONE);t5.setVisibility(View.GONE);}
                        if (c6.getText().toString().trim().length() !=0){ }else {c6.setVisibility(View.GONE);t6.setVisibility(View.GONE);}
                        if (c7.getText().toString().trim().length() !=0){ }else {c7.setVisibility(View.GONE);t7.setVisibility(View.GONE);}
                        if (c8.getText().toString().trim().length() !=0){ }else {c8.setVisibility(View.GONE);t8.setVisibility(View.GONE);}
                        if (c9.getText().toString().trim().length() !=0){ }else {c9.setVisibility(View.GONE);t9.setVisibility(View.GONE);}
                        if (c10.getText().toString().trim().length() !=0){ }else {c10.setVisibility(View.GONE);t10.setVisibility(View.GONE);}
                        if (c11.getText().toString().trim().length() !=0){ }else {c11.setVisibility(View.GONE);t11.setVisibility(View.GONE);}
                        if (c12.getText().toString().trim().length() !=0){ }else {c12.setVisibility(View.GONE);t12.setVisibility(View.GONE);}

                        // Each checkbox adds its price to somacmp when checked and subtracts it
                        // when cleared, so the price text must parse as a number. Checking 0.50
                        // and 1.00 gives 1.50, and clearing the 0.50 leaves 1.00.
                        c1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t1.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t1.getText().toString());
                                }
                            }

                        });

                        c2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t2.getText().toString());
                                 } else {
                            somacmp = somacmp - Float.parseFloat(t2.getText().toString());
                                }
                            }
                        });

                        c3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t3.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t3.getText().toString());
                                }
                            }
                        });

                        c4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t4.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t4.getText().toString());
                                }
                            }
                        });

                        c5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t5.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t5.getText().toString());
                                }
                            }
                        });

                        c6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t6.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t6.getText().toString());
                                }
                            }
                        });

                        c7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t7.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t7.getText().toString());
                                }
                            }
                        });

                        c8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t8.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t8.getText().toString());
                                }
                            }
                        });

                        c9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t9.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t9.getText().toString());
                                }
                            }
                        });

                        c10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t10.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t10.getText().toString());
                                }
                            }
                        });

                        c11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t11.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t11.getText().toString());
                                }
                            }
                        });

                        c12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t12.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t12.getText().toString());
                                }
                            }
                        });

                    // Continue is the only button. Backing out of the dialog adds no line and
                    // keeps the checked sum until the next article tap.
                    AlertDialog.Builder Builder1 = new AlertDialog.Builder(com.daldadex.a3bcrest.a3bcrest.AllProductsCatalogActivity.this);
                    Builder1.setTitle("Adicionar Complementos ?");
                    Builder1.setView(yourCustomView);

                    // This listener is empty because the real click handler is set on the button
                    // after the dialog is shown.
                    Builder1.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    final AlertDialog dialog = Builder1.create();
                    // The dialog must be shown before getButton returns the button. Replacing its
                    // click handler then keeps the dialog open until the handler dismisses it.
                    dialog.show();

                    //Preparar o Listener do botao positivo
                    Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new price is the cell's price, with a comma read as a dot, plus
                            // the checked complements, so 2,50 with 1.50 checked gives 4.0. It
                            // replaces any price set from the price line or typed on the pad.
                            pvp = String.valueOf((Float.parseFloat(pvp.replace(",", ".")) + somacmp));
                            Log.e(" Novo PVP: ", pvp);
                            txtPrc.setText(pvp);
                            // Names are added in checkbox order, each followed by " || ".
                            if (c1.isChecked()) { cmpdcr = cmpdcr + c1.getText() + " || "; }
                            if (c2.isChecked()) { cmpdcr = cmpdcr + c2.getText() + " || "; }
                            if (c3.isChecked()) { cmpdcr = cmpdcr + c3.getText() + " || "; }
                            if (c4.isChecked()) { cmpdcr = cmpdcr + c4.getText() + " || "; }
                            if (c5.isChecked()) { cmpdcr = cmpdcr + c5.getText() + " || "; }
                            if (c6.isChecked()) { cmpdcr = cmpdcr + c6.getText() + " || "; }
                            if (c7.isChecked()) { cmpdcr = cmpdcr + c7.getText() + " || "; }
                            if (c8.isChecked()) { cmpdcr = cmpdcr + c8.getText() + " || "; }
                            if (c9.isChecked()) { cmpdcr = cmpdcr + c9.getText() + " || "; }
                            if (c10.isChecked()) { cmpdcr = cmpdcr + c10.getText() + " || "; }
                            if (c11.isChecked()) { cmpdcr = cmpdcr + c11.getText() + " || "; }
                            if (c12.isChecked()) { cmpdcr = cmpdcr + c12.getText() + " || "; }

                            // The free text is added last. Checking boxes named A and B and typing
                            // C gives A || B || C once the trailing separator is cut below.
                            if ( e01.getText().toString().trim().length() >0) {cmpdcr = cmpdcr + e01.getText() + " || "; }
                            // Retirar o ultimo separador " || "
                            if (cmpdcr.length() > 0 ) {cmpdcr = cmpdcr.substring(0, cmpdcr.length() - 4);}

                            Log.e(" Novo CMPDCR: ", cmpdcr);
                            // The line is added with cmpdcr and somacmp as set here, and only then
                            // is the dialog closed.
                            lancalinha();
                            dialog.dismiss();
                        }
                    });
                    } else {
                        // Complementos nao encontrados na BD local
                        lancalinha();
                        // With no local complement set, the line is added without complements and
                        // the message is shown after it.
                        AppStatus.Mensagem(com.daldadex.a3bcrest.a3bcrest.AllProductsCatalogActivity.this, "Este produto tem complementos, Use a BD em offline");
                    }
}else {
        // A complement code of 0 adds the line straight away.
        lancalinha();
    }

    }

	/**
	 * Adds the tapped article as a new local line of the current table. It checks the inputs,
	 * numbers the line after the table's highest, computes net price, base, VAT and total from the
	 * cell fields, stores the row with status 9 and refreshes the lists.
	 */
	private void lancalinha() {

		// Quantity, price and discount come from the tapped cell's fields, trimmed, so spaces
		// alone count as empty in the checks below.
		String qnt = txtQnt.getText().toString().trim();

		String prc = txtPrc.getText().toString().trim();
		String dsc = txtDesconto.getText().toString().trim();

		// Each check shows a message and returns without adding anything.
		try {
			// No article chosen yet (a null name) stops here too.
			if (nomeartigo == null || nomeartigo.toString().length() == 0) {
				Toast.makeText(getApplicationContext(),
						"Tem que escolher um Artigo.", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		String nomeref = nomeartigo;
		try {
			if (qnt.length() == 0) {
				Toast.makeText(getApplicationContext(),
						"Introduza a Quantidade", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			if (dsc.length() == 0) {
				Toast.makeText(getApplicationContext(),
						"Introduza ao Desconto", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			if (prc.length() == 0) {
				Toast.makeText(getApplicationContext(),
						"Introduza o Preço", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Local lines use the table number as encnum.
		maxnum = LoginActivity.pidmesa;
		// The next line number is one past the highest stored for this profile and table, so a
		// highest line of 3 gives 4. An empty result gives 1.
		DatabaseHandler.myquery = "select COALESCE(MAX(enclin), 0) as enclin from tabenc where dbprofile LIKE "
				+ DatabaseUtils.sqlEscapeString(LoginActivity.dbprofile)
				+ " and encnum LIKE "
				+ DatabaseUtils.sqlEscapeString(LoginActivity.pidmesa);

		HashMap<String, String> contagem2 = db.max();

		if (contagem2.size() != 0) {

			try {

				this.maxlin = contagem2.get("conta");
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			// maxlin must hold a whole number here, because it is parsed before the increment.
			maxlin = String.valueOf(Integer.parseInt(maxlin) + 1);
		} else {

			maxlin = "1";

		}
		tencclicod = "1";
		SimpleDateFormat data;
		// Only the date is stored with the line.
		data = new SimpleDateFormat("yyyy-MM-dd");

		queryValues = new HashMap<String, String>();
		queryValuesn = new HashMap<String, String>();

		// unit price without VAT
		tencprcalt = String.valueOf(
				df3.format(Float.parseFloat(txtPrc.getText().toString().trim())
						/ (1 + Float.parseFloat(tenctaxiva.trim()) / 100)))
				.replaceAll(",", ".");
		// The net unit price above is the price with VAT divided by 1 plus the rate over 100, kept
		// to three decimals: 2.00 at 23 gives 1.626. Base is the net price times the quantity,
		// less the discount percent, so quantity 2 with 10 percent discount gives 3.252 less
		// 0.3252, which is 2.9268.
		float tencbase = (Float.parseFloat(tencprcalt) * Float
				.parseFloat(txtQnt.getText().toString().trim()))
				- ((Float.parseFloat(tencprcalt) * Float.parseFloat(txtQnt
						.getText().toString().trim())) * (Float
						.parseFloat(txtDesconto.getText().toString().trim()) / 100));
		// VAT is the discounted base times the rate, so 2.9268 at 23 percent gives 0.673164.
		float tenciva = (((Float.parseFloat(tencprcalt) * Float
				.parseFloat(txtQnt.getText().toString().trim())) - ((Float
				.parseFloat(tencprcalt) * Float.parseFloat(txtQnt.getText()
				.toString().trim())) * (Float.parseFloat(txtDesconto.getText()
				.toString().trim()) / 100)))
				* (Float.parseFloat(tenctaxiva.trim()) / 100));
		// The total is base plus VAT, 3.599964 in the example, which df stores as 3.6.
		float tenctotal = tenciva + tencbase;

		// A blank login series falls back to the order series dbcodenc; alteralinha uses the same
		// rule so that the keys match.
		if (LoginActivity.serie.trim().length() == 0) {

			queryValues.put("encser", LoginActivity.dbcodenc);
		} else {
			queryValues.put("encser", LoginActivity.serie);
		}

		Log.e("serie", LoginActivity.serie);
		queryValues.put("encnum", maxnum.trim());
		queryValues.put("encref", tencref.trim());
		queryValues.put("encnome", nomeartigo);
		// Quantities, discounts and amounts are stored with a dot even when they were typed or
		// formatted with a comma.
		queryValues.put("encqnt", txtQnt.getText().toString().trim()
				.replaceAll(",", "."));
		// The price with VAT is stored with at most two decimals, and the net price keeps the
		// three decimals from df3.
		queryValues.put("encpciva", String.valueOf(df.format(Float
				.parseFloat(txtPrc.getText().toString().trim()))).replaceAll(
				",", "."));
		queryValues.put("encpsiva", tencprcalt.replaceAll(",", "."));
		queryValues.put("encdesc", txtDesconto.getText().toString().trim()
				.replaceAll(",", "."));
		queryValues.put("enctotal", String.valueOf(df.format(tenctotal))
				.replaceAll(",", "."));
		queryValues.put("encbase", String.valueOf(df.format(tencbase))
				.replaceAll(",", "."));
		queryValues.put("enciva", String.valueOf(df.format(tenciva)).replaceAll(
				",", "."));
		queryValues.put("enctaxiva", tenctaxiva.trim());
		queryValues.put("enccodiva", tenccodiva.trim());
		queryValues.put("encclicod", tencclicod.trim());
		queryValues.put("encclinom", "Consumidor Final");
		queryValues.put("encdata", data.format(new Date()));
		// Cost as shown in the cell, stored without reformatting.
		queryValues.put("enccst", txtCusto.getText().toString().trim());
		queryValues.put("enclin", maxlin.trim());
		// Status 9 marks a line that has not been sent. Sair and the Enviar menu item look for
		// rows with this status.
		queryValues.put("encestado", "9");
		queryValues.put("dbprofile", LoginActivity.dbprofile);
		// enccor takes the current document number from LoginActivity.piddoc.
		queryValues.put("enccor", LoginActivity.piddoc);
		// No units have been moved to another table yet. In mode 6 the rows whose enctam is above
		// 0 are listed as moved.
		queryValues.put("enctam", "0");
		queryValues.put("encobs", cmpdcr);
		// Sum of the complement prices for one unit. The send tasks multiply it by the quantity
		// for LIN_CMR, so 1.5 with quantity 2 gives 3.0.
		queryValues.put("encfil", String.valueOf(somacmp));
		// Second totals start at zero; CarregaLinhas shows their sum on btnDestinoV.
		queryValues.put("enciva2", "0");
		queryValues.put("encbase2", "0");
		queryValues.put("enctot2", "0");
		db.insertlinhaEnc(queryValues);
		// The lists and totals are refreshed so that the new line appears.
		CarregaLinhas();

	}

	/**
	 * Changes the chosen line: 0 writes the quantity in aqnt (0 cancels it) through
	 * updatelinhaEnc; 1 and -1 move one unit to or from the destination in mode "6".
	 */
	private void alteralinha(int add) {
		// The key is the series, the table number and the line number, with the same blank-series
		// fallback as lancalinha.
		HashMap<String, String> queryValues = new HashMap<String, String>();
		if (LoginActivity.serie.trim().length() == 0) {
			queryValues.put("encser", LoginActivity.dbcodenc);
		} else {
			queryValues.put("encser", LoginActivity.serie);
		}
		queryValues.put("encnum", LoginActivity.pidmesa.trim());
		queryValues.put("enclin", pidlin.trim());
		if (add == 0) {
			// The line is recomputed from the row texts the way lancalinha computes it. A unit
			// price of 2.00 at 23 percent, quantity 3 and no discount gives net 1.626, base 4.878,
			// VAT 1.12194 and total 6.0, stored as 6. Quantity 0 makes every amount 0.
			prcalt = String.valueOf(df3.format(Float.parseFloat(apunit.trim()) / (1 + Float.parseFloat(aiva.trim()) / 100))).replaceAll(",", ".");
			tencbase = Float.parseFloat(prcalt) * Float.parseFloat(aqnt.trim()) * (1 - Float.parseFloat(alindsc.trim()) / 100);
			tenciva = tencbase * (Float.parseFloat(aiva.trim()) / 100);
			tenctotal = tenciva + tencbase;
			queryValues.put("encqnt", aqnt.trim().replaceAll(",", "."));
			queryValues.put("encpciva", String.valueOf(df.format(Float.parseFloat(apunit.trim()))).replaceAll(",", "."));
			queryValues.put("encpsiva", prcalt);
			queryValues.put("encdesc", alindsc.trim().replaceAll(",", "."));
			queryValues.put("enctotal", String.valueOf(df.format(tenctotal)).replaceAll(",", "."));
			queryValues.put("encbase", String.valueOf(df.format(tencbase)).replaceAll(",", "."));
			queryValues.put("enciva", String.valueOf(df.format(tenciva)).replaceAll(",", "."));
			// Back to status 9, so the changed line is sent again with the next Enviar.
			queryValues.put("encestado", "9");
			// updatelinhaEnc reads the profile from myquery.
			DatabaseHandler.myquery = LoginActivity.dbprofile;
			db.updatelinhaEnc(queryValues);
		} else {
			db.tratalinhaEnc(queryValues, add, 0);
		}
		// Lists and totals are reloaded after every change, in both branches.
		CarregaLinhas();
	}

	/**
	 * Sends the table's lines (order, bill or payment, as pidmen says) with EnviaPedidoSQL.
	 */
	private void gravapedido() {
		// The query set here selects every line of the table, with no status filter and in series,
		// table and line order.
		DatabaseHandler.myquery = "SELECT * FROM tabenc WHERE dbprofile = ? and encnum = ? order by encser,encnum,enclin";
		cursor = db.getCurEncomendasforSync(LoginActivity.dbprofile, LoginActivity.pidmesa);
		// The cursor stays in the field for the task, which walks it in the background and closes
		// it there.
		new EnviaPedidoSQL().execute();
	}

	/**
	 * Sends the transfer of the units chosen in mode "6" to table pidmesadest with
	 * EnviaTransferenciaSQL: contaori counts the lines that keep units, contadest the lines moved.
	 * With no unit moved there is nothing to transfer, and nothing is sent.
	 */
	private void gravatransferencia() {
		DatabaseHandler.myquery = "SELECT * FROM tabenc WHERE dbprofile = ? and encnum = ? order by encser,encnum,enclin";
		cursor = db.getCurEncomendasforSync(LoginActivity.dbprofile, LoginActivity.pidmesa);
		// The counters restart for each transfer attempt.
		contaori = 0;
		contadest = 0;
		clindest = 0;
		// Counting leaves the cursor past its last row; the transfer task rewinds it with
		// moveToFirst.
		while (cursor.moveToNext()) {
			// Columns 5 and 23 are the ones the transfer task reads as encqnt and enctam. A row
			// counts in both totals when both values are above 0.
			if (cursor.getFloat(5) > 0) contaori++;
			if (cursor.getFloat(23) > 0) contadest++;
		}
		if (contadest == 0) return;
		// Runs only when at least one unit has been moved.
		new EnviaTransferenciaSQL().execute();
	}

	/**
	 * The hardware back key follows the back button: a password in mode 3, otherwise one step back
	 * through Sair.
	 */
	@Override
	public void onBackPressed() {

		if (pidopt.trim().equals("3")) {

			NumPadActivity np = new NumPadActivity();
			np.setAdditionalText("Password");

			NumPadActivity.value = "";

			np.show(AllProductsCatalogActivity.this, "Autenticação",
					NumPadActivity.TEXT, new NumPadActivity.numbPadInterface() {
						@Override
						public String numPadInputValue(String value) {
							if (value.toString().equalsIgnoreCase(
									LoginActivity.password)) {
								Sair();
							} else
								AppStatus.Mensagem(
										AllProductsCatalogActivity.this,
										"Password inválida!!!");
							return null;

						}

						@Override
						public String numPadCanceled() {
							return null;

						}
					});

		} else
			Sair();
	}

	/**
	 * Steps back one level at a time: from the article grid to the family grid, then from
	 * subfamilies to top families, and only then out of the screen. In modes 1 and 6 it also calls
	 * UpdateMesaFechadaSQL for the table when it leaves.
	 */
	private void Sair() {

		// The article grid becomes visible only after a family tap in mode 1, so this first branch
		// applies only there.
		if (gridView.getVisibility() == View.VISIBLE) {

			gridView.setVisibility(View.GONE);
			gridViewfam.setVisibility(View.VISIBLE);
		}

		else if (gridViewfam.getVisibility() == View.VISIBLE
				&& famlevel == 2) {

			// Rebuilds the top family grid from famlist, with or without pictures as in onCreate,
			// so the grid leaves the subfamily list.
			if (LoginActivity.cortam.startsWith("S")) {
				ListAdapter1CorObj adapterFam = new ListAdapter1CorObj(
						AllProductsCatalogActivity.this, famlist,
						R.layout.grid_catalog_lay, new String[] { "pidfam",
								"namefam" }, new int[] { R.id.pidcat,

						R.id.grid_cat_label, }) {
					@Override
					public View getView(int position, View convertView,
										ViewGroup parent) {
						View v = super.getView(position, convertView, parent);

						TextView picpath = (TextView) v
								.findViewById(R.id.pidcat);

						ImageView picture = (ImageView) v
								.findViewById(R.id.grid_cat_image);
						File file = new File(MainScreenActivity.PATH, "fam"
								+ picpath.getText().toString().trim() + ".jpg");

						if (file.exists()) {

							if (file.length() / 1024 < 500) {

								Bitmap bmp = BitmapFactory
										.decodeFile(MainScreenActivity.PATH
												+ "fam"
												+ picpath.getText().toString()
														.trim() + ".jpg");

								picture.setImageBitmap(Funcoes.rotateBitmap(
										MainScreenActivity.PATH
												+ "fam"
												+ picpath.getText().toString()
														.trim() + ".jpg", bmp));
							}

						} else {
							picture.setImageResource(R.drawable.noimage);
						}

						return v;
					}
				};

				gridViewfam.setAdapter(adapterFam);
			} else {

				ListAdapter1CorObj adapterFam = new ListAdapter1CorObj(
						AllProductsCatalogActivity.this, famlist,
						R.layout.grid_catalog_laydcr, new String[] { "pidfam",
								"namefam" }, new int[] { R.id.pidcat,

						R.id.grid_cat_label, }) {
					@Override
					public View getView(int position, View convertView,
										ViewGroup parent) {
						View v = super.getView(position, convertView, parent);

						TextView tv = (TextView) v
								.findViewById(R.id.grid_cat_label);

						ViewGroup.LayoutParams layoutParams = tv
								.getLayoutParams();
						layoutParams.width = newgridw - 15;
						return v;
					}
				};

				gridViewfam.setAdapter(adapterFam);

			}

			// Back at top families, so the next tap can open subfamilies again.
			famlevel = 1;

		} else {

			// Modes 1 and 6 check for lines with status 9 before leaving; every other mode just
			// closes the screen.
			if (pidopt.trim().equals("1") || pidopt.trim().equals("6")) {

				DatabaseHandler.myquery = "SELECT * FROM tabenc WHERE tabenc.dbprofile LIKE ? and encnum LIKE ? "
						+ "and encestado=9 order by encser,encnum,enclin";
				cursor = null;

				cursor = this.db.getCurEncomendasforSync(LoginActivity.dbprofile, LoginActivity.pidmesa);

				// Unsent lines make the user confirm. Leaving anyway calls UpdateMesaFechadaSQL
				// only when the server is reachable, and the local lines are not touched here.
				if (cursor != null && cursor.getCount() != 0) {

					final AlertDialog alert_back = new AlertDialog.Builder(
							AllProductsCatalogActivity.this).create();
					alert_back.setTitle("Sair?");
					alert_back.setMessage("Deseja sair sem guardar alterações?");
					// setButton fills the positive slot and setButton2 the negative one, so No is
					// the positive button of this dialog.
					alert_back.setButton("Não",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});

					alert_back.setButton2("Sim",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									// The server check runs again at the moment of the answer, not
									// when the dialog opened.
									boolean isSrvON = AppStatus.getInstance(
											AllProductsCatalogActivity.this)
											.isServerAvailable();
									if (isSrvON) {
										SqlHandler db = new SqlHandler();
										db.UpdateMesaFechadaSQL(LoginActivity.pidmesa
												.trim());
									}
									finish();
								}
							});

					alert_back.show();

				} else {
					// With no unsent lines, UpdateMesaFechadaSQL runs without the server check
					// that the dialog branch makes, and then the screen closes.
					SqlHandler db = new SqlHandler();
					db.UpdateMesaFechadaSQL(LoginActivity.pidmesa.trim());
					finish();

				}

			} else

				finish();

		}

	}

	/**
	 * Row key whose value fills the pid view of the detail lists.
	 */
	private static final String TAG_ENCNUM = "encnum";


    /**
     * Reloads the lines shown for the mode and the totals on btnTotal and btnDestinoV from the
     * local table. It returns encdlist, which only the detail modes fill; mode 2 gets null.
     */
    private ArrayList<HashMap <String, String>> CarregaLinhas(){
		
		ArrayList<HashMap<String, String>> encdlist = new ArrayList<HashMap<String, String>>();
		if (pidopt.trim().equals("1") || pidopt.trim().equals("16")){
			// Modes 1 and 16 use the quantity adapter over the rows getModel reads, with the
			// newest line first.
			DatabaseHandler.myquery="SELECT enclin,encnome,encref,encpciva,enctaxiva,encqnt,encdesc,enctotal,encobs,encfil,0 as enctot2 FROM tabenc WHERE " +
					"dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+"  order by enclin desc";
			
			// modelArrayList is public and static, and it is filled here before ListAdapterItemQnt
			// is built with only the context and the mode.
			modelArrayList = null;
			cursor=null;
			modelArrayList = getModel();
			// With no rows, the list keeps the adapter it had before.
			if (cursor!=null) {
				if (cursor.getCount()!=0){
					ListAdapterItemQnt = new ListAdapterItemQnt(this, pidopt.trim());
					// Blocking descendant focus lets row taps reach the list's item click listener
					// even when the rows hold focusable views.
					lv1.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
					lv1.setAdapter(ListAdapterItemQnt);
				}
			}		
			// Mode 16 repeats the same read into the second list.
			if (pidopt.trim().equals("16")) {
				DatabaseHandler.myquery="SELECT enclin,encnome,encref,encpciva,enctaxiva,encqnt,encdesc,enctotal,encobs,encfil,0 as enctot2 FROM tabenc WHERE " +
						"dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+"  order by enclin desc";

				modelArrayList = null;
				cursor=null;
				modelArrayList = getModel();
				if (cursor!=null) {
					if (cursor.getCount()!=0){
						ListAdapterItemQnt = new ListAdapterItemQnt(this, pidopt.trim());
						lv2.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
						lv2.setAdapter(ListAdapterItemQnt);

					}
				}
			}			
		}else  if (pidopt.trim().equals("6")) {			
			// Current table: lines with quantity
			DatabaseHandler.myquery="SELECT * FROM tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" and encqnt>0 order by enclin desc";
			
 			encdlist = db.getEncomendasDetails();
			Log.e("DB", encdlist.toString());
			ListAdapter2Cor adapter = new ListAdapter2Cor(	AllProductsCatalogActivity.this, encdlist,
					R.layout.list_detalhes_documento, new String[] { TAG_ENCNUM,"enclin",
					"encref", "encnome", "encqnt",	"encpciva","encdesc","enctotal","encestado","enctaxiva" },

					new int[] { R.id.pid, R.id.pidlin, R.id.ref,R.id.dcr, R.id.qnt, R.id.punit,R.id.lindsc,R.id.lintot,R.id.estado,R.id.iva });
				lv1.setAdapter(null);
				lv1.setAdapter(adapter);
				// Moved units live in enctam, which is stored as text, hence the cast. The second
				// list shows enctam in the quantity column and enctot2 as the line total.
				DatabaseHandler.myquery="SELECT * FROM tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" and CAST(enctam AS REAL)>0 order by enclin desc";
 			encdlist = db.getEncomendasDetails();
			Log.e("DB", encdlist.toString());
			
			ListAdapter2Cor adapter2 = new ListAdapter2Cor(	AllProductsCatalogActivity.this, encdlist,
					R.layout.list_detalhes_documento, new String[] { TAG_ENCNUM,"enclin",
					"encref", "encnome", "enctam",	"encpciva","encdesc","enctot2","encestado","enctaxiva" },

					new int[] { R.id.pid, R.id.pidlin, R.id.ref,R.id.dcr, R.id.qnt, R.id.punit,R.id.lindsc,R.id.lintot,R.id.estado,R.id.iva });
				lv2.setAdapter(null);
				lv2.setAdapter(adapter2);				
		}		
		else {
			// Every other mode lists all the lines of the table, newest first, whatever their
			// status.
			DatabaseHandler.myquery="SELECT * FROM tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" order by enclin desc";

			encdlist = db.getEncomendasDetails();
			Log.e("DB", encdlist.toString());

		ListAdapter2Cor adapter = new ListAdapter2Cor(	AllProductsCatalogActivity.this, encdlist,
				R.layout.list_detalhes_documento, new String[] { TAG_ENCNUM,"enclin",
				"encref", "encnome", "encqnt",	"encpciva","encdesc","enctotal","encestado","enctaxiva" },

				new int[] { R.id.pid, R.id.pidlin, R.id.ref,R.id.dcr, R.id.qnt, R.id.punit,R.id.lindsc,R.id.lintot,R.id.estado,R.id.iva });
			lv1.setAdapter(null);
			lv1.setAdapter(adapter);
		}

		// Table totals: enctotal is the sum of the bases plus the sum of the VAT, and enctot2 is
		// the same sum over the second amounts.
		DatabaseHandler.myquery="SELECT  encnum,encser,encdata,encclinom,encestado,sum(encbase) as encbase,sum(enciva) as enciva,sum(encbase)+sum(enciva) as enctotal,encclicod,encfil,sum(encbase2)+sum(enciva2) as enctot2 FROM " +
				"tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" group by tabenc.encnum ORDER BY cast(tabenc.encnum as REAL) DESC ";
			HashMap<String, String> enctot = db.getTotalEncomendas();
			// When no row comes back, the button text stays unchanged.
			if(enctot.size()!= 0){
				try {
					btnTotal.setText(enctot.get("enctotal").trim()+" \u20ac");
				} catch (NullPointerException e){
					e.printStackTrace();
				}
			}

			// The same query is read again, this time for enctot2.
			DatabaseHandler.myquery="SELECT  encnum,encser,encdata,encclinom,encestado,sum(encbase) as encbase,sum(enciva) as enciva,sum(encbase)+sum(enciva) as enctotal,encclicod,encfil,sum(encbase2)+sum(enciva2) as enctot2 FROM " +
					"tabenc WHERE dbprofile LIKE "+sqlLiteral(LoginActivity.dbprofile)+" and encnum LIKE "+sqlLiteral(LoginActivity.pidmesa)+" group by tabenc.encnum ORDER BY cast(tabenc.encnum as REAL) DESC ";
			enctot = db.getTotalEncomendas();
			if(enctot.size()!= 0){
				try {
					btnDestinoV.setText(enctot.get("enctot2").trim()+" \u20ac");
				} catch (NullPointerException e){
					e.printStackTrace();
				}

		}
			
			
		if(pidopt.trim().equals("2")){
			return null;
		}
		return encdlist;
		
	} // Carrega encomendas

    /**
     * Reads the rows for the quantity adapter, but only when dboffline starts with 1, and leaves
     * its cursor in the field for CarregaLinhas to check. It returns null in any other mode, for a
     * null cursor, or when no row matches.
     */
    private ArrayList<ProductClass> getModel() {
    	ArrayList<ProductClass> list = new ArrayList<>();

        if (LoginActivity.dboffline.startsWith("1")) {
            cursor = db.getArtigosItemQnt();
            Log.e("Query cursor", DatabaseHandler.myquery);

            if (cursor != null) {
                if (cursor.getCount() != 0) {
                	Log.e("Tenho","Sim");
                    if (cursor.moveToFirst()) {
                        do {
                        	Log.e("artigo",cursor.getString(1));
                            // Columns 0 to 8 are taken in order; with the SELECT set in
                            // CarregaLinhas they are enclin, encnome, encref, encpciva, enctaxiva,
                            // encqnt, encdesc, enctotal and encobs. Every column except 5 is
                            // trimmed, so none of them may be null.
                            ProductClass model = new ProductClass(cursor.getString(0).trim(), cursor.getString(1).trim(), cursor.getString(2).trim(), cursor.getString(3).trim(),
                            		cursor.getString(4).trim(),cursor.getString(5), cursor.getString(6).trim(),cursor.getString(7).trim(),cursor.getString(8).trim());
                            list.add(model);

                        } while (cursor.moveToNext());
                    }
                }  else list = null;
            }  else list = null;
        }  else list = null;
        return list;
    }

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 100 from a started screen restarts this one with the same intent, mode
		// included.
		if (resultCode == 100)
		{ 
			Intent intent = getIntent();
			finish();
			startActivity(intent);			
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Modes 1 and 2 get the table menu and mode 6 gets the transfer menu; every other mode has
		// no items.
		if (pidopt.trim().equals("1") || (pidopt.trim().equals("2"))) getMenuInflater().inflate(R.menu.menu_mesas, menu);
		 else if (pidopt.trim().equals("6")) getMenuInflater().inflate(R.menu.menu_trans, menu);

		return super.onPrepareOptionsMenu(menu);
	}
	

	/**
	 * Each menu item sets pidmen first, then checks the mode and the login permissions before any
	 * send starts.
	 */
	@SuppressLint("StaticFieldLeak")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch(item.getItemId()){ 
	                
		case R.id.action_Enviar:
			// pidmen is set before any branch, so whichever task starts below builds an order.
			pidmen="grava";
			if (pidopt.trim().equals("1") || pidopt.trim().equals("6")) {
				// Mode 6 asks for the destination table and starts a transfer; mode 1 sends the
				// unsent lines.
				if (pidopt.trim().equals("6")) {
					NumPadActivity np = new NumPadActivity();
					np.setAdditionalText("Mesa Destino");
					NumPadActivity.value = "";
					np.show(this, "Mesa", NumPadActivity.TEXT, new NumPadActivity.numbPadInterface() {
						@SuppressLint("StaticFieldLeak")
						@Override
						public String numPadInputValue(String value) {
							// Input that is not one to nine digits, blank included, becomes "0",
							// so it fails the range check below and shows the invalid message.
							LoginActivity.pidmesadest = value.toString();
							if (!LoginActivity.pidmesadest.trim().matches("\\d{1,9}"))
								LoginActivity.pidmesadest = "0";

							// For 12 the transfer starts. For 0, 10000 or letters, the message is
							// shown.
							if (Integer.parseInt(LoginActivity.pidmesadest.toString().trim()) > 0 &&
									Integer.parseInt(LoginActivity.pidmesadest.toString().trim()) < 10000) {
								gravatransferencia();
							} else {
								AppStatus.Mensagem(AllProductsCatalogActivity.this, "Indique uma mesa válida!!!");
							}
							return null;
						}

						@Override
						public String numPadCanceled() {
							return null;
						}
					});

				} else {
					int count = 0;
					// Only lines with status 9 count here. With none, UpdateMesaFechadaSQL runs
					// when the server is reachable and the screen closes.
					DatabaseHandler.myquery = "SELECT * FROM tabenc WHERE tabenc.dbprofile LIKE ? " +
							"and encnum LIKE ? and encestado=9 order by encser,encnum,enclin";
					cursor = null;
					cursor = db.getCurEncomendasforSync(LoginActivity.dbprofile, LoginActivity.pidmesa);
					count = (cursor != null) ? (cursor.getCount()) : 0;
					// A single unsent line is enough to send every line of the table through
					// gravapedido.
					if (count != 0) {
						gravapedido();
					} else {
						if (AppStatus.getInstance(this).isServerAvailable()){
							SqlHandler db = new SqlHandler();
							db.UpdateMesaFechadaSQL(LoginActivity.pidmesa.trim());
						}
						finish();
					}
				}
			} else if (pidopt.trim().equals("2") || pidopt.trim().equals("3")) finish();
			else if (pidopt.trim().equals("4")) AppStatus.Mensagem(this,"Opção indisponivél.");
			break;

		case R.id.action_Conta:
			pidmen="conta";
			// A bill needs mode 1, 2 or 3 and LoginActivity.imprimeconta equal to 1; there is no
			// confirmation before the send.
			if ((pidopt.trim().equals("1") || (pidopt.trim().equals("2")) ||(pidopt.trim().equals("3"))) && LoginActivity.imprimeconta==1){
				gravapedido();
			} else {
				AppStatus.Mensagem(this,"Opção bloqueada.");
			}	
			
			break;
			
			
		case R.id.action_Pagar:
			pidmen="pagar";
			// Payment needs mode 1, 2 or 3 and LoginActivity.fechaconta equal to 1, then a choice:
			// cash sends with modopag 1, MB sends with modopag 3, and No sends nothing.
			if ((pidopt.trim().equals("1") || (pidopt.trim().equals("2")) ||(pidopt.trim().equals("3"))) && LoginActivity.fechaconta==1){
			    new AlertDialog.Builder(this)
			    	.setTitle("Continuar?")
			        .setMessage("Deseja mesmo Pagar e Fechar a mesa?")
			        .setPositiveButton("Dinheiro", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
							Log.d("AlertDialog", "CASH");
			            	modopag=1;
			            	gravapedido();	            	
			            }
			        })
			        .setNeutralButton("MB", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.d("AlertDialog", "MB");
					modopag=3;
					gravapedido();	            	
					}
					})

			        .setNegativeButton("Nao", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
							Log.d("AlertDialog", "Negative");
			            	modopag=1;
			                // nothing
			            }
			        })
			         .show();
			  
			} else {
				AppStatus.Mensagem(this,"Opção bloqueada.");
			}	
			
			break;	
			
			
		default:
			result = super.onOptionsItemSelected(item);
			break;
			
		}
		
		return result;
	}
			
	
	
	/**
	 * Sets the grid column width. When a quarter of the screen width is below the item_grid_height
	 * dimension, the width shrinks by 30, 60, 90 or 120 pixels, whichever is the smallest cut that
	 * fits. With a 300 pixel item, a quarter width of 275 gives 270 and 250 gives 240. From 300 up
	 * nothing is set, and below 180 the columns are set to the full 300.
	 */
	public void reset()
	{
	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	     
	    // Height and pixel counts are only logged; only the width decides the result.
	    int screenWidth = display.getWidth();   
	    int screenHeight = display.getHeight(); 
	     
	    DisplayMetrics metrics = this.getBaseContext().getResources().getDisplayMetrics();
	    int screenWidthp  = metrics.widthPixels;
	    int screenHeightp = metrics.heightPixels;

	    Log.e("....w",String.valueOf(screenWidth));
	    Log.e(".....h",String.valueOf(screenHeight));
	    Log.e("......wp",String.valueOf(screenWidthp));
	    Log.e(".......hp",String.valueOf(screenHeightp));
	    Log.e("dp....w",String.valueOf(pxToDp(screenWidth)));
     
	    dimw=(screenWidth/4);
	     
	    int  gridw=(int) getResources().getDimension(R.dimen.item_grid_height);
	    newgridw=gridw;
	     
	     
	    Log.e("dimw-",String.valueOf(dimw));
	    Log.e("gridw-",String.valueOf(gridw));
	    // Shrink the grid columns in steps of 30 when a quarter of the screen is narrower than the item
	    if (dimw<gridw){
	        if (dimw>=gridw-30){
	            newgridw=gridw-30;
	      } else if (dimw>=gridw-60){
	          newgridw=gridw-60;
	      } else if (dimw>=gridw-90){
	          newgridw=gridw-90;
	      } else if (dimw>=gridw-120){
	          newgridw=gridw-120;
	      } 
     
	    // Both grids get the same width, so family and article cells line up.
	    gridView.setColumnWidth(newgridw);
	    gridViewfam.setColumnWidth(newgridw);
	         
	    Log.e("Mudei grid width",String.valueOf(newgridw));
	    } 
	     
	} 
	/**
	 * Converts with the horizontal dpi against the 160 dpi baseline, not the density bucket: on a
	 * 320 dpi screen, 720 pixels give 360.
	 */
	public int pxToDp(int px) {
	    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
	    int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	    return dp;
	}	
	
	/**
	 * The inverse of pxToDp: 360 at 320 dpi gives 720 pixels.
	 */
	public int dpToPx(int dp) {
	    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
	    int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));       
	    return px;
	}	

	/**
	 * Moves the units chosen in mode 6 to table pidmesadest on the server. It checks the
	 * destination, then either hands the whole origin table over or builds one transaction with
	 * new documents for the destination and, when units remain, for the origin. It relies on the
	 * counts and the cursor left by gravatransferencia.
	 */
	@SuppressLint("StaticFieldLeak")
	private class EnviaTransferenciaSQL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be cancelled, so the user waits until the task ends.
			pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
			pDialog.setMessage("Enviando para o Servidor");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

        @Override
        protected String doInBackground(String... args) {

            // A fresh connection for each run. A null connection ends the task with the connection
            // error below.
            connectionClass = new SqlConnectionClass();
            con = connectionClass.CONN();
            ps=null;
            rs=null;
            // Counters and SQL pieces restart for each run; qsql does not.
            numero=0;
            numeroant = 0;
            linha=0;
            linhadest=0;
            lin = ""; cab = "";fim="";

            float totalbase = 0;
            float totaliva = 0;
            float totaldoc = 0;

            // One timestamp, one date and one time serve every statement of this transfer.
            SimpleDateFormat datas = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String datahora = datas.format(new Date());

            SimpleDateFormat datas1 = new SimpleDateFormat("yyyy-MM-dd");
            String data = datas1.format(new Date());

            SimpleDateFormat datas2 = new SimpleDateFormat("HH:mm:ss");
            String hora = datas2.format(new Date());

            //update UI via progress event
            z = "Enviando para o Servidor" ;
            publishProgress(z);
            Log.e("Log", z);

            // checkar estado o destino, se mesa aberta, se mes disponivel para ocupar
            if (con == null) {
                z = "Erro ao ligar ao sevidor" ;
                return z;
            }



            // pidmesadest reaches this SQL unquoted; the menu prompt has already limited it to one
            // to nine digits.
            String querymes = "SELECT MESA_NR,SITUACAO,MESAABERTA from mes with (nolock) where MESA_NR="+LoginActivity.pidmesadest.trim()+" ";
            ps = null;
            estadodest = null;

            try {

                ps = con.prepareStatement(querymes);

                rs = null;
                rs = ps.executeQuery();


                while (rs.next()) {
                    estadodest = rs.getString("SITUACAO");
                    mesaabertadest = rs.getString("MESAABERTA");
                }

            } catch (SQLException e) {

                e.printStackTrace();
                z = "Erro " + e.toString();
                return z;
            }

            // No row for that table number means the destination does not exist.
            if (estadodest == null) {
                z = "Erro A mesa de destino não existe.";
                return z;
            }

            // MESAABERTA 1 means another device has the destination open.
            if (mesaabertadest.equals("1")){
                z = "Erro A mesa de destino encontra-se aberta em outro dispositivo." ;
                return z;
            }

            if (estadodest.equals("K")){
                z = "Erro A mesa não esta livre." ;
                return z;
            }

            //primeira transferencia para mesa livre
            if (contaori==0 && estadodest.equals("L")){

                // The destination is free and nothing stays at the origin. The destination takes
                // over the origin's situation, document key, user and total, and the origin is
                // reset to free, in one pair of statements. No document is written and the task
                // ends.
                String q3 = "Update MES set SITUACAO=(select situacao from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "chavedad=(select chavedad from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "MESAUTL=(select mesautl from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "MESATOT=(select mesatot from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "dtini=getdate()," +
                        "dtalt=getdate() " +
                        "where MESA_NR="+LoginActivity.pidmesadest.trim()+"" +
                        ";Update MES set situacao='L',chavedad='',mesautl='',mesatot=0.00,mesaaberta=0,cartao='',dtalt=getdate() where MESA_NR='"+ LoginActivity.pidmesa +"' ";



                Log.e("Query", querymes);
                Log.e("DB", LoginActivity.dbdatabase);
                ps = null;

                try {
                    ps = con.prepareStatement(q3);
                    ps.executeUpdate();

                    //fecha ligacao bd
                    ps.close();
                    con.close();

                } catch (SQLException e) {
                    e.printStackTrace();
                    z = "Erro " + e.toString();
                    return z;
                }
                z = "Operação executada com Sucesso";
                return z;
            }

            // dar tranferencia - dados anteriores para mesa avulso
            if (contaori==0 && estadodest.equals("K")){

                String q3 = "Update MES set SITUACAO=(select situacao from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "chavedad=(select chavedad from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "MESAUTL=(select mesautl from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "MESATOT=(select mesatot from mes where MESA_NR='"+ LoginActivity.pidmesa +"')," +
                        "dtini=getdate()," +
                        "dtalt=getdate() " +
                        "where MESA_NR="+LoginActivity.pidmesadest.trim()+"" +
                        ";Update MES set situacao='L',chavedad='',mesautl='',mesatot=0.00,mesaaberta=0,cartao='',dtalt=getdate() where MESA_NR='"+ LoginActivity.pidmesa +"' ";



                Log.e("Query", querymes);
                Log.e("DB", LoginActivity.dbdatabase);
                ps = null;

                try {
                    ps = con.prepareStatement(q3);
                    ps.executeUpdate();

                    //fecha ligacao bd
                    ps.close();
                    con.close();

                } catch (SQLException e) {
                    e.printStackTrace();
                    z = "Erro " + e.toString();
                    return z;
                }
                z = "Operação executada com Sucesso";
                return z;
            }

            // dar tranferencia - juntar dados
            if (contaori==0 && !estadodest.equals("L") || contaori>0) {

            }

            // Reads the destination's current document: its highest line, its key and the sums of
            // base, VAT and total. When the destination has no document, the loop reads nothing
            // and the defaults stay.
            chavedest = "";

            // ler chavedest destino o falso
            String contal = "SELECT COALESCE(MAX(lin_lin), 0) as conta, lin_dad as chavedest, sum(dad_tti) as desttti, sum(dad_iva) as destiva, sum (dad_tot) as desttot from lin " +
                    "inner join dad on lin_dad = dad_chv " +
                    "where lin_dad = (select chavedad from mes with (nolock) where MESA_NR ="+LoginActivity.pidmesadest.trim()+") " +
                    "group by lin_dad";

            ps = null;

            try {

                ps = con.prepareStatement(contal);

                rs = null;
                rs = ps.executeQuery();


                while (rs.next()) {
                    linhadest = rs.getInt("conta");
                    chavedest = rs.getString("chavedest");
                    desttot = rs.getString("desttot");
                    desttti = rs.getString("desttti");
                    destiva = rs.getString("destiva");
                }

            } catch (SQLException e) {

                // A failed read is only printed, and the transfer goes on with the values already
                // held.
                e.printStackTrace();
            }


            //finalizar ultima conecacao com dados para a segunda nova
            if (con != null) {
                // A new connection with auto-commit off, so every statement below goes into one
                // batch that is committed at the end or rolled back on error.
                try {
                    con.close();
                    con = connectionClass.CONN();
                    con.setAutoCommit(false);
                    s = null;
                    s = con.createStatement();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }


            Log.e("CURSOR2", cursor.toString());


            // Reserves document numbers in the order series. When units stay and units move, two
            // numbers are taken: @id for the destination and @id2 for what stays at the origin.
            // When nothing stays, one number is taken and the origin table is freed. With ser_num
            // 100, @id is 101, @id2 is 102 and ser_num becomes 102.
            if (contaori>0 && contadest>0){
                cab = "DECLARE @id INT ; DECLARE @id2 INT ;\n UPDATE ser with (xlock) SET ser_num=ser_num+2, @id = ser_num+1,@id2 = ser_num+2 WHERE  ser_chv = '" + LoginActivity.dbcodenc + "' ;\n ";
            }else{
                cab = "DECLARE @id INT ; DECLARE @id2 INT ;\n UPDATE ser with (xlock) SET ser_num=ser_num+1, @id = ser_num+1 WHERE  ser_chv = '" + LoginActivity.dbcodenc + "' ;\n UPDATE MES set situacao='L',chavedad='',mesautl='',mesatot=0.00,mesaaberta=0,cartao='',dtalt=getdate() where MESA_NR='"+ LoginActivity.pidmesa +"' ;\n ";
            }

            try {
                s.addBatch(cab);
            } catch (SQLException e2) {
                e2.printStackTrace();
            }


            // cririar conecao sql loop para inserir todos
            if (cursor.moveToFirst()) {
                // One pass per local line of the table, reading the columns by position.
                do {

                    cab="";
                    lin="";

                  String encnum = cursor.getString(1).trim();
                  String encseq = cursor.getString(2).trim();
                  String encref = cursor.getString(3).trim();
                  // Double quotes, backticks and acute accents in the name become dots and single
                  // quotes are doubled, so the text fits inside a quoted SQL literal.
                  String encnome = cursor.getString(4).trim().replace('"', '.').replace("'", "''").replace("`", ".").replace("´", ".");
                  String encqnt = cursor.getString(5).trim().replace(",", ".");
                  String encpciva = cursor.getString(6).trim();

                    String encunt = cursor.getString(7).trim();
                    String encdesc = cursor.getString(8).trim();
                    String enctotal = cursor.getString(9).trim();

                    String encbase = cursor.getString(10).trim();
                    String enciva = cursor.getString(11).trim();

                    String enctaxiva = cursor.getString(12).trim();
                    String encdata = cursor.getString(13).trim();

                    String encclicod = cursor.getString(14).trim();
                    String encitem = cursor.getString(15).trim();
                    String encformap = cursor.getString(16).trim();
                    String enccst = cursor.getString(17).trim();
                    String encobsf = cursor.getString(18).trim();

                    String encpem = cursor.getString(22).trim();
                    String enctam = cursor.getString(23).trim().replace(",", ".");
                    String encfil = cursor.getString(24).trim();
                    // Complements go to the server one per line, and sqlText doubles any quotes in
                    // them.
                    String encobs = sqlText(cursor.getString(25).trim().replace(" || ", "\n"));

                    String clitel = cursor.getString(26).trim();
                    String climail = cursor.getString(27).trim();
                    String encnpem = cursor.getString(28).trim();

                    String clinom = "Consumidor Final", clicon="C.FINAL";

                    // Complement sum times quantity, so 1.5 with quantity 2 gives 3.0.
                    encfil = String.valueOf(Float.parseFloat(encfil.replace(",", "."))*Float.parseFloat(encqnt.replace(",", ".")));

                    //tipo de documento serie
                    sertmp = LoginActivity.dbcodenc;

                    // The document date is read from column 16, the same column read above as
                    // encformap.
                    String datadoc = cursor.getString(16).trim();

                    totaliva = totaliva + Float.parseFloat(enciva.replace(",", "."));
                    totalbase = totalbase + Float.parseFloat(encbase.replace(",", "."));
                    totaldoc = totaldoc + Float.parseFloat(enctotal.replace(",", "."));

                    Log.e("base",encbase);
                    Log.e("iva",enciva);
                    Log.e("total",enctotal);

                    Log.e("qnt",encqnt);
                    Log.e("tam",enctam);

                    // linha numbers the lines that keep units at the origin.
                    if (Float.parseFloat(encqnt) > 0) {
                    linha = linha + 1;
                        Log.e("qnt...",encqnt);
                    }

                    // linhadest follows on from the destination's highest line, so with 4 lines
                    // already there the first moved line is 5. clindest counts the moved lines
                    // from 1.
                    if (Float.parseFloat(enctam) > 0) {
                        linhadest = linhadest + 1;
                        clindest++;
                        Log.e("tam...",enctam);
                    }

                    try {

                        if (con == null) {
                            //update UI via progress event
                            z = "Erro ao ligar ao sevidor" ;
                            Log.e("Log", z);
                            return z;
                        }

                        //update UI via progress event
                        z = "Enviando para o Servidor" ;
                        publishProgress(z);
                        Log.e("Log", "Vou conetar.");


                            // Statements are built only for grava, which the Enviar menu item sets
                            // before the transfer.
                            if (pidmen.startsWith("grava")) {
                                Log.e("Log","Op1.");


                            //quantidade que fica na mesa de origem, contada em linha
                            if (Float.parseFloat(encqnt) > 0) {


                                // The first remaining line creates the origin's new header,
                                // numbered @id2, and points the origin table to it. Later lines
                                // add their amounts to that header.
                                if (linha == 1) {
                                    cab = cab + "INSERT INTO DAD(DAD_TDC,DAD_NUM,DAD_ENT,DAD_DAT,DAD_TP1,DAD_TP2,DAD_VL1,DAD_VL2,DAD_DSC,DAD_TOT,DAD_DEB,DAD_CRE,DAD_TDD,DAD_IVA,DAD_TTI,DAD_CRG,DAD_DES,DAD_EXP,DAD_HRC,DAD_DTC,DAD_PDO,DAD_PGO,DAD_VNC,DAD_MOV,DAD_ACM,DAD_UTL," +
                                            "DAD_TER,DAD_LOJ,DAD_RET,DAD_VEN,DAD_COM,DAD_MCA,DAD_REQ,DAD_ENC,ESTADO,DAD_ORI,DAD_BAL,DAD_MEM,DAD_OBS,DAD_CUA,DAD_FTC,DAD_TEM,DAD_ULT,DAD_DOC,DAD_FIL,DAD_SES,DAD_UT2,DAD_MXL,DAD_TP3,DAD_TP4,DAD_VL3,DAD_VL4," +
                                            "DAD_CON,DAD_DMO,DAD_PNT,DAD_CAR,DAD_CHV,DAD_CNV,DAD_DCA,DAD_VER,DAD_RSA,DAD_DER,DAD_MOT,DAD_VGT,DAD_TOT2,DAD_NOM,DAD_MOR,DAD_CDP,dad_tdcacm,DAD_loc,dad_pai,dad_APL)" +
                                            " VALUES('" + sertmp + "',@id2,'" + tencclicod + "','" + datadoc + "',1,0,'" + enctotal + "',0,0,'" + enctotal + "','" + enctotal + "','" + enctotal +
                                            "',(select tdc_dcr from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2)),'" + enciva + "','" + encbase + "'," +
                                            "'','','ARMAZEM',SUBSTRING('" + hora + "',1,5),'" + data + "',1,0,'" + data + "','V',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2))," +
                                            "'" + LoginActivity.codigo + "',99,(select emp_loj from conf.dbo.emp where codigo=abs(substring('" + LoginActivity.dbdatabase + "',4,2))),0,0,0,0,'','','" + estadodoc + "','',0,'','" + LoginActivity.pidmesa + "'," +
                                            "0,1,'" + hora + "','" + datahora + "',@id2,0,0,0," +
                                            "'" + linha + "',0,0,0,0,'" + clicon + "'," +
                                            "'" + datahora + "',0,0,'"+sertmp+"'+str(@id2,10,0),0,0,0,'COPIA DE DOCUMENTO ORIGINAL','" + datahora + "','','','" + enctotal + "','" + clinom + "','','',0,'','PT','');" +
                                            "\n UPDATE mes SET chavedad='"+sertmp+"'+str(@id2,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
                                } else {
                                    cab = cab + "UPDATE DAD SET DAD_VL1=DAD_VL1+" + enctotal + ",DAD_TOT=DAD_TOT+" + enctotal + ",DAD_DEB=DAD_DEB+" + enctotal + ",DAD_CRE=DAD_CRE+" + enctotal + ",DAD_TOT2=DAD_TOT2+" + enctotal + ",DAD_IVA=DAD_IVA+" + enciva + ",DAD_TTI=DAD_TTI+" + encbase + ",DAD_MXL=DAD_MXL+1 where DAD_CHV='"+sertmp+"'+str(@id2,10,0) ;\n";
                                }

                                // The line key is the series, the number padded by STR to 10
                                // characters, and the line number padded to 6; LIN_DAD is the
                                // header key alone. The origin table's total grows by the line
                                // total.
                                lin = "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)" +
                                        "  VALUES('" + encfil + "','" + encqnt + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + sertmp + "',@id2,'" + data + "','" + enctaxiva + "',1,'" + encclicod + "'," +
                                        "'" + encqnt + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2)),'V','" + LoginActivity.loja + "',0," +
                                        "'',0,0,'" + linha + "',0,'" + enccst + "','','',0,'','" + data + "'," +
                                        "'"+sertmp+"'+str(@id2,10,0)+str("+linha+",6,0),'"+sertmp+"'+str(@id2,10,0),0,'',0,'','S/LOTE','"+encbase+"','"+enctotal+"','"+encobs+"','','" + enciva+"','',0,'"+datahora+"');" +
                                        "\n  UPDATE mes SET MESAABERTA=0,chavedad='"+sertmp+"'+str(@id2,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+" + enctotal + ",Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";

                            }

                            //montar outra encomenda destino
                            if (Float.parseFloat(enctam) > 0) {

                                // These replace the values read earlier for this row, so the
                                // destination header and line carry the amounts of the moved part.
                                enctotal = cursor.getString(28).trim(); // total
                                encbase = cursor.getString(27).trim(); // base
                                enciva = cursor.getString(26).trim(); // iva

                                // The first moved line creates the destination header @id, adding
                                // the existing document's sums to this line's amounts. It points
                                // the destination table to the new header with the old total.
                                if (clindest==1) {
                                    //montar dados

                                    cab = cab + "INSERT INTO DAD(DAD_TDC,DAD_NUM,DAD_ENT,DAD_DAT,DAD_TP1,DAD_TP2,DAD_VL1,DAD_VL2,DAD_DSC,DAD_TOT,DAD_DEB,DAD_CRE,DAD_TDD,DAD_IVA,DAD_TTI,DAD_CRG,"+
                                            "DAD_DES,DAD_EXP,DAD_HRC,DAD_DTC,DAD_PDO,DAD_PGO,DAD_VNC,DAD_MOV,DAD_ACM,DAD_UTL,DAD_TER,DAD_LOJ,DAD_RET,DAD_VEN,DAD_COM,DAD_MCA,DAD_REQ,DAD_ENC,ESTADO,DAD_ORI,DAD_BAL,DAD_MEM,"+
                                            "DAD_OBS,DAD_CUA,DAD_FTC,DAD_TEM,DAD_ULT,DAD_DOC,DAD_FIL,DAD_SES,DAD_UT2,DAD_MXL,DAD_TP3,DAD_TP4,DAD_VL3,DAD_VL4,DAD_CON,DAD_DMO,DAD_PNT,DAD_CAR,DAD_CHV,DAD_CNV,DAD_DCA,DAD_VER,"+
                                            "DAD_RSA,DAD_DER,DAD_MOT,DAD_VGT,DAD_TOT2,DAD_NOM,DAD_MOR,DAD_CDP,dad_tdcacm,DAD_loc,dad_pai,dad_APL) "+
                                            "VALUES('" + sertmp + "',@id,'"+tencclicod+"','" + datadoc + "',1,0,"+enctotal+"+"+desttot+",0,0,"+enctotal+"+"+desttot+","+enctotal+"+"+desttot+","+enctotal+"+"+desttot+","+
                                            "(select tdc_dcr from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2))," +enciva+"+"+destiva+","+encbase+"+"+desttti+","+
                                            "'','','ARMAZEM',SUBSTRING('" + hora + "',1,5),'" + data + "',1,0,'" + data + "','V',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2)),"+
                                            "'" + LoginActivity.codigo + "',99,(select emp_loj from conf.dbo.emp where codigo=abs(substring('" + LoginActivity.dbdatabase + "',4,2))),0,0,0,0,'','','" + estadodoc + "','',0,'','" +LoginActivity.pidmesa+"',"+
                                            "0,1,'" + hora + "','" + datahora + "',@id,0,0,0,"+
                                            "'"+linhadest+"',0,0,0,0,'"+clicon+"',"+
                                            "'"+datahora+"',0,0,'"+sertmp+"'+str(@id,10,0),0,0,0,'COPIA DE DOCUMENTO ORIGINAL','" +datahora+"','','',"+enctotal+"+"+desttot+",'"+clinom+"','','',0,'','PT','');" +
                                            "\n UPDATE mes SET chavedad='"+sertmp+"'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot="+desttot+",Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + LoginActivity.pidmesadest + "' ;\n";
                                    // When the destination already had lines (its highest line
                                    // above 0), up to 1000 of them are copied from the old
                                    // document into the new one, keeping their numbers.
                                    if (linhadest>clindest) {
                                         cab = cab + " INSERT INTO LIN (LIN_CHV,LIN_DAD,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt,LIN_CMR)  SELECT TOP 1000 '"+ sertmp +"'+str(@id,10,0)+str(lin_lin,6,0),'"+sertmp +"'+str(@id,10,0),LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt,LIN_CMR FROM lin where lin_dad='"+chavedest+"';\n ";
                                    }
                                } else {
                                    // Later moved lines add their amounts to the header and set
                                    // DAD_MXL to the current line number.
                                    cab = cab +"UPDATE DAD SET DAD_VL1=DAD_VL1+"+enctotal+",DAD_TOT=DAD_TOT+"+enctotal+",DAD_DEB=DAD_DEB+"+enctotal+",DAD_CRE=DAD_CRE+"+enctotal+",DAD_TOT2=DAD_TOT2+"+enctotal+",DAD_IVA=DAD_IVA+"+enciva+",DAD_TTI=DAD_TTI+"+encbase+",DAD_MXL='"+linhadest+"' where DAD_CHV='"+sertmp +"'+str(@id,10,0) ;\n";
                                }
                                // Appended to lin, so a row that both stays and moves queues both
                                // inserts; the moved quantity is enctam.
                                lin = lin + "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)" +
                                        "  VALUES('" + encfil + "','" + enctam + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + sertmp + "',@id,'" + data + "','" + enctaxiva + "',1,'" + encclicod + "'," +
                                        "'" + enctam + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + sertmp + "',1,2)),'V','" + LoginActivity.loja + "',0,'',0,0," +
                                        "'" + linhadest + "',0,'" + enccst + "','','',0,'','" + data + "'," +
                                        "'"+sertmp+"'+str(@id,10,0)+str("+linhadest+",6,0),'"+sertmp+"'+str(@id,10,0),0,'',0,'','S/LOTE','"+encbase+"','"+enctotal+"','"+encobs+"','','" + enciva+"','',0,'"+datahora+"');" +
                                        "\n  UPDATE mes SET MESAABERTA=0,chavedad='"+sertmp+"'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+"+enctotal+",Dtalt=getdate() where mesa_nr='" + LoginActivity.pidmesadest + "' ;\n";
                            }
                            }

                        //executar query
                        s.addBatch(cab);
                        // Both pieces are queued here, and nothing runs until executeBatch.
                        s.addBatch(lin);

                        //acumula o texto do SQL enviado
                        qsql = qsql + cab + lin;
                        cab = "";
                        lin = "";

                    } catch (Exception e) {

                        // Any failure while queuing rolls back and reports the line count reached.
                        if (con != null) {
                            try {
                                con.rollback();
                                con.setAutoCommit(true);

                            } catch (SQLException e2) {
                                e2.printStackTrace();
                                Log.e("Log", z);
                            }
                        }

                        z = "Erro - Integração falhou na linha " + linha;
                        return z;

                    }



                } while (cursor.moveToNext());


            }


            try {
                if (pidmen.startsWith("grava")) {

                    // Clears mesaaberta on the origin table as the last queued statement.
                    fim = fim +  " UPDATE mes SET mesaaberta=0 where mesa_nr='" + LoginActivity.pidmesa + "' ;\n";

                }
                s.addBatch(fim);

                //acumula o texto do SQL enviado
                qsql = qsql + fim;

            } catch (Exception e) {

                if (con != null) {
                    try {
                        con.rollback();
                        con.setAutoCommit(true);

                    } catch (SQLException e2) {
                        e2.printStackTrace();
                        Log.e("Log", z);
                    }
                }

                z = "Erro - Integração no Fim";
                return z;

            }


            try {

                // Everything queued runs in one transaction, followed by the commit.
                s.executeBatch();
                con.commit();
                con.setAutoCommit(true);
                s.clearBatch();

                if (rs != null)
                    rs.close();
                if (s != null)
                    s.close();
                if (con != null)
                    con.close();

            } catch (SQLException e) {
                e.printStackTrace();

                Log.e("erro sql", e.toString());

                // Any SQL failure in the run, the commit or the closing calls produces this error
                // message.
                z = "Erro ao executar - Verifique se as configurações da app estão corretas";

            }


            // On success, myquery is left holding the profile, the same hand-off alteralinha makes
            // before updatelinhaEnc.
            if (!z.startsWith("Erro")) {
                DatabaseHandler.myquery = LoginActivity.dbprofile;
            }

            // The cursor and the local database are closed here, off the UI thread.
            cursor.close();
            db.close();

            Log.e("Log Final", z);



            return z;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            pDialog.setMessage(z);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Success closes the screen.
            if (!z.startsWith("Erro")) {
                z = "Envio de Transferencia efectuada com Sucesso.";
                Toast toast = Toast.makeText(getApplicationContext(), "Enviado com Sucesso", Toast.LENGTH_LONG);
                toast.show();
                finish();
            } else {
                // Log the failed transfer and the SQL that was sent
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                // On failure, the series, the document number and all the SQL text sent are
                // logged. The time uses hh, a 12-hour clock with no AM or PM.
                LogtoFile.add(dateFormat.format(new Date()) + " : " + "Erro no TRF : " + LoginActivity.serie + "-" + LoginActivity.piddoc);
                LogtoFile.add(dateFormat.format(new Date()) + " : " + "String  TRF : " + qsql );
                AppStatus.Mensagem( AllProductsCatalogActivity.this, z );
            }

        }
    }

    /**
     * Sends every local line of the table as one server transaction, whose shape depends on pidmen
     * and the login series. It builds a new order document, a rewrite of the table's existing
     * document, or a new bill or payment document, and it walks the cursor gravapedido opened.
     */
    private class EnviaPedidoSQL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
            pDialog.setMessage("Enviando para o Servidor");
            // The dialog text follows pidmen, the same way the status text does in doInBackground.
            if (pidmen.startsWith("grava")) {
                pDialog.setMessage("Enviando Pedido");
            } else if (pidmen.startsWith("conta")) {
                pDialog.setMessage("Pedindo a Conta");
            } else if (pidmen.startsWith("pagar")) {
                pDialog.setMessage("Efetuando Pagamento");
            } else {
                pDialog.setMessage("Enviando para o Servidor");
            }
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

		@Override
		protected String doInBackground(String... params) {
			connectionClass = new SqlConnectionClass();
			con = connectionClass.CONN();
			ps = null;
			rs = null;
			numero = 0;
			numeroant = 0;
			linha = 0;
			lin = "";
			cab = "";
			fim = "";
			float totaldoc = 0;
			float totaliva = 0;
			float totalbase = 0;
			SimpleDateFormat datas = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String datahora = datas.format(new Date());
			datas = new SimpleDateFormat("yyyy-MM-dd");
			String data = datas.format(new Date());
			datas = new SimpleDateFormat("HH:mm:ss");
			String hora = datas.format(new Date());
			z = "Enviando para o Servidor";
			if (pidmen.startsWith("grava")) {
				z = "Enviando Pedido";
			} else if (pidmen.startsWith("conta")) {
				z = "Pedindo a Conta";
			} else if (pidmen.startsWith("pagar")) {
				z = "Efetuando Pagamento";
			} else {
				z = "Enviando para o Servidor";
			}
			publishProgress(z);
			Log.e("Log", z);
			// With auto-commit off, all rows and the closing statements form one transaction.
			if (con != null) {
				try {
					con.setAutoCommit(false);
					s = null;
					s = con.createStatement();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			// Each row gives a header piece and a line piece, and linha numbers the lines from 1.
			if (cursor.moveToFirst()) {
				do {
					linha++;
					// sqlText doubles the single quotes in values placed inside quotes; the
					// amounts used in SQL arithmetic are kept as read.
					String encnum = sqlText(cursor.getString(1).trim());
					String encser = sqlText(cursor.getString(2).trim());
					String encref = sqlText(cursor.getString(3).trim());
					String encnome = cursor.getString(4).trim().replace('\"', '.').replace("'", "''").replace("`", ".").replace("´", ".");
					String encqnt = sqlText(cursor.getString(5).trim());
					String encpciva = sqlText(cursor.getString(6).trim());
					cursor.getString(7).trim();
					String encdesc = sqlText(cursor.getString(8).trim());
					String enctotal = cursor.getString(9).trim();
					String encbase = cursor.getString(10).trim();
					String enciva = cursor.getString(11).trim();
					String enctaxiva = sqlText(cursor.getString(12).trim());
					cursor.getString(13).trim();
					String encclicod = sqlText(cursor.getString(14).trim());
					cursor.getString(15).trim();
					cursor.getString(16).trim();
					String enccst = sqlText(cursor.getString(17).trim());
					cursor.getString(18).trim();
					String enccor = sqlText(cursor.getString(22).trim());
					String enctam = sqlText(cursor.getString(23).trim());
					String encfil = cursor.getString(24).trim();
					String encobs = sqlText(cursor.getString(25).trim().replace(" || ", "\n"));
					String clinom = "Consumidor Final";
					String clicon = "C.FINAL";
					// Complement sum times quantity, as in the transfer.
					encfil = String.valueOf(Float.parseFloat(encfil.replace(",", ".")) * Float.parseFloat(encqnt.replace(",", ".")));
					// The row's series and document number are kept for the closing statements.
					sertmp = encser;
					numtmp = enccor;
					String datadoc = sqlText(cursor.getString(16).trim());
					totalbase += Float.parseFloat(encbase.replace(",", "."));
					totaliva += Float.parseFloat(enciva.replace(",", "."));
					float totallinha = Float.parseFloat(enctotal.replace(",", "."));
					try {
						totaldoc += totallinha;
						if (con == null) {
							z = "Erro ao ligar ao sevidor";
							Log.e("Log", z);
							return z;
						}
						publishProgress(z);
						Log.e("Log", "Vou conetar.");
						// A blank login series with grava creates a new order document in the
						// row's series, numbered by reserving the next ser_num.
						if (LoginActivity.serie.trim().length() == 0 && pidmen.startsWith("grava")) {
							Log.e("Log", "Op1.");
							// The first line inserts the header and points the table to it; later
							// lines add to its totals.
							if (linha == 1) {
								cab = "DECLARE @id INT ;\n UPDATE ser with (xlock) SET ser_num=ser_num+1, @id = ser_num+1 WHERE  ser_chv = '" + encser + "' ;\n INSERT INTO DAD(DAD_TDC,DAD_NUM,DAD_ENT,DAD_DAT,DAD_TP1,DAD_TP2,DAD_VL1,DAD_VL2,DAD_DSC,DAD_TOT,DAD_DEB,DAD_CRE,DAD_TDD,DAD_IVA,DAD_TTI,DAD_CRG,DAD_DES,DAD_EXP,DAD_HRC,DAD_DTC,DAD_PDO,DAD_PGO,DAD_VNC,DAD_MOV,DAD_ACM,DAD_UTL,DAD_TER,DAD_LOJ,DAD_RET,DAD_VEN,DAD_COM,DAD_MCA,DAD_REQ,DAD_ENC,ESTADO,DAD_ORI,DAD_BAL,DAD_MEM,DAD_OBS,DAD_CUA,DAD_FTC,DAD_TEM,DAD_ULT,DAD_DOC,DAD_FIL,DAD_SES,DAD_UT2,DAD_MXL,DAD_TP3,DAD_TP4,DAD_VL3,DAD_VL4,DAD_CON,DAD_DMO,DAD_PNT,DAD_CAR,DAD_CHV,DAD_CNV,DAD_DCA,DAD_VER,DAD_RSA,DAD_DER,DAD_MOT,DAD_VGT,DAD_TOT2,DAD_NOM,DAD_MOR,DAD_CDP,dad_tdcacm,DAD_loc,dad_pai,dad_APL) VALUES('" + encser + "',@id,'" + tencclicod + "','" + datadoc + "',1,0,'" + enctotal + "',0,0,'" + enctotal + "','" + enctotal + "','" + enctotal + "',(select tdc_dcr from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'" + enciva + "','" + encbase + "','','','ARMAZEM',SUBSTRING('" + hora + "',1,5),'" + data + "',1,0,'" + data + "','V',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'" + LoginActivity.codigo + "',99,(select emp_loj from conf.dbo.emp where codigo=abs(substring('" + LoginActivity.dbdatabase + "',4,2))),0,0,0,0,'','','" + estadodoc + "','',0,'','" + LoginActivity.pidmesa + "',0,1,'" + hora + "','" + datahora + "',@id,0,0,0,'" + linha + "',0,0,0,0,'" + clicon + "','" + datahora + "',0,0,'" + encser + "'+str(@id,10,0),0,0,0,'COPIA DE DOCUMENTO ORIGINAL','" + datahora + "','','','" + enctotal + "','" + clinom + "','','',0,'','PT','');\n UPDATE mes SET chavedad='" + encser + "'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
							} else {
								cab = "UPDATE DAD SET DAD_VL1=DAD_VL1+" + enctotal + ",DAD_TOT=DAD_TOT+" + enctotal + ",DAD_DEB=DAD_DEB+" + enctotal + ",DAD_CRE=DAD_CRE+" + enctotal + ",DAD_TOT2=DAD_TOT2+" + enctotal + ",DAD_IVA=DAD_IVA+" + enciva + ",DAD_TTI=DAD_TTI+" + encbase + ",DAD_MXL='" + linha + "' where DAD_CHV='" + encser + "'+str(@id,10,0) ;\n";
							}
							lin = "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)  VALUES('" + encfil + "','" + encqnt + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + encser + "',@id,'" + data + "','" + enctaxiva + "',1,'" + encclicod + "','" + enctam + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'V','" + LoginActivity.loja + "',0,'',0,0,'" + linha + "',0,'" + enccst + "','','',0,'','" + data + "','" + encser + "'+str(@id,10,0)+str(" + linha + ",6,0),'" + encser + "'+str(@id,10,0),0,'',0,'','S/LOTE','" + encbase + "','" + enctotal + "','" + encobs + "','','" + enciva + "','S',0,'" + datahora + "');\n  UPDATE mes SET MESAABERTA=0,chavedad='" + encser + "'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+'" + enctotal + "',Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
						} else {
							Log.e("Log", "Op2-3.");
							// A blank series with grava is taken by the branch above, so this
							// branch runs for grava when the series equals dbcodenc or saft is
							// COPIA. It rewrites the existing document numbered enccor.
							if (pidmen.startsWith("grava") && (LoginActivity.serie.equals(LoginActivity.dbcodenc) || LoginActivity.serie.equals("") || LoginActivity.saft.equals("COPIA"))) {
								Log.e("Log", "Op2.");
								// Parsing enccor stops the row with an error when it is not a
								// number, before it is placed unquoted in the SQL.
								Double.parseDouble(enccor);
								if (linha == 1) {
									// The first line resets the header totals to its own amounts
									// and deletes all the old lines, then each line is inserted
									// again.
									cab = "UPDATE DAD SET DAD_VL1=" + enctotal + ",DAD_TOT=" + enctotal + ",DAD_DEB=" + enctotal + ",DAD_CRE=" + enctotal + ",DAD_TOT2=" + enctotal + ",DAD_IVA=" + enciva + ",DAD_TTI=" + encbase + ",DAD_MXL='" + linha + "' where DAD_CHV='" + encser + "'+str(" + enccor + ",10,0) ;\n  DELETE FROM lin where LIN_DAD='" + encser + "'+str(" + enccor + ",10,0);\n  UPDATE mes SET chavedad='" + encser + "'+str(" + enccor + ",10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
								} else {
									cab = "UPDATE DAD SET DAD_VL1=DAD_VL1+" + enctotal + ",DAD_TOT=DAD_TOT+" + enctotal + ",DAD_DEB=DAD_DEB+" + enctotal + ",DAD_CRE=DAD_CRE+" + enctotal + ",DAD_TOT2=DAD_TOT2+" + enctotal + ",DAD_IVA=DAD_IVA+" + enciva + ",DAD_TTI=DAD_TTI+" + encbase + ",DAD_MXL='" + linha + "' where DAD_CHV='" + encser + "'+str(" + enccor + ",10,0) ;\n";
								}
								lin = "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)  VALUES('" + encfil + "','" + encqnt + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + encser + "','" + enccor + "','" + data + "','" + enctaxiva + "',1,'" + encclicod + "','" + enctam + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'V','" + LoginActivity.loja + "',0,'',0,0,'" + linha + "',0,'" + enccst + "','','',0,'','" + data + "','" + encser + "'+str(" + enccor + ",10,0)+str(" + linha + ",6,0),'" + encser + "'+str(" + enccor + ",10,0),0,'',0,'','S/LOTE','" + encbase + "','" + enctotal + "','" + encobs + "','','" + enciva + "','S',0,'" + datahora + "');\n  UPDATE mes SET MESAABERTA=0,chavedad='" + encser + "'+str(" + enccor + ",10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+'" + enctotal + "',Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
							} else {
								Log.e("Log", "Op3.");
								// Every other case creates a new document each time: a bill in
								// dbserie, a payment in dbcodorc, and anything else in dbcodenc.
								if (pidmen.startsWith("conta")) {
									encser = LoginActivity.dbserie;
								} else if (pidmen.startsWith("pagar")) {
									encser = LoginActivity.dbcodorc;
								} else {
									encser = LoginActivity.dbcodenc;
								}
								if (linha == 1) {
									cab = "DECLARE @id INT ;\n UPDATE ser with (xlock) SET ser_num=ser_num+1, @id = ser_num+1 WHERE  ser_chv = '" + encser + "' ;\n INSERT INTO DAD(DAD_TDC,DAD_NUM,DAD_ENT,DAD_DAT,DAD_TP1,DAD_TP2,DAD_VL1,DAD_VL2,DAD_DSC,DAD_TOT,DAD_DEB,DAD_CRE,DAD_TDD,DAD_IVA,DAD_TTI,DAD_CRG,DAD_DES,DAD_EXP,DAD_HRC,DAD_DTC,DAD_PDO,DAD_PGO,DAD_VNC,DAD_MOV,DAD_ACM,DAD_UTL,DAD_TER,DAD_LOJ,DAD_RET,DAD_VEN,DAD_COM,DAD_MCA,DAD_REQ,DAD_ENC,ESTADO,DAD_ORI,DAD_BAL,DAD_MEM,DAD_OBS,DAD_CUA,DAD_FTC,DAD_TEM,DAD_ULT,DAD_DOC,DAD_FIL,DAD_SES,DAD_UT2,DAD_MXL,DAD_TP3,DAD_TP4,DAD_VL3,DAD_VL4,DAD_CON,DAD_DMO,DAD_PNT,DAD_CAR,DAD_CHV,DAD_CNV,DAD_DCA,DAD_VER,DAD_RSA,DAD_DER,DAD_MOT,DAD_VGT,DAD_TOT2,DAD_NOM,DAD_MOR,DAD_CDP,dad_tdcacm,DAD_loc,dad_pai,dad_APL) VALUES('" + encser + "',@id,'" + encclicod + "','" + datadoc + "',1,0,'" + enctotal + "',0,0,'" + enctotal + "','" + enctotal + "','" + enctotal + "',(select tdc_dcr from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'" + enciva + "','" + encbase + "','','','ARMAZEM',SUBSTRING('" + hora + "',1,5),'" + data + "',1,0,'" + data + "','V',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'" + LoginActivity.codigo + "',99,(select emp_loj from conf.dbo.emp where codigo=abs(substring('" + LoginActivity.dbdatabase + "',4,2))),0,0,0,0,'','','" + estadodoc + "','',0,'','" + LoginActivity.pidmesa + "',0,1,'" + hora + "','" + datahora + "',@id,0,0,0,'" + linha + "',0,0,0,0,'" + clicon + "','" + datahora + "',0,0,'" + encser + "'+str(@id,10,0),0,0,0,'COPIA DE DOCUMENTO ORIGINAL','" + datahora + "','','','" + enctotal + "','" + clinom + "','','',0,'','PT','');\n ";
									// A payment frees the table, a bill sets situation C and an
									// order sets situation O.
									if (pidmen.startsWith("pagar")) {
										cab += "UPDATE mes set MESAABERTA=0,chavedad='',cartao='',Situacao='L',Mesautl='',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
									} else if (pidmen.startsWith("conta")) {
										cab += "UPDATE mes set chavedad='" + encser + "'+str(@id,10,0),Situacao='C',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
									} else {
										cab += "UPDATE mes set chavedad='" + encser + "'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=0,Dtalt=getdate(),Dtini=getdate() where mesa_nr='" + encnum + "' ;\n";
									}
								} else {
									cab = "UPDATE DAD SET DAD_VL1=DAD_VL1+" + enctotal + ",DAD_TOT=DAD_TOT+" + enctotal + ",DAD_DEB=DAD_DEB+" + enctotal + ",DAD_CRE=DAD_CRE+" + enctotal + ",DAD_TOT2=DAD_TOT2+" + enctotal + ",DAD_IVA=DAD_IVA+" + enciva + ",DAD_TTI=DAD_TTI+" + encbase + ",DAD_MXL=DAD_MXL+1 where DAD_CHV='" + encser + "'+str(@id,10,0) ;\n";
								}
								lin = "INSERT INTO LIN(LIN_CMR,LIN_QNT,ART_REF,LIN_DCR,LIN_PRC,LIN_DSC,LIN_DSC2,LIN_TOT,LIN_TDC,LIN_NUM,LIN_DAT,LIN_IVA,LIN_UNI,LIN_ENT,LIN_QN2,LIN_ACM,LIN_MOV,LIN_LOJ,LIN_FUN,LIN_TAL,LIN_IMP,ESTADO,LIN_LIN,LIN_TDS,LIN_CST,LIN_STK,LIN_REQ,LIN_INT,LIN_VAL,LIN_DMO,LIN_CHV,LIN_DAD,LIN_CNV,LIN_OUT,LIN_ENC,LIN_ORI,LIN_LOT,lin_siva,lin_civa,lin_mem,lin_mot,lin_viva,stk_tdc,lin_agr,dtalt)  VALUES('" + encfil + "','" + encqnt + "','" + encref + "','" + encnome + "','" + encpciva + "','" + encdesc + "',0,'" + enctotal + "','" + encser + "',@id,'" + data + "','" + enctaxiva + "',1,'" + encclicod + "','" + enctam + "',(select tdc_acm from tdc where tdc_cod=SUBSTRING('" + encser + "',1,2)),'V','" + LoginActivity.loja + "',0,'',0,0,'" + linha + "',0,'" + enccst + "','','',0,'','" + data + "','" + encser + "'+str(@id,10,0)+str(" + linha + ",6,0),'" + encser + "'+str(@id,10,0),0,'',0,'','S/LOTE','" + encbase + "','" + enctotal + "','" + encobs + "','','" + enciva + "','S',0,'" + datahora + "');\n ";
								// A payment stores the method chosen in the dialog in DAD_TP1.
								if (pidmen.startsWith("pagar")) {
									lin += " UPDATE DAD SET DAD_TP1='" + modopag + "',DAD_RSA='' where DAD_CHV='" + encser + "'+str(@id,10,0) ;\n";
								} else if (pidmen.startsWith("conta")) {
									lin += " UPDATE mes SET MESAABERTA=0,chavedad='" + encser + "'+str(@id,10,0),Situacao='C',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+'" + enctotal + "',Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
								} else {
									lin += " UPDATE mes SET MESAABERTA=0,chavedad='" + encser + "'+str(@id,10,0),Situacao='O',Mesautl='" + LoginActivity.utilizador + "',Mesatot=Mesatot+'" + enctotal + "',Dtalt=getdate() where mesa_nr='" + encnum + "' ;\n";
								}
							}
						}
						s.addBatch(cab);
						s.addBatch(lin);
						qsql = qsql + cab + lin;
						qdoc = qdoc + enccor + " # ";
					} catch (Exception e1) {
						if (con != null) {
							try {
								con.rollback();
								con.setAutoCommit(true);
							} catch (SQLException e) {
								e.printStackTrace();
								Log.e("Log", z);
							}
						}
						// A failure while queuing rolls back and reports the line it reached.
						z = "Erro - Integração falhou na linha " + linha;
						return z;
					}
				} while (cursor.moveToNext());
			}
			try {
				fim = fim + " UPDATE lin SET LIN_DAT=DAD_DAT from dad where lin_dad=dad_chv and LIN_DAD='" + sertmp + "'+str(@id,10,0) ;\n";
				fim = fim + " UPDATE dad SET DAD_TTI=round(DAD_TOT-DAD_IVA,2) where DAD_CHV='" + sertmp + "'+str(@id,10,0) ;\n";
				// In each branch, the AFAZER rows with OQUE PEDI for this table and document are
				// deleted. Then one row is added for each line whose article has ART_MES not 0 and
				// whose LIN_QNT differs from LIN_QN2.
				if (LoginActivity.serie.trim().length() == 0 && pidmen.startsWith("grava")) {
					fim = "DELETE FROM AFAZER WHERE  OQUE='PEDI' and substring(CHAVE,1,32)= 'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+'" + sertmp + "'+str(@id,10,0);\n INSERT INTO AFAZER (QUANDO,OQUE,CHAVEAFE,DTALT,LOJA,UTILIZA,CHAVE,VALOR) SELECT CAST(GETDATE() AS DATE),'PEDI',LIN.LIN_CHV,GETDATE(),0," + LoginActivity.codigo + ",'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+LIN.LIN_CHV,ART.ART_MES  FROM LIN INNER JOIN ART ON LIN.ART_REF=ART.ART_REF WHERE LIN_DAD='" + sertmp + "'+str(@id,10,0) AND ART_MES<>0 and lin_qnt<>lin_qn2 ;\n";
				} else if (pidmen.startsWith("grava") && (LoginActivity.serie.equals(LoginActivity.dbcodenc) || LoginActivity.serie.equals("") || LoginActivity.saft.equals("COPIA"))) {
					fim = "DELETE FROM AFAZER WHERE  OQUE='PEDI' and substring(CHAVE,1,32)= 'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+'" + sertmp + "'+str(" + numtmp + ",10,0);\n INSERT INTO AFAZER (QUANDO,OQUE,CHAVEAFE,DTALT,LOJA,UTILIZA,CHAVE,VALOR) SELECT CAST(GETDATE() AS DATE),'PEDI',LIN.LIN_CHV,GETDATE(),0," + LoginActivity.codigo + ",'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+LIN.LIN_CHV,ART.ART_MES  FROM LIN INNER JOIN ART ON LIN.ART_REF=ART.ART_REF WHERE LIN_DAD='" + sertmp + "'+str(" + numtmp + ",10,0) AND ART_MES<>0 and lin_qnt<>lin_qn2 ;\n";
				} else {
					// The series here must match the one the rows were written in, so it is chosen
					// with the same rule as in the loop.
					if (pidmen.startsWith("conta")) {
						sertmp = LoginActivity.dbserie;
					} else if (pidmen.startsWith("pagar")) {
						sertmp = LoginActivity.dbcodorc;
					} else {
						sertmp = LoginActivity.dbcodenc;
					}
					fim = "DELETE FROM AFAZER WHERE  OQUE='PEDI' and substring(CHAVE,1,32)= 'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+'" + sertmp + "'+str(@id,10,0);\n INSERT INTO AFAZER (QUANDO,OQUE,CHAVEAFE,DTALT,LOJA,UTILIZA,CHAVE,VALOR) SELECT CAST(GETDATE() AS DATE),'PEDI',LIN.LIN_CHV,GETDATE(),0," + LoginActivity.codigo + ",'PEDMES'+str('" + LoginActivity.pidmesa + "',10,0)+LIN.LIN_CHV,ART.ART_MES  FROM LIN INNER JOIN ART ON LIN.ART_REF=ART.ART_REF WHERE LIN_DAD='" + sertmp + "'+str(@id,10,0) AND ART_MES<>0 and lin_qnt<>lin_qn2 ;\n";
					// Bills and payments also queue an ASSINA row and an IMPCOM row for the new
					// header.
					if (pidmen.startsWith("conta") || pidmen.startsWith("pagar")) {
						fim += "INSERT INTO AFAZER (CHAVEAFE,CHAVE,QUANDO,OQUE,DTALT,LOJA,UTILIZA,VALOR) SELECT DAD_CHV,'ASSINA'+DAD_CHV,GETDATE(),'',GETDATE(),DAD_LOJ,1,0 FROM DAD WHERE DAD_CHV='" + sertmp + "'+str(@id,10,0)  ;\n";
						fim += "INSERT INTO AFAZER (CHAVEAFE,CHAVE,QUANDO,OQUE,DTALT,LOJA,UTILIZA,VALOR) SELECT DAD_CHV,'IMPCOM'+DAD_CHV,GETDATE(),'',GETDATE(),DAD_LOJ,1,0 FROM DAD WHERE DAD_CHV='" + sertmp + "'+str(@id,10,0)  ;\n";
					}
				}
				// A bill leaves the table in situation C.
				if (pidmen.startsWith("conta")) {
					fim += " UPDATE mes SET SITUACAO='C' where mesa_nr='" + LoginActivity.pidmesa + "' ;\n";
				}
				s.addBatch(fim);
				qsql += fim;
			} catch (Exception e2) {
				if (con != null) {
					try {
						con.rollback();
						con.setAutoCommit(true);
					} catch (SQLException e) {
						e.printStackTrace();
						Log.e("Log", z);
					}
				}
				z = "Erro - Integração no Fim";
				return z;
			}
			// A document worth exactly 0 is not sent. Lines of 2.50 and -2.50, or only cancelled
			// lines, roll back with an error.
			if (totaldoc == 0.0f) {
				try {
					con.rollback();
					con.setAutoCommit(true);
				} catch (SQLException e3) {
					e3.printStackTrace();
					Log.e("Log", z);
				}
				z = "Erro - Documento sem valor para finalizar :" + String.valueOf(totaldoc);
				return z;
			}
			try {
				// Runs the whole batch and commits; any failure rolls back.
				s.executeBatch();
				con.commit();
				con.setAutoCommit(true);
				s.clearBatch();
				if (rs != null) {
					rs.close();
				}
				if (s != null) {
					s.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				try {
					con.rollback();
					con.setAutoCommit(true);
				} catch (SQLException e3) {
					e3.printStackTrace();
					Log.e("Log", z);
				}
				e.printStackTrace();
				Log.e("erro sql", e.toString());
				z = "Erro ao executar - Verifique se as configurações da app estão corretas";
			}
			// On success, myquery is left holding the profile, as in the transfer task.
			if (!z.startsWith("Erro")) {
				DatabaseHandler.myquery = LoginActivity.dbprofile;
			}
			// The cursor and the local database are closed here, off the UI thread.
			cursor.close();
			db.close();
			Log.e("Log Final", z);
			return z;
		}

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            pDialog.setMessage(z);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // On failure, the SQL and the document numbers are logged. Then the local database
            // file is copied to the backup folder when external storage is writable, and any
            // failure during the copy is ignored.
            if (z.startsWith("Erro")) {
                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                LogtoFile.add(data.format(new Date())+" : "+"Erro no DOC : "+LoginActivity.serie+"-"+LoginActivity.piddoc);
                LogtoFile.add(data.format(new Date())+" : "+"String  DOC : "+ qsql);
                LogtoFile.add(data.format(new Date())+" : "+"String  EX  : "+qdoc);
                // back up the local database to the SD card
                try {
                    File sd = Environment.getExternalStorageDirectory();
                    File data2 = Environment.getDataDirectory();
                    if (sd.canWrite()) {
                        // mkdir creates only the last folder of the path, so the parent folder
                        // must already exist.
                        File folder = new File(LoginActivity.PATH_BACKUP);
                        // have the object build the directory structure, if needed.
                        if (!folder.exists())
                            folder.mkdir();

                        String currentDBPath = "//data//" + getPackageName() + "//databases//3bcRest";
                        String backupDBPath = "3bcRest";
                        File currentDB = new File(data2, currentDBPath);
                        File backupDB = new File(folder, backupDBPath);
                        FileChannel src = new FileInputStream(currentDB).getChannel();
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        Toast.makeText(getApplicationContext(), "Backup para SD Efectuado", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
                AppStatus.Mensagem(AllProductsCatalogActivity.this, z);
            } else {
                // Success closes the screen.
                z = "Envio de Pedido efectuada com Sucesso.";
                // Showing Alert Message
                Toast.makeText(getApplicationContext(), "Enviado com Sucesso", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

	/**
	 * Doubles the single quotes for server SQL text; the value must not be null.
	 */
	private static String sqlText(String value) {
		return value.replace("'", "''");
	}

    // class to get all families in background thread
    class LoadAllFamiliasSQL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
            pDialog.setMessage("A actualizar...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Top families come from the server through SqlHandler in the background; the grid is
            // built in onPostExecute.
            SqlHandler db = new SqlHandler();
            famlist=null;
            famlist = db.getAllFamiliasList();
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // famlist must not be null here. An empty list leaves the grid as it was, and
                    // the lines still load.
                    if (famlist.size() != 0) {
                        if (LoginActivity.cortam.startsWith("S")) {
                            // Adding menuItems to ListView
                            ListAdapter1CorObj adapter = new ListAdapter1CorObj(AllProductsCatalogActivity.this, famlist,
                                    R.layout.grid_catalog_lay, new String[]{"pidfam", "namefam"}, new int[]{
                                    R.id.pidcat, R.id.grid_cat_label}) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View v = super.getView(position, convertView, parent);
                                    TextView picpath = (TextView) v.findViewById(R.id.pidcat);
                                    ImageView picture = (ImageView) v.findViewById(R.id.grid_cat_image);
                                    File file = new File(MainScreenActivity.PATH, "fam" + picpath.getText().toString().trim() + ".jpg");
                                    if (file.exists()) {
                                        long lenf = file.length();
                                        // Adding Image to ListView if filesize < 500kb
                                        if ((lenf / 1024) < 500L) {
                                            Bitmap bmp = BitmapFactory.decodeFile(MainScreenActivity.PATH + "fam" + picpath.getText().toString().trim() + ".jpg");
                                            picture.setImageBitmap(Funcoes.rotateBitmap(MainScreenActivity.PATH + "fam" + picpath.getText().toString().trim() + ".jpg",
                                                    bmp));
                                        }
                                    } else {
                                        // File Not found - Use Default Image
                                        picture.setImageResource(R.drawable.noimage);
                                    }
                                    return v;
                                }
                            };
                            // updating listView
                            gridViewfam.setAdapter(adapter);
                        } else {
                            // Adding menuItems to ListView
                            ListAdapter1CorObj adapter = new ListAdapter1CorObj(AllProductsCatalogActivity.this, famlist,
                                    R.layout.grid_catalog_laydcr, new String[]{"pidfam", "namefam"}, new int[]{
                                    R.id.pidcat, R.id.grid_cat_label}) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View v = super.getView(position, convertView, parent);
                                    TextView grid_cat_label = (TextView) v.findViewById(R.id.grid_cat_label);
                                    ViewGroup.LayoutParams params = grid_cat_label.getLayoutParams();
                                    params.width =newgridw-15;
                                    return v;
                                }
                            };
                            // updating listView
                            gridViewfam.setAdapter(adapter);
                        }
                    }
                    // Lines and totals load after the families, as they do on the offline path.
                    CarregaLinhas();
                }
            });
        }
    }

    // class to get all products in background thread
    class LoadAllProdutosSQL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
            pDialog.setMessage("A actualizar...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Articles of pidfam, read from the server in the background.
            SqlHandler db = new SqlHandler();
            productsList=null;
            productsList = db.getAllArtigosFamList(pidfam);
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    filtro.setText(namefam);

                    // productsList must not be null here; an empty list clears the grid.
                    if (productsList.size() != 0) {
                        if (LoginActivity.cortam.startsWith("S")) {
                            Log.e("Query Return lay", productsList.toString());
                            ListAdapter1CorObj adapter = new ListAdapter1CorObj(
                                    AllProductsCatalogActivity.this, productsList,
                                    R.layout.grid_item_lay, new String[]{"pidart", "artdcr", "artven",
                                    "artcst","artdsc","artven","artiva","artcmr"}, 
                                    new int[]{R.id.pid, R.id.grid_item_label,
                                    R.id.grid_item_price, R.id.inputcst,R.id.inputdsc,R.id.inputprc,R.id.inputiva,R.id.inputcmr}) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View v = super.getView(position, convertView, parent);
                                    TextView picpath = (TextView) v.findViewById(R.id.pid);
                                    ImageView picture = (ImageView) v.findViewById(R.id.grid_item_image);
                                    File file = new File(MainScreenActivity.PATH,picpath.getText().toString().trim()+".jpg");
                                    if (file.exists()) {
                                        long lenf = file.length();
                                        // Adding Image to ListView if filesize < 500kb
                                        if((lenf/1024)<500L){
                                            Bitmap bmp = BitmapFactory.decodeFile(MainScreenActivity.PATH +picpath.getText().toString().trim() +".jpg");
                                            picture.setImageBitmap(Funcoes.rotateBitmap(MainScreenActivity.PATH +picpath.getText().toString().trim()+".jpg",
                                                    bmp));
                                        }
                                    }else{
                                        // File Not found - Use Default Image
                                        picture.setImageResource(R.drawable.noimage);
                                    }
                                    return v;
                                }
                            };
                            // updating listView
                            gridView.setAdapter(adapter);
                        }else{
                            Log.e("Query Return laydcr...", productsList.toString());
                            ListAdapter1CorObj adapter = new ListAdapter1CorObj(
                                    AllProductsCatalogActivity.this, productsList,
                                    R.layout.grid_item_laydcr, new String[]{"pidart", "artdcr", "artven",
                                    "artcst","artdsc","artven","artiva","artcmr"}, 
                                    new int[]{R.id.pid, R.id.grid_item_label,
                                    R.id.grid_item_price, R.id.inputcst,R.id.inputdsc,R.id.inputprc,R.id.inputiva,R.id.inputcmr}) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Get the Item from ListView
                                    View v = super.getView(position, convertView, parent);
                                    TextView grid_item_label = (TextView) v.findViewById(R.id.grid_item_label);
                                    grid_item_label.setWidth(newgridw-90);
                                    return v;
                                }
                            };
                            // updating listView
                            gridView.setAdapter(adapter);
                        }
                    }else {
                        // no products for this family
                        gridView.setAdapter(null);
                    }
                    // Lines and totals are reloaded after the article grid is set.
                    CarregaLinhas();
                }
            });
        }
    }

    /**
     * Ties cartaop to the current table on the server when no table holds it, and reports the
     * outcome through contacartao.
     */
    private class AtribuiCartaoSQL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AllProductsCatalogActivity.this);
            pDialog.setMessage("A atribuir Cartão...");
            pDialog.setIndeterminate(false);
            // Unlike the other dialogs, this one can be cancelled.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // SQL Server - MSSQL
            connectionClass = new SqlConnectionClass();        //Connection Class Initialization
            // A null connection leaves contacartao at -2 and skips both queries.
            con = connectionClass.CONN();        //Attempting to connect
            String sql;
            ps = null;
            rs = null;
            // Sentinel read by onPostExecute: -2 means no count was read, 0 means the card is
            // free, -1 means it was assigned, and any positive value means it is held by another
            // table.
            contacartao=-2;
            try {
                if (con == null) {
                    z = "Erro ao ligar ao SQL server";
                    Log.e("Log", z);
                } else {
                    z = "A atribuir Cartão...";
                    publishProgress(z);
                    Log.e("Log", z);
                    ps = null;
                    // Cards are compared as text of up to 40 characters, and the value is bound as
                    // a parameter.
                    sql = "SELECT count(*) as conta from mes where CAST(cartao as varchar(40))=?";
                    ps = con.prepareStatement(sql);
                    ps.setString(1, cartaop.trim());
                    rs = null;
                    rs = ps.executeQuery();
                    while (rs.next()) {
                        contacartao=rs.getInt("conta");
                    }
                    // Only a free card is written, and then the holders are counted again. Exactly
                    // one holder means success (-1); any other count leaves 0, which onPostExecute
                    // reports as already taken.
                    if (contacartao==0){
                        ps = null;
                        sql = "update mes set cartao=? where MESA_NR=?"+
                        ";SELECT count(*) as conta from mes where CAST(cartao as varchar(40))=?";
                        ps = con.prepareStatement(sql);
                        ps.setString(1, cartaop);
                        ps.setString(2, LoginActivity.pidmesa.trim());
                        ps.setString(3, cartaop.trim());
                        rs = null;
                        rs = ps.executeQuery();
                        while (rs.next()) {
                            if(rs.getInt("conta")==1){
                                contacartao=-1;
                            }
                        }
                    }

                }
            } catch (Exception ex) {
                // Any failure is reported as an execution error.
                z = "Erro ao executar o pedido";
                Log.e("Log", z);
                contacartao=-2;
                return z;
            }
            try {
                if (rs != null) rs.close();
                if (ps != null) ps.close();
                if (con != null) con.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Log.e("Log Final", z);
            return z;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // -2 covers both a failed connection and an exception.
            if(contacartao==-2){
                AppStatus.Mensagem(AllProductsCatalogActivity.this, "Erro na execução.");
            }else{
                if(contacartao==-1){
                    AppStatus.Mensagem(AllProductsCatalogActivity.this, "O Cartão foi atribuido.");
                    // Only a confirmed assignment changes the login card and the button.
                    LoginActivity.pidcartao=cartaop;
                    btnCartao.setText(cartaop);
                }else{
                    AppStatus.Mensagem(AllProductsCatalogActivity.this, "O Cartão ja está atribuido a outra mesa.");
                }
            }
        }
    }
}
