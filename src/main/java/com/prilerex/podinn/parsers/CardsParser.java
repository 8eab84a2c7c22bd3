/*
 * Turns a JSON array into a list of CardsBean objects with Gson. getCards returns that list after
 * chidParser has run, and null before.
 */
package com.prilerex.podinn.parsers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilerex.podinn.bean.CardsBean;
import com.prilerex.podinn.webservice.Parser;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 功能说明:获取卡列表解析类</br>
 */
public class CardsParser extends Parser {
	private ArrayList<CardsBean> cards;

	@Override
	public Object chidParser(String str) {
		Gson gson = new Gson();
		// TypeToken carries the element type, so Gson builds CardsBean items rather than generic
		// maps.
		Type type = new TypeToken<ArrayList<CardsBean>>(){}.getType();
		cards = gson.fromJson(str, type);
		return this;
	}
	
	public ArrayList<CardsBean> getCards() {
		return cards;
	}

}
