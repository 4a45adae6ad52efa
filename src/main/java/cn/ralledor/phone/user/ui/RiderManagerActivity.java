/*
 * Lists the user's frequent passengers and hosts a PassengerEditFragment for adding or editing
 * one. Each resume reloads the list through OftenUseServer; setMsg code 1 appends a new entry and
 * code 2 updates the edited one in place. The window title records the current mode, and
 * onLeftTitleClick reads it to decide whether back pops the fragment or finishes.
 */
package cn.ralledor.phone.user.ui;

import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.order.adapter.OftenUseAdapter;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.request.OftenUseServer;
import cn.ralledor.phone.coach.order.view.ConfirmDialog;
import cn.ralledor.phone.coach.order.view.PassengerEditFragment;
import cn.ralledor.phone.user.bean.VipUser;
import com.ta.a.b;

import java.util.ArrayList;
import java.util.List;

public class RiderManagerActivity extends BaseActivity {

	private ListView lv;
	OftenUseAdapter adapter;
	/**
	 * Entry picked for deletion, taken from the delete button's tag before the confirm dialog
	 * opens.
	 */
	OftenUse ou;
	List<OftenUse> data;

	LoadingDialog pd;
	OftenUseServer server;

	RelativeLayout rv_noresult;

	ConfirmDialog tipDialog;

	@Override
	public void initContent() {

		setTitleBarWithText("常用乘车人", "", "添加",
				R.drawable.coach_more_head_bg, 0);

		server = new OftenUseServer();
		pd = new LoadingDialog(this, server);

		// The rv_noresult view shows whenever the adapter has no rows.
		lv.setEmptyView(findViewById(R.id.rv_noresult));
		data = new ArrayList<OftenUse>();
		adapter = new OftenUseAdapter(this, R.layout.coach_ordertwo_oftenuser_item, data,
				ViewHolder.class, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(listener);
	}

	@Override
	protected void onResume() {
		com.ta.f.a.a_2 pc = MyApplication.initUserStore();
		loadOftenUsers(pc);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void loadOftenUsers(com.ta.f.a.a_2 pc) {

		// Uses the stored user's userid with the arguments "1" and "100" on a new OftenUseServer,
		// not the one bound to pd; RiderListCallback gets this activity.
		new OftenUseServer().queryPassengers(pc.a(VipUser.class).getUserid(), "1", "100",
				new RiderListCallback(this));
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_del:
			ou = (OftenUse) v.getTag();
			// The first button dismisses the dialog and the second is the delete listener.
			tipDialog = new ConfirmDialog(
					this,
					"",
					"您确认要删除”" + ou.getName()+ "”吗？",
					new String[] { "取消", "确认" },
					new View.OnClickListener[] { new RiderDialogDismissListener(this),
							new RiderDeleteClickListener(this) });
			tipDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void setMsg(Object msg, int what) {
		switch (what) {
		case 0:
			super.setMsg(msg, what);
			break;

		case 1:// 添加新条目
			// Returns to the list first; data is recreated if null before the new entry is
			// appended.
			onLeftTitleClick(leftTitleView);
			if (data == null) {
				data = new ArrayList<OftenUse>();
			}
			data.add((OftenUse) msg);
			adapter.setData(data);
			adapter.notifyDataSetChanged();
			break;

		case 2:// 更新条目
			onLeftTitleClick(leftTitleView);
			// Fields are copied onto the object from getMsg() in place instead of replacing a list
			// element, so data keeps the same references.
			OftenUse s_user = (OftenUse) this.getMsg();
			OftenUse c_user = (OftenUse) msg;
			s_user.setCardid(c_user.getCardid());
			s_user.setCardtype(c_user.getCardtype());
			s_user.setEmail(c_user.getEmail());
			s_user.setId(c_user.getId());
			s_user.setMobile(c_user.getMobile());
			s_user.setName(c_user.getName());
			s_user.setVipid(c_user.getVipid());
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRightTitleClick(TextView rightTitleView) {
		long currentTime = System.currentTimeMillis();
		// Clicks within 800 ms of the last accepted one are ignored: accepted at 10000 ms, a click
		// at 10500 is dropped and one at 10900 passes; lastClickTime starts at 0, so the first
		// click passes.
		if (currentTime - lastClickTime > 800) {
			rightTitleView.setClickable(true);
			lastClickTime = currentTime;

			setMsg(null, 0);
			// A title containing "添加" is what onLeftTitleClick later checks to pop the edit
			// fragment.
			setTitle("添加常用乘车人");
			rightTitleView.setVisibility(View.GONE);
			checkTitleTheme();

		}
	}

	@Override
	public void onBackPressed() {
		// Back takes the same path as the left title button, so in add or edit mode it pops the
		// fragment instead of leaving.
		onLeftTitleClick(leftTitleView);
	}

	@Override
	protected void onLeftTitleClick(TextView leftTitleView) {
		String title = getTitle().toString();
		// Titles are matched by substring, "添加" for add mode and "修改" for edit mode; the list
		// title "常用乘车人" has neither, so it finishes.
		if (title.contains("添加")) {
			setTitle("常用乘车人");
			rightTitleView.setVisibility(View.VISIBLE);
			getSupportFragmentManager().popBackStack();
			// The right button is also made visible again 500 ms after the pop.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					rightTitleView.setVisibility(View.VISIBLE);

				}
			}, 500);

		} else if (title.contains("修改")) {
			setTitle("常用乘车人");
			rightTitleView.setVisibility(View.VISIBLE);
			Runtime.getRuntime();
			getSupportFragmentManager().popBackStack();
			new Handler().postDelayed(new ShowButtonTask(this), 500);
		} else {
			finish();
		}
	}

	/**
	 * 添加编辑页面的 PassengerEditFragment
	 */
	final void checkTitleTheme() {
		// 当没有backstack时就加入
		if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
			// Adds only when the back stack is empty, so repeated calls never stack a second edit
			// fragment; the entry added here is what popBackStack removes.
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in_right,
					R.anim.slide_out_left, R.anim.slide_in_right,
					R.anim.slide_out_left);

			transaction.add(R.id.userprofile_frame_layout_fragment,
					new PassengerEditFragment());
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	long lastClickTime = 0;

	/**
	 * Field initializers run at construction, so this is set before initContent registers it on
	 * lv.
	 */
	private AdapterView.OnItemClickListener listener = new RiderEditClickListener(this);

	/**
	 * Row holder passed by class to OftenUseAdapter; btn_del is the view whose tag
	 * setListenerAction reads.
	 */
	public static class ViewHolder {
		public TextView tv_name, tv_phone, tv_card;
		@b
		public ImageView btn_del;
	}

}
