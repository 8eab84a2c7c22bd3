/*
 * Turns an XML hotel-by-map response into a list of hotel beans and a count string. chidParser
 * feeds the text to the inner pull-parser subclass, runs it and keeps that parser's finished list.
 * The inner parser writes the Count value straight into this class's field, so both getters are
 * filled only after chidParser returns. Each HotelMList start opens a fresh bean and a fresh tag
 * list. PH_/PD_ leaf tags fill the bean, and HomeModel.CustomLinkTag elements build tag beans that
 * are collected on their end tag. The HotelMList end attaches the tag list and appends the bean.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.HotelTagsCustomLinkBean;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class SearchHotelByMapParser extends Parser {
	/**
	 * Set from a Count element wherever it appears in the document, a later one overwriting an
	 * earlier one; stays null if there is none.
	 */
	private String count;
	private ArrayList<SearchHotelsByMapListBean> hotelList;

	public ArrayList<SearchHotelsByMapListBean> getHotelList() {
		return hotelList;
	}

	@Override
	public Object chidParser(String data) throws Exception {
		HotelMListParser hotel = new HotelMListParser();
		hotel.setInput(data);
		hotel.parse();
		// Only the inner parser's list reference is kept; it holds every hotel whose closing tag
		// was reached before the parse ended.
		hotelList = hotel.getHotelList();
		return this;
	}

	/**
	 * Builds one bean per HotelMList element, each with its own tag list. The PH_ and PD_ fields
	 * are set only while that bean is open, so those tags must sit inside a HotelMList.
	 */
	class HotelMListParser extends XmlParser {
		private ArrayList<SearchHotelsByMapListBean> hotelList = new ArrayList<SearchHotelsByMapListBean>();
		private SearchHotelsByMapListBean hotelListBean = null;

		private ArrayList<HotelTagsCustomLinkBean> customLinkTagList = new ArrayList<HotelTagsCustomLinkBean>();
		private HotelTagsCustomLinkBean customLinkTagBean = null;

		@Override
		public void onStartDocument() throws Exception {
			// none
		}

		@Override
		public void onEndDocument() throws Exception {
			// none
		}

		@Override
		public void onStartTag() throws Exception {
			if (tagName.equals("HotelMList")) {
				hotelListBean = new SearchHotelsByMapListBean();
				// A new list per hotel keeps each bean's tags apart; reusing one list would make
				// every hotel share and grow the same tags.
				customLinkTagList = new ArrayList<HotelTagsCustomLinkBean>();
			}

			// Writes the enclosing class's count field, which getCount reads.
			if ("Count".equals(tagName)) {
				count = getText();
			}
			if (tagName.equals("PH_ORDER_PRICE")) {
				hotelListBean.setPH_ORDER_PRICE(getText());
			}
			if (tagName.equals("PH_PIC_PATH")) {
				hotelListBean.setPH_PIC_PATH(getText());
			}
			if (tagName.equals("PH_GOOD_PL_COUNT")) {
				hotelListBean.setPH_GOOD_PL_COUNT(getText());
			}
			if (tagName.equals("PH_FEN_COUNT")) {
				hotelListBean.setPH_FEN_COUNT(getText());
			}
			if (tagName.equals("PH_NAME")) {
				hotelListBean.setPH_NAME(getText());
			}
			if (tagName.equals("PH_NO")) {
				hotelListBean.setPH_NO(getText());
			}
			if (tagName.equals("PH_ADDRESS")) {
				hotelListBean.setPH_ADDRESS(getText());
			}
			if (tagName.equals("PD_BAIDU_MAP")) {
				hotelListBean.setPD_BAIDU_MAP(getText());
			}
			if (tagName.equals("HomeModel.CustomLinkTag")) {
				customLinkTagBean = new HotelTagsCustomLinkBean();
			}

			// KeyID, Title, ImagePath, CustomPic and CL_DESC all go to the open tag bean, so they
			// must sit inside a HomeModel.CustomLinkTag element, where that bean is non-null.
			if (tagName.equals("KeyID")) {
				customLinkTagBean.setKeyID(getText());
			}
			if (tagName.equals("Title")) {
				customLinkTagBean.setTitle(getText());
			}
			if (tagName.equals("ImagePath")) {
				customLinkTagBean.setImagePath(getText());
			}

			if (tagName.equals("CustomPic")) {
				customLinkTagBean.setCustomPic(getText());
			}
			if (tagName.equals("CL_DESC")) {
				customLinkTagBean.setCL_DESC(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {

			// This end tag is delivered because the tag element has children and is never read
			// through getText.
			if (tagName.equals("HomeModel.CustomLinkTag")) {
				customLinkTagList.add(customLinkTagBean);
				customLinkTagBean = null;
			}
			// The startsWith test also accepts names that merely begin with HotelMList; either way
			// the open bean receives the current tag list, is appended, and is cleared until the
			// next HotelMList start.
			if (tagName.equals("HotelMList") || tagName.startsWith("HotelMList")) {
				hotelListBean.setHotelTags(customLinkTagList);
				hotelList.add(hotelListBean);
				hotelListBean = null;
			}
		}

		public ArrayList<SearchHotelsByMapListBean> getHotelList() {
			return hotelList;
		}

	}

	public String getCount() {
		return count;
	}
}
