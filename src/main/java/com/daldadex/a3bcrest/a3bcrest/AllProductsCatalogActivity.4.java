package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AllProductsCatalogActivity extends Activity {

	/**
	 * df keeps up to two decimals and df3 up to three. Both use the device locale, so their output
	 * may contain a comma, which is turned into a dot before storing.
	 */
	public static DecimalFormat df = new DecimalFormat("#####.##");
	public static DecimalFormat df3 = new DecimalFormat("#####.###");
	public static String nomeartigo;
	DatabaseHandler db = new DatabaseHandler(this);

	Cursor cursor;

	String pidopt;
	String tencref;
	String tenctaxiva;
	String tencclicod = "1";
	String maxnum = "0";
	String maxlin = "0";
	String tencprcalt;

	HashMap<String, String> queryValues;
	HashMap<String, String> queryValuesn;

	GridView gridView;
	EditText txtQnt;
	EditText txtPrc;
	EditText txtDesconto;
	EditText txtCusto;
	String tenccodiva;
	int famlevel = 1;
	GridView gridViewfam;
	ArrayList<HashMap<String, Object>> famlist;

	int newgridw;
	float somacmp = 0;
	String cmpdcr = "";

	/**
	 * Appends one order line for the current table. It requires an article, a quantity, a discount
	 * and a price, and stops with a message at the first empty one. Filled fields must parse as
	 * numbers, or Float.parseFloat throws.
	 */
	private void lancalinha() {

		String qnt = txtQnt.getText().toString().trim();

		String prc = txtPrc.getText().toString().trim();
		String dsc = txtDesconto.getText().toString().trim();

		try {
			// A null article name is caught here and does not stop the method.
			if (nomeartigo.toString().length() == 0) {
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

		maxnum = LoginActivity.pidmesa;
		// COALESCE makes an empty table return 0, so the first line of a table is numbered 1.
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

			maxlin = String.valueOf(Integer.parseInt(maxlin) + 1);
		} else {

			maxlin = "1";

		}
		tencclicod = "1";
		SimpleDateFormat data;
		data = new SimpleDateFormat("yyyy-MM-dd");

		queryValues = new HashMap<String, String>();
		queryValuesn = new HashMap<String, String>();

		// unit price without VAT
		tencprcalt = String.valueOf(
				df3.format(Float.parseFloat(txtPrc.getText().toString().trim())
						/ (1 + Float.parseFloat(tenctaxiva.trim()) / 100)))
				.replaceAll(",", ".");
		// Net base is price × quantity minus the discount percent. For example, 10 × 2 = 20, and a
		// 10% discount gives 18.
		float tencbase = (Float.parseFloat(tencprcalt) * Float
				.parseFloat(txtQnt.getText().toString().trim()))
				- ((Float.parseFloat(tencprcalt) * Float.parseFloat(txtQnt
						.getText().toString().trim())) * (Float
						.parseFloat(txtDesconto.getText().toString().trim()) / 100));
		// VAT is charged on the discounted base. For example, 18 × 23/100 = 4.14, which makes the
		// total 22.14.
		float tenciva = (((Float.parseFloat(tencprcalt) * Float
				.parseFloat(txtQnt.getText().toString().trim())) - ((Float
				.parseFloat(tencprcalt) * Float.parseFloat(txtQnt.getText()
				.toString().trim())) * (Float.parseFloat(txtDesconto.getText()
				.toString().trim()) / 100)))
				* (Float.parseFloat(tenctaxiva.trim()) / 100));
		float tenctotal = tenciva + tencbase;

		// An empty series falls back to dbcodenc.
		if (LoginActivity.serie.trim().length() == 0) {

			queryValues.put("encser", LoginActivity.dbcodenc);
		} else {
			queryValues.put("encser", LoginActivity.serie);
		}

		Log.e("serie", LoginActivity.serie);
		queryValues.put("encnum", maxnum.trim());
		queryValues.put("encref", tencref.trim());
		queryValues.put("encnome", nomeartigo);
		queryValues.put("encqnt", txtQnt.getText().toString().trim()
				.replaceAll(",", "."));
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
		queryValues.put("enccst", txtCusto.getText().toString().trim());
		queryValues.put("enclin", maxlin.trim());
		// State 9 marks the table's open lines, which is what Sair queries when deciding whether
		// to ask before leaving.
		queryValues.put("encestado", "9");
		queryValues.put("dbprofile", LoginActivity.dbprofile);
		queryValues.put("enccor", LoginActivity.piddoc);
		queryValues.put("enctam", "0");
		queryValues.put("encobs", cmpdcr);
		queryValues.put("encfil", String.valueOf(somacmp));
		queryValues.put("enctot2", "0");
		db.insertlinhaEnc(queryValues);
		CarregaLinhas();

	}

	/**
	 * In mode "3", leaving needs the login password. Cancelling the pad keeps the activity open.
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
	 * Each back press goes up one level. It moves from products to families, then from family
	 * level 2 back to level 1, and only after that leaves the activity.
	 */
	private void Sair() {

		if (gridView.getVisibility() == View.VISIBLE) {

			gridView.setVisibility(View.GONE);
			gridViewfam.setVisibility(View.VISIBLE);
		}

		else if (gridViewfam.getVisibility() == View.VISIBLE
				&& famlevel == 2) {

			// A cortam value starting with "S" selects the image layout, and any other value
			// selects the text-only layout.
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

							// Integer division by 1024, so files under 500 KB are decoded. A
							// 512,000-byte file gives exactly 500 and is not decoded.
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
						// Sizes the label to the grid column width less 15.
						layoutParams.width = newgridw - 15;
						return v;
					}
				};

				gridViewfam.setAdapter(adapterFam);

			}

			famlevel = 1;

		} else {

			// Only modes "1" and "6" check for open lines and close the table before finishing.
			if (pidopt.trim().equals("1") || pidopt.trim().equals("6")) {

				DatabaseHandler.myquery = "SELECT * FROM tabenc WHERE tabenc.encclicod and tabenc.dbprofile  and tabenc.dbprofile LIKE "
						+ DatabaseUtils.sqlEscapeString(LoginActivity.dbprofile)
						+ " and encnum LIKE "
						+ DatabaseUtils.sqlEscapeString(LoginActivity.pidmesa)
						+ " "
						+ "and encestado=9 order by encser,encnum,enclin";
				cursor = null;

				cursor = this.db.getCurEncomendasforSync();

				if (cursor != null && cursor.getCount() != 0) {

					final AlertDialog alert_back = new AlertDialog.Builder(
							AllProductsCatalogActivity.this).create();
					alert_back.setTitle("Sair?");
					alert_back.setMessage("Deseja sair sem guardar alterações?");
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

									// After confirmation, the table is marked closed only when the
									// server is reachable. The activity finishes either way.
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
					// With no open lines, the table is marked closed without checking server
					// availability.
					SqlHandler db = new SqlHandler();
					db.UpdateMesaFechadaSQL(LoginActivity.pidmesa.trim());
					finish();

				}

			} else

				finish();

		}

	}

}
