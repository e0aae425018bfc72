package com.zenvitec.lib.mock.builder

/**
 * Marks the mock-response DSL builders, so a block reaches only its own builder's members
 * implicitly (an outer builder needs a label, as in this@ad).
 */
@DslMarker
annotation class JsonMarker
