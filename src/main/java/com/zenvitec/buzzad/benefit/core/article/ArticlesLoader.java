package com.zenvitec.buzzad.benefit.core.article;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest;
import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;
import com.zenvitec.buzzad.benefit.core.models.Article;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the articles of one unit page by page, keeping the server's query key between loads.
 */
public class ArticlesLoader {

    public interface OnArticlesLoadedListener {
        void onArticlesLoaded(Collection<Article> articles);

        void onLoadError(AdError error);
    }

    @Inject
    BuzzAdSessionRepository buzzAdSessionRepository;

    @Inject
    FetchArticleUseCase fetchArticleUseCase;

    private final String unitId;
    private String queryKey;

    public ArticlesLoader(String unitId) {
        this.unitId = unitId;
        BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().inject(this);
    }

    public void loadArticles(final OnArticlesLoadedListener listener, int size,
                             List<ArticleCategory> categories, boolean refresh) {
        // Without a session the articles are asked for anonymously.
        boolean anonymous = !buzzAdSessionRepository.hasSession();
        ArticleRequest request = new ArticleRequest(unitId, size, anonymous,
                anonymous ? null : buzzAdSessionRepository.getUserProfile(),
                refresh ? null : queryKey, categories);
        fetchArticleUseCase.fetch(request).subscribe(result -> {
            queryKey = result.getQueryKey();
            listener.onArticlesLoaded(result.getArticles() == null ? new ArrayList<>() : new ArrayList<>(result.getArticles()));
        }, error -> listener.onLoadError(error instanceof AdError ? (AdError) error : new AdError(error)));
    }
}
