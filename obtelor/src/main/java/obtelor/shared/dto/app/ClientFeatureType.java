/*
 * Translates feature kinds between their database forms and the enum constants: fromDBType matches
 * a label string, fromDBId matches a numeric id against dbId, and both fall back to home when
 * nothing matches.
 */
package obtelor.shared.dto.app;

import java.io.Serializable;

public enum ClientFeatureType implements Serializable {

	home,
	
	url,
	anouncementGroup,
	
	fileUpload,
	
	coordinates,
	
	email,
	sms,
	phoneCall,

	group,
	multiMap;
	
	/**
	 * Matching is exact and case-sensitive, so "url" or "Url" yields home; a null argument throws
	 * NullPointerException because equals is called on it.
	 */
	public static ClientFeatureType fromDBType(String dbType) {
		return 
				dbType.equals("URL") ? url :
				dbType.equals("Anouncement Group") ? anouncementGroup :
				
				dbType.equals("File Upload") ? fileUpload :
				
				dbType.equals("Coordinates") ? coordinates :
				
				dbType.equals("Email") ? email :
				dbType.equals("SMS") ? sms :
				dbType.equals("Phone call") ? phoneCall :

				dbType.equals("Group") ? group :
				dbType.equals("Multi Map") ? multiMap :

				home;
	}

	/**
	 * home has no id, so it is never matched here; fromDBId(7L) returns coordinates, while 5L or
	 * null returns home.
	 */
	public static ClientFeatureType fromDBId(Long dbId) {
		for (ClientFeatureType t : values()) 
			if (t.dbId() != null && t.dbId().equals(dbId)) 
				return t;

		return home;
	}

	// boxed values keep the chain a Long so that null is returned, not unboxed
	public Long dbId() {
		return 
				this == url ? Long.valueOf(2L) :
				this == anouncementGroup ? Long.valueOf(3L) :
				
				this == fileUpload ? Long.valueOf(4L) :
				
				this == coordinates ? Long.valueOf(7L) :
				
				this == email ? Long.valueOf(8L) :
				this == sms ? Long.valueOf(9L) :
				this == phoneCall ? Long.valueOf(10L) :

				this == group ? Long.valueOf(14L) :

				this == multiMap ? Long.valueOf(15L) :
				null;
	}
	
}
