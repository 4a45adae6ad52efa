/*
 * Wraps a check-code input that starts in password mode, plus a button whose background changes
 * while it is pressed. The hint is built as styled text so it shows at normal width and font even
 * though the input may scale its characters. Callers read the code with getPayCode, check it
 * through CheckCodeValidator with isPayCodeValid, or reach the input itself through
 * getPayCodeEdit.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.CheckCodeValidator;
import com.talrinor.wepay.widget.input.CPCheckCodeInput;
import com.talrinor.wepay.widget.input.CPEditText;

/**
* 集成环境的支付密码输入域
*/
public class CPPayPasswdCheckCode extends LinearLayout {
    /** 支付密码 */
    CPCheckCodeInput payCodeInput = null;
    /** 显示密码按钮 */
    private ImageView showPasswdButton = null;

    /**
     * setHint 设定hint信息
     * 
     * @param hint
     * @param hintFirst
     */
    public void setHint(String hint, String hintFirst) {
        // If both parts are empty, the input gets an empty hint that replaces any earlier one.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(hint)) {// 主体部分
            builder.append(new SpannableStringBuilder(hint));
            // The span uses the reciprocal of the input's text scale, so the hint shows unscaled;
            // for example, a scale of 2 gives a span of 0.5.
            builder.setSpan(new ScaleXSpan(1 / payCodeInput.getTextScaleX()), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TypefaceSpan("default"), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(hintFirst)) {// 输入第一个字符后的可选子字符串部分
            SpannableStringBuilder segbuilder = new SpannableStringBuilder(hintFirst);
            segbuilder.setSpan(new ScaleXSpan(1 / payCodeInput.getTextScaleX()), 0, segbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The optional second part is drawn after the main part at 80% of the text size.
            segbuilder.setSpan(new RelativeSizeSpan(0.8f), 0, segbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            segbuilder.setSpan(new TypefaceSpan("default"), 0, segbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(segbuilder);
        }
        payCodeInput.setHint(builder);
    }

    /**
     * 构造函数
     * @param context
     */
    public CPPayPasswdCheckCode(Context context) {
        super(context);
        initView();
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public CPPayPasswdCheckCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * initView 初始化界面
     */
    private void initView() {
        // inflate attaches the layout to this view and returns it, so view is this compound and
        // the lookups below search its children.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.wepay_pay_passwd_checkcode, this);
        payCodeInput = (CPCheckCodeInput) findViewById(R.id.input_pay_checkcode_info);
        // Password mode is on from the start, so the isPassword checks in the touch handler are
        // false until something turns password mode off.
        payCodeInput.setPassword(true);
        showPasswdButton = (ImageView) findViewById(R.id.img_show_passwd);
        showPasswdButton.setOnTouchListener(new OnTouchListener(){
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down shows the select background; up, cancel and outside restore the normal one.
                // The keyboard and password switches run only while the input is not in password
                // mode, and every path calls postInvalidate so the input redraws.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showPasswdButton.setBackgroundResource(R.drawable.wepay_ic_key_select);
                    if(!payCodeInput.isPassword()){
                        payCodeInput.setIsUseCustomKeyBoard(false);
                        payCodeInput.setPassword(false);
                        view.requestFocus();
                    }
                    payCodeInput.postInvalidate();
                    break;

                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showPasswdButton.setBackgroundResource(R.drawable.wepay_ic_key_normal);
                    if(!payCodeInput.isPassword()){
                        payCodeInput.setIsUseCustomKeyBoard(true);
                         payCodeInput.setPassword(true);
                    }
                    payCodeInput.postInvalidate();
                    break;
                }
                // Consuming every event means the button's own click handling never runs.
                return true;
            }
        });
        showPasswdButton.setEnabled(true);
        showPasswdButton.setClickable(true);
    }

    /**
     * isPayCodeValid Pay Code是否合法
     * 
     * @return boolean true为合法/false为非法
     */
    public final boolean isPayCodeValid() {
        // Validation is left entirely to CheckCodeValidator, applied to the current text.
        return CheckCodeValidator.isValid(getPayCode());
    }

    /**
     * @return the payCode
     */
    public String getPayCode() {
        // Returns the current text as a String, or null only if the input was not found.
        return payCodeInput != null ? payCodeInput.getText().toString() : null;
    }

    /**
     * @return the payCodeInput
     */
    public CPEditText getPayCodeEdit() {
        return payCodeInput;
    }

    /**
     * @param payCode the payCode to set
     */
    public void setPayCode(String payCode) {
        if (payCodeInput != null) {
            payCodeInput.setText(payCode);
        }
    }


}
