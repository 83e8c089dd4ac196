/*
 * Lists the features of one group and opens the chosen one. onCreate takes the group as a list of
 * string maps from the launching intent. onStart turns each map's name and icon into a row of a
 * SimpleAdapter and attaches a click listener. A click reads the same index in group, because rows
 * are built in group order. onTouchDrawer then uses the feature's type to open an internal screen
 * or a system SMS, dial or email intent. The three extra keys are shared with the screens started
 * here, which read them back as strings.
 */
package com.dalviza.goollelalps.fraggles;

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

import com.dalviza.goollelalps.InboxNewView;
import com.dalviza.goollelalps.MenuArrayAdapter;
import com.dalviza.goollelalps.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import obtelor.shared.dto.app.FeatureDef;

public class GroupFragment extends ActionBarActivity {

    private MenuArrayAdapter menuAdapter;
    private List<FeatureDef> items;
    private static final String TAG = "GroupFragment";
    private ArrayList<HashMap<String,String>> group;
    private ArrayList<HashMap<String,String>> groupList;

    /**
     * Used here as the key for the serialized group list, and on outgoing intents as the key for
     * the feature's content string.
     */
    public static final String EXTRA_FEATUREDEF = "obtelor.android.common.EXTRA_FEATUREDEF";
    public static final String EXTRA_FEATUREDEF_NAME = "obtelor.android.common.EXTRA_FEATUREDEF_NAME";
    /**
     * Carries the extra content, which only the Coordinates and File Upload screens receive.
     */
    public static final String EXTRA_FEATUREDEF_EXTRA = "obtelor.android.common.EXTRA_FEATUREDEF_EXTRA";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();

        // group must be present; onStart calls group.size() and would throw on null.
        group = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra(EXTRA_FEATUREDEF);
        // groupList holds the items of every group.
        groupList = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra(EXTRA_FEATUREDEF_EXTRA);
    }

    @Override
    public void onStart() {
        super.onStart();

        ListView lv = (ListView) findViewById(R.id.list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // String.valueOf turns a missing key into the text "null", so groupType is never
                // null and the switch in onTouchDrawer cannot throw on it.
                String groupName = String.valueOf(group.get(position).get("name"));
                String groupType = String.valueOf(group.get(position).get("type"));
                String extraContent = "";
                String groupContent;

                // Only these two types carry extracontent; for the others it stays the empty
                // string.
                if(groupType.equals("File Upload") || groupType.equals("Coordinates")){
                    groupContent = String.valueOf(group.get(position).get("content"));
                    extraContent = String.valueOf(group.get(position).get("extracontent"));
                }else{
                    groupContent = String.valueOf(group.get(position).get("content"));
                }

                onTouchDrawer(position, groupType, groupContent, groupName, extraContent);
            }
        });

        // Each row in the list shows an icon and a name
        String[] from = new String[]{"rowIcon", "name"};

        // from and to pair by index, so the rowIcon value goes to R.id.rowIcon and the name value
        // goes to R.id.name in list_item.
        int[] to = new int[]{R.id.rowIcon, R.id.name};

        // Prepare the list of all records
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        // Each item carries its own icon
        int menu_cnt = group.size();

        // Prepare the list of all records and add to SimpleAdapter
        for (int i = 0; i < menu_cnt; i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("name", String.valueOf(group.get(i).get("name")));
            hm.put("rowIcon", String.valueOf(group.get(i).get("icon")));
            aList.add(hm);
        }

        // Adapter row i is aList entry i, built from group entry i, and the click listener relies
        // on that match.
        ListAdapter featuresAdapter = new SimpleAdapter(this, aList, R.layout.list_item, from, to);
        ListView itemView = (ListView) findViewById(R.id.list);
        itemView.setAdapter(featuresAdapter);
    }

    /**
     * Routes a chosen feature by its type string, which must match a case exactly, including
     * letter case and spaces; home, group and unknown types do nothing.
     */
    public void onTouchDrawer(int position, String featureType, String content, String name, String extraContent) {
        switch (featureType){
            case "home":

                break;
            case "group":
                break;
            case "announcementGroup":

                // The inbox screen gets the content under EXTRA_FEATUREDEF as a plain string.
                Intent announcementGroup = new Intent(getApplicationContext(), InboxNewView.class);
                announcementGroup.putExtra(EXTRA_FEATUREDEF_NAME, name);
                announcementGroup.putExtra(EXTRA_FEATUREDEF, content);
                startActivity(announcementGroup);

                break;
            case "SMS":
                Intent smser = new Intent(Intent.ACTION_VIEW);
                // content is the phone number, and the smsto: URI opens a compose screen addressed
                // to it through a chooser titled Send Text...
                smser.setData(Uri.parse("smsto:" + content));
                startActivity(Intent.createChooser(smser, "Send Text..."));
                break;
            case "Phone call":
                // ACTION_DIAL only fills the number into the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + content));
                startActivity(intent);
                break;
            case "Email":
                Intent mailer = new Intent(Intent.ACTION_SEND);
                mailer.setType("text/plain");
                // EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in a
                // one-element array.
                mailer.putExtra(Intent.EXTRA_EMAIL, new String[]{content});
                startActivity(Intent.createChooser(mailer, "Send email..."));
                break;
            case "Coordinates":
                // The location screen parses extraContent as latitude and longitude and titles the
                // marker with content.
                Intent location = new Intent(getApplicationContext(), LocationFragment.class);
                location.putExtra(EXTRA_FEATUREDEF_NAME, name);
                location.putExtra(EXTRA_FEATUREDEF, content);
                location.putExtra(EXTRA_FEATUREDEF_EXTRA, extraContent);
                startActivity(location);
                break;
            case "File Upload":
                // The file screen loads extraContent, not content, in its viewer.
                Intent file = new Intent(getApplicationContext(), FileFragment.class);
                file.putExtra(EXTRA_FEATUREDEF_NAME, name);
                file.putExtra(EXTRA_FEATUREDEF, content);
                file.putExtra(EXTRA_FEATUREDEF_EXTRA, extraContent);
                startActivity(file);
                break;
            case "URL":
                Intent url = new Intent(getApplicationContext(), UrlFragment.class);
                url.putExtra(EXTRA_FEATUREDEF_NAME, name);
                url.putExtra(EXTRA_FEATUREDEF, content);
                startActivity(url);
                break;
            default:
                break;

        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned without being added to
        // container.
        return inflater.inflate(R.layout.fragment_group, container, false);
    }
}
