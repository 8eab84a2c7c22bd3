/*
 * Carries the Result of an SDK call; ResponseModel extends it with the generated file.
 */
package com.alipay.alipass.sdk.jsonmodel;

import com.alipay.alipass.sdk.enums.Result;

public class BaseModel {

	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}
}
