/*
 * Shows the user's pending unpaid coach order and lets them resume payment, abandon it, or go back
 * to the home screen. On start it draws an order already held in unfinishedOrder. If there is
 * none, it hides the order panels and asks OrderApi for the user's unfinished orders, handing the
 * reply to OrdersCallback. showOrder stores the order, fills the views, builds one row per ticket
 * and starts a countdown from the order's remaining pay time. The continue and abandon actions
 * send the stored order number, userid and currentHost to OrderRequestApi, so they need showOrder
 * to have run first.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.pay.OrderPayHandler;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.coach.order.request.OrderRequestApi;
import cn.ralledor.phone.coach.order.view.ConfirmDialog;
import cn.ralledor.phone.coach.ticket.bean.Ticket;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.InjectView;
import com.ta.util.config.PrefsContract;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 未完成的订单
 */
public class UnfinishedOrderActivity extends BaseActivity {

	private String userid;
	private VipUser user;
	private PrefsContract sqliteConfig;
	/**
	 * Defaults to ApiUrls.webBaseUrl. initContent replaces it with a non-empty "currentHost"
	 * intent extra, and every request this class sends goes to this host.
	 */
	String currentHost=ApiUrls.webBaseUrl;
	@com.ta.a.b
	private Button continuepaymoney;
	@com.ta.a.b
	private Button noorderpaymoney;
	@InjectView
	private TextView ordercc;
	@InjectView
	private TextView ordertotal;
	@InjectView
	private TextView departstation;
	@InjectView
	private TextView rechstation;
	@InjectView
	private TextView departtime;
	@InjectView
	private TextView ordernonew;
	@InjectView
	private TextView timeordernonew;
	@InjectView
	TextView tv_unfinished_tishi;
	@InjectView
	private TextView tv_timeleft;

	private OrderApi orderServer;

	CountDownTimer downTime;

	private ArrayList<Ticket> tickets;
	private LinearLayout linearlayout001;
	Orders unfinishedOrder;
	private View item;
	RelativeLayout rv_noresult;
	ConfirmDialog tipDialog;
	LinearLayout btn_twobutton;
	LinearLayout ll_daojishi;
	LoadingDialog progressDialog;
	OrderRequestApi payServer;
	ScrollView sl_orderdetails;

	/***  跳转返回首页*** */
	@com.ta.a.b
	private TextView homepageorder_letgo_tv;

	Handler refreshHandler = new UnfinishedOrderHandler(this);
	// 订单支付
	OrderPayHandler payHandler= new UnfinishedOrderCallback(this);

	@Override
	public void initContent() {
		setTitleBarWithText(getString(R.string.coach_order_unfinished),
				"", "", R.drawable.nav_btn_back_selector, 0);

		String host = getIntent().getStringExtra("currentHost");
		if(!StringUtils.isNullOrEmpty(host)){
			currentHost=host;
		}
		// The VipUser read here supplies the user id for the unfinished-order query in
		// checkTitleTheme.
		sqliteConfig = MyApplication.initUserStore();
		user = sqliteConfig.a(VipUser.class);
		orderServer = new OrderApi();
		payServer=new OrderRequestApi();
		progressDialog = new LoadingDialog(this, orderServer);
		// The pay and cancel requests take this user id string directly.
		userid = MyApplication.initUserStore().a(VipUser.class)
				.getUserid();

		// With no order yet, the buttons, details, countdown and hint are set INVISIBLE, which
		// keeps their layout space, and the order list is fetched. Otherwise the held order is
		// drawn at once.
		if (unfinishedOrder == null) {
			btn_twobutton.setVisibility(View.INVISIBLE);
			sl_orderdetails.setVisibility(View.INVISIBLE);
			ll_daojishi.setVisibility(View.INVISIBLE);
			tv_unfinished_tishi.setVisibility(View.INVISIBLE);
			checkTitleTheme();
		} else {
			showOrder(unfinishedOrder);
		}
	}

	@Override
	public void setListenerAction(View v) {

		switch (v.getId()) {
		case R.id.continuepaymoney:// 继续支付
			// Continue payment asks the server about the stored order number rather than paying
			// locally. unfinishedOrder must be set here or getOrderno() throws.
			payServer.queryUnfinishedOrder(currentHost, unfinishedOrder.getOrderno(), userid, new UnfinishedOrderPayHandler(this));
			break;
		case R.id.noorderpaymoney:// 放弃支付

			// The daily limit shown in the warning comes from CoachGlobals.departStationId, and 0
			// is shown as 3, giving "一天内3次...". The second listener, ReloadClickListener, belongs
			// to the "确认" button.
			int ticketTypeId = CoachGlobals.departStationId;
			if (TextUtils.isEmpty("" + ticketTypeId)) {
				ticketTypeId = 3;
			} else if (ticketTypeId == 0) {
				ticketTypeId = 3;
			}
			tipDialog = new ConfirmDialog(
					UnfinishedOrderActivity.this,
					"",
					"一天内"
							+ ticketTypeId
							+ "次申请车票成功后取消订单，当日将不能再在网站购票！",
					new String[] { "取消", "确认" }, new View.OnClickListener[] {
							new DismissTipClickListener(this), new ReloadClickListener(this) });
			tipDialog.show();
			break;
		case R.id.homepageorder_letgo_tv:
			startActivity(new Intent(this, HomeGroupActivity.class));
			this.finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_top_negative:// 左面的按钮
			onLeftTitleClick(leftTitleView);
			AppLog.fastDebug("左面的按钮");
			break;
		case R.id.btn_top_positive:// 右面的按钮
			// Shows the same warning as the abandon button, but wired to CloseTipClickListener for
			// "取消" and DismissAndReloadClickListener for "确认".
			int ticketTypeId1 = CoachGlobals.departStationId;
			if (TextUtils.isEmpty("" + ticketTypeId1)) {
				ticketTypeId1 = 3;
			} else if (ticketTypeId1 == 0) {
				ticketTypeId1 = 3;
			}
			tipDialog = new ConfirmDialog(
					UnfinishedOrderActivity.this,
					"",
					"一天内"
							+ ticketTypeId1
							+ "次申请车票成功后取消订单，当日将不能再在网站购票！",
					new String[] { "取消", "确认" }, new View.OnClickListener[] {
							new CloseTipClickListener(this), new DismissAndReloadClickListener(this) });
			tipDialog.show();
			break;
		// Other ids fall through to setListenerAction, which handles the continue, abandon and
		// home buttons.
		default:
			setListenerAction(v);
		}
	}

	/**
	 * 未完成订单的层
	 */
	private void checkTitleTheme() {
		// Requests this user's unfinished orders from currentHost; OrdersCallback, built with this
		// activity, gets the reply. user must already be loaded, which initContent does first.
		orderServer.getUnfinishedOrders(currentHost, user.getUserid(),
				new OrdersCallback(this));
	}

	/**
	 * 放弃当前未完成的订单
	 */
	final void loadLayoutByClassName() {
		// 放弃订单
		payServer.cancelOrderByNo(currentHost, unfinishedOrder.getOrderno(), userid, new CancelOrderCallback(this));
	}

	/**
	 * Keeps the order in the field so the button handlers can use its number. It then fills the
	 * header texts, starts the timer, sets the contact hint and rebuilds the ticket rows.
	 */
	@SuppressLint("SimpleDateFormat")
	public void showOrder(Orders unfinishedOrder) {
		
		DecimalFormat df = new DecimalFormat("0.00");
		this.unfinishedOrder = unfinishedOrder;
		ordernonew.setText("订单号:" + unfinishedOrder.getOrderno());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setLenient(false);
		departtime.setText(unfinishedOrder.getDepartdate() + " "
				+ unfinishedOrder.getDeparttime());
		timeordernonew.setText("订单时间:" + unfinishedOrder.getCreatetimenew());
		departstation.setText(unfinishedOrder.getDepartname());
		rechstation.setText(unfinishedOrder.getReachname());
		departstation.getPaint().setFakeBoldText(true);
		rechstation.getPaint().setFakeBoldText(true);

		// 班次
		ordercc.setText("班次:" + unfinishedOrder.getSchedulecode());
		
		// The remaining pay time is parsed as a long and used as the timer's total, ticking every
		// 1000. A non-numeric value throws NumberFormatException, which is not caught here.
		long orderPayTime = Long.parseLong(unfinishedOrder
				.getPaytimeleft());
		downTime = new UnfinishedOrderCountDownTimer(this, orderPayTime, 1000);
		downTime.start();
		String phone = unfinishedOrder.getPassengerphone();
		String eamil = unfinishedOrder.getPassengeremail();
		// With no email, coach_unfinished_txt2 is filled with the phone only; otherwise
		// coach_unfinished_txt1 takes both phone and email.
		if (StringUtils.isNullOrEmpty(eamil)) {
			tv_unfinished_tishi.setText(String.format(getString(R.string.coach_unfinished_txt2), phone));
			
		}else{
			tv_unfinished_tishi.setText(String.format(getString(R.string.coach_unfinished_txt1), phone,eamil));
		}
		
		double total = 0.00d;
		// A null or unparsable total leaves 0.0. String.valueOf prints e.g. "12.5", not the
		// two-decimal form used for the ticket rows.
		try{
			total = Double.parseDouble(unfinishedOrder.getTotalprice());
		}catch(Exception e){
			
		}
		ordertotal.setText(String.valueOf(total));

		tickets = unfinishedOrder.getTicket();
		// Clearing first means a repeat call replaces the rows instead of appending to them.
		linearlayout001.removeAllViews();
		for (int i = 0; i < tickets.size(); i++) {
			// Overwritten on each pass, so CoachGlobals.remark ends up with the last ticket's
			// schedule type.
			CoachGlobals.remark = tickets.get(i).getScheduletype();
			item = LayoutInflater.from(UnfinishedOrderActivity.this).inflate(
					R.layout.coach_ordersubmit_ticket_item, null);
			((TextView) item.findViewById(R.id.coach_ordersubmit_ticket_name))
					.setText(tickets.get(i).getUsername());
			((TextView) item.findViewById(R.id.coach_ordersubmit_ticket_seat))
					.setText(unfinishedOrder.getSeattype()
							+ tickets.get(i).getSeatno());
			
			TextView premium=((TextView) item.findViewById(R.id.coach_ordersubmit_ticket_baoxian));
			// Formatted with "0.00", so a premium of 5 shows "5.00" and a zero premium formats to
			// "0.00", which is replaced by "无".
			String pre=df.format(tickets.get(i).getPremium());
			if("0.00".equals(pre)){
				pre="无";
			}
			premium.setText(pre);
			
			TextView totalPrice = ((TextView) item.findViewById(R.id.coach_ordersubmit_ticket_price));
			totalPrice.setText(df.format(tickets.get(i)
					.getPrice()));
			// setCompoundDrawables does not size the drawable itself, so bounds are set from its
			// minimum size first; without them the icon is not drawn.
			Drawable ticket_price = getResources().getDrawable(
					R.drawable.ticket_price_img);
			ticket_price.setBounds(0, 0,
					ticket_price.getMinimumWidth(),
					ticket_price.getMinimumHeight());
			totalPrice.setCompoundDrawables(
					ticket_price, null, null, null);
			// Each row is tagged with its ticket id, and every ticket object in the order's list
			// is marked "NoRefund".
			item.setTag(tickets.get(i).getId());
			tickets.get(i).setFreeflag("NoRefund");
			linearlayout001.addView(item);
		}
	}

	/**
	 * Treats leftTime as seconds, e.g. 125 gives minute 2 and mms 5, shown as "02:05". The "00"
	 * pattern only pads, so 6000 shows "100:00".
	 */
	void showCountdown(long leftTime) {
		long minute = leftTime / 60;
		long mms = leftTime % 60;

		DecimalFormat df = new DecimalFormat("00");
		String mi = df.format(minute);
		String ms = df.format(mms);

		String kk = mi + ":" + ms;
		tv_timeleft.setText(kk);

	}

	@Override
	protected void onDestroy() {
		// If no order was ever shown, downTime is still null; the exception is printed and
		// super.onDestroy still runs.
		try {
			downTime.cancel();
			progressDialog.dismiss("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
