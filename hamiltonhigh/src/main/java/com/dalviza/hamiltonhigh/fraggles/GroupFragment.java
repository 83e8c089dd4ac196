/*
 * Activity that lists feature rows and acts on a tapped row according to its type. It receives the
 * rows as a serialized list of string maps. onCreate stores the list, and onStart binds each row's
 * name and icon to the ListView and installs the click listener. onTouchDrawer maps each type
 * either to a viewer activity or to a system intent. The EXTRA_* keys are also the keys under
 * which the launched screens receive a row's name, content and extra strings.
 */
package com.dalviza.hamiltonhigh.fraggles;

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

import com.dalviza.hamiltonhigh.InboxNewView;
import com.dalviza.hamiltonhigh.MenuArrayAdapter;
import com.dalviza.hamiltonhigh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import obtelor.shared.dto.app.FeatureDef;

public class GroupFragment extends ActionBarActivity {

	private static final String TAG = "GroupFragment";
	/**
	 * This key names both the row list received here and each row's content string sent to the
	 * screens opened from it.
	 */
	public static final String EXTRA_FEATUREDEF           = "obtelor.android.common.EXTRA_FEATUREDEF";
	public static final String EXTRA_FEATUREDEF_NAME      = "obtelor.android.common.EXTRA_FEATUREDEF_NAME";
	/**
	 * This key names both the second list received here and the extra string sent with File Upload
	 * and Coordinates rows.
	 */
	public static final String EXTRA_FEATUREDEF_EXTRA     = "obtelor.android.common.EXTRA_FEATUREDEF_EXTRA";
	private ArrayList<HashMap<String,String>> group;
	private ArrayList<HashMap<String,String>> groupList;
	private MenuArrayAdapter menuAdapter;
	private List<FeatureDef> items;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Intent intent = getIntent();
		// Both lists must be present: row i takes its name and its icon from group.
		group = (ArrayList<HashMap<String,String>>) intent.getSerializableExtra(EXTRA_FEATUREDEF);
		groupList = (ArrayList<HashMap<String,String>>) intent.getSerializableExtra(EXTRA_FEATUREDEF_EXTRA);
	}

	@Override
	public void onStart(){
		super.onStart();
		ListView lv = (ListView) findViewById(R.id.list);
		// The listener is set again on each onStart. A row's position indexes group directly,
		// because aList below keeps group's order.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// String.valueOf turns a missing key into the text "null". A row without a type
				// therefore matches no case in onTouchDrawer, and tapping it does nothing.
				String groupName = String.valueOf(group.get(position).get("name"));
				String groupType = String.valueOf(group.get(position).get("type"));
				String groupContent = "";
				String extraContent = "";
				// Only File Upload and Coordinates rows carry extracontent; for other rows
				// extraContent stays empty.
				if(groupType.equals("File Upload") || groupType.equals("Coordinates")) {
					groupContent = String.valueOf(group.get(position).get("content"));
					extraContent = String.valueOf(group.get(position).get("extracontent"));
				}
				else{
					groupContent = String.valueOf(group.get(position).get("content"));
				}
				onTouchDrawer(position, groupType, groupContent, groupName, extraContent);  //delegate work
			}
		});
		// from and to pair up by index: the rowIcon value goes to the rowIcon view and the name
		// value to the name view.
		String[] from = new String[] {"rowIcon", "name"};
		int[] to = new int[] { R.id.rowIcon, R.id.name };

		List<HashMap<String,String>> aList = new ArrayList<HashMap<String,String>>();
		int menu_cnt = group.size();
		for (int i = 0; i < menu_cnt; i++)
		{
			HashMap<String,String> hm = new HashMap<String,String>();
			hm.put("name", String.valueOf(group.get(i).get("name")));
			hm.put("rowIcon", String.valueOf(group.get(i).get("icon")));
			aList.add(hm);
		}
		ListAdapter featuresAdapter = new SimpleAdapter(GroupFragment.this, aList, R.layout.list_item, from, to);
		ListView itemView = (ListView)findViewById(R.id.list);
		itemView.setAdapter(featuresAdapter);
	}

	/**
	 * Matches the exact, case-sensitive type string, and position is unused. home, group and
	 * unknown types do nothing. File Upload and Coordinates also forward the extra string. URL and
	 * announcementGroup send only the name and content. Email, Phone call and SMS hand content to
	 * system apps.
	 */
	public void onTouchDrawer(int position, String Type, String Content, String Name, String extra){

		switch (Type) {
			case "File Upload":
				Intent inFile = new Intent(getApplicationContext(), FileFragment.class);
				inFile.putExtra(EXTRA_FEATUREDEF_NAME, Name);
				inFile.putExtra(EXTRA_FEATUREDEF, Content);
				inFile.putExtra(EXTRA_FEATUREDEF_EXTRA, extra);
				startActivity(inFile);
				break;
			case "Email":
				final Intent mailer = new Intent(Intent.ACTION_SEND);
				mailer.setType("text/plain");
				// EXTRA_EMAIL takes an array of addresses, so the single address in content is
				// wrapped in one.
				mailer.putExtra(Intent.EXTRA_EMAIL, new String[] {Content});
				startActivity(Intent.createChooser(mailer, "Send email..."));
				break;
			case "URL":
				Intent inUrl = new Intent(getApplicationContext(), UrlFragment.class);
				inUrl.putExtra(EXTRA_FEATUREDEF_NAME, Name);
				inUrl.putExtra(EXTRA_FEATUREDEF, Content);
				startActivity(inUrl);
				break;
			case "announcementGroup":
				Intent inGroup = new Intent(getApplicationContext(), InboxNewView.class);
				inGroup.putExtra(EXTRA_FEATUREDEF_NAME, Name);
				inGroup.putExtra(EXTRA_FEATUREDEF, Content);
				startActivity(inGroup);
				break;
			case "home":
				break;
			case "group":
				break;
			case "Phone call":
				Intent inCall = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL only fills in the dialer, and the user still places the call. For
				// example, content 12345 gives tel:12345.
				inCall.setData(Uri.parse("tel:" + Content));
				startActivity(inCall);
				break;
			case "SMS":
				Intent inSms = new Intent(Intent.ACTION_VIEW);
				// ACTION_VIEW with an smsto: URI opens a messaging app addressed to the number in
				// content.
				inSms.setData(Uri.parse("smsto:" + Content));
				startActivity(Intent.createChooser(inSms, "Send Text..."));
				break;
			case "Coordinates":
				Intent loc = new Intent(getApplicationContext(), LocationFragment.class);
				loc.putExtra(EXTRA_FEATUREDEF_NAME, Name);
				loc.putExtra(EXTRA_FEATUREDEF, Content);
				loc.putExtra(EXTRA_FEATUREDEF_EXTRA, extra);
				startActivity(loc);
				break;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_group, container, false);
		return rootView;
	}
}
