/*
 * Shows the gift list and the dialog for a received gift code. The constructor opens a private
 * preferences file named by the gift_name string, inflates the layout and binds the views. Binding
 * starts GiftLoadTask, which fills giftItems and attaches the adapter. ReceiveClickListener and
 * GiftCodeTask reuse or fetch codes, and fetched codes are saved through saveValue.
 * showGiftCodeDialog wires the dialog's copy and download buttons to CopyClickListener and
 * DownloadClickListener.
 */
package com.game.sdk.gamepanel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.xutils.download.DownloadManager;
import com.game.sdk.xutils.download.DownloadService;

import java.util.List;

public class GiftPanel extends BaseLoginView {
    /**
     * Static and overwritten by each new panel; the gift listeners and tasks reach the activity
     * through it.
     */
    static Activity activity;
    /**
     * Raw list set by GiftLoadTask from its background thread.
     */
    List giftItems;
    ListView listView;
    private TextView backView;
    GiftListAdapter adapter;
    private RelativeLayout contentLayout;
    /**
     * This private field stays 1, so loadGifts shows the progress dialog whenever none is already
     * showing.
     */
    private int page = 1;
    boolean adjustInput = false;
    boolean loaded = false;
    private AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(this);
    /**
     * A single instance, so the code dialog it creates is reused across receive clicks.
     */
    View.OnClickListener receiveListener = new ReceiveClickListener(this); // 领取事件监听
    int lastVisibleItem = 0;
    int visibleItemCount;
    SharedPreferences prefs;
    /**
     * Set by GiftCodeTask from the latest code reply and read by DownloadClickListener. It stays
     * null until a code is fetched, so if a saved code is shown without a fetch, the download
     * button gives a busy toast.
     */
    String downloadUrl;
    public static String storagePath = ""; // 应用下载保存路径

    DownloadManager downloadManager;

    public GiftPanel(Activity activity) {
        GiftPanel.activity = activity;
        activity.getIntent();
        String giftPrefs = activity.getString(MResource.getIdByName(activity, "string", "gift_name"));
        // Codes saved through saveValue live in this private file, keyed by the gift name
        // GiftCodeTask receives, so they persist between runs.
        prefs = activity.getSharedPreferences(giftPrefs, Context.MODE_PRIVATE);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(MResource.getIdByName(activity, "layout", "ttw_gift"), null);
        bindViews();
    }

    private void bindViews() {
        contentLayout = (RelativeLayout) rootView.findViewById(MResource.getIdByName(activity, "id", "ll_gift"));
        backView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_back"));
        listView = (ListView) rootView.findViewById(MResource.getIdByName(activity, "id", "lv_gift"));
        // Loading starts before the download manager is fetched; GiftLoadTask touches only the
        // list and its adapter.
        loadGifts();
        downloadManager = DownloadService.getDownloadManager(activity);
    }

    @Override
    public void onClick(View v) {
    }

    public View getView() {
        return rootView;
    }
    
    
    /**
     * Builds a fresh dialog view on each call and sets it into the given dialog, so a reused
     * dialog gets new copy and download listeners. The width is 265dp converted to pixels, and the
     * height wraps the content. appName, the row's displayed name, becomes the download's file
     * name and notification title.
     */
    public void showGiftCodeDialog(Dialog dialog,String content,final String appName){
        View dialogView = activity.getLayoutInflater().inflate(MResource.getIdByName(activity, "layout", "ttw_gamegift_dialog"), null);
        final TextView codeView = (TextView) dialogView.findViewById(MResource.getIdByName(activity, "id", "tv_gamegift_code"));
        codeView.setText(content);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(DimensionUtil.dip2px(activity, 265), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.findViewById(MResource.getIdByName(activity, "id", "tv_copy_code")).setOnClickListener(new CopyClickListener(this,codeView,dialog));// 复制
        // 下载游戏的点击事件
        dialogView.findViewById(MResource.getIdByName(activity, "id", "tv_download")).setOnClickListener(new DownloadClickListener(this,appName,dialog));

        dialog.setContentView(dialogView, param);
        dialog.show();
    }

    public void setBackListener(View.OnClickListener backListeners) {
        backView.setOnClickListener(backListeners);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListeners) {
        listView.setOnItemClickListener(itemClickListeners);
    }

    // 保存礼包码
    public void saveValue(String key, String value) {
        // commit writes synchronously, blocking the caller, which here is GiftCodeTask's
        // onPostExecute on the UI thread.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Each call starts a new GiftLoadTask, which dismisses the dialog when it finishes.
     */
    public void loadGifts() {
        if (!DialogUtil.isShowing() && page == 1) {
            DialogUtil.showDialog(activity, "正在努力获取礼包信息...");
        }
        new GiftLoadTask(this).execute();
    }

}
