/*
 * Builds a list of LoadHotelDetailPriceInfoBean entries, one per HotelHourRoomInfo element, from
 * an XML response. chidParser runs a fresh HotelPriceInfo handler over the source and keeps its
 * list. The handler fills a bean that already exists and closes it only on the element's end tag.
 * It is a non-static inner class, so it can also write the outer price field.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.LoadHotelDetailPriceInfoBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class LoadZHotelDetailPriceInfoParser extends Parser {
	private ArrayList<LoadHotelDetailPriceInfoBean> hotelPriceInfoList;

	@Override
	public Object chidParser(String source) throws Exception {
		HotelPriceInfo hotelPriceInfo = new HotelPriceInfo();
		hotelPriceInfo.setInput(source);
		hotelPriceInfo.parse();
		hotelPriceInfoList = hotelPriceInfo.getHotelPriceInfoList();
		return this;
	}

	public ArrayList<LoadHotelDetailPriceInfoBean> getHotelPriceInfoList() {
		return hotelPriceInfoList;
	}

	/**
	 * Written by the inner handler each time a Pirce tag is read, so after parsing it holds the
	 * last price text seen.
	 */
	private String price;

	class HotelPriceInfo extends XmlParser {
		ArrayList<LoadHotelDetailPriceInfoBean> hotelPriceInfoList = new ArrayList<LoadHotelDetailPriceInfoBean>();
		/**
		 * Created up front rather than on a start tag, so fields read before the first
		 * HotelHourRoomInfo end belong to the first entry.
		 */
		LoadHotelDetailPriceInfoBean hoteDetailPriceInfoBean = new LoadHotelDetailPriceInfoBean();

		@Override
		public void onStartTag() throws Exception {
			if ("Pirce".equals(tagName)) {
				hoteDetailPriceInfoBean.setPrice(getText());
				price = getText();
			}

			if ("IsFull".equals(tagName)) {
				hoteDetailPriceInfoBean.setCanBook(getText());
			} 
			
			if ("HR_ROOM_NO".equals(tagName)) {
				hoteDetailPriceInfoBean.setHR_ROOM_NO(getText());
			} 

		}

		@Override
		public void onEndTag() throws Exception {

			// The list length equals the number of HotelHourRoomInfo end tags; fields read after
			// the last one stay in a bean that is never listed.
			if ("HotelHourRoomInfo".equals(tagName)) {
				hotelPriceInfoList.add(hoteDetailPriceInfoBean);
				// 每个房间使用新的对象，避免列表中的条目共用同一实例
				hoteDetailPriceInfoBean = new LoadHotelDetailPriceInfoBean();
			}
		}

		@Override
		public void onStartDocument() throws Exception {
		}

		@Override
		public void onEndDocument() throws Exception {
		}

		public ArrayList<LoadHotelDetailPriceInfoBean> getHotelPriceInfoList() {
			return hotelPriceInfoList;
		}

	}

}
