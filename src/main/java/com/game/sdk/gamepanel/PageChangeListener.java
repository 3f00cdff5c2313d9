/*
 * Reacts to page changes in the owning ChargePage's pager. Selecting a page sets the window's
 * soft-input mode, scrolling moves sliderView down in step with the pages, and any change of
 * scroll state hides the keyboard.
 */
package com.game.sdk.gamepanel;

import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.game.sdk.pager.PageListener;
import com.game.sdk.util.Logger;

class PageChangeListener implements PageListener {
    final ChargePage owner;

    PageChangeListener(ChargePage panel) {
        owner = panel;
    }

    @Override
    public void onPageSelected(int position) {
        // When not portrait, only pages 0 and 5 set adjust-nothing, and other pages keep the last
        // mode set. In portrait, page 5 gets adjust-nothing and every other page gets
        // adjust-resize.
        if (!owner.portrait) {
            if (position == 5 || position == 0) {
                owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        } else {
            owner.activity.getWindow().setSoftInputMode(position == 5 ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 随页面滑动调整 pageHost 的上边距
     */
    @Override
    public void onPageScrolled(int position, float positionoffset, int positionoffsetPixels) {
        Logger.msg("position:" + position + "  positionoffset:" + positionoffset + "  positionoffsetPixels:" + positionoffsetPixels);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) owner.sliderView.getLayoutParams();
        // Example: with a slider 50 pixels high in both measured and layout height, position 2 at
        // offset 0.4 gives topMargin 100 + 20 = 120.
        layoutParams.topMargin =
                (int) (owner.sliderView.getHeight() * position + layoutParams.height * positionoffset);
        owner.sliderView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Runs for every state change, including the start of a drag, so the keyboard closes as
        // soon as the user begins swiping.
        owner.inputMethodManager.hideSoftInputFromWindow(owner.rootView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
