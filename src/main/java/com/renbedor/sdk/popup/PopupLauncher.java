/*
 * Picks interstitial ads in round-robin order and opens TCActivity for one only after its image
 * has loaded. showCached uses AdvertiseManager's cached list, while fetchAndShow waits for
 * loadAdvertise's callback; both share the same index and listener statics. Every call replaces
 * the static listener, which TCActivity later reads through getListener. Empty or missing lists
 * report ADVERTISE_OTHER and launch nothing.
 */
package com.renbedor.sdk.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.renbedor.sdk.activity.TCActivity;
import com.renbedor.sdk.config.AdvertiseManager;
import com.renbedor.sdk.device.DeviceInfo;
import com.renbedor.sdk.device.PackageUtils;
import com.renbedor.sdk.device.SdkLogger;
import com.renbedor.sdk.image.ImageCallbacks;
import com.renbedor.sdk.image.ImageLoader;
import com.renbedor.sdk.open.Advertise;
import com.renbedor.sdk.open.AdvertiseCode;
import com.renbedor.sdk.open.AdvertiseDataListener;
import com.renbedor.sdk.open.AdvertiseItem;
import com.renbedor.sdk.open.CallbackListener;

/**
 * 插屏启动官
 * */
public class PopupLauncher {
    
    /**
     * Holds the listener from the latest call. TCActivity and the load callbacks read it, so a
     * newer call redirects reports from popups still pending.
     */
    private static CallbackListener listener;
    
    /**
     * Position of the next item to show, kept across calls and shared by both show paths.
     */
    private static int currentIndex = 0;
     
    public static CallbackListener getListener() {
        return listener;
    }
     
    /** 展示插屏广告
     * 
     * @param activity 应用Activity
     * */
    public static void show(Activity activity, CallbackListener listener) {
        // Always uses the cached list and never fetches.
        showCached(activity, listener);
    }
    
    /** 加载缓存的插屏
     * */
    public static void showCached(Activity activity, final CallbackListener listener) {
        
        SdkLogger.infoMsg("=========>插屏 currentIndex = " + currentIndex);
        
        PopupLauncher.listener = listener;
        
        Advertise ads = AdvertiseManager.getCachedAdvertise(activity);
        
        if (ads == null || ads.getItems() == null || ads.getItems().size() <= 0) {
            if (PopupLauncher.listener != null) {
                PopupLauncher.listener.callback(AdvertiseCode.ADVERTISE_OTHER, "Popup ads item error!");
            }
            return;
        }

        // Wraps an index that has run past a shorter list. For example, index 5 with 3 items
        // becomes 2, item 2 is launched, and the index becomes 3, which wraps to 0 on the next
        // call.
        if (currentIndex >= ads.getItems().size()) {
            currentIndex = currentIndex % ads.getItems().size();
        }
        
        SdkLogger.infoMsg("=========>插屏 totle size = " + ads.getItems().size());
        SdkLogger.infoMsg("=========>插屏 currentIndex = " + currentIndex);

        startPopupActivity(activity, ads.getItems().get(currentIndex));
        
        // Advanced as soon as the image request is made, so the index moves on even if the launch
        // later fails because the activity is gone.
        ++currentIndex;
        
    }
    
    /** 获取插屏数据后展示插屏广告
     * 
     * @param activity 应用Activity
     * */
    public static void fetchAndShow(final Activity activity, final CallbackListener listener) {
        
       SdkLogger.infoMsg("=========>插屏 currentIndex = " + currentIndex);
        
        PopupLauncher.listener = listener;

        // The launch happens inside this callback, so it depends on the activity still being alive
        // when the data arrives.
        AdvertiseManager.loadAdvertise(activity, new AdvertiseDataListener(){

            @Override
            public void onData(Advertise ads) {
                
                if(ads == null || ads.getItems() == null 
                        || ads.getItems().size() <= 0){
                    if(PopupLauncher.listener != null){
                        PopupLauncher.listener.callback(AdvertiseCode.ADVERTISE_OTHER, "Popup ads item error!");
                    }
                    return;
                }
                
                // Same wrap-around as in showCached, applied to the freshly loaded list's size.
                if (currentIndex >= ads.getItems().size()) {
                    currentIndex = currentIndex % ads.getItems().size();
                }
                
                SdkLogger.infoMsg("=========>插屏 totle size = " + ads.getItems().size());
                SdkLogger.infoMsg("=========>插屏 currentIndex = " + currentIndex);

                startPopupActivity(activity, ads.getItems().get(currentIndex));
                
                ++currentIndex;
                
            }
            
        });
 
    }
    
    /**
     * Defers the launch until ImageLoader delivers the ad image, then checks that the host
     * activity is still alive before starting TCActivity.
     */
    private static void startPopupActivity(final Activity activity, final AdvertiseItem item){
        
        ImageLoader.loadBitmap(activity, item.getId() + "", item.getImageUrl(), new ImageCallbacks.OnLoadListener(){

            @Override
            public void onLoad(String id, String imageUrl, Bitmap bitmap) {
                if(PackageUtils.isActivityAlive(activity)){
                    Intent intent = new Intent(activity, TCActivity.class);
                    intent.putExtra("item", item);
                    // Passes the host's full-screen state on, so TCActivity can set or clear the
                    // full-screen window flag to match.
                    intent.putExtra("fullscreen", DeviceInfo.isFullScreen(activity));
                    activity.startActivity(intent);
                }else{
                    SdkLogger.infoMsg("=========>插屏: 界面已失效");
                    // This is the static listener, so it belongs to whichever call came last.
                    if(listener != null){
                        listener.callback(AdvertiseCode.ADVERTISE_OTHER, "Popup activity error!");
                    }
                }
            }
            
        });
        
    }
     
}
