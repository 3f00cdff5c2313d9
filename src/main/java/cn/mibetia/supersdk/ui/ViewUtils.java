/*
 * Helpers for setting a view's background and building a drawable that shows one image normally
 * and another when pressed.
 */
package cn.mibetia.supersdk.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class ViewUtils {

	public static void setButtonBackground(View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	/**
	 * @return 按下时为pressed，其余为normal的背景
	 */
	public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		// Added after pressed because a StateListDrawable uses the first matching state, and the
		// empty set matches every state; if it were added first, the pressed image would never
		// show.
		drawable.addState(new int[] {}, normal);
		return drawable;
	}
}
