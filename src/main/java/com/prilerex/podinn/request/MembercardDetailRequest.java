/*
 * Packages the "CardUpdateJudge" call. A card identified by number and type is sent with dataType
 * set to xml, and the answer is handed to a MembercardDetailParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MembercardDetailParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 会员卡详情
 *
 */
public class MembercardDetailRequest implements Request {

	private PodinnActivity activity;
	/**
	 * Stored here as cardId but sent under the key cardNo, the same key name
	 * MemberCardUpdateRequest uses.
	 */
	private String cardId = "";
	private String cardType = "";

	public MembercardDetailRequest(PodinnActivity activity, String cardId,
			String cardType) {
		this.activity = activity;
		this.cardId = cardId;
		this.cardType = cardType;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dataType", "xml");
		map.put("cardNo", cardId);
		map.put("cardType", cardType);
		return map;
	}

	@Override
	public String getMethodName() {
		return "CardUpdateJudge";
	}

	@Override
	public Parser getParser() {
		return new MembercardDetailParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
