/*
 * Two blocking HTTP helpers share read. postdata encodes the map into one form body and writes it,
 * while getjson only opens the URL. read drains the answer and disconnects. Neither lets
 * IOException reach its caller, so a caller can tell a body from an error text only by its
 * content.
 */
package com.obroren.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends InternetRequest's requests. Each method returns the answer's body, or the error's text
 * when the request fails.
 */
public class sendDataToServer {

    /** Posts the map as form fields. */
    public String postdata(String url, HashMap<String, String> map) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The '&' goes only between pairs: {ChildId=C1002, Status=8} gives
                // "ChildId=C1002&Status=8", in HashMap order, which is not defined.
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are percent-encoded as UTF-8, so a space becomes '+' and an '&'
                // or '=' inside a value cannot split the form.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Required before getOutputStream, which otherwise throws because the connection would
            // not send a body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(form.toString().getBytes("UTF-8"));
            outputStream.close();
            return read(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    /** Gets the URL with params appended. */
    public String getjson(String url, String params) {
        try {
            // params is appended as is, with no encoding and no '?', so the caller supplies the
            // separator, for example "?Status=2".
            return read((HttpURLConnection) new URL(url + params).openConnection());
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    private String read(HttpURLConnection connection) throws IOException {
        // For an HTTP error status getInputStream throws, so a 4xx or 5xx answer also comes back
        // as the exception's text.
        InputStream inputStream = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = inputStream.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        inputStream.close();
        connection.disconnect();
        // Always decoded as UTF-8, whatever charset the answer declares.
        return body.toString("UTF-8");
    }
}
