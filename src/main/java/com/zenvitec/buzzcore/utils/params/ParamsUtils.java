/*
 * Decides, per field, which annotation names its map key: classes whose @Params has isGson true
 * use Gson's @SerializedName, and all others use @Key. isSupportedKeyAnnotation tells whether a
 * field has that annotation, and getKeyFromAnnotation returns its value, or null when it is
 * absent.
 */
package com.zenvitec.buzzcore.utils.params;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public class ParamsUtils {
    public static <T> boolean isSupportedKeyAnnotation(T params, Field field) {
        // Requires the class to carry @Params, since without it annotation is null and this line
        // throws; both callers check hasParamsAnnotation first.
        Params annotation = params.getClass().getAnnotation(Params.class);
        if (annotation.isGson()) {
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            if (serializedName == null) {
                return false;
            }
        } else {
            Key annotation1 = field.getAnnotation(Key.class);
            if (annotation1 == null) {
                return false;
            }
        }
        return true;
    }

    public static <T> String getKeyFromAnnotation(T params, Field field) {
        Params annotation = params.getClass().getAnnotation(Params.class);
        if (annotation.isGson()) {
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            if (serializedName == null) {
                return null;
            }
            return serializedName.value();
        } else {
            Key annotation1 = field.getAnnotation(Key.class);
            if (annotation1 == null) {
                return null;
            }
            return annotation1.value();
        }

    }
}
