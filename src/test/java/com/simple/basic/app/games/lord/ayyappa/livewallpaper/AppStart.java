/*
 * Runs the app's real launch path under Robolectric and prints the screen it reaches as an
 * indented view tree, one line per visible view. start() takes the splash from Launch, which has
 * already waited for the splash's network tasks. It then has Launch run the splash timer and build
 * the activity the timer opens, and print() walks that activity's content view depth-first.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: the launcher activity that the manifest names,
 * then the screen that its splash opens, and prints what that screen shows. The README's start
 * command runs it (mvn test -Dtest=AppStart) with stubs/server serving src/test/promo.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Launch.launcherActivity();
        System.out.println("Started " + splash.getClass().getSimpleName() + ": " + AppConfig.appTitle);
        Activity screen = Launch.next(splash);
        System.out.println("Now showing " + screen.getClass().getSimpleName() + ":");
        print(screen.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with their whole subtree, since the return
        // comes before any child is visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id (View.NO_ID is -1) print no name; positive ids are looked up as
        // resource entry names, such as appslayout.
        String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        String shows = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // An ImageView that holds a bitmap reports its size instead, such as " image 3x3"; other
        // drawables add nothing, because an ImageView is not a TextView.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
            shows = " image " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight();
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + shows);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
