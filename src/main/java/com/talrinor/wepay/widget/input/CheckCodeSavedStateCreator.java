/*
 * Parcelable creator that rebuilds CPCheckCodeInput.SavedState from a parcel and allocates typed
 * arrays of it for the framework.
 */
package com.talrinor.wepay.widget.input;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckCodeSavedStateCreator implements Parcelable.Creator {

	CheckCodeSavedStateCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new CPCheckCodeInput.SavedState(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new CPCheckCodeInput.SavedState[i];
	}
}
