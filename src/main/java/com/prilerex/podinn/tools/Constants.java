/*
 * Plain public static fields with no synchronization or checks, so any class may overwrite them.
 * The two dates are null until something assigns them, for example EggCalendar's constructor.
 */
package com.prilerex.podinn.tools;

import java.util.Date;

/**
 * 全局常量。渠道号启动时由 UMENG_CHANNEL 覆盖；startTime/endTime 为日期选择器(EggCalendar)选中的入住、离店日期。
 */
public class Constants {
	public static String SOURCEID = "podinn";
	public static String SOURCE_SUB_ID = "podinn";

	public static Date startTime;
	public static Date endTime;
}
