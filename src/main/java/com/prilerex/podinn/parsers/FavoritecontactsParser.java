/*
 * Reads a saved-contacts XML reply into a list of FavoretecontactsBean records and a count.
 * chidParser runs a fresh GetFavoritecontactParser. Each HotelBookModel.CommonUser element becomes
 * one bean, filled from its MCU_USERNAME, MCU_MOBILE, MCU_ID and MCU_EMAIL children. The count
 * goes into a static field, so every instance shares it.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.FavoretecontactsBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * 
 * 功能说明:获取收藏常用联系人信息解析
 */
public class FavoritecontactsParser extends Parser {
	private ArrayList<FavoretecontactsBean> favoriteContactSavelist;
	/**
	 * Static and public, so each parse that meets a Count tag overwrites it for all readers. If a
	 * reply has no Count tag, it keeps its previous value.
	 */
	public static String count = "";

	@Override
	public Object chidParser(String str) throws Exception {
		GetFavoritecontactParser get = new GetFavoritecontactParser();
		get.setInput(str);
		get.parse();
		favoriteContactSavelist = get.getFavoriteContactSavelist();
		return this;
	}
	
	public ArrayList<FavoretecontactsBean> getFavoriteContactSavelist() {
		return favoriteContactSavelist;
	}

	public void setFavoriteContactSavelist(
			ArrayList<FavoretecontactsBean> favoriteContactSavelist) {
		// Replaces the list that chidParser sets; a later chidParser call overwrites it again.
		this.favoriteContactSavelist = favoriteContactSavelist;
	}

	static class GetFavoritecontactParser extends XmlParser {
		ArrayList<FavoretecontactsBean> favoriteContactSavelist = new ArrayList<FavoretecontactsBean>();
		FavoretecontactsBean temp = null;

		@Override
		public void onStartTag() throws Exception {
			// Checked apart from the record chain, so Count is read wherever it appears, even
			// outside a contact element.
			if (tagName.equals("Count")) {
				count = getText();
			}
			if (tagName.equals("HotelBookModel.CommonUser")) {
				temp = new FavoretecontactsBean();
			} else if (tagName.equals("MCU_USERNAME")) {
				temp.setMCU_USERNAME(getText());
			} else if (tagName.equals("MCU_MOBILE")) {
				temp.setMCU_MOBILE(getText());
			} else if (tagName.equals("MCU_ID")) {
				temp.setMCU_ID(getText());
			} else if (tagName.equals("MCU_EMAIL")) {
				temp.setMCU_EMAIL(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("HotelBookModel.CommonUser")) {
				favoriteContactSavelist.add(temp);
				temp = null;
			}
		}

		@Override
		public void onStartDocument() throws Exception {
		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<FavoretecontactsBean> getFavoriteContactSavelist() {
			return favoriteContactSavelist;
		}

	}

}
