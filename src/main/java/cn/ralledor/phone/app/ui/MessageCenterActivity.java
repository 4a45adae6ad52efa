/*
 * Message centre screen that lists stored push messages, newest first. initContent sets up the
 * title bar and registers a MessageReceiver for the "cn.ralledor.phone.count" broadcast. Each
 * onResume submits a MessageLoadTask, which reads the table on a pool thread and fills data on the
 * UI thread. Tapping a row opens PushDetailActivity with that row's position. A row's delete area
 * removes the matching record from the table and the entry from data. The click handlers read
 * entries from data by list position.
 */
package cn.ralledor.phone.app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.app.util.ThreadPoolManager;
import cn.ralledor.phone.app.view.ListViewCompat;
import cn.ralledor.phone.app.view.OnSlideListener;
import cn.ralledor.phone.app.view.SlideView;
import cn.ralledor.phone.coach.help.ui.MoreContentActivity;
import cn.ralledor.phone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.phone.coach.api.TableDao;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnSlideListener {
	MessageCenterAdapter mSlideAdapter;
	ListViewCompat lv_messagecenter;
	TextView tv_nomessage;
	/**
	 * Shared by the pool-thread load and the UI-thread refresh and delete code, each of which
	 * calls release after using it.
	 */
	TableDao<PushMessage> sqliteHanler = new TableDao<PushMessage>(PushMessage.class);
	List<PushMessage> selectData;
	List<PushMessage> data = new ArrayList<PushMessage>();
	private MessageReceiver receiver;

	/**
	 * 初始化
	 */
	@Override
	public void initContent() {
		setTitleBar("消息中心",2130837552, 0);
		lv_messagecenter.setVisibility(View.VISIBLE);
		tv_nomessage.setVisibility(View.GONE);
		lv_messagecenter.setOnItemClickListener(this);
		// A push stored while the centre is open is shown at once.
		receiver = new MessageReceiver();
		receiver.activity = this;
		registerReceiver(receiver, new IntentFilter("cn.ralledor.phone.count"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, not only on first open, so returning from another screen
		// re-reads the table.
		ThreadPoolManager.getInstance().submit(new MessageLoadTask(this));
	}

	@Override
	public void setListenerAction(View v) {

	}

	private SlideView mLastSlideViewWithStatusOn;

	@Override
	public void onSlideStateChanged(View view, int state) {
		// Keeps at most one row slid open: when another row changes state, the previously
		// remembered row is closed. Only a row reporting state 2 becomes the remembered one.
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.close();
		}
		if (state == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes data, so data must be in step with the list's rows. The same position
		// is passed on to PushDetailActivity.
		Intent intent = new Intent(this, PushDetailActivity.class);

		intent.putExtra("title", data.get(position).getTitle());
		intent.putExtra("content", data.get(position).getPushMsg());
		intent.putExtra("time", data.get(position).getPushTime());
		intent.putExtra("position", position);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.iv_pushtitle) {
			// The clicked view is a row's delete area (the ViewHolder's deleteHolder, id
			// iv_pushtitle), so its row is recovered from its place in the list.
			int position = lv_messagecenter.getPositionForView(v);

			if (position != ListView.INVALID_POSITION) {
				// The record is matched on title and deleteTime. Each value is escaped so it stays
				// inside its quoted SQL literal.
				sqliteHanler.delete("title='" + escapeSqlValue(data.get(position).getTitle()) + "' AND deleteTime='" + escapeSqlValue(data.get(position).getDeleteTime()) + "'");
				sqliteHanler.release();
				
				data.remove(position);
				mSlideAdapter.notifyDataSetChanged();
				Log.v("xxxxx", "position==========" + position);
				// Once the last message is removed, the list is hidden and the no-message text is
				// shown in its place.
				if (!(data.size() > 0 && data != null)) {
					lv_messagecenter.setVisibility(View.GONE);
					tv_nomessage.setVisibility(View.VISIBLE);
				}
			}
			
		}

		// This override replaces BaseActivity.onClick, so the title buttons open
		// MoreContentActivity and PhoneScheduleSearchActivity instead of the default back and home
		// actions.
		switch (v.getId()) {
		// 左边点
		case R.id.btn_top_negative:
			this.startActivity(new Intent(this, MoreContentActivity.class));
			Log.v("xxxxx", "左边点");
			break;
		// 右边点
		case R.id.btn_top_positive:
			this.startActivity(new Intent(this, PhoneScheduleSearchActivity.class));
			Log.v("xxxxx", "右边点");
			break;
		default:
			break;
		}

	}

	/** 转义SQL字符串值中的单引号 */
	private static String escapeSqlValue(Object value) {
		// Doubles each single quote; for example, O'Neil becomes O''Neil. String.valueOf turns
		// null into "null", so a null field is matched as that text.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Runs on the caller's thread and reuses the existing adapter instance; a centre that opened
	 * empty gets its adapter and its list shown here.
	 */
	public void refreshMessages() {
		selectData = sqliteHanler.query(false, null, null, null, "id desc", null);
		sqliteHanler.release();
		data.clear();
		data.addAll(selectData);
		if (mSlideAdapter == null) {
			mSlideAdapter = new MessageCenterAdapter(this);
		}
		lv_messagecenter.setVisibility(View.VISIBLE);
		tv_nomessage.setVisibility(View.GONE);
		lv_messagecenter.setAdapter(mSlideAdapter);
		mSlideAdapter.notifyDataSetChanged();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			// Pairs with registerReceiver in initContent. Setting receiver to null prevents a
			// second unregister.
			unregisterReceiver(receiver);
			receiver=null;
		}
	}

	/**
	 * Holds one row's child views, each found once by id from the row view, together with the
	 * owning screen.
	 */
	static class ViewHolder {
	
	
		final  MessageCenterActivity activity;
	
	
		 ViewHolder(MessageCenterActivity activity1,View view){
			 this. activity=activity1;
			 iv_pushImage=(ImageView)view.findViewById(R.id.iv_pushImage);
			 tv_pushtitle = (TextView) view.findViewById(R.id.tv_pushtitle);
				tv_pushTime = (TextView) view.findViewById(R.id.tv_pushTime);
				deleteHolder=(ViewGroup)view.findViewById(R.id.iv_pushtitle);
		
		 }
	
		ImageView iv_pushImage;
		TextView tv_pushtitle;
		TextView tv_pushTime;
	    ViewGroup deleteHolder;
	}

}
