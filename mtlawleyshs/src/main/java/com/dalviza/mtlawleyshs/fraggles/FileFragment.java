package com.dalviza.mtlawleyshs.fraggles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalviza.mtlawleyshs.R;

/**
 * Despite the name this is an activity, started by GroupFragment for "File Upload" items.
 */
public class FileFragment extends ActionBarActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file);


        Intent intent = getIntent();
        String name = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF_NAME");
        // The file's address arrives in the EXTRA extra, not in the plain EXTRA_FEATUREDEF.
        String extraContent = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF_EXTRA");
        String docsBase = "https://docs.google.com/viewer?url=";
        // The file URL is encoded, so any '&' or '#' in it stays in the viewer's url parameter.
        String fileUrl = Uri.encode(extraContent);
        String myUrl = docsBase + fileUrl;

        // Set activity title
        this.setTitle(name);

        // Create and assign WebView Object
        webView = (WebView) findViewById(R.id.file_fragment);

        // Link WebView to JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled first because the document viewer page needs it to render.
        webView.loadUrl(myUrl);
    }

    // Consume selection of the container item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.container) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
