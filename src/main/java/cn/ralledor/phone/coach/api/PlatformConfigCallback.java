/*
 * Receives the platform-config response from RequestRunnable and forwards one value from it to a
 * Handler. Only onError acts: it reads the value field of the second array element and sends it
 * with what 3.
 */
package cn.ralledor.phone.coach.api;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.StatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取到的字符串转化
 */
class PlatformConfigCallback implements StatusListener {
  final PlatformConfigLoader loader;
private final Handler handler;

  PlatformConfigCallback(PlatformConfigLoader loader,Handler handler) {
    this.loader = loader;
    this.handler=handler;
  }

  @Override
  public void onRetry() {
  }

  @Override
  public void onError(String response) {
    try {
      JSONArray jsonArray=new JSONArray(response);
      // Index 1 is the second element; a shorter array, a non-object element or a missing value
      // only prints the JSONException, and nothing is sent.
      JSONObject jsonObject=jsonArray.getJSONObject(1);
      String value=jsonObject.getString("value");
      Message message = Message.obtain();
      message.obj = value;
      message.what = 3;
      handler.sendMessage(message);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFinish() {
  }
}
