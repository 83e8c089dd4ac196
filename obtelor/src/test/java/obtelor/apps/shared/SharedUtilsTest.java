/*
 * Checks SharedUtils' background downloads against the server that MainControllerTest starts: a
 * file reference is saved to a given path, a missing file reports an error, and an icon name is
 * saved into the system temporary directory. Each result comes back through a GetFile callback,
 * which puts it on a queue for the test to take.
 */
package obtelor.apps.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import obtelor.shared.dto.app.FileRef;

public class SharedUtilsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Starts the same static server as MainControllerTest, so the two classes share its field
		// and its port.
		MainControllerTest.startServer();
	}

	@AfterClass
	public static void stopServer() {
		MainControllerTest.stopServer();
	}

	static class Received implements SharedUtils.GetFile {
		/**
		 * Capacity 1: each download reports a single outcome, a File on success or a Throwable on
		 * failure.
		 */
		final BlockingQueue<Object> outcome = new ArrayBlockingQueue<Object>(1);

		public void gotFile(File f) {
			outcome.add(f);
		}
		public void somethingWentWrong(Throwable t) {
			outcome.add(t);
		}
		Object next() throws InterruptedException {
			// Returns null when no outcome arrives within ten seconds.
			return outcome.poll(10, TimeUnit.SECONDS);
		}
	}

	static FileRef ref(String urlPath) {
		FileRef ref = new FileRef();
		ref.setUrlPath(urlPath);
		return ref;
	}

	@Test
	public void fileFromFileRefDownloadsTheFileToTheGivenPath() throws Exception {
		File target = File.createTempFile("term-dates", ".txt");
		Received received = new Received();
		// The reference path has no leading slash, and the server serves the file under
		// "/files/term-dates.txt".
		SharedUtils.fileFromFileRef(target.getPath(), MainControllerTest.host(), ref("files/term-dates.txt"), received);

		File f = (File) received.next();
		assertEquals(target, f);
		assertEquals("Term 1 starts in February", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aFailedDownloadReportsSomethingWentWrong() throws Exception {
		File target = File.createTempFile("missing", ".txt");
		Received received = new Received();
		// No server context matches this path, so the request gets a 404.
		SharedUtils.fileFromFileRef(target.getPath(), MainControllerTest.host(), ref("files/missing.txt"), received);

		assertNotNull((Throwable) received.next());
	}

	@Test
	public void fileFromIconDownloadsTheIconIntoTheTemporaryDirectory() throws Exception {
		Received received = new Received();
		// Only the file name is passed, yet the server serves it under a fixed icon directory, so
		// that directory must come from SharedUtils.
		SharedUtils.fileFromIcon(MainControllerTest.host(), "bus.png", received);

		File f = (File) received.next();
		assertEquals(new File(System.getProperty("java.io.tmpdir"), "bus.png"), f);
		assertEquals("icon-bytes", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}
}
