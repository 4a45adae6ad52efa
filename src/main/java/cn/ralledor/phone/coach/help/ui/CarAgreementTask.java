/*
 * Handles the asynchronous result of fetching the car-use agreement for HelperCityCarListActivity.
 * A title and path array becomes a full URL opened in WebBrowseActivity, while an error only shows
 * a toast; the progress-message hooks do nothing.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.config.ServerConfig;

class CarAgreementTask extends TypedResultHandler<String[]> {

    final HelperCityCarListActivity activity;
	
	CarAgreementTask(HelperCityCarListActivity activity){
		this.activity = activity;
	}

    String loadingText = "获取用车协议中...";
    @Override
    protected void onFirstMessage(String message) {
    }

    @Override
    protected void onSecondMessage(String message) {
    }

    @Override
    protected void onOtherMessage(Message msg) {
    }

    @Override
    protected void onResult(String[] result) {
        String titleString = "";
        String urlString = "";
        // On a null or empty array both strings stay empty; otherwise index 0 is taken as the
        // title and index 1 as the path.
        if(result!=null && result.length>0){
        	titleString = result[0];
        	urlString = result[1];
        }
     	// The path from the server is combined with ServerConfig.baseUrl through
     	// AccountValidator.buildUrl before being passed on.
     	String webUrl = AccountValidator.buildUrl(ServerConfig.baseUrl, urlString);
     	
     	// Title and URL travel as the "title" and "url" extras, the same keys
     	// NoticeItemClickListener uses for WebBrowseActivity.
     	Intent intent = new Intent();
		intent.setClass(activity, WebBrowseActivity.class);
		intent.putExtra("title", titleString);
		intent.putExtra("url", webUrl);
		activity.startActivity(intent);
    }

    @Override
    protected void onError(String errMsg) {
    	MyApplication.showToast(errMsg);
    }

}
