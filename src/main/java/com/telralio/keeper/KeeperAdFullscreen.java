/*
 * Registers one application-wide lifecycle listener per process that makes activities from listed
 * ad SDK packages fullscreen and immersive and lets them draw into the display cutout. install
 * posts the registration to the UI thread, and from then on each created or resumed activity goes
 * through apply, which uses isAd to skip non-ad classes.
 */
package com.telralio.keeper;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// Lets ad Activities draw fullscreen and into the display cutout.
public final class KeeperAdFullscreen implements Application.ActivityLifecycleCallbacks {

    /**
     * Read and set only inside the UI-thread runnable, so repeated install calls run one after
     * another; it stays false if registration throws, so a later install retries.
     */
    private static boolean installed = false;

    /**
     * Compared against fully qualified class names, and the trailing dot limits each match to that
     * package and its subpackages: "com.mbridge.x.Ad" matches but "com.mbridgex.Ad" does not.
     */
    private static final String[] AD_PREFIXES = new String[]{
        "com.google.android.gms.ads.",
        "com.facebook.ads.",
        "com.mbridge.",
        "com.bytedance.",
        "com.pangle.",
        "com.unity3d.services.",
        "com.unity3d.ads."
    };

    public static void install(final Activity activity) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!installed) {
                    try {
                        activity.getApplication().registerActivityLifecycleCallbacks(
                                new KeeperAdFullscreen());
                        installed = true;
                    } catch (Throwable t) {}
                }
            }
        });
    }

    static boolean isAd(Activity a) {
        if (a == null) return false;
        String name = a.getClass().getName();
        for (String prefix : AD_PREFIXES) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    static void apply(Activity a) {
        if (!isAd(a)) return;
        try {
            Window w = a.getWindow();
            if (w == null) return;

            WindowManager.LayoutParams p = w.getAttributes();
            // ALWAYS on API 30+, SHORT_EDGES on 28 and 29; the cutout field is absent below 28.
            int mode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            } else {
                mode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) p.layoutInDisplayCutoutMode = mode;
            // The attributes object only takes effect once it is passed back to the window.
            w.setAttributes(p);
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            View dv = w.getDecorView();
            if (dv != null) {
                // The layout flags let content extend under the system bars, the hide flags remove
                // the bars, and sticky immersive mode shows them only briefly after a swipe.
                dv.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Throwable t) {}
    }

    public void onActivityCreated(Activity a, Bundle s) { apply(a); }
    /**
     * Reapplied on each resume so the window settings are restored whenever the ad activity
     * returns to the foreground.
     */
    public void onActivityResumed(Activity a)            { apply(a); }
    public void onActivityStarted(Activity a)            {}
    public void onActivityPaused(Activity a)             {}
    public void onActivityStopped(Activity a)            {}
    public void onActivitySaveInstanceState(Activity a, Bundle s) {}
    public void onActivityDestroyed(Activity a)          {}
}
