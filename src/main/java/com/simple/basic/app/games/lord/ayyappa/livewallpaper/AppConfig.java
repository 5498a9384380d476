/*
 * Holds app-wide static values that WelcomeActivity overwrites, plus a connectivity check that
 * callers run before starting any network work.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppConfig {

    public static Bitmap sharedIcon = null;
    public static String appTitle = "Lord Ayyappa Live wallpaper";
    public static String deviceInfo = "Default";
    public static String label = "Default";
    public static String domain = "com";

    private static Context context;

    /**
     * Returns true when any entry from getAllNetworkInfo is in the CONNECTED state. The loop keeps
     * scanning after a match, so it always looks at every entry. A null manager, a null array or
     * any exception leaves the result false.
     */
    public static boolean isNetworkConnected(Context ctx) {
        context = ctx;
        boolean isConnected = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) (ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connManager != null) {
                NetworkInfo[] networkInfoArray = connManager.getAllNetworkInfo();
                if (networkInfoArray != null) {
                    for (int i = 0; i < networkInfoArray.length; i++) {
                        if (networkInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                        }
                    }
                }
            }
        } catch (Exception e) {}
        return isConnected;
    }
}
