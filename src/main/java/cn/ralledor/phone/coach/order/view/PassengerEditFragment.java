/*
 * Adds a new frequent passenger (OftenUse) or edits an existing one. initData picks the mode: a
 * message from the activity means edit and prefills the fields, no message means add with a fresh
 * OftenUse. The title text it sets is what onClick later reads to choose between addPassenger and
 * updatePassenger. Both paths branch on CoachGlobals.isRefreshing. When it is true they send the
 * passenger, tagged with the user id, through OftenUseServer. When it is false they work locally
 * and post a message with code 3 straight to their handler. The handlers read the package-visible
 * oftenUse and dialog fields of this fragment.
 */
package cn.ralledor.phone.coach.order.view;

import android.database.DatabaseUtils;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.request.OftenUseServer;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * 修改乘车人姓名，身份证，手机号
 * 
 */
public class PassengerEditFragment extends BaseFragment implements View.OnFocusChangeListener {

	@com.ta.a.b
	private Button btn_ok;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_card_num;
	private VipUser user;
	private long oldTime;
	/**
	 * Package-visible so that PassengerEditHandler can return this same object. add and update
	 * fill it in place.
	 */
	OftenUse oftenUse;
	private TableDao<OftenUse> sqliteHanler;
	private PrefsStore config;
	private OftenUseServer server;
	/**
	 * Package-visible so that PassengerEditHandler can show and dismiss it.
	 */
	LoadingDialog dialog ;
	/**
	 * Both handlers hold a reference to this fragment, which is how results reach oftenUse and
	 * dialog.
	 */
	private TypedResultHandler<String> updataHandler = new PassengerEditHandler(this);
	private TypedResultHandler<OftenUse> addHandler = new OftenUseCallback(this);
	private LinearLayout ll1;
	private TextView fg_edit_title;
	@Override
	protected void initData() {
		 server = new OftenUseServer();
		 // The loading dialog is created with the same server instance that later performs the add
		 // and update calls.
		 dialog = new LoadingDialog(activity,server);
		Object msg = activity.getMsg();
		sqliteHanler = new TableDao<OftenUse>(OftenUse.class);
		if (msg != null) {
			// A non-null message must be an OftenUse; its fields are copied into the form.
			oftenUse = (OftenUse) msg;
			String etname = oftenUse.getName();
			et_name.setText(emptyToBlank(etname));
			String etphone = oftenUse.getMobile();
			et_phone.setText(emptyToBlank(etphone));
			String etcard = oftenUse.getCardid();
			et_card_num.setText(emptyToBlank(etcard));
			// The title doubles as the mode flag: onClick compares it against the add-title text.
			fg_edit_title.setText("修改乘车人");
		}else {
			oftenUse = new OftenUse();
			fg_edit_title.setText("添加乘车人");
		}
		//添加登录配置
		config = MyApplication.initUserStore();
		// user is read only on the isRefreshing paths, where it supplies the vipid.
		user = config.a(VipUser.class);
	}

	private String emptyToBlank(String s) {
		return StringUtils.isNullOrEmpty(s) ? "" : s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确定
		case R.id.btn_ok:
			String name = et_name.getText().toString();
			String id_card = et_card_num.getText().toString();
			String phone = et_phone.getText().toString();

			// Checks run in the order name, ID card, phone, and stop at the first failure.
			if (TextUtils.isEmpty(name)) {
				MyApplication.showToast("请输入姓名");
				et_name.requestFocus();
			} else if (ValidationUtil.containsSpace(name)) {
				MyApplication.showToast("姓名不可以包含空格,请重新填写");
				et_name.setFocusable(true);
			} else if (ValidationUtil.containsDigit(name)) {
				MyApplication.showToast("姓名不可以包含数字,请重新填写");
				et_name.setFocusable(true);
			} else if ((ValidationUtil.isLetters(name)) && ((name.length() < 4) || (name.length() > 30))) {
				MyApplication.showToast("英文姓名4~30个英文");
				et_name.requestFocus();
			} else if ((ValidationUtil.isChinese(name)) && ((name.length() < 2) || (name.length() > 15))) {
				MyApplication.showToast("中文姓名2~15个汉字");
				et_name.requestFocus();
			} else if (TextUtils.isEmpty(id_card)) {
				MyApplication.showToast("请输入身份证号码");
				et_card_num.requestFocus();
			} else if (ValidationUtil.containsSpace(id_card)) {
				MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
				et_card_num.setFocusable(true);
			}else if (!IdCardValidator.isValid(id_card)) {
				MyApplication.showToast("请输入正确的身份证号!");
				et_card_num.requestFocus();
			} 
			else if (TextUtils.isEmpty(phone)) {
				MyApplication.showToast("请输入手机号");
				et_phone.requestFocus();
			}
			else if (ValidationUtil.containsSpace(phone)) {
				MyApplication.showToast("手机号不可以包含空格,请重新填写");
				et_phone.setFocusable(true);
			} else if (!ValidationUtil.isPhoneNumber(phone)) {
				MyApplication.showToast("手机格式不正确");
				et_phone.requestFocus();
			} else {
				// Any title other than the add text, including the edit title, leads to
				// updatePassenger.
				if("添加乘车人".equals(fg_edit_title.getText().toString())){
					addPassenger(name, id_card, phone);
					hideKeyboard();
				}else {
					updatePassenger(name, id_card, phone);
					hideKeyboard();
				}
				
			}
			break;
		}
	}

	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	}
	
	

	public void addPassenger(String name,String cardid,String mobile){
		oftenUse.setCardid(cardid);
		oftenUse.setName(name);
		oftenUse.setMobile(mobile);
		// Card type "1" is set only when adding; an update keeps the type the object already had.
		oftenUse.setCardtype("1");
		if (CoachGlobals.isRefreshing) {
			oftenUse.setVipid(user.getUserid());
			server.addPassenger(oftenUse, addHandler);
		
		}else{
			
			String value ;
			// The card id is wrapped with sqlEscapeString only when this check returns false, and
			// used as typed otherwise.
			if(!com.ta.b.c.b(cardid)){
				value = DatabaseUtils.sqlEscapeString(cardid);
			}else {
				value = cardid;
			}
			// For example, the card id 12345X gives the selection cardid='12345X' AND vipid=0,
			// which matches only locally stored passengers with vipid 0.
			List<OftenUse> oftenUses = sqliteHanler.query(false, "cardid=" + value + " AND vipid=0", null, null, null, null);
			if (oftenUses.size() > 0) {
				// A matching card id stops the add; no message is posted.
				MyApplication.showToast("乘车人身份证已存在");
			}else {
				oftenUse.setVipid("0");
				// A local passenger gets vipid "0" and an id made from the current time in
				// milliseconds.
				oftenUse.setId(System.currentTimeMillis()+"");
				Message addSuccess = Message.obtain();
				addSuccess.what = 3;
				addSuccess.obj = oftenUse;
				// The passenger is delivered as msg.obj with code 3.
				addHandler.sendMessage(addSuccess);
			}
			// Released after every local add attempt, whether or not a duplicate was found;
			// onDestroy releases it again.
			sqliteHanler.release();
		}
	}
	
	
	public void updatePassenger(String name,String cardid,String mobile){
		oftenUse.setCardid(cardid);
		oftenUse.setName(name);
		oftenUse.setMobile(mobile);
		if (CoachGlobals.isRefreshing) {
			oftenUse.setVipid(user.getUserid());
			server.updatePassenger(oftenUse, updataHandler);
		} else {
			Message msg = Message.obtain();
			msg.what = 3;
			// The local update posts code 3 with no obj, so the handler works from the fragment's
			// oftenUse, already changed above.
			updataHandler.sendMessage(msg);

		}
	}
	
	
	@Override
	public void onDestroy() {
		sqliteHanler.release();
		super.onDestroy();
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Any view that uses this listener collapses ll1 to zero size while focused and restores
		// it with match_parent by wrap_content on focus loss.
		if (hasFocus) {
			LayoutParams lp = new LayoutParams(0, 0);
			ll1.setLayoutParams(lp);
		} else {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll1.setLayoutParams(lp);
		}
	}
}
