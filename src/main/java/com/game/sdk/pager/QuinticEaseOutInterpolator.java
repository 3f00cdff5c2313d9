/*
 * Quintic ease-out curve 1+(f-1)^5: it maps 0 to 0, 0.5 to 0.96875 and 1 to 1.
 */
package com.game.sdk.pager;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator{

    public float getInterpolation(float f){
        float f1 = f - 1.0F;
        return 1.0F + f1 * (f1 * f1 * f1 * f1);
    }

}
