/*
 * Hosts the login screen: onCreate builds the layout with the static loginlistener and pushes it
 * onto the view stack. Back returns to the previous view, or at the last view finishes and sends
 * the listener an error with code 2.
 */
package com.game.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.gamepanel.LoginLayoutBuilder;

public class LoginActivity extends BaseActivity {
	/**
	 * Static and must be set before the activity starts, because both onCreate and the back
	 * handler read it.
	 */
	public static OnLoginListener loginlistener;
	View.OnClickListener onclick = new LoginClickListener(this);

	AdapterView.OnItemClickListener onitemclick = new LoginItemClickListener(this);
	
	@Override
	public void onBackPressed() {
	      if (!isTop().booleanValue()){
	          popViewFromStack();
	      }else{
	    	  popViewFromStack();
	    	  LoginErrorMsg error = new LoginErrorMsg(2, "取消登录");
				loginlistener.loginError(error);
	      }

  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LoginLayoutBuilder builder = new LoginLayoutBuilder(this,
				loginlistener);
		builder.setListener(this.onclick);
		pushView2Stack(builder.build());

	}
	
	
	
}
