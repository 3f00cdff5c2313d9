/*
 * Callback contract fired when a total balance or one item's balance changes; it extends
 * Serializable, so implementations can be serialized.
 */
package com.game.sdk.domain;

import java.io.Serializable;

public interface AmountListener extends Serializable {

	public void onAmountChanged(double balanceAmount);
	
	public void onItemAmountChanged(String item, double balanceAmount);

}
