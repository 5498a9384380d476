/*
 * Downloads two XML app lists over HTTP and turns each one into a static list of AppInfo objects.
 * startFetch checks connectivity first, then runs FetchTask off the main thread. FetchTask fills
 * appList from the first feed and then otherApps from the second. Both parse methods share this
 * instance's parser, reader, tag names, current item and finished flag, so on one instance they
 * must run one after the other, never together. Each icon is downloaded inline while the XML is
 * read, so a slow image holds up the rest of its list.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppListParser {

	private XmlPullParserFactory parserFactory;

	private XmlPullParser parser;

	private String tagName;

	private int eventType;

	/**
	 * Set by a closing apps tag so that the read loop stops before the end of the document.
	 */
	private boolean finished = false;

	/**
	 * Replaced by a new list each time an opening apps tag is read. It stays null until the first
	 * feed reaches that tag, and it is written from the background thread.
	 */
	public static List<AppInfo> appList;

	public static List<AppInfo> otherApps;

	/**
	 * The item being filled between an opening and a closing app tag. It goes back to null once it
	 * has been added to a list.
	 */
	private AppInfo currentApp;

	// <apps> <app> <iconurl> <appname> <appurl>
	private String listTag;

	private String itemTag;

	private String iconTag;

	private String nameTag;

	private String urlTag;

	private InputStreamReader reader;

	private String iconUrl;

	private URL url;

	private URLConnection connection;

	private Bitmap bitmap;

	private Context context;

	private Boolean connected = false;

	/**
	 * Any failure, such as a bad URL, a network error or data that will not decode, yields null
	 * instead of an exception. The connection is disconnected on every path, and the result is
	 * also left in the bitmap field.
	 */
	private Bitmap downloadBitmap(String url) {
		bitmap = null;
		HttpURLConnection conn = null;
		try {
			URL myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			bitmap = BitmapFactory.decodeStream(conn.getInputStream());
		} catch (Exception e) {
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * Does nothing when no network is connected. Otherwise it starts the background fetch and
	 * returns at once, so the static lists fill in later.
	 */
	public void startFetch(Context context) {
		this.context = context;
		connected = AppConfig.isNetworkConnected(context);
		if (connected) {
			// doInBackground never reads this argument.
			new FetchTask().execute("");
		}
	}

	class FetchTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				parseApps(context, "http://promo.example/other/k1.php");
				parseOtherApps(context, "http://promo.example/other/k2.php");
			} catch (Exception e) {
				return false;
			}
			return true;
		}

	}

	/**
	 * An apps tag starts a new appList, an app tag starts a new AppInfo, its iconurl, appname and
	 * appurl children fill that item, and the closing app tag adds it to the list. Tag names are
	 * compared case-insensitively, and other tags are ignored.
	 */
	public void parseApps(Context context, String url) {
		try {
			finished = false;
			listTag = "apps";
			itemTag = "app";
			iconTag = "iconurl";
			nameTag = "appname";
			urlTag = "appurl";
			Log.i("Parsing:", "Connecting to website");
			parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parser = parserFactory.newPullParser();
			this.url = new URL(url);
			connection = this.url.openConnection();
			connection.setUseCaches(false);
			// The 30000 ms limit applies only to connecting; no read timeout is set.
			connection.setConnectTimeout(30000);
			reader = new InputStreamReader(connection.getInputStream());
			parser.setInput(reader);

			Log.i("Parsing:", "start parsing");

			eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT && !finished) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {
						tagName = parser.getName();
						if (tagName.equalsIgnoreCase(listTag)) {
							appList = new ArrayList<AppInfo>();
						} else if (tagName.equalsIgnoreCase(itemTag)) {
							currentApp = new AppInfo();
						} else if (tagName.equalsIgnoreCase(iconTag)) {
							// nextText moves the parser onto the matching end tag. That end event
							// is therefore used up here and never reaches the END_TAG branch.
							iconUrl = parser.nextText();
							currentApp.setIcon(downloadBitmap(iconUrl));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setName(parser.nextText());
						} else if (tagName.equalsIgnoreCase(urlTag)) {
							currentApp.setUrl(parser.nextText());
						}
					} catch (Exception e) {
						if (tagName.equalsIgnoreCase(listTag)) {
							appList = new ArrayList<AppInfo>();
						} else if (tagName.equalsIgnoreCase(itemTag)) {
							currentApp = new AppInfo();
						} else if (tagName.equalsIgnoreCase(iconTag)) {
							currentApp.setIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setName(context.getResources().getString(R.string.app_name));
						} else if (tagName.equalsIgnoreCase(urlTag)) {
							currentApp.setUrl("market://details?id=" + context.getPackageName());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					// If getName returns null, the previous tagName is kept.
					if (parser.getName() != null) {
						tagName = parser.getName();
					}
					// A closing app tag adds the current item to the list. A closing apps tag ends
					// the loop, so anything after it in the document is not read.
					if (tagName.equalsIgnoreCase(itemTag)) {
						appList.add(currentApp);
						currentApp = null;
					} else if (tagName.equalsIgnoreCase(listTag)) {
						finished = true;
					}

				default:
					break;
				}
				eventType = parser.next();
			}
			reader.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Follows the same reading rules as parseApps but fills otherApps. It reuses the same instance
	 * fields, so it has to run after parseApps returns, which is the order FetchTask uses.
	 */
	public void parseOtherApps(Context context, String url) {
		try {
			finished = false;
			listTag = "apps";
			itemTag = "app";
			iconTag = "iconurl";
			nameTag = "appname";
			urlTag = "appurl";
			Log.i("Parsing:", "Connecting to website");
			parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parser = parserFactory.newPullParser();
			this.url = new URL(url);
			connection = this.url.openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(30000);
			reader = new InputStreamReader(connection.getInputStream());
			parser.setInput(reader);

			Log.i("Parsing:", "start parsing");

			eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT && !finished) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {
						tagName = parser.getName();
						if (tagName.equalsIgnoreCase(listTag)) {
							otherApps = new ArrayList<AppInfo>();
						} else if (tagName.equalsIgnoreCase(itemTag)) {
							currentApp = new AppInfo();
						} else if (tagName.equalsIgnoreCase(iconTag)) {
							currentApp.setIcon(downloadBitmap(parser.nextText()));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setName(parser.nextText());
						} else if (tagName.equalsIgnoreCase(urlTag)) {
							currentApp.setUrl(parser.nextText());
						}
					} catch (Exception e) {
						if (tagName.equalsIgnoreCase(listTag)) {
							otherApps = new ArrayList<AppInfo>();
						} else if (tagName.equalsIgnoreCase(itemTag)) {
							currentApp = new AppInfo();
						} else if (tagName.equalsIgnoreCase(iconTag)) {
							currentApp.setIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setName(context.getResources().getString(R.string.app_name));
						} else if (tagName.equalsIgnoreCase(urlTag)) {
							currentApp.setUrl("market://details?id=" + context.getPackageName());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName() != null) {
						tagName = parser.getName();
					}
					if (tagName.equalsIgnoreCase(itemTag)) {
						otherApps.add(currentApp);
						currentApp = null;
					} else if (tagName.equalsIgnoreCase(listTag)) {
						finished = true;
					}

				default:
					break;
				}
				eventType = parser.next();
			}
			reader.close();
		} catch (Exception e) {
		}
	}
}
