/*
 * Combines a tip line, a check-code input and a resend button that works with an external
 * CountDownCallback. The button works only after setCountDowner has supplied a countdown. Its
 * clicks then go to the listener given to setOnClickListener, startCountDown disables it and
 * starts the countdown, and resetSendButton stops the countdown and restores the button. The hint
 * is styled as in the pay-password widget, and the code is read with getCheckCode and checked by
 * CheckCodeValidator.
 */
package com.talrinor.wepay.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.net.CountDownCallback;
import com.talrinor.wepay.util.CheckCodeValidator;
import com.talrinor.wepay.widget.input.CPCheckCodeInput;
import com.talrinor.wepay.widget.input.CPEditText;

/**
* 集成环境的短信校验码部分
*/
public class CPSmsCheckCode extends LinearLayout {
    /** 消息提示 */
    private TextView tipView = null;
    /** 验证码 */
    private CPCheckCodeInput codeInput = null;
    /** 倒计时器 */
    private CountDownCallback countDowner = null;
    /** 发送短信按钮 */
    private TextView sendButton = null;
    /** 其它监听器 */
    OnClickListener sendClickListener = null;

    /** 默认发送按钮点击监听器 */
    private OnClickListener defaultSendClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Until a countdown is set, taps are ignored even if a listener is registered.
            if(countDowner!=null){
                if(sendClickListener!=null){
                    sendClickListener.onClick(v);
                }
            }
        }
    };

    /**
     * 构造函数
     * @param context
     */
    public CPSmsCheckCode(Context context) {
        super(context);
        initView();
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public CPSmsCheckCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * initView 初始化界面
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.wepay_sms_checkcode, this);
        tipView = (TextView) findViewById(R.id.sms_tip);
        codeInput = (CPCheckCodeInput) findViewById(R.id.input_sms_checkcode_info);
        sendButton = (TextView) findViewById(R.id.btn_sms_send);
        // The button starts with the resend label, the same text resetSendButton puts back.
        sendButton.setText(getContext().getString(R.string.wepay_repeat_send_sms));
        sendButton.setOnClickListener(defaultSendClickListener);
    }

    /**
     * 开始倒计时
     */
    public final void startCountDown() {
        if (countDowner != null) {
            // The button is disabled before the countdown starts; without a countdown neither step
            // happens.
            sendButton.setEnabled(false);
            countDowner.startCountdown();
        }
    }

    /**
     * resetSendButton 重设Send按钮
     */
    public final void resetSendButton() {
        // With no countdown set, nothing is stopped, but the label and enabled state are still
        // restored.
        if (countDowner != null) {
            countDowner.stopCountdown();
        }
        sendButton.setText(getContext().getString(R.string.wepay_repeat_send_sms));
        sendButton.setEnabled(true);
    }

    /**
     * isCheckCodeValid 校验码是否合法
     * 
     * @return boolean
     */
    public final boolean isCheckCodeValid() {
        return CheckCodeValidator.isValid(getCheckCode());
    }

    /**
     * @return the checkCode
     */
    public String getCheckCode() {
        return codeInput != null ? codeInput.getText().toString() : null;
    }

    /**
     * @return the checkCodeInput
     */
    public CPEditText getCheckCodeEdit() {
        return codeInput;
    }

    /**
     * @param checkCode the checkCode to set
     */
    public void setCheckCode(String checkCode) {
        if (codeInput != null) {
            codeInput.setText(checkCode);
        }
    }

    /**
     * @param countDowner the countDowner to set
     */
    public void setCountDowner(CountDownCallback countDowner) {
        // Only the first non-null countdown is kept; later calls are ignored, and passing null
        // while none is set leaves it unset.
        if (this.countDowner == null) {
            this.countDowner = countDowner;
        }
    }

    /**
     * setHint 设定hint信息
     * 
     * @param hint
     * @param hintFirst
     */
    public void setHint(String hint, String hintFirst) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(hint)) {// 主体部分
            builder.append(new SpannableStringBuilder(hint));
            // The reciprocal scale cancels the input's horizontal text scaling; a scale of 2 gives
            // 0.5.
            builder.setSpan(new ScaleXSpan(1 / codeInput.getTextScaleX()), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TypefaceSpan("default"), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(hintFirst)) {// 输入第一个字符后的可选子字符串部分
            SpannableStringBuilder segbuilder = new SpannableStringBuilder(hintFirst);
            segbuilder.setSpan(new ScaleXSpan(1 / codeInput.getTextScaleX()), 0, segbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second part is drawn at 80% of the text size.
            segbuilder.setSpan(new RelativeSizeSpan(0.8f), 0, segbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            segbuilder.setSpan(new TypefaceSpan("default"), 0, segbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(segbuilder);
        }
        codeInput.setHint(builder);
    }

    public void setMessage(String msg) {
        tipView.setText(msg);
        // An empty message clears the text but does not hide the tip view.
        if (!TextUtils.isEmpty(msg)) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is stored for the send button instead of being attached to this layout, so
        // taps elsewhere on the layout never reach it.
        this.sendClickListener = listener;
    }

    public void setSmsBtnEnable(boolean enable) {
        // Enables or disables the button directly, without touching the countdown.
        sendButton.setEnabled(enable);
    }

    public void setSmsBtnTxt(String txt) {
        sendButton.setText(txt);
    }
}
