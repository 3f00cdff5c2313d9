/*
 * Shows a full-screen web page for a payment, built from the intent extras url, param, method,
 * callback and orderno, and reports the outcome to the pay listener held by SuperThirdSdk.
 * onCreate loads resource ids if needed, builds the WebContainerView through initWebView, then
 * wires its back button. When the page navigates to a URL matching the callback, the listener gets
 * onComplete and the activity finishes. The on-screen back button and the system back key instead
 * send onCancel and finish. Each reporting path first checks that a listener is set.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.mibetia.supersdk.channel.support.ResourceIds;
import cn.mibetia.supersdk.channel.support.WebContainerView;
import cn.mibetia.supersdk.openinternal.LogUtil;

import java.io.UnsupportedEncodingException;

public class AliPayActivity extends Activity {

	public static final String url_key = "url";
	public static final String param_key = "param";
	public static final String callback_key = "callback";
	public static final String method_key = "method";
	public static final String orderno_key = "orderno";
	
	private WebView webView;
	private WebContainerView payLayout;
	private Button backButton;
	private String callbackUrl;
	private String orderNo;
	private static final String TAG = AliPayActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	               WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		// Resource ids are loaded only while the login layout id is still 0, so later launches
		// reuse the values already loaded. The second check treats any value at or below 0 as a
		// failed load and closes the activity before any view is built.
		if(ResourceIds.LayoutRes.loginLayoutId==0){
			ResourceIds.loadResourceIds(this);
		}
		if(ResourceIds.LayoutRes.loginLayoutId <= 0){
			//资源加载不成功，直接退出
			finish();
			exit();
			return;
		}
		
		//初始化布局
		initWebView();
		
		//设置布局
		setContentView(payLayout);
		//绑定返回键
		bindBackButton();
	}
	
	public void doPayResult(String tradeResult){
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		exit();
	}
	
	//绑定返回按钮
	private void bindBackButton(){
		//注册返回按钮监听事件
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel is reported only when a listener is registered; the activity finishes
				// either way.
				if(SuperThirdSdk.getInstance().getPayListener()!=null){
					LogUtil.i(TAG, "\u70b9\u51fb\u4e86\u754c\u9762\u8fd4\u56de\u6309\u94ae\uff01");
					SuperThirdSdk.getInstance().getPayListener().onCancel();
				}
				finish();
				exit();
			}
		});
	}
	
	/**
	 * Must run before setContentView and bindBackButton, because it creates payLayout and assigns
	 * backButton and webView. The extras are read once here, and callbackUrl is kept in a field
	 * for the WebViewClient to compare against.
	 */
	private void initWebView(){
		payLayout = new WebContainerView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		payLayout.setLayoutParams(layoutParams);
		payLayout.getTitleTv().setText("\u652f\u4ed8\u5b9d");
		backButton = payLayout.getBackBtn();
		webView = payLayout.getWebView();
		String payUrl = getIntent().getStringExtra(url_key);
		String param = getIntent().getStringExtra(param_key);
		callbackUrl = getIntent().getStringExtra(callback_key);
		orderNo = getIntent().getStringExtra(orderno_key);
		String method = getIntent().getStringExtra(method_key);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,final String url){
				// A URL counts as the callback when it begins with callbackUrl or is a substring
				// of it. With callbackUrl "a/cb", both "a/cb?ok" and "a/c" match. Matching URLs
				// are not loaded; any other URL is loaded into the same WebView and reported as
				// handled.
				if(url.startsWith(callbackUrl) || callbackUrl.contains(url)){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// isFinishing keeps onComplete from being sent once the activity is
							// already closing, for instance after a cancel; finish still runs in
							// both cases.
							if(isFinishing()){//当前activity已经关闭
								LogUtil.i(TAG, "\u5f53\u524dactivity\u5df2\u7ecf\u5173\u95ed\uff01");
							}else{
								LogUtil.i(TAG, "\u5f53\u524dactivity\u8fd8\u5728\u6d3b\u52a8\uff01");
								if(SuperThirdSdk.getInstance().getPayListener()!=null){
									LogUtil.i(TAG, "\u56de\u8c03\u6570\u636e\uff01");
									SuperThirdSdk.getInstance().getPayListener().onComplete();
								}
							}
							LogUtil.i(TAG, "\u7f51\u9875\u5173\u95ed\uff01");
							//关闭当前Activity
							finish();
							exit();
						}
					});
				}else{
					view.loadUrl(url);
					return true;
				}
				// Reached only for callback URLs, returning the default WebViewClient decision
				// while the posted Runnable closes the activity.
				return super.shouldOverrideUrlLoading(view, url);
			}
	
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
				Log.i(TAG, "error="+error.toString());
				// Any certificate error cancels the load instead of proceeding, so a page with an
				// invalid certificate is not shown.
				handler.cancel();//拒绝无效证书
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		// The comparison lowercases method, so "GET" and "get" both append param as a query string
		// after '?'. For example, payUrl "p" with param "a=1" loads "p?a=1". Any other method
		// value posts param as a UTF-8 request body.
		if(method.toLowerCase().equals("get")){
			webView.loadUrl(payUrl+"?"+param);
		}else{
			try {
				webView.postUrl(payUrl, param.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void exit(){
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The system back key is handled like the on-screen back button, and returning true stops
		// the default back handling; other keys fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(SuperThirdSdk.getInstance().getPayListener()!=null){
				LogUtil.i(TAG, "\u70b9\u51fb\u4e86\u7cfb\u7edf\u8fd4\u56de\u6309\u94ae\uff01");
				SuperThirdSdk.getInstance().getPayListener().onCancel();
			}
			finish();
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
