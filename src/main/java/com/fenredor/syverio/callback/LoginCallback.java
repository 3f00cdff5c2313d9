/*
 * Bridges the SDK's login listener to the shared Callback. Cancel and failure become login-fail
 * results. A successful login or account switch is turned into an auth string by AuthService,
 * built from ProductConfig's app id, key and channel plus the SDK's token, openid and username. A
 * notice from the SDK to switch accounts is reported as a logout success with an empty message.
 */
package com.fenredor.syverio.callback;

import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;

import com.alibaba.fastjson.JSON;
import com.fenredor.powerking.sdkclient.AuthService;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.callback.Callback;

public class LoginCallback implements SuperLoginListener {

    @Override
    public void onLoginCancel() {
        Callback.doLoginFailCallback("登录取消:");
    }

    @Override
    public void onLoginFail(String message) {
        Callback.doLoginFailCallback("登录失败:" + message);
    }

    @Override
    public void onLoginSuccess(SuperLogin superLogin) {
        SYVERIOLog.logI("login callback:" + JSON.toJSONString(superLogin));
        String openid = superLogin.getOpenid();
        String xgAppId = ProductConfig.getXgAppId();
        String xgAppKey = ProductConfig.getXgAppKey();
        String channelId = ProductConfig.getChannelId();
        String token = superLogin.getToken();
        String username = superLogin.getUsername();
        try {
            // Any exception while building the auth info becomes a login failure carrying the
            // exception message, so the game still receives exactly one result for this login.
            String authInfo = AuthService.genAuthInfo(xgAppId, xgAppKey, channelId, token, openid, username);
            Callback.doLoginSuccessCallback(authInfo);
        } catch (Exception e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
            Callback.doLoginFailCallback("登录失败:" + e.getMessage());
        }
    }

    @Override
    public void onNoticeGameToSwitchAccount() {
        SYVERIOLog.logI("onNoticeGameToSwitchAccount");
        // Reported through the logout callback rather than a login one, so the game treats the
        // current account as signed out.
        Callback.doLogoutSuccessCallback("");
    }

    @Override
    public void onSwitchAccountSuccess(SuperLogin superLogin) {
        SYVERIOLog.logI("login callback:" + JSON.toJSONString(superLogin));
        String openid = superLogin.getOpenid();
        String xgAppId = ProductConfig.getXgAppId();
        String xgAppKey = ProductConfig.getXgAppKey();
        String channelId = ProductConfig.getChannelId();
        String token = superLogin.getToken();
        String username = superLogin.getUsername();
        try {
            // Follows the same path as onLoginSuccess: a switched account is reported through the
            // login-success callback with freshly generated auth info, not through a separate
            // switch callback.
            String authInfo = AuthService.genAuthInfo(xgAppId, xgAppKey, channelId, token, openid, username);
            Callback.doLoginSuccessCallback(authInfo);
        } catch (Exception e) {
            e.printStackTrace();
            SYVERIOLog.logE(e.getMessage(), e);
            Callback.doLoginFailCallback("登录失败:" + e.getMessage());
        }
    }
}
