/*
 * Abstract activity whose subclasses implement handleResult for a result code and string data.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.app.ui.BaseActivity;

public abstract class OrderFuActivity extends BaseActivity {

	public abstract void handleResult(int resultCode, String data);
}
