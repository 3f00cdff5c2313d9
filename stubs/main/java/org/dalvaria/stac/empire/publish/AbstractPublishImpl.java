/*
 * Stand-in for the game host's base publish channel. Plain: when the channel sets miAnalyticsEnabled, it starts the
 * stats reporter (MiGameChannel) at initlize and reports the host's events to it; its other parts are empty.
 */
package org.dalvaria.stac.empire.publish;

import android.content.pm.PackageManager;

import com.xiaomi.migamechannel.MiGameChannel;

import org.dalvaria.IF.IF;
import org.dalvaria.util.GameContext;

public abstract class AbstractPublishImpl implements IPublishChannel {
    /** The host's stats game id: the app's meta-data under this key. */
    public static final String MI_GAME_ID_KEY = "miGameId";

    /** The host keeps the reporter once started: the game asks IF for a new channel object at each call. */
    private static boolean miStarted;
    private static String playerId;

    protected boolean miAnalyticsEnabled;

    @Override
    public void initlize() {
        if (miAnalyticsEnabled) {
            IF game = GameContext.getGameInstance();
            String gameId = "";
            try {
                gameId = String.valueOf(game.getPackageManager().getApplicationInfo(game.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get(MI_GAME_ID_KEY));
            } catch (Exception e) {
                IF.record("no " + MI_GAME_ID_KEY + ": " + e);
            }
            miStarted = MiGameChannel.Initialize(game, gameId, getPublishChannel());
        }
    }

    @Override
    public void triggerEventCompletedRegistration() {
    }

    @Override
    public void triggerEventLoginComplete(String playerId, String playerName, String level) {
        AbstractPublishImpl.playerId = playerId;
        if (miStarted) {
            MiGameChannel.Login(playerId, level);
        }
    }

    @Override
    public void triggerEventAchievedLevel(int newLevel) {
        if (miStarted) {
            MiGameChannel.UserLevelUpgrade(playerId, String.valueOf(newLevel));
        }
    }

    /** The host activity comes to the front, or leaves it. */
    public static void onHostForeground(boolean foreground) {
        if (!miStarted) {
            return;
        }
        if (foreground) {
            MiGameChannel.setForegroundTime();
        } else {
            MiGameChannel.UploadDuration();
        }
    }
}
