package com.prilerex.podinn.request;

/** 会员卡支付
 * 
 *
 */
public class MembercardPayforRequest {
}
