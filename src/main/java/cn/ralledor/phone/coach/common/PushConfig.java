/*
 * Shares one static TableDao bound to PushMessage, created when this class loads, plus a key
 * string.
 */
package cn.ralledor.phone.coach.common;

import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.coach.api.TableDao;

public class PushConfig {

	public static String maxPassengerKey = "maxpassener";
	/** 消息的Parser */
	public static final TableDao pushMessageParser = new TableDao<>(
			PushMessage.class);

}
