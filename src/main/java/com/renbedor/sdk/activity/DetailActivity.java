/*
 * Shows an app-detail confirmation screen for one ad item and turns the user's choice into a
 * download or a cancel report. The item and an optional target file path come from the launching
 * Intent. The callback listener is read from DetailLauncher's static holder, so it must be set
 * before this activity starts. The cancel button reports ADVERTISE_CANCLE to that listener. The
 * confirm button passes the item, the target file and the same listener to DownloadManager2.
 * Either button closes the screen.
 */
package com.renbedor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.renbedor.sdk.ad.AppInfoView;
import com.renbedor.sdk.detail.DetailLauncher;
import com.renbedor.sdk.device.FileUtils;
import com.renbedor.sdk.device.SdkLogger;
import com.renbedor.sdk.download.DownloadManager2;
import com.renbedor.sdk.image.ImageCallbacks;
import com.renbedor.sdk.image.ImageLoader;
import com.renbedor.sdk.open.AdvertiseCode;
import com.renbedor.sdk.open.AdvertiseItem;
import com.renbedor.sdk.open.CallbackListener;

/** 广告详情页
 * 
 * */
public class DetailActivity extends Activity {
    
    /**
     * Path passed through to the download; stays null unless the Intent declares two parameters.
     */
    private String targetFile;
    
    private AdvertiseItem advertiseItem;
    
    private CallbackListener listener;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        
        // May be null; the cancel handler checks for that before calling it, while the download
        // call receives it as is.
        listener = DetailLauncher.getCallbackListener();  
        
        Intent intent = getIntent();
        
        // Used below without a null check, so the "item" extra is required.
        advertiseItem = (AdvertiseItem)intent.getSerializableExtra("item");
              
        // Defaults to 1 when the extra is absent; only an exact 2 reads targetFile, so a count of
        // 1 or 3 both leave it null.
        int count = intent.getIntExtra("paramsCount", 1);
        // targetFile不一定存在，所以长度有可能是1
        if(count == 2){
            targetFile = intent.getStringExtra("targetFile");
        }else{
            targetFile = null;
        }
        
        SdkLogger.infoMsg("=========>ads： " + advertiseItem);	

        final AppInfoView detailView = new AppInfoView(this);
        detailView.setTitle("应用详情");
        detailView.setName(advertiseItem.getAppName()); 
        // The id is turned into a string key by concatenation. The logo arrives later in onLoad
        // and is put into the view's image view, which may already be on screen.
        ImageLoader.loadBitmap(this, advertiseItem.getId() + "", advertiseItem.getAppLogoUrl(), new ImageCallbacks.OnLoadListener(){

            @Override
            public void onLoad(String uid, String appLogoUrl, Bitmap bitmap) {
                detailView.getImageView().setImageBitmap(bitmap); 
            }
            
        });

        
        // The raw packet size is shown in the readable form FileUtils produces.
        detailView.setSize(FileUtils.formatFileSize(advertiseItem.getAppPacketSize())); 
        detailView.setVer(advertiseItem.getAppPacketVersion());
        
        // A null description and an empty one both fall back to the placeholder text.
        if(advertiseItem.getAppDescribe() != null && !"".equals(advertiseItem.getAppDescribe())){
            detailView.setBrief(advertiseItem.getAppDescribe());
        }else{
            detailView.setBrief("亲，该应用暂无描述哦^.^...");
        }
        
        detailView.setLeftButtonText("取消");
        detailView.setRightButtonText("确认下载");
          
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(detailView);
        setContentView(mainLayout);
        
        detailView.setLeftButtonOnClick(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			    // finish only queues closing, so the listener still runs after it while the
			    // activity is finishing.
			    finish();
			    if(listener != null){
		            listener.callback(AdvertiseCode.ADVERTISE_CANCLE, "DetailActivity click left btn for cancel!");
		        }
			}
        	
        });
        
        detailView.setRightButtonOnClick(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			    
			    // The download gets this screen's listener, so its reports go to the same callback
			    // as the cancel path.
			    DownloadManager2.getInstance(DetailActivity.this).download(advertiseItem, targetFile, false, listener);
			    
				finish();
			}
        	
        });
        
    }
 
    
    /**
     * Consuming BACK means the screen can only be left through its two buttons; every other key
     * takes the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; 
        }  
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 应用详情页广告素材的异步加载器
     * 
     */
    public class DownloadIconLoader implements ImageCallbacks.OnLoadListener {
        /**
         * Keeps the bitmap from the latest onLoad; getBitmap returns null until a load has
         * completed.
         */
        private Bitmap bitmap = null;
        

        public Bitmap getBitmap() {
            return bitmap;
        }
        
        @Override
        public void onLoad(String uid, String appLogoUrl, Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
    
    
}
