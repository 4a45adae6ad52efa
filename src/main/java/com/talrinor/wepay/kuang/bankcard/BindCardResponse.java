/*
 * Serializable process response that also holds the state kept between steps. A later response is
 * merged into it by update. The other two methods look up a card's bank and the index of the
 * current bound card in the merged lists.
 */
package com.talrinor.wepay.kuang.bankcard;

import com.talrinor.wepay.kuang.model.ProcessResDto;

import java.io.Serializable;
import java.util.List;

/**
 * 流程接口（开始、预签约、签约、短信）的返回：流程状态、支持的银行、用户已绑定的银行卡和
 * 卡BIN信息。
 */
public class BindCardResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public ProcessResDto processResDto;
	public List<BankInfo> supportBankInfoResDtoList; // 支持的银行
	public List<SavedBankCard> userBindBankCardResDtoList; // 已绑定的银行卡
	public BankCardDetail bankCardBinResDto; // 卡BIN信息

	/**
	 * 用新的返回更新流程结果：流程状态总是更新，银行列表和卡BIN信息在返回带有时更新；
	 * keepBoundCards 为 false 时已绑定的银行卡也换成返回的列表。
	 */
	public void update(BindCardResponse response, boolean keepBoundCards) {
		if (response == null) {
			return;
		}
		// Replaced even when the new value is null, unlike the two lists below, which are kept
		// when the response omits them.
		processResDto = response.processResDto;
		if (response.supportBankInfoResDtoList != null) {
			supportBankInfoResDtoList = response.supportBankInfoResDtoList;
		}
		if (response.bankCardBinResDto != null) {
			bankCardBinResDto = response.bankCardBinResDto;
		}
		// With keepBoundCards false, a response that has no list sets the bound cards to null.
		if (!keepBoundCards) {
			userBindBankCardResDtoList = response.userBindBankCardResDtoList;
		}
	}

	/**
	 * 为卡找到它的银行信息（按 bankCodeEn）：返回设好银行信息的同一对象；卡为空或银行不在支持
	 * 列表中时返回 null。
	 */
	public BankCardDetail getCardBinInfo(BankCardDetail card) {
		if (card == null || supportBankInfoResDtoList == null) {
			return null;
		}
		for (BankInfo bankInfo : supportBankInfoResDtoList) {
			// A card whose bankCodeEn is null never equals a bank code. For a card with code
			// "ABC", the first listed bank with code "ABC" wins; if no bank has that code, the
			// result is null.
			if (bankInfo.bankCodeEn != null && bankInfo.bankCodeEn.equals(card.bankCodeEn)) {
				// Changes the passed card itself, so the caller's object gains the bank info as
				// well as the return value.
				card.setBankInfo(bankInfo);
				return card;
			}
		}
		return null;
	}

	/**
	 * 当前使用的绑定卡（processResDto.bankCardId）在已绑定银行卡列表中的下标，找不到时为 -1。
	 */
	public int getInternalIndexByBankCardId() {
		if (processResDto == null || processResDto.bankCardId == null || userBindBankCardResDtoList == null) {
			return -1;
		}
		for (int i = 0; i < userBindBankCardResDtoList.size(); i++) {
			// The first match wins. With bound cards [a, b] and bankCardId equal to b's id, the
			// result is 1.
			if (processResDto.bankCardId.equals(userBindBankCardResDtoList.get(i).bankCardId)) {
				return i;
			}
		}
		return -1;
	}
}
