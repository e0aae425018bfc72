/*
 * Contract for supplying the URL a request is sent to.
 */
package com.zenvitec.bi.data.repository.event.remote;

public interface UrlBuilder {
    String getUrl();
}
