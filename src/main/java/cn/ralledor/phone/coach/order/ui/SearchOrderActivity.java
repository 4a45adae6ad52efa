/*
 * Lets a user look up an order by order number and contact phone. The search button checks both
 * fields in turn, shows a toast and focuses the field at the first failure, and only when every
 * check passes calls OrderApi.findNonMemberOrders, whose reply goes to SearchOrderHandler.
 */
package cn.ralledor.phone.coach.order.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.xjphone.R;

/**
 * 查询订单
 * 
 */
public class SearchOrderActivity extends BaseActivity
{
	private TypedResultHandler<Orders> handler = new SearchOrderHandler(this);

	@com.ta.a.b
	private EditText et_ordernum_search;// 订单号
	@com.ta.a.b
	private EditText et_phonenum_search;;// 手机号

	@com.ta.a.b
	private Button tv_search_order;

	private OrderApi server;
	LoadingDialog dialog;

	@Override
	public void initContent()
	{
		// 设置标题栏
		setTitleBar(getString(R.string.order_search), R.drawable.back_btn_selector, 0);
		// 查看订单
		server = new OrderApi();
		// The loading dialog is tied to the same OrderApi object that runs the search.
		dialog = new LoadingDialog(this, server);
		et_ordernum_search.requestFocus();

	}

	@Override
	public void setListenerAction(View view)
	{
		switch (view.getId())
		{
			case R.id.tv_search_order:

				// Both inputs are trimmed first. Leading and trailing spaces are dropped, so only
				// spaces inside the phone number reach the space check.
				String ordernum = et_ordernum_search.getText().toString().trim();
				String phonenum = et_phonenum_search.getText().toString().trim();
				if (TextUtils.isEmpty(ordernum))
				{
					MyApplication.showToast("请输入订单号");
					et_ordernum_search.requestFocus();

				}
				else if (!ValidationUtil.isDigits(ordernum))
				{
					MyApplication.showToast("请输入正确的订单号");
					et_ordernum_search.requestFocus();
					break;
				}
				else if (ValidationUtil.isDigits(ordernum) && (ordernum.length() < 8 || ordernum.length() > 16))
				{
					MyApplication.showToast("请输入8-16位纯数字订单号");
					et_ordernum_search.requestFocus();
					break;
				}
				else if (TextUtils.isEmpty(phonenum))
				{
					MyApplication.showToast("请输入订单联系人手机号");
					et_phonenum_search.requestFocus();

				}
				else if (ValidationUtil.containsSpace(phonenum))
				{
					MyApplication.showToast("手机号不可以包含空格,请重新填写");
					et_phonenum_search.setFocusable(true);

					break;
				}

				else if (!ValidationUtil.isPhoneNumber(phonenum))
				{
					MyApplication.showToast("请输入11位有效手机号码");
					et_phonenum_search.requestFocus();
					break;
				}
				else
				{
					// The handler comes first, then the phone number, then the order number.
					server.findNonMemberOrders(handler, phonenum, ordernum);
				}
				break;

		}
	}

}
