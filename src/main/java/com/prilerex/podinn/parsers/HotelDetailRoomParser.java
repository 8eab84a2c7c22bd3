/*
 * Parses room-type XML into a single HotelDetailRoomBean held by the outer class. The inner
 * HotelRoomType parser writes into roomsBean directly, creating it on each
 * HotelModel.HotelRoomType start tag and filling it from the HRT_ tags and Key. With several room
 * elements, each new one replaces the previous bean, so getRoomsBean returns the last.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.HotelDetailRoomBean;
import com.prilerex.podinn.webservice.Parser;

/**
 * @Description:某一家酒店的房间解析类
 */
public class HotelDetailRoomParser extends Parser {
	
	/**
	 * Null until the parse meets a room start tag.
	 */
	private HotelDetailRoomBean roomsBean;
	
	@Override
	public Object chidParser(String http_result) throws Exception {
		HotelRoomType parser = new HotelRoomType();
		parser.setInput(http_result);
		parser.parse();
		return this;
	}

	public HotelDetailRoomBean getRoomsBean() {
		return roomsBean;
	}

	class HotelRoomType extends XmlParser{

		@Override
		public void onStartTag() throws Exception {
			// The field tags below assume this tag came first; before it, roomsBean is null.
			if(tagName.equals("HotelModel.HotelRoomType")) {
				roomsBean = new HotelDetailRoomBean();
			}
			if (tagName.equals("HRT_PH_NO")) {
				roomsBean.setHRT_PH_NO(getText());
			}
			if(tagName.equals("HRT_NAME")) {
				roomsBean.setHRT_NAME(getText());
			}
			if(tagName.equals("HRT_BED_TYPE_NAME")) {
				roomsBean.setHRT_BED_TYPE_NAME(getText());
			}
			if(tagName.equals("HRT_BED_WIDTH_NAME")) {
				roomsBean.setHRT_BED_WIDTH_NAME(getText());
			}
			if(tagName.equals("HRT_ROOM_NETWORK_NAME")) {
				roomsBean.setHRT_ROOM_NETWORK_NAME(getText());
			}
			if(tagName.equals("HRT_ROOM_Area")) {
				roomsBean.setHRT_ROOM_Area(getText());
			}
			if(tagName.equals("HRT_ROOM_FLOOR")) {
				roomsBean.setHRT_ROOM_FLOOR(getText());
			}
			if(tagName.equals("HRT_ROOM_Desc")) {
				roomsBean.setHRT_ROOM_Desc(getText());
			}
			if(tagName.equals("HRT_FILE_PATH")) {
				roomsBean.setHRT_FILE_PATH(getText());
			}
			if(tagName.equals("HRT_IS_FEN_PAY")) {
				roomsBean.setHRT_IS_FEN_PAY(getText());
			}
			if(tagName.equals("HRT_FUN")) {
				roomsBean.setHRT_FUN(getText());
			}
			if(tagName.equals("HRT_IS_NOT_VOUCHER")) {
				roomsBean.setHRT_IS_NOT_VOUCHER(getText());
			}
			if(tagName.equals("HRT_NOT_DEISPLAY_LIST")) {
				roomsBean.setHRT_NOT_DEISPLAY_LIST(getText());
			}
			if(tagName.equals("Key")) {
				roomsBean.setKey(getText());
			}
		}

		/**
		 * There is no end-tag handling: the bean is not collected into a list and simply stays in
		 * roomsBean.
		 */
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
