/*
 * Rebuilds PagerSavedState objects from a Parcel for the support-library parcelable helper. The
 * untyped createFromParcel and newArray delegate to the typed createItem and newItemArray, passing
 * the class loader through.
 */
package com.game.sdk.pager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class PagerParcelableCreator implements ParcelableCompatCreatorCallbacks{

	public PagerSavedState createItem(Parcel parcel, ClassLoader classloader) {
		return new PagerSavedState(parcel, classloader);
	}

	public PagerSavedState[] newItemArray(int i) {
		return new PagerSavedState[i];
	}

	@Override
	public Object createFromParcel(Parcel source, ClassLoader loader) {
		return createItem(source,loader);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}

}
