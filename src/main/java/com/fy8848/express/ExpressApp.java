/*
 * Keeps the running Application in a static field and reads the app's version name once at
 * start-up; the name stays "" if the lookup fails.
 */
package com.fy8848.express;

import android.app.Application;

public class ExpressApp extends Application {
	public static ExpressApp instance;
	public static String versionName = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
	}
}
