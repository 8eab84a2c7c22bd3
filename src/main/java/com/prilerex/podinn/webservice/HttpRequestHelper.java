/*
 * Supplies everything HttpRequest needs for one POST: the parser, form parameters, headers, target
 * URL and the activity that receives the parsed result.
 */
package com.prilerex.podinn.webservice;

import com.prilerex.podinn.activity.PodinnActivity;

import java.util.HashMap;

public interface HttpRequestHelper {
	// 获取解析标签
	Parser getParser();

	// 返回请求参数
	HashMap<String, String> getParams();

	// 返回请求heads
	HashMap<String, String> getHeads();

	// 返回服务器地址
	String getServerURL();

	PodinnActivity getActivity();

}
