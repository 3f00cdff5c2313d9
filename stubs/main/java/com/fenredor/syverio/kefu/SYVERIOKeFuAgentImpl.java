/*
 * Stand-in for the channel's customer service module (loaded by name by SYVERIOKeFu). Plain: not the chat service;
 * it prints and keeps each thing it is asked.
 */
package com.fenredor.syverio.kefu;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SYVERIOKeFuAgentImpl extends SYVERIOKeFuAgent {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        System.out.println("[kefu] " + call);
        CALLS.add(call);
    }

    @Override
    public void leaveMessage(String channelId, String zoneId, String serverId, String accountId,
                             String accountName, String roleId) {
        record("leaveMessage " + Arrays.asList(channelId, zoneId, serverId, accountId, accountName, roleId));
    }

    @Override
    public void realTimeChat(String channelId, String zoneId, String serverId, String accountId,
                             String accountName, String roleId) {
        record("realTimeChat " + Arrays.asList(channelId, zoneId, serverId, accountId, accountName, roleId));
    }
}
