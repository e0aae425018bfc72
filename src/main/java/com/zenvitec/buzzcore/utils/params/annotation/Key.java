package com.zenvitec.buzzcore.utils.params.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
    /**
     * The param name a field is sent under, or the key a Collector supplies.
     */
    String value();
}
