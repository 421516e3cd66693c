/*
 * Turns a RequestParams map into an HTTP request and runs it with a new client per call. GET
 * appends URL-encoded pairs to the query string, postBody form-encodes them, and
 * performNewVersionPost sends them as a JSON object body. Every path ends in execute, which turns
 * an I/O failure into NetworkException and returns the response unread.
 */
package com.BraveNia;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ServerInterface 的HTTP层: 普通接口 GET + 查询串, 新版REST接口 POST JSON, 其余 POST 表单
 */
public class NetworkHelper {

    public HttpResponse performGet(String url, RequestParams params) throws NetworkException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        // Uses & when the URL already has a query. Example: url a?x=1 with {k:v} gives a?x=1&k=v;
        // url a gives a?k=v.
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            // Every pair after the first is joined with &.
            sep = '&';
        }
        return execute(new HttpGet(sb.toString()));
    }

    /**
     * 新版(2.3) REST 接口, 参数以 JSON 放在请求体里; api 为接口路径
     */
    public HttpResponse performNewVersionPost(String url, String api, RequestParams params) throws NetworkException, UnsupportedEncodingException {
        HttpPost post = new HttpPost(url);
        StringEntity body = new StringEntity(new JSONObject(params).toString(), "UTF-8");
        // A StringEntity built with a charset defaults to text/plain, so the type is replaced with
        // JSON here.
        body.setContentType("application/json; charset=UTF-8");
        post.setEntity(body);
        return execute(post);
    }

    public HttpResponse postBody(String url, RequestParams params) throws NetworkException, UnsupportedEncodingException {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        HttpPost post = new HttpPost(url);
        // Form values are encoded as UTF-8, like the GET query.
        post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        return execute(post);
    }

    private HttpResponse execute(HttpUriRequest request) throws NetworkException {
        try {
            // A client is created per request, so no connections or cookies carry over between
            // calls.
            return new DefaultHttpClient().execute(request);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }
}
