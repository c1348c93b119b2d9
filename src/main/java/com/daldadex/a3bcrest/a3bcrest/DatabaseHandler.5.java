package com.daldadex.a3bcrest.a3bcrest;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local SQLite store for this app. Most tables carry a profile column (dbprofile, or pprofile in
 * tabace), so data for several profiles can sit side by side. Every method opens and closes its
 * own connection.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Column names for tabace. They are used both when building CREATE_ACESSOS_TABLE and in the
     * tabace delete in cleanAllTable, so renaming one changes both.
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
     * Each CREATE string is assigned in dropAllTable just before it runs.
     */
    public static String CREATE_CMR_TABLE;

    public static String CREATE_ACESSOS_TABLE;
    public static String CREATE_ART_TABLE;
    public static String CREATE_CBA_TABLE;
    public static String CREATE_CDX_TABLE;
    public static String CREATE_CLI_TABLE;
    public static String CREATE_EMP_TABLE;
    public static String CREATE_ENC_TABLE;
    public static String CREATE_FAM_TABLE;
    public static String CREATE_FOR_TABLE;
    public static String CREATE_LIC_TABLE;
    public static String CREATE_LOGIN_TABLE;
    public static String CREATE_ORC_TABLE;
    public static String CREATE_PAG_TABLE;
    public static String CREATE_PEN_TABLE;
    public static String CREATE_PPC_TABLE;
    public static String CREATE_MOV_TABLE;
    public static String CREATE_PED_TABLE;
    public static String CREATE_STK_TABLE;
    public static String CREATE_MOR_TABLE;
    public static String myquery;

    /**
     * Destroys all local data for every profile, rebuilds the empty schema and then ends the
     * process. This method never returns to its caller.
     */
    public void dropAllTable() {

        SQLiteDatabase db = this.getWritableDatabase();

        //Drop All Tables
        db.execSQL("DROP TABLE IF EXISTS tabcmr");
        // Each DROP runs before its CREATE, so the CREATE never meets an existing table. IF EXISTS
        // lets a missing table pass without error.
        CREATE_CMR_TABLE = "CREATE TABLE tabcmr(id INTEGER PRIMARY KEY, CMR_COD DECIMAL DEFAULT '', "
                + "CMR_DCR TEXT DEFAULT '', CMR_D01 TEXT DEFAULT '', CMR_D02 TEXT DEFAULT '', "
                + "CMR_D03 TEXT DEFAULT '', CMR_D04 TEXT DEFAULT '', CMR_D05 TEXT DEFAULT '', "
                + "CMR_D06 TEXT DEFAULT '', CMR_D07 TEXT DEFAULT '', CMR_D08 TEXT DEFAULT '', "
                + "CMR_D09 TEXT DEFAULT '', CMR_D10 TEXT DEFAULT '', CMR_D11 TEXT DEFAULT '', "
                + "CMR_D12 TEXT DEFAULT '', CMR_X64 TEXT DEFAULT '0', CMR_MLT TEXT DEFAULT '0', "
                + "CMR_OBR TEXT DEFAULT '0', ESTADO DECIMAL DEFAULT '', CMR_D1P DECIMAL DEFAULT '0', "
                + "CMR_D2P DECIMAL DEFAULT '0', CMR_D3P DECIMAL DEFAULT '0', CMR_D4P DECIMAL DEFAULT '0', "
                + "CMR_D5P DECIMAL DEFAULT '0', CMR_D6P DECIMAL DEFAULT '0', CMR_D7P DECIMAL DEFAULT '0', "
                + "CMR_D8P DECIMAL DEFAULT '0', CMR_D9P DECIMAL DEFAULT '0', CMR_D10P DECIMAL DEFAULT '0', "
                + "CMR_D11P DECIMAL DEFAULT '0', CMR_D12P DECIMAL DEFAULT '0', DTALT TEXT DEFAULT '1900-01-01', "
                + "LOJA DECIMAL DEFAULT '0',dbprofile TEXT)";
        db.execSQL(CREATE_CMR_TABLE);

        db.execSQL("DROP TABLE IF EXISTS taborc");
        CREATE_ORC_TABLE = "CREATE TABLE taborc(id INTEGER PRIMARY KEY,encnum INTEGER,encser TEXT,"
                + "encref TEXT,encnome TEXT,encqnt INTEGER,encpciva INTEGER,encpsiva INTEGER,"
                + "encdesc INTEGER,enctotal INTEGER,encbase INTEGER,enciva INTEGER,enctaxiva INTEGER,"
                + "enccodiva INTEGER,encclicod TEXT,encclinom TEXT,encdata TEXT,enccst INTEGER,"
                + "enclin INTEGER,encestado TEXT,dbprofile TEXT,dtalt TEXT,enccor TEXT DEFAULT '',"
                + "enctam TEXT DEFAULT '',encfil TEXT DEFAULT '')";
        db.execSQL(CREATE_ORC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabenc");
        CREATE_ENC_TABLE = "CREATE TABLE tabenc(id INTEGER PRIMARY KEY,encnum INTEGER,encser TEXT,"
                + "encref TEXT,encnome TEXT,encqnt INTEGER,encpciva INTEGER,encpsiva INTEGER,encdesc INTEGER,"
                + "enctotal INTEGER,encbase INTEGER,enciva INTEGER,enctaxiva INTEGER,enccodiva INTEGER,"
                + "encclicod TEXT,encclinom TEXT,encdata TEXT,enccst INTEGER,enclin INTEGER,encestado TEXT,"
                + "dbprofile TEXT,dtalt TEXT,enccor TEXT DEFAULT '',enctam TEXT DEFAULT '',"
                + "encfil TEXT DEFAULT '',encobs TEXT DEFAULT '',enciva2 INTEGER,encbase2 INTEGER,"
                + "enctot2 INTEGER )";
        db.execSQL(CREATE_ENC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabpen");
        CREATE_PEN_TABLE = "CREATE TABLE tabpen(id INTEGER PRIMARY KEY,pendoc TEXT,pendata TEXT,pentot INTEGER,penpago INTEGER,penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_PEN_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tablic");
        // empnif is the primary key, so only one row per empnif is possible. The modulos default
        // is fifteen '0' characters, the same width as the acessos default in tabace.
        CREATE_LIC_TABLE = "CREATE TABLE tablic(empnif INTEGER PRIMARY KEY,validade TEXT,imei TEXT,verificacao TEXT DEFAULT '1900-01-01',modulos TEXT DEFAULT '000000000000000')";
        db.execSQL(CREATE_LIC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabemp");
        CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib TEXT,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT,empiva TEXT DEFAULT '0',empenciva TEXT DEFAULT '0')";
        db.execSQL(CREATE_EMP_TABLE);


        db.execSQL("DROP TABLE IF EXISTS tabace");
        // The acessos column defaults to fifteen '0' characters, matching the width of
        // tablic.modulos.
        CREATE_ACESSOS_TABLE = "CREATE TABLE " + "tabace" + "("
                + "id" + " INTEGER PRIMARY KEY,"
                + TAG_CODIGO + " INTEGER,"
                + TAG_UTILIZADOR + " TEXT,"
                + TAG_PASSWORD + " TEXT,"
                + TAG_PVENDAS + " TEXT,"
                + TAG_PCOMPRAS + " TEXT,"
                + TAG_PCCORRENTES + " TEXT,"
                + TAG_PFOBRA + " TEXT,"
                + TAG_PENCOMENDAS + " TEXT,"
                + TAG_PDASHBOARD + " TEXT,"
                + TAG_PCLIENTES + " TEXT,"
                + TAG_PFORNECEDORES + " TEXT,"
                + TAG_PGUIAS + " TEXT,"
                + TAG_PPROFILE + " TEXT,"
                + TAG_PVERCST + " TEXT,"
                + TAG_PALTPRC + " TEXT,"
                + TAG_PACESSOS + " TEXT DEFAULT '000000000000000',"
                + TAG_LASTVER + " TEXT DEFAULT '0')";
        db.execSQL(CREATE_ACESSOS_TABLE);

        db.execSQL("DROP TABLE IF EXISTS login");
        CREATE_LOGIN_TABLE = "CREATE TABLE login(id INTEGER PRIMARY KEY,dbserver TEXT,dbuser TEXT,dbpass TEXT,"
                + "dbdatabase TEXT,dbutilizador TEXT,dbvendedor TEXT,"
                + "dbempresa TEXT,dbconnector TEXT,dbstrPrinter TEXT,dboffline TEXT DEFAULT '0',"
                + "dbprofile TEXT,dataact TEXT DEFAULT '1900-01-01 01:00:00',"
                + "dbserie TEXT,dblastused TEXT DEFAULT '0',"
                + "dbempiva TEXT DEFAULT '0',dbempenciva TEXT DEFAULT '0',dbempdashiva TEXT DEFAULT 'S',"
                + "dbempanaiva TEXT DEFAULT 'S',"
                + "dbempprice TEXT DEFAULT '0',"
                + "dbempkey TEXT DEFAULT '0',"
                + "ftphost TEXT DEFAULT '',"
                + "ftpuser TEXT DEFAULT '',"
                + "ftppass TEXT DEFAULT '',"
                + "ftpdir TEXT DEFAULT '',"
                + "dbport TEXT DEFAULT '',"
                + "dbcortam TEXT DEFAULT 'N',"
                + "dblogistica TEXT DEFAULT 'N',"
                + "dbserver2 TEXT DEFAULT 'N',dbnotify TEXT DEFAULT 'S',"
                + "dblogging TEXT DEFAULT 'N',"
                + "loja TEXT DEFAULT '0',"
                + "dbcodenc TEXT DEFAULT '',"
                + "dbcodorc TEXT DEFAULT '',"
                + "terminal TEXT DEFAULT '')";
        db.execSQL(CREATE_LOGIN_TABLE);

		/*
		 * Tabelas de Arquivo
		 * 
		*/
        db.execSQL("DROP TABLE IF EXISTS tabpag");
        CREATE_PAG_TABLE = "CREATE TABLE tabpag(id INTEGER PRIMARY KEY,pagcod INTEGER,pagdcr TEXT,pagdia TEXT,pagmov TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_PAG_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabfam");
        CREATE_FAM_TABLE = "CREATE TABLE tabfam(id INTEGER PRIMARY KEY,pidfam INTEGER,namefam TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_FAM_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabcli");
        CREATE_CLI_TABLE = "CREATE TABLE tabcli(id INTEGER PRIMARY KEY,pidcli TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT,dtalt TEXT,contacto TEXT,cliprice INTEGER DEFAULT '0',clidsc INTEGER DEFAULT '0',cliven INTEGER DEFAULT '0',clipag INTEGER DEFAULT '0')";
        db.execSQL(CREATE_CLI_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabart");
        CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT,artcst INTEGER,artsiva INTEGER,artdsc INTEGER,artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER,dbprofile TEXT,dtalt TEXT,artpcu INTEGER DEFAULT '0',artpcm INTEGER DEFAULT '0',artprc1civa DECIMAL DEFAULT '0',artprc1siva DECIMAL DEFAULT '0',artprc2civa DECIMAL DEFAULT '0',artprc2siva DECIMAL DEFAULT '0',artprc3civa DECIMAL DEFAULT '0',artprc3siva DECIMAL DEFAULT '0',artprc4civa DECIMAL DEFAULT '0',artprc4siva DECIMAL DEFAULT '0',artprc5civa DECIMAL DEFAULT '0',artprc5siva DECIMAL DEFAULT '0',artdsc1 DECIMAL DEFAULT '0',artdsc2 DECIMAL DEFAULT '0',artdsc3 DECIMAL DEFAULT '0',artdsc4 DECIMAL DEFAULT '0',artdsc5 DECIMAL DEFAULT '0',artobs TEXT DEFAULT '',artpes DECIMAL DEFAULT '0',artcmr DECIMAL DEFAULT '0',artmes DECIMAL DEFAULT '0',artme2 DECIMAL DEFAULT '0',artsfa INTEGER,artsfadcr TEXT)";
        db.execSQL(CREATE_ART_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabcba");
        CREATE_CBA_TABLE = "CREATE TABLE tabcba(id INTEGER PRIMARY KEY,pidcba TEXT,cbaref TEXT,cbaqpe INTEGER,cbaven DECIMAL,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_CBA_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabfor");
        CREATE_FOR_TABLE = "CREATE TABLE tabfor(id INTEGER PRIMARY KEY,pidfor TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT,dtalt TEXT,contacto TEXT)";
        db.execSQL(CREATE_FOR_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabppc");
        CREATE_PPC_TABLE = "CREATE TABLE tabppc(id INTEGER PRIMARY KEY,ppccli TEXT,ppcref TEXT,ppcven DECIMAL,ppcsiva DECIMAL,ppcdsc INTEGER,ppcdcr TEXT,ppcqnt DECIMAL,ppcchv TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_PPC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabcdx");
        CREATE_CDX_TABLE = "CREATE TABLE tabcdx(id INTEGER PRIMARY KEY,ppffor TEXT,ppfnom TEXT,ppfref TEXT,ppfcst DECIMAL,ppfdsc INTEGER,ppfqnt DECIMAL,ppfcls TEXT,ppfdat TEXT,dbprofile TEXT,dtalt TEXT)";
        db.execSQL(CREATE_CDX_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabmov");
        CREATE_MOV_TABLE = "CREATE TABLE tabmov(id INTEGER PRIMARY KEY,artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,origem TEXT,destino TEXT,quantidade TEXT,tipo TEXT,estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT,referencia TEXT DEFAULT '',custo TEXT DEFAULT '',entidade TEXT DEFAULT '',documento TEXT DEFAULT '',taxaiva TEXT DEFAULT '0',desconto TEXT DEFAULT '0',custociva TEXT DEFAULT '0',valbase TEXT DEFAULT '0',valiva TEXT DEFAULT '0',valtotal TEXT DEFAULT '0',datadoc TEXT DEFAULT '',nif TEXT DEFAULT '',qntenc TEXT DEFAULT '',picking TEXT DEFAULT '' )";
        db.execSQL(CREATE_MOV_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabped");
        CREATE_PED_TABLE = "CREATE TABLE tabped(id INTEGER PRIMARY KEY,documento TEXT,artigo TEXT,descricao TEXT,origem TEXT,qnt TEXT,lote TEXT,destino TEXT,data TEXT,estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT)";
        db.execSQL(CREATE_PED_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabstk");
        CREATE_STK_TABLE = "CREATE TABLE tabstk(id INTEGER PRIMARY KEY,artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,quantidade TEXT,estado TEXT,local TEXT,dtalt TEXT,dbprofile TEXT)";
        db.execSQL(CREATE_STK_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabmor");
        CREATE_MOR_TABLE = "CREATE TABLE tabmor(id INTEGER PRIMARY KEY,mortip TEXT DEFAULT '',morcli TEXT DEFAULT '',mornom TEXT DEFAULT '',mormor TEXT DEFAULT '',morloc TEXT DEFAULT '',morcdp TEXT DEFAULT '',cdpdcr TEXT DEFAULT '',mornum TEXT DEFAULT '',mortel TEXT DEFAULT '',morfax TEXT DEFAULT '',dbprofile TEXT)";
        db.execSQL(CREATE_MOR_TABLE);

        // The connection is closed before the process is killed.
        db.close();

        // Killing the process discards every static field and open screen. The next launch starts
        // from the freshly created tables.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Deletes only the rows of the current profile. tablic, tabemp, login, tabcmr and taborc are
     * not touched, and rows of other profiles remain. The process is then killed, as in
     * dropAllTable.
     */
    public void cleanAllTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // One argument array is shared by every delete. Each WHERE clause below therefore needs
        // exactly one placeholder.
        String[] profileArgs = {String.valueOf(LoginActivity.dbprofile)};

        db.delete("tabpag", "dbprofile=?", profileArgs);
        db.delete("tabfam", "dbprofile=?", profileArgs);
        db.delete("tabcli", "dbprofile=?", profileArgs);
        db.delete("tabart", "dbprofile=?", profileArgs);
        db.delete("tabppc", "dbprofile=?", profileArgs);
        db.delete("tabcba", "dbprofile=?", profileArgs);
        db.delete("tabfor", "dbprofile=?", profileArgs);
        db.delete("tabpen", "dbprofile=?", profileArgs);
        db.delete("tabenc", "dbprofile=?", profileArgs);
        // tabace keeps its profile in the pprofile column, not dbprofile.
        db.delete("tabace", TAG_PPROFILE + "=?", profileArgs);
        db.delete("tabcdx", "dbprofile=?", profileArgs);
        db.delete("tabstk", "dbprofile=?", profileArgs);
        db.delete("tabmov", "dbprofile=?", profileArgs);
        db.delete("tabped", "dbprofile=?", profileArgs);
        db.delete("tabmor", "dbprofile=?", profileArgs);

        db.close();

        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * A null WHERE clause removes every license row, whatever its empnif.
     */
    public void resetLic() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tablic", null, null);

        db.close();

    }

    /**
     * Insert Lic into SQLite DB
     */
    public void insertLic(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("empnif", queryValues.get("empnif"));
        values.put("validade", queryValues.get("validade"));
        values.put("imei", queryValues.get("imei"));
        values.put("verificacao", queryValues.get("verificacao"));
        values.put("modulos", queryValues.get("modulos"));

        // A second row with the same empnif is rejected by the primary key. SQLiteDatabase.insert
        // then returns -1 instead of throwing, so call resetLic first when replacing a license.
        db.insert("tablic", null, values);

        db.close(); // Closing database connection

    }

    /**
     * Returns every tablic row as a map. An empty table gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getLic() {
        ArrayList<HashMap<String, String>> licList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tablic";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The do/while runs only after moveToFirst succeeds, so a table with zero rows never
            // reads a column.
            do {
                HashMap<String, String> item = new HashMap<String, String>();
                // Indexes 0 to 4 follow the column order of CREATE_LIC_TABLE (empnif, validade,
                // imei, verificacao, modulos). Reordering those columns would put values under the
                // wrong keys.
                item.put("empnif", cursor.getString(0));
                item.put("validade", cursor.getString(1));
                item.put("imei", cursor.getString(2));
                item.put("verificacao", cursor.getString(3));
                item.put("modulos", cursor.getString(4));

                licList.add(item);
            } while (cursor.moveToNext());
        }
        // Close the connection and return the license list
        cursor.close();
        db.close();
        return licList;
    }

    /**
     * Runs the static myquery and maps its first row by column index. The query must return the
     * five tablic columns in table order.
     */
    public HashMap<String, String> getLicDetails() {
        HashMap<String, String> lic = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // myquery is a shared static field, so whatever value was last assigned is what runs here.
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();

        // With zero rows the returned map is empty rather than null. With several rows only the
        // first is read.
        if (cursor.getCount() > 0) {
            lic.put("empnif", cursor.getString(0));
            lic.put("validade", cursor.getString(1));
            lic.put("imei", cursor.getString(2));
            lic.put("verificacao", cursor.getString(3));
            lic.put("modulos", cursor.getString(4));
        }
        cursor.close();
        db.close();
        // return Lic
        return lic;
    }

    /**
     * A null WHERE clause removes every company row for all profiles.
     */
    public void resetEmp() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabemp", null, null);

        db.close();

    }

    /**
     * Insert Emp into SQLite DB
     */
    public void insertEmp(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("empcontrib", queryValues.get("empcontrib"));
        values.put("empnome", queryValues.get("empnome"));
        values.put("empmorada", queryValues.get("empmorada"));
        // The postal code is read from the map key "empcospostal". Callers must supply that exact
        // key, or the column is stored as NULL.
        values.put("empcodpostal", queryValues.get("empcospostal"));
        values.put("emptelefone", queryValues.get("emptelefone"));
        values.put("empfax", queryValues.get("empfax"));
        values.put("empemail", queryValues.get("empemail"));
        values.put("empprofile", queryValues.get("empprofile"));
        values.put("empiva", queryValues.get("empiva"));
        values.put("empenciva", queryValues.get("empenciva"));

        // Delete Emp data
        db.delete("tabemp", "empprofile=?", new String[]{String.valueOf(queryValues.get("empprofile"))});
        // Inserting Row
        db.insert("tabemp", null, values);

        db.close(); // Closing database connection

    }


}
