package com.zenvitec.bi;

import com.zenvitec.bi.data.repository.event.remote.HeadersBuilder;
import com.zenvitec.bi.data.repository.event.remote.ParamsBuilder;
import com.zenvitec.bi.data.repository.event.remote.UrlBuilder;

/**
 * Where and how the event tracker uploads: the URL, the request headers and the common params.
 */
public class BIConfig {
    private final UrlBuilder urlBuilder;
    private final HeadersBuilder headersBuilder;
    private final ParamsBuilder paramsBuilder;

    public BIConfig(UrlBuilder urlBuilder, HeadersBuilder headersBuilder, ParamsBuilder paramsBuilder) {
        this.urlBuilder = urlBuilder;
        this.headersBuilder = headersBuilder;
        this.paramsBuilder = paramsBuilder;
    }

    public UrlBuilder getUrlBuilder() {
        return urlBuilder;
    }

    public HeadersBuilder getHeadersBuilder() {
        return headersBuilder;
    }

    public ParamsBuilder getParamsBuilder() {
        return paramsBuilder;
    }
}
