/*
 * Shows one uploaded file on its own screen: the file URL from the intent's extra-content string
 * is passed to the Google Docs viewer, which is loaded in a WebView titled with the feature name.
 */
package com.dalviza.goollelalps.fraggles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalviza.goollelalps.R;

public class FileFragment extends ActionBarActivity {

    WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file);

        Intent intent = getIntent();
        String name = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_NAME);
        String extraContent = intent.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_EXTRA);
        // The file URL is encoded, so a URL containing '&' or '?' stays one viewer parameter.
        String fileUrl = Uri.encode(extraContent);
        String doc = "https://docs.google.com/viewer?url=" + fileUrl;

        setTitle(name);

        webView = (WebView) findViewById(R.id.file_fragment);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(doc);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Selecting the item with id container is consumed here, and every other item goes to the
        // default handling.
        if (id == R.id.container) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
