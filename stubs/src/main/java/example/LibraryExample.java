package example;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import obtelor.apps.shared.MainController;
import obtelor.apps.shared.ObtelorAppInterface;
import obtelor.shared.dto.app.FeatureDef;
import obtelor.shared.dto.infomap.Location;
import obtelor.shared.dto.infomap.LocationList;

/**
 * The obtelor library's example: a caller that prints what the library hands it. Run it against
 * the stand-in school server, whose address (host:port) is its argument.
 */
public class LibraryExample implements ObtelorAppInterface {

	private final String server;
	private final CountDownLatch menuLoaded = new CountDownLatch(1);
	private final CountDownLatch locationsLoaded = new CountDownLatch(1);

	public LibraryExample(String server) {
		this.server = server;
	}

	public String geConfig(ConfigKey item) {
		return item == ConfigKey.SERVER_URL ? server : "4150";
	}

	public void clearMenu() {
		System.out.println("clearMenu");
	}

	public void populateMenu(List<FeatureDef> features) {
		System.out.println("populateMenu:");
		for (FeatureDef feature : features) {
			System.out.println("  " + feature.getTitle() + " (" + feature.getFeatureType() + ")");
		}
		menuLoaded.countDown();
	}

	public void navigateTo(FeatureDef mi) {
		System.out.println("navigateTo: " + mi.getTitle() + " (" + mi.getFeatureType() + ")");
	}

	public void gotLocationListForMultiMap(LocationList ll) {
		System.out.println("gotLocationListForMultiMap:");
		for (Location loc : ll.getLocations()) {
			System.out.println("  " + loc.getName() + " at " + loc.getLatitude() + "," + loc.getLongitute());
		}
		locationsLoaded.countDown();
	}

	public static void main(String[] args) throws InterruptedException {
		LibraryExample app = new LibraryExample(args.length > 0 ? args[0] : "127.0.0.1:8080");
		MainController controller = new MainController(app);

		controller.startApp();
		app.menuLoaded.await(30, TimeUnit.SECONDS);
		controller.itemSelected(1);
		System.out.println("announcement groups: " + controller.getAvailableAnouncementGroups());

		controller.fetchMultiMapLocations();
		app.locationsLoaded.await(30, TimeUnit.SECONDS);
		MainController.sharedThreadService.shutdown();
	}
}
