/*
 * Replaces the system soft keyboard with an in-app KeyboardView for bound CPEditText fields, using
 * an ID-card layout or a number layout for each field. The key callback edits whichever CPEditText
 * has focus in the host activity and then notifies an optional key listener. bindEditText
 * registers a field and its mode, and installs focus and touch handlers that track currentEdit and
 * report to a KeyboardModeListener. showKeyboardFor picks the layout for a field and restarts
 * hideTimer when the keyboard view is not visible. The hidden flag, set by the done keys and
 * cleared by showKeyboardFor, controls those handlers, and every instance is tracked through a
 * weak reference so hideAll can hide them together.
 */
package com.talrinor.wepay.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.input.CPEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public final class CustomKeyboardManager implements ActionBarListener{
	/**
	 * The list holds weak references, so it does not keep a manager or its activity alive; hideAll
	 * removes cleared entries.
	 */
	private static ArrayList<WeakReference<CustomKeyboardManager>> instances = new ArrayList<WeakReference<CustomKeyboardManager>>();	// 所有自定义键盘实例，为了统一管理键盘
	WeakReference<Activity> activityRef;	// 宿主activity的引用（to avoid memory leak）
	/**
	 * Maps each bound field to its mode: 0 selects the ID-card keyboard and 1 the number keyboard.
	 */
	private HashMap<EditText, Integer> editTextModes = new HashMap<EditText, Integer>(); // 记录状态的Hashtable
	KeyboardView keyboardView;
	private Keyboard idCardKeyboard; // 输入身份证号码的键盘
	private Keyboard numberKeyboard;
	
	View.OnClickListener clickListener = null;
	View.OnKeyListener keyListener = null;
	/**
	 * True after a done or close key; while true, the focus and touch handlers do not report mode
	 * changes.
	 */
	boolean hidden = false;
	CPEditText currentEdit = null;
	InputMethodManager inputMethodManager = null;
	
	private CountDownTimer hideTimer = null;
	
	KeyboardStateListener stateListener = null;	// 监听键盘的状态改变而做出适应界面变化的回调接口
	KeyboardModeListener keyboardListener = null;	// 监听键盘模式发生变化
	
	/** 键盘按键的回调 */
	private KeyboardView.OnKeyboardActionListener keyboardActionListener = new OnKeyboardActionListener() {

		@Override
		public void swipeUp() {
			// 不考虑支持上下滑动
		}

		@Override
		public void swipeRight() {
			// 不考虑支持左右滑动
		}

		@Override
		public void swipeLeft() {
			// 不考虑支持左右滑动
		}

		@Override
		public void swipeDown() {
			// 不考虑支持上下滑动
		}

		@Override
		public void onText(CharSequence text) {
			// 不考虑支持text的处理
		}

		@Override
		public void onRelease(int primaryCode) {
			// 释放按键，我们不会额外做什么处理
		}

		@Override
		public void onPress(int primaryCode) {
			// 按下按键，我们不会额外做什么处理
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Keys act on the activity's focused view, not on currentEdit; if focus is not on a
			// CPEditText, the key is dropped and keyListener is not called.
			View view = activityRef.get().getCurrentFocus();
			if(view instanceof CPEditText){
				CPEditText editText = (CPEditText)view;
				Editable editable = editText.getText(); // 定义好输入内容
				int start = editText.getSelectionStart(); // 定义好输入位置
				switch(primaryCode){
				case Keyboard.KEYCODE_DELETE:
					// Delete removes the character before the cursor; at position 0 or with no
					// text it does nothing.
					if (editable != null && start > 0) {
						editable.delete(start - 1, start); // 删除前一个字符
					}
					break;
				case -8538888: // 自定义的关闭键盘代码
				case Keyboard.KEYCODE_DONE:
					// Setting hidden stops the focus and touch handlers from reporting mode
					// changes until showKeyboardFor clears it.
					hidden = true;
					hide();
					break;
				case Keyboard.KEYCODE_CANCEL:
					break;
				default:
					String text;
					// Any other code is inserted at the cursor as the char with that value; for
					// example, 48 inserts '0'.
					text = String.valueOf((char) primaryCode);
					if (editText.length() <= editText.getMaxLength()) {
						editable.insert(start, text);
					}
					break;
				}
				if(keyListener!=null){
					// keyListener receives the focused view and the raw key code, with a null
					// KeyEvent, after the edit has been applied.
					keyListener.onKey(view, primaryCode, null);
				}
			}
		}
	};
	
	/**
	 * 构造方法
	 * @param activity 宿主activity的引用
	 * @param keyboardLayoutId 键盘控件的id
	 */
	public CustomKeyboardManager(Activity activity, int keyboardLayoutId){
		this.activityRef = new WeakReference<Activity>(activity); // 保持Activity的弱引用
		inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The KeyboardView must already be in the activity's layout under keyboardLayoutId.
		keyboardView = (KeyboardView)activity.findViewById(keyboardLayoutId);
		idCardKeyboard = new Keyboard(activity, R.xml.wepay_idcard);
		numberKeyboard = new Keyboard(activity, R.xml.wepay_number);
		// The ID-card layout is used until a field bound with mode 1 is shown.
		keyboardView.setKeyboard(idCardKeyboard);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setEnabled(true);
		keyboardView.setOnKeyboardActionListener(this.keyboardActionListener);
		
		// Keeps the system keyboard hidden for this window, so only the custom one appears.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		hideTimer = new ResendCountdownTimer(this);
		
		// Each new manager registers itself here; an entry is removed only after its reference is
		// cleared.
		instances.add(new WeakReference<CustomKeyboardManager>(this)); // 把弱引用放进管理数组
	}
	
	/**
	 * hideAll 隐藏所有的键盘
	 */
	public static void hideAll(){
		for(int i=0;i<instances.size();i++){
			WeakReference<CustomKeyboardManager> refer = instances.get(i);
			if(refer!=null && refer.get()!=null){
				refer.get().hide();
			}else{ // 把空引用释放掉
				// Removing an entry shifts the later ones down, so i is stepped back to avoid
				// skipping the next one.
				instances.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * setClickListener设置点击事件监听器（点击事件发生在键盘被绑定的EditText上）
	 * @param l 点击事件监听器
	 */
	public final void setClickListener(View.OnClickListener l){
		this.clickListener = l;
	}
	
	/**
	 * showKeyboardFor 针对特定的EditText控件进行键盘的显式（默认是身份证号码键盘）
	 * @param edit
	 */
	@SuppressWarnings("deprecation")
	public final void showKeyboardFor(EditText edit){
		this.hidden = false;
		// Unbound fields, and modes other than 0 and 1, keep whichever keyboard was set last.
		if(editTextModes.containsKey(edit)){
			int mode = editTextModes.get(edit);
			if(mode == 0){
				keyboardView.setKeyboard(idCardKeyboard);
			}else if(mode == 1){
				keyboardView.setKeyboard(numberKeyboard);
			}
		}
		boolean showed = keyboardView.getVisibility()==View.VISIBLE ? true :false;
		// Runs only while the keyboard view is not visible: the system keyboard is dismissed, and
		// hideTimer is cancelled before it starts so a running countdown starts again from the
		// beginning.
		if(!showed){
			inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);// 模拟使用新的键盘将系统键盘关闭
			hideTimer.cancel();
			hideTimer.start();
		}
	}
	
	/**
	 * setKeyboardListener 设置键盘状态变化的监听器
	 * @param l
	 */
	public final void setKeyboardListener(KeyboardModeListener l){
		this.keyboardListener = l;
	}
	
	/**
	 * bindEditText 绑定编辑框
	 * @param editText 文本框控件
	 */
	@SuppressLint("ClickableViewAccessibility")
    public final void bindEditText(CPEditText editText, int mode){
		// 同时保存模式相关信息
		if(!editTextModes.containsKey(editText)){
			// The first mode bound for a field wins; binding it again with another mode keeps the
			// old mode.
			editTextModes.put(editText, mode);
		}
		editText.setIsUseCustomKeyBoard(true);
		// 为新绑定的编辑框添加焦点事件的处理
		currentEdit = editText; // 顺查记录下编辑控件
		editText.addFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				CustomKeyboardManager.this.currentEdit = (CPEditText)v;
				// Reports mode 0 whenever the field gains focus, whatever mode it was bound with,
				// and only while the keyboard is not marked hidden.
				if(hasFocus && !CustomKeyboardManager.this.hidden){
					if(keyboardListener!=null){
						keyboardListener.onModeChanged((CPEditText)v, 0);
					}
				}
			}
		});
		editText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// 触摸时弹出自实现的键盘
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					CustomKeyboardManager.this.currentEdit = (CPEditText)v;
					// hidden is set but the view is still visible: the keyboard is shown again
					// only when stateListener is set, and in both cases the touch is consumed
					// without reaching the field.
					if(CustomKeyboardManager.this.hidden && keyboardView.getVisibility()==View.VISIBLE){
						if(stateListener!=null){
							hidden = false;
							inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);// 模拟使用新的键盘将系统键盘关闭
							keyboardView.setVisibility(View.VISIBLE);// 设置键盘可见
							if(clickListener!=null){
								clickListener.onClick(v);
							}
						}
						return true;
					}
					if(!CustomKeyboardManager.this.hidden){
						CustomKeyboardManager.this.currentEdit = (CPEditText)v;
						if(keyboardListener!=null){
							keyboardListener.onModeChanged((CPEditText)v, 0);
						}
					}
				}
				// Passing the event on keeps the field's own touch handling, such as focus and
				// cursor placement, while returning true stops any further handling of the touch.
				v.onTouchEvent(event);
				return true;
			}
		});
	}
	
	/**
	 * 隐藏键盘控件
	 */
	public final void hide(){
		// Hides and disables the view; hidden is not changed here, only by the done keys.
		keyboardView.setVisibility(View.GONE);// 键盘隐藏
		keyboardView.setEnabled(false);
	}
}
