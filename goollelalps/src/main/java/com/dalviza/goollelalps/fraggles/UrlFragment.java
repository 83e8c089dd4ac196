/*
 * Opens a feature's link in a WebView: the content extra from the intent is loaded as the URL as
 * it stands, with JavaScript on, and the feature name becomes the title.
 */
package com.dalviza.goollelalps.fraggles;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalviza.goollelalps.R;

public class UrlFragment extends ActionBarActivity {

    WebView webView;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_url);

        Intent intent = getIntent();
        String content = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF);
        String name = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_NAME);
        setTitle(name);

        webView = (WebView) findViewById(R.id.url_fragment);
        webView.getSettings().setJavaScriptEnabled(true);
        // content is passed unchanged, unlike the file screen, which wraps its URL in a viewer.
        webView.loadUrl(content);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The item with id container is consumed, and other items fall through to the default
        // handling.
        if (id == R.id.container) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
