/*
 * Stand-in for the channel's update service module (loaded by name by SYVERIOUpdate). Plain: not the update
 * service; it prints and keeps each thing it is asked.
 */
package com.fenredor.syverio.update;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SYVERIOUpdateAgentImpl extends SYVERIOUpdateAgent {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        System.out.println("[update] " + call);
        CALLS.add(call);
    }

    @Override
    public void startForceUpdate() {
        record("startForceUpdate");
    }

    @Override
    public void startFullUpdate() {
        record("startFullUpdate");
    }

    @Override
    public void startUpdate() {
        record("startUpdate");
    }

    @Override
    public void xgUpdate(String jsonData) {
        record("xgUpdate " + jsonData + " on " + (activity == null ? null : activity.getClass().getSimpleName()));
    }
}
