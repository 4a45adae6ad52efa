/*
 * Sends typed requests for ImageClient. When the parameter is not a BaseRequestParam, it
 * serialises it to JSON, 3DES-encrypts it to hex, signs that hex, and wraps both in an
 * SdkRequestParam for the shared payProtocol to build. execute hands the work to the shared mock
 * CacheRequestHandler when mockMode is on. Responses go to a TypedResponseHandler.
 */
package com.talrinor.wepay.net;

import android.content.Context;

import com.google.gson.Gson;
import com.talrinor.maframe.Result;
import com.talrinor.maframe.concurrent.Callbackable;
import com.talrinor.network.NetClient;
import com.talrinor.network.protocol.Request;
import com.talrinor.network.protocol.RequestParam;
import com.talrinor.wepay.core.AppConfig;
import com.talrinor.wepay.request.BaseRequestParam;
import com.talrinor.wepay.request.SdkRequestParam;

/**
 * json 任务；
 */
final class ProtocolTask<DataType, MessageType> extends NetClient.TypedProtocolTask<DataType, MessageType> {

    /**
     * 构造；
     */
    public ProtocolTask(Context context, RequestParam requestParam, Callbackable<Result<DataType>> callback) {

        super(context, requestParam, callback);
    }

    /**
     * 构造request
     *
     * @return 网络请求
     */
    @Override
    protected final Request buildRequest() {

        // 签名生成，3DES对requestparam进行转化

        // 3DES加密
        if (!(requestParam instanceof BaseRequestParam)) {
            SdkRequestParam sdkRequestParam = new SdkRequestParam();
            String data = new Gson().toJson(requestParam);
            // The data and the sign both come from this same hex string, so the sign covers
            // exactly the payload that is sent.
            String des3data = ImageClient.encryptToHex(data);

            sdkRequestParam.data = des3data;
            try {
                // If signing throws, sdkInternalSign stays unset and the request is still built.
                sdkRequestParam.sdkInternalSign = ImageClient.encryptMd5Sign(des3data);
            } catch (Exception e) {

            }

            // The original parameter is passed along with its encrypted wrapper.
            return ImageClient.payProtocol.buildRequest(requestParam, sdkRequestParam);
        } else {

            // 不需要加入额外的参数
            return super.buildRequest();
        }

    }

    /**
     * 模板；
     */
    @Override
    public final void execute() {
        if (AppConfig.mockMode) {
            if (ImageClient.cacheClient == null) {
                // 缓存客户端
                ImageClient.cacheClient = new CacheRequestHandler();
            }
            // In mock mode super.execute is skipped, and the mock handler answers through
            // responseCallback.
            ImageClient.cacheClient.handle(requestParam, responseCallback);
        } else {
            super.execute();
        }
    }

    @Override
    protected final NetClient.ProtocolResponseHandler<DataType, MessageType> getResponseHandler() {
        // Each task gets its own handler, which keeps a reference back to this task.
        return new TypedResponseHandler(this, requestParam, responseCallback);
    }
}
