/*
 * Shows an interstitial ad over a translucent dark layer, built from the ad item that
 * PopupLauncher puts in the Intent. The background and close images come from PopupModeRegistry's
 * current mode. The listener comes from PopupLauncher's static field, so it reflects the most
 * recent show call. Closing reports ADVERTISE_CLOSE. Tapping the ad image reports a click, starts
 * a download and finishes. After the layout is set, AdvertiseManager is told the ad was shown.
 */
package com.renbedor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renbedor.sdk.ad.AdPopupView;
import com.renbedor.sdk.config.AdvertiseManager;
import com.renbedor.sdk.download.DownloadManager2;
import com.renbedor.sdk.image.ImageCallbacks;
import com.renbedor.sdk.image.ImageLoader;
import com.renbedor.sdk.open.AdvertiseCode;
import com.renbedor.sdk.open.AdvertiseItem;
import com.renbedor.sdk.open.CallbackListener;
import com.renbedor.sdk.popup.PopupLauncher;
import com.renbedor.sdk.popup.PopupMode;
import com.renbedor.sdk.popup.PopupModeRegistry;

/**
 * Desp: 用于展示插屏广告
 * */
public class TCActivity extends Activity {
    
    /**
     * Copied once in onCreate, so a later change to PopupLauncher's listener does not affect this
     * popup.
     */
    private CallbackListener listener;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState)  
    {
        super.onCreate(savedInstanceState);
        
        // getMode falls back to mode 101 for unknown ids, so mode is non-null here.
        PopupMode mode = PopupModeRegistry.getMode(); 
        
        Intent intent = getIntent();
        
        // PopupLauncher fills this from the host activity's full-screen state, so the popup keeps
        // or hides the status bar to match it.
        final boolean fullscreenFlag = intent.getBooleanExtra("fullscreen", false);
        
        listener = PopupLauncher.getListener();
        
        if (fullscreenFlag) {
            // 不占用通知栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
         
        if(intent != null){
            
            final AdvertiseItem ad = (AdvertiseItem)intent.getSerializableExtra("item");
            
            // Without an item, no layout is set and no shown event is reported.
            if(ad != null){
                
                // 构建插屏View，含关闭图标和广告图片
                final AdPopupView fullView = new AdPopupView(TCActivity.this, mode.getBackgroundImage(), mode.getCloseImage());  
                
                LinearLayout mainLayout = new LinearLayout(this);
                mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mainLayout.setGravity(Gravity.CENTER);
                mainLayout.addView(fullView);
                 
                // The image is requested again by id and URL. The view is shown right away and the
                // bitmap is set when onLoad delivers it.
                ImageLoader.loadBitmap(this, ad.getId() + "", ad.getImageUrl(), new ImageCallbacks.OnLoadListener(){

                    @Override
                    public void onLoad(String id, String imageUrl, Bitmap bitmap) {
                        fullView.getAdImage().setImageBitmap(bitmap); 
                    }
                    
                });
                
                fullView.getCloseImage().setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // The activity finishes before the listener is told about the close.
                        finish();
                        if(listener != null){
                            listener.callback(AdvertiseCode.ADVERTISE_CLOSE, "PopupActivity click close btn!");
                        }
                    } 
                    
                });
                
                fullView.getAdImage().setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // The click is recorded before the download starts. The download gets no
                        // target file, a true flag and the shared listener.
                        AdvertiseManager.onAdClicked(TCActivity.this, ad);
                        // 开始下载
                        DownloadManager2.getInstance(TCActivity.this).download(ad, null, true, listener); 
                        // 结束此Activity
                        finish(); 
                    }  
                    
                });
                
                //设置半透明环境
                mainLayout.setBackgroundColor(0x99000000);
                
                // The layout is set before onAdShown, so the shown event only follows a built
                // popup.
                setContentView(mainLayout); 
                
                // 通知广告已展示
                AdvertiseManager.onAdShown(this, ad);
                
            }
            
        }

    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // BACK is swallowed, so the close image and the ad image are the only ways out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; 
        }  
        return super.onKeyDown(keyCode, event);
    }

    
}
