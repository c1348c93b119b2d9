package com.daldadex.a3bcrest.a3bcrest;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;

// Local SQLite store for company data, user access rights, payment types, families,
// addresses and clients of the current database profile.
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Query text that callers set before getEmpDetails, getAcessosDetails, getAllClientes or
     * getClientDetails. Those methods run it as is, with no bind arguments, and read its columns
     * by fixed position, so it must select the full row of the matching table.
     */
    public static String myquery;
    /**
     * These keys are both the map keys callers use and the tabace column names in insertAcessos,
     * so renaming one changes both sides.
     */
    private static String TAG_CODIGO = "codigo";
    private static String TAG_UTILIZADOR = "utilizador";
    private static String TAG_PASSWORD = "password";
    private static String TAG_PVENDAS = "vendas";
    private static String TAG_PCOMPRAS = "compras";
    private static String TAG_PCCORRENTES = "ccorrentes";
    private static String TAG_PFOBRA = "folhaobra";
    private static String TAG_PENCOMENDAS = "encomendas";
    private static String TAG_PDASHBOARD = "dashboard";
    private static String TAG_PCLIENTES = "clientes";
    private static String TAG_PFORNECEDORES = "fornecedores";
    private static String TAG_PGUIAS = "guias";
    private static String TAG_PACESSOS = "acessos";
    private static String TAG_PVERCST = "vercst";
    private static String TAG_PALTPRC = "altprc";
    private static String TAG_LASTVER = "lastver";
    private static String TAG_PPROFILE = "pprofile";

    /**
     * Returns every tabemp row of the current LoginActivity.dbprofile, or an empty list when there
     * is none. Values are read by position 0 to 9, so the table's column order must match these
     * keys.
     */
    public ArrayList<HashMap<String,String>> getEmp() {
        ArrayList<HashMap<String,String>> empList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tabemp where empprofile=? ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile)});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String,String> emp = new HashMap<String,String>();
                emp.put("empcontrib", cursor.getString(0));
                emp.put("empnome", cursor.getString(1));
                emp.put("empmorada", cursor.getString(2));
                emp.put("empcodpostal", cursor.getString(3));
                emp.put("emptelefone", cursor.getString(4));
                emp.put("empfax", cursor.getString(5));
                emp.put("empemail", cursor.getString(6));
                emp.put("empprofile", cursor.getString(7));
                emp.put("empiva", cursor.getString(8));
                emp.put("empenciva", cursor.getString(9));
                empList.add(emp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return empList;
    }

    /**
     * Reads only the first row of the result of myquery, mapping columns 0 to 9 like getEmp. With
     * no rows the map comes back empty.
     */
    public HashMap<String,String> getEmpDetails() {
        HashMap<String,String> empList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        // The moveToFirst result is not checked; the getCount test below keeps an empty result
        // from being read.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            empList.put("empcontrib", cursor.getString(0));
            empList.put("empnome", cursor.getString(1));
            empList.put("empmorada", cursor.getString(2));
            empList.put("empcodpostal", cursor.getString(3));
            empList.put("emptelefone", cursor.getString(4));
            empList.put("empfax", cursor.getString(5));
            empList.put("empemail", cursor.getString(6));
            empList.put("empprofile", cursor.getString(7));
            empList.put("empiva", cursor.getString(8));
            empList.put("empenciva", cursor.getString(9));
        }
        cursor.close();
        database.close();
        return empList;
    }

    /**
     * Deletes every access row for all profiles, unlike the other reset methods, which only clear
     * the current dbprofile.
     */
    public void resetAcessos(){
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("tabace", null, null);
        database.close();
    }

    /**
     * Stores one user's access rights. Keys missing from queryValues are written as SQL NULL.
     */
    public void insertAcessos(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TAG_CODIGO, queryValues.get(TAG_CODIGO));
        values.put(TAG_UTILIZADOR, queryValues.get(TAG_UTILIZADOR));
        values.put(TAG_PASSWORD, queryValues.get(TAG_PASSWORD));
        values.put(TAG_PVENDAS, queryValues.get(TAG_PVENDAS));
        values.put(TAG_PCOMPRAS, queryValues.get(TAG_PCOMPRAS));
        values.put(TAG_PCCORRENTES, queryValues.get(TAG_PCCORRENTES));
        values.put(TAG_PFOBRA, queryValues.get(TAG_PFOBRA));
        values.put(TAG_PENCOMENDAS, queryValues.get(TAG_PENCOMENDAS));
        values.put(TAG_PDASHBOARD, queryValues.get(TAG_PDASHBOARD));
        values.put(TAG_PCLIENTES, queryValues.get(TAG_PCLIENTES));
        values.put(TAG_PFORNECEDORES, queryValues.get(TAG_PFORNECEDORES));
        values.put(TAG_PGUIAS, queryValues.get(TAG_PGUIAS));
        values.put(TAG_PPROFILE, queryValues.get(TAG_PPROFILE));
        values.put(TAG_PVERCST, queryValues.get(TAG_PVERCST));
        values.put(TAG_PALTPRC, queryValues.get(TAG_PALTPRC));
        values.put(TAG_PACESSOS, queryValues.get(TAG_PACESSOS));
        values.put(TAG_LASTVER, queryValues.get(TAG_LASTVER));
        // Replace any previous access row of this user in this profile
        database.delete("tabace", TAG_UTILIZADOR + "=? and " + TAG_PPROFILE + "=?",
                new String[]{String.valueOf(queryValues.get(TAG_UTILIZADOR)), String.valueOf(queryValues.get(TAG_PPROFILE))});
        database.insert("tabace", null, values);
        database.close();
    }

    /**
     * Lists the access rows of the current profile. Column 0 is not read, so mapping starts at
     * column 1. The lastver column is not returned here; getAcessosDetails returns it.
     */
    public ArrayList<HashMap<String,String>> getAcessos() {
        ArrayList<HashMap<String,String>> acessoList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tabace where pprofile=? ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile)});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String,String> acessos = new HashMap<String,String>();
                acessos.put(TAG_CODIGO, cursor.getString(1));
                acessos.put(TAG_UTILIZADOR, cursor.getString(2));
                // This key is spelled differently from TAG_PASSWORD, so callers must read the
                // password under this exact key.
                acessos.put("passowrd", cursor.getString(3));
                acessos.put(TAG_PVENDAS, cursor.getString(4));
                acessos.put(TAG_PCOMPRAS, cursor.getString(5));
                acessos.put(TAG_PCCORRENTES, cursor.getString(6));
                acessos.put(TAG_PFOBRA, cursor.getString(7));
                acessos.put(TAG_PENCOMENDAS, cursor.getString(8));
                acessos.put(TAG_PDASHBOARD, cursor.getString(9));
                acessos.put(TAG_PCLIENTES, cursor.getString(10));
                acessos.put(TAG_PFORNECEDORES, cursor.getString(11));
                acessos.put(TAG_PGUIAS, cursor.getString(12));
                acessos.put(TAG_PPROFILE, cursor.getString(13));
                // A NULL vercst column is reported as "A", so callers never get null for this key.
                if (cursor.getString(14) != null) {
                    acessos.put(TAG_PVERCST, cursor.getString(14));
                }
                else{
                    acessos.put(TAG_PVERCST, "A");
                }
                acessos.put(TAG_PALTPRC, cursor.getString(15));
                acessos.put(TAG_PACESSOS, cursor.getString(16));
                acessoList.add(acessos);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return acessoList;
    }

    /**
     * Reads the first row of myquery into the same keys as getAcessos, plus lastver from column
     * 17. An empty result gives an empty map.
     */
    public HashMap<String,String> getAcessosDetails() {
        HashMap<String,String> acessoList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            acessoList.put(TAG_CODIGO, cursor.getString(1));
            acessoList.put(TAG_UTILIZADOR, cursor.getString(2));
            acessoList.put("passowrd", cursor.getString(3));
            acessoList.put(TAG_PVENDAS, cursor.getString(4));
            acessoList.put(TAG_PCOMPRAS, cursor.getString(5));
            acessoList.put(TAG_PCCORRENTES, cursor.getString(6));
            acessoList.put(TAG_PFOBRA, cursor.getString(7));
            acessoList.put(TAG_PENCOMENDAS, cursor.getString(8));
            acessoList.put(TAG_PDASHBOARD, cursor.getString(9));
            acessoList.put(TAG_PCLIENTES, cursor.getString(10));
            acessoList.put(TAG_PFORNECEDORES, cursor.getString(11));
            acessoList.put(TAG_PGUIAS, cursor.getString(12));
            acessoList.put(TAG_PPROFILE, cursor.getString(13));
            if (cursor.getString(14) != null) {
                acessoList.put(TAG_PVERCST, cursor.getString(14));
            }
            else{
                acessoList.put(TAG_PVERCST, "A");
            }
            acessoList.put(TAG_PALTPRC, cursor.getString(15));
            acessoList.put(TAG_PACESSOS, cursor.getString(16));
            acessoList.put(TAG_LASTVER, cursor.getString(17));
        }
        cursor.close();
        database.close();
        return acessoList;
    }

    /**
     * Clears payment types of the current profile only. Rows of other profiles are kept.
     */
    public void resetPag(){
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("tabpag", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    /**
     * Adds or refreshes one payment type. The key is the pair (pagcod, dbprofile), taken from
     * queryValues, not from LoginActivity.dbprofile.
     */
    public void insertPag(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("pagcod", queryValues.get("pagcod"));
        values.put("pagdcr", queryValues.get("pagdcr"));
        values.put("pagdia", queryValues.get("pagdia"));
        values.put("pagmov", queryValues.get("pagmov"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        // Only in this mode is an existing row looked up. Otherwise a plain insert is made, which
        // assumes resetPag ran first.
        if(MainScreenActivity.updatedb=="1") {
            String[] keyArgs = new String[]{String.valueOf(queryValues.get("pagcod")), String.valueOf(queryValues.get("dbprofile"))};
            String mysql = "select * from tabpag where pagcod=? and dbprofile=? ";
            Cursor cursor = database.rawQuery(mysql, keyArgs);
            // Updates only when exactly one row matches. With zero matches, or with duplicates
            // already present, another row is inserted.
            if (cursor.getCount() == 1) {
                database.update("tabpag", values, "pagcod =? and dbprofile=?", keyArgs);
            }
            else {
                database.insert("tabpag", null, values);
            }
            cursor.close();
        }
        else {
            database.insert("tabpag", null, values);
        }
        database.close();
    }

    /**
     * Only code and description (columns 1 and 2) are returned. The other stored columns are not
     * read.
     */
    public ArrayList<HashMap<String,String>> getAllPagamentos(){
        ArrayList<HashMap<String, String>> pagList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tabpag where dbprofile=? ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile)});
        if(cursor.moveToFirst()) {
            do {
                HashMap<String,String> pagamentos = new HashMap<String,String>();
                pagamentos.put("pagcod", cursor.getString(1));
                pagamentos.put("pagdcr", cursor.getString(2));
                pagList.add(pagamentos);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return pagList;
    }

    /**
     * Clears families of the current profile only.
     */
    public void resetFam(){
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("tabfam", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }
    /**
     * Same upsert rule as insertPag, keyed by (pidfam, dbprofile): update on exactly one match,
     * insert otherwise.
     */
    public void insertFam(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pidfam", queryValues.get("pidfam"));
        values.put("namefam", queryValues.get("namefam"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        if(MainScreenActivity.updatedb=="1") {
            String[] keyArgs = new String[]{String.valueOf(queryValues.get("pidfam")), String.valueOf(queryValues.get("dbprofile"))};
            String mysql = "select * from tabfam where pidfam=? and dbprofile=? ";
            Cursor cursor = database.rawQuery(mysql, keyArgs);
            if (cursor.getCount() == 1) {
                database.update("tabfam", values, "pidfam=? and dbprofile=?", keyArgs);
            }
            else {
                database.insert("tabfam", null, values);
            }
            cursor.close();
        }
        else {
            database.insert("tabfam", null, values);
        }
        database.close();
    }
    /**
     * Families of the current profile sorted by name, with the name as stored, untrimmed.
     */
    public ArrayList<HashMap<String,String>> getAllFamilias(){
        ArrayList<HashMap<String, String>> famList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM  tabfam where dbprofile=? order by namefam";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile)});
        if(cursor.moveToFirst()) {
            do {
                HashMap<String,String> familia = new HashMap<String,String>();
                familia.put("pidfam", cursor.getString(1));
                familia.put("namefam", cursor.getString(2));
                famList.add(familia);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return famList;
    }

    /**
     * Same rows as getAllFamilias, but in Object-valued maps with the name trimmed.
     */
    public ArrayList<HashMap<String, Object>> getAllFamiliasList() {
        ArrayList<HashMap<String, Object>> famList = new ArrayList<HashMap<String, Object>>();
        String selectQuery = "SELECT  * FROM  tabfam where dbprofile=? order by namefam";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile)});
        if(cursor.moveToFirst()) {
            do {
                HashMap<String, Object> familia = new HashMap<String, Object>();
                familia.put("pidfam", cursor.getString(1));
                // A NULL namefam throws NullPointerException here.
                familia.put("namefam", cursor.getString(2).trim());
                famList.add(familia);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return famList;
    }

    /**
     * Subfamilies come from tabart, not from a table of their own. The family is matched with
     * LIKE, so % or _ in the argument act as wildcards.
     */
    public ArrayList<HashMap<String, Object>> getAllSubFamiliasList(String familia) {
        ArrayList<HashMap<String, Object>> famList = new ArrayList<HashMap<String, Object>>();
        // GROUP BY artsfa gives one row per subfamily code. SQLite takes artsfadcr from one row of
        // each group, so codes with differing descriptions show just one of them.
        String selectQuery = "SELECT artsfa,artsfadcr FROM  tabart where dbprofile=? and " +
                "artfam like ? group by artsfa order by artsfadcr";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile), String.valueOf(familia)});
        if(cursor.moveToFirst()) {
            do {
                HashMap<String, Object> subFamilia = new HashMap<String, Object>();
                // Reuses the pidfam and namefam keys so the result has the same shape as
                // getAllFamiliasList.
                subFamilia.put("pidfam", cursor.getString(0));
                subFamilia.put("namefam", cursor.getString(1));
                famList.add(subFamilia);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return famList;
    }

    /**
     * Clears addresses of the current profile only.
     */
    public void resetMor(){
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("tabmor", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }
    /**
     * An address is keyed by the four fields mortip, morcli, mornum and dbprofile. The update and
     * insert follow the same exactly-one-match rule as insertPag.
     */
    public void insertMor(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mortip", queryValues.get("mortip"));
        values.put("morcli", queryValues.get("morcli"));
        values.put("mornom", queryValues.get("mornom"));
        values.put("mormor", queryValues.get("mormor"));
        values.put("morloc", queryValues.get("morloc"));
        values.put("morcdp", queryValues.get("morcdp"));
        values.put("cdpdcr", queryValues.get("cdpdcr"));
        values.put("mornum", queryValues.get("mornum"));
        values.put("mortel", queryValues.get("mortel"));
        values.put("morfax", queryValues.get("morfax"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        if(MainScreenActivity.updatedb=="1") {
            // Argument order must match the placeholder order in both the select and the update
            // below.
            String[] keyArgs = new String[]{String.valueOf(queryValues.get("mortip")), String.valueOf(queryValues.get("morcli")),
                    String.valueOf(queryValues.get("mornum")), String.valueOf(queryValues.get("dbprofile"))};
            String mysql = "select * from tabmor where mortip=? and " +
                    "morcli=? and " +
                    "mornum=? and " +
                    "dbprofile=? ";
            Cursor cursor = database.rawQuery(mysql, keyArgs);
            if (cursor.getCount() == 1) {
                database.update("tabmor", values, "mortip=? and " +
                        "morcli=? and " +
                        "mornum=? and " +
                        "dbprofile=? ", keyArgs);
            }
            else {
                database.insert("tabmor", null, values);
            }
            cursor.close();
        }
        else {
            database.insert("tabmor", null, values);
        }
        database.close();
    }

    /**
     * Clears clients of the current profile only.
     */
    public void resetCli(){
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("tabcli", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }
    /**
     * apagar selects the action. After trimming, text starting with "0" stores the client; any
     * other text deletes it by (pidcli, dbprofile). A null apagar throws NullPointerException.
     */
    public void insertCli(HashMap<String, String> queryValues, String apagar){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Built before the branch because both the upsert and the delete use the same key.
        String[] keyArgs = new String[]{String.valueOf(queryValues.get("pidcli")), String.valueOf(queryValues.get("dbprofile"))};
        if (apagar.trim().startsWith("0")){ // If not delete
            values.put("pidcli", queryValues.get("pidcli"));
            values.put("name", queryValues.get("name"));
            values.put("ncom", queryValues.get("ncom"));
            values.put("morada", queryValues.get("morada"));
            values.put("localidade", queryValues.get("localidade"));
            values.put("codpostal", queryValues.get("codpostal"));
            values.put("pais", queryValues.get("pais"));
            values.put("nif", queryValues.get("nif"));
            values.put("telefone", queryValues.get("telefone"));
            values.put("fax", queryValues.get("fax"));
            values.put("telemovel", queryValues.get("telemovel"));
            values.put("email", queryValues.get("email"));
            values.put("postaldcr", queryValues.get("postaldcr"));
            values.put("contacto", queryValues.get("contacto"));
            values.put("cliprice", queryValues.get("cliprice"));
            values.put("clidsc", queryValues.get("clidsc"));
            values.put("cliven", queryValues.get("cliven"));
            values.put("clipag", queryValues.get("clipag"));
            values.put("dbprofile", queryValues.get("dbprofile"));
            // Same exactly-one-match upsert rule as insertPag, keyed by (pidcli, dbprofile).
            if(MainScreenActivity.updatedb=="1") {
                String mysql = "select * from tabcli where pidcli=? and dbprofile=? ";
                Cursor cursor = database.rawQuery(mysql, keyArgs);
                if (cursor.getCount() == 1) {
                    database.update("tabcli", values, "pidcli =? and dbprofile=?", keyArgs);
                }
                else {
                    database.insert("tabcli", null, values);
                }
                cursor.close();
            }
            else {
                database.insert("tabcli", null, values);
            }
        }
        else{ // Delete customer from local database
            database.delete("tabcli", "pidcli =? and dbprofile=?", keyArgs);
        }
        database.close();
    }
    /**
     * Runs myquery, which must return full tabcli rows. Column 0 is skipped, and columns 14 and 15
     * are not read, so contacto starts at column 16.
     */
    public ArrayList<HashMap<String,String>> getAllClientes(){
        ArrayList<HashMap<String, String>> cliList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        if(cursor.moveToFirst()) {
            do {
                HashMap<String, String> cliente = new HashMap<String, String>();
                cliente.put("pidcli", cursor.getString(1));
                cliente.put("name", cursor.getString(2));
                cliente.put("ncom", cursor.getString(3));
                cliente.put("morada", cursor.getString(4));
                cliente.put("localidade", cursor.getString(5));
                cliente.put("codpostal", cursor.getString(6));
                cliente.put("pais", cursor.getString(7));
                cliente.put("nif", cursor.getString(8));
                cliente.put("telefone", cursor.getString(9));
                cliente.put("fax", cursor.getString(10));
                cliente.put("telemovel", cursor.getString(11));
                cliente.put("email", cursor.getString(12));
                cliente.put("postaldcr", cursor.getString(13));
                cliente.put("contacto", cursor.getString(16));
                cliente.put("cliprice", cursor.getString(17));
                cliente.put("clidsc", cursor.getString(18));
                cliente.put("cliven", cursor.getString(19));
                cliente.put("clipag", cursor.getString(20));
                cliList.add(cliente);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return cliList;
    }

    /**
     * Reads the first row of myquery with the same column mapping as getAllClientes. An empty
     * result gives an empty map.
     */
    public HashMap<String,String> getClientDetails() {
        HashMap<String,String> cliList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            cliList.put("pidcli", cursor.getString(1));
            cliList.put("name", cursor.getString(2));
            cliList.put("ncom", cursor.getString(3));
            cliList.put("morada", cursor.getString(4));
            cliList.put("localidade", cursor.getString(5));
            cliList.put("codpostal", cursor.getString(6));
            cliList.put("pais", cursor.getString(7));
            cliList.put("nif", cursor.getString(8));
            cliList.put("telefone", cursor.getString(9));
            cliList.put("fax", cursor.getString(10));
            cliList.put("telemovel", cursor.getString(11));
            cliList.put("email", cursor.getString(12));
            cliList.put("postaldcr", cursor.getString(13));
            cliList.put("contacto", cursor.getString(16));
            cliList.put("cliprice", cursor.getString(17));
            cliList.put("clidsc", cursor.getString(18));
            cliList.put("cliven", cursor.getString(19));
            cliList.put("clipag", cursor.getString(20));
        }
        cursor.close();
        database.close();
        return cliList;
    }

    /**
     * Clears articles of the current profile only. getAllSubFamiliasList reads this table, so it
     * returns nothing until articles are loaded again.
     */
    public void resetArt(){
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("tabart", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }
}
