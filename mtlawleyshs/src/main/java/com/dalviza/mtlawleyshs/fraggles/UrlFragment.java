/*
 * Shows a web page in a WebView with JavaScript enabled. The page address comes from the
 * EXTRA_FEATUREDEF extra and the title from EXTRA_FEATUREDEF_NAME, both of which GroupFragment's
 * URL case supplies.
 */
package com.dalviza.mtlawleyshs.fraggles;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalviza.mtlawleyshs.R;

public class UrlFragment extends ActionBarActivity {

    WebView webView;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_url);


        Intent intent = getIntent();
        String content = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF");
        String name = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF_NAME");

        // Set activity title
        this.setTitle(name);

        // Create and assign WebView Object
        webView = (WebView) findViewById(R.id.url_fragment);

        // Link WebView to JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        // Load the URL passed in the intent
        webView.loadUrl(content);

    }

    // Consume selection of the container item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true marks the container item as handled, so it does nothing further; other
        // items go to the superclass.
        if (id == R.id.container) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
