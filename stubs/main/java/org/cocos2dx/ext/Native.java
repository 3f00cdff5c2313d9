/*
 * Stand-in for the Cocos2d-x game core's native bridge. Plain: the player's values are what the host's part set
 * here; what the game hands to the engine is printed and kept.
 */
package org.cocos2dx.ext;

public class Native {
    /** The game's account server (stubs/hosts points it at the stand-in server). */
    public static final String ACCOUNT_URL = "http://account.cok.example";

    public static String uid = "";
    public static String nickname = "";
    public static int level;
    public static int serverId;

    public static volatile String platformToken;
    public static volatile String platformUID;

    public static String nativeGetAccountUrl() {
        return ACCOUNT_URL;
    }

    public static void nativeSetPlatformToken(String token) {
        System.out.println("[engine] platform token: " + token);
        platformToken = token;
    }

    public static void nativeSetPlatformUID(String uid) {
        System.out.println("[engine] platform uid: " + uid);
        platformUID = uid;
    }

    public static String nativeGetUID() {
        return uid;
    }

    public static String nativeGetNickname() {
        return nickname;
    }

    public static int nativeGetLevel() {
        return level;
    }

    public static int nativeGetServerId() {
        return serverId;
    }
}
