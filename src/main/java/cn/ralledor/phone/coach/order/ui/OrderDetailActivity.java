/*
 * Shows one order passed in as the "orders" Serializable extra. Its tickets get their free flag
 * cleared and feed a GridViewAdapter in the list, and its header fields are filled. Then the order
 * is requested again from OrderApi.findNonMemberOrders by passenger phone and order number, and
 * the reply goes to OrderDetailCallback. Leaving through the title arrow or the back key sets
 * RESULT_OK only when CoachGlobals.isShowing is false. The lottery link shows only when
 * CoachGlobals.isRefreshing is true and the order's islotter is "0".
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.ui.DrawLottryActivity;
import cn.ralledor.phone.coach.order.adapter.GridViewAdapter;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.coach.ticket.bean.Ticket;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
	@com.ta.a.b
	private LinearLayout grivd_main;
	@com.ta.a.b
	private TextView od_ordernonew, od_ordercc, od_ordercount, od_ordertotal, od_departtime, od_departstation,
			od_rechstation, od_timeordernonew, od_timeordernostate,od_baoxiancount;

	GridViewAdapter viewAdapter;
	ArrayList<Ticket> tickets;
	ListView ls_orderdetails;
	private ScrollView orderdetial_scroll;
	@com.ta.a.b
	private TextView tv_choujiang;
	private TextView tv_addschedule;
	@Override
	public void initContent() {
		// 设置标题、显示返回箭头 设置标题
		setTitleBar(getString(R.string.title_order_detail), R.drawable.back_icon, 0);
		
		// 虚线需要关闭硬件加速才能显示
		if (Build.VERSION.SDK_INT > 11) {
			// The software layer is only set on API levels above 11.
			xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		Serializable serializable = this.getIntent().getSerializableExtra("orders");
		if (serializable != null) {
			// checkTitleTheme then loops over tickets directly, so the order's ticket list must
			// not be null.
			order = (Orders) serializable;
			// 初始化车票信息
			tickets = order.getTicket();
			// 初始化车票适配器
			viewAdapter = new GridViewAdapter(this,order);
			ls_orderdetails.setAdapter(viewAdapter);

			checkTitleTheme();
			loadLayoutByClassName();
		}
		orderServer = new OrderApi();
		progressDialog = new LoadingDialog(this,orderServer);
		// 请求订单数据
		if (order != null) {
			// Runs only when an order arrived. loadOrder itself skips the request when the phone
			// or the order number is empty.
			loadOrder(order.getPassengerphone(), order.orderno);
		}
		
	}

	private OrderApi orderServer;
	Orders order;
	LoadingDialog progressDialog;
	// 创建回调处理
	private TypedResultHandler<Orders> baseHandler = new OrderDetailCallback(this);

	@Override
	public void setListenerAction(View object) {
		switch (object.getId()) {
			case R.id.tv_choujiang:
				startDrawLottery();
				break;
			default:

				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_pragerss_left:// 左面的按钮,也就是返回键
				if(CoachGlobals.isShowing){
					finish();
				}else{
					// RESULT_OK is returned only when CoachGlobals.isShowing is false. The back
					// key does the same thing.
					setResult(RESULT_OK);
					finish();
				}
				break;
		}
		// The base class still sees every click, including the back arrow after finish().
		super.onClick(v);
	}

	private View xuxian; 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message from the handler.
		baseHandler.removeCallbacksAndMessages(null);
	}
	

	/**
	 * 触发返回键
	 */
	@Override
	public void onBackPressed() {
		if(CoachGlobals.isShowing){
			finish();
		}else{
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 清空车票的免费标记
	 */
	public void checkTitleTheme() {
		for (int i = 0; i < tickets.size(); i++) {
			tickets.get(i).setFreeflag("");
		}
	}

	/**
	 * 显示订单信息
	 */
	public void loadLayoutByClassName() {
		// All fields are taken from the order. The lottery link is shown or hidden on each call,
		// while the add-schedule label is only ever made visible.
		if (order != null) {
			// 设置数据
			od_ordernonew.setText(order.getOrderno());
			od_departtime.setText(order.getDepartdate() + " " + order.getDeparttime());
			od_departstation.setText(order.getDepartname());
			od_rechstation.setText(order.getReachname());
			// The two station names are drawn bold through the paint, without changing the
			// typeface.
			od_departstation.getPaint().setFakeBoldText(true);
			od_rechstation.getPaint().setFakeBoldText(true);
			od_ordercc.setText(order.getSchedulecode() + "次");
			String createtimenew = order.getCreatetimenew();
			od_timeordernonew.setText(createtimenew);
			od_ordertotal.setText(order.getTotalprice());
			MyApplication.setTypeLabel(order.getOrderStatus(), od_timeordernostate);
			String islotter = StringUtils.nullToEmpty(order.getIslotter());
			if(CoachGlobals.isRefreshing && "0".equals(islotter)){
				tv_choujiang.setVisibility(View.VISIBLE);
			}else{
				tv_choujiang.setVisibility(View.GONE);
			}
			ArrayList<Ticket> tickets = order.getTicket();
			if(tickets!=null&&tickets.size()>0){
				// Only the first ticket decides whether the add-schedule label shows, and a value
				// of 1 shows it.
				if(tickets.get(0).getIsaddschedule()==1){
					tv_addschedule.setVisibility(View.VISIBLE);
				}
			}
			// Scrolls back to the top after the content changes.
			orderdetial_scroll.smoothScrollTo(0, 0);
		} else {
			MyApplication.showToast("没有详细信息");
		}
	}
	
	/**
	 * 启动抽奖页面
	 */
	private void startDrawLottery() {
		Intent intent = new Intent(this, DrawLottryActivity.class);
		intent.putExtra("orderno", order.getOrderno());
		startActivity(intent);
	}
	
	/**
	 * 请求订单数据
	 * 
	 * @param mobile
	 * @param orderNo
	 */
	private void loadOrder(String mobile, String orderNo) {
		// Without both a phone number and an order number no request is sent, and the screen keeps
		// the data from the intent.
		if (StringUtils.isNullOrEmpty(mobile) || StringUtils.isNullOrEmpty(orderNo)) {
			return;
		}
		orderServer.findNonMemberOrders(baseHandler,mobile, orderNo);
	}
}
