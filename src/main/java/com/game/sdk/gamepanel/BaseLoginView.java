/*
 * Abstract click-handling base that gives subclasses a root view and a layout inflater.
 */
package com.game.sdk.gamepanel;

import android.view.LayoutInflater;
import android.view.View;

public abstract  class BaseLoginView implements View.OnClickListener{

	protected View rootView;
	protected LayoutInflater inflater;

}
