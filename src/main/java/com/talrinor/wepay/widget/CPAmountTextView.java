/*
 * Shows a number split across three text views: the grouped integer part with an optional prefix,
 * the fractional part with its dot, and a unit suffix. XML attributes set the shared color, the
 * size of each part, prefix, suffix, the fraction's top padding and an initial amount.
 * setAmount(String) hides all three views, then rebuilds them from the text. The BigDecimal
 * overload formats through AmountFormatter first.
 */
package com.talrinor.wepay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.wepay.R;
import com.talrinor.wepay.util.AmountFormatter;

import java.math.BigDecimal;

/**
* 富文本分割显示的组件
*/
public class CPAmountTextView extends LinearLayout {

    /** 整数部分 */
    private TextView integerView = null;
    /** 小数部分 */
    private TextView decimalView = null;
    /** 可能的单位宿主控件 */
    private TextView suffixView = null;

    /** 整数前缀 */
    private String integerPrefix = null;
    /** 单位 */
    private String suffix = null;

    /**
     * 构造方法
     * @param context
     */
    public CPAmountTextView(Context context) {
        super(context);
        // With no attributes, no styling or initial amount is applied, and the views keep the
        // visibility set in the layout.
        initAttributes(context, null);
    }

    /**
     * 构造方法
     * @param context
     * @param attrs
     */
    public CPAmountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * initAttributes 初始化属性
     * 
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.wepay_rich_amount_text, this, true);
        integerView = (TextView) view.findViewById(R.id.txt_integer);
        decimalView = (TextView) view.findViewById(R.id.txt_decimal);
        suffixView = (TextView) view.findViewById(R.id.txt_suffix);
        
        if (attrs != null) {
            // Attributes are read by index within each styleable. The first array is recycled
            // before the second is obtained, and the color it gives (opaque black by default) is
            // used for all three parts.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.wepay_input);
            int color = typedArray.getColor(5, 0xff000000);
            typedArray.recycle();

            typedArray = context.obtainStyledAttributes(attrs, R.styleable.wepay_rich_textview);

            // The defaults 20, 12 and 16 are used as raw pixels, because they are fallbacks of
            // getDimensionPixelSize and are applied with COMPLEX_UNIT_PX.
            int size = typedArray.getDimensionPixelSize(3, 20);
            integerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            integerView.setTextColor(color);

            size = typedArray.getDimensionPixelSize(4, 12);
            decimalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            decimalView.setTextColor(color);

            // Prefix and suffix must be read before setAmount below, which uses them.
            integerPrefix = typedArray.getString(0);
            suffix = typedArray.getString(1);
            suffixView.setTextColor(color);
            suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(2, 16));

            size = typedArray.getDimensionPixelSize(6, 0);
            decimalView.setPadding(0, size, 0, 0);
            setAmount(typedArray.getString(5));

            typedArray.recycle();
        }

    }

    /**
     * setAmount 设定显示数值
     * @param amount
     */
    public void setAmount(String amount) {
        // All parts are hidden first, so empty or null input shows nothing and an amount without a
        // fraction removes an earlier one.
        integerView.setVisibility(View.GONE);
        decimalView.setVisibility(View.GONE);
        suffixView.setVisibility(View.GONE);

        if (TextUtils.isEmpty(amount)) {
            return;
        }

        // split drops trailing empty strings. "12." gives ["12"] and no fraction, ".5" gives ["",
        // "5"] and shows "0" and ".5", "." gives an empty array so nothing is shown, and "1.2.3"
        // shows "1" and ".2".
        String[] segments = amount.split("\\.");
        if (segments != null && segments.length > 0) {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(integerPrefix)) {
                builder.append(integerPrefix);
            }

            String integerPart = "0";
            // Any text Long.valueOf rejects, including values outside the long range, leaves
            // integerPart as "0".
            try {
                // Long.valueOf("-0") is 0, and "%,d" would drop the sign, so "-" is added by
                // hand: "-0.5" shows "-0" and ".5".
                if("-0".equals(segments[0])){
                    integerPart = String.format("-%,d%n", Long.valueOf(segments[0])); // 数字前加上-号
                }else{
                    // %,d adds the default locale's grouping separators and %n adds a line
                    // separator that trim() removes later. In an English locale "1234567" becomes
                    // "1,234,567", and "007" becomes "7".
                    integerPart = String.format("%,d%n", Long.valueOf(segments[0])); // 正常的格式
                }
                
            } catch (Exception e) {
            }
            builder.append(integerPart);
            amount = builder.toString();
            // trim also strips leading or trailing whitespace in the prefix.
            amount = amount.trim();
            integerView.setText(amount);
            integerView.setVisibility(View.VISIBLE);
            
            // The suffix view is shown whenever the integer part is, even if no suffix was
            // configured.
            suffixView.setText(suffix);
            suffixView.setVisibility(View.VISIBLE);
            
            if (segments.length > 1) {
                // The fraction is shown exactly as typed, with no rounding or padding.
                decimalView.setText("." + segments[1]);
                decimalView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public void setAmount(BigDecimal amount){
        // null takes the empty-input path and hides every part.
        setAmount(amount != null ? AmountFormatter.format(amount) : null);
    }
    
    public void setDotTopPadding(int top){
        decimalView.setPadding(0, top, 0, 0);
    }

    public void setTextColor(int color) {
        if (integerView != null && decimalView != null && suffixView!=null) {
            integerView.setTextColor(color);
            decimalView.setTextColor(color);
            suffixView.setTextColor(color);
        }
    }

    /**
     * The suffix takes the integer size, which overrides any suffix size set in XML.
     */
    public void setTextSize(int integer, int decimal) {
        integerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, integer);
        decimalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, decimal);
        suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, integer);
    }
}
