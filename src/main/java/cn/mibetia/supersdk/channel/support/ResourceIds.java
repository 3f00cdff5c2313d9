/*
 * Looks up the channel's layout, view, drawable and style ids by name at run time and keeps them
 * in static fields of nested holder classes. loadResourceIds must run before any of these ids is
 * used, for example before LoginActivity inflates its layout. Until then every field holds 0.
 */
package cn.mibetia.supersdk.channel.support;

import android.content.Context;
import android.content.res.Resources;

/**
 * 默认第三方渠道SDK资源ID
 */
public class ResourceIds {

	/**
	 * Resolves each name against the calling app's package with Resources.getIdentifier, which
	 * returns 0 when no resource of that name and type exists. A missing resource therefore shows
	 * up later as a 0 id rather than failing here. Calling this again simply overwrites the
	 * fields.
	 */
	public static void loadResourceIds(Context mContext){
		Resources resources = mContext.getResources();
		String pkg = mContext.getPackageName();
		LayoutRes.loginLayoutId = resources.getIdentifier("ewan_supersdk_login_activity", "layout", pkg);
		IdRes.usernameId = resources.getIdentifier("ewan_supersdk_activity_login_username_et", "id", pkg);
		IdRes.pwdId = resources.getIdentifier("ewan_supersdk_activity_login_pwd_et", "id", pkg);
		IdRes.leftBtnId = resources.getIdentifier("ewan_supersdk_activity_login_left_btn", "id", pkg);
		IdRes.centerBtnId = resources.getIdentifier("ewan_supersdk_activity_login_center_btn", "id", pkg);
		IdRes.rightBtnId = resources.getIdentifier("ewan_supersdk_activity_login_right_btn", "id", pkg);
		IdRes.bottomLogoId = resources.getIdentifier("ewan_supersdk_activity_login_bottom_logo_iv", "id", pkg);
		IdRes.switchAccountBtnId = resources.getIdentifier("button_switchaccount", "id", pkg);
		IdRes.sdkVersionId = resources.getIdentifier("ewan_supersdk_activity_sdkversion", "id", pkg);
		DrawableRes.codeBtnBgNormal = resources.getIdentifier("ewan_supersdk_bindrole_get_code_again_nor", "drawable", pkg);
		DrawableRes.codeBtnBgPressed = resources.getIdentifier("ewan_supersdk_bindrole_get_code_again_sel", "drawable", pkg);
		DrawableRes.loadingAnim = resources.getIdentifier("ewan_supersdk_progressdialog", "drawable", pkg);
		StyleRes.loadingDialog = resources.getIdentifier("supersdk_dialog", "style", pkg);
	}
	
	public static final class LayoutRes {
		public static int loginLayoutId ;
	}

	public static final class IdRes {
		public static int usernameId ;
		public static int pwdId ;
		public static int leftBtnId ;
		public static int centerBtnId ;
		public static int rightBtnId ;
		public static int bottomLogoId ;
		public static int switchAccountBtnId ;
		public static int sdkVersionId ;
	}

	public static final class StringRes {
	}

	public static final class AttrRes {

	}

	public static final class DrawableRes {
		public static int codeBtnBgNormal ;
		public static int codeBtnBgPressed ;
		public static int loadingAnim ;
	}

	public static final class StyleRes {
		public static int loadingDialog ;
	}
}
