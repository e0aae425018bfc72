package com.zenvitec.lib.unit;

import com.zenvitec.lib.apiclient.ApiClientComponent;
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase;
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase;
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;

import dagger.Component;

@Component(dependencies = ApiClientComponent.class, modules = UnitModule.class)
public interface UnitComponent {
    FetchBenefitUnitUseCase fetchBenefitUseCase();

    FetchLockScreenUnitUseCase fetchLockScreenUnitUseCase();

    GetBenefitUnitUseCase getBenefitUseCase();

    GetLockScreenUnitUseCase getLockScreenUnitUseCase();

    @Component.Builder
    interface Builder {
        Builder apiClientComponent(ApiClientComponent apiClientComponent);

        Builder unitModule(UnitModule unitModule);

        UnitComponent build();
    }
}
