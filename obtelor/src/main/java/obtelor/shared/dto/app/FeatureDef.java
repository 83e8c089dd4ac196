/*
 * Serializable description of one menu feature, so a list of them can travel in an intent extra,
 * as the group screens receive them. The feature type selects what gets opened, and extra carries
 * that type's data, such as a web address. Every field stays null until it is set.
 */
package obtelor.shared.dto.app;

import java.io.Serializable;

/**
 * One menu entry: its title, its icon's file name, its type and the payload that type uses.
 */
public class FeatureDef implements Serializable {

	private String title;
	private String icon;
	private ClientFeatureType featureType;
	private ExtraData extra;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public ClientFeatureType getFeatureType() {
		return featureType;
	}
	public void setFeatureType(ClientFeatureType featureType) {
		this.featureType = featureType;
	}
	public ExtraData getExtra() {
		return extra;
	}
	public void setExtra(ExtraData extra) {
		this.extra = extra;
	}
	@Override
	public String toString() {
		return "FeatureDef [title=" + title + ", icon=" + icon + ", featureType="
				+ featureType + ", extra=" + extra + "]";
	}
}
