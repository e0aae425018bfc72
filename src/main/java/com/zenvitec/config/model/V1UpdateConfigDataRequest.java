/*
 * Holds the request body for updating config data: an app id and a V1ConfigData payload, read and
 * written by Gson under the JSON keys app_id and config_data. The fluent setters return the same
 * instance so a request can be built in one chain, and equals, hashCode and toString each use both
 * fields.
 */
package com.zenvitec.config.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/** V1UpdateConfigDataRequest */
public class V1UpdateConfigDataRequest {
    @SerializedName("app_id")
    private String appId = null;

    @SerializedName("config_data")
    private V1ConfigData configData = null;

    /**
     * Returns this so calls chain, for example new
     * V1UpdateConfigDataRequest().appId(id).configData(data).
     */
    public V1UpdateConfigDataRequest appId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * Get appId
     *
     * @return appId
     */
    @ApiModelProperty(value = "")
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public V1UpdateConfigDataRequest configData(V1ConfigData configData) {
        this.configData = configData;
        return this;
    }

    /**
     * Get configData
     *
     * @return configData
     */
    @ApiModelProperty(value = "")
    public V1ConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(V1ConfigData configData) {
        this.configData = configData;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain request, even with the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1UpdateConfigDataRequest v1UpdateConfigDataRequest = (V1UpdateConfigDataRequest) o;
        return Objects.equals(this.appId, v1UpdateConfigDataRequest.appId)
                && Objects.equals(this.configData, v1UpdateConfigDataRequest.configData);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal requests hash alike; null fields are
        // allowed.
        return Objects.hash(appId, configData);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1UpdateConfigDataRequest {\n");

        sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
        sb.append("    configData: ").append(toIndentedString(configData)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents nested lines so a multi-line value stays inside the braces, e.g. "a\nb" becomes
        // "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
