package com.game.sdk.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VerticalViewPager$LayoutParams extends ViewGroup.LayoutParams{
    
  
    public int gravity;
    public boolean isDecor;

    public VerticalViewPager$LayoutParams() {
        super(-1, -1);
    }

    public VerticalViewPager$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedarray = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
        this.gravity = typedarray.getInteger(0, 0);
        typedarray.recycle();
    }
}
