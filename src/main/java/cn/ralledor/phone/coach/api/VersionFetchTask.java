/*
 * Runs on the thread pool for UpdateChecker: it fetches version.xml from the web base URL and
 * parses it. It sends the handler 11 with the UpdataInfo when the remote version is newer, 12 with
 * it otherwise, or an empty 10 on any exception.
 */
package cn.ralledor.phone.coach.api;

import android.os.Message;

import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.common.ApiUrls;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class VersionFetchTask implements Runnable {
  /** Current app version code. */
  private final String currentVersion;
  final UpdateChecker checker;

  VersionFetchTask(UpdateChecker checker, String versioncode) {
    this.checker = checker;
    this.currentVersion = versioncode;
  }

  @Override
  public void run() {
    try {
      // 更新地址
      String strurl =ApiUrls.webBaseUrl + "public/phoneClient/version.xml";
      URL url = new URL(strurl);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      // Connecting and reading each time out after 15 seconds; a timeout throws and ends in code
      // 10.
      conn.setConnectTimeout(15 * 1000);
      conn.setReadTimeout(15 * 1000);
      InputStream inputStream = conn.getInputStream();
      UpdataInfo updataInfo = checker.parseVersionXml(inputStream);
      // Versions are compared part by part, numerically where the parts are numbers. A
      // missing version throws and is reported as 10.
      if (StringUtils.compareVersions(currentVersion, updataInfo.getVersion()) < 0) { // 如果检测返回的版本比当前版本高
        // 提醒更新
        Message message = Message.obtain();
        message.obj = updataInfo;
        message.what = 11;
        checker.handler.sendMessage(message);

      } else if (StringUtils.compareVersions(currentVersion, updataInfo.getVersion()) >= 0) { // 如果检测返回的版本不高于当前版本
        Message message = Message.obtain();
        message.obj = updataInfo;
        message.what = 12;
        checker.handler.sendMessage(message);
      }
    } catch (Exception e) {
      e.printStackTrace();
      checker.handler.sendEmptyMessage(10);
    }
  }

}
