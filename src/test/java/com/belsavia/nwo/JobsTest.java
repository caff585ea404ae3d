/*
 * Runs the app under Robolectric to check three things: that the launcher button opens the
 * wallpaper chooser, that the wallpaper animation advances on the main looper and stops when
 * hidden, and that changing the fps setting takes effect while it runs. Each test drives time with
 * idleMainLooper, so frame counts follow directly from the delays the engine posts.
 */
package com.belsavia.nwo;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SamaLWP.SamaEngine visibleEngine() {
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE);
        // Confirms that the manifest binds the wallpaper service interface to SamaLWP before the
        // engine is built.
        assertEquals(SamaLWP.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        SamaLWP.SamaEngine engine = (SamaLWP.SamaEngine) Robolectric.setupService(SamaLWP.class).onCreateEngine();
        // Becoming visible draws one frame at once, so frame is already 1 when the engine is
        // returned.
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Test
    public void launcherOpensWallpaperList() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup().get().findViewById(R.id.imageButton1).performClick();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperLoopsUntilHidden() {
        SamaLWP.SamaEngine engine = visibleEngine();
        // One immediate draw plus 89 draws 66 ms apart make 90, which wraps frame back to 0.
        idleMainLooper(89 * 66, MILLISECONDS);
        assertEquals(0, engine.frame);
        engine.onVisibilityChanged(false);
        // Waits one full frame delay after hiding; since the pending callback was removed, frame
        // stays at 0.
        idleMainLooper(66, MILLISECONDS);
        assertEquals(0, engine.frame);
    }

    @Test
    public void chosenFpsSpeedsUpWallpaper() {
        ListPreference fps = (ListPreference) Robolectric.buildActivity(SamaSettings.class).setup().get().findPreference("fps");
        SamaLWP.SamaEngine engine = visibleEngine();
        // Setting the value saves it to shared preferences, which fires the engine's listener.
        fps.setValue("30");
        // The draw already scheduled 66 ms out sets frame to 2 and posts the next one at the new
        // 33 ms delay, which sets frame to 3.
        idleMainLooper(66 + 33, MILLISECONDS);
        assertEquals(3, engine.frame);
    }
}
