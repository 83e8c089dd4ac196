/*
 * Serializable wrapper for an info map's locations, matching the top-level locations array in the
 * server JSON; the list starts empty, and setLocations stores the list it is given.
 */
package obtelor.shared.dto.infomap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The locations of one info map.
 */
public class LocationList implements Serializable {

	private List<Location> locations = new ArrayList<Location>();

	public List<Location> getLocations() {
		return locations;
	}
	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}
	@Override
	public String toString() {
		return "LocationList " + locations;
	}
}
