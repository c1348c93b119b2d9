/*
 * Keeps the app's local SQLite database. It creates twenty tables, migrates older schemas step by
 * step, and offers insert, upsert, delete and read methods for connection profiles, licences,
 * access rights, customers, suppliers, articles, barcodes, price lists, open balances, orders,
 * quotes, stock movements and stock. Most rows carry a dbprofile value, and methods filter or
 * clear data by that profile, taken from LoginActivity.dbprofile, from the caller's map or from
 * myquery. Many readers run whatever SQL the caller last put into the static myquery, and several
 * writers bind myquery as the profile value, so callers must set it right before each call.
 * Methods that return a Cursor leave the cursor and the database open.
 */
package com.daldadex.a3bcrest.a3bcrest;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import java.text.DecimalFormat;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.Cursor;
import android.content.ContentValues;
import android.os.Environment;
import android.util.Log;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import android.database.MatrixCursor;
import android.database.SQLException;

/**
 * As an SQLiteOpenHelper subclass, the platform calls onCreate when no database file exists, and
 * calls onUpgrade or onDowngrade when the stored version differs from DATABASE_VERSION. Every
 * public method reopens the database through getWritableDatabase or getReadableDatabase, so no
 * method needs a setup call first. Callers do need to set myquery first.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    private static final int DATABASE_VERSION = 93;
    // Database Name
    private static final String DATABASE_NAME = "3bcRest";


    // Table names
    private static final String TABLE_LIC = "tablic";
    /**
     * The public table names let other classes build SQL for myquery. The methods in this class
     * mostly write table names as string literals, so renaming a constant does not rename the
     * table they touch.
     */
    public static final String TABLE_ART = "tabart";
    private static final String TABLE_MOR = "tabmor";
    public static final String TABLE_CLI = "tabcli";
    public static final String TABLE_FOR = "tabfor";
    private static final String TABLE_CMR = "tabcmr";
    public static final String TABLE_FAM = "tabfam";
    /**
     * Holds one row per connection profile. The dbprofile column is the profile's name, and
     * dblastused marks the profile used last.
     */
    private static final String TABLE_LOGIN = "login";
    private static final String TABLE_EMP = "tabemp";
    private static final String TABLE_ACESSOS = "tabace";
    public static final String TABLE_CBA = "tabcba";
    public static final String TABLE_ENC = "tabenc";
    public static final String TABLE_MOV = "tabmov";
    public static final String TABLE_PAG = "tabpag";
    public static final String TABLE_PED = "tabped";
    public static final String TABLE_PPC = "tabppc";
    public static final String TABLE_PEN = "tabpen";
    public static final String TABLE_ORC = "taborc";
    public static final String TABLE_CDX = "tabcdx";
    public static final String TABLE_STK = "tabstk";
    

    // Login and access table column names
    private static final String KEY_ID = "id";
    /**
     * These access-table column names are used to build the tabace CREATE statements and also as
     * the map keys in insertAcessos, getAcessos and getAcessosDetails. A caller's HashMap must
     * therefore use exactly these strings.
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
    private static final String TAG_CONTACTO = "contacto";

    // Alteraçao Login
    private static String TAG_PPROFILE = "pprofile";


    // Movimentos Table Columns names
    private static final String TAG_MOVQNTENC = "qntenc";
    private static final String TAG_MOVDOC = "documento";
    private static final String TAG_ENCTAXIVA = "enctaxiva";
    private static final String TAG_MOVDATADOC = "datadoc";
    private static final String TAG_MOVDCR = "descricao";
    private static final String TAG_MOVQNT = "quantidade";
    private static final String TAG_MOVART = "artigo";
    private static final String TAG_MOVPICKING = "picking";
    private static final String TAG_MOVTIP = "tipo";
    private static final String TAG_MOVREF = "referencia";
    private static final String TAG_MOVLOT = "lote";
    private static final String TAG_MOVVAL = "validade";
    private static final String TAG_MOVEST = "estado";
    private static final String TAG_MOVCST = "custo";
    private static final String TAG_MOVOPE = "operador";
    private static final String TAG_MOVENT = "entidade";
    private static final String TAG_MOVDES = "destino";
    private static final String TAG_MOVORI = "origem";
    private static final String TAG_MOVVALBASE = "valbase";
    private static final String TAG_MOVIVA = "taxaiva";
    private static final String TAG_MOVVALIVA = "valiva";
    private static final String TAG_MOVVALTOTAL = "valtotal";
    private static final String TAG_MOVCSTCIVA = "custociva";
    private static final String TAG_MOVNIF = "nif";
    private static final String TAG_MOVDSC = "desconto";


    // Artigos Table Columns names
    private static final String TAG_PIDART = "pidart";
    private static final String TAG_ARTCOD = "artcod";
    private static final String TAG_ARTDSC = "artdsc";
    private static final String TAG_ARTDSC1 = "artdsc1";
    private static final String TAG_ARTDSC2 = "artdsc2";
    private static final String TAG_ARTDSC3 = "artdsc3";
    private static final String TAG_ARTDSC4 = "artdsc4";
    private static final String TAG_ARTDSC5 = "artdsc5";
    private static final String TAG_ARTIVA = "artiva";
    private static final String TAG_ARTIVATAX = "artivatax";
    private static final String TAG_ARTPCU = "artpcu";
    private static final String TAG_ARTPES = "artpes";
    private static final String TAG_ARTFAM = "artfam";
    private static final String TAG_ARTOBS = "artobs";
    private static final String TAG_ARTCMR = "artcmr";
    private static final String TAG_ARTFAMDCR = "artfamdcr";
    private static final String TAG_ARTSIVA = "artsiva";
    private static final String TAG_ARTME2 = "artme2";
    private static final String TAG_ARTPCM = "artpcm";
    private static final String TAG_ARTCBP = "artcbp";
    private static final String TAG_ARTCOB = "artcob";
    private static final String TAG_ARTPRC1CIVA = "artprc1civa";
    private static final String TAG_ARTPRC1SIVA = "artprc1siva";
    private static final String TAG_ARTPRC2CIVA = "artprc2civa";
    private static final String TAG_ARTPRC2SIVA = "artprc2siva";
    private static final String TAG_ARTPRC3CIVA = "artprc3civa";
    private static final String TAG_ARTPRC3SIVA = "artprc3siva";
    private static final String TAG_ARTPRC4CIVA = "artprc4civa";
    private static final String TAG_ARTPRC4SIVA = "artprc4siva";
    private static final String TAG_ARTPRC5CIVA = "artprc5civa";
    private static final String TAG_ARTPRC5SIVA = "artprc5siva";
    private static final String TAG_ARTCST = "artcst";
    private static final String TAG_ARTDCR = "artdcr";
    private static final String TAG_ARTVEN = "artven";
    private static final String TAG_ARTSFA = "artsfa";
    private static final String TAG_ARTSFADCR = "artsfadcr";
    private static final String TAG_ARTVMC = "artvmc";
    private static final String TAG_ARTVSC = "artvsc";
    private static final String TAG_ARTMES = "artmes";
    private static final String TAG_ARTQNT = "artqnt";
    private static final String TAG_ARTSTKLOJA = "artstkloja";

    // CBA Table Columns names
    private static final String TAG_PIDCBA = "pidcba";
    private static final String TAG_CBAQPE = "cbaqpe";
    private static final String TAG_CBAREF = "cbaref";
    private static final String TAG_CBAVEN = "cbaven";


    // Clientes Table Columns names
    private static final String TAG_CLICOD = "pidcli";
    private static final String TAG_CLIDSC = "clidsc";
    private static final String TAG_CLITEL = "telefone";
    private static final String TAG_CLIFAX = "fax";
    private static final String TAG_CLIMOR = "morada";
    private static final String TAG_CLILOC = "localidade";
    private static final String TAG_CLITLM = "telemovel";
    private static final String TAG_CLIEML = "email";
    private static final String TAG_CLICON = "nif";
    private static final String TAG_CLINOM = "name";
    private static final String TAG_CLINCO = "ncom";
    private static final String TAG_CLIPAG = "clipag";
    private static final String TAG_CLIVEN = "cliven";
    private static final String TAG_CLIPAI = "pais";
    private static final String TAG_CLIPRICE = "cliprice";

    // CodPostal Clientes Table Columns names
    private static final String TAG_CDPCOD = "codpostal";
    private static final String TAG_CDPDCR = "postaldcr";
    // Fornecedores Table Columns names
    private static final String TAG_FORCOD = "pidfor";
    private static final String TAG_FORTEL = "telefone";
    private static final String TAG_FORFAX = "fax";
    private static final String TAG_FORMOR = "morada";
    private static final String TAG_FORNOM = "name";
    private static final String TAG_FORNCO = "ncom";
    private static final String TAG_FORCON = "nif";
    private static final String TAG_FOREML = "email";
    private static final String TAG_FORLOC = "localidade";
    private static final String TAG_FORTLM = "telemovel";
    private static final String TAG_FORPAI = "pais";

    // CodPostal Tabela Fornecedores Columns names
    private static final String TAG_FCDPCOD = "codpostal";
    private static final String TAG_FCDPDCR = "postaldcr";
    // Famílias Table Columns names
    private static final String TAG_FAMCOD = "pidfam";
    private static final String TAG_FAMDCR = "namefam";
    // Moradas Table Columns names
    private static final String TAG_MORCLI = "morcli";
    private static final String TAG_MORTEL = "mortel";
    private static final String TAG_MORFAX = "morfax";
    private static final String TAG_MORLOC = "morloc";
    private static final String TAG_MORMOR = "mormor";
    private static final String TAG_MORCDP = "morcdp";
    private static final String TAG_MORCDPDCR = "cdpdcr";
    private static final String TAG_MORTIP = "mortip";
    private static final String TAG_MORNOM = "mornom";
    private static final String TAG_MORNUM = "mornum";

    // DBTables
    private static final String TAG_DBCONNECTOR = "dbconnector";
    private static final String TAG_DBNOTIFY = "dbnotify";
    private static final String TAG_DBOFFLINE = "dboffline";
    private static final String TAG_DBDATABASE = "dbdatabase";
    private static final String TAG_DBEMPRESA = "dbempresa";
    private static final String TAG_DBCODENC = "dbcodenc";
    private static final String TAG_DBCODORC = "dbcodorc";
    private static final String TAG_DBLASTUSED = "dblastused";
    private static final String TAG_DBCORTAM = "dbcortam";
    private static final String TAG_DBPROFILE = "dbprofile";
    private static final String TAG_DBLOGGING = "dblogging";
    private static final String TAG_DBEMPKEY = "dbempkey";
    private static final String TAG_DBEMPDASHIVA = "dbempdashiva";
    private static final String TAG_DBEMPENCIVA = "dbempenciva";
    private static final String TAG_DBSTRPRINTER = "dbstrPrinter";
    private static final String TAG_DBEMPPRICE = "dbempprice";
    private static final String TAG_DBVENDEDOR = "dbvendedor";
    private static final String TAG_DBUTILIZADOR = "dbutilizador";
    private static final String TAG_DBLOJA = "loja";
    private static final String TAG_DBEMPANAIVA = "dbempanaiva";
    private static final String TAG_DBEMPIVA = "dbempiva";
    private static final String TAG_DBLOGISTICA = "dblogistica";

    // DB Header of PDF Table Columns names
    private static final String TAG_EMPCODPOSTAL = "empcodpostal";
    private static final String TAG_EMPCONTRIB = "empcontrib";
    private static final String TAG_EMPEMAIL = "empemail";
    private static final String TAG_EMPENCIVA = "empenciva";
    private static final String TAG_EMPFAX = "empfax";
    private static final String TAG_EMPIVA = "empiva";
    private static final String TAG_EMPMORADA = "empmorada";
    private static final String TAG_EMPNIF = "empnif";
    private static final String TAG_EMPNOME = "empnome";
    private static final String TAG_EMPPROFILE = "empprofile";
    private static final String TAG_EMPTELEFONE = "emptelefone";

    // DB Serial Table Columns names
    private static final String TAG_DBSERIE = "dbserie";

    // Paramtetros Table Columns names
    private static final String TAG_DBSERVER = "dbserver";
    private static final String TAG_DBUSER = "dbuser";
    private static final String TAG_DBPASS = "dbpass";
    private static final String TAG_DATAACT = "dataact";
    private static final String TAG_DBPORT = "dbport";
    private static final String TAG_DBSERVER2 = "dbserver2";
    private static final String TAG_FTPHOST = "ftphost";
    private static final String TAG_FTPDIR = "ftpdir";
    private static final String TAG_FTPUSER = "ftpuser";
    private static final String TAG_FTPPASS = "ftppass";

    // Other column names
    private static final String TAG_IMEI = "imei";
    private static final String TAG_MODULOS = "modulos";
    private static final String TAG_TERMINAL = "terminal";
    private static final String TAG_VALIDADE = "validade";

    // Stk Table Columns names
    private static final String TAG_STKART = "artigo";
    private static final String TAG_STKLOC = "local";
    private static final String TAG_STKQNT = "quantidade";
    private static final String TAG_STKLOT = "lote";
    private static final String TAG_STKVAL = "validade";
    private static final String TAG_STKDCR = "descricao";
    private static final String TAG_STKEST = "estado";


    // Pen Table Columns names
    private static final String TAG_PENDOC = "pendoc";
    private static final String TAG_PENNDOC = "penndoc";
    private static final String TAG_PENENT = "penent";
    private static final String TAG_PENTOT = "pentot";
    private static final String TAG_PENDATA = "pendata";
    private static final String TAG_PENTENT = "pentent";
    private static final String TAG_PENTDOC = "pentdoc";
    private static final String TAG_PENPEND = "penpend";
    private static final String TAG_PENPAGO = "penpago";

    // Ped Table Columns names
    private static final String TAG_PEDDOC = "documento";
    private static final String TAG_PEDORI = "origem";
    private static final String TAG_PEDDES = "destino";
    private static final String TAG_PEDOPE = "operador";
    private static final String TAG_PEDEST = "estado";
    private static final String TAG_PEDDAT = "data";
    private static final String TAG_PEDDCR = "descricao";
    private static final String TAG_PEDART = "artigo";
    private static final String TAG_PEDLOT = "lote";
    private static final String TAG_PEDQNT = "qnt";

    // Clipag Table Columns names
    private static final String TAG_PAGCOD = "pagcod";
    private static final String TAG_PAGDCR = "pagdcr";
    private static final String TAG_PAGDIA = "pagdia";
    private static final String TAG_PAGMOV = "pagmov";

    // Ppc Table Columns names
    private static final String TAG_PPCREF = "ppcref";
    private static final String TAG_PPCCLI = "ppccli";
    private static final String TAG_PPCCHV = "ppcchv";
    private static final String TAG_PPCDSC = "ppcdsc";
    private static final String TAG_PPCDCR = "ppcdcr";
    private static final String TAG_PPCVEN = "ppcven";
    private static final String TAG_PPCSIVA = "ppcsiva";
    private static final String TAG_PPCQNT = "ppcqnt";

    // Ppf column names
    private static final String TAG_PPFCLS = "ppfcls";
    private static final String TAG_PPFCST = "ppfcst";
    private static final String TAG_PPFDAT = "ppfdat";
    private static final String TAG_PPFDSC = "ppfdsc";
    private static final String TAG_PPFFOR = "ppffor";
    private static final String TAG_PPFNOM = "ppfnom";
    private static final String TAG_PPFQNT = "ppfqnt";
    private static final String TAG_PPFREF = "ppfref";

    // Enc Table Columns names
    public static final String TAG_ENCNUM = "encnum";
    public static final String TAG_ENCSER = "encser";
    public static final String TAG_ENCREF = "encref";
    private static final String TAG_ENCCLINOM = "encclinom";
    private static final String TAG_ENCCLICOD = "encclicod";
    private static final String TAG_ENCDATA = "encdata";
    private static final String TAG_ENCOBS = "encobs";
    private static final String TAG_ENCCOR = "enccor";
    private static final String TAG_ENCTAM = "enctam";
    private static final String TAG_ENCTOTAL = "enctotal";
    private static final String TAG_ENCTOT2 = "enctot2";
    private static final String TAG_ENCFIL = "encfil";
    private static final String TAG_ENCNOME = "encnome";
    private static final String TAG_ENCQNT = "encqnt";

    private static final String TAG_ENCLIN = "enclin";
    private static final String TAG_ENCDESC = "encdesc";
    private static final String TAG_ENCIVA = "enciva";
    private static final String TAG_ENCIVA2 = "enciva2";
    private static final String TAG_ENCBASE = "encbase";
    private static final String TAG_ENCBASE2 = "encbase2";
    private static final String TAG_ENCCODIVA = "enccodiva";
    private static final String TAG_ENCCST = "enccst";
    private static final String TAG_ENCPSIVA = "encpsiva";
    private static final String TAG_ENCPCIVA = "encpciva";
    private static final String TAG_ENCESTADO = "encestado";
    private static final String TAG_VERIFICACAO = "verificacao";

    private static final String TAG_DTALT = "dtalt";

    /**
     * Each field holds the last CREATE statement run for its table. onCreate, onUpgrade,
     * dropLoginTable and dropAllTable all reassign them, so after an upgrade a field can hold an
     * intermediate shape rather than the final one.
     */
    public static String CREATE_ART_TABLE;
    public static String CREATE_MOR_TABLE;
    public static String CREATE_CLI_TABLE;
    public static String CREATE_FOR_TABLE;
    public static String CREATE_CMR_TABLE;
    public static String CREATE_FAM_TABLE;
    public static String CREATE_LIC_TABLE;
    public static String CREATE_LOGIN_TABLE;
    public static String CREATE_EMP_TABLE;
    public static String CREATE_ACESSOS_TABLE;
    public static String CREATE_CBA_TABLE;
    public static String CREATE_ENC_TABLE;
    public static String CREATE_MOV_TABLE;
    public static String CREATE_PAG_TABLE;
    public static String CREATE_PED_TABLE;
    public static String CREATE_PPC_TABLE;
    public static String CREATE_PEN_TABLE;
    public static String CREATE_ORC_TABLE;
    public static String CREATE_CDX_TABLE;
    public static String CREATE_STK_TABLE;


    /**
     * Shared SQL text or value set by callers before a call. Most read methods pass it to
     * rawQuery, and the getTag methods pass it as the WHERE clause of query() without the WHERE
     * keyword. updateUser, updateData, updatelinhaEnc, updatelinhaOrc, updateallEnc, updateEncLin,
     * updateOrcLin, updateestadoEnc and the tabmov estado updates bind it as the profile name
     * instead. Because it is static, every instance and thread shares it, so setting it and making
     * the call must happen together with no other use in between.
     */
    public static String myquery;
    public static String mytable;
    /**
     * Output of getEncomendasforSync: a JSON text of the form {"encomendas":[...]}, rebuilt from
     * scratch on each call.
     */
    public static String jsonarray;

    /**
     * HTML paragraphs for on-screen order, quote and balance details. getEncomendasDetails,
     * getOrcamentosDetails and getAllPendentes create a new builder only when their query returns
     * rows; with no rows the builder keeps whatever an earlier call left in it.
     */
    public static StringBuilder detalhes;
    /**
     * Footer text written by getTagPendentes; each result row replaces it, so the last row's total
     * is the one that remains.
     */
    public static StringBuilder rodape;
    /**
     * Plain fixed-width text for the printer, built row by row alongside detalhes and under the
     * same reset rule.
     */
    public static StringBuilder detalhesprinter;

    /**
     * Formats prices with two decimals and digit grouping. For example, 1234.5 becomes "1,234.50"
     * under an English locale and 0 becomes "0.00". The grouping and decimal symbols follow the
     * device's default locale.
     */
    DecimalFormat df = new DecimalFormat("###,##0.00");


    /**
     * Nothing is opened here. The file is created or migrated on the first getWritableDatabase or
     * getReadableDatabase call, which is where onCreate or onUpgrade runs.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {


        // onCreate builds every table directly in its current shape and does not replay the
        // upgrade steps. The column order written here fixes the positional getString indexes that
        // the readers further down rely on.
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

        // The helper runs onCreate inside a transaction. If any of these statements fails, none of
        // the tables remain and no version is stored, so creation is tried again on the next open.
        db.execSQL(CREATE_CMR_TABLE);


        // Quote lines use the same column names as order lines, so the same maps and formatting
        // code serve both. Unlike tabenc, this table has no encobs, enciva2, encbase2 or enctot2
        // columns.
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

        // Order lines. insertEnc finds an existing line by encnum, enclin and dbprofile, and
        // getEncomendasDetails reads positions 0 to 28 in the order declared here.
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

        // Open balances per document. getAllPendentes reads positions 1 to 9, which are pendoc
        // through penndoc.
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

        // Licence data. empnif is the primary key, so inserting a second row with the same empnif
        // is rejected and insert() returns -1. resetLic empties the table before insertLic writes
        // to it.
        CREATE_LIC_TABLE = "CREATE TABLE tablic("
                + "empnif INTEGER PRIMARY KEY,"
                + "validade TEXT,"
                + "imei TEXT,"
                + "verificacao TEXT DEFAULT '1900-01-01',"
                + "modulos TEXT DEFAULT '000000000000000'"
                + ")";
        db.execSQL(CREATE_LIC_TABLE);

        // Company header, kept as one row per profile by insertEmp, which deletes the profile's
        // row before inserting a new one.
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

        // Access rights, one row per user and profile. The acessos column defaults to a string of
        // fifteen '0' characters, and lastver defaults to '0'.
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

        // One row per connection profile, 35 columns in all. getUserDetails reads them by position
        // 0 to 34, so a new column must be appended at the end here, in dropLoginTable, in
        // dropAllTable and in the matching onUpgrade step.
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

        // Payment terms. insertPag finds an existing row by pagcod and dbprofile.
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

        // Article families. getTagCodFamilias and getTagFamilias both read this table sorted by
        // namefam.
        CREATE_FAM_TABLE = "CREATE TABLE tabfam("
                + "id INTEGER PRIMARY KEY,"
                + "pidfam INTEGER,"
                + "namefam TEXT,"
                + "dbprofile TEXT,"
                + "dtalt TEXT"
                + ")";

        db.execSQL(CREATE_FAM_TABLE);

        // Customers. getAllClientes and getClientDetails read positions 1 to 13 and 16 to 20,
        // skipping dbprofile and dtalt at 14 and 15.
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

        // Articles, 44 columns at positions 0 to 43. getAllArtigos, getAllArtigosList2 and
        // getProductDetails depend on this exact order; for example, position 22 must stay
        // artprc1civa.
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

        // Barcodes per article. getAllCodbarras and getCbaDetails read positions 1 to 4.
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

        // Suppliers. They are laid out like customers up to contacto at position 16.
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

        // Customer-specific article prices. insertPpc matches an existing row on ppcref, ppccli
        // and dbprofile.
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

        // Supplier article records. insertCdx matches an existing row on ppfref, ppffor and
        // dbprofile.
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

        // Stock movements. Quantities and money values are stored as TEXT, so the stock code
        // parses them with Float.parseFloat and does the sums in Java rather than in SQL.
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

        // Request lines. getLinhasPedidos reads positions 1 to 6 and 9.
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

        // Stock per article, lot and location. insertlinhaMov and insertlinhaMovEnt expect at most
        // one row for each artigo, lote, local and dbprofile; when they find zero or several rows,
        // they insert another one.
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

        // Customer addresses. insertMor matches an existing row on mortip, morcli, mornum and
        // dbprofile.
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


    /**
     * Throwing here makes the open fail. A database file written with a higher version than this
     * build knows therefore cannot be opened by this build.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException (
                "Impossivel o downgrade da versão " + oldVersion + " para " + newVersion);

    }

    // Upgrading database; each case falls through to the following ones
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Copies the database file before any migration runs, so the pre-upgrade data stays on
        // external storage.
        exportDB();

        // The switch starts at the stored version and, because there are no breaks until case 92,
        // runs every later step in order. For example, an oldVersion of 89 runs cases 89, 90, 91
        // and 92, which add encobs, terminal, the three second-VAT columns and artsfa/artsfadcr.
        // The helper wraps onUpgrade in a transaction, so if one statement throws, the whole
        // upgrade rolls back and the old version number stays.
        switch (oldVersion) {
            // Each step has to work on the table shape left by the steps before it, since an old
            // install replays all of them in sequence.
            case 1:
            case 2:
            case 3:
            case 4:
                // ADD COLUMN always appends at the end of the table. Positional readers such as
                // getUserDetails therefore depend on these steps adding columns in the same order
                // that onCreate lists them.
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
                // Drop-and-create steps like this one discard every row the table held; the new
                // table starts empty.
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
                // The default applies to rows that already exist, so every existing profile gets
                // '0' in dboffline.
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
                // tabcli is recreated here with pidcli as the key. Later steps replace it again,
                // so on an old install this shape lasts only until case 29.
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
                db.execSQL(CREATE_ART_TABLE);
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabcba");
                // Create tables again
                CREATE_CBA_TABLE = "CREATE TABLE tabcba("
                        + "pidcba INTEGER PRIMARY KEY,"
                        + "cbaref TEXT,"
                        + "cbaqpe INTEGER,"
                        + "cbaven DECIMAL)";
                // Articles and barcodes are dropped together in this step, so both start empty
                // after it runs.
                db.execSQL(CREATE_CBA_TABLE);
            case 14:
                // ADD COLUMN fails if the column already exists. Each step therefore assumes the
                // earlier steps ran exactly once.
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
                // The licence, company and access tables are all rebuilt in this step, so their
                // rows are lost.
                db.execSQL(CREATE_LIC_TABLE);
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabemp");
                // Create tables again
                CREATE_EMP_TABLE = "CREATE TABLE tabemp(empcontrib INTEGER PRIMARY KEY,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT)";
                db.execSQL(CREATE_EMP_TABLE);
                db.execSQL("DROP TABLE IF EXISTS tabace");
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
                        + TAG_PGUIAS + " TEXT)";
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
                // In this shape pendoc is the primary key. Case 29 replaces it with an id key.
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
                // Existing licence rows get the default value in verificacao, because the DEFAULT
                // fills the new column for rows already stored.
                db.execSQL("ALTER TABLE tablic ADD COLUMN verificacao TEXT DEFAULT '1900-01-01'");
            case 27:
                // Adds a profile column to the seven synced tables. Their rows stay NULL in it
                // until case 28 removes them.
                db.execSQL("ALTER TABLE tabpag ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabfam ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabcli ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabart ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabcba ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabfor ADD COLUMN dbprofile TEXT");
                db.execSQL("ALTER TABLE tabpen ADD COLUMN dbprofile TEXT");
            case 28:
                // Deletes every row that has no profile in the seven tables, so data from before
                // profiles existed does not show under any profile.
                db.delete("tabpag", "dbprofile IS NULL", null);
                db.delete("tabfam", "dbprofile IS NULL", null);
                db.delete("tabcli", "dbprofile IS NULL", null);
                db.delete("tabart", "dbprofile IS NULL", null);
                db.delete("tabcba", "dbprofile IS NULL", null);
                db.delete("tabfor", "dbprofile IS NULL", null);
                db.delete("tabpen", "dbprofile IS NULL", null);
            // Rebuilds the access table and six data tables with an id primary key and a dbprofile
            // column; all of their rows are lost.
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
                CREATE_CLI_TABLE = "CREATE TABLE tabcli(id INTEGER PRIMARY KEY,pidcli TEXT,name TEXT,ncom TEXT,morada TEXT,localidade TEXT,codpostal TEXT,pais TEXT,nif TEXT,telefone TEXT,fax TEXT,telemovel TEXT,email TEXT,postaldcr TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_CLI_TABLE);

                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabart");
                // Create tables again
                CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT,artcst INTEGER,artsiva INTEGER,artdsc INTEGER,artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER,dbprofile TEXT)";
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
                // Adds the dtalt column to the same seven tables; existing rows keep NULL there.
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
            // Adds dataact only when it is missing. On a path from version 31 the column was
            // already added one step earlier, so ALTER is skipped; a stored version of 32 may or
            // may not have it.
            case 32: {
                // add dataact only when the column is still missing
                Cursor data_cursor = db.rawQuery("SELECT * FROM login", null);
                // getColumnIndex returns -1 for a column that does not exist, and that is what the
                // check below tests for.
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
                // Creates the order-line table in the shape later extended by cases 69, 74, 89 and
                // 91.
                db.execSQL(CREATE_ENC_TABLE);
            case 34:
                db.execSQL("ALTER TABLE login ADD COLUMN dbserie TEXT");
            case 35:
                db.execSQL("ALTER TABLE login ADD COLUMN dblastused TEXT DEFAULT '0'");
            case 36:
                db.execSQL("ALTER TABLE tabemp ADD COLUMN empiva TEXT DEFAULT '0'");
            case 37:
            case 38:
                // Adds two VAT settings to every profile row, both defaulting to '0'.
                db.execSQL("ALTER TABLE login ADD COLUMN dbempiva TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE login ADD COLUMN dbempenciva TEXT DEFAULT '0'");
            case 39:
                db.execSQL("ALTER TABLE tabemp ADD COLUMN empenciva TEXT DEFAULT '0'");
            case 40:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabppc");
                // Create tables again
                CREATE_PPC_TABLE = "CREATE TABLE tabppc(id INTEGER PRIMARY KEY,ppccli TEXT,ppcref TEXT,ppcven DECIMAL,ppcsiva DECIMAL,ppcdsc INTEGER,ppcdcr TEXT,ppcqnt DECIMAL,ppcchv TEXT,dbprofile TEXT,dtalt TEXT)";
                // The customer price table starts empty on upgraded installs.
                db.execSQL(CREATE_PPC_TABLE);


            case 41:
                // Existing articles get '0' in both new price-reference columns.
                db.execSQL("ALTER TABLE tabart ADD COLUMN artpcu INTEGER DEFAULT '0'");
                db.execSQL("ALTER TABLE tabart ADD COLUMN artpcm INTEGER DEFAULT '0'");

            case 42:
                db.execSQL("ALTER TABLE tabcli ADD COLUMN contacto TEXT ");
                db.execSQL("ALTER TABLE tabfor ADD COLUMN contacto TEXT ");

            case 43:
                // Existing access rows keep NULL in vercst. getAcessos and getAcessosDetails turn
                // that NULL into "A".
                db.execSQL("ALTER TABLE tabace ADD COLUMN vercst TEXT");
                db.execSQL("ALTER TABLE tabace ADD COLUMN altprc TEXT");

            case 44:
                CREATE_CDX_TABLE = "CREATE TABLE tabcdx(id INTEGER PRIMARY KEY,ppffor TEXT,ppfnom TEXT,ppfref TEXT,ppfcst DECIMAL,ppfdsc INTEGER,ppfqnt DECIMAL,ppfcls TEXT,ppfdat TEXT,dbprofile TEXT,dtalt TEXT)";
                // This is a plain CREATE without DROP, so it throws if tabcdx already exists.
                db.execSQL(CREATE_CDX_TABLE);

            case 45:
                db.execSQL("ALTER TABLE login ADD COLUMN dbempdashiva TEXT DEFAULT 'S'");
                db.execSQL("ALTER TABLE login ADD COLUMN dbempanaiva TEXT DEFAULT 'S'");

            case 46:
                db.execSQL("ALTER TABLE login ADD COLUMN dbempprice TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE login ADD COLUMN dbempkey TEXT DEFAULT '0'");

            case 47:
                // Resets dbempprice to '0' for profiles whose connector starts with the given
                // three characters. Case 48 repeats the same statement.
                db.execSQL("UPDATE login set dbempprice='0' where substr(dbconnector,1,3)='3bc'");

            case 48:
                db.execSQL("UPDATE login set dbempprice='0' where substr(dbconnector,1,3)='3bc'");

            case 49:
                //preco com e sem iva
                db.execSQL("ALTER TABLE tabart ADD COLUMN artprc1civa DECIMAL DEFAULT '0'");
                // Ten price columns, with and without VAT for five price levels.
                // getAllArtigosList2 chooses among them with MainScreenActivity.seccaoprc.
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
                // Every customer starts at price level 0, which getAllArtigosList2 treats like the
                // base artven price.
                db.execSQL("ALTER TABLE tabcli ADD COLUMN cliprice INTEGER DEFAULT '0'");
            case 51:
                // FTP settings start as empty text for every profile.
                db.execSQL("ALTER TABLE login ADD COLUMN ftphost TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE login ADD COLUMN ftpuser TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE login ADD COLUMN ftppass TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE login ADD COLUMN ftpdir TEXT DEFAULT ''");

            case 52:
                // Existing access rows get a string of fifteen '0' characters.
                db.execSQL("ALTER TABLE tabace ADD COLUMN acessos TEXT DEFAULT '000000000000000'");
            case 53:
                db.execSQL("ALTER TABLE tablic ADD COLUMN modulos TEXT DEFAULT '000000000000000'");
            case 54:
                // First creation of the movement and request tables. Case 61 recreates tabmov and
                // tabstk again.
                CREATE_MOV_TABLE = "CREATE TABLE tabmov(id INTEGER PRIMARY KEY,artigo TEXT,descricao TEXT,lote TEXT,validade TEXT,origem TEXT,destino TEXT,quantidade TEXT,tipo TEXT,estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_MOV_TABLE);
                CREATE_PED_TABLE = "CREATE TABLE tabped(id INTEGER PRIMARY KEY,documento TEXT,artigo TEXT,descricao TEXT,origem TEXT,qnt TEXT,lote TEXT,destino TEXT,data TEXT,estado TEXT,operador TEXT,dtalt TEXT,dbprofile TEXT)";
                db.execSQL(CREATE_PED_TABLE);
            case 55:
                //acerta a tabela de login para configurar porta de conexao
                db.execSQL("ALTER TABLE login ADD COLUMN dbport TEXT DEFAULT ''");
                // Fills dbport with a fixed number chosen by the first characters of dbconnector.
                // Connectors that match none of the prefixes keep the empty default.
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
                // The company table is recreated with empcontrib as TEXT, and existing company
                // rows are lost.
                db.execSQL(CREATE_EMP_TABLE);

            case 57:
                db.execSQL("ALTER TABLE login ADD COLUMN dbcortam TEXT DEFAULT 'N'");
                db.execSQL("ALTER TABLE login ADD COLUMN dblogistica TEXT DEFAULT 'N'");

            case 58:
                // Renomear antiga
                db.execSQL("ALTER TABLE tabart RENAME TO tmpart");

                // Articles are kept across this reshape by renaming the table, creating the new
                // one and copying the rows.
                CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT,artcst INTEGER,artsiva INTEGER,artdsc INTEGER,artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER,dbprofile TEXT,dtalt TEXT,artpcu INTEGER DEFAULT '0',artpcm INTEGER DEFAULT '0',artprc1civa DECIMAL DEFAULT '0',artprc1siva DECIMAL DEFAULT '0',artprc2civa DECIMAL DEFAULT '0',artprc2siva DECIMAL DEFAULT '0',artprc3civa DECIMAL DEFAULT '0',artprc3siva DECIMAL DEFAULT '0',artprc4civa DECIMAL DEFAULT '0',artprc4siva DECIMAL DEFAULT '0',artprc5civa DECIMAL DEFAULT '0',artprc5siva DECIMAL DEFAULT '0')";
                // The INSERT below names its columns on both sides, so the copy does not depend on
                // column positions in tmpart. The id values are assigned afresh.
                db.execSQL(CREATE_ART_TABLE);

                // copia os artigos da tabela antiga
                db.execSQL("INSERT INTO tabart(artcod,pidart,artdcr,artven,artqnt,artfam,artfamdcr,artiva,artivatax,artcbp,artcst,artpcm,artpcu,artsiva,artdsc,artvsc,artvmc,artcob,artstkloja,artprc1civa,artprc1siva,artprc2civa,artprc2siva,artprc3civa,artprc3siva,artprc4civa,artprc4siva,artprc5civa,artprc5siva,dbprofile,dtalt) " +
                        "SELECT artcod,pidart,artdcr,artven,artqnt,artfam,artfamdcr,artiva,artivatax,artcbp,artcst,artpcm,artpcu,artsiva,artdsc,artvsc,artvmc,artcob,artstkloja,artprc1civa,artprc1siva,artprc2civa,artprc2siva,artprc3civa,artprc3siva,artprc4civa,artprc4siva,artprc5civa,artprc5siva,dbprofile,dtalt FROM tmpart");

                // Removes the renamed copy once its rows are in the new tabart.
                db.execSQL("DROP TABLE IF EXISTS tmpart");

            case 59:
            case 60:
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabemp");
                // Create tables again
                CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib TEXT,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT,empiva TEXT DEFAULT '0',empenciva TEXT DEFAULT '0')";
                db.execSQL(CREATE_EMP_TABLE);

            case 61:
                // Both tables are dropped and recreated, so all movement and stock rows are lost.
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
                // Sets the four new columns to '' on every existing movement row.
                db.execSQL("UPDATE tabmov SET referencia=''");
                db.execSQL("UPDATE tabmov SET custo=''");
                db.execSQL("UPDATE tabmov SET entidade=''");
                db.execSQL("UPDATE tabmov SET documento=''");

            case 63:
                // Empties movements and stock for every profile.
                db.execSQL("DELETE from tabmov");
                db.execSQL("DELETE from tabstk");

            case 64:
                // acerta tabela movimentos com valores decimais em texto
                db.execSQL("ALTER TABLE tabmov ADD COLUMN taxaiva TEXT DEFAULT '0'");
                // Adds VAT, discount and value columns as TEXT, defaulting to '0'.
                db.execSQL("ALTER TABLE tabmov ADD COLUMN desconto TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN custociva TEXT DEFAULT '0'");

                db.execSQL("ALTER TABLE tabmov ADD COLUMN valbase TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN valiva TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE tabmov ADD COLUMN valtotal TEXT DEFAULT '0'");

            case 65:
                // ajusta tabela movimentos com informacao da fatura
                db.execSQL("ALTER TABLE tabmov ADD COLUMN datadoc TEXT DEFAULT ''");
                // Invoice date and tax number, both starting as ''.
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
                // Colour and size for order lines. Later, tratalinhaEnc uses enctam as a numeric
                // counter.
                db.execSQL("ALTER TABLE tabenc ADD COLUMN enctam TEXT DEFAULT ''");

            case 70:
                // Blanks colour and size on every order line; case 71 does the same again.
                db.execSQL("update tabenc set enctam=''");
                db.execSQL("update tabenc set enccor=''");

            case 71:
                db.execSQL("update tabenc set enctam=''");
                db.execSQL("update tabenc set enccor=''");

            case 72:
                //para acolher endereço 2 de servidor
                db.execSQL("ALTER TABLE login ADD COLUMN dbserver2 TEXT DEFAULT ''");
                // Moves the port into the server address. For example, a server "srv" with port
                // "1433" becomes "srv:1433". dbport then receives a hint text instead of a number.
                db.execSQL("Update login set dbserver= dbserver || ':' || dbport");
                db.execSQL("Update login set dbport= 'Colocar a seguir ao endere\u00e7o'");

            case 73:
                //para acolher ultima versao instalada
                db.execSQL("ALTER TABLE tabace ADD COLUMN lastver TEXT DEFAULT '0'");
                // Sets lastver to '0' for every existing access row.
                db.execSQL("Update tabace set lastver='0'");

            case 74:
                //alterar encomendas
                db.execSQL("ALTER TABLE tabenc ADD COLUMN encfil TEXT DEFAULT '0'");
                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabmor");
                // Create tables again
                CREATE_MOR_TABLE = "CREATE TABLE tabmor(id INTEGER PRIMARY KEY,mortip TEXT DEFAULT '',morcli TEXT DEFAULT '',mornom TEXT DEFAULT '',mormor TEXT DEFAULT '',morloc TEXT DEFAULT '',morcdp TEXT DEFAULT '',cdpdcr TEXT DEFAULT '',mornum TEXT DEFAULT '',mortel TEXT DEFAULT '',morfax TEXT DEFAULT '',dbprofile TEXT)";
                // Address table, rebuilt empty.
                db.execSQL(CREATE_MOR_TABLE);

            case 75:
                //Ajustar nome dos conectores
                db.execSQL("Update login set dbconnector='phc' where dbconnector like 'phc%'");
                // Normalises dbconnector: any value starting with one of the listed prefixes is
                // cut back to exactly that prefix, so later prefix checks see one canonical name.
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
                // Notification defaults to 'S' and logging to 'N' for existing profiles.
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
                // Sets cliven to 0 on every customer row.
                db.execSQL("Update tabcli set cliven=0");

            case 82:
                //acrescentar 5 descontos aos artigos
                db.execSQL("ALTER TABLE tabart ADD COLUMN artdsc1 INTEGER DEFAULT '0'");
                // Each of the five article discounts is added and then set to 0 on existing rows.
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
                // Sets clipag to 0 on every customer row.
                db.execSQL("Update tabcli set clipag=0");

            case 84:
                //adicionar campo observacoes

                db.execSQL("ALTER TABLE tabart ADD COLUMN artobs TEXT");
                // Sets artobs to '' on every article row.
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
                // Quotes are rebuilt empty in the order-line layout, without the encobs and
                // second-VAT columns.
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
                // The CMR table is rebuilt empty. Case 88 drops and rebuilds it again in the same
                // shape.
                db.execSQL(CREATE_CMR_TABLE);

                //acrescentar campos nos artigos

                //para controlar artigos por peso
                db.execSQL("ALTER TABLE tabart ADD COLUMN artpes DECIMAL");
                // Sets artpes to '0' on every article. Case 88 drops tabart anyway, so on that
                // path the four columns added here exist only until then.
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
                // Second rebuild of the CMR table; any rows are lost.
                db.execSQL(CREATE_CMR_TABLE);

                // Drop older table if existed
                db.execSQL("DROP TABLE IF EXISTS tabart");
                // Create tables again
                CREATE_ART_TABLE = "CREATE TABLE tabart(id INTEGER PRIMARY KEY,artcod TEXT,pidart TEXT,artdcr TEXT,artven DECIMAL,artqnt DECIMAL,artfam INTEGER,artfamdcr TEXT,artiva INTEGER,artivatax TEXT,artcbp TEXT,artcst INTEGER,artsiva INTEGER,artdsc INTEGER,artvsc INTEGER,artvmc INTEGER,artcob INTEGER,artstkloja INTEGER,dbprofile TEXT,dtalt TEXT,artpcu INTEGER DEFAULT '0',artpcm INTEGER DEFAULT '0',artprc1civa DECIMAL DEFAULT '0',artprc1siva DECIMAL DEFAULT '0',artprc2civa DECIMAL DEFAULT '0',artprc2siva DECIMAL DEFAULT '0',artprc3civa DECIMAL DEFAULT '0',artprc3siva DECIMAL DEFAULT '0',artprc4civa DECIMAL DEFAULT '0',artprc4siva DECIMAL DEFAULT '0',artprc5civa DECIMAL DEFAULT '0',artprc5siva DECIMAL DEFAULT '0',artdsc1 DECIMAL DEFAULT '0',artdsc2 DECIMAL DEFAULT '0',artdsc3 DECIMAL DEFAULT '0',artdsc4 DECIMAL DEFAULT '0',artdsc5 DECIMAL DEFAULT '0',artobs TEXT DEFAULT '',artpes DECIMAL DEFAULT '0',artcmr DECIMAL DEFAULT '0',artmes DECIMAL DEFAULT '0',artme2 DECIMAL DEFAULT '0' )";
                // Articles are dropped, not copied, so every profile's catalogue is empty until it
                // is synced again. The new table has no artsfa or artsfadcr columns; case 92 adds
                // them.
                db.execSQL(CREATE_ART_TABLE);

            case 89:
                //acresce observacoes na encomenda
                db.execSQL("ALTER TABLE tabenc ADD COLUMN encobs TEXT");
                // Sets encobs to '' on every order line.
                db.execSQL("Update tabenc set encobs=''");

            case 90:
                //adiciona terminal caixa
                db.execSQL("ALTER TABLE login ADD COLUMN terminal TEXT");
                // Sets terminal to '' for every profile.
                db.execSQL("Update login set terminal=''");

            case 91:
                //adiciona informacao do 2 iva
                db.execSQL("ALTER TABLE tabenc ADD COLUMN enciva2 INTEGER");
                db.execSQL("ALTER TABLE tabenc ADD COLUMN encbase2 INTEGER");
                // Second-VAT base, tax and total on order lines. tratalinhaEnc fills them from
                // enctam.
                db.execSQL("ALTER TABLE tabenc ADD COLUMN enctot2 INTEGER");

            case 92:
                //adicionar artigo sfa
                db.execSQL("ALTER TABLE tabart ADD COLUMN artsfa INTEGER DEFAULT '0'");
                // Adds the sub-family code and name that getAllSubFamiliasList groups by.
                db.execSQL("ALTER TABLE tabart ADD COLUMN artsfadcr TEXT DEFAULT ''");
                // Ends the fall-through, so the no-op case 93 and the default are never reached
                // from the cases above.
                break;

            case 93:

                // A stored version equal to this case does nothing.
                break;
            default:
                // Only stored versions outside the listed cases reach this, such as 0. The message
                // reports newVersion, not the stored version.
                throw new IllegalStateException(
                        "onUpgrade() with unknown newVersion" + newVersion);
        }


    }

    /**
     * Copies the live database file to combackup/3bcRest_up on external storage, overwriting any
     * earlier copy. Any exception, such as missing permission or a missing file, is caught and
     * ignored, and the upgrade continues.
     */
    private void exportDB(){
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();


            // When external storage is not writable, no copy is made and nothing is reported.
            if (sd.canWrite()) {

                String PATH_BACKUP = Environment.getExternalStorageDirectory() +  "/combackup/";
                File folder = new File(PATH_BACKUP);
                if(!folder.exists()){
                    // mkdir creates only the last folder level; a failure here surfaces as an
                    // exception when the output stream opens.
                    folder.mkdir();//If there is no folder it will be created.
                }

                // The path is relative; combined with the data directory below, it points at this
                // app's database file.
                String currentDBPath = "data/data/com.daldadex.a3bcrest.a3bcrest/databases/3bcRest";

                String backupName = "3bcRest_up";

                // getDataDirectory is /data, so this resolves to
                // /data/data/com.daldadex.a3bcrest.a3bcrest/databases/3bcRest.
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(folder, backupName);

                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();


                // Copies from position 0 up to the source size in one call.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

            }
        } catch (Exception e) {

        }
    }

    /************
     *
     * Store user details in SQLite database.
     *
     ***/
    public void addUser(String dbserver, String dbuser, String dbpass, String dbdatabase,
                         String dbutilizador,String dbvendedor, String dbempresa, String dbconnector,
                        String dbstrPrinter, String dboffline,String dbprofile,String dbserie,
                        String ivaempresa, String ivaencomenda,String ivadash, String ivaana,
                        String dbprice, String dbkey,String ftphost, String ftpuser,String ftppass,
                        String ftpdir, String dbport, String dbcortam, String dblogistica,
                        String dbserver2, String loja, String dbcodenc, String dbcodorc, String terminal) {

        // Marks every existing profile as not last used and inserts the new one as last used.
        SQLiteDatabase db = this.getWritableDatabase();

        // Update Last used profile
        String myquery1 = "0";
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");

        // Sets every row marked "0" to "1". A row whose dblastused is NULL does not match "= ?",
        // so the next statement handles NULL separately.
        db.update("login", values1, "dblastused = ?", new String[]{myquery1});
        db.update("login", values1, "dblastused IS NULL", null);
        // Update end ..

        ContentValues values = new ContentValues();

        values.put("dbserver", dbserver);
        values.put("dbuser", dbuser);
        values.put("dbpass", dbpass);
        values.put("dbdatabase", dbdatabase);

        values.put("dbutilizador", dbutilizador);
        values.put("dbvendedor", dbvendedor);
        values.put("dbempresa", dbempresa);
        values.put("dbconnector", dbconnector);
        values.put("dbstrPrinter", dbstrPrinter);
        values.put("dboffline", dboffline);
        values.put("dbprofile", dbprofile);

        // A new profile starts with the same fixed timestamp as the column default.
        values.put("dataact", "1900-01-01 01:00:00");
        values.put("dbserie", dbserie);
        // "0" marks the last used profile; after the updates above, the new row is the one
        // carrying "0", so getTagPerfis, sorting by dblastused, lists it first.
        values.put("dblastused", "0");
        values.put("dbempiva", ivaempresa);
        values.put("dbempenciva", ivaencomenda);
        values.put("dbempdashiva", ivadash);
        values.put("dbempanaiva", ivaana);
        values.put("dbempprice", dbprice);
        values.put("dbempkey", dbkey);

        values.put("ftphost", ftphost);
        values.put("ftpuser", ftpuser);
        values.put("ftppass", ftppass);
        values.put("ftpdir", ftpdir);
        values.put("dbport", dbport);
        values.put("dbcortam", dbcortam);
        values.put("dblogistica", dblogistica);
        values.put("dbserver2", dbserver2);

        values.put("loja", loja);
        values.put("dbcodenc", dbcodenc);
        values.put("dbcodorc", dbcodorc);
        values.put("terminal", terminal);

        // Inserting Row
        db.insert("login", null, values);
        db.close(); // Closing database connection
    }

    /**
     * Update user
     * */
    public void updateUser(String dbserver, String dbuser, String dbpass, String dbdatabase,
                           String dbutilizador,String dbvendedor, String dbempresa, String dbconnector,
                           String dbstrPrinter, String dboffline,String dbprofile,String dbserie,
                           String ivaempresa, String ivaencomenda,String ivadash, String ivaana,
                           String dbprice, String dbkey,String ftphost, String ftpuser,String ftppass,
                           String ftpdir, String dbport, String dbcortam, String dblogistica,
                           String dbserver2, String loja, String dbcodenc, String dbcodorc, String terminal) {

        // myquery must hold the current profile name before this call, because the final update
        // binds it in the WHERE clause. dbprofile is among the new values, so a different name
        // renames the row. dataact is not among the values and stays unchanged. The method first
        // marks every profile as not last used, then stores "0" on this one.
        SQLiteDatabase db = this.getWritableDatabase();

        // Update Last used profile
        String myquery1 = "0";
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");

        db.update("login", values1, "dblastused = ?", new String[]{myquery1});
        db.update("login", values1, "dblastused IS NULL", null);
        // Update end ..

        ContentValues values = new ContentValues();

        values.put("dbserver", dbserver);
        values.put("dbuser", dbuser);
        values.put("dbpass", dbpass);
        values.put("dbdatabase", dbdatabase);

        values.put("dbutilizador", dbutilizador);
        values.put("dbvendedor", dbvendedor);
        values.put("dbempresa", dbempresa);
        values.put("dbconnector", dbconnector);
        values.put("dbstrPrinter", dbstrPrinter);
        values.put("dboffline", dboffline);
        values.put("dbprofile", dbprofile);

        values.put("dbserie", dbserie);
        values.put("dblastused", "0");
        values.put("dbempiva", ivaempresa);
        values.put("dbempenciva", ivaencomenda);
        values.put("dbempdashiva", ivadash);
        values.put("dbempanaiva", ivaana);
        values.put("dbempprice", dbprice);
        values.put("dbempkey", dbkey);

        values.put("ftphost", ftphost);
        values.put("ftpuser", ftpuser);
        values.put("ftppass", ftppass);
        values.put("ftpdir", ftpdir);
        values.put("dbport", dbport);
        values.put("dbcortam", dbcortam);
        values.put("dblogistica", dblogistica);
        values.put("dbserver2", dbserver2);

        values.put("loja", loja);
        values.put("dbcodenc", dbcodenc);
        values.put("dbcodorc", dbcodorc);
        values.put("terminal", terminal);
        // Updating Row
        db.update("login", values, "dbprofile = ?" , new String[]{myquery});
        db.close(); // Closing database connection
    }

    /**
     * Update user Last used profile
     * */
    public void lastused(String profile) {
        // Marks every profile "1", then sets "0" on the rows whose dbprofile matches profile under
        // LIKE. For example, with A at "0" and B and C at "1", lastused("C") leaves C at "0" and A
        // and B at "1". Because of LIKE, % and _ in the argument act as wildcards.
        SQLiteDatabase db = this.getWritableDatabase();

        // Update Last used profile
        String myquery1 = "0";
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");

        db.update("login", values1, "dblastused = ?", new String[]{myquery1});
        db.update("login", values1, "dblastused IS NULL", null);
        // Update end ..

        db.execSQL("update login set dblastused='0' where dbprofile LIKE ?", new Object[]{profile});

        db.close(); // Closing database connection
    }

    /**
     * Update user logging & notification
     * */
    public void updateUserLog(String dbnotify, String dblogging) {

        SQLiteDatabase db = this.getWritableDatabase();

        // There is no WHERE clause, so the two flags are written to every profile row.
        db.execSQL("update login set dbnotify=?,dblogging=?", new Object[]{dbnotify, dblogging});
        db.close(); // Closing database connection
    }

    /**
     * Update Versão
     * */
    public void updateVersao(String ver, String utilizador, String dbprofile ) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.e("Versão Data:",ver);
        Log.e("Versão User:",utilizador);
        Log.e("Versão Profile:",dbprofile);
        // Records the version on the access rows whose utilizador and pprofile match under LIKE.
        // When nothing matches, no row changes and no error is raised.
        db.execSQL("update tabace set lastver=? where utilizador LIKE ? and pprofile LIKE ?",
                new Object[]{ver, utilizador, dbprofile});
        db.close(); // Closing database connection
    }

    /**
     * Update Data
     * */
    public void updateData(String dataact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("dataact", dataact);

        // myquery must hold the profile name here; it is bound as the value of dbprofile.
        db.update("login", values, "dbprofile = ?" , new String[]{myquery});

        db.close(); // Closing database connection
    }
    /**
     * Removes a profile's rows from eighteen tables, including its login row, access rows and
     * company row.
     */
    public void deleteUser(String dbprofile) {
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null argument into the text "null", which matches only a profile
        // of that name.
        String[] args = new String[]{String.valueOf(dbprofile)};
        db.delete("login", "dbprofile=?", args);
        db.delete("tabace", TAG_PPROFILE+"=?", args);
        // The company table stores its profile in empprofile and the access table in pprofile;
        // every other table here uses dbprofile.
        db.delete("tabemp", "empprofile=?", args);
        db.delete("tabpag", "dbprofile=?", args);
        db.delete("tabfam", "dbprofile=?", args);
        db.delete("tabcli", "dbprofile=?", args);
        db.delete("tabart", "dbprofile=?", args);
        db.delete("tabcba", "dbprofile=?", args);
        db.delete("tabfor", "dbprofile=?", args);
        db.delete("tabpen", "dbprofile=?", args);
        db.delete("tabenc", "dbprofile=?", args);
        db.delete("tabcdx", "dbprofile=?", args);
        db.delete("tabstk", "dbprofile=?", args);


        db.delete("tabmov", "dbprofile=?", args);
        db.delete("tabped", "dbprofile=?", args);
        db.delete("tabmor", "dbprofile=?", args);

        db.delete("taborc", "dbprofile=?", args);
        db.delete("tabcmr", "dbprofile=?", args);


        db.close();
    }

    /**
     * Delete Empty Profiles
     * */
    public void deleteEmptyProfile(String dbprofile) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Deletes the rows whose dbprofile is NULL in eleven tables.
        db.delete("tabpag", "dbprofile IS NULL", null);
        db.delete("tabfam", "dbprofile IS NULL", null);
        db.delete("tabcli", "dbprofile IS NULL", null);
        db.delete("tabart", "dbprofile IS NULL", null);
        db.delete("tabcba", "dbprofile IS NULL", null);
        db.delete("tabfor", "dbprofile IS NULL", null);
        db.delete("tabpen", "dbprofile IS NULL", null);
        db.delete("tabenc", "dbprofile IS NULL", null);
        db.delete("tabcdx", "dbprofile IS NULL", null);

        db.delete("taborc", "dbprofile IS NULL", null);
        db.delete("tabcmr", "dbprofile IS NULL", null);

        db.close();
    }

    /**
     * Getting user data from database
     * */
    public HashMap<String, String> getUserDetails(){
        HashMap<String,String> user = new HashMap<String,String>();
        // myquery must select from login with all columns in table order, as in SELECT *, since
        // the values below are read by position.
        String selectQuery = myquery;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        // When no row matches, the map is returned empty and callers get null for every key.
        if(cursor.getCount() > 0){
            // Positions follow the login CREATE order: 1 is dbserver and 34 is terminal.
            user.put("dbserver", cursor.getString(1));
            user.put("dbuser", cursor.getString(2));
            user.put("dbpass", cursor.getString(3));
            user.put("dbdatabase", cursor.getString(4));
            user.put("dbutilizador", cursor.getString(5));
            user.put("dbvendedor", cursor.getString(6));
            user.put("dbempresa", cursor.getString(7));
            user.put("dbconnector", cursor.getString(8));
            user.put("dbstrPrinter", cursor.getString(9));
            user.put("dboffline", cursor.getString(10));
            user.put("dbprofile", cursor.getString(11));

            user.put("dataact", cursor.getString(12));
            user.put("dbserie", cursor.getString(13));
            user.put("dblastused", cursor.getString(14));
            user.put("dbempiva", cursor.getString(15));
            user.put("dbempenciva", cursor.getString(16));
            user.put("dbempdashiva", cursor.getString(17));
            user.put("dbempanaiva", cursor.getString(18));
            // Map keys "dbprice" and "dbkey" differ from the column names dbempprice and dbempkey;
            // callers must use the map keys.
            user.put("dbprice", cursor.getString(19));
            user.put("dbkey", cursor.getString(20));

            user.put("ftphost", cursor.getString(21));
            user.put("ftpuser", cursor.getString(22));
            user.put("ftppass", cursor.getString(23));
            user.put("ftpdir", cursor.getString(24));
            user.put("dbport", cursor.getString(25));
            user.put("dbcortam", cursor.getString(26));
            user.put("dblogistica", cursor.getString(27));
            user.put("dbserver2", cursor.getString(28));

            user.put("dbnotify", cursor.getString(29));
            user.put("dblogging", cursor.getString(30));
            user.put("loja", cursor.getString(31));
            user.put("dbcodenc", cursor.getString(32));
            user.put("dbcodorc", cursor.getString(33));
            user.put("terminal", cursor.getString(34));
        }

        cursor.close();

        db.close();
        // return user
        return user;
    }

    /**
     * Getting row count of the current query
     * */
    public int getRowCount() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(myquery, null);

        // getCount runs the whole query and counts its rows. For a SELECT COUNT(*) query this
        // returns 1, not the counted value.
        int rowCount = cursor.getCount();
        cursor.close();
        db.close();

        // return row count
        return rowCount;
    }

    /**
     * Getting user Count
     * return Count
     * */
    public int getrowCount() {
        // Works like getRowCount: it counts the rows returned by myquery.
        String countQuery = myquery;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt;
    }

    /**
     * Getting Database Status
     * */
    public HashMap<String, String> databasestatus(){
        HashMap<String,String> user = new HashMap<String,String>();
        String selectQuery = myquery;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if(cursor.getCount() > 0){
            // Only the first column of the first row is kept, under the key "conta". For example,
            // SELECT COUNT(*) FROM tabart returning 125 gives "conta" = "125".
            user.put("conta", cursor.getString(0));
        }
        cursor.close();
        db.close();
        // return user
        return user;
    }

    /**
     * Getting Enc9
     * */
    public HashMap<String, String> getAllEnc9(){
        HashMap<String,String> user = new HashMap<String,String>();
        String selectQuery = myquery;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if(cursor.getCount() > 0){
            // Same pattern as databasestatus: the first column of the first row, under "conta".
            user.put("conta", cursor.getString(0));
        }
        cursor.close();
        db.close();
        // return user
        return user;
    }

    /**
     * Getting Max
     * */
    public HashMap<String, String> max(){
        HashMap<String,String> user = new HashMap<String,String>();
        String selectQuery = myquery;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        if(cursor.getCount() > 0){
            // Same pattern again, and the value is also written to the debug log.
            user.put("conta", cursor.getString(0));
            Log.d("Max",String.valueOf(cursor.getString(0)));
        }
        cursor.close();
        db.close();
        //return user
        return user;
    }

    /**
     * Re-create login Table
     * */
    public void dropLoginTable(){
        // Drops every profile and recreates an empty login table in the current 35-column layout.
        // Rows in other tables keep their dbprofile values.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DROP TABLE IF EXISTS login");
        CREATE_LOGIN_TABLE="CREATE TABLE login(id INTEGER PRIMARY KEY,dbserver TEXT,dbuser TEXT,dbpass TEXT,dbdatabase TEXT,"

                + "dbutilizador TEXT,"
                + "dbvendedor TEXT,"
                + "dbempresa TEXT,"
                + "dbconnector TEXT,"
                + "dbstrPrinter TEXT,"
                + "dboffline TEXT DEFAULT '0',"
                + "dbprofile TEXT,"

                + "dataact TEXT DEFAULT '1900-01-01 01:00:00',"
                + "dbserie TEXT,"
                + "dblastused TEXT DEFAULT '0',"
                + "dbempiva TEXT DEFAULT '0',"

                + "dbempenciva TEXT DEFAULT '0',"
                + "dbempdashiva TEXT DEFAULT 'S',"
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
                + "dbserver2 TEXT DEFAULT 'N',"

                + "dbnotify TEXT DEFAULT 'S',"
                + "dblogging TEXT DEFAULT 'N',"
                + "loja TEXT DEFAULT '0',"
                + "dbcodenc TEXT DEFAULT '',"
                + "dbcodorc TEXT DEFAULT '',"
                + "terminal TEXT DEFAULT ''"
                + ")";

        db.execSQL(CREATE_LOGIN_TABLE);

        db.close();
    }

    public void dropAllTable() {

        // Drops and recreates all twenty tables in the same shapes as onCreate, so all data for
        // every profile is lost.
        SQLiteDatabase db = this.getWritableDatabase();

        //Drop All Tables
        db.execSQL("DROP TABLE IF EXISTS tabcmr");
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
        CREATE_LIC_TABLE = "CREATE TABLE tablic(empnif INTEGER PRIMARY KEY,validade TEXT,imei TEXT,verificacao TEXT DEFAULT '1900-01-01',modulos TEXT DEFAULT '000000000000000')";
        db.execSQL(CREATE_LIC_TABLE);

        db.execSQL("DROP TABLE IF EXISTS tabemp");
        CREATE_EMP_TABLE = "CREATE TABLE tabemp(id INTEGER PRIMARY KEY,empcontrib TEXT,empnome TEXT,empmorada TEXT,empcodpostal TEXT,emptelefone TEXT,empfax TEXT,empemail TEXT,empprofile TEXT,empiva TEXT DEFAULT '0',empenciva TEXT DEFAULT '0')";
        db.execSQL(CREATE_EMP_TABLE);


        db.execSQL("DROP TABLE IF EXISTS tabace");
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

        db.close();

        // Ends the app's process right after closing, so static state such as myquery, detalhes
        // and the LoginActivity values is discarded along with it.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    public void cleanAllTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // The profile comes from LoginActivity.dbprofile; a null value becomes the text "null" and
        // matches no normal profile.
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
        // Access rows match on pprofile rather than dbprofile.
        db.delete("tabace", TAG_PPROFILE + "=?", profileArgs);
        db.delete("tabcdx", "dbprofile=?", profileArgs);
        db.delete("tabstk", "dbprofile=?", profileArgs);
        db.delete("tabmov", "dbprofile=?", profileArgs);
        db.delete("tabped", "dbprofile=?", profileArgs);
        db.delete("tabmor", "dbprofile=?", profileArgs);

        db.close();

        // Ends the process once the profile's rows are deleted, as dropAllTable does.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    public void resetLic() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every licence row, whatever the company.
        db.delete("tablic", null, null);

        db.close();

    }

    /**
     * Insert Lic into SQLite DB
     */
    public void insertLic(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Keys missing from queryValues store NULL in their column. A duplicate empnif is rejected
        // by the primary key.
        values.put("empnif", queryValues.get("empnif"));
        values.put("validade", queryValues.get("validade"));
        values.put("imei", queryValues.get("imei"));
        values.put("verificacao", queryValues.get("verificacao"));
        values.put("modulos", queryValues.get("modulos"));

        db.insert("tablic", null, values);

        db.close(); // Closing database connection

    }

    public ArrayList<HashMap<String, String>> getLic() {
        ArrayList<HashMap<String, String>> licList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tablic";
        // Reads every licence row; with an empty table the list is empty.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> item = new HashMap<String, String>();
                // Positions 0 to 4 follow the licence CREATE order.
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

    public HashMap<String, String> getLicDetails() {
        HashMap<String, String> lic = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // myquery must select licence columns in table order; only the first row is read.
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();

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

    public void resetEmp() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes company rows for every profile.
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
        // The postal code is read from the map key "empcospostal", so callers must supply it under
        // that key.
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

        // Before inserting, any earlier company row for the same empprofile is deleted, so each
        // profile keeps one row.
        db.close(); // Closing database connection

    }

    public ArrayList<HashMap<String,String>> getEmp() {
        ArrayList<HashMap<String,String>> empList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tabemp where empprofile=? ";
        SQLiteDatabase database = this.getWritableDatabase();
        // Only rows of the current login profile are returned.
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

    public HashMap<String,String> getEmpDetails() {
        HashMap<String,String> empList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Reads only the first row of myquery, with the same positions as getEmp.
        Cursor cursor = database.rawQuery(myquery, null);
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

    public void resetAcessos(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes access rows for every profile, not only the current one.
        database.delete("tabace", null, null);
        database.close();
    }

    public void insertAcessos(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A key missing from queryValues stores NULL. The delete before the insert keeps one row
        // per user and profile.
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

    public ArrayList<HashMap<String,String>> getAcessos() {
        ArrayList<HashMap<String,String>> acessoList = new ArrayList<HashMap<String, String>>();
        // Only access rows of the current login profile are returned.
        String selectQuery = "SELECT  * FROM tabace where pprofile=? ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile)});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String,String> acessos = new HashMap<String,String>();
                acessos.put(TAG_CODIGO, cursor.getString(1));
                acessos.put(TAG_UTILIZADOR, cursor.getString(2));
                // The password is returned under the map key "passowrd", not under TAG_PASSWORD.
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
                // A NULL vercst becomes "A". Rows that existed before that column was added
                // therefore read as "A".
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

    public HashMap<String,String> getAcessosDetails() {
        HashMap<String,String> acessoList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // myquery must select tabace columns in table order. This variant also returns lastver at
        // position 17.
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

    public void resetPag(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes payment terms of the current profile only.
        database.delete("tabpag", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    public void insertPag(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("pagcod", queryValues.get("pagcod"));
        values.put("pagdcr", queryValues.get("pagdcr"));
        values.put("pagdia", queryValues.get("pagdia"));
        values.put("pagmov", queryValues.get("pagmov"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        // In update mode an existing term is updated in place; otherwise every call inserts a new
        // row.
        if(MainScreenActivity.updatedb=="1") {
            String[] keyArgs = new String[]{String.valueOf(queryValues.get("pagcod")), String.valueOf(queryValues.get("dbprofile"))};
            String mysql = "select * from tabpag where pagcod=? and dbprofile=? ";
            Cursor cursor = database.rawQuery(mysql, keyArgs);
            // Exactly one match is updated. Zero matches, or two or more duplicates, lead to an
            // insert, so existing duplicates are never merged.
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

    public ArrayList<HashMap<String,String>> getAllPagamentos(){
        ArrayList<HashMap<String, String>> pagList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM tabpag where dbprofile=? ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile)});
        if(cursor.moveToFirst()) {
            do {
                HashMap<String,String> pagamentos = new HashMap<String,String>();
                // Only code and description are returned, from positions 1 and 2.
                pagamentos.put("pagcod", cursor.getString(1));
                pagamentos.put("pagdcr", cursor.getString(2));
                pagList.add(pagamentos);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return pagList;
    }

    public void resetFam(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes families of the current profile only.
        database.delete("tabfam", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }
    public void insertFam(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pidfam", queryValues.get("pidfam"));
        values.put("namefam", queryValues.get("namefam"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        // Same upsert rule as insertPag, keyed on pidfam and profile.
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
    public ArrayList<HashMap<String,String>> getAllFamilias(){
        ArrayList<HashMap<String, String>> famList = new ArrayList<HashMap<String, String>>();
        // Families of the current profile, sorted by name.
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

    public ArrayList<HashMap<String, Object>> getAllFamiliasList() {
        ArrayList<HashMap<String, Object>> famList = new ArrayList<HashMap<String, Object>>();
        String selectQuery = "SELECT  * FROM  tabfam where dbprofile=? order by namefam";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile)});
        if(cursor.moveToFirst()) {
            do {
                HashMap<String, Object> familia = new HashMap<String, Object>();
                familia.put("pidfam", cursor.getString(1));
                // The name is trimmed, and a NULL namefam throws NullPointerException.
                familia.put("namefam", cursor.getString(2).trim());
                famList.add(familia);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return famList;
    }

    public ArrayList<HashMap<String, Object>> getAllSubFamiliasList(String familia) {
        ArrayList<HashMap<String, Object>> famList = new ArrayList<HashMap<String, Object>>();
        // Lists the distinct sub-families of the articles whose artfam matches familia under LIKE,
        // sorted by description. For example, familia "12" lists each artsfa found among family-12
        // articles once.
        String selectQuery = "SELECT artsfa,artsfadcr FROM  tabart where dbprofile=? and " +
                "artfam like ? group by artsfa order by artsfadcr";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(LoginActivity.dbprofile), String.valueOf(familia)});
        if(cursor.moveToFirst()) {
            do {
                HashMap<String, Object> subFamilia = new HashMap<String, Object>();
                // Sub-families use the same "pidfam" and "namefam" keys as families, so the same
                // list adapter can show either one.
                subFamilia.put("pidfam", cursor.getString(0));
                subFamilia.put("namefam", cursor.getString(1));
                famList.add(subFamilia);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return famList;
    }

    public void resetMor(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes addresses of the current profile only.
        database.delete("tabmor", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }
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
        // In update mode an address is matched on type, customer, number and profile, and exactly
        // one match is updated; otherwise a row is inserted.
        if(MainScreenActivity.updatedb=="1") {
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

    public void resetCli(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes customers of the current profile only.
        database.delete("tabcli", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }
    public void insertCli(HashMap<String, String> queryValues, String apagar){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The key uses the map's own dbprofile, not LoginActivity.dbprofile.
        String[] keyArgs = new String[]{String.valueOf(queryValues.get("pidcli")), String.valueOf(queryValues.get("dbprofile"))};
        // A flag whose trimmed text starts with "0" keeps or updates the customer; any other flag
        // deletes it. For example, "0" upserts and "1" deletes.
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
            // In update mode an existing customer is updated when exactly one row matches;
            // otherwise a row is inserted.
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
    public ArrayList<HashMap<String,String>> getAllClientes(){
        ArrayList<HashMap<String, String>> cliList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();
        // myquery must select tabcli columns in table order.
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
                // Positions 14 and 15, dbprofile and dtalt, are skipped; contacto is at 16.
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

    public HashMap<String,String> getClientDetails() {
        HashMap<String,String> cliList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Reads only the first row of myquery, with the same positions as getAllClientes.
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

    public void resetArt(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes articles of the current profile only.
        database.delete("tabart", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    // Insert ARTIGO; rows not flagged for keeping are deleted instead
    public void insertArt(HashMap<String, String> queryValues, String apagar){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The article is kept or updated when the flag starts with "0", or when it starts with "1"
        // and the login connector starts with "3bc". Any other flag deletes it. For example, flag
        // "1" with a connector starting with another prefix deletes the article.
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

            // In update mode an existing article of the same pidart and profile is updated when
            // exactly one row matches; otherwise a row is inserted.
            if (MainScreenActivity.updatedb == "1") {
                String selectQuery = "select * from tabart where pidart=? and dbprofile=? ";
                // Only the SQL text is logged, not the bound values.
                Log.e("Query ART", selectQuery);
                Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("pidart")), String.valueOf(queryValues.get("dbprofile"))});
                if (cursor.getCount() == 1) {
                    database.update("tabart", values, "pidart =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("pidart")), String.valueOf(queryValues.get("dbprofile"))});
                } else {
                    database.insert("tabart", null, values);
                }
                cursor.close();
            } else {
                database.insert("tabart", null, values);
            }
        } else {
            // Deletes by pidart and the map's profile, so the rest of the map's values play no
            // part.
            database.delete("tabart", "pidart =? and dbprofile=?", new String[]{String.valueOf(queryValues.get("pidart")), String.valueOf(queryValues.get("dbprofile"))});
        }
        database.close();
    }

    // Select ALL ARTIGOS to LIST
    public ArrayList<HashMap<String, String>> getAllArtigos() {
        ArrayList<HashMap<String, String>> artArray = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();

        // myquery must select tabart columns in table order, as SELECT * does.
        Cursor cursor = database.rawQuery(myquery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("artcod",cursor.getString(1));
                map.put("pidart",cursor.getString(2));
                map.put("artdcr",cursor.getString(3));
                // The selling price is parsed and formatted with two decimals, so a NULL or
                // non-numeric artven throws.
                map.put("artven", df.format(Float.parseFloat(cursor.getString(4))));
                map.put("artqnt",cursor.getString(5));
                map.put("artfam",cursor.getString(6));
                map.put("artfamdcr",cursor.getString(7));
                map.put("artiva",cursor.getString(8));
                map.put("artivatax",cursor.getString(9));
                map.put("artcbp",cursor.getString(10));
                map.put("artcst",cursor.getString(11));
                // artsiva is formatted the same way; the price-level columns below are passed
                // through unformatted.
                map.put("artsiva",df.format(Float.parseFloat(cursor.getString(12))));
                map.put("artdsc",cursor.getString(13));
                map.put("artvsc",cursor.getString(14));
                map.put("artvmc",cursor.getString(15));
                map.put("artcob",cursor.getString(16));
                map.put("artstkloja",cursor.getString(17));
                // Positions 18 and 19, dbprofile and dtalt, are skipped.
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

                // Builds the photo path from the profile and the article code. For example,
                // profile "LOJA1" and pidart "A100" give <external
                // storage>/comfotos/LOJA1/A100.jpg.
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

                // MainScreenActivity.seccaoprc chooses which price fills "artven": 1 to 5 take
                // artprc1civa to artprc5civa at positions 22, 24, 26, 28 and 30; any other number
                // takes artven at position 4. For example, "3" uses position 26. A non-numeric
                // seccaoprc throws NumberFormatException.
                if (Float.parseFloat(MainScreenActivity.seccaoprc) == 1) {
                    map.put("artven", df.format(Float.parseFloat(cursor.getString(22))));
                } else if (Float.parseFloat(MainScreenActivity.seccaoprc) == 2) {
                    map.put("artven", df.format(Float.parseFloat(cursor.getString(24))));
                } else if (Float.parseFloat(MainScreenActivity.seccaoprc) == 3) {
                    map.put("artven", df.format(Float.parseFloat(cursor.getString(26))));
                } else if (Float.parseFloat(MainScreenActivity.seccaoprc) == 4) {
                    map.put("artven", df.format(Float.parseFloat(cursor.getString(28))));
                } else if (Float.parseFloat(MainScreenActivity.seccaoprc) == 5) {
                    map.put("artven", df.format(Float.parseFloat(cursor.getString(30))));
                } else {
                    map.put("artven", df.format(Float.parseFloat(cursor.getString(4))));
                }

                map.put("artcod", cursor.getString(1));
                map.put("pidart", cursor.getString(2));
                // Description and family name are trimmed, so a NULL in either throws.
                map.put("artdcr", cursor.getString(3).trim());
                map.put("artqnt", cursor.getString(5));
                map.put("artfam", cursor.getString(6));
                map.put("artfamdcr", cursor.getString(7).trim());
                map.put("artiva", cursor.getString(8));
                map.put("artivatax", cursor.getString(9));
                map.put("artcbp", cursor.getString(10));
                map.put("artcst", cursor.getString(11));
                map.put("artsiva", df.format(Float.parseFloat(cursor.getString(12))));
                map.put("artdsc", cursor.getString(13));
                map.put("artvsc", cursor.getString(14));
                map.put("artvmc", cursor.getString(15));
                map.put("artcob", cursor.getString(16));
                map.put("artstkloja", cursor.getString(17));
                map.put("artpcu", cursor.getString(20));
                map.put("artpcm", cursor.getString(21));

                // Every price level and discount is formatted through df, so all ten price columns
                // and all five discounts must hold numbers.
                map.put("artprc1civa",df.format(Float.parseFloat(cursor.getString(22))));
                map.put("artprc1siva",df.format(Float.parseFloat(cursor.getString(23))));
                map.put("artprc2civa",df.format(Float.parseFloat(cursor.getString(24))));
                map.put("artprc2siva",df.format(Float.parseFloat(cursor.getString(25))));
                map.put("artprc3civa",df.format(Float.parseFloat(cursor.getString(26))));
                map.put("artprc3siva",df.format(Float.parseFloat(cursor.getString(27))));
                map.put("artprc4civa",df.format(Float.parseFloat(cursor.getString(28))));
                map.put("artprc4siva",df.format(Float.parseFloat(cursor.getString(29))));
                map.put("artprc5civa",df.format(Float.parseFloat(cursor.getString(30))));
                map.put("artprc5siva",df.format(Float.parseFloat(cursor.getString(31))));
                map.put("artdsc1",df.format(Float.parseFloat(cursor.getString(32))));
                map.put("artdsc2",df.format(Float.parseFloat(cursor.getString(33))));
                map.put("artdsc3",df.format(Float.parseFloat(cursor.getString(34))));
                map.put("artdsc4",df.format(Float.parseFloat(cursor.getString(35))));
                map.put("artdsc5",df.format(Float.parseFloat(cursor.getString(36))));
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

        Cursor cursor = database.rawQuery(myquery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, Object> map = new HashMap<String, Object>();

                // myquery must return exactly pidart, description, price and price without VAT, in
                // that order, since this method reads positions 0 to 3 rather than the table
                // layout.
                map.put("pidart",cursor.getString(0));
                map.put("artdcr", cursor.getString(1));
                map.put("artven", df.format(Float.parseFloat(cursor.getString(2))));
                map.put("artsiva",df.format(Float.parseFloat(cursor.getString(3))));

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
        cursor.moveToFirst();
        if(cursor.getCount()>0) {
            // Reads only the first row of myquery, by tabart position. This variant also returns
            // artpes through artme2 at positions 38 to 41.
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
        cursor.moveToFirst();
        // Returns the first column of the first row under "qnt". For an aggregate such as sum(),
        // there is always one row, so the "0" fallback applies only to queries that can return
        // none.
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
        // Changes the barcode of the current profile's article; no row changes when the reference
        // is unknown.
        database.update("tabart", values, "pidart=? and dbprofile=?", new String[]{String.valueOf(ref), String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    public void updateCliente(String pid, String tel, String fax, String tlm, String eml, String mor, String contacto){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("telefone", tel);
        values.put("fax", fax);
        values.put("telemovel", tlm);
        values.put("email", eml);
        values.put("morada", mor);
        values.put("contacto", contacto);
        // Updates only the contact fields of one customer of the current profile.
        database.update("tabcli", values, "pidcli=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    public void updateFornecedor(String pid, String tel, String fax, String tlm, String eml, String mor, String contacto){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("telefone", tel);
        values.put("fax", fax);
        values.put("telemovel", tlm);
        values.put("email", eml);
        values.put("morada", mor);
        values.put("contacto", contacto);
        // Updates only the contact fields of one supplier of the current profile.
        database.update("tabfor", values, "pidfor=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    // Reset PPC Tables
    public void resetPpc(){
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes customer prices of the current profile only.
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

        // In update mode a price is matched on article, customer and profile, and exactly one
        // match is updated; otherwise a row is inserted.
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
        if(cursor.getCount()>0) {
            // myquery must select tabppc columns in table order. ppcchv is not returned.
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
        // Deletes supplier records of the current profile only.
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

        // In update mode a record is matched on article reference, supplier and profile, and
        // exactly one match is updated; otherwise a row is inserted.
        if (MainScreenActivity.updatedb == "1") {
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
        Cursor cursor = database.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // myquery must select tabcdx columns in table order; positions 1 to 8 are
                // returned.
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
        // Deletes barcodes of the current profile only.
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

        // In update mode a barcode is matched on pidcba and profile, and exactly one match is
        // updated; otherwise a row is inserted.
        if (MainScreenActivity.updatedb == "1") {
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

    /**
     * Get All Codigos Barras
     */
    public ArrayList<HashMap<String, String>> getAllCodbarras(String cbapid,String whancba) {
        ArrayList<HashMap<String, String>> cbaList = new ArrayList<HashMap<String, String>>();
        String selectQuery="";
        String[] selectArgs;
        // With an empty whancba, barcodes are looked up by article, with cbaref LIKE cbapid.
        // Otherwise they are looked up by barcode, with pidcba LIKE whancba. Both arguments are
        // LIKE patterns, so % matches any text.
        if (whancba.length() == 0) {
            selectQuery = "SELECT  * FROM tabcba where dbprofile=? and cbaref like ?  ";
            selectArgs = new String[]{String.valueOf(LoginActivity.dbprofile), String.valueOf(cbapid)};
        } else {
            selectQuery = "SELECT  * FROM tabcba where dbprofile=? and pidcba like ?  ";
            selectArgs = new String[]{String.valueOf(LoginActivity.dbprofile), whancba};
        }
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, selectArgs);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> cba = new HashMap<String, String>();
                cba.put("pidcba", cursor.getString(1));
                cba.put("cbaref", cursor.getString(2));
                cba.put("cbaqpe", cursor.getString(3));
                cba.put("cbaven", cursor.getString(4));
                // Adding rows to the list
                cbaList.add(cba);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return cbaList;
    }

    /**
     * Get Cod. Barras details
     */
    public HashMap<String, String> getCbaDetails() {
        HashMap<String, String> cba = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            // myquery must select tabcba columns in table order; only the first row is read.
            cba.put("pidcba", cursor.getString(1));
            cba.put("cbaref", cursor.getString(2));
            cba.put("cbaqpe", cursor.getString(3));
            cba.put("cbaven", cursor.getString(4));
        }
        cursor.close();
        database.close();
        return cba;
    }


    /**
     * Deleting single Cod. Barras
     */
    public void deleteCba(String ref, String cba) {
        SQLiteDatabase database = this.getWritableDatabase();
        // The first argument, ref, is matched against cbaref and the second, cba, against pidcba.
        database.delete("tabcba", "pidcba=? and cbaref=? and dbprofile=?",
                new String[]{String.valueOf(cba), String.valueOf(ref), String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }


    /**
     * Deleting all fornecedores
     */
    public void resetFor() {
        SQLiteDatabase database = this.getWritableDatabase();
        // Delete All Rows
        database.delete("tabfor", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    /**
     * Inserting, updating or deleting a fornecedor
     */
    public void insertFor(HashMap<String, String> queryValues, String atualizar) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // A flag whose trimmed text starts with "0" keeps or updates the supplier; any other flag
        // deletes it.
        if (atualizar.trim().startsWith("0")) {
            values.put("pidfor", queryValues.get("pidfor"));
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
            values.put("dbprofile", queryValues.get("dbprofile"));
            // In update mode an existing supplier is updated when exactly one row matches;
            // otherwise a row is inserted.
            if (MainScreenActivity.updatedb == "1") {
                String[] keyArgs = new String[]{String.valueOf(queryValues.get("pidfor")), String.valueOf(queryValues.get("dbprofile"))};
                String selectQuery = "select * from tabfor where pidfor=? and dbprofile=? ";
                Cursor cur = database.rawQuery(selectQuery, keyArgs);
                if (cur.getCount() == 1) {
                    database.update("tabfor", values, "pidfor =? and dbprofile=?", keyArgs);
                } else {
                    database.insert("tabfor", null, values);
                }
                cur.close();
            } else {
                database.insert("tabfor", null, values);
            }
        }
        else {
            database.delete("tabfor", "pidfor =? and dbprofile=?",
                    new String[]{String.valueOf(queryValues.get("pidfor")), String.valueOf(queryValues.get("dbprofile"))});
        }
        database.close();
    }

    /**
     * Get Fornecedores
     */
    public ArrayList<HashMap<String, String>> getAllFornecedores() {
        ArrayList<HashMap<String, String>> forList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> forn = new HashMap<String, String>();
                forn.put("pidfor", cursor.getString(1));
                forn.put("name", cursor.getString(2));
                forn.put("ncom", cursor.getString(3));
                forn.put("morada", cursor.getString(4));
                forn.put("localidade", cursor.getString(5));
                forn.put("codpostal", cursor.getString(6));
                forn.put("pais", cursor.getString(7));
                forn.put("nif", cursor.getString(8));
                forn.put("telefone", cursor.getString(9));
                forn.put("fax", cursor.getString(10));
                forn.put("telemovel", cursor.getString(11));
                forn.put("email", cursor.getString(12));
                forn.put("postaldcr", cursor.getString(13));
                // Positions 14 and 15 are skipped; contacto is at 16.
                forn.put("contacto", cursor.getString(16));
                // Adding rows to the list
                forList.add(forn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return forList;
    }

    /**
     * Get Fornecedor details
     */
    public HashMap<String, String> getFornecedorDetails() {
        HashMap<String, String> fornecedor = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Reads only the first row of myquery, with the same positions as getAllFornecedores.
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {

            fornecedor.put("pidfor", cursor.getString(1));
            fornecedor.put("name", cursor.getString(2));
            fornecedor.put("ncom", cursor.getString(3));
            fornecedor.put("morada", cursor.getString(4));
            fornecedor.put("localidade", cursor.getString(5));
            fornecedor.put("codpostal", cursor.getString(6));
            fornecedor.put("pais", cursor.getString(7));
            fornecedor.put("nif", cursor.getString(8));
            fornecedor.put("telefone", cursor.getString(9));
            fornecedor.put("fax", cursor.getString(10));
            fornecedor.put("telemovel", cursor.getString(11));
            fornecedor.put("email", cursor.getString(12));
            fornecedor.put("postaldcr", cursor.getString(13));
            fornecedor.put("contacto", cursor.getString(16));
        }
        cursor.close();
        database.close();
        return fornecedor;
    }


    /**
     * Deleting all pendentes
     */
    public void resetPen() {
        SQLiteDatabase database = this.getWritableDatabase();
        // Delete All Rows
        database.delete("tabpen", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    /**
     * Inserting a pendente
     */
    public void insertPen(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pendoc", queryValues.get("pendoc"));
        values.put("pendata", queryValues.get("pendata"));
        values.put("pentot", queryValues.get("pentot"));
        values.put("penpago", queryValues.get("penpago"));
        values.put("penpend", queryValues.get("penpend"));
        values.put("penent", queryValues.get("penent"));
        values.put("pentent", queryValues.get("pentent"));
        values.put("pentdoc", queryValues.get("pentdoc"));
        values.put("penndoc", queryValues.get("penndoc"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        // Always inserts, with no existing-row check, so calling twice for the same document
        // stores two rows.
        database.insert("tabpen", null, values);
        database.close();
    }

    /**
     * Get Pendentes
     */
    public ArrayList<HashMap<String, String>> getAllPendentes() {
        ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            // Both builders are replaced only when rows exist, so an empty result leaves the
            // previous text in place.
            detalhes = new StringBuilder();
            detalhesprinter = new StringBuilder();
            do {
                HashMap<String, String> pen = new HashMap<String, String>();
                pen.put("pendoc", cursor.getString(1));
                pen.put("pendata", cursor.getString(2));
                pen.put("pentot", cursor.getString(3));
                pen.put("penpago", cursor.getString(4));
                pen.put("penpend", cursor.getString(5));
                pen.put("penent", cursor.getString(6));
                pen.put("pentent", cursor.getString(7));
                pen.put("pentdoc", cursor.getString(8));
                pen.put("penndoc", cursor.getString(9));
                // Adding rows to the list
                penList.add(pen);
                // Each screen line pads the date and document to 20 characters and right-aligns
                // total, paid and pending with two decimals in widths 15, 18 and 22. For example,
                // total "100" becomes "         100.00". These three columns must parse as floats.
                detalhes.append(String.format("%-20s", cursor.getString(2))).append("") //Data Documento
                        .append(String.format("%-20s", cursor.getString(1))).append("") //Documento
                        .append(String.format("%15.2f", Float.parseFloat(cursor.getString(3)))).append("") //Total Documento
                        .append(String.format("%18.2f", Float.parseFloat(cursor.getString(4)))).append("") //Total Pagamentos
                        .append(String.format("%22.2f", Float.parseFloat(cursor.getString(5)))).append("\n");//Pendente
                detalhes.append("\n\n");
                // The printer line uses narrower widths, 10, 15, 8 and 8, and passes total and
                // pending through as stored text without reformatting.
                detalhesprinter.append(String.format("%-10s", cursor.getString(2))).append(" ") //Data Documento
                        .append(String.format("%-15s", cursor.getString(1))).append("") //Documento
                        .append(String.format("%8s", cursor.getString(3))).append("") //Total Documento
                        .append(String.format("%8s", cursor.getString(5))).append("\n");//Pendente
                detalhesprinter.append("\n\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return penList;
    }

    /**
     * Get Pendente details
     */
    public HashMap<String, String> getPendentesDetails() {
        HashMap<String, String> pendente = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Reads only the first row of myquery; positions 1 to 5 are returned.
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {

            pendente.put("pendoc", cursor.getString(1));
            pendente.put("pendata", cursor.getString(2));
            pendente.put("pentot", cursor.getString(3));
            pendente.put("penpago", cursor.getString(4));
            pendente.put("penpend", cursor.getString(5));
        }
        cursor.close();
        database.close();
        return pendente;
    }

    /**
     * Deleting all encomendas
     */
    public void resetEnc() {
        SQLiteDatabase database = this.getWritableDatabase();
        // Delete All Rows
        database.delete("tabenc", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});
        database.close();
    }

    /**
     * Inserting or updating an encomenda line
     */
    public void insertEnc(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encref", queryValues.get("encref"));
        values.put("encnome", queryValues.get("encnome"));
        values.put("encqnt", queryValues.get("encqnt"));
        values.put("encpciva", queryValues.get("encpciva"));
        values.put("encpsiva", queryValues.get("encpsiva"));
        values.put("encdesc", queryValues.get("encdesc"));
        values.put("enctotal", queryValues.get("enctotal"));
        values.put("encbase", queryValues.get("encbase"));
        values.put("enciva", queryValues.get("enciva"));
        values.put("enctaxiva", queryValues.get("enctaxiva"));
        values.put("enccodiva", queryValues.get("enccodiva"));
        values.put("encnum", queryValues.get("encnum"));
        values.put("encser", queryValues.get("encser"));
        values.put("encclicod", queryValues.get("encclicod"));
        values.put("encclinom", queryValues.get("encclinom"));
        values.put("encdata", queryValues.get("encdata"));
        values.put("enccst", queryValues.get("enccst"));
        values.put("enclin", queryValues.get("enclin"));
        values.put("encestado", queryValues.get("encestado"));
        values.put("enccor", queryValues.get("enccor"));
        values.put("enctam", queryValues.get("enctam"));
        values.put("encobs", queryValues.get("encobs"));
        values.put("encfil", queryValues.get("encfil"));
        values.put("enciva2", queryValues.get("enciva2"));
        values.put("encbase2", queryValues.get("encbase2"));
        values.put("enctot2", queryValues.get("enctot2"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        // In update mode a line is matched on encnum, enclin and profile, not on encser, and
        // exactly one match is updated; otherwise a row is inserted.
        if (MainScreenActivity.updatedb == "1") {
            String[] keyArgs = new String[]{String.valueOf(queryValues.get("encnum")), String.valueOf(queryValues.get("enclin")), String.valueOf(queryValues.get("dbprofile"))};
            String selectQuery = "select * from tabenc where encnum=? and enclin=? and dbprofile=? ";
            Cursor cur = database.rawQuery(selectQuery, keyArgs);
            if (cur.getCount() == 1) {
                database.update("tabenc", values, "encnum=? and enclin=? and dbprofile=?", keyArgs);
            } else {
                database.insert("tabenc", null, values);
            }
            cur.close();
        } else {
            database.insert("tabenc", null, values);
        }
        database.close();
    }

    /**
     * Get Encomendas
     */
    public ArrayList<HashMap<String, String>> getAllEncomendas() {
        ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> pen = new HashMap<String, String>();
                // myquery must return seven columns in this order: number, series, date, customer
                // name, state, total and customer code. Each value is trimmed, so a NULL throws.
                pen.put("encnum", cursor.getString(0).trim());
                pen.put("encser", cursor.getString(1).trim());
                pen.put("encdata", cursor.getString(2).trim());
                pen.put("encclinom", cursor.getString(3).trim());
                pen.put("encestado", cursor.getString(4).trim());
                pen.put("enctotal", cursor.getString(5).trim());
                pen.put("encclicod", cursor.getString(6).trim());
                // Adding rows to the list
                penList.add(pen);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return penList;
    }

    /**
     * Get Details Encomendas
     */
    public ArrayList<HashMap<String, String>> getEncomendasDetails() {
        ArrayList<HashMap<String, String>> encdList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();
        String nomeartigo;
        String codartigo;
        String quantidade;
        String valor;
        String desconto;
        String total;
        String valorciva;
        String totalciva;
        String nomeartigoprt;
        String valorcivaprt;
        String quantidadeprt;
        String valorprt;
        String descontoprt;
        String totalprt;
        String totalcivaprt;

        // myquery must select tabenc columns in table order, with at least 29 columns. Every value
        // read below is trimmed or measured, so a NULL in any of these columns throws.
        Cursor cursor = database.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            // The builders are replaced only when rows exist; with no rows, the text from the
            // previous call remains.
            detalhes = new StringBuilder();
            detalhesprinter = new StringBuilder();
            do {
                HashMap<String, String> encd = new HashMap<String, String>();
                encd.put("encnum", cursor.getString(1).trim());
                encd.put("encser", cursor.getString(2).trim());
                encd.put("encref", cursor.getString(3).trim());
                encd.put("encnome", cursor.getString(4).trim());
                encd.put("encqnt", cursor.getString(5).trim());
                encd.put("encpciva", cursor.getString(6).trim());
                encd.put("encpsiva", cursor.getString(7).trim());
                encd.put("encdesc", cursor.getString(8).trim());
                encd.put("enctotal", cursor.getString(9).trim());
                encd.put("encbase", cursor.getString(10).trim());
                encd.put("enciva", cursor.getString(11).trim());
                encd.put("enctaxiva", cursor.getString(12).trim());
                encd.put("enccodiva", cursor.getString(13).trim());
                encd.put("encclicod", cursor.getString(14).trim());
                encd.put("encclinom", cursor.getString(15).trim());
                encd.put("encdata", cursor.getString(16).trim());
                encd.put("enccst", cursor.getString(17).trim());
                encd.put("enclin", cursor.getString(18).trim());
                encd.put("encestado", cursor.getString(19).trim());
                // Positions 20 and 21, dbprofile and dtalt, are skipped.
                encd.put("enccor", cursor.getString(22).trim());
                encd.put("enctam", cursor.getString(23).trim());
                encd.put("encfil", cursor.getString(24).trim());
                encd.put("encobs", cursor.getString(25).trim());
                encd.put("enciva2", cursor.getString(26).trim());
                encd.put("encbase2", cursor.getString(27).trim());
                encd.put("enctot2", cursor.getString(28).trim());
                // The screen name is cut to 50 characters and then padded to 50. For example, a
                // 60-character name keeps its first 50 characters.
                if (cursor.getString(4).length()>50) {
                    nomeartigo = cursor.getString(4).substring(0,50);
                } else {
                    nomeartigo = cursor.getString(4);
                }
                // Right-pads the name and, below, the code to 50 characters, and left-pads the
                // numbers to 7, 17, 17, 10, 15 and 15 characters. For example, quantity "3"
                // becomes "      3".
                while (nomeartigo.length()<50) {
                    nomeartigo=nomeartigo+" ";
                }
                codartigo=cursor.getString(3);
                while (codartigo.length()<50) {
                    codartigo=codartigo+" ";
                }
                quantidade=cursor.getString(5);
                while (quantidade.length()<7) {
                    quantidade=" "+quantidade;
                }
                valorciva=cursor.getString(6);
                while (valorciva.length()<17) {
                    valorciva=" "+valorciva;
                }
                valor=cursor.getString(7);
                while (valor.length()<17) {
                    valor=" "+valor;
                }
                desconto=cursor.getString(8);
                while (desconto.length()<10) {
                    desconto=" "+desconto;
                }
                totalciva=cursor.getString(9);
                while (totalciva.length()<15) {
                    totalciva=" "+totalciva;
                }
                total=cursor.getString(10);
                while (total.length()<15) {
                    total=" "+total;
                }
                // A printer name longer than 19 characters is cut to 18, then padded to 18. A name
                // of exactly 19 characters is kept whole.
                if (cursor.getString(4).length()>19) {
                    nomeartigoprt = cursor.getString(4).substring(0,18);
                } else {
                    nomeartigoprt = cursor.getString(4);
                }
                while (nomeartigoprt.length()<18) {
                    nomeartigoprt=nomeartigoprt+" ";
                }
                quantidadeprt=cursor.getString(5);
                while (quantidadeprt.length()<5) {
                    quantidadeprt=" "+quantidadeprt;
                }
                // Values longer than 8 characters are cut to their first 7 before formatting. For
                // example, "123.456789" becomes "123.456" and then prints as "123.46".
                if (cursor.getString(6).length()>8) {
                    valorcivaprt=cursor.getString(6).substring(0,7);
                } else {
                    valorcivaprt = cursor.getString(6);
                }
                while (valorcivaprt.length()<8) {
                    valorcivaprt =" "+valorcivaprt;
                }
                if (cursor.getString(7).length()>8) {
                    valorprt=cursor.getString(7).substring(0,7);
                } else {
                    valorprt = cursor.getString(7);
                }
                // Formats with two decimals in the default locale, then left-pads to 8 characters.
                // For example, "12.3" becomes "   12.30".
                valorprt=String.format("%5.2f", Float.parseFloat(valorprt));
                while (valorprt.length()<8) {
                    valorprt=" "+valorprt;
                }
                // Discounts longer than 5 characters keep their first 4. For example, "10" formats
                // as "10.0" and pads to " 10.0".
                if (cursor.getString(8).length()>5) {
                    descontoprt=cursor.getString(8).substring(0,4);
                } else {
                    descontoprt = cursor.getString(8);
                }
                descontoprt=String.format("%3.1f", Float.parseFloat(descontoprt));
                while (descontoprt.length()<5) {
                    descontoprt=" "+descontoprt;
                }
                if (cursor.getString(9).length()>8) {
                    totalcivaprt=cursor.getString(9).substring(0,7);
                } else {
                    totalcivaprt = cursor.getString(9);
                }
                totalcivaprt=String.format("%5.2f", Float.parseFloat(totalcivaprt));
                while (totalcivaprt.length()<8) {
                    totalcivaprt=" "+totalcivaprt;
                }
                if (cursor.getString(10).length()>8) {
                    totalprt=cursor.getString(10).substring(0,7);
                } else {
                    totalprt = cursor.getString(10);
                }
                totalprt=String.format("%5.2f", Float.parseFloat(totalprt));
                while (totalprt.length()<8) {
                    totalprt=" "+totalprt;
                }


                // The screen text is HTML, so each padding space becomes &nbsp;. Plain spaces
                // would collapse into one when rendered and the columns would lose their
                // alignment.
                detalhes.append("<p>"+String.format("%-50s", nomeartigo).replace(" ","&nbsp;")).append("</p>"); //Nome Artigo
                // When ivaencomenda starts with "S", lines show the VAT-inclusive unit price and
                // enctotal; otherwise they show encpsiva and encbase. The padded strings still
                // parse, because Float.parseFloat ignores leading and trailing whitespace.
                if (LoginActivity.ivaencomenda.startsWith("S")) {
                    // The second paragraph holds the code padded to 50, the quantity, the price
                    // with two decimals in width 15, the discount with one decimal in width 8, and
                    // the total with two decimals in width 12.
                    detalhes.append("<p>"+String.format("%-50s", codartigo).replace(" ","&nbsp;"))
                            .append("").append(String.format("%-7s", quantidade).replace(" ","&nbsp;"))
                            .append("").append(String.format("%15.2f", Float.parseFloat(valorciva)).replace(" ","&nbsp;"))
                            .append("").append(String.format("%8.1f", Float.parseFloat(desconto)).replace(" ","&nbsp;"))
                            .append("").append(String.format("%12.2f", Float.parseFloat(totalciva)).replace(" ","&nbsp;"))
                            .append("</p>");
                    // The printer line is name, quantity, price, discount and total in widths 19,
                    // 5, 8, 5 and 8, followed by two blank lines.
                    detalhesprinter.append("\n" + String.format("%-19s", nomeartigoprt)).append("")
                            .append(String.format("%-5s", quantidadeprt)).append("")
                            .append(String.format("%8s", valorcivaprt)).append("")
                            .append(String.format("%5s", descontoprt)).append("")
                            .append(String.format("%8s", totalcivaprt)).append("\n");
                    detalhesprinter.append("\n\n");
                }
                else {
                    detalhes.append("<p>"+String.format("%-50s", codartigo).replace(" ","&nbsp;"))
                            .append("").append(String.format("%-7s", quantidade).replace(" ","&nbsp;"))
                            .append("").append(String.format("%15.2f", Float.parseFloat(valor)).replace(" ","&nbsp;"))
                            .append("").append(String.format("%8.1f", Float.parseFloat(desconto)).replace(" ","&nbsp;"))
                            .append("").append(String.format("%12.2f", Float.parseFloat(total)).replace(" ","&nbsp;"))
                            .append("</p>");
                    detalhesprinter.append("\n"+String.format("%-19s", nomeartigoprt)).append("")
                            .append(String.format("%5s", quantidadeprt)).append("")
                            .append(String.format("%8s", valorprt)).append("")
                            .append(String.format("%5s", descontoprt)).append("")
                            .append(String.format("%8s", totalprt)).append("\n");
                    detalhesprinter.append("\n\n");
                }
                // Adding rows to the list
                encdList.add(encd);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return encdList;
    }

	//ENCOMENDA NOVA LINHA

	/**
	 * Insert linha Encomenda
	 * */
	public void insertlinhaEnc(HashMap<String, String> queryValues) {

		// Always inserts a new line, with no check for an existing encnum and enclin, and stores
		// NULL for any key missing from the map.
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
		values.put("enciva2", queryValues.get("enciva2"));
		values.put("encbase2", queryValues.get("encbase2"));
		values.put("enctot2", queryValues.get("enctot2"));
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
		// The line is matched on number, series, line and profile, and myquery is bound as the
		// profile name, so it must hold that name before the call.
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

		// The argument pid is matched against encnum and pidlin against enclin; encser plays no
		// part.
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

		// The profile is bound as is; if LoginActivity.dbprofile is null, the bind throws
		// IllegalArgumentException, unlike the String.valueOf form used by the other reset
		// methods.
		database.delete("taborc",  "dbprofile = ?", new String[]{LoginActivity.dbprofile});
		database.close();

	}

	/**
	 * Insert linha Orcamento
	 * */
	public void insertOrc(HashMap<String, String> queryValues) {

		SQLiteDatabase database = this.getWritableDatabase();


		ContentValues values = new ContentValues();

		// Unlike insertlinhaOrc, encfil is not stored here, so the column keeps its '' default.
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
			// Matches on number, line and profile, and exactly one match is updated. Zero or
			// several matches lead to an insert.
			String selectQuery = "select * from taborc where encnum = ? and enclin = ? and dbprofile = ? ";
			String[] selectArgs = new String[]{queryValues.get("encnum"), queryValues.get("enclin"),
					queryValues.get("dbprofile")};
			Cursor cursor = database.rawQuery(selectQuery, selectArgs);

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
		// myquery must return the same seven columns as getAllEncomendas, in the same order.
		Cursor cursor = db.rawQuery(myquery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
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
		// myquery must select taborc columns in table order, at least up to enctam at position 23.
		Cursor cursor = db.rawQuery(myquery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// Replaced only when rows exist; an empty result keeps the previous text.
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
				map.put("enccor", cursor.getString(22).trim());
				map.put("enctam", cursor.getString(23).trim());


				// The padding and cutting rules match getEncomendasDetails: name and code to 50,
				// numbers to 7, 17, 17, 10, 15 and 15, printer name to 18 or 19, printer numbers
				// to 8 and 5.
				String nomeartigo="",codartigo="",quantidade="",valorciva="",valor="",total="",desconto="",totalciva="";
				String nomeartigoprt="",quantidadeprt="",valorcivaprt="",descontoprt="",totalcivaprt="",valorprt="",totalprt="";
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

				totalciva = cursor.getString(9);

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

				// A VAT-inclusive price longer than 8 characters keeps its first 7 and is then
				// left-padded to 8 without reformatting.
				if (cursor.getString(6).length()>8){ valorcivaprt=cursor.getString(6).substring(0, 7);} else {valorcivaprt=cursor.getString(6);}

				while (valorcivaprt.length() < 8) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(valorcivaprt);
					valorcivaprt = sb.toString();
				}

				if (cursor.getString(7).length()>8){ valorprt=cursor.getString(7).substring(0, 7);} else {valorprt=cursor.getString(7);}

				// Formats with two decimals in the default locale; with a comma-decimal locale,
				// for example, "12.3" prints as "12,30".
				valorprt = String.format("%5.2f", Float.parseFloat(valorprt));

				while (valorprt.length() < 8) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(valorprt);
					valorprt = sb.toString();
				}

				if (cursor.getString(8).length()>5){ descontoprt=cursor.getString(8).substring(0, 4);} else {descontoprt=cursor.getString(8);}

				descontoprt = String.format("%3.1f", Float.parseFloat(descontoprt));

				while (descontoprt.length() < 5) {
					StringBuilder sb = new StringBuilder();
					sb.append(" ").append(descontoprt);
					descontoprt = sb.toString();
				}

				if (cursor.getString(9).length()>8){ totalcivaprt=cursor.getString(9).substring(0, 7);} else {totalcivaprt=cursor.getString(9);}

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

				// Same choice as for orders: "S" shows the VAT-inclusive price and enctotal,
				// anything else encpsiva and encbase.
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

					// The printer name is formatted to 19 characters, so the 18-character padded
					// name gains one trailing space.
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
				// Every line, in either branch, ends with two blank printer lines.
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

		// Always inserts, and unlike insertOrc it stores encfil.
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
		// Unlike updatelinhaEnc, encestado is not changed here.
		values.put("encqnt", queryValues.get("encqnt"));
		values.put("encpciva", queryValues.get("encpciva"));
		values.put("encpsiva", queryValues.get("encpsiva"));
		values.put("encdesc", queryValues.get("encdesc"));
		values.put("enctotal", queryValues.get("enctotal"));
		values.put("encbase", queryValues.get("encbase"));
		values.put("enciva", queryValues.get("enciva"));
		// myquery is bound as the profile name, so it must hold that name before the call.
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

		// Matches on number, line and profile; the series plays no part.
		database.delete("taborc", "encnum = ? and enclin = ? and dbprofile = ?",
				new String[]{pid, pidlin, dbprofile});
		database.close();

	}

	
	public ArrayList<HashMap<String, String>> getEncomendasforSync() {
		ArrayList<HashMap<String, String>> encSync = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase db = this.getWritableDatabase();
		// myquery must return at least 32 columns: tabenc data at positions 1 to 19 and further
		// values at 27 to 31. Every one of them is trimmed, so a NULL throws.
		Cursor cursor = db.rawQuery(myquery, null);
    	// The JSON text is rebuilt from scratch on every call.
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
					// Double quotes, single quotes, backquotes and acute accents in the name
					// become dots, and the word "POKER" becomes "PO_ER". The same replacement is
					// applied to the returned map.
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
					obj_new.put("morada", cursor.getString(27).trim());
					obj_new.put("localidade", cursor.getString(28).trim());
					obj_new.put("postaldcr", cursor.getString(28).trim());
					obj_new.put("codpostal", cursor.getString(29).trim());
					obj_new.put("nif", cursor.getString(31).trim());


				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Each JSONObject is appended followed by a comma. JSONObject.toString escapes any
				// remaining special characters.
				jsonarray = jsonarray+obj_new.toString()+",";

				// The returned list carries the same values as the JSON, for callers that work
				// with maps.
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
        // Drops the trailing comma after the final row. For example, two rows give
        // {"encomendas":[{...},{...}]}, and no rows give {"encomendas":[]}.
        if (jsonarray.endsWith(",")) jsonarray=jsonarray.substring(0, jsonarray.length() - 1);
         jsonarray=jsonarray+"]}";
		return encSync;
	}


	public Cursor getCurEncomendasforSync(String... args) {
		Log.e("Cursor",myquery);
		SQLiteDatabase db = this.getWritableDatabase();
		// Optional arguments are bound to ? placeholders in myquery; with none, null is passed.
		// The cursor stays open and the caller must close it.
		Cursor cursor = db.rawQuery(myquery, args.length == 0 ? null : args);
		return cursor;
	}

	/**
	 * Returns an open cursor over myquery; the caller closes it.
	 */
	public Cursor getCurOrcamentosforSync() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		return cursor;
	}

	/**
	 * Returns an open cursor over myquery; the caller closes it.
	 */
	public Cursor getMoradasCli() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		return cursor;
	}

	/**
	 * Returns an open cursor over myquery; the caller closes it.
	 */
	public Cursor getArtigosCorTam() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		return cursor;
	}

	/**
	 * Returns an open cursor over myquery; the caller closes it.
	 */
	public Cursor getCurMovforSync() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(myquery, null);
		return cursor;
	}

    /**
     * Returns an open cursor over myquery; the caller closes it.
     */
    public Cursor getCurPiking() {
        SQLiteDatabase db = getWritableDatabase();

        Cursor  cursor = db.rawQuery(myquery, null);

        return cursor;
    }

    public ArrayList<HashMap<String, String>> getLinhasPedidos() {
        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = getWritableDatabase();

        // myquery must select tabped columns in table order. Values are trimmed, so a NULL throws.
        Cursor  cursor = db.rawQuery(myquery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("documento",cursor.getString(1).trim());
                map.put("artigo",cursor.getString(2).trim());
                map.put("descricao",cursor.getString(3).trim());
                map.put("origem",cursor.getString(4).trim());
                map.put("qnt",cursor.getString(5).trim());
                map.put("lote",cursor.getString(6).trim());
                map.put("estado",cursor.getString(9).trim());
                pedList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return pedList;
    }

    public void resetPed()
    {

        SQLiteDatabase db = getWritableDatabase();

        // Deletes request lines of the current profile only.
        db.delete("tabped", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});

        db.close(); // Closing database connection

    }

    /**
     * Keeps one 'P' movement row per article and destination: it either adds the new quantity to
     * that row or replaces it. The lookup uses LoginActivity.dbprofile, while the row written
     * takes its profile from the map.
     */
    public void insertlinhaPik( HashMap<String, String> queryValues, String adicao) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        // dtalt records the day of the change, formatted as year-month-day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String data=dateFormat.format(Calendar.getInstance().getTime());

        values.put("artigo", queryValues.get("artigo"));
        values.put("descricao", queryValues.get("descricao"));
        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));
        values.put("origem", queryValues.get("origem"));
        values.put("destino", queryValues.get("destino"));
        values.put("tipo", queryValues.get("tipo"));
        values.put("estado", queryValues.get("estado"));
        values.put("operador", queryValues.get("operador"));
        values.put("dtalt", data);
        values.put("referencia", queryValues.get("referencia"));
        values.put("dbprofile", queryValues.get("dbprofile"));


        String selectQuery = "select quantidade from tabmov where artigo=? and tipo='P' and destino=? and dbprofile=? " ;

        // Only rows of tipo 'P' for this article, destination and profile are considered.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});
        Log.e("Query",selectQuery);

        // With exactly one existing row, the quantity is combined with it. With zero rows, or with
        // several, a new row is inserted with the given quantity.
        if (cursor.getCount()==1 ){

            // adicao "0", "2" or "3" adds to the stored quantity; any other value replaces it.
            if (adicao=="0" || adicao=="2" || adicao=="3"){

                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }

                // The stored quantity is TEXT, so it is parsed; a non-numeric value throws
                // NumberFormatException.
                float Qnta= Float.parseFloat(qntant.trim());

                // A missing "quantidade" key makes get() return null, and trim() then throws
                // NullPointerException before anything is written.
                float Qntb= Float.parseFloat(queryValues.get("quantidade").trim());
                // For example, a stored "5" plus an incoming "2" gives 7.0, written as "7.0".
                Qnta = Qnta + Qntb;

                String qnt = String.valueOf(Qnta);
                Log.e("Qnt",qnt);

                values.put("quantidade", qnt);

                // The old 'P' row is removed before the summed row is inserted, so the pair always
                // leaves one row. Rows of other tipos for this destination and article stay.
                db.delete("tabmov", "destino=? and artigo=? and tipo='P' and dbprofile=?", new String[]{String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("artigo")), String.valueOf(LoginActivity.dbprofile)});

                db.insert("tabmov", null, values);

            }else{
                // The replace branch logs the new quantity and writes it unchanged.
                Log.e("Reset",queryValues.get("quantidade"));
                values.put("quantidade", queryValues.get("quantidade"));

                db.delete("tabmov", "destino=? and artigo=? and tipo='P' and dbprofile=?", new String[]{String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("artigo")), String.valueOf(LoginActivity.dbprofile)});

                db.insert("tabmov", null, values);
            }
        }else{
            values.put("quantidade", queryValues.get("quantidade"));
            db.insert("tabmov", null, values);
        }

        db.close(); // Closing database connection
    }

    public void alteralinhaPik( HashMap<String, String> queryValues, String pidlin) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("quantidade", queryValues.get("quantidade"));

        // Changes one line's quantity only when id, destination, tipo, origin and profile all
        // match; otherwise no row changes.
        db.update("tabmov", values, "id=? and destino=? and tipo=? and origem=? and dbprofile=?", new String[]{String.valueOf(pidlin), String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("tipo")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});

        db.close(); // Closing database connection
    }

    /**
     * Records a movement row and adjusts tabstk. tipo "M" is a transfer that writes two movement
     * rows and changes stock at both locations. Other tipos write one row and, for "E" or "S",
     * change stock at one location.
     */
    public void insertlinhaMov( HashMap<String, String> queryValues, String tipo, String xx) {
        SQLiteDatabase db = getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String data=dateFormat.format(Calendar.getInstance().getTime());

        ContentValues values = new ContentValues();

        // Reused for each stock write in the non-transfer path, so the "E" and "S" branches fill
        // it only once.
        ContentValues valuesstk = new ContentValues();

        if (tipo=="M"){

            // The first transfer row books the quantity at the destination, with origem fixed to
            // "Movimenta".
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", "Movimenta");
            values.put("destino", queryValues.get("destino"));
            values.put("quantidade", queryValues.get("quantidade"));
            values.put("tipo", queryValues.get("tipo"));
            values.put("estado", queryValues.get("estado"));
            values.put("operador", queryValues.get("operador"));
            values.put("picking", queryValues.get("picking"));
            values.put("dtalt", data);
            values.put("dbprofile", queryValues.get("dbprofile"));

            db.insert("tabmov", null, values);

            // The same ContentValues is refilled for the second row, which books the negated
            // quantity at the origin. For example, quantity "4" is stored as "-4".
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", "Movimenta");
            values.put("destino", queryValues.get("origem"));
            values.put("quantidade", "-"+queryValues.get("quantidade"));
            values.put("tipo", queryValues.get("tipo"));
            values.put("estado", queryValues.get("estado"));
            values.put("operador", queryValues.get("operador"));
            values.put("picking", queryValues.get("picking"));
            values.put("dtalt", data);
            values.put("dbprofile", queryValues.get("dbprofile"));

            db.insert("tabmov", null, values);



            // BUSCA ARTIGO NO Armazem ORIGEM

            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? " ;

            // Looks for the stock row of the same article, lot and origin location, using the
            // current login profile.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});
            Log.e("Query", selectQuery);


            valuesstk  = new ContentValues();
            // With exactly one stock row, the quantity is subtracted from it; with none, or
            // several, a new row is inserted holding the negative quantity.
            if (cursor.getCount()==1 ){

                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }

                float Qnta= Float.parseFloat(qntant.trim());

                float Qntb= Float.parseFloat(queryValues.get("quantidade").trim());
                // For example, origin stock "10" minus "4" gives 6.0, stored as "6.0".
                Qnta = Qnta - Qntb;

                String qnt = String.valueOf(Qnta);

                valuesstk.put("quantidade", qnt);
                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?", new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});

            }else{

                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", "-"+queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("origem"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));
                db.insert("tabstk", null, valuesstk);

            }


            // BUSCA ARTIGO NO Armazem DESTINO

            selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? " ;

            // Same lookup, now for the destination location.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});
            Log.e("Query", selectQuery);

            valuesstk  = new ContentValues();
            // With exactly one row the quantity is added; otherwise a row with the positive
            // quantity is inserted. For example, a destination with no row gets a new row holding
            // "4".
            if (cursor.getCount()==1 ){

                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }

                float Qnta= Float.parseFloat(qntant.trim());

                float Qntb= Float.parseFloat(queryValues.get("quantidade").trim());
                Qnta = Qnta + Qntb;

                String qnt = String.valueOf(Qnta);

                valuesstk.put("quantidade", qnt);
                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?", new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});

            }else{

                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("destino"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));
                db.insert("tabstk", null, valuesstk);

            }

        }else{

            // Non-transfer movements store origin and destination as given.
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", queryValues.get("origem"));
            values.put("destino", queryValues.get("destino"));
            values.put("quantidade", queryValues.get("quantidade"));
            values.put("tipo", queryValues.get("tipo"));
            values.put("estado", queryValues.get("estado"));
            values.put("operador", queryValues.get("operador"));
            values.put("picking", queryValues.get("picking"));
            values.put("dtalt", data);
            values.put("dbprofile", queryValues.get("dbprofile"));

            db.insert("tabmov", null, values);

            // verifica se e entrada ou saida para atualizar stokc

            if (tipo=="E"){

                // For an entry, stock is adjusted at the destination location.
                String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? " ;

                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});
                Log.e("Query", selectQuery);
                // With exactly one row the quantity is added to it; otherwise a new row is
                // inserted holding the given quantity.
                if (cursor.getCount()==1 ){

                    String qntant="";
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                        cursor.moveToNext();
                    }

                    float Qnta= Float.parseFloat(qntant.trim());

                    float Qntb= Float.parseFloat(queryValues.get("quantidade").trim());
                    Qnta = Qnta + Qntb;

                    String qnt = String.valueOf(Qnta);

                    valuesstk.put("quantidade", qnt);
                    db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?", new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});

                }else{

                    valuesstk.put("artigo", queryValues.get("artigo"));
                    valuesstk.put("descricao", queryValues.get("descricao"));
                    valuesstk.put("lote", queryValues.get("lote"));
                    valuesstk.put("validade", queryValues.get("validade"));
                    valuesstk.put("quantidade", queryValues.get("quantidade"));
                    valuesstk.put("local", queryValues.get("destino"));
                    valuesstk.put("estado", queryValues.get("estado"));
                    valuesstk.put("dtalt", data);
                    valuesstk.put("dbprofile", queryValues.get("dbprofile"));
                    db.insert("tabstk", null, valuesstk);

                }



            }else if (tipo=="S"){
                // For tipo "S", stock is looked up at the origin location instead, and the
                // quantity is summed into that row or inserted as a new row.
                String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? " ;

                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});
                Log.e("Query", selectQuery);
                if (cursor.getCount()==1 ){

                    String qntant="";
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                        cursor.moveToNext();
                    }

                    float Qnta= Float.parseFloat(qntant.trim());

                    float Qntb= Float.parseFloat(queryValues.get("quantidade").trim());
                    Qnta = Qnta + Qntb;

                    String qnt = String.valueOf(Qnta);

                    valuesstk.put("quantidade", qnt);
                    db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?", new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});

                }else{

                    valuesstk.put("artigo", queryValues.get("artigo"));
                    valuesstk.put("descricao", queryValues.get("descricao"));
                    valuesstk.put("lote", queryValues.get("lote"));
                    valuesstk.put("validade", queryValues.get("validade"));
                    valuesstk.put("quantidade", queryValues.get("quantidade"));
                    valuesstk.put("local", queryValues.get("origem"));
                    valuesstk.put("estado", queryValues.get("estado"));
                    valuesstk.put("dtalt", data);
                    valuesstk.put("dbprofile", queryValues.get("dbprofile"));
                    db.insert("tabstk", null, valuesstk);

                }

            }

        }

        db.close(); // Closing database connection
    }

    /**
     * Records a movement with its supplier document fields (reference, cost, entity, document,
     * VAT, values, date, tax number) and then adjusts tabstk like the non-transfer branch of
     * insertlinhaMov.
     */
    public void insertlinhaMovEnt( HashMap<String, String> queryValues, String tipo, String xx) {
        SQLiteDatabase db = getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String data=dateFormat.format(Calendar.getInstance().getTime());

        ContentValues values = new ContentValues();

        ContentValues valuesstk = new ContentValues();

        values.put("artigo", queryValues.get("artigo"));
        values.put("descricao", queryValues.get("descricao"));
        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));
        values.put("origem", queryValues.get("origem"));
        values.put("destino", queryValues.get("destino"));
        values.put("quantidade", queryValues.get("quantidade"));
        values.put("tipo", queryValues.get("tipo"));
        values.put("estado", queryValues.get("estado"));
        values.put("operador", queryValues.get("operador"));
        values.put("referencia", queryValues.get("referencia"));
        values.put("custo", queryValues.get("custo"));
        values.put("entidade", queryValues.get("entidade"));
        values.put("documento", queryValues.get("documento"));
        values.put("taxaiva", queryValues.get("taxaiva"));
        values.put("desconto", queryValues.get("desconto"));
        values.put("custociva", queryValues.get("custociva"));
        values.put("valbase", queryValues.get("valbase"));
        values.put("valiva", queryValues.get("valiva"));
        values.put("valtotal", queryValues.get("valtotal"));
        values.put("datadoc", queryValues.get("datadoc"));
        values.put("nif", queryValues.get("nif"));
        values.put("qntenc", queryValues.get("qntenc"));
        values.put("dtalt", data);
        values.put("picking", queryValues.get("picking"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        // The movement row is written before the stock check, so the row remains even if parsing
        // the stock quantity throws afterwards.
        db.insert("tabmov", null, values);



        if (tipo=="E"){

            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? " ;

            // For "E", the stock row at the destination is updated when exactly one matches;
            // otherwise a new row is inserted.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});
            Log.e("Query", selectQuery);
            if (cursor.getCount()==1 ){

                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }

                float Qnta= Float.parseFloat(qntant.trim());

                float Qntb= Float.parseFloat(queryValues.get("quantidade").trim());
                Qnta = Qnta + Qntb;

                String qnt = String.valueOf(Qnta);

                valuesstk.put("quantidade", qnt);
                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?", new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});

            }else{

                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("destino"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));
                db.insert("tabstk", null, valuesstk);

            }



        }else if (tipo=="S"){
            // For "S", the origin location's stock row is used with the same summing rule.
            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? " ;

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});
            Log.e("Query", selectQuery);
            if (cursor.getCount()==1 ){

                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }

                float Qnta= Float.parseFloat(qntant.trim());

                float Qntb= Float.parseFloat(queryValues.get("quantidade").trim());
                Qnta = Qnta + Qntb;

                String qnt = String.valueOf(Qnta);

                valuesstk.put("quantidade", qnt);
                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?", new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});

            }else{

                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("origem"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));
                db.insert("tabstk", null, valuesstk);

            }

        }


        db.close(); // Closing database connection
    }



    public String getstk() {

        SQLiteDatabase db = getWritableDatabase();

        // myquery must return a column named quantidade; otherwise getColumnIndex gives -1 and
        // getString throws.
        Cursor  cursor = db.rawQuery(myquery, null);
        String qntant="";

        // A quantity is returned only when exactly one row matches; zero or several rows give "".
        if (cursor.getCount()==1 ){

            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return qntant;
    }


    // ########################### Tabela de Movimentos de Stocks ############################
    public ArrayList<HashMap<String, String>> getLinhasMov(int Enviar) {

        ArrayList<HashMap<String, String>> pedList = new ArrayList<>();
        // A 1-based row counter, sent as the line number with each row.
        int linha=0;
        SQLiteDatabase db = this.getWritableDatabase();
        // myquery must select tabmov columns in table order; values at positions 0 to 9 are
        // trimmed, so a NULL throws.
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                linha=linha+1;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", cursor.getString(0).trim());
                map.put("movref", cursor.getString(1).trim());
                map.put("movdcr",cursor.getString(2).trim());
                map.put("movlot",cursor.getString(3).trim());
                map.put("movval",cursor.getString(4).trim());
                map.put("movori",cursor.getString(5).trim());
                map.put("movdes",cursor.getString(6).trim());
                map.put("movqnt",cursor.getString(7).trim());
                map.put("movtip",cursor.getString(8).trim());
                map.put("estado",cursor.getString(9).trim());

                pedList.add(map);
                // When sending, each line goes to the server and the list is replaced by the result
                if (Enviar == 1) {
                    // When sending, each row is passed with destination, article, quantity, line
                    // number and cleaned description.
                    SqlHandler sqldb = new SqlHandler();
                    // quotes and accents in the description are replaced by dots before sending
                    sqldb.InsereLinhasPickingSQL(cursor.getString(6).trim(),cursor.getString(1).trim(),cursor.getString(7).trim(),Integer.toString(linha),
                            cursor.getString(2).replace('"', '.').replace("'", ".").replace("`", ".")
                            .replace("\u00b4", ".").replace("POKER", "PO_ER").trim());
                    // On "OK", the sent article's rows for that destination are deleted locally.
                    if (SqlHandler.z == "OK") {
                        deletedocMovEnv(cursor.getString(6).trim(), cursor.getString(1).trim());
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("id", "*");
                        map1.put("movref", "ENVIADO");
                        map1.put("movdcr","");
                        map1.put("movori","");
                        map1.put("movqnt","");
                        map1.put("estado","");
                        // The list is replaced on every sent row, so after the loop it holds a
                        // single marker for the last row's result: "ENVIADO" or "Erro. ID existe".
                        pedList = new ArrayList<>();
                        pedList.add(map1);
                    } else {
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("id", "*");
                        map1.put("movref","Erro. ID existe");
                        map1.put("movdcr","");
                        map1.put("movori","");
                        map1.put("movqnt","");
                        map1.put("estado","");
                        pedList = new ArrayList<>();
                        pedList.add(map1);
                    }
                }
            } while (cursor.moveToNext());
        }
        else {
            // An empty result returns one marker row with id "*" and "Sem Linhas" in place of the
            // article.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "*");
            map.put("movref", "Sem Linhas");
            map.put("movdcr","");
            map.put("movori","");
            map.put("movqnt","");
            map.put("estado","");
            pedList.add(map);
        }
        cursor.close();
        db.close();
        return pedList;
    }

    public void deletelinhaMov(String dbprofile, String pid, String pidlin) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The argument pid is matched against destino and pidlin against id.
        db.delete("tabmov", "destino=? and id=? and dbprofile=?",
                new String[] { String.valueOf(pid), String.valueOf(pidlin), String.valueOf(dbprofile) });
        db.close();
    }

    public void deletedocMov(String dbprofile, String entidade, String linha, String tipo) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A non-empty linha deletes one line by id; an empty one deletes every line of that entity
        // and tipo.
        if (linha.length()>0){
            db.delete("tabmov", "entidade=? and tipo=? and id=? and dbprofile=?",
                    new String[] { String.valueOf(entidade), String.valueOf(tipo), linha, String.valueOf(dbprofile) });}
        else{
            db.delete("tabmov", "entidade=? and tipo=? and dbprofile=?",
                    new String[] { String.valueOf(entidade), String.valueOf(tipo), String.valueOf(dbprofile) });}
        db.close();
    }

    public void deletedocMovEnv(String pid, String art) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes an article's movement rows for one destination in the current login profile.
        db.delete("tabmov", "destino=? and artigo=? and dbprofile=?",
                new String[] { String.valueOf(pid), String.valueOf(art), String.valueOf(LoginActivity.dbprofile) });
        db.close();
    }


    public void deletedocMovPik(String dbprofile, String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every movement row of one destination, whatever its article or tipo.
        db.delete("tabmov", "destino=? and dbprofile=?",
                new String[] { String.valueOf(pid), String.valueOf(dbprofile) });
        db.close();
    }

    public void deleteMovApagado(String dbprofile, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only rows whose estado is 8 are removed.
        db.delete("tabmov", " estado=8 and tipo=? and origem=? and dbprofile=?",
                new String[] { String.valueOf(tipo), String.valueOf(origem), String.valueOf(dbprofile) });
        db.close();
    }

    public void deleteMovTmp(String dbprofile, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row of the tipo and origin, whatever its estado.
        db.delete("tabmov", " tipo=? and origem=? and dbprofile=?",
                new String[] { String.valueOf(tipo), String.valueOf(origem), String.valueOf(dbprofile) });
        db.close();
    }

    public void resetMov() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes movements of the current profile only.
        db.delete("tabmov", "dbprofile=?", new String[] { String.valueOf(LoginActivity.dbprofile) });
        db.close();
    }

    // ########################### Tabela de Stock ############################
    public void resetStk() {
        // Deletes stock rows of the current profile only.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabstk", "dbprofile=?", new String[] { String.valueOf(LoginActivity.dbprofile) });
        db.close();
    }
    public ArrayList<HashMap<String, String>> getLinhasStk(int Enviar) {

        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        // myquery must select tabstk columns in table order; positions 0 to 7 are trimmed, so a
        // NULL throws.
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", cursor.getString(0).trim());
                map.put("stkref", cursor.getString(1).trim());
                map.put("stkdcr",cursor.getString(2).trim());
                map.put("stklot",cursor.getString(3).trim());
                map.put("stkval",cursor.getString(4).trim());
                map.put("stkqnt",cursor.getString(5).trim());
                map.put("estado",cursor.getString(6).trim());
                map.put("stkloc",cursor.getString(7).trim());
                pedList.add(map);
            } while (cursor.moveToNext());
        }
        else {
            // An empty result returns one marker row with id "*" and "Sem Movimentos".
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "*");
            map.put("stkref", "Sem Movimentos");
            map.put("stkdcr","");
            map.put("stkori","");
            map.put("stkqnt","");
            map.put("estado","");
            pedList.add(map);
        }
        cursor.close();
        db.close();
        return pedList;
    }

    public void updateallMov(String num, String art) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", "9");
        db.close();
    }

    public void updateallEnc(String estado, String numero) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", estado);
        // Sets the state of every line whose encnum is below numero, in the profile named by
        // myquery. The INTEGER column makes the bound text compare as a number, so "10" matches
        // orders 1 to 9.
        db.update("tabenc", values, "encnum<? and dbprofile = ?", new String[] { numero, myquery });
        db.update("tabenc", values, "encnum<? and encestado='5' and dbprofile = ?", new String[] { numero, myquery });
        db.close();
    }

    public void updateEncLin(String estado, String numero, String linha) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", estado);
        // Sets the state of one order line; myquery must hold the profile name.
        db.update("tabenc", values, "encnum=? and enclin=? and dbprofile = ?", new String[] { numero, linha, myquery });
        db.update("tabenc", values, "encnum=? and enclin=? and encestado='5' and dbprofile = ?", new String[] { numero, linha, myquery });
        db.close();
    }
   public void updateOrcLin(String estado, String numero, String linha) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", estado);
        // Same as updateEncLin, on quote lines.
        db.update("taborc", values, "encnum=? and enclin=? and dbprofile = ?", new String[] { numero, linha, myquery });
        db.update("taborc", values, "encnum=? and enclin=? and encestado='5' and dbprofile = ?", new String[] { numero, linha, myquery });
        db.close();
    }
    public void updateestadoEnc(String estado, String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", estado);
        // Sets the state of every line of one order; myquery must hold the profile name.
        db.update("tabenc", values, "encnum=? and dbprofile = ?", new String[] { String.valueOf(pid), myquery });
        db.close();
    }

    public void updateestadoDocEnt(String estado, String entidade, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("estado", estado);
        // Sets estado on the movements of one entity, tipo and origin; myquery must hold the
        // profile name.
        db.update("tabmov", values, "entidade=? and tipo=? and origem=? and dbprofile = ?",
                new String[] { String.valueOf(entidade), String.valueOf(tipo), String.valueOf(origem), myquery });
        db.close();
    }

    public void updateestadoMov(String estado, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("estado", estado);
        // Sets estado on every movement of one tipo and origin; myquery must hold the profile
        // name.
        db.update("tabmov", values, "tipo=? and origem=? and dbprofile = ?",
                new String[] { String.valueOf(tipo), String.valueOf(origem), myquery });
        db.close();
    }

    //     ########################### Tabela de Enc ############################

    public HashMap<String, String> getTotalEncomendas() {
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // myquery must return eleven columns in the order read below, typically one order's header
        // totals.
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            // Only the first row is read; with no rows the map is empty.
            map.put("encnum", cursor.getString(0));
            map.put("encser", cursor.getString(1));
            map.put("encdata", cursor.getString(2));
            map.put("encclinom", cursor.getString(3));
            map.put("encestado", cursor.getString(4));
            map.put("encbase", cursor.getString(5));
            map.put("enciva", cursor.getString(6));
            map.put("enctotal", cursor.getString(7));
            map.put("encclicod", cursor.getString(8));
            map.put("encfil", cursor.getString(9));
            map.put("enctot2", cursor.getString(10));
        }
        cursor.close();
        database.close();
        return map;
    }

    public HashMap<String, String> getTotalOrcamentos() {
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            // Same as getTotalEncomendas with ten columns; enctot2 is not read.
            map.put("encnum", cursor.getString(0));
            map.put("encser", cursor.getString(1));
            map.put("encdata", cursor.getString(2));
            map.put("encclinom", cursor.getString(3));
            map.put("encestado", cursor.getString(4));
            map.put("encbase", cursor.getString(5));
            map.put("enciva", cursor.getString(6));
            map.put("enctotal", cursor.getString(7));
            map.put("encclicod", cursor.getString(8));
            map.put("encfil", cursor.getString(9));

        }
        cursor.close();
        database.close();
        return map;
    }

    public List<String> getTagEncomenda() {
        List<String> resultsTag;
        int iCM;
        String columns[] = new String[]{"sum(enctotal) as Total"};
        SQLiteDatabase db = this.getWritableDatabase();
        // myquery is the WHERE clause without the keyword, and null sums every line. For example,
        // lines totalling 12.5 give "Total Encomenda :  12.5€"; with no matching lines the sum is
        // NULL and the text reads "null€".
        Cursor c = db.query("tabenc", columns, myquery, null, null, null, null);
        String result = "";
        resultsTag = new ArrayList<String>();
        iCM = c.getColumnIndex("Total");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // sum() returns a single row, so the list normally holds one string.
            result = "Total Encomenda :  "+c.getString(iCM)+"\u20AC";
            resultsTag.add(result);
            c.moveToNext();
        }
        return resultsTag;

    }

    public ArrayList<HashMap<String, String>> getTotaisPendentes() {
        ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // myquery must return three columns: number, description and value.
                map.put("num", cursor.getString(0));
                map.put("descricao", cursor.getString(1));
                map.put("valor", cursor.getString(2));
                penList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        return penList;
    }

    public HashMap<String, String> getTotalPendentes() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Only the first column of the first row is kept, under "valor".
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            map.put("valor", cursor.getString(0));
        }
        cursor.close();
        database.close();
        return map;
    }

    public List<String> getTagPendentes() {
        List<String> resultsTag;
        int iCM;
        String columns[] = new String[]{"sum(penpend) as Total"};
        SQLiteDatabase db = this.getWritableDatabase();
        // myquery is the WHERE clause over tabpen without the keyword.
        Cursor c = db.query("tabpen", columns, myquery, null, null, null, null);
        String result = "";
        resultsTag = new ArrayList<String>();
        iCM = c.getColumnIndex("Total");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = "Total Pendente :  "+c.getString(iCM)+"\u20AC";
            resultsTag.add(result);
            // rodape is rebuilt for each row, so it ends up holding the last row's total.
            rodape=new StringBuilder();
            rodape.append("Total em Debito: ").append("  ").append(c.getString(iCM)).append("   Euros");
            c.moveToNext();
        }
        return resultsTag;

    }

    public void resetCmr() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes CMR rows of the current profile only.
        db.delete("tabcmr", "dbprofile=?", new String[] { String.valueOf(LoginActivity.dbprofile) });
        db.close();
    }

    public void insertCmr(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Keys missing from the map store NULL in their column.
        values.put("CMR_COD", queryValues.get("CMR_COD"));
        values.put("CMR_DCR", queryValues.get("CMR_DCR"));
        values.put("CMR_D01", queryValues.get("CMR_D01"));
        values.put("CMR_D02", queryValues.get("CMR_D02"));
        values.put("CMR_D03", queryValues.get("CMR_D03"));
        values.put("CMR_D04", queryValues.get("CMR_D04"));
        values.put("CMR_D05", queryValues.get("CMR_D05"));
        values.put("CMR_D06", queryValues.get("CMR_D06"));
        values.put("CMR_D07", queryValues.get("CMR_D07"));
        values.put("CMR_D08", queryValues.get("CMR_D08"));
        values.put("CMR_D09", queryValues.get("CMR_D09"));
        values.put("CMR_D10", queryValues.get("CMR_D10"));
        values.put("CMR_D11", queryValues.get("CMR_D11"));
        values.put("CMR_D12", queryValues.get("CMR_D12"));
        values.put("CMR_X64", queryValues.get("CMR_X64"));
        values.put("CMR_MLT", queryValues.get("CMR_MLT"));
        values.put("CMR_OBR", queryValues.get("CMR_OBR"));
        values.put("ESTADO", queryValues.get("ESTADO"));
        values.put("CMR_D1P", queryValues.get("CMR_D1P"));
        values.put("CMR_D2P", queryValues.get("CMR_D2P"));
        values.put("CMR_D3P", queryValues.get("CMR_D3P"));
        values.put("CMR_D4P", queryValues.get("CMR_D4P"));
        values.put("CMR_D5P", queryValues.get("CMR_D5P"));
        values.put("CMR_D6P", queryValues.get("CMR_D6P"));
        values.put("CMR_D7P", queryValues.get("CMR_D7P"));
        values.put("CMR_D8P", queryValues.get("CMR_D8P"));
        values.put("CMR_D9P", queryValues.get("CMR_D9P"));
        values.put("CMR_D10P", queryValues.get("CMR_D10P"));
        values.put("CMR_D11P", queryValues.get("CMR_D11P"));
        values.put("CMR_D12P", queryValues.get("CMR_D12P"));
        values.put("DTALT", queryValues.get("DTALT"));
        values.put("LOJA", queryValues.get("LOJA"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        // In update mode an existing record of the same code and profile is updated instead of inserted
        if (MainScreenActivity.updatedb == "1") {
            // In update mode a row of the same CMR_COD and profile is updated when exactly one
            // matches; otherwise a row is inserted.
            String[] keyArgs = new String[] { String.valueOf(queryValues.get("CMR_COD")), String.valueOf(queryValues.get("dbprofile")) };
            String selectQuery = "select * from tabcmr where CMR_COD=? and dbprofile=? ";
            Cursor cursor = db.rawQuery(selectQuery, keyArgs);
            if (cursor.getCount() == 1) {
                db.update("tabcmr", values, "CMR_COD =? and dbprofile=?", keyArgs);
            } else {
                db.insert("tabcmr", null, values);
            }
            cursor.close();
        } else {
            db.insert("tabcmr", null, values);
        }
        db.close();
    }

    public HashMap<String, String> getCmrDetails() {
        HashMap<String, String> cmr = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            // Columns are looked up by name, so myquery may select them in any order, but every
            // one of them must be present.
            cmr.put("CMR_COD", cursor.getString(cursor.getColumnIndex("CMR_COD")));
            cmr.put("CMR_DCR", cursor.getString(cursor.getColumnIndex("CMR_DCR")));
            cmr.put("CMR_D01", cursor.getString(cursor.getColumnIndex("CMR_D01")));
            cmr.put("CMR_D02", cursor.getString(cursor.getColumnIndex("CMR_D02")));
            cmr.put("CMR_D03", cursor.getString(cursor.getColumnIndex("CMR_D03")));
            cmr.put("CMR_D04", cursor.getString(cursor.getColumnIndex("CMR_D04")));
            cmr.put("CMR_D05", cursor.getString(cursor.getColumnIndex("CMR_D05")));
            cmr.put("CMR_D06", cursor.getString(cursor.getColumnIndex("CMR_D06")));
            cmr.put("CMR_D07", cursor.getString(cursor.getColumnIndex("CMR_D07")));
            cmr.put("CMR_D08", cursor.getString(cursor.getColumnIndex("CMR_D08")));
            cmr.put("CMR_D09", cursor.getString(cursor.getColumnIndex("CMR_D09")));
            cmr.put("CMR_D10", cursor.getString(cursor.getColumnIndex("CMR_D10")));
            cmr.put("CMR_D11", cursor.getString(cursor.getColumnIndex("CMR_D11")));
            cmr.put("CMR_D12", cursor.getString(cursor.getColumnIndex("CMR_D12")));
            cmr.put("CMR_X64", cursor.getString(cursor.getColumnIndex("CMR_X64")));
            cmr.put("CMR_MLT", cursor.getString(cursor.getColumnIndex("CMR_MLT")));
            cmr.put("CMR_OBR", cursor.getString(cursor.getColumnIndex("CMR_OBR")));
            cmr.put("ESTADO", cursor.getString(cursor.getColumnIndex("ESTADO")));
            cmr.put("CMR_D1P", cursor.getString(cursor.getColumnIndex("CMR_D1P")));
            cmr.put("CMR_D2P", cursor.getString(cursor.getColumnIndex("CMR_D2P")));
            cmr.put("CMR_D3P", cursor.getString(cursor.getColumnIndex("CMR_D3P")));
            cmr.put("CMR_D4P", cursor.getString(cursor.getColumnIndex("CMR_D4P")));
            cmr.put("CMR_D5P", cursor.getString(cursor.getColumnIndex("CMR_D5P")));
            cmr.put("CMR_D6P", cursor.getString(cursor.getColumnIndex("CMR_D6P")));
            cmr.put("CMR_D7P", cursor.getString(cursor.getColumnIndex("CMR_D7P")));
            cmr.put("CMR_D8P", cursor.getString(cursor.getColumnIndex("CMR_D8P")));
            cmr.put("CMR_D9P", cursor.getString(cursor.getColumnIndex("CMR_D9P")));
            cmr.put("CMR_D10P", cursor.getString(cursor.getColumnIndex("CMR_D10P")));
            cmr.put("CMR_D11P", cursor.getString(cursor.getColumnIndex("CMR_D11P")));
            cmr.put("CMR_D12P", cursor.getString(cursor.getColumnIndex("CMR_D12P")));
        }
        cursor.close();
        db.close();
        return cmr;
    }

    // ========= ACTUALIZACAO DE DADOS AUTO COMPLETE =================================
    public List<String> getTagClientes() {
        List<String> resultsTag;
        int iCM;
        String columns[] = new String[]{"name"};
        SQLiteDatabase db = this.getWritableDatabase();
        // myquery is the WHERE clause without the keyword; results are sorted by name.
        Cursor c = db.query("tabcli", columns, myquery, null, null, null, "name");
        String result = "";
        resultsTag = new ArrayList<String>();
        iCM = c.getColumnIndex("name");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = c.getString(iCM);
            resultsTag.add(result);
            c.moveToNext();
        }
        return resultsTag;

    }

    public List<String> getTagCodClientes() {
        List<String> resultsTag;
        int iCM;
        String columns[] = new String[]{"pidcli"};
        SQLiteDatabase db = this.getWritableDatabase();
        // Same WHERE clause and sort as getTagClientes, so the i-th code belongs to the i-th name.
        Cursor c = db.query("tabcli", columns, myquery, null, null, null, "name");
        String result = "";
        resultsTag = new ArrayList<String>();
        iCM = c.getColumnIndex("pidcli");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = c.getString(iCM);
            resultsTag.add(result);
            c.moveToNext();
        }
        return resultsTag;

    }

    public List<String> getTagFornecedores() {
        List<String> resultsTag;
        int iCM;
        String columns[] = new String[]{"name"};
        SQLiteDatabase db = this.getWritableDatabase();
        // Supplier names filtered by myquery, sorted by name.
        Cursor c = db.query("tabfor", columns, myquery, null, null, null, "name");
        String result = "";
        resultsTag = new ArrayList<String>();
        iCM = c.getColumnIndex("name");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = c.getString(iCM);
            resultsTag.add(result);
            c.moveToNext();
        }
        return resultsTag;

    }

    public List<String> getTagCodCFornecedores() {
        List<String> resultsTag;
        int iCM;
        String columns[] = new String[]{"pidfor"};
        SQLiteDatabase db = this.getWritableDatabase();
        // Sorted by name, like getTagFornecedores, so the codes line up with that list.
        Cursor c = db.query("tabfor", columns, myquery, null, null, null, "name");
        String result = "";
        resultsTag = new ArrayList<String>();
        iCM = c.getColumnIndex("pidfor");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = c.getString(iCM);
            resultsTag.add(result);
            c.moveToNext();
        }
        return resultsTag;

    }

    public List<String> getTagArtigos() {
        List<String> resultsTag;
        int iCM;
        String columns[] = new String[]{"artdcr"};
        SQLiteDatabase db = this.getWritableDatabase();
        // Article descriptions filtered by myquery, sorted by description.
        Cursor c = db.query("tabart", columns, myquery, null, null, null, "artdcr");
        String result = "";
        resultsTag = new ArrayList<String>();
        iCM = c.getColumnIndex("artdcr");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = c.getString(iCM);
            resultsTag.add(result);
            c.moveToNext();

        }
        return resultsTag;

    }

    public List<String> getTagCodArtigos(){
        String[] columns = new String[]{"pidart"};
        SQLiteDatabase db = this.getWritableDatabase();
        // Sorted by description like getTagArtigos, so codes and descriptions share positions.
        Cursor cursor = db.query("tabart", columns, myquery, null, null, null, "artdcr");
        List<String> resultsTag=new ArrayList<String>();
        int tagIndex=cursor.getColumnIndex("pidart");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            resultsTag.add( (cursor.getString(tagIndex)) );
        }
        return resultsTag;
    }

    public List<String> getTagCodFamilias(){
        String[] columns = new String[]{"pidfam"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("tabfam", columns, myquery, null, null, null, "namefam");
        List<String> resultsTag=new ArrayList<String>();
        int tagIndex=cursor.getColumnIndex("pidfam");
        // The leading "0" pairs with the "Familia" placeholder in getTagFamilias, so with the same
        // myquery index i refers to the same family in both lists.
        resultsTag.add("0");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            resultsTag.add( (cursor.getString(tagIndex)) );
        }
        return resultsTag;
    }

    public List<String> getTagFamilias(){
        String[] columns = new String[]{"namefam"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("tabfam", columns, myquery, null, null, null, "namefam");
        List<String> resultsTag=new ArrayList<String>();
        int tagIndex=cursor.getColumnIndex("namefam");
        // The placeholder comes first; real family names follow, sorted by namefam.
        resultsTag.add("Familia");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            resultsTag.add( (cursor.getString(tagIndex)) );
        }
        return resultsTag;
    }

    public List<String> getTagPerfis(){
        String[] columns = new String[]{"dbprofile"};
        SQLiteDatabase db = this.getWritableDatabase();
        // Every profile, sorted by dblastused, so the "0" profile comes first. Profiles that share
        // a value appear in no particular order.
        Cursor cursor = db.query("login", columns, null, null, null, null, "dblastused");
        List<String> resultsTag=new ArrayList<String>();
        int tagIndex=cursor.getColumnIndex("dbprofile");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            resultsTag.add( (cursor.getString(tagIndex)) );
        }
        return resultsTag;
    }

    public List<String> getTagPiking(){
        String[] columns = new String[]{"destino"};
        SQLiteDatabase db = this.getWritableDatabase();
        // Distinct destinations of the movements matched by myquery, sorted, with "" as the first
        // entry.
        Cursor cursor = db.query("tabmov", columns, myquery, null, "destino", null, "destino");
        List<String> resultsTag=new ArrayList<String>();
        resultsTag.add("");
        int tagIndex=cursor.getColumnIndex("destino");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            resultsTag.add( (cursor.getString(tagIndex)) );
        }
        return resultsTag;
    }

    public Cursor rawQuery(String sql, Object o) {
        return null;
    }


    public boolean doesTableExist(SQLiteDatabase db, String tableName) {
        // Looks the name up in sqlite_master, which lists tables as well as indexes and views that
        // belong to a table of that name.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if(cursor!=null) {
            if(cursor.getCount()>0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Runs any SQL text and returns two cursors: position 0 holds the result when it has rows,
     * otherwise null; position 1 holds a one-column "mesage" cursor with "Success" or the error
     * message.
     */
    public ArrayList<Cursor> getData(String Query){
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        String[] columns = new String[] { "mesage" };
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2= new MatrixCursor(columns);
        // Both slots start as null so that set() can fill them by index.
        alc.add(null);
        alc.add(null);


        try{
            // rawQuery runs the statement lazily; the getCount below is what executes it, and it
            // is still inside the try.
            Cursor c = sqlDB.rawQuery( Query , null);
            Cursor2.addRow(new Object[] { "Success" });

            alc.set(1,Cursor2);
            // The result cursor is left open and positioned on its first row; the caller closes
            // it.
            if (null != c && c.getCount() > 0) {

                alc.set(0,c);
                c.moveToFirst();

                return alc ;
            }
            return alc;
        } catch(SQLException sqlEx){
            // Statement errors are logged and their message returned in the second cursor instead
            // of being thrown.
            Log.d("printing exception", sqlEx.getMessage());

            Cursor2.addRow(new Object[] { ""+sqlEx.getMessage() });
            alc.set(1,Cursor2);
            return alc;
        }
        catch(Exception ex){

            Log.d("printing exception", ex.getMessage());

            Cursor2.addRow(new Object[] { ""+ex.getMessage() });
            alc.set(1,Cursor2);
            return alc;
        }
    }

    public Cursor getArtigosItemQnt() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns an open cursor over myquery; the caller closes it.
        Cursor cursor = db.rawQuery(myquery,null);
        return (cursor);
    }


    /***
     * trata das linhas dos encomendas
     * @param queryValues
     */
    public void tratalinhaEnc(HashMap<String, String> queryValues,int add,int doc) {
        // Moves one unit between encqnt and enctam on one order line, then recomputes both value
        // sets in SQL.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encqnt", queryValues.get("encqnt"));
        values.put("encpciva", queryValues.get("encpciva"));
        values.put("encpsiva", queryValues.get("encpsiva"));
        values.put("encdesc", queryValues.get("encdesc"));
        values.put("enctotal", queryValues.get("enctotal"));
        values.put("encbase", queryValues.get("encbase"));
        values.put("enciva", queryValues.get("enciva"));
        values.put("encestado", queryValues.get("encestado"));
        // The line is identified by number, series, line number and the current login profile, all
        // bound as parameters.
        String lnum=queryValues.get("encnum");
        String lser=queryValues.get("encser");
        String llin=queryValues.get("enclin");
        // line key values are bound as parameters rather than concatenated into the SQL
        Object[] lineArgs = new Object[]{lnum, lser, llin, LoginActivity.dbprofile};
        String query="";
        // add 1 moves one unit from encqnt to enctam; any other value moves it back. Both set
        // encestado to 9. An empty enctam counts as 0 in SQL arithmetic, so '' plus 1 gives 1.
        if (add == 1) {
            query = "update tabenc set enctam=enctam+1,encqnt=encqnt-1,encestado=9 where encnum=? and encser=? and enclin=? and dbprofile=?";
            db.execSQL(query, lineArgs);
        } else {
            query = "update tabenc set enctam=enctam-1,encqnt=encqnt+1,encestado=9 where encnum=? and encser=? and enclin=? and dbprofile=?";
            db.execSQL(query, lineArgs);
        }
        // Net unit price is encpciva/(1+enctaxiva/100); base is net times quantity less encdesc
        // percent; VAT is base times the rate; total is base plus VAT. For example, price 12.3,
        // rate 23, discount 10 and encqnt 2 give base 18.000, VAT 4.140 and total 22.14. With
        // enctam 1, the second set gives 9.000, 2.070 and 11.07. Bases and VAT round to three
        // decimals, totals to two.
        query="update tabenc set encbase=ROUND(((encpciva/(1+(enctaxiva/100.0)))*encqnt)-(((encpciva/(1+(enctaxiva/100.0)))*encqnt)*(encdesc/100.0)),3),enciva=ROUND((((encpciva/(1+(enctaxiva/100.0)))*encqnt)-(((encpciva/(1+(enctaxiva/100.0)))*encqnt)*(encdesc/100.0)))*(enctaxiva/100.0),3),enctotal=ROUND(((encpciva/(1+(enctaxiva/100.0)))*encqnt)-(((encpciva/(1+(enctaxiva/100.0)))*encqnt)*(encdesc/100.0))+(((encpciva/(1+(enctaxiva/100.0)))*encqnt)-(((encpciva/(1+(enctaxiva/100.0)))*encqnt)*(encdesc/100.0)))*(enctaxiva/100.0),2),encbase2=ROUND(((encpciva/(1+(enctaxiva/100.0)))*enctam)-(((encpciva/(1+(enctaxiva/100.0)))*enctam)*(encdesc/100.0)),3),enciva2=ROUND((((encpciva/(1+(enctaxiva/100.0)))*enctam)-(((encpciva/(1+(enctaxiva/100.0)))*enctam)*(encdesc/100.0)))*(enctaxiva/100.0),3),enctot2=ROUND(((encpciva/(1+(enctaxiva/100.0)))*enctam)-(((encpciva/(1+(enctaxiva/100.0)))*enctam)*(encdesc/100.0))+(((encpciva/(1+(enctaxiva/100.0)))*enctam)-(((encpciva/(1+(enctaxiva/100.0)))*enctam)*(encdesc/100.0)))*(enctaxiva/100.0),2) where encnum=? and encser=? and enclin=? and dbprofile=?";
        db.execSQL(query, lineArgs);

        db.close();
    }

    public boolean addqnt() {
        this.getWritableDatabase();
        return true;
    }

    public boolean remqnt() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(CREATE_EMP_TABLE);
        return true;
    }
}
