/*
 * Shows the app name and version as one padded text view built in code, with no layout file. The
 * action bar's home button is turned into Up, and pressing it closes the screen through finish.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The "Versoes" screen: the app name and version. Up and back close it.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView text = new TextView(this);
        // 16 dp turned into pixels: at density 2.0 this is 32 px, and the cast truncates any
        // fraction.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(getString(R.string.app_name) + "\n" + getString(R.string.versao));
        setContentView(text);

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
