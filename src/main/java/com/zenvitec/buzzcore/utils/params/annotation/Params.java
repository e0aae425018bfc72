/*
 * Marks classes that ParamsBuilder and ParamsInjector accept; isGson switches field keys from @Key
 * to @SerializedName.
 */
package com.zenvitec.buzzcore.utils.params.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Params {
    String path();
    boolean isGson() default false;
}
