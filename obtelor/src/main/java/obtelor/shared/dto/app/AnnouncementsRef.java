/*
 * Serializable holder for an announcement feature's group labels; the list starts empty, and
 * setGroups stores the list it is given, not a copy.
 */
package obtelor.shared.dto.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The announcement groups that an announcement feature offers.
 */
public class AnnouncementsRef implements Serializable {

	private List<String> groups = new ArrayList<String>();

	public List<String> getGroups() {
		return groups;
	}
	public void setGroups(List<String> groups) {
		this.groups = groups;
	}
	@Override
	public String toString() {
		return "AnnouncementsRef [groups=" + groups + "]";
	}
}
