/*
 * Edits one frequent passenger, picked by index from one of two shared lists in CoachGlobals, and
 * then validates and saves it. initContent copies the chosen entry into oftenUse, fills the name,
 * phone and card fields, and sets the insurance switch from CoachGlobals.ticketTypeId and the
 * passenger's premium count. The OK and title-right buttons hide the keyboard and call
 * loadLayoutByClassName to check the input and look for duplicates. saveRider then either sends
 * the change through OftenUseServer, whose callback takes over, or writes fresh copies into both
 * shared lists and closes. premiumcount carries the switch state between setup, onCheckedChanged
 * and saveRider.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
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
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.app.view.UISwitchButton;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.coach.api.TableDao;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.request.OftenUseServer;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.InjectView;

import java.util.List;

/**
 * 修改常用乘车人
 */
@SuppressLint("DefaultLocale")
public class UpdateRiderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	private PrefsStore config;
	@com.ta.a.b
	private Button btn_ok;
	@com.ta.a.b
	private Button btn_cance;
	private EditText et_name;
	private EditText et_card_num;
	private TextView fg_edit_title;
	private EditText et_phone;
	OftenUse oftenUse;
	private OftenUseServer server;
	private VipUser user;
	LoadingDialog dialog;
	TableDao<OftenUse> sqliteHanler;
	/**
	 * Holds "1" or "0". It is set by initContent and onCheckedChanged, and saveRider writes it to
	 * the passenger only for edits from "OrderActivity".
	 */
	private String premiumcount="1";
	private TextView tv_bukegou;
	private TextView tv_youhuiquanjine;
	UISwitchButton insuranceSwitch;
	private LinearLayout ll1;
	private long oldTime;
	private LinearLayout ll_baoxian_price;
	
	private LinearLayout linear_baoxian;
	
	/**
	 * Index into the list chosen by from, read from the "rider" extra with a default of 0.
	 */
	int pos=0;
	/**
	 * "OrderActivity" picks CoachGlobals.oftenUsePassengers and "AddRiderAdppter" picks
	 * CoachGlobals.oftenUseList. Any other value leaves oftenUse null.
	 */
	String from;

	/**
	 * Both handlers are built with this activity and receive the server's replies for update and
	 * add requests.
	 */
	private TypedResultHandler<String> updataHandler=new UpdateRiderCallback(this);
	private TypedResultHandler<OftenUse> addHandler=new SaveRiderCallback(this);
	@Override
	public void initContent() {
		setTitleBar("修改乘车人",
				R.drawable.nav_btn_back_selector, 0);
		config=MyApplication.initUserStore();
		et_card_num.setRawInputType(2);
		server=new OftenUseServer();
		dialog= new LoadingDialog(this,server);
		
		pos=getIntent().getIntExtra("rider",0);
		from=getIntent().getStringExtra("from");
		// The entry is copied rather than edited in place, so leaving without saving does not
		// change the shared lists. The insurance section is shown only when coming from the order
		// screen.
		if("OrderActivity".equals(from)){
			oftenUse =  new OftenUse();
			copyOftenUse(CoachGlobals.oftenUsePassengers.get(pos));
			linear_baoxian.setVisibility(View.VISIBLE);
		}else if("AddRiderAdppter".equals(from)){
			oftenUse = new  OftenUse();
			copyOftenUse(CoachGlobals.oftenUseList.get(pos));
			linear_baoxian.setVisibility(View.GONE);
		}
		// blankToEmpty turns null values into "" before they reach setText.
		if (oftenUse != null) {
			String name=blankToEmpty(oftenUse.getName());
			et_name.setText(name);
			String phone=blankToEmpty(oftenUse.getMobile());
			et_phone.setText(phone);
			String card=oftenUse.getCardid();
			et_card_num.setText(blankToEmpty(card));
		}
		
		// Looked up by id when the field has not already been filled.
		if(insuranceSwitch==null){
			insuranceSwitch=(UISwitchButton)findViewById(R.id.switchbutton);
		}
		
		// Ticket type "0" hides the insurance controls, shows the not-purchasable text and sets
		// premiumcount "0". Type "2" disables the switch and checks it. Any other type shows the
		// premium price stored under "premium", with "0.00" as the default.
		if ("0".equals(CoachGlobals.ticketTypeId)) {
			tv_bukegou.setVisibility(View.VISIBLE);
			ll_baoxian_price.setVisibility(View.GONE);
			insuranceSwitch.setVisibility(View.GONE);
			premiumcount="0";
		} else {
			tv_bukegou.setVisibility(View.GONE);
			insuranceSwitch.setVisibility(View.VISIBLE);
			ll_baoxian_price.setVisibility(View.VISIBLE);
			//有保险
			if ("2".equals(CoachGlobals.ticketTypeId)) {
				insuranceSwitch.setEnabled(false);
				insuranceSwitch.setChecked(true);
				premiumcount="1";
			}

			String price=config.getString("premium", "0.00");
			tv_youhuiquanjine.setText(StringUtils.formatPrice(price));
		}
		
		// This runs after the ticket-type block, so the passenger's own premium count decides the
		// final checked state and premiumcount. For example, type "2" with a count of "0" ends
		// disabled and unchecked.
		if("1".equals(oftenUse.getPremiumcount())){
			insuranceSwitch.setChecked(true);
			premiumcount="1";
		}else{
			insuranceSwitch.setChecked(false);
			premiumcount="0";
		}
		
		// The listener is attached only after the setChecked calls above, so those calls do not
		// reach onCheckedChanged.
		insuranceSwitch.setOnCheckedChangeListener(this);

		
		// Released in onDestroy.
		sqliteHanler=new TableDao<OftenUse>(OftenUse.class);
		user=config.a(VipUser.class);

		et_name.requestFocus();
	}
	

	/**
	 * 拷贝乘车人信息
	 * @param ou
	 */
	private void copyOftenUse(OftenUse ou){
		// Copies eleven fields onto the oftenUse that the caller has just created; any other field
		// keeps its default.
		oftenUse.setCardid(ou.getCardid());
		oftenUse.setCardtype(ou.getCardtype());
		oftenUse.setEmail(ou.getEmail());
		oftenUse.setFlag(ou.getFlag());
		oftenUse.setId(ou.getId());
		oftenUse.setMobile(ou.getMobile());
		oftenUse.setName(ou.getName());
		oftenUse.setPremiumcount(ou.getPremiumcount());
		oftenUse.setPremiumstate(ou.getPremiumstate());
		oftenUse.setTickettype(ou.getTickettype());
		oftenUse.setVipid(ou.getVipid());
	}
	
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Hides the keyboard first. saveRider then reads the same field texts that validation
			// has just written into oftenUse.
			checkTitleTheme();
			if(loadLayoutByClassName()){
				saveRider(et_name.getText().toString(),
						et_card_num.getText().toString(),
						et_phone.getText().toString());
			}
			break;
		case R.id.btn_cance:
			checkTitleTheme();
			finish();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_negative:
			onLeftTitleClick(leftTitleView);
			AppLog.fastDebug("左面的按钮");
			break;
		case R.id.btn_top_positive:
			checkTitleTheme();
			if(loadLayoutByClassName()){
				saveRider(et_name.getText().toString(),
						et_card_num.getText().toString(),
						et_phone.getText().toString());
			}
			break;
		default:
			setListenerAction(v);
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void checkTitleTheme() {
		// Needs a focused view, because getCurrentFocus() is used without a null check.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				0);
	}
	
	/**
	 * Hold the latest field texts set by loadLayoutByClassName; checkCardMessage reads card from
	 * here.
	 */
	private String name="";
	private String card="";
	private String phone="";
	/**
	 * 校验输入的乘车人信息，通过后写入当前乘车人
	 */

	public boolean loadLayoutByClassName() {
		// Checks run in order, and the first failure shows a toast and returns false. A name must
		// be non-empty with no spaces or digits, 4 to 30 long if all letters, or 2 to 60 long if
		// all Chinese. The phone must be present, without spaces and valid. A card is optional but
		// must be valid when given.
		boolean loadOk=false;
		name=et_name.getText().toString();
		card=et_card_num.getText().toString();
		phone=et_phone.getText().toString();
		
		
		if (TextUtils.isEmpty(name)) {
			MyApplication.showToast("乘车人姓名不能为空!");
			et_name.requestFocus();
		}else if(ValidationUtil.containsSpace(name)){
			MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
			et_name.setFocusable(true);
			
		}else if(ValidationUtil.containsDigit(name)){//不可以包含数字
			MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
			et_name.setFocusable(true);
		}else if(ValidationUtil.isLetters(name) && (name.length()<4||name.length()>30)){//纯字母并且字符不够4~30个字母
			MyApplication.showToast("乘车人英文姓名4~30个英文!");
			et_name.requestFocus();
		}else if(ValidationUtil.isChinese(name) && (name.length()<2||name.length()>60)){
			MyApplication.showToast("乘车人中文姓名2~30个汉字!");
			et_name.requestFocus();
		}else if((phone==null||phone.length()==0)){
            MyApplication.showToast("乘车人的手机号码不能为空!");
            et_phone.setFocusable(true);
        }else if(phone != null && phone.length() > 0 && ValidationUtil.containsSpace(phone)){
        	MyApplication.showToast("乘车人手机号不可以包含空格,请重新填写!");
        	et_phone.setFocusable(true);
        }else if(phone != null && phone.length() > 0 && !ValidationUtil.isPhoneNumber(phone)){
        	MyApplication.showToast("乘车人手机格式不正确!");
        	et_phone.requestFocus();
        }else if(card!=null&&card.length()>0 && !ValidationUtil.isValidIdCard(card)){
        	MyApplication.showToast("乘车人身份证格式不正确!");
        	et_card_num.requestFocus();
        }else{
			// An empty string from checkCardMessage means it passed; any other text is shown and
			// stops the save.
			String error=this.checkCardMessage();
			if(error!=null&&error.length()>0){
				MyApplication.showToast(error);
			}else {
				
				// For selectedInsureTypeId "2", a card is required and must not match, ignoring
				// case, another saved passenger whose id differs. For example "…002x" against a
				// stored "…002X" counts as a repeat. Otherwise the name and phone pair must not
				// both match another passenger.
				if("2".equals(CoachGlobals.selectedInsureTypeId)){
					if((card==null||card.length()==0)){
						 MyApplication.showToast("乘车人身份证号码不能为空!");
						 return loadOk;
					}else{
						for(int i=0;i<CoachGlobals.oftenUsePassengers.size();i++){
							OftenUse ou= CoachGlobals.oftenUsePassengers.get(i);
							//身份证号不能相同
					    	if(ou.getId()!=null&&ou.getId().length()>0&&ou.getCardid()!=null&&StringUtils.isEqual(card.toUpperCase(), ou.getCardid().toUpperCase())){
					    		if(!StringUtils.isEqual(ou.getId(), oftenUse.getId())){
					    			MyApplication.showToast("乘车人身份证号码不能重复!");
					    			return loadOk;
					    		}
					    	}
						}
					}
				}else{
					if((phone==null||phone.length()==0)){
						 MyApplication.showToast("乘车人手机号码不能为空!");
						 return loadOk;
					}else{
						for(int i=0;i<CoachGlobals.oftenUsePassengers.size();i++){
							OftenUse ou= CoachGlobals.oftenUsePassengers.get(i);
							//姓名和手机号不能同时相同
					    	if(ou.getId()!=null&&ou.getId().length()>0&&StringUtils.nullToEmpty(phone).equals(ou.getMobile())
					    			&&StringUtils.nullToEmpty(name).equals(ou.getName())){
					    		if(!StringUtils.isEqual(ou.getId(), oftenUse.getId())){
					    			MyApplication.showToast("乘车人姓名和手机号码不能同时重复!");
					    			return loadOk;
					    		}
					    	}
						}
					}
				}
				
				
				// oftenUse changes only after every check has passed.
				oftenUse.setName(name);
				oftenUse.setMobile(phone);
				oftenUse.setCardid(card);
				loadOk=true;
			}
        }
		return loadOk;
	}

	public String checkCardMessage(){
		// A passenger with premiumstate "1" and an empty card gets the empty-card message.
		// Otherwise a duplicate is reported only when both this passenger and a list entry have
		// premiumstate "1" and share the card, ignoring case, under different ids.
		if(!"1".equals(oftenUse.getPremiumstate()) || (card!=null&&card.length()!=0)) {
			for(int i=0;i<CoachGlobals.oftenUsePassengers.size();i++){
				OftenUse ou= CoachGlobals.oftenUsePassengers.get(i);
				//身份证号不能相同
		    	if("1".equals(oftenUse.getPremiumstate())&&"1".equals(ou.getPremiumstate())&&ou.getCardid()!=null
		    			&&ou.getCardid().length()>0&&StringUtils.isEqual(ou.getCardid().toUpperCase(), card.toUpperCase())){
		    		if(!StringUtils.isEqual(ou.getId(), oftenUse.getId())){
		    			return "乘车人身份证号码不能重复!";
		    		}
		    	}
			}
		}else{
			return "乘车人身份证号码不能为空!";
		}
		return "";
	}
	
	/**
	 * 保存乘车人信息
	 */
	public void saveRider(String name, String card, String mobile){
		oftenUse.setCardid(card);
		oftenUse.setName(name);
		oftenUse.setMobile(mobile);
		// Every save sets the card type to "1".
		oftenUse.setCardtype("1");
		
		if ("OrderActivity".equals(from)){
			// Premium count and state both take the switch value, but only for order-screen edits
			// where the ticket type is not "0".
			if(!"0".equals(CoachGlobals.ticketTypeId)) {
				oftenUse.setPremiumcount(premiumcount);
				oftenUse.setPremiumstate(premiumcount);
			}
		}
		
		// When isRefreshing is set, the change goes to the server, and the screen closes later from the
		// callback. Otherwise the shared lists are updated in place and the screen closes here.
		if(CoachGlobals.isRefreshing){
			// The user's id is set as vipid before the update request.
			oftenUse.setVipid(user.getUserid());
			server.updatePassenger(oftenUse,updataHandler );
		}else {
			if ("OrderActivity".equals(from)){
				// Replaces the entry at pos with a new copy, then updates the matching id in the
				// other list, so both lists agree and neither holds this screen's object.
				CoachGlobals.oftenUsePassengers
						.set(pos, new OftenUse(
								oftenUse));
				if (indexOfId(CoachGlobals.oftenUseList, oftenUse.getId()) != -1){
					CoachGlobals.oftenUseList.set(indexOfId(CoachGlobals.oftenUseList, oftenUse.getId()),  new OftenUse(oftenUse));
				}
			}else if ("AddRiderAdppter".equals(from)){
				CoachGlobals.oftenUseList.set(pos, new OftenUse(oftenUse));
				if (indexOfId(CoachGlobals.oftenUsePassengers, oftenUse.getId()) != -1){
					CoachGlobals.oftenUsePassengers.set(indexOfId(CoachGlobals.oftenUsePassengers, oftenUse.getId()),  new OftenUse(oftenUse));
				}
			}
			this.finish();
		}
	}


	private String blankToEmpty(String str){
		if(StringUtils.isNullOrEmpty(str)){
			return "";
		}else{
			return str;
		}
	}


	@Override
	public void onDestroy() {
		if(sqliteHanler!=null){
			sqliteHanler.release();
		}
		super.onDestroy();
	}

	/**
	 * Returns the index of the last element whose id equals key, because the loop does not stop at
	 * the first match. Returns -1 for a null key or no match.
	 */
	int indexOfId(List<OftenUse> list,String key){
		int romm=-1;
		if(key!=null){
			for(int i=0;i<list.size();i++){
				if(key.equals(list.get(i).getId())){
					romm=i;
				}
			}
		}
		return romm;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only records the choice; nothing is saved until saveRider.
		if (isChecked) {
			premiumcount = "1";
		} else {
			premiumcount = "0";
		}

	}
}
