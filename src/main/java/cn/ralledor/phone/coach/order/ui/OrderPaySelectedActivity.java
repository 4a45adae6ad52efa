/*
 * Shows the payment methods handed over by the previous screen as a list and turns each payment
 * SDK's reply into a message on one PayResultHandler. initContent reads the Orders and
 * WayOfPaylist extras and wires the list to its adapter and click listener. Replies arrive in
 * onActivityResult, or for the IWXAPI path through the CoachGlobals.endCityCode flag read in
 * onResume. Both routes end in sendMessage, where what 7 carries a success and what 8 a failure
 * with its text.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.adapter.WayOfPayAdapter;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.pay.PayResultHandler;
import cn.ralledor.phone.coach.order.request.OrderRequestApi;

import com.bestpay.app.PaymentTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.TradeResultInfo;

import java.util.ArrayList;

public class OrderPaySelectedActivity extends BaseActivity {

	LoadingDialog pd;
	OrderRequestApi ps;

	ArrayList<WayOfPay> wayOfPay_list;
	private ListView listview_paytype;
	private WayOfPayAdapter adapter;
	Orders orders;

	// 微信api
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	// 翼支付api
	PaymentTask yzfTask = new PaymentTask(this);

	/**
	 * Shared by sendMessage and by ps.queryJdToken, so local SDK results and the server's reply to
	 * a forwarded token reach the same handler.
	 */
	PayResultHandler handler = new OrderPaySelectedResultHandler(this);

	int payTypeId;
	PayReq payRequest;

	/**
	 * 点击paytypeitem
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PayTypeClickListener(
			this);
	/**
	 * 被选中的支付类型的position
	 */
	int PAYTYPESELECTED = 0;
	/** 所有的支付列表 */
	private final int PAYWAY_ZFB = 1, PAYWAY_YL = 4, PAYWAY_YLQ = 5,
			PAYWAY_WX = 6, PAYWAY_JD = 9, PAYWAY_YZF = 10, PAYWAY_JH = 11;

	@Override
	public void initContent() {
		setTitleBar("订单支付", R.drawable.back_arrow_image, 0);
		ps = new OrderRequestApi();
		pd = new LoadingDialog(this, ps);
		Intent intent = getIntent();
		orders = (Orders) intent.getSerializableExtra("Orders");
		wayOfPay_list = (ArrayList<WayOfPay>) intent
				.getSerializableExtra("WayOfPaylist");

		// Only a non-empty list gets an adapter and click listener; a null or empty list leaves
		// the list view blank and shows a toast instead.
		if (wayOfPay_list != null && wayOfPay_list.size() > 0) {
			adapter = new WayOfPayAdapter(this,
					R.layout.order_addpayway_pay_hzw, wayOfPay_list,
					ViewHolder.class, this);
			listview_paytype.setAdapter(adapter);
			// 设置listview item点击监听器
			listview_paytype.setOnItemClickListener(itemClickListener);
		} else {
			MyApplication.showToast("获取支付工具异常");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String endCityCode = CoachGlobals.endCityCode;
		// The flag is cleared before the message goes out, so resuming the screen a second time
		// does not report the same success again.
		if (endCityCode != null && endCityCode.equalsIgnoreCase("success")) {
			CoachGlobals.endCityCode = null;
			sendMessage(7, "微信支付成功");
		}
	}

	@Override
	public void setListenerAction(View v) {
	}

	/**
	 * 启动微信支付
	 * 
	 * @param wxString
	 */
	final void startWxPay(final String wxString) {
		// Turns single-quoted text such as {'appId':'x'} into {"appId":"x"} before parsing.
		String result = wxString.replace("'", "\"");
		// 生成PayReq对象
		payRequest = new PayReq();
		// The parsed request replaces the empty one; its appId is registered before sendReq so the
		// request goes out under the app id the reply carries.
		payRequest = new Gson().fromJson(result, PayReq.class);
		wxApi.registerApp(payRequest.appId);
		wxApi.sendReq(payRequest);
	}

	/**
	 * 将json解析为TradeInfo
	 * 
	 * @param tradeInfoJson
	 * @return
	 */
	final TradeInfo parseTradeInfo(final String tradeInfoJson) {
		return new Gson().fromJson(tradeInfoJson, TradeInfo.class);

	}

	/**
	 * 处理各支付插件返回的结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 *            支付后的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing result Intent counts as failure before any extras are read.
		if (data == null) {
			sendMessage(8, "支付失败");
			return;
		}
		// Branches are tried in order: the pay_result string, then a result extra judged by
		// resultCode, then requestCode 1 with a payResult object.
		String payType = data.getExtras().getString("pay_result");
		if (!com.ta.e.a.a.h.a(payType)) {
			if (payType.equalsIgnoreCase("success")) {
				sendMessage(7, payType);
			} else if (payType.equalsIgnoreCase("fail")) {
				sendMessage(8, "支付失败");
			} else if (payType.equalsIgnoreCase("cancel")) {
				sendMessage(8, "你取消了支付");
			} else {
				sendMessage(8, "支付异常");
			}
		} else if (data.getExtras().getString("result") != null) {// 翼支付
			// 翼支付返回结果处理代码
			String result = data.getExtras().getString("result");
			AppLog.debug("OrderPaySelectedActivity", "支付结果：翼支付-" + resultCode
					+ ":" + result);
			// -1 equals Activity.RESULT_OK and is the only success; 0, 1 and 512 report failure
			// with the returned text; any other code sends no message.
			switch (resultCode) {
			case -1:
				sendMessage(7, result);
				break;
			case 0:
				sendMessage(8, result);
				break;
			case 1:
				sendMessage(8, result);
				break;
			case 512:
				sendMessage(8, result);
				break;
			default:
				break;
			}
		} else if (requestCode == 1) {// 京东
			if (resultCode == 0 && data != null && data.getExtras() != null) {
				TradeResultInfo resultInfo = (TradeResultInfo) data.getExtras()
						.getSerializable("payResult");
				if (resultInfo != null) {
					// Status 1 does not report success here but forwards the token to the server;
					// 0 is a cancel and any other status a failure.
					if (resultInfo.resultStatus == 1) {
						callbackJdPay(resultInfo);
					} else if (resultInfo.resultStatus == 0) {
						sendMessage(8, "支付取消");

					} else {
						sendMessage(8, "支付失败");
					}

				} else {
					sendMessage(8, "支付失败");
				}
			}
		}

	}

	public void sendMessage(final int flag, final Object result) {
		// Message.obtain takes a pooled message; the flag goes into what and the text or object
		// into obj for the handler to read.
		Message msg = Message.obtain();
		msg.what = flag;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	/**
	 * 向服务端回传京东支付的token
	 * 
	 * @param resultInfo
	 */
	private void callbackJdPay(final TradeResultInfo resultInfo) {
		// The order number comes from the Orders extra, so this needs initContent to have found
		// that extra.
		String orderno = orders.getOrderno();
		String token = resultInfo.token;
		AppLog.debug("OrderPaySelectedActivity", "callbackJDpayToken："
				+ "orderno" + orderno);
		ps.queryJdToken(token, orderno, handler);

	}

	/** ListView的ViewHolder */
	public static class ViewHolder {
		public TextView tv_activite_tip, tv_head_paytype, tv_bottom_paytype;
		public ImageView iv_left_paytype;

	}
}
