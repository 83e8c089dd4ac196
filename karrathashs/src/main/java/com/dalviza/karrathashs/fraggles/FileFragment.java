/*
 * Shows a file in a WebView by passing its address to the Google Docs viewer. The name extra
 * becomes the title, and the extra-content extra is the file address, as GroupFragment sends it
 * for "File Upload" items.
 */
package com.dalviza.karrathashs.fraggles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalviza.karrathashs.R;

public class FileFragment extends ActionBarActivity{
	
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.fragment_file);
	    
		Intent intent = getIntent();
		String name = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF_NAME");
		String extraContent = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF_EXTRA");
	    // The file address is encoded for the viewer URL; a null extra yields "...?url=null".
	    String fileUrl = Uri.encode(extraContent);
	    // Uri.encode also escapes ':' and '/' (as %3A and %2F), so the whole file address stays a
	    // single url query value.
	    String doc = "https://docs.google.com/viewer?url="+fileUrl;
	    
	    setTitle(name);
	    
	    webView=(WebView) findViewById(R.id.file_fragment);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.loadUrl(doc);
	    
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();
	    // An item with id container is consumed with no action; any other goes to the default
	    // handling.
	    if (id == R.id.container) return true;

	    return super.onOptionsItemSelected(item);
	}

}
