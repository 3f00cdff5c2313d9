/*
 * Stand-in for the channel's push service module (loaded by name by SYVERIOPush). Plain: not the push service; it
 * prints and keeps each thing it is asked.
 */
package com.fenredor.syverio.push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SYVERIOPushAgentImpl extends SYVERIOPushAgent {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        System.out.println("[push] " + call);
        CALLS.add(call);
    }

    @Override
    public void register() {
        record("register " + (context == null ? null : context.getPackageName()));
    }

    @Override
    public void registerXgPush() {
        record("registerXgPush");
    }

    @Override
    public void onDestroy() {
        record("onDestroy");
    }
}
