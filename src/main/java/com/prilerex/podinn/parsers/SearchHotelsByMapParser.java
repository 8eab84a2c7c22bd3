/*
 * Parses a hotel-by-map XML response into hotel beans and a count string, like
 * SearchHotelByMapParser, but it creates each tag list at a different point. chidParser runs the
 * inner pull parser over the text and keeps its list, while Count is written into the outer field
 * during the parse. Here the tag list is started by a HotelTags element rather than by HotelMList.
 * Each hotel bean therefore receives whichever list the most recent HotelTags created.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.HotelTagsCustomLinkBean;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class SearchHotelsByMapParser extends Parser {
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
		hotelList = hotel.getHotelList();
		return this;
	}

	class HotelMListParser extends XmlParser {
		private ArrayList<SearchHotelsByMapListBean> hotelList = new ArrayList<SearchHotelsByMapListBean>();
		private SearchHotelsByMapListBean hotelListBean = null;

		/**
		 * Null until the first HotelTags start; each HotelTags replaces it, and a HotelMList end
		 * attaches whatever it currently holds, null included.
		 */
		private ArrayList<HotelTagsCustomLinkBean> customLinkTagList = null;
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
			}
			// CustomLinkTag end tags add to this list, so a HotelTags start has to come before any
			// of them.
			if (tagName.equals("HotelTags")) {
				customLinkTagList = new ArrayList<HotelTagsCustomLinkBean>();
			}
			// Writes the enclosing class's count field, shared with getCount.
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
			// The tag bean exists only between this start and the matching end tag, so the KeyID,
			// Title and other tag fields below must appear inside it.
			if (tagName.equals("HomeModel.CustomLinkTag")) {
				customLinkTagBean = new HotelTagsCustomLinkBean();
			}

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

			if (tagName.equals("HomeModel.CustomLinkTag")) {
				customLinkTagList.add(customLinkTagBean);
				customLinkTagBean = null;
			}
			if (tagName.equals("HotelMList") || tagName.startsWith("HotelMList")) {
				// Attaches the list by reference; bean and field point to the same list until the
				// next HotelTags start replaces the field.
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
