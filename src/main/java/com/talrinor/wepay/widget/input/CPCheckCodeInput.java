/*
 * A numeric code field of at most six digits. It hides the platform's own text by making it
 * transparent and paints each character itself in onDraw. setTextColor routes every colour into a
 * private Paint, and onDraw spreads the characters evenly across the width of the 1.9x
 * horizontally scaled text, or draws dots in password mode. Long-press and the select, cut, copy
 * and paste menu actions are blocked. Only passwordMode survives recreation, through SavedState.
 */
package com.talrinor.wepay.widget.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talrinor.wepay.R;

/**
 * onDraw allocates Paint objects each frame through measureTextScaled, which lint reports under
 * DrawAllocation.
 */
@SuppressLint("DrawAllocation")
public class CPCheckCodeInput extends CPEditText {

	private boolean passwordMode = false;
	/**
	 * Read only once, when the length filter is built in initEditText; changing it later has no
	 * effect.
	 */
	private int maxLength = 6;
	private Paint paint = null;
	ForegroundColorSpan colorSpan = null;
	private TextWatcher textWatcher = new CheckCodeTextWatcher(this);

	public CPCheckCodeInput(Context context) {
		super(context);
		initEditText();
	}

	public CPCheckCodeInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	public CPCheckCodeInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initEditText();
	}

	/** 获取拉伸后文字长度 */
	private float measureTextScaled(String text, float scale) {
		// A fresh Paint with only the text size set, so the width ignores the drawing paint's bold
		// setting and is an approximation.
		Paint p = new Paint();
		p.setTextSize(getTextSize()*scale);
		return p.measureText(text);
	}
	
	/** 初始设置 */
	private void initEditText() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setLongClickable(false);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

		if (null == paint){
			paint = new Paint();
		}
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(getTextSize());
		paint.setFakeBoldText(true);

		setTextColor(getContext().getResources().getColor(R.color.wepay_txt_main));
		// The transparent platform text is stretched 1.9x, which sets the laid-out width that
		// onDraw spaces the characters across.
		setTextScaleX(1.9f);


		addTextChangedListener(textWatcher);
	}

	@Override
	public final void showError(String sErr) {
		// Unlike the base version, this shows no toast and keeps the text; it recolours the code
		// and shakes the field.
		setTextColor(getResources().getColor(R.color.wepay_txt_amount));
		Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.wepay_shake);
		shakeAnim.setAnimationListener(new CheckCodeShakeListener(this));
		startAnimation(shakeAnim);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = getText().toString();
		if (TextUtils.isEmpty(text))
			return;

		float textHeightAdj = 0.0F;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Baseline is half the height, minus descent, plus half the font box. Example: height 100,
		// descent 5, bottom - top 30 gives 50 - 5 + 15 = 60.
		textHeightAdj += getHeight() / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2.0f;
		float scaledTextWidth = measureTextScaled(getText().toString(), getTextScaleX());
		float whole1Width = measureTextScaled(getText().toString(), 1);
		// getHeight() / 10 is integer division, so a 100px field gives dots of radius 10.
		float radius = getHeight()/10;

		// 绘制内容
		int size = text.length();
		for (int i = 0; i < size; i++) {
			if (passwordMode) {
				// Each character gets an equal slot of the scaled width, and the dot sits at the
				// slot centre. Example: 6 digits over 180px puts centres at 15, 45 and so on.
				canvas.drawCircle((float)(scaledTextWidth/size*(i+0.5)), getHeight()/2, radius, paint);
			} else {
				String letterStr = String.valueOf(text.charAt(i));
				// The glyph's left edge is the slot centre minus half the average unscaled
				// character width. Example: a scaled width of 180, an unscaled width of 90 and 6
				// digits put the first at 15 - 7.5 = 7.5.
				canvas.drawText(letterStr, (float) (scaledTextWidth / size * (i + 0.5) - whole1Width / size / 2.0f), textHeightAdj, paint);
			}
		}
	}
	
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState)state;
		// Password mode is restored before the platform state, so a redraw triggered by the text
		// restore already uses it.
		passwordMode = savedState.passwordMode;
		super.onRestoreInstanceState(savedState.getSuperState());
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable parcelable = super.onSaveInstanceState();
		SavedState savedState = new SavedState(parcelable);
		savedState.passwordMode = passwordMode;

		return savedState;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean consumed;
		// Returning true without calling super swallows these actions, so the code can't be
		// selected, copied, cut or pasted.
		switch (id) {
			case android.R.id.selectAll:
			case android.R.id.cut:
			case android.R.id.copy:
			case android.R.id.paste:
				consumed = true;
				break;

			default:
				consumed = super.onTextContextMenuItem(id);
				break;
		}
		return consumed;
	}

	/** 输入类型是否为密码类（系统以掩码显示输入）；以圆点绘制的密码模式见 setPassword */
	public boolean isPassword() {
		int variation = getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
		return variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	}

	public void setPassword(boolean isPassword) {
		this.passwordMode = isPassword;
		invalidate();
	}
	
	@Override
	public void setTextColor(int color) {
		// The real colour goes only to the drawing paint; the platform text stays transparent so
		// that only onDraw's output is visible.
		super.setTextColor(getContext().getResources().getColor(android.R.color.transparent));
		// If this runs during the superclass constructor, before this class's initializers, paint
		// is still null; its "= null" initializer then clears that instance, and initEditText
		// creates it again.
		if (null==paint){
			paint = new Paint();
		}
		this.paint.setColor(color);
		invalidate();
	}

	public static class SavedState extends View.BaseSavedState {
		boolean passwordMode;

		SavedState(Parcel parcel) {
			super(parcel);
			passwordMode = (parcel.readInt() != 0);
		}
	
		SavedState(Parcelable parcelable) {
			super(parcelable);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// Written after the super state, in the same order the Parcel constructor reads it.
			out.writeInt(passwordMode ? 1 : 0);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new CheckCodeSavedStateCreator();
	}
}
