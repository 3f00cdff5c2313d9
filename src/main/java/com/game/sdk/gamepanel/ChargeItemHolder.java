/*
 * Holds the pay-method label of one charge list row so the row can reuse it through the view's
 * tag.
 */
package com.game.sdk.gamepanel;

import android.widget.TextView;

class ChargeItemHolder {
    TextView payMethodView;// 充值方式
}
