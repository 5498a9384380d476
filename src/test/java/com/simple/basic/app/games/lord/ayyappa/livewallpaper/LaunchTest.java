/*
 * Checks the work that launch starts: the title and device info the splash sets, the main screen
 * it opens, the two promo lists it fills and the report that the server appends to views.txt. Most
 * tests need stubs/server serving src/test/promo, because they compare against the served entries
 * and the file that the server writes. The last test calls the parser directly on one URL and
 * checks the fallback values.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/** Jobs 1 to 3: the splash, the promo fetch and the usage report, against stubs/server on src/test/promo. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * A relative path, so the test and the server must both resolve src/test/promo from the
     * project root for the counts to match.
     */
    private static final Path VIEWS = Paths.get("src/test/promo/views.txt");

    @Before
    public void clearLists() {
        AppListParser.appList = null;
        AppListParser.otherApps = null;
    }

    @Test
    public void splashSetsTitleThenOpensMainScreenAndFinishes() throws Exception {
        Activity splash = Launch.launcherActivity();
        assertTrue(splash instanceof WelcomeActivity);
        assertEquals("Lord Ayyappa Live wallpaper (1.0)", AppConfig.appTitle);
        // Only the brand and the comma that follows it are fixed; the rest of the device info is
        // not checked.
        assertTrue(AppConfig.deviceInfo.startsWith(android.os.Build.BRAND + ", "));

        assertTrue(Launch.next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fetchFillsBothListsInServedOrderWithDecodedIcons() throws Exception {
        Launch.launcherActivity();

        // Nine served entries are split 7 and 2 in served order: the loop maps i from 0 to 6 onto
        // appList and i = 7 onto otherApps index 0, so entry 8 is "Promo App 8".
        assertEquals(7, AppListParser.appList.size());
        assertEquals(2, AppListParser.otherApps.size());
        for (int i = 0; i < 9; i++) {
            AppInfo app = i < 7 ? AppListParser.appList.get(i) : AppListParser.otherApps.get(i - 7);
            assertEquals("Promo App " + (i + 1), app.getName());
            assertEquals("market://details?id=example.promo.app" + (i + 1), app.getUrl());
            // iconN.png of the test data is N + 1 pixels wide
            assertEquals(i + 2, app.getIcon().getWidth());
        }
    }

    @Test
    public void launchReportsAppNameAndVersion() throws Exception {
        // The file may not exist before the first report; the count must grow by exactly one, so a
        // launch that reports twice or not at all fails.
        List<String> before = VIEWS.toFile().exists() ? Files.readAllLines(VIEWS) : Collections.emptyList();
        Launch.launcherActivity();

        List<String> after = Files.readAllLines(VIEWS);
        assertEquals(before.size() + 1, after.size());
        assertEquals("Lord Ayyappa Live wallpaper (1.0)", after.get(after.size() - 1));
    }

    @Test
    public void entriesThatAreNotTextFallBackToLauncherIconAppNameAndStoreLink() {
        Context context = RuntimeEnvironment.getApplication();
        new AppListParser().parseApps(context, "http://promo.example/other/bad.php");

        assertEquals(1, AppListParser.appList.size());
        AppInfo app = AppListParser.appList.get(0);
        Bitmap launcher = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Only widths are compared, which holds whether or not the parser kept the same Bitmap
        // instance as this decode.
        assertEquals(launcher.getWidth(), app.getIcon().getWidth());
        assertEquals("Lord Ayyappa Live wallpaper", app.getName());
        assertEquals("market://details?id=" + context.getPackageName(), app.getUrl());
    }
}
