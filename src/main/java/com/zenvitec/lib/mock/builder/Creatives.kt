package com.zenvitec.lib.mock.builder

import java.util.ArrayList

/**
 * 다중 [Creative]를 설정하기 위한 Collection을 생성하는 빌더입니다.
 */
class Creatives : ArrayList<Map<String, Any>>() {
    /**
     * Creative Native를 추가합니다.
     */
    fun creativeNative(block: CreativeNativeBuilder.() -> Unit) {
        // Each call builds a fresh Creative map and appends it, so the list keeps calls in order
        // and allows duplicates.
        add(CreativeNativeBuilder().apply(block).build())
    }

    /**
     * Creative Video를 추가합니다.
     */
    fun creativeVideo(block: CreativeVideoBuilder.() -> Unit) {
        add(CreativeVideoBuilder().apply(block).build())
    }
}
