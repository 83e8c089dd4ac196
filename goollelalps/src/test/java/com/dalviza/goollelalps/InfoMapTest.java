/*
 * Exercises the school map in two forms: the InfoMap activity reached from the home list, and
 * InfoMapFragment in a bare host. Markers appear only after background loading, so the tests
 * either poll with waitUntil or hold AsyncTasks, change the screens' lifecycle, and release the
 * tasks afterwards to check that loading still completes.
 */
package com.dalviza.goollelalps;

import static com.dalviza.apptest.Apps.chooserTarget;
import static com.dalviza.apptest.Apps.list;
import static com.dalviza.apptest.Apps.rows;
import static com.dalviza.apptest.Apps.startNext;
import static com.dalviza.apptest.Apps.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.dalviza.apptest.Apps;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

@RunWith(RobolectricTestRunner.class)
public class InfoMapTest {

    /**
     * Runs before each test so every screen fetches its locations from the local school server.
     */
    @Before
    public void useSchoolServer() throws Exception {
        Apps.useSchoolServer();
    }

    @Test
    public void infoMapShowsTheLocationsAndTheirLinks() throws Exception {
        MainActivity main = Apps.start(MainActivity.class, new Intent());
        ListView home = list(main, "list");
        Apps.waitUntil(() -> home.getAdapter() != null);
        tap(home, "School Map");
        InfoMap infoMap = startNext(main, InfoMap.class);
        // InfoMap uses the platform fragment manager, so its map fragment is found with
        // getFragmentManager rather than the support version.
        GoogleMap map = ((MapFragment) infoMap.getFragmentManager().findFragmentById(R.id.map)).getMap();
        // Three markers means every location from the server has been added.
        Apps.waitUntil(() -> map.getMarkers().size() == 3);

        // The expected bounds are the outermost locations padded by one degree on each side,
        // except two degrees to the north; for example, the southwest latitude is -31.9321 - 1 =
        // -32.9321. The tolerance of 1e-9 allows only rounding error.
        LatLngBounds bounds = map.getCamera().getBounds();
        assertEquals(-31.9321 - 1, bounds.southwest.latitude, 1e-9);
        assertEquals(115.8718 - 1, bounds.southwest.longitude, 1e-9);
        assertEquals(-31.9305 + 2, bounds.northeast.latitude, 1e-9);
        assertEquals(115.8741 + 1, bounds.northeast.longitude, 1e-9);

        Marker library = map.getMarkers().get(1);
        assertEquals("Library", library.getTitle());
        assertEquals(120f, library.getHue(), 0);
        // Tapping the info window fills the link list, whose first row is the location's title
        // with ">> " in front of it.
        map.tapInfoWindow(library);
        ListView links = list(infoMap, "location_link_list");
        assertEquals(Arrays.asList(">> Library", "Catalogue"), rows(links));

        tap(links, "Catalogue");
        // Links open through a chooser, so the view intent is read from inside it.
        Intent view = chooserTarget(infoMap);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.org/catalogue", view.getDataString());
    }

    @Test
    public void infoMapFragmentShowsTheSameMarkers() throws Exception {
        // A plain FragmentActivity host shows that the fragment needs no particular layout of its
        // own.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InfoMapFragment fragment = new InfoMapFragment();
        // commitNow attaches the fragment synchronously, so its map exists before the polling
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Apps.waitUntil(() -> fragment.getMap().getMarkers().size() == 3);
        assertEquals("Administration", fragment.getMap().getMarkers().get(0).getTitle());
        assertEquals(-31.9321 - 1, fragment.getMap().getCamera().getBounds().southwest.latitude, 1e-9);
    }

    @Test
    public void stoppedAndStartedOrRemovedWhileLoadingTheMapsCarryOn() throws Exception {
        // AsyncTasks are held before any screen is built, so every task these screens start waits
        // until runHeld releases it.
        PausedExecutorService background = Apps.holdAsyncTasks();
        ActivityController<InfoMap> screen = Robolectric.buildActivity(InfoMap.class).setup();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        InfoMapFragment fragment = new InfoMapFragment();
        InfoMapFragment removed = new InfoMapFragment();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        // The second fragment is added and then removed while its loading is still held, so its
        // task finishes later against a detached fragment, and that must not break the other maps.
        fragments.beginTransaction().add(android.R.id.content, fragment).add(android.R.id.content, removed).commitNow();
        fragments.beginTransaction().remove(removed).commitNow();

        // Both screens stop and start again before any task runs, so the load results arrive after
        // a restart; each map must still end up with all three markers.
        screen.pause().stop().start();
        host.pause().stop().start();
        Apps.runHeld(background);
        assertEquals(3, map(screen.get()).getMarkers().size());
        assertEquals(3, fragment.getMap().getMarkers().size());
    }

    private static GoogleMap map(InfoMap screen) {
        return ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }
}
