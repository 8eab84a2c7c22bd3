/*
 * Describes one SOAP call for MapWebServiceUtil: the method name, its parameters, the reply parser
 * and the map activity that receives the result.
 */
package com.prilerex.podinn.webservice;

import com.prilerex.podinn.activity.MapPodinnActivity;

import java.util.HashMap;

public interface MapRequest {
	// 获取解析标签
	Parser getParser();

	// 返回请求参数
	HashMap<String, String> getParams();

	MapPodinnActivity getActivity();

	// 方法名称
	String getMethodName();
}
