package com.zenvitec.lib.apiclient;

import com.google.gson.Gson;
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi;
import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class DaggerApiClientComponent implements ApiClientComponent {
  private final ApiClientModule apiClientModule;

  private final Retrofit retrofit;

  private DaggerApiClientComponent(ApiClientModule apiClientModuleParam, Retrofit retrofitParam) {
    this.apiClientModule = apiClientModuleParam;
    this.retrofit = retrofitParam;
  }

  public static ApiClientComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public SessionServiceApi sessionServiceApi() {
    return ApiClientModule_ProvideSessionServiceApiFactory.provideSessionServiceApi(apiClientModule, retrofit);
  }

  @Override
  public UnitServiceApi unitServiceApi() {
    return ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(apiClientModule, retrofit);
  }

  private static final class Builder implements ApiClientComponent.Builder {
    private ApiClientModule apiClientModule;

    private Retrofit retrofit;

    private Gson gson;

    @Override
    public Builder apiClientModule(ApiClientModule apiClientModule) {
      this.apiClientModule = Preconditions.checkNotNull(apiClientModule);
      return this;
    }

    @Override
    public Builder retrofit(Retrofit retrofit) {
      this.retrofit = Preconditions.checkNotNull(retrofit);
      return this;
    }

    @Override
    public Builder gson(Gson gson) {
      this.gson = Preconditions.checkNotNull(gson);
      return this;
    }

    @Override
    public ApiClientComponent build() {
      if (apiClientModule == null) {
        this.apiClientModule = new ApiClientModule();
      }
      Preconditions.checkBuilderRequirement(retrofit, Retrofit.class);
      Preconditions.checkBuilderRequirement(gson, Gson.class);
      return new DaggerApiClientComponent(apiClientModule, retrofit);
    }
  }
}
