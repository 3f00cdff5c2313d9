package host;

import com.mellaren.of.kings.COK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The README's start: the game (COK) in the Android host, against the stand-in server. It plays the host's part
 * (what the Cocos engine calls on its publish channel) and the player's, and prints each result the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void play() {
        StandInServer.start();
        System.out.println("[start] COK starts");
        Robolectric.buildActivity(COK.class).setup();
        System.out.println("[game] " + Game.awaitResult("SyverioInitResult"));
    }
}
