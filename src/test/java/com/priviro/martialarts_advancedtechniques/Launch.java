/*
 * Test helper that starts MainActivity with its background work held back and releases that work
 * on demand. main() routes AsyncTasks into a paused executor kept in a static field, and
 * finishLoad() drains that executor and the main looper. idleUntil() polls for work that finishes
 * on other threads. finishLoad() needs an earlier main() call because it uses the executor main()
 * set.
 */
package com.priviro.martialarts_advancedtechniques;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Launches the app's activities as the launcher would, for the tests and the start. */
class Launch {
    static PausedExecutorService executor;
    static ActivityController<MainActivity> home;

    /** Starts MainActivity; its first-launch load runs only when finishLoad() is called. */
    static MainActivity main() {
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // The controller is kept so a test can recreate the activity mid-load; each call replaces
        // both static fields.
        return (home = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /** Runs the load, then hands later AsyncTasks (the lesson's image decoding) back to their own executor. */
    static void finishLoad() {
        executor.runAll();
        // Delivers what the background work posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowPausedAsyncTask.reset();
    }

    /** Idles the main looper until the condition holds: Glide and the image view decode on their own threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds and checks every 10 ms. Each pass idles the looper so
        // callbacks posted from other threads get delivered.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
