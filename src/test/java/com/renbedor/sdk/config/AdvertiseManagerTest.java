/*
 * Tests of AdvertiseManager's init and event reports. Before each test AdsFixture.fresh resets the
 * SDK's static state. Init is run either through AdsFixture.init, which waits for the cached popup
 * ads, or through initWithCallback, whose boolean results are added to results in order. The
 * checks read PrefsStore values, the cached ads, the service started and the reports the ad server
 * recorded for this test's user.
 */
package com.renbedor.sdk.config;

import android.app.Application;
import android.content.Intent;

import com.renbedor.sdk.AdsFixture;
import com.renbedor.sdk.device.PrefsStore;
import com.renbedor.sdk.open.AdvertiseItem;
import com.renbedor.sdk.tsgg.TSService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Receives each initWithCallback result through results::add, one boolean per completed init.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        AdsFixture.fresh();
    }

    @Test
    public void initKeepsTheReplyOpensItsAdTypesLoadsThePopupAdsAndStartsThePushService() {
        AdsFixture.init(app);

        assertEquals(AdvertiseManager.SdkState.INITIALIZED, AdvertiseManager.sdkState);
        PrefsStore prefs = PrefsStore.getInstance(app);
        assertEquals("3001", prefs.getString(PrefsStore.appIdKey));
        assertNotEquals("", prefs.getString(PrefsStore.sessionIdKey));
        // After init, ad type 6 is enabled and type 1 is not.
        assertTrue(AdvertiseManager.getConfig().isEnabled(Constants.REQUEST_TYPE_6));
        assertFalse(AdvertiseManager.getConfig().isEnabled(Constants.REQUEST_TYPE_1));
        assertEquals(2, AdvertiseManager.getCachedAdvertise(app).getItems().size());
        // Init starts TSService with the app id 3001 as its app_id extra.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TSService.class.getName(), service.getComponent().getClassName());
        assertEquals(AdsFixture.APP_ID, service.getLongExtra("app_id", 0));
    }

    @Test
    public void aBadSignFailsAndLeavesTheSdkUninitialized() {
        // A sign key other than SIGN_KEY makes init report false and leaves the state
        // UNINITIALIZED.
        AdvertiseManager.initWithCallback(app, AdsFixture.APP_ID, "wrong", "1.0", false, results::add);
        Await.until(() -> !results.isEmpty());

        assertEquals(Collections.singletonList(false), results);
        assertEquals(AdvertiseManager.SdkState.UNINITIALIZED, AdvertiseManager.sdkState);
    }

    @Test
    public void aSecondInitInFlightIsAnsweredAndTheAlarmRunReusesTheStoredValuesAndUser() {
        AdvertiseManager.initWithCallback(app, AdsFixture.APP_ID, AdsFixture.SIGN_KEY, "1.0", false, results::add);
        // The second call is made while the first is still in flight. Both callbacks still get
        // true.
        AdvertiseManager.initWithCallback(app, AdsFixture.APP_ID, AdsFixture.SIGN_KEY, "1.0", false, results::add);
        Await.until(() -> results.size() == 2);
        assertEquals(List.of(true, true), results);
        PrefsStore prefs = PrefsStore.getInstance(app);
        String userId = prefs.getString(PrefsStore.userIdKey);
        String sessionId = prefs.getString(PrefsStore.sessionIdKey);

        // Resetting the state plays a later run. The 0 and nulls make init fall back to the values
        // stored by the first init.
        AdvertiseManager.sdkState = AdvertiseManager.SdkState.UNINITIALIZED;
        AdvertiseManager.initWithCallback(app, 0, null, null, false, results::add);
        Await.until(() -> results.size() == 3);

        assertTrue(results.get(2));
        assertEquals(userId, prefs.getString(PrefsStore.userIdKey));
        // The stored user is kept and a new session id is made.
        assertNotEquals(sessionId, prefs.getString(PrefsStore.sessionIdKey));
    }

    @Test
    public void eachEventOfAnAdIsReportedOnceAndNothingBeforeInit() {
        AdvertiseItem ad = new AdvertiseItem();
        ad.setId(101);
        // Shown before init, so nothing is reported: the final list holds just one view.
        AdvertiseManager.onAdShown(app, ad);
        AdsFixture.init(app);

        AdvertiseManager.onAdShown(app, ad);
        // Waits until the view is recorded, so the repeated onAdShown below comes after it.
        AdsFixture.reports(app, "101:view");
        AdvertiseManager.onAdShown(app, ad);
        AdvertiseManager.onAdClicked(app, ad);

        // Exactly one view and one click; the second onAdShown added no report.
        assertEquals(List.of("101:view", "101:click"), AdsFixture.reports(app, "101:click"));
        assertTrue(ad.isViewReported() && ad.isClickReported());
    }
}
