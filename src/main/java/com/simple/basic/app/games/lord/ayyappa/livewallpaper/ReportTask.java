/*
 * Background task that posts one form field, appname, to a fixed stats URL, taking its value from
 * the first execute argument.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ReportTask extends AsyncTask<String, Integer, Boolean> {

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			String appname = params[0];
			String data = URLEncoder.encode("appname", "UTF-8") + "=" + URLEncoder.encode(appname, "UTF-8");
			URL url = new URL("http://stats.example/view.php");
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();
			wr.close();

			BufferedReader rd = null;
			try {
				// The input stream is opened only so that the exchange completes; the response
				// body is never read.
				rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			} catch (Exception e) {
			} finally {
				try {
					rd.close();
				} catch (Exception ex) {
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
