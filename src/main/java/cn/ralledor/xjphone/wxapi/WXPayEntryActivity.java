/*
 * Receives WeChat's payment callback. initContent hands the launching intent to a newly created
 * WeChat API object, which dispatches back to onReq or onResp on this activity.
 */
package cn.ralledor.xjphone.wxapi;

import android.view.View;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.common.CoachGlobals;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调activity
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	@Override
	public void initContent() {
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// OrderPaySelectedActivity reports the payment when it resumes and finds this mark.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// Only ERR_OK leaves the mark. A cancel or failure code just closes the activity, so
			// the earlier page sees no change.
			CoachGlobals.endCityCode = "success";
		}
		// Runs for every response, so this activity never stays on screen.
		finish();
	}

	@Override
	public void setListenerAction(View v) {
	}
}
