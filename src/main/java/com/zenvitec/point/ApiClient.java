package com.zenvitec.point;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The HTTP client of the generated API classes: base path, default headers, JSON by Gson. */
public class ApiClient {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private String basePath = "";
    private final Map<String, String> defaultHeaderMap = new LinkedHashMap<>();
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();

    public String getBasePath() {
        return basePath;
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
        return this;
    }

    public Gson getJSON() {
        return gson;
    }

    /** Runs the call on this thread and returns the answer's body read as returnType. */
    public <T> T invokeAPI(String method, String path, List<Pair> queryParams, Object body, Type returnType)
            throws ApiException {
        HttpUrl url = HttpUrl.parse(basePath + path);
        if (url == null) {
            throw new ApiException(0, "bad url: " + basePath + path, null);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Pair pair : queryParams) {
            if (pair.getValue() != null) {
                urlBuilder.addQueryParameter(pair.getName(), pair.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        RequestBody requestBody = body == null ? null : RequestBody.create(JSON_TYPE, gson.toJson(body));
        if (requestBody == null && !"GET".equals(method) && !"DELETE".equals(method)) {
            requestBody = RequestBody.create(JSON_TYPE, "");
        }
        request.method(method, requestBody);
        try (Response response = httpClient.newCall(request.build()).execute()) {
            String text = response.body() == null ? null : response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), response.message(), text);
            }
            return returnType == null || text == null ? null : gson.fromJson(text, returnType);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }
}
