/*
 * "More" menu screen. It routes taps to the style settings, about and message center screens, each
 * opened with a custom transition. While alive it keeps two broadcast receivers registered, for
 * the count and delete actions. On every resume it submits a MessageLoader to the shared thread
 * pool, off the main thread. The receivers are registered in initContent and released in
 * onDestroy, so their lifetimes match the activity's.
 */
package cn.ralledor.phone.coach.help.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.ui.MessageCenterActivity;
import cn.ralledor.phone.app.util.ThreadPoolManager;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.ui.AboutBus365Activity;

import java.util.ArrayList;
import java.util.List;

public class MoreContentActivity extends BaseActivity {

	@Override
	public void initContent() {
		setTitleBar("更多", R.drawable.title_btn_back, 0);
		// Both receivers take the activity itself, and each listens on its own action string.
		receiver = new MessageCountReceiver(this);
		IntentFilter count_filter = new IntentFilter();
		count_filter.addAction("cn.ralledor.phone.count");
		registerReceiver(receiver, count_filter);
		secondReceiver = new EmptyReceiver (this);
		IntentFilter delete_filter = new IntentFilter();
		delete_filter.addAction("cn.ralledor.phone.delete");
		registerReceiver(secondReceiver, delete_filter);
	}	
	
	/**
	 * These message fields are initialised with the activity and left package-private; nothing in
	 * this class reads them directly.
	 */
	List<PushMessage> data = new ArrayList<PushMessage>();
	TableDao<PushMessage> sqliteHanler = new TableDao<PushMessage>(PushMessage.class);
	List<PushMessage> selectData;
	int count ;

	@Override
	protected void onResume() {
	super.onResume();
		
		// This runs on every resume, not only the first. Coming back from the message center
		// therefore triggers a new load.
		ThreadPoolManager.getInstance().submit(new MessageLoader(this));
	}
	
	
	
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.tv_more_styleconfig:
			openActivityAnimated(StyleConfigActivity .class);
			break;
		case R.id.tv_more_about365:
			openActivityAnimated(AboutBus365Activity.class);
			break;
		case R.id.tv_more_message:
			openActivityAnimated(MessageCenterActivity.class);
			break;

		default:
			break;
		}
	}
	/**
	 * 启动新Activity
	 * 
	 * @param cls
	 */
	@SuppressLint("NewApi")
	public void openActivityAnimated(Class<?> cls) {
		// A null class is ignored, so no intent is started and no animation is applied.
		if (cls != null) {
			Intent intent = new Intent(this, cls);
			startActivity(intent);
			// overridePendingTransition has to come right after startActivity to replace that
			// transition's default animation.
			overridePendingTransition(R.anim.enter_anim, R.anim.out_anim);
		}
	}
	
	@com.ta.a.b
	private TextView tv_more_styleconfig;//个性化设置、更新、清楚缓存
	@com.ta.a.b
	private TextView tv_more_about365;
	@com.ta.a.b
	TextView tv_more_message;
	private MessageCountReceiver receiver;
	private EmptyReceiver secondReceiver;
	
	@Override
	protected void onDestroy() {
		
		// Each receiver is unregistered only if still set and is then nulled. Unregistering the
		// same receiver twice throws IllegalArgumentException.
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (secondReceiver != null) {
			unregisterReceiver(secondReceiver);
			secondReceiver = null;
		}
	}
	
}
