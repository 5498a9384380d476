/*
 * Checks that each settings control writes its value into the package's shared preferences and
 * that a new SettingsActivity shows what was saved. The toggles and their preference keys are
 * paired by index in TOGGLES and KEYS. The image a toggle shows is identified by the drawable
 * resource it was created from, not by its pixels.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 10: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final int[] TOGGLES = {R.id.floweranimation, R.id.glitterAnimation, R.id.bellsound};

    private static final String[] KEYS = {"flowerAnimation", "glitterAnimation", "bellSound"};

    private static int shownImage(Activity activity, int id) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from,
        // which tells on from off directly.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String intervalLabel(Activity activity) {
        return ((TextView) activity.findViewById(R.id.interveltimetxt)).getText().toString();
    }

    @Test
    public void togglesAndIntervalAreSavedAndShownAgainOnReopen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // The defaults before anything is saved: "9 Seconds", and every toggle on.
        assertEquals("9 Seconds", intervalLabel(activity));
        for (int i = 0; i < TOGGLES.length; i++) {
            assertEquals(R.drawable.on, shownImage(activity, TOGGLES[i]));
            activity.findViewById(TOGGLES[i]).performClick();
            assertFalse(prefs.getBoolean(KEYS[i], true));
            assertEquals(R.drawable.off, shownImage(activity, TOGGLES[i]));
        }
        activity.findViewById(R.id.floweranimation).performClick();
        assertTrue(prefs.getBoolean("flowerAnimation", false));
        assertEquals(R.drawable.on, shownImage(activity, R.id.floweranimation));

        activity.findViewById(R.id.interveltimelayout).performClick();
        // Item index 7, the eighth choice, saves 60000 ms and is labelled "1 Minute".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        assertEquals(60000, prefs.getInt("timeintervel", 0));
        assertEquals("1 Minute", intervalLabel(activity));

        // A new activity reads the saved values back: flowers switched on again, while the other
        // two stay off from the loop.
        Activity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("1 Minute", intervalLabel(reopened));
        assertEquals(R.drawable.on, shownImage(reopened, R.id.floweranimation));
        assertEquals(R.drawable.off, shownImage(reopened, R.id.glitterAnimation));
        assertEquals(R.drawable.off, shownImage(reopened, R.id.bellsound));
    }
}
