package com.daldadex.a3bcrest.a3bcrest;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;

// Local SQLite storage. These methods query, insert, update and delete rows for the
// barcode, supplier, pending and order tables.
public class DatabaseHandler extends SQLiteOpenHelper {

    //Other records
    public static String myquery;
    /**
     * Both builders are only replaced when a listing query returns at least one row. An empty
     * result leaves the text from the previous call in place. getAllPendentes and
     * getEncomendasDetails both write to them, so the last one to run with rows wins.
     */
    public static StringBuilder detalhes;
    public static StringBuilder detalhesprinter;

    /**
     * Get All Codigos Barras
     */
    public ArrayList<HashMap<String, String>> getAllCodbarras(String cbapid,String whancba) {
        ArrayList<HashMap<String, String>> cbaList = new ArrayList<HashMap<String, String>>();
        String selectQuery="";
        String[] selectArgs;
        // An empty whancba searches by cbaref using cbapid. Otherwise it searches by pidcba using
        // whancba. Both use LIKE, so the caller's value may carry % or _ wildcards. A null whancba
        // throws on length().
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
                // Column 0 is never read; the fields start at column 1 of the table.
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
        // The moveToFirst result is ignored, and the getCount check below guards the reads
        // instead. An empty result returns an empty map, and extra rows beyond the first are
        // ignored.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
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
        // The second argument goes to pidcba and the first to cbaref, the reverse of the parameter
        // order.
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

        // After trimming, a flag starting with "0" writes the supplier. Any other value deletes it
        // by pidfor and dbprofile.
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
            if (MainScreenActivity.updatedb == "1") {
                // The key is pidfor plus the dbprofile from the map. Exactly one match updates
                // that row. Zero or several matches both fall through to a plain insert.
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
                // Without the lookup every call inserts, so writing the same pidfor twice yields
                // two rows.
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
                // Columns 14 and 15 are skipped and contacto comes from column 16, so the query
                // must return at least 17 columns.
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
        // Always a plain insert with no existence check. Callers that resync are expected to clear
        // the profile with resetPen first.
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
                // Screen row widths are 20 + 20 + 15 + 18 + 22 = 95 characters. For example, a
                // total of 12.5 becomes "          12.50", which is 15 characters. The three
                // amounts must parse as numbers.
                detalhes.append(String.format("%-20s", cursor.getString(2))).append("") //Data Documento
                        .append(String.format("%-20s", cursor.getString(1))).append("") //Documento
                        .append(String.format("%15.2f", Float.parseFloat(cursor.getString(3)))).append("") //Total Documento
                        .append(String.format("%18.2f", Float.parseFloat(cursor.getString(4)))).append("") //Total Pagamentos
                        .append(String.format("%22.2f", Float.parseFloat(cursor.getString(5)))).append("\n");//Pendente
                detalhes.append("\n\n");
                // Printer row widths are 10 + 1 + 15 + 8 + 8 = 42 characters. The amounts are
                // copied as stored, not reformatted, so longer values push the row wider.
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
        Cursor cursor = database.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {

            // Only the first five data columns are mapped; the rest of the row is ignored.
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
        if (MainScreenActivity.updatedb == "1") {
            // Order lines are keyed by encnum, enclin and dbprofile together. An exact single
            // match is updated, and anything else is inserted.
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
                // Unlike the other readers, this one starts at column 0. myquery must select
                // exactly these seven columns in this order. trim() throws if any of them is null.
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

        Cursor cursor = database.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            detalhes = new StringBuilder();
            detalhesprinter = new StringBuilder();
            do {
                HashMap<String, String> encd = new HashMap<String, String>();
                // Columns 20 and 21 are not mapped. Every mapped column is trimmed, so none may be
                // null.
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
                encd.put("enccor", cursor.getString(22).trim());
                encd.put("enctam", cursor.getString(23).trim());
                encd.put("encfil", cursor.getString(24).trim());
                encd.put("encobs", cursor.getString(25).trim());
                encd.put("enciva2", cursor.getString(26).trim());
                encd.put("encbase2", cursor.getString(27).trim());
                encd.put("enctot2", cursor.getString(28).trim());
                // The article name is cut to 50 characters, then right-padded to exactly 50.
                if (cursor.getString(4).length()>50) {
                    nomeartigo = cursor.getString(4).substring(0,50);
                } else {
                    nomeartigo = cursor.getString(4);
                }
                while (nomeartigo.length()<50) {
                    nomeartigo=nomeartigo+" ";
                }
                codartigo=cursor.getString(3);
                // The code is only padded, never cut, so a code over 50 characters widens its
                // line.
                while (codartigo.length()<50) {
                    codartigo=codartigo+" ";
                }
                quantidade=cursor.getString(5);
                // Numbers are left-padded so they align to the right. For example, quantity "3"
                // becomes "      3", which is 7 characters.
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
                totalciva=cursor.getString(10);
                while (totalciva.length()<15) {
                    totalciva=" "+totalciva;
                }
                total=cursor.getString(10);
                while (total.length()<15) {
                    total=" "+total;
                }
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
                // For example, "12.5" formats to "12.50" and is then padded to "   12.50", which
                // is 8 characters.
                valorprt=String.format("%5.2f", Float.parseFloat(valorprt));
                while (valorprt.length()<8) {
                    valorprt=" "+valorprt;
                }
                if (cursor.getString(8).length()>5) {
                    descontoprt=cursor.getString(8).substring(0,4);
                } else {
                    descontoprt = cursor.getString(8);
                }
                // For example, discount "10" formats to "10.0" and is then padded to " 10.0",
                // which is 5 characters.
                descontoprt=String.format("%3.1f", Float.parseFloat(descontoprt));
                while (descontoprt.length()<5) {
                    descontoprt=" "+descontoprt;
                }
                if (cursor.getString(10).length()>8) {
                    totalcivaprt=cursor.getString(10).substring(0,7);
                } else {
                    totalcivaprt = cursor.getString(10);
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
                // A flag starting with "S" prints the encpciva column (6). Any other value prints
                // encpsiva (7). The same choice selects the totals shown on the printer line.
                if (LoginActivity.ivaencomenda.startsWith("S")) {
                    detalhes.append("<p>"+String.format("%-50s", codartigo).replace(" ","&nbsp;"))
                            .append("").append(String.format("%-7s", quantidade).replace(" ","&nbsp;"))
                            .append("").append(String.format("%15.2f", Float.parseFloat(valorciva)).replace(" ","&nbsp;"))
                            .append("").append(String.format("%8.1f", Float.parseFloat(desconto)).replace(" ","&nbsp;"))
                            .append("").append(String.format("%12.2f", Float.parseFloat(totalciva)).replace(" ","&nbsp;"))
                            .append("</p>");
                    // Printer line widths are 19 + 5 + 8 + 5 + 8 = 45 characters, preceded by a
                    // newline and followed by two blank lines.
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
                    // Here quantidadeprt is right-aligned with %5s, while the other branch uses
                    // %-5s. The string is already padded to at least 5 characters, so both produce
                    // the same output.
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


}
