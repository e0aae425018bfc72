package com.zenlero.sdk.core;

/**
 * Annotation carrying an SDK version.
 */
@interface ZenleroInterface {

    /**
     * Default version carried by the annotation; it is separate from SDK_VERSION in
     * zenlero_constant.
     */
    String version() default "1.1.3";

}
