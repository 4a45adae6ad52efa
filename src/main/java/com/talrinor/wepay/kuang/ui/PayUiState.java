/*
 * Holds the state that the card payment screens pass between each other in public fields: trade
 * data, process result, selected card, confirm flags and entered card details. The instance
 * initializer gives each new object fixed starting values, such as cardIndex -1 and stage START.
 * Fields it does not set, such as processType, cardInfo, validDate and cvv, start null.
 */
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.UIData;
import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.TradeResultInfo;

import com.talrinor.wepay.kuang.bankcard.BankCardDetail;
import com.talrinor.wepay.kuang.bankcard.BankCardInput;
import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.CardVerifyInput;
import com.talrinor.wepay.kuang.bankcard.PayFlowType;
import com.talrinor.wepay.kuang.bankcard.PayResponse;

/**
 * UI缓存数据
 *
 */
public final class PayUiState implements UIData {
    /**
     * Fixed version id for Java serialization of this state.
     */
    private static final long serialVersionUID = 1L;

    public TradeInfo tradeInfo; // 交易信息

    public String payToken; // 支付Token

    public String payId; // 支付ID

    public String payDesc; // 支付描述

    public BindCardResponse processResult; // 流程接口结果

    public BankCardInput bindInfo; // 绑卡信息

    public CardVerifyInput signInfo; // 支付信息

    public String processType; // 流程类型

    /**
     * Starts at -1, meaning no card has been chosen yet.
     */
    public int cardIndex; // 选中卡索引值

    public BankCardDetail cardInfo; // 支付银行卡详情

    public PayResponse selectedCard;

    public TradeResultInfo tradeResult; // 交易结果

    public String extra; // 额外信息

    public boolean needConfirm; // 是否需要确认

    public String title; // 标题

    public String note; // 提示

    public String flowType;

    public String stage;

    public String validDate; // 补全的有效期

    public String cvv; // 补全的CVV

    {
        tradeInfo = null;
        payToken = null;
        payId = null;
        payDesc = null;
        processResult = null;
        bindInfo = null;
        signInfo = null;
        cardIndex = -1;
        selectedCard = null;
        tradeResult = null;
        extra = null;
        needConfirm = true;
        title = null;
        note = null;
        flowType = PayFlowType.NONE;
        stage = "START";
    }
}
