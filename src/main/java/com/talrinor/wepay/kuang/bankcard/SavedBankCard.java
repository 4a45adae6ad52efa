/*
 * Describes a card the user has already bound: an id, a source, a type and the last four digits,
 * plus flags for whether the CVV or the validity date must be filled in again.
 */
package com.talrinor.wepay.kuang.bankcard;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;

import java.io.Serializable;

public final class SavedBankCard
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public String bankCardId;
  public String bankCardNum4;
  public String bankCardSource;
  public String bankCardType;
  public String bankCardTypeDes;
  public String bankCodeEn;
  public String bankName;
  public boolean needCompleteCVV;
  public boolean needUpdateValid;
  
  /**
   * Returns bankCardId, the value the pay requests send as uiBankCardId.
   */
  public final String getBankCardIndex() {
    return bankCardId;
  }
  
  public final String getBankCardNum4()
  {
    return bankCardNum4;
  }
  
  public final String getBankName()
  {
    return bankName;
  }
  
  /**
   * Joins name, type description and a formatted tail with no separators. For example, bankName
   * "A", bankCardTypeDes "B" and bankCardNum4 "1234" give "AB" followed by the tail text built
   * from "1234". A null field appears as the text "null".
   */
  public final String getCardInfoString()
  {
    return bankName + bankCardTypeDes +  AppConfig.sAppContext.getString(R.string.wepay_bankcard_tail_string, new Object[] { bankCardNum4 });
  }
  
  public final String getbankCardType()
  {
    return bankCardType;
  }
}
