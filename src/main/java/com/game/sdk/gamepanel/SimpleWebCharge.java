package com.game.sdk.gamepanel;

import android.app.Activity;

/** The web charge page whose loading LoadingWebClient shows; nothing in the SDK opens it. */
class SimpleWebCharge {
	static Activity activity;
}
