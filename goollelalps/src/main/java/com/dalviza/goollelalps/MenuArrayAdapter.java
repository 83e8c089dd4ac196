/*
 * Renders each menu entry as a row showing its title and an icon downloaded in the background from
 * the configured server.
 */
package com.dalviza.goollelalps;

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

	public MenuArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh row instead of reusing convertView, so each call also starts
		// its own icon download below.
		View rowView = inflater.inflate(R.layout.list_item, parent, false);
		ImageView imgView = (ImageView) rowView.findViewById(R.id.rowIcon);
		TextView titleView = (TextView) rowView.findViewById(R.id.name);
		FeatureDef mi = getItem(position);
		// The icon URL is built from the server setting plus the item's icon file name.
		String server = PreferenceManager.getDefaultSharedPreferences(context).getString("server",
				context.getString(R.string.server));
		String url = "http://" + server + "/sites/default/files/app-icons/" + mi.getIcon();
		// The task is handed this row's ImageView and gets the URL as its single argument.
		BitmapDownloaderTask task = new BitmapDownloaderTask(imgView);
		task.execute(new String[] { url });
		titleView.setText(mi.getTitle());
		return rowView;
	}
}
