/*
 * Drives the app's startup and navigation apart from any UI. startApp builds the menu URL from two
 * config values read through ObtelorAppInterface, then fetches a MenuStructure as JSON on the
 * shared thread pool. fetchMultiMapLocations does the same for a LocationList. Each download runs
 * in a Callable that reads a URL field set just before submission, and its FutureCallback hands
 * the parsed result back to the interface. The loaded menu is kept in a volatile field, which
 * navigation and the announcement-group lookup read.
 */
package obtelor.apps.shared;

import com.fasterxml.jackson.jr.ob.JSON;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import obtelor.shared.dto.app.ClientFeatureType;
import obtelor.shared.dto.app.FeatureDef;
import obtelor.shared.dto.app.MenuStructure;
import obtelor.shared.dto.infomap.LocationList;

public class MainController {

	public static final String					GROUP_PREFERENCE_PREFIX	= "announce-grp-pref-";
	public static final int						HOME_ITEM				= 0;
	public static final int						INBOX_ITEM				= 1;
	public static final int						MAP_ITEM				= 2;
	private static final String					STATE_SELECTED_POSITION	= "selected_navigation_drawer_position";
	/**
	 * Cached pool shared with SharedUtils for every background download; idle threads are reused
	 * and new ones created when all are busy, so concurrent fetches are not capped here.
	 */
	public static ListeningExecutorService		sharedThreadService		= MoreExecutors
																				.listeningDecorator(Executors
																						.newCachedThreadPool());

	private ObtelorAppInterface			appInterface;
	private int									currentPosition			= 0;
	/**
	 * Written by the menu callback, possibly on a pool thread, and read by navigate and
	 * getAvailableAnouncementGroups; volatile makes the stored reference visible to them. Stays
	 * null until the first successful fetch.
	 */
	private volatile MenuStructure				menuStructure;
	/**
	 * Read by menuStructureCallable when it runs, not when it is submitted, so startApp sets it
	 * first.
	 */
	private String								menuUrl;
	private String								locationListUrl;

	public MainController(ObtelorAppInterface appInterface) {
		this.appInterface = appInterface;
	}

	/**
	 * Fetches JSON from menuUrl and binds it to MenuStructure with jackson-jr, running on
	 * sharedThreadService.
	 */
	private Callable<MenuStructure>				menuStructureCallable	= new Callable<MenuStructure>() {
																			@Override
																			public MenuStructure call() throws IOException {
																				System.out
																						.printf("menuStructureCallable call");
																				MenuStructure ms = null;
																				try {
																					ms = JSON
																							.std
																							.beanFrom(
																									MenuStructure.class,
																									new URL(
																											menuUrl));
																				} catch (IOException e) {
																					// the failure goes on to
																					// the callback's onFailure
																					e.printStackTrace();
																					throw e;
																				}
																				return ms;
																			}
																		};
	private Callable<LocationList>				locationListCallable	= new Callable<LocationList>() {
																			@Override
																			public LocationList call() throws IOException {
																				System.out
																						.printf("locationListCallable call");
																				LocationList ll = null;
																				try {
																					ll = JSON
																							.std
																							.beanFrom(
																									LocationList.class,
																									new URL(
																											locationListUrl));
																				} catch (IOException e) {
																					// the failure goes on to
																					// the callback's onFailure
																					e.printStackTrace();
																					throw e;
																				}
																				return ll;
																			}
																		};
	/**
	 * Runs when the menu future completes, possibly on the pool thread, so populateMenu may be
	 * called off the caller's thread.
	 */
	private FutureCallback<MenuStructure>		menuStructureCallback	= new FutureCallback<MenuStructure>() {
																			public void onSuccess(
																					MenuStructure ms) {
																				System.out
																						.format(" menuStructureCallback ok %s\n",
																								ms);
																				// Stored before populateMenu, so any navigate call
																				// that populateMenu triggers sees the new menu
																				// instead of the home fallback.
																				menuStructure = ms;
																				appInterface
																						.populateMenu(menuStructure
																								.getFeatures());
																			}

																			// A failed fetch leaves menuStructure as it was, so
																			// navigate keeps falling back to home.
																			public void onFailure(Throwable thrown) {
																				System.out
																						.format(" menuStructureCallback error %s\n",
																								thrown);
																				thrown.printStackTrace();
																				// XXX notify of error and goto
																				// offline mode.
																			}
																		};
	private FutureCallback<LocationList>		locationListCallback	= new FutureCallback<LocationList>() {
																			public void onSuccess(
																					LocationList ll) {
																				System.out
																						.format(" locationListCallback ok %s\n",
																								ll);
																				appInterface
																						.gotLocationListForMultiMap(ll);
																			}

																			public void onFailure(Throwable thrown) {
																				System.out
																						.format(" locationListCallback error %s\n",
																								thrown);
																				thrown.printStackTrace();
																				// XXX notify of error and goto
																				// offline mode.
																			}
																		};

	protected void initialiseApp() {

	}

	public void startApp() {

		String server = appInterface.geConfig(ObtelorAppInterface.ConfigKey.SERVER_URL);
		String appUserId = appInterface.geConfig(ObtelorAppInterface.ConfigKey.APP_USER_ID);

		this.menuUrl = "http://" + server + "/obtelor-barnacle/rest/app/menu/" + appUserId;
		System.out.println("onStart url " + menuUrl);

		// Returns at once; the result arrives later through menuStructureCallback.
		ListenableFuture<MenuStructure> future = sharedThreadService.submit(menuStructureCallable);
		Futures.addCallback(future, menuStructureCallback);
	}

	public void fetchMultiMapLocations() {

		String server = appInterface.geConfig(ObtelorAppInterface.ConfigKey.SERVER_URL);
		String appUserId = appInterface.geConfig(ObtelorAppInterface.ConfigKey.APP_USER_ID);

		String dataURL = "http://" + server + "/ci-portal-barnacle/rest/infomap/58";

		System.out.println("fetchMultiMapLocations url " + dataURL);

		// Set before submit because locationListCallable reads it only when it runs.
		this.locationListUrl = dataURL;
		ListenableFuture<LocationList> future = sharedThreadService.submit(locationListCallable);
		Futures.addCallback(future, locationListCallback);
	}

	public void itemSelected(int position) {
		navigate(position);
	}

	private void navigate(int position) {
		FeatureDef mi;
		// Until the menu loads, any position maps to a locally built home feature, though the
		// position is still recorded.
		if (menuStructure == null) {
			// XXX set as home as the menu may not have loaded
			mi = new FeatureDef();
			mi.setFeatureType(ClientFeatureType.home);
		} else {
			// Position indexes the feature list in the order it was handed to populateMenu.
			mi = menuStructure.getFeatures().get(position);
		}

		appInterface.navigateTo(mi);

		currentPosition = position;
	}

	/**
	 * Only spaces become hyphens, e.g. "Staff News" gives "announce-grp-pref-Staff-News", so
	 * labels differing only by space versus hyphen share one key.
	 */
	public static String groupLableToPreferenceKey(String label) {
		return GROUP_PREFERENCE_PREFIX + label.replace(" ", "-");
	}

	public Map<String, String> getAvailableAnouncementGroups() {
		Map<String, String> map = new HashMap<String, String>();

		// Needs the menu to be loaded, since menuStructure is dereferenced without a null check.
		for (FeatureDef mi : menuStructure.getFeatures()) {
			if (ClientFeatureType.anouncementGroup.equals(mi.getFeatureType())) {
				for (String grp : mi.getExtra().getAnnouncements().getGroups()) {
					// Keyed by preference key with the raw label as value; when a group appears
					// under several features, or two labels map to one key, the last put wins.
					map.put(MainController.groupLableToPreferenceKey(grp), grp);
				}
			}
		}

		return map;
	}

}
