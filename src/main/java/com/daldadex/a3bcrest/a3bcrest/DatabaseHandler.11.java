package com.daldadex.a3bcrest.a3bcrest;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    public static String myquery;
    public static StringBuilder rodape;


    // ########################### Tabela de Movimentos de Stocks ############################
    public ArrayList<HashMap<String, String>> getLinhasMov(int Enviar) {

        ArrayList<HashMap<String, String>> pedList = new ArrayList<>();
        int linha=0;
        SQLiteDatabase db = this.getWritableDatabase();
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
                    SqlHandler sqldb = new SqlHandler();
                    // quotes and accents in the description are replaced by dots before sending
                    sqldb.InsereLinhasPickingSQL(cursor.getString(6).trim(),cursor.getString(1).trim(),cursor.getString(7).trim(),Integer.toString(linha),
                            cursor.getString(2).replace('"', '.').replace("'", ".").replace("`", ".")
                            .replace("\u00b4", ".").replace("POKER", "PO_ER").trim());
                    if (SqlHandler.z == "OK") {
                        deletedocMovEnv(cursor.getString(6).trim(), cursor.getString(1).trim());
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("id", "*");
                        map1.put("movref", "ENVIADO");
                        map1.put("movdcr","");
                        map1.put("movori","");
                        map1.put("movqnt","");
                        map1.put("estado","");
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
        db.delete("tabmov", "destino=? and id=? and dbprofile=?",
                new String[] { String.valueOf(pid), String.valueOf(pidlin), String.valueOf(dbprofile) });
        db.close();
    }

    public void deletedocMov(String dbprofile, String entidade, String linha, String tipo) {
        SQLiteDatabase db = this.getWritableDatabase();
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
        db.delete("tabmov", "destino=? and artigo=? and dbprofile=?",
                new String[] { String.valueOf(pid), String.valueOf(art), String.valueOf(LoginActivity.dbprofile) });
        db.close();
    }


    public void deletedocMovPik(String dbprofile, String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", "destino=? and dbprofile=?",
                new String[] { String.valueOf(pid), String.valueOf(dbprofile) });
        db.close();
    }

    public void deleteMovApagado(String dbprofile, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", " estado=8 and tipo=? and origem=? and dbprofile=?",
                new String[] { String.valueOf(tipo), String.valueOf(origem), String.valueOf(dbprofile) });
        db.close();
    }

    public void deleteMovTmp(String dbprofile, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", " tipo=? and origem=? and dbprofile=?",
                new String[] { String.valueOf(tipo), String.valueOf(origem), String.valueOf(dbprofile) });
        db.close();
    }

    public void resetMov() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", "dbprofile=?", new String[] { String.valueOf(LoginActivity.dbprofile) });
        db.close();
    }

    // ########################### Tabela de Stock ############################
    public void resetStk() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabstk", "dbprofile=?", new String[] { String.valueOf(LoginActivity.dbprofile) });
        db.close();
    }
    public ArrayList<HashMap<String, String>> getLinhasStk(int Enviar) {

        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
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
        db.update("tabenc", values, "encnum<? and dbprofile = ?", new String[] { numero, myquery });
        db.update("tabenc", values, "encnum<? and encestado='5' and dbprofile = ?", new String[] { numero, myquery });
        db.close();
    }

    public void updateEncLin(String estado, String numero, String linha) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", estado);
        db.update("tabenc", values, "encnum=? and enclin=? and dbprofile = ?", new String[] { numero, linha, myquery });
        db.update("tabenc", values, "encnum=? and enclin=? and encestado='5' and dbprofile = ?", new String[] { numero, linha, myquery });
        db.close();
    }
   public void updateOrcLin(String estado, String numero, String linha) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", estado);
        db.update("taborc", values, "encnum=? and enclin=? and dbprofile = ?", new String[] { numero, linha, myquery });
        db.update("taborc", values, "encnum=? and enclin=? and encestado='5' and dbprofile = ?", new String[] { numero, linha, myquery });
        db.close();
    }
    public void updateestadoEnc(String estado, String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", estado);
        db.update("tabenc", values, "encnum=? and dbprofile = ?", new String[] { String.valueOf(pid), myquery });
        db.close();
    }

    public void updateestadoDocEnt(String estado, String entidade, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("estado", estado);
        db.update("tabmov", values, "entidade=? and tipo=? and origem=? and dbprofile = ?",
                new String[] { String.valueOf(entidade), String.valueOf(tipo), String.valueOf(origem), myquery });
        db.close();
    }

    public void updateestadoMov(String estado, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("estado", estado);
        db.update("tabmov", values, "tipo=? and origem=? and dbprofile = ?",
                new String[] { String.valueOf(tipo), String.valueOf(origem), myquery });
        db.close();
    }

    //     ########################### Tabela de Enc ############################

    public HashMap<String, String> getTotalEncomendas() {
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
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
        Cursor c = db.query("tabenc", columns, myquery, null, null, null, null);
        String result = "";
        resultsTag = new ArrayList<String>();
        iCM = c.getColumnIndex("Total");
        c.moveToFirst();
        while (!c.isAfterLast()) {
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
        Cursor c = db.query("tabpen", columns, myquery, null, null, null, null);
        String result = "";
        resultsTag = new ArrayList<String>();
        iCM = c.getColumnIndex("Total");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = "Total Pendente :  "+c.getString(iCM)+"\u20AC";
            resultsTag.add(result);
            rodape=new StringBuilder();
            rodape.append("Total em Debito: ").append("  ").append(c.getString(iCM)).append("   Euros");
            c.moveToNext();
        }
        return resultsTag;

    }

    public void resetCmr() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabcmr", "dbprofile=?", new String[] { String.valueOf(LoginActivity.dbprofile) });
        db.close();
    }

    public void insertCmr(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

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
}
