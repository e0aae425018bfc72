package com.zenvitec.lib.auth;

import dagger.Module;
import dagger.Provides;

@Module
public class AuthModule {
    @Provides
    public AuthUseCase providesAuthUseCase() {
        return new AuthUseCase();
    }
}
