/*
 * Opens a web page in a WebView. The name extra becomes the title, and the EXTRA_FEATUREDEF extra
 * is loaded as the page address, as GroupFragment sends it for URL items.
 */
package com.dalviza.karrathashs.fraggles;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dalviza.karrathashs.R;

public class UrlFragment extends ActionBarActivity {
	WebView webView;
	// declaration variables and assign to null
    private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.fragment_url);
	    	    
	    Intent intent = getIntent();
	    String content = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF");
	    String name = intent.getStringExtra("obtelor.android.common.EXTRA_FEATUREDEF_NAME");
	    setTitle(name);
	    
	    webView=(WebView) findViewById(R.id.url_fragment);
	    // JavaScript is turned on so scripted pages run.
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.loadUrl(content);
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
