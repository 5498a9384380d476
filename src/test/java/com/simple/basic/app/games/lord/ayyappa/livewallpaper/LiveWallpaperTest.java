/*
 * Exercises the wallpaper engine on a surface that the test supplies: frame timing, the background
 * change, the flower and sparkle layers, the tap sound and the manifest entry the picker reads.
 * Settings are written with save() into the shared preferences named after the package, and each
 * test saves before it attaches an engine. Every frame locks a new Canvas on the shared screen
 * bitmap and is counted when posted. Time moves only when idle() advances the paused main looper,
 * so the frame counts are exact.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs 11 and 12: the LiveWallpaper service and its engine. Robolectric attaches no wallpaper
 * engine, so the test does the host's part: an attached engine and a surface whose canvas draws
 * into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    /**
     * Every frame draws into these pixels, and attachedEngine reports this same 480x800 size to
     * the engine.
     */
    private final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

    /**
     * Counts unlockCanvasAndPost calls, that is frames posted, over the whole test.
     */
    private int frames;

    /**
     * The proxy answers only the two calls a draw uses and returns null for every other
     * SurfaceHolder method, so a call to one that returns a primitive would throw
     * NullPointerException.
     */
    private final SurfaceHolder surface = (SurfaceHolder) Proxy.newProxyInstance(
            SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                if (method.getName().equals("lockCanvas")) {
                    // A new Canvas on each lock, so no clip or matrix carries over from one frame
                    // to the next.
                    return new Canvas(screen);
                }
                if (method.getName().equals("unlockCanvasAndPost")) {
                    frames++;
                }
                return null;
            });

    private static void save(String key, Object value) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), Context.MODE_PRIVATE).edit();
        // Only Boolean and Integer values are handled; anything else fails the cast to Integer.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putInt(key, (Integer) value);
        }
        // commit() writes synchronously, so an engine created right afterwards can already read
        // the new value.
        editor.commit();
    }

    /** Creates the service and its engine as the wallpaper host does, on the test's surface. */
    private WallpaperService.Engine attachedEngine() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
        // sun.misc.Unsafe must be reachable by reflection on the running JVM; allocateInstance
        // builds the wrapper without running any constructor, so all of the wrapper's own fields
        // stay null or zero.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Class<?> wrapper = Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper");
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mIWallpaperEngine",
                unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapper));
        // Set by field name on the engine object, so renaming that field breaks this line only at
        // run time.
        ReflectionHelpers.setField(engine, "surfaceHolder", surface);
        // Created and then resized to the screen's size, as a host would report it; the frame test
        // shows that the change alone draws one frame.
        engine.onSurfaceCreated(surface);
        engine.onSurfaceChanged(surface, 0, screen.getWidth(), screen.getHeight());
        return engine;
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Pixels of another colour than the background's, which covers most of the screen. */
    private int drawnOverBackground() {
        // Counts each colour and treats the most frequent one as the background, returning the
        // number of all other pixels; for example, 383,000 of 384,000 pixels in one colour gives
        // 1,000, and a plain fill gives 0.
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        Map<Integer, Integer> counts = new HashMap<>();
        for (int pixel : pixels) {
            counts.merge(pixel, 1, Integer::sum);
        }
        return pixels.length - counts.values().stream().max(Integer::compare).get();
    }

    private int drawnAfterOneSecond(boolean flowers, boolean glitter) throws Exception {
        // Both switches are saved before the engine is made; the engine is then shown for 1000 ms
        // and hidden before its pixels are counted.
        save("flowerAnimation", flowers);
        save("glitterAnimation", glitter);
        WallpaperService.Engine engine = attachedEngine();
        engine.onVisibilityChanged(true);
        idle(1000);
        engine.onVisibilityChanged(false);
        return drawnOverBackground();
    }

    @Test
    public void pickerFindsTheWallpaperServiceAndItsDescription() {
        Context context = RuntimeEnvironment.getApplication();
        // The same query a wallpaper picker makes: services for the wallpaper interface in this
        // package, with meta-data loaded so the reference to the wallpaper XML can be read.
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName()),
                PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(LiveWallpaper.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        assertEquals(R.xml.wallpaper, found.get(0).serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));
    }

    @Test
    public void framesRunEvery40MillisecondsWhileVisibleAndStopWhenHiddenSurfaceGoneOrDestroyed() throws Exception {
        WallpaperService.Engine engine = attachedEngine();
        // the surface change draws one frame, and nothing follows while the wallpaper is not shown
        idle(400);
        // 400 ms pass with the wallpaper not shown, and the count stays at the single frame from
        // the resize.
        assertEquals(1, frames);

        engine.onVisibilityChanged(true);
        idle(400);
        // The 400 visible ms add 11 frames, 12 - 1, which is one every 40 ms with both ends of the
        // span counted.
        assertEquals(12, frames);

        engine.onVisibilityChanged(false);
        idle(400);
        assertEquals(12, frames);

        engine.onVisibilityChanged(true);
        engine.onSurfaceDestroyed(surface);
        idle(400);
        // The count rises by one only, from 12 to 13, so destroying the surface stops the loop;
        // onDestroy below does the same, from 13 to 14.
        assertEquals(13, frames);

        engine.onVisibilityChanged(true);
        engine.onDestroy();
        idle(400);
        assertEquals(14, frames);
    }

    @Test
    public void backgroundChangesAfterTheSavedInterval() throws Exception {
        // timeintervel is the key as the app spells it; 1000 ms puts the first background change
        // between the 900 ms check and the 1100 ms check.
        save("timeintervel", 1000);
        save("flowerAnimation", false);
        save("glitterAnimation", false);
        WallpaperService.Engine engine = attachedEngine();
        engine.onVisibilityChanged(true);
        // With flowers and sparkles off, pixel (0,0) shows only the background.
        int background = screen.getPixel(0, 0);
        idle(900);
        assertEquals(background, screen.getPixel(0, 0));
        idle(200);
        assertNotEquals(background, screen.getPixel(0, 0));
    }

    @Test
    public void flowersAndSparklesAreDrawnOnlyWhileSwitchedOn() throws Exception {
        // 0 with both switches off means the background alone fills the screen; each switch turned
        // on by itself must add pixels.
        assertEquals(0, drawnAfterOneSecond(false, false));
        assertTrue(drawnAfterOneSecond(true, false) > 0);
        assertTrue(drawnAfterOneSecond(false, true) > 0);
    }

    @Test
    public void tapRingsTheBellOnlyWhileBellSoundIsOn() throws Exception {
        // the device's part: raw/click is a playable sound of 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        WallpaperService.Engine engine = attachedEngine();
        // A tap reaches the engine as onCommand with the tap action; the engine's current
        // MediaPlayer is read back from its field named player.
        engine.onCommand("android.wallpaper.tap", 10, 10, 0, null, false);
        MediaPlayer player = ReflectionHelpers.getField(engine, "player");
        assertTrue(player.isPlaying());
        // a second tap rings again, and each player is released once its sound has played
        engine.onCommand("android.wallpaper.tap", 10, 10, 0, null, false);
        MediaPlayer second = ReflectionHelpers.getField(engine, "player");
        assertTrue(second.isPlaying());
        // 200 ms covers both 100 ms sounds, after which each player must have been released, which
        // Robolectric reports as state END.
        idle(200);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());

        save("bellSound", false);
        WallpaperService.Engine silent = attachedEngine();
        silent.onCommand("android.wallpaper.tap", 10, 10, 0, null, false);
        // A null player shows that with bellSound off the tap creates no player at all.
        assertNull(ReflectionHelpers.getField(silent, "player"));
    }
}
