/*
 * Converts between JSON text and objects through one shared ObjectMapper, configured once in the
 * static block before any use. Both directions log failures and return null rather than throw.
 */
package com.android.pub.util.java;

import com.android.pub.util.screen.LogUtil;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * JSON 与对象互转（Jackson）。属性多于目标类时忽略多出的属性。
 */
public class JacksonUtil {

    private static final String TAG = "JacksonUtil";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        // Unknown JSON properties are skipped instead of failing the read.
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Objects with no properties serialize as {} instead of throwing.
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
    }

    /**
     * @return JSON 串；转换失败时为 null
     */
    public static String toJson(Object object) {
        try {
            // A null object is written as the text null, not returned as a null String.
            return MAPPER.writeValueAsString(object);
        } catch (Exception e) {
            LogUtil.error(TAG, "toJson failed: " + e);
            return null;
        }
    }

    /**
     * @return clazz 的对象；json 为空或转换失败时为 null
     */
    public static Object toObject(String json, Class<?> clazz) {
        if (StringUtil.isNullOrEmpty(json) || clazz == null) {
            return null;
        }
        try {
            // The result is typed Object, so callers must cast it to clazz themselves.
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            LogUtil.error(TAG, "toObject " + clazz.getName() + " failed: " + e);
            return null;
        }
    }
}
