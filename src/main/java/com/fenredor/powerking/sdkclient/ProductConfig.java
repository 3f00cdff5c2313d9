/*
 * Reads channel settings from the app's meta-data and keeps the chosen game engine in a static
 * field.
 */
package com.fenredor.powerking.sdkclient;

/**
 * The channel's settings: the application's meta-data, under keys named after the getters.
 */
public class ProductConfig {
    public enum GAME_ENGINE {
        ANDROID, UNITY3D, COCOS2DX
    }

    /**
     * ANDROID until setGameEngine changes it; nothing in this class reads it back.
     */
    private static GAME_ENGINE gameEngine = GAME_ENGINE.ANDROID;

    public static void setGameEngine(GAME_ENGINE engine) {
        gameEngine = engine;
    }

    public static String getXgAppId() {
        // Each lookup passes "" as its second argument.
        return Util.getMetaData("xgAppId", "");
    }

    public static String getXgAppKey() {
        return Util.getMetaData("xgAppKey", "");
    }

    public static String getChannelId() {
        return Util.getMetaData("channelId", "");
    }

    public static String getXgVersion() {
        return Util.getMetaData("xgVersion", "");
    }
}
