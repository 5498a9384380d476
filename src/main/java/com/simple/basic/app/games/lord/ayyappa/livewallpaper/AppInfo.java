/*
 * Plain holder for one listed app as AppListParser fills it: a display name, a link and an icon
 * bitmap, each null until set.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.graphics.Bitmap;

public class AppInfo {
	private String name;

	private String url;

	private Bitmap icon;

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
