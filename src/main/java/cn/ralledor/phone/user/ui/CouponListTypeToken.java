/*
 * Captures the generic type List<Coupon> as a Gson TypeToken so JSON arrays can be read into
 * coupon lists.
 */
package cn.ralledor.phone.user.ui;

import cn.ralledor.phone.coach.festicity.bean.Coupon;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CouponListTypeToken extends TypeToken<List<Coupon>> {
	final MyCouponActivity activity;

	CouponListTypeToken(MyCouponActivity activity) {
		this.activity = activity;
	}

}
