/*
 * Opens the bind-role dialog activity. It passes the dialog type id and the phone number as Intent
 * extras, and the click listener through a static field that getClickListener exposes.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.mibetia.supersdk.activity.BindRoleDialogActivity;

public class BindRoleDialogLauncher {
	private static View.OnClickListener clickListener;

	public static View.OnClickListener getClickListener() {
		return clickListener;
	}

	public enum DialogType{
		TipsSendCode(0),VeritySuccess(1),VerityFail(2);

		int id;
		DialogType(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

	public static void showBindRoleDialog(Context context, DialogType type, String phoneno, View.OnClickListener clickListener){
		// Each call replaces the stored listener, so a dialog still open from an earlier call sees
		// the newer one.
		BindRoleDialogLauncher.clickListener = clickListener;
		Intent in = new Intent(context, BindRoleDialogActivity.class );
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		in.putExtra(BindRoleDialogActivity.DIALOG_TYPE,type.getId());
		in.putExtra(BindRoleDialogActivity.TELEPHONE_FLAG,phoneno);
		context.startActivity(in);
	}
}
