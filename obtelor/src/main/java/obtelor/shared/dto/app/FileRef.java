package obtelor.shared.dto.app;

import java.io.Serializable;

/**
 * A file on the server, by its path below the server's root.
 */
public class FileRef implements Serializable {

	/**
	 * Given without a leading slash in the tests, e.g. "files/term-dates.txt".
	 */
	private String urlPath;

	public String getUrlPath() {
		return urlPath;
	}
	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}
	@Override
	public String toString() {
		return "FileRef [urlPath=" + urlPath + "]";
	}
}
