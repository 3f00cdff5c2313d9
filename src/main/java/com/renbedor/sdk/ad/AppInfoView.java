/*
 * Builds a fixed-width card that shows an app's details: a title, an icon beside name, size and
 * version rows, a description, and two buttons at the bottom. Every child view is created once in
 * the constructor through initView, so each setter assumes construction has finished and simply
 * writes into a stored view. Callers fill the content with the text and icon setters and supply
 * click listeners for the two buttons; nothing here loads data or reacts to clicks itself. The
 * labels in front of each value are fixed text, and only the values change.
 */
package com.renbedor.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbedor.sdk.device.DrawableUtils;
import com.renbedor.sdk.device.ResourceUtils;

public class AppInfoView extends LinearLayout {
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	private ImageView iconView;//功能图标
	private TextView nameView;//功能名称
	private TextView sizeView;//功能大小
	private TextView versionView;//功能版本
	private TextView briefView;//功能简介
	/**
	 * Shared text color for the labels and values of the detail section; the title and left button
	 * use a separate literal color.
	 */
	private static final int TEXT_GRAY_COLOR = -3158065;

	public AppInfoView(Context context) {
		super(context);
		initView(context);
	}
	/**
	 * 设置标题显示文本内容
	 * @param str
	 */
	public void setTitle(String str){
		titleView.setText(str);
	}
	/**
	 * 设置图标图片
	 * @param drawable
	 */
	public void setIcon(Drawable drawable){
		iconView.setImageDrawable(drawable);
	}

	/**
	 * 获取图标视图
	 */
	public ImageView getImageView(){
		return iconView;
	}
	public void setName(String str){
		nameView.setText(str);
	}
	public void setSize(String str){
		sizeView.setText(str);
	}
	public void setVer(String str){
		versionView.setText(str);
	}
	public void setBrief(String str){
		briefView.setText(str);
	}
	public void setRightButtonText(String str){
		rightButton.setText(str);
	}

	public void setLeftButtonText(String str){
		leftButton.setText(str);
	}
	public void setLeftButtonOnClick(OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}

	public void setRightButtonOnClick(OnClickListener listener){
		rightButton.setOnClickListener(listener);
	}
	private void initView(Context context){
		// Stacks the card top to bottom in the order children are added: title row, detail block,
		// button row, then a 10dp spacer.
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.parseColor("#D3D3D3"));
		// The nine-patch asset is looked up by file name through DrawableUtils; any padding it
		// defines insets every child of the card.
		setBackgroundDrawable(DrawableUtils.loadDrawable(context, "cw_halftranslate.9.png"));
		//标题
		LinearLayout titleLayout = new LinearLayout(context);
		LayoutParams titleLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(titleLayoutParams);

		titleView = new TextView(context);
		LayoutParams titleParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(titleParams);
		titleView.setTextSize(22);
		titleView.setTextColor(-1052689);
		titleView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleView);
		addView(titleLayout);

		// Groups the icon-and-attributes row with the description so they sit as one block between
		// the title and the buttons.
		LinearLayout detail = new LinearLayout(context);
		detail.setOrientation(VERTICAL);
		LayoutParams detailParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		detail.setLayoutParams(detailParams);
		
		//图标与文本信息
		LinearLayout detailLayout = new LinearLayout(context);
		detailLayout.setOrientation(HORIZONTAL);

		LayoutParams detailLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout iconLayout = new LinearLayout(context);
		LayoutParams iconLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconLayout.setLayoutParams(iconLayoutParams);
		
		int margin = ResourceUtils.dipToPx(context, 5);
		iconView = new ImageView(context);
		LayoutParams iconViewParams = new LayoutParams(
				ResourceUtils.dipToPx(context, 56), ResourceUtils.dipToPx(context, 56));
		// The left margin set on the next line overrides the one from setMargins, so the icon gets
		// 15dp on the left and 5dp on the other three sides.
		iconViewParams.setMargins(margin, margin, margin, margin);
		iconViewParams.leftMargin = ResourceUtils.dipToPx(context, 15);
		iconView.setLayoutParams(iconViewParams);
		iconLayout.addView(iconView);	
		detailLayout.addView(iconLayout);
		
		// A vertical column to the right of the icon holds the three label-and-value rows; its
		// 10dp left margin adds to the icon's 5dp right margin, leaving 15dp between them.
		LinearLayout attributeLayout = new LinearLayout(context);
		attributeLayout.setOrientation(VERTICAL);
		
		LayoutParams attributeLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		attributeLayoutParams.topMargin = ResourceUtils.dipToPx(context, 4);
		attributeLayoutParams.leftMargin = ResourceUtils.dipToPx(context, 10);
		attributeLayout.setLayoutParams(attributeLayoutParams);
		
		LinearLayout nameLayout = new LinearLayout(context);
		LayoutParams nameLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView noteNameView = new TextView(context);
		noteNameView.setText("应用名称：");

		noteNameView.setTextColor(TEXT_GRAY_COLOR);

		nameLayout.addView(noteNameView);

		nameView = new TextView(context);
		nameView.setTextColor(TEXT_GRAY_COLOR);
		nameView.setTextSize(17f);
		// Name, size and version each stay on one line so long values cannot push the buttons
		// down; the description below allows up to seven lines.
		nameView.setMaxLines(1);
		nameLayout.addView(nameView);
		attributeLayout.addView(nameLayout);
		
		LinearLayout sizeLayout = new LinearLayout(context);
		LayoutParams sizeLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		TextView noteSizeView = new TextView(context);
		noteSizeView.setText("应用大小：");

		noteSizeView.setTextColor(TEXT_GRAY_COLOR);
		sizeLayout.addView(noteSizeView);

		sizeView = new TextView(context);
		sizeView.setTextColor(TEXT_GRAY_COLOR);
		sizeView.setMaxLines(1);
		sizeLayout.addView(sizeView);
		attributeLayout.addView(sizeLayout);

		LinearLayout verLayout = new LinearLayout(context);
		LayoutParams verLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		TextView noteVerView = new TextView(context);
		noteVerView.setText("应用版本：");

		noteVerView.setTextColor(TEXT_GRAY_COLOR);

		versionView = new TextView(context);
		versionView.setTextColor(TEXT_GRAY_COLOR);
		versionView.setMaxLines(1);
		verLayout.addView(noteVerView);
		verLayout.addView(versionView);
		attributeLayout.addView(verLayout);
		detailLayout.addView(attributeLayout);
		detail.addView(detailLayout);

		//推荐语
		LinearLayout briefLayout = new LinearLayout(context);
		briefLayout.setOrientation(VERTICAL);
		LayoutParams briefLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		briefLayoutParams.leftMargin = ResourceUtils.dipToPx(context, 15);
		briefLayoutParams.rightMargin = ResourceUtils.dipToPx(context, 15);
		
		briefLayout.setLayoutParams(briefLayoutParams);
		
		TextView noteBriefView = new TextView(context);
		noteBriefView.setText("应用描述");
		noteBriefView.setTextColor(TEXT_GRAY_COLOR);

		briefLayout.addView(noteBriefView);
		
		briefView = new TextView(context);
		briefView.setTextColor(TEXT_GRAY_COLOR);
		briefView.setMaxLines(7);
		briefLayout.addView(briefView);
		detail.addView(briefLayout);	
		addView(detail);
		
		//2个按钮
		RelativeLayout buttonLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		
		leftButton = new Button(context);
		leftButton.setWidth(ResourceUtils.dipToPx(context, 100));
		RelativeLayout.LayoutParams leftButtonParam = new RelativeLayout.LayoutParams(ResourceUtils.dipToPx(context, 110), LayoutParams.WRAP_CONTENT);
		leftButtonParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftButtonParam.topMargin = ResourceUtils.dipToPx(context, 10);
		leftButtonParam.leftMargin = ResourceUtils.dipToPx(context, 13);
		leftButton.setLayoutParams(leftButtonParam);
		leftButton.setTextColor(-1052689);
		leftButton.setTextSize(18f);
		// The left and right buttons differ only in background asset, text color and which edge
		// they pin to; their labels and listeners come from the setters.
		leftButton.setBackgroundDrawable(DrawableUtils.loadDrawable(context, "cw_skip_nor.9.png"));
		
		buttonLayout.addView(leftButton);
		
		rightButton = new Button(context);
		RelativeLayout.LayoutParams rightButtonParam = new RelativeLayout.LayoutParams(ResourceUtils.dipToPx(context, 110), LayoutParams.WRAP_CONTENT);
		rightButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightButtonParam.topMargin = ResourceUtils.dipToPx(context, 10);
		rightButtonParam.rightMargin = ResourceUtils.dipToPx(context, 13);
		rightButton.setLayoutParams(rightButtonParam);
		rightButton.setTextColor(Color.WHITE);	
		rightButton.setTextSize(18f);
		rightButton.setBackgroundDrawable(DrawableUtils.loadDrawable(context, "cw_taste_nor.9.png"));
		buttonLayout.addView(rightButton);
		addView(buttonLayout);
		
		// Adds empty space below the buttons so they do not touch the card's bottom edge.
		addView(createSpacerView(context,10));
		// Fixes the card width at 300dp while its height follows the content; a parent that is
		// given its own params when adding this view replaces these.
		LayoutParams thisLayoutParams = new LayoutParams(
				ResourceUtils.dipToPx(context, 300), LayoutParams.WRAP_CONTENT);
		setLayoutParams(thisLayoutParams);
	}
	
	/**
	 * Makes a full-width divider 1dp tall, filled with a solid color.
	 */
	private LinearLayout createLineView(Context context){
		LinearLayout lineLayout = new LinearLayout(context);
		LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, ResourceUtils.dipToPx(context, 1));
		lineLayout.setBackgroundColor(Color.parseColor("#666666"));
		lineLayout.setLayoutParams(lineLayoutParams);
		return lineLayout;
	}
	/**
	 * Makes an empty full-width block whose height is dp converted through ResourceUtils.dipToPx,
	 * used only for vertical gaps.
	 */
	private LinearLayout createSpacerView(Context context,int dp){
		LinearLayout emptyLayout = new LinearLayout(context);
		LayoutParams emptyLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, ResourceUtils.dipToPx(context, dp));
		emptyLayout.setLayoutParams(emptyLayoutParams);
		return emptyLayout;
	}
	
}
