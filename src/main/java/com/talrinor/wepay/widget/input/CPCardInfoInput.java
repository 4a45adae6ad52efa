/*
 * A composite form for bank card details. It inflates one layout holding the card number, expiry,
 * CVV, name and ID number fields, attaches listener objects it owns to them, and keeps the matched
 * card detail in bankCardInfo. Callers supply the bank list with setBankList and the keyboard with
 * setKeyBoard, then pass the BIN result to setBankcardBin. A null result opens the card-type
 * picker; otherwise updateCardType either slides the card number aside or shows the ID section.
 * The shift and restore methods animate fields sideways and keep their offsets in fields so the
 * restore can replay them in reverse. SavedState carries visibility and card detail across
 * recreation.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.CheckCodeValidator;
import com.talrinor.wepay.util.CollectionUtils;
import com.talrinor.wepay.util.InputFocusHelper;
import com.talrinor.wepay.kuang.bankcard.BankCardDetail;
import com.talrinor.wepay.kuang.bankcard.BankCardTypes;
import com.talrinor.wepay.kuang.bankcard.BankInfo;
import com.talrinor.wepay.widget.CustomKeyboardManager;
import com.talrinor.wepay.widget.KeyboardModeListener;
import com.talrinor.wepay.widget.image.CPImageView;
import com.talrinor.wepay.widget.picker.WheelChangeListener;
import com.talrinor.wepay.widget.picker.WheelView;
import com.talrinor.wepay.widget.picker.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class CPCardInfoInput extends LinearLayout {

	CPBankCardInput bankCardInput = null;
	CPValidInput validInput = null;
	CPCVVInput cvvInput = null;
	CPIdcardInput idCardInput = null;
	CPInput nameInput = null;
	ViewGroup idLayout = null;
	
	CPImageView bankLogo = null;
	View pickerLayout = null;
	WheelView bankTypePicker = null;
	WheelView bankPicker = null;
	
	private CustomKeyboardManager keyBoard = null;
	private TextView selectBankText = null;
	
	/**
	 * Set true by the shift methods and false by the restore methods; nothing in this class reads
	 * them back.
	 */
	boolean bankShifted = false;
	boolean idShifted = false;
	/**
	 * The origin is the field's getX() at shift time and the shift is the animation delta; the
	 * restore animation goes from shift to origin, then zeroes both.
	 */
	float bankOriginX = 0;
	float bankShiftX = 0;
	float idOriginX = 0;
	float idShiftX = 0;
	
	List<BankInfo> bankList = null;
	CardInfoListener cardInfoListener = null;
	
	/**
	 * Labels for the card-type picker, shown in this order with item 0 selected first.
	 */
	private final String[] cardTypeNames = { "信用卡", "储蓄卡" };
	BankCardDetail bankCardInfo = null;
	
	/**
	 * One listener instance per widget, each holding this form; they are attached in initViews,
	 * showBankTypePicker and setKeyBoard.
	 */
	private KeyboardModeListener keyBoardListener = new BankCardKeyListener(this);
	private TextWatcher textWatcher = new CardInfoTextWatcher(this);
	private OnFocusChangeListener focusListener = new FieldFocusChangeListener(this);
	private EditClickListener bankNumClickListener = new HideHintListener(this);
	private EditClickListener idNumClickListener = new PendingActionListener(this);
	private OnFocusChangeListener nameFocusListener = new SoftInputFocusListener(this);
	private OnClickListener selectBankClickListener = new BankTypeClickListener(this); 
	private WheelChangeListener bankTypePickerListener = new BankTypePickerListener(this);
	private OnClickListener keyBoardClickListener = new KeyBoardClickListener(this);

	public CPCardInfoInput(Context context) {
		super(context);
		initViews(context);
	}
	
	public CPCardInfoInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public CPCardInfoInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/** 根据卡类型筛选支持该类型的银行 */
	List<BankInfo> getBanksByCardType(String cardType) {
		// Only "CREDIT" and "DEBIT" select banks, by supportCredit or supportDebit. Any other
		// type, a null type, or a null or empty bankList gives an empty list, never null. The
		// result keeps bankList's order.
		List<BankInfo> list = new ArrayList<BankInfo>();
		if ("CREDIT".equals(cardType)) {
			if (!CollectionUtils.isEmpty(bankList)) {
				for (BankInfo bankInfo : bankList) {
					if (bankInfo.supportCredit)
						list.add(bankInfo);
				}
				return list;
			}
		} else if ("DEBIT".equals(cardType) && !CollectionUtils.isEmpty(bankList)) {
			for (BankInfo bankInfo : bankList) {
				if (bankInfo.supportDebit)
					list.add(bankInfo);
			}
		}
		return list;
	}
	
	/** 初始化UI界面元素 */
	private void initViews(Context context) {
		// attachToRoot is true, so the returned view is this layout and every findViewById cast
		// below depends on the layout declaring those ids with those types.
		View view = LayoutInflater.from(context).inflate(R.layout.wepay_cp_card_info_input, this, true);
		
		bankCardInput = (CPBankCardInput)view.findViewById(R.id.input_bankcardnum);
		
		bankCardInput.setHintTextColor(getResources().getColor(R.color.wepay_txt_hint));
		// All five text fields share this one watcher, so any edit in any field reaches the same
		// callback.
		bankCardInput.addTextChangedListener(textWatcher);
		bankCardInput.addFocusChangeListener(focusListener);
		// Only the card number and ID number fields get edit-click listeners, which
		// CPEditText.triggerEditClick invokes.
		bankCardInput.setEditClickListener(bankNumClickListener);
		
		validInput = (CPValidInput)view.findViewById(R.id.input_valid);
		validInput.setHintTextColor(getResources().getColor(R.color.wepay_txt_hint));
		validInput.addTextChangedListener(textWatcher);
		
		cvvInput = (CPCVVInput)view.findViewById(R.id.input_cvv);
		cvvInput.setHintTextColor(getResources().getColor(R.color.wepay_txt_hint));
		cvvInput.addTextChangedListener(textWatcher);
		
		nameInput = (CPInput)view.findViewById(R.id.input_name);
		nameInput.setHintTextColor(getResources().getColor(R.color.wepay_txt_hint));
		nameInput.addTextChangedListener(textWatcher);
		nameInput.addFocusChangeListener(nameFocusListener);
		
		idLayout = (ViewGroup)view.findViewById(R.id.layout_id);
		
		idCardInput = (CPIdcardInput)view.findViewById(R.id.input_idcardnum);
		idCardInput.setHintTextColor(getResources().getColor(R.color.wepay_txt_hint));
		idCardInput.addTextChangedListener(textWatcher);
		idCardInput.setEditClickListener(idNumClickListener);
		
		bankLogo = (CPImageView)view.findViewById(R.id.img_bank_logo);
		pickerLayout = view.findViewById(R.id.layout_picker);
		
		bankTypePicker = (WheelView)view.findViewById(R.id.picker_bankcard_type);
		bankPicker = (WheelView)view.findViewById(R.id.picker_bank);
		selectBankText = (TextView)view.findViewById(R.id.txt_select_bank);
		selectBankText.setOnClickListener(selectBankClickListener);
	}
	
	/** 判断输入信息是否完整 */
	final boolean isInputComplete() {
		// With no matched card detail, or a card number that fails the validator, the form is
		// incomplete regardless of the other fields.
		if (null == bankCardInfo || !CheckCodeValidator.isBankCardNumValid(bankCardInput.getBankCardNum()))
			return false;
		
		// Expiry and CVV are checked only for credit cards and only when the detail requires each
		// one; a debit card is complete once its number is valid.
		if (BankCardTypes.isCreditCard(bankCardInfo.bankCardType)) {
			if (bankCardInfo.getCreditValid()) {
				if (!CheckCodeValidator.isExpiryValid(validInput.getValid()))
					return false;
			} 
			if (bankCardInfo.getCreditCVV()) {
				if (!CheckCodeValidator.isCvvValid(cvvInput.getCVV()))
					return false;
			}
		}
		
		return true;
	}
	
	/** 选取卡类型 */
	private void showBankTypePicker() {
		// keyBoard is dereferenced here, so setKeyBoard must have bound a keyboard before the
		// picker can open, including the open done by onRestoreInstanceState.
		keyBoard.hide();
		pickerLayout.setVisibility(VISIBLE);
		// The picker takes the ID section's place; the two are not shown together by this method.
		idLayout.setVisibility(GONE);
		
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getContext(), cardTypeNames);
		adapter.setItemResource(R.layout.wepay_cp_picker_bank);
		adapter.setItemTextResource(R.id.txt_picker);
		bankTypePicker.addChangeListener(bankTypePickerListener);
		bankTypePicker.setViewAdapter(adapter);
		bankTypePicker.setVisibleItems(3);
		bankTypePicker.setCurrentItem(0);
	}
	
	/** 根据卡类型选定结果是否完整显示界面 */
	final void updateCardType() {
		// bankCardInfo must be non-null here. setBankcardBin assigns it just before the call.
		bankLogo.setImageUrl(bankCardInfo.getBankLogo(), R.drawable.wepay_icon_card);
		if (BankCardTypes.isCreditCard(bankCardInfo.bankCardType)) {
			// A credit card that needs expiry or CVV gets the sliding card number. A credit card
			// that needs neither, or a debit card, goes straight to the ID section. Any other type
			// only updates the logo.
			if (bankCardInfo.getCreditValid() || bankCardInfo.getCreditCVV()) {
				bankShifted = true;
				bankCardInput.setFormated(false);
				int len = bankCardInput.getBankCardNum().length();
				// dx is the width of all but the last four characters, assuming equal widths, less
				// the field's x, negated. Example: text width 200, 16 digits, x 20 gives 200*12/16
				// = 150, so dx = -(150 - 20) = -130.
				float dx = 0 - (bankCardInput.getPaint().measureText(bankCardInput.getText().toString()) * (len - 4) / len - bankCardInput.getX());
				// Stored so restoreBankInput can animate back with the same numbers.
				bankOriginX = bankCardInput.getX();
				bankShiftX = dx;
				TranslateAnimation ta = new TranslateAnimation(0, dx, 0, 0);
				ta.setAnimationListener(new ShowFieldsAnimationListener(this, dx));
				
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(300);
				bankCardInput.startAnimation(ta);
			} else {
				setIdInputsEnable(true);
			}
			
		} else if (BankCardTypes.isDebitCard(bankCardInfo.bankCardType)) {
			setIdInputsEnable(true);
		}
	}
	
	/** 银行卡号、有效期或CVV输入域是否有焦点 */
	boolean isBankInputFocused() {
		return bankCardInput.isFocused() || validInput.isFocused() || cvvInput.isFocused();
	}
	
	/** 身份证号码是否有效 */
	boolean isIdNumValid() {
		return CheckCodeValidator.isIdNumValid(idCardInput.getIdNum());
	}
	
	/** 包括身份证和姓名在内的全部信息是否完整 */
	boolean isAllInputComplete() {
		// Card checks run first, so the ID and name checks are reached only when the card part is
		// complete.
		return isInputComplete() && CheckCodeValidator.isIdNumValid(idCardInput.getIdNum())
				&& !TextUtils.isEmpty(nameInput.getText().toString());
	}
	
	/** 将银行卡号输入域移回原位 */
	void restoreBankInput() {
		bankShifted = false;
		// Formatting is turned off here as in the shift, before the reverse animation starts.
		bankCardInput.setFormated(false);
		float fromX = bankShiftX;
		float toX = bankOriginX;
		// Zeroed after being copied into fromX and toX, so a second restore with no shift between
		// animates from 0 to 0.
		bankOriginX = 0;
		bankShiftX = 0;
		TranslateAnimation ta = new TranslateAnimation(fromX, toX, 0, 0);
		ta.setAnimationListener(new BankInputRestoreListener(this, toX));
		
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300);
		bankCardInput.startAnimation(ta);
	}
	
	/** 将身份证输入域移回原位 */
	void restoreIdInput() {
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. This undoes the WRAP_CONTENT
		// width set by the shift methods.
		idCardInput.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
		idShifted = false;
		float fromX = idShiftX;
		float toX = idOriginX;
		idOriginX = 0;
		idShiftX = 0;
		TranslateAnimation ta = new TranslateAnimation(fromX, toX, 0, 0);
		ta.setAnimationListener(new IdInputRestoreListener(this, toX));
		
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300);
		idCardInput.startAnimation(ta);
	}
	
	/** 设置身份证界面元素的状态! 
	 * @param enable: true 为显示, false为隐藏 */
	final void setIdInputsEnable(boolean enable) {
		if (enable) {
			idLayout.setVisibility(VISIBLE);
			// Showing the section also moves focus into the ID number field.
			InputFocusHelper.requestFocus(idCardInput);
		} else {
			idLayout.setVisibility(GONE);
		}
	}
	
	public final BankCardDetail matchBankInfo(BankCardDetail bankCard) {
		// A null card or an empty bank list returns null. Otherwise this is a linear scan by
		// bankCodeEn, where the first match wins and no match returns null.
		if (CollectionUtils.isEmpty(bankList) || null == bankCard)
			return null; 
		int size = bankList.size();
		for (int j = 0; j < size; j++) {
			BankInfo bankInfo = bankList.get(j);
			if (bankInfo.bankCodeEn.equals(bankCard.bankCodeEn)) {
				// This mutates the caller's object and returns that same instance rather than a
				// copy.
				bankCard.setBankInfo(bankInfo);
				return bankCard;
			}
		}

		return null;

	}
	
	/** 平移银行卡号输入域 */
	public final void shiftBankInput() {
		bankShifted = true;
		bankCardInput.setFormated(false);
		int len = bankCardInput.getBankCardNum().length();
		// Same dx formula as updateCardType, but the listener is ValidateFieldsAnimationListener.
		float dx = 0 - (bankCardInput.getPaint().measureText(bankCardInput.getText().toString()) * (len - 4) / len - bankCardInput.getX());
		bankOriginX = bankCardInput.getX();
		bankShiftX = dx;
		TranslateAnimation ta = new TranslateAnimation(0, dx, 0, 0);
		ta.setAnimationListener(new ValidateFieldsAnimationListener(this, dx));
		
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300);
		bankCardInput.startAnimation(ta);
	}
	
	/** 平移身份证输入域 */
	public final void shiftIdInput() {
		// WRAP_CONTENT width makes the field as wide as its text, so getX and the measured width
		// describe the text itself.
		idCardInput.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
		idShifted = true;
		// Unlike the card version, len comes from the raw text length rather than a stripped
		// number.
		int len = idCardInput.getText().length();
		float dx = 0 - (idCardInput.getPaint().measureText(idCardInput.getText().toString()) * (len - 4) / len - idCardInput.getX());
		idOriginX = idCardInput.getX();
		idShiftX = dx;
		TranslateAnimation ta = new TranslateAnimation(0, dx, 0, 0);
		ta.setAnimationListener(new SlideNameInListener(this, dx));
		
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300);
		idCardInput.startAnimation(ta);
	}
	
	/** 移动身份证输入域 */
	public final void shiftIdInputOnFocus() {
		idCardInput.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
		idShifted = true;
		int len = idCardInput.getText().length();
		float dx = 0 - (idCardInput.getPaint().measureText(idCardInput.getText().toString()) * (len - 4) / len - idCardInput.getX());
		idOriginX = idCardInput.getX();
		idShiftX = dx;
		TranslateAnimation ta = new TranslateAnimation(0, dx, 0, 0);
		// Identical to shiftIdInput except for the listener attached to the animation.
		ta.setAnimationListener(new SlideNameOutListener(this, dx));
		
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300);
		idCardInput.startAnimation(ta);
	}
	
	public String getBankCardNum() {
		return bankCardInput.getBankCardNum();
	}
	
	public String getBankCardType() {
		// The three bank getters return null until setBankcardBin or a state restore sets
		// bankCardInfo.
		return null != bankCardInfo ? bankCardInfo.bankCardType : null;
	}
	
	public String getBankCodeEn() {
		return null != bankCardInfo ? bankCardInfo.bankCodeEn : null;
	}
	
	public String getBankName() {
		return null != bankCardInfo ? bankCardInfo.getBankName() : null;
	}
	
	public String getCVV() {
		return cvvInput.getCVV();
	}
	
	public String getIdCard() {
		return idCardInput.getIdNum();
	}
	
	public String getName() {
		return nameInput.getText().toString();
	}
	
	public String getValid() {
		return validInput.getValid();
	}
	
	/**
	 * The expiry is held as MMYY, so "0927" gives month "09" and year "27". Both getters return
	 * null unless isExpiryValid accepts the string.
	 */
	public String getValidMonth() {
		String valid = getValid();
		return CheckCodeValidator.isExpiryValid(valid) ? valid.substring(0, 2) : null;
	}
	
	public String getValidYear() {
		String valid = getValid();
		return CheckCodeValidator.isExpiryValid(valid) ? valid.substring(2, 4) : null;
	}
	
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Expects the SavedState built by onSaveInstanceState below; the super state is unwrapped
		// before any field is touched.
		SavedState savedState = (SavedState)state;
		super.onRestoreInstanceState(savedState.getSuperState());
		if (savedState.idVisible) {
			idLayout.setVisibility(VISIBLE);
		} else {
			idLayout.setVisibility(GONE);
		}
		
		bankLogo.setImageUrl(savedState.bankLogoUrl, R.drawable.wepay_icon_card);
		if (savedState.pickerVisible) {
			showBankTypePicker();
		} else {
			pickerLayout.setVisibility(GONE);
		}
		
		// The card detail is assigned after the picker is handled. The posted task runs later on
		// the UI thread, once this restore has returned.
		bankCardInfo = savedState.savedBankCardInfo;
		post(new CardValidateTask(this));
	}
	
	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable parcelable = super.onSaveInstanceState();
		SavedState savedState = new SavedState(parcelable);
		savedState.idVisible = (idLayout.getVisibility() == View.VISIBLE);
		// bankLogoUrl stays null when no card is matched; the restore then passes null to
		// setImageUrl with the default drawable.
		if (bankCardInfo != null) 
			savedState.bankLogoUrl = bankCardInfo.getBankLogo();
		savedState.pickerVisible = (pickerLayout.getVisibility() == View.VISIBLE);
		savedState.savedBankCardInfo = bankCardInfo;
		
		return savedState;
	}
	
	/** 设置银行列表 */
	public void setBankList(List<BankInfo> bankList) {
		this.bankList = bankList;
	}
	
	/** 设置银行卡BIN信息 */
	public void setBankcardBin(BankCardDetail cardDetail) {
		// A null BIN result means the card type is unknown, so the user picks it. Otherwise the
		// bank is matched and the layout updated.
		if (null == cardDetail) {
			showBankTypePicker();
		} else {
			bankCardInfo = matchBankInfo(cardDetail);
			updateCardType();
		}
	}
	
	/** 注册监听接口 */
	public void setCardInfoListener(CardInfoListener listener) {
		cardInfoListener = listener;
	}
	
	/** 绑定键盘 */
	public void setKeyBoard(CustomKeyboardManager keyboardManager) {
		// A null manager is ignored, leaving any earlier keyboard and its bindings in place.
		if (null == keyboardManager)
			return;
		
		keyBoard = keyboardManager;
		keyBoard.setKeyboardListener(keyBoardListener);
		
		// The card number, expiry and CVV fields are bound with mode 1 and the ID field with mode
		// 0.
		if (bankCardInput != null)
			keyboardManager.bindEditText(bankCardInput, 1);
		if (validInput != null)
			keyboardManager.bindEditText(validInput, 1);
		if (cvvInput != null)
			keyboardManager.bindEditText(cvvInput, 1);
		if (idCardInput != null)
			keyboardManager.bindEditText(idCardInput, 0);
		
		keyboardManager.setClickListener(keyBoardClickListener);
	}

	public interface CardInfoListener {
	}

	// 保存组件本身的状态
	public static class SavedState extends View.BaseSavedState {
		boolean idVisible;
		String bankLogoUrl;
		boolean pickerVisible;
		BankCardDetail savedBankCardInfo;
	
		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// The write order here must match the read order in the Parcel constructor: idVisible,
			// bankLogoUrl, pickerVisible, savedBankCardInfo.
			out.writeInt(idVisible ? 1 : 0);
			out.writeString(bankLogoUrl);
			out.writeInt(pickerVisible ? 1 : 0);
			// writeSerializable needs BankCardDetail to be Serializable; the detail is parcelled
			// whole, and null is allowed.
			out.writeSerializable(savedBankCardInfo);
		}
	
		SavedState(Parcelable parcelable) {
			super(parcelable);
		}
	
		SavedState(Parcel parcel) {
			super(parcel);
			idVisible = (parcel.readInt() != 0);
			bankLogoUrl = parcel.readString();
			pickerVisible = (parcel.readInt() != 0);
			savedBankCardInfo = (BankCardDetail)parcel.readSerializable();
		}
	
		public static final Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
