/*
 * Builds form parameters for four ticket lookups: departure cities by keyword, top departure
 * cities, stations by keyword and city, and reach stations. Each lookup is sent through one shared
 * RequestSender with a matching callback. Each public method assembles a parameter list and hands
 * it to a protected request method, which a subclass may override to change the endpoint or
 * callback. The callbacks read this class's client and call back into its package-private parse
 * methods, which turn a JSON array body into CityMessage or StationMessage lists. cancel stops the
 * shared sender, and DepartCityCallback checks its cancelled state before parsing.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.os.Handler;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.api.RequestSender;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.ticket.base.TicketQueryBase;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketQueryApi extends TicketQueryBase {
	/**
	 * Package-private so DepartCityCallback can call isCancelled; every request of this instance
	 * goes through this one sender.
	 */
	RequestSender client = new RequestSender();

	public void searchCities(String carryword, String page, String pagecount,
			TypedResultHandler<List<CityMessage>> handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("word", carryword));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("rowCount", pagecount));
		// A fixed email value is sent with every city search.
		params.add(new BasicNameValuePair("email", "someone@mail.example"));
		requestCities(params, handler);
	}

	protected void requestCities(List<NameValuePair> params, Handler handler) {
		client.send(0, ApiUrls.departCitiesUrl, params,
				new DepartCityCallback(this, handler));
	}

	public void loadTopDepartCities(String page, String rowCount,
			TypedResultHandler<List<CityMessage>> handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("rowCount", rowCount));
		requestTopDepartCities(params, handler);
	}

	protected void requestTopDepartCities(List<NameValuePair> params,
			Handler handler) {
		// This URL is built on webBaseUrl, while the station requests use apiBaseUrl.
		client.send(0, ApiUrls.webBaseUrl + "schedule/topdepartcitys/0",
				params, new HotCityCallback(this, handler));
	}

	public void searchStations(String carryword, String cityid, String netname,
			String netaddress, TypedResultHandler<List<StationMessage>> handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("word", carryword));
		params.add(new BasicNameValuePair("cityid", cityid));
		params.add(new BasicNameValuePair("netname", netname));
		params.add(new BasicNameValuePair("netaddress", netaddress));
		requestStations(params, handler);
	}

	protected void requestStations(List<NameValuePair> params, Handler handler) {
		// 获取站点
		client.send(0, ApiUrls.apiBaseUrl + ApiUrls.reachStationsUrl, params,
				new DestCityCallback(this, handler));
	}

	public void loadReachStations(String keyword, String cityid, String page,
			String pagecount, TypedResultHandler<List<StationMessage>> handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("word", keyword));
		params.add(new BasicNameValuePair("cityid", cityid));
		params.add(new BasicNameValuePair("page", page));
		// The page size goes out under the key size here, whereas searchCities and
		// loadTopDepartCities send it as rowCount.
		params.add(new BasicNameValuePair("size", pagecount));
		requestReachStations(params, handler);
	}

	protected void requestReachStations(List<NameValuePair> params,
			Handler handler) {
		client.send(0, ApiUrls.apiBaseUrl + "schedule/reachstations/0",
				params, new ReachStationCallback(this, handler));
	}

	/**
	 * After this, DepartCityCallback sees isCancelled and skips parsing the body.
	 */
	@Override
	public void cancel(boolean isInterrupt) {
		client.cancel(isInterrupt);
	}

	/**
	 * Maps each array element to a CityMessage; JSONArray and JSONObject.get throw JSONException
	 * for a non-array body or a missing key, and the callback turns that into what=4.
	 */
	List<CityMessage> parseCities(String s, Handler handler)
			throws JSONException {
		List<CityMessage> citiy = new ArrayList<CityMessage>();

		JSONArray jArray = new JSONArray(s);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject json = jArray.getJSONObject(i);
			CityMessage cityMessage = new CityMessage();
			cityMessage.setStartname(json.get("findname").toString());
			cityMessage.setCitycode(json.get("id").toString());
			// An empty netname falls back to webBaseUrl before it is stored as the city URL.
			String serverName = json.get("netname").toString();
			if (StringUtils.isNullOrEmpty(serverName)) {
				serverName = ApiUrls.webBaseUrl;
			}
			cityMessage.setUrl(serverName);
			cityMessage.setIP(json.get("netaddress").toString());
			// Unlike parseTopDepartCities, this parser also requires find_quanpin, find_jianpin
			// and province, so a reply missing any of them fails the whole list.
			cityMessage.setQp(json.get("find_quanpin").toString());
			cityMessage.setJp(json.get("find_jianpin").toString());
			cityMessage.setSf(json.get("province").toString());
			citiy.add(cityMessage);
		}
		return citiy;
	}

	/**
	 * Reads only findname, id, netname and netaddress, and stores netname as given, with no
	 * fallback for an empty value.
	 */
	List<CityMessage> parseTopDepartCities(String s, Handler handler)
			throws JSONException {
		List<CityMessage> citiy = new ArrayList<CityMessage>();

		JSONArray jArray = new JSONArray(s);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject json = jArray.getJSONObject(i);
			CityMessage cityMessage = new CityMessage();
			cityMessage.setStartname(json.get("findname").toString());
			cityMessage.setCitycode(json.get("id").toString());
			cityMessage.setUrl(json.get("netname").toString());
			cityMessage.setIP(json.get("netaddress").toString());
			citiy.add(cityMessage);
		}
		return citiy;
	}

	/**
	 * Only each element's name field is kept, stored as the station's city name; one bad element
	 * throws and discards the whole list.
	 */
	List<StationMessage> parseStations(String s, Handler handler)
			throws JSONException {
		List<StationMessage> stations = new ArrayList<StationMessage>();

		JSONArray jArray = new JSONArray(s);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject json = jArray.getJSONObject(i);
			StationMessage stationMessage = new StationMessage();
			stationMessage.setCityname(json.get("name").toString());
			stations.add(stationMessage);
		}
		return stations;
	}
}
