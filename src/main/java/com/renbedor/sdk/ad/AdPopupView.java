/*
 * Builds a square pop-up frame for an ad: a background panel loaded from an asset name, an empty
 * image view inside it for the ad, and a close button pinned to the top-right corner. The
 * constructor first sizes the frame from the screen and then lays out the children. Callers reach
 * the two image views through the getters to set the ad picture and attach click handling.
 */
package com.renbedor.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renbedor.sdk.device.DeviceInfo;
import com.renbedor.sdk.device.DrawableUtils;
import com.renbedor.sdk.device.ResourceUtils;
import com.renbedor.sdk.device.SdkLogger;

public class AdPopupView extends RelativeLayout {
	/**
	 * Left empty here; the caller loads the ad picture into it through getAdImage.
	 */
	private ImageView adImageView;
	private ImageView closeImageView;
	/**
	 * These are start values only; setFrameWidthAndHeight replaces both in either orientation
	 * before they are used, so the frame is always square.
	 */
	private int frameWidth = 380;
	private int frameHeight = 380;
	private int defaultWidth = 280;
	private int defaultHeight = 310;
	private final int padding = 24;
	public AdPopupView(Context context,String bgImg,String closeImg){
		super(context);
		// Must run before initLayout, because initLayout applies frameWidth and frameHeight as
		// this view's own layout size.
		setFrameWidthAndHeight(context);
		initLayout(context,bgImg,closeImg);
	}
	private void initLayout(Context context,String bgImg,String closeImg){
		RelativeLayout adLyt = new RelativeLayout(context);
		adLyt.setBackgroundDrawable(DrawableUtils.loadDrawable(context,bgImg));
		// Makes the panel take taps itself, so touches on it are consumed there instead of passing
		// through to views underneath.
		adLyt.setClickable(true);
		RelativeLayout.LayoutParams adLytParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		adLytParams.topMargin = ResourceUtils.dipToPx(context, 6);
		adLytParams.bottomMargin = ResourceUtils.dipToPx(context, 20);
		adLytParams.leftMargin = ResourceUtils.dipToPx(context, 10);
		adLytParams.rightMargin = ResourceUtils.dipToPx(context, 20);
		adLyt.setLayoutParams(adLytParams);
		addView(adLyt);
		
		//adImage部分
		adImageView = new ImageView(context);
		RelativeLayout.LayoutParams adImageParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		adImageParam.topMargin = ResourceUtils.dipToPx(context, 22);
		adImageParam.bottomMargin = ResourceUtils.dipToPx(context, 22);
		adImageParam.leftMargin = ResourceUtils.dipToPx(context, 24);
		adImageParam.rightMargin = ResourceUtils.dipToPx(context, 24);
		adImageView.setLayoutParams(adImageParam);
		adLyt.addView(adImageView);
		
		//close部分
		closeImageView = new ImageView(context);
		RelativeLayout.LayoutParams closeImageParam = new RelativeLayout.LayoutParams(
				ResourceUtils.dipToPx(context, 31), ResourceUtils.dipToPx(context, 32.5f));
		// The close button is added to the outer frame rather than the panel, so it overlaps the
		// panel's top-right corner: 7dp down against the panel's 6dp top margin, and 16dp in
		// against its 20dp right margin.
		closeImageParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeImageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeImageParam.topMargin = ResourceUtils.dipToPx(context, 7);
		closeImageParam.rightMargin = ResourceUtils.dipToPx(context, 16);
		closeImageView.setLayoutParams(closeImageParam);
		closeImageView.setImageBitmap(ResourceUtils.loadBitmap(context, closeImg));
		addView(closeImageView);
		setLayoutParams(new RelativeLayout.LayoutParams(frameWidth, frameHeight));
	}
	private void setFrameWidthAndHeight(Context context) {
		// Both branches cast the context to Activity, so a non-Activity context fails here with
		// ClassCastException. In landscape the side is the display height minus the status bar,
		// e.g. 720 - 50 = 670 px square; in portrait it is the full display width.
		if(getResources().getConfiguration().orientation  == Configuration.ORIENTATION_LANDSCAPE){ 
			WindowManager wm = ((Activity) context)
					.getWindowManager();
			int height = wm.getDefaultDisplay().getHeight();
			int statusBarHeight = DeviceInfo.getStatusBarHeight(context);
			SdkLogger.infoMsg("===============>插屏高度="+height+"    状态栏高度="+statusBarHeight);
			frameHeight = height - statusBarHeight;
			frameWidth = frameHeight;
		}else{
			WindowManager wm = ((Activity) context)
					.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			SdkLogger.infoMsg("===============>插屏高度="+width);
			frameWidth = width;
			frameHeight = frameWidth;
		}
	}
	public ImageView getAdImage() {
		return adImageView;
	}
	public ImageView getCloseImage(){
		return closeImageView;	
	}
}
