/*
 * Parses self-service price XML into a two-level structure: a list of LoadHotelSelfPriceBean
 * rooms, each holding the HotelSelfPricePDetailBean rows that appeared inside it. The inner
 * HotelSelfPriceP parser tracks the open room and the open detail row, and start tags create and
 * fill them. A PDetail end tag adds the row to a pending list, and a P end tag attaches that list
 * to the room and appends the room.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.HotelSelfPricePDetailBean;
import com.prilerex.podinn.bean.LoadHotelSelfPriceBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * @Description:加载自助
 */
public class LoadHotelSelfPriceParser extends Parser {

	private ArrayList<LoadHotelSelfPriceBean> selfPriceList;
	
	public ArrayList<LoadHotelSelfPriceBean> getSelfPriceList() {
		return selfPriceList;
	}
	
	@Override
	public Object chidParser(String http_result) throws Exception {
		HotelSelfPriceP parser = new HotelSelfPriceP();
		parser.setInput(http_result);
		parser.parse();
		this.selfPriceList = parser.getSelfPriceList();
		return this;
	}

	class HotelSelfPriceP extends XmlParser{
		ArrayList<LoadHotelSelfPriceBean> selfPriceList = new ArrayList<LoadHotelSelfPriceBean>();
		LoadHotelSelfPriceBean priceBean = null;
		/**
		 * Collects the detail rows for the room currently open and is swapped for a new list after
		 * each room closes.
		 */
		ArrayList<HotelSelfPricePDetailBean> pDetailList = new ArrayList<HotelSelfPricePDetailBean>();
		HotelSelfPricePDetailBean pDetailBean = null;
		
		@Override
		public void onStartTag() throws Exception {
			if (tagName.equals("HotelSelfPrice.P")) {
				priceBean = new LoadHotelSelfPriceBean();
			}
			if (tagName.equals("BookStatus")) {
				priceBean.setBookStatus(getText());
			}
			if (tagName.equals("RoomID")) {
				priceBean.setRoomID(getText());
			}
			if (tagName.equals("RoomName")) {
				priceBean.setRoomName(getText());
			}
			if (tagName.equals("PDetailS")) {
			}
			if (tagName.equals("HotelSelfPrice.PDetail")) {
				pDetailBean = new HotelSelfPricePDetailBean();
			}
			// Date, ListPrice, Status and VoucherPrice fill the open detail row, so they must lie
			// inside a HotelSelfPrice.PDetail element.
			if (tagName.equals("Date")) {
				pDetailBean.setDate(getText());
			}
			if (tagName.equals("ListPrice")) {
				pDetailBean.setListPrice(getText());
			}
			if (tagName.equals("Status")) {
				pDetailBean.setStatus(getText());
			}
			if (tagName.equals("VoucherPrice")) {
				pDetailBean.setVoucherPrice(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("HotelSelfPrice.PDetail")) {
				pDetailList.add(pDetailBean);
				pDetailBean = null;
			}
			// For example, rooms with three and two detail rows give beans whose lists hold three
			// and two items.
			if (tagName.equals("HotelSelfPrice.P")) {
				priceBean.setPDetailS(pDetailList);
				selfPriceList.add(priceBean);
				priceBean = null;
				// each room gets its own detail list
				pDetailList = new ArrayList<HotelSelfPricePDetailBean>();
			}
			
		}
		
		@Override
		public void onStartDocument() throws Exception {
			
		}
		@Override
		public void onEndDocument() throws Exception {
			
		}
		
		public ArrayList<LoadHotelSelfPriceBean> getSelfPriceList() {
			return selfPriceList;
		}
		
		
	}
	
	
	
}
