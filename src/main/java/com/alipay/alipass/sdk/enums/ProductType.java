/*
 * Second-level product kinds, set on EVoucherInfoModel; hotel is the only constant.
 */
package com.alipay.alipass.sdk.enums;

/**
 * alipass的二级类型
 */
public enum ProductType {
	hotel
}
