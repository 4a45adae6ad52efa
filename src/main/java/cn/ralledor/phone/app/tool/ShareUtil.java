/*
 * Sends a piece of text to social networks. The Qzone, Qzone-friends, Weibo and Tencent Weibo
 * methods join the content into a web share link and pass it to openUrl. openUrl fires a VIEW
 * intent, so the browser or a matching app opens the link. The QQ path instead builds a Bundle of
 * share parameters and stores a fresh QQShare in the static qqShare field. It then starts a
 * ShareTask on a new thread, which reads that field and calls the SDK. The content goes into the
 * links as given, with no encoding step here.
 */
package cn.ralledor.phone.app.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.ralledor.phone.coach.common.ApiUrls;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;

public class ShareUtil {
	
	/**
	 * Each shareToQQ call sets this just before its share thread starts, and ShareTask.run reads
	 * it on that thread, so a later call replaces it for any task not yet run.
	 */
	static QQShare qqShare;
	public static void shareToQZone(Context context,String content){
		String url="http://sns.qzone.qq.com/cgi-bin/qzshare/cgi_qzshare_onekey?showcount=1&url=http%3A%2F%2Fwww.ticketapp.example"
				+"&desc="+content+"&summary="+content+"&title="+"示例出行平台"+"&site="+""+"&pics=http://www.ticketapp.example/public/images/logo.png";

		openUrl(url,context);
	}

	public static void shareToWeibo(Context context,String content){
		String url2=ApiUrls.apiBaseUrl+"public/phoneClient/TicketApp.apk";
		String url="http://service.weibo.com/share/share.php?url="+url2+"&ralateUid=YOUR_WEIBO_UID&"+"title="+content+"&pic=http://www.ticketapp.example/public/images/logo.png";

		// Whenever ApiUrls.weiboPageUrl (the Weibo page named by the server's version.xml) is
		// non-null, it is opened instead of the share link built here.
		openUrl(ApiUrls.weiboPageUrl==null?url:ApiUrls.weiboPageUrl,context);
	}

	public static void shareToTencentWeibo(Context context,String content){
		String url="http://share.v.t.qq.com/index.php?c=share&a=index"+"&url=http://www.ticketapp.example/public/phoneClient/TicketApp.apk&appkey=YOUR_TENCENT_APP_KEY&pic=http://www.ticketapp.example/public/images/logo.png&assname=ticketapp&title=" +content;
		openUrl(url,context);
	}

	/**
	 * content is not used: every value placed in the bundle below is fixed text.
	 */
	public static void shareToQQ(Context context,String content){
		QQAuth mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);
		qqShare = new QQShare(context, mQQAuth.getQQToken());
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "示例出行平台");
		params.putString("targetUrl","http://www.ticketapp.example网上也可以订汽车票了！Android客户端：http://www.ticketapp.example/public/phoneClient/TicketApp.apk");
		params.putString("summary", "http://www.ticketapp.example网上也可以订汽车票了！Android客户端：http://www.ticketapp.example/public/phoneClient/TicketApp.apk");
		params.putString("imageUrl", "http://www.ticketapp.example/public/images/logo.png");
		params.putString("appName",  "TicketApp");
		shareBundleToQQ(params,context);
	}

	public static void shareToQZoneFriends(Context context,String content){
		String url="http://sns.qzone.qq.com/cgi-bin/qzshare/cgi_qzshare_onekey?to=pengyou&url=http%3A%2F%2Fwww.ticketapp.example"
				+"&desc="+content+"&summary="+content+"&title="+"示例出行平台"+"&site="+""+"&pics=http://www.ticketapp.example/public/images/logo.png";
		openUrl(url,context);
	}
	private static void shareBundleToQQ(Bundle params,Context context) {
		// The cast requires context to be an Activity; any other Context throws ClassCastException
		// here, before any thread starts.
		final Activity activity=(Activity)context;
		final Runnable task = new ShareTask(activity,params);
		// The SDK call runs on this new thread rather than the caller's, so shareToQQ returns
		// before the share screen appears.
		final Thread thread = new Thread(task);	
		thread.start();
	}


	public static void openUrl(String url,Context context){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, such
		// as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent); // 打开浏览器

	}

}
