package com.alipay.alipass.sdk.parser;

/**
 * pass.json的模版ALI_PASS_V2.json.tpl与本类放在同一个包中，按本类读取
 */
public class PassParser {
}
