/*
 * Collects four star ratings for the order passed in the orderNo extra and submits them with the
 * current user's id through OrderApi. initContent loads the user, fills the date and station
 * names, and hides both time fields. The commit button sends the truncated scores, and
 * OrderReviewCallback receives the reply. Leaving by the back key or the title's left button sets
 * RESULT_CANCELED for the caller.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.user.bean.VipUser;

public class OrderReviewActivity extends BaseActivity {
	/**
	 * Holds the whole Orders object, not just its number; it is read again when the review is
	 * submitted.
	 */
	Orders orderNo;
	@com.ta.a.b
	private Button btn_commit_review;
	private RatingBar rating_buy, rating_time, rating_station, rating_bus;
	private TextView orderreview_departtime_tv, orderreview_departname_tv,
			orderreview_date_tv, orderreview_reachname_tv,
			orderreview_reachtime_tv;
	private VipUser user;
    private OrderApi orderServer;
	LoadingDialog progressDialog;

	@Override
	public void initContent() {
		setTitleBar(getString(R.string.comment), R.drawable.back_arrow_image, 0);
		// 接收传入的订单
		Intent intent = getIntent();
		orderNo = (Orders) intent.getSerializableExtra("orderNo");

		// The user is read once here and its id is reused for every submit.
		PrefsStore config = MyApplication.initUserStore();
		user = config.a(VipUser.class);
        orderServer = new OrderApi();
		progressDialog = new LoadingDialog(this, orderServer);
		// Without an order the text fields keep their layout defaults; with one, both time fields
		// are hidden and only date and station names show.
		if (orderNo != null) {
			orderreview_date_tv.setText(orderNo.getCreatetimenew());
			orderreview_departname_tv.setText(orderNo.getDepartname());
			orderreview_departtime_tv.setVisibility(View.GONE);
			orderreview_reachname_tv.setText(orderNo.getReachname());
			orderreview_reachtime_tv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_commit_review:
			// getRating returns a float, so the cast drops any half star, e.g. 3.5 becomes 3.
			int stationScore = (int) rating_station.getRating();
			int timeScore = (int) rating_time.getRating();
			int buyScore = (int) rating_buy.getRating();
			int busScore = (int) rating_bus.getRating();
			// Only the case where every score is 0 is blocked; one non-zero score is enough to
			// submit.
			if (stationScore == 0 && timeScore == 0 && buyScore == 0
					&& busScore == 0) {
				// 如果四项未评价，还点击评价则会提示
				MyApplication.showToast(getString(R.string.hint_review_tip));
			} else {
				submitReview(user.getUserid(), orderNo.getOrderno(),
						stationScore, timeScore, buyScore, busScore);
			}
			break;

		default:
			break;
		}
	}

	// 评价请求
	private void submitReview(String userid, String orderno, int stationScore,
			int timeScore, int buyScore, int busScore) {
		
		orderServer.submitEvaluation(userid, orderno, stationScore,
				timeScore, buyScore, busScore, new OrderReviewCallback(this));
	}

	@Override
	public void onBackPressed() {
        // Set before super so the result is already in place when the activity finishes.
        setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	};

	@Override
	protected void onLeftTitleClick(TextView v) {
        setResult(Activity.RESULT_CANCELED);
		super.onLeftTitleClick(v);
	}
}
