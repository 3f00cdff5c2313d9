/*
 * Connects the game activity to the platform SDK held in syverio. Lifecycle callbacks are
 * forwarded to the SDK, and its JSON results come back through the one listener built in initSDK.
 * Login starts with doLogin asking the SDK. The listener then receives an auth string, and
 * getUserInfo checks it against the account server on a worker thread before handing token and uid
 * to native code. Static state links these steps: initSuccess gates login, mLoginProcess marks an
 * attempt in progress, and mUid holds the account id reused by the role, level and pay reports.
 */
package com.mellaren.of.kings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mellaren.of.publish.PublishImpl;
import com.fenredor.syverio.SYVERIOAndroidImpl;
import com.syverio.plugin.listenses.Listener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.common.activity.CommonActivity;
import org.dalvaria.stac.empire.pay.PayItemData;
import org.dalvaria.stac.empire.publish.IPublishChannel;
import org.json.JSONException;
import org.json.JSONObject;

public class COK extends CommonActivity
{
    /**
     * Created by initSDK and static so the static entry points can reach it; every lifecycle
     * override dereferences it, so initSDK must have run first.
     */
    public static SYVERIOAndroidImpl syverio;

    /**
     * The running activity, assigned at the start of onCreate; static methods use it as the
     * context for dialogs, SDK calls and the package name.
     */
    private static Activity act;

    private static final String TAG = "COK_XG";

    /**
     * Login progress counter where zero means idle. doLogin raises it to 1 and getUserInfo raises
     * it again. It returns to 0 on server success, on an SDK login failure, or when the user picks
     * confirm in the relogin dialog; any nonzero value left after getUserInfo brings up that
     * dialog.
     */
    private static int mLoginProcess = 0;

    /**
     * Set only after the account server confirms a login, so reports sent before that carry an
     * empty accountID.
     */
    private static String mUid = "";

    /**
     * Set only by an init result whose flag is exactly "YES"; doLogin does nothing until then.
     */
    private static boolean initSuccess = false;

    public void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate so static helpers reached during base initialization
        // already see this activity.
        act = this;
        // Both flags are set before super.onCreate runs, so they are in place when the base class
        // starts.
        googleplayEnabled = false;
        facebookEnabled = false;
        super.onCreate(savedInstanceState);
        // Must precede syverio.onCreate, because initSDK is what creates the syverio object.
        initSDK();
        syverio.onCreate(this);
        new SdkInitTask().execute(new Object());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        syverio.onResume(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        syverio.onStart(this, syverio.getChannelID(), null);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        syverio.onRestart(this, null);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        syverio.onPause(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        syverio.onStop(this);
    }

    @Override
    protected void onDestroy()
    {
        // The SDK is told of destruction before the base activity tears down, the reverse of the
        // other callbacks.
        syverio.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        syverio.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the SDK, whatever its request code.
        syverio.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public IPublishChannel getPublishImpl()
    {
        return new PublishImpl();
    }

    protected void showMsg(String msg)
    {
        IF.getInstance().showToast(msg);
    }

    /**
     * Builds the result listener, then creates a new SDK object and initializes it. showQuitAlert
     * calls this again on retry, which replaces syverio with a fresh instance.
     */
    public void initSDK()
    {
        Listener listener = new Listener()
        {

            // Each message is JSON with callbackType and successFlag, and the type tests are
            // independent ifs. A missing key throws JSONException, which is only printed, so that
            // message is dropped.
            @Override
            public void onListener(String json)
            {
                try
                {
                    JSONObject retJson = new JSONObject(json);
                    String callbackType = retJson.getString("callbackType");
                    String flag = retJson.getString("successFlag");
                    if ("SyverioInitResult".equalsIgnoreCase(callbackType))
                    {
                        // Here the flag must match "YES" exactly, while the other branches accept
                        // any letter case.
                        if ("YES".equals(flag))
                        {
                            initSuccess = true;
                        }
                        else
                        {
                            showQuitAlert();
                        }
                        Log.d(TAG, "init success");
                    }
                    if ("SyverioLoginResult".equalsIgnoreCase(callbackType))
                    {
                        if ("YES".equalsIgnoreCase(flag))
                        {
                            // The payload arrives as a JSON string nested under data; its retMsg
                            // is the auth string handed to getUserInfo, which keeps mLoginProcess
                            // nonzero until the server confirms.
                            String data = retJson.getString("data");
                            JSONObject retDataObj = new JSONObject(data);
                            String authInfo = retDataObj.getString("retMsg");
                            getUserInfo(authInfo);
                        }
                        else
                        {
                            showMsg("登录失败");
                            // Resetting lets the next doLogin call start a fresh attempt.
                            mLoginProcess = 0;
                        }
                    }
                    if ("SyverioExitResult".equalsIgnoreCase(callbackType))
                    {
                        if ("YES".equalsIgnoreCase(flag))
                        {
                            // The exit was confirmed: the activity is finished, then the process
                            // is ended.
                            finish();
                            System.exit(0);
                        }
                    }
                    if ("SyverioLogoutResult".equalsIgnoreCase(callbackType))
                    {
                        if ("YES".equalsIgnoreCase(flag))
                        {
                            IF.getInstance().changeAccount();
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };
        syverio = new SYVERIOAndroidImpl(listener, this);
        syverio.init(this, null);
    }

    /**
     * Static and reached from getUserInfo's worker thread, so the dialog is posted to the
     * activity's UI thread. Confirm only resets the counter and does not log in by itself; the
     * next doLogin call starts over. Quit finishes the activity and ends the process.
     */
    public static void showReloginAlert()
    {
        act.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle("读取用户信息失败");
                builder.setMessage("重新尝试吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        mLoginProcess = 0;
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("退出", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        act.finish();
                        System.exit(0);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Shown when the SDK reports a failed init. Confirm reruns initSDK, which builds a new
     * listener and SDK object; quit ends the process.
     */
    public void showQuitAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("初始化失败");
        builder.setMessage("请检查网络环境后重试");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                initSDK();
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                finish();
                System.exit(0);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each call creates its own single-thread executor. Calling shutdown right after submitting
     * still lets the queued task run, after which the thread ends.
     */
    public static void getUserInfo(final String authInfo)
    {
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                HttpURLConnection conn = null;
                try
                {
                    // Moves the counter from 1, set by doLogin, to 2. Only a full success resets
                    // it, so a non-200 response, a status other than "1", or any exception leaves
                    // it nonzero and shows the relogin dialog.
                    mLoginProcess++;
                    // String.valueOf turns a null authInfo into "null"; the value is URL-encoded
                    // so it is safe in the query string.
                    String urlStr = Native.nativeGetAccountUrl() + "/xg/getUser.php?auth=" + URLEncoder.encode(String.valueOf(authInfo), "UTF-8");
                    URL url = new URL(urlStr);
                    conn = (HttpURLConnection)url.openConnection();
                    // Ten-second connect and read limits bound how long a stalled request delays
                    // the relogin check.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    int resp = conn.getResponseCode();
                    switch (resp)
                    {
                        case HttpURLConnection.HTTP_OK:
                            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            String inputLine = null;
                            StringBuffer result = new StringBuffer();
                            // Lines are joined without separators, which is enough for a JSON
                            // body.
                            while ((inputLine = in.readLine()) != null)
                            {
                                result.append(inputLine);
                            }
                            in.close();
                            String body = result.toString();
                            Log.d(TAG, "url result:" + body);
                            JSONObject retJson = new JSONObject(body);
                            String status = retJson.getString("status");
                            if ("1".equals(status))
                            {
                                Native.nativeSetPlatformToken(authInfo);
                                // The platform uid is the fourth dot-separated segment of the
                                // package name, a colon and the server uid. For example, package
                                // "a.b.c.d" and uid "42" give "d:42". A package with fewer than
                                // four segments throws; the exception is caught below, which leads
                                // to the relogin dialog.
                                String[] packageNameSplit = act.getPackageName().split("\\.");
                                final String platformUid = packageNameSplit[3] + ":" + retJson.getString("uid");
                                // The native uid setter is run on the GL thread instead of this
                                // worker thread.
                                IF.getInstance().runOnGLThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Native.nativeSetPlatformUID(platformUid);
                                    }
                                });
                                mUid = retJson.getString("uid");
                                mLoginProcess = 0;
                            }
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }
                // Checked after finally, so the connection is already closed before the dialog is
                // posted.
                if (COK.mLoginProcess != 0)
                {
                    COK.showReloginAlert();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Ignored while an attempt is in progress or before a successful init. Raising the counter
     * first blocks repeated taps until the SDK or server resolves the attempt.
     */
    public static void doLogin()
    {
        if (mLoginProcess == 0 && initSuccess)
        {
            Log.d(TAG, "dologin");
            mLoginProcess++;
            syverio.login(act, "");
        }
    }

    /**
     * Reports role creation using values read from native code. vipLevel and balance are fixed,
     * and serverName is "S" plus the id, so 7 becomes "S7". If a put throws, the partly filled
     * object is still sent.
     */
    public static void triggerEventCompletedRegistration()
    {
        JSONObject roleInfoObj = new JSONObject();
        try
        {
            roleInfoObj.put("accountID", mUid);
            roleInfoObj.put("roleID", Native.nativeGetUID());// 角色ID
            roleInfoObj.put("roleName", Native.nativeGetNickname());// 角色名
            roleInfoObj.put("roleLevel", String.valueOf(Native.nativeGetLevel()));// 角色等级
            String serverId = String.valueOf(Native.nativeGetServerId());
            roleInfoObj.put("serverID", serverId);// 服务端ID
            roleInfoObj.put("serverName", "S" + serverId);// 服务端
            roleInfoObj.put("vipLevel", "1");
            roleInfoObj.put("balance", "0");
            roleInfoObj.put("ext", "");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        syverio.onCreateRole(act, roleInfoObj.toString());
    }

    /**
     * Reports entering the game with the role values supplied by the caller. The extra field here
     * is named "others", where the other reports use "ext".
     */
    public static void triggerEventLoginComplete(String userId, String userName, String userLevel)
    {
        JSONObject roleInfoObj = new JSONObject();
        try
        {
            roleInfoObj.put("accountID", mUid);
            roleInfoObj.put("roleID", userId);// 角色ID
            roleInfoObj.put("roleName", userName);// 角色名
            roleInfoObj.put("roleLevel", userLevel);// 角色等级
            String serverId = String.valueOf(Native.nativeGetServerId());
            roleInfoObj.put("serverID", serverId);// 服务端ID
            roleInfoObj.put("serverName", "S" + serverId);// 服务端
            roleInfoObj.put("vipLevel", "1");
            roleInfoObj.put("balance", "0");
            roleInfoObj.put("others", "");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        syverio.onEnterGame(act, roleInfoObj.toString());
    }

    /**
     * Reports a level change by passing the same kind of fields as separate arguments instead of a
     * JSON string.
     */
    public static void triggerEventAchievedLevel(int level)
    {
        String accountId = mUid;
        String roleId = Native.nativeGetUID();// 角色ID
        String roleName = Native.nativeGetNickname();// 角色名
        String roleLevel = String.valueOf(level);// 角色等级
        String serverId = String.valueOf(Native.nativeGetServerId());
        String serverName = "S" + serverId;
        String others = "";
        syverio.onRoleLevelChanged(accountId, roleId, roleName, roleLevel, serverId, serverName, others);
    }

    /**
     * Builds the order JSON for the SDK. productId is "1" for the cn_kupai channel; amount is the
     * coin count for cn_mibetia and "1" otherwise. The order id travels in ext.
     */
    public static void doPay(PayItemData payItemData)
    {
        JSONObject payInfoObj = new JSONObject();
        try
        {
            payInfoObj.put("accountID", mUid);
            if ("cn_kupai".equals(IF.getInstance().getPublishImpl().getPublishChannel()))
            {
                payInfoObj.put("productId", "1");
            }
            else
            {
                payInfoObj.put("productId", payItemData.getItemId());
            }
            payInfoObj.put("productName", payItemData.getProductName());
            payInfoObj.put("productDec", payItemData.getProductName());
            // Integer division gives whole yuan: 650 cents becomes 6 and 99 cents becomes 0. At 0
            // the method returns without calling pay.
            int amount = payItemData.getPaidAmountInCents(PayItemData.Currency.CNY) / 100;
            if (amount == 0)
            {
                return;
            }
            payInfoObj.put("price", amount);
            if ("cn_mibetia".equals(IF.getInstance().getPublishImpl().getPublishChannel()))
            {
                payInfoObj.put("amount", String.valueOf(payItemData.getCoin()));
            }
            else
            {
                payInfoObj.put("amount", "1");
            }
            payInfoObj.put("currencyName", "金币");
            String serverId = String.valueOf(Native.nativeGetServerId());
            Log.d(TAG, "serverId " + serverId);
            payInfoObj.put("serverId", serverId);
            payInfoObj.put("serverName", "S" + serverId);
            payInfoObj.put("roleId", payItemData.getUserId());
            payInfoObj.put("roleName", Native.nativeGetNickname());
            payInfoObj.put("balance", "0");
            payInfoObj.put("ext", payItemData.getOrderId());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        String payInfo = payInfoObj.toString();
        syverio.pay(act, payInfo);
    }

    public static boolean needPlatformQuit()
    {
        // True only when hasChannelExit gives the string "1".
        return "1".equals(syverio.hasChannelExit());
    }

    public static void doPlatformQuit()
    {
        // The process itself ends in the listener's exit branch on a "YES" flag, not here.
        syverio.onExitGame(act, null);
    }
}
