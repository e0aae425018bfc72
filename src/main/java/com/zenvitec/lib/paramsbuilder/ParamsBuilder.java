package com.zenvitec.lib.paramsbuilder;

import java.util.Map;

/**
 * Turns one kind of request (a class annotated with buzzcore's Params and Key) into its query or
 * form map; the rules are buzzcore's ParamsBuilder's.
 */
public class ParamsBuilder<T> {
    private final com.zenvitec.buzzcore.utils.params.ParamsBuilder builder =
            new com.zenvitec.buzzcore.utils.params.ParamsBuilder(null);

    public Map<String, String> build(T params) {
        return builder.build(params);
    }
}
