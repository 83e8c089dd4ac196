/*
 * Activity that lists the items of one group and opens each one according to its type. onCreate
 * reads the group from the intent as a list of string maps. onStart, which runs on every start,
 * turns each map into an icon-and-name row and wires up clicks. A click reads the values at the
 * same index, and onTouchDrawer then either starts another activity of this package with those
 * values as extras or fires a system dial, SMS or email intent.
 */
package com.dalviza.karrathashs.fraggles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalviza.karrathashs.InboxNewView;
import com.dalviza.karrathashs.MenuArrayAdapter;
import com.dalviza.karrathashs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import obtelor.shared.dto.app.FeatureDef;

public class GroupFragment extends ActionBarActivity {
	/**
	 * Extra keys shared with UrlFragment, FileFragment and LocationFragment, which read the same
	 * literal keys.
	 */
	public static final String EXTRA_FEATUREDEF = "obtelor.android.common.EXTRA_FEATUREDEF";
	public static final String EXTRA_FEATUREDEF_NAME = "obtelor.android.common.EXTRA_FEATUREDEF_NAME";
	public static final String EXTRA_FEATUREDEF_EXTRA = "obtelor.android.common.EXTRA_FEATUREDEF_EXTRA";

	private static final String TAG = "GroupFragment";

	private ArrayList<HashMap<String, String>> groupList;
	private ArrayList<HashMap<String, String>> group;
	private List<FeatureDef> items;
	private MenuArrayAdapter menuAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Intent intent = getIntent();
		// Both extras are expected as lists of string maps; group drives the row count and
		// carries each item's icon.
		group = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra(EXTRA_FEATUREDEF);
		groupList = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra(EXTRA_FEATUREDEF_EXTRA);
	}

	@Override
	public void onStart() {
		super.onStart();
		ListView lv = (ListView) findViewById(R.id.list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The row index matches group's index because the rows are built from group in
				// order; String.valueOf turns a missing key into the text "null".
				String groupName  = String.valueOf(group.get(position).get("name"));
				String groupType  = String.valueOf(group.get(position).get("type"));
				String groupContent;
				String extraContent = "";
				// Only these two types read extracontent; for every other type extraContent stays
				// the empty string passed on below.
				if(groupType.equals("File Upload") || groupType.equals("Coordinates") ){
					groupContent  = String.valueOf(group.get(position).get("content"));
					extraContent  = String.valueOf(group.get(position).get("extracontent"));
				} else {
					groupContent  = String.valueOf(group.get(position).get("content"));
				}
				onTouchDrawer(position, groupType, groupContent, groupName, extraContent);
				
			}
		});
		// build features menu
		String[] from = { "rowIcon", "name"};
		// SimpleAdapter binds each key in from to the view id at the same index in to; for an
		// ImageView it reads the string as a drawable resource id when it parses as an integer,
		// and otherwise as a URI.
		int[] to = { R.id.rowIcon, R.id.name};
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
		// group must be non-null here; an empty list yields an empty menu.
		int menu_cnt = group.size();
		for (int i = 0; i < menu_cnt; i++) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("name", String.valueOf(group.get(i).get("name")));
			// Icon values are copied as text under rowIcon, so a null icon becomes "null".
			hm.put("rowIcon", String.valueOf(group.get(i).get("icon")));
			aList.add(hm);
		}
		ListAdapter featuresAdapter = new SimpleAdapter(this, aList, R.layout.list_item, from, to);
		ListView itemView = (ListView) findViewById(R.id.list);
		itemView.setAdapter(featuresAdapter);

	}
	
	public void onTouchDrawer( int position, String featureType, String content, String name, String extraContent )
	{
		// Types are matched by exact, case-sensitive text; home, group and any unmatched type do
		// nothing.
		switch(featureType) {
		case "home":
			break;
		case "URL": // url
			// UrlFragment loads content as the page address.
			Intent url = new Intent(getApplicationContext(), UrlFragment.class);
			url.putExtra(GroupFragment.EXTRA_FEATUREDEF_NAME, name);
			url.putExtra(GroupFragment.EXTRA_FEATUREDEF, content);
			startActivity(url);
			break;
		case "group": // group
			break;
		case "Phone call": // tel number call
			// ACTION_DIAL opens the dialer with the number filled in, without placing the call.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + content)  );
			startActivity(intent);
			break;
		case "SMS": // sms
			Intent smser = new Intent(Intent.ACTION_VIEW);
		    // smsto: carries the recipient number, and the chooser lets the user pick the
		    // messaging app.
		    smser.setData(Uri.parse("smsto:" + content));
		    startActivity(Intent.createChooser(smser, "Send Text..."));
			break;
		case "Email": // email
			Intent mailer = new Intent(Intent.ACTION_SEND);
	        mailer.setType("text/plain");
	        // EXTRA_EMAIL takes an array of recipient addresses, here the single one in content.
	        mailer.putExtra(Intent.EXTRA_EMAIL,  new String[] { content });
	        startActivity(Intent.createChooser(mailer, "Send email..."));
			break;
		case "File Upload": // file attachment
			Intent file = new Intent(getApplicationContext(), FileFragment.class);
			file.putExtra(GroupFragment.EXTRA_FEATUREDEF_NAME, name);
			file.putExtra(GroupFragment.EXTRA_FEATUREDEF, content);
			// FileFragment reads this extra as the file address.
			file.putExtra(GroupFragment.EXTRA_FEATUREDEF_EXTRA, extraContent);
			startActivity(file);
			break;
		case "announcementGroup": // announcement group
	        Intent announcementGroup = new Intent(getApplicationContext(), InboxNewView.class);
			announcementGroup.putExtra(GroupFragment.EXTRA_FEATUREDEF_NAME, name);
			announcementGroup.putExtra(GroupFragment.EXTRA_FEATUREDEF, content);
	        startActivity( announcementGroup );
			break;
		case "Coordinates": // google maps location
			Intent location = new Intent(getApplicationContext(), LocationFragment.class);
			location.putExtra(GroupFragment.EXTRA_FEATUREDEF_NAME, name);
			location.putExtra(GroupFragment.EXTRA_FEATUREDEF, content);
			// LocationFragment splits this value on commas as latitude,longitude.
			location.putExtra(GroupFragment.EXTRA_FEATUREDEF_EXTRA, extraContent);
            startActivity( location );
			break;
		}
	}


	// Create tab View
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates fragment_group without attaching it to container and returns the inflated root.
		return inflater.inflate(R.layout.fragment_group, container, false);
	}
}
