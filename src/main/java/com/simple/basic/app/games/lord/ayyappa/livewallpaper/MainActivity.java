/*
 * Builds the app's home screen: a banner ad, six promoted-app slots filled from
 * AppListParser.appList, and buttons that open settings, start the live wallpaper picker, open the
 * store page or share the store link. onCreate measures the screen into the static screenWidth and
 * screenHeight, chooses one shared icon animation, sizes the buttons from that width, and prepares
 * an interstitial ad that sits in front of SettingsActivity. onResume refills the six slots from
 * the same static list, or hides them when it is empty. On back, an exit dialog lists
 * AppListParser.otherApps in a grid, which reuses screenWidth and iconAnimation set earlier by
 * onCreate.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

/**
 * Almost every step runs inside a try with an empty catch, so a missing view or a failed call
 * stops that step quietly instead of crashing the screen.
 */
public class MainActivity extends Activity {
    private LinearLayout appsLayout;
    private Button settingsButton, setWallButton, rateButton, shareButton;
    private RelativeLayout.LayoutParams rateParams, shareParams,
            settingsParams, setWallParams;
    /**
     * Created in onCreate and shared by all six slot icons and every exit-grid icon, so it must
     * exist before the exit dialog's adapter builds views.
     */
    private Animation iconAnimation;
    private LinearLayout.LayoutParams iconParams;
    private LinearLayout app1Layout, app2Layout, app3Layout, app4Layout,
            app5Layout, app6Layout;
    private ImageView app1Icon, app2Icon, app3Icon, app4Icon, app5Icon, app6Icon;
    private TextView app1Name, app2Name, app3Name, app4Name, app5Name, app6Name;
    /**
     * Static, so they keep the most recent measurement from onCreate; the adapter sizes grid icons
     * from screenWidth, and 0 (before any onCreate) would give zero-sized icons.
     */
    public static int screenWidth, screenHeight;

    /**
     * Kept as a field so the button listeners created inside showExitDialog can dismiss the same
     * dialog instance.
     */
    private Dialog exitDialog;
    private AdView adView;
    /**
     * Built once in onCreate and set to null by onBackPressed; after that showAdThenSettings
     * always takes its no-ad branch.
     */
    private InterstitialAd interstitialAd;

    /**
     * Attaches a listener whose c() callback requests the next ad and then opens SettingsActivity,
     * so the settings screen opens from the ad's callback rather than from the button; any
     * exception while configuring is swallowed and the object is still returned.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        try {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                // A failed load is ignored; no retry is scheduled here, so the next attempt only
                // comes from loadAdRequest in c() or in showAdThenSettings' other branch.
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
                @Override
                public void a() {

                }
                // Runs the same two steps as the no-ad branch of showAdThenSettings, so the user
                // reaches settings whichever branch the ad flow took.
                @Override
                public void c() {
                    loadAdRequest();
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                }
            });
        } catch (Exception e) {
        }
        return interstitialAd;
    }

    /**
     * Either hands control to the interstitial, whose c() callback later opens settings, or opens
     * settings at once; in both paths another ad request is sent.
     */
    private void showAdThenSettings() {
        try {
            // When the check fails, or the ad is null, the else branch runs immediately.
            if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.b();
            } else {
                // loadAdRequest catches its own exceptions, so a null interstitialAd here does not
                // stop the startActivity call below.
                loadAdRequest();
                startActivity(new Intent(MainActivity.this,
                        SettingsActivity.class));
            }
        } catch (Exception e) {
        }
    }

    /**
     * A new request is built on every call and given to the single interstitialAd field; when that
     * field is null the resulting exception is caught here and nothing is loaded.
     */
    private void loadAdRequest() {
        try {
            AdRequest adRequest = new AdRequest.Builder().c("android_studio:ad_template").a();

            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * A new Dialog is created on every call; its views are looked up only after setContentView,
     * and the adapter is attached only when otherApps has entries, because getCount reads
     * otherApps.size() directly.
     */
    private void showExitDialog() {
        try {
            exitDialog = new Dialog(MainActivity.this);

            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.exit_layout);
            // Back presses and outside touches do not close it, so the two buttons are the only
            // way out.
            exitDialog.setCancelable(false);
            exitDialog.show();
            GridView gridView = exitDialog
                    .findViewById(R.id.gridview);
            Button exitButton = exitDialog
                    .findViewById(R.id.exitdialog_exit);
            Button cancelButton = exitDialog
                    .findViewById(R.id.exitdialog_cancel);

            // Without this guard an empty or null list would leave the grid with no adapter;
            // onBackPressed already checks the same condition before calling here.
            if (AppListParser.otherApps != null
                    && AppListParser.otherApps.size() > 0) {
                gridView.setAdapter(new AppGridAdapter(MainActivity.this));
            }

            // Dismisses before finish so the dialog is not left attached to a finishing activity.
            exitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    finish();
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Feeds AppListParser.otherApps into the exit dialog's grid; every call reads the static list
     * fresh, so the list must not shrink while the grid is shown, or get calls will go out of
     * range.
     */
    public class AppGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        /**
         * One holder is shared by all rows and only used as scratch during a single getView call;
         * it does not cache anything between rows.
         */
        private ViewHolder holder;

        public AppGridAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
        }

        @Override
        public int getCount() {
            return AppListParser.otherApps.size();
        }

        @Override
        public Object getItem(int position) {
            return AppListParser.otherApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call instead of reusing the recycled view, so each row gets
         * its own layout params and click listener bound to its position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.app_item, null);

            holder.icon = view.findViewById(R.id.icon);
            holder.title = view.findViewById(R.id.name);

            // Every grid icon shares the one iconAnimation instance, so all of them move in step
            // with the main screen icons.
            holder.icon.setAnimation(iconAnimation);

            // Grid icons are larger than main-screen icons: on a 1080-pixel-wide screen this gives
            // (int)(1080 / 2.4) = 450 pixels square, against 1080 / 3 = 360 for the six slots.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                    (int) (screenWidth / 2.4), (int) (screenWidth / 2.4));
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            holder.icon.setLayoutParams(iconParams);

            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The title is placed under the icon by its id, so it relies on the inflated layout
            // being a RelativeLayout holding a view with that id.
            titleParams.addRule(RelativeLayout.BELOW, R.id.icon);
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            holder.title.setLayoutParams(titleParams);
            holder.icon.setImageBitmap(AppListParser.otherApps.get(position)
                    .getIcon());
            holder.title.setText(AppListParser.otherApps.get(position)
                    .getName());

            // position is final and captured, so each row opens the URL of the entry it was built
            // for.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.this
                            .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse(AppListParser.otherApps
                                            .get(position).getUrl())));
                }
            });

            return view;
        }
    }

    /**
     * Clears the interstitial first, so a settings tap made after a cancelled exit dialog skips
     * the ad; the exit dialog appears only when AppConfig reports a network connection and there
     * is at least one other app to list, otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        try {
            interstitialAd = null;
            if (AppConfig.isNetworkConnected(MainActivity.this)
                    && AppListParser.otherApps != null
                    && AppListParser.otherApps.size() >= 1) {
                showExitDialog();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the two views of one grid row while getView fills them.
     */
    public class ViewHolder {
        private ImageView icon;
        private TextView title;
    }

    /**
     * The order matters: screenWidth must be measured before any layout params are built, and
     * iconAnimation must be chosen before it is attached to the six icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            // Ads are initialized before the banner below asks for its first ad.
            MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));

            this.adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().c("android_studio:ad_template").a();
            this.adView.loadAd(adRequest);

            appsLayout = findViewById(R.id.appslayout);
            settingsButton = findViewById(R.id.settingsbutton);
            setWallButton = findViewById(R.id.setwallbutton);
            rateButton = findViewById(R.id.rateitbutton);
            shareButton = findViewById(R.id.sharebutton);

            // AppConfig.appTitle becomes the app name followed by the version in parentheses, for
            // example a version of 1.0 gives name(1.0).
            String version = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
            AppConfig.appTitle = getResources().getString(R.string.app_name)
                    + "(" + version + ")";
            AppConfig.deviceInfo = Build.BRAND + ", " + Build.DEVICE + ", "
                    + Build.MODEL;
            AppConfig.domain = getPackageName();

            // The width and height are measured once here; a rotation recreates the activity and
            // runs this again.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;

            // This first scale animation is always replaced by one of the two branches below,
            // which recreate it or swap in a rotation.
            iconAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            iconAnimation.setDuration(300);
            iconAnimation.setInterpolator(new LinearInterpolator());
            iconAnimation.setRepeatCount(Animation.INFINITE);
            iconAnimation.setRepeatMode(Animation.REVERSE);

            // Picks one of two effects per launch: a 300 ms pulse down to 90% size about the
            // center, or a slow sway from -15 to 15 degrees over 2500 ms; both repeat forever and
            // reverse each cycle.
            Random random = new Random();
            if (random.nextBoolean()) {
                iconAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                iconAnimation.setDuration(300);
                iconAnimation.setInterpolator(new LinearInterpolator());
                iconAnimation.setRepeatCount(Animation.INFINITE);
                iconAnimation.setRepeatMode(Animation.REVERSE);
            } else {
                iconAnimation = new RotateAnimation(-15, 15,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                iconAnimation.setDuration(2500);
                iconAnimation.setInterpolator(new LinearInterpolator());
                iconAnimation.setRepeatCount(Animation.INFINITE);
                iconAnimation.setRepeatMode(Animation.REVERSE);
            }

            // One params object, one third of the screen width square, is shared by all six icons,
            // so a 1080-pixel screen gives 360 by 360 icons.
            iconParams = new LinearLayout.LayoutParams(screenWidth / 3,
                    screenWidth / 3);

            app1Layout = findViewById(R.id.app1);
            app2Layout = findViewById(R.id.app2);
            app3Layout = findViewById(R.id.app3);
            app4Layout = findViewById(R.id.app4);
            app5Layout = findViewById(R.id.app5);
            app6Layout = findViewById(R.id.app6);

            app1Icon = findViewById(R.id.app1icon);
            app2Icon = findViewById(R.id.app2icon);
            app3Icon = findViewById(R.id.app3icon);
            app4Icon = findViewById(R.id.app4icon);
            app5Icon = findViewById(R.id.app5icon);
            app6Icon = findViewById(R.id.app6icon);

            // The same Animation instance drives all six icons, so they animate in step. Replacing
            // iconAnimation later does not affect icons that were already assigned.
            app1Icon.setAnimation(iconAnimation);
            app2Icon.setAnimation(iconAnimation);
            app3Icon.setAnimation(iconAnimation);
            app4Icon.setAnimation(iconAnimation);
            app5Icon.setAnimation(iconAnimation);
            app6Icon.setAnimation(iconAnimation);

            app1Icon.setLayoutParams(iconParams);
            app2Icon.setLayoutParams(iconParams);
            app3Icon.setLayoutParams(iconParams);
            app4Icon.setLayoutParams(iconParams);
            app5Icon.setLayoutParams(iconParams);
            app6Icon.setLayoutParams(iconParams);

            app1Name = findViewById(R.id.app1name);
            app2Name = findViewById(R.id.app2name);
            app3Name = findViewById(R.id.app3name);
            app4Name = findViewById(R.id.app4name);
            app5Name = findViewById(R.id.app5name);
            app6Name = findViewById(R.id.app6name);

            // Fills only as many slots as the list has entries; with three entries slots 4 to 6
            // keep whatever the layout defines, and onResume repeats this fill.
            if (AppListParser.appList != null) {
                if (AppListParser.appList.size() >= 1) {
                    app1Icon.setImageBitmap(AppListParser.appList.get(0)
                            .getIcon());
                    app1Name.setText(AppListParser.appList.get(0).getName());
                }
                if (AppListParser.appList.size() >= 2) {
                    app2Icon.setImageBitmap(AppListParser.appList.get(1)
                            .getIcon());
                    app2Name.setText(AppListParser.appList.get(1).getName());
                }
                if (AppListParser.appList.size() >= 3) {
                    app3Icon.setImageBitmap(AppListParser.appList.get(2)
                            .getIcon());
                    app3Name.setText(AppListParser.appList.get(2).getName());
                }
                if (AppListParser.appList.size() >= 4) {
                    app4Icon.setImageBitmap(AppListParser.appList.get(3)
                            .getIcon());
                    app4Name.setText(AppListParser.appList.get(3).getName());
                }
                if (AppListParser.appList.size() >= 5) {
                    app5Icon.setImageBitmap(AppListParser.appList.get(4)
                            .getIcon());
                    app5Name.setText(AppListParser.appList.get(4).getName());
                }
                if (AppListParser.appList.size() >= 6) {
                    app6Icon.setImageBitmap(AppListParser.appList.get(5)
                            .getIcon());
                    app6Name.setText(AppListParser.appList.get(5).getName());
                }
            }

            // Each slot re-checks the list size at click time, because the static list may differ
            // from when the slot was filled; a slot with no entry does nothing.
            app1Layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (AppListParser.appList != null
                                && AppListParser.appList.size() >= 1) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(AppListParser.appList.get(0)
                                            .getUrl())));
                        }
                    } catch (Exception e) {
                    }
                }
            });
            app2Layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (AppListParser.appList != null
                                && AppListParser.appList.size() >= 2) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(AppListParser.appList.get(1)
                                            .getUrl())));
                        }
                    } catch (Exception e) {
                    }
                }
            });
            app3Layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (AppListParser.appList != null
                                && AppListParser.appList.size() >= 3) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(AppListParser.appList.get(2)
                                            .getUrl())));
                        }
                    } catch (Exception e) {
                    }
                }
            });
            app4Layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (AppListParser.appList != null
                                && AppListParser.appList.size() >= 4) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(AppListParser.appList.get(3)
                                            .getUrl())));
                        }
                    } catch (Exception e) {
                    }
                }
            });
            app5Layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (AppListParser.appList != null
                                && AppListParser.appList.size() >= 5) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(AppListParser.appList.get(4)
                                            .getUrl())));
                        }
                    } catch (Exception e) {
                    }
                }
            });
            app6Layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (AppListParser.appList != null
                                && AppListParser.appList.size() >= 6) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(AppListParser.appList.get(5)
                                            .getUrl())));
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Rate and share buttons are a quarter-ish of the width and the lower pair about a
            // third: on 1080 pixels, (int)(1080 / 4.2) = 257 and (int)(1080 / 3.1) = 348.
            rateParams = new RelativeLayout.LayoutParams(
                    (int) (screenWidth / 4.2), (int) (screenWidth / 4.2));
            shareParams = new RelativeLayout.LayoutParams(
                    (int) (screenWidth / 4.2), (int) (screenWidth / 4.2));
            settingsParams = new RelativeLayout.LayoutParams(
                    (int) (screenWidth / 3.1), (int) (screenWidth / 3.1));
            setWallParams = new RelativeLayout.LayoutParams(
                    (int) (screenWidth / 3.1), (int) (screenWidth / 3.1));

            // All four buttons are placed relative to the view with id centerbutton, the upper
            // pair above it and the lower pair below it, each with a 5 pixel gap.
            rateParams.addRule(RelativeLayout.ABOVE, R.id.centerbutton);
            rateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rateParams.bottomMargin = 5;

            shareParams.addRule(RelativeLayout.ABOVE, R.id.centerbutton);
            shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            shareParams.bottomMargin = 5;

            settingsParams.addRule(RelativeLayout.BELOW, R.id.centerbutton);
            settingsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            settingsParams.topMargin = 5;

            setWallParams.addRule(RelativeLayout.BELOW, R.id.centerbutton);
            setWallParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            setWallParams.topMargin = 5;

            rateButton.setLayoutParams(rateParams);
            shareButton.setLayoutParams(shareParams);
            settingsButton.setLayoutParams(settingsParams);
            setWallButton.setLayoutParams(setWallParams);

            // Settings is reached through the ad flow rather than directly.
            settingsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showAdThenSettings();
                    } catch (Exception e) {
                    }
                }
            });
            setWallButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // On API 16 and later the intent names this app's LiveWallpaper component
                        // so the system opens its preview directly; older versions get the general
                        // live wallpaper chooser and a toast telling the user which entry to pick.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            Intent intent = new Intent(
                                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            intent.putExtra(
                                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    new ComponentName(MainActivity.this,
                                            LiveWallpaper.class));
                            startActivity(intent);
                        } else {
                            Toast.makeText(
                                    getBaseContext(),
                                    "Select "
                                            + getResources().getString(
                                            R.string.app_name)
                                            + " from this list.",
                                    Toast.LENGTH_LONG).show();
                            final Intent intent = new Intent();
                            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // Opens the store page through a market URI built from this package name; if no app
            // can handle it, the exception is swallowed and nothing happens.
            rateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + getPackageName())));
                    } catch (Exception e) {
                    }
                }
            });
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // The share link uses the web store URL rather than the market scheme, so
                        // it is readable by any app the text is shared to.
                        shareIntent
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        shareIntent
                                .putExtra(
                                        Intent.EXTRA_TEXT,
                                        "https://play.google.com/store/apps/details?id="
                                                + getPackageName());
                        startActivity(Intent.createChooser(shareIntent,
                                "Share with"));
                    } catch (Exception e) {
                    }
                }
            });

            // The interstitial is created and its first ad requested last, after every view is set
            // up; if an earlier step throws, this is skipped and interstitialAd stays null.
            interstitialAd = createInterstitialAd();
            loadAdRequest();
        } catch (Exception e) {
        }
    }

    /**
     * The banner is released before the activity itself is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }

    /**
     * The banner is handled before the superclass pause runs.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    /**
     * Runs after onCreate and after each return to this screen, so slot icons and names follow the
     * current contents of AppListParser.appList.
     */
    @Override
    protected void onResume() {
        try {
            if (AppListParser.appList != null
                    && AppListParser.appList.size() >= 1) {
                // The slot area is shown only when there is at least one app; the inner size
                // checks below then fill as many slots as there are entries.
                appsLayout.setVisibility(View.VISIBLE);
                if (AppListParser.appList.size() >= 1) {
                    app1Icon.setImageBitmap(AppListParser.appList.get(0)
                            .getIcon());
                    app1Name.setText(AppListParser.appList.get(0).getName());
                }
                if (AppListParser.appList.size() >= 2) {
                    app2Icon.setImageBitmap(AppListParser.appList.get(1)
                            .getIcon());
                    app2Name.setText(AppListParser.appList.get(1).getName());
                }
                if (AppListParser.appList.size() >= 3) {
                    app3Icon.setImageBitmap(AppListParser.appList.get(2)
                            .getIcon());
                    app3Name.setText(AppListParser.appList.get(2).getName());
                }
                if (AppListParser.appList.size() >= 4) {
                    app4Icon.setImageBitmap(AppListParser.appList.get(3)
                            .getIcon());
                    app4Name.setText(AppListParser.appList.get(3).getName());
                }
                if (AppListParser.appList.size() >= 5) {
                    app5Icon.setImageBitmap(AppListParser.appList.get(4)
                            .getIcon());
                    app5Name.setText(AppListParser.appList.get(4).getName());
                }
                if (AppListParser.appList.size() >= 6) {
                    app6Icon.setImageBitmap(AppListParser.appList.get(5)
                            .getIcon());
                    app6Name.setText(AppListParser.appList.get(5).getName());
                }
            } else {
                // With a null or empty list the whole slot area is removed from layout, not just
                // hidden.
                appsLayout.setVisibility(View.GONE);
            }
            if (this.adView != null) {
                this.adView.a();
            }
        } catch (Exception e) {
        }
        // Called outside the try so the superclass resume always runs, even when refilling the
        // slots throws.
        super.onResume();
    }
}
