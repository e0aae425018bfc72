/*
 * Names four OAuth flow kinds as plain enum constants without fields.
 */
package com.zenvitec.weather.auth;

public enum OAuthFlow {
    accessCode, implicit, password, application
}
