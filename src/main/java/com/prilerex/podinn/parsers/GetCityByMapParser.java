/*
 * Reads one located city from an XML reply into plain string fields. chidParser runs the inner
 * GetCitiesParser over the string. Because that class is an inner class, its start-tag callback
 * writes CityID, CityName, SName, RegionID, RegionName and B straight into this parser's fields.
 * chidParser returns this, and callers read the values through the getters.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.webservice.Parser;

/**
 * 功能说明:解析地图定位城市id
 */
public class GetCityByMapParser extends Parser {
    
    /**
     * Each field stays null if its tag is missing. If a tag repeats, the last occurrence wins.
     */
    private String CityID;
    private String CityName;
    private String SName;
    private String RegionID;
    private String RegionName;
    private String B;
	@Override
	public Object chidParser(String str) throws Exception {
		GetCitiesParser get=new GetCitiesParser();
		get.setInput(str);
		get.parse();
		return this;
	}
	public String getB() {
		return B;
	}
	public void setB(String b) {
		B = b;
	}
	public String getCityID() {
		return CityID;
	}
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getSName() {
		return SName;
	}
	public void setSName(String sName) {
		SName = sName;
	}
	public String getRegionID() {
		return RegionID;
	}
	public void setRegionID(String regionID) {
		RegionID = regionID;
	}
	public String getRegionName() {
		return RegionName;
	}
	public void setRegionName(String regionName) {
		RegionName = regionName;
	}
	
	/**
	 * This GetCitiesParser belongs to this class and is not the one in CitiesParser. It builds no
	 * list, and its other callbacks do nothing.
	 */
	class GetCitiesParser extends XmlParser{

		@Override
		public void onStartTag() throws Exception {
			if(tagName.equals("CityID")){
				CityID=getText();
			}
			if(tagName.equals("CityName")){
				CityName=getText();
			}
			if(tagName.equals("SName")){
				SName=getText();
			}
			if(tagName.equals("RegionID")){
				RegionID=getText();
			}
			if(tagName.equals("RegionName")){
				RegionName=getText();
			}
            if (tagName.equals("B")) {
                B=getText();
            }
		}

		@Override
		public void onEndTag() throws Exception {
			
		}

		@Override
		public void onStartDocument() throws Exception {
			
		}

		@Override
		public void onEndDocument() throws Exception {
			
		}	
	}

}
