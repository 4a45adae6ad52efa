/*
 * Stand-in for the Alipay secure-pay service: turns the bound service's binder into the service
 * interface.
 */
package com.alipay.b.a;

import android.os.IBinder;

public class b {

	/** The service behind the binder; null for a null binder. */
	public static a_2 a(IBinder binder) {
		if (binder == null) {
			return null;
		}
		return new a_2() {
		};
	}
}
