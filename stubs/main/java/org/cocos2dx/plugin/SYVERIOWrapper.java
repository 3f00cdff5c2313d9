/*
 * Stand-in for the Cocos2d-x plug-in framework's wrapper: it hands each result to the engine. Plain: prints and keeps it.
 */
package org.cocos2dx.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SYVERIOWrapper {
    public static final List<String> RESULTS = new CopyOnWriteArrayList<>();

    public static void onResult(InterfaceSYVERIO obj, String callbackType, int retCode, String msg) {
        String result = callbackType + " " + retCode + " " + msg;
        System.out.println("[cocos] " + result);
        RESULTS.add(result);
    }
}
