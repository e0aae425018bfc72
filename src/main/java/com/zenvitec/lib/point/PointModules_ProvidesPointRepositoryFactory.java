/*
 * Supplies a PointRepository from a PointModules instance. get() forwards the module it was
 * created with to the static method, and that method can also be called without a factory object.
 */
package com.zenvitec.lib.point;

import com.zenvitec.lib.point.domain.repository.PointRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PointModules_ProvidesPointRepositoryFactory implements Factory<PointRepository> {
  private final PointModules module;

  public PointModules_ProvidesPointRepositoryFactory(PointModules module) {
    this.module = module;
  }

  @Override
  public PointRepository get() {
    return providesPointRepository(module);
  }

  public static PointModules_ProvidesPointRepositoryFactory create(PointModules module) {
    return new PointModules_ProvidesPointRepositoryFactory(module);
  }

  public static PointRepository providesPointRepository(PointModules instance) {
    // If the module returns null, a NullPointerException with this message is thrown here.
    return Preconditions.checkNotNull(instance.providesPointRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
