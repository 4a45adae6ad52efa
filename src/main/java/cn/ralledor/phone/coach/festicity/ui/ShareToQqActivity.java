/*
 * Shares a ShareBean to Qzone. initContent copies the bean's title, content and url, adds a fixed
 * logo image url, makes sure the shared Tencent instance exists and starts the share at once,
 * while the button repeats it. Results come back through onActivityResult to iUiListener.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.request.FestivityRequest;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareToQqActivity extends BaseActivity {
	
	@com.ta.a.b
	private Button button_toshare;
	/**
	 * Static, so one Tencent instance is created by the first screen that reaches initContent and
	 * reused by later ones.
	 */
	public static Tencent tencent;
	private static final String QQAPPID = "YOUR_QQ_APP_ID";

	private String title = null;
	private String summary = null;
	private String targetUrl = ApiUrls.webBaseUrl;
	private String imageUrl = null;
	private int shareType = 1;
	private FestivityRequest lotteryServer;
	LoadingDialog progressDialog;
	
	private IUiListener iUiListener = new ShareToQqListener(this);

	@Override
	public void initContent() {
		lotteryServer = new FestivityRequest();
		progressDialog = new LoadingDialog(ShareToQqActivity.this, lotteryServer);
		ShareBean shareBean=(ShareBean) getIntent().getSerializableExtra("shareactivity");
		if(shareBean==null)
		{
			// A missing extra gives an empty bean, so title, summary and targetUrl take whatever a
			// fresh ShareBean returns.
			shareBean= new ShareBean();
		}
		title=shareBean.getTitle();
		summary=shareBean.getContent();
		targetUrl=shareBean.getShareurl();
		shareType = 1;
		imageUrl = ApiUrls.webBaseUrl+"public/www/images/logo.png";
		if (tencent == null) {
			tencent =Tencent.createInstance(QQAPPID, this);
		}
		checkTitleTheme();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.button_toshare:
			checkTitleTheme();
			break;

		default:
			break;
		}
	}
	
	private void checkTitleTheme() {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type",shareType);
		bundle.putString("title",title);//标题
		bundle.putString("summary",summary);//内容
		bundle.putString("targetUrl",targetUrl);
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(imageUrl);
		bundle.putStringArrayList("imageUrl",imgs);
		tencent.shareToQzone(this, bundle, iUiListener);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result finishes the screen but is still passed on to
		// tencent.onActivityResult afterwards.
		if (resultCode == RESULT_OK) {
			Tencent.handleResultData(data, iUiListener);
		} else {
			if (resultCode == RESULT_CANCELED) {
				finish();
			}
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	final void loadLayoutByClassName() {
		if(CoachGlobals.isStudent && CoachGlobals.isRefreshing) { 
			// The share id is the text after the last slash, so a/b/42 gives 42; with no slash
			// lastIndexOf returns -1 and the whole url is used.
			String shareId = targetUrl.substring(targetUrl.lastIndexOf("/")+1,targetUrl.length());
			lotteryServer.reportShare(shareId, new ShareToQqCallback(this));
		}else{
			onRightTitleClick(rightTitleView);
		}
	}

}
