package com.daldadex.a3bcrest.a3bcrest;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    //CREATE TABLE PARA CONTROLO DE UTILIZADORES
    private static String TAG_CODIGO = "codigo";
    /**
     * Column names of tabace. The SQL uses the string values.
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
    /**
     * Stored with a 15-character default of '0's, the same length as tablic.modulos.
     */
    private static String TAG_PACESSOS = "acessos";
    private static String TAG_PVERCST = "vercst";
    private static String TAG_PALTPRC = "altprc";

    private static String TAG_LASTVER = "lastver";

    private static String TAG_PPROFILE = "pprofile";


    /**
     * These statements are filled in only inside onCreate. On a device whose database already
     * exists, onCreate never runs, so they stay null for the whole process. They are static, so
     * every instance shares the last value written.
     */
    public static String CREATE_ACESSOS_TABLE;
    public static String CREATE_LOGIN_TABLE;


    public static String CREATE_PAG_TABLE; //PAGAMENTOS
    public static String CREATE_FAM_TABLE; //FAMILIAS
    public static String CREATE_CLI_TABLE; //CLIENTES
    public static String CREATE_FOR_TABLE; //FORNCEDORES
    public static String CREATE_ART_TABLE; //ARTIGOS
    public static String CREATE_ENC_TABLE; //ENCOMENDAS GUARDADAS
    public static String CREATE_ORC_TABLE;
    public static String CREATE_CBA_TABLE; //CODIGOS DE BARRAS
    public static String CREATE_PEN_TABLE; //PENDENTES
    public static String CREATE_PPC_TABLE; //PRECOS PERSONALIZADOS
    public static String CREATE_CDX_TABLE; //CUSTOS ESPECIALES DO FORNECEDOR
    public static String CREATE_LIC_TABLE; //LICENCAS - MASTER DO CLIENTE
    public static String CREATE_EMP_TABLE; //EMPRESAS POR PROFILE
    public static String CREATE_MOV_TABLE; //MOVIMENTOS DE STK EM OFF LINE
    public static String CREATE_STK_TABLE; //STOCK EM STOCK
    public static String CREATE_PED_TABLE; //PEDIDOS DE STOCK POR CANDEADOR
    public static String CREATE_MOR_TABLE; //MORADA DE ENTREGAS'
    public static String CREATE_CMR_TABLE;


    @Override
    public void onCreate(SQLiteDatabase db) {


        // The //N markers give each column's position in a full-row cursor, counting id as 0.
        // Adding a column anywhere but before the closing parenthesis shifts every later index,
        // for example LOJA from 32 to 33.
        CREATE_CMR_TABLE = "CREATE TABLE tabcmr("
                + "id INTEGER PRIMARY KEY, " //0
                + "CMR_COD DECIMAL DEFAULT '', " //1
                + "CMR_DCR TEXT DEFAULT '', " //2
                + "CMR_D01 TEXT DEFAULT '', " //3
                + "CMR_D02 TEXT DEFAULT '', " //4
                + "CMR_D03 TEXT DEFAULT '', " //5
                + "CMR_D04 TEXT DEFAULT '', " //6
                + "CMR_D05 TEXT DEFAULT '', " //7
                + "CMR_D06 TEXT DEFAULT '', " //8
                + "CMR_D07 TEXT DEFAULT '', " //9
                + "CMR_D08 TEXT DEFAULT '', " //10
                + "CMR_D09 TEXT DEFAULT '', " //11
                + "CMR_D10 TEXT DEFAULT '', " //12
                + "CMR_D11 TEXT DEFAULT '', " //13
                + "CMR_D12 TEXT DEFAULT '', " //14
                + "CMR_X64 TEXT DEFAULT '0', " //15
                + "CMR_MLT TEXT DEFAULT '0', " //16
                + "CMR_OBR TEXT DEFAULT '0', " //17
                + "ESTADO DECIMAL DEFAULT '', " //18
                + "CMR_D1P DECIMAL DEFAULT '0', " //19
                + "CMR_D2P DECIMAL DEFAULT '0', " //20
                + "CMR_D3P DECIMAL DEFAULT '0', " //21
                + "CMR_D4P DECIMAL DEFAULT '0', " //22
                + "CMR_D5P DECIMAL DEFAULT '0', " //23
                + "CMR_D6P DECIMAL DEFAULT '0', " //24
                + "CMR_D7P DECIMAL DEFAULT '0', " //25
                + "CMR_D8P DECIMAL DEFAULT '0', " //26
                + "CMR_D9P DECIMAL DEFAULT '0', " //27
                + "CMR_D10P DECIMAL DEFAULT '0', " //28
                + "CMR_D11P DECIMAL DEFAULT '0', " //29
                + "CMR_D12P DECIMAL DEFAULT '0', " //30
                + "DTALT TEXT DEFAULT '1900-01-01', " //31
                + "LOJA DECIMAL DEFAULT '0',"  //32
                + "dbprofile TEXT" //33
                + ")";

        // onCreate runs only when the database file does not exist yet, and SQLiteOpenHelper runs
        // it inside one transaction. If any CREATE TABLE below throws, every table made before it
        // is rolled back and the version is not stored, so the next open calls onCreate again from
        // an empty file. No table references another, so the order of these statements does not
        // matter.
        db.execSQL(CREATE_CMR_TABLE);


        // taborc repeats the first 25 columns of tabenc in the same order. Keep the two lists
        // aligned if one of them changes.
        CREATE_ORC_TABLE = "CREATE TABLE taborc("
                + "id INTEGER PRIMARY KEY,"
                + "encnum INTEGER,"
                + "encser TEXT,"
                + "encref TEXT,"
                + "encnome TEXT,"
                + "encqnt INTEGER,"
                + "encpciva INTEGER,"
                + "encpsiva INTEGER,"
                + "encdesc INTEGER,"
                + "enctotal INTEGER,"
                + "encbase INTEGER,"
                + "enciva INTEGER,"
                + "enctaxiva INTEGER,"
                + "enccodiva INTEGER,"
                + "encclicod TEXT,"
                + "encclinom TEXT,"
                + "encdata TEXT,"
                + "enccst INTEGER,"
                + "enclin INTEGER,"
                + "encestado TEXT,"
                + "dbprofile TEXT,"
                + "dtalt TEXT,"
                + "enccor TEXT DEFAULT '',"
                + "enctam TEXT DEFAULT '',"
                + "encfil TEXT DEFAULT ''"
                + ")";
        db.execSQL(CREATE_ORC_TABLE);

        // The money columns are declared INTEGER, but SQLite INTEGER affinity keeps a value such
        // as 12.5 as REAL because it cannot convert it without loss. Read them as double, not as
        // int. encobs, enciva2, encbase2 and enctot2 exist only here, not in taborc.
        CREATE_ENC_TABLE = "CREATE TABLE tabenc("
                + "id INTEGER PRIMARY KEY,"
                + "encnum INTEGER,"
                + "encser TEXT,"
                + "encref TEXT,"
                + "encnome TEXT,"
                + "encqnt INTEGER,"
                + "encpciva INTEGER,"
                + "encpsiva INTEGER,"
                + "encdesc INTEGER,"
                + "enctotal INTEGER,"
                + "encbase INTEGER,"
                + "enciva INTEGER,"
                + "enctaxiva INTEGER,"
                + "enccodiva INTEGER,"
                + "encclicod TEXT,"
                + "encclinom TEXT,"
                + "encdata TEXT,"
                + "enccst INTEGER,"
                + "enclin INTEGER,"
                + "encestado TEXT,"
                + "dbprofile TEXT,"
                + "dtalt TEXT,"
                + "enccor TEXT DEFAULT '',"
                + "enctam TEXT DEFAULT '',"
                + "encfil TEXT DEFAULT '',"
                + "encobs TEXT DEFAULT '',"
                + "enciva2 INTEGER,"
                + "encbase2 INTEGER,"
                + "enctot2 INTEGER "
                + ")";
        db.execSQL(CREATE_ENC_TABLE);

        CREATE_PEN_TABLE = "CREATE TABLE tabpen("
                + "id INTEGER PRIMARY KEY,"
                + "pendoc TEXT,"
                + "pendata TEXT,"
                + "pentot INTEGER,"
                + "penpago INTEGER,"
                + "penpend INTEGER,"
                + "penent TEXT,"
                + "pentent TEXT,"
                + "pentdoc TEXT,"
                + "penndoc TEXT,"
                + "dbprofile TEXT,"
                + "dtalt TEXT"
                + ")";
        db.execSQL(CREATE_PEN_TABLE);

        // empnif is the rowid alias, so a second row with the same NIF fails with a UNIQUE
        // constraint error instead of adding a row. The modulos default is 15 characters long, the
        // same length as the acessos default in tabace.
        CREATE_LIC_TABLE = "CREATE TABLE tablic("
                + "empnif INTEGER PRIMARY KEY,"
                + "validade TEXT,"
                + "imei TEXT,"
                + "verificacao TEXT DEFAULT '1900-01-01',"
                + "modulos TEXT DEFAULT '000000000000000'"
                + ")";
        db.execSQL(CREATE_LIC_TABLE);

        // empiva and empenciva default to '0', matching dbempiva and dbempenciva in login.
        CREATE_EMP_TABLE = "CREATE TABLE tabemp("
                + "id INTEGER PRIMARY KEY,"
                + "empcontrib TEXT,"
                + "empnome TEXT,"
                + "empmorada TEXT,"
                + "empcodpostal TEXT,"
                + "emptelefone TEXT,"
                + "empfax TEXT,"
                + "empemail TEXT,"
                + "empprofile TEXT," //8
                + "empiva TEXT DEFAULT '0'," //9
                + "empenciva TEXT DEFAULT '0'" //10
                + ")";
        db.execSQL(CREATE_EMP_TABLE);

        // Column names here come from the TAG_ constants. Queries must use their string values,
        // such as "codigo" or "vendas", not the field names. Changing a value renames the column
        // only in databases created after the change.
        CREATE_ACESSOS_TABLE = "CREATE TABLE tabace("
                + "id INTEGER PRIMARY KEY,"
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
                + TAG_LASTVER + " TEXT DEFAULT '0'"
                + ")";

        db.execSQL(CREATE_ACESSOS_TABLE);

        // The //N markers are cursor positions counting id as 0, for example dboffline at 10 and
        // dbempprice at 19. Flags default to 'S' or 'N', or to '0'. dataact starts at '1900-01-01
        // 01:00:00', so any real timestamp in the same format compares as later.
        CREATE_LOGIN_TABLE = "CREATE TABLE login("
                + "id INTEGER PRIMARY KEY,"
                + "dbserver TEXT,"
                + "dbuser TEXT,"
                + "dbpass TEXT,"
                + "dbdatabase TEXT,"
                + "dbutilizador TEXT,"
                + "dbvendedor TEXT,"
                + "dbempresa TEXT,"
                + "dbconnector TEXT,"
                + "dbstrPrinter TEXT,"
                + "dboffline TEXT DEFAULT '0'," //10
                + "dbprofile TEXT,"
                + "dataact TEXT DEFAULT '1900-01-01 01:00:00',"

                + "dbserie TEXT,"
                + "dblastused TEXT DEFAULT '0',"
                + "dbempiva TEXT DEFAULT '0',"
                + "dbempenciva TEXT DEFAULT '0',"
                + "dbempdashiva TEXT DEFAULT 'S'," //17
                + "dbempanaiva TEXT DEFAULT 'S'," //18
                + "dbempprice TEXT DEFAULT '0'," //19
                + "dbempkey TEXT DEFAULT '0',"
                + "ftphost TEXT DEFAULT '',"
                + "ftpuser TEXT DEFAULT '',"
                + "ftppass TEXT DEFAULT '',"
                + "ftpdir TEXT DEFAULT '',"
                + "dbport TEXT DEFAULT '',"
                + "dbcortam TEXT DEFAULT 'N',"
                + "dblogistica TEXT DEFAULT 'N',"
                + "dbserver2 TEXT DEFAULT 'N',"
                + "dbnotify TEXT DEFAULT 'S',"
                + "dblogging TEXT DEFAULT 'N',"
                + "loja TEXT DEFAULT '0',"
                + "dbcodenc TEXT DEFAULT '',"
                + "dbcodorc TEXT DEFAULT '',"
                + "terminal TEXT DEFAULT ''"
                + ")";

        db.execSQL(CREATE_LOGIN_TABLE);

        CREATE_PAG_TABLE = "CREATE TABLE tabpag("
                + "id INTEGER PRIMARY KEY,"
                + "pagcod INTEGER,"
                + "pagdcr TEXT,"
                + "pagdia TEXT,"
                + "pagmov TEXT,"
                + "dbprofile TEXT,"
                + "dtalt TEXT"
                + ")";

        db.execSQL(CREATE_PAG_TABLE);

        CREATE_FAM_TABLE = "CREATE TABLE tabfam("
                + "id INTEGER PRIMARY KEY,"
                + "pidfam INTEGER,"
                + "namefam TEXT,"
                + "dbprofile TEXT,"
                + "dtalt TEXT"
                + ")";

        db.execSQL(CREATE_FAM_TABLE);

        // The //N markers are cursor positions counting id as 0. The four price, discount, seller
        // and payment columns (17–20) default to 0, so rows inserted without them still read as
        // numbers.
        CREATE_CLI_TABLE = "CREATE TABLE tabcli("
                + "id INTEGER PRIMARY KEY,"
                + "pidcli TEXT,"
                + "name TEXT,"
                + "ncom TEXT,"
                + "morada TEXT,"
                + "localidade TEXT,"
                + "codpostal TEXT,"
                + "pais TEXT,"
                + "nif TEXT,"
                + "telefone TEXT,"
                + "fax TEXT," //10
                + "telemovel TEXT,"
                + "email TEXT,"
                + "postaldcr TEXT,"
                + "dbprofile TEXT," //14
                + "dtalt TEXT,"
                + "contacto TEXT,"
                + "cliprice INTEGER DEFAULT '0'," //17
                + "clidsc INTEGER DEFAULT '0'," //18
                + "cliven INTEGER DEFAULT '0'," //19
                + "clipag INTEGER DEFAULT '0'" //20
                + ")";

        db.execSQL(CREATE_CLI_TABLE);

        // Only id is unique. Nothing stops two rows with the same artcod or pidart under one
        // dbprofile, so an insert does not replace an existing article. The price and discount
        // tiers 1–5 default to 0.
        CREATE_ART_TABLE = "CREATE TABLE tabart("
                + "id INTEGER PRIMARY KEY,"
                + "artcod TEXT,"
                + "pidart TEXT,"
                + "artdcr TEXT,"
                + "artven DECIMAL,"
                + "artqnt DECIMAL,"
                + "artfam INTEGER,"
                + "artfamdcr TEXT,"
                + "artiva INTEGER,"
                + "artivatax TEXT,"
                + "artcbp TEXT,"
                + "artcst INTEGER,"
                + "artsiva INTEGER,"
                + "artdsc INTEGER,"
                + "artvsc INTEGER,"
                + "artvmc INTEGER,"
                + "artcob INTEGER,"
                + "artstkloja INTEGER,"
                + "dbprofile TEXT,"
                + "dtalt TEXT,"
                + "artpcu INTEGER DEFAULT '0',"
                + "artpcm INTEGER DEFAULT '0',"
                + "artprc1civa DECIMAL DEFAULT '0',"
                + "artprc1siva DECIMAL DEFAULT '0',"
                + "artprc2civa DECIMAL DEFAULT '0',"
                + "artprc2siva DECIMAL DEFAULT '0',"
                + "artprc3civa DECIMAL DEFAULT '0',"
                + "artprc3siva DECIMAL DEFAULT '0',"
                + "artprc4civa DECIMAL DEFAULT '0',"
                + "artprc4siva DECIMAL DEFAULT '0',"
                + "artprc5civa DECIMAL DEFAULT '0',"
                + "artprc5siva DECIMAL DEFAULT '0',"
                + "artdsc1 DECIMAL DEFAULT '0',"
                + "artdsc2 DECIMAL DEFAULT '0',"
                + "artdsc3 DECIMAL DEFAULT '0',"
                + "artdsc4 DECIMAL DEFAULT '0',"
                + "artdsc5 DECIMAL DEFAULT '0',"
                + "artobs TEXT DEFAULT '',"
                + "artpes DECIMAL DEFAULT '0',"
                + "artcmr DECIMAL DEFAULT '0',"
                + "artmes DECIMAL DEFAULT '0',"
                + "artme2 DECIMAL DEFAULT '0',"
                + "artsfa INTEGER,"
                + "artsfadcr TEXT"
                + ")";

        db.execSQL(CREATE_ART_TABLE);

        // No uniqueness on pidcba or cbaref, so the same barcode can be stored more than once.
        CREATE_CBA_TABLE = "CREATE TABLE tabcba("
                + "id INTEGER PRIMARY KEY,"
                + "pidcba TEXT,"
                + "cbaref TEXT,"
                + "cbaqpe INTEGER,"
                + "cbaven DECIMAL,"
                + "dbprofile TEXT,"
                + "dtalt TEXT"
                + ")";

        db.execSQL(CREATE_CBA_TABLE);

        CREATE_FOR_TABLE = "CREATE TABLE tabfor("
                + "id INTEGER PRIMARY KEY,"
                + "pidfor TEXT,"
                + "name TEXT,"
                + "ncom TEXT,"
                + "morada TEXT,"
                + "localidade TEXT,"
                + "codpostal TEXT,"
                + "pais TEXT,"
                + "nif TEXT,"
                + "telefone TEXT,"
                + "fax TEXT," //10
                + "telemovel TEXT,"
                + "email TEXT,"
                + "postaldcr TEXT,"
                + "dbprofile TEXT,"
                + "dtalt TEXT,"
                + "contacto TEXT"
                + ")";

        db.execSQL(CREATE_FOR_TABLE);

        // Only id is unique. The same ppccli and ppcref pair can appear in several rows.
        CREATE_PPC_TABLE = "CREATE TABLE tabppc("
                + "id INTEGER PRIMARY KEY,"
                + "ppccli TEXT,"
                + "ppcref TEXT,"
                + "ppcven DECIMAL,"
                + "ppcsiva DECIMAL,"
                + "ppcdsc INTEGER,"
                + "ppcdcr TEXT,"
                + "ppcqnt DECIMAL,"
                + "ppcchv TEXT,"
                + "dbprofile TEXT,"
                + "dtalt TEXT"
                + ")";

        db.execSQL(CREATE_PPC_TABLE);

        CREATE_CDX_TABLE = "CREATE TABLE tabcdx("
                + "id INTEGER PRIMARY KEY,"
                + "ppffor TEXT,"
                + "ppfnom TEXT,"
                + "ppfref TEXT,"
                + "ppfcst DECIMAL,"
                + "ppfdsc INTEGER,"
                + "ppfqnt DECIMAL,"
                + "ppfcls TEXT,"
                + "ppfdat TEXT,"
                + "dbprofile TEXT,"
                + "dtalt TEXT"
                + ")";

        db.execSQL(CREATE_CDX_TABLE);

        // Quantities and amounts here are TEXT, so ORDER BY or comparisons on them work on
        // strings. For example '10' sorts before '9'. SUM and arithmetic still convert them to
        // numbers.
        CREATE_MOV_TABLE = "CREATE TABLE tabmov("
                + "id INTEGER PRIMARY KEY,"
                + "artigo TEXT,"
                + "descricao TEXT,"
                + "lote TEXT,"
                + "validade TEXT,"
                + "origem TEXT,"
                + "destino TEXT,"
                + "quantidade TEXT,"
                + "tipo TEXT,"
                + "estado TEXT,"
                + "operador TEXT,"
                + "dtalt TEXT,"
                + "dbprofile TEXT,"
                + "referencia TEXT DEFAULT '',"
                + "custo TEXT DEFAULT '',"
                + "entidade TEXT DEFAULT '',"
                + "documento TEXT DEFAULT '',"
                + "taxaiva TEXT DEFAULT '0',"
                + "desconto TEXT DEFAULT '0',"
                + "custociva TEXT DEFAULT '0',"
                + "valbase TEXT DEFAULT '0',"
                + "valiva TEXT DEFAULT '0',"
                + "valtotal TEXT DEFAULT '0',"
                + "datadoc TEXT DEFAULT '',"
                + "nif TEXT DEFAULT '',"
                + "qntenc TEXT DEFAULT '',"
                + "picking TEXT DEFAULT ''"
                + " )";

        db.execSQL(CREATE_MOV_TABLE);

        // dbprofile is at cursor position 12 (id is 0). qnt is TEXT.
        CREATE_PED_TABLE = "CREATE TABLE tabped("
                + "id INTEGER PRIMARY KEY,"
                + "documento TEXT,"
                + "artigo TEXT,"
                + "descricao TEXT,"
                + "origem TEXT,"
                + "qnt TEXT,"
                + "lote TEXT,"
                + "destino TEXT,"
                + "data TEXT,"
                + "estado TEXT,"
                + "operador TEXT,"
                + "dtalt TEXT,"
                + "dbprofile TEXT" //12
                + ")";

        db.execSQL(CREATE_PED_TABLE);

        // dbprofile is at cursor position 9 (id is 0). quantidade is TEXT, with the same
        // string-ordering caveat as tabmov.
        CREATE_STK_TABLE = "CREATE TABLE tabstk("
                + "id INTEGER PRIMARY KEY,"
                + "artigo TEXT,"
                + "descricao TEXT,"
                + "lote TEXT,"
                + "validade TEXT,"
                + "quantidade TEXT,"
                + "estado TEXT,"
                + "local TEXT,"
                + "dtalt TEXT,"
                + "dbprofile TEXT" //9
                + ")";

        db.execSQL(CREATE_STK_TABLE);

        // Every column except dbprofile defaults to '', so a partial insert reads back empty
        // strings. dbprofile reads back null.
        CREATE_MOR_TABLE = "CREATE TABLE tabmor("
                + "id INTEGER PRIMARY KEY,"
                + "mortip TEXT DEFAULT '',"
                + "morcli TEXT DEFAULT '',"
                + "mornom TEXT DEFAULT '',"
                + "mormor TEXT DEFAULT '',"
                + "morloc TEXT DEFAULT '',"
                + "morcdp TEXT DEFAULT '',"
                + "cdpdcr TEXT DEFAULT '',"
                + "mornum TEXT DEFAULT '',"
                + "mortel TEXT DEFAULT '',"
                + "morfax TEXT DEFAULT '',"
                + "dbprofile TEXT" //11
                + ")";

        db.execSQL(CREATE_MOR_TABLE);


    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A database file stamped with a higher version than the code asks for is never opened.
        // The exception reaches whoever called getReadableDatabase or getWritableDatabase. Leaving
        // a newer file in place is the only way to go back.
        throw new SQLiteException (
                "Impossivel o downgrade da versão " + oldVersion + " para " + newVersion);

    }


}
