/*
 * Checks for a newer app version and reports the result to an UpdateHandler by message code.
 * checkUpdate either posts 10 after a delay when there is no network, or submits a
 * VersionFetchTask. That task downloads the version XML, parses it with parseVersionXml and sends
 * the outcome. cancelCheck acts on the task from the latest checkUpdate.
 */
package cn.ralledor.phone.coach.api;

import android.content.Context;
import android.util.Xml;

import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.util.NetworkHelper;
import cn.ralledor.phone.app.util.ThreadPoolManager;
import cn.ralledor.phone.app.util.UpdateHandler;
import cn.ralledor.phone.coach.common.ApiUrls;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ClassName: UpdateChecker <br/> 
 * Function: 升级检查.
 *  
 */  
public class UpdateChecker extends BaseChecker {
	Future<?> task;
	UpdateHandler handler;
	private Context context;

	public UpdateChecker(Context context, UpdateHandler handler) {
		this.handler = handler;
		this.context = context;
	}

	public void cancelCheck() {
		if (task != null) {
			// Passing false lets a fetch that is already running finish and send its message; only
			// a task still queued is stopped.
			task.cancel(false);
		}
	}

	public void checkUpdate(String versioncode) {
		if (!NetworkHelper.isNetworkAvailable(context)) {
			// Posts code 10 two seconds later; VersionFetchTask uses the same 10 for a failed
			// fetch.
			handler.sendEmptyMessageDelayed(10,2000);
		} else {
			task=ThreadPoolManager.getInstance().submit(new VersionFetchTask(this,versioncode));
		}
	}

	/**
	 * Pull-parses a UTF-8 stream into UpdataInfo: each known start tag sets one field from its
	 * text, and unknown tags are skipped. A repeated tag overwrites the earlier value, and an
	 * absent tag leaves its field unset.
	 */
	UpdataInfo parseVersionXml(InputStream inputStream) throws IOException, XmlPullParserException {
			 XmlPullParser parser = Xml.newPullParser();				
			 parser.setInput(inputStream, "utf-8");					
			 int type = parser.getEventType();
			 UpdataInfo updataInfo=new UpdataInfo();
			while (type != XmlPullParser.END_DOCUMENT) {						
					switch (type) {
					case XmlPullParser.START_DOCUMENT:							
						break;
					case XmlPullParser.START_TAG://定位到Tag标签
						if ("version".equals(parser.getName())) {
							// nextText leaves the parser on the end tag, so the parser.next() at
							// the bottom of the loop moves past this element.
							updataInfo.setVersion(parser.nextText());
						} else if ("url".equals(parser.getName())) {
							updataInfo.setUrl(parser.nextText());
						} else if ("description".equals(parser.getName())) {
							updataInfo.setDescription(parser.nextText());
						} else if ("name".equals(parser.getName())) {
							updataInfo.setName(parser.nextText());
						}else if ("importanttip".equals(parser.getName())) {
							updataInfo.setImportanttip(parser.nextText());
						}else if ("weibo".equals(parser.getName())) {
							// As a side effect, a "weibo" element sets the global
							// ApiUrls.weiboPageUrl, the Weibo page that ShareUtil opens.
							ApiUrls.weiboPageUrl=parser.nextText();
						}
						break;
					}
					type = parser.next();						
				}
			 return updataInfo;
		}

}
