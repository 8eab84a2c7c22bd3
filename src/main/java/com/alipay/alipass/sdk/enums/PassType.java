/*
 * Template types for a pass; boardingPass is the only constant.
 */
package com.alipay.alipass.sdk.enums;

/**
 * alipass的模版类型
 */
public enum PassType {
	boardingPass
}
