/*
 * Handles typed protocol responses for a ProtocolTask. onSuccess inspects the result without
 * changing it and always returns false.
 */
package com.talrinor.wepay.net;

import com.talrinor.maframe.TypedResult;
import com.talrinor.maframe.concurrent.Callbackable;
import com.talrinor.network.NetClient;
import com.talrinor.network.protocol.RequestParam;
import com.talrinor.wepay.request.ResponseData;

final class TypedResponseHandler extends NetClient.ProtocolResponseHandler {

    /**
     * The task that created this handler.
     */
    final ProtocolTask task;

    TypedResponseHandler(ProtocolTask task, RequestParam requestParam, Callbackable callback) {
        super(requestParam, callback);
        this.task = task;
    }

    @Override
    protected final boolean onSuccess(TypedResult result) {

        if (result.obj != null) {

            if (result.obj instanceof ResponseData) {
                Object resData = result.obj;

            }
        }

        // Always false, whatever the result holds.
        return false;
    }

}
