/*
 * Checks the account page's order lists. One player gets one order settled with state 1, one with
 * state 2 and eleven left unsettled, all through the server's order and settle endpoints. The
 * page's three lists must show one, ten and one rows. The middle list must load its eleventh order
 * after a scroll to its end. The second test feeds a MyNoFocusListView built in code a down touch
 * and a move touch, and passes if neither call throws.
 */
package com.game.sdk.gamepanel;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.game.sdk.SdkHost;
import com.game.sdk.ui.MyNoFocusListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import host.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {

    private static String order(String name) throws Exception {
        String reply = SdkHost.http("https://admin.gamesdk.example/sdkapi/order.php",
                "{\"e\":\"" + name + "\",\"b\":6,\"a\":\"支付宝支付\",\"g\":\"60 gems\"}");
        // The reply's d field is the new order's id, which settle.php takes as its order
        // parameter.
        return new JSONObject(reply).getString("d");
    }

    /**
     * Each adapter holds one row more than the orders it lists, so one is taken off; a value of 10
     * means ten orders.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - 1;
    }

    /** Paid, waiting and failed orders each in their page; the waiting page loads its second page at its end. */
    @Test
    public void ordersAreListedByStateAndLoadMoreAtTheEnd() throws Exception {
        Application app = SdkHost.fresh("orders-device");
        String name = "buyer" + System.nanoTime() % 100000000;
        SdkHost.loggedIn(app, name);
        SdkHost.http("https://admin.gamesdk.example/sdkapi/test/settle.php?order=" + order(name) + "&state=1", null);
        SdkHost.http("https://admin.gamesdk.example/sdkapi/test/settle.php?order=" + order(name) + "&state=2", null);
        // Eleven unsettled orders, one more than the first load shows, so a second load is needed.
        for (int i = 0; i < 11; i++) {
            order(name);
        }
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountPage page = new AccountPage(game);
        ViewPager pager = (ViewPager) page.getView().findViewById(
                game.getResources().getIdentifier("viewPager", "id", game.getPackageName()));
        ListView[] lists = new ListView[3];
        for (int i = 0; i < 3; i++) {
            // instantiateItem creates all three page lists at once, so all three can be checked
            // without swiping the pager.
            lists[i] = (ListView) pager.getAdapter().instantiateItem(pager, i);
        }
        // Ten of the eleven waiting orders arrive in the first load.
        Await.until(() -> !page.isLoading && rows(lists[0]) == 1 && rows(lists[1]) == 10 && rows(lists[2]) == 1);

        pager.setCurrentItem(1);
        // The scroll listener sits in AbsListView's private field, so it is read by reflection and
        // called directly.
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) listener.get(lists[1]);
        // First visible 2 plus 9 visible gives 11, the total, so the last item is on screen; with
        // the idle state set next, this should start the next load.
        scroll.onScroll(lists[1], 2, 9, 11);
        scroll.onScrollStateChanged(lists[1], AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Await.until(() -> rows(lists[1]) == 11);
        // The second load brings one order, and after it the page must report that there is no
        // more data.
        assertEquals(true, page.noMoreData);
    }

    /** An order list built in code (not inflated) takes a scroll as the inflated one does. */
    @Test
    public void aListBuiltInCodeTakesAScroll() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MyNoFocusListView list = new MyNoFocusListView(game);
        list.setAdapter(new ArrayAdapter<>(game, android.R.layout.simple_list_item_1, Collections.nCopies(50, "order")));
        game.setContentView(list);
        // Waits for the first layout, so the list has child rows when the touches arrive.
        Await.until(() -> list.getChildCount() > 0);
        long t = SystemClock.uptimeMillis();
        // A down at y 200, then a move to y 100 after 50 ms; the test passes if intercepting these
        // throws nothing.
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
    }
}
