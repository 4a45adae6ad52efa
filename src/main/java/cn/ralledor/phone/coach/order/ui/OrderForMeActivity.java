/*
 * Builds the order-entry screen for one coach trip. It shows the schedule passed in the launching
 * intent, prefills the passenger inputs, lets the user choose insurance copies in a spinner, and
 * validates the inputs before handing the order service to the loading dialog. initContent runs
 * setup in a fixed order: checkTitleTheme rewrites CoachGlobals.contactPerson from the stored
 * user, fillInputs copies it into the text fields, and fillScheduleInfo writes the trip data to
 * the "initOrderInfo" preferences and calls updatePrice to render totals. State is shared through
 * static CoachGlobals fields (contactPerson, oftenUsePassengers, ticketTypeId,
 * selectedInsureTypeId, remark, isRefreshing); these decide the labels, which checks apply and
 * whether a login fragment is shown. On the order button, checkInput fills the name, card, phone
 * and stremail fields that later checks read, and buildContactPerson replaces the global passenger
 * list with one entry built from the inputs.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.adapter.StringSpinnerAdapter;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.request.OftenUseServer;
import cn.ralledor.phone.coach.order.request.OrderApi;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.view.LoginFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderForMeActivity extends BaseActivity {

    private TextView name_orderforme;

    private TextView phone_orederforme;

    /**
     * ID-number input. It is optional unless insurance checks apply, and initContent gives it a
     * numeric keyboard.
     */
    TextView lisence_orderforme;

    private TextView mail_orderforme;

    @com.ta.a.b
    private Button btn_xuzhi_orderforme;

    @com.ta.a.b
    private Button buy_self_orderforme;

    @com.ta.a.b
    private Button buy_others_orderforme;

    @com.ta.a.b
    private LinearLayout ll_xuzhi_orderforme;

    private TextView tv_smsTickets;

    private TextView tv_getTicketbyLisence;

    private TextView tv_getTicketWay;

    private TextView tv_start_orderforme;

    private TextView tv_price_orderforme;

    private TextView tv_end_orderforme;

    private TextView tv_bus_start_time_orderforme;

    private TextView tv_banci_orderforme;

    private TextView tv_bus_type_orderforme;

    private TextView tv_licheng_orderforme;

    private TextView tv_order_xuzhi;

    private LinearLayout ll_sfxz_baoxian;

    private TextView baoxian__orderforme;

    private Spinner spinner_me;

    /**
     * Built around orderServer in initContent; requestOrder later passes the same object to it as
     * listener.
     */
    LoadingDialog progressDialog;

    private FrameLayout fl_mybus365_orderforme;

    private ImageView iv_getTicketbyLisence;

    private ImageView iv_getTicketbysms;

    private LinearLayout ll_premium;

    private TextView tv_order_total_orderforme;// 总额

    /**
     * 每人购买保险金额
     */
    private float myAllPremiun = 0;

    /**
     * Editor on spn; fillScheduleInfo stores each displayed trip value through it and commits once
     * at the end.
     */
    private SharedPreferences.Editor editor;// 保存车票信息

    private SharedPreferences spn;

    private String name, card, phone, stremail;

    /**
     * Format template with %1$s for the order total and %2$s for the included premium; updatePrice
     * assigns it before every updatePremiumText call.
     */
    private String myHtml;

    private WebScheduleVo webScheduleVo;

    private PrefsStore preferenceHandle;

    private String userName;

    private String userID;

    private List<OftenUse> mmList = new ArrayList<OftenUse>();

    private TableDao<OftenUse> sqliteHanler;

    private OftenUse oftenUse;

    private OrderApi orderServer;

    private View myView;

    /**
     * This holds the spinner's current choice. It starts at 1, and initContent selects position 1 as
     * well. checkInput and updatePremiumText treat 0 as "no insurance".
     */
    int mPremiumcount = 1;// 指定购买几份保险

    private List<OftenUse> oftenUses;

    @Override
    public void initContent() {
        showTitle("申请订单");
        doNothing();
        // 使用软件绘制层
        if (Build.VERSION.SDK_INT > 11) {
            // LAYER_TYPE_SOFTWARE exists from API 11; this check applies it only from API 12 up.
            fl_mybus365_orderforme.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        name_orderforme.setHintTextColor(getResources().getColor(R.color.text_black));
        phone_orederforme.setHintTextColor(getResources().getColor(R.color.text_black));
        lisence_orderforme.setHintTextColor(getResources().getColor(R.color.text_black));
        mail_orderforme.setHintTextColor(getResources().getColor(R.color.text_black));

        // Sets a numeric keyboard without replacing the field's existing key listener.
        lisence_orderforme.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Private preferences file that fillScheduleInfo fills with the displayed trip fields.
        spn = getSharedPreferences("initOrderInfo", Context.MODE_PRIVATE);
        this.preferenceHandle = MyApplication.initUserStore();
        // Type "2" marks both pickup options, SMS checked and ID unchecked; checkInput later makes
        // the ID number mandatory for this type.
        if ("2".equals(CoachGlobals.selectedInsureTypeId)) {

            iv_getTicketbysms.setBackgroundResource(R.drawable.ic_true);
            tv_smsTickets.setTextColor(Color.BLACK);
            iv_getTicketbyLisence.setBackgroundResource(R.drawable.ic_false);
            tv_getTicketbyLisence.setTextColor(Color.BLACK);

        } else if ("1".equals(CoachGlobals.selectedInsureTypeId) || "4".equals(CoachGlobals.selectedInsureTypeId)||"3".equals(CoachGlobals.selectedInsureTypeId)) {

            tv_smsTickets.setTextColor(Color.BLACK);
            iv_getTicketbysms.setBackgroundResource(R.drawable.ic_true);

            // Types 1, 3 and 4 mark the ID field as optional in its hint.
            lisence_orderforme.setHint("(选填项)");
        }
        // When CoachGlobals.isRefreshing is false, a LoginFragment is laid over
        // fl_mybus365_orderforme and pushed on the back stack; checkTitleTheme uses the same flag
        // to blank userName and userID.
        if (!CoachGlobals.isRefreshing) {
            loginfragment = new LoginFragment();

            setMsg(this.getString(R.string.login_string), android.widget.Toast.LENGTH_SHORT);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, R.anim.abc_grow_fade_in_from_bottom, 0, R.anim.abc_grow_fade_in_from_bottom);
            transaction.add(R.id.fl_mybus365_orderforme, loginfragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        this.preferenceHandle = MyApplication.initUserStore();

        // Order matters: checkTitleTheme replaces CoachGlobals.contactPerson, fillInputs reads it,
        // and fillScheduleInfo needs spn and preferenceHandle, both set above.
        checkTitleTheme();
        fillInputs();
        fillScheduleInfo();

        orderServer = new OrderApi();

        progressDialog = new LoadingDialog(this, orderServer);
        String[] countData = getResources().getStringArray(R.array.premiums);
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(this, countData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_me.setAdapter(adapter);
        spinner_me.setOnItemSelectedListener(new PremiumSelectedListener(this));
        // Starts the spinner at position 1, which matches the initial mPremiumcount of 1.
        spinner_me.setSelection(1, true);

        // Remark "3" relabels the pickup section and the notice button.
        if("3".equals(CoachGlobals.remark)){
        	tv_getTicketWay.setText("乘车凭证：");
        	btn_xuzhi_orderforme.setText(getString(R.string.showinfo_sygexz));
        	tv_getTicketbyLisence.setText("身份证");
        	tv_smsTickets.setText("短信");
        }
    }

    /**
     * 读取当前用户信息并保存为联系人
     */
    public void checkTitleTheme() {
        VipUser user = preferenceHandle.a(VipUser.class);
        // The user's name and ID are kept only when isRefreshing is true. saveContactPerson still
        // runs either way, so the contact is always rebuilt from the stored user.
        if (CoachGlobals.isRefreshing) {
            userName = user.getUsername();
            userID = user.getUserid();
        } else {
            userName = "";
            userID = "";
        }
        saveContactPerson(user);
    }

    @Override
    public void setListenerAction(View v) {
        // Dispatches clicks by view id.
        switch (v.getId()) {
            case 2131231211:
                // Toggles the notice panel: a visible panel is hidden with a down arrow; otherwise
                // its text is rebuilt, then the panel is shown with an up arrow.
                if (ll_xuzhi_orderforme.getVisibility() == View.VISIBLE) {
                    showXuzhiArrowDown();
                    ll_xuzhi_orderforme.setVisibility(View.GONE);
                    Log.v("yang", "隐藏须知");
                } else {
                    String texts="";
                    // For remark "3", the notice is the plain text of the HTML in
                    // CoachGlobals.searchKeyword; otherwise the abingnotice string is formatted
                    // with orderStatus and pageIndex.
                    if("3".equals(CoachGlobals.remark)){
                    	 texts=Html.fromHtml( CoachGlobals.searchKeyword ).toString();
                        
                    }else{
                    	texts=getString(R.string.abingnotice, CoachGlobals.orderStatus, CoachGlobals.pageIndex);
                    }
                    tv_order_xuzhi.setText(texts);
                    showXuzhiArrowUp();
                    ll_xuzhi_orderforme.setVisibility(View.VISIBLE);
                    Log.v("yang", "显示");
                }
                break;

            case 2131231213:
                // Hides the clicked view itself and restores the down arrow on the notice button.
                setRightDrawable(R.drawable.jt_xiala);
                v.setVisibility(View.GONE);
                break;

            case R.id.btn_add_sign_orderforme:

                // Logged in: fetch saved passengers from the server. Otherwise clear local
                // passenger rows matching vipid=0, store the current inputs as the contact, and
                // open AddRiderActivity with source "orderforme".
                if (CoachGlobals.isRefreshing) {

                    loadOftenUses(preferenceHandle);

                } else {
                    TableDao oftenUseDao = new TableDao<OftenUse>(OftenUse.class);
                    preferenceHandle.a(VipUser.class).getUserid();

                    oftenUseDao.delete("vipid=0");

                    oftenUseDao.release();
                    Intent intent = new Intent(this, AddRiderActivity.class);
                    intent.putExtra("source", "orderforme");
                    // buildContactPerson also calls saveOftenUse, which replaces
                    // CoachGlobals.oftenUsePassengers with one entry built from the inputs.
                    CoachGlobals.contactPerson = buildContactPerson();
                    startActivity(intent);
                }
                break;
            case R.id.btn_order2_orderforme:
                // Nothing happens when validation fails; checkInput has already shown a toast.
                if (checkInput()) {
                    CoachGlobals.contactPerson = buildContactPerson();
                    if (!"1".equals(CoachGlobals.ticketTypeId)) {
                        for (int i = 0; i < CoachGlobals.oftenUsePassengers.size(); i++) {
                            CoachGlobals.oftenUsePassengers.get(i).setPremiumstate(
                                    "0");
                            CoachGlobals.oftenUsePassengers.get(i).setPremiumcount(
                                    "0");
                        }
                    }

                    com.b.a.b.a(this, "btn_order_forme");

                    submitOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests saved passengers for the stored user's ID; the reply goes to
     * OftenUseAddRiderCallback, built with this activity and the same handle.
     */
    public void loadOftenUses(com.ta.f.a.a_2 preferenceHandle) {

        OftenUseServer server = new OftenUseServer();
        server.queryPassengers(preferenceHandle.a(VipUser.class).getUserid(), "1", "100",
                new OftenUseAddRiderCallback(this, preferenceHandle));

    }

    /**
     * 提交订单前验证
     *
     * @return
     */
    private boolean checkInput() {
        // Copies the four inputs into fields, because loadLayoutByClassName reads card from here,
        // so checkInput must run before it.
        name = name_orderforme.getText().toString();
        card = lisence_orderforme.getText().toString();
        phone = phone_orederforme.getText().toString();
        stremail = mail_orderforme.getText().toString();
        // Checks run in order, and the first failure shows a toast and returns false. For example,
        // the all-letter name "Tom" fails the 4-to-30 length rule, while the Chinese name "张三"
        // passes the 2-to-15 rule.
        if (TextUtils.isEmpty(name)) {
            MyApplication.showToast("乘车人姓名不能为空!");
            name_orderforme.setFocusable(true);
            return false;
        } else if (ValidationUtil.containsSpace(name)) {
            MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
            name_orderforme.setFocusable(true);
            return false;
        } else if (ValidationUtil.containsDigit(name)) {
            MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
            name_orderforme.setFocusable(true);
            return false;
        } else if (ValidationUtil.isLetters(name) && (name.length() < 4 || name.length() > 30)) {
            MyApplication.showToast("乘车人英文姓名4~30个英文!");
            name_orderforme.requestFocus();
            return false;
        } else if (ValidationUtil.isChinese(name) && (name.length() < 2 || name.length() > 15)) {
            MyApplication.showToast("乘车人中文姓名2~15个汉字!");
            name_orderforme.requestFocus();
            return false;
        } else if (phone == null || phone.length() == 0) {
            MyApplication.showToast("乘车人的手机号码不能为空!");
            phone_orederforme.setFocusable(true);
            return false;
        } else if (phone != null && phone.length() > 0 && !ValidationUtil.isPhoneNumber(phone)) {
            MyApplication.showToast("乘车人的手机号码不正确!");
            phone_orederforme.setFocusable(true);
            return false;
        } else if (stremail != null && stremail.length() > 0 && !ValidationUtil.isEmail(stremail)) {
            MyApplication.showToast("乘车人的邮箱格式不正确!");
            mail_orderforme.setFocusable(true);
            return false;
        } else if (card != null && card.length() > 0 && !ValidationUtil.isValidIdCard(card)) {
            MyApplication.showToast("乘车人的身份证号码格式不正确!");
            lisence_orderforme.requestFocus();
            return false;
        }
        // Strict ID and age checks apply for insurance type "2", or when exactly one copy is
        // chosen on ticket type "1". Any other combination passes once the checks above succeed.
        if ("2".equals(CoachGlobals.selectedInsureTypeId)) {

            return loadLayoutByClassName();

        } else if (mPremiumcount == 1 && "1".equals(CoachGlobals.ticketTypeId)) {
            if (loadLayoutByClassName()) {

                return true;
            }
            return false;

        }


        return true;
    }

    /**
     * 校验购买保险时的身份证号码及年龄
     */
    public boolean loadLayoutByClassName() {
        // Stops at the first failure: empty, contains a space, contains a special character, fails
        // IdCardValidator, then age. Ages 18 to 70 inclusive pass, so 17 and 71 are rejected.
        boolean b = true;
        if (TextUtils.isEmpty(card)) {
            MyApplication.showToast("乘车人的身份证号码不能为空!");
            lisence_orderforme.requestFocus();
            b = false;
        } else if (ValidationUtil.containsSpace(card)) {
            MyApplication.showToast("乘车人的身份证号码不可以包含空格,请重新填写!");
            lisence_orderforme.setFocusable(true);
            b = false;
        } else if (ValidationUtil.containsSpecialChar(card)) {
            MyApplication.showToast("乘车人的身份证号码不可以包含特殊字符,请重新填写!");
            lisence_orderforme.setFocusable(true);
            b = false;
        } else if (!IdCardValidator.isValid(card)) {
            MyApplication.showToast("乘车人的身份证号码格式不正确!");
            lisence_orderforme.requestFocus();
            b = false;
        } else {
            int age = ValidationUtil.getAgeFromIdCard(card);
            if (age < 18 || age > 70) {
                MyApplication.showToast("购买保险时乘车人的年龄必须大于18周岁小于70周岁!");
                lisence_orderforme.requestFocus();
                b = false;
            }
        }
        return b;
    }


    /**
     * 提交订单数据
     */
    private void submitOrder() {
        requestOrder();
    }

    /**
     * 将下单服务交给加载对话框
     */
    private void requestOrder() {
        // Passes orderServer to progressDialog, the same object given to its constructor in
        // initContent.
        this.progressDialog.setListener(orderServer);
    }

    public void setRightDrawable(int resImg) {
        Drawable img = getResources().getDrawable(resImg);
        // setCompoundDrawables draws with the bounds as set, so they must be given explicitly; the
        // arrow methods below use intrinsic bounds instead.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        btn_xuzhi_orderforme.setCompoundDrawables(null, null, img, null);
    }

    /**
     * 填充车票信息
     */
    private void fillScheduleInfo() {
        // The schedule comes from the "detailemessage" parcelable extra. Each shown value is also
        // saved under a key named after its view.
        Intent intent = getIntent();
        editor = spn.edit();
        webScheduleVo = intent.getParcelableExtra("detailemessage");

        tv_start_orderforme.setText(webScheduleVo.getDepartstation());
        editor.putString("tv_start_orderforme", tv_start_orderforme.getText()
                .toString());
        tv_end_orderforme.setText(webScheduleVo.getReachstation());
        editor.putString("tv_end_orderforme", tv_end_orderforme.getText()
                .toString());
        tv_start_orderforme.getPaint().setFakeBoldText(true);
        tv_end_orderforme.getPaint().setFakeBoldText(true);
        final String ticketFee = webScheduleVo.getDiscountprice();
        // Shows the discount price in red with a yen sign, followed by "/张".
        tv_price_orderforme.setText(Html
                .fromHtml(String
                        .format("<html><body><font color=\"#F00105\">\u00a5%1$s</font> <font color=\"#27292b\">/张</font></body></html>",
                                webScheduleVo.getDiscountprice())));

        // Stores the raw discount price string rather than the formatted HTML text.
        editor.putString("tv_price_orderforme",
                ticketFee);
        final String currentDate = webScheduleVo.getDepartdate();
        String week = getWeekday(currentDate);
        tv_bus_start_time_orderforme.setText(getFormattedString(
                R.string.per_start_time, webScheduleVo.getDepartdate(), week, webScheduleVo
                        .getDeparttime()));
        editor.putString("tv_bus_start_time_orderforme",
                tv_bus_start_time_orderforme.getText().toString());
        Log.v("yang", "发车时间：" + tv_bus_start_time_orderforme.getText().toString());
        tv_banci_orderforme.setText(getFormattedString(
                R.string.ticket_bus_num, new String[]{webScheduleVo.getCode()}));
        editor.putString("tv_banci_orderforme", tv_banci_orderforme.getText()
                .toString());

        tv_bus_type_orderforme.setText(getFormattedString(
                R.string.order_type, new String[]{webScheduleVo.getBustype()}));
        editor.putString("tv_bus_type_orderforme",
                tv_bus_type_orderforme.getText().toString());
        String distance = webScheduleVo.getRundistance();
        // An empty distance or the literal string "null" is shown as "--".
        if (TextUtils.isEmpty(distance) || "null".equals(distance)) {
            distance = "--";
        }
        tv_licheng_orderforme.setText(getFormattedString(R.string.order_lc,
                new String[]{distance}));
        editor.putString("tv_licheng_orderforme", tv_licheng_orderforme
                .getText().toString());

        // commit writes the preferences synchronously before the totals are computed.
        this.editor.commit();
        updatePrice();
    }

    /**
     * 保险费拼接
     * <p/>
     * <p/>
     * 更新保险节点
     */
    final void updatePrice() {
        // Total = discount price + per-copy premium × mPremiumcount. Both strings go through
        // Float.valueOf, so a non-numeric value throws NumberFormatException. Example: price
        // "45.5", premium "2.00", count 1 gives total 47.50 and myAllPremiun 2.00.
        float ticketPriceFloat = 0f;
        final String ticketFee = webScheduleVo.getDiscountprice();
        float premium = Float
                .valueOf(preferenceHandle.getString("premium", "0.00"));
        float ticketOrderTotal = 0;
        ticketPriceFloat = Float.valueOf(ticketFee) + (premium * mPremiumcount)
                + ticketOrderTotal;
        myAllPremiun = premium * mPremiumcount + 0;
        DecimalFormat fnum = new DecimalFormat("0.00");
        myHtml = "<html><body><font color=\"#27292b\"></font> <font color=\"#F00105\">\u00a5%1$s</font> <font color=\"#27292b\">（含保险\u00a5%2$s、代理服务费除外） </font></body></html>";

        // With count 0 and premium 2.00 the total is 45.50 and myAllPremiun is 0. This branch
        // still passes "2.00" so the per-copy label shows the unit price, while updatePremiumText
        // prints "0.00" as the included premium.
        if (0 == myAllPremiun && 0 != ticketPriceFloat) {// 有车票，但是没有保险费
            updatePremiumText(fnum.format(ticketPriceFloat),
                    fnum.format(premium));

        } else {

            updatePremiumText(fnum.format(ticketPriceFloat),
                    fnum.format(myAllPremiun));
        }
    }

    /**
     * 拼接保险费
     *
     * @param allPriceReal
     * @param premiuStr
     */
    public void updatePremiumText(String allPriceReal, String premiuStr) {
        // Ticket type "0" shows a fixed text and hides ll_premium; other types show premiuStr as
        // the per-copy price.
        if ("0".equals(CoachGlobals.ticketTypeId)) {
            baoxian__orderforme.setText(getString(R.string.pu_premium));
            ll_premium.setVisibility(View.GONE);

        } else {
            baoxian__orderforme
                    .setText(Html
                            .fromHtml(String
                                    .format("交通险意外险<font color='#ff0000'>&#165;%1$s</font>/份 x",
                                            premiuStr)));
        }
        // The included premium is shown as premiuStr only when the count is non-zero and the
        // ticket type is "1"; every other case shows "0.00". myHtml must already be set by
        // updatePrice.
        if (mPremiumcount == 0) {// 购买保险张数为0张时
            tv_order_total_orderforme.setText(Html.fromHtml(String.format(
                    myHtml, allPriceReal, "0.00")));
        } else {
            if (!("1".equals(CoachGlobals.ticketTypeId))) {

                tv_order_total_orderforme.setText(Html.fromHtml(String.format(
                        myHtml, allPriceReal, "0.00")));

            } else {
                tv_order_total_orderforme.setText(Html.fromHtml(String
                        .format(myHtml, allPriceReal, premiuStr)));
            }
        }
    }

    /**
     * 保存最后加载出来的乘车人对象
     *
     * @param user
     */
    public void saveContactPerson(VipUser user) {
        // Builds a fresh contact that copies only non-empty user fields, then replaces
        // CoachGlobals.contactPerson outright, so earlier values there are dropped.
        OrderContactPerson contactPerson = new OrderContactPerson();
        String email = user.getEmail();
        email = "null".equalsIgnoreCase(email) ? "" : email;// 可能会出现null字符串
        String sfz = user.getIdnum();
        String userName = user.getRealname();
        String phone = user.getPhonenum();
        if (!TextUtils.isEmpty(email)) {
            contactPerson.setPassengeremail(email);
        }

        if (!TextUtils.isEmpty(sfz)) {
            contactPerson.setPassengerIdnum(sfz);
        }
        if (!TextUtils.isEmpty(userName)) {
            contactPerson.setPassengername(userName);
        }
        if (!TextUtils.isEmpty(phone)) {
            contactPerson.setPassengerphone(phone);
        }
        CoachGlobals.contactPerson = contactPerson;
    }

    /**
     * 构建联系人对象
     *
     * @return
     */
    protected OrderContactPerson buildContactPerson() {

        // Reads the current text of the four inputs; saveOftenUse runs as a side effect.
        OrderContactPerson contactPerson = new OrderContactPerson();
        contactPerson.setPassengername(name_orderforme.getText().toString());
        contactPerson.setPassengerphone(phone_orederforme.getText().toString());
        contactPerson.setPassengeremail(mail_orderforme.getText().toString());
        contactPerson.setPassengerIdnum(lisence_orderforme.getText().toString());
        saveOftenUse();
        return contactPerson;
    }

    /**
     * 用联系人信息填充输入框
     */
    public void fillInputs() {
        // Requires CoachGlobals.contactPerson to be non-null; initContent sets it through
        // checkTitleTheme just before this call.
        name_orderforme
                .setText(nullToEmpty(CoachGlobals.contactPerson
                        .getPassengername()));
        phone_orederforme.setText(nullToEmpty(CoachGlobals.contactPerson
                .getPassengerphone()));
        lisence_orderforme.setText(nullToEmpty(CoachGlobals.contactPerson
                .getPassengerIdnum()));
        mail_orderforme.setText(nullToEmpty(CoachGlobals.contactPerson
                .getPassengeremail()));
    }

    /**
     * 保存乘车人记录
     */
    private void saveOftenUse() {
        oftenUse = new OftenUse();
        oftenUse.setName(name_orderforme.getText().toString());
        oftenUse.setMobile(phone_orederforme.getText().toString());
        oftenUse.setCardid(lisence_orderforme.getText().toString());
        oftenUse.setEmail(mail_orderforme.getText().toString());

        // A logged-in user's passenger takes userID as its id; otherwise the id is the current
        // time in milliseconds as a string.
        if (CoachGlobals.isRefreshing) {
            oftenUse.setId(userID);
        } else {
            oftenUse.setId(System.currentTimeMillis() + "");
        }
        // State and count get the same string, so a count of 1 stores "1" in both.
        oftenUse.setPremiumcount(mPremiumcount + "");
        oftenUse.setPremiumstate(mPremiumcount + "");

        // 保存到全局表示数据
        CoachGlobals.oftenUsePassengers.clear();
        // The global list ends with exactly this one passenger, and the order button's loop relies
        // on that.
        CoachGlobals.oftenUsePassengers.add(oftenUse);
    }

    private String getWeekday(String currentDate) {
        String weekDay = "星期";
        // Parses a yyyy-MM-dd date. On a parse failure the stack trace is printed and the calendar
        // keeps the current time, so today's weekday is returned. Sunday maps to "星期天".
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = formate.parse(currentDate);
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekDay += "天";
                break;
            case Calendar.MONDAY:
                weekDay += "一";
                break;
            case Calendar.TUESDAY:
                weekDay += "二";
                break;
            case Calendar.WEDNESDAY:
                weekDay += "三";
                break;
            case Calendar.THURSDAY:
                weekDay += "四";
                break;
            case Calendar.FRIDAY:
                weekDay += "五";
                break;
            case Calendar.SATURDAY:
                weekDay += "六";
                break;
            default:
                break;
        }
        return weekDay;
    }

    /**
     * 显示向上的箭头
     */
    public void showXuzhiArrowUp() {
        btn_xuzhi_orderforme.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arrow_up, 0);
    }

    /**
     * 显示向下的箭头
     */
    public void showXuzhiArrowDown() {
        btn_xuzhi_orderforme.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.jt_xiala, 0);
    }

    /**
     * 拦截所有按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key-down event, including Back, so the default key handling never runs.
        return true;

    }

    private void doNothing() {
    }

    private void showTitle(String string) {
        setTitleBar(string, R.drawable.back_bg, 0);
    }

    // 登录布局
    private LoginFragment loginfragment = null;



}
