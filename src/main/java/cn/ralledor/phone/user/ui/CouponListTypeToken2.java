package cn.ralledor.phone.user.ui;

import cn.ralledor.phone.coach.festicity.bean.Coupon;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A second Gson type token for List<Coupon>, the same as CouponListTypeToken.
 */
class CouponListTypeToken2 extends TypeToken<List<Coupon>> {
	final MyCouponActivity activity;

	CouponListTypeToken2(MyCouponActivity activity) {
		this.activity = activity;
	}

}
