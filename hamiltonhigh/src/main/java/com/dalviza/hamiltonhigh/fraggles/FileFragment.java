/*
 * Activity that shows a remote file in a WebView. It takes its title and the file URL from the
 * launching intent's name and extra strings, wraps the encoded URL in a viewer link, and loads
 * that link with JavaScript enabled.
 */
package com.dalviza.hamiltonhigh.fraggles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalviza.hamiltonhigh.R;

public class FileFragment extends ActionBarActivity{
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file);
        Intent in = getIntent();
        String name = in.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_NAME);

        // Only the extra string is read here. A File Upload row in GroupFragment also sends its
        // content string, and this screen ignores it.
        String extraContent = in.getStringExtra(GroupFragment.EXTRA_FEATUREDEF_EXTRA);
        // The file URL is encoded, so its own query stays inside the viewer's url parameter.
        String fileUrl = Uri.encode(extraContent);
        // Show the file through the Google Docs viewer
        String doc = "https://docs.google.com/viewer?url="+fileUrl;
setTitle(name);
        webView = (WebView) findViewById(R.id.file_fragment);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(doc);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item with id container is consumed and does nothing; every other item gets the
        // default handling.
        if (item.getItemId() == R.id.container){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
