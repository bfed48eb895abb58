/*
 * Builds the HTTP request for a Volley request from a list of typed key/value parameters.
 * Depending on the method and the parameters, the list becomes a URL query string, a URL-encoded
 * form body, a multipart body assembled with OkHttp, or a raw byte body. For GET, HEAD, OPTIONS,
 * DELETE and TRACE, getUrl appends the encoded parameters and caches the result in encodedUrl
 * until setRedirectUrl clears it; for other methods getBody encodes them instead.
 * getBodyContentType announces multipart/form-data with the same per-instance boundary whenever
 * the parameter list is flagged multipart. The nested Builder gathers headers, method, listener
 * and parameters into a RequestParams list, where a new entry replaces an old one of the same
 * class and key.
 */
package com.android.volley.support;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;
import com.logging.core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.Okio;

/**
 * T is the parsed response type; parsing the network response is left to subclasses, as this class
 * is abstract and does not override it.
 */
public abstract class OkVolleyRequest<T> extends Request<T> {
    /**
     * Fallback charset for decoding responses in parseResponse and for encoding string bodies in
     * Builder.setBody(String).
     */
    public static final String DEFAULTCHARSET = "UTF-8";

    protected Map<String, String> headers;
    RequestParams params;
    ResponseListenerAdapter<T> listener;
    String encodedUrl;
    /**
     * Generated once per request and read by both getBody and getBodyContentType, so the part
     * separators in the body match the boundary announced in the Content-Type header.
     */
    private final String boundary = UUID.randomUUID().toString();

    /**
     * The listener goes to Volley's constructor, which takes it as the error listener, and is also
     * kept for deliverResponse; headers and params may be null and are stored as given.
     */
    protected OkVolleyRequest(int method, String url, ResponseListenerAdapter<T> listener, Map<String, String> headers, RequestParams params) {
        super(method, url, listener);
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Appends key=value& with both sides URL-encoded; for example key "a b" and value "x&y" in
     * UTF-8 give "a+b=x%26y&". An unknown charset name throws UnsupportedEncodingException.
     */
    private void encodeParam(String paramsEncoding, StringBuilder stringBuilder, String key, String value) throws UnsupportedEncodingException {
        stringBuilder.append(URLEncoder.encode(key, paramsEncoding));
        stringBuilder.append('=');
        stringBuilder.append(URLEncoder.encode(value, paramsEncoding));
        stringBuilder.append('&');
    }

    /**
     * Returns null when there are no parameters; otherwise it joins String, String[] and
     * Collection<String> entries in list order, so a="1" followed by b=["x","y"] gives
     * "a=1&b=x&b=y". File and byte entries are skipped, and the string is rebuilt on every call.
     */
    private String getEncodedParams() {
        String result = null;
        if (params != null && params.size() > 0) {
            Logger.debug("url:%s , params:%s", super.getUrl(), params.toString());
            String paramsEncoding = getParamsEncoding();
            StringBuilder encodedParams = new StringBuilder();
            try {
                for (RequestParam param : params) {
                    if (param instanceof StringRequestParam) {
                        encodeParam(paramsEncoding, encodedParams, param.key, param.value.toString());
                    } else if (param instanceof StringArrayRequestParam) {
                        for (String value : ((StringArrayRequestParam) param).value) {
                            encodeParam(paramsEncoding, encodedParams, param.key, value);
                        }
                    } else if (param instanceof StringCollectionRequestParam) {
                        Collection<String> addAll = ((StringCollectionRequestParam) param).value;
                        for (String value : addAll) {
                            encodeParam(paramsEncoding, encodedParams, param.key, value);
                        }
                    }
                }
                // 最后一位是多余的 & ，所以delete
                if (encodedParams.length() > 1) {
                    encodedParams.delete(encodedParams.length() - 1, encodedParams.length());
                }
                // If every entry was a file or byte entry nothing was appended, so the result is
                // an empty string rather than null.
                result = encodedParams.toString();
            } catch (UnsupportedEncodingException uee) {
                // An unknown charset from getParamsEncoding surfaces as an unchecked exception
                // instead of an empty result.
                throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
            }
        }
        return result;
    }

    /**
     * Decodes the body with the charset from the response's Content-Type header, or UTF-8 when
     * none is given. It returns null for a null response, null data or zero-length data, and also
     * after an OutOfMemoryError, which is only logged.
     */
    public static String parseResponse(NetworkResponse response) {
        String result = null;
        try {
            if (response != null) {
                if (response.data != null && response.data.length != 0) {
                    result = new String(response.data, HttpHeaderParser.parseCharset(response.headers, DEFAULTCHARSET));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset named by the server falls back to the platform default
            // charset.
            result = new String(response.data);
        } catch (OutOfMemoryError e) {
            Logger.logThrowable("OutOfMemory", e);
        }
        return result;
    }

    /**
     * GET、HEAD、OPTIONS、DELETE、TRACE 不使用 request body，参数拼接到 url 上。
     *
     * @return true 表示不适用 body
     */
    private boolean requestBodyForbidden() {
        int method = super.getMethod();
        // Every other method, namely POST, PUT and PATCH as set by the builder, sends its
        // parameters through getBody instead.
        return method == Method.GET || method == Method.HEAD || method == Method.OPTIONS || method == Method.DELETE || method == Method.TRACE;

    }

    @Override
    protected void deliverResponse(T response) {
        // A request built without a listener silently drops the successful result.
        if (this.listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() {
        if (requestBodyForbidden()) {
            return null;
        } else {
            byte[] result = null;
            if (params != null) {
                if (params.size() > 0) {
                    // multipart 请求不能使用编码后的参数列表作为 Body
                    if (params.isMultiPart()) {
                        Logger.debug("multipart request");
                        // multipart request
                        MultipartBody.Builder builder = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM);
                        try {

                            for (RequestParam param : params) {
                                if (param instanceof StringRequestParam) {
                                    // String values become plain form fields, one part per element
                                    // for arrays and collections, each repeating the key.
                                    builder.addFormDataPart(param.key, param.value.toString());
                                } else if (param instanceof StringArrayRequestParam) {
                                    for (String value : ((StringArrayRequestParam) param).value) {
                                        builder.addFormDataPart(param.key, value);
                                    }
                                } else if (param instanceof StringCollectionRequestParam) {
                                    Collection<String> addAll = ((StringCollectionRequestParam) param).value;
                                    for (String value : addAll) {
                                        builder.addFormDataPart(param.key, value);
                                    }
                                } else if (param instanceof FileRequestParam) {
                                    FileRequestParam fileRequestParam = (FileRequestParam) param;
                                    // Files get their file name and no media type. The file is
                                    // read only when the body is written below, so it must still
                                    // exist and be readable at that point.
                                    builder.addFormDataPart(param.key, fileRequestParam.value.getName(), RequestBody.create(null, fileRequestParam.value));
                                } else if (param instanceof FileArrayRequestParam) {
                                    for (File file : ((FileArrayRequestParam) param).value) {
                                        builder.addFormDataPart(param.key, file.getName(), RequestBody.create(null, file));
                                    }
                                } else if (param instanceof FileCollectionRequestParam) {
                                    Collection<File> addAll = ((FileCollectionRequestParam) param).value;
                                    for (File file : addAll) {
                                        builder.addFormDataPart(param.key, file.getName(), RequestBody.create(null, file));
                                    }
                                } else if (param instanceof ByteArrayRequestParam) {
                                    // Byte-array entries are added as bare parts with no
                                    // Content-Disposition header, so their key is not sent.
                                    builder.addPart(RequestBody.create(null, ((ByteArrayRequestParam) param).value));
                                } else if (param instanceof ByteArrayArrayRequestParam) {
                                    byte[][] params = ((ByteArrayArrayRequestParam) param).value;
                                    for (byte[] value : params) {
                                        builder.addPart(RequestBody.create(null, value));
                                    }
                                } else if (param instanceof ByteArrayCollectionRequestParam) {
                                    Collection<byte[]> addAll = ((ByteArrayCollectionRequestParam) param).value;
                                    for (byte[] value : addAll) {
                                        builder.addPart(RequestBody.create(null, value));
                                    }
                                }
                            }
                            // The whole multipart body, file contents included, is written into
                            // memory, because Volley takes the body as one byte array.
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            BufferedSink bufferedSink = Okio.buffer(Okio.sink(byteArrayOutputStream));
                            builder.build().writeTo(bufferedSink);
                            // Closing the buffered sink flushes its pending bytes into the stream;
                            // reading the array before that could miss the tail of the body.
                            Util.closeQuietly(bufferedSink);
                            return byteArrayOutputStream.toByteArray();
                        } catch (IOException e) {
                            Logger.error(e, "");
                            result = null;
                        }
                        return result;
                    } else {
                        // formstring request
                        String encodedParams = getEncodedParams();
                        if (encodedParams != null) {
                            try {
                                // Uses the same charset as the URL encoding, which is also the
                                // charset Volley's default form content type declares.
                                result = encodedParams.getBytes(getParamsEncoding());
                            } catch (UnsupportedEncodingException e) {
                                result = null;
                            }
                        }
                    }
                    return result;
                } else {
                    // Reached only when params exists but holds no entries, for example after the
                    // builder called setBody without adding parameters.
                    if (this.params.body != null) {
                        return this.params.body;
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        String body = null;
        if (this.headers == null || this.headers.get("Content-Type") == null) {
            body = super.getBodyContentType();
        } else {
            body = this.headers.get("Content-Type");
        }

        if (params != null && params.isMultiPart()) {
            body = MultipartBody.FORM.toString() + "; boundary=" + boundary;
        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (this.headers == null) {
            return super.getHeaders();
        } else {
            return this.headers;
        }
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (requestBodyForbidden()) {
            if (encodedUrl == null) {
                if (url != null) {
                    String encodedParams = getEncodedParams();
                    if (encodedParams != null) {
                        url = url + "?" + encodedParams;
                        encodedUrl = url;
                    }
                }
            } else {
                url = encodedUrl;
            }
        }
        return url;
    }

    @Override
    public void setRedirectUrl(String redirectUrl) {
        super.setRedirectUrl(redirectUrl);
        encodedUrl = null;
    }

    /**
     * B is the concrete builder type, so the chained setters keep returning it. Method setters
     * overwrite each other and the last call wins.
     */
    public static class Builder<T, B extends Builder<T, B>> {

        protected String url;
        protected ResponseListenerAdapter<T> listener;

        /**
         * With the GET default, parameters go into the URL unless a body method is chosen.
         */
        protected int method = Method.GET;
        protected Map<String, String> headers;
        protected RequestParams params;
        private B builder;

        /**
         * A null URL fails here rather than when the request is sent.
         */
        public Builder(String url) {
            if (url == null) {
                throw new NullPointerException("url can't be null");
            }
            this.url = url;
            // Unchecked cast; it holds only when B is the runtime class of this builder.
            builder = (B) this;
        }

        /**
         * Headers and params are created lazily, so a builder that never touches them leaves them
         * null and the request falls back to Volley's defaults.
         */
        private void initHeaders() {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
        }

        private void initParams() {
            if (this.params == null) {
                this.params = new RequestParams();
            }
        }

        /**
         * 添加 Authorization 请求头
         */
        public B addAuthorization(String authorization) {
            return addHeader("Authorization", authorization);
        }

        /**
         * An empty or null key is ignored, and a null value removes any existing header with that
         * key.
         */
        public B addHeader(String key, String value) {
            if (!TextUtils.isEmpty(key)) {
                initHeaders();
                if (value != null) {
                    headers.put(key, value);
                } else {
                    headers.remove(key);
                }
            }
            return builder;
        }

        /**
         * Entries in the given map override existing ones with the same key. Unlike addHeader,
         * null values are stored as they are.
         */
        public B addHeaders(Map<String, String> headers) {
            if (headers != null) {
                initHeaders();
                this.headers.putAll(headers);
            }
            return builder;
        }

        /**
         * Goes through RequestParams.add(RequestParam): a null param or key is ignored and a null
         * value removes the key. This path does not set the multipart flag, so a file or byte
         * entry added this way reaches the body only if multiPart(true) is also called.
         */
        public B addParam(RequestParam param) {
            initParams();
            this.params.add(param);
            return builder;
        }

        /**
         * Primitives are stored as their String.valueOf text, for example 1.5 becomes "1.5" and
         * 1e7 becomes "1.0E7", and are then treated as ordinary string parameters.
         */
        public B addParam(String key, double param) {
            return addParam(key, String.valueOf(param));
        }

        public B addParam(String key, float param) {
            return addParam(key, String.valueOf(param));
        }

        public B addParam(String key, int param) {
            return addParam(key, String.valueOf(param));
        }

        public B addParam(String key, long param) {
            return addParam(key, String.valueOf(param));
        }

        /**
         * A file that is null, missing or not a regular file removes the key instead; a valid one
         * switches the request to multipart.
         */
        public B addParam(String key, File param) {
            initParams();
            this.params.add(key, param);
            return builder;
        }

        /**
         * A null Boolean removes the key, and an empty key is ignored.
         */
        public B addParam(String key, Boolean param) {
            if (!TextUtils.isEmpty(key)) {
                initParams();
                if (param != null) {
                    this.params.add(key, param.toString());
                } else {
                    this.params.remove(key);
                }
            }
            return builder;
        }

        /**
         * A null Number removes the key; otherwise its toString text is stored.
         */
        public B addParam(String key, Number param) {
            initParams();
            this.params.add(key, param);
            return builder;
        }

        public B addParam(String key, String param) {
            initParams();
            this.params.add(key, param);
            return builder;
        }

        public B addParam(String key, boolean param) {
            return addParam(key, String.valueOf(param));
        }

        /**
         * A non-null array switches the request to multipart; null removes the key.
         */
        public B addParam(String key, byte[] param) {
            initParams();
            this.params.add(key, param);
            return builder;
        }

        /**
         * A null or empty array removes the key. Otherwise each element becomes a string, so {1.0,
         * 2.5} is later encoded as key=1.0&key=2.5; the float, int, long and boolean overloads
         * below follow the same rule.
         */
        public B addParam(String key, double[] params) {
            if (!TextUtils.isEmpty(key)) {
                initParams();
                if (params != null && params.length > 0) {
                    String[] values = new String[params.length];
                    for (int i = 0; i < params.length; i++) {
                        values[i] = String.valueOf(params[i]);
                    }
                    this.params.add(key, values);
                } else {
                    this.params.remove(key);
                }
            }
            return builder;
        }

        public B addParam(String key, float[] params) {
            if (!TextUtils.isEmpty(key)) {
                initParams();
                if (params != null && params.length > 0) {
                    String[] values = new String[params.length];
                    for (int i = 0; i < params.length; i++) {
                        values[i] = String.valueOf(params[i]);
                    }
                    this.params.add(key, values);
                } else {
                    this.params.remove(key);
                }
            }
            return builder;
        }

        public B addParam(String key, int[] params) {
            if (!TextUtils.isEmpty(key)) {
                initParams();
                if (params != null && params.length > 0) {
                    String[] values = new String[params.length];
                    for (int i = 0; i < params.length; i++) {
                        values[i] = String.valueOf(params[i]);
                    }
                    this.params.add(key, values);
                } else {
                    this.params.remove(key);
                }
            }
            return builder;
        }

        public B addParam(String key, long[] params) {
            if (!TextUtils.isEmpty(key)) {
                initParams();
                if (params != null && params.length > 0) {
                    String[] values = new String[params.length];
                    for (int i = 0; i < params.length; i++) {
                        values[i] = String.valueOf(params[i]);
                    }
                    this.params.add(key, values);
                } else {
                    this.params.remove(key);
                }
            }
            return builder;
        }

        /**
         * A null or empty array removes the key and any other array switches to multipart. The
         * files are used as given, without the existence check the single-file overload makes.
         */
        public B addParam(String key, File[] param) {
            initParams();
            this.params.add(key, param);
            return builder;
        }

        /**
         * Elements must be non-null, since each one is converted with toString; the Number[]
         * overload has the same requirement.
         */
        public B addParam(String key, Boolean[] params) {
            if (!TextUtils.isEmpty(key)) {
                initParams();
                if (params != null && params.length > 0) {
                    String[] values = new String[params.length];
                    for (int i = 0; i < params.length; i++) {
                        values[i] = params[i].toString();
                    }
                    this.params.add(key, values);
                } else {
                    this.params.remove(key);
                }
            }
            return builder;
        }

        public B addParam(String key, Number[] params) {
            if (!TextUtils.isEmpty(key)) {
                initParams();
                if (params != null && params.length > 0) {
                    String[] values = new String[params.length];
                    for (int i = 0; i < params.length; i++) {
                        values[i] = params[i].toString();
                    }
                    this.params.add(key, values);
                } else {
                    this.params.remove(key);
                }
            }
            return builder;
        }

        /**
         * Only null removes the key; an empty array is kept as an entry and contributes nothing to
         * the URL or body.
         */
        public B addParam(String key, String[] param) {
            initParams();
            this.params.add(key, param);
            return builder;
        }

        public B addParam(String key, boolean[] params) {
            if (!TextUtils.isEmpty(key)) {
                initParams();
                if (params != null && params.length > 0) {
                    String[] values = new String[params.length];
                    for (int i = 0; i < params.length; i++) {
                        values[i] = String.valueOf(params[i]);
                    }
                    this.params.add(key, values);
                } else {
                    this.params.remove(key);
                }
            }
            return builder;
        }

        /**
         * A null or empty outer array removes the key, and any other array switches to multipart.
         */
        public B addParam(String key, byte[][] param) {
            initParams();
            this.params.add(key, param);
            return builder;
        }

        /**
         * Each entry passes through RequestParams.add(RequestParam), so a null collection is
         * ignored and entries with null values remove their keys.
         */
        public B addParams(Collection<RequestParam> params) {
            initParams();
            this.params.addAll(params);
            return builder;
        }

        /**
         * Each pair goes through addParam(String, String), so null values remove the key and empty
         * keys are skipped.
         */
        public B addParams(Map<String, String> params) {
            if (params != null) {
                initParams();
                for (String key : params.keySet()) {
                    addParam(key, params.get(key));
                }
            }
            return builder;
        }

        public Request<T> build() {
            return null;
        }

        public B delMethod() {
            this.method = Method.DELETE;
            return builder;
        }

        public B getMethod() {
            this.method = Method.GET;
            return builder;
        }

        public B headMethod() {
            this.method = Method.HEAD;
            return builder;
        }

        public B listener(ResponseListenerAdapter<T> listener) {
            this.listener = listener;
            return builder;
        }

        /**
         * Overrides the flag that file and byte additions set, but only until the next such
         * addition turns it back on, so the order of calls matters.
         */
        public B multiPart(boolean multiPart) {
            initParams();
            this.params.setMultiPart(multiPart);
            return builder;
        }

        public B opMethod() {
            this.method = Method.OPTIONS;
            return builder;
        }

        public B patchMethod() {
            this.method = Method.PATCH;
            return builder;
        }

        public B postMethod() {
            this.method = Method.POST;
            return builder;
        }

        public B putMethod() {
            this.method = Method.PUT;
            return builder;
        }

        public B setBody(String body) {
            return setBody(body, DEFAULTCHARSET);
        }

        /**
         * A null body is ignored. An unknown encoding leaves any previous body in place because
         * the exception is swallowed.
         */
        public B setBody(String body, String encoding) {
            if (body != null) {
                initParams();
                try {
                    this.params.setBody(body.getBytes(encoding));
                } catch (UnsupportedEncodingException e) {

                }
            }
            return builder;
        }

        /**
         * Unlike the string form, null is stored, which clears a previously set body.
         */
        public B setBody(byte[] body) {
            initParams();
            this.params.setBody(body);
            return builder;
        }

        public B traceMethod() {
            this.method = Method.TRACE;
            return builder;
        }
    }

    /**
     * A single parameter: a key plus a value of one of the types the request knows how to encode;
     * both fields are public and mutable.
     */
    public static abstract class RequestParam<T> {

        public String key;
        public T value;

        public RequestParam(String key, T value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Equality uses only the concrete class and the key and ignores the value. As a result,
         * addOrReplace's indexOf finds StringRequestParam("a","2") as equal to an existing
         * StringRequestParam("a","1"), but not to a StringArrayRequestParam with key "a".
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RequestParam param = (RequestParam) o;

            return key != null ? key.equals(param.key) : param.key == null;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        /**
         * Used by the debug log in getEncodedParams; array values print as the default array
         * identity text, not their elements.
         */
        @Override
        public String toString() {
            return key + ":" + value;
        }
    }

    /**
     * An ordered list of parameters plus an optional raw body and a multipart flag. The typed add
     * overloads set the flag when they store a file or byte value, and inserting at a position is
     * disabled.
     */
    public static class RequestParams extends ArrayList<RequestParam> {
        public byte[] body;
        private boolean multiPart;

        /**
         * A replacement keeps the old position, so the order in which keys were first added is
         * preserved: adding a=1, b=2 and then a=3 encodes as "a=3&b=2".
         */
        private void addOrReplace(RequestParam param) {
            int index = indexOf(param);
            if (index == -1) {
                super.add(param);
            } else {
                super.set(index, param);
            }
        }

        @Override
        public void add(int index, RequestParam element) {
            // disabled
            // call RequestParams.add(RequestParam)
            // or RequestParams.addOrReplace(RequestParam)
        }

        /**
         * A file that is missing or not a regular file removes the first entry with this key,
         * whatever its type.
         */
        public void add(String key, File param) {
            if (!TextUtils.isEmpty(key)) {
                if (param != null && param.exists() && param.isFile()) {
                    FileRequestParam fileParam = new FileRequestParam(key, param);
                    this.multiPart = true;
                    addOrReplace(fileParam);
                } else {
                    remove(key);
                }
            }
        }

        /**
         * A null Number is passed on as a null string, which removes the key.
         */
        public void add(String key, Number param) {
            add(key, param != null ? param.toString() : null);
        }

        public void add(String key, String param) {
            if (!TextUtils.isEmpty(key)) {
                if (param != null) {
                    StringRequestParam stringParam = new StringRequestParam(key, param);
                    addOrReplace(stringParam);
                } else {
                    remove(key);
                }
            }
        }

        public void add(String key, byte[] param) {
            if (!TextUtils.isEmpty(key)) {
                if (param != null) {
                    ByteArrayRequestParam byteArrayParam = new ByteArrayRequestParam(key, param);
                    this.multiPart = true;
                    addOrReplace(byteArrayParam);
                } else {
                    remove(key);
                }
            }
        }

        public void add(String key, File[] param) {
            if (!TextUtils.isEmpty(key)) {
                if (param != null && param.length > 0) {
                    FileArrayRequestParam fileArrayParam = new FileArrayRequestParam(key, param);
                    this.multiPart = true;
                    addOrReplace(fileArrayParam);
                } else {
                    remove(key);
                }
            }
        }

        public void add(String key, String[] param) {
            if (!TextUtils.isEmpty(key)) {
                if (param != null) {
                    StringArrayRequestParam stringArrayParam = new StringArrayRequestParam(key, param);
                    addOrReplace(stringArrayParam);
                } else {
                    remove(key);
                }
            }
        }

        public void add(String key, byte[][] param) {
            if (!TextUtils.isEmpty(key)) {
                if (param != null && param.length > 0) {
                    ByteArrayArrayRequestParam byteArrayArrayParam = new ByteArrayArrayRequestParam(key, param);
                    this.multiPart = true;
                    addOrReplace(byteArrayArrayParam);
                } else {
                    remove(key);
                }
            }
        }

        /**
         * Returns true whenever the key is non-null, including when a null value caused the key to
         * be removed. Nothing here touches the multipart flag.
         */
        @Override
        public boolean add(RequestParam param) {
            boolean success = false;
            if (param != null && param.key != null) {
                success = true;
                if (param.value == null) {
                    remove(param.key);
                } else {
                    addOrReplace(param);
                }
            }
            return success;
        }

        @Override
        public boolean addAll(int index, Collection<? extends RequestParam> c) {
            // disabled
            // call RequestParams.add(RequestParam)
            // or RequestParams.addOrReplace(RequestParam)
            return false;
        }

        /**
         * Returns true even for a null or empty collection, where nothing is added.
         */
        @Override
        public boolean addAll(Collection<? extends RequestParam> c) {
            if (c != null && c.size() > 0) {
                for (RequestParam param : c) {
                    add(param);
                }
            }
            return true;
        }

        /**
         * Returns the first entry with this key whatever its type, or null for an empty key or no
         * match.
         */
        public RequestParam get(String key) {
            if (!TextUtils.isEmpty(key)) {
                for (RequestParam value : this) {
                    if (key.equals(value.key)) {
                        return value;
                    }
                }
            }
            return null;
        }

        /**
         * Matches only single-string entries; an array or collection entry with the same key is
         * skipped.
         */
        public String getString(String key) {
            if (!TextUtils.isEmpty(key)) {
                for (RequestParam value : this) {
                    if (key.equals(value.key) && value instanceof StringRequestParam) {
                        return (String) value.value;
                    }
                }
            }
            return null;
        }

        public boolean isMultiPart() {
            return multiPart;
        }

        /**
         * Removes only the first entry with the key. Entries of different classes can share a key,
         * so others with that key may remain.
         */
        public RequestParam remove(String key) {
            if (!TextUtils.isEmpty(key)) {
                int index = -1;
                for (int i = 0; i < size(); i++) {
                    RequestParam param = get(i);
                    if (key.equals(param.key)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    return super.remove(index);
                }
            }
            return null;
        }

        public void setBody(byte[] body) {
            this.body = body;
        }

        public void setMultiPart(boolean multiPart) {
            this.multiPart = multiPart;
        }
    }

    public static class StringRequestParam extends RequestParam<String> {
        public StringRequestParam(String key, String value) {
            super(key, value);
        }
    }

    public static class StringArrayRequestParam extends RequestParam<String[]> {
        public StringArrayRequestParam(String key, String[] value) {
            super(key, value);
        }
    }

    /**
     * No typed add overload here builds the collection variants, and passing one to
     * add(RequestParam) leaves the multipart flag as it was.
     */
    public static class StringCollectionRequestParam extends RequestParam<Collection<String>> {
        public StringCollectionRequestParam(String key, Collection<String> value) {
            super(key, value);
        }
    }

    public static class ByteArrayRequestParam extends RequestParam<byte[]> {
        public ByteArrayRequestParam(String key, byte[] value) {
            super(key, value);
        }
    }

    public static class ByteArrayArrayRequestParam extends RequestParam<byte[][]> {
        public ByteArrayArrayRequestParam(String key, byte[][] value) {
            super(key, value);
        }
    }

    public static class ByteArrayCollectionRequestParam extends RequestParam<Collection<byte[]>> {
        public ByteArrayCollectionRequestParam(String key, Collection<byte[]> value) {
            super(key, value);
        }
    }

    /**
     * The typed add(String, File) creates this only after checking that the file exists and is a
     * regular file.
     */
    public static class FileRequestParam extends RequestParam<File> {
        public FileRequestParam(String key, File value) {
            super(key, value);
        }
    }

    public static class FileArrayRequestParam extends RequestParam<File[]> {
        public FileArrayRequestParam(String key, File[] value) {
            super(key, value);
        }
    }

    public static class FileCollectionRequestParam extends RequestParam<Collection<File>> {
        public FileCollectionRequestParam(String key, Collection<File> value) {
            super(key, value);
        }
    }
}
