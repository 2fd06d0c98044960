package org.cocos2dx.platform;

/**
 * Names of the update files kept in DouzhiUtils.getApkPath().
 */
public class UpdateHelper {
	public static String getApkFileName(String name) {
		return name + ".apk";
	}
}
