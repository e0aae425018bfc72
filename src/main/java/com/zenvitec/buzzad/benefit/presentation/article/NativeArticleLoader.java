package com.zenvitec.buzzad.benefit.presentation.article;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.article.ArticleCategory;
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader;
import com.zenvitec.buzzad.benefit.core.models.Article;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Loads a unit's articles as NativeArticles.
 */
public class NativeArticleLoader {

    public interface OnArticlesLoadedListener {
        void onArticlesLoaded(Collection<NativeArticle> nativeArticles);

        void onLoadError(AdError error);
    }

    private final String unitId;
    private final ArticlesLoader articlesLoader;

    public NativeArticleLoader(String unitId) {
        this.unitId = unitId;
        this.articlesLoader = new ArticlesLoader(unitId);
    }

    public void loadArticles(final OnArticlesLoadedListener listener, int size,
                             List<ArticleCategory> categories, boolean refresh) {
        articlesLoader.loadArticles(new ArticlesLoader.OnArticlesLoadedListener() {
            @Override
            public void onArticlesLoaded(Collection<Article> articles) {
                List<NativeArticle> nativeArticles = new ArrayList<>();
                for (Article article : articles) {
                    nativeArticles.add(new NativeArticle(unitId, article));
                }
                listener.onArticlesLoaded(nativeArticles);
            }

            @Override
            public void onLoadError(AdError error) {
                listener.onLoadError(error);
            }
        }, size, categories, refresh);
    }
}
