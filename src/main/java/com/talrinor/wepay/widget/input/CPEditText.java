/*
 * The base text field for this package. It fans focus changes out to a list of listeners, switches
 * between warning and normal styles, and shows errors as a toast that also clears the text. The
 * only platform focus listener is EditFocusListener, set in initEditText; other code adds to
 * focusListeners through addFocusChangeListener. Detaching hides the soft keyboard, and enabling
 * or disabling hides every custom keyboard.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talrinor.wepay.R;
import com.talrinor.wepay.widget.CPToast;
import com.talrinor.wepay.widget.CustomKeyboardManager;

import java.util.ArrayList;
import java.util.List;

public class CPEditText extends EditText {

	private DetachListener detachListener = null;
	/**
	 * Created in initEditText; until then addFocusChangeListener does nothing.
	 */
	List<OnFocusChangeListener> focusListeners = null;
	boolean useCustomKeyBoard = false;
	private boolean hasWarning = false;
	private EditClickListener editClickListener = null;
	
	private OnFocusChangeListener focusChangeListener = new EditFocusListener(this);
	private TextWatcher warningWatcher = new EditTextWatcher(this);
	
	public CPEditText(Context context) {
		super(context);
		initEditText();
	}

	public CPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	public CPEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initEditText();
	}
	
	/** 初始设置 */
	private void initEditText() {
		// The list must exist before the first listener is added, and EditInitFocusListener is
		// always its first entry.
		focusListeners = new ArrayList<OnFocusChangeListener>();
		addFocusChangeListener(new EditInitFocusListener(this));
		setOnFocusChangeListener(focusChangeListener);
	}

	public final void addFocusChangeListener(OnFocusChangeListener focusChangeListener) {
		if (null != focusListeners)
			focusListeners.add(focusChangeListener);
	}
	
	/** 提示错误信息, 供子类重载 */
	public void showError(String sErr) {
		// Subclasses can override this, as CPCheckCodeInput does; the base behaviour is a toast
		// plus clearing the text.
		showToastAndClear(sErr);
	}
	
	/** 显示Toast提示，并清空输入域内容 */
	public final void showToastAndClear(String sErr) {
		CPToast.create(sErr).show();
		setText("");
	}
	
	public final void triggerEditClick() {
		if (null != editClickListener)
			editClickListener.onEditClick();
	}
	
	public final void showVerifyError() {
		showToastAndClear(getContext().getString(R.string.wepay_verify));
	}
	
	public final void setWarningStyle() {
		setTextColor(getResources().getColor(R.color.wepay_txt_warn));
		// Each call adds the warning watcher again, and setNormalStyle does not remove it.
		addTextChangedListener(warningWatcher);
		hasWarning = true;
	}
	
	public final void setNormalStyle() {
		setTextColor(getResources().getColor(R.color.wepay_txt_main));
		hasWarning = false;
	}
	
	public final boolean isWarning() {
		return hasWarning;
	}
	
	/** 在输入域上显示错误提示（警示样式）；tip 为空时清除提示 */
	public void setErrorTip(String tip) {
		// An empty or null tip clears only the error and keeps any warning style; clearState also
		// resets the colour.
		if (TextUtils.isEmpty(tip)) {
			setError(null);
		} else {
			setWarningStyle();
			setError(tip);
		}
	}
	
	/** 清除警示样式和错误提示 */
	public final void clearState() {
		setNormalStyle();
		setError(null);
	}
	
	/** 清空输入的校验码 */
	public final void clearCode() {
		setText("");
	}
	
	/** 输入长度上限（来自长度过滤器），没有上限时为 Integer.MAX_VALUE */
	public final int getMaxLength() {
		int max = Integer.MAX_VALUE;
		// Returns the smallest limit among all LengthFilters. Example: filters of 6 and 10 give 6,
		// and no filter gives Integer.MAX_VALUE.
		for (InputFilter filter : getFilters()) {
			if (filter instanceof InputFilter.LengthFilter) {
				max = Math.min(max, ((InputFilter.LengthFilter) filter).getMax());
			}
		}
		return max;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses this field's window token so the soft keyboard it opened is closed when it leaves
		// the window.
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
	
	/** 设置字体为粗体 */
	public void setBoldText(boolean bold) {
		Editable editable = getEditableText();
		// The span covers the current text and is inclusive at both ends, so text typed at either
		// edge also becomes bold.
		editable.setSpan(new StyleSpan(Typeface.BOLD), 0, editable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	}
	
	public void setDetacheListener(DetachListener listener) {
		detachListener = listener;
	}
	
	public void setEditClickListener(EditClickListener editClickListener) {
		this.editClickListener = editClickListener;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Every call, whether enabling or disabling, hides all custom keyboards through the static
		// manager.
		CustomKeyboardManager.hideAll();
	}
	
	public void setIsUseCustomKeyBoard(boolean useCustomKeyBoard) {
		this.useCustomKeyBoard = useCustomKeyBoard;
	}
	
	@Deprecated
	@Override
	public final void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
		super.setOnFocusChangeListener(onFocusChangeListener);
	}
}
