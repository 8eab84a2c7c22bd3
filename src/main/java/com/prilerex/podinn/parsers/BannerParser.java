/*
 * Turns a JSON array into a list of BannerBean objects with Gson and keeps it on this parser for
 * getBanners.
 */
package com.prilerex.podinn.parsers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilerex.podinn.bean.BannerBean;
import com.prilerex.podinn.webservice.Parser;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BannerParser extends Parser {
	private ArrayList<BannerBean> banners;
	@Override
	public Object chidParser(String str) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic element type, which ArrayList.class
		// alone would lose, so Gson builds BannerBean items.
		Type type = new TypeToken<ArrayList<BannerBean>>(){}.getType();
		banners = gson.fromJson(str, type);
		return this;
	}
	
	public ArrayList<BannerBean> getBanners(){
		return this.banners;
	}

}
