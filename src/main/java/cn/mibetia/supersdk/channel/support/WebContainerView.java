package cn.mibetia.supersdk.channel.support;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lays out a full-page web screen in code: a 45 dp TitleBarView on top and, below it, a white body
 * whose vertical stack holds a thin progress strip above a WebView. The bar's right button serves
 * as the back button and its left button is hidden. Getters expose the bar, its title, the back
 * button, the strip and the WebView, so the owner can load pages and wire up the back action. A
 * WebChromeClient resizes and shows the strip while pages load.
 */
public class WebContainerView extends LinearLayout {
	private TitleBarView barView;
	private WebView webView;
	private Button backBtn;
	private TextView titleTv;
	private TextView progressTv;

	public WebContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WebContainerView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(0xff113751);
		// Measured once at construction and used to scale the progress strip. It is 0 when the
		// context is not an Activity, which leaves the strip with no width.
		final int width = getScreenWidth(context);
		//添加标题
		barView = new TitleBarView(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(context, 45));
		barView.setLayoutParams(titleParams);
		// INVISIBLE rather than GONE, so the hidden button still takes its space in the bar.
		barView.getLeftBtn().setVisibility(View.INVISIBLE);
		backBtn = barView.getRightBtn();
		titleTv = barView.getTitleTv();
		this.addView(barView);
		//添加内容
		FrameLayout bodyFl = new FrameLayout(context);
		// A height of 0 with weight 1 lets the body take all the height left below the title bar.
		LinearLayout.LayoutParams lpBody = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		lpBody.weight = 1;
		bodyFl.setBackgroundColor(0xffffffff);
		bodyFl.setLayoutParams(lpBody);
		this.addView(bodyFl);

		//竖向布局
		LinearLayout llBody = new LinearLayout(context);
		llBody.setOrientation(LinearLayout.VERTICAL);
		llBody.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bodyFl.addView(llBody);
		//进度条
		progressTv = new TextView(context);
		// The strip is 5 raw pixels tall, not 5 dp.
		progressTv.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 5));
		progressTv.setBackgroundColor(0xff888888);
		llBody.addView(progressTv);
		progressTv.setVisibility(View.GONE);

		webView = new WebView(context);
		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setBackgroundColor(0xffffffff);
		webParams.leftMargin = DimensionUtil.dpToPx(context, 1);
		webParams.rightMargin = DimensionUtil.dpToPx(context, 1);
		webView.setLayoutParams(webParams);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		//响应js 
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 关闭密码保存提醒功能 
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		//webView监听
		WebChromeClient client = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				LinearLayout.LayoutParams lpProgress = (LinearLayout.LayoutParams) progressTv
						.getLayoutParams();
				// Width grows in step with load progress, e.g. a 1080 px screen at 40 gives 1080 *
				// 40 / 100 = 432 px. Multiplying before dividing keeps integer division from
				// rounding every progress value below 100 down to zero.
				lpProgress.width = width * newProgress / 100;
				progressTv.setLayoutParams(lpProgress);
				// The strip shows only while loading is under way; at 0 and at 100 it is hidden.
				if (newProgress > 0 && newProgress < 100) {
					progressTv.setVisibility(View.VISIBLE);
				} else {
					progressTv.setVisibility(View.GONE);
				}
			}
		};
		webView.setWebChromeClient(client);
		llBody.addView(webView);
		//底部阴影
		LinearLayout llShadow = new LinearLayout(context);
		llShadow.setBackgroundColor(0xffffffff);
		llShadow.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		bodyFl.addView(llShadow);

	}

	private int getScreenWidth(Context context) {
		//获取屏幕
		DisplayMetrics dm = new DisplayMetrics();
		// Only an Activity supplies the window manager used here; any other context, or a null
		// manager, gives 0.
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			WindowManager wm = act.getWindowManager();
			if (wm != null) {
				wm.getDefaultDisplay().getMetrics(dm); //获取分辨率  
				return dm.widthPixels;
			}
		}
		return 0;
	}

	public Button getBackBtn() {
		return backBtn;
	}

	public WebView getWebView() {
		return webView;
	}

	public TextView getProgressTv() {
		return progressTv;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public TitleBarView getBarView() {
		return barView;
	}
}
