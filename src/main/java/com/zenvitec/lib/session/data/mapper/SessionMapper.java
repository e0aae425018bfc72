package com.zenvitec.lib.session.data.mapper;

import com.zenvitec.lib.apiclient.feature.session.SessionEntity;
import com.zenvitec.lib.session.domain.model.Session;

public class SessionMapper {
    public Session transform(SessionEntity entity) {
        return new Session(entity.getSessionKey(), entity.getUserDeviceId(), entity.getToken());
    }
}
