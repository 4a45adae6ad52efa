package com.talrinor.wepay.widget;

import com.talrinor.wepay.widget.input.CPEditText;

/**
* 在模式发生切换的时候，进行视图核心区域的变化
*/
public interface KeyboardModeListener {

    /**
     * 用来响应键盘的模式发生变化
     * @param edit 当前选中的取之变化的当前模式的宿主Edit控件
     * @param mode 当前模式
     */
    void onModeChanged(CPEditText edit, int mode);
}
