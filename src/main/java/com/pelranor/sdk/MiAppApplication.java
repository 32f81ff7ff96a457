/*
 * Builds a static MiAppInfo with the app ID and key when the process starts, then registers it
 * through MiCommplatform.Init.
 */
package com.pelranor.sdk;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiAppApplication extends Application {

	/**
	 * Null until onCreate runs.
	 */
	public static MiAppInfo appInfo = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		appInfo = new MiAppInfo();
		appInfo.setAppId("YOUR_MI_APP_ID");
		appInfo.setAppKey("YOUR_MI_APP_KEY");
		MiCommplatform.Init(this, appInfo);
	}
}
