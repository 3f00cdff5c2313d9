/*
 * Stand-in for the game host's base publish channel. Plain: its own part of each event is empty.
 */
package org.dalvaria.stac.empire.publish;

public abstract class AbstractPublishImpl implements IPublishChannel {
    protected boolean miAnalyticsEnabled;

    @Override
    public void initlize() {
    }

    @Override
    public void triggerEventCompletedRegistration() {
    }

    @Override
    public void triggerEventLoginComplete(String playerId, String playerName, String level) {
    }

    @Override
    public void triggerEventAchievedLevel(int newLevel) {
    }
}
