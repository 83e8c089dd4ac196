/*
 * Runs MainController against a local JDK HttpServer that serves a fixed menu, a location list, a
 * text file and an icon. A recording implementation of the app interface puts each callback
 * argument on a queue, and each test takes them off in order with a ten-second wait, so a callback
 * that never comes gives null instead of a hang. The server starts once per class, and
 * SharedUtilsTest reuses it.
 */
package obtelor.apps.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import obtelor.shared.dto.app.ClientFeatureType;
import obtelor.shared.dto.app.FeatureDef;
import obtelor.shared.dto.infomap.LocationList;

public class MainControllerTest {

	/**
	 * Two features: a url feature with a web address, then an announcement-group feature with two
	 * groups, so index 1 is News.
	 */
	static final String MENU = "{\"features\":["
			+ "{\"title\":\"Website\",\"icon\":\"web.png\",\"featureType\":\"url\",\"extra\":{\"webURL\":\"http://example.org\"}},"
			+ "{\"title\":\"News\",\"icon\":\"news.png\",\"featureType\":\"anouncementGroup\","
			+ "\"extra\":{\"announcements\":{\"groups\":[\"Year 7\",\"Sport Teams\"]}}}]}";
	static final String LOCATIONS = "{\"locations\":[{\"name\":\"Oval\",\"latitude\":-31.9,\"longitute\":115.8,"
			+ "\"markerColor\":210.0,\"links\":[{\"label\":\"Map\",\"url\":\"http://example.org/oval\",\"type\":\"linkRed\"}]}]}";

	static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick any free port; host() reads back the port it picked.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/obtelor-barnacle/rest/app/menu/42", MENU);
		serve("/ci-portal-barnacle/rest/infomap/58", LOCATIONS);
		serve("/files/term-dates.txt", "Term 1 starts in February");
		serve("/sites/all/modules/obtelor/img/icons/blue/bus.png", "icon-bytes");
		server.start();
	}

	static void serve(String path, String body) {
		// A context also receives requests for longer paths that begin with its own, so the
		// handler answers 200 only on an exact match and 404 otherwise, with the same body either
		// way; for example, path + ".bak" gets 404.
		server.createContext(path, exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals(path) ? 200 : 404, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}

	static String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	static class RecordingApp implements ObtelorAppInterface {
		/**
		 * Capacity 10: more than ten callbacks that no test takes off would make add throw.
		 */
		final BlockingQueue<Object> handed = new ArrayBlockingQueue<Object>(10);

		public String geConfig(ConfigKey item) {
			// Every key other than SERVER_URL gets "42", the id under which the menu is served.
			return item == ConfigKey.SERVER_URL ? host() : "42";
		}
		public void clearMenu() {
		}
		public void populateMenu(List<FeatureDef> features) {
			handed.add(features);
		}
		public void navigateTo(FeatureDef mi) {
			handed.add(mi);
		}
		public void gotLocationListForMultiMap(LocationList ll) {
			handed.add(ll);
		}
		Object next() throws InterruptedException {
			// Returns null when nothing arrives within ten seconds; the test's cast then yields
			// null, and its next call fails.
			return handed.poll(10, TimeUnit.SECONDS);
		}
	}

	@Test
	public void startAppHandsTheServersMenuToPopulateMenu() throws Exception {
		RecordingApp app = new RecordingApp();
		new MainController(app).startApp();

		List<?> features = (List<?>) app.next();
		assertEquals(2, features.size());
		FeatureDef first = (FeatureDef) features.get(0);
		assertEquals("Website", first.getTitle());
		assertEquals(ClientFeatureType.url, first.getFeatureType());
		assertEquals("http://example.org", first.getExtra().getWebURL());
	}

	@Test
	public void itemSelectedNavigatesHomeBeforeTheMenuLoadsAndToTheFeatureAfter() throws Exception {
		RecordingApp app = new RecordingApp();
		MainController controller = new MainController(app);
		// Before startApp there is no menu, so selecting an item is expected to navigate to a home
		// feature instead.
		controller.itemSelected(1);
		assertEquals(ClientFeatureType.home, ((FeatureDef) app.next()).getFeatureType());

		controller.startApp();
		// Takes the populated menu off the queue, which also waits until the menu has loaded.
		app.next();
		// The index is zero-based, so 1 is the second menu feature, News.
		controller.itemSelected(1);
		assertEquals("News", ((FeatureDef) app.next()).getTitle());
	}

	@Test
	public void fetchMultiMapLocationsHandsOnTheLocationListFromTheServer() throws Exception {
		RecordingApp app = new RecordingApp();
		new MainController(app).fetchMultiMapLocations();

		LocationList ll = (LocationList) app.next();
		assertEquals(1, ll.getLocations().size());
		assertEquals("Oval", ll.getLocations().get(0).getName());
		assertEquals(115.8, ll.getLocations().get(0).getLongitute(), 0.0);
		assertEquals("http://example.org/oval", ll.getLocations().get(0).getLinks().get(0).getUrl());
	}

	@Test
	public void announcementGroupsAreKeyedByTheirPreferenceKey() throws Exception {
		RecordingApp app = new RecordingApp();
		MainController controller = new MainController(app);
		controller.startApp();
		// Waits for the menu so that the groups of its announcement feature are known.
		app.next();

		Map<String, String> groups = controller.getAvailableAnouncementGroups();
		assertEquals(2, groups.size());
		// The key for "Sport Teams" is "announce-grp-pref-Sport-Teams", and its value is the plain
		// label.
		assertEquals("Sport Teams", groups.get("announce-grp-pref-Sport-Teams"));
		assertTrue(groups.containsKey(MainController.groupLableToPreferenceKey("Year 7")));
	}

	@Test
	public void aMenuThatFailsToDownloadTakesTheFailurePath() throws Exception {
		RecordingApp app = new RecordingApp() {
			@Override
			public String geConfig(ConfigKey item) {
				// Other keys give "404", so the menu is requested under an id the server does not
				// serve.
				return item == ConfigKey.SERVER_URL ? host() : "404";
			}
		};
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// The failure is seen only through what it prints, so standard output is captured; with
		// autoflush, each println reaches the buffer the loop polls.
		System.setOut(new PrintStream(printed, true));
		try {
			new MainController(app).startApp();
			// Polls for up to 500 × 20 ms = 10 seconds until any line names the callback, then
			// asserts that it is the error line.
			for (int i = 0; i < 500 && !printed.toString().contains("menuStructureCallback"); i++) {
				Thread.sleep(20);
			}
		} finally {
			// Restored in finally so later tests print normally even if startApp throws.
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("menuStructureCallback error"));
	}
}
