/*
 * Reads an order-entry response made of an OKxy status prefix followed by XML. chidParser first
 * calls getContent, which reads the two digits after OK into the coupon and privilege flags and
 * cuts the text down to the XML. A nested handler then fills one OrderEntryBean, including a list
 * of per-day WeekInfo entries. The flags, matcherFind and the bean are read afterwards through the
 * getters. orderType is only stored by the constructor and returned.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.OrderEntryBean;
import com.prilerex.podinn.bean.WeekInfo;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderEntryParser extends Parser {
	/**
	 * Records whether the last getContent call found the prefix. When it is false, hasCoupon and
	 * hasPrivilege keep the values they already held.
	 */
	private boolean matcherFind;
	private boolean hasPrivilege;
	private boolean hasCoupon;
	private int orderType = 0;
	private OrderEntryBean entryBean;

	public OrderEntryParser(int orderType) {
		this.orderType = orderType;
	}

	public int getOrderType() {
		return orderType;
	}

	@Override
	public Object chidParser(String input) throws Exception {
		GetOrderParser orderParser = new GetOrderParser();
		// 得到输入
		orderParser.setInput(getContent(input));
		orderParser.parse();
		entryBean = orderParser.getOrderEntryBean();
		return this;
	}
	
	private String getContent(String input){
		// For example, "OK10<Book>..." matches with group "10", so hasCoupon becomes true and
		// hasPrivilege false. The letters match in either case, and exactly two digits must come
		// directly before '<'.
		String matcherStrig = "[oO][kK]([0-9][0-9])<";
		Pattern pattern = Pattern.compile(matcherStrig);
		Matcher matcher = pattern.matcher(input);
		// The assignment inside the condition stores the find result in matcherFind and also
		// guards the flag updates.
		if(matcherFind = matcher.find()){
			String group = matcher.group(1);
			hasCoupon = "1".equals(group.substring(0, 1));
			hasPrivilege = "1".equals(group.substring(1, 2));
		}
		// Everything before the first '<' is dropped, so "ok01<Book/>" yields "<Book/>". Input
		// with no '<' is returned unchanged.
		int indexOf = input.indexOf("<");
		if(indexOf!=-1){
			input = input.substring(indexOf, input.length());
		}
		return input;
	}

	public OrderEntryBean getEntryBean() {
		return entryBean;
	}

	public boolean isHasCoupon() {
		return hasCoupon;
	}

	public boolean isHasPrivilege() {
		return hasPrivilege;
	}

	public boolean isMatcherFind() {
		return matcherFind;
	}
	
	static class GetOrderParser extends XmlParser {
		OrderEntryBean orderEntryBean = new OrderEntryBean();
		WeekInfo weekInfo = null;
		ArrayList<WeekInfo> weeks = new ArrayList<WeekInfo>();

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		@Override
		public void onStartTag() throws Exception {
			// Each check is a separate if, so every event tests all the names. Tags not listed are
			// ignored.
			if (tagName.equals("CardTypeName"))
				orderEntryBean.setCardTypeName(getText());
			if (tagName.equals("CardNo"))
				orderEntryBean.setCardNo(getText());
			if (tagName.equals("CardTypeID"))
				orderEntryBean.setCardTypeID(getText());
			if (tagName.equals("VoucherMoney"))
				orderEntryBean.setVoucherMoney(getText());
			if (tagName.equals("FirstNightFee"))
				orderEntryBean.setFirstNightFee(getText());
			if (tagName.equals("FullFee"))
				orderEntryBean.setFullFee(getText());
			if (tagName.equals("HotelName"))
				orderEntryBean.setHotelName(getText());
			if (tagName.equals("InDate"))
				orderEntryBean.setInDate(getText());
			if (tagName.equals("InDate2"))
				orderEntryBean.setInDate2(getText());
			if (tagName.equals("InName"))
				orderEntryBean.setInName(getText());
			if (tagName.equals("LinkEmail"))
				orderEntryBean.setLinkEmail(getText());
			if (tagName.equals("LinkMobile"))
				orderEntryBean.setLinkMobile(getText());
			if (tagName.equals("PayMode"))
				orderEntryBean.setPayMode(getText());
			if (tagName.equals("RoomCount"))
				orderEntryBean.setRoomCount(getText());
			if (tagName.equals("RoomType"))
				orderEntryBean.setRoomType(getText());
			if (tagName.equals("CardTypeIsMoney"))
				orderEntryBean.setCardTypeIsMoney(getText());
			if (tagName.equals("NC_CODE"))
				orderEntryBean.setNC_CODE(getText());
			if (tagName.equals("RoomTypeName"))
				orderEntryBean.setRoomTypeName(getText());
			if (tagName.equals("TotalFee"))
				orderEntryBean.setTotalFee(getText());
			if (tagName.equals("UserCount"))
				orderEntryBean.setUserCount(getText());
			if (tagName.equals("id"))
				orderEntryBean.setId(getText());

			// 星期明细

			if (tagName.equals("Weeks")) {
			}
			// Each HotelBookModel.WeekInfo start opens a fresh WeekInfo. A Date, FullPrice, Price,
			// Week or WeekOfYear tag outside one finds weekInfo null and throws
			// NullPointerException. Because equals is used, InDate does not match Date.
			if (tagName.equals("HotelBookModel.WeekInfo")) {
				weekInfo = new WeekInfo();
			}
			if (tagName.equals("Date")) {
				weekInfo.setDate(getText());
			}
			if (tagName.equals("FullPrice")) {
				weekInfo.setFullPrice(getText());
			}
			if (tagName.equals("Price")) {
				weekInfo.setPrice(getText());
			}
			if (tagName.equals("Week")) {
				weekInfo.setWeek(getText());
			}
			if (tagName.equals("WeekOfYear")) {
				weekInfo.setWeekOfYear(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			// Closing a WeekInfo adds it to weeks and clears weekInfo, so later per-day tags
			// cannot change an entry already in the list.
			if (tagName.equals("HotelBookModel.WeekInfo")) {
				weeks.add(weekInfo);
				weekInfo = null;
			}
			// startsWith also covers the exact name, so any end tag that begins with the BookInfo
			// prefix attaches the weeks collected so far. If no such tag closes, this handler
			// never sets weeks on the bean.
			if (tagName.equals("HotelModel.SearchAndEntryOfHotelBookModel.BookInfo")
					|| tagName.startsWith("HotelModel.SearchAndEntryOfHotelBookModel.BookInfo")) {
				orderEntryBean.setWeeks(weeks);
			}
		}

		public OrderEntryBean getOrderEntryBean() {
			return orderEntryBean;
		}

	}

}
