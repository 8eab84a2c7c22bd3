/*
 * Parses hotel price XML into a list of LoadHotelDetailPriceInfoBean rows, one per room type, with
 * list, user, VIP5 and own prices, a price code, a description and bookability. chidParser runs
 * the inner HotelPriceInfo parser and takes its list. A HotelModel.HotelPriceInfo start tag
 * creates a bean, the field tags fill it, and the end tag appends it to the list and clears the
 * reference.
 */
package com.prilerex.podinn.parsers;

import android.text.TextUtils;

import com.prilerex.podinn.bean.LoadHotelDetailPriceInfoBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class LoadHotelDetailPriceInfoParser extends Parser {
	
	/**
	 * Null until chidParser runs; afterwards it is the inner parser's list, which is empty if the
	 * response had no price elements.
	 */
	private ArrayList<LoadHotelDetailPriceInfoBean> hotelPriceInfoList;
	
	@Override
	public Object chidParser(String http_result) throws Exception {
		HotelPriceInfo infoParser = new HotelPriceInfo();
		infoParser.setInput(http_result);
		infoParser.parse();
		hotelPriceInfoList = infoParser.getHotelPriceInfoList();
		return this;
	}

	public ArrayList<LoadHotelDetailPriceInfoBean> getHotelPriceInfoList() {
		return hotelPriceInfoList;
	}

	class HotelPriceInfo extends XmlParser{
		ArrayList<LoadHotelDetailPriceInfoBean> hotelPriceInfoList = new ArrayList<LoadHotelDetailPriceInfoBean>();
		LoadHotelDetailPriceInfoBean hoteDetailPriceInfoBean = null;
		
		@Override
		public void onStartTag() throws Exception {
			// Events with a null or empty tag name are skipped here. The field setters rely on a
			// bean opened by an earlier HotelPriceInfo tag.
			if (!TextUtils.isEmpty(tagName)) {
				
				if (tagName.equals("HotelModel.HotelPriceInfo")) {
					hoteDetailPriceInfoBean = new LoadHotelDetailPriceInfoBean();
				}
				if (tagName.equals("RoomTypeId")) {
					hoteDetailPriceInfoBean.setRoomTypeId(getText());
				}
				if (tagName.equals("RoomTypeName")) {
					hoteDetailPriceInfoBean.setRoomTypeName(getText());
				}
				if (tagName.equals("PriceList")) {
					hoteDetailPriceInfoBean.setPriceList(getText());
				}
				if (tagName.equals("PriceUser")) {
					hoteDetailPriceInfoBean.setPriceUser(getText());
				}
				if (tagName.equals("PriceVIP5")) {
					hoteDetailPriceInfoBean.setPriceVIP5(getText());
				}
				if (tagName.equals("PriceMy")) {
					hoteDetailPriceInfoBean.setPriceMy(getText());
				}
				if (tagName.equals("MyPriceCode")) {
					hoteDetailPriceInfoBean.setMyPriceCode(getText());
				}
				if (tagName.equals("Desc")) {
					hoteDetailPriceInfoBean.setDesc(getText());
				}
				if (tagName.equals("CanBook")) {
					hoteDetailPriceInfoBean.setCanBook(getText());
				}
			}
			
		}

		@Override
		public void onEndTag() throws Exception {
			// A bean is appended only on the wrapper end tag, giving one bean per price element;
			// for example, three HotelPriceInfo elements yield a list of three.
			if (tagName.equals("HotelModel.HotelPriceInfo")) {
				hotelPriceInfoList.add(hoteDetailPriceInfoBean);
				hoteDetailPriceInfoBean = null;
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
