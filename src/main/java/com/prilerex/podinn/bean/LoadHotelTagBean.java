/*
 * Holds one hotel tag entry (link, key, title, image path, custom picture and description) as
 * String properties with plain accessors. It is Serializable without a declared serialVersionUID,
 * so changing its members changes the derived ID and breaks reading copies serialized earlier.
 */
package com.prilerex.podinn.bean;

import java.io.Serializable;

public class LoadHotelTagBean implements Serializable{

	
	
	private String Link;
	private String KeyID;
	private String Title;
	private String ImagePath;
	private String CustomPic;
	private String CL_DESC;
	
	
	
	public String getLink() {
		return Link;
	}
	public void setLink(String link) {
		Link = link;
	}
	public String getKeyID() {
		return KeyID;
	}
	public void setKeyID(String keyID) {
		KeyID = keyID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public String getCustomPic() {
		return CustomPic;
	}
	public void setCustomPic(String customPic) {
		CustomPic = customPic;
	}
	public String getCL_DESC() {
		return CL_DESC;
	}
	public void setCL_DESC(String cL_DESC) {
		CL_DESC = cL_DESC;
	}
	
	
	
	
	
}
