package host;

import android.app.Activity;
import android.content.Intent;

import cn.mibetia.supersdk.channel.LoginActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The player's part on the super SDK's login screen: the activity that asked for login has started it. */
public final class LoginScreen {
    private LoginScreen() {
    }

    /** Opens the login screen the activity started and taps its success button. */
    public static void tapSuccess(Activity from) {
        Await.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        int id = screen.getResources().getIdentifier("ewan_supersdk_activity_login_left_btn", "id",
                screen.getPackageName());
        screen.findViewById(id).performClick();
    }
}
