/*
 * Starts activities through Robolectric in the order the system would, for tests that need the
 * real launch sequence. launcherActivity() resolves and starts the launcher entry, then blocks
 * until the serial AsyncTask queue drains. next() must be handed that activity afterwards: it
 * advances the main looper past the splash timer and starts the intent the splash fired. Both end
 * in start(), which builds the activity from an explicit component.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the launcher does: the activity that the manifest names for MAIN/LAUNCHER,
 * then, once its network tasks (promo fetch, usage report) are done, the activity that its
 * 999 ms timer starts. The app's HTTP reaches stubs/server through the JVM's proxy settings.
 */
final class Launch {

    private Launch() {
    }

    static Activity launcherActivity() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) needs the manifest to declare a launcher entry for this package; with none it
        // throws IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Activity activity = start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        awaitNetworkTasks();
        return activity;
    }

    /** The app's AsyncTasks run one after another; this returns once those started so far are done. */
    private static void awaitNetworkTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind every task already on the serial executor, so it counts
        // down only after those have run; tasks started later are not awaited.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("the app's network tasks did not end");
        }
    }

    /** Lets the splash timer run and starts the activity that it opens. */
    static Activity next(Activity splash) throws Exception {
        // Moves the paused main looper's clock far enough for the splash timer's callback to run;
        // if the timer has not fired, no intent is recorded and start() is given null.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        return start(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name its component explicitly, because the class is loaded by that name;
        // setup() then takes the activity through create and start to resumed and visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
