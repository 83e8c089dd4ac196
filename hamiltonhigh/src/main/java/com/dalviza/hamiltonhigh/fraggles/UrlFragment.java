/*
 * Activity that opens a web page in a WebView. It takes its title from the intent's name string
 * and loads the intent's content string as the URL, with JavaScript enabled.
 */
package com.dalviza.hamiltonhigh.fraggles;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalviza.hamiltonhigh.R;

public class UrlFragment extends ActionBarActivity{
    WebView webView;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_url);
        Intent in = getIntent();
        String content = in.getStringExtra(GroupFragment.EXTRA_FEATUREDEF);
        String name = in.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_NAME);
        setTitle(name);
        webView = (WebView) findViewById(R.id.url_fragment);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(content);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The container item is consumed with no action; every other item goes to the default
        // handler.
        if (item.getItemId() == R.id.container){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
