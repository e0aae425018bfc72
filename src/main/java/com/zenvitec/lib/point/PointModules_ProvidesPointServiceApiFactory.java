/*
 * Supplies the PointServiceApi from a PointModules instance through get() or the static method.
 * Both routes end in the same module call and the same null check.
 */
package com.zenvitec.lib.point;

import com.zenvitec.point.api.PointServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PointModules_ProvidesPointServiceApiFactory implements Factory<PointServiceApi> {
  private final PointModules module;

  public PointModules_ProvidesPointServiceApiFactory(PointModules module) {
    this.module = module;
  }

  @Override
  public PointServiceApi get() {
    return providesPointServiceApi(module);
  }

  public static PointModules_ProvidesPointServiceApiFactory create(PointModules module) {
    return new PointModules_ProvidesPointServiceApiFactory(module);
  }

  public static PointServiceApi providesPointServiceApi(PointModules instance) {
    // A null service API from the module is turned into a NullPointerException with this message
    // rather than returned.
    return Preconditions.checkNotNull(instance.providesPointServiceApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
