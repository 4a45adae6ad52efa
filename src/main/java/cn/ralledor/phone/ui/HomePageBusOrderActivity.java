/*
 * Shows a user's orders in a two-page ViewPager: all orders, and orders awaiting review. Each page
 * is an OrderFragment told its page by a TAG argument. Tapping a tab label or swiping changes the
 * page, and updateTabState recolours the labels and underlines to match. onResume shows a login
 * fragment while CoachGlobals.isRefreshing is false. Otherwise it loads the stored VipUser id and
 * requests both order lists, which setMsg also does on code 50 or 51. Results go to
 * HomePageBusOrdersCallback and WaitReviewOrdersCallback, both built with this activity.
 */
package cn.ralledor.phone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.fragment.OrderFragment;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.coach.order.ui.OrderFuActivity;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;

public class HomePageBusOrderActivity extends OrderFuActivity implements
		OnPageChangeListener {

	@com.ta.a.b
	private LinearLayout homepageorder_all_linear;

	private TextView homepageorder_all_tv;

	private View homepageorder_all_xian;

	@com.ta.a.b
	private LinearLayout homepageorder_finish_linear;

	private TextView homepageorder_finish_tv;

	private View homepageorder_finish_xian;

	@com.ta.a.b
	private LinearLayout homepageorder_waitreview_linear;

	private TextView homepageorder_waitreview_tv;

	private View homepageorder_waitreview_xian;

	private ViewPager homepageorder_viewpager;

	/**
	 * List index equals ViewPager position: index 0 holds the TAG 0 fragment and index 1 the TAG 1
	 * fragment, as setListenerAction and updateTabState assume.
	 */
	private ArrayList<Fragment> fragments;

	private OrderPagerAdapter adapter;

	Handler allHandler;

	Handler waitreviewHandler;

	private OrderApi orderServer;

	LoadingDialog progressDialog;

	int count;

	int count1;

	int count2;

	private VipUser user;

	private String vipid;

	/**
	 * Passed to quickSearchOrders as a string on every search, e.g. "100".
	 */
	private int allcount = 100;

	boolean isFirst = true;

	private com.ta.f.a.a_2 config;

	/**
	 * Makes sure repeated onResume calls add the login fragment only once. It is cleared when
	 * onResume pops the fragment or when setMsg gets code 50 or 51.
	 */
	private boolean isLoginning = false;

	@Override
	public void initContent() {

		orderServer = new OrderApi();
		// The dialog receives the same OrderApi instance that all later order requests use.
		progressDialog = new LoadingDialog(
				HomePageBusOrderActivity.this, orderServer);

		// The pages must exist before the labels are coloured, and the first label is highlighted
		// because the ViewPager starts at position 0.
		loadLayoutByClassName();
		resetTabColors();
		// 修改标签颜色
		homepageorder_all_tv.setTextColor(getResources().getColor(
				2131099692));
		// 修改下划线的显示
		homepageorder_all_xian.setVisibility(View.VISIBLE);

	}

	/**
	 * 
	 * 描述：创建订单列表页并绑定到ViewPager
	 */
	private void loadLayoutByClassName() {
		fragments = new ArrayList<Fragment>();
		OrderFragment of = new OrderFragment();
		Bundle bundle = new Bundle();
		// TAG 0 marks the all-orders page. Each handler is read only after that fragment's
		// arguments are set.
		bundle.putInt("TAG", 0);
		of.setArguments(bundle);
		allHandler = of.getHandler();
		fragments.add(of);
		OrderFragment of2 = new OrderFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("TAG", 1);
		of2.setArguments(bundle2);
		waitreviewHandler = of2.getHandler();
		fragments.add(of2);
		adapter = new OrderPagerAdapter(this, getSupportFragmentManager(),
				fragments);
		homepageorder_viewpager.setAdapter(adapter);
		// Swipes reach onPageSelected, which keeps the labels in step with the page.
		homepageorder_viewpager.addOnPageChangeListener(this);

	}

	// 控件的点击事件监听方法
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// Label colours change in onPageSelected, not here. Taps on homepageorder_finish_linear
		// match no case and are ignored.
		case R.id.homepageorder_all_linear:// 所有订单
			homepageorder_viewpager.setCurrentItem(0);

			break;
		case R.id.homepageorder_waitreview_linear:// 待评价
			homepageorder_viewpager.setCurrentItem(1);

			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While isRefreshing is true, any shown login fragment is popped first, and the lists are
		// then loaded only while CoachGlobals.isReady is false.
		if (CoachGlobals.isRefreshing) {
			if (isLoginning) {
				isLoginning = false;
				getSupportFragmentManager().popBackStack();
				
			}
			if (!CoachGlobals.isReady) {
				config = MyApplication.initUserStore();
				user = config.a(VipUser.class);
				// A null or empty user id leaves vipid at its previous value, which is null on the
				// first load, and the requests are still sent.
				if (user.getUserid() != null && !"".equals(user.getUserid()))
					vipid = user.getUserid();
				// Requests the all-orders list and then the awaiting-review list, in the same
				// order setMsg uses.
				handleResult(1, "1");
				checkTitleTheme();
			}
		} else {
			// Shows the login fragment only once per logged-out stretch.
			if (!isLoginning) {
				isLoginning = true;
				showLoginFragment();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void setMsg(Object msg, int code) {
		super.setMsg(msg, code);
		// Codes 50 and 51 reload the user and both lists without checking isReady, unlike
		// onResume, and take the user id even when it is empty.
		if (code == 51 || code == 50) {
			isLoginning = false;
			config = MyApplication.initUserStore();
			user = config.a(VipUser.class);
			vipid = user.getUserid();
			handleResult(1, "1");
			checkTitleTheme();
		}
	}

	@Override
	public void handleResult(int select, String state) {
		// Example: handleResult(1, "1") sends vipid, state "1", select "1" and count "100".
		orderServer.quickSearchOrders(vipid, state, select + "",
				allcount + "", new HomePageBusOrdersCallback(
						HomePageBusOrderActivity.this));
	}

	/**
	 * Requests the awaiting-review list for the same vipid; every handleResult(1, "1") call in
	 * this class is followed by this one.
	 */
	public void checkTitleTheme() {
		orderServer.fetchOrderList(vipid, new WaitReviewOrdersCallback(
				HomePageBusOrderActivity.this));
	}

	/**
	 * Left empty, so calls that set a title have no effect on this screen.
	 */
	@Override
	public void setTitle(CharSequence title) {

	}

	@Override
	public void setTitleBarWithText(CharSequence leftText,
			CharSequence centerText, CharSequence rightText, int leftImg,
			int rightImg) {
		
	}

	/**
	 * 功 能描 述：恢复标签颜色
	 */
	private void resetTabColors() {
		// 还原标签颜色
		homepageorder_all_tv.setTextColor(getResources().getColor(
				2131099694));
		// 修改下划线的显示
		homepageorder_all_xian.setVisibility(View.INVISIBLE);

		// 还原标签颜色
		homepageorder_finish_tv.setTextColor(getResources().getColor(
				2131099694));
		// 修改下划线的显示
		homepageorder_finish_xian.setVisibility(View.INVISIBLE);

		// 还原标签颜色
		homepageorder_waitreview_tv.setTextColor(getResources().getColor(
				2131099694));
		// 修改下划线的显示
		homepageorder_waitreview_xian.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		updateTabState(position);
	}

	/**
	 * 功 能描 述：选中相应的标签
	 * 
	 * @param m
	 */
	private void updateTabState(int m) {
		// Resets all three labels, including the finish label that has no page, and then
		// highlights a label only for positions 0 and 1.
		resetTabColors();
		switch (m) {
		case 0:
			// 修改标签颜色
			homepageorder_all_tv.setTextColor(getResources().getColor(
					2131099692));
			// 修改下划线的显示
			homepageorder_all_xian.setVisibility(View.VISIBLE);

			break;
		case 1:
			// 修改标签颜色
			homepageorder_waitreview_tv.setTextColor(getResources().getColor(
					2131099692));
			// 修改下划线的显示
			homepageorder_waitreview_xian.setVisibility(View.VISIBLE);

			break;
		default:
			break;
		}
	}

}
