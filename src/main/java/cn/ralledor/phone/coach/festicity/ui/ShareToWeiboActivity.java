/*
 * Shares a ShareBean to Weibo as soon as the screen opens. initContent shows a loading dialog,
 * reads the bean, decodes the launcher icon as the share image and calls checkTitleTheme, closing
 * the screen if that throws. The reply arrives through onNewIntent, which hands the intent to
 * weiboShareAPI with this activity, whose a(response) toasts the outcome and finishes, after
 * reporting the share when the student flags allow. onResume closes the screen if the user comes
 * back without any reply.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.request.FestivityRequest;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a.r;

public class ShareToWeiboActivity extends BaseActivity implements com.sina.weibo.sdk.api.a.h {
	private static final int WEIBO_MSG = 0xbd;
	private Bitmap shareImg;
	private String title,content,shareUrl=ApiUrls.webBaseUrl;
	@com.ta.a.b
	private Button share_toweibo;
	private com.sina.weibo.sdk.api.a.i weiboShareAPI;
	private FestivityRequest lotteryServer;
	LoadingDialog progressDialog;
	private int isfirst=0;
	/**
	 * Set in onNewIntent before the reply is handled, so onResume can tell a return with a reply
	 * from one without.
	 */
	private boolean ishaveresult=false;

	@Override
	public void initContent() {
		lotteryServer = new FestivityRequest();
		progressDialog = new LoadingDialog(ShareToWeiboActivity.this, lotteryServer);
		progressDialog.show("分享微博...");
		ShareBean shareBean=(ShareBean) getIntent().getSerializableExtra("shareactivity");
		if(shareBean==null)
		{
			shareBean= new ShareBean();
		}
		title=shareBean.getTitle();
		content=shareBean.getContent();
		shareUrl=shareBean.getShareurl();
		shareImg = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		weiboShareAPI = r.a(this, "YOUR_WEIBO_APP_KEY");
		weiboShareAPI.d();
		try {
			checkTitleTheme();

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while building or sending the message is printed and the screen
			// closes.
			finish();
		}
	}
	
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.share_toweibo:
			if (weiboShareAPI.a()&& weiboShareAPI.b()) {
			} else {
				MyApplication.showToast("请先安装最新的新浪微博客户端");
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ishaveresult=true;
		weiboShareAPI.a(intent, this);
	}

	@Override
	public void a(com.sina.weibo.sdk.api.a.e response) {
		switch (response.b) {
		case 0:
			MyApplication.showToast("分享成功");
			// On 0 the share is reported only when isShowing, isStudent and isRefreshing all hold;
			// every other combination, and every other response.b value, finishes the screen.
			if(CoachGlobals.isShowing && CoachGlobals.isStudent){
				recordShareThenFinish();
			}else{
				finish();
			}
			break;
		case 1:
			MyApplication.showToast("分享被取消");
			finish();
			break;
		case 2:
			MyApplication.showToast("分享失败");
			finish();
			break;

		default:
			finish();
			break;
		}
	}
	   private void checkTitleTheme() throws Exception {
			// At or above 10351 the message carries text, image and webpage objects; below it only
			// the webpage object is sent.
			if (weiboShareAPI.c()>=10351) {
				loadLayoutByClassName();
			} else {
				shareSingleMessage();
			}
		}

		private void loadLayoutByClassName() throws Exception {
			com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
			weiboMessage.a = createTextObject();
			weiboMessage.b = createImageObject();
			weiboMessage.c = createWebpageObject();
			com.sina.weibo.sdk.api.a.l messages = new com.sina.weibo.sdk.api.a.l();
			messages.a = String.valueOf(System.currentTimeMillis());
			messages.b = weiboMessage;
			// Both send paths dismiss the loading dialog before handing the message to
			// weiboShareAPI, and stamp it with the current time in milliseconds.
			if (progressDialog != null) {
				progressDialog.dismiss("分享微博...");
			}
			weiboShareAPI.a(messages);
		}

		private void shareSingleMessage() throws Exception {
			com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
			weiboMessage.a = createWebpageObject();
			com.sina.weibo.sdk.api.a.j messages = new com.sina.weibo.sdk.api.a.j();
			messages.a = String.valueOf(System.currentTimeMillis());
			messages.b = weiboMessage;
			if (progressDialog != null) {
				progressDialog.dismiss("分享微博...");
			}
			weiboShareAPI.a(messages);
		}
		
		private WebpageObject createWebpageObject() {
			WebpageObject mediaObject = new WebpageObject();
			mediaObject.c = com.sina.weibo.sdk.d.f.a();
			mediaObject.d = "";
			mediaObject.e = "";
			mediaObject.a(shareImg);
			mediaObject.a = shareUrl;
			mediaObject.g = "";
			return mediaObject;
		}
		
		private TextObject createTextObject() {
			TextObject textObject = new TextObject();
			// String concatenation writes a null title or content as the text null, so a bean
			// without them shares "null null".
			textObject.g = title + " " + content;
			return textObject;
		}

		/**
		 * 创建图片消息对象。
		 * 
		 * @return 图片消息对象。
		 */
		private ImageObject createImageObject() {
			ImageObject imageObject = new ImageObject();
			imageObject.b(shareImg);
			return imageObject;
		}
		
		private void recordShareThenFinish(){
			if(CoachGlobals.isStudent && CoachGlobals.isRefreshing) { 
				// Same share id rule as the QQ screen: the text after the last slash, or the whole
				// url when there is none. This path does not call finish itself.
				String shareId = shareUrl.substring(shareUrl.lastIndexOf("/")+1,shareUrl.length());
				lotteryServer.reportShare(shareId, new ShareToWeiboCallback(this));
			}else{
				finish();
			}
		}
		
		Handler handler=new ShareToWeiboHandler(this);
		@Override
		protected void onResume() {
			super.onResume();
			// coming back without a share result closes this screen
			if(isfirst>0 && !ishaveresult){
				finish();
			}
			// isfirst counts resumes; the first one, right after the screen opens, never closes
			// it.
			isfirst++;
		}

}
