/*
 * Wires the unit feature from an ApiClientComponent and an optional UnitModule. Each of the four
 * use-case methods builds a new UnitRepositoryImpl that combines the unit service API, an
 * in-memory local source, the module's IO scheduler, a unit mapper and an error-type mapper. The
 * two fetch use cases also get the module's main scheduler, while the two get use cases take only
 * the repository.
 */
package com.zenvitec.lib.unit;

import com.zenvitec.lib.apiclient.ApiClientComponent;
import com.zenvitec.lib.unit.data.UnitLocalDataSource;
import com.zenvitec.lib.unit.data.UnitRepositoryImpl;
import com.zenvitec.lib.unit.data.cache.MemoryCache;
import com.zenvitec.lib.unit.data.mapper.BenefitSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper;
import com.zenvitec.lib.unit.data.mapper.LockScreenSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.UnitMapper;
import com.zenvitec.lib.unit.data.mapper.UnitTypeMapper;
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase;
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase;
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;

import dagger.internal.Preconditions;

public final class DaggerUnitComponent implements UnitComponent {
  private final ApiClientComponent apiClientComponent;

  private final UnitModule unitModule;

  private DaggerUnitComponent(UnitModule unitModule, ApiClientComponent apiClientComponent) {
    this.apiClientComponent = apiClientComponent;
    this.unitModule = unitModule;
  }

  public static UnitComponent.Builder builder() {
    return new UnitComponentBuilder();
  }

  private UnitLocalDataSource getUnitLocalDataSource() {
    // A new MemoryCache is created on every call, so repositories from different use-case calls
    // each hold a separate cache instance.
    return new UnitLocalDataSource(new MemoryCache());
  }

  private UnitMapper getUnitMapper() {
    // Each call builds a new UnitMapper together with its three sub-mappers.
    return new UnitMapper(new BenefitSettingsMapper(), new LockScreenSettingsMapper(), new UnitTypeMapper());
  }

  private UnitRepositoryImpl getUnitRepositoryImpl() {
    // A null service API from the ApiClientComponent fails here with a NullPointerException rather
    // than later inside the repository.
    return new UnitRepositoryImpl(
        Preconditions.checkNotNull(apiClientComponent.unitServiceApi(), "Cannot return null from a non-@Nullable component method"),
        getUnitLocalDataSource(),
        UnitModule_ProvideIoSchedulerFactory.provideIoScheduler(unitModule),
        getUnitMapper(),
        new ErrorTypeMapper());
  }

  @Override
  public FetchBenefitUnitUseCase fetchBenefitUseCase() {
    // The benefit fetch use case gets its own repository and the module's main scheduler.
    return new FetchBenefitUnitUseCase(getUnitRepositoryImpl(), UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(unitModule));
  }

  @Override
  public FetchLockScreenUnitUseCase fetchLockScreenUnitUseCase() {
    // The lock screen fetch use case gets a separate repository from the one the benefit use case
    // holds.
    return new FetchLockScreenUnitUseCase(getUnitRepositoryImpl(), UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(unitModule));
  }

  @Override
  public GetBenefitUnitUseCase getBenefitUseCase() {
    // Unlike the fetch use cases, no scheduler is passed here; the use case works with the
    // repository alone.
    return new GetBenefitUnitUseCase(getUnitRepositoryImpl());
  }

  @Override
  public GetLockScreenUnitUseCase getLockScreenUnitUseCase() {
    // A fresh repository is built here as well, so the lock screen get and fetch use cases do not
    // share one through this component.
    return new GetLockScreenUnitUseCase(getUnitRepositoryImpl());
  }

  private static final class UnitComponentBuilder implements UnitComponent.Builder {
    private ApiClientComponent apiClientComponent;

    private UnitModule unitModule;

    @Override
    public UnitComponentBuilder apiClientComponent(ApiClientComponent apiClientComponent) {
      this.apiClientComponent = Preconditions.checkNotNull(apiClientComponent);
      return this;
    }

    @Override
    public UnitComponent build() {
      // Only ApiClientComponent is mandatory; a missing UnitModule is replaced with a default
      // UnitModule built with no arguments.
      Preconditions.checkBuilderRequirement(apiClientComponent, ApiClientComponent.class);
      if (unitModule == null) {
        this.unitModule = new UnitModule();
      }
      return new DaggerUnitComponent(unitModule, apiClientComponent);
    }

    @Override
    public UnitComponentBuilder unitModule(UnitModule unitModule) {
      // A module set here is used instead of the default in build(), and null is rejected at once.
      this.unitModule = Preconditions.checkNotNull(unitModule);
      return this;
    }
  }
}
