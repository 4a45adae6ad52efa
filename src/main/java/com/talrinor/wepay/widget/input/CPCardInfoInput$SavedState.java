package com.talrinor.wepay.widget.input;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.talrinor.wepay.kuang.bankcard.BankCardDetail;

// 保存组件本身的状态
public class CPCardInfoInput$SavedState extends View.BaseSavedState {
	boolean idVisible;
	String bankLogoUrl;
	boolean pickerVisible;
	BankCardDetail savedBankCardInfo;
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// Must stay in the same order the Parcel constructor reads: idVisible, bankLogoUrl,
		// pickerVisible, savedBankCardInfo. A mismatch misreads every later field.
		out.writeInt(idVisible ? 1 : 0);
		out.writeString(bankLogoUrl);
		out.writeInt(pickerVisible ? 1 : 0);
		out.writeSerializable(savedBankCardInfo);
	}
	
	CPCardInfoInput$SavedState(Parcelable parcelable) {
		super(parcelable);
	}
	
	private CPCardInfoInput$SavedState(Parcel parcel) {
		super(parcel);
		idVisible = (parcel.readInt() != 0);
		bankLogoUrl = parcel.readString();
		pickerVisible = (parcel.readInt() != 0);
		savedBankCardInfo = (BankCardDetail)parcel.readSerializable();
	}
	
	public static final Creator<CPCardInfoInput$SavedState> CREATOR = new SavedStateCreator();
}
