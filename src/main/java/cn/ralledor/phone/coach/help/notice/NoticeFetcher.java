/*
 * Requests one page of notices. requestPage packs the page number and size as string form
 * parameters. sendRequest then posts them to the notice page URL through this fetcher's
 * RequestSender, with a NoticeLoadCallback that reports to the caller's handler.
 */
package cn.ralledor.phone.coach.help.notice;

import android.os.Handler;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.help.callback.CityCarQuestionCallback;
import cn.ralledor.phone.coach.api.RequestSender;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NoticeFetcher extends CityCarQuestionCallback {
	private RequestSender client = new RequestSender();

	public void requestPage(int pagenum, int pagesize,TypedResultHandler<String> handler) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pagenum",pagenum+""));
		params.add(new BasicNameValuePair("pagesize", pagesize+""));
		sendRequest(params,handler);
	}

	protected void sendRequest(List<NameValuePair> params,Handler handler) {
		client.send(0,ApiUrls.noticePageUrl, params, new NoticeLoadCallback(this,handler));
	}

	public void cancel() {
		// Cancels through the same RequestSender that every request of this fetcher uses.
		client.cancel(false);
	}
	

}
