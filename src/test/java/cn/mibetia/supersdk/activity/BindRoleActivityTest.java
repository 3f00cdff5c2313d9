package cn.mibetia.supersdk.activity;

import android.app.Activity;
import android.widget.TextView;

import cn.mibetia.supersdk.Play;
import cn.mibetia.supersdk.open.BindRoleInfo;
import cn.mibetia.supersdk.open.SuperBindRoleListener;
import cn.mibetia.supersdk.open.SuperPlatform;
import cn.mibetia.supersdk.ui.BindRoleView;
import cn.mibetia.supersdk.ui.TipDialogView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Await;
import host.Game;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindRoleActivityTest {
    /**
     * JUnit makes a new instance per test, so this list starts empty in each test.
     */
    private final List<String> heard = new ArrayList<>();
    private final SuperBindRoleListener listener = new SuperBindRoleListener() {
        public void roleHasBinded() {
            heard.add("roleHasBinded");
        }

        public void bindSuccess() {
            heard.add("bindSuccess");
        }

        public void bindCancel() {
            heard.add("bindCancel");
        }
    };
    private Activity game;

    /**
     * Every test starts from an initialised SDK and a player whose login succeeded.
     */
    @Before
    public void loggedIn() {
        StandInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("init success", Play.init(game));
        assertTrue(Play.login(game).startsWith("login "));
    }

    @Test
    public void bindsTheRoleToAPhoneThenMovesItToAnother() {
        BindRoleInfo role = new BindRoleInfo("s1", "Hero", "30", "");
        // False opens the first-bind layout and true the change layout, as the layout each test
        // then uses shows.
        SuperPlatform.getInstance().bindRole(game, role, false, listener);
        BindRoleView view = Play.content(Play.started(BindRoleActivity.class));
        // The expected text is the bind-success tip.
        assertEquals("绑定成功", bind(view.getBindRoleOfFirstBindLayout(), null, "13800000001"));
        // The listener may be called after the tip is closed, so the test waits for it.
        Await.until(() -> !heard.isEmpty());
        assertEquals("[bindSuccess]", heard.toString());

        SuperPlatform.getInstance().bindRole(game, role, true, listener);
        view = Play.content(Play.started(BindRoleActivity.class));
        assertEquals("绑定成功", bind(view.getBindRoleOfModifyBindLayout(), "13800000001", "13900000002"));
        Await.until(() -> heard.size() == 2);
        // After a change, the listener hears `roleHasBinded`, not a second `bindSuccess`.
        assertEquals("[bindSuccess, roleHasBinded]", heard.toString());
    }

    /** A number that is not a mobile number asks for no code; a number the server sends no code to shows the send
     *  failure; a wrong code goes to the server, which refuses it, and binds nothing. */
    @Test
    public void refusesABadPhoneNumberAndAWrongCode() {
        SuperPlatform.getInstance().bindRole(game, new BindRoleInfo("s2", "Hero", "30", ""), false, listener);
        BindRoleView.BindLayout layout = ((BindRoleView) Play.content(Play.started(BindRoleActivity.class)))
                .getBindRoleOfFirstBindLayout();
        // Ten digits starting with 2 are rejected by a toast, and no dialog activity is started,
        // so no code request reaches the tip.
        layout.getInputPhoneNoLayout().getEt().setText("2380000000");
        Play.click(layout.getInputPhoneNoLayout().getBtn());
        assertEquals("手机号码不合法，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // This number gets past the toast but gets no code, and the send failure comes as a tip
        // dialog.
        layout.getInputPhoneNoLayout().getEt().setText("1380000000x");
        Play.click(layout.getInputPhoneNoLayout().getBtn());
        assertEquals("验证码发送失败，请稍后重试", tip());

        layout.getInputPhoneNoLayout().getEt().setText("13800000003");
        Play.click(layout.getInputPhoneNoLayout().getBtn());
        assertEquals("验证码已发送至13800000003", tip());
        String code = Game.fetch("http://interface.supersdk.vendor.example/super/sms?phone=13800000003");
        // Picks a code that differs from the one sent: if the server sent 000000, the test types
        // 000001, otherwise 000000.
        layout.getInputCodeLayout().getEt().setText(code.equals("000000") ? "000001" : "000000");
        Play.click(layout.getInputCodeLayout().getBtn());
        assertEquals("绑定失败，请检查验证码后重试", tip());
        // A refused code reports nothing to the listener.
        assertTrue(heard.isEmpty());
    }

    /** A change the server refuses (the role is bound to no such phone) shows the failure and tells the game nothing;
     *  closing tells it the role's state. */
    @Test
    public void refusedChangeShowsTheFailureAndClosingReportsTheRolesState() {
        BindRoleInfo role = new BindRoleInfo("s3", "Hero", "30", "");
        SuperPlatform.getInstance().bindRole(game, role, true, listener);
        BindRoleActivity screen = Play.started(BindRoleActivity.class);
        BindRoleView view = Play.content(screen);
        // Role s3 was never bound to 13700000000, so the server refuses the change.
        assertEquals("绑定失败，请检查验证码后重试", bind(view.getBindRoleOfModifyBindLayout(), "13700000000",
                "13900000004"));
        assertTrue(heard.isEmpty());
        // A refusal leaves the screen open; only the close button finishes it.
        assertFalse(screen.isFinishing());
        Play.click(view.getCloseBtn());
        // Closing a change screen reports `roleHasBinded`, while closing a first-bind screen
        // (below) reports `bindCancel`.
        assertEquals("[roleHasBinded]", heard.toString());
        assertTrue(screen.isFinishing());

        SuperPlatform.getInstance().bindRole(game, role, false, listener);
        Play.click(((BindRoleView) Play.content(Play.started(BindRoleActivity.class))).getCloseBtn());
        assertEquals("[roleHasBinded, bindCancel]", heard.toString());
    }

    /** Asks for a code, types the one the phone got, confirms the code tip; returns the result tip, confirmed. */
    private static String bind(BindRoleView.BindLayout layout, String oldPhone, String phone) {
        // Only the change layout is filled with an old phone; first-bind callers pass null.
        if (oldPhone != null) {
            layout.getInputOldPhoneNoLayout().getEt().setText(oldPhone);
        }
        layout.getInputPhoneNoLayout().getEt().setText(phone);
        Play.click(layout.getInputPhoneNoLayout().getBtn());
        // The "code sent" tip must be closed here, or the result tip below would not be the next
        // started activity.
        assertEquals("验证码已发送至" + phone, tip());
        layout.getInputCodeLayout().getEt()
                .setText(Game.fetch("http://interface.supersdk.vendor.example/super/sms?phone=" + phone));
        Play.click(layout.getInputCodeLayout().getBtn());
        return tip();
    }

    private static String tip() {
        // The dialog's text is in its first child, and clicking its button closes it.
        TipDialogView view = Play.content(Play.started(BindRoleDialogActivity.class));
        String text = ((TextView) view.getChildAt(0)).getText().toString();
        Play.click(view.getBtn());
        return text;
    }
}
