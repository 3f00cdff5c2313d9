/*
 * Polls a condition, idling the main looper and sleeping 20 ms between checks, and fails the test
 * with an AssertionError after about 20 seconds.
 */
package host;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, as the Android host does, until a condition holds. */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs any work posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
