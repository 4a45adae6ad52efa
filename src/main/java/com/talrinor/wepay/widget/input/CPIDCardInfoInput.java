/*
 * Compound view holding an ID card number field and a name field. Each of the three constructors
 * passes to the matching LinearLayout constructor and then inflates the same layout into this
 * view. After that it looks up the name row and both text fields by id.
 */
package com.talrinor.wepay.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrinor.wepay.R;

/**
 * 身份信息输入类，封装身份证号码和姓名。
 */
public class CPIDCardInfoInput extends LinearLayout
{

    protected CPInput input = null;
    private EditText idCardNumInput = null;

    private EditText nameInput = null;

    /**
     * Row that contains the name field, found by id layout_name.
     */
    private LinearLayout nameLayout = null;

    public CPIDCardInfoInput(Context context)
    {
        super(context);
        initView(context);

    }

    public CPIDCardInfoInput(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);

    }

    public CPIDCardInfoInput(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        // With this as root and attachToRoot true, the inflated views become children of this
        // layout and the returned view is this layout, so the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.wepay_cp_idcard_info_input, this, true);
        nameLayout = (LinearLayout) view.findViewById(R.id.layout_name);
        idCardNumInput = (EditText) view.findViewById(R.id.input_idcardnum);
        nameInput = (EditText) view.findViewById(R.id.input_name);
    }
}
