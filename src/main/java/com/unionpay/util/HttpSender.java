/*
 * Builds the target address, opens an HttpURLConnection, streams the body with a fixed length and
 * returns the status code. The connection is disconnected in every case. The ip, host and port
 * constructor arguments are not kept.
 */
package com.unionpay.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts report bodies to the report server. When baseUrl is set, a post goes to baseUrl plus the
 * path of the given url instead of the address the url names.
 */
public class HttpSender {

    private final String baseUrl;

    /** ip, host and port name the report server as the url does; the url alone is used. */
    public HttpSender(String baseUrl, String ip, String host, int port) {
        this.baseUrl = baseUrl;
    }

    /**
     * Sends body as the request's body and returns the HTTP response code.
     */
    public int post(String url, byte[] body) throws IOException {
        String target = url;
        if (baseUrl != null && baseUrl.length() > 0) {
            String path = new URL(url).getFile();
            target = (baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl) + path;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Sends a Content-Length equal to body.length without buffering the body. A null body
            // throws NullPointerException here.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // For error statuses such as 404 the code is returned, not thrown.
            return conn.getResponseCode();
        } finally {
            // Runs even when writing or reading throws, and the IOException then reaches the
            // caller.
            conn.disconnect();
        }
    }
}
