/*
 * Verification screen for a payment, where the user enters a pay password or an SMS code, plus a
 * birthday when the server asks for one. onCreateView binds the inputs, the listeners and the
 * app-wide SMS timer. onViewStateRestored calls refreshByProcessCode, which picks the visible
 * inputs from processResDto. submitVerify checks the visible inputs, fills flowState.signInfo and
 * calls payWithSmsOrPassword, with PayResultHandler receiving the result. switchCheckCode calls
 * payByFlowState, and ConfirmResultHandler updates flowState and rebuilds the screen.
 * startChooseBankCard opens BankCardSelectFragment with a listener that holds this fragment.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.net.SmsCountDownListener;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.kuang.bankcard.ProcessCodeUtil;
import com.talrinor.wepay.kuang.bankcard.SavedBankCard;
import com.talrinor.wepay.kuang.pay.CardPayService;
import com.talrinor.wepay.util.AmountFormatter;
import com.talrinor.wepay.util.CollectionUtils;
import com.talrinor.wepay.util.StringFormatUtil;
import com.talrinor.wepay.widget.CPActionBar;
import com.talrinor.wepay.widget.CPAmountTextView;
import com.talrinor.wepay.widget.CPPayPasswdCheckCode;
import com.talrinor.wepay.widget.CPSmsCheckCode;
import com.talrinor.wepay.widget.CPToast;
import com.talrinor.wepay.widget.CustomKeyboardManager;
import com.talrinor.wepay.widget.input.CPBirthDayMsgInput;

/**
 * 密码或者短信验证界面
 */
public final class ConfirmFragment extends BaseWepayFragment {

    /**
     * After a refresh under a pay-password or SMS code, exactly one of these two widgets is
     * visible.
     */
    CPSmsCheckCode smsCheckCode;
    CPPayPasswdCheckCode payPwdCheckCode;

    CPActionBar actionBar = null;
    private CPAmountTextView amountText = null;
    private TextView bankTipText = null;
    ViewGroup birthdayLayout;
    CPBirthDayMsgInput birthdayInput = null;

    /**
     * Shown only when processResDto.canUsePayPwd is set.
     */
    private ViewGroup switchLayout = null;
    TextView checkCodeSwitchText = null;

    private TextView chooseBankText = null;

    /**
     * Shared PayUiState cast from uiData; ConfirmResultHandler reads and updates it too.
     */
    PayUiState flowState = null;

    /**
     * Focus order is pay password, then SMS code, then birthday; only the first visible invalid
     * input is focused.
     */
    private void focusEmptyInput() {
        if (payPwdCheckCode.getVisibility() == View.VISIBLE && !payPwdCheckCode.isPayCodeValid()) {
            payPwdCheckCode.getPayCodeEdit().requestFocus();
        } else if (smsCheckCode.getVisibility() == View.VISIBLE && !smsCheckCode.isCheckCodeValid()) {
            smsCheckCode.getCheckCodeEdit().requestFocus();
        } else if (birthdayLayout.getVisibility() == View.VISIBLE && !birthdayInput.isBirthDayValid()) {
            birthdayInput.requestFocus();
        }
    }

    /**
     * 根据 processCode 刷新界面
     */
    final void refreshByProcessCode() {
        // Amount and bank tip are rewritten from flowState on each refresh, so a new response
        // shows its own values.
        amountText.setAmount(AmountFormatter.format(flowState.tradeInfo.tradeAmount));
        bankTipText.setText(flowState.processResult.processResDto.bankCardMessage);

        // Under a pay-password code the SMS widget is hidden, and the SMS branch below mirrors
        // this. When neither code matches, visibilities, title and switch text keep their earlier
        // values.
        if (ProcessCodeUtil.isPayPwdConfirm(flowState.processResult.processResDto.processCode)) {
            smsCheckCode.setVisibility(View.GONE);
            payPwdCheckCode.setVisibility(View.VISIBLE);
            actionBar.setTitleText(getString(R.string.wepay_title_pwd_confirm));
            payPwdCheckCode.setHint(getString(R.string.wepay_hint_paypwd), null);
            checkCodeSwitchText.setText(getString(R.string.wepay_switch_checkcode_sms));
            // When a birthday is needed the input itself is set visible; otherwise the whole
            // birthday layout is hidden.
            if (flowState.processResult.processResDto.needInputBirthday) {
                birthdayInput.setVisibility(View.VISIBLE);
            } else {
                birthdayLayout.setVisibility(View.GONE);
            }
        } else if (ProcessCodeUtil.isSmsConfirm(flowState.processResult.processResDto.processCode)) {
            payPwdCheckCode.setVisibility(View.GONE);
            smsCheckCode.setVisibility(View.VISIBLE);
            actionBar.setTitleText(getString(R.string.wepay_title_sms_confirm));
            smsCheckCode.setHint(getString(R.string.wepay_hint_sms),
                    flowState.processResult.processResDto.mobileMessage);
            checkCodeSwitchText.setText(StringFormatUtil.format(getString(R.string.wepay_switch_checkcode_paypwd)));
            if (flowState.processResult.processResDto.needInputBirthday) {
                birthdayInput.setVisibility(View.VISIBLE);
            } else {
                birthdayLayout.setVisibility(View.GONE);
            }
        }

        // The switch row follows canUsePayPwd, independent of which code is current.
        if (flowState.processResult.processResDto.canUsePayPwd) {
            switchLayout.setVisibility(View.VISIBLE);
        } else {
            switchLayout.setVisibility(View.GONE);
        }

        // Same split at the first '(' as the hints in CompleteInfoFragment; a hint without '('
        // makes substring throw.
        if (flowState.processResult.processResDto.needInputBirthday) {
            String hint = AppConfig.sAppContext.getString(R.string.wepay_hint_msg_birthday);
            birthdayInput.setHint(hint.substring(0, hint.indexOf('(')), hint.substring(hint.indexOf('(')));
        } else {
            birthdayLayout.setVisibility(View.GONE);
        }

        // needConfirm is used once, and only under an SMS code. It clears both inputs, resets the
        // flag and restarts the countdown, so a later refresh without a new response does not
        // restart it. Under a pay-password code the flag stays true.
        if (ProcessCodeUtil.isSmsConfirm(flowState.processResult.processResDto.processCode) && flowState.needConfirm) {
            smsCheckCode.getCheckCodeEdit().setText("");
            payPwdCheckCode.getPayCodeEdit().setText("");
            flowState.needConfirm = false;
            if (ProcessCodeUtil.isSmsConfirm(flowState.processResult.processResDto.processCode)) {
                smsCheckCode.resetSendButton();
                smsCheckCode.startCountDown();
            }
        }
    }

    /**
     * 请求切换验证方式
     */
    static void switchCheckCode(ConfirmFragment fragment) {
        // The card is passed only when cardIndex is not -1 and the list is non-empty. For example,
        // cardIndex -1 passes null, as does an empty list.
        SavedBankCard savedBankCard = fragment.flowState.cardIndex != -1
                && !CollectionUtils.isEmpty(fragment.flowState.processResult.userBindBankCardResDtoList)
                ? fragment.flowState.processResult.userBindBankCardResDtoList.get(fragment.flowState.cardIndex) : null;
        // The response goes to ConfirmResultHandler, which disables the switch text while the
        // request runs.
        new CardPayService(fragment.activity).payByFlowState(fragment.flowState, savedBankCard,
                fragment.flowState.bindInfo, fragment.flowState.tradeInfo, new ConfirmResultHandler(fragment));
    }

    static void startChooseBankCard(ConfirmFragment fragment) {
        BankCardSelectFragment chooseFragment = new BankCardSelectFragment();
        // dirty marks that the chooser was opened from the confirm page.
        chooseFragment.dirty = true;
        // The listener is given both the confirm fragment and the chooser.
        chooseFragment.selectListener = new BankCardSelectListener(fragment, chooseFragment);
        fragment.activity.startRotateFragment(true, chooseFragment);
    }

    /**
     * 检查 sms 密码的正确性
     */
    // 检查顺序：sms 输入框 -》密码输入框
    public void submitVerify() {
        // Birthday is checked after SMS and password. Each failure shows the same wepay_verify
        // toast, and later checks are skipped once valid is false.
        boolean valid = true;
        if (smsCheckCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(smsCheckCode.getCheckCode())) {
                CPToast.createNearView(getString(R.string.wepay_verify), getView()).show();
                valid = false;
            } else {
                if (!smsCheckCode.isCheckCodeValid()) {
                    smsCheckCode.getCheckCodeEdit().isWarning();
                    CPToast.createNearView(getString(R.string.wepay_verify), getView()).show();
                    valid = false;
                }
            }
        }

        if (valid && payPwdCheckCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(payPwdCheckCode.getPayCode())) {
                CPToast.createNearView(getString(R.string.wepay_verify), getView()).show();
                valid = false;
            } else {
                if (!payPwdCheckCode.isPayCodeValid()) {
                    payPwdCheckCode.getPayCodeEdit().isWarning();
                    CPToast.createNearView(getString(R.string.wepay_verify), getView()).show();
                    valid = false;
                }
            }
        }

        if (valid && birthdayLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(birthdayInput.getText())) {
                CPToast.createNearView(getString(R.string.wepay_verify), getView()).show();
                valid = false;
            } else {
                if (!birthdayInput.isBirthDayValid()) {
                    birthdayInput.isWarning();
                    CPToast.createNearView(getString(R.string.wepay_verify), getView()).show();
                    valid = false;
                }
            }
        }

        if (valid) {
            // The process code decides whether the password or the SMS code goes into signInfo.
            // signInfo must already exist; CompleteInfoResultHandler creates one before opening
            // this screen.
            if (ProcessCodeUtil.isPayPwdConfirm(flowState.processResult.processResDto.processCode)) {
                flowState.signInfo.payPwd = payPwdCheckCode.getPayCode();
            } else if (ProcessCodeUtil.isSmsConfirm(flowState.processResult.processResDto.processCode)) {
                flowState.signInfo.checkcode = smsCheckCode.getCheckCode();
            }

            if (flowState.processResult.processResDto.needInputBirthday) {
                flowState.signInfo.birthday = birthdayInput.getBirthDay();
            } else {
                // Cleared explicitly so a birthday from an earlier attempt is not sent when none
                // is required.
                flowState.signInfo.birthday = null;
            }

            // Same card lookup as switchCheckCode: null unless cardIndex is not -1 and the list is
            // non-empty.
            SavedBankCard savedBankCard = null;
            if (flowState.cardIndex != -1 && !CollectionUtils.isEmpty(flowState.processResult.userBindBankCardResDtoList)) {
                savedBankCard = flowState.processResult.userBindBankCardResDtoList.get(flowState.cardIndex);
            }

            new CardPayService(activity).payWithSmsOrPassword(flowState.payToken, savedBankCard,
                    flowState.cvv, flowState.validDate, flowState.bindInfo, flowState.signInfo, flowState.tradeInfo,
                    new PayResultHandler(this));
        } else {
            // On failure, focus moves to the first visible invalid input.
            focusEmptyInput();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flowState = (PayUiState) uiData;

        String pageName = getString(R.string.wepay_bury_pay_confirm);
        String payToken = flowState.payToken;
        // Tracks this page under the localized page name, together with flowState.processType.
        AppConfig.trackEvent(pageName, flowState.processType);

        View view = inflater.inflate(R.layout.wepay_fragment_confirm_new, container, false);

        CustomKeyboardManager keyboardManager = new CustomKeyboardManager(activity, R.id.keyboard_view);

        // title
        actionBar = (CPActionBar) view.findViewById(R.id.bar_title);
        // The initial title is the SMS one; refreshByProcessCode replaces it according to the
        // code. Next starts disabled, and ButtonEnableWatcher is attached below to all three
        // inputs.
        actionBar.setTitleText(getString(R.string.wepay_title_sms_confirm));
        actionBar.setOperateText(getString(R.string.wepay_title_next));
        actionBar.setOperateVisibility(View.VISIBLE);
        actionBar.setOperateEnabled(false);

        actionBar.setCloseClickListener(new QuitClickListener(this));
        actionBar.setOperateClickListener(nextClickListener);

        // amount
        amountText = (CPAmountTextView) view.findViewById(R.id.txt_amount);

        // default bank tip
        bankTipText = (TextView) view.findViewById(R.id.txt_bank_tip);

        // choose other card
        chooseBankText = (TextView) view.findViewById(R.id.txt_choose_bankcard);
        chooseBankText.setOnClickListener(chooseBankClickListener);

        // pay password edit
        payPwdCheckCode = (CPPayPasswdCheckCode) view.findViewById(R.id.input_pay_passwd);
        payPwdCheckCode.getPayCodeEdit().addTextChangedListener(inputWatcher);
        keyboardManager.bindEditText(payPwdCheckCode.getPayCodeEdit(), 1);

        // sms edit
        smsCheckCode = (CPSmsCheckCode) view.findViewById(R.id.input_sms);
        smsCheckCode.getCheckCodeEdit().addTextChangedListener(inputWatcher);
        // codeTimer is a single app-wide timer that outlives this fragment. Setting the listener
        // here points its ticks at this instance's SMS button.
        AppConfig.codeTimer.setListener(smsCountDownCallback); // 配置计数的回调
        smsCheckCode.setCountDowner(AppConfig.codeTimer);

        // If a countdown started earlier is still running, the button shows the remaining seconds
        // and stays disabled; for example, 42 seconds left formats 42 into the text. When left is
        // 0 the default text is kept.
        if (AppConfig.codeTimer.isRunning()) {
            // 还在计数的状态
            long left = AppConfig.codeTimer.getSecondsLeft();
            if (left != 0) {
                String text = String.format(getString(R.string.wepay_common_sms_send_click), left);
                smsCheckCode.setSmsBtnTxt(text);
                smsCheckCode.setSmsBtnEnable(false);
            }
        }
        smsCheckCode.setOnClickListener(smsClickListener);
        keyboardManager.bindEditText(smsCheckCode.getCheckCodeEdit(), 1);

        // birthday layout
        birthdayLayout = (ViewGroup) view.findViewById(R.id.layout_birthday);
        birthdayInput = (CPBirthDayMsgInput) view.findViewById(R.id.input_birthday);
        birthdayInput.addTextChangedListener(inputWatcher);
        keyboardManager.bindEditText(birthdayInput, 1);

        // code switch
        switchLayout = (ViewGroup) view.findViewById(R.id.layout_switch);
        checkCodeSwitchText = (TextView) view.findViewById(R.id.txt_choose_checkcode);
        checkCodeSwitchText.setOnClickListener(switchClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-focuses the first invalid input on every resume.
        focusEmptyInput();
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView, so all views used by the refresh exist.
        refreshByProcessCode();
    }

    /**
     * Field initializers run during construction, so all these listeners are non-null by the time
     * onCreateView attaches them.
     */
    private SmsCountDownListener smsCountDownCallback = new SmsCountDownCallback(this);
    private View.OnClickListener nextClickListener = new NextClickListener(this);
    private TextWatcher inputWatcher = new ButtonEnableWatcher(this);
    private View.OnClickListener smsClickListener = new SmsClickListener(this);
    private View.OnClickListener switchClickListener = new ConfirmClickListener(this);
    private View.OnClickListener chooseBankClickListener = new RetryClickListener(this);
}
