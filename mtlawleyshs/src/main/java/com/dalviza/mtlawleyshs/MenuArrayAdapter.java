/*
 * Renders each FeatureDef as a menu row showing its title and an icon fetched from the configured
 * server. Each getView call inflates a fresh row and starts its own BitmapDownloaderTask, which
 * fills that row's image view.
 */
package com.dalviza.mtlawleyshs;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import obtelor.shared.dto.app.FeatureDef;

public class MenuArrayAdapter extends ArrayAdapter<FeatureDef> {
	public MenuArrayAdapter(Context context, int resource) {
		super(context, resource);
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so every call builds a new row and starts another icon
        // download.
        View rowView = inflater.inflate(R.layout.list_item, parent, false);
        ImageView imgView = (ImageView) rowView.findViewById(R.id.rowIcon);
        TextView titleView = (TextView) rowView.findViewById(R.id.name);
        FeatureDef mi = getItem(position);

        // Fetch the icon from the server.
        String server = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("server", getContext().getString(R.string.server));
        String url = "http://" + server +
                "/sites/default/files/app-icons/" + mi.getIcon();
        BitmapDownloaderTask task = new BitmapDownloaderTask(imgView);
        task.execute(new String[]{url});

        // The title is set immediately, while the icon arrives later from the background task.
        titleView.setText(mi.getTitle());
        return rowView;
    }
}
