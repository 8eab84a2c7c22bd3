/*
 * Reads a JSON object with "Area" and "Region" arrays into two lists, using Gson. The private
 * AreasJson class mirrors the JSON shape. chidParser copies its two lists into this parser's
 * fields and returns this, so the getters only return data after it has run.
 */
package com.prilerex.podinn.parsers;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.prilerex.podinn.bean.AreaBean;
import com.prilerex.podinn.bean.RegionBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * 功能说明:区域信息解析类</br>
 */
public class AreaParser extends Parser {
	private ArrayList<AreaBean> areas;
	private ArrayList<RegionBean> regions;
	@Override
	public Object chidParser(String str) throws Exception {
		Gson gson = new Gson();
	         // Malformed JSON makes Gson throw out of chidParser. A key missing from the object
	         // leaves the matching list null.
	         AreasJson areasJson   = gson.fromJson(str, AreasJson.class); 
	         areas = areasJson.getAreas();
	         regions =areasJson.getRegions();
		return this;
	}
	public ArrayList<AreaBean> getAreas() {
		return areas;
	}
	public ArrayList<RegionBean> getRegions() {
		return regions;
	}
	
	class AreasJson{
		@SerializedName("Area")
		private ArrayList<AreaBean> areas;
		@SerializedName("Region")
		private ArrayList<RegionBean> regions;
		public ArrayList<AreaBean> getAreas() {
			return areas;
		}
		public ArrayList<RegionBean> getRegions() {
			return regions;
		}
	}

}
