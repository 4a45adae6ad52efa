/*
 * Shows the result of a coach ticket payment. On start it reads the order from the launching
 * intent, shows a spinning wait view and a 10-second countdown, and asks OrderRequestApi for the
 * ticket result, up to eleven times in all. showResultView then adds one of five result layouts,
 * chosen by a code from 0 to 4, and schedules the title's return button. Clicks from those layouts
 * and from the share dialog all go to setListenerAction. From the success view the user can open
 * the order detail, go home, draw a lottery or share by WeChat, Weibo or QQ. Static flags in
 * CoachGlobals choose button text and messages, and decide whether a cancel is offered. The
 * hardware back key is swallowed.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.request.FestivityRequest;
import cn.ralledor.phone.coach.festicity.ui.DrawLottryActivity;
import cn.ralledor.phone.coach.festicity.ui.ShareToQqActivity;
import cn.ralledor.phone.coach.festicity.ui.ShareToWeiboActivity;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.pay.PayResultHandler;
import cn.ralledor.phone.coach.order.request.OrderRequestApi;
import cn.ralledor.phone.coach.order.view.ConfirmDialog;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.xjphone.R;
import cn.ralledor.xjphone.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

public class PayResultActivity extends BaseActivity
{

	/**
	 * Result code read from the "Return" extra; it stays -1 when the extra is absent.
	 */
	int returnMsg = -1;

	private FestivityRequest lotteryServer;
	ConfirmDialog tipDialog;
	FrameLayout ff_over;
	CountDownTimer downTimeTrac;
	LoadingDialog dialog;
	Orders orders;
	OrderRequestApi server;
	View gfview;
	/**
	 * Number of result queries sent so far; checkOrderResult compares it against 10.
	 */
	String userId;private int checkResultCount = 0;

	@Override
	public void initContent()
	{
		Intent intent = getIntent();
		// Both extras are read before anything else, because the polling, the result views and the
		// share links all use orders.getOrderno().
		returnMsg = intent.getIntExtra("Return", -1);
		orders = (Orders) intent.getSerializableExtra("Orders");
		userId = MyApplication.initUserStore().a(VipUser.class).getUserid();
		setTitle("正在购票");
		gfview = LayoutInflater.from(this).inflate(R.layout.over_bumbers, null);
		Animation go = AnimationUtils.loadAnimation(this, R.anim.over_rotate);
		ImageView img = (ImageView) gfview.findViewById(R.id.iv_over);
		img.startAnimation(go);
		// The spinning wait view goes into the same ff_over container that later receives the
		// result body, so both views end up stacked in it.
		ff_over.addView(gfview);
		// The argument is in seconds: 10 gives a 10000 ms timer that ticks once per second.
		startCountDown(10);

		server = new OrderRequestApi();
		// The loading dialog is created before the first query so that it can be tied to the same
		// server object the query uses.
		dialog = new LoadingDialog(this, server);
		// 查话结果
		checkOrderResult();

		// The WeChat API is registered here so that wxapi.isWXAppInstalled can be called from the
		// share buttons later.
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");

		sharebean = new ShareBean();
		sharebean.setTitle(getString(R.string.shareTitle));
		sharebean.setContent(getString(R.string.shareContent));
		// The share URL starts as the web base URL. Each share button appends its own channel code
		// to it.
		sharebean.setShareurl(ApiUrls.webBaseUrl);
	}
	final void checkOrderResult()
	{
		// The check passes for counts 0 through 10, so the query is sent eleven times at most. On
		// the twelfth call the countdown's finish callback runs at once instead.
		if (checkResultCount <= 10)
		{
			checkResultCount++;
			server.checkTicketResult(orders.getOrderno(), orderHandler);// 查询购票结果

		}
		else
		{
			// This calls the finish callback directly, which also stops the running timer.
			downTimeTrac.onFinish();
		}
	}

	public void startCountDown(long time)
	{
		// The interval is fixed at 1000 ms. Only the total length depends on the argument, for
		// example 10 gives 10000 ms.
		downTimeTrac = new PayResultCountDownTimer(this, time * 1000, 1 * 1000);
		downTimeTrac.start();
	}

	// 0:购票成功 1：购票回退 2：购票异常 ，3：其他原因
	void showResultView(int globaltime)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View body = null;
		// The layout is chosen by globaltime; codes 0 to 4 each inflate a body, and any other code
		// throws.
		int showtime = globaltime;
		switch (globaltime)
		{
			case 0:// 购票成功
				setTitleBar("购票成功", 0, 0);
				com.b.a.b.a(this, "btn_bus_paysuccess");
				// Setting isShowing here, before anything else in the success branch, records the
				// success in a shared static for other screens to read.
				CoachGlobals.isShowing = true;
				body = inflater.inflate(R.layout.result_succ, null);
				TextView order_no = (TextView) body.findViewById(R.id.tv_order_nov);

				TextView tv_totalpice = (TextView) body.findViewById(R.id.tv_totalpices);
				Button checktick = (Button) body.findViewById(R.id.text_checkticket);

				order_no.setText(Html.fromHtml(String.format("<html><body>" + "<font color=\"#5b5b5b\">订&#160;&#160;单&#160;&#160;号：</font> "
					+ "<font color=\"#5b5b5b\">%1$s</font></body></html>", orders.getOrderno())));

				Float prices = Float.valueOf(orders.getTotalprice());// 格式化为两位小数
				DecimalFormat decimalFormat = new DecimalFormat(".00");
				// The price is formatted to two decimals, so 12.5 becomes "12.50" and 3 becomes
				// "3.00".
				String total_piece = decimalFormat.format(prices);

				tv_totalpice.setText(Html.fromHtml(String.format("<html><body>" + "<font color=\"#5b5b5b\">实际支付：</font> " + "<font size='12' color=\"#5b5b5b\">¥</font> "
					+ "<font color=\"#5b5b5b\">%1$s</font></body></html>", total_piece)));
					// The shared ratio is reset to 0 once the success view has been built.
					CoachGlobals.ratio = 0;
				Button bt_home = (Button) body.findViewById(R.id.button_buy_home);

				TextView tv_sharenum = (TextView) body.findViewById(R.id.tv_sharenum);
				ImageButton ibt_over = (ImageButton) body.findViewById(R.id.ibt_over);
				ibt_over.setOnClickListener(this);

				bt_home.setOnClickListener(this);
				tv_sharenum.setOnClickListener(this);
				checktick.setOnClickListener(this);

				TextView messaged = (TextView) body.findViewById(R.id.result_tv_msg2);

				messaged.setText(getString(R.string.result_remind, CoachGlobals.pageIndex));
				// When isRefreshing is set, the check-ticket button is turned into a lottery
				// button. Student tickets take priority over round trips; if neither applies, the
				// button keeps its default look.
				if (CoachGlobals.isRefreshing)
				{ // 有摇奖机会修改按钮模式
						if (CoachGlobals.isStudent)
						{
							checktick.setBackgroundResource(R.drawable.common_orange_btn_selector);
							checktick.setText(getString(R.string.go_lottery));
						}
						else if (CoachGlobals.isRoundTrip)
						{
							checktick.setBackgroundResource(R.drawable.common_orange_btn_selector);
							checktick.setText(getString(R.string.go_lottery_round));
						}
					}
					// 预约成功
					if ("3".equals(CoachGlobals.remark))
					{
						messaged.setText(R.string.reservation_tip_message);
					}

					break;
				case 1:// 购票回退
				setTitleBar("购票结果", 0, 0);
				// Codes 1 and 4 share this layout. Code 1 fills tv_mag1, while code 4 fills
				// tv_mag2 and also shows a back button in the title.
				body = inflater.inflate(R.layout.result_fail_unknow, null);
				TextView messaged1 = (TextView) body.findViewById(R.id.tv_mag1);
				messaged1.setText(Html.fromHtml(String.format("<html><body>" + "<font color=\"#5d5b5b\">如已扣款请联系示例出行平台客服</font>"
					+ "<font color=\"#3d90fa\">%1$s</font>" + "<font color=\"#5d5b5b\">。</font></body></html>", CoachGlobals.orderNo)));
				Button bt_home1 = (Button) body.findViewById(R.id.bt_home);
				Button bt_tick1 = (Button) body.findViewById(R.id.bt_tick);
				bt_home1.setOnClickListener(this);
				bt_tick1.setOnClickListener(this);
				break;
			case 2:// 购票异常
				setTitleBar("购票结果", 0, 0);
				body = inflater.inflate(R.layout.result_abnormal, null);
				TextView messaged2 = (TextView) body.findViewById(R.id.tv_msg_order);
				TextView messaged3 = (TextView) body.findViewById(R.id.tv_msg_contact);
				messaged2.setText(Html.fromHtml(String.format("<html><body>" + "<font color=\"#5d5b5b\">您的订单(</font> " + "<font color=\"#5d5b5b\">%1$s</font> "
					+ "<font color=\"#5d5b5b\">)出现异常,请30分钟后重新查看购票结果。</body></html>", orders.getOrderno())));
				messaged3.setText(Html.fromHtml(String.format("<html><body>" + "<font color=\"#5d5b5b\">请将您的</font>"
					+ "<font color=\"#5d5b5b\">【订单号+联系人手机号】</font>" + "<font color=\"#5d5b5b\">告知客服,让我们的客服人员来处理您的问题,客服电话：</font>"
					+ "<font color=\"#3d90fa\">%1$s</font>" + "<font color=\"#5d5b5b\">。</font></body></html>", CoachGlobals.orderNo)));
				Button bt_i_know = (Button) body.findViewById(R.id.bt_i_know);
				bt_i_know.setOnClickListener(this);
				break;
			case 3:// 购票异常
				setTitleBar("购票结果", 0, R.drawable.ic_logo_line);
				body = inflater.inflate(R.layout.result_abnoaml_other, null);
				TextView tv_message = (TextView) body.findViewById(R.id.tv_message);
				if (showtime == 3)
				{
					tv_message.setText(Html.fromHtml(String.format("<html><body>" + "<font color=\"#7d7b7b\">您的订单（</font> " + "<font color=\"#F00105\">%1$s</font> "
						+ "<font color=\"#7d7b7b\">）购票成功，由于服务器繁忙，请稍后再试。</font></body></html>", orders.getOrderno())));
				}
				else
				{
					tv_message.setText(Html.fromHtml(String.format("<html><body>" + "<font color=\"#7d7b7b\">您的订单（</font> " + "<font color=\"#F00105\">%1$s</font> "
						+ "<font color=\"#7d7b7b\">）购票异常，请稍后查询购票结果！</font></body></html>", orders.getOrderno())));
					tv_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_button_ff, 0, 0, 0);
				}
				Button bt_close0 = (Button) body.findViewById(R.id.bt_close0);
				bt_close0.setOnClickListener(this);
				break;
			case 4:
				setTitleBar("购票结果", R.drawable.back_btn_selector, 0);
				body = inflater.inflate(R.layout.result_fail_unknow, null);
				TextView messaged4 = (TextView) body.findViewById(R.id.tv_mag2);
				// The template gets two values in order: the order number first, then
				// CoachGlobals.orderNo.
				messaged4.setText(String.format(getString(R.string.order_islookticket), orders.getOrderno(), CoachGlobals.orderNo));
				Button bt_home2 = (Button) body.findViewById(R.id.bt_home);
				Button bt_tick2 = (Button) body.findViewById(R.id.bt_tick);
				bt_home2.setOnClickListener(this);
				bt_tick2.setOnClickListener(this);
				break;

			default:
				throw new RuntimeException("PayResultActivity错误的开启方式");
		}
		ff_over.addView(body);
		// After 5 s hander gets message 1000, which adds the return button to the title.
		hander.sendEmptyMessageDelayed(1000, 5000);
	}

	/**
	 * 第一步 抽奖
	 */
	private void startLottery()
	{
		// 判断是否是学生票
		if (CoachGlobals.isStudent && CoachGlobals.isRefreshing)
		{
			lotteryServer = new FestivityRequest();
			// Student tickets with the refreshing flag set first fetch share info for this user
			// and order; ShareUrlHandler handles the reply. Every other case opens the share
			// dialog at once.
			lotteryServer.fetchShareInfo(userId, orders.getOrderno(), new ShareUrlHandler(this));
		}
		else
		{
			showShareDialog();// 分享

		}

	}

	@Override
	protected void onLeftTitleClick(TextView leftTitleView)
	{
		// The left title button does the same thing as the right one.
		onRightTitleClick(leftTitleView);
	}

	@Override
	public void setListenerAction(View view)
	{
		switch (view.getId())
		{
			case R.id.bt_home:// 不完成订单回滚
				// When isSearching is set, the order is treated as timed out. The user is sent
				// home with a toast, and no cancel request is made.
				if (CoachGlobals.isSearching)
				{
					MyApplication.showToast("订单" + orders.getOrderno() + "已超时！~~已自动取消");
					goHome();

				}
				else
				{
					// Otherwise the unfinished order is queried; PayUnfinishOrderHandler handles
					// the reply.
					cancelOrder();
				}
				break;
			case R.id.bt_tick:
				if (CoachGlobals.isSearching)
				{
					MyApplication.showToast("订单" + orders.getOrderno() + "已超时！~~已自动取消");
					goHome();
				}
				else
				{
					int time1 = CoachGlobals.departStationId;
					String times = String.valueOf(time1);
					// String.valueOf of an int is never empty, so in practice only zero changes
					// the count. A departStationId of 0 shows 3, and 5 shows 5.
					String time11 = TextUtils.isEmpty(times) || time1 == 0 ? String.valueOf(3) : String.valueOf(time1);
					String titltalk = "一天内" + time11 + "次申请车票成功后取消订单，当日将不能再在网站购票！";
					tipDialog = new ConfirmDialog(this, "", titltalk, new String[]
					{ "取消", "确认" }, new View.OnClickListener[]
					{ new CancelTipListener(this), new ConfirmCancelOrderListener(this) });
					tipDialog.show();
				}
				break;

			case R.id.bt_close0: // 继续购票
				startActivity(new Intent(this, UnfinishedOrderActivity.class));
				finish();
				break;

			case R.id.text_checkticket: // 有摇一摇机会
				// Only a round trip with the refreshing flag set goes straight to the lottery
				// screen. Every other combination goes through startLottery, which decides between
				// fetching share info and sharing.
				if (CoachGlobals.isRefreshing)
				{
						if (CoachGlobals.isRoundTrip)
						{
							openLottery();
						}
						else if (CoachGlobals.isStudent)
						{
							startLottery();
						}
						else
						{
							startLottery();
						}
					}
					else
					{
						startLottery();
					}

				break;
			case R.id.tv_sharenum:// 查看订单详情
				Intent intent1 = new Intent(this, OrderDetailActivity.class);
				intent1.putExtra("orders", orders);
				// OrderTAG 22 is passed along with the order; OrderDetailActivity reads both.
				intent1.putExtra("OrderTAG", 22);
				startActivity(intent1);
				break;
			case R.id.button_buy_home:

				goHome();
				break;

			case R.id.bt_i_know:
				onRightTitleClick(rightTitleView);
				break;

			case R.id.button_result_msg_call: // 拨号
				// The number dialled comes from CoachGlobals.payType. After the dialer starts, a
				// dialog offers to stay on this page or go home; only "go home" has a listener.
				Uri uri = Uri.parse("tel:" + CoachGlobals.payType);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
				new ConfirmDialog(this, "提示", "下一步你要做什么？", new String[]
				{ "留在该页面", "去主页" }, new View.OnClickListener[]
				{ null, new DialGoHomeListener(this) }).show();
				break;

			case R.id.iv_wxchat_infriend:// 微信分享
				if (shareDialog != null && shareDialog.isShowing())
				{
					shareDialog.dismiss();
				}
				// Both WeChat targets check that the app is installed before building the intent.
				// The Weibo and QQ targets do not check.
				if (wxapi.isWXAppInstalled())
				{
					AppLog.fastDebug("分享给好友");
					shareURL = sharebean.getShareurl() + "101";
					AppLog.fastDebug("shareURl_send:" + shareURL);
					// The extended URL is written back into sharebean, so a later share from this
					// screen builds on it. A friend share followed by a moments share sends
					// base+"101", then base+"101102".
					sharebean.setShareurl(shareURL);
					Intent intent_wx = new Intent(this, WXEntryActivity.class);
					intent_wx.putExtra("weixinfen", "buySucess");
					intent_wx.putExtra("weixinshare", "friend");
					intent_wx.putExtra("shareactivity", sharebean);
					startActivity(intent_wx);

				}
				else
				{
					MyApplication.showToast("请安装微信应用");
				}

				break;
			case R.id.iv_wxchat_circle:// 微信分享到朋友圈
				if (shareDialog != null && shareDialog.isShowing())
				{
					shareDialog.dismiss();
				}
				if (wxapi.isWXAppInstalled())
				{
					AppLog.fastDebug("分享到朋友圈");
					shareURL = sharebean.getShareurl() + "102";
					AppLog.fastDebug("shareURl_send:" + shareURL);
					sharebean.setShareurl(shareURL);
					Intent intent_wx = new Intent(this, WXEntryActivity.class);
					intent_wx.putExtra("weixinfen", "buySucess");
					intent_wx.putExtra("weixinshare", "quan");
					intent_wx.putExtra("shareactivity", sharebean);
					startActivity(intent_wx);

				}
				else
				{
					MyApplication.showToast("请安装微信应用");
				}
				break;
			case R.id.tv_cancel_pay:// 取消分享
				if (shareDialog != null && shareDialog.isShowing())
				{
					shareDialog.dismiss();
				}
				break;
			case R.id.iv_sinaweibo_share:// 分享到sina
				if (shareDialog != null && shareDialog.isShowing())
				{
					shareDialog.dismiss();
				}
				AppLog.fastDebug("分享到sina");
				shareURL = sharebean.getShareurl() + "103";
				AppLog.fastDebug("shareURl_send:" + shareURL);
				sharebean.setShareurl(shareURL);
				Intent intent_sinashare = new Intent(PayResultActivity.this, ShareToWeiboActivity.class);
				intent_sinashare.putExtra("shareactivity", sharebean);
				startActivity(intent_sinashare);

				break;

			case R.id.iv_qqshare:
				if (shareDialog != null && shareDialog.isShowing())
				{
					shareDialog.dismiss();
				}
				AppLog.fastDebug("分享到qq空间");
				shareURL = sharebean.getShareurl() + "104";
				AppLog.fastDebug("shareURl_send:" + shareURL);
				sharebean.setShareurl(shareURL);
				Intent intent_qqshare = new Intent(PayResultActivity.this, ShareToQqActivity.class);
				intent_qqshare.putExtra("shareactivity", sharebean);
				startActivity(intent_qqshare);

				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 100, 101 and 102 come back from activities started for a result, such as
		// the lottery opened with request code 100. Any other code leaves this screen as it is.
		if (resultCode == 100)
		{
			goHome();
		}
		else if (resultCode == 101)
		{
			// The returned intent is reused with a new target class. Its extras are kept, and the
			// current order is added before this screen finishes.
			data.setClass(PayResultActivity.this, OrderDetailActivity.class);
			data.putExtra("orders", orders);
			startActivity(data);
			PayResultActivity.this.finish();
		}
		else if (resultCode == 102)
		{
			data.setClass(PayResultActivity.this, HomeGroupActivity.class);
			// homegroup_tag 4 is passed so that HomeGroupActivity can choose its tab.
			data.putExtra("homegroup_tag", 4);
			startActivity(data);
			PayResultActivity.this.finish();
		}
	}

	private void openLottery()
	{
		Intent lottery = new Intent(this, DrawLottryActivity.class);
		lottery.putExtra("orderno", orders.getOrderno());
		// Request code 100 marks the lottery; its result comes back through onActivityResult.
		startActivityForResult(lottery, 100);
	}

	/**
	 * 分享对话框
	 */

	private Dialog shareDialog;

	private IWXAPI wxapi;

	private String shareURL;

	ShareBean sharebean;

	private Bitmap bmp = null;

	final void goHome()
	{

		Intent intent = new Intent(this, HomeGroupActivity.class);

		startActivity(intent);
		// Finishing removes this screen, so going back from home does not return to it.
		finish();

	}

	/**
	 * Both handlers are built when the object is constructed, with this activity passed in, so
	 * they exist before initContent sends the first query.
	 */
	TypedResultHandler<String> hander = new PayResultHomeHandler(this);

	PayResultHandler orderHandler = new PayOrderStatusHandler(this);

	private void cancelOrder()
	{
		// The query sends the web base URL, the order number and the user id, in that order.
		server.queryUnfinishedOrder(ApiUrls.webBaseUrl, orders.getOrderno(), userId, new PayUnfinishOrderHandler(this));
	}
	final void loadShareInfo()
	{
		OrderRequestApi api = new OrderRequestApi();
		// A fresh OrderRequestApi is used here rather than the shared server field, so the loading
		// dialog tied to server is not involved.
		api.createPhoneGateways(new PayWayListHandler(this));
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true consumes the back key, so the user can leave only through the result
			// buttons or the title buttons.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示分享对话框
	 * 
	 */
	final void showShareDialog()
	{

		// A new dialog is built on every call. The field keeps only the latest one, which is the
		// one the share clicks dismiss.
		shareDialog = new Dialog(PayResultActivity.this, R.style.MyActionbarDialogStyle);
		Window window = shareDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.FILL_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		// Full width, content height and bottom gravity, with zero decor padding, make the dialog
		// sit as a sheet along the bottom edge.
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);

		View v = getLayoutInflater().inflate(R.layout.fragment_sharedialog, null);

		View rl_share_friend = v.findViewById(R.id.iv_wxchat_infriend);

		View rl_wxchat_circle = v.findViewById(R.id.iv_wxchat_circle);

		View iv_qqshare = v.findViewById(R.id.iv_qqshare);

		View iv_sinaweibo = v.findViewById(R.id.iv_sinaweibo_share);
		TextView tv_cancel_pay = (TextView) v.findViewById(R.id.tv_cancel_pay);

		rl_share_friend.setOnClickListener(this);
		rl_wxchat_circle.setOnClickListener(this);
		iv_qqshare.setOnClickListener(this);
		tv_cancel_pay.setOnClickListener(this);
		// All five targets use this activity as their click listener, so their clicks reach
		// setListenerAction under their view ids.
		iv_sinaweibo.setOnClickListener(this);

		shareDialog.setContentView(v);
		if (shareDialog != null && !shareDialog.isShowing())
		{
			shareDialog.show();
		}

	}

}
