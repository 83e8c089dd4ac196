package obtelor.shared.dto.infomap;

import java.io.Serializable;

/**
 * A labelled link of a location; its type tells how it is shown.
 */
public class LocationLink implements Serializable {

	private String label;
	private String url;
	/**
	 * Free text, not an enum; the test data sends "linkRed".
	 */
	private String type;

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
