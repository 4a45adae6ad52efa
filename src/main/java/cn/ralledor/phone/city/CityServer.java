/*
 * Each call to getDepartCity starts two independent requests. The city's businesses go to the
 * given callback through DepartCityListCallback. Only when a handler has been set do the city's
 * home notices go to that handler through HomeNoticeCallback. The two replies arrive separately,
 * so setHandler must be called before getDepartCity for notices to be fetched.
 */
package cn.ralledor.phone.city;

import android.os.Handler;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.coach.api.BaseServerHandler;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 出发城市：按城市名取该城市开通的业务（DepartCity），同时取该城市的首页公告，
 * 以 what=1 带 ArrayList&lt;NoticeBean&gt;（取不到为 null）发给 setHandler 设置的 Handler。
 */
public class CityServer extends BaseServerHandler {
	/**
	 * Package-private because DepartCityListCallback checks its cancel state.
	 */
	RequestSender cityClient = new RequestSender();
	private RequestSender noticeClient = new RequestSender();
	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void getDepartCity(String cityname, String citycode, String areacode,
			TypedResultHandler<List<DepartCity>> callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cityname", cityname));
		params.add(new BasicNameValuePair("citycode", citycode));
		params.add(new BasicNameValuePair("areacode", areacode));
		cityClient.send(0, ApiUrls.citiesUrl, params, new DepartCityListCallback(this, callback));

		if (handler != null) {
			List<NameValuePair> noticeParams = new ArrayList<NameValuePair>();
			noticeParams.add(new BasicNameValuePair("cityname", cityname));
			noticeClient.send(0, ApiUrls.apiBaseUrl + ApiUrls.homeNoticeUrl, noticeParams,
					new HomeNoticeCallback(handler));
		}
	}
}
