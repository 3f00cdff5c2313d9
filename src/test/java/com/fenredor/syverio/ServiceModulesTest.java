/*
 * Tests that `Channel.init` reaches the push and update modules and that a customer-service call
 * reaches its module. Each module's static `CALLS` list records the calls it received. The second
 * test turns the update check off through the app's "checkUpdateOnStart" metadata before init
 * runs.
 */
package com.fenredor.syverio;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.fenredor.syverio.channel.Channel;
import com.fenredor.syverio.kefu.SYVERIOKeFu;
import com.fenredor.syverio.kefu.SYVERIOKeFuAgentImpl;
import com.fenredor.syverio.push.SYVERIOPushAgentImpl;
import com.fenredor.syverio.update.SYVERIOUpdateAgentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Game;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceModulesTest {

    /** Init registers push and checks for an update as the setting says; customer service reaches its module. */
    @Test
    public void modulesLoadedByNameAreReached() {
        StandInServer.start();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // The channel's result listener is ignored; `Game.awaitResult` waits instead for the init
        // result that reaches the game.
        new Channel(result -> { }, act).init(act, "");
        Game.awaitResult("SyverioInitResult");
        assertTrue(SYVERIOPushAgentImpl.CALLS.contains("register com.dalvaria.cok.xg"));
        // The recorded update call carries a null parameter and runs on an `Activity`.
        assertTrue(SYVERIOUpdateAgentImpl.CALLS.contains("xgUpdate null on Activity"));

        SYVERIOKeFu.realTimeChat("xg", "7", "7", "10086", "hero", "r1");
        assertEquals("realTimeChat [xg, 7, 7, 10086, hero, r1]", SYVERIOKeFuAgentImpl.CALLS.get(0));
    }

    /** With checkUpdateOnStart "0", init checks for no update. */
    @Test
    public void initChecksNoUpdateWhenTheSettingSaysNo() {
        StandInServer.start();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The metadata is changed in Robolectric's package info before the activity is built and
        // init runs, so init sees "0".
        shadowOf(pm).getInternalMutablePackageInfo("com.dalvaria.cok.xg").applicationInfo.metaData
                .putString("checkUpdateOnStart", "0");
        // `CALLS` is static and may hold entries from earlier tests; clearing it makes the empty
        // check below reflect only this init.
        SYVERIOUpdateAgentImpl.CALLS.clear();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        new Channel(result -> { }, act).init(act, "");
        Game.awaitResult("SyverioInitResult");
        assertTrue(SYVERIOUpdateAgentImpl.CALLS.toString(), SYVERIOUpdateAgentImpl.CALLS.isEmpty());
    }
}
