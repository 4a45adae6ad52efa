/*
 * Fills an about screen with the installed version and a detail text that names the web API's
 * host. A version code of 9999 or more shows Beta instead of the version name. If the package
 * lookup fails, the error is only printed and both texts stay unset.
 */
package cn.ralledor.phone.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.common.ApiUrls;

public class AboutBus365Activity extends BaseActivity {
	private ScrollView sclv;
	private TextView more_aboutbus365_detail;
	private TextView more_aboutbus365_version;
	@Override
	public void initContent() {
		setTitleBar("", 2130837552, 0);
		sclv.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);  
		
		String str="";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			str += info.versionName;
			if (info.versionCode >= 9999) {
				str = "Beta";
			}
			more_aboutbus365_version.setText("远行通\n\n"+"版本:"+str);
			// Removes the scheme prefix and every slash, so a base URL made of scheme, host and a
			// trailing slash leaves only the host; any path segments would be joined onto the host
			// with no separator.
			String host = ApiUrls.webBaseUrl.replace("http://", "").replace("/", "");
			more_aboutbus365_detail.setText(getFormattedString(2131296531, new String[]{host}));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void setListenerAction(View v) {
	}
}
