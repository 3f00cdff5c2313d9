/*
 * Robolectric tests of CwAdsSdkApi.showPopup. With a cache filled by AdsFixture.init, it starts
 * TCActivity carrying the ad under the extra "item", reports a view for that ad, and passes
 * ADVERTISE_CLOSE to the game when the close image is clicked. With nothing initialised, the game
 * gets ADVERTISE_OTHER straight away.
 */
package com.renbedor.sdk.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.renbedor.sdk.AdsFixture;
import com.renbedor.sdk.activity.TCActivity;
import com.renbedor.sdk.ad.AdPopupView;
import com.renbedor.sdk.open.AdvertiseCode;
import com.renbedor.sdk.open.AdvertiseItem;
import com.renbedor.sdk.open.CwAdsSdkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PopupLauncherTest {
    private Activity game;
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() {
        AdsFixture.fresh();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aPopupShowsACachedAdReportsItsViewAndTellsTheGameItsClose() {
        AdsFixture.init(game);
        CwAdsSdkApi.showPopup(game, (code, msg) -> codes.add(code));
        Intent intent = AdsFixture.nextActivity(game);
        // The shown ad is read back from the intent, so the test does not depend on which cached
        // item the popup picks.
        AdvertiseItem ad = (AdvertiseItem) intent.getSerializableExtra("item");
        TCActivity popup = Robolectric.buildActivity(TCActivity.class, intent).setup().get();

        // The view report is checked right after the activity is set up, before any click.
        AdsFixture.reports(game, ad.getId() + ":view");
        // The popup view is the first child of the content frame's first child.
        AdPopupView view = (AdPopupView) ((ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        view.getCloseImage().performClick();

        assertEquals(List.of(AdvertiseCode.ADVERTISE_CLOSE), codes);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void withNoAdsTheGameIsToldAtOnce() {
        // No init here, so nothing is cached, and the code must already be recorded when showPopup
        // returns.
        CwAdsSdkApi.showPopup(game, (code, msg) -> codes.add(code));

        assertEquals(List.of(AdvertiseCode.ADVERTISE_OTHER), codes);
    }
}
