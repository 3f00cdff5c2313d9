/*
 * Maps the SDK's exit listener to the shared Callback: a direct game exit and the exit-dialog
 * event are both reported as a successful logout with the same message.
 */
package com.fenredor.syverio.callback;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLogoutListener;

import com.fenredor.powerking.sdkclient.callback.Callback;

public class LogoutCallback implements SuperLogoutListener {
    private Activity mActivity;

    public LogoutCallback(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onGameExit() {
        Callback.doLogoutSuccessCallback("成功登出");
    }

    @Override
    public void onGamePopExitDialog() {
        Callback.doLogoutSuccessCallback("成功登出");
    }
}
