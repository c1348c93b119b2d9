package com.daldadex.a3bcrest.a3bcrest;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite helper for the order (tabenc) and quote (taborc) line tables. Each method opens the
 * database and closes it again. The exception is the Cursor getters, which leave it open for the
 * cursor.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Static text built by getOrcamentosDetails: HTML lines in detalhes and fixed-width lines in
	 * detalhesprinter. Read them only after that call.
	 */
	public static StringBuilder detalhes;
	public static StringBuilder detalhesprinter;
	/**
	 * Set by getEncomendasforSync to a JSON object text holding one "encomendas" array of line
	 * objects.
	 */
	public static String jsonarray;
	/**
	 * Raw SQL run by every reader below, so callers must set it just before calling. Column
	 * indexes in each reader depend on its select list. The two update methods also bind it as the
	 * dbprofile value, so it must hold the profile name when they run.
	 */
	public static String myquery;

	//ENCOMENDA NOVA LINHA

	/**
	 * Insert linha Encomenda
	 * */
	public void insertlinhaEnc(HashMap<String, String> queryValues) {

		// A key missing from queryValues gives null, which ContentValues stores as a NULL column.
		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("encref",
				queryValues.get("encref"));
		values.put("encnome",
				queryValues.get("encnome"));
		values.put("encqnt",
				queryValues.get("encqnt"));
		values.put("encpciva",
				queryValues.get("encpciva"));
		values.put("encpsiva",
				queryValues.get("encpsiva"));
		values.put("encdesc",
				queryValues.get("encdesc"));
		values.put("enctotal",
				queryValues.get("enctotal"));
		values.put("encbase",
				queryValues.get("encbase"));
		values.put("enciva",
				queryValues.get("enciva"));
		values.put("enctaxiva",
				queryValues.get("enctaxiva"));
		values.put("enccodiva",
				queryValues.get("enccodiva"));
		values.put("encnum",
				queryValues.get("encnum"));
		values.put("encser",
				queryValues.get("encser"));
		values.put("encclicod",
				queryValues.get("encclicod"));
		values.put("encclinom",
				queryValues.get("encclinom"));
		values.put("encdata",
				queryValues.get("encdata"));
		values.put("enccst",
				queryValues.get("enccst"));
		values.put("enclin",
				queryValues.get("enclin"));
		values.put("encestado",
				queryValues.get("encestado"));
		values.put("enccor",
				queryValues.get("enccor"));
		values.put("enctam",
				queryValues.get("enctam"));
		values.put("encfil",
				queryValues.get("encfil"));
		values.put("encobs",
				queryValues.get("encobs"));
		values.put("dbprofile",
				queryValues.get("dbprofile"));

		// Inserting Row
		database.insert("tabenc", null, values);
		database.close(); // Closing database connection
	}

	/**
	 * Update linha Encomenda
	 * */
	public void updatelinhaEnc(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("encqnt", queryValues.get("encqnt"));
		values.put("encpciva", queryValues.get("encpciva"));
		values.put("encpsiva", queryValues.get("encpsiva"));
		values.put("encdesc", queryValues.get("encdesc"));
		values.put("enctotal", queryValues.get("enctotal"));
		values.put("encbase", queryValues.get("encbase"));
		values.put("enciva", queryValues.get("enciva"));
		values.put("encestado", queryValues.get("encestado"));
		// The row to update is keyed by encnum, encser, enclin and the profile. Quantity, prices,
		// totals and state are the only columns changed.
		String encnum=queryValues.get("encnum");
		String encser=queryValues.get("encser");
		String enclin=queryValues.get("enclin");


		// Updating row
		database.update("tabenc", values, "encnum = ? and encser = ? and enclin = ? and dbprofile = ?",
				new String[]{encnum, encser, enclin, myquery});
		database.close(); // Closing database connection
	}


	/**
	 * Delete linha Encomenda
	 * */
	public void deletelinhaEnc(String dbprofile,String pid,String pidlin) {
		SQLiteDatabase database = this.getWritableDatabase();

		// Matches on encnum, enclin and profile but not encser. Lines with the same number and
		// line in every series are removed.
		database.delete("tabenc", "encnum = ? and enclin = ? and dbprofile = ?",
				new String[]{pid, pidlin, dbprofile});
		database.close();

	}




	// ORCAMENTO NOVA LINHA



	/**
	 * Reset ORC table data of the current profile
	 * */
	public void resetOrc() {
		SQLiteDatabase database = this.getWritableDatabase();

		// Clears only the current profile's quote lines. Other profiles' rows stay.
		database.delete("taborc",  "dbprofile = ?", new String[]{LoginActivity.dbprofile});
		database.close();

	}

	/**
	 * Insert linha Orcamento
	 * */
	public void insertOrc(HashMap<String, String> queryValues) {

		SQLiteDatabase database = this.getWritableDatabase();


		ContentValues values = new ContentValues();

		values.put("encref",
				queryValues.get("encref"));
		values.put("encnome",
				queryValues.get("encnome"));
		values.put("encqnt",
				queryValues.get("encqnt"));
		values.put("encpciva",
				queryValues.get("encpciva"));
		values.put("encpsiva",
				queryValues.get("encpsiva"));
		values.put("encdesc",
				queryValues.get("encdesc"));
		values.put("enctotal",
				queryValues.get("enctotal"));
		values.put("encbase",
				queryValues.get("encbase"));
		values.put("enciva",
				queryValues.get("enciva"));
		values.put("enctaxiva",
				queryValues.get("enctaxiva"));
		values.put("enccodiva",
				queryValues.get("enccodiva"));
		values.put("encnum",
				queryValues.get("encnum"));
		values.put("encser",
				queryValues.get("encser"));
		values.put("encclicod",
				queryValues.get("encclicod"));
		values.put("encclinom",
				queryValues.get("encclinom"));
		values.put("encdata",
				queryValues.get("encdata"));
		values.put("enccst",
				queryValues.get("enccst"));
		values.put("enclin",
				queryValues.get("enclin"));
		values.put("encestado",
				queryValues.get("encestado"));
		values.put("enccor",
				queryValues.get("enccor"));
		values.put("enctam",
				queryValues.get("enctam"));
		values.put("dbprofile",
				queryValues.get("dbprofile"));

		// When updating, an existing line is replaced instead of inserted again
		if ("1".equals(MainScreenActivity.updatedb)) {
			// In update mode the line is looked up by encnum, enclin and profile.
			String selectQuery = "select * from taborc where encnum = ? and enclin = ? and dbprofile = ? ";
			String[] selectArgs = new String[]{queryValues.get("encnum"), queryValues.get("enclin"),
					queryValues.get("dbprofile")};
			Cursor cursor = database.rawQuery(selectQuery, selectArgs);

			// Exactly one match is overwritten with all columns. Zero matches, or more than one,
			// fall through to an insert, which adds one more row.
			if (cursor.getCount() == 1) {
				database.update("taborc", values, "encnum = ? and enclin = ? and dbprofile = ?", selectArgs);
			} else {
				// Inserting Row
				database.insert("taborc", null, values);
			}
			cursor.close();
		}else {
			// Inserting Row
			database.insert("taborc", null, values);
		}
		database.close(); // Closing database connection

	}


	public ArrayList<HashMap<String, String>> getAllOrcamentos() {
		ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();


		SQLiteDatabase db = this.getWritableDatabase();
		// myquery must return encnum, encser, encdata, encclinom, encestado, enctotal and
		// encclicod as its first seven columns, in that order.
		Cursor cursor = db.rawQuery(myquery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				// trim() throws NullPointerException if any of these columns is NULL.
				map.put("encnum", cursor.getString(0).trim());
				map.put("encser", cursor.getString(1).trim());
				map.put("encdata", cursor.getString(2).trim());
				map.put("encclinom", cursor.getString(3).trim());
				map.put("encestado", cursor.getString(4).trim());
				map.put("enctotal", cursor.getString(5).trim());
				map.put("encclicod", cursor.getString(6).trim());
				penList.add(map);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return penList;
	}


	public ArrayList<HashMap<String, String>> getOrcamentosDetails() {
		ArrayList<HashMap<String, String>> encdList = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// Both builders are reset only when the query returns rows. On an empty result they
			// keep the text of the previous call.
			detalhes = new StringBuilder();
			detalhesprinter = new StringBuilder();

			do {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("encnum", cursor.getString(1).trim());
				map.put("encser", cursor.getString(2).trim());
				map.put("encref", cursor.getString(3).trim());
				map.put("encnome", cursor.getString(4).trim());
				map.put("encqnt", cursor.getString(5).trim());
				map.put("encpciva", cursor.getString(6).trim());
				map.put("encpsiva", cursor.getString(7).trim());
				map.put("encdesc", cursor.getString(8).trim());
				map.put("enctotal", cursor.getString(9).trim());
				map.put("encbase", cursor.getString(10).trim());
				map.put("enciva", cursor.getString(11).trim());
				map.put("enctaxiva", cursor.getString(12).trim());
				map.put("enccodiva", cursor.getString(13).trim());
				map.put("encclicod", cursor.getString(14).trim());
				map.put("encclinom", cursor.getString(15).trim());
				map.put("encdata", cursor.getString(16).trim());
				map.put("enccst", cursor.getString(17).trim());
				map.put("enclin", cursor.getString(18).trim());
				map.put("encestado", cursor.getString(19).trim());
				// Indexes 20 and 21 are skipped. The select list must put enccor and enctam at 22
				// and 23.
				map.put("enccor", cursor.getString(22).trim());
				map.put("enctam", cursor.getString(23).trim());


				String nomeartigo="",codartigo="",quantidade="",valorciva="",valor="",total="",desconto="",totalciva="";
				String nomeartigoprt="",quantidadeprt="",valorcivaprt="",descontoprt="",totalcivaprt="",valorprt="",totalprt="";
				// Screen columns: the name is cut to 50 characters and padded with trailing spaces
				// to 50. Codes are only padded, never cut.
				if (cursor.getString(4).length()>50){ nomeartigo=cursor.getString(4).substring(0, 50);} else {nomeartigo=cursor.getString(4);}

				while (nomeartigo.length() < 50) {
					StringBuilder sb = new StringBuilder();
					sb.append(nomeartigo).append(" ");
					nomeartigo = sb.toString();
				}

				codartigo = cursor.getString(3);

				while (codartigo.length() < 50) {
					StringBuilder sb = new StringBuilder();
					sb.append(codartigo).append(" ");
					codartigo = sb.toString();
				}

				quantidade = cursor.getString(5);

				// Numbers are right-aligned by left padding. For example, a quantity of "3"
				// becomes six spaces then "3", 7 wide.
				while (quantidade.length() < 7) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(quantidade);
					quantidade = sb.toString();
				}

				valorciva = cursor.getString(6);

				while (valorciva.length() < 17) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(valorciva);
					valorciva = sb.toString();
				}

				valor = cursor.getString(7);

				while (valor.length() < 17) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(valor);
					valor = sb.toString();
				}

				desconto = cursor.getString(8);

				while (desconto.length() < 10) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(desconto);
					desconto = sb.toString();
				}

				totalciva = cursor.getString(10);

				while (totalciva.length() < 15) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(totalciva);
					totalciva = sb.toString();
				}

				total = cursor.getString(10);

				while (total.length() < 15) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(total);
					total = sb.toString();
				}

				//detalhesprinter


				if (cursor.getString(4).length()>19){ nomeartigoprt=cursor.getString(4).substring(0, 18);} else {nomeartigoprt=cursor.getString(4);}

				while (nomeartigoprt.length() < 18) {
					StringBuilder sb = new StringBuilder();
					sb.append(nomeartigoprt).append(" ");
					nomeartigoprt = sb.toString();
				}

				quantidadeprt = cursor.getString(5);

				while (quantidadeprt.length() < 5) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(quantidadeprt);
					quantidadeprt = sb.toString();
				}

				// Printer columns: a value longer than 8 characters keeps its first 7. For
				// example, "12345.678" becomes "12345.6", which is then padded to 8.
				if (cursor.getString(6).length()>8){ valorcivaprt=cursor.getString(6).substring(0, 7);} else {valorcivaprt=cursor.getString(6);}

				while (valorcivaprt.length() < 8) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(valorcivaprt);
					valorcivaprt = sb.toString();
				}

				if (cursor.getString(7).length()>8){ valorprt=cursor.getString(7).substring(0, 7);} else {valorprt=cursor.getString(7);}

				// Float.parseFloat throws NumberFormatException on a non-numeric or empty value.
				// String.format uses the default locale, so the decimal mark may be a comma.
				valorprt = String.format("%5.2f", Float.parseFloat(valorprt));

				while (valorprt.length() < 8) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(valorprt);
					valorprt = sb.toString();
				}

				if (cursor.getString(8).length()>5){ descontoprt=cursor.getString(8).substring(0, 4);} else {descontoprt=cursor.getString(8);}

				// For example, "5" becomes "5.0", then " 5.0" after padding to 5.
				descontoprt = String.format("%3.1f", Float.parseFloat(descontoprt));

				while (descontoprt.length() < 5) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(descontoprt);
					descontoprt = sb.toString();
				}

				if (cursor.getString(10).length()>8){ totalcivaprt=cursor.getString(10).substring(0, 7);} else {totalcivaprt=cursor.getString(10);}

				totalcivaprt = String.format("%5.2f", Float.parseFloat(totalcivaprt));

				while (totalcivaprt.length() < 8) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(totalcivaprt);
					totalcivaprt = sb.toString();
				}

				if (cursor.getString(10).length()>8){ totalprt=cursor.getString(10).substring(0, 7);} else {totalprt=cursor.getString(10);}

				totalprt = String.format("%5.2f", Float.parseFloat(totalprt));

				while (totalprt.length() < 8) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(totalprt);
					totalprt = sb.toString();
				}

				// Spaces become &nbsp; so HTML rendering does not collapse them and the columns
				// stay aligned.
				detalhes.append("<p>" + String.format("%-50s", nomeartigo)
						.replace(" ", "&nbsp;"));
				detalhes.append("</p>");

				// When ivaencomenda starts with "S", lines show the encpciva value (index 6).
				// Otherwise they show encpsiva (index 7).
				if (LoginActivity.ivaencomenda.startsWith("S")) {

					detalhes.append("<p>" + String.format("%-50s", codartigo)
							.replace(" ", "&nbsp;"));

					detalhes.append("")
							.append(String.format("%-7s", quantidade).replace(" ", "&nbsp;"));
					detalhes
							.append("")
							.append(String.format("%15.2f", Float.parseFloat(valorciva))
									.replace(" ", "&nbsp;"));
					detalhes.append(
									"")
							.append(String.format("%8.1f", Float.parseFloat(desconto))
									.replace(" ", "&nbsp;"));
					detalhes.append(
									"")
							.append(String.format("%12.2f", Float.parseFloat(totalciva))
									.replace(" ", "&nbsp;"));
					detalhes.append("</p>");

					// Printer line widths: name 19, quantity 5, unit value 8, discount 5, total 8,
					// giving 45 characters.
					detalhesprinter.append("\n" + String.format("%-19s", nomeartigoprt));
					detalhesprinter.append("")
							.append(String.format("%-5s", quantidadeprt));
					detalhesprinter
							.append("")
							.append(String.format("%8s", valorcivaprt));
					detalhesprinter.append(
							"")
							.append(String.format("%5s", descontoprt));
					detalhesprinter.append(
									"")
							.append(String.format("%8s", totalcivaprt));

					detalhesprinter.append("\n");

				} else {
					detalhes.append("<p>" + String.format("%-50s", codartigo)
							.replace(" ", "&nbsp;"));
					detalhes.append("")
							.append(String.format("%-7s", quantidade).replace(" ", "&nbsp;"));
					detalhes.append(
									"")
							.append(String.format("%15.2f", Float.parseFloat(valor))
									.replace(" ", "&nbsp;"));
					detalhes.append(
									"")
							.append(String.format("%8.1f", Float.parseFloat(desconto))
									.replace(" ", "&nbsp;"));
					detalhes.append(
									"")
							.append(String.format("%12.2f", Float.parseFloat(total))
									.replace(" ", "&nbsp;"));
					detalhes.append("</p>");

					detalhesprinter.append("\n" + String.format("%-19s", nomeartigoprt));
					detalhesprinter
							.append("")
							.append(String.format("%5s", quantidadeprt));
					detalhesprinter
							.append("")
							.append(String.format("%8s", valorprt));
					detalhesprinter.append(
							"")
							.append(String.format("%5s", descontoprt));
					detalhesprinter.append(
									"")
							.append(String.format("%8s", totalprt));

					detalhesprinter.append("\n");

				}
				// Each item is followed by blank lines in the printer text.
				detalhesprinter.append("\n\n");

				encdList.add(map);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return encdList;
	}

	/**
	 * Insert linha Orcamento
	 * */
	public void insertlinhaOrc(HashMap<String, String> queryValues) {

		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("encref",
				queryValues.get("encref"));
		values.put("encnome",
				queryValues.get("encnome"));
		values.put("encqnt",
				queryValues.get("encqnt"));
		values.put("encpciva",
				queryValues.get("encpciva"));
		values.put("encpsiva",
				queryValues.get("encpsiva"));
		values.put("encdesc",
				queryValues.get("encdesc"));
		values.put("enctotal",
				queryValues.get("enctotal"));
		values.put("encbase",
				queryValues.get("encbase"));
		values.put("enciva",
				queryValues.get("enciva"));
		values.put("enctaxiva",
				queryValues.get("enctaxiva"));
		values.put("enccodiva",
				queryValues.get("enccodiva"));
		values.put("encnum",
				queryValues.get("encnum"));
		values.put("encser",
				queryValues.get("encser"));
		values.put("encclicod",
				queryValues.get("encclicod"));
		values.put("encclinom",
				queryValues.get("encclinom"));
		values.put("encdata",
				queryValues.get("encdata"));
		values.put("enccst",
				queryValues.get("enccst"));
		values.put("enclin",
				queryValues.get("enclin"));
		values.put("encestado",
				queryValues.get("encestado"));
		values.put("enccor",
				queryValues.get("enccor"));
		values.put("enctam",
				queryValues.get("enctam"));
		values.put("encfil",
				queryValues.get("encfil"));
		values.put("dbprofile",
				queryValues.get("dbprofile"));

		// Inserting Row
		database.insert("taborc", null, values);
		database.close(); // Closing database connection
	}


	/**
	 * Update linha Orcamento
	 * */
	public void updatelinhaOrc(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("encqnt", queryValues.get("encqnt"));
		values.put("encpciva", queryValues.get("encpciva"));
		values.put("encpsiva", queryValues.get("encpsiva"));
		values.put("encdesc", queryValues.get("encdesc"));
		values.put("enctotal", queryValues.get("enctotal"));
		values.put("encbase", queryValues.get("encbase"));
		values.put("enciva", queryValues.get("enciva"));
		String encnum=queryValues.get("encnum");
		String encser=queryValues.get("encser");
		String enclin=queryValues.get("enclin");


		// Updating row
		database.update("taborc", values, "encnum = ? and encser = ? and enclin = ? and dbprofile = ?",
				new String[]{encnum, encser, enclin, myquery});
		database.close(); // Closing database connection
	}

	/**
	 * Delete linha Orcamento
	 * */
	public void deletelinhaOrc(String dbprofile,String pid,String pidlin) {
		SQLiteDatabase database = this.getWritableDatabase();

		database.delete("taborc", "encnum = ? and enclin = ? and dbprofile = ?",
				new String[]{pid, pidlin, dbprofile});
		database.close();

	}

	
	public ArrayList<HashMap<String, String>> getEncomendasforSync() {
		ArrayList<HashMap<String, String>> encSync = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
    	// Rebuilt from scratch on every call. Each row's object is appended followed by a comma.
    	jsonarray=null;
        jsonarray="{\"encomendas\":[";


		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				JSONObject obj_new = new JSONObject();
				try {

					obj_new.put("encnum", cursor.getString(1).trim());
					obj_new.put("encser", cursor.getString(2).trim());
					obj_new.put("encref", cursor.getString(3).trim());
					// In the item name, quote, apostrophe, backtick and acute accent become "."
					// and "POKER" becomes "PO_ER". The same is done in the map below so both
					// outputs match.
					obj_new.put("encnome", cursor.getString(4).trim()
							.replace('"', '.').replace("'", ".").replace("`",".").replace("´",".").replace("POKER","PO_ER"));
					obj_new.put("encqnt", cursor.getString(5).trim());
					obj_new.put("encpciva", cursor.getString(6).trim());
					obj_new.put("encpsiva", cursor.getString(7).trim());
					obj_new.put("encdesc", cursor.getString(8).trim());
					obj_new.put("enctotal", cursor.getString(9).trim());
					obj_new.put("encbase", cursor.getString(10).trim());
					obj_new.put("enciva", cursor.getString(11).trim());
					obj_new.put("enctaxiva", cursor.getString(12).trim());
					obj_new.put("enccodiva", cursor.getString(13).trim());
					obj_new.put("encclicod", cursor.getString(14).trim());
					obj_new.put("encclinom", cursor.getString(15).trim());
					obj_new.put("encdata", cursor.getString(16).trim());
					obj_new.put("enccst", cursor.getString(17).trim());
					obj_new.put("enclin", cursor.getString(18).trim());
					obj_new.put("encestado", cursor.getString(19).trim());
					// The select list must return at least 32 columns. Index 28 feeds both
					// localidade and postaldcr.
					obj_new.put("morada", cursor.getString(27).trim());
					obj_new.put("localidade", cursor.getString(28).trim());
					obj_new.put("postaldcr", cursor.getString(28).trim());
					obj_new.put("codpostal", cursor.getString(29).trim());
					obj_new.put("nif", cursor.getString(31).trim());


				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonarray = jsonarray+obj_new.toString()+",";

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("encnum", cursor.getString(1).trim());
				map.put("encser", cursor.getString(2).trim());
				map.put("encref", cursor.getString(3).trim());
				map.put("encnome", cursor.getString(4).trim()
						.replace('"', '.').replace("'", ".").replace("`",".").replace("´",".").replace("POKER","PO_ER"));
				map.put("encqnt", cursor.getString(5).trim());
				map.put("encpciva", cursor.getString(6).trim());
				map.put("encpsiva", cursor.getString(7).trim());
				map.put("encdesc", cursor.getString(8).trim());
				map.put("enctotal", cursor.getString(9).trim());
				map.put("encbase", cursor.getString(10).trim());
				map.put("enciva", cursor.getString(11).trim());
				map.put("enctaxiva", cursor.getString(12).trim());
				map.put("enccodiva", cursor.getString(13).trim());
				map.put("encclicod", cursor.getString(14).trim());
				map.put("encclinom", cursor.getString(15).trim());
				map.put("encdata", cursor.getString(16).trim());
				map.put("enccst", cursor.getString(17).trim());
				map.put("enclin", cursor.getString(18).trim());
				map.put("encestado", cursor.getString(19).trim());
				map.put("morada", cursor.getString(27).trim());
				map.put("localidade", cursor.getString(28).trim());
				map.put("postaldcr", cursor.getString(28).trim());
				map.put("codpostal", cursor.getString(29).trim());
				map.put("nif", cursor.getString(31).trim());
				encSync.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
        // Drops the last character, the trailing comma after the final row. For example, two rows
        // give {"encomendas":[{...},{...}]}.
        jsonarray=jsonarray.substring(0, jsonarray.length() - 1);
         jsonarray=jsonarray+"]}";
		return encSync;
	}


	/**
	 * The caller owns the returned cursor and must close it. The database stays open while the
	 * cursor is in use.
	 */
	public Cursor getCurEncomendasforSync() {
		// Logs the query text at error level on every call.
		Log.e("Cursor",myquery);
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		return cursor;
	}

	public Cursor getCurOrcamentosforSync() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		return cursor;
	}

	public Cursor getMoradasCli() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		return cursor;
	}

	public Cursor getArtigosCorTam() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		return cursor;
	}

	public Cursor getCurMovforSync() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		return cursor;
	}


}
