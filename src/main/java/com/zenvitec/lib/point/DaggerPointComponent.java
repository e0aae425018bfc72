/*
 * Builds the point feature's object graph from a PointModules the caller supplies and hands out a
 * PointUseCase. Callers use builder(), then pointModule, then build(). Each pointUseCase() call
 * asks the module again through the static factory method.
 */
package com.zenvitec.lib.point;

import com.zenvitec.lib.point.domain.PointUseCase;

import dagger.internal.Preconditions;

public final class DaggerPointComponent implements PointComponent {
  private final PointModules pointModules;

  private DaggerPointComponent(PointModules pointModulesParam) {
    this.pointModules = pointModulesParam;
  }

  public static PointComponent.Builder builder() {
    return new DaggerPointComponent.Builder();
  }

  @Override
  public PointUseCase pointUseCase() {
    return PointModules_ProvidesPointUseCaseFactory.providesPointUseCase(pointModules);
  }

  private static final class Builder implements PointComponent.Builder {
    private PointModules pointModules;

    @Override
    public DaggerPointComponent.Builder pointModule(PointModules pointModulesParam) {
      // A null module is rejected here, before build() is ever reached.
      this.pointModules = Preconditions.checkNotNull(pointModulesParam);
      return this;
    }

    @Override
    public PointComponent build() {
      // build() fails if pointModule was never called, because this builder has no default module
      // to fall back on.
      Preconditions.checkBuilderRequirement(pointModules, PointModules.class);
      return new DaggerPointComponent(pointModules);
    }
  }
}
