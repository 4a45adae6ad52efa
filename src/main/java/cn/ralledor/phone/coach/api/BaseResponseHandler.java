/*
 * Turns raw server responses into android.os.Handler messages and toasts for the classes that
 * extend it. parseJsonObject and parseJsonArray read a response shaped as one object, or as an
 * array of objects, with message and success fields. When that parse throws JSONException, they
 * hand the same text to parseArrayMessages, which reports it with the caller's failure code. The
 * protected future is set by RequestSender.send, and it is what cancel acts on.
 */
package cn.ralledor.phone.coach.api;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;

import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseHandler {
  private final int successCode = 100;
  private final int failureCode = 200;
  /**
   * Kept across calls to parseJsonArray; it holds the last element of the most recent non-empty
   * array parsed.
   */
  private JSONObject jsonObject;
  protected Future<?> future;

/**
 * Does nothing until a request has set future; with false, a request already running is left to
 * finish.
 */
public void cancel(boolean mayInterruptIfRunning) {
    if (future != null) {
      future.cancel(mayInterruptIfRunning);
    }
  }

 public void sendSuccess(Handler handler, String msg) {
    Message message = handler.obtainMessage();
    message.obj = msg;
    message.what = 2;
    handler.sendMessage(message);
  }

  public void sendFailure(Handler handler,String msg) {
	    Message message = handler.obtainMessage();
	    message.obj = msg;
	    message.what = 1;
	    handler.sendMessage(message);
 }
  
  public void showNetworkError() {
    MyApplication.showToast("网络堵塞");
  }

  public void showDefaultMessage() {
    MyApplication.sendMessage(failureCode);
  }
  /**
   * 解析jsonObject
   */
  public void parseJsonObject(Handler handler, String response,int successWhat,int failureWhat) {
    try {
      // Both fields must be present: a missing one, or text that is not an object, throws and
      // switches to the error-list path.
      JSONObject jsonObject = new JSONObject(response);
      String message = jsonObject.getString("message");
      String success = jsonObject.getString("success"); 
      Message messages = Message.obtain();
      messages.obj = message;
      // The message text is sent with successWhat whatever success holds, and is then shown as a
      // toast.
      messages.what = successWhat;
      handler.sendMessage(messages); 
      MyApplication.showToast(message);
      
    } catch (JSONException e) {
    	parseArrayMessages(handler, response, failureWhat);
    }
  }
  /**
   * 解析JSONArray
   */
  public void parseJsonArray(Handler handler, String response,int successWhat,int failureWhat) {
    JSONArray jsonArray;
    try {
      jsonArray = new JSONArray(response);
      for (int i = 0; i < jsonArray.length(); i++) {
        // Only the last element survives the loop; an element that is not a JSONObject throws
        // ClassCastException, which the catch below does not take.
        jsonObject = (JSONObject) jsonArray.get(i);
      }
      // Throws only while no earlier call has set the field, e.g. on a first empty array.
      if (jsonObject == null) {
        throw new JSONException("empty array");
      }
      String message=null;
        message = jsonObject.getString("message");
        String success = jsonObject.getString("success");
      Message messages = Message.obtain();
      // Unlike parseJsonObject, obj here is the success string, and the toast appears only when it
      // is "false".
      messages.obj = success;
      messages.what = successWhat;
      handler.sendMessage(messages);
      if("false".equals(success)){
    	  MyApplication.showToast(message);
      }
    } catch (JSONException ex) {
      parseArrayMessages(handler, response, failureWhat);
    }
  }

  /**
   * Joins each element's message with a trailing space, e.g.
   * [{"key":"a","message":"x"},{"key":"b","message":"y"}] gives "x y "; an empty array gives an
   * empty string.
   */
  public String parseArrayMessages(Handler handler,String response,int failureWhat) {
	String str="";
    JSONArray jsonArray;
    try {
      jsonArray = new JSONArray(response);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        // The value is discarded; an element without key throws, and the whole result becomes the
        // server-error text.
        jsonObject.getString("key");
        str+=jsonObject.getString("message")+" ";
      }
    } catch (Exception e) {
    	e.printStackTrace();
    	str="服务器错误";
    } finally{
    	// Runs on every path, so the handler gets failureWhat with either the joined text or the
    	// error text.
    	Message messages = Message.obtain();
 		messages.obj = str;
 		messages.what = failureWhat;
 		handler.sendMessage(messages);
	}
	return str;
  }

  /**
   * Ignores both arguments and only shows the fixed error toast.
   */
  public void showServerError(Handler handler,String response) {
    MyApplication.showToast("服务器错误");
  }
}
