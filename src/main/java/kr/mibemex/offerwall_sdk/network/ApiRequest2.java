package kr.mibemex.offerwall_sdk.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the offerwall server: a path, a method and its parameters.
 */
public class ApiRequest2 {

    public enum HttpMethod {GET, POST}

    private final String path;
    private final HttpMethod method;
    private final Map<String, String> params;

    private ApiRequest2(ApiRequestBuilder builder) {
        this.path = builder.path;
        this.method = builder.method;
        this.params = builder.params;
    }

    public String getPath() {
        return path;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    String encodeParams() throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (out.length() > 0) out.append('&');
            out.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }

    public static class ApiRequestBuilder {
        private final String path;
        private final HttpMethod method;
        private final Map<String, String> params = new LinkedHashMap<>();

        public ApiRequestBuilder(String path, HttpMethod method) {
            this.path = path;
            this.method = method;
        }

        /** A null value is sent as an empty one. */
        public ApiRequestBuilder addParam(String key, Object value) {
            params.put(key, value == null ? "" : String.valueOf(value));
            return this;
        }

        public ApiRequestBuilder param(String key, String value) {
            return addParam(key, value);
        }

        public ApiRequest2 build() {
            return new ApiRequest2(this);
        }
    }
}
