/*
 * Text field with a clear icon at its right edge. At construction it loads the icon, keeps the
 * icon's bounds, and registers a focus listener and a text watcher that are both given this view.
 * A tap released over the icon area empties the text. verify sets the base rule that the text is
 * non-empty, and isValid calls it. onVerifyFailed and markInvalid both apply the warning style,
 * while focusInput and clearInput are final helpers that delegate.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.InputFocusHelper;

import java.util.Observer;

/**
 * 原生输入框带清除按钮。
 */
public class CPInput extends CPEditText
{

	/**
	 * Loaded once in initEditText; the touch check skips the clear area entirely while this is
	 * null.
	 */
	Drawable clearIcon = null;
	/**
	 * Captured once at init; its width sets how far left the clear area reaches.
	 */
	private Rect clearIconBounds = null;

	Observer textObserver = null;

	boolean clearVisible = false;

	/**
	 * Field initializers run before the constructor body, so this listener exists when
	 * initEditText registers it.
	 */
	private View.OnFocusChangeListener focusListener = new ClearFocusListener(this);;

	public CPInput(Context context)
	{
		super(context);
		initEditText();
	}

	public CPInput(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initEditText();
	}

	public CPInput(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initEditText();
	}

	private void initEditText()
	{
		clearIcon = getResources().getDrawable(R.drawable.wepay_ic_btnclose);
		clearIconBounds = clearIcon.getBounds();

		addFocusChangeListener(focusListener);
		addTextChangedListener(new ClearVisibilityWatcher(this));

	}

	/** 校验输入格式；子类按各自的格式校验，这里只要求非空 */
	public boolean verify()
	{
		// Base rule only: any non-empty text passes.
		return !TextUtils.isEmpty(getText());
	}

	/** 同 verify */
	public final boolean isValid()
	{
		return verify();
	}

	/** 校验失败：以警示样式显示，直到内容改变 */
	public final void onVerifyFailed()
	{
		setWarningStyle();
	}

	/** 同 onVerifyFailed */
	public final void markInvalid()
	{
		setWarningStyle();
	}

	/** 让输入域获得焦点 */
	public final void focusInput()
	{
		InputFocusHelper.requestFocus(this);
	}

	/** 清空输入 */
	public final void clearInput()
	{
		setText("");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// 判断触摸到的是哪个区域
		if (isFocused() && isEnabled() && null != clearIcon && event.getAction() == MotionEvent.ACTION_UP)
		{
			final int eventX = (int) event.getX();
			final int eventY = (int) event.getY();

			// 为了更好的用户体验, 把touch的区域向外扩大一点点
			final int touchPadding = 10;
			// The clear area runs from the width minus icon width, right padding and 10 to the
			// right edge. For example, with width 300, icon 40 and padding 12, x from 238 to 300
			// counts. Vertically it runs from the bottom padding minus 10 to the height minus the
			// top padding plus 10.
			if (eventX >= getRight() - getLeft() - clearIconBounds.width() - getPaddingRight() - touchPadding && eventX <= getRight() - getLeft()
					&& eventY >= getPaddingBottom() - touchPadding && eventY <= (getHeight() - getPaddingTop() + touchPadding))
			{
				setText("");
				this.requestFocus();
				// The icon is dropped at once because the text is now empty.
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				// Turning the release into a cancel stops super.onTouchEvent from treating this
				// tap as a click on the field.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Enabling brings the icon back only when there is text to clear, and disabling always
		// removes it.
		if (enabled)
		{
			if (!TextUtils.isEmpty(getText()) && null != clearIcon)
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
		}
		else
		{
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

}
