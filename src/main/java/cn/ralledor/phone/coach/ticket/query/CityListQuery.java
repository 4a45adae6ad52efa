/*
 * Sends a city search request with a keyword, an optional find name and a row count, always asking
 * for page 1. The reply is routed through CitysCallback to the caller's handler. cancel forwards
 * cancellation to the one RequestSender that every search on this instance uses.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.text.TextUtils;

import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.ticket.base.CityListQueryBase;
import cn.ralledor.phone.coach.ticket.bean.Citys;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CityListQuery extends CityListQueryBase{

	private RequestSender client = new RequestSender();

	/**
	 * @param word 查询关键字
	 * @param rowCount 返回数量
	 */
	public void searchCitys(String findName,String word,int rowCount,
			TypedResultHandler<ArrayList<Citys>> handler) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Ismock", "1"));
		params.add(new BasicNameValuePair("word", word));
		// The findname parameter is added only when findName is non-empty.
		if (!TextUtils.isEmpty(findName)) {
			params.add(new BasicNameValuePair("findname", findName));
		}
		params.add(new BasicNameValuePair("page", "1"));
		// rowCount goes out as decimal text, so 20 becomes "20".
		params.add(new BasicNameValuePair("rowCount", rowCount + ""));
		client.send(0, ApiUrls.searchBusInfos2Url, params, new CitysCallback(this, handler));

	}

	@Override
	public void cancel(boolean isInterrupt) {
		client.cancel(isInterrupt);
	}

}
