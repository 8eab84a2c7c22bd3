/*
 * Builds a list of City objects from an XML reply. chidParser runs a fresh GetCitiesParser over
 * the string. Each HotelModel.City element opens a City, and its CityID, CityName, SName and B
 * children fill it. The closing tag appends the City and clears temp. getCities returns the list,
 * or null before chidParser has run.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.City;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * 
 * 功能说明:返回所有城市资料
 */
public class CitiesParser extends Parser {
	private ArrayList<City> cities;

	public CitiesParser() {
	}

	@Override
	public Object chidParser(String str) throws Exception {
		GetCitiesParser get = new GetCitiesParser();
		get.setInput(str);
		get.parse();
		cities = get.getCities();
		return this;
	}

	public ArrayList<City> getCities() {
		return cities;
	}

	static class GetCitiesParser extends XmlParser {
		ArrayList<City> cities = new ArrayList<City>();
		City temp = null;

		@Override
		public void onStartTag() throws Exception {
			if (tagName.equals("HotelModel.City")) {
				temp = new City();
			}
			if (tagName.equals("CityID")) {
				temp.setCityId(getText());
			}
			if (tagName.equals("CityName")) {
				temp.setCityName(getText());
			}
			if (tagName.equals("SName")) {
				// The SName text is stored through setPrinceName.
				temp.setPrinceName(getText());
			}
			if (tagName.equals("B")) {
				// "0": Podinn hotel, "1": Z hotel, "0,1": both
				String hasHotel = getText();
				// Only the four listed values set the flags. Any other text, such as "1,0", leaves
				// both flags as the new City had them.
				if (hasHotel == null || "".equals(hasHotel)) {
					temp.hasPoddinHotel = false;
					temp.hasZHotel = false;
				} else if ("0".equals(hasHotel)) {
					temp.hasPoddinHotel = true;
					temp.hasZHotel = false;
				} else if ("1".equals(hasHotel)) {
					temp.hasPoddinHotel = false;
					temp.hasZHotel = true;
				} else if ("0,1".equals(hasHotel)) {
					temp.hasPoddinHotel = true;
					temp.hasZHotel = true;
				}
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("HotelModel.City")) {
				cities.add(temp);
				// Because temp is cleared, a field tag outside a City element throws instead of
				// changing the city that was just added.
				temp = null;
			}
		}

		@Override
		public void onStartDocument() throws Exception {
		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<City> getCities() {
			return cities;
		}
	}

}
