/*
 * Receives the server's frequent-passenger list requested by MyApplication.syncOftenUse and
 * mirrors it into the local OftenUse table for the current user. Errors are logged, and the other
 * message callbacks are ignored.
 */
package cn.ralledor.phone;

import android.os.Message;

import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OftenUseChange;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.f.a.a_2;

import java.util.ArrayList;

/**
 * 保存常用人
 */
class OftenUseCallback extends TypedResultHandler<OftenUseChange> {

	/**
	 * The store the user id is read from, both when the request is made and again when the result
	 * arrives.
	 */
	private final a_2 database;
	
	OftenUseCallback(a_2 userStore) {
		database = userStore;
	}
	
	@Override
	protected void onResult(OftenUseChange data) {
		ArrayList<OftenUse> allOftenUse = data.getOftenUses();
		// A null list leaves local rows untouched, but an empty list still deletes all of the
		// user's rows.
		if (allOftenUse != null) {
			TableDao<OftenUse> oftenUseTable = new TableDao<OftenUse>(OftenUse.class);
			String userId = database.a(VipUser.class).getUserid();
			// Deletes every row whose vipid matches before inserting, so the table ends up holding
			// exactly the server's list for this user.
			oftenUseTable.delete("vipid=" + userId);// 清空本地的常用人
			for (OftenUse oftenUse : allOftenUse) {
				// Each entry is stamped with the current user id so that the next delete-by-vipid
				// can find it.
				oftenUse.setVipid(userId);
				oftenUseTable.insert(oftenUse);
			}
			oftenUseTable.release();
		}
	}

	@Override
	protected void onError(String errMsg) {
		AppLog.error("findPassenger", errMsg);
	}

	@Override
	protected void onFirstMessage(String message) {
	}

	@Override
	protected void onSecondMessage(String code) {
	}

	@Override
	protected void onOtherMessage(Message message) {
	}

}
