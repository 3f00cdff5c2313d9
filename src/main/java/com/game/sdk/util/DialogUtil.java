/*
 * Keeps a single progress dialog in a static field. Showing a new one closes any earlier dialog
 * first, and dismissing clears the reference.
 */
package com.game.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/** The SDK's one progress dialog; the player may cancel it with the back key. */
public class DialogUtil {
	private static Dialog dialog;

	public static void showDialog(Context context, String msg) {
		// Closes the earlier dialog so that two never stack; the field holds only the newest.
		dismissDialog();
		View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "ttw_pd"), null);
		((TextView) view.findViewById(MResource.getIdByName(context, "id", "tv_msg"))).setText(msg);
		dialog = new Dialog(context, MResource.getIdByName(context, "style", "customDialog"));
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so one closed with the back key is not kept
		// along with its context.
		dialog = null;
	}

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
