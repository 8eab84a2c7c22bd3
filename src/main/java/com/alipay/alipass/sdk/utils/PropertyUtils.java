/*
 * Holds one process-wide Properties set for the SDK. The first getInstance call builds it from the
 * given AlipassConfig, and later calls return that same instance whatever config they pass. When
 * the config is null or its setConfig() gives null, the properties are loaded instead from a
 * classpath resource.
 */
package com.alipay.alipass.sdk.utils;

import com.alipay.alipass.sdk.enums.FileName;
import com.alipay.alipass.sdk.service.AlipassConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PropertyUtils {

	private static final String SYS_ALIPASS_PROP_NAME = FileName.alipass_config_file.getFileName();
	private static PropertyUtils propUtils = null;
	private Properties prop;
	private AlipassConfig alipassConfig;

	private PropertyUtils(AlipassConfig alipassConfig) {
		this.alipassConfig = alipassConfig;
		init();
	}

	public static PropertyUtils getInstance(AlipassConfig alipassConfig) {
		if (propUtils == null)
			propUtils = new PropertyUtils(alipassConfig);
		return propUtils;
	}

	public String getPropertyValue(String strKey, String defaultValue)
			throws IOException {
		return prop.getProperty(strKey, defaultValue);
	}

	/**
	 * get properties.
	 * 
	 * @return
	 * @throws IOException
	 */
	private Properties getProperties() throws IOException {
		Properties properties = new Properties();
		// A relative resource name is resolved against this class's package on the classpath.
		InputStream is = this.getClass().getResourceAsStream(
				SYS_ALIPASS_PROP_NAME);
		properties.load(is);
		return properties;
	}

	/**
	 * init properties.
	 */
	private void init() {
		if (alipassConfig == null || alipassConfig.setConfig()==null) {
			try {
				prop = getProperties();
			} catch (IOException ignore) { 
				// prop stays null.
			}
		} else {
			prop = alipassConfig.setConfig();
		}
	}

	public Properties getProp() {
		return prop;
	}

	public void setProp(Properties prop) {
		this.prop = prop;
	}

	public AlipassConfig getAlipassConfig() {
		return alipassConfig;
	}

	public void setAlipassConfig(AlipassConfig alipassConfig) {
		this.alipassConfig = alipassConfig;
	}

}
