/*
 * Describes one named web-service call: the method name, string parameters, reply parser and the
 * PodinnActivity that receives the result.
 */
package com.prilerex.podinn.webservice;

import com.prilerex.podinn.activity.PodinnActivity;

import java.util.HashMap;

public interface Request {
	// 获取解析标签
	Parser getParser();

	// 返回请求参数
	HashMap<String, String> getParams();

	PodinnActivity getActivity();

	// 方法名称
	String getMethodName();
}
