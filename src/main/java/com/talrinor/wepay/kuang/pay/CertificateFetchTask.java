/*
 * Runs the certificate request through the service's imageClient as a ResultNotifyTask, and leaves
 * parsing of the reply to CertificateCallback. The callback is given the notifier that reports the
 * result to the caller.
 */
package com.talrinor.wepay.kuang.pay;

import com.talrinor.maframe.ResultNotifier;
import com.talrinor.maframe.ResultNotifyTask;
import com.talrinor.wepay.kuang.request.CertificateRequest;

final class CertificateFetchTask extends ResultNotifyTask
{
  final CardPayService service;
  
  private final ResultNotifier notifier;
  private final CertificateRequest request;
  
  CertificateFetchTask(CardPayService cardPayService, ResultNotifier taskNotifier, CertificateRequest certificateRequest, ResultNotifier callbackNotifier)
  {
    super(taskNotifier);
    service = cardPayService;
    request = certificateRequest;
    notifier = callbackNotifier;
  }
  
  /**
   * Called by the ResultNotifyTask machinery. It only starts the raw request, and the result
   * arrives later in CertificateCallback.callback.
   */
  protected final void onExecute()
  {
    service.imageClient.rawPayExecute(request, new CertificateCallback(this, notifier));
  }
}
