package com.talrinor.wepay.widget.input;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class CPCheckCodeInput$SavedState extends View.BaseSavedState {
	boolean passwordMode;

	private CPCheckCodeInput$SavedState(Parcel parcel) {
		super(parcel);
		passwordMode = (parcel.readInt() != 0);
	}
	
	CPCheckCodeInput$SavedState(Parcelable parcelable) {
		super(parcelable);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// Only the mode follows the parent state. The Parcel constructor must read in that same
		// order.
		out.writeInt(passwordMode ? 1 : 0);
	}

	public static final Parcelable.Creator<CPCheckCodeInput$SavedState> CREATOR = new CheckCodeSavedStateCreator();
}
