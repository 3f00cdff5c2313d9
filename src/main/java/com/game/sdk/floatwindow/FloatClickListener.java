/*
 * Routes clicks on the floating window's buttons by comparing the clicked view's id with each
 * button's id. Open and close toggle the menu's visibility. Each center button calls prepareShow
 * before opening a titled web page.
 */
package com.game.sdk.floatwindow;

import android.view.View;

class FloatClickListener implements View.OnClickListener {

    final FloatWindow floatWindow;

    FloatClickListener(FloatWindow floatwindow) {
        super();
        floatWindow = floatwindow;
    }

	@Override
	public void onClick(View view) {
        // Matching is by id only, so if two buttons shared an id the first matching branch would
        // win.
        if (view.getId() == floatWindow.openView.getId())
            floatWindow.menuView.setVisibility(View.VISIBLE);
        else if (view.getId() == floatWindow.closeView.getId())
            floatWindow.menuView.setVisibility(View.GONE);
        else if(view.getId() == floatWindow.userCenterView.getId())
        {
        	FloatWindow.prepareShow();
        	floatWindow.openWebPage("用户中心", floatWindow.buildUrl("http://admin.gamesdk.example/sdkfloat/user.php"));
        }
        else if(view.getId() == floatWindow.giftCenterView.getId())
        {
        	FloatWindow.prepareShow();
        	floatWindow.openWebPage("礼包中心", floatWindow.buildUrl("http://admin.gamesdk.example/sdkfloat/gift.php"));
        }
        else if(view.getId() == floatWindow.serviceCenterView.getId())
        {
        	FloatWindow.prepareShow();
        	// This URL goes to openWebPage as is, while the other two center pages are passed
        	// through buildUrl first.
        	floatWindow.openWebPage("客服中心", "http://admin.gamesdk.example/sdkfloat/kefu.php");
        }
	}

}
