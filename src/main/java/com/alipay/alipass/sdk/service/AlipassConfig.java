/*
 * Its Properties carry keys such as alipass.keystore and platform.channelID that the helpers read.
 */
package com.alipay.alipass.sdk.service;

import java.util.Properties;

/**
 * 由调用者提供sdk的配置；返回null时使用sdk自带的alipass_config.properties
 */
public interface AlipassConfig {

	Properties setConfig();
}
