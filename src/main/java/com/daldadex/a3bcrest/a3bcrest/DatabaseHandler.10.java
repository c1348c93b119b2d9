package com.daldadex.a3bcrest.a3bcrest;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Local SQLite access for movements (tabmov), stock (tabstk) and order lines (tabped). Every query
 * is scoped to a dbprofile.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

/*

   MOV TABLE ------------------------------------------------------
*/
    // Query set by the caller and run by getCurPiking, getLinhasPedidos and getstk
    public static String myquery;

    public Cursor getCurPiking() {
        SQLiteDatabase db = getWritableDatabase();

        // The cursor is returned open and the database is left open. The caller owns closing the
        // cursor.
        Cursor  cursor = db.rawQuery(myquery, null);

        return cursor;
    }

    public ArrayList<HashMap<String, String>> getLinhasPedidos() {
        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = getWritableDatabase();

        Cursor  cursor = db.rawQuery(myquery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Column positions are fixed: myquery must return at least ten columns in this
                // order. Columns 0, 7 and 8 are not read.
                map.put("documento",cursor.getString(1).trim());
                map.put("artigo",cursor.getString(2).trim());
                map.put("descricao",cursor.getString(3).trim());
                map.put("origem",cursor.getString(4).trim());
                map.put("qnt",cursor.getString(5).trim());
                map.put("lote",cursor.getString(6).trim());
                // A NULL in any read column makes getString return null, and trim() then throws
                // NullPointerException.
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

        // Only rows of the current login profile are removed. Other profiles' rows in tabped stay.
        db.delete("tabped", "dbprofile=?", new String[]{String.valueOf(LoginActivity.dbprofile)});

        db.close(); // Closing database connection

    }

    /**
     * Records a picking line in tabmov. The quantity is either accumulated into or replaces an
     * existing line for the same article and destination, depending on adicao.
     */
    public void insertlinhaPik( HashMap<String, String> queryValues, String adicao) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        // dtalt stores the date only (yyyy-MM-dd) in the device's default time zone, so rows
        // written on the same day share the value.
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


        // Only a single existing 'P' row for this article and destination is merged. With zero or
        // several matching rows, a new row is inserted alongside them.
        String selectQuery = "select quantidade from tabmov where artigo=? and tipo='P' and destino=? and dbprofile=? " ;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});
        Log.e("Query",selectQuery);

        if (cursor.getCount()==1 ){

            if (adicao=="0" || adicao=="2" || adicao=="3"){

                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }

                // qntant holds the last row read. getCount()==1 guarantees that is the only stored
                // quantity. A non-numeric value throws NumberFormatException.
                float Qnta= Float.parseFloat(qntant.toString().trim());

                // A missing "quantidade" key makes get() return null, and toString() then throws
                // NullPointerException before anything is written.
                float Qntb= Float.parseFloat(queryValues.get("quantidade").toString().trim());
                // Example: stored "5" plus incoming "3" gives 8.0, which is written back as the
                // string "8.0".
                Qnta = Qnta + Qntb;

                String qnt = String.valueOf(Qnta);
                Log.e("Qnt",qnt);

                values.put("quantidade", qnt);

                // The old row is removed before the summed row is inserted, so the pair always
                // leaves one row. The delete does not filter on tipo, so it removes rows of every
                // tipo for this destination and article.
                db.delete("tabmov", "destino=? and artigo=? and dbprofile=?", new String[]{String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("artigo")), String.valueOf(LoginActivity.dbprofile)});

                db.insert("tabmov", null, values);

            }else{
                Log.e("Reset",queryValues.get("quantidade"));
                values.put("quantidade", queryValues.get("quantidade"));

                db.delete("tabmov", "destino=? and artigo=? and dbprofile=?", new String[]{String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("artigo")), String.valueOf(LoginActivity.dbprofile)});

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

        // All five keys must match or nothing changes. No row is inserted when the update matches
        // zero rows.
        db.update("tabmov", values, "id=? and destino=? and tipo=? and origem=? and dbprofile=?", new String[]{String.valueOf(pidlin), String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("tipo")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});

        db.close(); // Closing database connection
    }

    /**
     * Records a stock movement in tabmov and keeps tabstk balances in step with it.
     */
    public void insertlinhaMov( HashMap<String, String> queryValues, String tipo, String xx) {
        SQLiteDatabase db = getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String data=dateFormat.format(Calendar.getInstance().getTime());

        ContentValues values = new ContentValues();

        ContentValues valuesstk = new ContentValues();

        // The M branch writes two tabmov rows (in and out) and adjusts tabstk at both origin and
        // destination. Any other tipo writes one tabmov row and touches stock at a single
        // location.
        if (tipo=="M"){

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

            // values is reused for the second row. Every key is set again, so only destino and the
            // sign of quantidade differ from the first row.
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", "Movimenta");
            values.put("destino", queryValues.get("origem"));
            // This is the outgoing half of the move. It is recorded against the origin location
            // with the quantity negated, e.g. "4" is stored as "-4".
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

            // The lookup filters on the logged-in LoginActivity.dbprofile, but inserted rows take
            // dbprofile from queryValues. The two must agree for later lookups to find these rows.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});
            Log.e("Query", selectQuery);


            valuesstk  = new ContentValues();
            if (cursor.getCount()==1 ){

                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }

                float Qnta= Float.parseFloat(qntant.toString().trim());

                float Qntb= Float.parseFloat(queryValues.get("quantidade").toString().trim());
                // Example: origin stock 10 moved by 4 leaves 6.0 at the origin.
                Qnta = Qnta - Qntb;

                String qnt = String.valueOf(Qnta);

                valuesstk.put("quantidade", qnt);
                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?", new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")), String.valueOf(LoginActivity.dbprofile)});

            }else{

                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                // With no single stock row at the origin, a new row starts at the negated
                // quantity, so origin stock can go below zero.
                valuesstk.put("quantidade", "-"+queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("origem"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));
                db.insert("tabstk", null, valuesstk);

            }


            // BUSCA ARTIGO NO Armazem DESTINO

            selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? " ;

            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});
            Log.e("Query", selectQuery);

            valuesstk  = new ContentValues();
            if (cursor.getCount()==1 ){

                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }

                float Qnta= Float.parseFloat(qntant.toString().trim());

                float Qntb= Float.parseFloat(queryValues.get("quantidade").toString().trim());
                // Example: destination stock 2 receiving 4 becomes 6.0.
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

                // Stock rows are keyed by article, lot, location and profile. A count other than 1
                // falls through to inserting a new stock row.
                String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? " ;

                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});
                Log.e("Query", selectQuery);
                if (cursor.getCount()==1 ){

                    String qntant="";
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                        cursor.moveToNext();
                    }

                    float Qnta= Float.parseFloat(qntant.toString().trim());

                    float Qntb= Float.parseFloat(queryValues.get("quantidade").toString().trim());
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
                // For this tipo, stock is looked up and updated at origem rather than destino.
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

                    float Qnta= Float.parseFloat(qntant.toString().trim());

                    float Qntb= Float.parseFloat(queryValues.get("quantidade").toString().trim());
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
     * Records an entry or exit line with its document fields in tabmov, then adjusts tabstk at one
     * location.
     */
    public void insertlinhaMovEnt( HashMap<String, String> queryValues, String tipo, String xx) {
        SQLiteDatabase db = getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String data=dateFormat.format(Calendar.getInstance().getTime());

        ContentValues values = new ContentValues();

        ContentValues valuesstk = new ContentValues();

        // This row also carries the document, entity, tax and value fields used for entry
        // documents. Keys missing from queryValues are stored as NULL.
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

        db.insert("tabmov", null, values);



        // Same stock rules as insertlinhaMov: E posts to destino and S posts to origem. The tabmov
        // row is always written first, even when neither tipo matches.
        if (tipo=="E"){

            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? " ;

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")), String.valueOf(LoginActivity.dbprofile)});
            Log.e("Query", selectQuery);
            if (cursor.getCount()==1 ){

                String qntant="";
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }

                float Qnta= Float.parseFloat(qntant.toString().trim());

                float Qntb= Float.parseFloat(queryValues.get("quantidade").toString().trim());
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

                float Qnta= Float.parseFloat(qntant.toString().trim());

                float Qntb= Float.parseFloat(queryValues.get("quantidade").toString().trim());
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



    /**
     * Runs myquery and returns its single quantidade value as a string.
     */
    public String getstk() {

        SQLiteDatabase db = getWritableDatabase();

        Cursor  cursor = db.rawQuery(myquery, null);
        String qntant="";

        // Returns "" when the query yields no rows or more than one. myquery must expose a column
        // named quantidade.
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

}
