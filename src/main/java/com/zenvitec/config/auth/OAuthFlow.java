package com.zenvitec.config.auth;

/** Gets or Sets flow */
public enum OAuthFlow {
    /**
     * Constant names are lower camel case, so Enum.valueOf and name() need these exact spellings.
     */
    accessCode,
    implicit,
    password,
    application;
}
