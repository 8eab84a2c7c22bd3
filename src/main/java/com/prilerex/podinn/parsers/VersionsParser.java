/*
 * Deserialises the JSON response into an AboutBean with Gson and prints its update flag, type and
 * URL.
 */
package com.prilerex.podinn.parsers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilerex.podinn.bean.AboutBean;
import com.prilerex.podinn.webservice.Parser;

import java.lang.reflect.Type;

public class VersionsParser extends Parser {

	private AboutBean versionsBean;

	public AboutBean getVersionsBean() {
		return versionsBean;
	}

	@Override
	public Object chidParser(String data) throws Exception {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass yields the Type Gson maps onto; for a plain class this
		// matches AboutBean.class.
		Type type = new TypeToken<AboutBean>() {
		}.getType();
		versionsBean = gson.fromJson(data, type);
		// Dereferences getUpdateInfo, so the JSON must contain update info; otherwise chidParser
		// throws after versionsBean has already been assigned.
		System.out.println("json版本升级： "+versionsBean.getUpdateInfo().getIsNeedUpdate()+"\n"+versionsBean.getUpdateInfo().getUpdateType()+"\n"+versionsBean.getUpdateInfo().getUpdateURL());
		return this;
	}
}
