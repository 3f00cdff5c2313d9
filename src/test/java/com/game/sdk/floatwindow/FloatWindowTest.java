/*
 * Follows the SDK's floating icon through one session. Before login, showFloatView adds no window.
 * After login it adds FloatWindow.floatView to the window manager. The icon's menu opens a
 * FloatWebActivity, and the server answers that page's loaded URL with the player's name. After
 * three idle seconds on the main looper, the icon window's alpha drops from 1.0 to 0.9, and logout
 * removes the view. windows() reads the views held by Robolectric's window-manager shadow.
 */
package com.game.sdk.floatwindow;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.game.sdk.SdkHost;
import com.game.sdk.TTWAppService;
import com.game.sdk.TTWSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import host.Await;

import static com.game.sdk.SdkHost.text;
import static com.game.sdk.SdkHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void theIconOpensThePlayersPagesFadesWhenIdleAndGoesAtLogout() {
        Application app = SdkHost.fresh("float-device");
        // Before login showFloatView must add no window.
        TTWSDKManager.getInstance(app).showFloatView();
        assertTrue(windows(app).isEmpty());
        // A clock-based name, so each run registers a new player.
        String name = "floater" + System.nanoTime() % 100000000;
        TTWSDKManager sdk = SdkHost.loggedIn(app, name);
        sdk.showFloatView();
        View icon = FloatWindow.floatView;
        assertTrue(windows(app).contains(icon));
        // Tapping the icon opens the menu; choosing the user item closes the menu again and starts
        // the web page.
        click(icon, "iv_float");
        assertEquals(View.VISIBLE, icon.findViewById(id(icon, "lv_menu")).getVisibility());
        click(icon, "float_item_user_lay");
        assertEquals(View.GONE, icon.findViewById(id(icon, "lv_menu")).getVisibility());
        FloatWebActivity page = SdkHost.started(FloatWebActivity.class);
        assertEquals("用户中心", text(page, "tv_title"));
        String url = shadowOf((WebView) view(page, "webview")).getLastLoadedUrl();
        // Fetching the page's URL directly shows that it is the page for this player.
        assertTrue(SdkHost.http(url, null).contains("用户中心：" + name));
        assertEquals(1.0F, FloatWindow.windowParams.alpha, 0);
        // Idling the main looper for three seconds runs the delayed fade; the alpha is compared
        // with zero tolerance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0.9F, FloatWindow.windowParams.alpha, 0);
        sdk.logout();
        Await.until(() -> !TTWAppService.isLoggedIn);
        // Logout removes the icon's window.
        assertFalse(windows(app).contains(icon));
    }

    private static List<View> windows(Application app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private static void click(View root, String name) {
        root.findViewById(id(root, name)).performClick();
    }

    /**
     * Resolves an id by its name in the package of the view's own context.
     */
    private static int id(View view, String name) {
        return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
    }
}
