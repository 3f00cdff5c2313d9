package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The player's part: the screens the game starts, and taps on them. */
public final class Player {
    private Player() {
    }

    /** Shows the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextScreen(Activity from) {
        // Taking the intent consumes it, so the next call waits for the screen started after it.
        Await.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The screen's class comes from the intent's component, and the intent is handed on so
            // the screen gets its extras.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view with that resource id name. */
    public static void tap(Activity screen, String idName) {
        // An unknown name gives 0, findViewById then returns null, and the tap throws a
        // NullPointerException.
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        screen.findViewById(id).performClick();
    }

    /** The first view of that class on the screen. */
    public static <T extends View> T find(Activity screen, Class<T> type) {
        return find(screen.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first; null when no view on the screen has that class.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a button of the dialog on top. */
    public static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Runs what the click queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an account on the super SDK's login screen. */
    public static void pickAccount(Activity loginScreen, int index) {
        tap(loginScreen, "button_switchaccount");
        // Item indexes count from 0.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(index);
        answer(DialogInterface.BUTTON_POSITIVE);
    }
}
