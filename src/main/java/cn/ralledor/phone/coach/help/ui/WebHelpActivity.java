/*
 * Shows one help page or festivity page in a WebView chosen by the "helptag" extra. Tags 1 to 5
 * map to anchors of help.html under ApiUrls.webBaseUrl, and tag 6 takes its title and URL from
 * CoachGlobals.festivities at index "positon". initContent configures the static WebView, picks
 * the URL and title, empties the cache directory, then loads the page with a loading dialog. Back
 * always closes the screen.
 */
package cn.ralledor.phone.coach.help.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebHelpActivity extends BaseActivity {
	/**
	 * Static, and not assigned in this class, so it must already be non-null when initContent
	 * runs.
	 */
	static WebView wb_help_single;
	ProgressBar index_progressBar;
	String url_str;

    private List<String> helpList = new ArrayList<String>();
    LoadingDialog progressDialog;
	
	@SuppressLint("SetJavaScriptEnabled") @Override
	public void initContent() {
		Intent intent = getIntent();
		int helptag = intent.getIntExtra("helptag", 0);
		// positon is read only for tag 6, where it indexes CoachGlobals.festivities; it defaults
		// to 0.
		int positon = intent.getIntExtra("positon", 0);
		progressDialog = new LoadingDialog(this, new WebHelpHelper(this));

		
		wb_help_single.requestFocus();
		wb_help_single.getSettings().setSupportZoom(true);
		wb_help_single.getSettings().setJavaScriptEnabled(true);
		wb_help_single.getSettings().setDomStorageEnabled(true);
		wb_help_single.getSettings().setDatabaseEnabled(true);
		if (Build.VERSION.SDK_INT < 19) {
			wb_help_single.getSettings().setDatabasePath("/data/data/" + wb_help_single.getContext().getPackageName() + "/databases/");
		} else {
			wb_help_single.getSettings().setDatabaseEnabled(false);
		}
		wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb_help_single.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		wb_help_single.getSettings().setDefaultZoom(ZoomDensity.FAR);
		// Any other helptag leaves url_str null, so no title is set and nothing is loaded.
		switch (helptag) {
		case 1:
			String title1 = getString(R.string.webHelpSingle_1);
			url_str = ApiUrls.webBaseUrl +"public/www/help.html#help_FAQ";
			// Tag 1 passes headertag 1 and the others pass 0; setHelpTitle treats both the same
			// way.
			setHelpTitle(title1, 1);
			break;
		case 2:
			String title2 = getString(R.string.webHelpSingle_2);
			url_str = ApiUrls.webBaseUrl +"public/www/help.html#help_sellTicketToKnow";
			setHelpTitle(title2, 0);
			break;
		case 3:
			String title3 = getString(R.string.webHelpSingle_3);
			url_str = ApiUrls.webBaseUrl +"public/www/help.html#help_refindTicketToKnow";
			setHelpTitle(title3, 0);
			break;
		case 4:
			String title4 = getString(R.string.webHelpSingle_4);
			url_str = ApiUrls.webBaseUrl +"public/www/help.html#help_CNS";
			setHelpTitle(title4, 0);
			break;
		case 5://取票须知
			String title5 = getString(R.string.webHelpSingle_5);
			url_str = ApiUrls.webBaseUrl +"public/www/help.html#help_getTicketToKnow";
			setHelpTitle(title5, 0);
			break;
		case 6:
			String titlef2 = CoachGlobals.festivities.get(positon).getTitle();
			url_str = CoachGlobals.festivities.get(positon).getUrl();
			// Any URL starting with "http", including "https", is used as is; otherwise it is a
			// page name, so "spring" becomes ApiUrls.wwwUrl + "spring.html". substring(0, 4) needs
			// at least four characters.
			if(!"http".equals(url_str.substring(0, 4))){
				url_str = ApiUrls.wwwUrl+url_str+".html";
			}
			setHelpTitle(titlef2, 0);
			break;
		}
		
		if (!TextUtils.isEmpty(url_str)) {
			wb_help_single.getSettings().setJavaScriptEnabled(true);
			// With the current time as the cutoff, every file and folder in the cache directory
			// modified before now is deleted before the page loads.
			deleteOldFiles(getCacheDir(),System.currentTimeMillis());
			wb_help_single.setWebViewClient(new WebHelpViewClient(this));
	        wb_help_single.setWebChromeClient(new WebHelpChromeClient(this));
	        wb_help_single.loadUrl(url_str);
	        progressDialog.show(getResources().getString(R.string.dialog_downMap));
		}
	}

	@Override
	public void setListenerAction(View view) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly, so the WebView's own history is never walked back.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	finish();
        	return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
    
	private void setHelpTitle(String titlename, int headertag) {
		// Both header tags set the same title bar with the back icon; any other value leaves the
		// title bar unchanged.
		if(headertag==1||headertag==0){
			setTitleBar(titlename,R.drawable.back,0);
		}
	}
	
	/** * 遍历读取文件夹、文件 * @param fileDir 文件夹、文件路径 
	 * * @param currentFileDir 最近一个修改的文件、文件夹，不删除时间等于currentFileDir的文件夹 * 返回值：被删除的文件个数 */ 
	private int deleteOldFiles(File fileDir, long currentFileDir) 
	{ 
	// Returns how many files and folders were deleted, including those inside subfolders.
	int count = 0; 
	try 
	{ 
	if (fileDir != null && fileDir.isDirectory()) 
	{ 
	File[] listfiles = fileDir.listFiles();
	for (File f : listfiles) { 
	if (f.isDirectory()) 
	{ 
	// Subfolders are emptied first so their own delete can succeed, because File.delete fails on a
	// non-empty folder.
	count += deleteOldFiles(f, currentFileDir); 
	}
	// 获取文件最近一次修改时间 
	long lastModifyTime = f.lastModified(); 
	// 删除超过 一个修改时间的文件 
	if (lastModifyTime < currentFileDir){
	// A failed delete is skipped without error; only successful deletes add to count.
	if (f.delete()) { count++; } 
	} 
	} 
	} 
	} catch (Exception e) { 
	// Any exception, such as listFiles returning null for an unreadable folder, ends the walk
	// early, and the count so far is returned.
	e.printStackTrace(); 
	} 
	return count; 
	}
}
