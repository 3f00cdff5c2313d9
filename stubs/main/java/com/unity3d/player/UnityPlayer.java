/*
 * Stand-in for the Unity engine's player. Plain: the current activity, and each message to a script printed and kept.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;

    public static final List<String> MESSAGES = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String sent = gameObject + "." + method + "(" + message + ")";
        System.out.println("[unity] " + sent);
        MESSAGES.add(sent);
    }
}
