/*
 * Builds the requests for the card payment flow and passes each to onlineExecute from the
 * ImageModel base class, so results reach the caller only through the ResultNotifier it supplies.
 * Every request copies the same merchant and trade fields from TradeInfo, then adds card data
 * taken either from a BankCardInput (new card) or from a SavedBankCard (bound card).
 * dispatchPayFlow maps a PayUiState onto one of the sign methods. payWithSmsOrPassword picks one
 * of three payment requests depending on which card and which proof are present. A guard that
 * rejects its input returns without calling the notifier, so the caller gets no answer at all.
 */
package com.talrinor.wepay.kuang.pay;

import android.content.Context;
import android.text.TextUtils;

import com.talrinor.maframe.ResultNotifier;
import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.net.ImageClient;
import com.talrinor.wepay.image.ImageModel;
import com.talrinor.wepay.kuang.bankcard.BankCardInput;
import com.talrinor.wepay.kuang.bankcard.BindCardResponse;
import com.talrinor.wepay.kuang.bankcard.CardVerifyInput;
import com.talrinor.wepay.kuang.bankcard.PayResponse;
import com.talrinor.wepay.kuang.bankcard.SavedBankCard;
import com.talrinor.wepay.kuang.bankcard.SdkCertificate;
import com.talrinor.wepay.kuang.request.CertificateRequest;
import com.talrinor.wepay.kuang.request.PayByBindCardSmsRequest;
import com.talrinor.wepay.kuang.request.PayByNewCardSmsRequest;
import com.talrinor.wepay.kuang.request.PayByPayPwdRequest;
import com.talrinor.wepay.kuang.request.PreSignRequest;
import com.talrinor.wepay.kuang.request.SetPayPwdRequest;
import com.talrinor.wepay.kuang.request.SignByBindCardRequest;
import com.talrinor.wepay.kuang.request.SignByNewCardRequest;
import com.talrinor.wepay.kuang.request.StartRequest;
import com.talrinor.wepay.kuang.request.WepayProtocols;
import com.talrinor.wepay.kuang.ui.PayUiState;

public final class CardPayService extends ImageModel
{
  /**
   * Runs once at class load, so WepayProtocols is registered with ImageClient before this service
   * can execute any request.
   */
  static
  {
    ImageClient.addProtocol(new WepayProtocols());
  }
  
  public CardPayService(Context context)
  {
    super(context);
  }
  
  public final void queryBankCardInfo(TradeInfo tradeInfo, ResultNotifier<BindCardResponse> notifier)
  {
    // A null tradeInfo sends nothing and never notifies.
    if (tradeInfo != null)
    {
      StartRequest startRequest = new StartRequest();

      startRequest.merchantToken = tradeInfo.token;
      startRequest.merchantJdPin = tradeInfo.merchantJdPin;
      startRequest.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
      startRequest.merchantMobile = tradeInfo.merchantMobile;
      startRequest.merchantUserId = tradeInfo.merchantUserId;
      startRequest.merchantSign = tradeInfo.merchantSign;
      startRequest.merchantNum = tradeInfo.merchantNum;
      startRequest.merchantRemark = tradeInfo.merchantRemark;
      startRequest.merchantTradeNum = tradeInfo.tradeNum;
      startRequest.merchantTradeName = tradeInfo.tradeName;
      startRequest.merchantTradeDescription = tradeInfo.tradeDescription;
      startRequest.merchantTradeTime = tradeInfo.tradeTime;
      startRequest.merchantTradeAmount = tradeInfo.tradeAmount;
      startRequest.merchantCurrency = tradeInfo.currency;
      startRequest.merchantNotifyUrl = tradeInfo.notifyUrl;
     
      onlineExecute(startRequest, notifier);
    }
  }
  
  /**
   * Reads payUiState's fields directly, so payUiState must be non-null. The meaning of payToken,
   * payDesc and payId changes with flowType, as the calls below show.
   */
  public final void dispatchPayFlow(PayUiState payUiState, 
	  SavedBankCard savedCard, BankCardInput cardInput, TradeInfo tradeInfo, 
	  ResultNotifier<BindCardResponse> notifier)
  {
    // Stops when there is no trade or no flow type. When neither card is given, it also stops
    // unless payToken and payDesc are both non-empty. Example: flowType "PRESIGN", both cards
    // null, payToken "x" and payDesc "" causes a silent return.
    if ((tradeInfo == null) || (TextUtils.isEmpty(payUiState.flowType)) || (
      (cardInput == null) && 
      (savedCard == null) && (
      (TextUtils.isEmpty(payUiState.payToken)) || (TextUtils.isEmpty(payUiState.payDesc))))) {
      return;
    }
    
    // A flowType that matches none of the three strings sends nothing.
    if (payUiState.flowType.equals("PRESIGN"))
    {
      // In this flow payToken is sent as the holder mobile, payDesc as the card number and stage
      // as the pre-sign source.
      preSignBankCard(payUiState.payToken, payUiState.payDesc, payUiState.stage, tradeInfo, Boolean.valueOf(true), notifier);
    }
    else if (payUiState.flowType.equals("signByNewBankCard"))
    {
      // payId is sent as the backup mobile. If cardInput is null (the guard above let a saved card
      // through), signByNewBankCard returns without sending anything.
      signByNewBankCard(payUiState.payToken, payUiState.payId, tradeInfo, cardInput, Boolean.valueOf(true), payUiState.stage, notifier);
    }
    else if (payUiState.flowType.equals("signByBindBankCard"))
    {
      // CVV and validity are passed as null, so this sign step never carries them.
      payByBindCard(payUiState.payToken, null, null, savedCard, tradeInfo, Boolean.valueOf(true), notifier);
    }
  }

/**
 * Takes a non-null verifyInput, and always returns without notifying when no branch below matches,
 * for example when a saved card has neither payPwd nor checkcode.
 */
public final void payWithSmsOrPassword(String uiCardHolderMobile, SavedBankCard savedCard, String uiBankCardCvv, String uiBankCardValid, BankCardInput cardInput, CardVerifyInput verifyInput, TradeInfo tradeInfo, ResultNotifier<PayResponse> notifier)
{
  if ((tradeInfo == null) || (verifyInput == null) || ((cardInput == null) && (savedCard == null))) {
    return;
  }
  // Branch order decides priority. With a new card and an SMS code, the new-card request wins even
  // if savedCard is also given. With a saved card, a password is checked before an SMS code.
  if ((cardInput != null) && (!TextUtils.isEmpty(verifyInput.checkcode)))
  {
    PayByNewCardSmsRequest request = new PayByNewCardSmsRequest();
    request.merchantToken = tradeInfo.token;
    request.merchantMobile = tradeInfo.merchantMobile;
    request.uiCardHolderMobile = uiCardHolderMobile;
    request.merchantJdPin = tradeInfo.merchantJdPin;
    request.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
    request.merchantUserId = tradeInfo.merchantUserId;
    request.merchantSign = tradeInfo.merchantSign;
    request.merchantNum = tradeInfo.merchantNum;
    request.merchantRemark = tradeInfo.merchantRemark;
    request.merchantTradeNum = tradeInfo.tradeNum;
    request.merchantTradeName = tradeInfo.tradeName;
    request.merchantTradeDescription = tradeInfo.tradeDescription;
    request.merchantTradeTime = tradeInfo.tradeTime;
    request.merchantTradeAmount = tradeInfo.tradeAmount;
    request.merchantCurrency = tradeInfo.currency;
    request.merchantNotifyUrl = tradeInfo.notifyUrl;
    
    request.uiBirthday = verifyInput.birthday;
    request.uiSms = (verifyInput.checkcode == null ? "" : verifyInput.checkcode);
    if (cardInput != null)
    {
      // For a new card, CVV and validity come from cardInput, and the uiBankCardCvv and
      // uiBankCardValid arguments are not used.
      request.uiCardHolderIdCard = cardInput.idCard;
      request.uiCardHolderName = cardInput.userName;
      request.uiBankCodeEn = cardInput.bankCodeEn;
      request.uiBankCardNum = cardInput.bankCardNum;
      request.uiBankCardType = cardInput.bankCardType;
      request.uiBankCardValid = cardInput.valid;
      request.uiBankCardCvv = cardInput.cvv;
    }

    
    onlineExecute(request, notifier);
    return;
  }
  
  // Sends the payment password together with the saved card's id, source and type. If payPwd and
  // checkcode are both set, this branch is the one taken.
  if ((savedCard != null) && (!TextUtils.isEmpty(verifyInput.payPwd)))
  {
    PayByPayPwdRequest request = new PayByPayPwdRequest();
    request.uiBankCardSource = savedCard.bankCardSource;
    request.uiBankCardId = savedCard.bankCardId;
    request.uiBankCardType = savedCard.bankCardType;
    request.uiCardHolderMobile = uiCardHolderMobile;
    request.merchantToken = tradeInfo.token;
    request.merchantMobile = tradeInfo.merchantMobile;
    request.merchantJdPin = tradeInfo.merchantJdPin;
    request.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
    request.merchantUserId = tradeInfo.merchantUserId;
    request.merchantSign = tradeInfo.merchantSign;
    request.merchantNum = tradeInfo.merchantNum;
    request.merchantRemark = tradeInfo.merchantRemark;
    request.merchantTradeNum = tradeInfo.tradeNum;
    request.merchantTradeName = tradeInfo.tradeName;
    request.merchantTradeDescription = tradeInfo.tradeDescription;
    request.merchantTradeTime = tradeInfo.tradeTime;
    request.merchantTradeAmount = tradeInfo.tradeAmount;
    request.merchantCurrency = tradeInfo.currency;
    request.merchantNotifyUrl = tradeInfo.notifyUrl;
    
    // For saved cards the CVV and validity come from the caller's arguments, because SavedBankCard
    // stores neither.
    request.uiBankCardCvv = uiBankCardCvv;
    request.uiBankCardValid = uiBankCardValid;
    request.uiBirthday = verifyInput.birthday;
    request.uiPwd = (verifyInput.payPwd == null ? "" : verifyInput.payPwd);
    onlineExecute(request, notifier);
    return;
  }
  
  // Reached only when the saved card has no payPwd, so the SMS code is the proof sent.
  if ((savedCard != null) && (!TextUtils.isEmpty(verifyInput.checkcode)))
  {
    PayByBindCardSmsRequest request = new PayByBindCardSmsRequest();
    request.uiBankCardSource = savedCard.bankCardSource;
    request.uiBankCardId = savedCard.bankCardId;
    request.uiBankCardType = savedCard.bankCardType;
    request.uiCardHolderMobile = uiCardHolderMobile;
    request.merchantToken = tradeInfo.token;
    request.merchantMobile = tradeInfo.merchantMobile;
    request.merchantJdPin = tradeInfo.merchantJdPin;
    request.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
    request.merchantUserId = tradeInfo.merchantUserId;
    request.merchantSign = tradeInfo.merchantSign;
    request.merchantNum = tradeInfo.merchantNum;
    request.merchantRemark = tradeInfo.merchantRemark;
    request.merchantTradeNum = tradeInfo.tradeNum;
    request.merchantTradeName = tradeInfo.tradeName;
    request.merchantTradeDescription = tradeInfo.tradeDescription;
    request.merchantTradeTime = tradeInfo.tradeTime;
    request.merchantTradeAmount = tradeInfo.tradeAmount;
    request.merchantCurrency = tradeInfo.currency;
    request.merchantNotifyUrl = tradeInfo.notifyUrl;
    
    request.uiBankCardCvv = uiBankCardCvv;
    request.uiBankCardValid = uiBankCardValid;
    request.uiBirthday = verifyInput.birthday;
    request.uiSms = (verifyInput.checkcode == null ? "" : verifyInput.checkcode);
    onlineExecute(request, notifier);
  }
}

/**
 * Requires both tradeInfo and cardInput. Either one being null gives a silent return.
 */
public final void signByNewBankCard(String uiCardHolderMobile, String backupHolderMobile, TradeInfo tradeInfo, BankCardInput cardInput, Boolean useSms, String uiPreSignSource, ResultNotifier<BindCardResponse> notifier)
{
  if ((tradeInfo == null) || (cardInput == null)) {
    return;
  }
  
  SignByNewCardRequest startRequest = new SignByNewCardRequest();
  // useSms is a Boolean object copied as is, so a null argument is sent as null.
  startRequest.uiUseSms = useSms;
  
  if (cardInput != null)
  {
    startRequest.uiCardHolderIdCard = cardInput.idCard;
    startRequest.uiCardHolderName = cardInput.userName;
    startRequest.uiBankCodeEn = cardInput.bankCodeEn;
    
    startRequest.uiBankCardNum = cardInput.bankCardNum;
    startRequest.uiBankCardType = cardInput.bankCardType;
    startRequest.uiBankCardValid = cardInput.valid;
    startRequest.uiBankCardCvv = cardInput.cvv;
    startRequest.uiCardBankName = cardInput.bankName;
  }
  
  // The pre-sign source ties this request to the stage of an earlier pre-sign; dispatchPayFlow
  // passes payUiState.stage here.
  startRequest.uiPreSignSource = uiPreSignSource;
  startRequest.uiCardHolderMobile = uiCardHolderMobile;

  startRequest.merchantToken = tradeInfo.token;
  startRequest.merchantMobile = tradeInfo.merchantMobile;
  startRequest.merchantJdPin = tradeInfo.merchantJdPin;
  startRequest.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
  startRequest.merchantUserId = tradeInfo.merchantUserId;
  startRequest.merchantSign = tradeInfo.merchantSign;
  startRequest.merchantNum = tradeInfo.merchantNum;
  startRequest.merchantRemark = tradeInfo.merchantRemark;
  startRequest.merchantTradeNum = tradeInfo.tradeNum;
  startRequest.merchantTradeName = tradeInfo.tradeName;
  startRequest.merchantTradeDescription = tradeInfo.tradeDescription;
  startRequest.merchantTradeTime = tradeInfo.tradeTime;
  startRequest.merchantTradeAmount = tradeInfo.tradeAmount;
  startRequest.merchantCurrency = tradeInfo.currency;
  startRequest.merchantNotifyUrl = tradeInfo.notifyUrl;
  
  // The backup mobile is sent along with uiCardHolderMobile; dispatchPayFlow fills it from
  // payUiState.payId.
  startRequest.backupHolderMobile = backupHolderMobile;

  onlineExecute(startRequest, notifier);
}

/**
 * Only tradeInfo is checked. The mobile and card number may be null or empty and are sent as
 * given.
 */
public final void preSignBankCard(String uiCardHolderMobile, String uiBankCardNum, String uiPreSignSource, TradeInfo tradeInfo, Boolean useSms, ResultNotifier<BindCardResponse> notifier)
{
  if (tradeInfo == null) {
    return;
  }
  
  PreSignRequest preSignRequest = new PreSignRequest();
  preSignRequest.uiUseSms = useSms;

  preSignRequest.merchantToken = tradeInfo.token;
  preSignRequest.uiCardHolderMobile = uiCardHolderMobile;
  preSignRequest.merchantJdPin = tradeInfo.merchantJdPin;
  preSignRequest.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
  preSignRequest.merchantMobile = tradeInfo.merchantMobile;
  preSignRequest.merchantUserId = tradeInfo.merchantUserId;
  preSignRequest.uiBankCardNum = uiBankCardNum;
  preSignRequest.merchantSign = tradeInfo.merchantSign;
  preSignRequest.merchantNum = tradeInfo.merchantNum;
  preSignRequest.merchantRemark = tradeInfo.merchantRemark;
  preSignRequest.merchantTradeNum = tradeInfo.tradeNum;
  preSignRequest.merchantTradeName = tradeInfo.tradeName;
  preSignRequest.merchantTradeDescription = tradeInfo.tradeDescription;
  preSignRequest.merchantTradeTime = tradeInfo.tradeTime;
  preSignRequest.merchantTradeAmount = tradeInfo.tradeAmount;
  preSignRequest.merchantCurrency = tradeInfo.currency;
  preSignRequest.merchantNotifyUrl = tradeInfo.notifyUrl;
  preSignRequest.uiPreSignSource = uiPreSignSource;

  onlineExecute(preSignRequest, notifier);
}

/**
 * Unlike the other methods, this has no null guard, so tradeInfo must be non-null or it throws
 * before any request is built.
 */
public final void checkPayPassword(String uiMoblie, String token, String maskMobile, TradeInfo tradeInfo, String uiPayPwd, ResultNotifier<PayResponse> notifier)
{
  SetPayPwdRequest setPayPwdRequest = new SetPayPwdRequest();
  
  setPayPwdRequest.merchantToken = tradeInfo.token;
  setPayPwdRequest.merchantJdPin = tradeInfo.merchantJdPin;
  setPayPwdRequest.merchantSign = tradeInfo.merchantSign;
  setPayPwdRequest.merchantNum = tradeInfo.merchantNum;
  // This second assignment overrides the first: a non-empty token argument replaces
  // tradeInfo.token, and an empty or null one keeps it.
  setPayPwdRequest.merchantToken = (TextUtils.isEmpty(token) ? tradeInfo.token : token);
  
  setPayPwdRequest.uiMoblie = uiMoblie;
  setPayPwdRequest.uiPayPwd = uiPayPwd;
  setPayPwdRequest.maskMobile = maskMobile;
  
  onlineExecute(setPayPwdRequest, notifier);
}

/**
 * Builds the sign request for an already-bound card from its id, source and type. CVV and validity
 * are optional and stay null when dispatchPayFlow calls it.
 */
public final void payByBindCard(String uiCardHolderMobile, String uiBankCardCvv, String uiBankCardValid, SavedBankCard savedCard, TradeInfo tradeInfo, Boolean useSms, ResultNotifier<BindCardResponse> notifier)
{
  if ((tradeInfo == null) || (savedCard == null)) {
    return;
  }
  
  SignByBindCardRequest request = new SignByBindCardRequest();
  request.uiBankCardSource = savedCard.bankCardSource;
  request.uiBankCardId = savedCard.bankCardId;
  request.uiBankCardType = savedCard.bankCardType;
  request.uiUseSms = useSms;
  request.uiCardHolderMobile = uiCardHolderMobile;
  request.uiBankCardCvv = uiBankCardCvv;
  request.uiBankCardValid = uiBankCardValid;
  request.merchantToken = tradeInfo.token;
  request.merchantMobile = tradeInfo.merchantMobile;
  request.merchantJdPin = tradeInfo.merchantJdPin;
  request.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
  request.merchantUserId = tradeInfo.merchantUserId;
  request.merchantSign = tradeInfo.merchantSign;
  request.merchantNum = tradeInfo.merchantNum;
  request.merchantRemark = tradeInfo.merchantRemark;
  request.merchantTradeNum = tradeInfo.tradeNum;
  request.merchantTradeName = tradeInfo.tradeName;
  request.merchantTradeDescription = tradeInfo.tradeDescription;
  request.merchantTradeTime = tradeInfo.tradeTime;
  request.merchantTradeAmount = tradeInfo.tradeAmount;
  request.merchantCurrency = tradeInfo.currency;
  request.merchantNotifyUrl = tradeInfo.notifyUrl;

  onlineExecute(request, notifier);
}

/**
 * Has the same effect as calling dispatchPayFlow directly with these arguments.
 */
public final void payByFlowState(PayUiState payUiState, SavedBankCard savedCard, BankCardInput cardInput, TradeInfo tradeInfo, ResultNotifier<BindCardResponse> notifier)
{
  dispatchPayFlow(payUiState, savedCard, cardInput, tradeInfo, notifier);
}

/**
 * Unlike the other requests, this one does not go through onlineExecute. A CertificateFetchTask
 * sends it raw, and CertificateCallback decodes the reply.
 */
public final void queryCertificate(String sdkCertificateMD5, ResultNotifier<SdkCertificate> notifier) {
	CertificateRequest certificateRequest = new CertificateRequest();
	certificateRequest.sdkCertificateMD5 = sdkCertificateMD5;

	// The same notifier is given both to the task base class and to the callback that reports the
	// decoded result.
	CertificateFetchTask certificateFetchTask = new CertificateFetchTask(this, notifier, certificateRequest, notifier);
	// mContext comes from the ImageModel base class and is the only argument the task receives.
	certificateFetchTask.execute(new Context[] { this.mContext });
}
}
