package com.daldadex.a3bcrest.a3bcrest;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    public static String myquery;

    public static String CREATE_EMP_TABLE;

    public List<String> getTagCodArtigos(){
        String[] columns = new String[]{"pidart"};
        SQLiteDatabase db = this.getWritableDatabase();
        // myquery is a shared static WHERE clause, and null selects all rows. It must be set
        // before this call.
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
        // Uses the same table, filter and ordering as getTagFamilias, so index i here is the code
        // of the name at index i there. The leading "0" pairs with the "Familia" entry, so both
        // lists must keep their filters and ordering identical.
        Cursor cursor = db.query("tabfam", columns, myquery, null, null, null, "namefam");
        List<String> resultsTag=new ArrayList<String>();
        int tagIndex=cursor.getColumnIndex("pidfam");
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
        // A leading placeholder entry comes before the family names, which shifts every real name
        // by one position.
        resultsTag.add("Familia");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            resultsTag.add( (cursor.getString(tagIndex)) );
        }
        return resultsTag;
    }

    public List<String> getTagPerfis(){
        String[] columns = new String[]{"dbprofile"};
        SQLiteDatabase db = this.getWritableDatabase();
        // Profiles are ordered by dblastused ascending, so the least recently used come first.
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
        // Grouped by destino so each destination appears once, after a leading empty entry.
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
        // The name is bound as a parameter. Any sqlite_master row with that tbl_name counts as a
        // match.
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
     * Always returns two slots. Slot 0 holds the result cursor, already on its first row, or null
     * when there are no rows or the query failed. Slot 1 holds a one-row cursor with "Success" or
     * the exception message.
     */
    public ArrayList<Cursor> getData(String Query){
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        String[] columns = new String[] { "mesage" };
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2= new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);


        try{
            String maxQuery = Query;
            Cursor c = sqlDB.rawQuery( maxQuery , null);
            Cursor2.addRow(new Object[] { "Success" });

            alc.set(1,Cursor2);
            if (null != c && c.getCount() > 0) {

                alc.set(0,c);
                c.moveToFirst();

                return alc ;
            }
            return alc;
        } catch(SQLException sqlEx){
            Log.d("printing exception", sqlEx.getMessage());

            // The concatenation turns a null message into the text "null" rather than a null cell.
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
        Cursor cursor = db.rawQuery(myquery,null);
        return (cursor);
    }


    /***
     * trata das linhas dos encomendas
     * @param queryValues
     */
    public void tratalinhaEnc(HashMap<String, String> queryValues,int add,int doc) {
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
        String lnum=queryValues.get("encnum");
        String lser=queryValues.get("encser");
        String llin=queryValues.get("enclin");
        // line key values are bound as parameters rather than concatenated into the SQL
        Object[] lineArgs = new Object[]{lnum, lser, llin, LoginActivity.dbprofile};
        String query="";
        // add 1 moves one unit from encqnt to enctam, and any other value moves it back. Either
        // way the line is marked encestado 9.
        if (add == 1) {
            query = "update tabenc set enctam=enctam+1,encqnt=encqnt-1,encestado=9 where encnum=? and encser=? and enclin=? and dbprofile=?";
            db.execSQL(query, lineArgs);
        } else {
            query = "update tabenc set enctam=enctam-1,encqnt=encqnt+1,encestado=9 where encnum=? and encser=? and enclin=? and dbprofile=?";
            db.execSQL(query, lineArgs);
        }
        // Recalculates the line totals from the quantities just changed, so it must run after the
        // update above. Each unit's net price is encpciva/(1+enctaxiva/100), less the encdesc
        // percentage. Base and VAT are rounded to 3 decimals and the total to 2. For example,
        // encpciva 12.30, enctaxiva 23, encqnt 2 and encdesc 0 give encbase 20.000, enciva 4.600
        // and enctotal 24.60. The "2" columns repeat this from enctam instead of encqnt.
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
        // CREATE_EMP_TABLE must hold executable SQL before this call.
        db.execSQL(CREATE_EMP_TABLE);
        return true;
    }



}
