package com.zenvitec.lib.unit.data.mapper;

import com.zenvitec.lib.unit.domain.model.UnitException;

import java.io.IOException;

import retrofit2.HttpException;

public class ErrorTypeMapper {
    public UnitException transform(Throwable throwable) {
        if (throwable instanceof UnitException) {
            return (UnitException) throwable;
        }
        UnitException.ErrorType type;
        if (throwable instanceof HttpException) {
            type = ((HttpException) throwable).code() == 404
                    ? UnitException.ErrorType.NOT_FOUND : UnitException.ErrorType.SERVER;
        } else if (throwable instanceof IOException) {
            type = UnitException.ErrorType.NETWORK;
        } else {
            type = UnitException.ErrorType.UNKNOWN;
        }
        return new UnitException(type, throwable);
    }
}
