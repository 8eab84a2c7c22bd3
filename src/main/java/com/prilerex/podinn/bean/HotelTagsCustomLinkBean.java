/*
 * Describes one hotel tag or link: key, title, image path, description and custom picture. Only
 * CustomPic can be read back; the other four fields are write-only here and stay null unless set.
 */
package com.prilerex.podinn.bean;

public class HotelTagsCustomLinkBean {

	private String KeyID;
	private String Title;
	private String ImagePath;
	private String CL_DESC;
	private String CustomPic;

	public void setKeyID(String keyID) {
		this.KeyID = keyID;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public void setImagePath(String imagePath) {
		this.ImagePath = imagePath;
	}

	public void setCL_DESC(String cL_DESC) {
		this.CL_DESC = cL_DESC;
	}

	public String getCustomPic() {
		return CustomPic;
	}

	public void setCustomPic(String customPic) {
		this.CustomPic = customPic;
	}
}
