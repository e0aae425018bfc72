package com.zenvitec.lib.auth;

import dagger.Component;

@Component(modules = AuthModule.class)
public interface AuthComponent {
    AuthUseCase authUseCase();

    @Component.Builder
    interface Builder {
        Builder authModule(AuthModule module);

        AuthComponent build();
    }
}
