package com.zenvitec.buzzad.benefit.presentation.article;

import com.zenvitec.buzzad.benefit.core.models.Article;
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign;

import java.util.List;

/**
 * An article of one unit.
 */
public class NativeArticle extends NativeCampaign {
    private final Article article;

    public NativeArticle(String unitId, Article article) {
        super(unitId);
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }

    @Override
    public long getId() {
        return article.getId();
    }

    @Override
    public List<String> getClickBeacons() {
        return article.getClickBeacons();
    }

    @Override
    public List<String> getImpressionUrls() {
        return article.getImpressionUrls();
    }
}
