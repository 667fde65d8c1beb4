/*
 * A small blocking HTTP helper built on HttpURLConnection. sendRequest reads a "GET:" or "POST:"
 * prefix from the URL and routes to request. With an empty body, request sends the bare URL.
 * Otherwise GET appends the body as a query string and POST writes it as text/plain. Every
 * connection comes from openConnection, which sets 10-second timeouts, follows redirects and adds
 * the cookie. The response is read as UTF-8 and its lines are joined with no separator.
 */
package com.talvirio.sdk.http;

import com.talvirio.sdk.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    static {
        // Disables HTTP keep-alive for the whole process once this class loads, so each request
        // opens a fresh connection.
        System.setProperty("http.keepAlive", "false");
    }

    public static String get(String url, String body, String cookie) throws IOException {
        return request("GET", url, body, cookie);
    }

    public static String post(String url, String body, String cookie) throws IOException {
        return request("POST", url, body, cookie);
    }


    public static String request(String type, String url, String body, String cookie) throws IOException {
        HttpURLConnection connection = null;
        InputStream input = null;
        BufferedReader reader = null;
        try {
            // A null or empty body means no query string and nothing written, for either method.
            if (body == null || "".equals(body)) {
                connection = openConnection(new java.net.URL(url), cookie);
                connection.setRequestMethod(type);
                connection.setDoInput(true);
                connection.connect();
            } else {
                if ("GET".equals(type)) {
                    connection = openConnection(new java.net.URL(url + "?" + body), cookie);
                    connection.setRequestMethod(type);
                    connection.setDoInput(true);
                } else if ("POST".equals(type)) {
                    connection = openConnection(new java.net.URL(url), cookie);
                    connection.setRequestMethod(type);
                    connection.setRequestProperty("content-type", "text/plain");
                    // setDoOutput must be set before getOutputStream. Writing the body starts the
                    // request, so connect is not called in this branch.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    PrintWriter pw = null;
                    try {
                        pw = new PrintWriter(connection.getOutputStream());
                        pw.write(body);
                        pw.flush();
                    } finally {
                        if (pw != null)
                            pw.close();
                    }
                }
            }
            // A non-empty body with a method other than GET or POST opens no connection and
            // returns "".
            if (connection == null) {
                return "";
            }
            // HttpURLConnection throws an IOException here for error statuses, and that exception
            // reaches the caller.
            input = connection.getInputStream();
            // After the response is opened, getURL gives the final URL once redirects have been
            // followed.
            URL urlRet = connection.getURL();
            // an auth ticket page is requested again from its final URL
            if (urlRet.toString().indexOf("isauth?ticket") > 0) {
                input.close();
                // The request is repeated with the same method and cookie but without the body,
                // even for POST.
                connection = openConnection(urlRet, cookie);
                connection.setRequestMethod(type);
                connection.setDoInput(true);
                connection.connect();
                input = connection.getInputStream();
            }
            reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            StringBuffer sb = new StringBuffer();
            // readLine drops line terminators, so a response of "a\nb" comes back as "ab".
            for (String strRead = (null); null != (strRead = reader.readLine()); ) {
                sb.append(strRead);
            }
            return sb.toString();
        } finally {
            try {
                if (input != null)
                    input.close();
                if (reader != null)
                    reader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static HttpURLConnection openConnection(java.net.URL url, String cookie)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connect and read each time out after 10,000 ms and raise SocketTimeoutException, which
        // BaseAsyncTask reports as 1002.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        if (cookie != null && cookie.length() > 0) {
            // Only a placeholder is logged, not the cookie value.
            LogUtils.logInfo("NoxHttpClient", "SET: <cookie>");
            connection.setRequestProperty("Cookie", cookie);
        }
        return connection;
    }


    // url carries the method as a prefix, "GET:" or "POST:"
    public static String sendRequest(String url, String body, String cookie) throws IOException {
        if (url.startsWith("GET:")) {
            return get(url.substring(4), body, cookie);
        } else if (url.startsWith("POST:")) {
            return post(url.substring(5), body, cookie);
        }
        return "";
    }
}
