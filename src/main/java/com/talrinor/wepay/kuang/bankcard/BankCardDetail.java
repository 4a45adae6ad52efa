/*
 * Wraps a card number and type around a BankInfo that is attached afterwards through setBankInfo,
 * and answers the bank and agreement questions by reading that BankInfo. Each getter that reads
 * bankInfo falls back to null or false until setBankInfo has run. The card type picks which of
 * BankInfo's credit or debit fields is used.
 */
package com.talrinor.wepay.kuang.bankcard;

import android.text.TextUtils;

import com.talrinor.wepay.R;
import com.talrinor.wepay.core.AppConfig;

import java.io.Serializable;

public class BankCardDetail
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  private BankInfo bankInfo;
  public String bankCardType = BankCardType.NONE;
  public String bankCodeEn;
  public String bankLogo;
  public String bankName;
  public String bankServiceTel;
  public String bankcardNum;

  public BankInfo getBankInfo()
  {
    return bankInfo;
  }
  
  /**
   * Reads the logo from bankInfo, not from this object's own bankLogo field, so a value set on
   * that field is not returned here.
   */
  public String getBankLogo()
  {
    if (bankInfo == null) {
      return null;
    }
    return bankInfo.bankLogo;
  }
  
  public String getBankName()
  {
    if (bankInfo == null) {
      return null;
    }
    return bankInfo.bankName;
  }
  
  /**
   * bankCardType must be non-null here because equals is called on it. Any type other than CREDIT
   * or DEBIT, such as BankCardType.NONE, yields null.
   */
  public String getBankProtocolUrl()
  {
    if ((bankInfo != null) && 
      (bankCardType.equals("CREDIT"))) {
      return bankInfo.creditCardAgreementUrl;
    }
    
    if ((bankInfo != null) && 
      (bankCardType.equals("DEBIT"))) {
      return bankInfo.debitCardAgreementUrl;
    }
    
    return null;
  }
  
  /**
   * Needs AppConfig.sAppContext to be set, and bankCardType to be non-null, before it is called.
   */
  public String getCardTypeName()
  {
    if (bankCardType.equals("CREDIT")) {
      return AppConfig.sAppContext.getString(R.string.wepay_bankcard_cc_string);
    }
    if (bankCardType.equals("DEBIT")) {
      return AppConfig.sAppContext.getString(R.string.wepay_bankcard_dc_string);
    }
    return null;
  }
  
  public boolean getCreditCVV()
  {
    if (bankInfo == null) {
      return false;
    }
    return bankInfo.creditNeedCvv;
  }
  
  public boolean getCreditValid()
  {
    if (bankInfo == null) {
      return false;
    }
    return bankInfo.creditNeedValid;
  }
  
  /**
   * Unlike getBankProtocolUrl, this returns false for an empty URL: a CREDIT card whose
   * creditCardAgreementUrl is "" gets "" from getBankProtocolUrl but false here.
   */
  public boolean isNeedShowBankProtocol()
  {
    if ((bankInfo != null) && (bankCardType != null))
    {
      if ((bankCardType.equals("CREDIT")) && (!TextUtils.isEmpty(bankInfo.creditCardAgreementUrl))) {
        return true;
      }
      if ((bankCardType.equals("DEBIT")) && (!TextUtils.isEmpty(bankInfo.debitCardAgreementUrl))) {
        return true;
      }
    }
    
    return false;
  }
  
  public void setBankInfo(BankInfo info)
  {
    bankInfo = info;
  }
}
