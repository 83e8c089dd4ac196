/*
 * Builds a menu adapter holding one feature and checks the row it renders: the title text right
 * away and, once the icon has been fetched from the test server, an image with an intrinsic width
 * of 48.
 */
package com.dalviza.mtlawleyshs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalviza.apptest.Apps;

import obtelor.shared.dto.app.FeatureDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuArrayAdapterTest {

	@Test
	public void aRowShowsTheTitleAndTheIconFromTheServer() throws Exception {
		Apps.useSchoolServer();
		Context context = RuntimeEnvironment.getApplication();
		FeatureDef feature = new FeatureDef();
		feature.setTitle("School Website");
		feature.setIcon("web.png");
		MenuArrayAdapter adapter = new MenuArrayAdapter(context, R.layout.list_item);
		adapter.add(feature);

		// A FrameLayout serves as the parent so the row layout can be inflated with layout
		// parameters; no old view is passed in for reuse.
		View row = adapter.getView(0, null, new FrameLayout(context));
		assertEquals("School Website", ((TextView) row.findViewById(R.id.name)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.rowIcon);
		// The icon loads in the background, so the test waits until a drawable has been set.
		Apps.waitUntil(() -> icon.getDrawable() != null);
		assertEquals(48, icon.getDrawable().getIntrinsicWidth());
	}
}
