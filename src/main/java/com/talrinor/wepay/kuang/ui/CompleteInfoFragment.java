/*
 * Collects a missing expiry date and/or CVV for one saved bound card, then pays with that card.
 * The card is picked by bankCardIndex from flowState.processResult.userBindBankCardResDtoList.
 * onCreateView binds the views and the shared PayUiState. onViewStateRestored then hides the rows
 * the card does not need, so the visibility checks in submitCompleteInfo reflect that card's
 * needs. submitCompleteInfo checks the visible fields, copies their values into flowState and
 * calls CardPayService.payByBindCard. CompleteInfoResultHandler receives the result and reads this
 * fragment's flowState, bankCardIndex and source to decide where to go next.
 */
package com.talrinor.wepay.kuang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.ui.base.BaseWepayFragment;
import com.talrinor.wepay.kuang.bankcard.SavedBankCard;
import com.talrinor.wepay.kuang.pay.CardPayService;
import com.talrinor.wepay.util.CollectionUtils;
import com.talrinor.wepay.util.InputFocusHelper;
import com.talrinor.wepay.widget.CPToast;
import com.talrinor.wepay.widget.CustomKeyboardManager;
import com.talrinor.wepay.widget.input.CPCVVMsgInput;
import com.talrinor.wepay.widget.input.CPValidMsgInput;

/**
 * 补全信息
 */
public final class CompleteInfoFragment extends BaseWepayFragment {

    /**
     * Index into flowState.processResult.userBindBankCardResDtoList. It is written to the
     * saved-instance bundle with source, because the no-argument constructor leaves both at their
     * defaults when the fragment is recreated.
     */
    int bankCardIndex; //绑定的第X张卡
    CPCVVMsgInput cvvInput = null;
    ViewGroup cvvLayout;
    CPValidMsgInput validInput = null;
    ViewGroup validLayout;

    private View dividerLine;
    private TextView tipText;
    private Button cancelButton;
    private Button sureButton;
    /**
     * CompleteInfoResultHandler calls equals on this value ("choosebank" or "start") to choose
     * navigation after success, so it must be non-null by the time a success response arrives.
     */
    String source = null;
    /**
     * The PayUiState shared across the payment screens, cast from uiData in onCreateView. Both
     * this fragment and its result handler write into it.
     */
    PayUiState flowState = null;

    public CompleteInfoFragment() {
    }

    public CompleteInfoFragment(int bankCardIndex, String source) {
        super();
        this.bankCardIndex = bankCardIndex;
        this.source = source;
    }

    /**
     * Focuses the first visible input that fails validation, expiry before CVV, so only one field
     * gets focus. Rows hidden by onViewStateRestored are skipped.
     */
    void focusInvalidInput() {
        if (validLayout.getVisibility() == View.VISIBLE && !validInput.isValidDateValid()) {
            InputFocusHelper.requestFocus(validInput);
        } else if (cvvLayout.getVisibility() == View.VISIBLE && !cvvInput.isCVVValid()) {
            InputFocusHelper.requestFocus(cvvInput);
        }
    }

    /**
     * 检查有效期和 CVV，通过后提交补全信息
     */
    static void submitCompleteInfo(CompleteInfoFragment fragment) {
        // Once the expiry check fails, valid stays false and the CVV check is skipped, so at most
        // one toast is shown per submit.
        boolean valid = true;
        if (fragment.validLayout.getVisibility() == View.VISIBLE) {
            // An empty field and a non-empty but invalid field get different toast strings. Only
            // the invalid branch marks the input and requests focus itself.
            if (TextUtils.isEmpty(fragment.validInput.getText())) {
                CPToast.createNearView(fragment.getString(R.string.wepay_verify_valid_void), fragment.getView()).show();
                valid = false;
            } else if (!fragment.validInput.isValidDateValid()) {
                // isWarning is called only for its effect on the input; its return value is
                // ignored.
                fragment.validInput.isWarning();
                CPToast.createNearView(fragment.getString(R.string.wepay_verify_valid), fragment.getView()).show();
                fragment.validInput.requestInputFocus();
                valid = false;
            }
        }

        if (valid && fragment.cvvLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(fragment.cvvInput.getText())) {
                CPToast.createNearView(fragment.getString(R.string.wepay_verify_cvv2_void), fragment.getView()).show();
                valid = false;
            } else if (!fragment.cvvInput.isCVVValid()) {
                fragment.cvvInput.isWarning();
                CPToast.createNearView(fragment.getString(R.string.wepay_verify_cvv2), fragment.getView()).show();
                fragment.cvvInput.requestInputFocus();
                valid = false;
            }
        }

        // On failure focus goes to the first visible invalid input. The empty-field branches above
        // set no focus of their own.
        if (!valid) {
            fragment.focusInvalidInput();
        } else {
            // Only visible fields are copied into flowState. A hidden field leaves whatever
            // flowState already held, and that value is still passed to payByBindCard.
            if (fragment.validLayout.getVisibility() == View.VISIBLE) {
                fragment.flowState.validDate = fragment.validInput.getValid();
            }
            if (fragment.cvvLayout.getVisibility() == View.VISIBLE) {
                fragment.flowState.cvv = fragment.cvvInput.getCVV();
            }
            // The card is read again at submit time by bankCardIndex; an index outside the list
            // makes List.get throw.
            SavedBankCard card = fragment.flowState.processResult.userBindBankCardResDtoList.get(fragment.bankCardIndex);
            // The literal false is passed through unchanged to payByBindCard.
            new CardPayService(fragment.activity).payByBindCard(fragment.flowState.payToken, fragment.flowState.cvv,
                    fragment.flowState.validDate, card, fragment.flowState.tradeInfo, false,
                    new CompleteInfoResultHandler(fragment));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // uiData must be a PayUiState, or this cast throws ClassCastException.
        flowState = (PayUiState) uiData;

        View view = inflater.inflate(R.layout.wepay_fragment_completeinfo, container, false);
        // Restores the two values written in onSaveInstanceState, overriding the defaults left by
        // the no-argument constructor.
        if (savedInstanceState != null) {
            bankCardIndex = savedInstanceState.getInt("bankcard_index");
            source = savedInstanceState.getString("source");
        }

        // Both inputs are bound to one keyboard manager tied to R.id.keyboard_view, each with the
        // argument 1.
        CustomKeyboardManager keyboardManager = new CustomKeyboardManager(activity, R.id.keyboard_view);

        cvvLayout = (ViewGroup) view.findViewById(R.id.layout_cvv2);
        cvvInput = (CPCVVMsgInput) view.findViewById(R.id.input_cvv2);
        keyboardManager.bindEditText(cvvInput, 1);

        validLayout = (ViewGroup) view.findViewById(R.id.layout_valid);
        validInput = (CPValidMsgInput) view.findViewById(R.id.input_valid);
        keyboardManager.bindEditText(validInput, 1);

        dividerLine = view.findViewById(R.id.divider_line);
        tipText = (TextView) view.findViewById(R.id.txt_tip);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        sureButton = (Button) view.findViewById(R.id.btn_sure);
        // sureClickListener is a field initializer, which runs during construction, so it is
        // already non-null here even though it is declared at the end of the class.
        sureButton.setOnClickListener(sureClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen puts focus back on the first invalid
        // field.
        focusInvalidInput();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match the ones read in onCreateView.
        outState.putInt("bankcard_index", bankCardIndex);
        outState.putString("source", source);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored runs after onCreateView, so the views exist here. The card's
        // needCompleteCVV and needUpdateValid flags decide which rows stay visible.
        SavedBankCard card = flowState.processResult.userBindBankCardResDtoList.get(bankCardIndex);
        if (card.needCompleteCVV) {
            String hint = AppConfig.sAppContext.getString(R.string.wepay_hint_msg_cvv);
            // The hint is split at its first '(' into two parts; for example "abc(def)" becomes
            // "abc" and "(def)". A hint without '(' gives indexOf -1, and substring(0, -1) throws.
            cvvInput.setHint(hint.substring(0, hint.indexOf('(')), hint.substring(hint.indexOf('(')));
        } else {
            cvvLayout.setVisibility(View.GONE);
            // The divider is hidden whenever either row is hidden, so it only shows when both rows
            // are present.
            dividerLine.setVisibility(View.GONE);
        }

        if (card.needUpdateValid) {
            String hint = AppConfig.sAppContext.getString(R.string.wepay_hint_msg_valid);
            validInput.setHint(hint.substring(0, hint.indexOf('(')), hint.substring(hint.indexOf('(')));
        } else {
            validLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

        if (!CollectionUtils.isEmpty(flowState.processResult.userBindBankCardResDtoList)) {
            SavedBankCard savedBankCard = flowState.processResult.userBindBankCardResDtoList.get(bankCardIndex);
            // The tip is the resource string with the card's getCardInfoString() substituted in.
            tipText.setText(getString(R.string.wepay_dialog_extreainfo_tip, savedBankCard.getCardInfoString()));
        }
    }

    /**
     * Created while the fragment is constructed, before onCreateView attaches it to the confirm
     * button.
     */
    private View.OnClickListener sureClickListener = new SureClickListener(this);
}
