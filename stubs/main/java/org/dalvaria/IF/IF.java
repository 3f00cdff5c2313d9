/*
 * Stand-in for the game host: the Cocos2d-x game activity of the engine's Java layer. Plain: it keeps the running
 * instance, prints and records what the game asks of the host, and runs the "GL thread" work on the UI thread. Its
 * resume and pause and its back key reach the publish channel as the host's do.
 */
package org.dalvaria.IF;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import org.dalvaria.stac.empire.publish.AbstractPublishImpl;
import org.dalvaria.stac.empire.publish.IPublishChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class IF extends Activity {
    /** What the game asked of the host, in order ("toast: …", "changeAccount"). */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private static IF instance;

    protected boolean googleplayEnabled;
    protected boolean facebookEnabled;

    public static IF getInstance() {
        return instance;
    }

    public static void record(String event) {
        System.out.println("[host] " + event);
        EVENTS.add(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AbstractPublishImpl.onHostForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AbstractPublishImpl.onHostForeground(false);
    }

    /** The back key: the game leaves through its channel when the channel has its own exit. */
    @Override
    public void onBackPressed() {
        if (getPublishImpl().needPlatformQuit()) {
            getPublishImpl().doPlatformQuit();
        } else {
            super.onBackPressed();
        }
    }

    public void showToast(final String msg) {
        record("toast: " + msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(IF.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void changeAccount() {
        record("changeAccount");
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public abstract IPublishChannel getPublishImpl();
}
