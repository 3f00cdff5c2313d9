package cn.mibetia.supersdk.config;

import android.app.Activity;

import cn.mibetia.supersdk.Play;
import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.Response;
import cn.mibetia.supersdk.openinternal.ResponseInit;
import cn.mibetia.supersdk.util.EncryptConfig;
import cn.mibetia.supersdk.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import host.Await;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivationConfigContentTest {
    private Activity game;

    @Before
    public void initialized() {
        StandInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("init success", Play.init(game));
    }

    @Test
    public void storesThePlayersActivationCodeAndKeepsTheConfigContent() {
        // The login gives the server a player, which the activation needs, as the refusal test
        // shows.
        Play.login(game);
        assertEquals("success", request(true));
        String code = PrefsStore.getInstance(game).getString("SuperSdkActivation");
        assertFalse(code.isEmpty());
        assertEquals("success", request(false));
        // The config content is kept in a static field rather than in the prefs.
        assertEquals("appid:1001", EncryptConfig.configContent);
    }

    /** Without a player the server refuses the activation; for an app it does not know, the config content. */
    @Test
    public void refusalsReachTheCallbackAndStoreNothing() {
        // Clearing the session's login leaves no player for the activation request.
        SessionCache.getInstance().setLogin(game, null);
        // Seeds both stores with "kept" so the assertions can show that a refusal overwrote
        // neither.
        PrefsStore.getInstance(game).putString("SuperSdkActivation", "kept");
        EncryptConfig.configContent = "kept";
        assertEquals("fail 400 no player", request(true));
        assertEquals("kept", PrefsStore.getInstance(game).getString("SuperSdkActivation"));
        // An app id the server does not know; its refusal reaches the callback as code 0 with an
        // empty message, giving "fail 0 ".
        EncryptConfig.setAppId(game, "9999");
        assertEquals("fail 0 ", request(false));
        assertEquals("kept", EncryptConfig.configContent);
    }

    /** The init data saved for the next start reads back whole: a URL with a query, the float and notice settings
     *  and the store URL; the flags it does not save read as off. */
    @Test
    public void savedInitDataReadsBackWhole() {
        ResponseInit init = new ResponseInit();
        init.setUrl("http://interface.supersdk.vendor.example/super?v=2");
        init.setBuoyFlag(true);
        init.setNoticeFlag(1);
        init.setNoticeContent("维护公告");
        init.setGpUrl("http://gp.example/store?id=com.dalvaria.cok.xg");
        // Builds a new object from the saved form, so every field checked below must survive
        // `toSave` and the constructor.
        ResponseInit saved = new ResponseInit(init.toSave());
        assertEquals(init.getUrl(), saved.getUrl());
        assertTrue(saved.isBuoyFlag());
        assertEquals(1, saved.getNoticeFlag());
        assertEquals("维护公告", saved.getNoticeContent());
        assertEquals(init.getGpUrl(), saved.getGpUrl());
        // The log and itx flags were never set, and they read back false after the round trip.
        assertFalse(saved.isLogFlag() || saved.isItxFlag());
    }

    private String request(boolean activation) {
        final AtomicReference<String> result = new AtomicReference<>();
        Callback callback = new Callback() {
            public void onSuccess(Response response) {
                result.set("success");
            }

            public void onFail(int code, String msg) {
                result.set("fail " + code + " " + msg);
            }
        };
        // One helper drives both requests; the flag picks which `SdkManager` call is made.
        if (activation) {
            SdkManager.getInstance().requestActivation(game, callback);
        } else {
            SdkManager.getInstance().requestConfigContent(game, callback);
        }
        Await.until(() -> result.get() != null);
        return result.get();
    }
}
