package com.zenvitec.lib.session.data.mapper;

import com.zenvitec.lib.session.domain.model.SessionRequest;

public class SessionRequestMapper {
    public com.zenvitec.lib.apiclient.feature.session.SessionRequest transform(SessionRequest request) {
        return new com.zenvitec.lib.apiclient.feature.session.SessionRequest(request.getAdId(), request.getAppId(),
                request.getDeviceName(), request.getLocale(), request.getResolution(), request.getUserId());
    }
}
