package com.unionpay.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class ReportUploader {

    /** The setting coach.server, when given, sends the reports to that server. */
    static String baseUrl = System.getProperty("coach.server", "");
    private static String serverHost = "203.0.113.45";
    private static final HttpSender httpClient = new HttpSender(baseUrl, "203.0.113.45", serverHost, 443);

    // Serializes the request, gzips it and posts it; returns true on HTTP 200.
    static boolean uploadPayload(UploadRequest uploadRequest) throws IOException {
        boolean succeed = true;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        TProtocolWriter protocolWriter = new TProtocolWriter(gzipOutputStream);
        protocolWriter.writeObject(uploadRequest);
        gzipOutputStream.finish();
        gzipOutputStream.close();

        int respCode = httpClient.post("http://203.0.113.45/g/d", byteArrayOutputStream.toByteArray());

        if (respCode != 200) {
            if (DebugLog.enabled) {
                Log.w("reportLog", "Server response code:" + respCode);
            }
            succeed = false;
        }
        return succeed;
    }

}
