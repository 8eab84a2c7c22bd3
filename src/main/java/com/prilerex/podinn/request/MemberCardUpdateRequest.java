/*
 * Packages the "CardUpdateByFen" call for one member card. The card number and card type from the
 * constructor are sent as cardNo and cardType, and a MemberCardUpdateParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MemberCardUpdateParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 会员卡升级
 *
 */
public class MemberCardUpdateRequest implements Request {
	private PodinnActivity activity;
	private String cardNo = "";
	private String cardType = "";

	public MemberCardUpdateRequest(PodinnActivity activity, String cardNo,
			String cardType) {
		this.activity = activity;
		this.cardNo = cardNo;
		this.cardType = cardType;
	}

	@Override
	public HashMap<String, String> getParams() {
		// Each call builds a fresh two-entry map. Unlike MembercardDetailRequest, no dataType
		// entry is added.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cardNo", cardNo);
		map.put("cardType", cardType);
		return map;
	}

	@Override
	public String getMethodName() {
		return "CardUpdateByFen";
	}

	@Override
	public Parser getParser() {
		return new MemberCardUpdateParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
