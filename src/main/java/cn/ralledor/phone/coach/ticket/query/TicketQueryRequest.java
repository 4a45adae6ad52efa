/*
 * Builds form parameters for five coach-ticket operations and sends each through one shared
 * RequestSender, pairing it with an operation-specific StatusListener from this package. Those
 * callbacks call back into this object. The schedule, check and prepare callbacks use its parse
 * methods to turn JSON bodies into beans or maps, and all of them use inherited helpers to report
 * status to the caller's handler. Each result reaches the handler passed to the public method as a
 * Message. Because every request shares httpClient, cancel acts on that one client, and
 * parseSchedules stamps results with departDate as left by the latest querySchedules call.
 */
package cn.ralledor.phone.coach.ticket.query;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.order.bean.InsureType;
import cn.ralledor.phone.coach.ticket.base.TicketBaseRequest;
import cn.ralledor.phone.coach.ticket.bean.RouteStation;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.api.RequestSender;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketQueryRequest extends TicketBaseRequest {
    /**
     * One client for every request; the schedule and check callbacks consult its isCancelled flag.
     */
    RequestSender httpClient = new RequestSender();
    /**
     * Written by querySchedules and read by parseSchedules. If a second search starts before the
     * first response is parsed, the first results get the second date.
     */
    private String departDate;


    /**
     * Stores the date first because the parser needs it later, then sends departdate, departcityid
     * and reachstationname.
     */
    public void querySchedules(String departDate, String departcityid, String reachcityid, String reachstationid, String reachStationName, TypedResultHandler<List<Object>> handler) {
        this.departDate = departDate;

        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("departdate", departDate));
        nvps.add(new BasicNameValuePair("departcityid", departcityid));
        nvps.add(new BasicNameValuePair("reachstationname", reachStationName));

        requestSchedules(nvps, handler);
    }

    /**
     * Passes 0 as the first send argument, as every request except requestContinueOrder does.
     * Being protected, a subclass can swap the endpoint or callback.
     */
    protected void requestSchedules(List<NameValuePair> params, Handler handler) {
        httpClient.send(0, ApiUrls.apiBaseUrl + "schedule/searchscheduler/0", params, new ScheduleCallback(this, handler));
    }


    /**
     * netmac is sent under the key netaddress. The handler receives the map from
     * parseCheckSchedule.
     */
    public void checkSchedule(String userid, String netname, String netmac, String scheduleid, TypedResultHandler<HashMap<String, String>> handler) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("userid", userid));
        nvps.add(new BasicNameValuePair("netname", netname));
        nvps.add(new BasicNameValuePair("netaddress", netmac));
        nvps.add(new BasicNameValuePair("scheduleid", scheduleid));
        requestCheckSchedule(nvps, handler);
    }

    protected void requestCheckSchedule(List<NameValuePair> params, Handler handler) {
        httpClient.send(0, ApiUrls.apiBaseUrl + "applyorder/checkschedule", params, new CheckScheduleCallback(this, handler));
    }

    /**
     * Always sends ismock as "0". The reply is interpreted by the inherited parseJsonObject via
     * ContinueOrderCallback.
     */
    public void continueOrder(String orderNo, String userid, String scheduleid, TypedResultHandler<String> handler) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("orderno", orderNo));
        nvps.add(new BasicNameValuePair("ismock", "0"));
        nvps.add(new BasicNameValuePair("userid", userid));
        nvps.add(new BasicNameValuePair("scheduleid", scheduleid));

        requestContinueOrder(nvps, handler);
    }

    protected void requestContinueOrder(List<NameValuePair> params, Handler handler) {
        httpClient.send(1, ApiUrls.apiBaseUrl + "applyorder/continueorder", params, new ContinueOrderCallback(this, handler));
    }

    /**
     * Sends the same four parameters as checkSchedule, with netmac again under netaddress, to a
     * different endpoint. The handler receives the map from parsePrepareData.
     */
    public void prepareOrderData(String userid, String netname, String netmac, String scheduleid, TypedResultHandler<HashMap<String, Object>> handler) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("userid", userid));
        nvps.add(new BasicNameValuePair("netname", netname));
        nvps.add(new BasicNameValuePair("netaddress", netmac));
        nvps.add(new BasicNameValuePair("scheduleid", scheduleid));
        requestPrepareData(nvps, handler);
    }

    protected void requestPrepareData(List<NameValuePair> params, Handler handler) {
        httpClient.send(0, ApiUrls.apiBaseUrl + "order/findpreparedata", params, new PrepareDataCallback(this, handler));
    }

    /**
     * Cancels the shared client. Only ScheduleCallback and CheckScheduleCallback check for
     * cancellation before posting results.
     */
    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        httpClient.cancel(mayInterruptIfRunning);
    }

    /**
     * Parameters go out as stationorgid, schedulecode, departdate, an order that differs from the
     * arguments. The handler receives a list of RouteStation.
     */
    public void queryRouteStations(String stationorgid, String departdate, String schedulecode, TypedResultHandler<ArrayList<RouteStation>> handler) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("stationorgid", stationorgid));
        nvps.add(new BasicNameValuePair("schedulecode", schedulecode));
        nvps.add(new BasicNameValuePair("departdate", departdate));
        requestRouteStations(nvps, handler);
    }

    protected void requestRouteStations(List<NameValuePair> params, Handler handler) {
        httpClient.send(0, ApiUrls.apiBaseUrl + "schedule/routestations", params, new RouteStationCallback(this, handler));
    }

    // Returns the sell timers followed by the schedule list as the last element.
    @SuppressLint("SimpleDateFormat")
    List<Object> parseSchedules(String content, Handler handler) throws JSONException {
        // Sell timers are gathered here and the schedule list is appended only after both loops. A
        // failure anywhere therefore throws before any partial result is returned.
        List<Object> webschedulevoList = new ArrayList<>();
        JSONObject jsonobject = new JSONObject(content);
        // Keys read without a has guard are required: a missing one throws JSONException, which
        // ScheduleCallback turns into its fallback. Keys guarded by has are optional and leave the
        // bean's value unset when absent.
        JSONArray jsonarray = jsonobject.getJSONArray("schedules");
        List<WebScheduleVo> schedulevoList = new ArrayList<>();
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject jb = jsonarray.getJSONObject(i);
            WebScheduleVo wsv = new WebScheduleVo();
            wsv.setId(jb.getString(""));
            if (jb.has("centerscheduleplanid")) {
                wsv.setCenterscheduleplanid(StringUtils.nullToEmpty(jb.getString("centerscheduleplanid")));
            }
            wsv.setStationorgid(jb.getLong("stationorgid"));
            wsv.setIsaddschedule(jb.getString("isaddschedule"));
            if (jb.has("isaddrefundmsg")) {
                wsv.setIsaddrefundmsg(jb.getString("isaddrefundmsg"));
            }
            wsv.setIslineschedule(jb.getString("islineschedule"));
            // On Android, getString of a JSON null yields the text "null", so these checks map
            // nulls to display defaults. Code and stations become empty, seat type, bus type and
            // schedule type become "--", and run time and distance become "0".
            if ("null".equals(jb.getString("schedulecode"))) {
                wsv.setCode("");
            } else {
                wsv.setCode(jb.getString("schedulecode"));
            }
            if ("null".equals(jb.getString("seattype"))) {
                wsv.setSeattype("--");
            } else {
                wsv.setSeattype(jb.getString("seattype"));
            }
            if ("null".equals(jb.getString("busshortname"))) {
                wsv.setDepartstation("");
            } else {
                wsv.setDepartstation(jb.getString("busshortname"));
            }
            if ("null".equals(jb.getString("stationname"))) {
                wsv.setReachstation("");
            } else {
                wsv.setReachstation(jb.getString("stationname"));
            }

            wsv.setIscansell(jb.getString("iscansell"));
            if (jb.has("scheduletype")) {
                if (!"null".equals(jb.getString("scheduletype"))) {
                    wsv.setScheduletype(jb.getString("scheduletype"));
                } else {
                    wsv.setScheduletype("--");
                }

            }

            // A null iseffective is left unset, whereas a null amount becomes "0.00".
            if (jb.has("iseffective")) {
                if (!"null".equals(jb.getString("iseffective"))) {
                    wsv.setIseffective(jb.getString("iseffective"));
                }
            }
            if (jb.has("amount")) {
                if (!"null".equals(jb.getString("amount"))) {
                    wsv.setAmount(jb.getString("amount"));
                } else {
                    wsv.setAmount("0.00");
                }
            }

            // The date comes from the latest querySchedules call, not from the response.
            wsv.setDepartdate(departDate);
            SimpleDateFormat format = new SimpleDateFormat("");
            // A null departtime becomes "00:00" and the millisecond sort value stays unset.
            if ("null".equals(jb.getString("departtime"))) {
                wsv.setDeparttime("00:00");
            } else {
                try {
                    wsv.setPaixundepartdate(format.parse(jb.getString("departtime")).getTime());
                    // Keeps the first five characters, so "08:30:00" becomes "08:30".
                    wsv.setDeparttime(jb.getString("departtime").substring(0, 5));
                } catch (ParseException e) {
                    // Logged only; both setters are skipped for this schedule because parse runs
                    // before setDeparttime.
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
            }
            if ("null".equals(jb.getString("vehicletypeval"))) {
                wsv.setBustype("--");
            } else {
                wsv.setBustype(jb.getString("vehicletypeval"));
            }
            if ("null".equals(jb.getString("runtime"))) {
                wsv.setRunTime("0");
            } else {
                wsv.setRunTime(jb.getString("runtime"));
            }
            if ("null".equals(jb.getString("rundistance"))) {
                wsv.setRundistance("0");
            } else {
                wsv.setRundistance(jb.getString("rundistance"));
            }
            Double disprice = jb.getDouble("discountprice");//获取接口数据获得的价格
            // "0.00" always yields two decimals, e.g. 12.5 becomes "12.50".
            if (!StringUtils.isNullOrEmpty(disprice.toString())) {
                wsv.setDiscountprice(StringUtils.nullToEmpty(new DecimalFormat("0.00").format(disprice)));
            } else {
                wsv.setDiscountprice("");
            }
            wsv.setPaixunprice(jb.getDouble("discountprice"));
            Double fullprice = jb.getDouble("fullprice");
            // Same two-decimal format, e.g. 35 becomes "35.00".
            String priceformat = new DecimalFormat("0.00").format(fullprice);
            wsv.setPrice(priceformat);// 车票原价
            wsv.setResidualnumber(jb.getInt("residualnumber"));
            schedulevoList.add(wsv);
        }
        // Required object; each of its values becomes one SellTimer, in the key order the JSON
        // library yields.
        JSONObject jvo = jsonobject.getJSONObject("sellenabletimes");
        Iterator keys = jvo.keys();
        while (keys.hasNext()) {
            String next = (String) keys.next();
            // A non-numeric key throws NumberFormatException. The round trip turns "012" into
            // "12", which then must exist or get throws.
            long nex = Long.valueOf(next);
            String key = String.valueOf(nex);
            JSONObject jobject = (JSONObject) jvo.get(key);
            SellTimer st = new SellTimer();
            String sellendtime = jobject.getString("sellendtime");
            String sellstarttime = jobject.getString("sellstarttime");
            // If either bound is empty or null, both are cleared. For example, start "06:00" with
            // a null end stores two empty strings, so a timer never keeps only one bound.
            if (TextUtils.isEmpty(sellendtime) || TextUtils.isEmpty(sellstarttime)) {
                sellstarttime = "";
                sellendtime = "";
            }

            if ("null".equals(sellendtime) || "null".equals(sellstarttime)) {
                sellstarttime = "";
                sellendtime = "";
            }

            st.setSellendtime(sellendtime);
            st.setSellstarttime(sellstarttime);
            st.setBusname(jobject.getString("busname"));
            // address defaults to empty; busname, busshortname and stationorgid are required.
            if (jobject.has("address")) {
                st.setAddress(jobject.getString("address"));
            } else {
                st.setAddress("");
            }

            st.setBusshortname(jobject.getString("busshortname"));
            st.setStationorgid(jobject.getLong("stationorgid"));
            webschedulevoList.add(st);
        }
        // Added as one nested element, not spread, so a response with no sell times yields a
        // one-element list.
        webschedulevoList.add(schedulevoList);
        return webschedulevoList;
    }

    /**
     * "1" stores the orderno under message, "0" stores only success, and any other value, e.g.
     * "2", stores the server's message text.
     */
    HashMap<String, String> parseCheckSchedule(String content, Handler handler) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonobject = new JSONObject(content);
        String success = jsonobject.getString("success");
        map.put("success", success);
        if (!"0".equals(success) && !"1".equals(success)) {
            map.put("message", jsonobject.getString("message"));
        } else if ("1".equals(success)) {
            map.put("message", jsonobject.getString("orderno"));
        }
        return map;
    }

    /**
     * Mixes String values with one List of InsureType. maxpassener, mustbuyinsur, polylist,
     * businfo and six businfo fields are required, so a missing one throws into
     * PrepareDataCallback's fallback.
     */
    HashMap<String, Object> parsePrepareData(String content, Handler handler) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject jsonobj = new JSONObject(content);
        String maxpassener = jsonobj.getString("maxpassener");
        String mustbuyinsur = jsonobj.getString("mustbuyinsur");
        map.put("maxpassener", maxpassener);
        map.put("mustbuyinsur", mustbuyinsur);
        List<InsureType> insureTypes = new ArrayList<>();
        // A null polylist leaves insureType as an empty list, but it is still stored.
        if (!"null".equals(jsonobj.getString("polylist"))) {
            JSONArray jsonPolylist = jsonobj.getJSONArray("polylist");
            if (jsonPolylist != null && jsonPolylist.length() > 0) {
                for (int j = 0; j < jsonPolylist.length(); j++) {
                    InsureType bean;
                    JSONObject jsoninsure = jsonPolylist.getJSONObject(j);
                    bean = new InsureType();
                    bean.id = jsoninsure.optString("");
                    // The opt getters never throw: missing text becomes empty and a missing
                    // premium becomes NaN.
                    bean.insurecompany = jsoninsure.optString("insurecompany");
                    bean.explanation = jsoninsure.optString("explanation");
                    bean.agreement = jsoninsure.optString("agreement");
                    bean.linktitle = jsoninsure.optString("linktitle");
                    bean.premium = jsoninsure.optDouble("premium");
                    bean.isuse = jsoninsure.optString("isuse");
                    insureTypes.add(bean);
                }
            }
        }
        map.put("insureType", insureTypes);
        JSONObject jsonbusinfo = jsonobj.getJSONObject("businfo");
        String isrefund = jsonbusinfo.getString("isrefund");
        String ischanging = jsonbusinfo.getString("ischanging");
        String takewaysval = jsonbusinfo.getString("takewaysval");
        String isinsure = jsonbusinfo.getString("isinsure");
        String takeposition = jsonbusinfo.getString("takeposition");
        String gettickettime = jsonbusinfo.getString("gettickettime");

        // takeways defaults to "2" and keeps its own key, while the six fields above are stored
        // under names with a my prefix.
        String takeways = jsonbusinfo.has("takeways") ? jsonbusinfo.getString("takeways") : "2";
        map.put("myIsrefund", isrefund);
        map.put("myTakeposition", takeposition);
        map.put("myIschanging", ischanging);
        map.put("myTakewaysval", takewaysval);
        map.put("myIsinsure", isinsure);
        map.put("myGettickettime", gettickettime);
        map.put("takeways", takeways);
        return map;
    }
}
