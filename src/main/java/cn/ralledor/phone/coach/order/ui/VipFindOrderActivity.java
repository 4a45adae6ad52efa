/*
 * Member order list screen with two pages in a ViewPager, each an OrderFragment told its page by a
 * "TAG" argument of 0 or 1. On creation it builds the pages, keeps each fragment's handler and
 * marks the first tab. While CoachGlobals.isRefreshing is set, it asks the order server for status
 * "1" and then "0", page 1 with up to 100 rows, through FindOrdersCallback. The same pair of
 * requests runs on resume, when setMsg gets code 50 or 51, and when a started screen returns
 * RESULT_OK.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.fragment.OrderFragment;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class VipFindOrderActivity extends OrderFuActivity implements ViewPager.OnPageChangeListener {
	private TextView  homepageorder_all_tv, homepageorder_finish_tv, homepageorder_waitreview_tv;
	private View  homepageorder_all_xian, homepageorder_finish_xian, homepageorder_waitreview_xian;
	private com.ta.f.a.a_2 config;
	private ViewPager homepageorder_viewpager;
	private ArrayList<Fragment> fragments;
	private OrderPagerAdapter adapter;
	@com.ta.a.b
	private LinearLayout homepageorder_all_linear, homepageorder_finish_linear, homepageorder_waitreview_linear;

	private OrderApi orderServer;
	private VipUser user;
	private String vipid;
	Handler allHandler;// 全部
	Handler waitreviewHandler;// 待点评
	LoadingDialog progressDialog;// 等待动画
	/**
	 * Sent as the row count with every order query, so each query asks for up to 100 orders on
	 * page 1.
	 */
	private int allcount = 100;
	boolean isFirst = true;
	AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(this);
	int count, count1, count2;

	@Override
	public void initContent() {
		setTitleBar(getResources().getString(R.string.vip_myorder), R.drawable.third_back_selector, 0);
		// When the flag is off, the login fragment is shown; order queries start only from
		// onResume, setMsg or onActivityResult.
		if(!CoachGlobals.isRefreshing ) showLoginFragment();
		orderServer = new OrderApi();
		// The loading dialog takes the order server, so the server is created just before it.
		progressDialog = new LoadingDialog(this, orderServer);
		checkTitleTheme();
		// All three tabs are reset to the off colour with hidden underlines, and then the first
		// tab is marked as on to match page 0, which the pager shows first.
		loadLayoutByClassName();
		homepageorder_all_tv.setTextColor(getResources().getColor(R.color.homepage_tab_on));
		homepageorder_all_xian.setVisibility(View.VISIBLE);
	}

	private void checkTitleTheme() {

		fragments = new ArrayList<Fragment>();
		OrderFragment paragraphFragment1 = new OrderFragment();
		Bundle args1 = new Bundle();
		args1.putInt("TAG", 0);
		paragraphFragment1.setArguments(args1);
		// The handler is read from the fragment right after creation, before the pager attaches
		// the fragment.
		allHandler = paragraphFragment1.getHandler();
		fragments.add(paragraphFragment1);
		OrderFragment paragraphFragment2 = new OrderFragment();// 待点评
		Bundle args2 = new Bundle();
		args2.putInt("TAG", 1);
		paragraphFragment2.setArguments(args2);
		waitreviewHandler = paragraphFragment2.getHandler();
		fragments.add(paragraphFragment2);
		adapter = new OrderPagerAdapter(this, getSupportFragmentManager(), fragments);
		homepageorder_viewpager.setAdapter(adapter);
		// Page changes reach onPageSelected, so the tab colours follow swipes as well as taps.
		homepageorder_viewpager.addOnPageChangeListener(this);
	}

	@Override
	public void setListenerAction(View v) {
		// The all tab shows page 0 and the finish tab shows page 1; any other id is ignored.
		switch (v.getId()) {
			case R.id.homepageorder_all_linear:
				homepageorder_viewpager.setCurrentItem(0);
				break;
			case R.id.homepageorder_finish_linear:
				homepageorder_viewpager.setCurrentItem(1);
				break;
		}
	}

	/**
	 * 已登录时加载订单，否则显示登录页
	 */
	protected void onResume() {
		super.onResume();
		// The stored user is read again on every resume, so a change of user is picked up before
		// the two queries run.
		if(CoachGlobals.isRefreshing ){
			config = MyApplication.initUserStore();
			user = config.a(VipUser.class);
			if (user.getUserid() != null || !"".equals(user.getUserid()))
			{
				vipid=user.getUserid();
			}
			// Two queries run for page 1, status "1" first and then "0"; each gets its own
			// FindOrdersCallback carrying its status.
			handleResult(1, "1");
			handleResult(1, "0");
		}else{
			showLoginFragment();	
		}
	}

	public void setMsg(Object o, int what) {
		super.setMsg(o, what);
		// The parent handles the message first; codes 50 and 51 also pop the fragment back stack,
		// reload the stored user and run both queries again.
		if (what == 50 || what == 51) {
			getFragmentManager().popBackStack();
			config = MyApplication.initUserStore();
			user = config.a(VipUser.class);
			vipid=user.getUserid();
			handleResult(1, "1");
			handleResult(1, "0");
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen directly and reports the key as handled, so the parent's key
		// handling does not see it.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void handleResult(int page, String status) {
		// Numbers are sent as strings; for page 1 the call gets "1" and "100" as the page and row
		// count.
		orderServer.quickSearchOrders(this.vipid, status, page + "", allcount + "", new FindOrdersCallback(this, status));
	}

	/**
	 * Only turns all three tabs off; selectTab then turns one back on.
	 */
	private void loadLayoutByClassName() {
		// 1
		homepageorder_all_tv.setTextColor(getResources().getColor(R.color.homepage_tab_off));
		homepageorder_all_xian.setVisibility(View.INVISIBLE);
		// 2

		homepageorder_finish_tv.setTextColor(getResources().getColor(R.color.homepage_tab_off));
		homepageorder_finish_xian.setVisibility(View.INVISIBLE);
		// 3
		homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.homepage_tab_off));
		homepageorder_waitreview_xian.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		selectTab(arg0);// 选中
	}

	private void selectTab( int tabIndex) {
		loadLayoutByClassName();
		// Page 0 marks the all tab and page 1 marks the wait-review tab; the finish tab is not
		// marked here.
		switch (tabIndex) {
			case 0:
				homepageorder_all_tv.setTextColor(getResources().getColor(R.color.homepage_tab_on));
				homepageorder_all_xian.setVisibility(View.VISIBLE);
				break;
			case 1:
				homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.homepage_tab_on));
				homepageorder_waitreview_xian.setVisibility(View.VISIBLE);
				break;
		}
	}

	/*
	 * 返回成功时刷新订单
	 */

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only the result code is checked, so RESULT_OK from any started screen reloads both order
		// queries.
		switch (arg1) {

			case Activity.RESULT_OK:
				handleResult(1, "1");
				handleResult(1, "0");
				break;

			default:
				break;
		}
	}
}
