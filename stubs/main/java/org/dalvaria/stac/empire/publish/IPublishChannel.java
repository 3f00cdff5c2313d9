/*
 * Stand-in for the game host's contract with a publish channel: what the engine calls on it.
 */
package org.dalvaria.stac.empire.publish;

import org.dalvaria.stac.empire.pay.PayItemData;

public interface IPublishChannel {
    void initlize();

    String getPublishChannel();

    void doPlatformLogin();

    void doPay(PayItemData payData);

    boolean needPlatformQuit();

    void doPlatformQuit();

    void triggerEventCompletedRegistration();

    void triggerEventLoginComplete(String playerId, String playerName, String level);

    void triggerEventAchievedLevel(int newLevel);
}
