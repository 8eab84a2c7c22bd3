/*
 * Packages the "LoadCardFenAndMoney" call for a single card, identified by the card number and
 * type passed to the constructor. The reply is read by a PublicStringParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 会员卡支付
 *
 */
public class MemberParforPriceRequest implements Request {

	private PodinnActivity activity;
	/**
	 * Unlike most sibling requests, these fields have no "" default. The constructor always
	 * assigns both, so they hold exactly what the caller passed.
	 */
	private String cardNo;
	private String cardType;

	public MemberParforPriceRequest(PodinnActivity activity, String cardNo,
			String cardType) {
		this.activity = activity;
		this.cardNo = cardNo;
		this.cardType = cardType;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cardType", cardType);
		map.put("cardNo", cardNo);

		return map;
	}

	@Override
	public String getMethodName() {
		return "LoadCardFenAndMoney";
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
