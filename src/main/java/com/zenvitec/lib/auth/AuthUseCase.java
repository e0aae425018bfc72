package com.zenvitec.lib.auth;

/**
 * The auth use case the auth component hands out; the SDKs sign in through their own auth managers
 * and call nothing on it.
 */
public class AuthUseCase {
}
