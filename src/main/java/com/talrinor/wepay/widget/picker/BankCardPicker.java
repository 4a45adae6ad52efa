/*
 * Two-level bank card chooser: the first wheel picks credit or debit, and the second lists the
 * supported banks of that type. Callers supply banks with setBankList, optionally a default with
 * setDefaultWheelPosition, and then call show. Moving the type wheel fires CardTypeWheelListener,
 * which filters bankList through filterBanks, stores the result in currentBanks and refills the
 * bank wheel, so cardAt resolves positions against the list the bank wheel shows.
 */
package com.talrinor.wepay.widget.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talrinor.wepay.R;
import com.talrinor.wepay.kuang.bankcard.BankCardDetail;
import com.talrinor.wepay.kuang.bankcard.BankCardTypes;
import com.talrinor.wepay.kuang.bankcard.BankInfo;
import com.talrinor.wepay.util.CollectionUtils;
import com.talrinor.wepay.widget.picker.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankCardPicker extends LinearLayout {

    // Picker Level 1 items
    private final String[] cardTypes = { "信用卡", "储蓄卡" };

    // Picker Level 1
    WheelView cardTypeWheel = null;

    // Picker Level 2
    WheelView bankWheel = null;

    private List<BankInfo> bankList = null;

    // Picker some default item position
    int defaultTypeIndex = 0; // 0 for credit card, 1 for debit card
    /**
     * Bank wheel position restored by show, and by CardTypeWheelListener when the type wheel lands
     * on defaultTypeIndex.
     */
    int defaultBankIndex = 0;

    private WheelChangeListener cardTypeListener = new CardTypeWheelListener(this);

    /**
     * Banks of the selected type as last set by CardTypeWheelListener; cardAt indexes into it.
     */
    List<BankInfo> currentBanks = null;

    private WheelChangeListener bankListener = new BankWheelListener(this);

    private View.OnClickListener bankClickListener = new SelectBankClickListener(this);

    BankCardChangeListenerApi changeListener;

    BankCardSelectListenerApi selectListener;

    public BankCardPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @SuppressLint("NewApi")
    public BankCardPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Returns a new list of the bankList entries that support the given type, in bankList order; a
     * bank supporting both types appears in both results. Any other type string, or an empty
     * bankList, yields an empty list rather than null.
     */
    final List<BankInfo> filterBanks(String cardType) {
        List<BankInfo> filterList = new ArrayList<BankInfo>();
        if ("CREDIT".equals(cardType)) {
            if (!CollectionUtils.isEmpty(bankList)) {
                for (BankInfo bankInfo : bankList) {
                    if (bankInfo.supportCredit) {
                        filterList.add(bankInfo);
                    }
                }
            }
        } else if ("DEBIT".equals(cardType)) {
            if (!CollectionUtils.isEmpty(bankList)) {
                for (BankInfo bankInfo : bankList) {
                    if (bankInfo.supportDebit) {
                        filterList.add(bankInfo);
                    }
                }
            }
        }
        return filterList;
    }

    /**
     * The card of the chosen type at the given bank wheel position, or null when no bank is there.
     */
    final BankCardDetail cardAt(int index) {
        // Returns null for a negative index or for one at or past the list size, e.g. 3 when three
        // banks are listed.
        if (currentBanks == null || index < 0 || index >= currentBanks.size()) {
            return null;
        }
        BankInfo bankInfo = currentBanks.get(index);
        BankCardDetail detail = new BankCardDetail();
        // Index 0 of the type wheel is credit and 1 is debit.
        detail.bankCardType = cardTypeWheel.getCurrentItem() == 0 ? "CREDIT" : "DEBIT";
        detail.bankCodeEn = bankInfo.bankCodeEn;
        detail.bankName = bankInfo.bankName;
        detail.setBankInfo(bankInfo);
        return detail;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.wepay_bankcard_select, this, true);
        cardTypeWheel = (WheelView) rootView.findViewById(R.id.picker_bankcard_type);
        bankWheel = (WheelView) rootView.findViewById(R.id.picker_bank);
        rootView.findViewById(R.id.txt_select_bank).setOnClickListener(bankClickListener);

        // Set up the card type picker
        ArrayWheelAdapter<String> typeAdapter = new ArrayWheelAdapter<String>(getContext(), cardTypes);
        typeAdapter.setItemResource(R.layout.wepay_cp_picker_bank);
        typeAdapter.setItemTextResource(R.id.txt_picker);
        // The listener is added before setCurrentItem(0) below because WheelView.setCurrentItem
        // notifies change listeners even when the position does not change. This builds the bank
        // wheel at once from whatever bankList holds at this point.
        cardTypeWheel.addChangeListener(cardTypeListener);
        cardTypeWheel.setViewAdapter(typeAdapter);
        cardTypeWheel.setVisibleItems(3);
        cardTypeWheel.setCurrentItem(0);

        bankWheel.addChangeListener(bankListener);
    }

    /**
     * 显示银行及卡种选择器控件，需调用ArrayWheelAdapter，设置默认位置
     */
    public final void show() {
        setVisibility(View.VISIBLE);
        // A fresh adapter resets the type wheel's items and scroll offset. Setting
        // defaultTypeIndex afterwards triggers CardTypeWheelListener, which rebuilds the bank list
        // from the current bankList.
        ArrayWheelAdapter<String> typeAdapter = new ArrayWheelAdapter<String>(getContext(), cardTypes);
        typeAdapter.setItemResource(R.layout.wepay_cp_picker_bank);
        typeAdapter.setItemTextResource(R.id.txt_picker);
        cardTypeWheel.setViewAdapter(typeAdapter);
        cardTypeWheel.setVisibleItems(3);
        cardTypeWheel.setCurrentItem(defaultTypeIndex);
        bankWheel.setCurrentItem(defaultBankIndex);
    }

    /**
     * 隐藏银行及卡种选择器
     */
    public final void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 设置支持银行列表
     */
    public void setBankList(List<BankInfo> list) {
        bankList = list;
    }

    /**
     * 设置选择器默认位置
     */
    public void setDefaultWheelPosition(BankCardDetail cardDetail) {
        // Any type that BankCardTypes does not report as credit maps to the debit position 1.
        defaultTypeIndex = BankCardTypes.isCreditCard(cardDetail.bankCardType) ? 0 : 1;
        defaultBankIndex = 0;
        // Local list only; the field currentBanks is refreshed by the type wheel listener that
        // setCurrentItem below triggers.
        List<BankInfo> currentBanks = filterBanks(cardDetail.bankCardType);
        int i = 0;
        while (i < currentBanks.size()) {
            // The scan does not stop at a match, so if two banks share the code the later position
            // wins; with no match the index stays 0. Example: credit banks A, B, C and code B give
            // defaultBankIndex 1. Each bank's bankCodeEn must be non-null here.
            if (currentBanks.get(i).bankCodeEn.equals(cardDetail.bankCodeEn)) {
                defaultBankIndex = i;
            }

            i++;
        }
        // The type wheel is set first because its listener rebuilds the bank wheel, and only then
        // can the bank position fall within the new list.
        cardTypeWheel.setCurrentItem(defaultTypeIndex);
        bankWheel.setCurrentItem(defaultBankIndex);
    }

    public void setOnBankCardSelectListener(BankCardSelectListenerApi listener) {
        selectListener = listener;
    }

    public void setonBankCardChangeListener(BankCardChangeListenerApi listener) {
        changeListener = listener;
    }

}
