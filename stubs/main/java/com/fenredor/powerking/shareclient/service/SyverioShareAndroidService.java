/*
 * Stand-in for the channel's share service (loaded by name by SYVERIOShareUtils). Plain: not the share service; it
 * prints and keeps each thing it is asked.
 */
package com.fenredor.powerking.shareclient.service;

import android.app.Activity;
import android.content.Intent;

import com.fenredor.syverio.share.SYVERIOShare;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyverioShareAndroidService extends SYVERIOShare {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        System.out.println("[share] " + call);
        CALLS.add(call);
    }

    @Override
    public void directShare(Activity activity, String channel, String message) {
        record("directShare " + channel + " " + message);
    }

    @Override
    public void directShare(String channel, String message) {
        record("directShare " + channel + " " + message);
    }

    @Override
    public void init(Activity activity, String appid, String appKey, String initParam) {
        record("init " + appid + " " + initParam);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onDestroy() {
        record("onDestroy");
    }

    @Override
    public void onPause() {
        record("onPause");
    }

    @Override
    public void onRestart() {
        record("onRestart");
    }

    @Override
    public void onResume() {
        record("onResume");
    }

    @Override
    public void onStop() {
        record("onStop");
    }

    @Override
    public void openShare(Activity activity, String message) {
        record("openShare " + message);
    }

    @Override
    public void openShare(String message) {
        record("openShare " + message);
    }
}
