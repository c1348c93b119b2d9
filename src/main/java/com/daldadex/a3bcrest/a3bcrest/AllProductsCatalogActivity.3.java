package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import java.util.HashMap;

/**
 * Builds order lines; lancalinhacomp offers a product's priced complements before the line is
 * launched with lancalinha.
 */
public class AllProductsCatalogActivity extends Activity {

    // Descrição dos complementos escolhidos
    String cmpdcr = "";
    // Preço unitário da linha
    String pvp;
    EditText txtPrc;  // Text box Preco unitario da alinha
    EditText txtCmr; // Text box Codigo dos complementos (CMR) da alinha
    /**
     * Sum of the prices of the currently checked complements, kept up to date by the checkbox
     * listeners.
     */
    float somacmp = 0; // Somar os Complementos;
    EditText e01; // Text Box complemento em texto livre
    /* CheckBox variable **/
    CheckBox c1, c2, c3, c4, c5, c6, c7, c8, c9,c10,c11,c12;
    /* TextView variable **/
    TextView t1, t2, t3, t4, t5, t6, t7, t8, t9,t10,t11,t12;
    DatabaseHandler db = new DatabaseHandler(com.daldadex.a3bcrest.a3bcrest.AllProductsCatalogActivity.this);




    // Metodo para iniciar os complementos
    private void lancalinhacomp() {

    // A CMR code above zero means the product has complements. Zero or negative skips the dialog.
    // Empty or non-numeric text throws NumberFormatException here.
    if ((Float.parseFloat(txtCmr.getText().toString())>0)){

                    // Get the layout inflater
                    LayoutInflater inflater = LayoutInflater.from(com.daldadex.a3bcrest.a3bcrest.AllProductsCatalogActivity.this);
                    // Null root because the AlertDialog supplies the parent when the view is set
                    // on it.
                    View yourCustomView = inflater.inflate(R.layout.dialog_complementos, null);

                    //Find check box id
                    c1 = yourCustomView.findViewById(R.id.c1);
                    c2 = yourCustomView.findViewById(R.id.c2);
                    c3 = yourCustomView.findViewById(R.id.c3);
                    c4 = yourCustomView.findViewById(R.id.c4);
                    c5 = yourCustomView.findViewById(R.id.c5);
                    c6 = yourCustomView.findViewById(R.id.c6);
                    c7 = yourCustomView.findViewById(R.id.c7);
                    c8 = yourCustomView.findViewById(R.id.c8);
                    c9 = yourCustomView.findViewById(R.id.c9);
                    c10 = yourCustomView.findViewById(R.id.c10);
                    c11 = yourCustomView.findViewById(R.id.c11);
                    c12 = yourCustomView.findViewById(R.id.c12);

                    //Find textview id
                    t1 = yourCustomView.findViewById(R.id.t1);
                    t2 = yourCustomView.findViewById(R.id.t2);
                    t3 = yourCustomView.findViewById(R.id.t3);
                    t4 = yourCustomView.findViewById(R.id.t4);
                    t5 = yourCustomView.findViewById(R.id.t5);
                    t6 = yourCustomView.findViewById(R.id.t6);
                    t7 = yourCustomView.findViewById(R.id.t7);
                    t8 = yourCustomView.findViewById(R.id.t8);
                    t9 = yourCustomView.findViewById(R.id.t9);
                    t10 = yourCustomView.findViewById(R.id.t10);
                    t11 = yourCustomView.findViewById(R.id.t11);
                    t12 = yourCustomView.findViewById(R.id.t12);

                    e01 = yourCustomView.findViewById(R.id.e01);
                    /* Obter os dados do combo seleccinado */
                    DatabaseHandler.myquery = "SELECT  * FROM tabcmr where dbprofile = " + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.dbprofile)) + " and CMR_COD = " + DatabaseUtils.sqlEscapeString(txtCmr.getText().toString());
                    Log.d("Query CMR ", DatabaseHandler.myquery);
                    // No argument is passed. The query goes through the static
                    // DatabaseHandler.myquery set just above, so that field must not change
                    // between the assignment and this call.
                    HashMap<String, String> details = db.getCmrDetails();

                    // An empty map means the CMR code has no row for this dbprofile in the local
                    // table.
                    if (details.size() != 0) {

                        // Descriptions go on the checkboxes and their prices on the matching
                        // TextViews; slot n pairs cn with tn.
                        c1.setText(details.get("CMR_D01"));
                        t1.setText(details.get("CMR_D1P"));
                        c2.setText(details.get("CMR_D02"));
                        t2.setText(details.get("CMR_D2P"));
                        c3.setText(details.get("CMR_D03"));
                        t3.setText(details.get("CMR_D3P"));
                        c4.setText(details.get("CMR_D04"));
                        t4.setText(details.get("CMR_D4P"));
                        c5.setText(details.get("CMR_D05"));
                        t5.setText(details.get("CMR_D5P"));
                        c6.setText(details.get("CMR_D06"));
                        t6.setText(details.get("CMR_D6P"));
                        c7.setText(details.get("CMR_D07"));
                        t7.setText(details.get("CMR_D7P"));
                        c8.setText(details.get("CMR_D08"));
                        t8.setText(details.get("CMR_D8P"));
                        c9.setText(details.get("CMR_D09"));
                        t9.setText(details.get("CMR_D9P"));
                        c10.setText(details.get("CMR_D10"));
                        // Price keys are not padded like the description keys. Slots 1 to 9 use
                        // CMR_D1P to CMR_D9P, while slots 10 to 12 use CMR_D10P to CMR_D12P.
                        // Descriptions always use two digits, CMR_D01 to CMR_D12.
                        t10.setText(details.get("CMR_D10P"));
                        c11.setText(details.get("CMR_D11"));
                        t11.setText(details.get("CMR_D11P"));
                        c12.setText(details.get("CMR_D12"));
                        t12.setText(details.get("CMR_D12P"));

                        // A blank or whitespace-only description hides both the checkbox and its
                        // price. Only named slots can be checked, so hidden slots never reach
                        // Float.parseFloat in the listeners.
                        if (c1.getText().toString().trim().length() !=0){ }else {c1.setVisibility(View.GONE);t1.setVisibility(View.GONE);}
                        if (c2.getText().toString().trim().length() !=0){ }else {c2.setVisibility(View.GONE);t2.setVisibility(View.GONE);}
                        if (c3.getText().toString().trim().length() !=0){ }else {c3.setVisibility(View.GONE);t3.setVisibility(View.GONE);}
                        if (c4.getText().toString().trim().length() !=0){ }else {c4.setVisibility(View.GONE);t4.setVisibility(View.GONE);}
                        if (c5.getText().toString().trim().length() !=0){ }else {c5.setVisibility(View.GONE);t5.setVisibility(View.GONE);}
                        if (c6.getText().toString().trim().length() !=0){ }else {c6.setVisibility(View.GONE);t6.setVisibility(View.GONE);}
                        if (c7.getText().toString().trim().length() !=0){ }else {c7.setVisibility(View.GONE);t7.setVisibility(View.GONE);}
                        if (c8.getText().toString().trim().length() !=0){ }else {c8.setVisibility(View.GONE);t8.setVisibility(View.GONE);}
                        if (c9.getText().toString().trim().length() !=0){ }else {c9.setVisibility(View.GONE);t9.setVisibility(View.GONE);}
                        if (c10.getText().toString().trim().length() !=0){ }else {c10.setVisibility(View.GONE);t10.setVisibility(View.GONE);}
                        if (c11.getText().toString().trim().length() !=0){ }else {c11.setVisibility(View.GONE);t11.setVisibility(View.GONE);}
                        if (c12.getText().toString().trim().length() !=0){ }else {c12.setVisibility(View.GONE);t12.setVisibility(View.GONE);}

                        // Each listener keeps somacmp as a running total: it adds the slot price
                        // when checked and subtracts it when unchecked. For example, checking 1.50
                        // and 0.75 gives 2.25, and unchecking 0.75 leaves 1.50. The price text
                        // must parse with Float.parseFloat, so it needs a dot decimal separator;
                        // an empty or other text throws NumberFormatException.
                        c1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t1.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t1.getText().toString());
                                }
                            }

                        });

                        c2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t2.getText().toString());
                                 } else {
                            somacmp = somacmp - Float.parseFloat(t2.getText().toString());
                                }
                            }
                        });

                        c3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t3.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t3.getText().toString());
                                }
                            }
                        });

                        c4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t4.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t4.getText().toString());
                                }
                            }
                        });

                        c5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t5.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t5.getText().toString());
                                }
                            }
                        });

                        c6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t6.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t6.getText().toString());
                                }
                            }
                        });

                        c7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t7.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t7.getText().toString());
                                }
                            }
                        });

                        c8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t8.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t8.getText().toString());
                                }
                            }
                        });

                        c9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t9.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t9.getText().toString());
                                }
                            }
                        });

                        c10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t10.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t10.getText().toString());
                                }
                            }
                        });

                        c11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t11.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t11.getText().toString());
                                }
                            }
                        });

                        c12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    somacmp = somacmp + Float.parseFloat(t12.getText().toString());
                                } else {
                                    somacmp = somacmp - Float.parseFloat(t12.getText().toString());
                                }
                            }
                        });

                    AlertDialog.Builder Builder1 = new AlertDialog.Builder(com.daldadex.a3bcrest.a3bcrest.AllProductsCatalogActivity.this);
                    Builder1.setTitle("Adicionar Complementos ?");
                    Builder1.setView(yourCustomView);

                    Builder1.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    final AlertDialog dialog = Builder1.create();
                    // show() must come before getButton, which is why the dialog is created and
                    // shown before the listener below is attached.
                    dialog.show();

                    //Preparar o Listener do botao positivo
                    Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The base price may use a comma decimal, which is turned into a dot
                            // before parsing. For example, pvp "3,50" with somacmp 1.25 becomes
                            // "4.75". The result is written back with a dot. pvp must already be
                            // set when this runs.
                            pvp = String.valueOf((Float.parseFloat(pvp.replace(",", ".")) + somacmp));
                            Log.e(" Novo PVP: ", pvp);
                            txtPrc.setText(pvp);
                            // Checked descriptions are joined in slot order, each followed by " ||
                            // ". For example, slot 2 "A" and slot 5 "B" give "A || B || ", and the
                            // 4-character separator is then cut to leave "A || B".
                            if (c1.isChecked()) { cmpdcr = cmpdcr + c1.getText() + " || "; }
                            if (c2.isChecked()) { cmpdcr = cmpdcr + c2.getText() + " || "; }
                            if (c3.isChecked()) { cmpdcr = cmpdcr + c3.getText() + " || "; }
                            if (c4.isChecked()) { cmpdcr = cmpdcr + c4.getText() + " || "; }
                            if (c5.isChecked()) { cmpdcr = cmpdcr + c5.getText() + " || "; }
                            if (c6.isChecked()) { cmpdcr = cmpdcr + c6.getText() + " || "; }
                            if (c7.isChecked()) { cmpdcr = cmpdcr + c7.getText() + " || "; }
                            if (c8.isChecked()) { cmpdcr = cmpdcr + c8.getText() + " || "; }
                            if (c9.isChecked()) { cmpdcr = cmpdcr + c9.getText() + " || "; }
                            if (c10.isChecked()) { cmpdcr = cmpdcr + c10.getText() + " || "; }
                            if (c11.isChecked()) { cmpdcr = cmpdcr + c11.getText() + " || "; }
                            if (c12.isChecked()) { cmpdcr = cmpdcr + c12.getText() + " || "; }

                            // Free-text complement is appended last, and only when it is not
                            // blank.
                            if ( e01.getText().toString().trim().length() >0) {cmpdcr = cmpdcr + e01.getText() + " || "; }
                            // Retirar o ultimo separador " || "
                            if (cmpdcr.length() > 0 ) {cmpdcr = cmpdcr.substring(0, cmpdcr.length() - 4);}

                            Log.e(" Novo CMPDCR: ", cmpdcr);
                            // lancalinha runs after txtPrc and cmpdcr are updated, so the line
                            // sees the new price and description. The dialog closes only here,
                            // after the line is launched.
                            lancalinha();
                            dialog.dismiss();
                        }
                    });
                    } else {
                        // Complementos nao encontrados na BD local
                        lancalinha();
                        // The line has already been launched with the price and complement text
                        // unchanged; this message only informs the user.
                        AppStatus.Mensagem(com.daldadex.a3bcrest.a3bcrest.AllProductsCatalogActivity.this, "Este produto tem complementos, Use a BD em offline");
                    }
}else {
        // Products without complements are launched directly, with no dialog.
        lancalinha();
    }

    }

}
