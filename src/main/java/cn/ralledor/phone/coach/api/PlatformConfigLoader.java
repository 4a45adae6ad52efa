/*
 * Requests the platconf endpoint by GET with no parameters; PlatformConfigCallback delivers the
 * result to the given Handler as what 3.
 */
package cn.ralledor.phone.coach.api;

import android.os.Handler;

import cn.ralledor.phone.coach.common.ApiUrls;

public class PlatformConfigLoader extends BaseServerHandler {

	private RequestSender requester = new RequestSender();
  public void fetchPlatformConfig(final Handler handler) {
    requester.send(0,
      ApiUrls.apiBaseUrl+"platconf", null,  new PlatformConfigCallback(this, handler));
  }
}
