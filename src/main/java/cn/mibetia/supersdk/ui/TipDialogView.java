/*
 * Shows one bind-step message and an OK button; the caller wires the button's click through
 * getBtn.
 */
package cn.mibetia.supersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mibetia.supersdk.config.BindRoleDialogLauncher.DialogType;
import cn.mibetia.supersdk.util.StringUtils;

/**
 * 绑定过程的提示：验证码已发送（号码为空时为发送失败）、绑定成功、绑定失败
 */
public class TipDialogView extends LinearLayout {
	private Button btn;

	public TipDialogView(Context context, int type, String phone) {
		super(context);
		setOrientation(VERTICAL);
		TextView tipTv = new TextView(context);
		if (type == DialogType.VeritySuccess.getId()) {
			tipTv.setText("绑定成功");
		} else if (type == DialogType.VerityFail.getId()) {
			tipTv.setText("绑定失败，请检查验证码后重试");
		} else if (StringUtils.isEmpty(phone)) {
			tipTv.setText("验证码发送失败，请稍后重试");
		} else {
			tipTv.setText("验证码已发送至" + phone);
		}
		addView(tipTv);
		btn = new Button(context);
		btn.setText("确定");
		addView(btn);
	}

	public View getBtn() {
		return btn;
	}
}
