/*
 * Shows and edits the member profile. initContent takes a VipUser from config, fills the nickname,
 * real name, ID number and gender views, and builds the gender dialog. The dialog and the submit
 * path share genderChoice (0, 1 or 2), which indexes genderStrings for the label and maps to the
 * sex string that is sent. On submit, setListenerAction checks the fields in a fixed order and
 * stops at the first failure with a toast. When every check passes, it writes the values into user
 * and hands that object to UserAccountApi.updateUserInfo with AccountInforHandler.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ta.a.b;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.TypedResultHandler;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.api.PrefsStore;
import cn.ralledor.phone.user.auth.UserAccountApi;
import cn.ralledor.phone.user.bean.VipUser;

/**我的资料**/
@SuppressLint("ResourceAsColor")
public class AccountInforActivity extends BaseActivity{
	/**
	 * The submit switch has no default, so a value outside 0–2 would leave user's sex as it was.
	 */
	int genderChoice=2;//0:男，1：女,2：保密
	@b
	private EditText et_nikename;
	@b
	private EditText et_name;
	@b
	private EditText et_card;
	@b
	private RadioGroup rg_gender;
	@b
	private RadioButton rb_man;
	@b
	private RadioButton rb_woman;
	@b
	private RadioButton rb_none;
	@b
	private Button btn_commit_reset;
	@b
	private View ll_choice_gender;
	@b
	TextView et_gender;
	@b
	private TextView et_realaccount;
	private UserAccountApi server;
	PrefsStore config;
	/**
	 * Handed to updateUserInfo on submit; this class holds no response code of its own.
	 */
	private TypedResultHandler<String> handler = new AccountInforHandler(AccountInforActivity.this);
	/**
	 * Must hold at least three entries, because genderChoice 0, 1 and 2 index it directly for the
	 * gender label.
	 */
	String[] genderStrings;
	LoadingDialog dialog;
	VipUser user;
	
	@Override
	public void initContent() {
		// 默信息
		setTitleBar(getString(R.string.account_infor), R.drawable.back_gray,0);
		// This line and config below must run before checkTitleTheme, which indexes genderStrings
		// and reads config; reordering them would fail on a null reference.
		genderStrings = getApplicationContext().getResources().getStringArray(R.array.accountinfor_gender_info);
		config = MyApplication.initUserStore();
		server = new UserAccountApi();
		dialog = new LoadingDialog(this, server);
		checkTitleTheme();
		// Builds the gender dialog now, so the first tap on the gender row opens it without a
		// rebuild.
		loadLayoutByClassName();
		
	}

	/**
	 * 加载资料到数据界面
	 */
	private void checkTitleTheme(){
		// Kept as a field because the submit path edits and sends this same object.
		user = config.a(VipUser.class);
		// Compares against the literal text "null", not a null reference, so a stored "null"
		// username shows as a single space.
		if ("null".equals(user.getUsername())) {//注册手机
			et_realaccount.setText(" ");
		} else {
			et_realaccount.setText(user.getUsername());
		}
		et_realaccount.setFocusableInTouchMode(true);
		et_realaccount.setFocusable(true);
		et_realaccount.requestFocus();
		/* 昵称 */
		if (!"null".equals(user.getUsernickname())){
			et_nikename.setText(user.getUsernickname());
		} else {
			et_nikename.setText("尊敬的会员");
		}
		/* 真实姓名 */
		if (!"null".equals(user.getRealname())){
			et_name.setText(user.getRealname());
		} else {
			et_name.setText("");
		}
		/*证件号*/
		if (!"null".equals(user.getIdnum())){
			et_card.setText(user.getIdnum());
		} else {
			et_card.setText("");
		}
		/* 用户性别 */
		
		String sex = user.getSex();
		// Example: sex "1" shows genderStrings[1] and sets genderChoice to 1; null, "2" or any
		// other text falls through to index 2.
		if("0".equals(sex))
		{
			et_gender.setText(genderStrings[0]);
			genderChoice = 0;
		}
		else if("1".equals(sex))
		{
			et_gender.setText(genderStrings[1]);
			genderChoice = 1;
		}
		else
		{
			et_gender.setText(genderStrings[2]);
			genderChoice = 2;
		}

	}
	
	/**
	 * Every failing check in the submit case ends in break, so one tap shows at most one toast and
	 * nothing is sent.
	 */
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.et_gender:
		case R.id.ll_choice_gender:
			showGenderDialog();
			break;
		case R.id.btn_commit_reset:
			String name = et_name.getText().toString();
			String nickname = et_nikename.getText().toString();
			if (TextUtils.isEmpty(nickname)) {
				MyApplication.showToast("请填写昵称");
				et_nikename.setFocusable(true);
				break;
			} else if (ValidationUtil.containsSpace(nickname)) {
				MyApplication.showToast("昵称不可以包含空格,请重新填写");
				et_nikename.setFocusable(true);
				break;
			} else if (nickname.length()<2 || nickname.length()>5) {
				MyApplication.showToast("昵称的长度2~5个字符！");
				et_nikename.setFocusable(true);
				break;
			} else if (TextUtils.isEmpty(name)) {
				MyApplication.showToast("请填写真实姓名");
				et_name.setFocusable(true);
				break;
			} else if (ValidationUtil.containsSpace(name)) {
				MyApplication.showToast("姓名不可以包含空格,请重新填写");
				et_name.setFocusable(true);
				break;
			} else if (ValidationUtil.containsSpecialChar(name)) { // 包含特殊字符
				MyApplication.showToast("姓名不可以包含特殊字符,请重新填写");
				et_name.setFocusable(true);
				break;
			} else if (ValidationUtil.containsDigit(name)) { // 包含数字
				MyApplication.showToast("姓名不可以包含数字,请重新填写");
				et_name.setFocusable(true);
				break;
			} else if (ValidationUtil.isLetters(name)){//只包含了英文
				if (name.length()<4){
					MyApplication.showToast("英文姓名4~30个英文");
					et_name.setFocusable(true);
					break;
				} else if (name.length()>30){
					MyApplication.showToast("英文姓名4~30个英文");
					et_name.setFocusable(true);
					break;
				}
			}
			// This is a separate if, not part of the chain above: all-Chinese names must be 2–15
			// chars, so a single "王" is rejected.
			if(ValidationUtil.isChinese(name)){// 只包含了汉字
				if (name.length()<2 || name.length()>15){
					MyApplication.showToast("中文姓名2~15个汉字");
					et_name.requestFocus();
					
					break;
				}
			}  

			// Nickname and real name are stored on user only after all of their own checks pass.
			user.setUsernickname(nickname);
			user.setRealname(name);
			
			
			String card = et_card.getText().toString();
			if(TextUtils.isEmpty(card)){
				MyApplication.showToast("请输入身份证号码");
				et_card.setFocusable(true);
				break;
			}else if (ValidationUtil.containsSpace(card)) {
				MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
				et_card.setFocusable(true);
				break;
			} else if (ValidationUtil.containsSpecialChar(card)) { // 包含特殊字符
				MyApplication.showToast("身份证号码不可以包含特殊字符,请重新填写");
				et_card.setFocusable(true);
				break;
			}else{
				// A number accepted by IdCardValidator is copied onto user; any other non-empty
				// input stops the submit with a toast.
				if(IdCardValidator.isValid(card))
				{					
					user.setIdnum(card);					
				}
				else if(!TextUtils.isEmpty(card))
				{
					MyApplication.showToast("请输入18位合法证件号");
					et_card.setFocusable(true);
					break;
				}
			}
			// Mirrors the reading in checkTitleTheme: choice 0 sends "0", 1 sends "1" and 2 sends
			// "2".
			switch(genderChoice)
			{
				case 0://男
					user.setSex("0");
					break;
				case 1://女
					user.setSex("1");
					break;
				case 2:
					user.setSex("2");
					break;
			}
			
			// Sends the whole edited user object, with handler taking the response.
			server.updateUserInfo(user, handler);
			break;
		}
	}
	Dialog choiceDialog;
	/**
	 * Snapshot of genderChoice taken when the dialog opens, so Cancel can undo the radio taps made
	 * while it was open.
	 */
	private int genderChoiceBeforeDialog = 2;
	/**
	 * Radio clicks only change genderChoice; Confirm updates the label and Cancel restores the
	 * value held when the dialog was opened.
	 */
	private View.OnClickListener genderChoiceListener = new View.OnClickListener() {
		// Example: the stored value is 0, the user taps female (1) and then Cancel, so
		// genderChoice returns to 0 and the label still reads genderStrings[0].
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.rb_button_male:
					genderChoice = 0;
					break;
				case R.id.rb_button_female:
					genderChoice = 1;
					break;
				case R.id.rb_none:
					genderChoice = 2;
					break;
				case R.id.btn_choice_dialog_confirm:
					switch(genderChoice)
					{
						case 0://男
							et_gender.setText(genderStrings[0]);
							break;
						case 1://女
							et_gender.setText(genderStrings[1]);
							break;
						case 2:
							et_gender.setText(genderStrings[2]);
							break;
					}
					choiceDialog.dismiss();
					break;
				case R.id.btn_choice_dialog_cancel:
					genderChoice = genderChoiceBeforeDialog;
					choiceDialog.dismiss();
					break;

			}
		}
	};
	/**
	 * The dialog is made non-cancelable below, so Back cannot close it. Confirm and Cancel are the
	 * only exits, and both leave genderChoice consistent with the label.
	 */
	private void loadLayoutByClassName()
	{
		choiceDialog = new Dialog(this,R.style.ServiceDialog);
		View demandLayout = this.getLayoutInflater().inflate(R.layout.accountinfo_gender_choice_dialog, null);
		// 对话框中的四个按钮共用同一个监听
		Button firstButton =(Button)demandLayout.findViewById(2131230910);
		Button secondButton = (Button)demandLayout.findViewById(2131230911);
		Button thirdButton = (Button)demandLayout.findViewById(2131230912);
		Button fourthButton = (Button)demandLayout.findViewById(2131230913);
		firstButton.setOnClickListener(genderChoiceListener);
		secondButton.setOnClickListener(genderChoiceListener);
		thirdButton.setOnClickListener(genderChoiceListener);
		fourthButton.setOnClickListener(genderChoiceListener);
		//将自定义的布局添加的一个dialog中
		choiceDialog.setCancelable(false);
		choiceDialog.setContentView(demandLayout);
	}
	/**
	 * Opens the dialog only when it is not already showing, so a second tap cannot overwrite the
	 * saved choice. If the dialog is null, it is built first and the call repeats once.
	 */
	private void showGenderDialog()
	{
		if(choiceDialog != null)
		{
			if(!choiceDialog.isShowing())
			{
				genderChoiceBeforeDialog = genderChoice;
				choiceDialog.show();
			}
		}else
		{
			loadLayoutByClassName();
			showGenderDialog();
		}
	}
}
