/*
 * Sends a voucher number and voucher type to the setVoucher web-service method, with
 * SetVoucherParser reading the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.SetVoucherParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class SetVoucherRequest implements Request {
	private HashMap<String, String> map;
	private PodinnActivity activity;

	public SetVoucherRequest(PodinnActivity act, String voucherNo,String voucherType) {
		// Built once here and returned as the same object on every getParams call. The two values
		// cannot be changed through this class, only through the returned map.
		map = new HashMap<String, String>();
		map.put("voucherNo", voucherNo);
		map.put("voucherType", voucherType);
		activity = act;
	}

	@Override
	public HashMap<String, String> getParams() {
		return map;
	}

	@Override
	public String getMethodName() {
		return "setVoucher";
	}

	@Override
	public Parser getParser() {
		return new SetVoucherParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
