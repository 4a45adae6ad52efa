/*
 * Drives both WeChat login and WeChat web-page sharing from one screen, chosen by the isWXLogin
 * intent extra. Login sends an auth request. Sharing picks content and a scene, fetches the logo
 * on a worker thread, and the bitmap returns through shareHandler to shareWebpage, which sends
 * through the static wxapi. WeChat's reply arrives via onNewIntent and onResp, which closes the
 * screen or, after a successful share, reports it with a ShareCallback.
 */
package cn.ralledor.xjphone.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.ThreadPoolManager;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.request.FestivityRequest;

import com.ta.annotation.ViewInject;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Written by a logo fetch task on a worker thread and read by ShareHandler after message 188;
	 * stays null if decoding failed.
	 */
	Bitmap bmp = null;
	@com.ta.a.b
	private Button btn_wexinshare_friend;
	@com.ta.a.b
	private Button btn_wexinshare_quan;
	
	/**
	 * Created once per process in initContent and reused; shareWebpage and onNewIntent use it, so
	 * initContent must run first.
	 */
	private static IWXAPI wxapi;

	private static final int WEIXIN = 188;
	boolean isWXLogin;
	private FestivityRequest lotteryServer;// 微信分享
	LoadingDialog progressDialog;
	String title;
	String weixinsh;
	/**
	 * Scene passed to WeChat; -1 means none chosen yet, and initContent starts the logo fetch only
	 * when it is no longer -1.
	 */
	int sso = -1;
	/**
	 * Replaced by the bean's URL for a purchase share; its last path segment is what gets reported
	 * after success.
	 */
	String shareURL = ApiUrls.webBaseUrl;// 被分享的url
	@ViewInject
	private View ll_share_to;
	
	/**
	 * Set by onResp for any reply; RestartCountdown reads it to decide whether to close the
	 * screen.
	 */
	boolean isHaveResult = false;
	/**
	 * 判断分享目的地是否为好友
	 */
	boolean isFriend = false;

	@Override
	public void onReq(BaseReq req) {
		AppLog.error("WXEntryActivity", "onReq:" + req.transaction);
		AppLog.error("WXEntryActivity", "onReq:" + req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		AppLog.error("WXEntryActivity", "onResp:" + resp.errCode);
		isHaveResult = true;
		if (isWXLogin) {
			System.out.println("微信登录onResp");
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				MyApplication.showToast("登陆失败");
				isWXLogin = false;
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				MyApplication.showToast("取消登陆");
				isWXLogin = false;
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				// The cast assumes the reply answers the SendAuth.Req sent from initContent; its
				// code is kept in CoachGlobals.startCityCode.
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
				CoachGlobals.startCityCode = sendAuthResp.code;
				isWXLogin = false;
				finish();
				break;
			default:
				MyApplication.showToast("登陆失败!");
				isWXLogin = false;
				finish();
				break;
			}

		} else {
			System.out.println("微信分享onResp");
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				MyApplication.showToast("分享失败");
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				MyApplication.showToast("分享被取消");
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				MyApplication.showToast("分享成功");
				// Reporting happens only for a successful share while both global flags are set;
				// the report's path then finishes the screen.
				if (CoachGlobals.isShowing && CoachGlobals.isStudent) {
					loadLayoutByClassName();
				} else {
					finish();
				}
				break;
			default:
				MyApplication.showToast("分享失败!");
				finish();
				break;
			}
		}
	}

	@Override
	public void initContent() {
		Intent intent = getIntent();
		isWXLogin = intent.getBooleanExtra("isWXLogin", false);
		if (wxapi == null) {
			wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
					false);
			wxapi.registerApp("YOUR_WECHAT_APP_ID");
		}
		if (isWXLogin) {
			System.out.println("微信登录执行了");
			SendAuth.Req req = new SendAuth.Req();
			// Requests user-info scope; the reply comes back through onNewIntent and onResp.
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			wxapi.sendReq(req);
		} else {
			System.out.println("微信分享执行了");
			lotteryServer = new FestivityRequest();
			progressDialog = new LoadingDialog(this, lotteryServer);
			// 默认的分享内容
			weixinsh = "http://www.coachtickets.example网上也可以订汽车票了！" + "Android客户端："
					+ ApiUrls.apiBaseUrl + "public/phoneClient/CoachTickets.apk";
			weixinsh = getString(R.string.weixin_content);
			title = getString(R.string.weixin_title);
			// Selects one of three share modes; any other or missing value matches no branch and
			// leaves sso at -1, so nothing is sent.
			weixinExtra = intent.getStringExtra("weixinfen");
			if ("buySucess".equals(weixinExtra)) {
				String weixinshare = intent.getStringExtra("weixinshare");
				ShareBean bean = (ShareBean) intent
						.getSerializableExtra("shareactivity");
				if (bean == null) {
					bean = new ShareBean();
				}
				title = bean.getTitle();
				weixinsh = bean.getContent();
				shareURL = bean.getShareurl();
				System.out.println("shareURl_get:" + shareURL);
				if ("friend".equals(weixinshare)) {
					isFriend = true;
					// 分享到朋友
					sso = 0;
				} else {
					sso = 1;
				}

			} else if ("pushMsg".equals(weixinExtra)) {
				setTitleBar("微信分享", R.drawable.titlebar_back, 0);
				// Shows the share-target buttons; the scene is chosen later in setListenerAction.
				ll_share_to.setVisibility(View.VISIBLE);
				String weixintongzhi = intent.getStringExtra("weixintongzhi");
				weixinsh = weixintongzhi + weixinsh;
			} else if ("shareputong".equals(weixinExtra)) {
				setTitleBar("微信分享", R.drawable.titlebar_back, 0);
				ll_share_to.setVisibility(View.VISIBLE);
			}
			// 加载分享缩略图
			if (sso != -1) {
				// Only the purchase mode reaches here; the dialog stays up until ShareHandler
				// dismisses it after sending.
				progressDialog.show("微信分享...");
				checkTitleTheme();
			}
		}
	}

	private void checkTitleTheme() {
		ThreadPoolManager.getInstance().submit(new LogoFetchTask(this));

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_wexinshare_friend:
			// The clicked button sets the scene; the logo fetch then runs for every click, and its
			// message triggers the share.
			sso = SendMessageToWX.Req.WXSceneSession;
			break;
		case R.id.btn_wexinshare_quan:
			sso = SendMessageToWX.Req.WXSceneTimeline;
			break;
		default:
			break;
		}
		ThreadPoolManager.getInstance().submit(new LogoFetchRunnable(this));
	}
	
	/**
	 * 处理微信回调
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Lets the SDK parse WeChat's reply and call onReq or onResp on this activity.
		wxapi.handleIntent(intent, this);
	}

	/**
	 * 分享网页到微信
	 * 
	 * @param url
	 *            分享的页面
	 * @param title
	 *            标题
	 * @param detailTitle
	 *            详细描述（微信参数）
	 * @param thumbBmp
	 *            分享显示的图画
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param sso
	 *            0分享到好友 1分享到朋友圈
	 */
	public static void shareWebpage(String url, String title,
			String detailTitle, Bitmap thumbBmp, int width, int height,
			int sso) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = detailTitle;
		if (thumbBmp != null) {
			byte[] thumbData = compressBitmap(thumbBmp, false, width, height);
			msg.thumbData = thumbData;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = sso;
		wxapi.sendReq(req);
	}

	/**
	 * Draws a top-left square crop of the source, scaled into a width by height RGB_565 bitmap,
	 * and encodes it as JPEG at quality 100.
	 */
	private static byte[] compressBitmap(Bitmap bitmap,
			boolean needRecycle, int width, int height) {
		Bitmap thumb = Bitmap.createBitmap(width, height, Config.RGB_565);
		Canvas canvas = new Canvas(thumb);
		int temp, tempx, tempy;
		if (bitmap.getHeight() > bitmap.getWidth()) {
			tempx = bitmap.getWidth();
			tempy = bitmap.getWidth();
		} else {
			tempx = bitmap.getHeight();
			tempy = bitmap.getHeight();
		}
		// The square's side is the shorter source side: a 300 by 200 source gives a 200 by 200
		// crop drawn into 120 by 120 from ShareHandler.
		temp = tempx > tempy ? tempy : tempx;
		Rect src = new Rect(0, 0, temp, temp);
		Rect des = new Rect(0, 0, width, height);
		canvas.drawBitmap(bitmap, src, des, null);

		if (needRecycle) {
			bitmap.recycle();
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		thumb.compress(CompressFormat.JPEG, 100, output);
		thumb.recycle();
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			AppLog.info("WXEntryActivity", e.getMessage());
			e.printStackTrace();
			MyApplication.showToast("处理图片失败！");
		}
		// The bytes were copied before close, so they are returned even if close fails.
		return result;
	}

	/**
	 * Built during construction on the thread creating the activity, so its messages are handled
	 * on that thread.
	 */
	Handler shareHandler = new ShareHandler(this);
	
	private String weixinExtra = "shareputong";

	/**
	 * 上报分享结果
	 */
	private void loadLayoutByClassName() {
		// Reports only when isStudent and isRefreshing are both set; otherwise onRightTitleClick
		// is called with the right title view.
		if (CoachGlobals.isStudent && CoachGlobals.isRefreshing) {
			// Takes the text after the last slash: a URL ending in /share/42 gives 42, and a URL
			// with no slash is used whole.
			String substring = shareURL.substring(shareURL.lastIndexOf("/") + 1, shareURL.length());
			lotteryServer.reportShare(substring, new ShareCallback(this));
		} else {
			onRightTitleClick(rightTitleView);
		}

	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// In login mode the screen closes when sortType is even, then sortType doubles: starting
		// at 1 it stays open and becomes 2, so the next resume closes it.
		if(isWXLogin){
			if (CoachGlobals.sortType%2 == 0) {
				finish();
			}
			CoachGlobals.sortType += CoachGlobals.sortType;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// 两秒后仍未收到分享结果则关闭页面
			new RestartCountdown(this, 2000, 1000).start();
		
	}
	

}
