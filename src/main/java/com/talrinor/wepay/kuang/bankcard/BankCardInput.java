/*
 * Holds a new card's details as the user typed them, with bankCardType starting as
 * BankCardType.NONE rather than null.
 */
package com.talrinor.wepay.kuang.bankcard;

import java.io.Serializable;

public final class BankCardInput
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public String bankCardNum;
  public String bankCardType = BankCardType.NONE;
  public String bankCodeEn;
  public String bankName;
  public String cvv;
  public String idCard;
  public String userName;
  public String valid;
  public String validMonth;
  public String validYear;
}
