/*
 * Packages the "GetAliPayOrder" call for a member card. The card number, card type and amount
 * given at construction are embedded in an XML order document, which is sent alongside a fixed
 * type value, and a PublicStringParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 会员卡充值
 */
public class MemberCardReChargeRequest implements Request {
	private String money = null;
	private String cardId = null;
	private String cardType = null;
	private PodinnActivity activity;

	public MemberCardReChargeRequest(PodinnActivity activity,
			String cardId, String cardType, String money) {
		this.activity = activity;
		this.cardId = cardId;
		this.cardType = cardType;
		this.money = money;
	}

	@Override
	public HashMap<String, String> getParams() {
		// The money, card number and card type strings are concatenated into the XML as given,
		// with no conversion. The amount text therefore arrives exactly as the caller formatted
		// it, and a null field appears as the literal text null inside its element.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "LECHONG");
		// xml含订单详细信息
		map.put("xml", "<orders>" + "<order>"
				+ "<orderTitle>布丁酒店储值卡充值(移动平台)</orderTitle>"
				+ "<orderBody>布丁</orderBody>" + "<orderMoney>" + money
				+ "</orderMoney>" + "<cardNo>" + cardId + "</cardNo>"
				+ "<cardTypeId>" + cardType + "</cardTypeId>" + "</order>"
				+ "</orders>");
		return map;
	}

	@Override
	public String getMethodName() {
		return "GetAliPayOrder";
	}

	@Override
	public Parser getParser() {
		return new PublicStringParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
