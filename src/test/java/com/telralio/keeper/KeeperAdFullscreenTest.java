/*
 * Checks KeeperAdFullscreen through Robolectric activities. After install, AdActivity, from an ad
 * SDK's package, is expected to get the fullscreen flag, the always-cutout layout and sticky
 * immersive system UI. These must hold on creation and again on resume, while an ordinary Activity
 * keeps its flags. setUp clears the class's private static installed flag by reflection before
 * each install.
 */
package com.telralio.keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.ads.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeeperAdFullscreenTest {
    /**
     * The six flags the keeper is expected to set; visibility is masked with them so that extra
     * bits set elsewhere do not affect the check.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private Activity host;

    @Before
    public void setUp() throws Exception {
        // install registers once a process; each test has a new Application.
        Field installed = KeeperAdFullscreen.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.setBoolean(null, false);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        KeeperAdFullscreen.install(host);
    }

    private static int fullscreen(Activity activity) {
        // Nonzero only when FLAG_FULLSCREEN is set; all other window flags are masked off.
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    @Test
    public void adActivitiesGoFullscreenIntoTheCutout() {
        Window window = Robolectric.buildActivity(AdActivity.class).setup().get().getWindow();
        assertNotEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, window.getAttributes().layoutInDisplayCutoutMode);
        assertEquals(IMMERSIVE, window.getDecorView().getSystemUiVisibility() & IMMERSIVE);
    }

    @Test
    public void otherActivitiesAreLeftAloneAndAdsAreReappliedOnResume() {
        assertEquals(0, fullscreen(Robolectric.buildActivity(Activity.class).setup().get()));
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class).setup();
        // Clearing the flag and then pausing and resuming checks that resume restores it, not just
        // creation.
        ad.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ad.pause().resume();
        assertNotEquals(0, fullscreen(ad.get()));
    }

    @Test
    public void installRegistersOnce() throws Exception {
        KeeperAdFullscreen.install(host);
        // Reads Application's private callback list to count the registered KeeperAdFullscreen
        // instances; the second install on the same host must not add another.
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        long keepers = ((List<?>) field.get(host.getApplication())).stream().filter(c -> c instanceof KeeperAdFullscreen).count();
        assertEquals(1, keepers);
    }
}
