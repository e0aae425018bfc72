package com.zenvitec.buzzad.benefit.core.article

/**
 * Article categories a feed can ask for; sent by name.
 */
enum class ArticleCategory {
    NEWS, ENTERTAINMENT, SPORTS, LIFESTYLE, FUN, TECH, BUSINESS
}
