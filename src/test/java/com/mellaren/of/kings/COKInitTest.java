/*
 * Starts the server, runs COK through its full setup, and checks the game receives a
 * SyverioInitResult whose successFlag is YES.
 */
package com.mellaren.of.kings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Game;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class COKInitTest {

    @Test
    public void startInitsTheSdkOnTheSuperServer() {
        StandInServer.start();
        Robolectric.buildActivity(COK.class).setup();
        assertTrue(Game.awaitResult("SyverioInitResult").contains("\"successFlag\":\"YES\""));
    }
}
