package com.game.sdk.util;

import android.content.Context;

/** Looks a resource of the app up by its type and name. */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
