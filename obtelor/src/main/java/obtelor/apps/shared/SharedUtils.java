/*
 * Downloads server files into local files on MainController's shared thread pool and reports each
 * outcome through a GetFile callback. fileFromIcon and fileFromFileRef build the URL and target
 * path, then downloadFile submits a FileDownloadCallable. A FileDownloadCallback routes success or
 * failure to the caller's GetFile.
 */
package obtelor.apps.shared;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;

import obtelor.shared.dto.app.FileRef;

public class SharedUtils {

	private static class FileDownloadCallback implements FutureCallback<File> {

		private GetFile	getFile;

		public FileDownloadCallback(GetFile getFile) {
			this.getFile = getFile;
		}

		public void onSuccess(File result) {
			getFile.gotFile(result);
		}

		public void onFailure(Throwable t) {
			// With no GetFile to tell, the failure is wrapped in a RuntimeException thrown from
			// the callback.
			if (getFile == null) {
				throw new RuntimeException(t);
			}
			getFile.somethingWentWrong(t);
		}
	}

	private static class FileDownloadCallable implements Callable<File> {

		private String	fileURL, filePath;

		public FileDownloadCallable(String fileURL, String filePath) {
			this.fileURL = fileURL;
			this.filePath = filePath;
		}

		@Override
		public File call() throws Exception {
			File f = new File(filePath);
			// commons-io creates missing parent directories and overwrites any existing file at
			// filePath.
			FileUtils.copyURLToFile(new URL(fileURL), f);
			return f;
		}
	};

	public static interface GetFile {

		void gotFile(File f);

		void somethingWentWrong(Throwable t);

	}

	public static void fileFromIcon(String server, String icon, GetFile callback) {
		String url = "http://" + server
				+ "/sites/all/modules/obtelor/img/icons/blue/" + icon;
		// Example: icon "a.png" is saved as a.png in java.io.tmpdir, so icons with the same name
		// overwrite each other.
		String filePath = new File(System.getProperty("java.io.tmpdir"), icon).getPath();
		downloadFile(url, filePath, callback);
	}

	public static void fileFromFileRef(String filePath, String server, FileRef fileRef,
			GetFile callback) {
		String url = "http://" + server + "/" + fileRef.getUrlPath();
		System.out.printf("fileFromFileRef url:%s", url);
		downloadFile(url, filePath, callback);
	}

	private static void downloadFile(String fileURL, String filePath, GetFile callback) {

		ListenableFuture<File> future = MainController.sharedThreadService
				.submit(new FileDownloadCallable(fileURL, filePath));
		// Returns before the download finishes; the GetFile is called later, possibly on a pool
		// thread.
		Futures.addCallback(future, new FileDownloadCallback(callback));
		System.out.printf("downloadFile callback:%s\n", callback);
	}

}
