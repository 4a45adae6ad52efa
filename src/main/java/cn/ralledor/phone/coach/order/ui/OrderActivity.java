/*
 * Builds the coach ticket order screen for the schedule held in CoachGlobals.selectedSchedule. It
 * keeps the passenger list and order contact in shared CoachGlobals state, validates them and
 * sends the check, create and payment requests. initContent sets up the request objects and the
 * logged-in user, clears any earlier order, then fills the contact. onResume rebuilds the
 * passenger rows from CoachGlobals.oftenUsePassengers and recomputes the total every time the
 * screen comes back from the rider screens. Taps are routed through setListenerAction, and
 * submitting runs checkAndSubmit, which sends a request only after loadLayoutByClassName passes.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.ApiUrls;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.common.PushConfig;
import cn.ralledor.phone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.phone.coach.order.bean.InsureType;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.request.OftenUseServer;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.coach.order.request.OrderRequestApi;
import cn.ralledor.phone.coach.order.view.ContactListener;
import cn.ralledor.phone.coach.order.view.ContactReviseActivity;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.user.bean.VipUser;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 申请订单主界面
 */
@SuppressLint("DefaultLocale")
public class OrderActivity extends BaseActivity implements ContactListener {
    /**
     * Created on first use by showTicketLimitDialog and reused on later taps of btn_xuzhi.
     */
    Dialog myDialog = null;
    /**
     * Created on first use by showInsureTip; the same popup is reused for every explanation shown.
     */
    PopupWindow insureDialog = null;

    private EditText ed_contact_name, ed_contact_phone;

    private CheckBox cbtn_agreement, cbtn_agreement2;
    @com.ta.a.b
    private TextView tv_agreement, tv_agreement2;
    private LinearLayout ll_insure_renshou;

    private FrameLayout fl_mybus365;
    private LinearLayout ll_contact, ll_riders, ll_secure;

    private TextView tv_contact_card, tv_contact_email, tv_order_total,
            tv_getTicketbyLisence, tv_bus_start_time,
            tv_bus_type, tv_licheng, tv_start, tv_end,
            tv_price, tv_banci, tv_getTicketWay,
            tv_addschedule, tv_addscheduletip, tv_smsTickets;
    private LinearLayout ll_addscheduletip;

    @com.ta.a.b
    private TextView	tv_add_rider_2, tv_add_rider, tv_add_rider_1;

    @com.ta.a.b
    private Button btn_create_order, btn_xuzhi;

    @com.ta.a.b
    private LinearLayout ll_xuzhi;
    private View v_passengerline;//乘车人与联系人的分割线，当为0时隐藏
    /**
     * 出票选择的布局
     */
    private ImageView iv_getTicketbysms, iv_getTicketbyLisence;

    /**
     * Setup order matters: orderServer must exist before the LoadingDialog that wraps it, and
     * preferenceHandle must be read before the user lookup and the passenger limit below. Any
     * exception inside the try is only printed, so a failure skips the rest of the setup but still
     * builds the insurance list.
     */
    @SuppressLint("NewApi")
    @Override
    public void initContent() {
        try {
            setTitleBar(getString(R.string.chepiao_order_title), R.drawable.back,0);
            initViews();
            orderServer = new OrderApi();
            progressDialog = new LoadingDialog(this, orderServer);
            passengerServer = new OftenUseServer();
            preferenceHandle = MyApplication.initUserStore();

            // When CoachGlobals.isRefreshing is set, the stored VipUser is loaded and its saved
            // passengers are requested. Otherwise the login screen is shown, and setMsg reloads
            // the user once it reports type 50 or 51.
            if (CoachGlobals.isRefreshing) {
                user = preferenceHandle.a(VipUser.class);
                loadPassengers(user.getUserid());
            }else {
                showLoginFragment();
            }

            ed_contact_name.setHintTextColor(getResources().getColor(R.color.gray_hint));
            ed_contact_phone.setHintTextColor(getResources().getColor(R.color.gray_hint));
            tv_contact_email.setHintTextColor(getResources().getColor(R.color.gray_hint));
            tv_contact_email.setOnClickListener(this);
            sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Software layers are requested only for SDK versions above 11, since setLayerType
            // does not exist on older versions.
            if (Build.VERSION.SDK_INT > 11) {
                fl_mybus365.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                ll_riders.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // The stored limit is parsed as an int with a default of "50". A limit of 50 or more
            // hides the hint but keeps its space, because INVISIBLE is used. A limit of 5 shows
            // "(一张订单可购5张票)". A non-numeric value throws here, and the outer catch then skips the
            // rest of the setup.
            int	maxPassneger = Integer.parseInt(preferenceHandle.getString(PushConfig.maxPassengerKey, "50"));

            if (maxPassneger >= 50) {
                tv_add_rider_1.setVisibility(View.INVISIBLE);
            }else {
                tv_add_rider_1.setText("(" + "一张订单可购" + maxPassneger + "张票" + ")");
            }

            // Insure type "2" unchecks the SMS option and checks the ID-card option. Types "1",
            // "3" and "4" only uncheck SMS. Any other value leaves both icons as the layout
            // defines them.
            if ("2".equals(CoachGlobals.selectedInsureTypeId)) {
                iv_getTicketbysms.setBackgroundResource(R.drawable.order_uncheck_icon);
                tv_smsTickets.setTextColor(Color.BLACK);
                iv_getTicketbyLisence.setBackgroundResource(R.drawable.order_check_icon);
                tv_getTicketbyLisence.setTextColor(Color.BLACK);
            }else if ("1".equals(CoachGlobals.selectedInsureTypeId) ||
                    "4".equals(CoachGlobals.selectedInsureTypeId) ||
                    "3".equals(CoachGlobals.selectedInsureTypeId)) {
                iv_getTicketbysms.setBackgroundResource(R.drawable.order_uncheck_icon);
                tv_smsTickets.setTextColor(Color.BLACK);
            }
            showScheduleInfo();

            // Remark "3" relabels the ticket-collection row and the rules button for the voucher
            // wording.
            if ("3".equals(CoachGlobals.remark)) {
                tv_getTicketWay.setText("乘车凭证：");
                btn_xuzhi.setText(getString(R.string.elec_ticket_rule));
                tv_getTicketbyLisence.setText("身份证");
                tv_smsTickets.setText("短信");
            }

            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // clear
            resetOrderData();

            fillContactFromUser();

        }catch(Exception e) {
            e.printStackTrace();
        }
        initInsureList();
    }
    //show保险说明
    void showInsureTip(String string,CompoundButton v) {
        TextView textView = new TextView(this);
        // The popup is created only once; each call closes it and shows it again with the new
        // TextView, since a popup that is showing keeps its content.
        if (insureDialog == null) {
            // The -2 arguments are ViewGroup.LayoutParams.WRAP_CONTENT, so the popup is sized to
            // its text.
            insureDialog = new PopupWindow(textView, -2, -2);
        }
        insureDialog.dismiss();
        insureDialog.setContentView(textView);
        insureDialog.showAsDropDown(v);

        textView.setBackgroundColor(getResources().getColor(R.color.insure_explain_bg));
        // The explanation is parsed as HTML, so markup in the insurance text is rendered rather
        // than shown as raw tags.
        textView.setText(Html.fromHtml(string));
        textView.setOnClickListener(new InsureDialogCloseListener(this));
    }

    /**
     * Inflates one row per entry of CoachGlobals.insureTypes into ll_shuju. The three listeners
     * are created once and shared by every row, so each row keeps its own data in view tags for
     * the listeners to read.
     */
    private void initInsureList(){
        List<InsureType> insures = CoachGlobals.insureTypes;

        LinearLayout ll_shuju = (LinearLayout)findViewById(R.id.ll_shuju);

        InsureType insureType = new InsureType();
        insureType.id = "1";
        insureType.insurecompany = "太平洋保险";
        insureType.explanation = ">1、保险费根据票价自动分为1元、2元、3元。（1-30元保费1元、31-100元保费2元、100以上保费3元，最高可保障3万元意外身故、伤残和3000元意外医\n2、请您仔细阅读相关公司保险条款，充分理解保险责任、责任免除、保险期间、合同解除等约定。</span></p><p><span>3、新疆道路客运联网售票提供电子保单，凭电子保单查询号登陆www.***.com查看电子保单。";
        insureType.agreement = "http://www.baidu.com";
        insureType.linktitle = "太平洋保险";
        insureType.premium = 2.00;

        InsureType insureType2 = new InsureType();
        insureType2.id = "2";
        insureType2.insurecompany = "平安保险";
        insureType2.explanation = "测试保险内容";
        insureType2.agreement = "http://qq.com";
        insureType2.linktitle = "平安保险";
        insureType2.premium = 1.00;

        // The checked-change listener gets the container and the full list, so it can work across
        // rows rather than only on the box that changed.
        InsureCheckedChangeListener insureCheckedChangeListener = new InsureCheckedChangeListener(this,ll_shuju,insures);
        CheckBoxToggleListener checkBoxToggleListener = new CheckBoxToggleListener(this);
        AgreementClickListener agreementClickListener = new AgreementClickListener(this);
        for (int i= 0; i<insures.size(); i++) {
            InsureType insureTypeOne = insures.get(i);
            LayoutInflater layoutInflater=this.getLayoutInflater();
            View  inflate = layoutInflater.inflate(R.layout.insure_items,null);
            View ll_insure_items = inflate.findViewById(R.id.ll_insure_items);
            CheckBox cb = (CheckBox)ll_insure_items.findViewById(R.id.insto_checkBox);
            cb.setOnCheckedChangeListener(insureCheckedChangeListener);
            TextView tv_insureCompny = (TextView)ll_insure_items.findViewById(R.id.tv_insureCompny);
            TextView tv_insure_argument = (TextView)ll_insure_items.findViewById(R.id.tv_insure_argument);
            //绑定数据，用于change checkbox事件中
            tv_insureCompny.setTag(cb);
            tv_insure_argument.setTag(insureTypeOne);
            //绑定事件
            tv_insureCompny.setOnClickListener(checkBoxToggleListener);
            tv_insure_argument.setOnClickListener(agreementClickListener);

            tv_insureCompny.setText(StringUtils.nullToEmpty(insureTypeOne.insurecompany));
            tv_insure_argument.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_insure_argument.setText(StringUtils.nullToEmpty(insureTypeOne.linktitle));

            // A type whose isuse is "0" is shown but cannot be used: the row, box and labels are
            // disabled, the link text is cleared and the company name is greyed out.
            if (insureTypeOne.isuse.equals("0")) {
                ll_insure_items.setEnabled(false);
                tv_insure_argument.setText("");
                cb.setEnabled(false);
                tv_insureCompny.setEnabled(false);
                tv_insure_argument.setEnabled(false);
                tv_insureCompny.setTextColor(Color.parseColor("#CCCCCC"));
            }

            ll_shuju.addView(ll_insure_items);
        }

    }

    /**
     * Types 50 and 51 reload the stored user, request that user's passengers and refill the
     * contact fields from the user.
     */
    @Override
    public void setMsg(Object object, int type) {
        super.setMsg(object, type);
        if (type == 51||type==50) {
            user = preferenceHandle.a(VipUser.class);
            userName = user.getUserid();
            userID = user.getUsername();
            loadPassengers(user.getUserid());
            fillContactFromUser();

        }
    }

    /*
     * 从user填充联系人数据
     */
    private void fillContactFromUser() {
        // A fresh contact object replaces the shared one on every call, so earlier contact data is
        // dropped even when no one is logged in.
        CoachGlobals.contactPerson = new OrderContactPerson();
        user = preferenceHandle.a(VipUser.class);

        // With a logged-in user, the saved-passenger list is cleared before reloading, and the
        // contact defaults to the user's real name and phone. Without one, the user name and id
        // become empty strings.
        if (CoachGlobals.isRefreshing) {
            userName = user.getUsername();
            userID = user.getUserid();

            CoachGlobals.oftenUseList.clear();

            CoachGlobals.contactPerson.setPassengername(user.getRealname());
            CoachGlobals.contactPerson.setPassengerphone(user.getPhonenum());
        }else {
            userName = "";
            userID = "";
        }


        ed_contact_name.setText(nullToEmpty(CoachGlobals.contactPerson.getPassengername()));
        ed_contact_phone.setText(nullToEmpty(CoachGlobals.contactPerson.getPassengerphone()));

    }

    private String userName, userID;
    private VipUser user;
    PrefsStore preferenceHandle;

    /*
     * 从常用联系人列表第一个填写联系人姓名，手机号码
     */
    private void fillContactFromOftenUse() {
        // With no passengers selected, nothing changes, including the shared contact object.
        if (CoachGlobals.oftenUsePassengers.size() > 0) {
            OftenUse oftenUsePerson = CoachGlobals.oftenUsePassengers.get(0);
            CoachGlobals.contactPerson = new OrderContactPerson();// 联系人信息

            CoachGlobals.contactPerson.setPassengername(nullToEmpty(oftenUsePerson.getName()));

            CoachGlobals.contactPerson.setPassengerphone(nullToEmpty(oftenUsePerson.getMobile()));


            // The contact fields are filled from the first passenger only when they are empty, so
            // a contact the user has already typed is kept. CoachGlobals.contactPerson is
            // still replaced either way.
            if (com.ta.e.a.a.h.a(ed_contact_name.getText().toString())) {
                ed_contact_name.setText(nullToEmpty(oftenUsePerson.getName()));

            }
            if (com.ta.e.a.a.h.a(ed_contact_phone.getText().toString())) {
                ed_contact_phone.setText(nullToEmpty(oftenUsePerson.getMobile()));
            }

        }
    }

    /*
     * 显示班次信息
     */
    private void showScheduleInfo() {
        // The selected schedule is cached in webScheduleVo, which calculateTotal and the order
        // requests read later.
        webScheduleVo = CoachGlobals.selectedSchedule;

        tv_start.setText(webScheduleVo.getDepartstation());

        tv_end.setText(webScheduleVo.getReachstation());


        tv_start.getPaint().setFakeBoldText(true);

        tv_end.getPaint().setFakeBoldText(true);

        // The discount price is inserted as %1$s into an HTML fragment, so the price and the "/张"
        // suffix get separate colours.
        tv_price.setText(Html
                .fromHtml(String
                        .format("<html><body><font color=\"#Fb5615\">%1$s</font> <font color=\"#5b5b5b\">/张</font></body></html>",
                                webScheduleVo.getDiscountprice())));

        String weekdayString = getWeekday(webScheduleVo
                .getDepartdate());// 班次所在的周几

        // A schedule whose islineschedule is "1" shows only its date and weekday. Any other
        // schedule also shows the departure time, through a different format string.
        if ("1".equals(webScheduleVo.getIslineschedule())) {
            tv_bus_start_time.setText(getFormattedString(
                    R.string.bus_start_time_plus,
                    new String[] { webScheduleVo.getDepartdate(), weekdayString }));
        }else {
            tv_bus_start_time.setText(getFormattedString(R.string.bus_start_time,
                    webScheduleVo.getDepartdate(), weekdayString,
                    webScheduleVo.getDeparttime()));
        }

        tv_banci
                .setText(getFormattedString(R.string.bus_banci,
                        new String[] { webScheduleVo.getCode() }));

        tv_bus_type.setText(getFormattedString(R.string.bus_type,
                new String[] { webScheduleVo.getBustype() }));

        String rundistance = webScheduleVo.getRundistance();
        // Both an empty distance and the literal text "null" are shown as "--".
        if (TextUtils.isEmpty(rundistance) || "null".equals(rundistance)) {
            rundistance = "--";
        }

        tv_licheng.setText(getFormattedString(R.string.bus_kilo,
                new String[] { rundistance }));

        if ("1".equals(webScheduleVo.isaddschedule)) {
            tv_addschedule.setVisibility(View.VISIBLE);
        }else {
            tv_addschedule.setVisibility(View.GONE);
        }

        // The refund notice row is shown only when the schedule supplies a non-empty message.
        if (!StringUtils.isNullOrEmpty(webScheduleVo.getIsaddrefundmsg())) {
            tv_addscheduletip.setText(webScheduleVo.getIsaddrefundmsg());
            ll_addscheduletip.setVisibility(View.VISIBLE);
        }else {
            ll_addscheduletip.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus. It is
     * called before submitting an order.
     */
    public void checkTitleTheme() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);

    }

    /*
     * 根据选中的常用乘客计算总保险钱数
     */
    private void calculateTotal() {
        String ticketPrice = webScheduleVo.getDiscountprice();
        String premiumStr = preferenceHandle.getString("premium", "0.00");
        if (premiumStr.equals("")) {
            premiumStr = "0.00";
        }
        Float premium = Float.valueOf(premiumStr);
        float total = 0.00f;
        float totalpremium = 0.00f;

        float one = Float.valueOf(ticketPrice);
        float premiumsubtotal = 0.00f;
        for (OftenUse o : CoachGlobals.oftenUsePassengers) {
            float i = Integer.valueOf(o.getPremiumcount());
            premiumsubtotal = premium * i;
            total += one + premiumsubtotal;
            totalpremium += premiumsubtotal;

        }
        DecimalFormat fnum = new DecimalFormat("0.00");

        // myHtml is assigned here and read by showTotalPrice, so calculateTotal must run before
        // any call to showTotalPrice. Only the total is put into the template; the premium sum is
        // not shown.
        myHtml = "<html><body><font color=\"#27292b\"></font> <font color=\"#Fb5615\">%1$s</font> <font color=\"#27292b\"> </font></body></html>";

        // With no passengers, total stays 0 and "0.00" is shown. Otherwise the value is formatted
        // to two decimals, so 102 becomes "102.00".
        if (0.00f == total) {
            showTotalPrice("0.00", "0.00");
        }else if ((0.00f == totalpremium) && (0.00f != total)) {
            showTotalPrice(fnum.format(total), "0.00");
        }else {
            showTotalPrice(fnum.format(total), fnum.format(totalpremium));
        }

    }

    private String myHtml;

    public void showTotalPrice(String total,String premiumTotal) {
        tv_order_total.setText(Html.fromHtml(String.format(myHtml, total)));

    }

    @Override
    protected void onResume() {
        // onResume runs on first start and on every return from the rider screens, so the rows,
        // the total and the contact are rebuilt from the shared passenger list each time.
        super.onResume();
        // onResume can run before webScheduleVo is set. If there is no selected schedule the
        // screen finishes and the rest of onResume is skipped.
        if (webScheduleVo == null) {
            if (CoachGlobals.selectedSchedule == null) {
                finish();
                return;
            }
            webScheduleVo = CoachGlobals.selectedSchedule;
        }

        refreshRiders();

        calculateTotal();// 计算价格

        fillContactFromOftenUse();

        ll_contact.setFocusableInTouchMode(true);
        ll_contact.setFocusable(true);
    }

    /**
     * Writes the flag into both the premium state and the premium count of every passenger. It
     * then rebuilds the rows and the total so the check icons and the sum match the new values.
     */
    public void setPremiumForAll(String flag) {
        if (flag.equals("1")) {
            for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
                CoachGlobals.oftenUsePassengers.get(i).setPremiumstate(flag);

                CoachGlobals.oftenUsePassengers.get(i).setPremiumcount(flag);
            }
        }else {
            for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
                CoachGlobals.oftenUsePassengers.get(i).setPremiumstate(flag);
                CoachGlobals.oftenUsePassengers.get(i).setPremiumcount(flag);
            }
        }
        refreshRiders();
        calculateTotal();
    }

    /*
     * 添加乘客列表
     */
    private void refreshRiders() {
        int 	passengernum = CoachGlobals.oftenUsePassengers.size();
        if (passengernum > 0) {
            v_passengerline.setVisibility(View.VISIBLE);
        }else{
            v_passengerline.setVisibility(View.GONE);
        }
        // All old rows are removed first, so calling this again does not duplicate rows.
        ll_riders.removeAllViews();

        for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
            OftenUse user = CoachGlobals.oftenUsePassengers.get(i);
            LayoutInflater inflater = getLayoutInflater();

            View riderView = inflater.inflate(R.layout.newlayout_itemrider, null);

            View llrider = riderView.findViewById(R.id.ll_itemrider);

            // This activity handles the row click and both delete buttons; setListenerAction tells
            // them apart by view id.
            llrider.setOnClickListener(this);// 跳到修改乘车人界面
            ImageButton ibtn_delete = (ImageButton) llrider.findViewById(R.id.ibtn_delete);

            ibtn_delete.setOnClickListener(this);
            ImageButton ibtn_expired_delete = (ImageButton) llrider.findViewById(R.id.ibtn_expired_delete);
            ibtn_expired_delete.setOnClickListener(this);

            riderView.setTag(i);

            bindRiderView(user, llrider);// 绑定乘客数据

            ll_riders.addView(riderView);
        }
    }

    /*
     * 根据user对象填充一个乘客view到乘客列表
     */
    private void bindRiderView(OftenUse user,View riderView) {
        TextView tv_riderName = (TextView) riderView.findViewById(R.id.tv_rider_name);
        TextView tv_riderPhone = (TextView) riderView.findViewById(R.id.tv_rider_mobile);
        TextView tv_rider_card = (TextView) riderView.findViewById(R.id.tv_rider_card);
        //保险1
        if ("1".equals(user.getPremiumcount()) && "1".equals(CoachGlobals.ticketTypeId)) {
            tv_riderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.orders_icon_check, 0);
        }else {
            tv_riderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uncheck_icon, 0);
        }
        //姓名
        if (user.getName() == null || "".equals(user.getName())) {
            tv_riderName.setTextColor(getResources().getColor(R.color.lineview_bg));
            tv_riderName.setText("添加姓名");
        }else {
            tv_riderName.setTextColor(getResources().getColor(R.color.gray_text));
            tv_riderName.setText(user.getName());
        }
        //手机号
        if (user.getMobile() == null || "".equals(user.getMobile())) {
            tv_riderPhone.setTextColor(getResources().getColor(R.color.lineview_bg));
            tv_riderPhone.setText("添加手机号");
        }else {
            if (user.getMobile() != null
                    && !"".equals(user.getMobile())) {
                tv_riderPhone.setTextColor(getResources().getColor(
                        R.color.gray_text));
                tv_riderPhone.setText(user.getMobile());
            }
        }
        //身份证
        if (user.getCardid() == null || "".equals(user.getCardid())) {
            tv_rider_card.setTextColor(getResources().getColor(R.color.lineview_bg));
            tv_rider_card.setText("添加身份证号");
        }else {
            if (user.getCardid() != null
                    && !"".equals(user.getCardid())) {
                tv_rider_card.setTextColor(getResources().getColor(
                        R.color.gray_text));
                tv_rider_card.setText(user.getCardid());
            }
        }

    }

    @Override
    public void setListenerAction(View v) {

        switch (v.getId()) {
        // The first delete tap only swaps this row's delete button for the confirming delete
        // button. The rider is removed only when that second button is tapped.
        case R.id.ibtn_delete:// 删除乘车人按钮
            View parent = (View) v.getParent();
            for (int i = 0; i < ll_riders.getChildCount(); i++) {
                // Rows are matched by the tag set in refreshRiders, compared with the tag of the
                // tapped button's parent.
                if (((Integer) ll_riders.getChildAt(i).getTag()).intValue() == ((Integer) parent.getTag()).intValue()) {
                    ll_riders.getChildAt(i).findViewById(R.id.ibtn_delete).setVisibility(View.GONE);
                    ll_riders.getChildAt(i).findViewById(R.id.ibtn_expired_delete).setVisibility(View.VISIBLE);
                }
            }

            break;

        case R.id.ibtn_expired_delete:
            View result = (View) v.getParent();

            int removeRider = -1;

            // The match gives the row's child position. This is also the passenger's position in
            // the list, because rows are added in list order and each removal takes the same index
            // out of both.
            for (int i = 0; i < ll_riders.getChildCount(); i++) {
                if (((Integer) ll_riders.getChildAt(i).getTag()).intValue() == ((Integer) result.getTag()).intValue()) {
                    removeRider = i;
                    break;
                }
            }

            if (removeRider >= 0) {
                // The passenger and the row are removed together so the list and the rows stay in
                // step. The total is recalculated afterwards, but the remaining rows are not
                // rebuilt until the next refreshRiders.
                CoachGlobals.oftenUsePassengers.remove(removeRider);
                ll_riders.removeViewAt(removeRider);
            }

            calculateTotal();

            break;

        case R.id.ll_itemrider:
            int itemRiderIndex = -1;

            int	child = ll_riders.getChildCount();

            for (int i = 0; i < child; i++) {

                if (((Integer) ll_riders.getChildAt(i).getTag()).intValue() == ((Integer) v
                        .getTag()).intValue()) {

                    itemRiderIndex = i;
                    break;
                }

            }

            // The child position is passed as "rider" so the edit screen can change that entry of
            // the shared passenger list.
            if (itemRiderIndex >= 0) {
                Intent it = new Intent();
                it.setClass(this, UpdateRiderActivity.class);
                it.putExtra("from", "OrderActivity");
                it.putExtra("rider", itemRiderIndex);

                startActivity(it);
            }

            break;

        // 选择乘车人
        case R.id.tv_add_rider:

            openAddRider();

            break;
        case R.id.tv_add_rider_1:

            int maxPassneger = Integer.parseInt(preferenceHandle.getString(PushConfig.maxPassengerKey, "5"));

            startActivity(new Intent(this, AddRiderActivity.class));
            break;
        case R.id.tv_add_rider_2:
            openAddRider();
            break;

        // 修改订单联系人
        case R.id.tv_contact_email:
            // The current contact name, card, phone and email are passed in that order in the
            // "melist" extra.
            Intent intent2 = new Intent();
            intent2.setClass(this, ContactReviseActivity.class);
            String email = tv_contact_email.getText().toString();
            String contactCard = tv_contact_card.getText().toString();
            String contactName = ed_contact_name.getText().toString();
            String contactPhone = ed_contact_phone.getText().toString();

            ArrayList<String> melist = new ArrayList<String>();
            melist.add(contactName);
            melist.add(contactCard);
            melist.add(contactPhone);
            melist.add(email);

            intent2.putStringArrayListExtra("melist", melist);
            startActivity(intent2);
            break;

        // 提交订单
        case R.id.btn_create_order:
            this.checkTitleTheme();

            // getinsure is updated only while the insurance section is visible. Otherwise it keeps
            // its last value, which starts at 0.
            boolean checked = cbtn_agreement.isChecked();
            //购买保险 0 1
            if (ll_secure.getVisibility() == View.VISIBLE) {
                getinsure = cbtn_agreement2.isChecked() ? 1 : 0;
            }

            // Nothing is validated or sent until the agreement box is checked; without it a toast
            // asks the user to agree.
            if (checked){
                com.b.a.b.a(this,
                        "btn_order_forother");

                checkAndSubmit();

            } else {
                MyApplication.showToast("请同意《汽车票委托预订协议》");
            }

            break;
        // 显示购票限制
        case R.id.btn_xuzhi:
            showTicketLimitDialog();
            break;
        case R.id.ll_xuzhi:
            this.setXuzhiIcon(R.drawable.order_icon_xuzhi00);
            v.setVisibility(View.GONE);
            break;
        case R.id.tv_agreement:
            Intent intent = new Intent();
            intent.setClass(this, WebBrowseActivity.class);
            // The agreement URL is the web base URL followed by the relative protocol path.
            String linkUrl = new StringBuilder(String.valueOf(ApiUrls.webBaseUrl)).append(busProtocolURL).toString();
            intent.putExtra("title", getResources().getString(R.string.order_busagree));
            intent.putExtra("url", linkUrl);
            startActivity(intent);
            break;
        case R.id.tv_agreement2:
            Intent intent3 = new Intent();
            intent3.setClass(this, WebBrowseActivity.class);
            String linkUrl2 = new StringBuilder(String.valueOf(ApiUrls.webBaseUrl)).append(secureURL).toString();
            intent3.putExtra("title", "\u5e73\u5b89\u610f\u5916\u9669\u8bf4\u660e");
            intent3.putExtra("url", linkUrl2);
            startActivity(intent3);
            break;
        default:
            break;
        }

    }

    /*
     * 设置出票规则Icon的方向
     */
    public void setXuzhiIcon(int icon) {
        // setBounds is required because setCompoundDrawables uses the drawable's own bounds;
        // without them the icon would not show.
        Drawable goSearchDrawable = getResources().getDrawable(icon);

        goSearchDrawable.setBounds(0, 0, goSearchDrawable.getMinimumWidth(),
                goSearchDrawable.getMinimumHeight());

        btn_xuzhi.setCompoundDrawables(null, null, goSearchDrawable, null);
    }

    /*
     * 检查订单联系人信息和车票类型确定是否提交订单
     */
    private void checkAndSubmit() {
        // The contact typed on screen is copied into the shared contact before validation, so the
        // request carries what is visible.
        CoachGlobals.contactPerson.setPassengername(ed_contact_name.getText().toString());
        CoachGlobals.contactPerson.setPassengerphone(ed_contact_phone.getText().toString());
        boolean load = loadLayoutByClassName();
        if (load) {
            // For any ticket type other than "1", every passenger's premium state and count are
            // reset to "0" before the order is sent.
            if (!"1".equals(CoachGlobals.ticketTypeId)) {
                for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
                    CoachGlobals.oftenUsePassengers.get(i).setPremiumstate("0");
                    CoachGlobals.oftenUsePassengers.get(i).setPremiumcount("0");
                }
            }

            submitOrderRequest();
        }

    }

    // 联系人信息检测
    public boolean loadLayoutByClassName() {

        if (CoachGlobals.oftenUsePassengers.size() == 0) {

            MyApplication.showToast("\u81f3\u5c11\u6dfb\u52a0\u4e00\u4f4d\u4e58\u8f66\u4eba");
            return false;
        }

        String contactNameStr = ed_contact_name.getText().toString();
        String contactPhoneStr = ed_contact_phone.getText().toString();

        // 订单联系人姓名不能为空时
        if (contactNameStr == null || "".equals(contactNameStr)
                || "null".equals(contactNameStr)) {
            MyApplication.showToast("\u8ba2\u5355\u8054\u7cfb\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a!");
            return false;
        }
        if (contactPhoneStr == null || "".equals(contactPhoneStr)
                || "null".equals(contactPhoneStr)) {
            MyApplication.showToast("\u8ba2\u5355\u8054\u7cfb\u4eba\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a!");
            return false;
        }

        if (!ValidationUtil.isPhoneNumber(contactPhoneStr)) {
            MyApplication.showToast("\u8ba2\u5355\u8054\u7cfb\u4eba\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e!");
            return false;
        }

        String validPassengerName = checkRiderNames();
        if (validPassengerName.length() > 0) {
            MyApplication.showToast(validPassengerName);
            return false;
        }

        String validCardid = checkIdCards();
        if (validCardid != null && validCardid.length() > 0) {
            MyApplication.showToast(validCardid);
            return false;
        }

        boolean duplicate;

        // Insure type "2" requires an ID card for every passenger and no duplicates. Every other
        // type runs the name, mobile and duplicate checks in validateRiders instead.
        if ("2".equals(CoachGlobals.selectedInsureTypeId)) {
            // 验证身份证号重复性
            String repeatid = checkDuplicateIdCards();
            if (repeatid != null && repeatid.length() > 0) {
                MyApplication.showToast(repeatid);
                return false;
            }
        }else {
            duplicate = validateRiders();

            if (!duplicate) {
                return false;
            }
        }

        // 投保的乘车人需检查年龄
        for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
            if ("1".equals(CoachGlobals.oftenUsePassengers.get(i).getPremiumstate())) {
                duplicate = checkPassengerAge();
                if (!duplicate) {
                    MyApplication.showToast("\u8d2d\u4e70\u4fdd\u9669\u65f6\u4e58\u8f66\u4eba\u81f3\u5c11\u6709\u4e00\u4e2a\u7684\u5e74\u9f84\u5fc5\u987b\u5927\u4e8e18\u5468\u5c81\u5c0f\u4e8e70\u5468\u5c81!");
                    return false;
                }
            }
        }

        return true;

    }

    // 检查乘车人姓名是否为空及格式
    public String checkRiderNames() {
        String res = "";

        for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
            OftenUse user = CoachGlobals.oftenUsePassengers.get(i);
            String name = user.getName();

            if (user.getName() == null || user.getName().length() == 0) {
                res = "乘车人姓名不能为空!";
                break;
            }else if (ValidationUtil.containsSpace(name)) {
                res = "乘车人姓名不可以包含空格,请重新填写!";
                break;

            }else if (ValidationUtil.containsDigit(name)) {
                res = "乘车人姓名不可以包含数字,请重新填写!";
                break;
            }else if (ValidationUtil.isLetters(name)
                    && (name.length() < 4 || name.length() > 30)) {
                res = "乘车人英文姓名4~30个英文!";

                break;
            }else if (ValidationUtil.isChinese(name)
                    && (name.length() < 2 || name.length() > 15)) {
                res = "乘车人中文姓名2~15个汉字!";
                break;
            }

        }

        return res;
    }

    // 检查乘车人信息
    public boolean validateRiders() {
        // Returns true only when every passenger has a non-empty name and mobile, a valid name, a
        // valid phone number and no earlier equal entry. Each failure shows its own toast and
        // returns false.
        boolean result = false;

        for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
            OftenUse user = CoachGlobals.oftenUsePassengers.get(i);
            String riderName = user.getName();

            if ("".equals(user.getName()) || "".equals(user.getMobile())) {
                MyApplication.showToast("\u4e58\u8f66\u4eba\u7528\u6237\u540d\u548c\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a!");
                return false;
            }
            if (ValidationUtil.containsSpace(riderName)) {
                MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
                return false;

            }else if (ValidationUtil.containsDigit(riderName)) {
                MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
                return false;
            }else if (ValidationUtil.isLetters(riderName)
                    && (riderName.length() < 4 || riderName.length() > 30)) {
                MyApplication.showToast("乘车人英文姓名4~30个英文!");
                return false;
            }else if (ValidationUtil.isChinese(riderName)
                    && (riderName.length() < 2 || riderName.length() > 15)) {
                MyApplication.showToast("乘车人中文姓名2~15个汉字!");
                return false;
            }

            if (!ValidationUtil.isPhoneNumber(user.getMobile())) {
                MyApplication.showToast("乘车人手机号格式不正确!");
                return false;
            }
            //乘车人不能重复

            if (CoachGlobals.oftenUsePassengers.contains(user)) {
                if (CoachGlobals.oftenUsePassengers.indexOf(user) != i) {
                    MyApplication.showToast("\u4e58\u8f66\u4eba\u7528\u6237\u540d\u4e0d\u80fd\u91cd\u590d!");
                    return false;
                }
            }

        }
        result = true;
        return result;
    }

    /*
     * 验证乘车人证件号是否有效以及证件号之间的关系
     */
    @SuppressLint("DefaultLocale")
    public String checkIdCards() {
        String res = "";
        for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
            OftenUse user = CoachGlobals.oftenUsePassengers.get(i);
            // 如果此用户购买保险
            if ("1".equals(user.getPremiumstate())) {
                // 验证身份证号的有效性
                if (user.getCardid() == null || user.getCardid().length() == 0) {
                    res = "\u4e58\u8f66\u4eba\u8eab\u4efd\u8bc1\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a!";
                    break;
                }else if (!ValidationUtil.isValidIdCard(user.getCardid())) {
                    res = "\u4e58\u8f66\u4eba\u7684\u8eab\u4efd\u8bc1\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e!";
                    break;
                }

                // 验证身份证号的重复性
                for (int j = 0; j < CoachGlobals.oftenUsePassengers.size(); j++) {
                    OftenUse user2 = CoachGlobals.oftenUsePassengers.get(j);
                    // 投保的乘车人之间不能有相同身份证号
                    if ("1".equals(user2.getPremiumstate()) && "1".equals(user.getPremiumstate())) {
                        if (user2.getCardid() != null && user2.getCardid().length() > 0
                                && user.getId() != null && user2.getId() != null) {
                            if (!StringUtils.isEqual(user.getId(), user2.getId())) {
                                if (StringUtils.isEqual(user
                                                .getCardid().toUpperCase(),
                                        user2.getCardid().toUpperCase())) {
                                    res = "乘车人不能有相同的身份证号!";
                                    break;
                                }
                            }
                        }
                    }

                }

            }
        }

        return res;
    }

    /*
     * 验证乘车人证件号是否为空以及证件号之间是否重复
     */
    @SuppressLint("DefaultLocale")
    public String checkDuplicateIdCards() {
        String res = "";
        for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
            OftenUse user = CoachGlobals.oftenUsePassengers.get(i);
            if (user.getCardid() == null || user.getCardid().length() == 0) {
                res = "乘车人身份证号码不能为空!";
                break;
            }else {

                for (int j = 0; j < CoachGlobals.oftenUsePassengers.size(); j++) {
                    OftenUse user2 = CoachGlobals.oftenUsePassengers.get(j);
                    if (user2.getCardid() == null || user2.getCardid().length() == 0) {
                        res = "乘车人身份证号码不能为空!";
                        break;
                    }else {

                        // 验证身份证号的重复性
                        if (!StringUtils.isEqual(user.getId(), user2.getId())) {
                            // 乘车人之间不能有相同身份证号
                            if (StringUtils.isEqual(user.getCardid().toUpperCase(), user2.getCardid().toUpperCase())) {
                                res = "乘车人不能有相同的身份证号!";
                                break;
                            }
                        }

                    }

                }

            }

        }

        return res;
    }

    /*
     * 检测乘车人年龄是否在18-70岁之间
     */
    public boolean checkPassengerAge() {

        boolean res = false;

        for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
            OftenUse user = CoachGlobals.oftenUsePassengers.get(i);
            if (user.getCardid() != null && user.getCardid().length() > 0) {
                int age = ValidationUtil.getAgeFromIdCard(user.getCardid());

                if (age >= 18 && age <= 70) {
                    res = true;

                    break;
                }
            }

        }

        return res;
    }

    // 提交订单前的检测
    private void submitOrderRequest() {
        // The loading dialog is pointed at orderServer before the request, so it follows this
        // request. The result is delivered to CheckOrderCallback, which is given this activity.
        progressDialog.setListener(orderServer);
        orderServer.checkOrder(CoachGlobals.contactPhone,
                userName, userID,
                webScheduleVo.getId(),
                webScheduleVo.getCenterscheduleplanid(),
                webScheduleVo.getSeattype(),
                CoachGlobals.oftenUsePassengers,
                CoachGlobals.contactPerson, CoachGlobals.cityMessage.getUrl(),
                CoachGlobals.cityMessage.getIP(), MyApplication.deviceId,
                new CheckOrderCallback(this));

    }

    /*
     * 用户是否确定带保险提交订单
     */
    final void submitOrderWithInsure() {
        // Sends the create request with the getinsure flag from the last submit tap, using the
        // same schedule, passenger and contact data as the check. The result goes to
        // OrderSubmitCallback.
        orderServer.createOrder(CoachGlobals.contactPhone, getinsure, userName,
                userID, webScheduleVo.getId(),
                webScheduleVo.getCenterscheduleplanid(),
                webScheduleVo.getSeattype(),
                CoachGlobals.oftenUsePassengers, CoachGlobals.contactPerson,
                MyApplication.getDeviceInfo(), new OrderSubmitCallback(this));

    }

    private int getinsure;

    /**
     * 提交订单
     *
     * @param order
     */
    void payOrder(Orders order) {
        OrderRequestApi payOrderApi = new OrderRequestApi();
        progressDialog.setListener(payOrderApi);
        payOrderApi.createPhoneGateways(new WayOfPayListCallback(this, order));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // Back finishes the screen directly and reports the key as not handled whenever the title
        // is not "申请订单". With that title the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && !"申请订单".equals(getTitle())) {

            finish();

            bool = false;
        }else {
            bool = super.onKeyDown(keyCode, event);
        }

        return bool;
    }

    /*
     * 获取某个日期是周几
     */
    private String getWeekday(String strDate) {
        String resultWeekday = "星期";

        // If parsing fails, the calendar keeps the current time, so today's weekday is returned
        // instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(strDate));
        }catch(Exception e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK counts from Sunday as 1, so 1 gives "星期天" and 7 gives "星期六".
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
        case 1:
            resultWeekday = resultWeekday + "天";
            break;

        case 2:
            resultWeekday = resultWeekday + "一";
            break;

        case 3:

            resultWeekday = resultWeekday + "二";
            break;

        case 4:

            resultWeekday = resultWeekday + "三";
            break;

        case 5:
            resultWeekday = resultWeekday + "四";
            break;

        case 6:
            resultWeekday = resultWeekday + "五";
            break;

        case 7:
            resultWeekday = resultWeekday + "六";
            break;

        }

        return resultWeekday;

    }

    private void openAddRider() {
        // With saved passengers loaded, the picker screen opens; with none, the screen for
        // entering a new rider opens instead, marked as coming from this activity.
        if (CoachGlobals.oftenUseList.size() > 0) {
            startActivity(new Intent(this, AddRiderActivity.class));
        }else {
            Intent it = new Intent(this, AppendRiderActivity.class);
            it.putExtra("from", "OrderActivity");

            startActivity(it);
        }
    }

    private OftenUseServer passengerServer;
    private ScrollView sv;
    /**
     * Passengers are requested for the given user id, and the results are delivered to
     * OftenUseCallback with this activity.
     */
    private void loadPassengers(String userId) {
        passengerServer.queryPassengers(userId, "1", "100",
                new OftenUseCallback(this));
    }

    private WebScheduleVo webScheduleVo;// 班次信息

    LoadingDialog progressDialog;

    private OrderApi orderServer;

    private String busProtocolURL = "public/www/CoachNote.html";
    //平安意外险说明url
    private String secureURL = "public/www/safeinsurance_explain.html";
    private void initViews() {}

    /**
     * Clears the contact fields, the selected and saved passenger lists and the shared contact so
     * a new order starts empty.
     */
    private void resetOrderData() {
        ed_contact_name.setText("");
        ed_contact_phone.setText("");
        CoachGlobals.oftenUsePassengers.clear();
        CoachGlobals.oftenUseList.clear();

        CoachGlobals.contactPerson = new OrderContactPerson();

    }

    /**
     * 票的限制展示
     */
    private void showTicketLimitDialog() {
        // The dialog is created once and shown again on later taps.
        if (myDialog == null) {
            myDialog = new AlertDialog.Builder(this).create();
        }
        // 获取屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // show() runs before setContentView, so the custom layout replaces the content the
        // AlertDialog sets up when it is first shown.
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.order_limit_dialog);
        WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
        // 设置为全屏大小
        params.height = height;
        params.width = width;
        myDialog.getWindow().setAttributes(params);
        // 设置文本
        String ticketLimit = getString(R.string.contact_tip___,
                CoachGlobals.orderStatus, CoachGlobals.pageIndex);
        TextView tvContent = (TextView) myDialog.getWindow().findViewById(R.id.tv_content);
        tvContent.setText(ticketLimit);
        // 取消
        View cancel = myDialog.getWindow().findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(new CancelDialogClickListener(this));
    }
}
