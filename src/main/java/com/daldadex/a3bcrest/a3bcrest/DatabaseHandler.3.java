package com.daldadex.a3bcrest.a3bcrest;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema migration helper. SQLiteOpenHelper calls onUpgrade when the version stored in the
 * database file is lower than the version the helper was built with. It runs onUpgrade and the
 * version bump inside one transaction, so an exception from any step rolls back every step of that
 * call and leaves the stored version unchanged.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Table creation statements, assigned while upgrading
    public static String CREATE_ACESSOS_TABLE;
    /**
     * Each field stays null until the case that builds its statement runs in this process, and a
     * later rebuild overwrites an earlier one. An upgrade from 89, for example, never reaches
     * cases 13, 29, 59 or 88, so CREATE_ART_TABLE stays null.
     */
    public static String CREATE_ART_TABLE;
    public static String CREATE_CBA_TABLE;
    public static String CREATE_CDX_TABLE;
    public static String CREATE_CLI_TABLE;
    public static String CREATE_CMR_TABLE;
    public static String CREATE_EMP_TABLE;
    public static String CREATE_ENC_TABLE;
    public static String CREATE_FAM_TABLE;
    public static String CREATE_FOR_TABLE;
    public static String CREATE_LIC_TABLE;
    public static String CREATE_MOR_TABLE;
    public static String CREATE_MOV_TABLE;
    public static String CREATE_ORC_TABLE;
    public static String CREATE_PAG_TABLE;
    public static String CREATE_PED_TABLE;
    public static String CREATE_PEN_TABLE;
    public static String CREATE_PPC_TABLE;
    public static String CREATE_STK_TABLE;

    // Acessos Table Columns names
    private static String TAG_CODIGO = "codigo";
    /**
     * Column names for tabace. The rebuilds in cases 18, 25 and 29 all concatenate these, while
     * the ALTER in case 23 spells "pprofile" literally rather than using TAG_PPROFILE.
     */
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
    private static String TAG_PPROFILE = "pprofile";

    // Upgrading database; each case falls through to the following ones
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Runs before any step, so it sees the schema exactly as it was at oldVersion, and it sits
        // inside the same transaction as the steps below.
        exportDB();

        // Each case holds the steps that move a database at that version toward the next one. With
        // no break until case 92, every later case runs too. A database at 90 runs cases 90, 91
        // and 92, and one at 93 runs nothing. An oldVersion without a case (0, or above 93)
        // reaches default and throws. Stacked labels such as 1 to 4 share one entry point, and
        // newVersion is only read in the exception message.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
                // login is never created in this method, so every step touching it expects the
                // table to exist already. After an ADD COLUMN without DEFAULT, existing rows read
                // NULL for the new column; with a DEFAULT, SQLite gives them the default value.
                db.execSQL("ALTER TABLE login ADD COLUMN dbstrPrinter TEXT");
            case 5:
            case 6:
            case 7:
            case 8:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabpag");
                // Create tables again
                CREATE_PAG_TABLE = "CREATE TABLE tabpag("
                        + "pagcod INTEGER PRIMARY KEY,"
                        + "pagdcr TEXT,"
                        + "pagdia TEXT,"
                        + "pagmov TEXT)";
                // Dropping and recreating discards every row the table held, so anything stored in
                // tabpag before this point is gone afterwards. Each drop and create below loses
                // data the same way.
                db.execSQL(CREATE_PAG_TABLE);
            case 9:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabfam");
                // Create tables again
                CREATE_FAM_TABLE = "CREATE TABLE tabfam("
                        + "pidfam INTEGER PRIMARY KEY,"
                        + "namefam TEXT)";
                db.execSQL(CREATE_FAM_TABLE);
            case 10:
                db.execSQL("ALTER TABLE login ADD COLUMN dboffline TEXT DEFAULT '0'");
            case 11:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabcli");
                // Create tables again
                CREATE_CLI_TABLE = "CREATE TABLE tabcli("
                        + "pidcli INTEGER PRIMARY KEY,"
                        + "name TEXT,"
                        + "ncom TEXT,"
                        + "morada TEXT,"
                        + "localidade TEXT,"
                        + "codpostal TEXT,"
                        + "pais TEXT,"
                        + "nif TEXT,"
                        + "telefone TEXT,"
                        + "fax TEXT,"
                        + "telemovel TEXT,"
                        + "email TEXT,"
                        + "postaldcr TEXT)";
                db.execSQL(CREATE_CLI_TABLE);
            case 12:
            case 13:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabart");
                // Create tables again
                CREATE_ART_TABLE = "CREATE TABLE tabart("
                        + "artcod INTEGER PRIMARY KEY,"
                        + "pidart TEXT,"
                        + "artdcr TEXT,"
                        + "artven DECIMAL,"
                        + "artqnt DECIMAL,"
                        + "artfam INTEGER,"
                        + "artfamdcr TEXT,"
                        + "artiva INTEGER,"
                        + "artivatax TEXT,"
                        + "artcbp TEXT)";
                // tabart and tabcba are rebuilt in the same case, so entering at 12 or 13 empties
                // both.
                db.execSQL(CREATE_ART_TABLE);
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabcba");
                // Create tables again
                CREATE_CBA_TABLE = "CREATE TABLE tabcba("
                        + "pidcba INTEGER PRIMARY KEY,"
                        + "cbaref TEXT,"
                        + "cbaqpe INTEGER,"
                        + "cbaven DECIMAL)";
                db.execSQL(CREATE_CBA_TABLE);
            case 14:
                // Relies on tabart existing, either from case 13 in this pass or from a database
                // already at version 14.
                db.execSQL("ALTER TABLE tabart ADD COLUMN artcst INTEGER");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artsiva INTEGER");
            case 15:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabfor");
                // Create tables again
                CREATE_FOR_TABLE = "CREATE TABLE tabfor("
                        + "pidfor INTEGER PRIMARY KEY,"
                        + "name TEXT,"
                        + "ncom TEXT,"
                        + "morada TEXT,"
                        + "localidade TEXT,"
                        + "codpostal TEXT,"
                        + "pais TEXT,"
                        + "nif TEXT,"
                        + "telefone TEXT,"
                        + "fax TEXT,"
                        + "telemovel TEXT,"
                        + "email TEXT,"
                        + "postaldcr TEXT)";
                db.execSQL(CREATE_FOR_TABLE);
            case 16:
                db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc INTEGER");
            case 17:
            case 18:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tablic");
                // Create tables again
                CREATE_LIC_TABLE = "CREATE TABLE tablic("
                        + "empnif INTEGER PRIMARY KEY,"
                        + "validade TEXT)";
                db.execSQL(CREATE_LIC_TABLE);
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabemp");
                // Create tables again
                CREATE_EMP_TABLE = "CREATE TABLE tabemp(empcontrib INTEGER PRIMARY KEY,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT)";
                db.execSQL(CREATE_EMP_TABLE);
                // DROP IF EXISTS lets the CREATE succeed whether or not an older tabace is
                // present.
                db.execSQL("DROP TABLE IF EXISTS tabace");
                // Here codigo is the primary key of tabace. Case 25 moves the key to a surrogate
                // id, after which codigo values can repeat.
                CREATE_ACESSOS_TABLE = "CREATE TABLE tabace("
                        + TAG_CODIGO + " INTEGER PRIMARY KEY,"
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
                        + TAG_PPROFILE + " TEXT)";
                db.execSQL(CREATE_ACESSOS_TABLE);

            case 19:
                db.execSQL("ALTER TABLE tablic ADD COLUMN imei TEXT");
            case 20:
                db.execSQL("ALTER TABLE tabart ADD COLUMN artvsc INTEGER");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artvmc INTEGER");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artcob INTEGER");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artstkloja INTEGER");
            case 21:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabpen");
                // Create tables again
                CREATE_PEN_TABLE = "CREATE TABLE tabpen(pendoc TEXT PRIMARY KEY,pendata TEXT,pentot INTEGER,penpago INTEGER,penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT)";
                db.execSQL(CREATE_PEN_TABLE);
            case 22:
                db.execSQL("ALTER TABLE login ADD COLUMN dbprofile TEXT");
            case 23:
                db.execSQL("ALTER TABLE tabace ADD COLUMN pprofile TEXT");
                db.execSQL("ALTER TABLE tabemp ADD COLUMN empprofile TEXT");
            case 24:
            case 25:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabemp");
                // Create tables again
                CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib INTEGER,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT)";
                db.execSQL(CREATE_EMP_TABLE);
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabace");
                // Create tables again
                CREATE_ACESSOS_TABLE = "CREATE TABLE tabace(id INTEGER PRIMARY KEY,"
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
                        + TAG_PPROFILE + " TEXT)";
                db.execSQL(CREATE_ACESSOS_TABLE);
            case 26:
                // Existing tablic rows get '1900-01-01' as verificacao rather than NULL.
                db.execSQL("ALTER TABLE tablic ADD COLUMN verificacao TEXT DEFAULT '1900-01-01'");
            case 27:
                // dbprofile is added to the seven data tables here. Rows already in them get NULL,
                // which case 28 uses to pick them out.
                db.execSQL("ALTER TABLE tabpag ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabfam ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabcli ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabart ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabcba ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabfor ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabpen ADD COLUMN dbprofile TEXT");
            case 28:
                // Deletes every row never tagged with a profile. Entering at 27, this removes all
                // pre-existing rows, because case 27 just added dbprofile as NULL everywhere.
                // Entering at 28, it keeps only rows written with a profile since then.
                db.delete("tabpag", "dbprofile IS NULL", null);
                db.delete("tabfam", "dbprofile IS NULL", null);
                db.delete("tabcli", "dbprofile IS NULL", null);
                db.delete("tabart", "dbprofile IS NULL", null);
                db.delete("tabcba", "dbprofile IS NULL", null);
                db.delete("tabfor", "dbprofile IS NULL", null);
                db.delete("tabpen", "dbprofile IS NULL", null);
            // From here, tabace and all seven data tables are dropped and rebuilt with a surrogate
            // id and dbprofile, so every row in them is lost regardless of profile. The former
            // keys (pagcod, pidfam, pidcli, artcod, pidcba, pidfor, pendoc) become ordinary
            // columns that may repeat, and all but pagcod and pidfam become TEXT.
            case 29:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabace");
                // Create tables again
                CREATE_ACESSOS_TABLE = "CREATE TABLE tabace(id INTEGER PRIMARY KEY,"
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
                        + TAG_PPROFILE + " TEXT)";
                db.execSQL(CREATE_ACESSOS_TABLE);
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabpag");
                // Create tables again
                CREATE_PAG_TABLE = "CREATE TABLE tabpag(id INTEGER PRIMARY KEY,pagcod INTEGER,pagdcr TEXT,pagdia TEXT,pagmov TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_PAG_TABLE);

                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabfam");
                // Create tables again
                CREATE_FAM_TABLE = "CREATE TABLE tabfam(id INTEGER PRIMARY KEY,pidfam INTEGER,namefam TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_FAM_TABLE);

                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabcli");
                // Create tables again
                CREATE_CLI_TABLE = "CREATE TABLE tabcli(id INTEGER PRIMARY KEY,pidcli TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT,cliprice INTEGER DEFAULT '0')";
                db.execSQL(CREATE_CLI_TABLE);

                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabart");
                // Create tables again
                CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT,artcst INTEGER,artsiva INTEGER,artdsc INTEGER,artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER,dbprofile TEXT)";
                // This tabart definition already includes every column earlier ALTERs added
                // (artcst to artstkloja), so case 30's dtalt is the first column added on top of
                // it.
                db.execSQL(CREATE_ART_TABLE);

                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabcba");
                // Create tables again
                CREATE_CBA_TABLE = "CREATE TABLE tabcba(id INTEGER PRIMARY KEY,pidcba TEXT,cbaref TEXT,cbaqpe INTEGER,cbaven DECIMAL,dbprofile TEXT)";
                db.execSQL(CREATE_CBA_TABLE);

                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabfor");
                // Create tables again
                CREATE_FOR_TABLE = "CREATE TABLE tabfor(id INTEGER PRIMARY KEY,pidfor TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_FOR_TABLE);

                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabpen");
                // Create tables again
                CREATE_PEN_TABLE = "CREATE TABLE tabpen(id INTEGER PRIMARY KEY,pendoc TEXT,pendata TEXT,pentot INTEGER,penpago INTEGER,penpend INTEGER,penent TEXT,pentent TEXT,pentdoc TEXT,penndoc TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_PEN_TABLE);
            case 30:
                db.execSQL("ALTER TABLE tabpag ADD COLUMN dtalt TEXT");
                db.execSQL("ALTER TABLE tabfam ADD COLUMN dtalt TEXT");
                db.execSQL("ALTER TABLE tabcli ADD COLUMN dtalt TEXT");
                db.execSQL("ALTER TABLE tabart ADD COLUMN dtalt TEXT");
                db.execSQL("ALTER TABLE tabcba ADD COLUMN dtalt TEXT");
                db.execSQL("ALTER TABLE tabfor ADD COLUMN dtalt TEXT");
                db.execSQL("ALTER TABLE tabpen ADD COLUMN dtalt TEXT");
            case 31:
                // add dataact
                db.execSQL("ALTER TABLE login ADD COLUMN dataact TEXT DEFAULT '1900-01-01 01:00:00'");
            // The braces give data_cursor its own scope inside the switch. The check makes this
            // step repeatable: a database entering at 31 already got dataact there and skips it
            // here. getColumnIndex returns -1 for a missing column, and SELECT * reports columns
            // even when login has no rows.
            case 32: {
                // add dataact only when the column is still missing
                Cursor data_cursor = db.rawQuery("SELECT * FROM login", null);
                int data_ndx = data_cursor.getColumnIndex("dataact");
                if (data_ndx < 0) {
                    db.execSQL("ALTER TABLE login ADD COLUMN dataact TEXT DEFAULT '1900-01-01 01:00:00'");
                }
            }
            case 33:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabenc");
                // Create tables again
                CREATE_ENC_TABLE = "CREATE TABLE tabenc(id INTEGER PRIMARY KEY,encnum INTEGER,encser TEXT,encref TEXT,encnome TEXT,encqnt INTEGER,encpciva INTEGER,encpsiva INTEGER,encdesc INTEGER,enctotal INTEGER,encbase INTEGER,enciva INTEGER,enctaxiva INTEGER,enccodiva INTEGER,encclicod TEXT,encclinom TEXT,encdata TEXT,enccst INTEGER,enclin INTEGER,encestado TEXT,dbprofile TEXT,dtalt TEXT)";
                db.execSQL(CREATE_ENC_TABLE);
            case 34:
                db.execSQL("ALTER TABLE login ADD COLUMN dbserie TEXT");
            case 35:
                db.execSQL("ALTER TABLE login ADD COLUMN dblastused TEXT DEFAULT '0'");
            case 36:
                db.execSQL("ALTER TABLE tabemp ADD COLUMN empiva TEXT DEFAULT '0'");
            case 37:
            case 38:
                db.execSQL("ALTER TABLE login ADD COLUMN dbempiva TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE login ADD COLUMN dbempenciva TEXT DEFAULT '0'");
            case 39:
                db.execSQL("ALTER TABLE tabemp ADD COLUMN empenciva TEXT DEFAULT '0'");
            case 40:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabppc");
                // Create tables again
                CREATE_PPC_TABLE = "CREATE TABLE tabppc(id INTEGER PRIMARY KEY,ppccli TEXT,ppcref TEXT,ppcven DECIMAL,ppcsiva DECIMAL,ppcdsc INTEGER,ppcdcr TEXT,ppcqnt DECIMAL,ppcchv TEXT,dbprofile TEXT,dtalt TEXT)";
                db.execSQL(CREATE_PPC_TABLE);


            case 41:
                db.execSQL("ALTER TABLE tabart ADD COLUMN artpcu INTEGER DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artpcm INTEGER DEFAULT '0'");

            case 42:
                db.execSQL("ALTER TABLE tabcli ADD COLUMN contacto TEXT ");
                db.execSQL("ALTER TABLE tabfor ADD COLUMN contacto TEXT ");

            case 43:
                db.execSQL("ALTER TABLE tabace ADD COLUMN vercst TEXT");
                db.execSQL("ALTER TABLE tabace ADD COLUMN altprc TEXT");

            case 44:
                CREATE_CDX_TABLE = "CREATE TABLE tabcdx(id INTEGER PRIMARY KEY,ppffor TEXT,ppfnom TEXT,ppfref TEXT,ppfcst DECIMAL,ppfdsc INTEGER,ppfqnt DECIMAL,ppfcls TEXT,ppfdat TEXT,dbprofile TEXT,dtalt TEXT)";
                db.execSQL(CREATE_CDX_TABLE);

            case 45:
                db.execSQL("ALTER TABLE login ADD COLUMN dbempdashiva TEXT DEFAULT 'S'");
                db.execSQL("ALTER TABLE login ADD COLUMN dbempanaiva TEXT DEFAULT 'S'");

            case 46:
                db.execSQL("ALTER TABLE login ADD COLUMN dbempprice TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE login ADD COLUMN dbempkey TEXT DEFAULT '0'");

            case 47:
                // substr is 1-based in SQLite, so this matches any dbconnector starting with
                // "3bc", which includes "3bcsql", "3bcmysql" and "3bc.pt".
                db.execSQL("UPDATE login set dbempprice='0' where substr(dbconnector,1,3)='3bc'");

            case 48:
                db.execSQL("UPDATE login set dbempprice='0' where substr(dbconnector,1,3)='3bc'");

            case 49:
                //preco com e sem iva
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc1civa DECIMAL DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc1siva DECIMAL DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc2civa DECIMAL DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc2siva DECIMAL DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc3civa DECIMAL DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc3siva DECIMAL DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc4civa DECIMAL DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc4siva DECIMAL DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc5civa DECIMAL DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc5siva DECIMAL DEFAULT '0'");
            case 50:
                db.execSQL("ALTER TABLE tabcli ADD COLUMN cliprice INTEGER DEFAULT '0'");
            case 51:
                db.execSQL("ALTER TABLE login ADD COLUMN ftphost TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE login ADD COLUMN ftpuser TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE login ADD COLUMN ftppass TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE login ADD COLUMN ftpdir TEXT DEFAULT ''");

            case 52:
                db.execSQL("ALTER TABLE tabace ADD COLUMN acessos TEXT DEFAULT '000000000000000'");
            case 53:
                db.execSQL("ALTER TABLE tablic ADD COLUMN modulos TEXT DEFAULT '000000000000000'");
            case 54:
                CREATE_MOV_TABLE = "CREATE TABLE tabmov(id INTEGER PRIMARY KEY,artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,origem TEXT,destino TEXT,quantidade TEXT,tipo TEXT,estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_MOV_TABLE);
                CREATE_PED_TABLE = "CREATE TABLE tabped(id INTEGER PRIMARY KEY,documento TEXT,artigo TEXT,descricao TEXT,origem TEXT,qnt TEXT,lote TEXT,destino TEXT,data TEXT,estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_PED_TABLE);
            case 55:
                //acerta a tabela de login para configurar porta de conexao
                db.execSQL("ALTER TABLE login ADD COLUMN dbport TEXT DEFAULT ''");
                // Each update compares a fixed-length prefix. For example, substr('3bcmysql',1,6)
                // is '3bcmys', so mysql connectors are not caught by the '3bcsql' line and get
                // their value from the '3bcmysql' line instead. Connectors matching no prefix, and
                // NULL ones, keep the '' default.
                db.execSQL("UPDATE login set dbport='1433' where substr(dbconnector,1,6)='3bcsql'");
                db.execSQL("UPDATE login set dbport='1433' where substr(dbconnector,1,4)='sage'");
                db.execSQL("UPDATE login set dbport='1433' where substr(dbconnector,1,3)='phc'");
                db.execSQL("UPDATE login set dbport='3306' where substr(dbconnector,1,8)='3bcmysql'");
                db.execSQL("UPDATE login set dbport='3306' where substr(dbconnector,1,6)='3bc.pt'");

            case 56:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabemp");
                // Create tables again
                CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib TEXT,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT,empiva TEXT DEFAULT '0',empenciva TEXT DEFAULT '0')";
                db.execSQL(CREATE_EMP_TABLE);

            case 57:
                db.execSQL("ALTER TABLE login ADD COLUMN dbcortam TEXT DEFAULT 'N'");
                db.execSQL("ALTER TABLE login ADD COLUMN dblogistica TEXT DEFAULT 'N'");

            case 58:
                // Renomear antiga
                db.execSQL("ALTER TABLE tabart RENAME TO tmpart");

            case 59:
                CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT,artcst INTEGER,artsiva INTEGER,artdsc INTEGER,artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER,dbprofile TEXT,dtalt TEXT,artpcu INTEGER DEFAULT '0',artpcm INTEGER DEFAULT '0',artprc1civa DECIMAL DEFAULT '0',artprc1siva DECIMAL DEFAULT '0',artprc2civa DECIMAL DEFAULT '0',artprc2siva DECIMAL DEFAULT '0',artprc3civa DECIMAL DEFAULT '0',artprc3siva DECIMAL DEFAULT '0',artprc4civa DECIMAL DEFAULT '0',artprc4siva DECIMAL DEFAULT '0',artprc5civa DECIMAL DEFAULT '0',artprc5siva DECIMAL DEFAULT '0')";
                // The INSERT below pairs columns by position, so its two column lists must stay in
                // the same order. id is left out, so every copied row gets a fresh rowid and the
                // old ids are not kept.
                db.execSQL(CREATE_ART_TABLE);

                // copia os artigos da tabela antiga
                db.execSQL("INSERT INTO tabart(artcod,pidart,artdcr,artven,artqnt,artfam,artfamdcr,artiva,artivatax,artcbp,artcst,artpcm,artpcu,artsiva,artdsc,artvsc,artvmc,artcob,artstkloja,artprc1civa,artprc1siva,artprc2civa,artprc2siva,artprc3civa,artprc3siva,artprc4civa,artprc4siva,artprc5civa,artprc5siva,dbprofile,dtalt) " +
                        "SELECT artcod,pidart,artdcr,artven,artqnt,artfam,artfamdcr,artiva,artivatax,artcbp,artcst,artpcm,artpcu,artsiva,artdsc,artvsc,artvmc,artcob,artstkloja,artprc1civa,artprc1siva,artprc2civa,artprc2siva,artprc3civa,artprc3siva,artprc4civa,artprc4siva,artprc5civa,artprc5siva,dbprofile,dtalt FROM tmpart");

                // Dropped only after the copy; dropping it earlier would lose every article.
                db.execSQL("DROP TABLE IF EXISTS tmpart");

            case 60:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabemp");
                // Create tables again
                CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib TEXT,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT,empiva TEXT DEFAULT '0',empenciva TEXT DEFAULT '0')";
                db.execSQL(CREATE_EMP_TABLE);

            case 61:
                // tabmov is rebuilt with the same definition as case 54, which empties it. tabstk
                // is created here for the first time in this method.
                db.execSQL("DROP TABLE IF EXISTS tabmov");
                CREATE_MOV_TABLE = "CREATE TABLE tabmov(id INTEGER PRIMARY KEY,artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,origem TEXT,destino TEXT,quantidade TEXT,tipo TEXT,estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_MOV_TABLE);
                db.execSQL("DROP TABLE IF EXISTS tabstk");
                CREATE_STK_TABLE = "CREATE TABLE tabstk(id INTEGER PRIMARY KEY,artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,quantidade TEXT,estado TEXT,local TEXT,dtalt TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_STK_TABLE);

            case 62:
                //Acerto tabmov adiciona campos
                db.execSQL("ALTER TABLE tabmov ADD COLUMN referencia TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN custo TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN entidade TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN documento TEXT DEFAULT ''");
                db.execSQL("UPDATE tabmov SET referencia=''");
                db.execSQL("UPDATE tabmov SET custo=''");
                db.execSQL("UPDATE tabmov SET entidade=''");
                db.execSQL("UPDATE tabmov SET documento=''");

            case 63:
                // Empties both tables but keeps their schema, unlike a drop.
                db.execSQL("DELETE from tabmov");
                db.execSQL("DELETE from tabstk");

            case 64:
                // acerta tabela movimentos com valores decimais em texto
                db.execSQL("ALTER TABLE tabmov ADD COLUMN taxaiva TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN desconto TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN custociva TEXT DEFAULT '0'");

                db.execSQL("ALTER TABLE tabmov ADD COLUMN valbase TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN valiva TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN valtotal TEXT DEFAULT '0'");

            case 65:
                // ajusta tabela movimentos com informacao da fatura
                db.execSQL("ALTER TABLE tabmov ADD COLUMN datadoc TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN nif TEXT DEFAULT ''");

            case 66:
                db.execSQL("ALTER TABLE tabmov ADD COLUMN qntenc TEXT DEFAULT '0'");

            case 67:
                // ajusta tabela clientes com valor do desconto
                db.execSQL("ALTER TABLE tabcli ADD COLUMN clidsc INTEGER DEFAULT '0'");

            case 68:
                // ajusta tabela movimentos com valor de picking
                db.execSQL("ALTER TABLE tabmov ADD COLUMN picking TEXT DEFAULT ''");

            case 69:
                // ajusta tabela encomendas com cor e tamanho
                db.execSQL("ALTER TABLE tabenc ADD COLUMN enccor TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE tabenc ADD COLUMN enctam TEXT DEFAULT ''");

            case 70:
                db.execSQL("update tabenc set enctam=''");
                db.execSQL("update tabenc set enccor=''");

            case 71:
                db.execSQL("update tabenc set enctam=''");
                db.execSQL("update tabenc set enccor=''");

            case 72:
                //para acolher endereço 2 de servidor
                db.execSQL("ALTER TABLE login ADD COLUMN dbserver2 TEXT DEFAULT ''");
                // Folds the port into the server address: dbserver 'host' with dbport '1433'
                // becomes 'host:1433', and with dbport '' it becomes 'host:'. In SQLite, || with a
                // NULL operand gives NULL, so a NULL dbserver stays NULL. This must run before the
                // next line, which overwrites dbport.
                db.execSQL("Update login set dbserver= dbserver || ':' || dbport");
                // Replaces every dbport with a fixed prompt text, so after this step dbport no
                // longer holds a number.
                db.execSQL("Update login set dbport= 'Colocar a seguir ao endere\u00e7o'");

            case 73:
                //para acolher ultima versao instalada
                db.execSQL("ALTER TABLE tabace ADD COLUMN lastver TEXT DEFAULT '0'");
                db.execSQL("Update tabace set lastver='0'");

            case 74:
                //alterar encomendas
                db.execSQL("ALTER TABLE tabenc ADD COLUMN encfil TEXT DEFAULT '0'");
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabmor");
                // Create tables again
                CREATE_MOR_TABLE = "CREATE TABLE tabmor(id INTEGER PRIMARY KEY,mortip TEXT DEFAULT '',morcli TEXT DEFAULT '',mornom TEXT DEFAULT '',mormor TEXT DEFAULT '',morloc TEXT DEFAULT '',morcdp TEXT DEFAULT '',cdpdcr TEXT DEFAULT '',mornum TEXT DEFAULT '',mortel TEXT DEFAULT '',morfax TEXT DEFAULT '',dbprofile TEXT)";
                db.execSQL(CREATE_MOR_TABLE);

            case 75:
                //Ajustar nome dos conectores
                db.execSQL("Update login set dbconnector='phc' where dbconnector like 'phc%'");
                db.execSQL("Update login set dbconnector='sage' where dbconnector like 'sage%'");
                db.execSQL("Update login set dbconnector='3bcsql' where dbconnector like '3bcsql%'");
                db.execSQL("Update login set dbconnector='3bcmysql' where dbconnector like '3bcmysql%'");
                db.execSQL("Update login set dbconnector='eticadata' where dbconnector like 'eticadata%'");

            case 76:
                //para reset dos dados da porta
                db.execSQL("Update login set dbport='Porta' where dbconnector like 'colocar%'");

            case 77:
                //para permitir desativar notificacao e logging nos dados de sistema
                db.execSQL("ALTER TABLE login ADD COLUMN dbnotify TEXT DEFAULT 'S'");
                db.execSQL("ALTER TABLE login ADD COLUMN dblogging TEXT DEFAULT 'N'");

            case 78:
                //activar notificacao
                db.execSQL("update login set dbnotify='S'");

            case 79:
                //acrescentar loja externa
                db.execSQL("ALTER TABLE login ADD COLUMN loja TEXT DEFAULT '0'");

            case 80:
                db.execSQL("ALTER TABLE login ADD COLUMN dbcodenc TEXT DEFAULT ''");

            case 81:
                db.execSQL("ALTER TABLE tabcli ADD COLUMN cliven INTEGER DEFAULT '0'");
                db.execSQL("Update tabcli set cliven=0");

            case 82:
                //acrescentar 5 descontos aos artigos
                db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc1 INTEGER DEFAULT '0'");
                db.execSQL("Update tabart set artdsc1=0");

                db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc2 INTEGER DEFAULT '0'");
                db.execSQL("Update tabart set artdsc2=0");

                db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc3 INTEGER DEFAULT '0'");
                db.execSQL("Update tabart set artdsc3=0");

                db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc4 INTEGER DEFAULT '0'");
                db.execSQL("Update tabart set artdsc4=0");

                db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc5 INTEGER DEFAULT '0'");
                db.execSQL("Update tabart set artdsc5=0");

            case 83:
                db.execSQL("ALTER TABLE tabcli ADD COLUMN clipag INTEGER DEFAULT '0'");
                db.execSQL("Update tabcli set clipag=0");

            case 84:
                //adicionar campo observacoes

                db.execSQL("ALTER TABLE tabart ADD COLUMN artobs TEXT");
                db.execSQL("Update tabart set artobs=''");

            case 85:
                //adicionar campo da serie de orcamento
                db.execSQL("ALTER TABLE login ADD COLUMN dbcodorc TEXT DEFAULT ''");

            case 86:
                //Alterar a gestao de orcamentos
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS taborc");
                // Create tables again
                CREATE_ORC_TABLE = "CREATE TABLE taborc(id INTEGER PRIMARY KEY,encnum INTEGER,encser TEXT,encref TEXT,encnome TEXT,encqnt INTEGER,encpciva INTEGER,encpsiva INTEGER,encdesc INTEGER,enctotal INTEGER,encbase INTEGER,enciva INTEGER,enctaxiva INTEGER,enccodiva INTEGER,encclicod TEXT,encclinom TEXT,encdata TEXT,enccst INTEGER,enclin INTEGER,encestado TEXT,dbprofile TEXT,dtalt TEXT,enccor TEXT DEFAULT '',enctam TEXT DEFAULT '',encfil TEXT DEFAULT '')";
                db.execSQL(CREATE_ORC_TABLE);

            case 87:
                //Alterar a gestao de CMR
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabcmr");
                // Create tables again
                CREATE_CMR_TABLE = "CREATE TABLE tabcmr(id INTEGER PRIMARY KEY, CMR_COD DECIMAL DEFAULT '', "
                        + "CMR_DCR TEXT DEFAULT '', CMR_D01 TEXT DEFAULT '', CMR_D02 TEXT DEFAULT '', CMR_D03 TEXT DEFAULT '', CMR_D04 TEXT DEFAULT '', CMR_D05 TEXT DEFAULT '', "
                        + "CMR_D06 TEXT DEFAULT '', CMR_D07 TEXT DEFAULT '', CMR_D08 TEXT DEFAULT '', CMR_D09 TEXT DEFAULT '', CMR_D10 TEXT DEFAULT '', CMR_D11 TEXT DEFAULT '', CMR_D12 TEXT DEFAULT '', "
                        + "CMR_X64 TEXT DEFAULT '0', CMR_MLT TEXT DEFAULT '0', CMR_OBR TEXT DEFAULT '0', ESTADO DECIMAL DEFAULT '', "
                        + "CMR_D1P DECIMAL DEFAULT '0', CMR_D2P DECIMAL DEFAULT '0', CMR_D3P DECIMAL DEFAULT '0', CMR_D4P DECIMAL DEFAULT '0', CMR_D5P DECIMAL DEFAULT '0', "
                        + "CMR_D6P DECIMAL DEFAULT '0', CMR_D7P DECIMAL DEFAULT '0', CMR_D8P DECIMAL DEFAULT '0', CMR_D9P DECIMAL DEFAULT '0', CMR_D10P DECIMAL DEFAULT '0', CMR_D11P DECIMAL DEFAULT '0', CMR_D12P DECIMAL DEFAULT '0', "
                        + "DTALT TEXT DEFAULT '1900-01-01', LOJA DECIMAL DEFAULT '0',"
                        + "dbprofile TEXT)";
                db.execSQL(CREATE_CMR_TABLE);

                //acrescentar campos nos artigos

                //para controlar artigos por peso
                db.execSQL("ALTER TABLE tabart ADD COLUMN artpes DECIMAL");
                // artpes has no DEFAULT, so this UPDATE gives existing rows '0', while rows
                // inserted later without artpes still get NULL. The same holds for artcmr, artmes
                // and artme2 below.
                db.execSQL("Update tabart set artpes='0'");

                //para definir numero de decimais para qtd
                db.execSQL("ALTER TABLE tabart ADD COLUMN artcmr DECIMAL");
                db.execSQL("Update tabart set artcmr='0'");

                //para definir medida do artigo
                db.execSQL("ALTER TABLE tabart ADD COLUMN artmes DECIMAL");
                db.execSQL("Update tabart set artmes='0'");

                //para definir formato do artigo
                db.execSQL("ALTER TABLE tabart ADD COLUMN artme2 DECIMAL");
                db.execSQL("Update tabart set artme2=''");


            // Rebuilds tabcmr with the same definition as case 87, and rebuilds tabart, so every
            // article row is lost here. The new tabart carries all columns added by ALTER up to
            // case 87, with DEFAULTs that the ALTERs for artpes to artme2 lacked.
            case 88:
                //alterar tipo de campo de valor
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabcmr");
                // Create tables again
                CREATE_CMR_TABLE = "CREATE TABLE tabcmr(id INTEGER PRIMARY KEY, CMR_COD DECIMAL DEFAULT '', "
                        + "CMR_DCR TEXT DEFAULT '', CMR_D01 TEXT DEFAULT '', CMR_D02 TEXT DEFAULT '', CMR_D03 TEXT DEFAULT '', CMR_D04 TEXT DEFAULT '', CMR_D05 TEXT DEFAULT '', "
                        + "CMR_D06 TEXT DEFAULT '', CMR_D07 TEXT DEFAULT '', CMR_D08 TEXT DEFAULT '', CMR_D09 TEXT DEFAULT '', CMR_D10 TEXT DEFAULT '', CMR_D11 TEXT DEFAULT '', CMR_D12 TEXT DEFAULT '', "
                        + "CMR_X64 TEXT DEFAULT '0', CMR_MLT TEXT DEFAULT '0', CMR_OBR TEXT DEFAULT '0', ESTADO DECIMAL DEFAULT '', "
                        + "CMR_D1P DECIMAL DEFAULT '0', CMR_D2P DECIMAL DEFAULT '0', CMR_D3P DECIMAL DEFAULT '0', CMR_D4P DECIMAL DEFAULT '0', CMR_D5P DECIMAL DEFAULT '0', "
                        + "CMR_D6P DECIMAL DEFAULT '0', CMR_D7P DECIMAL DEFAULT '0', CMR_D8P DECIMAL DEFAULT '0', CMR_D9P DECIMAL DEFAULT '0', CMR_D10P DECIMAL DEFAULT '0', CMR_D11P DECIMAL DEFAULT '0', CMR_D12P DECIMAL DEFAULT '0', "
                        + "DTALT TEXT DEFAULT '1900-01-01', LOJA DECIMAL DEFAULT '0',"
                        + "dbprofile TEXT)";
                db.execSQL(CREATE_CMR_TABLE);

                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabart");
                // Create tables again
                CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT,artcst INTEGER,artsiva INTEGER,artdsc INTEGER,artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER,dbprofile TEXT,dtalt TEXT,artpcu INTEGER DEFAULT '0',artpcm INTEGER DEFAULT '0',artprc1civa DECIMAL DEFAULT '0',artprc1siva DECIMAL DEFAULT '0',artprc2civa DECIMAL DEFAULT '0',artprc2siva DECIMAL DEFAULT '0',artprc3civa DECIMAL DEFAULT '0',artprc3siva DECIMAL DEFAULT '0',artprc4civa DECIMAL DEFAULT '0',artprc4siva DECIMAL DEFAULT '0',artprc5civa DECIMAL DEFAULT '0',artprc5siva DECIMAL DEFAULT '0',artdsc1 DECIMAL DEFAULT '0',artdsc2 DECIMAL DEFAULT '0',artdsc3 DECIMAL DEFAULT '0',artdsc4 DECIMAL DEFAULT '0',artdsc5 DECIMAL DEFAULT '0',artobs TEXT DEFAULT '',artpes DECIMAL DEFAULT '0',artcmr DECIMAL DEFAULT '0',artmes DECIMAL DEFAULT '0',artme2 DECIMAL DEFAULT '0' )";
                db.execSQL(CREATE_ART_TABLE);

            case 89:
                //acresce observacoes na encomenda
                db.execSQL("ALTER TABLE tabenc ADD COLUMN encobs TEXT");
                db.execSQL("Update tabenc set encobs=''");

            case 90:
                //adiciona terminal caixa
                db.execSQL("ALTER TABLE login ADD COLUMN terminal TEXT");
                db.execSQL("Update login set terminal=''");

            case 91:
                //adiciona informacao do 2 iva
                db.execSQL("ALTER TABLE tabenc ADD COLUMN enciva2 INTEGER");
                db.execSQL("ALTER TABLE tabenc ADD COLUMN encbase2 INTEGER");
                db.execSQL("ALTER TABLE tabenc ADD COLUMN enctot2 INTEGER");

            case 92:
                //adicionar artigo sfa
                db.execSQL("ALTER TABLE tabart ADD COLUMN artsfa INTEGER DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artsfadcr TEXT DEFAULT ''");
                // The only break in the chain: every entry from 1 to 92 ends here after the last
                // step. A step added after case 92 needs this break moved below it, or older
                // databases will not run it.
                break;

            case 93:

                // Version 93 needs no step, so a database already at 93 passes through unchanged.
                break;
            default:
                // Reached for any oldVersion without a case label.
                throw new IllegalStateException(
                        "onUpgrade() with unknown newVersion" + newVersion);
        }


    }

}
