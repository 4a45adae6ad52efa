/*
 * Lists the user's coupons from JSON passed in the launching Intent. onCreate requests a custom
 * title, sets the layout and wires the title buttons. loadCoupons runs on every resume and either
 * fills the ListView through CouponListAdapter or shows the empty-state frame. Item taps, the note
 * button and the back button go to separate listener classes holding this activity.
 */
package cn.ralledor.phone.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.festicity.bean.Coupon;

import com.a.a.d_2;
import com.a.a.f.a.d;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends Activity {
    private PopupWindow popupWindow;
    /**
     * Starts as an empty list, so when the Intent carries neither extra, size() is 0 and the empty
     * frame is shown.
     */
    List<Coupon> mList = new ArrayList<Coupon>();
    List<Coupon> mList1, mList2;

    @d(a = R.id.fl_coupon_list)
    private FrameLayout fl_coupon_list;
    private TextView btn_left;
    private TextView tv_title;
    private TextView tv_right;

    @d(a = R.id.icolist)
    private ListView list;
    private boolean clickEnable = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Android needs requestWindowFeature before setContentView and setFeatureInt after it,
        // which fixes the order of these calls and initViews.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // 设置布局界面
        setContentView(R.layout.mycoupon);

        initViews();
        initStatus();
    }



    private void loadCoupons() {
        try {
            Gson gson = new Gson();
            Intent intent = getIntent();
            // The "list" extra wins when both are present; "lists" is read only when "list" is
            // absent, and both use the same type token.
            if (intent.getStringExtra("list") != null) {
                mList1 = gson.fromJson(intent.getStringExtra("list"),
                        new CouponListTypeToken(this).getType());
                mList = mList1;
            } else if (intent.getStringExtra("lists") != null) {
                mList2 = gson.fromJson(intent.getStringExtra("lists"),
                        new CouponListTypeToken(this).getType());
                mList = mList2;
            }
            if (mList.size() > 0) {
                // 发布一个内容适配器
                CouponListAdapter adapter = new CouponListAdapter(this, mList);
                list.setAdapter(adapter);
                // 列表项点击时的事件处理
                list.setOnItemClickListener(new CouponItemClickListener(this));
            } else {
                fl_coupon_list.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.showToast(e.getMessage());
        }
    }

    /**
     * 初始化
     */
    private void initStatus() {

        d_2.a(this);
    }

    /**
     * 初始化viewcontrol
     */
    private void initViews() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title);

        tv_title = (TextView) findViewById(R.id.tv_topbar_title);
        tv_right = (TextView) findViewById(R.id.tv_topbar_right);
        btn_left = (TextView) findViewById(R.id.tv_topbar_left);

        tv_title.setText("我的优惠券");
        tv_right.setText("说明");

        // 设置返回按钮和说明按钮可视
        btn_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);

        // 设置返回按钮的图标
        btn_left.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.top_back, 0, 0, 0);

        // 设置说明时的点击事件处理
        tv_right.setOnClickListener(new CouponNoteClickListener(this));
        // 设置返回按钮的事件处理
        btn_left.setOnClickListener(new CouponCloseClickListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Parsing sits in onResume, so the list and adapter are rebuilt each time the screen
        // returns.
        loadCoupons();
    }

}
