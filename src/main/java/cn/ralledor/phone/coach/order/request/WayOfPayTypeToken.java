/*
 * Captures the List<WayOfPay> type for Gson through TypeToken subclassing; the owner field is only
 * stored.
 */
package cn.ralledor.phone.coach.order.request;

import cn.ralledor.phone.app.bean.WayOfPay;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WayOfPayTypeToken extends TypeToken<List<WayOfPay>> {

	final WayOfPayCallback owner;

	WayOfPayTypeToken(WayOfPayCallback owner) {
        this.owner = owner;
    }
}
