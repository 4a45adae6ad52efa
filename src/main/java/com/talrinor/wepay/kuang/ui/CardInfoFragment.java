/*
 * Collects the details of a new bank card and submits them to bind the card and pay. The details
 * are the bank and card type, chosen from a picker, plus validity date, CVV2, holder name, ID
 * number and mobile. The picker and the holder form swap visibility, and hideBankPicker decides
 * from the chosen card's type and flags which fields and which agreement link appear. State is
 * shared through model: the picker callbacks, fillCardInfo and submitCardInfo all read and write
 * model.cardInfo, model.bindInfo and model.payToken. Submitting validates the visible fields,
 * copies them into model.bindInfo, calls CardPayService.signByNewBankCard and then opens a confirm
 * or sign-fail screen.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.wepay.R;
import com.talrinor.wepay.kuang.bankcard.BankCardDetail;
import com.talrinor.wepay.kuang.bankcard.BankCardInput;
import com.talrinor.wepay.kuang.bankcard.BankCardTypes;
import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.CardVerifyInput;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;
import com.talrinor.wepay.kuang.pay.CardPayService;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.util.StringFormatUtil;
import com.talrinor.wepay.widget.CPActionBar;
import com.talrinor.wepay.widget.CPToast;
import com.talrinor.wepay.widget.CustomKeyboardManager;
import com.talrinor.wepay.widget.image.CPImageView;
import com.talrinor.wepay.widget.input.CPCVVInput;
import com.talrinor.wepay.widget.input.CPEditText;
import com.talrinor.wepay.widget.input.CPIdcardInput;
import com.talrinor.wepay.widget.input.CPMobileInput;
import com.talrinor.wepay.widget.input.CPValidInput;
import com.talrinor.wepay.widget.picker.BankCardChangeListenerApi;
import com.talrinor.wepay.widget.picker.BankCardPicker;
import com.talrinor.wepay.widget.picker.BankCardSelectListenerApi;

/**
 * Every method reads model, which is set only in onCreateView from uiData cast to PayUiState, so
 * nothing here may run before the view is created.
 */
public final class CardInfoFragment extends BaseWepayFragment {
    CPActionBar actionBar = null;
    PayUiState model = null;

    private RelativeLayout bankCardLayout;
    private CPImageView bankLogo;
    BankCardPicker cardPicker;
    TextView bankNameText;
    TextView cardTypeText;
    private ImageView arrowImage;
    private ViewGroup holderInfoLayout;

    private LinearLayout validLayout;
    TextView validTitle;
    private CPValidInput validInput;

    private LinearLayout cvv2Layout;
    TextView cvv2Title;
    private CPCVVInput cvv2Input;

    private ViewGroup validCvvLayout;

    private LinearLayout cardHolderLayout;
    TextView cardHolderTitle;
    CPEditText cardHolderInput;

    private LinearLayout idCardLayout;
    TextView idCardTitle;
    private CPIdcardInput idCardInput;

    private LinearLayout mobileLayout;
    TextView mobileTitle;
    private CPMobileInput mobileInput;

    private TextView agreementTalrinorText;
    private TextView agreementBankText;

    /**
     * The bank agreement link acts only once a card is chosen (model.cardInfo non-null); the other
     * link opens a WebFragment on AppConfig.agreementUrl with a formatted title.
     */
    private View.OnClickListener agreementClickListener = new View.OnClickListener() {
        public final void onClick(View v) {
            if (v.getId() == R.id.txt_agreement_talrinor) {
                SpannableString title = StringFormatUtil.format(getString(R.string.wepay_title_agreement));
                activity.startRotateFragment(true, new WebFragment(title, AppConfig.agreementUrl, true));
            } else if (v.getId() == R.id.txt_agreement_bank && model.cardInfo != null) {
                activity.startRotateFragment(true, new AgreementSelectFragment());
            }
        }
    };

    /**
     * Each view using this listener must carry an InputTag as its tag, or the cast and the
     * titleView read fail; losing focus resets all five titles to the default colour, not only the
     * sender's.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        public final void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                TextView titleView = ((InputTag) v.getTag()).titleView;
                if (titleView != null) {
                    titleView.setTextColor(getResources().getColor(R.color.wepay_txt_title_focused));
                }
            } else {
                validTitle.setTextColor(getResources().getColor(R.color.wepay_txt_title_default));
                cvv2Title.setTextColor(getResources().getColor(R.color.wepay_txt_title_default));
                cardHolderTitle.setTextColor(getResources().getColor(R.color.wepay_txt_title_default));
                idCardTitle.setTextColor(getResources().getColor(R.color.wepay_txt_title_default));
                mobileTitle.setTextColor(getResources().getColor(R.color.wepay_txt_title_default));
            }
        }
    };

    /**
     * Shows the chosen bank's name, type and logo, or a hint-coloured placeholder and the default
     * logo when no card is chosen, then prefills holder fields only where they are still empty, so
     * text the user typed is never overwritten.
     */
    private void fillCardInfo() {
        if (model.cardInfo != null) {
            bankNameText.setText(model.cardInfo.getBankName());
            cardTypeText.setText(model.cardInfo.getCardTypeName());
            bankNameText.setTextColor(getResources().getColor(R.color.wepay_txt_main));
            cardTypeText.setTextColor(getResources().getColor(R.color.wepay_txt_main));
            bankLogo.setImageUrl(model.cardInfo.getBankLogo(), R.drawable.wepay_bank);
        } else {
            bankNameText.setText(getString(R.string.wepay_picker_bank));
            bankNameText.setTextColor(getResources().getColor(R.color.wepay_txt_hint));
            // With no card chosen, the type label is blanked so a previous bank's type does not
            // linger.
            cardTypeText.setText("");
            bankLogo.setImageUrl(null, R.drawable.wepay_bank);
        }
        // A prefill needs a non-empty source and an empty field; if the user has typed "A" as the
        // holder name, securityCardHolderName is ignored.
        if (!(TextUtils.isEmpty(model.processResult.processResDto.securityCardHolderName)) && TextUtils.isEmpty(cardHolderInput.getText())) {
            cardHolderInput.setText(model.processResult.processResDto.securityCardHolderName);
        }
        if (!(TextUtils.isEmpty(model.processResult.processResDto.securityCardHolderIdCard)) && TextUtils.isEmpty(idCardInput.getIdNum())) {
            idCardInput.setText(model.processResult.processResDto.securityCardHolderIdCard);
            idCardInput.setBoldText(true);
        }
        // The mobile field is seeded from model.payToken whenever it is empty; submitCardInfo
        // later overwrites model.payToken with the mobile entered here.
        if (TextUtils.isEmpty(mobileInput.getMobile())) {
            mobileInput.setText(model.payToken);
            mobileInput.setBoldText(true);
        }
    }

    /**
     * Hides the holder form and disables Next so nothing can be submitted while choosing;
     * bankCardLayout is disabled, so taps on the header do nothing until a selection calls
     * hideBankPicker.
     */
    final void showBankPicker() {
        cardPicker.setVisibility(View.VISIBLE);
        holderInfoLayout.setVisibility(View.GONE);
        actionBar.setOperateEnabled(false);
        // Turns the wheel to the current card so reopening the picker starts at the previous
        // choice.
        if (model.cardInfo != null) {
            cardPicker.setDefaultWheelPosition(model.cardInfo);
        }
        arrowImage.setImageResource(R.drawable.wepay_ic_uparrow);
        bankCardLayout.setEnabled(false);
        cardPicker.show();
        fillCardInfo();
    }

    /**
     * Undoes showBankPicker, then shows fields by card type: credit cards show validity and CVV2
     * per the card's flags, debit cards hide both, and both types show the ID field. For any other
     * type these visibilities keep their previous values.
     */
    final void hideBankPicker() {
        cardPicker.hide();
        holderInfoLayout.setVisibility(View.VISIBLE);
        bankCardLayout.setEnabled(true);
        arrowImage.setImageResource(R.drawable.wepay_ic_downarrow);
        if (BankCardTypes.isCreditCard(model.cardInfo.bankCardType)) {
            if (model.cardInfo.getCreditValid()) {
                validLayout.setVisibility(View.VISIBLE);
            } else {
                validLayout.setVisibility(View.GONE);
            }
            if (model.cardInfo.getCreditCVV()) {
                cvv2Layout.setVisibility(View.VISIBLE);
            } else {
                cvv2Layout.setVisibility(View.GONE);
            }
            // The shared wrapper hides only when both parts hide; for a credit card with
            // getCreditValid true and getCreditCVV false, validity shows, CVV2 hides and the
            // wrapper stays visible.
            if (cvv2Layout.getVisibility() == View.GONE && validLayout.getVisibility() == View.GONE) {
                validCvvLayout.setVisibility(View.GONE);
            } else {
                validCvvLayout.setVisibility(View.VISIBLE);
            }
            idCardLayout.setVisibility(View.VISIBLE);
        } else if (BankCardTypes.isDebitCard(model.cardInfo.bankCardType)) {
            validLayout.setVisibility(View.GONE);
            cvv2Layout.setVisibility(View.GONE);
            validCvvLayout.setVisibility(View.GONE);
            idCardLayout.setVisibility(View.VISIBLE);
        }
        // Exactly one agreement link is visible: the bank protocol text when the card asks for it,
        // otherwise the general agreement.
        if (model.cardInfo != null) {
            if (model.cardInfo.isNeedShowBankProtocol()) {
                agreementBankText.setVisibility(View.VISIBLE);
                agreementTalrinorText.setVisibility(View.GONE);
                agreementBankText.setText(getString(R.string.wepay_content_agreement_bank));
            } else {
                // Resets the listener each time, since the Talrinor agreement link can be shown
                // again after a bank that showed its own protocol.
                agreementTalrinorText.setOnClickListener(agreementClickListener);
                agreementTalrinorText.setVisibility(View.VISIBLE);
                agreementBankText.setVisibility(View.GONE);
            }
        }
        // Prefills run before the focus and completeness checks so seeded values count toward
        // both.
        fillCardInfo();
        focusFirstInvalidInput();
        // Next is only ever enabled here, never disabled, so after showBankPicker it stays off
        // until every visible field has text.
        if (isInputComplete()) {
            actionBar.setOperateEnabled(true);
        }
    }

    /**
     * Moves focus to the first visible field that fails, in the order validity, CVV2, holder name,
     * ID, mobile, and stops at the first hit. The holder name is tested only for emptiness and by
     * the input's own visibility rather than its layout's, and gets an extra RequestFocusRunnable
     * posted 300 ms later.
     */
    private void focusFirstInvalidInput() {
        if (validLayout.getVisibility() == View.VISIBLE && !validInput.verify()) {
            validInput.requestFocus();
        } else if (cvv2Layout.getVisibility() == View.VISIBLE && !cvv2Input.verify()) {
            cvv2Input.requestFocus();
        } else if (cardHolderInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cardHolderInput.getText())) {
            cardHolderInput.requestFocus();
            cardHolderInput.postDelayed(new RequestFocusRunnable(this), 300L);
        } else if (idCardLayout.getVisibility() == View.VISIBLE && !idCardInput.verify()) {
            idCardInput.requestFocus();
        } else if (mobileLayout.getVisibility() == View.VISIBLE && !mobileInput.verify()) {
            mobileInput.requestFocus();
        }
    }

    /**
     * Only checks that each visible field has text, not that it passes verify(), so Next can
     * enable with a one-digit CVV2; submitCardInfo does the real validation.
     */
    final boolean isInputComplete() {
        return (validLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(validInput.getText())) &&
                (cvv2Layout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(cvv2Input.getText())) &&
                (cardHolderLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(cardHolderInput.getText())) &&
                (idCardLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(idCardInput.getText())) &&
                (mobileLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(mobileInput.getText()));
    }

    /**
     * Resets all five inputs; submitCardInfo calls it after a verify failure, just before focusing
     * the input that failed.
     */
    private void clearInputStates() {
        validInput.clearState();
        cvv2Input.clearState();
        cardHolderInput.clearState();
        idCardInput.clearState();
        mobileInput.clearState();
    }

    /**
     * Set as the action bar's Next handler in onCreateView.
     */
    private View.OnClickListener submitClickListener = new OperateClickListener(this);

    /**
     * Validates the visible fields in the order validity, CVV2, ID, mobile, holder name. The pass
     * flag gates each later check, so only the first problem gets a toast. For example, with CVV2
     * empty and the mobile invalid, only the empty-CVV2 message appears. An empty field gets its
     * "void" message; a verify failure also marks the input, clears all states and refocuses that
     * input. The holder name is checked only for emptiness.
     */
    public final void submitCardInfo() {
        boolean pass = true;

        if (pass && validLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(validInput.getText())) {
                pass = false;
                CPToast.createNearView(getString(R.string.wepay_verify_valid_void),
                        getView()).show();
            } else if (!validInput.verify()) {
                pass = false;
                validInput.onVerifyFailed();
                CPToast.createNearView(getString(R.string.wepay_verify_valid), getView()).show();
                clearInputStates();
                validInput.focusInput();
            }
        }
        if (pass && cvv2Layout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(cvv2Input.getText())) {
                pass = false;
                CPToast.createNearView(getString(R.string.wepay_verify_cvv2_void), getView()).show();
            } else if (!cvv2Input.verify()) {
                pass = false;
                cvv2Input.onVerifyFailed();
                CPToast.createNearView(getString(R.string.wepay_verify_cvv2), getView()).show();
                clearInputStates();
                cvv2Input.focusInput();
            }
        }
        if (pass && idCardLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(idCardInput.getText())) {
                pass = false;
                CPToast.createNearView(getString(R.string.wepay_verify_idcard_void), getView()).show();
            } else if (!TextUtils.isEmpty(idCardInput.getText()) && !idCardInput.verify()) {
                pass = false;
                idCardInput.onVerifyFailed();
                CPToast.createNearView(getString(R.string.wepay_verify_idcard), getView()).show();
                clearInputStates();
                idCardInput.focusInput();
            }
        }
        if (pass && mobileLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mobileInput.getText())) {
                pass = false;
                CPToast.createNearView(getString(R.string.wepay_verify_mobile_void), getView()).show();
            } else if (!mobileInput.verify()) {
                pass = false;
                mobileInput.onVerifyFailed();
                CPToast.createNearView(getString(R.string.wepay_verify_mobile), getView()).show();
                clearInputStates();
                mobileInput.focusInput();
            }
        }
        if (pass && cardHolderLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(cardHolderInput.getText())) {
                pass = false;
                CPToast.createNearView(getString(R.string.wepay_verify_cardholder_void),
                        getView()).show();
            }
        }

        // On failure the first invalid visible field gets focus; for an empty field, this is the
        // only step that moves focus.
        if (!pass) {
            focusFirstInvalidInput();
        } else {
            // bindInfo may already exist from a picker selection and is reused, so values set
            // earlier are kept unless overwritten below.
            if (model.bindInfo == null) {
                model.bindInfo = new BankCardInput();
            }
            if (model.cardInfo != null) {
                model.bindInfo.bankName = model.cardInfo.getBankName();
                model.bindInfo.bankCodeEn = model.cardInfo.bankCodeEn;
                model.bindInfo.bankCardType = model.cardInfo.bankCardType;
            }
            // The card number comes from model.payDesc; validity, CVV2 and ID are read even when
            // their layouts are hidden.
            model.bindInfo.bankCardNum = model.payDesc;
            model.bindInfo.validYear = validInput.getValidYear();
            model.bindInfo.validMonth = validInput.getValidMonth();
            model.bindInfo.valid = validInput.getValid();
            model.bindInfo.cvv = cvv2Input.getCVV();
            model.bindInfo.idCard = idCardInput.getIdNum();
            model.bindInfo.userName = cardHolderInput.getText().toString();
            // From here model.payToken holds the mobile number entered, and it is sent as the
            // first argument of the request.
            model.payToken = mobileInput.getMobile();

            // onStart disables Next and shows progress when the network is available, and returns
            // false when it is not; onFinish re-enables Next and dismisses progress.
            new CardPayService(activity).signByNewBankCard(model.payToken, model.payId,
                    model.tradeInfo, model.bindInfo, false, model.stage, new ResultHandler<BindCardResponse>() {
                @Override
                protected final void onFailure(int code, String desc) {
                    // On failure the server's desc is shown as a toast next to the view.
                    actionBar.showOperateButton();
                    CPToast.createNearView(desc, getView()).show();
                }

                @Override
                protected final void onFinish() {
                    actionBar.setOperateEnabled(true);
                    activity.dismissProgress();
                }

                @Override
                protected final boolean onStart() {
                    if (activity.checkNetWork()) {
                        actionBar.setOperateEnabled(false);
                        activity.showNetProgress(null, getView());
                        return true;
                    } else {
                        activity.dismissProgress();
                        return false;
                    }
                }

                @Override
                protected final void onSuccess(BindCardResponse processInfo, String desc) {
                    // isAdded guards against the response arriving after the fragment is detached,
                    // when getView and fragment navigation are no longer usable.
                    if (isAdded() && processInfo != null && processInfo.processResDto != null) {
                        // A pay-password or SMS confirm code stores the result, marks the flow as
                        // "signByNewBankCard", starts a fresh CardVerifyInput and opens
                        // ConfirmFragment. A sign-fail code copies only the failure message onto
                        // the existing processResDto. Any other code leaves the screen as it is.
                        if (ProcessCodeUtil.isPayPwdConfirm(processInfo.processResDto.processCode) ||
                                ProcessCodeUtil.isSmsConfirm(processInfo.processResDto.processCode)) {
                            model.processResult.update(processInfo, false);
                            model.flowType = "signByNewBankCard";
                            model.signInfo = new CardVerifyInput();
                            model.needConfirm = true;
                            activity.startFragment(new ConfirmFragment());
                        } else if (ProcessCodeUtil.isSignFail(processInfo.processResDto.processCode)) {
                            model.processResult.processResDto.signFailMessage =
                                    processInfo.processResDto.signFailMessage;
                            activity.startFadeInOutFragment(new SignFailFragment());
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds model, logs the entry event, and sets up the action bar with Next disabled. It then
     * wires the picker callbacks and gives each input an InputTag, the focus listener and the
     * shared text watcher. The validity, CVV2, ID and mobile inputs are also bound to the custom
     * keyboard; the holder name is not.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        model = (PayUiState) uiData;
        AppConfig.trackEvent(this.getString(R.string.wepay_bury_cardinfo), model.processType);
        View rootView = inflater.inflate(R.layout.wepay_fragment_cardinfo_new,
                container, false);
        // The controller is added to the action bar and bound to four inputs below, each with the
        // mode number passed as the second argument.
        CustomKeyboardManager keyboardController = new CustomKeyboardManager(activity, R.id.keyboard_view);

        actionBar = (CPActionBar) rootView.findViewById(R.id.bar_title);
        actionBar.setTitleText(this.getString(R.string.wepay_title_cardinfo));
        actionBar.setOperateText(getString(R.string.wepay_title_next));
        actionBar.setOperateVisibility(View.VISIBLE);
        actionBar.setOperateEnabled(false);
        actionBar.setBackClickListener(new BackClickListener(this));
        actionBar.setOperateClickListener(submitClickListener);
        actionBar.addListener(keyboardController);

        bankCardLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bankcard);
        // The header toggles the picker; while it is open the header is disabled, so in practice
        // this call opens it.
        bankCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardPicker.getVisibility() == View.VISIBLE) {
                    hideBankPicker();
                } else {
                    showBankPicker();
                }
            }
        });

        bankLogo = (CPImageView) rootView.findViewById(R.id.img_bank_logo);

        cardPicker = (BankCardPicker) rootView.findViewById(R.id.layout_picker);
        cardPicker.setBankList(model.processResult.supportBankInfoResDtoList);
        // While the wheel moves, the header text follows the highlighted card, but only once a
        // card has already been chosen; model.cardInfo itself changes only on selection.
        cardPicker.setonBankCardChangeListener(new BankCardChangeListenerApi() {
            @Override
            public final void onBankCardChanged(BankCardDetail bankCard) {
                if (model.cardInfo != null) {
                    bankNameText.setText(bankCard.getBankName());
                    cardTypeText.setText(bankCard.getCardTypeName());
                    bankNameText.setTextColor(getResources().getColor(R.color.wepay_txt_main));
                    cardTypeText.setTextColor(getResources().getColor(R.color.wepay_txt_main));
                }
            }
        });
        cardPicker.setOnBankCardSelectListener(new BankCardSelectListenerApi() {
            @Override
            public final void onBankCardSelected(BankCardDetail cardInfo) {
                // model.cardInfo is replaced by the getCardBinInfo lookup; if that returns null,
                // the picker stays open and model.cardInfo is left null.
                model.cardInfo = cardInfo;
                model.cardInfo = model.processResult.getCardBinInfo(cardInfo);
                if (model.cardInfo != null) {
                    if (model.bindInfo == null) {
                        model.bindInfo = new BankCardInput();
                    }
                    model.bindInfo.bankName = model.cardInfo.getBankName();
                    model.bindInfo.bankCodeEn = model.cardInfo.bankCodeEn;
                    model.bindInfo.bankCardType = model.cardInfo.bankCardType;
                    hideBankPicker();
                }
            }
        });

        bankNameText = (TextView) rootView.findViewById(R.id.txt_bank);
        cardTypeText = (TextView) rootView.findViewById(R.id.txt_bankcard_type);
        arrowImage = (ImageView) rootView.findViewById(R.id.img_arrow);
        holderInfoLayout = (ViewGroup) rootView.findViewById(R.id.layout_holder_info);

        validLayout = (LinearLayout) rootView.findViewById(R.id.layout_valid);
        validTitle = (TextView) rootView.findViewById(R.id.txt_valid_title);
        validInput = (CPValidInput) rootView.findViewById(R.id.input_valid);
        validInput.setBoldText(true);
        // focusListener reads titleView from this tag to colour the field's title.
        InputTag validInputTag = new InputTag(this);
        validInputTag.titleView = validTitle;
        validInputTag.titleResId = R.string.wepay_verify_valid;
        validInput.setTag(validInputTag);
        validInput.addFocusChangeListener(focusListener);
        validInput.addTextChangedListener(inputTextWatcher);

        keyboardController.bindEditText(validInput, 1);

        cvv2Layout = (LinearLayout) rootView.findViewById(R.id.layout_cvv2);
        cvv2Title = (TextView) rootView.findViewById(R.id.txt_cvv2_title);
        cvv2Input = (CPCVVInput) rootView.findViewById(R.id.input_cvv2);
        cvv2Input.setBoldText(true);
        InputTag cvv2InputTag = new InputTag(this);
        cvv2InputTag.titleView = cvv2Title;
        cvv2InputTag.titleResId = R.string.wepay_verify_cvv2;
        cvv2Input.setTag(cvv2InputTag);
        cvv2Input.addFocusChangeListener(focusListener);
        cvv2Input.addTextChangedListener(inputTextWatcher);

        keyboardController.bindEditText(cvv2Input, 1);

        validCvvLayout = (ViewGroup) rootView.findViewById(R.id.layout_valid_cvv);

        cardHolderLayout = (LinearLayout) rootView.findViewById(R.id.layout_card_holder_name);
        cardHolderTitle = (TextView) rootView.findViewById(R.id.txt_card_holder_name_title);
        cardHolderInput = (CPEditText) rootView.findViewById(R.id.input_card_holder_name);
        InputTag cardNameInputTag = new InputTag(this);
        cardNameInputTag.titleView = cardHolderTitle;
        cardNameInputTag.titleResId = -1;
        cardHolderInput.setTag(cardNameInputTag);
        cardHolderInput.addFocusChangeListener(focusListener);
        cardHolderInput.addTextChangedListener(inputTextWatcher);

        idCardLayout = (LinearLayout) rootView.findViewById(R.id.layout_id_card);
        idCardTitle = (TextView) rootView.findViewById(R.id.txt_id_card_title);
        idCardInput = (CPIdcardInput) rootView.findViewById(R.id.input_id_card);
        idCardInput.setBoldText(true);
        InputTag idCardInputTag = new InputTag(this);
        idCardInputTag.titleView = idCardTitle;
        idCardInputTag.titleResId = R.string.wepay_verify_idcard;
        idCardInput.setTag(idCardInputTag);
        idCardInput.addFocusChangeListener(focusListener);
        idCardInput.addTextChangedListener(inputTextWatcher);

        keyboardController.bindEditText(idCardInput, 0);

        mobileLayout = (LinearLayout) rootView.findViewById(R.id.layout_mobile);
        mobileTitle = (TextView) rootView.findViewById(R.id.txt_mobile_title);
        mobileInput = (CPMobileInput) rootView.findViewById(R.id.input_mobile);
        mobileInput.setBoldText(true);
        InputTag mobileInputTag = new InputTag(this);
        mobileInputTag.titleView = mobileTitle;
        mobileInputTag.titleResId = R.string.wepay_verify_mobile;
        mobileInput.setTag(mobileInputTag);
        mobileInput.addFocusChangeListener(focusListener);
        mobileInput.addTextChangedListener(inputTextWatcher);

        keyboardController.bindEditText(mobileInput, 1);

        agreementTalrinorText = (TextView) rootView.findViewById(R.id.txt_agreement_talrinor);
        agreementTalrinorText.setText(StringFormatUtil.format(getString(R.string.wepay_content_agreement)));
        // Both agreement texts share one listener, which tells them apart by view id.
        agreementTalrinorText.setOnClickListener(agreementClickListener);
        agreementBankText = (TextView) rootView.findViewById(R.id.txt_agreement_bank);
        agreementBankText.setOnClickListener(agreementClickListener);
        return rootView;
    }

    /**
     * Refocuses on every return to the screen, so the user lands on the first field still needing
     * input.
     */
    @Override
    public final void onResume() {
        super.onResume();
        focusFirstInvalidInput();
    }

    /**
     * Runs after onCreateView: with a card already chosen it lays out the form for it, otherwise
     * it opens the picker, as on first entry.
     */
    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (model.cardInfo != null) {
            hideBankPicker();
        } else {
            showBankPicker();
        }
    }

    /**
     * Although declared last, field initializers run during construction, so this watcher is
     * non-null when onCreateView attaches it.
     */
    private InputTextWatcher inputTextWatcher = new InputTextWatcher(this);
}
