/*
 * Checks what the game reports to the SDKs: role creation and login, level changes, online time,
 * the Back-key exit and lifecycle steps. Before each test the server starts and Native gets the
 * role r1, "Knight", level 3, server 7. After each test Game.allowExit undoes the blockExit used
 * by the Back test. count returns how often a text appears on a fetched records page. Tests
 * compare counts before and after an event, so records left by earlier tests don't disturb them.
 */
package com.mellaren.of.kings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.publish.IPublishChannel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Await;
import host.Game;
import host.Player;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class COKRoleTest {
    private static final String SUPER_RECORDS = "http://interface.supersdk.vendor.example/super/records";
    private static final String STATS_REPORTS = "http://stats.migamechannel.example/reports";

    @Before
    public void start() {
        StandInServer.start();
        Native.uid = "r1";
        Native.nickname = "Knight";
        Native.level = 3;
        Native.serverId = 7;
    }

    @After
    public void end() {
        Game.allowExit();
    }

    private static int count(String url, String text) {
        // Pattern.quote makes the text literal, since it holds quotes and braces. The -1 limit
        // keeps trailing empty pieces, so the count is pieces minus one. "a,x,b,x" split on "x"
        // gives "a,", ",b," and "", which is 3 − 1 = 2.
        return Game.fetch(url).split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    public void roleEventsAndLevelAreReported() {
        Game.startLoggedIn();
        // Counts taken before the events; the wait below expects each to grow by exactly one.
        int created = count(SUPER_RECORDS, "\"type\":\"createRole\"");
        int entered = count(SUPER_RECORDS, "\"type\":\"loginRole\"");
        IPublishChannel channel = IF.getInstance().getPublishImpl();
        channel.triggerEventCompletedRegistration();
        channel.triggerEventLoginComplete("r1", "Knight", "3");
        Await.until(() -> count(SUPER_RECORDS, "\"type\":\"createRole\"") == created + 1
                && count(SUPER_RECORDS, "\"type\":\"loginRole\"") == entered + 1);
        String records = Game.fetch(SUPER_RECORDS);
        assertTrue(records.contains("\"roleid\":\"r1\"") && records.contains("\"rolename\":\"Knight\""));
        // Baseline of level-4 reports, taken before the level is raised to 4.
        int levels = count(STATS_REPORTS, "\"\":\"4\"");
        channel.triggerEventAchievedLevel(4);
        Await.until(() -> count(STATS_REPORTS, "\"\":\"4\"") == levels + 1);
    }

    @Test
    public void onlineTimeIsReportedAfterLogin() {
        Game.startLoggedIn();
        Await.until(() -> Game.fetch(SUPER_RECORDS).contains("\"protocol\":\"120033\""));
    }

    /** Back asks the channel; 取消 keeps the game, 确定 exits through the SDK and COK finishes. */
    @Test
    public void backKeyExitsThroughTheSdk() {
        COK cok = Game.startLoggedIn();
        Game.blockExit();
        cok.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        // The negative answer leaves COK running; only the second Back, answered positively,
        // exits.
        Player.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(cok.isFinishing());
        cok.onBackPressed();
        Player.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Game.awaitResult("SyverioExitResult").contains("\"successFlag\":\"YES\""));
        assertTrue(cok.isFinishing());
    }

    /** The whole lifecycle reaches the SDKs; leaving the front reports the time played. */
    @Test
    public void lifecycleReachesTheSdks() {
        ActivityController<COK> game = Robolectric.buildActivity(COK.class).setup();
        Game.awaitResult("SyverioInitResult");
        // Counting every opening brace on the stats page gives a baseline that grows with each new
        // report.
        int reports = count(STATS_REPORTS, "{");
        // Runs each lifecycle callback once. The final pause takes the game from the front, and
        // the report must appear afterwards.
        game.pause().stop().restart().start().resume().newIntent(new Intent()).pause();
        Await.until(() -> count(STATS_REPORTS, "{") > reports);
        // Stop and destroy run only after the report arrived.
        game.stop().destroy();
    }
}
