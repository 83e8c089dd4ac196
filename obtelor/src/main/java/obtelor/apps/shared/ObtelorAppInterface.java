/*
 * Callbacks the shared controller uses to read configuration and to drive the host UI's menu,
 * navigation and map.
 */
package obtelor.apps.shared;

import java.util.List;

import obtelor.shared.dto.app.FeatureDef;
import obtelor.shared.dto.infomap.LocationList;

public interface ObtelorAppInterface {

	enum ConfigKey {
		SERVER_URL, APP_USER_ID
	};

	String geConfig(ConfigKey item);

	void clearMenu();

	void populateMenu(List<FeatureDef> features);

	void navigateTo(FeatureDef mi);

	void gotLocationListForMultiMap(LocationList ll);

}
