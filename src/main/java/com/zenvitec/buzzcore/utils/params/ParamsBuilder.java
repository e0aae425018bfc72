/*
 * Turns an object of a @Params-annotated class into a key-to-string map. It first lets
 * ParamsInjector fill empty fields from collectors. It then reads each field carrying the key
 * annotation the class's mode expects, either @Key or Gson's @SerializedName. An empty required
 * field is only logged, not rejected.
 */
package com.zenvitec.buzzcore.utils.params;

import com.zenvitec.buzzcore.utils.ReflectionUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;
import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ParamsBuilder {
    private static final String TAG = ParamsBuilder.class.getSimpleName();
    private ParamsInjector injector;

    @Inject
    public ParamsBuilder(ParamsInjector injector) {
        this.injector = injector;
    }

    private boolean isRequired(Field field) {
        return field.getAnnotation(Required.class) != null;
    }

    public <T> Map<String, String> build(T params) {
        Map<String, String> map = new HashMap<>();
        // A null object, a class without @Params, or a class with no declared fields yields an
        // empty map, and injection is skipped.
        if (!hasParamsAnnotation(params)) {
            return map;
        }

        if (injector != null) {
            injector.inject(params);
        }

        for (Field field : params.getClass().getDeclaredFields()) {

            if (ParamsUtils.isSupportedKeyAnnotation(params, field)) {
                String key = ParamsUtils.getKeyFromAnnotation(params, field);
                if (key == null) {
                    continue;
                }

                String value = ReflectionUtils.getFieldString(params, field);
                // An empty value on a @Required field is logged as a warning, and processing
                // continues.
                if (StringUtils.isEmpty(value) && isRequired(field)) {
                    BuzzLog.w(TAG, new IllegalStateException("This field must be not empty. filed : " + field));
                }

                // Null values are left out of the map; only the class's own declared fields are
                // read, so inherited fields never appear.
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    private <T> boolean hasParamsAnnotation(T params) {
        return !(params == null || params.getClass() == null || params.getClass().getAnnotation(Params.class) == null || params.getClass().getDeclaredFields() == null || params.getClass().getDeclaredFields().length == 0);
    }
}
