/*
 * Checks ClientFeatureType's lookups by database name and by database id, and the cases that fall
 * back to home.
 */
package obtelor.shared.dto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ClientFeatureTypeTest {

	@Test
	public void dbTypesMapExactlyAndFallBackToHome() {
		assertEquals(ClientFeatureType.phoneCall, ClientFeatureType.fromDBType("Phone call"));
		assertEquals(ClientFeatureType.anouncementGroup, ClientFeatureType.fromDBType("Anouncement Group"));
		// Differs from the first name only in case, so name matching is case-sensitive and an
		// unmatched name gives home.
		assertEquals(ClientFeatureType.home, ClientFeatureType.fromDBType("Phone Call"));
	}

	@Test
	public void everyDbIdLeadsBackToItsType() {
		for (ClientFeatureType t : ClientFeatureType.values()) {
			// home is skipped, as its dbId is null.
			if (t != ClientFeatureType.home) {
				assertEquals(t, ClientFeatureType.fromDBId(t.dbId()));
			}
		}
		assertEquals(Long.valueOf(7L), ClientFeatureType.coordinates.dbId());
		assertNull(ClientFeatureType.home.dbId());
		assertEquals(ClientFeatureType.home, ClientFeatureType.fromDBId(null));
		assertEquals(ClientFeatureType.home, ClientFeatureType.fromDBId(5L));
	}
}
