/*
 * Field marker; ParamsBuilder logs a warning, without failing, when a marked field is empty.
 */
package com.zenvitec.buzzcore.utils.params.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
}
