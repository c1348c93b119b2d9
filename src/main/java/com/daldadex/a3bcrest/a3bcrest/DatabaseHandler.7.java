package com.daldadex.a3bcrest.a3bcrest;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local SQLite store for the tables tabart, tabcli, tabfor, tabppc, tabcdx and tabcba, where every
 * row is scoped by dbprofile. Each method opens and closes the database itself, so no handle
 * outlives a call.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // SQL Queries
    public static String myquery;
    /**
     * Two fixed decimals with grouping: 1234.5 gives "1,234.50" and 0.5 gives "0.50". The
     * separators follow the device locale.
     */
    DecimalFormat df = new DecimalFormat("###,##0.00");

    // Insert ARTIGO; rows not flagged for keeping are deleted instead
    public void insertArt(HashMap<String, String> queryValues, String apagar){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The row is kept when the trimmed apagar flag starts with "0", or starts with "1" while
        // the connector name starts with "3bc". Any other flag, including an empty one, deletes
        // the row instead. A null apagar throws before anything is written.
        if (apagar.trim().startsWith("0") || (apagar.trim().startsWith("1") && LoginActivity.dbconnector.startsWith("3bc"))){
            values.put("artcod", queryValues.get("artcod"));
            values.put("pidart", queryValues.get("pidart"));
            values.put("artdcr", queryValues.get("artdcr"));
            values.put("artven", queryValues.get("artven"));
            values.put("artqnt", queryValues.get("artqnt"));
            values.put("artfam", queryValues.get("artfam"));
            values.put("artfamdcr", queryValues.get("artfamdcr"));
            values.put("artiva", queryValues.get("artiva"));
            values.put("artivatax", queryValues.get("artivatax"));
            values.put("artcbp", queryValues.get("artcbp"));
            values.put("artcst", queryValues.get("artcst"));
            values.put("artpcu", queryValues.get("artpcu"));
            values.put("artpcm", queryValues.get("artpcm"));
            values.put("artsiva", queryValues.get("artsiva"));
            values.put("artdsc", queryValues.get("artdsc"));
            values.put("artvsc", queryValues.get("artvsc"));
            values.put("artvmc", queryValues.get("artvmc"));
            values.put("artcob", queryValues.get("artcob"));
            values.put("artstkloja", queryValues.get("artstkloja"));

            values.put("artprc1civa", queryValues.get("artprc1civa"));
            values.put("artprc1siva", queryValues.get("artprc1siva"));
            values.put("artprc2civa", queryValues.get("artprc2civa"));
            values.put("artprc2siva", queryValues.get("artprc2siva"));
            values.put("artprc3civa", queryValues.get("artprc3civa"));
            values.put("artprc3siva", queryValues.get("artprc3siva"));
            values.put("artprc4civa", queryValues.get("artprc4civa"));
            values.put("artprc4siva", queryValues.get("artprc4siva"));
            values.put("artprc5civa", queryValues.get("artprc5civa"));
            values.put("artprc5siva", queryValues.get("artprc5siva"));

            values.put("artdsc1", queryValues.get("artdsc1"));
            values.put("artdsc2", queryValues.get("artdsc2"));
            values.put("artdsc3", queryValues.get("artdsc3"));
            values.put("artdsc4", queryValues.get("artdsc4"));
            values.put("artdsc5", queryValues.get("artdsc5"));

            values.put("artobs", queryValues.get("artobs"));
            values.put("artpes", queryValues.get("artpes"));
            values.put("artcmr", queryValues.get("artcmr"));
            values.put("artmes", queryValues.get("artmes"));
            values.put("artme2", queryValues.get("artme2"));
            values.put("artsfa", queryValues.get("artsfa"));
            values.put("artsfadcr", queryValues.get("artsfadcr"));

            values.put("dbprofile", queryValues.get("dbprofile"));

            if (MainScreenActivity.updatedb == "1") {
                String selectQuery = "select * from tabart where pidart=? and dbprofile=? ";
                Log.e("Query ART", selectQuery);
                // This select is used only for its row count. String.valueOf turns a missing key
                // into the text "null", which is then matched literally.
                Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("pidart")), String.valueOf(queryValues.get("dbprofile"))});
                // Only a single exact match is updated. No match, or two or more rows with the
                // same pidart and profile, adds one more row.
                if (cursor.getCount() == 1) {
                    database.update("tabart", values, "pidart =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("pidart")), String.valueOf(queryValues.get("dbprofile"))});
                } else {
                    database.insert("tabart", null, values);
                }
                cursor.close();
            } else {
                // Outside update mode the row is inserted without checking whether one already
                // exists.
                database.insert("tabart", null, values);
            }
        } else {
            // Removes every row with this pidart in this profile. When there is none, nothing
            // changes.
            database.delete("tabart", "pidart =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("pidart")), String.valueOf(queryValues.get("dbprofile"))});
        }
        database.close();
    }

    // Select ALL ARTIGOS to LIST
    public ArrayList<HashMap<String, String>> getAllArtigos() {
        ArrayList<HashMap<String, String>> artArray = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();

        // Columns are read by position, so myquery must return the tabart columns in table order.
        // Column 0 is skipped, and columns 18 and 19 are not copied as fields.
        Cursor cursor = database.rawQuery(myquery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("artcod",cursor.getString(1));
                map.put("pidart",cursor.getString(2));
                map.put("artdcr",cursor.getString(3));
                // Values pass through float before formatting, so columns 4 and 12 must hold
                // numeric text. A null or non-numeric value throws, and amounts beyond about seven
                // significant digits lose precision.
                map.put("artven", String.valueOf(df.format(Float.parseFloat(cursor.getString(4)))));
                map.put("artqnt",cursor.getString(5));
                map.put("artfam",cursor.getString(6));
                map.put("artfamdcr",cursor.getString(7));
                map.put("artiva",cursor.getString(8));
                map.put("artivatax",cursor.getString(9));
                map.put("artcbp",cursor.getString(10));
                map.put("artcst",cursor.getString(11));
                map.put("artsiva",String.valueOf(df.format(Float.parseFloat(cursor.getString(12)))));
                map.put("artdsc",cursor.getString(13));
                map.put("artvsc",cursor.getString(14));
                map.put("artvmc",cursor.getString(15));
                map.put("artcob",cursor.getString(16));
                map.put("artstkloja",cursor.getString(17));
                map.put("artpcu",cursor.getString(20));
                map.put("artpcm",cursor.getString(21));

                map.put("artprc1civa",cursor.getString(22));
                map.put("artprc1siva",cursor.getString(23));
                map.put("artprc2civa",cursor.getString(24));
                map.put("artprc2siva",cursor.getString(25));
                map.put("artprc3civa",cursor.getString(26));
                map.put("artprc3siva",cursor.getString(27));
                map.put("artprc4civa",cursor.getString(28));
                map.put("artprc4siva",cursor.getString(29));
                map.put("artprc5civa",cursor.getString(30));
                map.put("artprc5siva",cursor.getString(31));

                map.put("artdsc1",cursor.getString(32));
                map.put("artdsc2",cursor.getString(33));
                map.put("artdsc3",cursor.getString(34));
                map.put("artdsc4",cursor.getString(35));
                map.put("artdsc5",cursor.getString(36));

                map.put("artobs",cursor.getString(37));

                // The photo path is built from column 18 and the pidart. For example, "A" and
                // "123" give <external storage>/comfotos/A/123.jpg. Both values must be non-null
                // because they are trimmed.
                map.put("ART_FOTO", Environment.getExternalStorageDirectory() + "/comfotos/"+cursor.getString(18).trim()+ "/" + cursor.getString(2).trim() + ".jpg");

                artArray.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return artArray;
    }

    // Select ALL ARTIGOS to LIST
    public ArrayList<HashMap<String, Object>> getAllArtigosList2() {
        ArrayList<HashMap<String, Object>> artArray = new ArrayList<HashMap<String, Object>>();
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(myquery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, Object> map = new HashMap<String, Object>();

                // seccaoprc picks the price tier shown as artven. The values 1 to 5 select columns
                // 22, 24, 26, 28 and 30 (the civa prices), and any other number falls back to
                // column 4. It is parsed again for every row and must be numeric text.
                if (Float.parseFloat(MainScreenActivity.seccaoprc) == 1) {
                    map.put("artven", String.valueOf(df.format(Float.parseFloat(cursor.getString(22)))));
                } else if (Float.parseFloat(MainScreenActivity.seccaoprc) == 2) {
                    map.put("artven", String.valueOf(df.format(Float.parseFloat(cursor.getString(24)))));
                } else if (Float.parseFloat(MainScreenActivity.seccaoprc) == 3) {
                    map.put("artven", String.valueOf(df.format(Float.parseFloat(cursor.getString(26)))));
                } else if (Float.parseFloat(MainScreenActivity.seccaoprc) == 4) {
                    map.put("artven", String.valueOf(df.format(Float.parseFloat(cursor.getString(28)))));
                } else if (Float.parseFloat(MainScreenActivity.seccaoprc) == 5) {
                    map.put("artven", String.valueOf(df.format(Float.parseFloat(cursor.getString(30)))));
                } else {
                    map.put("artven", String.valueOf(df.format(Float.parseFloat(cursor.getString(4)))));
                }

                map.put("artcod", cursor.getString(1));
                map.put("pidart", cursor.getString(2));
                // Descriptions are trimmed here, so columns 3 and 7 must not be null.
                map.put("artdcr", cursor.getString(3).trim());
                map.put("artqnt", cursor.getString(5));
                map.put("artfam", cursor.getString(6));
                map.put("artfamdcr", cursor.getString(7).trim());
                map.put("artiva", cursor.getString(8));
                map.put("artivatax", cursor.getString(9));
                map.put("artcbp", cursor.getString(10));
                map.put("artcst", cursor.getString(11));
                map.put("artsiva", String.valueOf(df.format(Float.parseFloat(cursor.getString(12)))));
                map.put("artdsc", cursor.getString(13));
                map.put("artvsc", cursor.getString(14));
                map.put("artvmc", cursor.getString(15));
                map.put("artcob", cursor.getString(16));
                map.put("artstkloja", cursor.getString(17));
                map.put("artpcu", cursor.getString(20));
                map.put("artpcm", cursor.getString(21));

                // Every price and discount column from 22 to 36 is parsed and formatted, so each
                // one must hold numeric text on every row.
                map.put("artprc1civa",String.valueOf(df.format(Float.parseFloat(cursor.getString(22)))));
                map.put("artprc1siva",String.valueOf(df.format(Float.parseFloat(cursor.getString(23)))));
                map.put("artprc2civa",String.valueOf(df.format(Float.parseFloat(cursor.getString(24)))));
                map.put("artprc2siva",String.valueOf(df.format(Float.parseFloat(cursor.getString(25)))));
                map.put("artprc3civa",String.valueOf(df.format(Float.parseFloat(cursor.getString(26)))));
                map.put("artprc3siva",String.valueOf(df.format(Float.parseFloat(cursor.getString(27)))));
                map.put("artprc4civa",String.valueOf(df.format(Float.parseFloat(cursor.getString(28)))));
                map.put("artprc4siva",String.valueOf(df.format(Float.parseFloat(cursor.getString(29)))));
                map.put("artprc5civa",String.valueOf(df.format(Float.parseFloat(cursor.getString(30)))));
                map.put("artprc5siva",String.valueOf(df.format(Float.parseFloat(cursor.getString(31)))));
                map.put("artdsc1",String.valueOf(df.format(Float.parseFloat(cursor.getString(32)))));
                map.put("artdsc2",String.valueOf(df.format(Float.parseFloat(cursor.getString(33)))));
                map.put("artdsc3",String.valueOf(df.format(Float.parseFloat(cursor.getString(34)))));
                map.put("artdsc4",String.valueOf(df.format(Float.parseFloat(cursor.getString(35)))));
                map.put("artdsc5",String.valueOf(df.format(Float.parseFloat(cursor.getString(36)))));
                map.put("artobs", cursor.getString(37));

                artArray.add(map);

            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return artArray;
    }

    // Select ALL ARTIGOS to CATALOG
    public ArrayList<HashMap<String, Object>> getAllArtigosCatalog() {
        ArrayList<HashMap<String, Object>> artArray = new ArrayList<HashMap<String, Object>>();
        SQLiteDatabase database = this.getWritableDatabase();

        // Unlike the other readers, this one expects myquery to select exactly pidart, artdcr,
        // artven and artsiva as columns 0 to 3. The last two must be numeric text.
        Cursor cursor = database.rawQuery(myquery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, Object> map = new HashMap<String, Object>();

                map.put("pidart",cursor.getString(0));
                map.put("artdcr", cursor.getString(1));
                map.put("artven", String.valueOf(df.format(Float.parseFloat(cursor.getString(2)))));
                map.put("artsiva",String.valueOf(df.format(Float.parseFloat(cursor.getString(3)))));

                artArray.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return artArray;
    }

    // Get Product Details
    public HashMap<String,String> getProductDetails(){
        HashMap<String,String> artmap = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        // Only the first row is read, and the query must return at least 42 columns. An empty
        // result gives an empty map.
        cursor.moveToFirst();
        if(cursor.getCount()>0) {
            artmap.put("artcod", cursor.getString(1));
            artmap.put("pidart", cursor.getString(2));
            artmap.put("artdcr",cursor.getString(3));
            artmap.put("artven", cursor.getString(4));
            artmap.put("artqnt", cursor.getString(5));
            artmap.put("artfam", cursor.getString(6));
            artmap.put("artfamdcr", cursor.getString(7));
            artmap.put("artiva", cursor.getString(8));
            artmap.put("artivatax", cursor.getString(9));
            artmap.put("artcbp", cursor.getString(10));
            artmap.put("artcst", cursor.getString(11));
            artmap.put("artsiva",cursor.getString(12));
            artmap.put("artdsc",cursor.getString(13));
            artmap.put("artvsc",cursor.getString(14));
            artmap.put("artvmc",cursor.getString(15));
            artmap.put("artcob",cursor.getString(16));
            artmap.put("artstkloja",cursor.getString(17));
            artmap.put("artpcu",cursor.getString(20));
            artmap.put("artpcm",cursor.getString(21));

            artmap.put("artprc1civa",cursor.getString(22));
            artmap.put("artprc1siva",cursor.getString(23));
            artmap.put("artprc2civa",cursor.getString(24));
            artmap.put("artprc2siva",cursor.getString(25));
            artmap.put("artprc3civa",cursor.getString(26));
            artmap.put("artprc3siva",cursor.getString(27));
            artmap.put("artprc4civa",cursor.getString(28));
            artmap.put("artprc4siva",cursor.getString(29));
            artmap.put("artprc5civa",cursor.getString(30));
            artmap.put("artprc5siva",cursor.getString(31));

            artmap.put("artdsc1",cursor.getString(32));
            artmap.put("artdsc2",cursor.getString(33));
            artmap.put("artdsc3",cursor.getString(34));
            artmap.put("artdsc4",cursor.getString(35));
            artmap.put("artdsc5",cursor.getString(36));

            artmap.put("artobs",cursor.getString(37));
            artmap.put("artpes",cursor.getString(38));
            artmap.put("artcmr",cursor.getString(39));
            artmap.put("artmes",cursor.getString(40));
            artmap.put("artme2",cursor.getString(41));
        }
        cursor.close();
        database.close();
        return artmap;
    }

    // Get SUM PIK QNT
    public HashMap<String,String> getSumQntPik(){
        HashMap<String,String> artmap = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        // An empty result yields "0". Otherwise the first column of the first row is returned
        // unformatted.
        cursor.moveToFirst();
        if(cursor.getCount()>0) {
            artmap.put("qnt",cursor.getString(0));
        } else {
            artmap.put("qnt", "0");
        }
        cursor.close();
        database.close();
        return artmap;
    }

    // Update ARTIGO barcode
    public void updateArtigo(String ref, String cbp){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("artcbp", cbp);
        // Changes the barcode only within the logged-in profile. An unknown ref updates nothing.
        database.update("tabart", values, "pidart=? and dbprofile=?", new String[]{String.valueOf(ref), String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    /**
     * Overwrites all six contact fields of the client in the current profile. A null argument
     * stores NULL rather than keeping the old value.
     */
    public void updateCliente(String pid, String tel, String fax, String tlm, String eml, String mor, String contacto){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("telefone", tel);
        values.put("fax", fax);
        values.put("telemovel", tlm);
        values.put("email", eml);
        values.put("morada", mor);
        values.put("contacto", contacto);
        database.update("tabcli", values, "pidcli=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    /**
     * Same rules as updateCliente, applied to tabfor and keyed by pidfor.
     */
    public void updateFornecedor(String pid, String tel, String fax, String tlm, String eml, String mor, String contacto){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("telefone", tel);
        values.put("fax", fax);
        values.put("telemovel", tlm);
        values.put("email", eml);
        values.put("morada", mor);
        values.put("contacto", contacto);
        database.update("tabfor", values, "pidfor=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    // Reset PPC Tables
    public void resetPpc(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Clears only the current profile's rows, so data loaded for other profiles stays.
        database.delete("tabppc", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    public void insertPpc(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ppccli", queryValues.get("ppccli"));    // Codigo do Cliente
        values.put("ppcref", queryValues.get("ppcref"));    // Referencia do Artigo
        values.put("ppcven", queryValues.get("ppcven"));    // PVP Artigo Cliente
        values.put("ppcsiva", queryValues.get("ppcsiva"));  // PVP Sem IVA
        values.put("ppcdsc", queryValues.get("ppcdsc"));    // Desconto
        values.put("ppcdcr", queryValues.get("ppcdcr"));    // Descrição Resumida
        values.put("ppcqnt", queryValues.get("ppcqnt"));
        values.put("ppcchv", queryValues.get("ppcchv"));    // Chave
        values.put("dbprofile", queryValues.get("dbprofile"));  // Perfil

        // Upsert keyed on ppcref, ppccli and dbprofile. A single match is updated; otherwise a new
        // row is inserted.
        if (MainScreenActivity.updatedb == "1") {
            String selectQuery = "select ppcref from tabppc where ppcref=? and  ppccli=? and dbprofile=? ";
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("ppcref")), String.valueOf(queryValues.get("ppccli")), String.valueOf(queryValues.get("dbprofile"))});
            if (cursor.getCount() == 1) {
                database.update("tabppc", values, "ppcref =? and ppccli =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("ppcref")), String.valueOf(queryValues.get("ppccli")), String.valueOf(queryValues.get("dbprofile"))});
            } else {
                database.insert("tabppc", null, values);
            }
            cursor.close();
        } else {
            database.insert("tabppc", null, values);
        }
        database.close();
    }

    // Get PPC Details
    public HashMap<String, String> getPpcDetails(){
        HashMap<String, String> ppcmap = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        // Only the first row is read and column 0 is skipped. ppcchv is stored but never returned
        // here, and an empty result gives an empty map.
        if(cursor.getCount()>0) {
            ppcmap.put("ppccli", cursor.getString(1));
            ppcmap.put("ppcref", cursor.getString(2));
            ppcmap.put("ppcven", cursor.getString(3));
            ppcmap.put("ppcsiva", cursor.getString(4));
            ppcmap.put("ppcdsc", cursor.getString(5));
            ppcmap.put("ppcdcr", cursor.getString(6));
            ppcmap.put("ppcqnt", cursor.getString(7));
        }
        cursor.close();
        database.close();
        return ppcmap;
    }

    // Reset CDX Tables
    public void resetCdx(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Clears only the current profile's rows.
        database.delete("tabcdx", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    // Add CDX
    public void insertCdx(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ppffor", queryValues.get("ppffor"));
        values.put("ppfnom", queryValues.get("ppfnom"));
        values.put("ppfref", queryValues.get("ppfref"));
        values.put("ppfcst", queryValues.get("ppfcst"));
        values.put("ppfdsc", queryValues.get("ppfdsc"));
        values.put("ppfqnt", queryValues.get("ppfqnt"));
        values.put("ppfcls", queryValues.get("ppfcls"));
        values.put("ppfdat", queryValues.get("ppfdat"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        values.put("dtalt", queryValues.get(""));

        if (MainScreenActivity.updatedb == "1") {
            // Upsert keyed on ppfref, ppffor and dbprofile, following the same single-match rule
            // as the other inserts.
            String selectQuery = "select ppfref from tabcdx where ppfref=? and  ppffor=? and dbprofile=? ";
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("ppfref")), String.valueOf(queryValues.get("ppffor")), String.valueOf(queryValues.get("dbprofile"))});
            if (cursor.getCount() == 1) {
                database.update("tabcdx", values, "ppfref =? and ppffor =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("ppfref")), String.valueOf(queryValues.get("ppffor")), String.valueOf(queryValues.get("dbprofile"))});
            } else {
                database.insert("tabcdx", null, values);
            }
            cursor.close();
        } else {
            database.insert("tabcdx", null, values);
        }
        database.close();
    }

    // Get All CDX to LIST
    public ArrayList<HashMap<String, String>> getCdxProduto() {
        ArrayList<HashMap<String, String>> cdxArray = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();
        // Columns 1 to 8 must follow the tabcdx field order. Column 0 is skipped, and every row
        // becomes one map.
        Cursor cursor = database.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ppffor", cursor.getString(1));
                map.put("ppfnom", cursor.getString(2));
                map.put("ppfref", cursor.getString(3));
                map.put("ppfcst", cursor.getString(4));
                map.put("ppfdsc", cursor.getString(5));
                map.put("ppfqnt", cursor.getString(6));
                map.put("ppfcls", cursor.getString(7));
                map.put("ppfdat", cursor.getString(8));

                cdxArray.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return cdxArray;
    }

    // Reset CBA Tables
    public void resetCba(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Clears only the current profile's rows.
        database.delete("tabcba", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    public void insertCba(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pidcba", queryValues.get("pidcba"));
        values.put("cbaref", queryValues.get("cbaref"));
        values.put("cbaqpe", queryValues.get("cbaqpe"));
        values.put("cbaven", queryValues.get("cbaven"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        if (MainScreenActivity.updatedb == "1") {
            // Upsert keyed on pidcba and dbprofile. A single match is updated; otherwise a new row
            // is inserted.
            String selectQuery = "select * from tabcba where pidcba=? and dbprofile=? ";
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("pidcba")), String.valueOf(queryValues.get("dbprofile"))});
            if (cursor.getCount() == 1) {
                database.update("tabcba", values, "pidcba =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("pidcba")), String.valueOf(queryValues.get("dbprofile"))});
            } else {
                database.insert("tabcba", null, values);
            }
            cursor.close();
        } else {
            database.insert("tabcba", null, values);
        }
        database.close();
    }
}
