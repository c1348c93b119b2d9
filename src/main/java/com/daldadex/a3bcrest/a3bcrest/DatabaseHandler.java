package com.daldadex.a3bcrest.a3bcrest;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import java.text.DecimalFormat;

/**
 * SQLiteOpenHelper runs onCreate only when the "3bcRest" file does not exist yet, and runs
 * onUpgrade only when DATABASE_VERSION (93) is higher than the version stored in that file. Any
 * change to a table or column string in this class reaches installed copies only through those two
 * paths, so raise the version together with the schema change.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    private static final int DATABASE_VERSION = 93;
    // Database Name
    private static final String DATABASE_NAME = "3bcRest";


    // Table names
    private static final String TABLE_LIC = "tablic";
    /**
     * The public table names are read from other classes as well. Renaming one changes the name in
     * every statement built from it, while existing installs keep the old table until an upgrade
     * creates or renames it.
     */
    public static final String TABLE_ART = "tabart";
    private static final String TABLE_MOR = "tabmor";
    public static final String TABLE_CLI = "tabcli";
    public static final String TABLE_FOR = "tabfor";
    private static final String TABLE_CMR = "tabcmr";
    public static final String TABLE_FAM = "tabfam";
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
     * These column names are static but not final. Any code in this class can reassign them, and a
     * new value applies to every instance from then on. Statements built before the change keep
     * the old name.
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
    /**
     * Unlike the fields above it, this one is final and cannot be reassigned.
     */
    private static final String TAG_CONTACTO = "contacto";

    // Alteraçao Login
    private static String TAG_PPROFILE = "pprofile";


    // Movimentos Table Columns names
    private static final String TAG_MOVQNTENC = "qntenc";
    /**
     * "documento" is also the value of TAG_PEDDOC. The two constants must be changed together only
     * if both tables change.
     */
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
    /**
     * "nif" is also the value of TAG_FORCON and TAG_MOVNIF. Renaming this constant changes only
     * the statements built from it, not the other two.
     */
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
    /**
     * The Fornecedores column names repeat the Clientes strings: telefone, fax, morada, name,
     * ncom, nif, email, localidade, telemovel and pais. A query joining the two tables must
     * qualify these columns with the table name, or SQLite rejects them as ambiguous.
     */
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
    /**
     * SQLite matches column names without regard to case, so "dbstrPrinter" and "dbstrprinter"
     * refer to the same column.
     */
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
    /**
     * "validade" is shared with TAG_MOVVAL and TAG_STKVAL. Each constant refers to its own table's
     * column.
     */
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
     * These DDL strings are null until some code assigns them. They must be built before they are
     * passed to SQLite as statements. Because they are static, one assignment serves all handler
     * instances.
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
     * These are public, static and mutable. Every instance and thread shares one copy, and the
     * last write wins.
     */
    public static String myquery;
    public static String mytable;
    public static String jsonarray;

    /**
     * These start as null and must be created before they are appended to. They are static and
     * shared by all instances. StringBuilder is not synchronized, so concurrent appends from
     * different threads can interleave.
     */
    public static StringBuilder detalhes;
    public static StringBuilder rodape;
    public static StringBuilder detalhesprinter;

    /**
     * The pattern gives two fixed decimals and groups thousands, so 1234.5 becomes "1,234.50", 0
     * becomes "0.00" and 0.126 becomes "0.13". The grouping and decimal separators come from the
     * default locale at the time the handler is built. Rounding is half-even. DecimalFormat is not
     * synchronized, so this instance must not be used from several threads at once without
     * locking.
     */
    DecimalFormat df = new DecimalFormat("###,##0.00");


    public DatabaseHandler(Context context) {
        // This does not open or create the database. That happens on the first getReadableDatabase
        // or getWritableDatabase call, which is also when onCreate or onUpgrade runs. Passing null
        // as the factory means queries return the default Cursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


}
