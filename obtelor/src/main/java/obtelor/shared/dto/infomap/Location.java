/*
 * Serializable info-map place with a name, boxed coordinates and marker hue that stay null until
 * set, and its links. The longitude property is spelled longitute, which matches the key in the
 * location JSON the tests serve.
 */
package obtelor.shared.dto.infomap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named place on the info map with its marker colour (a hue) and its links.
 */
public class Location implements Serializable {

	private String name;
	private Double latitude;
	private Double longitute;
	private Double markerColor;
	/**
	 * Starts as an empty list rather than null; setLinks replaces it with the list it is given.
	 */
	private List<LocationLink> links = new ArrayList<LocationLink>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getLongitute() {
		return longitute;
	}
	public void setLongitute(Double longitute) {
		this.longitute = longitute;
	}
	public Double getMarkerColor() {
		return markerColor;
	}
	public void setMarkerColor(Double markerColor) {
		this.markerColor = markerColor;
	}
	public List<LocationLink> getLinks() {
		return links;
	}
	public void setLinks(List<LocationLink> links) {
		this.links = links;
	}
	@Override
	public String toString() {
		// The marker colour and the links are left out of this text.
		return "Location [name=" + name + ", latitude=" + latitude + ", longitute=" + longitute + "]";
	}
}
