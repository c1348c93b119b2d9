package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every static field below belongs to the class, not to one screen, so its value is shared by all
 * instances and stays set after this activity is closed and recreated within the same process.
 */
public class AllProductsCatalogActivity extends Activity {

    // Global Variables
    public  static float tenctotal = 0.00f;
    /**
     * These float sums carry binary rounding error, so values such as 0.1 are never held exactly.
     */
    public  static float tencbase = 0.00f;
    public  static float tenciva = 0.00f;
    public  static String aqnt2;
    public  static String nomeartigo;
    public  static String prcalt = "0";
    public  static String alindsc;
    public  static String alintot;
    public  static String aiva;
    public  static String apunit;
    public  static String aqnt;

    public  static String estado;
    public  static Button btnCartao;
    public  static Button btnMesa;
    public  static Button btnDestino;
    public  static Button btnDestinoV;
    public static  Button btnTotal;
    public static Button btnVoltar;
    public static String pidlin;
    public static ArrayList<ProductClass> modelArrayList;
    String cartaop = "";
    /**
     * This keeps at most two fraction digits and drops trailing zeros, so 12.50 prints "12.5" and
     * 7.0 prints "7". The decimal separator follows the default locale.
     */
    public static DecimalFormat df = new DecimalFormat("#####.##");
    /**
     * Same as df but with up to three fraction digits, so 2.125 prints "2.125" and 2.0 prints "2".
     */
    public static DecimalFormat df3 = new DecimalFormat("#####.###");
    String qsql = "";
    String qdoc = "";
    String cab = "";
    String lin = "";
    String fim = "";
    SqlConnectionClass connectionClass;
    private ProgressDialog pDialog;
    Connection con;
    Statement s;
    ResultSet rs;
    PreparedStatement ps;
    Cursor cursor;
    HashMap<String, String> queryValues;
    HashMap<String, String> queryValuesn;
    String sertmp = "";
    String numtmp = "";
    int numero = 0;
    int numeroant = 0;
    int linha = 0;
    int linhadest = 0;
    String pidart;
    String pvp;
    String priceline = "0";
    String tencref; // codigo de artigo
    String tencprcalt;
    String tencclicod = "1";
    String tenctaxiva;
    String tenccodiva;
    String maxnum = "0";
    String maxlin = "0";
    String pidopt;
    String pidmen;
    String pidfam;
    ArrayList<HashMap<String, String>> detalhesMesa;
    int init = 0;
    String mesaabertadest;
    int pediconta = 0;
    int pedipagamento = 0;

    // variaveis Familias
    int famlevel = 1;
    ArrayList<HashMap<String, Object>> productsList;
    ArrayList<HashMap<String, Object>> famlist;
    ArrayList<HashMap<String, Object>> sfalist;
    String strfoto;
    String namefam;
    String nomefamilia;
    String codigofamilia;
    float somacmp = 0.00f;
    float pedeqnt = 0.00f;
    String cmpdcr = "";
    String tipodoc = "";
    int contacartao = 0;
    int contaori = 0;
    int contadest = 0;
    int modopag = 1;
    int clindest = 0;
    String chavedest = "";
    String desttot = "0";
    String desttti = "0";
    String destiva = "0";
    String estadodest;
    String estadodoc = "0";
    String z = "";
    ImageView foto;
    EditText filtro;
    GridView gridView;
    int newgridw;
    /**
     * This field shares its type's name, so in this class an unqualified ListAdapterItemQnt
     * resolves to the field, not the type.
     */
    private ListAdapterItemQnt ListAdapterItemQnt;
    GridView gridViewfam;
    int dimw;
    String[] stringfamcod;
    String[] stringfamdes;
    ListView lv1;
    ListView lv2;
    DatabaseHandler db = new DatabaseHandler(this);
    TextView t1;
    TextView t2;
    TextView t3;
    TextView t4;
    TextView t5;
    TextView t6;
    TextView t7;
    TextView t8;
    TextView t9;
    TextView t10;
    TextView t11;
    TextView t12;
    CheckBox c1;
    CheckBox c2;
    CheckBox c3;
    CheckBox c4;
    CheckBox c5;
    CheckBox c6;
    CheckBox c7;
    CheckBox c8;
    CheckBox c9;
    CheckBox c10;
    CheckBox c11;
    CheckBox c12;
    EditText e01;
    EditText txtCusto;
    EditText txtDesconto;
    EditText txtIva;
    EditText txtQnt;
    EditText txtCmr;
    EditText txtPrc;
    EditText txtName;
    EditText txtRef;

}
