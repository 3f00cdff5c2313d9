/*
 * Unity player activity that relays Android lifecycle callbacks to the SYVERIOUnity3dImpl
 * singleton, always after the Unity base class has handled each one. A static probe at class load
 * decides once whether relaying happens. If the probed class is absent, this activity behaves as a
 * plain Unity activity. Creation calls init and then onCreate on the singleton, so init runs
 * before any other relayed callback of the activity.
 */
package com.fenredor.syverio.unity3d;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import org.talvolin.plugin.SYVERIOUnity3dImpl;

public class XGUnityActivity extends UnityPlayerActivity {
    /**
     * Shared by all instances and written only by the static block: it starts true and becomes
     * false only if the class lookup fails.
     */
    private static boolean hasChannel = true;

    // Lifecycle calls are forwarded only when a channel implementation is packaged
    static {
        try {
            // Class.forName also initializes the class. Only ClassNotFoundException is caught, so
            // any other error thrown while loading it propagates out of this class's
            // initialization.
            Class.forName("com.fenredor.syverio.SYVERIOImpl");
        } catch (ClassNotFoundException e) {
            Log.e("SYVERIO", "xgsdkimpl not found:" + e.getMessage());
            hasChannel = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first lets Unity handle the result before the SDK sees the same request
        // code, result code and intent.
        super.onActivityResult(requestCode, resultCode, data);
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasChannel) {
            // init must come before onCreate; both receive an empty string.
            SYVERIOUnity3dImpl.getInstance().init("");
            SYVERIOUnity3dImpl.getInstance().onCreate("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onDestroy("");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onPause("");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onRestart("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onResume("");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasChannel) {
            // onStart takes two string arguments, and both are passed empty here.
            SYVERIOUnity3dImpl.getInstance().onStart("", "");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasChannel) {
            SYVERIOUnity3dImpl.getInstance().onStop("");
        }
    }
}
