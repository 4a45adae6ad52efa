/*
 * Login screen with two modes, account with password or phone with a dynamic code, plus entry
 * points for QQ, Weibo and WeChat login. attemptLogin validates the fields and sends them through
 * loginServer, and the results arrive in the LoginResultHandler held in handler. startCountdown
 * sets the shared timeCount and requests a code with the CountdownHandler in dHandler, which then
 * counts timeCount down. CoachGlobals.isNetworkAvailable serves as the mode marker: true in
 * password mode, false in code mode, and true again on destroy. Both handlers drop their pending
 * messages in onDestroyView.
 */
package cn.ralledor.phone.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.tool.ValidationUtil;
import cn.ralledor.phone.app.util.AccountValidator;
import cn.ralledor.phone.app.util.ActionHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.app.view.LoadingDialog;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.help.ui.WebHelpActivity;
import cn.ralledor.phone.coach.order.ui.OrderActivity;
import cn.ralledor.phone.user.auth.DynamicPasswordApi;
import cn.ralledor.phone.user.auth.LoginApi;
import cn.ralledor.phone.user.auth.LoginHandler;
import cn.ralledor.phone.user.ui.ForgetSecretActivity;
import cn.ralledor.phone.user.ui.RegisterActivity;
import cn.ralledor.xjphone.R;
import cn.ralledor.xjphone.wxapi.WXEntryActivity;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录布局
 */
public final class LoginFragment  extends BaseFragment {

	TextView tvRegister;// 注册按钮
	LoginApi loginServer;// 登录服务
	LoadingDialog progressDialog;// 登录进度条
	EditText et_name, et_password;// 账号，密码
	String phone, password;// 手机号码，密码
	UserInfo mInfo = null;
	@com.ta.a.b
	private TextView tv_Forgot_Password, tv_normal_login, tv_domain_phonepassword, tv_sigh_up;
	private LinearLayout third_login_branches, ll_third_login;
	@com.ta.a.b
	private Button btn_login, btn_no_login, btn_weibo_login, btn_weixin_login, btn_qq_login, 
	btn_cannot_login;
	//动态密码登录
	@com.ta.a.b
	TextView tv_domain_Password;
	@com.ta.a.b
	ImageView img_clear;
	private DynamicPasswordApi verifyCodeService;
	/**
	 * When set, a successful login outside the order, account and VIP-order activities calls its
	 * onFinished instead of navigating by targetPage.
	 */
	public static LoginCallback loginCallback;
	/**
	 * Page to open after login. It is set from the registration result and read in
	 * LoginResultHandler, where the default Home value leads to finishing the activity.
	 */
	public static String targetPage = "Home";
	private static QQAuth mQQAuth;// QQ授权
	private String myQQAppId;
	String qqopenid;//qq用户id
	private static String get_access_token = ""; // 获取用户access_token 及
													// openid
	private WeiboAuthListener authListener;
	private com.sina.weibo.sdk.a.b weiboAuth;// 微博验证
	// 第二步url 获取access_token
	public static String wxAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
	/**
	 * Template whose ACCESS_TOKEN and OPENID markers are replaced by buildUserInfoUrl.
	 */
	public static String wxUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
	private IWXAPI wxapi;

	@Override
	protected void initData() {
		activity.setTitleBarWithText("登录", "", "注册", R.drawable.btn_back, 0);
		tvRegister = (TextView) activity.findViewById(R.id.tv_register);
		tvRegister.setOnClickListener(clickListener);
		tvRegister.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		// Inside OrderActivity the fields lose touch focus and the skip-login button shows; a tap
		// on a field goes through onClick to focusEditText, which restores focus.
		if (activity instanceof cn.ralledor.phone.coach.order.ui.OrderActivity) {
			btn_no_login.setVisibility(View.VISIBLE);
			
			et_name.setFocusableInTouchMode(false);
			et_password.setFocusableInTouchMode(false);
			et_name.setOnClickListener(clickListener);
			et_password.setOnClickListener(clickListener);
		} else {
			activity.setTitle(getString(R.string.my_order));
			btn_no_login.setVisibility(View.GONE);
		}
		loginServer = new LoginApi();
		verifyCodeService = new DynamicPasswordApi();

		// The loading dialog takes loginServer, so the service must be created before this line.
		progressDialog = new LoadingDialog(getActivity(), loginServer);
		// The null check means the WeChat API is created and registered once per fragment
		// instance, even if initData runs again.
		if (wxapi == null) {
			wxapi = WXAPIFactory.createWXAPI(getActivity(),
					"YOUR_WX_APP_ID", false);
			wxapi.registerApp("YOUR_WX_APP_ID");
		}
		
		// Both fields share one watcher, which toggles the clear icon and the login button's
		// alpha.
		et_name.addTextChangedListener(textWatcher);
		et_password.addTextChangedListener(textWatcher);
		
	}


	@Override
	public void onResume() {
		super.onResume();

		// The tv_normal_login branch shows the forgot-password link and the dynamic branch hides
		// it, so its visibility tells which mode the flag should record.
		if (tv_Forgot_Password.getVisibility() == View.VISIBLE) {
			CoachGlobals.isNetworkAvailable = true;
		} else {
			CoachGlobals.isNetworkAvailable = false;
		}
		CoachGlobals.sortType = 1;

		// LoginResultHandler clears startCityCode on success, so this WeChat token request is not
		// made again after a login.
		String cityCode = CoachGlobals.startCityCode;
		if (cityCode != null) {
			loginServer.requestWeChatToken(activity, "YOUR_WX_APP_ID",
					"YOUR_WX_APP_SECRET", cityCode, handler);
		}
		
		
		// Dims the login button to half alpha while the account field is empty, the same rule the
		// text watcher applies.
		if(StringUtils.isNullOrEmpty(et_name.getText().toString().trim())){
			setLoginAlpha(0.5f);
		}else{
			setLoginAlpha(1.0f);
		}

	}
	

	/**
	 * Undoes the touch-focus block that initData sets in OrderActivity and moves focus to the
	 * field.
	 */
	public void focusEditText(EditText edt) {
		edt.setFocusable(true);
		edt.setFocusableInTouchMode(true);
		edt.requestFocus();
		edt.requestFocusFromTouch();
	}

	/**
	 * Used when registration returns: puts the new credentials in the fields and runs the same
	 * validation and request as the login button.
	 */
	public void fillAndLogin(String phone, String password) {
		et_name.setText(phone);
		et_password.setText(password);
		attemptLogin();
	}

	/**
	 * 准备发送登录数据
	 */
	private void attemptLogin() {
		// Checks run in order and the first failure shows a toast and stops: empty name, spaces in
		// the name, name neither phone nor email, empty password, spaces in the password, then
		// password length and Chinese characters.
		phone = et_name.getText().toString();
		password = et_password.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			MyApplication.showToast("请输入用户名");
			et_name.setFocusable(true);
			et_name.requestFocus();
		} else if (ValidationUtil.containsSpace(phone)) {
			MyApplication.showToast("用户名不可以包含空格,请重新填写");
			et_name.setFocusable(true);
		} else if (!AccountValidator.isPhoneNumber(phone)
				&& !AccountValidator.isValidEmail(phone)) {
			MyApplication.showToast("用户名不合法");
			et_name.setFocusable(true);
			et_name.requestFocus();
		} else if (TextUtils.isEmpty(password)) {
			MyApplication.showToast("请输入密码");
			et_password.setFocusable(true);
			et_password.requestFocus();
		} else if (ValidationUtil.containsSpace(password)) {
			MyApplication.showToast("密码不可以包含空格,请重新填写");
			et_password.setText("");
			et_password.setFocusable(true);
		} else {
			
			// Length must be 6 to 20 inclusive. A 6-digit dynamic code passes; a 5-character
			// password is rejected and the field is cleared.
			int pwLength = password.length();
			if(pwLength>=6&&pwLength<=20){
				if(AccountValidator.containsChinese(password)){
					MyApplication.showToast("密码不能包含中文字符");
					et_password.setText("");
					et_password.requestFocus();
				}else{
					// The request goes through loginServer.resetPassword with the device info, and
					// its result comes back to handler.
					com.b.a.b.a(getActivity(), "btn_login_bus365");
					String deviceId = MyApplication.getDeviceInfo();
					loginServer.resetPassword(phone, password, deviceId, handler);
				}
			}else{
				MyApplication.showToast("密码长度应该为6-20个字符");
				et_password.setText("");
				et_password.requestFocus();
				
			}
			
		}
	}

	// 标题栏和输入框的点击交给本页面统一处理
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Sends title-bar and field clicks into the fragment's onClick, so one switch handles
			// every view.
			LoginFragment.this.onClick(v);
		}

	};

	@Override
	public void onClick(View v) {

		// Field clicks are handled before the id switch because they only need focus restored.
		if (v == et_name || v == et_password) {
			focusEditText((EditText) v);
			return;
		}
		switch (v.getId()) {
		case R.id.img_clear:
			 et_name.setText("");
			break;
		// A code is requested only for a valid phone number; startCountdown then locks the button
		// and sends the request.
		case R.id.tv_domain_Password:
			String phone=et_name.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				MyApplication.showToast("请输入手机号码");
				et_name.requestFocus();
			}else if (ValidationUtil.containsSpace(phone)) {
				MyApplication.showToast("输入不可以包含空格,请重新填写");
				et_name.setFocusable(true);
			} else if (!ValidationUtil.isPhoneNumber(phone)) {
				MyApplication.showToast("请输入11位有效手机号码");
				et_name.requestFocus();
			}else {
				startCountdown(phone);
			}
			break;
		case R.id.tv_Forgot_Password:

			startActivity(new Intent(getActivity(), ForgetSecretActivity.class));

			break;
		case R.id.tv_sigh_up:
			startActivityForResult(new Intent(getActivity(), RegisterActivity.class), 1);
			break;
		case R.id.btn_cannot_login:
			openHelpPage(4);
			break;
		case R.id.btn_login:
			hideKeyboard();
			attemptLogin();
			break;
		case R.id.tv_normal_login:

			// Password mode: text password of at most 20 characters, email or phone account, and
			// the forgot-password link and third-party row shown. Both fields are cleared.
			CoachGlobals.isNetworkAvailable = true;
			et_password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					20) });
			et_password.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			et_password.setHint(R.string.editPhonelogPassword);
			et_name.setInputType(InputType.TYPE_CLASS_TEXT);
			et_name.setText("");
			et_password.setText("");
			et_name.setHint("请输入电子邮箱/手机号");
			third_login_branches.setVisibility(View.VISIBLE);

			tv_domain_phonepassword.setVisibility(View.VISIBLE);
			tv_normal_login.setVisibility(View.GONE);
			tv_Forgot_Password.setVisibility(View.VISIBLE);
			tv_domain_Password.setVisibility(View.GONE);

			break;
		case R.id.tv_domain_phonepassword:

			// Code mode: numeric code of at most 6 digits, phone keyboard and the code button
			// shown. The third-party row keeps its space but is hidden, and both fields are
			// cleared.
			CoachGlobals.isNetworkAvailable = false;
			et_password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
			et_password.setHint(R.string.editPhoneDynamicPassword);
			et_name.setInputType(InputType.TYPE_CLASS_PHONE);
			tv_domain_phonepassword.setVisibility(View.GONE);
			tv_normal_login.setVisibility(View.VISIBLE);
			tv_Forgot_Password.setVisibility(View.GONE);
			tv_domain_Password.setVisibility(View.VISIBLE);
			third_login_branches.setVisibility(View.INVISIBLE);
			et_name.setText("");
			et_password.setText("");
			et_name.setHint("请输入手机号");

			break;
		// 返回
		case R.id.btnBarLeft:
		// Back and skip-login both pop this fragment and restore the order-list title.
		case R.id.btn_no_login:
			getFragmentManager().popBackStack();
			activity.setTitleBar(getString(R.string.order_list),
					R.drawable.btn_back, 0);
			hideKeyboard();
			break;
		case R.id.btn_qq_login:
			// qq登录
			
			if (AccountValidator.isAppInstalled(getActivity(),
					"com.tencent.mobileqq")) {
				// QQ login needs the QQ app installed. The SDK login call is skipped while
				// CoachGlobals.isRefreshing is true, and a successful login sets it.
				myQQAppId = "YOUR_QQ_APP_ID";
				mQQAuth = QQAuth.createInstance(myQQAppId, activity);
				qqopenid = "";
				mInfo = new UserInfo(activity, mQQAuth.getQQToken());
				mInfo.toString();
				if (!CoachGlobals.isRefreshing) {
					QqLoginListener listener = new QqLoginListener(this);
					mQQAuth.login(activity, "all", listener);
				}
			} else {
				MyApplication.showToast("该手机没有安装QQ客户端");
			}
			break;
		case R.id.btn_weibo_login:
			// The Weibo auth object and its listener are built on the first tap and reused on
			// later taps.
			if (weiboAuth == null) {
				// 创建授权页面
				weiboAuth = new com.sina.weibo.sdk.a.b(activity, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

				authListener = new WeiboAuthListener(this);
			}
			weiboAuth.a(authListener);

			break;
		case R.id.btn_weixin_login:
			// WeChat login is handed to WXEntryActivity, marked by the isWXLogin extra.
			if (wxapi.isWXAppInstalled()) {
				Intent mIntent = new Intent(getActivity(), WXEntryActivity.class);
				mIntent.putExtra("isWXLogin", true);
				startActivity(mIntent);
			} else {
				MyApplication.showToast("该手机没有安装微信客户端");

			}

			break;
		default:
			break;
		}
	}

	public static String buildUserInfoUrl(String accessToken,
			String openId) {
		// Each value is URL-encoded before insertion, so a token such as "a b" goes in as "a+b".
		String userInfoUrl = wxUserInfoUrl.replace("ACCESS_TOKEN",
				urlEncode(accessToken));
		userInfoUrl = userInfoUrl.replace("OPENID", urlEncode(openId));

		return userInfoUrl;
	}

	public static String urlEncode(String str) {
		// On any exception the string is returned unencoded; a null input comes back as null.
		try {
			str = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/***
	 * 获取ACCESS_TOKEN
	 */
	final void fetchAccessToken() {
		// Makes blocking HTTP calls on the calling thread, so it must not run on the UI thread.
		HttpClient httpclient = new DefaultHttpClient();
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(get_access_token);
		InputStream inputStream;
		StringBuffer stringBuffer;
		String accessToken = "";
		String openId = "";
		try {
			HttpResponse response = httpclient.execute(httpPost);
			// On a non-200 status or any caught error, both values stay empty and the user-info
			// request below still runs with them.
			if (response.getStatusLine().getStatusCode() == 200) {
				inputStream = response.getEntity().getContent();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));
				stringBuffer = new StringBuffer();
				String temp = null;
				// The body is read line by line and joined without separators before it is parsed
				// as JSON.
				while ((temp = bufferedReader.readLine()) != null) {
					stringBuffer.append(temp);
				}
				inputStream.close();
				String str = stringBuffer.toString();
				JSONObject jsonO = new JSONObject(str);
				// 得到返回的 access_token 与 open_id 用以请求用户信息
				accessToken = (String) jsonO.get("access_token");
				openId = (String) jsonO.get("openid");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 取得到用户信息
		fetchUserInfo(buildUserInfoUrl(accessToken, openId));
	}

	/***
	 * 获取用户信息
	 * 
	 * @param userUrl
	 */
	private void fetchUserInfo(String userUrl) {
		// Follows the same read-and-parse steps as fetchAccessToken. A non-200 status skips
		// parsing, and a missing openid, nickname or headimgurl key raises a JSONException, which
		// is printed.
		HttpClient client = new DefaultHttpClient();

		InputStream inputStream;
		StringBuffer stringBuffer;
		try {
			HttpResponse response = client.execute(new HttpGet(userUrl));
			if (response.getStatusLine().getStatusCode() == 200) {
				inputStream = response.getEntity().getContent();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));
				stringBuffer = new StringBuffer();
				String temp = null;
				while ((temp = bufferedReader.readLine()) != null) {
					stringBuffer.append(temp);
				}
				inputStream.close();
				String str = stringBuffer.toString();
				JSONObject jsonObject = new JSONObject(str);
				String openid = (String) jsonObject.get("openid");
				String nickname = (String) jsonObject.get("nickname");
				String headimgurl = (String) jsonObject.get("headimgurl");

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = getActivity().getCurrentFocus();
		// Without a focused view there is no window token to hide the keyboard from.
		if (focusedView == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
				0);
	}

	/**
	 * Receives the result of the login request made in attemptLogin.
	 */
	LoginHandler handler = new LoginResultHandler(this);
	
	long sinaOpenId;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This checks resultCode, not requestCode. A result of 1 must carry phone, password and
		// goto extras; goto also becomes CoachGlobals.refundReason before the automatic login
		// runs.
		if (resultCode == 1) {
			String userName = data.getStringExtra("phone");
			String password = data.getStringExtra("password");
			LoginFragment.targetPage = data.getStringExtra("goto");
			// 注册后的下一步跳转
			CoachGlobals.refundReason = LoginFragment.targetPage;
			fillAndLogin(userName, password);
		}
	}

	public void startCountdown(String phone) {
		// The button is locked and timeCount set to 180 before the request, so the count is in
		// place before dHandler gets any reply.
		tv_domain_Password.setEnabled(false);
		tv_domain_Password.setClickable(false);
		tv_domain_Password.setBackgroundResource(R.drawable.icon_countdown_shape);
		timeCount = 180;
		tv_domain_Password.setText(String.format(getString(R.string.getVerificationCode), timeCount));
		verifyCodeService.requestDynamicPassword(phone, dHandler);
	}

	/**
	 * Seconds left on the code button: set to 180 by startCountdown and lowered by one on each
	 * CountdownHandler tick.
	 */
	int timeCount;
	ActionHandler dHandler = new CountdownHandler(this);

	/**
	 * Opens the web help page selected by the helptag extra; the cannot-login button passes 4.
	 */
	public void openHelpPage(int helptag) {
		Intent intent = new Intent(activity, WebHelpActivity.class);
		intent.putExtra("helptag", helptag);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// Puts the mode flag back to password mode when the fragment is destroyed.
		CoachGlobals.isNetworkAvailable = true;
		super.onDestroy();
	}

	public Runnable delayedTask = new Runnable() {
		@Override
		public void run() {

			// Closes the login screen: hides the keyboard, shows the content, restores the
			// order-list title and the mode flag, then pops the back stack.
			hideKeyboard();
			activity.showContent();
			activity.setTitleBar(getString(R.string.order_list), R.drawable.btn_back, 0);
			CoachGlobals.isNetworkAvailable = true;
			activity.getFragmentManager().popBackStack();
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Only the field being edited is checked, so typing a password while the account is
			// empty still raises the alpha to 1.0.
			if(!StringUtils.isNullOrEmpty(s.toString())){
				img_clear.setVisibility(View.VISIBLE);
				setLoginAlpha(1.0f);
			}else{
				img_clear.setVisibility(View.INVISIBLE);
				setLoginAlpha(0.5f);
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	void setLoginAlpha(float f){
		// View.setAlpha exists from Honeycomb onward, and the null check covers calls made before
		// btn_login is bound.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&btn_login!=null){
			btn_login.setAlpha(f);
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing pending messages stops CountdownHandler's self-posting loop and keeps late
		// login results from touching destroyed views.
		handler.removeCallbacksAndMessages(null);
		dHandler.removeCallbacksAndMessages(null);
	}

	
	
}
