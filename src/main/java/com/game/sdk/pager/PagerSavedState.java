/*
 * Saved view state that keeps only the base View state read from the parcel.
 */
package com.game.sdk.pager;

import android.os.Parcel;
import android.view.View;

class PagerSavedState extends View.BaseSavedState {

	PagerSavedState(Parcel parcel, ClassLoader loader) {
		super(parcel);
	}
}
