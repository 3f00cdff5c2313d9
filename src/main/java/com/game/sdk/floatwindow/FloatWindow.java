/*
 * Manages the floating icon and its menu as an overlay window. The constructor inflates the
 * layout, finds each part by resource name, attaches one shared click listener and prepares the
 * overlay parameters; show then adds the view and remove takes it off. The window manager, view
 * and parameters are static, so the newest instance replaces them for every caller, prepareShow
 * included.
 */
package com.game.sdk.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.TTWAppService;
import com.game.sdk.util.MResource;

import java.net.URLEncoder;

/** The float icon over the game: its menu opens the user, gift and service centre pages; it fades when left alone. */
public class FloatWindow {
	static WindowManager.LayoutParams windowParams;
	static WindowManager windowManager;
	static View floatView;
	View openView, closeView, menuView, userCenterView, giftCenterView, serviceCenterView;
	private final Context context;
	private final FloatHandler handler = new FloatHandler(this);

	public FloatWindow(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		floatView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "float_layout"), null);
		openView = find("iv_float");
		closeView = find("iv_cancel");
		menuView = find("lv_menu");
		userCenterView = find("float_item_user_lay");
		giftCenterView = find("float_item_gift_lay");
		serviceCenterView = find("float_item_server_lay");
		FloatClickListener listener = new FloatClickListener(this);
		for (View v : new View[] { openView, closeView, userCenterView, giftCenterView, serviceCenterView }) {
			v.setOnClickListener(listener);
		}
		// Android 8 (API 26) and later allow only TYPE_APPLICATION_OVERLAY for app overlays, so
		// older versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input and focus with the
		// game.
		windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= 26
						? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
	}

	private View find(String name) {
		return floatView.findViewById(MResource.getIdByName(context, "id", name));
	}

	public void show() {
		windowManager.addView(floatView, windowParams);
		// Message 1 fires after 3000 ms; remove cancels it, so no pending message is delivered
		// after the view is gone.
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	public void remove() {
		handler.removeMessages(1);
		windowManager.removeView(floatView);
	}

	/** Folds the menu away before a page opens over the game. */
	static void prepareShow() {
		// Needs a FloatWindow to be built first, because floatView is null until a constructor
		// sets it.
		floatView.findViewById(MResource.getIdByName(floatView.getContext(), "id", "lv_menu")).setVisibility(View.GONE);
	}

	void openWebPage(String title, String url) {
		Intent intent = new Intent(context, FloatWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		// Needed because context may not be an Activity, and starting an Activity from a
		// non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	String buildUrl(String url) {
		try {
			// Appends a query that starts with "?": a url of "page" with userId "a b" and account
			// "c&d" gives "page?username=a+b&account=c%26d".
			return url + "?username=" + URLEncoder.encode(TTWAppService.user.userId, "UTF-8") + "&account="
					+ URLEncoder.encode(TTWAppService.account, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch exists only to satisfy the checked
			// exception.
			return url;
		}
	}
}
