/*
 * Shows one tip dialog from the binding flow as its own activity. The dialog type id and the phone
 * number arrive as intent extras and are passed into a TipDialogView. Tapping its button runs the
 * click listener held by BindRoleDialogLauncher, if any, and then finishes. The back key is
 * swallowed, so the button is the only way out.
 */
package cn.mibetia.supersdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.mibetia.supersdk.config.BindRoleDialogLauncher;
import cn.mibetia.supersdk.ui.TipDialogView;

/**
 * 类名： BindRoleDialogActivity.java<br>
 * 功能说明：绑定过程中各种弹出对话框的类<br>
 */
public class BindRoleDialogActivity extends Activity {

	//对话框类型标记
	public static final String DIALOG_TYPE = "DIALOG_TYPE";
	//手机号码标记
	public static final String TELEPHONE_FLAG ="TELEPHONE_FLAG";
	//绑定过程提示对话框
	private TipDialogView dialogView;

	private int dialogType = 0;
	private String telephone =null;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// A missing type extra falls back to the TipsSendCode id.
		dialogType = this.getIntent().getIntExtra(DIALOG_TYPE, BindRoleDialogLauncher.DialogType.TipsSendCode.getId());
		// null when the extra is absent.
		telephone = this.getIntent().getStringExtra(TELEPHONE_FLAG);
		dialogView = new TipDialogView(this,dialogType,telephone);
		this.setContentView(dialogView);
		bindListeners();
	}
	
	private void bindListeners() {

		dialogView.getBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is fetched from the launcher when the button is clicked, not passed
				// through the intent.
				if(BindRoleDialogLauncher.getClickListener() != null){
					BindRoleDialogLauncher.getClickListener().onClick(v);
				}
				// finish runs after the listener, so the listener can finish the calling activity
				// first.
				BindRoleDialogActivity.this.finish();
			}
		});

	}
	
	/**
	 * 重写onKeyDown方法，屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
