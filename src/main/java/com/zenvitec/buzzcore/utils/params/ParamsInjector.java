/*
 * Fills still-null fields of a @Params-annotated object with values from registered Collectors,
 * matched by key. Each collector is stored under its class's @Key value, and each annotated field
 * asks the collector stored under the field's own key. Collectors are added one at a time through
 * addCollector, or all at once by the injected constructor. Collected strings are parsed into the
 * field's type before being set.
 */
package com.zenvitec.buzzcore.utils.params;

import com.zenvitec.buzzcore.utils.ReflectionUtils;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class ParamsInjector {
    private static final String TAG = ParamsInjector.class.getSimpleName();
    private final Map<String, Collector> collectors = new HashMap<>();

    public ParamsInjector() {
    }

    private boolean isSupportedType(Field field) {
        Class type = field.getType();
        // Only String and the boxed wrapper types pass; a primitive field such as int fails this
        // check and makes inject throw.
        return (type == String.class) || (type == Integer.class) || (type == Long.class) || (type == Double.class) || (type == Float.class) || (type == Boolean.class);

    }

    public ParamsInjector addCollector(Collector collector) {
        Key annotation = collector.getClass().getAnnotation(Key.class);
        if (annotation == null) {
            throw new IllegalArgumentException("Collector must have @Key annotation");
        }
        collectors.put(annotation.value(), collector);
        return this;
    }

    public <T> void inject(T params) {
        if (!hasParamsAnnotation(params)) {
            return;
        }

        for (Field field : params.getClass().getDeclaredFields()) {
            // Made accessible before any read, so private fields can be read and set.
            field.setAccessible(true);

            if (ParamsUtils.isSupportedKeyAnnotation(params, field)) {
                if (!isSupportedType(field)) {
                    throw new IllegalStateException("Not Supported Type. field: " + field);
                }

                String value = ReflectionUtils.getFieldString(params, field);
                if (value != null) {
                    // a field that already has a value is not collected
                    continue;
                }

                String key = ParamsUtils.getKeyFromAnnotation(params, field);
                value = collectValue(key);

                // A key with no collector, or a collector that returns null, leaves the field
                // unset.
                if (value == null) {
                    continue;
                }

                setFieldValue(params, field, value);
            }
        }
    }

    private <T> void setFieldValue(T params, Field field, String value) {
        try {

            Class<?> fieldType = field.getType();

            if (fieldType == String.class) {
                field.set(params, value);

            } else if (fieldType == Integer.class) {
                // A string that does not parse, such as "abc" for an Integer field, throws
                // NumberFormatException out of inject, since only IllegalAccessException is
                // caught.
                field.set(params, Integer.parseInt(value));

            } else if (fieldType == Long.class) {
                field.set(params, Long.parseLong(value));

            } else if (fieldType == Double.class) {
                field.set(params, Double.parseDouble(value));

            } else if (fieldType == Float.class) {
                field.set(params, Float.parseFloat(value));

            } else if (fieldType == Boolean.class) {
                // This never fails: only "true", in any letter case, gives true, and anything else
                // gives false.
                field.set(params, Boolean.parseBoolean(value));


            } else {
                throw new IllegalStateException("Field is not supported type. field: " + field);
            }



        } catch (IllegalAccessException e) {
            BuzzLog.e(TAG, e);
        }
    }

    private <T> boolean hasParamsAnnotation(T params) {
        Params annotation;
        boolean flag = params == null || params.getClass() == null;
        annotation = null;
        if (!flag) {
            annotation = params.getClass().getAnnotation(Params.class);
        }
        // Same test as in ParamsBuilder: the class has @Params and at least one declared field.
        return annotation != null && params.getClass() != null && params.getClass().getDeclaredFields() != null && params.getClass().getDeclaredFields().length != 0;
    }

    private String collectValue(String key) {
        if (collectors.containsKey(key)) {
            return collectors.get(key).collect();
        }

        return null;
    }

    @Inject
    public ParamsInjector(Set<Collector> collectorSets) {
        for (Collector collector : collectorSets) {
            addCollector(collector);
        }
    }
}
