/*
 * Copies forty static String fields of LoginActivity into a private SharedPreferences file named
 * variaveis, loads them back into the same fields, and empties that file. savePref and getPref use
 * the same forty keys, each equal to its field's name, so a save followed by a get restores every
 * field. All three methods open the file by the same name and mode. Besides LoginActivity's
 * statics, that file is the only state they share, and getPref depends on savePref having run
 * earlier.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * Writes each field under its own name through one editor, so nothing reaches the file until
     * the commit at the end. A field that is null at that moment removes its key, because
     * putString with a null value acts as remove, and a later getPref then gives null for it
     * again.
     */
    public static void savePref(Context context)
    {
        // The name "variaveis" and MODE_PRIVATE must match the other two methods; any other name
        // opens a separate, empty file.
        SharedPreferences settings = context.getSharedPreferences("variaveis", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("empresa",LoginActivity.empresa);
        editor.putString("dbserver",LoginActivity.dbserver);
        editor.putString("dbuser",LoginActivity.dbuser);
        editor.putString("dbpass",LoginActivity.dbpass);
        editor.putString("dbdatabase",LoginActivity.dbdatabase);
        editor.putString("ftphost",LoginActivity.ftphost);
        editor.putString("ftpdir",LoginActivity.ftpdir);

        // Keys are case-sensitive: this one is read back as "Modulos" with a capital M, and a key
        // spelled differently in getPref would come back null.
        editor.putString("Modulos",LoginActivity.Modulos);

        //settings
        editor.putString("utilizador",LoginActivity.utilizador);
        editor.putString("password",LoginActivity.password);

        //permissoes
        editor.putString("pvendas",LoginActivity.pvendas);
        editor.putString("pcompras",	LoginActivity.pcompras);
        editor.putString("pccorrentes",	LoginActivity.pccorrentes);
        editor.putString("pfobra",	LoginActivity.pfobra);
        editor.putString("pencomendas",	LoginActivity.pencomendas);
        editor.putString("encdisponivel",LoginActivity.encdisponivel);
        editor.putString("pclientes",	LoginActivity.pclientes);
        editor.putString("pfornecedores",	LoginActivity.pfornecedores);
        editor.putString("pdashboard",	LoginActivity.pdashboard);
        editor.putString("pguias",	LoginActivity.pguias);
        editor.putString("pprofile",	LoginActivity.pprofile);

        //dbprofile
        editor.putString("dbconnector",	LoginActivity.dbconnector);
        editor.putString("dbstrPrinter",	LoginActivity.dbstrPrinter);
        editor.putString("dbprofile",	LoginActivity.dbprofile);
        editor.putString("dboffline",	LoginActivity.dboffline);
        editor.putString("url_logins",	LoginActivity.url_logins);
        editor.putString("sqloffline",	LoginActivity.sqloffline);
        editor.putString("dataact",	LoginActivity.dataact);

        //informações da empresa
        editor.putString("empnome",	LoginActivity.empnome);
        editor.putString("empmorada",	LoginActivity.empmorada);
        editor.putString("empcodpostal",	LoginActivity.empcodpostal);
        editor.putString("empcontrib",	LoginActivity.empcontrib);
        editor.putString("emptelefone",	LoginActivity.emptelefone);
        editor.putString("empfax",	LoginActivity.empfax);
        editor.putString("empemail",	LoginActivity.empemail);

        editor.putString("empprofile",	LoginActivity.empprofile);
        editor.putString("dbserie",	LoginActivity.dbserie);
        editor.putString("dbcodenc",	LoginActivity.dbcodenc);
        editor.putString("dbcodorc",	LoginActivity.dbcodorc);
        editor.putString("logistica",	LoginActivity.logistica);

        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded. That result is dropped here, so a failed write is not reported.
        editor.commit();
    }

    /**
     * Overwrites every listed LoginActivity field with the stored value, using null as the
     * default. Calling it before any savePref, or after clearPref, therefore sets all forty fields
     * to null rather than leaving their current values.
     */
    public static void getPref(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("variaveis", Context.MODE_PRIVATE);

        LoginActivity.empresa=settings.getString("empresa", null);
        LoginActivity.dbserver=settings.getString("dbserver", null);
        LoginActivity.dbuser=settings.getString("dbuser", null);
        LoginActivity.dbpass=settings.getString("dbpass", null);
        LoginActivity.dbdatabase=settings.getString("dbdatabase", null);
        LoginActivity.ftphost=settings.getString("ftphost", null);
        LoginActivity.ftpdir=settings.getString("ftpdir", null);

        LoginActivity.Modulos=settings.getString("Modulos", null);

        //settings
        LoginActivity.utilizador=settings.getString("utilizador",null);
        LoginActivity.password=settings.getString("password",null);

        //permissoes
        LoginActivity.pvendas=settings.getString("pvendas", null);
        LoginActivity.pcompras=	settings.getString("pcompras", null);
        LoginActivity.pccorrentes=	settings.getString("pccorrentes", null);
        LoginActivity.pfobra=	settings.getString("pfobra", null);
        LoginActivity.pencomendas=	settings.getString("pencomendas", null);
        LoginActivity.encdisponivel=    settings.getString("encdisponivel", null);
        LoginActivity.pclientes=	settings.getString("pclientes", null);
        LoginActivity.pfornecedores=	settings.getString("pfornecedores", null);
        LoginActivity.pdashboard=	settings.getString("pdashboard", null);
        LoginActivity.pguias=	settings.getString("pguias", null);
        LoginActivity.pprofile=	settings.getString("pprofile", null);

        //dbprofile
        LoginActivity.dbconnector= settings.getString("dbconnector", null);
        LoginActivity.dbstrPrinter=	settings.getString("dbstrPrinter", null);
        LoginActivity.dbprofile= settings.getString("dbprofile", null);
        LoginActivity.dboffline= settings.getString("dboffline", null);
        LoginActivity.url_logins= settings.getString("url_logins", null);
        LoginActivity.sqloffline= settings.getString("sqloffline", null);
        LoginActivity.dataact=	settings.getString("dataact", null);

        LoginActivity.empnome=	settings.getString("empnome", null);
        LoginActivity.empmorada=	settings.getString("empmorada", null);
        LoginActivity.empcodpostal	=settings.getString("empcodpostal", null);
        LoginActivity.empcontrib=	settings.getString("empcontrib", null);
        LoginActivity.emptelefone=	settings.getString("emptelefone", null);
        LoginActivity.empfax=	settings.getString("empfax", null);
        LoginActivity.empemail=	settings.getString("empemail", null);

        LoginActivity.empprofile=settings.getString("empprofile", null);
        LoginActivity.dbserie=	settings.getString("dbserie", null);
        LoginActivity.dbcodenc=	settings.getString("dbcodenc", null);
        LoginActivity.dbcodorc=	settings.getString("dbcodorc", null);
        LoginActivity.logistica=	settings.getString("logistica", null);



    }

    /**
     * Removes every key in the file. clear is applied before any puts in the same editor, and the
     * commit makes the empty state durable. The LoginActivity fields in memory stay as they are
     * until getPref runs.
     */
    public static void clearPref(Context context) {


        SharedPreferences settings = context.getSharedPreferences("variaveis", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.clear();
        editor.commit();

    }





}
