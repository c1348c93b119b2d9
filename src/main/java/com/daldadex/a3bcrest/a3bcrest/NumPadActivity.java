/*
 * Builds the dialog in code each time show runs: a label with the text from setAdditionalText
 * above a single-line EditText of the caller's input type. The label text is read while show
 * builds the dialog, so setAdditionalText has to come first. value is static, so every instance
 * and every caller shares the last confirmed entry.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number entry dialog, used as a plain object (not started by Intent). The typed digits go to
 * the static value and to numPadInputValue; Cancel, or closing the dialog, calls numPadCanceled.
 */
public class NumPadActivity {

    /** Input type for show(): digits only, shown as typed. */
    public static final int TEXT = InputType.TYPE_CLASS_NUMBER;

    /**
     * Keeps the previous entry until the next OK; Cancelar leaves it unchanged.
     */
    public static String value = "";

    private String additionalText = "";

    public interface numbPadInterface {
        /**
         * show ignores the returned strings.
         */
        String numPadInputValue(String value);
        String numPadCanceled();
    }

    public NumPadActivity() {
    }

    public void setAdditionalText(String text) {
        additionalText = text;
    }

    public void show(Activity activity, String title, int inputType, final numbPadInterface callback) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        // 16 dp at the sides, half of that at the top and none below. At density 3.0 this gives
        // 48, 24, 48 and 0 px.
        layout.setPadding(pad, pad / 2, pad, 0);

        TextView label = new TextView(activity);
        label.setText(additionalText);
        layout.addView(label);

        final EditText input = new EditText(activity);
        input.setInputType(inputType);
        input.setSingleLine(true);
        layout.addView(input);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        value = input.getText().toString();
                        // value is set before the callback runs, so the callback may read either
                        // the argument or the static.
                        callback.numPadInputValue(value);
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.numPadCanceled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        callback.numPadCanceled();
                    }
                })
                .create();
        dialog.show();
    }
}
