package com.lorravik.push.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * A form-encoded POST, run on the calling thread; the callback gets the answer before execute
 * returns.
 */
public final class HttpRequest {
    private final String url;
    private final List<Param> params;
    private final ResponseCallback callback;

    public HttpRequest(String url, List<Param> params, ResponseCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        int code = -1;
        String response;
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Param param : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.value == null ? "" : param.value, "UTF-8"));
            }
            byte[] data = body.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            response = read(conn.getInputStream());
        } catch (Exception e) {
            callback.onError(code, e);
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        callback.onSuccess(response);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        in.close();
        return buf.toString("UTF-8").trim();
    }
}
