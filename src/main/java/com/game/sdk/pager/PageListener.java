package com.game.sdk.pager;

/**
 * Listener for page changes of the vertical pager.
 */


public interface PageListener{
    /**
     * The three callbacks cover scroll state changes, scroll progress and the newly selected page.
     */
    void onPageScrollStateChanged(int pagerIndicator);

    void onPageScrolled(int pagerIndicator, float f, int k);

    void onPageSelected(int pagerIndicator);
}
