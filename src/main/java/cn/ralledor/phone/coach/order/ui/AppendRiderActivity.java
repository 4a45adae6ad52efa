/*
 * Collects a new rider's name, phone number and ID number, checks them against
 * CoachGlobals.oftenUseList, and then either sends the rider to the server or adds it to the
 * in-memory lists. A submit goes in this order: hide the keyboard, read the three fields, run
 * checkTitleTheme, then call saveRider. When CoachGlobals.isRefreshing is true, saveRider sends
 * the rider through OftenUseServer.addPassenger and the reply goes to addHandler. Otherwise the
 * rider is appended to the global lists and the screen closes. The baoxian field carries the
 * insurance choice: initContent sets it from CoachGlobals.ticketTypeId, and the switch keeps it
 * updated after that.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.app.view.UISwitchButton;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.request.OftenUseServer;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * 添加常用乘车人
 */
@SuppressLint("DefaultLocale")
public class AppendRiderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	@com.ta.a.b 
	 private Button btn_cance, btn_ok;
	/**
	 * Copy of the ID field, taken on submit; checkTitleTheme and getCardIdError both read it.
	 */
	private String card;
	private EditText et_card_num, et_phone, et_name;
	private String name;
	private String phone;
	private LinearLayout linear_baoxian;
	private LinearLayout ll_baoxian_price;
	private UISwitchButton swb_xuanze;
	private TextView tv_bukegou;
	private TextView tv_youhuiquanjine;
	
	@SuppressLint("InlinedApi") @Override
	public void initContent() {
		setTitleBar("添加乘车人", R.drawable.back_icon, 0);
		et_card_num.setRawInputType(InputType.TYPE_CLASS_NUMBER);
	    server = new OftenUseServer();
	    sqliteHanler = new TableDao<OftenUse>(OftenUse.class);
	    config = MyApplication.initUserStore();// 获取本地保存的key-value容器
		user = config.a(VipUser.class);
		et_name.requestFocus();
		// A provisional id, so the duplicate loops in checkTitleTheme can skip this rider's own
		// entry; saveRider replaces it with a new timestamp.
		oftenUse.setId(System.currentTimeMillis() + "");
		dialog = new LoadingDialog(this,server);
		swb_xuanze.setOnCheckedChangeListener(this);
		// Ticket type "0" hides the insurance switch and forces baoxian to "0". Type "2" forces
		// insurance on and locks the switch. Any other type turns insurance on but lets the user
		// change it.
		if ("0".equals(CoachGlobals.ticketTypeId)) {//判断班次是否能购买保险
			swb_xuanze.setVisibility(View.GONE);
			tv_bukegou.setVisibility(View.VISIBLE);
			ll_baoxian_price.setVisibility(View.GONE);
			baoxian = "0";
		} else {
			if ("2".equals(CoachGlobals.ticketTypeId)) {
				swb_xuanze.setEnabled(false);
				swb_xuanze.setChecked(true);
				baoxian = "1";
			} else {
				swb_xuanze.setEnabled(true);
				swb_xuanze.setChecked(true);
				baoxian = "1";
			}
			ll_baoxian_price.setVisibility(View.VISIBLE);
		}
		
		from = this.getIntent().getStringExtra("from");
		// Opened from AddRiderActivity, the insurance section is hidden. Otherwise it shows the
		// stored premium, defaulting to "0.00". When isRefreshing is true it also prefills the
		// fields from the user, skipping values that are null or the literal text "null".
		if("AddRiderActivity".equals(from)){
			linear_baoxian.setVisibility(View.GONE);
		}else{
			String premium = config.getString("premium", "0.00");
			tv_youhuiquanjine.setText(premium);
			if(CoachGlobals.isRefreshing){
				if(user.getRealname()!=null&&!"null".equals(user.getRealname())){
					et_name.setText(user.getRealname());
				}
				if(user.getPhonenum()!=null&&!"null".equals(user.getPhonenum())){
					et_phone.setText(user.getPhonenum());
				}
				if(user.getIdnum()!=null&&!"null".equals(user.getIdnum())){
					et_card_num.setText(user.getIdnum());
				}
			}
		}
	}
	
	@Override
	public void setListenerAction(View object) {
		switch (object.getId()) {
			case R.id.btn_cance:
				// The keyboard is hidden before finish() while the focused view still exists.
				loadLayoutByClassName();
				this.finish();
				break;
			case R.id.btn_ok:
				loadLayoutByClassName();
				name = et_name.getText().toString();
				card = et_card_num.getText().toString();
				phone = et_phone.getText().toString();
				// On a failed check the activity stays open with the toast showing. On success the
				// keyboard is hidden once more after saving.
				if (checkTitleTheme()) {
					saveRider(name,card,phone);
					loadLayoutByClassName();// 提交数据后再回退
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pragerss_left:// 左面的按钮
			onLeftTitleClick(leftTitleView);
			AppLog.fastDebug("左面的按钮");
			break;
		case R.id.tv_pragerss_right:// 提交
			// The title-bar submit follows the same steps as btn_ok, without the second keyboard
			// hide.
			loadLayoutByClassName();
			name = et_name.getText().toString();
			card = et_card_num.getText().toString();
			phone = et_phone.getText().toString();
			if (checkTitleTheme()) {//判断可不可以进行添加
				saveRider(name,card,phone);
			}
			break;
		default:
			setListenerAction(v);// 监听由于外部 切换 xml 文件后响应
			break;
		}
	}

	private long oldTime;
	String from;
	PrefsStore config;

	/**
	 * Rules are checked in order, and the first one that fails shows a toast and returns false.
	 * Only a full pass copies the fields into oftenUse and returns true. Name rules: not empty, no
	 * spaces, no digits, 4 to 30 characters when all letters, 2 to 60 characters when all Chinese.
	 */
	public boolean checkTitleTheme() {// 校验输入并展示提示消息

		if (TextUtils.isEmpty(name)) {
			MyApplication.showToast("乘车人姓名不能为空!");
			et_name.requestFocus();//请求焦点
		} else if(ValidationUtil.containsSpace(name)){//姓名不可以包含空格
			MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
			et_name.setFocusable(true);
		}else if(ValidationUtil.containsDigit(name)){//姓名不可以包含数字
			MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
			et_name.setFocusable(true);
		}else if (ValidationUtil.isLetters(name) && (name.length() < 4 || name.length() >30)) {
			MyApplication.showToast("乘车人英文姓名4~30个英文!");
			et_name.requestFocus();
			
		} else if (ValidationUtil.isChinese(name) && (name.length() < 2 || name.length() > 60)) {
			MyApplication.showToast("乘车人中文姓名2~30个汉字!");
			et_name.requestFocus();
			
		} else if ((phone == null || phone.length() == 0)){
			MyApplication.showToast("乘车人的手机号码不能为空!");
			et_phone.setFocusable(true);
		} else if (phone != null && phone.length() > 0) {
			if(ValidationUtil.containsSpace(phone)){//电话号码,不可以包含空格
				MyApplication.showToast("乘车人手机号不可以包含空格,请重新填写!");
				et_phone.setFocusable(true);
				return false;
			}else if (!ValidationUtil.isPhoneNumber(phone)) {
				MyApplication.showToast("乘车人手机格式不正确!");
				et_phone.requestFocus();
				return false;
			}  if ((card != null&& card.length() > 0)&&!ValidationUtil.isValidIdCard(card)) {
				MyApplication.showToast("乘车人身份证格式不正确!");
				et_card_num.requestFocus();
			} else {// 证件号有东西的话 需要证件格式验证再提交
				if ((card == null || card.length() == 0)) {//验证身份证
					MyApplication.showToast("乘车人身份证号码不能为空!");
				} else {// 验证证件号及姓名是否重复
					// IDs are compared in upper case, so "12345x" clashes with a stored "12345X".
					// Entries with an empty id, or with this rider's own id, are skipped.
					for (int i = 0; i < CoachGlobals.oftenUseList.size(); i++) {
						OftenUse info = CoachGlobals.oftenUseList.get(i);
						if (info.getId() != null
								&& info.getId().length() > 0
								&& info.getCardid() != null
								&& StringUtils.isEqual(card.toUpperCase(), info.getCardid().toUpperCase())
								&& !StringUtils.isEqual(info.getId(), oftenUse.getId())) {
							MyApplication.showToast("乘车人身份证号码不能重复!");
							return false;
						}
					}
					if ((phone == null || phone.length() == 0)){//验证手机号
						MyApplication.showToast("乘车人手机号不能为空!");
						return false;
					}

					// Names must match exactly, with no case folding. A null name is compared as
					// an empty string.
					for (int i = 0; i < CoachGlobals.oftenUseList.size(); i++) {//验证姓名是否相同
						OftenUse info = CoachGlobals.oftenUseList.get(i);
						if (info.getId() != null && info.getId().length() > 0
								&& (StringUtils.nullToEmpty(name).equals(info.getName()))
								&& !info.getId().equals(oftenUse.getId())) {
							MyApplication.showToast("乘车人姓名不能相同!");
							return false;
						}
					}
					oftenUse.setName(name);
					oftenUse.setMobile(phone);
					oftenUse.setCardid(card);
					return true;
			     }
			}
		}
		return false;
	}

	public void loadLayoutByClassName() {// 收缩键盘
		InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
		// Needs a focused view in the window, since getCurrentFocus() is used directly.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	OftenUse oftenUse = new OftenUse();

	/**
	 * Card type is always "1". The server path stamps the user's id and a fresh timestamp id, then
	 * returns without closing the screen. The local path rejects a clashing ID and stamps vipid
	 * "0" and the insurance flags. It adds the rider to oftenUsePassengers only when opened from
	 * OrderActivity, always adds it to oftenUseList, and then finishes.
	 */
	public void saveRider(String name,String cardId,String mobile) {// 保存乘车人
		if(oftenUse == null){
			oftenUse = new OftenUse();
		}
		
		oftenUse.setCardid(cardId);
		oftenUse.setName(name);
		oftenUse.setMobile(mobile);
		oftenUse.setCardtype("1");
		if(CoachGlobals.isRefreshing){
			oftenUse.setVipid(user.getUserid());
			oftenUse.setId(System.currentTimeMillis()+"");
			server.addPassenger(oftenUse, addHandler);
		}else{
			// This runs before premiumstate is set below, so it sees whatever premium state
			// oftenUse held before this save.
			String cardError = getCardIdError();
			if(cardError!=null&&cardError.length()>0){
				MyApplication.showToast("乘车人身份证已存在");
			}else{
				oftenUse.setVipid("0");
				oftenUse.setId(System.currentTimeMillis()+"");
				oftenUse.setPremiumcount(baoxian);
				oftenUse.setPremiumstate(baoxian);
				if(("OrderActivity").equals(from)){
					CoachGlobals.oftenUsePassengers.add(oftenUse);
				}
				CoachGlobals.oftenUseList.add(oftenUse);
				this.finish();
			}
		}
	}
	//针对是否购买保险 进行证件号验证 是否重复
	public String getCardIdError(){
		if(!"1".equals(oftenUse.getPremiumstate())||(card!=null&&card.length()!=0)){
			for (int k = 0; k < CoachGlobals.oftenUseList.size(); k++) {
				OftenUse info = CoachGlobals.oftenUseList.get(k);
				if ("1".equals(oftenUse.getPremiumstate())&&"1".equals(info.getPremiumstate())
						&& info.getCardid() != null
						&& info.getCardid().length() > 0
						&& StringUtils.isEqual(info.getCardid().toUpperCase(), card.toUpperCase())
						&& !StringUtils.isEqual(info.getId(), oftenUse.getId())) {
					return "乘车人身份证号码不能重复!";
				}
			}
		}else {
			return "乘车人身份证号码不能为空!";
		}
		return "";
	}
	private TypedResultHandler<String> updataHandler = new DeleteRiderCallback(this);
	/**
	 * Receives the reply from addPassenger in saveRider.
	 */
	private TypedResultHandler<OftenUse> addHandler = new AddRiderCallback(this);
	private OftenUseServer server;
	LoadingDialog dialog;
	TableDao<OftenUse> sqliteHanler;

	@Override
	public void onDestroy() {
		// The DAO is released before the superclass tears the activity down.
		if (sqliteHanler != null) {//释放流对象
			sqliteHanler.release();
		}
		super.onDestroy();
	}
	/**
	 * "1" means insurance is chosen and "0" means it is not. saveRider copies this value into both
	 * premiumcount and premiumstate.
	 */
	String baoxian = "1";
	private TextView fg_edit_title;
	private LinearLayout ll1;

	private VipUser user;
	/**
	 * 刷新乘车人
	 */
	public void loadRiders(com.ta.f.a.a_2 config) {
		OftenUseServer server = new OftenUseServer();
		VipUser vipuser = config.a(VipUser.class);
		server.queryPassengers(vipuser.getUserid(), "1", "100", new AddPassengerCallback(this));
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			baoxian = "1";
		} else {
			baoxian = "0";
		}
	}
	
}
