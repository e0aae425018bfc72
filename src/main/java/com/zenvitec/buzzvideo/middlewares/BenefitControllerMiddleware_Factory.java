/*
 * Supplies BenefitControllerMiddleware objects, which need no dependencies. create hands out one
 * shared factory kept in a nested holder class, and each get call constructs a fresh middleware.
 */
package com.zenvitec.buzzvideo.middlewares;

import dagger.internal.Factory;

public final class BenefitControllerMiddleware_Factory implements Factory<BenefitControllerMiddleware> {
  @Override
  public BenefitControllerMiddleware get() {
    return newInstance();
  }

  public static BenefitControllerMiddleware_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BenefitControllerMiddleware newInstance() {
    return new BenefitControllerMiddleware();
  }

  private static final class InstanceHolder {
    private static final BenefitControllerMiddleware_Factory INSTANCE = new BenefitControllerMiddleware_Factory();
  }
}
