/*
 * Wraps a FeatureDef list that starts empty; getFeatures returns the live list and setFeatures
 * stores the given list as is, null included.
 */
package obtelor.shared.dto.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuStructure implements Serializable {

	private List<FeatureDef> features = new ArrayList<FeatureDef>();

	public List<FeatureDef> getFeatures() {
		return features;
	}

	public void setFeatures(List<FeatureDef> items) {
		this.features = items;
	}
}
