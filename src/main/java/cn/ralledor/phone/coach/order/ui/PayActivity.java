/*
 * Shows an order's route, fares, deductions and pickup hints, counts down to its expiry, and hands
 * off to OrderPaySelectedActivity to choose a payment method. initContent reads the Orders and
 * WayOfPaylist extras, fills the screen in fillOrderInfo and asks the server for order details
 * when a service fee is set. CoachGlobals.ratio holds the coupon deduction: fillOrderInfo seeds it
 * from the order's discount price, onResume rereads it and the delete button zeroes it, each time
 * recomputing the payable with payable(). Cancelling goes through ConfirmDialog and its listeners,
 * and loadLayoutByClassName sends the cancel request whose reply goes to PayNavigateHandler.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.Coupon;
import cn.ralledor.phone.coach.festicity.request.FestivityRequest;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.pay.OrderPayHandler;
import cn.ralledor.phone.coach.order.request.OrderRequestApi;
import cn.ralledor.phone.coach.order.view.ConfirmDialog;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.MyCouponActivity;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PayActivity extends BaseActivity {

	/** user info */
	private VipUser user;
	private PrefsStore config;
	LoadingDialog dialog;

	Orders orders;
	@com.ta.a.b
	Button btn_pay;
	private TextView tv_order_ID;
	/**
	 * Seconds left before the order expires, parsed from the order's expiretime.
	 */
	private long time;;
	@com.ta.a.b
	private TextView tv_banci, tv_pay_tishi_time, tv_pay_tishi_address,
			tv_pay_tishi_way;

	private TextView tv_start, tv_end;
	private TextView tv_price, tv_handling_charge, tv_baoxianfei;
	/** 最终应支付 **/
	private TextView acture_price;
	/**
	 * Shows the remaining time as mm:ss, written by updateCountdown.
	 */
	TextView tv_timeCount;
	private TextView tv_bus_start_time;
	private TextView tv_bus_start_week;
	private TextView tv_couponprice1, tv_couponprice2;
	private TextView tv_shoudandijian;
	OrderRequestApi server;

	CountDownTimer downTime;
	/** 价格精确度，保留2位小数 */
	private DecimalFormat df;
	/** 优惠券选择 */
	private TextView tv_xuanze;
	@com.ta.a.b
	LinearLayout couponLayout;
	/** 底下的优惠券 */
	private LinearLayout linear_youhuiquanxuanze;
	private ImageView img_coupon_jiantou;
	private View view_youhuiquanxuanze;
	private TextView tv_wukeyong;
	TextView tv_shouxufeit_tip;
	@com.ta.a.b
	private ImageButton img_btn_deletecoupon;
	@com.ta.a.b
	private Button cancel_btn_pay;

	private RelativeLayout rl_coupon_layout, relat_shoudandijian;
	ConfirmDialog tipDialog;

	private RelativeLayout ll_paycontent3;
	private TextView tv_pay_tishi_specialline;

	/**
	 * 支付list
	 */
	private ArrayList<WayOfPay> wayOfPay_list;

	private String tipStr;
	@com.ta.a.b
	private RadioGroup rg;

	int payType = -1;
	/*** 优惠券 **/
	private List<Coupon> cp;

	/** 传给优惠券页面的列表数据 */
	@com.ta.a.b
	private String jsResult = null;
	private long createdAt = System.currentTimeMillis();

	private ConfirmDialog tipDialogPay;

	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	/**
	 * Receives the replies of the server calls made with it, with this screen passed in so it can
	 * act on the views.
	 */
	OrderPayHandler handler = new PayCallback(this);

	private CountDownTimer downTimeTrac;
	PayReq payRequest;

	@Override
	public void initContent() {

		 setTitleBarWithText(getString(2131296326), "", "取消", 0, 0);

		
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		config = MyApplication.initUserStore();
		user = config.a(VipUser.class);
		server = new OrderRequestApi();
		dialog = new LoadingDialog(this, server);
		// The loading dialog cannot be dismissed by the user while a request it tracks is running.
		dialog.setCancelable(false);

		Intent getIntent = getIntent();
		orders = (Orders) getIntent.getSerializableExtra("Orders");
		wayOfPay_list = (ArrayList<WayOfPay>) getIntent
				.getSerializableExtra("WayOfPaylist");

		// fillOrderInfo reads config and user, so both are set up first.
		fillOrderInfo();

		CoachGlobals.isReady = false;

		loadServiceFee(orders);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A coupon chosen on MyCouponActivity shows with its remove button, and the payable drops
		// by its amount; removing it recomputes the payable without it.
		if (CoachGlobals.ratio != 0 && CoachGlobals.lastUpdateTime != 0) {
			// The delete button hides this row, so it is shown again whenever a non-zero deduction
			// is present on return.
			rl_coupon_layout.setVisibility(View.VISIBLE);
			tv_couponprice2.setText(df.format(CoachGlobals.ratio));
			acture_price.setText(df.format(payable()));
		}
	};

	/**
	 * The total less the first-order deduction, which applies only when isEffective is "true" and
	 * the amount is not empty, and less the chosen coupon (CoachGlobals.ratio, 0 when none).
	 */
	private Float payable() {
		String totalprice = orders.getTotalprice();
		String isEffective = orders.getIsEffective();
		String amount = orders.getAmount();
		Float zero = 0.0f;
		// Float.valueOf throws on a null or non-numeric total or amount, which would stop the
		// recomputation. Example: total "50.00", isEffective "true", amount "5", ratio 3 gives 50
		// − 5 − 3 = 42.0.
		Float total = Float.valueOf(totalprice);
		Float discount = "true".equals(isEffective)
				&& !StringUtils.isNullOrEmpty(amount) ? Float.valueOf(amount)
				: zero;
		return total - discount - CoachGlobals.ratio;
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so its ticks no longer touch this screen's views after it is destroyed.
		if (downTime != null) {
			downTime.cancel();
		}
		super.onDestroy();

	}

	

	/**
	 * ticketOrderDetail
	 */
	private void fillOrderInfo() {
		/** 班次 */
		tv_banci.setText(getFormattedString(R.string.template_banci,
				new String[] { orders.getSchedulecode() }));

		/*** 订单id */
		tv_order_ID.setText(orders.getOrderno());
		/** 始发站和终点站 */
		tv_start.getPaint().setFakeBoldText(true);
		tv_end.getPaint().setFakeBoldText(true);
		tv_start.setText(orders.getDepartname());
		tv_end.setText(orders.getReachname());
		/** 设置时间 */
		String week = getWeekdayName(orders.getDepartdate());
		tv_bus_start_week.setText(week);
		String date = orders.getDepartdate();
		String time1 = orders.getDeparttime();
		// A time longer than five characters is cut at its last colon, e.g. "08:30:00" becomes
		// "08:30", while "8:30" stays as is.
		int len = time1.length();
		if (len > 5) {
			time1 = time1.substring(0, time1.lastIndexOf(":"));
		}

		/** 乘车时间点 */

		tv_bus_start_time.setText(getFormattedString(
				R.string.template_bus_start_time, new String[] { date, time1 }));

		/** 车票费用信息 */
		df = new DecimalFormat("0.00");
		tv_price.setText(orders.getPrice());
		tv_handling_charge.setText(orders.getServiceprice());
		tv_baoxianfei.setText(orders.getPremium());

		// The shared deduction starts as the order's discount price each time the screen is
		// filled, replacing any earlier value; parseFloat throws if that price is null or not a
		// number.
		CoachGlobals.ratio = Float
				.parseFloat(orders.getDiscountprice());
		ll_paycontent3.setVisibility(View.VISIBLE);
		df.format(CoachGlobals.ratio);
		tv_couponprice2.setText(df.format(CoachGlobals.ratio));

		// Only "true" with a non-empty amount shows the amount; anything else shows 0.00 and hides
		// the row.
		if ("true".equals(orders.isEffective)
				&& !StringUtils.isNullOrEmpty(orders.getAmount())) {
			tv_shoudandijian.setText(df.format(Double.parseDouble(orders
					.getAmount())));
		} else {
			tv_shoudandijian.setText("0.00");
			relat_shoudandijian.setVisibility(View.GONE);
		}

		// Stored text "null" is treated like an empty value; the ticket time then falls back to
		// "1" and the address and method fall back to "--".
		String takeawaysVal = config.getString("myTakewaysval", "");
		String takePosition = config.getString("myTakeposition", "");
		String getTicketTime = config.getString("myGettickettime", "");
		String gettickettime = !(TextUtils.isEmpty(getTicketTime) || "null"
				.equals(getTicketTime)) ? getTicketTime : "1";
		tv_pay_tishi_time.setText(String.format(getString(R.string.excg_ticket),
				gettickettime));

		if (!TextUtils.isEmpty(takePosition) && !"null".equals(takePosition)) {

			tv_pay_tishi_address.setText(String.format(
					getString(R.string.excg_address), takePosition));

		} else {

			tv_pay_tishi_address.setText(String.format(
					getString(R.string.excg_address), "--"));
		}
		if (!TextUtils.isEmpty(takeawaysVal) && !"null".equals(takeawaysVal)) {

			tv_pay_tishi_way.setText(String.format(
					getString(R.string.excg_way), takeawaysVal));
		} else {

			tv_pay_tishi_way.setText(String.format(getString(R.string.excg_way),
					"--"));
		}

		/** 优惠券部分布局的内容 */
		if (couponLayout == null) {
			couponLayout = (LinearLayout) findViewById(R.id.linear_youhuiquanxuanze);
			couponLayout.setOnClickListener(this);
		}
		// The coupon row starts disabled and greyed out with the "none usable" hint; showCoupons
		// enables it when a usable coupon arrives.
		couponLayout.setEnabled(false);

		tv_xuanze.setTextColor(getResources()
				.getColor(R.color.coupon_text_color));

		img_coupon_jiantou.setBackgroundResource(R.drawable.rightto_hui);
		tv_wukeyong.setVisibility(View.VISIBLE);
		// When isRefreshing is false the coupon section is hidden, including ll_paycontent3 that
		// was just made visible, and no query is sent; otherwise coupons are fetched and the reply
		// goes to PayCouponCallback.
		if (!CoachGlobals.isRefreshing) {
			linear_youhuiquanxuanze.setVisibility(View.GONE);
			view_youhuiquanxuanze.setVisibility(View.GONE);
			ll_paycontent3.setVisibility(View.GONE);
		} else {
			new FestivityRequest().queryCoupon(user.getUserid(), new PayCouponCallback(this));
		}

		/** 支付倒计时 */
		time = Long.parseLong(orders.getExpiretime());
		downTime = new PayCountDownTimer(this, (time) * 1000, 1000);
		downTime.start();

		Double acture_price1 = Double.valueOf(0);
		// The shown payable starts as the plain total, e.g. "42.5" shows as "42.50"; deductions
		// are applied only when onResume or the delete button recompute it.
		acture_price1 = Double.parseDouble(orders.getTotalprice());
		acture_price.setText(df.format(Float.valueOf(String
				.valueOf(acture_price1))));

		// Remark "3" swaps the three pickup hints for the single special-line hint.
		if ("3".equals(CoachGlobals.remark)) {
			tv_pay_tishi_specialline.setVisibility(View.VISIBLE);
			tv_pay_tishi_time.setVisibility(View.GONE);
			tv_pay_tishi_address.setVisibility(View.GONE);
			tv_pay_tishi_way.setVisibility(View.GONE);
		}

	}

	/**
	 * 关闭当前页面以及查询班次页面
	 */
	public void checkTitleTheme() {
		// Finishes this screen, then every SearchSchedulerActivity still in activityStack.
		finish();
		for (Activity mActivity : activityStack) {
			if (mActivity instanceof SearchSchedulerActivity) {
				mActivity.finish();
			}
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {

		case R.id.linear_youhuiquanxuanze:
			Intent intent = new Intent(this, MyCouponActivity.class);
			if (!TextUtils.isEmpty(jsResult) && !"".equals(jsResult)) {
				intent.putExtra("lists", jsResult);
			}
			startActivity(intent);
			break;
		case R.id.img_btn_deletecoupon:
			// Removing the coupon zeroes the shared deduction; the cleared amount shows as "0.0"
			// through String.valueOf, not the two-decimal format.
			CoachGlobals.ratio = 0.0f;
			rl_coupon_layout.setVisibility(View.GONE);
			tv_couponprice2.setText(String.valueOf(CoachGlobals.ratio));
			acture_price.setText(df.format(payable()));
			break;
		case R.id.btn_pay:

			// 统计数据选择支付方式
			com.b.a.b.a(this, "btn_gotopay");

			// The negative start value stays if the text cannot be parsed, so an unreadable amount
			// and a negative payable both hit the error toast; e.g. total 10 with a 12 coupon
			// gives −2.00 and is blocked, while 0.00 goes through.
			float actualPayPrice = -0.1f;
			try {
				actualPayPrice = Float.valueOf(acture_price.getText()
						.toString().trim());
			} catch (Exception e) {
			}

			if (actualPayPrice < 0) {
				MyApplication.showToast("订单错误，请联系我们！");
				return;
			}

			
			 // The same order and payment list this screen received are passed on unchanged.
			 Intent mintent = new Intent(PayActivity.this,
					 OrderPaySelectedActivity.class); mintent.putExtra("Orders",
					 orders); //转给下个界面使用->WayOfPayAdapter
					 mintent.putExtra("WayOfPaylist", wayOfPay_list);
					 startActivity(mintent);
				
			break;

		case R.id.cancel_btn_pay:
			// The station id is used as the count in the tip; 0 shows 3, e.g. 2 shows a limit of 2
			// cancels a day.
			int departStationId = CoachGlobals.departStationId;
			tipStr = "一天内"
					+ (TextUtils.isEmpty(departStationId + "")
							|| departStationId == 0 ? 3 : departStationId)
					+ "次申请车票成功后取消订单，当日将不能再在网站购票！";
			// The second button here is PayButtonClickListener, while the same dialog opened from
			// btn_cancle_order uses PayConfirmClickListener.
			tipDialog = new ConfirmDialog(this, "", tipStr, new String[] { "取消",
					"确认" }, new android.view.View.OnClickListener[] {
					new PayDismissTipListener(this),
					new PayButtonClickListener(this) });
			tipDialog.show();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// btn_cancle_order is handled here, img_btn_setting is ignored, and any other id falls
		// through to setListenerAction.
		switch (v.getId()) {
		case R.id.btn_cancle_order:
			int departStationId = CoachGlobals.departStationId;
			tipStr = "一天内"
					+ (TextUtils.isEmpty(departStationId + "")
							|| departStationId == 0 ? 3 : departStationId)
					+ "次申请车票成功后取消订单，当日将不能再在网站购票！";
			tipDialog = new ConfirmDialog(this, "", tipStr, new String[] { "取消",
					"确认" }, new android.view.View.OnClickListener[] {
					new PayDismissTipListener(this),
					new PayConfirmClickListener(this) });
			tipDialog.show();
			break;
		case R.id.img_btn_setting:
			break;
		default:
			setListenerAction(v);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and does nothing, so leaving needs one of the screen's own
		// actions.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void loadLayoutByClassName() {
		String uid = user.getUserid();
		// A missing user id is sent as an empty string rather than null.
		if (uid == null) {
			uid = "";
		}
		server.cancelOrderByNo(ApiUrls.apiBaseUrl, orders.getOrderno(), uid,
				new PayNavigateHandler(this));
	}

	/**
	 * update the count down text
	 * 
	 * @param time
	 */
	void updateCountdown(final long time) {
		// Converts seconds to mm:ss, e.g. 125 gives "02:05"; "00" pads but does not cap, so 6000
		// gives "100:00".
		long minute = time / 60;
		long second = time % 60;
		DecimalFormat df = new DecimalFormat("00");
		String min = df.format(minute);
		String sec = df.format(second);
		tv_timeCount.setText(min + ":" + sec);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The static base URL is saved with the state and put back in onRestoreInstanceState, so a
		// recreated process talks to the same server.
		outState.putString("currenturl", ApiUrls.apiBaseUrl);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		ApiUrls.apiBaseUrl = savedInstanceState.getString("currenturl");
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 由日期得到星期几
	 * 
	 * @param pTime
	 *            2015-02-02
	 * @return
	 */
	private String getWeekdayName(String pTime) {
		String str = "星期";
		// If parsing fails the exception is only printed and the calendar keeps the current date,
		// so today's weekday is shown; Calendar counts Sunday as 1, so "2015-02-02" maps to 2,
		// Monday.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(format.parse(pTime));
		} catch (Exception e) {
			e.printStackTrace();
		}

		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		switch (weekday) {
		case 1:
			str += "天";
			break;
		case 2:
			str += "一";
			break;
		case 3:
			str += "二";
			break;
		case 4:
			str += "三";
			break;
		case 5:
			str += "四";
			break;
		case 6:
			str += "五";
			break;
		case 7:
			str += "六";
			break;
		}
		return str;
	}

	/**
	 * 启动微信支付
	 * 
	 * @param resultInfo
	 */
	final void startWxPay(String resultInfo) {
		// Unlike the other screen's startWxPay, quotes are not rewritten, and a parse or send
		// error is caught and shown as a toast; the appId from the reply is registered again over
		// the one set in initContent.
		try {
			// 生成PayReq对象
			payRequest = new PayReq();
			payRequest = new Gson().fromJson(resultInfo, PayReq.class);
			wxApi.registerApp(payRequest.appId);
			wxApi.sendReq(payRequest);
		} catch (Exception e) {
			e.printStackTrace();
			MyApplication.showToast("服务器返回支付参数有误");
		}
	}

	/**
	 * Keeps the coupon reply for MyCouponActivity; a coupon neither expired nor used enables the
	 * coupon row and hides the "none usable" hint.
	 */
	void showCoupons(String json) {
		// The raw reply is kept even when parsing fails, so MyCouponActivity still receives it;
		// the loop does not stop early, and one coupon with both flags 0 is enough to enable the
		// row.
		jsResult = json;
		try {
			cp = Arrays.asList(new Gson().fromJson(json, Coupon[].class));
			for (Coupon coupon : cp) {
				if (0 == coupon.getIsouttime() && 0 == coupon.getStatus()) {
					couponLayout.setEnabled(true);
					tv_wukeyong.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param orders
	 *            加载提示信息
	 */
	private void loadServiceFee(Orders orders) {
		if (orders != null) {
			String orderNo = orders.getOrderno();
			// Order details are queried only when a service fee is present; the reply goes to
			// PayTipCallback.
			if (!StringUtils.isNullOrEmpty(orders.getServiceprice()))// 服务费不为空时查询
				server.queryOrderDetail(orderNo, new PayTipCallback(this));
		}
	}

}
