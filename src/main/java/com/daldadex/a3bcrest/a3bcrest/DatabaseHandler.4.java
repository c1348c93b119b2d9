package com.daldadex.a3bcrest.a3bcrest;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;

/**
 * Reads and writes the login table of profiles and the tables of per-profile data. Each method
 * gets the database and closes it before returning.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Shared by every instance. Most readers run it as a full SQL statement, but updateUser and
     * updateData pass it as the dbprofile value, so callers must set it to the right form before
     * each call.
     */
    public static String myquery;

    public static String CREATE_LOGIN_TABLE;

    /**
     * Copies the database file byte for byte to combackup/3bcRest_up on external storage,
     * overwriting any earlier copy. Any failure is swallowed by the empty catch, including missing
     * storage permission, so the backup can fail with no sign.
     */
    private void exportDB(){
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();


            // Nothing is copied when external storage cannot be written.
            if (sd.canWrite()) {

                String PATH_BACKUP = Environment.getExternalStorageDirectory() +  "/combackup/";
                File folder = new File(PATH_BACKUP);
                if(!folder.exists()){
                    folder.mkdir();//If there is no folder it will be created.
                }

                String currentDBPath = "data/data/com.daldadex.a3bcrest.a3bcrest/databases/3bcRest";

                String yourDate = "3bcRest_up";

                // getDataDirectory is /data, so this resolves to
                // /data/data/com.daldadex.a3bcrest.a3bcrest/databases/3bcRest.
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(folder, yourDate);

                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();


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

        SQLiteDatabase db = this.getWritableDatabase();

        // Update Last used profile
        String myquery1 = "0";
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");

        // dblastused '0' marks the profile in use and '1' marks the others. Every current row is
        // demoted before the new row is inserted with '0', so afterwards only the new row holds
        // '0'. Swapping the order would demote the new row too.
        db.update("login", values1, "dblastused = ?", new String[]{myquery1});
        // A NULL value never equals '0', so rows with no dblastused need their own update.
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

        // Same value as the column default.
        values.put("dataact", "1900-01-01 01:00:00");
        values.put("dbserie", dbserie);
        // Marks the new row as the profile in use.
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

        SQLiteDatabase db = this.getWritableDatabase();

        // Update Last used profile
        String myquery1 = "0";
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");

        // Every row is demoted, then the update below restores '0' on the row whose dbprofile
        // equals myquery. If no row matches, no profile is left marked as in use.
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
        SQLiteDatabase db = this.getWritableDatabase();

        // Update Last used profile
        String myquery1 = "0";
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");

        // This is the same demotion as in addUser. The statement below then marks every row
        // matching profile. LIKE ignores ASCII case and treats % and _ as wildcards, so more than
        // one row can end up with '0'.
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

        // There is no WHERE clause, so both settings apply to every profile.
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
        // Both values are matched with LIKE, so % or _ in either acts as a wildcard and can update
        // several rows.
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

        // As in updateUser, myquery must hold the profile name here, not a query.
        db.update("login", values, "dbprofile = ?" , new String[]{myquery});

        db.close(); // Closing database connection
    }

    /**
     * Delete a profile and its data
     * */
    private static String TAG_PPROFILE = "pprofile";
    public void deleteUser(String dbprofile) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null dbprofile becomes the text "null" here. That matches only rows holding that text,
        // never rows whose profile is NULL.
        String[] args = new String[]{String.valueOf(dbprofile)};
        db.delete("login", "dbprofile=?", args);
        // tabace keys profiles by pprofile and tabemp by empprofile. The other tables use
        // dbprofile.
        db.delete("tabace", TAG_PPROFILE+"=?", args);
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

        // Removes rows that belong to no profile from these tables.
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
        String selectQuery = myquery;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        // An empty result leaves the map empty. Only the first row is read.
        if(cursor.getCount() > 0){
            // Indexes follow the column order of the login table built in dropLoginTable, with
            // index 0 the id, so myquery must select every column in that order, such as "select *
            // from login". Index 19 is dbempprice and index 20 is dbempkey, stored here under
            // dbprice and dbkey.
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

        // Counts the rows of whatever myquery returns. getrowCount does the same.
        Cursor cursor = db.rawQuery(myquery, null);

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
            // Only the first column of the first row is kept, under "conta". An empty result
            // returns an empty map.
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
            user.put("conta", cursor.getString(0));
            Log.d("Max",cursor.getString(0));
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
        SQLiteDatabase db = this.getWritableDatabase();

        // Dropping the table deletes every stored profile. getUserDetails reads the column order
        // below by index, so a new column must go at the end, or the indexes there must shift.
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
}
