/*
 * Runs a live wallpaper that loops through 90 drawables, one per frame, drawn centred on a black
 * background. The engine re-posts itself on a Handler, so drawing continues only while it is
 * visible. It reads its frame rate and scale from shared preferences and reloads them whenever a
 * preference changes.
 */
package com.belsavia.nwo;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

public class SamaLWP extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new SamaEngine();
    }

    /**
     * Acts as its own Runnable, so one posted callback drives the whole animation and
     * removeCallbacks(this) stops it.
     */
    class SamaEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener, Runnable {
        private final Handler handler = new Handler();
        private final SharedPreferences prefs;
        private int fps;
        private float size;
        /**
         * Index of the next drawable to show, always in 0..89; left package-visible so tests can
         * read it.
         */
        int frame;

        SamaEngine() {
            // With readAgain false, the XML defaults are written only where no value is stored
            // yet, so the parsing below finds values.
            PreferenceManager.setDefaultValues(SamaLWP.this, R.xml.samasettings, false);
            prefs = PreferenceManager.getDefaultSharedPreferences(SamaLWP.this);
            prefs.registerOnSharedPreferenceChangeListener(this);
            // A null key loads both fps and size once at startup.
            onSharedPreferenceChanged(prefs, null);
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            fps = Integer.parseInt(sharedPreferences.getString("fps", null));
            size = Float.parseFloat(sharedPreferences.getString("size", null));
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Clears any pending frame first so that repeated visible events never start a second
            // posting chain.
            handler.removeCallbacks(this);
            if (visible) {
                run();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(this);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        public void run() {
            Canvas c = getSurfaceHolder().lockCanvas();
            if (c != null) {
                c.drawColor(Color.BLACK);
                // Picks the drawable whose resource id is frame steps past n0000.
                Drawable d = getResources().getDrawable(R.drawable.n0000 + frame);
                // w is half the drawn width: on a 1080-pixel canvas with size 0.5, w is 270, so
                // the image spans 540 pixels.
                int w = (int) (c.getWidth() * size / 2);
                // Keeps the aspect ratio: a 200x100 drawable with w 270 gives h 135.
                int h = w * d.getIntrinsicHeight() / d.getIntrinsicWidth();
                int x = c.getWidth() / 2;
                int y = c.getHeight() / 2;
                d.setBounds(x - w, y - h, x + w, y + h);
                d.draw(c);
                getSurfaceHolder().unlockCanvasAndPost(c);
            }
            // Advances even when no canvas was available, wrapping from 89 back to 0.
            frame = (frame + 1) % 90;
            // Integer division: fps 15 gives a 66 ms delay, fps 30 gives 33 ms.
            handler.postDelayed(this, 1000 / fps);
        }
    }
}
