/*
 * Share picker. initContent builds the text to share from the "shareFriend" extra and registers a
 * WeChat API handle, and each button sends that text to one channel. A buySucess value puts a
 * rebate string in front of the text, pushMsg replaces it with the pushed message, and any other
 * value keeps the default share text. WeChat sharing goes through WXEntryActivity with a tag
 * naming the source. Copying puts the text and a download link on the clipboard.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.tool.ShareUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.xjphone.R;
import cn.ralledor.xjphone.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareToActivity extends BaseActivity {
	@com.ta.a.b
	private Button btn_sina_share, btn_qq_share, btn_qq_weibo, btn_myfriend,
			btn_qq_friend, btn_weixin_share, btn_phone_info;
	private IWXAPI wxapi;
	private String willContent, shareExtra;

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_myfriend:// 分享到好友
			ShareUtil.shareToQQ(this, willContent);
			break;
		case R.id.btn_qq_friend:// 推荐给Qzone好友分享
			ShareUtil.shareToQZoneFriends(ShareToActivity.this, willContent);
			break;
		case R.id.btn_weixin_share:// 微信分享
			// Launches only when the WeChat app is installed; otherwise a toast asks the user to
			// install it.
			if (wxapi.isWXAppInstalled()) {
				Intent weixinintent = new Intent(this, WXEntryActivity.class);
				//判断分享来源是支付成功分享、推送消息分享、通用分享
				if (shareExtra != null && !"null".equals(shareExtra)) {
					if ("buySucess".equals(shareExtra)) {//支付成功分享
						weixinintent.putExtra("weixinfen", "buySucess");
					} else if ("pushMsg".equals(shareExtra)) {
						weixinintent.putExtra("weixinfen", "pushMsg");
						// 获得推送消息分享过来的内容
						weixinintent.putExtra("weixintongzhi", willContent);
					}
				} else {// 普通微信分享
					weixinintent.putExtra("weixinfen", "shareputong");
					
				}
				startActivity(weixinintent);
			} else {
				MyApplication.showToast("请安装微信应用");
			}
			break;
		case R.id.btn_phone_info:// 复制内容信息
			String contents = getResources().getString(R.string.share_bus);
			// The default text is followed by apiBaseUrl and public/phoneClient/BUS365.apk. For
			// buySucess or pushMsg, willContent goes in front of this. For buySucess the default
			// text therefore appears twice, once after the rebate prefix and once before the link.
			String contentIfno = contents + ApiUrls.apiBaseUrl
					+ "public/phoneClient/BUS365.apk";
			// 判断分享来源是支付成功分享、推送消息分享、通用分享
			if (shareExtra != null && !"null".equals(shareExtra)) {
				if ("buySucess".equals(shareExtra)) {
					contentIfno = willContent + contentIfno;
				} else if ("pushMsg".equals(shareExtra)) {
					contentIfno = willContent + contentIfno;
				}
			}

			// Uses the android.text.ClipboardManager API and stores the text as plain text.
			ClipboardManager cmb = (ClipboardManager) this
					.getSystemService(CLIPBOARD_SERVICE);
			cmb.setText(contentIfno);
			MyApplication.showToast("复制成功");

			break;

		case R.id.btn_sina_share:// 新浪微博
			ShareUtil.shareToWeibo(this, willContent);
			break;
		case R.id.btn_qq_share:// 推荐给Qzone
			ShareUtil.shareToQZone(this, willContent);
			break;
		case R.id.btn_qq_weibo:// 分享到腾讯微博
			ShareUtil.shareToTencentWeibo(this, willContent);
			break;
		}
	}

	@Override
	public void initContent() {
		setTitleBar(getString(R.string.share),
				R.drawable.selector_top_back,
				R.drawable.bindphone_service_back_icon_normal);
		willContent = getString(R.string.share_bus);
		// 获取从推送消息、微信支付成功、其他页面点击微信分来的内容
		Intent intent = getIntent();
		shareExtra = intent.getStringExtra("shareFriend");
		// pushMsg replaces the default text with pushMsgContent, which is null if that extra is
		// absent.
		if (shareExtra != null && !"null".equals(shareExtra)) {
			if ("buySucess".equals(shareExtra)) {
				String getshareBuySend = getString(R.string.rebate_buy);
				String lastnBuySend = getshareBuySend + willContent;
				willContent = lastnBuySend;
			} else if ("pushMsg".equals(shareExtra)) {
				// 获取推送消息分享的内容
				willContent = intent.getStringExtra("pushMsgContent");
			}
			AppLog.fastDebug("需要分享的内容：" + willContent);
		}

		// The same app id string is used to create the handle and to register it, so the two must
		// match.
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK opens the home screen and returns true, so the key itself does not finish this
		// activity.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent it = new Intent(this, HomeGroupActivity.class);
			startActivity(it);
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;

	}

}
