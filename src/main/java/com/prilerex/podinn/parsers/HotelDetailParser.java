/*
 * Parses hotel-detail XML into one HotelDetailBean. Because HotelData is an inner class, its
 * callbacks write straight into the outer detailBean field, so chidParser only has to run the
 * parse and return itself. A HotelModel.HotelData start tag creates the bean, the PH_ and PD_ tags
 * copy their text into it, and the PH_PIC_PATH4 to PH_PIC_PATH6 tags add image addresses.
 */
package com.prilerex.podinn.parsers;

import android.text.TextUtils;

import com.prilerex.podinn.bean.HotelDetailBean;
import com.prilerex.podinn.webservice.Parser;

public class HotelDetailParser extends Parser {

	/**
	 * Null until a HotelData start tag is seen; a later HotelData tag replaces it, so only the
	 * last record survives.
	 */
	private HotelDetailBean detailBean;
	
	@Override
	public Object chidParser(String http_result) throws Exception {
		// No value is copied out here; the result arrives through the inner parser's writes to
		// detailBean.
		HotelData hoteDateParser = new HotelData();
		hoteDateParser.setInput(http_result);
		hoteDateParser.parse();
		return this;
	}

	public HotelDetailBean getDetailBean() {
		return detailBean;
	}


	class HotelData extends XmlParser{
		boolean flag = true;

		@Override
		public void onStartTag() throws Exception {
			// Skips events with a null or empty tag name before any equals call is made.
			if (!TextUtils.isEmpty(tagName)) {
				if (tagName.equals("HotelModel.HotelData")) {
					detailBean = new HotelDetailBean();
				}
				if (tagName.equals("PH_NO")) {
					detailBean.setPH_NO(getText());
				}
				if (tagName.equals("PH_PP_ID")) {
					detailBean.setPH_PP_ID(getText());
				}
				if (tagName.equals("PH_PC_ID")) {
					detailBean.setPH_PC_ID(getText());
				}
				if (tagName.equals("PH_NAME")) {
					detailBean.setPH_NAME(getText());
				}
				if (tagName.equals("PH_DESC")) {
					detailBean.setPH_DESC(getText());
				}
				if (tagName.equals("PH_ADDRESS")) {
					detailBean.setPH_ADDRESS(getText());
				}
				if (tagName.equals("PH_MAP_INFO")) {
					detailBean.setPH_MAP_INFO(getText());
				}
				if (tagName.equals("PD_BAIDU_MAP")) {
					detailBean.setPD_BAIDU_MAP(getText());
				}
				if (tagName.equals("PH_GOOD_PL_COUNT")) {
					detailBean.setPH_GOOD_PL_COUNT(getText());
				}
				if (tagName.equals("PH_TEL")) {
					detailBean.setPH_TEL(getText());
				}
				if (tagName.equals("PH_FEN")) {
					detailBean.setPH_FEN(getText());
				}
				if (tagName.equals("PH_TIP")) {
					detailBean.setPH_TIP(getText());
				}
				if (tagName.equals("PH_SERVICE_SETTING")) {
					detailBean.setPH_SERVICE_SETTING(getText());
				}
				if (tagName.equals("PH_ROOT_SETTING")) {
					detailBean.setPH_ROOT_SETTING(getText());
				}
				if (tagName.equals("PH_ORDER_PRICE")) {
					detailBean.setPH_ORDER_PRICE(getText());
				}
				if (tagName.equals("PH_FEN_COUNT")) {
					detailBean.setPH_FEN_COUNT(getText());
				}
				if (tagName.equals("PH_PIC_PATH")) {
				}
				if (tagName.equals("PH_PIC_PATH2")) {
				}
				if (tagName.equals("PH_PIC_PATH3")) {
				}
				// Blank or missing paths are dropped. Other paths get a fixed base address
				// prepended, so /a.jpg becomes that base followed by /a.jpg, and are added in
				// document order.
				if (tagName.equals("PH_PIC_PATH4")) {
					String imgPath = getText();
					if (imgPath != null&& !imgPath.equals("")) {
						detailBean.images.add("http://hotel-images.example" + imgPath);
					}
				}
				if (tagName.equals("PH_PIC_PATH5")) {
					String imgPath = getText();
					if (imgPath != null && !imgPath.equals("")) {
						detailBean.images.add("http://hotel-images.example" + imgPath);
					}
				}
				if (tagName.equals("PH_PIC_PATH6")) {
					String imgPath = getText();
					if (imgPath != null && !imgPath.equals("")) {
						detailBean.images.add("http://hotel-images.example" + imgPath);
					}
				}
			}
		}

		/**
		 * Nothing happens at the end tag, so the bean stays in detailBean for getDetailBean.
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
