package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Catalog and order-line screen. pidopt selects browsing families and articles, viewing the lines,
 * or moving lines between two lists. Data comes from the local database or over SQL, depending on
 * dboffline.
 */
public class AllProductsCatalogActivity extends Activity {

	// Layout
	ListView lv1, lv2;
	GridView gridView, gridViewfam;
	EditText filtro;
	EditText txtPrc, txtCmr;
	EditText txtDesconto;
	EditText txtQnt;
	EditText txtIva;
    EditText txtCusto;

	/**
	 * Static references are replaced by each new instance of this screen in onCreate.
	 */
	public static Button btnMesa;
	public static Button btnCartao;
	public static Button btnVoltar;
    public static Button btnTotal;
    public static Button btnDestino, btnDestinoV;

	// Parametros Por Defeito

	String pidopt;
	ArrayList<HashMap<String, Object>> sfalist;
	ArrayList<HashMap<String, Object>> famlist;
	ArrayList<HashMap<String, Object>> productsList;

	String pidfam, namefam, pidart, cartaop = "", pvp, priceline = "0";
	/**
	 * Static, so the selected line's values outlive this instance and can be read from elsewhere.
	 * Each tap on a line overwrites them.
	 */
	public static String pidlin, alindsc;
	public static String nomeartigo, aqnt, alintot, aiva, apunit, estado, aqnt2;
	int famlevel = 1;

	float somacmp = (float) 0, pedeqnt = (float) 0;
	String cmpdcr = "";
	String tenccodiva, tenctaxiva, tencref, tipodoc = "";

	DatabaseHandler db = new DatabaseHandler(this);
	ImageView foto;

	int newgridw;

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings({"all", "unchecked"})

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.grid_item);

        // Replaces the default "0". The price lookup on article tap parses this value as a number.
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

		pidopt = getIntent().getStringExtra("pidopt");

        // A certified document needs a non-empty serie that differs from dbcodenc and a saft other
        // than "COPIA". Every other case is a plain order (PEDIDO).
        if (!LoginActivity.serie.equals(LoginActivity.dbcodenc) && !LoginActivity.serie.equals("") && !LoginActivity.saft.equals("COPIA")) {
            tipodoc = "DOCCERT";
        } else {
            tipodoc = "PEDIDO";
        }

		reset();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 200);

		// pidopt chooses the screen. "1" shows the family grid above the line list. "6" shows two
		// line lists, each 600 px high. Anything else shows the full-height list. trim throws if
		// the "pidopt" extra is missing.
		if (pidopt.trim().equals("1")) {
			lv1 = (ListView) findViewById(R.id.list);
			gridView.setVisibility(View.GONE);
			gridViewfam.setVisibility(View.VISIBLE);
		} else if (pidopt.trim().equals("6")) {

			lv1 = (ListView) findViewById(R.id.list);
			lv2.setVisibility(View.VISIBLE);

			gridView.setVisibility(View.GONE);
			gridViewfam.setVisibility(View.GONE);
            lv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,600));
            lv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,600));
			filtro.setVisibility(View.GONE);
            btnTotal.setVisibility(View.VISIBLE);
			btnCartao.setVisibility(View.GONE);
            LinearLayout linderest = findViewById(R.id.laydest);
            linderest.setVisibility(View.VISIBLE);

		} else {

			lv1 = (ListView) findViewById(R.id.listfull);
			gridView.setVisibility(View.GONE);
			gridViewfam.setVisibility(View.GONE);
			filtro.setVisibility(View.GONE);
            btnTotal.setVisibility(View.VISIBLE);
		}
		// Every branch above assigns lv1, so it is never null here.
		lv1.setVisibility(View.VISIBLE);

		btnMesa.setText(LoginActivity.pidmesa);
		btnCartao.setText(LoginActivity.pidcartao);

		// namefam has no value yet on first creation, so the filter shows empty text.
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

					NumPadActivity.value = "";
					np.show(AllProductsCatalogActivity.this, "Cartão Nº", NumPadActivity.TEXT,
							new NumPadActivity.numbPadInterface() {
								@Override
								public String numPadInputValue(String value) {
									// A card is accepted only when the table number is above 0 and
									// the card number is above 1000. parseInt throws on input that
									// is not numeric.
									if (Integer.parseInt(LoginActivity.pidmesa.toString().trim()) > 0 && Integer
											.parseInt(value.toString().trim()) > 1000) {
										cartaop = value.toString().trim();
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
									// Only option "3" asks for a password before leaving, and the
									// comparison ignores case.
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

		famlist = new ArrayList<>();

		// Without the server nothing is loaded, even when dboffline is set. Only this toast is
		// shown.
		if (AppStatus.getInstance(this).isServerAvailable()) {

			if (pidopt.trim().equals("1")) {

				// A dboffline value starting with "1" reads families and articles from the local
				// database. Otherwise they load asynchronously over SQL.
				if (LoginActivity.dboffline.startsWith("1")) {

					// This local handler shadows the db field for the rest of this block.
					DatabaseHandler db = new DatabaseHandler(this);
					famlist = db.getAllFamiliasList();

					if (famlist.size() != 0) {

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

									File file = new File(MainScreenActivity.PATH,
											"fam" + picpath.getText().toString().trim() + ".jpg");
									if (file.exists()) {

										// Integer division gives whole KiB, so a 511999 byte file
										// counts as 499 and is decoded, while 512000 counts as 500
										// and is skipped. A skipped file leaves the ImageView with
										// whatever image it held before, which may come from a
										// recycled row. The existence check uses File(PATH, name)
										// but decoding joins PATH + name, so PATH must end with a
										// separator for both to point at the same file.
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
                                    params.width = newgridw - 15;
                                    return v;
                                }

                            };
							gridViewfam.setAdapter(adapter);

						}
					}
					Log.e("A Ler data", "Offline Familias");

					// DatabaseHandler.myquery is static shared state read by getAllArtigosList2.
					// It must be assigned right before that call, or the call runs whatever query
					// was set last.
					DatabaseHandler.myquery = "SELECT * FROM tabart WHERE dbprofile LIKE " + sqlLiteral(LoginActivity.dbprofile)
							+ " and artfam LIKE " + sqlLiteral(pidfam) + " and artcob=1" + " order by artdcr";

					Log.e("Query art", DatabaseHandler.myquery);

					ArrayList<HashMap<String, Object>> artlist = db.getAllArtigosList2();

					filtro.setText(namefam);

					if (artlist.size() != 0) {
						if (LoginActivity.cortam.startsWith("S")) {
							Log.e("Query Return lay", artlist.toString());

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
									label.setWidth(newgridw - 90);
									return v;
								}

							};
							gridView.setAdapter(adapter);

						}
					} else {

						// A null adapter empties the grid, so an empty result does not leave the
						// previous family's articles showing.
						gridView.setAdapter(null);
					}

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
			Toast.makeText(getApplicationContext(), "Equipamento sem acesso ao Servidor", Toast.LENGTH_LONG).show();
		}

		gridView.setFastScrollEnabled(true); // Enable fast scrolling
		gridView.setLongClickable(true); // Enable long click
		gridViewfam.setFastScrollEnabled(true); // Enable fast scrolling
		gridViewfam.setLongClickable(true); // Enable long click

		gridViewfam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pidfam = ((TextView) view.findViewById(R.id.pidcat)).getText().toString();
				namefam = ((TextView) view.findViewById(R.id.grid_cat_label)).getText().toString();

				// A fresh list on each family tap, so no earlier results carry over.
				productsList = new ArrayList<>();

				Log.e("Logist", LoginActivity.logistica);

				if (LoginActivity.dboffline.startsWith("1")) {

					// Only the first tap with logistica "S" looks for sub-families. famlevel
					// becomes 2 only when some were found. With none, the tap changes nothing and
					// famlevel stays 1, so the next tap takes the same path again.
					if (famlevel == 1 && LoginActivity.logistica.startsWith("S")) {
						// Carrega sub-familias
						DatabaseHandler db = new DatabaseHandler(AllProductsCatalogActivity.this);
						sfalist = new ArrayList<>();
						sfalist = db.getAllSubFamiliasList(pidfam);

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
							famlevel = 2;
						}

					} else {
						// Carrega artigos da familia ou sub-familia
						if (famlevel == 1) {
							// At famlevel 1 pidfam is a family id matched on artfam. At famlevel 2
							// it is a sub-family id matched on artsfa. Unlike the first load in
							// onCreate, neither query filters on artcob=1.
							DatabaseHandler.myquery = "SELECT * FROM tabart WHERE dbprofile LIKE "
									+ sqlLiteral(LoginActivity.dbprofile) + " and artfam LIKE " + sqlLiteral(pidfam) + " order by artdcr";

						} else {
							DatabaseHandler.myquery = "SELECT * FROM tabart WHERE dbprofile LIKE "
									+ sqlLiteral(LoginActivity.dbprofile) + " and artsfa LIKE " + sqlLiteral(pidfam) + " order by artdcr";

						}

						Log.e("Query art", DatabaseHandler.myquery);

						// Uses the db field with the query set just above.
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
						gridView.setVisibility(View.VISIBLE);
						gridViewfam.setVisibility(View.GONE);

					}
				} else {
					// The request runs asynchronously. The article grid is shown before its data
					// arrives.
					new LoadAllProdutosSQL().execute();

					gridView.setVisibility(View.VISIBLE);
					gridViewfam.setVisibility(View.GONE);

				}

			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pidart = ((TextView) view.findViewById(R.id.pid)).getText().toString();
				nomeartigo = ((TextView) view.findViewById(R.id.grid_item_label)).getText().toString();
				pvp = ((TextView) view.findViewById(R.id.grid_item_price)).getText().toString();

				// The input fields belong to the tapped grid cell. Later prompts and
				// lancalinhacomp use the cell's fields, not a fixed form.
				txtQnt = (EditText) view.findViewById(R.id.inputqnt);
				txtPrc = (EditText) view.findViewById(R.id.inputprc);
                txtCusto = (EditText) view.findViewById(R.id.inputcst);
                txtDesconto = (EditText) view.findViewById(R.id.inputdsc);
				txtIva = (EditText) view.findViewById(R.id.inputiva);
				txtCmr = (EditText) view.findViewById(R.id.inputcmr);

				// Component description and total restart for every article tapped.
				cmpdcr = "";
				somacmp = (float) 0;

				if (LoginActivity.dboffline.startsWith("1")) {

					DatabaseHandler.myquery = "SELECT  * FROM tabart WHERE pidart LIKE " + sqlLiteral(pidart) +
							" and dbprofile LIKE " + sqlLiteral(LoginActivity.dbprofile) + " ";
					System.out.println(DatabaseHandler.myquery);

					HashMap<String, String> artList = db.getProductDetails();
					try {
						txtPrc.setText("0");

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
						// Sem linha de preco ou preco a zero: usa o preco de venda
						if (Float.parseFloat(priceline.toString()) != 0 && Float.parseFloat
								(txtPrc.getText().toString()) != 0) {
							txtPrc.setBackgroundColor(getResources().getColor(R.color.amarelo));
						} else {
							txtPrc.setText(artList.get("artven"));
							txtPrc.setBackgroundColor(getResources().getColor(R.color.prata));
						}
					} catch (NullPointerException e) {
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
						// Cleared first so that a failed lookup cannot leave the previous
						// article's reference or VAT values in place.
						tencref = null;
						tenctaxiva = null;
						tenccodiva = null;

						tencref = artList.get("pidart");
						tenctaxiva = artList.get("artivatax");
						tenccodiva = artList.get("artiva");
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

				} else {

					tencref = null;
					tenctaxiva = null;
					tenccodiva = null;

					// Online mode has no article record here, so tax rate and VAT code both take
					// the text of the same inputiva field.
					tencref = pidart;
					tenctaxiva = txtIva.getText().toString();
					tenccodiva = txtIva.getText().toString();
					txtPrc.setText(pvp);
				}
				txtPrc.setFocusableInTouchMode(true);
				txtPrc.setFocusable(true);
				txtPrc.setClickable(true);
				// Quantity always starts at 1 before any prompt.
				txtQnt.setText("1");

				// With pedeqnt at 1 the quantity is asked first, and a blank entry counts as 1.
				// Either way the unit price is asked only when it is 0. lancalinhacomp runs only
				// after both steps finish.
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

									if (Float.parseFloat(txtPrc.getText().toString()) == 0) {
										NumPadActivity np = new NumPadActivity();
										np.setAdditionalText("Preço Unitário");

										NumPadActivity.value = "";
										np.show(AllProductsCatalogActivity.this, nomeartigo, NumPadActivity.TEXT,
												new NumPadActivity.numbPadInterface() {
													@Override
													public String numPadInputValue(String value) {
														if (value.toString().trim().length() == 0) {
															// A blank price entry counts as 1, not 0.
															txtPrc.setText("1");
														} else {
															txtPrc.setText(value.toString());
														}
														lancalinhacomp();
														return null;
													}

													@Override
													public String numPadCanceled() {
														// Cancelling the price entry posts no line and
														// leaves the price at 0.00.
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
									// Cancelling the quantity entry posts no line and leaves the
									// quantity empty.
									txtQnt.setText("");
									return null;
								}
							});

				} else {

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
				pidlin = ((TextView) view.findViewById(R.id.pidlin)).getText().toString();
				nomeartigo = ((TextView) view.findViewById(R.id.dcr)).getText().toString();
				aqnt = ((TextView) view.findViewById(R.id.qnt)).getText().toString();
				apunit = ((TextView) view.findViewById(R.id.punit)).getText().toString();
				alindsc = ((TextView) view.findViewById(R.id.lindsc)).getText().toString();
				alintot = ((TextView) view.findViewById(R.id.lintot)).getText().toString();
				aiva = ((TextView) view.findViewById(R.id.iva)).getText().toString();
				estado = ((TextView) view.findViewById(R.id.estado)).getText().toString();

                Log.e("Quantidade Tenho lv1 : ", aqnt);

				if (pidopt.trim().equals("1")) {
					// Anular linha ou alterar quantidade

					new AlertDialog.Builder(AllProductsCatalogActivity.this)
							.setTitle("Editar Linha?")
							.setMessage("Escolha a opção desejada!")
							.setNeutralButton("Anular", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancelling a line is sent as a quantity change to 0.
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
											// A blank quantity counts as 1.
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
					// In option "6" a tap on lv1 calls alteralinha(1) and a tap on lv2 calls
					// alteralinha(-1). This makes the two lists act in opposite directions on the
					// selected line.
					alteralinha(1);
				}

			}

		});

		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pidlin = ((TextView) view.findViewById(R.id.pidlin)).getText().toString();
				nomeartigo = ((TextView) view.findViewById(R.id.dcr)).getText().toString();
				// lv2 stores its quantity in aqnt2, so aqnt from an earlier lv1 tap stays as it
				// was.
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

					alteralinha(-1);
				}

			}

		});
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so it can be put straight
	 * into the SQL text. String.valueOf turns null into the four letters null, which then become a
	 * literal. Callers use it after LIKE, so % and _ in a value still act as wildcards.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
