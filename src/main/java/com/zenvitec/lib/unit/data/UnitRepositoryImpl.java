package com.zenvitec.lib.unit.data;

import com.zenvitec.lib.apiclient.feature.unit.UnitEntity;
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper;
import com.zenvitec.lib.unit.data.mapper.UnitMapper;
import com.zenvitec.lib.unit.domain.UnitRepository;
import com.zenvitec.lib.unit.domain.model.Unit;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UnitRepositoryImpl implements UnitRepository {
    private final UnitServiceApi unitServiceApi;
    private final UnitLocalDataSource localDataSource;
    private final Scheduler ioScheduler;
    private final UnitMapper unitMapper;
    private final ErrorTypeMapper errorTypeMapper;

    public UnitRepositoryImpl(UnitServiceApi unitServiceApi, UnitLocalDataSource localDataSource, Scheduler ioScheduler,
                              UnitMapper unitMapper, ErrorTypeMapper errorTypeMapper) {
        this.unitServiceApi = unitServiceApi;
        this.localDataSource = localDataSource;
        this.ioScheduler = ioScheduler;
        this.unitMapper = unitMapper;
        this.errorTypeMapper = errorTypeMapper;
    }

    @Override
    public Single<Unit<?>> fetchUnit(final String unitId) {
        return unitServiceApi.getUnit(unitId)
                .subscribeOn(ioScheduler)
                .map(new Function<UnitEntity, Unit<?>>() {
                    @Override
                    public Unit<?> apply(UnitEntity entity) {
                        return unitMapper.transform(entity);
                    }
                })
                .doOnSuccess(new Consumer<Unit<?>>() {
                    @Override
                    public void accept(Unit<?> unit) {
                        localDataSource.saveUnit(unitId, unit);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<Unit<?>>>() {
                    @Override
                    public SingleSource<Unit<?>> apply(Throwable throwable) {
                        return Single.error(errorTypeMapper.transform(throwable));
                    }
                });
    }

    @Override
    public Unit<?> getUnit(String unitId) {
        return localDataSource.getUnit(unitId);
    }
}
