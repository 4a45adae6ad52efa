/*
 * Detail screen for one push message. initContent fills in the title, text and time from the
 * extras MessageCenterActivity put in the intent, then submits a PushDetailRunnable to the thread
 * pool. Tapping the share row opens ShareToActivity with the message text. updateReadStatus
 * re-queries the table newest first and uses position to choose the row whose first flag it
 * clears.
 */
package cn.ralledor.phone.app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.app.util.ThreadPoolManager;
import cn.ralledor.phone.coach.festicity.ui.ShareToActivity;
import cn.ralledor.phone.coach.api.TableDao;

import java.util.ArrayList;
import java.util.List;

public class PushDetailActivity extends BaseActivity {
	private String title, content, time;
	private TextView tv_title,tv_msg,tv_timer;
	/**
	 * The annotation makes bindViews register this screen as the row's click listener, which
	 * routes taps to setListenerAction.
	 */
	@com.ta.a.b
	private LinearLayout push_share;
	int position;
	private List<PushMessage> data = new ArrayList<PushMessage>();
	private TableDao<PushMessage> sqliteHanler = new TableDao<PushMessage>(PushMessage.class);
	private List<PushMessage> selectData;

	/**
	 * 初始化
	 */
	@Override
	public void initContent() {
		this.setTitleBar("消息详情",2130837552, 0);
		Intent intent = this.getIntent();

		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		time = intent.getStringExtra("time");
		// Falls back to 0 when the intent has no position extra.
		position = intent.getIntExtra("position", 0);

		// The two leading tabs indent the message text.
		this.setContentText(title, "\t\t" + content, time);
		ThreadPoolManager.getInstance().submit(new PushDetailRunnable(this));

	}

	public void setContentText(String... strs) {
		tv_title.setText(strs[0]);
		tv_msg.setText(strs[1]);
		tv_timer.setText("发布时间：" + strs[2]);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.push_share:
			Intent intent = new Intent(PushDetailActivity.this, ShareToActivity.class);
			intent.putExtra("shareFriend", "pushMsg");
			intent.putExtra("pushMsgContent", content);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void updateReadStatus(int position) {
		PushMessage push = null;
		selectData = sqliteHanler.query(false, null, null, null, "id desc", null);
		// position must still match the newest-first order the message centre used. A message
		// added or deleted since then changes which row is picked, and an index past the end
		// throws.
		push = selectData.get(position);
		Log.v("xxxxx", push.getDetailTime());
		Log.v("xxxxx", push.getFirst() + "");

		if (push.getFirst() == 1) {
			push.setFirst(0);
			// Only a row whose first flag is 1 is written back. It is matched on detailTime, with
			// single quotes doubled, and saved with first set to 0.
			sqliteHanler.update(push, "detailTime='" + escapeSqlValue(push.getDetailTime()) + "'");
			Log.v("xxxxx", "更新数据成功");
		}
		sqliteHanler.release();
	}

	/** 转义SQL字符串值中的单引号 */
	private static String escapeSqlValue(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
}
