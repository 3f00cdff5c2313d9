package cn.mibetia.supersdk.channel.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds a title bar in code: a background layout holding a left button, a centred title and a
 * right button, with images read from assets through AssetUtil and sizes converted from dp by
 * DimensionUtil. Only the one-argument constructor builds these children. The two constructors
 * that take attributes call only the superclass, so their fields stay unassigned and the getters
 * return null for bars made that way. WebContainerView creates the bar with the one-argument
 * constructor and reaches the buttons and title through the getters.
 */
public class TitleBarView extends RelativeLayout {
	private Button leftBtn;
	private Button rightBtn;
	private TextView titleTv;
	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public TitleBarView(Context context) {
		super(context);
		initLayout(context);
	}

	/**
	 * The background layout fills this view and holds all three children, so callers style the
	 * children and attach listeners to them through the getters.
	 */
	private void initLayout(Context context){
		RelativeLayout bgLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bgLayout.setLayoutParams(bgLayoutParams);
		bgLayout.setBackgroundDrawable(AssetUtil.getDrawable(context, "supersdk/ewan_supersdk_title_bg.9.png"));
		leftBtn = new Button(context);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DimensionUtil.dpToPx(context, 35));
		leftParams.leftMargin = DimensionUtil.dpToPx(context, 10);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftBtn.setLayoutParams(leftParams);
		leftBtn.setShadowLayer(1.0f, 0.0f, 1.0f, 0xff76E2F6);
		leftBtn.setText("返回");
		leftBtn.setTextColor(0xff013C6B);
		leftBtn.setMinWidth(DimensionUtil.dpToPx(context, 70));
		bgLayout.addView(leftBtn);
		
		titleTv = new TextView(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centring the title in the whole bar keeps it in the middle whatever width the buttons
		// take.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTv.setLayoutParams(titleParams);
		titleTv.setTextSize(18);
		titleTv.setTextColor(0xff013C6B);
		titleTv.setShadowLayer(1.0f, 0.0f, 1.0f, 0xff76E2F6);
		bgLayout.addView(titleTv);
		
		rightBtn = new Button(context);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				DimensionUtil.dpToPx(context, 35));
		rightParams.rightMargin = DimensionUtil.dpToPx(context, 10);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		rightBtn.setLayoutParams(rightParams);
		rightBtn.setMinWidth(DimensionUtil.dpToPx(context, 70));
		rightBtn.setBackgroundDrawable(AssetUtil.getDrawable(context, "supersdk/ewan_supersdk_close.png"));
		rightBtn.setShadowLayer(1.0f, 0.0f, 1.0f, 0xff76E2F6);
		rightBtn.setText("关闭");
		rightBtn.setTextColor(0xff013C6B);
		bgLayout.addView(rightBtn);
		
		addView(bgLayout);
		
	}

	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	public TextView getTitleTv() {
		return titleTv;
	}
}
