/*
 * Settings screen for the wallpaper. It shows and edits four values stored in the package-named
 * SharedPreferences: three on/off switches and a time interval in milliseconds. onCreate loads the
 * layout, requests a banner ad, reads the stored values to set the switch images and the interval
 * label, and then attaches click listeners. Each listener writes its change straight back with
 * commit. The interval is picked from a twelve-row list dialog whose positions map to fixed
 * millisecond values. Every step sits in a try block that discards exceptions, so a failure
 * partway through leaves later views without listeners instead of closing the screen.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends Activity {

	private SharedPreferences prefs;

	private ImageView flowerView;

	private ImageView glitterView;

	private ImageView bellView;

	private LinearLayout intervalLayout;

	private TextView intervalText;

	private AlertDialog.Builder dialogBuilder;

	private ArrayAdapter<String> intervalAdapter;

	/**
	 * 9000 ms is also the value read back when no interval has been stored yet.
	 */
	private int intervalMillis = 9000;

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_settings);
			// Any other code that wants these settings must open this same package-named file and
			// use the keys timeintervel, flowerAnimation, glitterAnimation and bellSound exactly
			// as spelled.
			prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

			adView = this.findViewById(R.id.adView);
			AdRequest adRequest =
			new AdRequest.Builder().c("android_studio:ad_template").build();

			adView.loadAd(adRequest);

			flowerView = findViewById(R.id.floweranimation);
			glitterView = findViewById(R.id.glitterAnimation);
			bellView = findViewById(R.id.bellsound);
			intervalLayout = findViewById(R.id.interveltimelayout);
			intervalText = findViewById(R.id.interveltimetxt);

			// Maps the stored millisecond value back to its label; for example, 60000 shows as 1
			// Minute. Any value not in the list, including the 9000 default, shows as 9 Seconds.
			intervalMillis = prefs.getInt("timeintervel", 9000);
			switch (intervalMillis) {
			case 1000:
				intervalText.setText("1 Second");
				break;
			case 2000:
				intervalText.setText("2 Seconds");
				break;
			case 3000:
				intervalText.setText("3 Seconds");
				break;
			case 5000:
				intervalText.setText("5 Seconds");
				break;
			case 10000:
				intervalText.setText("10 Seconds");
				break;
			case 15000:
				intervalText.setText("15 Seconds");
				break;
			case 30000:
				intervalText.setText("30 Seconds");
				break;
			case 60000:
				intervalText.setText("1 Minute");
				break;
			case 120000:
				intervalText.setText("2 Minutes");
				break;
			case 180000:
				intervalText.setText("3 Minutes");
				break;
			case 300000:
				intervalText.setText("5 Minutes");
				break;
			case 600000:
				intervalText.setText("10 Minutes");
				break;
			default:
				intervalText.setText("9 Seconds");
			}

			// The order of these labels must match the position numbers in the dialog handler
			// below. For example, row 7 is 1 Minute and is stored as 60000.
			intervalAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
			intervalAdapter.add("1 Second");
			intervalAdapter.add("2 Seconds");
			intervalAdapter.add("3 Seconds");
			intervalAdapter.add("5 Seconds");
			intervalAdapter.add("10 Seconds");
			intervalAdapter.add("15 Seconds");
			intervalAdapter.add("30 Seconds");
			intervalAdapter.add("1 Minute");
			intervalAdapter.add("2 Minutes");
			intervalAdapter.add("3 Minutes");
			intervalAdapter.add("5 Minutes");
			intervalAdapter.add("10 Minutes");

			// Each switch counts as on when its key has never been written.
			if (prefs.getBoolean("flowerAnimation", true)) {
				flowerView.setImageResource(R.drawable.on);
			} else {
				flowerView.setImageResource(R.drawable.off);
			}

			if (prefs.getBoolean("glitterAnimation", true)) {
				glitterView.setImageResource(R.drawable.on);
			} else {
				glitterView.setImageResource(R.drawable.off);
			}

			if (prefs.getBoolean("bellSound", true)) {
				bellView.setImageResource(R.drawable.on);
			} else {
				bellView.setImageResource(R.drawable.off);
			}

			flowerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The toggle reads the stored value, not the image, to decide the new
						// state. commit writes synchronously before the icon changes.
						if (prefs.getBoolean("flowerAnimation", true)) {
							SharedPreferences.Editor pref = prefs.edit();
							pref.putBoolean("flowerAnimation", false);
							pref.commit();
							flowerView.setImageResource(R.drawable.off);
						} else {
							SharedPreferences.Editor pref = prefs.edit();
							pref.putBoolean("flowerAnimation", true);
							pref.commit();
							flowerView.setImageResource(R.drawable.on);
						}
					} catch (Exception e) {
					}
				}
			});

			glitterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Same toggle pattern as the flower switch, applied to the
						// glitterAnimation key.
						if (prefs.getBoolean("glitterAnimation", true)) {
							SharedPreferences.Editor pref = prefs.edit();
							pref.putBoolean("glitterAnimation", false);
							pref.commit();
							glitterView.setImageResource(R.drawable.off);
						} else {
							SharedPreferences.Editor pref = prefs.edit();
							pref.putBoolean("glitterAnimation", true);
							pref.commit();
							glitterView.setImageResource(R.drawable.on);
						}
					} catch (Exception e) {
					}
				}
			});

			bellView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Same toggle pattern, applied to the bellSound key.
						if (prefs.getBoolean("bellSound", true)) {
							SharedPreferences.Editor pref = prefs.edit();
							pref.putBoolean("bellSound", false);
							pref.commit();
							bellView.setImageResource(R.drawable.off);
						} else {
							SharedPreferences.Editor pref = prefs.edit();
							pref.putBoolean("bellSound", true);
							pref.commit();
							bellView.setImageResource(R.drawable.on);
						}
					} catch (Exception e) {
					}
				}
			});

			intervalLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// A new builder is made on every tap, and all of them share the one
						// adapter built in onCreate.
						dialogBuilder = new AlertDialog.Builder(SettingsActivity.this);

						dialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

						// which is the position of the tapped row in intervalAdapter. Each case
						// stores the matching millisecond value and updates the label in the same
						// step.
						dialogBuilder.setAdapter(intervalAdapter, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferences.Editor editor = prefs.edit();
								switch (which) {
								case 0:
									editor.putInt("timeintervel", 1000);
									intervalText.setText("1 Second");
									break;
								case 1:
									editor.putInt("timeintervel", 2000);
									intervalText.setText("2 Seconds");
									break;
								case 2:
									editor.putInt("timeintervel", 3000);
									intervalText.setText("3 Seconds");
									break;
								case 3:
									editor.putInt("timeintervel", 5000);
									intervalText.setText("5 Seconds");
									break;
								case 4:
									editor.putInt("timeintervel", 10000);
									intervalText.setText("10 Seconds");
									break;
								case 5:
									editor.putInt("timeintervel", 15000);
									intervalText.setText("15 Seconds");
									break;
								case 6:
									editor.putInt("timeintervel", 30000);
									intervalText.setText("30 Seconds");
									break;
								case 7:
									editor.putInt("timeintervel", 60000);
									intervalText.setText("1 Minute");
									break;
								case 8:
									editor.putInt("timeintervel", 120000);
									intervalText.setText("2 Minutes");
									break;
								case 9:
									editor.putInt("timeintervel", 180000);
									intervalText.setText("3 Minutes");
									break;
								case 10:
									editor.putInt("timeintervel", 300000);
									intervalText.setText("5 Minutes");
									break;
								case 11:
									editor.putInt("timeintervel", 600000);
									intervalText.setText("10 Minutes");
									break;
								default:
									editor.putInt("timeintervel", 9000);
									intervalText.setText("10 Seconds");
								}
								// Nothing is saved until this commit, and cancelling the dialog
								// never reaches it, so the stored interval stays unchanged.
								editor.commit();
							}
						});
						dialogBuilder.show();
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
		}

	}

	@Override
	public void onDestroy() {
		// The null check covers an onCreate that stopped before adView was assigned.
		if (adView != null) {
			adView.c();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The same null guard as in onDestroy, for an onCreate that failed early.
		if (adView != null) {
			adView.b();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			// Guarded by a null check and a try block, so a failed ad view cannot stop the
			// superclass call below.
			if (adView != null) {
				adView.a();
			}
		} catch (Exception e) {
		}
		super.onResume();
	}

}
