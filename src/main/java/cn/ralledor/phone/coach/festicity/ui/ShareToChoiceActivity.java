/*
 * Lets the user pick where to share. It reads a ShareBean from the "sharebean" extra or builds a
 * default one from app strings and the base web url. Each choice starts the matching share screen
 * with the bean under the "shareactivity" key and closes itself. WeChat choices go to
 * WXEntryActivity only when the WeChat client is installed, and cancel just closes.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.xjphone.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareToChoiceActivity extends Activity implements View.OnClickListener{

	private LinearLayout ll_shared_weixinfriend, ll_shared_weixinquan,
			ll_shared_sina, ll_shared_qqzone;
	private TextView shared_cancel;
	private IWXAPI wxapi;
	private ShareBean shareBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectshareto);
		ll_shared_weixinfriend=(LinearLayout)findViewById(R.id.ll_shared_weixinfriend);
		ll_shared_weixinquan=(LinearLayout)findViewById(R.id.ll_shared_weixinquan);
		ll_shared_sina=(LinearLayout)findViewById(R.id.ll_shared_sina);
		ll_shared_qqzone=(LinearLayout)findViewById(R.id.ll_shared_qqzone);
		shared_cancel=(TextView)findViewById(R.id.shared_cancel);
		ll_shared_weixinfriend.setOnClickListener(this);
		ll_shared_weixinquan.setOnClickListener(this);
		ll_shared_sina.setOnClickListener(this);
		ll_shared_qqzone.setOnClickListener(this);
		shared_cancel.setOnClickListener(this);
		// The incoming key is "sharebean" while every outgoing intent uses "shareactivity"; the
		// share screens read the latter.
		ShareBean _shareBean=(ShareBean) getIntent().getSerializableExtra("sharebean");
		if(_shareBean==null)
		{
			shareBean= new ShareBean();
			shareBean.setTitle(this.getString(R.string.gotravel));
			shareBean.setContent(getString(R.string.share_text));
			shareBean.setShareurl(ApiUrls.webBaseUrl);
		}
		else
		{
			shareBean=_shareBean;
			String _shareurl=shareBean.getShareurl();
			// relative share paths are turned into full page urls
			if(!_shareurl.startsWith("http"))
			{
				// For example a share url of a/b becomes wwwUrl + "a/b.html"; urls already
				// starting with http, including https, are kept.
				_shareurl=ApiUrls.wwwUrl+_shareurl+".html";
				shareBean.setShareurl(_shareurl);
			}
		}
		// The API object is created and the app id registered once per screen, before onClick uses
		// isWXAppInstalled.
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wxapi.registerApp("YOUR_WX_APP_ID");
	}
	
	@Override
	public void finish() {
		// Every close, from any button, goes through here, so the chooser always leaves with the
		// dialog_out exit animation and no enter animation.
		super.finish();
		overridePendingTransition(0, R.anim.dialog_out);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_shared_weixinfriend:
			// The two WeChat choices build the same intent and differ only in the weixinshare
			// extra, friend or quan.
			if(wxapi.isWXAppInstalled()){
				Intent intent = new Intent();
				intent.setClass(this, WXEntryActivity.class);
				intent.putExtra("isWXLogin", false);
				intent.putExtra("weixinfen", "buySucess");
				intent.putExtra("weixinshare", "friend");
				intent.putExtra("shareactivity", shareBean);
				startActivity(intent);
				// Finishing right after startActivity keeps the chooser off the back stack, so
				// back from the share screen skips it.
				finish();
			}else{
				MyApplication.showToast("请安装微信应用");
			}
			break;
		case R.id.ll_shared_weixinquan:
			if(wxapi.isWXAppInstalled()){
				Intent intent = new Intent();
				intent.setClass(this, WXEntryActivity.class);
				intent.putExtra("isWXLogin", false);
				intent.putExtra("weixinfen", "buySucess");
				intent.putExtra("weixinshare", "quan");
				intent.putExtra("shareactivity", shareBean);
				startActivity(intent);
				finish();
			}else{
				MyApplication.showToast("请安装微信应用");
			}
			break;
		case R.id.ll_shared_sina:
			 Intent intentWeibo=new Intent();
			 intentWeibo.setClass(this, ShareToWeiboActivity.class);
			 intentWeibo.putExtra("shareactivity", shareBean);
			 startActivity(intentWeibo);
			 finish();
			break;
		case R.id.ll_shared_qqzone:
			 Intent intentQq=new Intent();
			 intentQq.setClass(this, ShareToQqActivity.class);
			 intentQq.putExtra("shareactivity", shareBean);
			 startActivity(intentQq);
			 finish();  
			break;
		case R.id.shared_cancel :
			finish();
			break;

		default:
			break;
		}
	}



}
