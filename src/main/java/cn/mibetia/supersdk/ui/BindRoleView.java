/*
 * Builds the bind-role screen in code: a close button, a title, then two stacked bind panels, only
 * one of them visible. Each panel is a column of input rows, and each row is an EditText with an
 * optional button. The view attaches no listeners; callers fetch the buttons and fields through
 * the getters and add the behaviour themselves.
 */
package cn.mibetia.supersdk.ui;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 绑定角色页面：首次绑定和改绑两个面板，按角色是否已绑定显示其一
 */
public class BindRoleView extends LinearLayout {
	private Button closeBtn;
	private BindLayout firstBindLayout;
	private BindLayout modifyBindLayout;

	public BindRoleView(Context context, boolean hasBound) {
		super(context);
		setOrientation(VERTICAL);
		closeBtn = new Button(context);
		closeBtn.setText("关闭");
		addView(closeBtn);
		TextView titleTv = new TextView(context);
		titleTv.setText(hasBound ? "修改绑定手机" : "绑定角色到手机");
		addView(titleTv);
		firstBindLayout = new BindLayout(context, false);
		modifyBindLayout = new BindLayout(context, true);
		// Both panels are always built and added, and hasBound only picks which one is VISIBLE, so
		// both panel getters return non-null panels.
		firstBindLayout.setVisibility(hasBound ? GONE : VISIBLE);
		modifyBindLayout.setVisibility(hasBound ? VISIBLE : GONE);
		addView(firstBindLayout);
		addView(modifyBindLayout);
	}

	public View getCloseBtn() {
		return closeBtn;
	}

	public BindLayout getBindRoleOfFirstBindLayout() {
		return firstBindLayout;
	}

	public BindLayout getBindRoleOfModifyBindLayout() {
		return modifyBindLayout;
	}

	/**
	 * 一个绑定面板：改绑时多一个旧号码输入框
	 */
	public static class BindLayout extends LinearLayout {
		/**
		 * Null in the first-bind panel, because only the modify panel creates it.
		 */
		private InputLayout inputOldPhoneNoLayout;
		private InputLayout inputPhoneNoLayout;
		private InputLayout inputCodeLayout;

		BindLayout(Context context, boolean modify) {
			super(context);
			setOrientation(VERTICAL);
			if (modify) {
				// A null button text means this row has no button.
				inputOldPhoneNoLayout = new InputLayout(context, "请输入原手机号码", null, InputType.TYPE_CLASS_PHONE);
				addView(inputOldPhoneNoLayout);
			}
			inputPhoneNoLayout = new InputLayout(context, modify ? "请输入新手机号码" : "请输入手机号码", "获取验证码",
					InputType.TYPE_CLASS_PHONE);
			inputCodeLayout = new InputLayout(context, "请输入验证码", modify ? "改绑" : "绑定", InputType.TYPE_CLASS_NUMBER);
			addView(inputPhoneNoLayout);
			addView(inputCodeLayout);
		}

		public InputLayout getInputOldPhoneNoLayout() {
			return inputOldPhoneNoLayout;
		}

		public InputLayout getInputPhoneNoLayout() {
			return inputPhoneNoLayout;
		}

		public InputLayout getInputCodeLayout() {
			return inputCodeLayout;
		}
	}

	/**
	 * 输入框和它的按钮
	 */
	public static class InputLayout extends LinearLayout {
		private EditText et;
		private Button btn;

		InputLayout(Context context, String hint, String btnText, int inputType) {
			super(context);
			setOrientation(HORIZONTAL);
			et = new EditText(context);
			et.setHint(hint);
			et.setInputType(inputType);
			// A width of 0 with weight 1 lets the field take all the width the button leaves.
			addView(et, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			if (btnText != null) {
				btn = new Button(context);
				btn.setText(btnText);
				addView(btn);
			}
		}

		/**
		 * Null when the row was built without button text, as the old-phone row is.
		 */
		public View getBtn() {
			return btn;
		}

		public EditText getEt() {
			return et;
		}
	}
}
