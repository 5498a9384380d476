/*
 * Splash screen that stores the app title with its version, and a device description, in
 * AppConfig. It opens MainActivity after a short delay. When a network is connected, it also
 * starts the app-list fetch and a report of the app name with its version, both in the background.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_welcome);

			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String appVersion = packageInfo.versionName;

			// The title is the app name followed by versionName in parentheses. ReportTask below
			// sends the same string.
			AppConfig.appTitle = getResources().getString(R.string.app_name) + " (" + appVersion + ")";
			AppConfig.deviceInfo = Build.BRAND + ", " + Build.DEVICE + ", " + Build.MODEL;

			// 999 ms later MainActivity starts and this screen finishes. The background work
			// started below does not wait for this, and this does not wait for it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
					finish();
				}
			}, 999);

			// Checked again here so that neither the fetch nor the report starts while offline.
			// startFetch also repeats the check on its own.
			if (AppConfig.isNetworkConnected(this)) {
				AppListParser parser = new AppListParser();
				parser.startFetch(this);
				new ReportTask().execute(getResources().getString(R.string.app_name) + " (" + appVersion + ")");
			}
		} catch (Exception e) {
		}
	}

}
