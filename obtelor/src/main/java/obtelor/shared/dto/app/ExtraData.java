/*
 * Serializable holder for optional per-feature data: a location, uploaded file, web address,
 * email, SMS, phone number and announcements. Every field starts null, and the accessors store and
 * return values as given, with no checks.
 */
package obtelor.shared.dto.app;

import java.io.Serializable;

import obtelor.shared.dto.infomap.Location;

public class ExtraData implements Serializable {
	
	private Location location;
	private FileRef fileUpload;	
	
	private String webURL;
	private EmailRef email;
	private SMSRef sms;
	/**
	 * Kept as a plain String, unlike email and sms, which are held in reference types.
	 */
	private String phoneNumber;

	private AnnouncementsRef announcements;
	
	public Location getLocation() {
		return location;
	}
	public void setLocation(Location location) {
		this.location = location;
	}
	public FileRef getFileUpload() {
		return fileUpload;
	}
	public void setFileUpload(FileRef fileUpload) {
		this.fileUpload = fileUpload;
	}
	public String getWebURL() {
		return webURL;
	}
	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}
	public EmailRef getEmail() {
		return email;
	}
	public void setEmail(EmailRef email) {
		this.email = email;
	}
	public SMSRef getSms() {
		return sms;
	}
	public void setSms(SMSRef sms) {
		this.sms = sms;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	/**
	 * Lists all seven fields, including announcements, which is declared after the accessors; a
	 * null field prints as "null".
	 */
	@Override
	public String toString() {
		return "ExtraData [location=" + location + ", fileUpload="
				+ fileUpload + ", webURL=" + webURL + ", email=" + email
				+ ", sms=" + sms + ", phoneNumber=" + phoneNumber
				+ ", announcements=" + announcements + "]";
	}
	public AnnouncementsRef getAnnouncements() {
		return announcements;
	}
	public void setAnnouncements(AnnouncementsRef announcements) {
		this.announcements = announcements;
	}
	
	
}
