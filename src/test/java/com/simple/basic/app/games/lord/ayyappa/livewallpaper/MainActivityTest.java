/*
 * Drives the main screen's promo slots, buttons and exit dialog, and checks the intents each one
 * fires through Robolectric's record of started activities. launched() goes through the splash, so
 * the promo lists are filled from stubs/server. withoutPromoLists() builds MainActivity directly,
 * so it runs with the lists that @Before left null.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 4 to 9: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PACKAGE = "com.simple.basic.app.games.lord.ayyappa.livewallpaper";

    @Before
    public void clearLists() {
        AppListParser.appList = null;
        AppListParser.otherApps = null;
    }

    /**
     * Needs stubs/server running; the cast fails if the splash opens any activity other than
     * MainActivity.
     */
    private static MainActivity launched() throws Exception {
        return (MainActivity) Launch.next(Launch.launcherActivity());
    }

    private static MainActivity withoutPromoLists() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the intent the click started, or null if it started none; each call takes one
     * recorded intent off Robolectric's queue.
     */
    private static Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void slotsShowTheFirstSixServedAppsAndOpenTheirLinks() throws Exception {
        MainActivity activity = launched();
        int[] icons = {R.id.app1icon, R.id.app2icon, R.id.app3icon, R.id.app4icon, R.id.app5icon, R.id.app6icon};
        int[] names = {R.id.app1name, R.id.app2name, R.id.app3name, R.id.app4name, R.id.app5name, R.id.app6name};
        // Slots 1 to 6 show appList entries 0 to 5 in order; assertSame requires the very Bitmap
        // the parser decoded, not an equal copy.
        for (int i = 0; i < 6; i++) {
            assertEquals("Promo App " + (i + 1), ((TextView) activity.findViewById(names[i])).getText().toString());
            ImageView icon = activity.findViewById(icons[i]);
            assertSame(AppListParser.appList.get(i).getIcon(), ((BitmapDrawable) icon.getDrawable()).getBitmap());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appslayout).getVisibility());

        // Slot 2 opens appList index 1, whose served URL ends in app2.
        Intent open = click(activity, R.id.app2);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=example.promo.app2", open.getDataString());
    }

    @Test
    public void appsAreaIsHiddenWithoutApps() {
        assertEquals(View.GONE, withoutPromoLists().findViewById(R.id.appslayout).getVisibility());
    }

    @Test
    public void settingsOpenThroughTheInterstitialCloseThenDirectlyOnceItIsGone() {
        MainActivity activity = withoutPromoLists();
        // Read by field name; the stub's a() is true only after loadAd, so the activity must have
        // loaded the interstitial during setup.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
        assertTrue(interstitial.a());
        // The click shows the interstitial, which the ads stub closes at once, and the intent is
        // already recorded when the click returns.
        assertEquals(SettingsActivity.class.getName(), click(activity, R.id.settingsbutton).getComponent().getClassName());

        // back drops the interstitial for good
        activity.onBackPressed();
        assertEquals(null, ReflectionHelpers.getField(activity, "interstitialAd"));
        assertEquals(SettingsActivity.class.getName(), click(activity, R.id.settingsbutton).getComponent().getClassName());
    }

    @Test
    public void setWallpaperOpensTheLiveWallpaperPreview() {
        Intent intent = click(withoutPromoLists(), R.id.setwallbutton);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The preview intent must carry this package's LiveWallpaper class as its component extra.
        assertEquals(new ComponentName(PACKAGE, LiveWallpaper.class.getName()),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent intent = click(withoutPromoLists(), R.id.rateitbutton);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + PACKAGE, intent.getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        Intent chooser = click(withoutPromoLists(), R.id.sharebutton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser; the inner ACTION_SEND intent is carried in
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Lord Ayyappa Live wallpaper", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsOtherAppsInTheExitDialog() throws Exception {
        MainActivity activity = launched();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.gridview);
        // The dialog lists otherApps, the two entries after the first seven, so its second cell is
        // served entry 9.
        assertEquals(2, grid.getAdapter().getCount());
        // A null convertView makes the adapter build a new cell, which is enough to check the
        // name, the icon and the click.
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("Promo App 9", ((TextView) second.findViewById(R.id.name)).getText().toString());
        assertSame(AppListParser.otherApps.get(1).getIcon(),
                ((BitmapDrawable) ((ImageView) second.findViewById(R.id.icon)).getDrawable()).getBitmap());
        second.performClick();
        assertEquals("market://details?id=example.promo.app9", shadowOf(activity).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.exitdialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // A second back builds a new dialog instead of showing the dismissed one again.
        assertNotSame(dialog, again);
        again.findViewById(R.id.exitdialog_exit).performClick();
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutOtherAppsFinishes() {
        MainActivity activity = withoutPromoLists();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With otherApps null no dialog is built, and getLatestDialog gives null because
        // Robolectric resets it between tests.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
