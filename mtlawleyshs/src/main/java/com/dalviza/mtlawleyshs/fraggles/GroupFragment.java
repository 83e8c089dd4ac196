/*
 * Lists the entries of one group and opens the matching action when a row is tapped. onCreate
 * takes the group as a list of string maps from the launching intent. onStart turns each map's
 * "name" and "icon" into a row in list order, so a row's position is also its index into group. A
 * tap reads that map's "type" and "content", plus "extracontent" for some types, and hands them to
 * onTouchDrawer. onTouchDrawer dials, texts or mails, or starts UrlFragment, InboxNewView,
 * LocationFragment or FileFragment with the same extra keys those screens read.
 */
package com.dalviza.mtlawleyshs.fraggles;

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

import com.dalviza.mtlawleyshs.InboxNewView;
import com.dalviza.mtlawleyshs.MenuArrayAdapter;
import com.dalviza.mtlawleyshs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import obtelor.shared.dto.app.FeatureDef;

public class GroupFragment extends ActionBarActivity {

    /**
     * These key strings match the literals that UrlFragment, FileFragment and LocationFragment
     * read, so renaming one here breaks the hand-off to that screen.
     */
    public final static String EXTRA_FEATUREDEF_NAME = "obtelor.android.common.EXTRA_FEATUREDEF_NAME";
    public final static String EXTRA_FEATUREDEF = "obtelor.android.common.EXTRA_FEATUREDEF";
    public final static String EXTRA_FEATUREDEF_EXTRA = "obtelor.android.common.EXTRA_FEATUREDEF_EXTRA";

    private static final String TAG = "GroupFragment";

    private List<FeatureDef> items;

    private MenuArrayAdapter menuAdapter;
    private ArrayList<HashMap<String, String>> group, groupList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();
        // Raw cast: the extra must be a list of maps keyed by "name", "type", "content", "icon"
        // and optionally "extracontent"; if it is absent, onStart throws at group.size().
        group = (ArrayList) intent.getSerializableExtra(EXTRA_FEATUREDEF);
        // groupList holds the items of every group; each item in group carries its own icon.
        groupList = (ArrayList) intent.getSerializableExtra(EXTRA_FEATUREDEF_EXTRA);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This is the same list view as itemView below; the click listener and the adapter both
        // attach to R.id.list.
        ListView lv = (ListView) findViewById(R.id.list);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // String.valueOf turns a missing key into the text "null", so a row without a type
                // matches no case in onTouchDrawer and the tap does nothing.
                String groupName = String.valueOf(group.get(position).get("name"));
                String groupType = String.valueOf(group.get(position).get("type"));

                // This stays empty unless the type is File Upload or Coordinates, the only cases
                // in onTouchDrawer that forward it.
                String extraContent = "";

                String groupContent;

                // File uploads and coordinates also carry extra content
                if (!groupType.equals("File Upload") && !groupType.equals("Coordinates")) {
                    groupContent = String.valueOf(group.get(position).get("content"));
                } else {
                    groupContent = String.valueOf(group.get(position).get("content"));
                    extraContent = String.valueOf(group.get(position).get("extracontent"));
                }

                onTouchDrawer(position, groupType, groupContent, groupName, extraContent);
            }
        });

        // Keys used in Hashmap
        String[] from = {"rowIcon", "name"};

        // Ids of views in list_item
        int[] to = {R.id.rowIcon, R.id.name};

        // Create the HashMap for features list
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        // The row count comes from group alone
        int menu_cnt =group.size();

        // The rows are rebuilt from group every time onStart runs, including on return from a
        // launched screen.
        for (int i =0; i < menu_cnt; i++)

        {
            HashMap<String, String> hm = new HashMap<String, String>();

            // Get Menu Strings and Pictures

            hm.put("name", String.valueOf(group.get(i).get("name")));

            // SimpleAdapter binds this text to R.id.rowIcon; for an ImageView it reads the text as
            // a resource id if it parses as an integer, otherwise as an image URI.
            hm.put("rowIcon", String.valueOf(group.get(i).get("icon")));

            // Add the name and Picture to the Group
            aList.add(hm);

        }
        // Instantiating an adapter to store each items
        // R.layout.list_item defines the layout of each item
        ListAdapter featuresAdapter = new SimpleAdapter(this, aList, R.layout.list_item, from, to);
        // Getting a reference to listview of activity_main layout file
        ListView itemView = (ListView) findViewById(R.id.list);

        // Setting the adapter to listview
        itemView.setAdapter(featuresAdapter);



    }

    /**
     * Navigates to a specific feature, based on the feature type specified
     *
     * @param position The index id (int) of the selected feature.
     */
    public void onTouchDrawer(int position, String type, String content, String menuText, String extracontent) {
        // Types match by exact, case-sensitive text; "home", "group" and any unlisted type leave
        // the screen unchanged.
        switch (type) {
            case "home":
            case "group":
                break;
            case "Phone call":
                // ACTION_DIAL opens the dialer with the number filled in but places no call;
                // content "123" becomes "tel:123".
                Intent PhoneCall = new Intent(Intent.ACTION_DIAL);
                PhoneCall.setData(Uri.parse("tel:" + content));
                startActivity(PhoneCall);
                break;
            case "SMS":
                Intent Message = new Intent(Intent.ACTION_VIEW);
                Message.setData(Uri.parse("smsto:" + content));
                startActivity(Intent.createChooser(Message, "Send Text..."));
                break;
            case "Email":
                Intent mailer = new Intent(Intent.ACTION_SEND);
                mailer.setType("text/plain");
                String[] to_email = {content};
                // EXTRA_EMAIL expects an array of addresses, so the single address in content is
                // wrapped in one.
                mailer.putExtra(Intent.EXTRA_EMAIL, to_email);
                startActivity(Intent.createChooser(mailer, "Send email..."));
                break;
            case "URL":
                // UrlFragment loads content directly as the page address.
                Intent url = new Intent(getApplicationContext(), UrlFragment.class);
                url.putExtra(EXTRA_FEATUREDEF_NAME, menuText);
                url.putExtra(EXTRA_FEATUREDEF, content);
                startActivity(url);
                break;
            case "announcementGroup":
                // This local Intent named group hides the group field for the rest of the switch
                // block.
                Intent group = new Intent(getApplicationContext(), InboxNewView.class);
                group.putExtra(EXTRA_FEATUREDEF_NAME, menuText);
                group.putExtra(EXTRA_FEATUREDEF, content);
                startActivity(group);
                break;
            case "Coordinates":
                Intent location = new Intent(getApplicationContext(), LocationFragment.class);
                location.putExtra(EXTRA_FEATUREDEF_NAME, menuText);
                location.putExtra(EXTRA_FEATUREDEF, content);
                // Here extracontent carries "lat,lng" text, which LocationFragment splits on
                // commas.
                location.putExtra(EXTRA_FEATUREDEF_EXTRA, extracontent);
                startActivity(location);
                break;
            case "File Upload":
                Intent file = new Intent(getApplicationContext(), FileFragment.class);
                file.putExtra(EXTRA_FEATUREDEF_NAME, menuText);
                file.putExtra(EXTRA_FEATUREDEF, content);
                // FileFragment encodes extracontent and opens it through the Google Docs viewer
                // address.
                file.putExtra(EXTRA_FEATUREDEF_EXTRA, extracontent);
                startActivity(file);
                break;
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false, the inflated view is returned without being added to container.
        return inflater.inflate(R.layout.fragment_group, container, false);
    }
}
