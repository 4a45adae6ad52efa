/*
 * Rebuilds Citys from a Parcel through its package-private constructor and allocates Citys arrays
 * for Android's Parcelable machinery.
 */
package cn.ralledor.phone.coach.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

class CitysCreator implements Parcelable.Creator<Citys> {

		@Override
		public Citys createFromParcel(Parcel source) {
			return new Citys(source);
		}

		@Override
		public Citys[] newArray(int size) {
			return new Citys[size];
		}

	}
