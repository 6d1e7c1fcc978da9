/*
 * Sends form-encoded POSTs with HttpURLConnection, blocking the calling thread until the whole
 * answer is read. post is the shared path: register, StatsHelper and Forms build name/value lists
 * and hand them to it. register logs its failures, while post passes them to its caller as
 * IOException.
 */
package com.miralio.util;

import android.content.Context;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public final class ServerUtilities {

    /** Registers this device's session with the server at url. */
    public static void register(Context context, String username, String deviceId, String androidVersion,
                                String appVersionName, String lang, String latitude, String longitude,
                                String deviceModel, String regId, String url) {
        try {
            post(url, Arrays.<NameValuePair>asList(
                    new BasicNameValuePair("username", username),
                    new BasicNameValuePair("udid", deviceId),
                    new BasicNameValuePair("androidVersion", androidVersion),
                    new BasicNameValuePair("appVersion", appVersionName),
                    new BasicNameValuePair("lang", lang),
                    new BasicNameValuePair("latitude", latitude),
                    new BasicNameValuePair("longitude", longitude),
                    new BasicNameValuePair("deviceModel", deviceModel),
                    new BasicNameValuePair("regId", regId)));
        } catch (IOException e) {
            // Only IOException is caught, and the caller is not told whether registration worked.
            Log.e("ServerUtilities", "registration failed", e);
        }
    }

    /** Posts the pairs form-encoded to url and returns the server's answer. */
    public static String post(String url, List<NameValuePair> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (NameValuePair param : params) {
            // An ampersand goes before every pair except the first, giving for example a=1&b=2; an
            // empty list sends an empty body.
            if (body.length() > 0) body.append('&');
            // URLEncoder writes spaces as + and escapes reserved and non-ASCII characters as UTF-8
            // %XX, so "a b&c" becomes a+b%26c and cannot split a pair; a null value goes out
            // empty.
            body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream finishes the body before the response code is requested.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200, even 201, becomes an IOException naming the code and the
            // url.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] data = new byte[1024];
                int count;
                while ((count = in.read(data)) != -1) answer.write(data, 0, count);
            }
            // The buffered answer is decoded as UTF-8, whatever charset the response declares.
            return answer.toString("UTF-8");
        } finally {
            // In finally, so the connection is released after errors too.
            connection.disconnect();
        }
    }
}
