/*
 * Builds form parameters for order and payment requests and sends them through one shared
 * RequestSender. Each request is paired with a callback that receives this object and the caller's
 * Handler. Every public method collects a NameValuePair list and delegates to a protected request
 * hook, so a subclass can change or suppress sending without touching how parameters are built.
 * The callbacks call back into this object's inherited helpers (sendSuccess, sendFailure,
 * handleNoData and the parse methods). The two cancel-related and unfinished-order requests take
 * their base URL as an argument, while the gateway, parameter and result requests read
 * ApiUrls.apiBaseUrl at send time.
 */
package cn.ralledor.phone.coach.order.request;

import android.annotation.SuppressLint;
import android.os.Handler;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.PayUnfinishOrder;
import cn.ralledor.phone.coach.order.pay.OrderPayHandler;
import cn.ralledor.phone.coach.order.pay.PayHandlerVariantC;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述: 与订单相关的请求接口
 */
@SuppressLint("SimpleDateFormat")
public class OrderRequestApi extends PayHandlerVariantC {

    /**
     * Shared by every request from this instance; UnfinishOrderCallback and PhonePayCallback read
     * its isCancelled before handling a response.
     */
    RequestSender client = new RequestSender();


    /**
     * 查询未支付的订单
     */
    public void queryUnfinishedOrder(String apiBaseUrl, String orderNo, String userId, TypedResultHandler<PayUnfinishOrder> handler) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("ismock", "0"));
        params.add(new BasicNameValuePair("userid", userId));
        // The order token is read from CoachGlobals.bookingNotice when the call is made, so
        // whatever value it holds at that moment is sent.
        params.add(new BasicNameValuePair("ordertoken", CoachGlobals.bookingNotice));
        // A TypedResultHandler is passed where a Handler is expected, so it is a Handler subtype;
        // UnfinishOrderCallback sends it a what-3 Message carrying a PayUnfinishOrder.
        requestUnfinishedOrder(apiBaseUrl, params, handler);
    }

    protected void requestUnfinishedOrder(String apiBaseUrl, List<NameValuePair> params, Handler handler) {
        // UnfinishOrderCallback may replace ApiUrls.apiBaseUrl from the response's netname, which
        // changes the host used by the later gateway, parameter and result requests.
        client.send(0, apiBaseUrl + "applyorder/payunfinishorder/0", params, new UnfinishOrderCallback(this, handler));
    }



    public void cancelOrderByNo(String apiBaseUrl, String orderNo, String userId, TypedResultHandler<String> handler){

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderNo));
        params.add(new BasicNameValuePair("userid", userId));
        params.add(new BasicNameValuePair("ismock", "0"));
        params.add(new BasicNameValuePair("ordertoken", CoachGlobals.bookingNotice));
        requestCancelOrderByNo(apiBaseUrl, params, handler);
    }

    protected void requestCancelOrderByNo(String apiBaseUrl, List<NameValuePair> params, Handler handler) {
        // CancelOrderCallback answers this request; cancelOrder below hits a different endpoint
        // with CancelOrderJsonCallback.
        client.send(1, apiBaseUrl + "applyorder/cancelorderbyorderno", params, new CancelOrderCallback(this, handler));
    }

	/**
	 * 取消订单
	 * @param apiBaseUrl 基础url
	 * @param orderid 订单正式id
	 */
	public void cancelOrder(String apiBaseUrl, String orderid,OrderPayHandler handler){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("orderid", orderid));
		params.add(new BasicNameValuePair("ismock", "0"));
		params.add(new BasicNameValuePair("ordertoken", CoachGlobals.bookingNotice));
		requestCancelOrder(apiBaseUrl, params, handler);
	}

    protected void requestCancelOrder(String apiBaseUrl, List<NameValuePair> params, Handler handler) {
        client.send(1, apiBaseUrl + "applyorder/cancelorder", params, new CancelOrderJsonCallback(this, handler));
    }




    public void createPhoneGateways(final Handler sentryuserchoosehandler) {
        // Sent with no parameters; WayOfPayCallback delivers a list of WayOfPay as what 3.
        client.send(0, ApiUrls.apiBaseUrl + "ticket/createPhoneGetways/0", null, new WayOfPayCallback(this, sentryuserchoosehandler));
    }



	public void createPhoneParams(String orderno,String gatewayid,Handler payhandler) {
		List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderno));
        params.add(new BasicNameValuePair("gatewayid", gatewayid));
        requestCreatePhoneParams(params, payhandler);
    }

	public void createPhoneParamsWithCoupon(String orderId,String couponId,String gatewayid,final Handler payHandler) {
		List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderId));
        params.add(new BasicNameValuePair("gatewayid", gatewayid));
        params.add(new BasicNameValuePair("couponid", couponId));
        // Same endpoint and callback as createPhoneParams, with couponid as the only extra
        // parameter.
        requestCreatePhoneParams(params, payHandler);
    }

	protected void requestCreatePhoneParams(List<NameValuePair> params, Handler payHandler) {
		// PhonePayCallback forwards the raw response text as what 10 when it parses as JSON.
		client.send(1, ApiUrls.apiBaseUrl + "ticket/createPhoneParam/0", params, new PhonePayCallback(this, payHandler));
	}

	@Override
	public void setShowError(boolean showError){
        super.setShowError(showError);
    }




    public void checkTicketResult(String orderno, Handler payhandler) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderno", orderno));
		// TicketResultCallback strips every parenthesis from the reply before parsing it.
		params.add(new BasicNameValuePair("callback", ""));
        requestCheckTicketResult(params, payhandler);
    }

	protected void requestCheckTicketResult(List<NameValuePair> params, Handler payhandler) {
		client.send(0, ApiUrls.apiBaseUrl + "ticket/checkTicketResult/0", params, new TicketResultCallback(this, payhandler));
	}


    public void dealPhoneResult(String gatewayid,String orderno,String signMsg, Handler payhandler) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("gatewayid", gatewayid));

        params.add(new BasicNameValuePair("orderno", orderno));
        params.add(new BasicNameValuePair("signMsg", signMsg));
        requestDealPhoneResult(params, payhandler);
    }

	protected void requestDealPhoneResult(List<NameValuePair> params, Handler payhandler) {
		// OrderDetailCallback parses the reply into an Orders bean.
		client.send(1, ApiUrls.apiBaseUrl + "ticket/dealPhoneResult/0", params,
				new OrderDetailCallback(this, payhandler));
	}

    /**
     * 提交京东支付token
     */
    public void queryJdToken(String jdtoken, String orderno,  Handler payhandler) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("jdtoken", jdtoken));
        params.add(new BasicNameValuePair("orderno", orderno));
        requestJdToken(params, payhandler);
    }

	protected void requestJdToken(List<NameValuePair> params, Handler handler) {
		// Posts to ApiUrls.progressingUrl instead of a path under the base URL; JdTokenCallback
		// answers 16 either way.
		client.send(1, ApiUrls.progressingUrl, params, new JdTokenCallback(this, handler));
	}


	public void queryOrderDetail(String orderID,TypedResultHandler<String> orderdetailhandler){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("orderno", orderID));
		params.add(new BasicNameValuePair("ordertoken", CoachGlobals.bookingNotice));
		requestOrderDetail(params, orderdetailhandler);
	}

	/**
	 * Because this hook is empty, queryOrderDetail sends nothing unless a subclass overrides it,
	 * and orderdetailhandler receives no message.
	 */
	protected void requestOrderDetail(List<NameValuePair> params, Handler orderdetailhandler) {
		// 默认不发送请求
	}
}
