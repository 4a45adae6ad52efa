/*
 * Parses the unfinished-order reply into a PayUnfinishOrder and sends it as what 3. It may also
 * switch the app-wide ApiUrls.apiBaseUrl to the host the server names.
 */
package cn.ralledor.phone.coach.order.request;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StatusListener;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.order.bean.PayUnfinishOrder;
import cn.ralledor.phone.config.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

class UnfinishOrderCallback implements StatusListener{
	
	final OrderRequestApi owner;

    private final Handler handler;

    String message;

    UnfinishOrderCallback(OrderRequestApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
        message = "";
    }
	
	@Override
	public void onRetry() {
		owner.sendSuccess(handler,message);
		owner.handleNoData();
	}
	
	
	@Override
	public void onError(String exception) {
		if(!owner.client.isCancelled()){
			owner.sendSuccess(handler,message);
            try {
            	// isEffective and amount are optional, while remaintime, netname and netaddress
            	// are required. A missing one throws JSONException and sends the reply to
            	// parseArrayMessages with code 4.
            	JSONObject jsons = new JSONObject(exception);
            	PayUnfinishOrder orderDetail = new PayUnfinishOrder();
            	//是否有效
            	if(jsons.has("isEffective")) {
            		orderDetail.setIsEffective(jsons.getString("isEffective"));
				}
            	//金额
            	if(jsons.has("amount")) {
					orderDetail.setAmount(jsons.getString("amount"));
				}
            	
            	//订单支付剩余时间
            	orderDetail.setRemainTime(jsons.getString("remaintime"));
            		//获得域名
            		String netname = jsons.getString("netname");

            		// An empty netname falls back to ServerConfig.host.
            		if(netname  == null || netname.equals("")) {
					netname = ServerConfig.host;
            		} 
            		String apiBaseUrl = "http://"+netname+"/";
            		if(apiBaseUrl.length()>15 && !ApiUrls.apiBaseUrl.equals(apiBaseUrl)) {
            			// A netname ending in "/" leaves "//" at the end, and one slash is
            			// dropped.
            			if(apiBaseUrl.substring(apiBaseUrl.length()-2).equals("//")) {
            				apiBaseUrl = apiBaseUrl.substring(0,apiBaseUrl.length()-1);
            			}
            			// The prefix added above is always present, so this strips it and the
            			// stored base becomes host plus slash without the scheme.
            			if(apiBaseUrl.indexOf("http://") > -1) {
            				apiBaseUrl = apiBaseUrl.substring(7,apiBaseUrl.length());
            			}
						ApiUrls.apiBaseUrl = apiBaseUrl;
        		}
            		// The bean gets the raw netname, or the fallback host, not the trimmed base.
            		orderDetail.setNetName(netname);

            	//获得地址
            		String netaddress  = jsons.getString("netaddress");
            		orderDetail.setNetAddress(netaddress);
            			
            	Message message = Message.obtain();
            	message.what = 3;
            	message.obj = orderDetail;
            	handler.sendMessage(message);
            } catch (JSONException e) {
                MyApplication.showToast(owner.parseArrayMessages(handler, exception, 4));
            }
        }
	}
	
	@Override
	public void onFinish() {
		owner.sendFailure(handler,message);
	}

}
