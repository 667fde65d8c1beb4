package com.talvirio.sdk.util;

import unnamed.JsonMapper;
import unnamed.TypeToken;

public class JsonUtils {

    /**
     * Passing the token's type rather than T's erased class lets generic element types reach the
     * mapper.
     */
    public static <T> T fromJson(String json, TypeToken<T> tTypeToken) {
        return new JsonMapper().fromJson(json, tTypeToken.getType());
    }

    public static String toJson(final Object msg) {
        return new JsonMapper().toJson(msg);
    }
}
