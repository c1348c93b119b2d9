/*
 * Lists the lines of the open order from the static AllProductsCatalogActivity.modelArrayList,
 * each with an editable quantity and plus and minus buttons. A button click sets the new quantity
 * on the model entry and reads the row's shown price, VAT and discount. It then computes the net
 * unit price, base, VAT and total into static fields of AllProductsCatalogActivity and writes
 * quantity and total back to the row and the model. alteralinha then reads those same static
 * fields to save the line through DatabaseHandler and refresh the order total button, so the
 * handler must set them before calling it. Losing focus on the quantity field runs the plus
 * handler in a mode that keeps the typed value.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class ListAdapterItemQnt extends BaseAdapter {

    private Context context;
    private String opt;

    public ListAdapterItemQnt(Context context, String opt) {
        this.context=context;
        this.opt=opt;

    }
    /**
     * Rows are not recycled (IGNORE_ITEM_VIEW_TYPE), so a view never comes back for another row,
     * and the one view type holds for any number of rows, none included.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return IGNORE_ITEM_VIEW_TYPE;
    }


    @Override
    public int getCount()
    {
        // Count and items are read straight from the shared static list, so the adapter keeps no
        // copy of its own.
        return AllProductsCatalogActivity.modelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return AllProductsCatalogActivity.modelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are reached by position only.
        return 0;
    }

    /**
     * Caches the row's looked-up views on the view's tag, so a reused row skips the findViewById
     * calls.
     */
    private class ViewHolder {
        private TextView dcr,ref,punit,iva,qnt,lintot,lindsc,pidlin;
        private LinearLayout layqnt;
        private ImageView image;
        private EditText inputQnt;
        protected Button btnMais, btnMenos;

        //1 while the field loses focus, so btnMais applies the typed quantity without adding one.
        private int igual=0;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated and its views are looked up once; otherwise the holder stored in
        // the tag is reused.
        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_mais_menos, null, true);

            holder.layqnt = (LinearLayout) convertView.findViewById(R.id.layqnt);
            // In this list the quantity controls are shown and the product photo is hidden.
            holder.layqnt.setVisibility(View.VISIBLE);

            holder.image = (ImageView) convertView.findViewById(R.id.fotop);
            holder.image.setVisibility(View.GONE);

            holder.pidlin = (TextView) convertView.findViewById(R.id.pidlin);
            holder.dcr = (TextView) convertView.findViewById(R.id.dcr);
            holder.ref = (TextView) convertView.findViewById(R.id.ref);
            holder.punit = (TextView) convertView.findViewById(R.id.punit);
            holder.iva = (TextView) convertView.findViewById(R.id.iva);
            holder.qnt = (TextView) convertView.findViewById(R.id.qnt);
            holder.lindsc = (TextView) convertView.findViewById(R.id.lindsc);
            holder.lintot = (TextView) convertView.findViewById(R.id.lintot);
            holder.inputQnt = (EditText) convertView.findViewById(R.id.inputQnt);
            holder.btnMais = (Button) convertView.findViewById(R.id.btnMais);
            holder.btnMenos = (Button) convertView.findViewById(R.id.btnMenos);

            convertView.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();

        }
        holder.pidlin.setText(AllProductsCatalogActivity.modelArrayList.get(position).getpidlin());
        // A non-blank observation is appended after the description, so "A" with observation "B"
        // shows as "A : B".
        if(AllProductsCatalogActivity.modelArrayList.get(position).getobs().trim().length()>0){
            holder.dcr.setText(AllProductsCatalogActivity.modelArrayList.get(position).getdcr()+" : "+ AllProductsCatalogActivity.modelArrayList.get(position).getobs());
        }else {
            holder.dcr.setText(AllProductsCatalogActivity.modelArrayList.get(position).getdcr());
        }
        holder.ref.setText(AllProductsCatalogActivity.modelArrayList.get(position).getref());
        holder.punit.setText(String.valueOf(AllProductsCatalogActivity.modelArrayList.get(position).getpunit()));
        holder.iva.setText(AllProductsCatalogActivity.modelArrayList.get(position).getiva());
        holder.qnt.setText(AllProductsCatalogActivity.modelArrayList.get(position).getqnt());
        holder.lindsc.setText(AllProductsCatalogActivity.modelArrayList.get(position).getlindsc());

        holder.lintot.setText(AllProductsCatalogActivity.modelArrayList.get(position).getlintot());
        holder.inputQnt.setText(String.valueOf(AllProductsCatalogActivity.modelArrayList.get(position).getinputQnt()));

        // The row view and position are kept on the button, so the click handler works on the row
        // it was bound with. The R.integer ids serve only as tag keys.
        holder.btnMais.setTag(R.integer.btnMais_view, convertView);
        holder.btnMais.setTag(R.integer.btnMais_pos, position);
        // A new listener is set on every bind, replacing the one from the previous position.
        holder.btnMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                View tempview = (View) holder.btnMais.getTag(R.integer.btnMais_view);
                EditText tv = (EditText) tempview.findViewById(R.id.inputQnt);

                Integer pos = (Integer) holder.btnMais.getTag(R.integer.btnMais_pos);
                int number;
                // A cleared quantity field counts as 0. With igual set by the focus listener the
                // typed value is kept; otherwise one is added.
                if (tv.getText().toString().trim().length()==0){tv.setText("0");}
                if (holder.igual==1){
                    // parseInt takes whole numbers only; text such as "2.5" throws here.
                    number = Integer.parseInt(tv.getText().toString());
                }else{
                    number = Integer.parseInt(tv.getText().toString()) + 1;
                }
                tv.setText(String.valueOf(number));

                // Saved in the model so the value survives the row being bound again.
                AllProductsCatalogActivity.modelArrayList.get(pos).setinputQnt(number);

                //obter da linha os dados a atualizar em TabEnc
                AllProductsCatalogActivity.pidlin = ((TextView) tempview.findViewById(R.id.pidlin)).getText().toString();
                AllProductsCatalogActivity.nomeartigo = ((TextView) tempview.findViewById(R.id.dcr)).getText().toString();
                AllProductsCatalogActivity.aqnt = ((TextView) tempview.findViewById(R.id.qnt)).getText().toString();
                AllProductsCatalogActivity.apunit = ((TextView) tempview.findViewById(R.id.punit)).getText().toString();
                AllProductsCatalogActivity.alindsc = ((TextView) tempview.findViewById(R.id.lindsc)).getText().toString();
                AllProductsCatalogActivity.alintot = ((TextView) tempview.findViewById(R.id.lintot)).getText().toString();
                AllProductsCatalogActivity.aiva = ((TextView) tempview.findViewById(R.id.iva)).getText().toString();
                AllProductsCatalogActivity.estado = ((TextView) tempview.findViewById(R.id.estado)).getText().toString();


                // The quantity read from the qnt view is replaced by the new input value, which
                // the totals use.
                AllProductsCatalogActivity.aqnt = tv.getText().toString().trim();

                // Net unit price is the VAT-inclusive price divided by 1 + VAT/100, for example
                // 12.30 at 23 gives about 10. It is formatted with df3 and commas are turned into
                // dots so parseFloat accepts it.
                AllProductsCatalogActivity.prcalt= String.valueOf(AllProductsCatalogActivity.df3.format((Float.parseFloat(AllProductsCatalogActivity.apunit.toString().trim())/(1+(Float.parseFloat(AllProductsCatalogActivity.aiva.trim()))/100))).replaceAll(",","."));
                // Base is net price times quantity minus the discount share: net 10, quantity 3
                // and discount 10 give 30 - 3 = 27.
                AllProductsCatalogActivity.tencbase=Float.parseFloat(AllProductsCatalogActivity.prcalt)*Float.parseFloat(AllProductsCatalogActivity.aqnt.toString().trim())-(Float.parseFloat(AllProductsCatalogActivity.prcalt)*Float.parseFloat(AllProductsCatalogActivity.aqnt.toString().trim())*((Float.parseFloat(AllProductsCatalogActivity.alindsc.toString().trim())/100)));
                // VAT is that same discounted base times the VAT rate, 27 × 0.23 = 6.21 in the
                // example.
                AllProductsCatalogActivity.tenciva=(Float.parseFloat(AllProductsCatalogActivity.prcalt)*Float.parseFloat(AllProductsCatalogActivity.aqnt.toString().trim())-((Float.parseFloat(AllProductsCatalogActivity.prcalt)*Float.parseFloat(AllProductsCatalogActivity.aqnt.toString().trim()))*((Float.parseFloat(AllProductsCatalogActivity.alindsc.toString().trim())/100))))*(Float.parseFloat(AllProductsCatalogActivity.aiva.trim())/100);
                // Total is base plus VAT, 33.21 in the example, and df formats it as the line
                // total text.
                AllProductsCatalogActivity.tenctotal=AllProductsCatalogActivity.tenciva+AllProductsCatalogActivity.tencbase;
                AllProductsCatalogActivity.alintot=String.valueOf(AllProductsCatalogActivity.df.format(AllProductsCatalogActivity.tenctotal));

                Log.e("aqnt",AllProductsCatalogActivity.aqnt);
                Log.e("alintot",AllProductsCatalogActivity.alintot);

                ((TextView) tempview.findViewById(R.id.qnt)).setText(AllProductsCatalogActivity.aqnt);
                ((TextView) tempview.findViewById(R.id.lintot)).setText(AllProductsCatalogActivity.alintot);

                // The model takes the new quantity and total so a redrawn row shows them.
                AllProductsCatalogActivity.modelArrayList.get(pos).setqnt(AllProductsCatalogActivity.aqnt);
                AllProductsCatalogActivity.modelArrayList.get(pos).setlintot(AllProductsCatalogActivity.alintot);

                // Must follow the field updates above, since alteralinha reads them to save the
                // line.
                alteralinha();

            }
        });



        holder.btnMenos.setTag(R.integer.btnMenos_view, convertView);
        holder.btnMenos.setTag(R.integer.btnMenos_pos, position);
        // Same flow as the plus button, with one taken away.
        holder.btnMenos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                View tempview = (View) holder.btnMenos.getTag(R.integer.btnMenos_view);
                EditText tv = (EditText) tempview.findViewById(R.id.inputQnt);
                Integer pos = (Integer) holder.btnMenos.getTag(R.integer.btnMenos_pos);
                // At zero, or with the field cleared, the minus button does nothing, so it never
                // makes the quantity negative and leaves the stored line unchanged.
                if (tv.getText().toString().trim().length()==0){tv.setText("0");}
                if (Integer.parseInt(tv.getText().toString()) > 0) {
                    int number = Integer.parseInt(tv.getText().toString()) - 1;
                    tv.setText(String.valueOf(number));
                    AllProductsCatalogActivity.modelArrayList.get(pos).setinputQnt(number);

                    /*obter da linha os dados a atualizar em TabEnc*/
                    AllProductsCatalogActivity.pidlin = ((TextView) tempview.findViewById(R.id.pidlin)).getText().toString();
                    AllProductsCatalogActivity.nomeartigo = ((TextView) tempview.findViewById(R.id.dcr)).getText().toString();
                    AllProductsCatalogActivity.aqnt = ((TextView) tempview.findViewById(R.id.qnt)).getText().toString();
                    AllProductsCatalogActivity.apunit = ((TextView) tempview.findViewById(R.id.punit)).getText().toString();
                    AllProductsCatalogActivity.alindsc = ((TextView) tempview.findViewById(R.id.lindsc)).getText().toString();
                    AllProductsCatalogActivity.alintot = ((TextView) tempview.findViewById(R.id.lintot)).getText().toString();
                    AllProductsCatalogActivity.aiva = ((TextView) tempview.findViewById(R.id.iva)).getText().toString();
                    AllProductsCatalogActivity.estado = ((TextView) tempview.findViewById(R.id.estado)).getText().toString();

                    AllProductsCatalogActivity.aqnt = tv.getText().toString().trim();

                    // Same formulas as the plus handler; taking the example from 3 to 2 gives base
                    // 10 × 2 × 0.9 = 18.
                    AllProductsCatalogActivity.prcalt = String.valueOf(AllProductsCatalogActivity.df3.format((Float.parseFloat(AllProductsCatalogActivity.apunit.toString().trim()) / (1 + (Float.parseFloat(AllProductsCatalogActivity.aiva.trim())) / 100))).replaceAll(",", "."));
                    AllProductsCatalogActivity.tencbase = Float.parseFloat(AllProductsCatalogActivity.prcalt) * Float.parseFloat(AllProductsCatalogActivity.aqnt.toString().trim()) - (Float.parseFloat(AllProductsCatalogActivity.prcalt) * Float.parseFloat(AllProductsCatalogActivity.aqnt.toString().trim()) * ((Float.parseFloat(AllProductsCatalogActivity.alindsc.toString().trim()) / 100)));
                    AllProductsCatalogActivity.tenciva = (Float.parseFloat(AllProductsCatalogActivity.prcalt) * Float.parseFloat(AllProductsCatalogActivity.aqnt.toString().trim()) - ((Float.parseFloat(AllProductsCatalogActivity.prcalt) * Float.parseFloat(AllProductsCatalogActivity.aqnt.toString().trim())) * ((Float.parseFloat(AllProductsCatalogActivity.alindsc.toString().trim()) / 100)))) * (Float.parseFloat(AllProductsCatalogActivity.aiva.trim()) / 100);
                    AllProductsCatalogActivity.tenctotal = AllProductsCatalogActivity.tenciva + AllProductsCatalogActivity.tencbase;
                    AllProductsCatalogActivity.alintot = String.valueOf(AllProductsCatalogActivity.df.format(AllProductsCatalogActivity.tenctotal));

                    Log.e("aqnt-", AllProductsCatalogActivity.aqnt);
                    Log.e("alintot-",AllProductsCatalogActivity.alintot);

                    ((TextView) tempview.findViewById(R.id.qnt)).setText(AllProductsCatalogActivity.aqnt);
                    ((TextView) tempview.findViewById(R.id.lintot)).setText(AllProductsCatalogActivity.alintot);

                    AllProductsCatalogActivity.modelArrayList.get(pos).setqnt(AllProductsCatalogActivity.aqnt);
                    AllProductsCatalogActivity.modelArrayList.get(pos).setlintot(AllProductsCatalogActivity.alintot);

                    alteralinha();


                }
            }
        });
        // Typing alone saves nothing; the quantity reaches the model and database only through
        // this path or the buttons.
        holder.inputQnt.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus){
                if (!hasFocus)
                {
                    //perdeu o foco: aplicar a quantidade escrita
                    holder.igual=1;
                    holder.btnMais.performClick();
                    // Reset right after the click so later taps on the plus button add one again.
                    holder.igual=0;

                }
                if(hasFocus){
                    // Selecting the old number lets typing replace it at once.
                    holder.inputQnt.selectAll();

                }

            }
        });
        return convertView;
    }

    /**
     * Saves the current line through DatabaseHandler.updatelinhaEnc, keyed by enclin and the table
     * number in encnum, then reloads the order total. It depends on the static price fields being
     * set by a click handler first.
     */
    private void alteralinha() {
        HashMap<String, String> queryValues = new HashMap<String, String>();
        // A blank serie falls back to dbcodenc, so serie "" stores dbcodenc as encser.
        if (LoginActivity.serie.trim().length()==0){queryValues.put("encser", LoginActivity.dbcodenc );}else{ queryValues.put("encser", LoginActivity.serie );}

        Log.e("dbserie", LoginActivity.dbserie);
        Log.e("dbcodenc", LoginActivity.dbcodenc);
        Log.e("dbcodorc", LoginActivity.dbcodorc);
        Log.e("serie",LoginActivity.serie);

        queryValues.put("encnum", LoginActivity.pidmesa.trim());
        queryValues.put("encqnt",AllProductsCatalogActivity.aqnt.toString().trim().replaceAll(",","."));// quantidade
        // The price with VAT is reformatted with df, and commas become dots as in every amount
        // here.
        queryValues.put("encpciva", String.valueOf(AllProductsCatalogActivity.df.format(Float.parseFloat(AllProductsCatalogActivity.apunit.toString().trim()))).replaceAll(",","."));// preço c/ iva
        queryValues.put("encpsiva", AllProductsCatalogActivity.prcalt.replaceAll(",", "."));// preço s/ iva
        queryValues.put("encdesc", AllProductsCatalogActivity.alindsc.toString().trim().replaceAll(",","."));// percentagem desconto
        queryValues.put("enctotal", String.valueOf(AllProductsCatalogActivity.df.format(AllProductsCatalogActivity.tenctotal)).replaceAll(",","."));// total c/ desconto e iva
        queryValues.put("encbase", String.valueOf(AllProductsCatalogActivity.df.format(AllProductsCatalogActivity.tencbase)).replaceAll(",","."));// total c/ desconto, s/ iva
        queryValues.put("enciva", String.valueOf(AllProductsCatalogActivity.df.format(AllProductsCatalogActivity.tenciva)).replaceAll(",","."));// total iva
        queryValues.put("enclin", AllProductsCatalogActivity.pidlin.trim()); // id da linha

        // State 9 is the state AppAutosync counts when it looks at this profile's orders.
        queryValues.put("encestado", "9");
        queryValues.put("enctot2", "0");

        // The profile is placed in the static myquery before updatelinhaEnc is called.
        DatabaseHandler.myquery=LoginActivity.dbprofile;
        DatabaseHandler db = new DatabaseHandler(context);
        db.updatelinhaEnc(queryValues);
        Log.e("Log","Update linha efetuado.");

        //atualizar total encomendas
        DatabaseHandler.myquery="SELECT  encnum,encser,encdata,encclinom,encestado,sum(encbase) as encbase,sum(enciva) as enciva,sum(encbase)+sum(enciva) as enctotal,encclicod,encfil,0 as enctot2 FROM tabenc WHERE dbprofile LIKE '"+ sqlLiteral(LoginActivity.dbprofile) +"' and (encnum LIKE '"+sqlLiteral(LoginActivity.pidmesa)+"') group by tabenc.encnum ORDER BY cast(tabenc.encnum as REAL) DESC ";
        HashMap<String, String> enctot = db.getTotalEncomendas();

        // An empty result leaves the button text as it was; a missing "enctotal" raises a
        // NullPointerException that is caught, with the same result.
        if (enctot.size()!= 0) {
            try {
                AllProductsCatalogActivity.btnTotal.setText(enctot.get("enctotal").trim()+" €");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Doubles single quotes, the same as in AppAutosync, so a'b becomes a''b; null stays null.
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }


}
