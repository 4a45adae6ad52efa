/*
 * Parcelable creator that rebuilds CPCardInfoInput.SavedState from a parcel and allocates typed
 * arrays of it.
 */
package com.talrinor.wepay.widget.input;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	SavedStateCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new CPCardInfoInput.SavedState(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new CPCardInfoInput.SavedState[i];
	}
}
