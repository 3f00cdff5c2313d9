/*
 * Builds the recharge screen: a list of payment options and a vertical pager with one payment
 * fragment per configured channel, plus a banner whose text scrolls. Clicking a list item moves
 * the pager to the page whose index equals the item id, through PayItemClickListener.
 * MarqueeThread posts message 0 to marqueeHandler every 250 ms until the activity is destroyed,
 * and MarqueeHandler rotates marqueeText into marqueeView using marqueeOffset and portrait. The
 * constructor must run on a thread with a Looper, because marqueeHandler is created as a field.
 */
package com.game.sdk.gamepanel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.AmountListener;
import com.game.sdk.pager.FragmentListAdapter;
import com.game.sdk.pager.VerticalViewPager;
import com.game.sdk.ui.AlipayFragment;
import com.game.sdk.ui.RechargeFragment;
import com.game.sdk.ui.UnionPayFragment;
import com.game.sdk.ui.WechatPayFragment;
import com.game.sdk.util.Logger;
import com.game.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页面
 */
public class ChargePage extends BaseLoginView {
	Context appContext;
	InputMethodManager inputMethodManager;
	VerticalViewPager contentPager;
	private ImageView gameImageView;
	Activity activity;
	public static boolean isPaid = false;
		String marqueeText = " ";
	/**
	 * Number of characters the banner text is currently rotated by; changed only by
	 * MarqueeHandler.
	 */
	int marqueeOffset = 0;
	Handler marqueeHandler = new MarqueeHandler(this);
	View sliderView;
	private TextView backView;
	/**
	 * Orientation captured once in the constructor; MarqueeHandler pads the banner only in
	 * landscape and PayItemClickListener picks the soft-input mode from it.
	 */
	boolean portrait ;
	private ListView payListView;
	private ChargeListAdapter payAdapter;
	TextView marqueeView;
	private List pages;
	public ChargePage(FragmentActivity activity, AmountListener listener) {
		inputMethodManager=(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.activity = activity;

		appContext = activity.getApplicationContext();
		portrait = ((activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT));
		this.inflater = ((LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.rootView = this.inflater.inflate(
				MResource.getIdByName(appContext, "layout", "ttw_charge"), null);
		payListView=(ListView) rootView.findViewById(MResource.getIdByName(appContext, "id", "lv_pay"));
		payAdapter=new ChargeListAdapter(this);
		payListView.setAdapter(payAdapter);
		payListView.setOnItemClickListener(new PayItemClickListener(this));
		this.contentPager = ((VerticalViewPager) this.rootView.findViewById(MResource.getIdByName(appContext, "id", "dv_chargeContent")));
		this.sliderView = this.rootView.findViewById(MResource.getIdByName(appContext, "id", "v_slider"));
		this.backView = (TextView)rootView.findViewById(MResource.getIdByName(appContext, "id", "tv_back"));
		gameImageView = (ImageView)rootView.findViewById(MResource.getIdByName(appContext, "id", "iv_ingame"));
		marqueeView=(TextView) rootView.findViewById(MResource.getIdByName(appContext, "id", "tv_add"));
		// The banner text and view are set before startScrollThread so the handler has both when
		// the first tick arrives.
		marqueeText = "欢迎您的充值，谢谢您的支持！";
		Logger.msg("TTWAppService.notice"+TTWAppService.appKey);
		startScrollThread();
		pages = createPages();
		FragmentListAdapter pagerAdapter = new FragmentListAdapter(activity.getSupportFragmentManager(), pages);
		contentPager.setAdapter(pagerAdapter);
		contentPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	public List createPages() {
		
		List pages=new ArrayList<>();
		// Only the number of entries in payChannels is used: a size of 2 gives an AlipayFragment
		// and a WechatPayFragment, indices from 4 upward add nothing, and a null list gives an
		// empty pager.
		if(TTWAppService.payChannels!=null){
		int length=TTWAppService.payChannels.size();
		// 每个支付渠道对应一个页面，最多四个
		for (int i = 0; i < length; i++) {
			if(i==0){
				pages.add(new AlipayFragment());
			}else if(1==(i)){
				pages.add(new WechatPayFragment());
			}else if(2==(i)){
				pages.add(new UnionPayFragment());
			}
			else if(3==(i)){
				pages.add(new RechargeFragment());
			}
		}
		}
		
		return pages;
	}

	public void setListener(View.OnClickListener listener){
		backView.setOnClickListener(listener);
		this.gameImageView.setOnClickListener(listener);
	}

	public View getView() {
		return this.rootView;
	}

	public void startMarquee() {
		
	}

	public void startScrollThread()
	{
		new MarqueeThread(this).start();
	}

	/**
	 * Switches the window to adjust-nothing when the tv_moblieCard view is clicked and back to
	 * adjust-resize for any other view.
	 */
	public void onClick(View view) {
		int i = view.getId();
		if (i == MResource.getIdByName(appContext, "id", "tv_moblieCard")) {
			this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		}else{
			this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);	
		}
	}

	
}
