package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.article.ArticleCategory;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultCpsAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.feedback.DefaultFeedFeedbackHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.feedback.FeedFeedbackHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of one feed unit: what it loads, how it looks, and the classes it builds its
 * parts from (each needs a public no-argument constructor).
 */
public class FeedConfig implements UnitConfig, Serializable {
    private final String unitId;
    private final Launcher launcher;
    private final Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
    private final Class<? extends FeedToolbarHolder> feedToolbarHolderClass;
    private final Class<? extends AdsAdapter> adsAdapterClass;
    private final Class<? extends AdsAdapter> cpsAdsAdapterClass;
    private final Class<? extends ArticlesAdapter> articlesAdapterClass;
    private final Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass;
    private final Class<? extends FeedFeedbackHandler> feedFeedbackHandlerClass;
    private final Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass;
    private final boolean tabUiEnabled;
    private final boolean filterUiEnabled;
    private final boolean autoLoadingEnabled;
    private final boolean articlesEnabled;
    private final boolean htmlTypeEnabled;
    private final boolean imageTypeEnabled;
    private final boolean profileBannerEnabled;
    private final Integer tabSelectedColor;
    private final Integer tabDefaultColor;
    private final Integer tabBackgroundResId;
    private final String[] tabTextArray;
    private final Integer separatorColor;
    private final int separatorColorResId;
    private final int separatorHeight;
    private final int separatorHorizontalMargin;
    private final Integer filterTextSelectedColor;
    private final Integer filterTextDefaultColor;
    private final Integer filterBackgroundSelectedColor;
    private final Integer filterBackgroundDefaultColor;
    private final String exitInterstitialUnitId;
    private final String bannerUnitId;
    private final ArrayList<ArticleCategory> articleCategories;

    private FeedConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.launcher = builder.launcher;
        this.feedHeaderViewAdapterClass = builder.feedHeaderViewAdapterClass;
        this.feedToolbarHolderClass = builder.feedToolbarHolderClass;
        this.adsAdapterClass = builder.adsAdapterClass;
        this.cpsAdsAdapterClass = builder.cpsAdsAdapterClass;
        this.articlesAdapterClass = builder.articlesAdapterClass;
        this.feedErrorViewHolderClass = builder.feedErrorViewHolderClass;
        this.feedFeedbackHandlerClass = builder.feedFeedbackHandlerClass;
        this.optInAndShowPopButtonHandlerClass = builder.optInAndShowPopButtonHandlerClass;
        this.tabUiEnabled = builder.tabUiEnabled;
        this.filterUiEnabled = builder.filterUiEnabled;
        this.autoLoadingEnabled = builder.autoLoadingEnabled;
        this.articlesEnabled = builder.articlesEnabled;
        this.htmlTypeEnabled = builder.htmlTypeEnabled;
        this.imageTypeEnabled = builder.imageTypeEnabled;
        this.profileBannerEnabled = builder.profileBannerEnabled;
        this.tabSelectedColor = builder.tabSelectedColor;
        this.tabDefaultColor = builder.tabDefaultColor;
        this.tabBackgroundResId = builder.tabBackgroundResId;
        this.tabTextArray = builder.tabTextArray;
        this.separatorColor = builder.separatorColor;
        this.separatorColorResId = builder.separatorColorResId;
        this.separatorHeight = builder.separatorHeight;
        this.separatorHorizontalMargin = builder.separatorHorizontalMargin;
        this.filterTextSelectedColor = builder.filterTextSelectedColor;
        this.filterTextDefaultColor = builder.filterTextDefaultColor;
        this.filterBackgroundSelectedColor = builder.filterBackgroundSelectedColor;
        this.filterBackgroundDefaultColor = builder.filterBackgroundDefaultColor;
        this.exitInterstitialUnitId = builder.exitInterstitialUnitId;
        this.bannerUnitId = builder.bannerUnitId;
        this.articleCategories = builder.articleCategories;
    }

    @Override
    public void onInitialized(Context context) {
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public Launcher getLauncher() {
        return launcher;
    }

    /**
     * Builds one part from its class; null class gives null, a class that cannot be built throws.
     */
    private static <T> T newInstance(Class<? extends T> type) {
        if (type == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<? extends T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    public FeedHeaderViewAdapter buildHeaderViewAdapter() {
        return newInstance(feedHeaderViewAdapterClass);
    }

    public FeedToolbarHolder buildFeedToolbarHolder() {
        return newInstance(feedToolbarHolderClass);
    }

    public AdsAdapter<?> buildAdsAdapter() {
        return newInstance(adsAdapterClass);
    }

    public AdsAdapter<?> buildCpsAdsAdapter() {
        return newInstance(cpsAdsAdapterClass);
    }

    public ArticlesAdapter<?> buildArticlesAdapter() {
        return newInstance(articlesAdapterClass);
    }

    public FeedErrorViewHolder buildFeedErrorViewHolder() {
        return newInstance(feedErrorViewHolderClass);
    }

    public FeedFeedbackHandler buildFeedFeedbackHandler() {
        return newInstance(feedFeedbackHandlerClass);
    }

    public OptInAndShowPopButtonHandler buildOptInAndShowPopButtonHandler() {
        return newInstance(optInAndShowPopButtonHandlerClass);
    }

    public boolean isTabUiEnabled() {
        return tabUiEnabled;
    }

    public boolean isFilterUiEnabled() {
        return filterUiEnabled;
    }

    public boolean isAutoLoadingEnabled() {
        return autoLoadingEnabled;
    }

    public boolean isArticlesEnabled() {
        return articlesEnabled;
    }

    public boolean isHtmlTypeEnabled() {
        return htmlTypeEnabled;
    }

    public boolean isImageTypeEnabled() {
        return imageTypeEnabled;
    }

    public boolean isProfileBannerEnabled() {
        return profileBannerEnabled;
    }

    public Integer getTabSelectedColor() {
        return tabSelectedColor;
    }

    public Integer getTabDefaultColor() {
        return tabDefaultColor;
    }

    public Integer getTabBackgroundResId() {
        return tabBackgroundResId;
    }

    public String[] getTabTextArray() {
        return tabTextArray;
    }

    public Integer getSeparatorColor() {
        return separatorColor;
    }

    public int getSeparatorColorResId() {
        return separatorColorResId;
    }

    public int getSeparatorHeight() {
        return separatorHeight;
    }

    public int getSeparatorHorizontalMargin() {
        return separatorHorizontalMargin;
    }

    public Integer getFilterTextSelectedColor() {
        return filterTextSelectedColor;
    }

    public Integer getFilterTextDefaultColor() {
        return filterTextDefaultColor;
    }

    public Integer getFilterBackgroundSelectedColor() {
        return filterBackgroundSelectedColor;
    }

    public Integer getFilterBackgroundDefaultColor() {
        return filterBackgroundDefaultColor;
    }

    public String getExitInterstitialUnitId() {
        return exitInterstitialUnitId;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public List<ArticleCategory> getArticleCategories() {
        return articleCategories;
    }

    public static class Builder {
        private final String unitId;
        private Launcher launcher;
        private Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
        private Class<? extends FeedToolbarHolder> feedToolbarHolderClass = DefaultFeedToolbarHolder.class;
        private Class<? extends AdsAdapter> adsAdapterClass = DefaultAdsAdapter.class;
        private Class<? extends AdsAdapter> cpsAdsAdapterClass = DefaultCpsAdsAdapter.class;
        private Class<? extends ArticlesAdapter> articlesAdapterClass = ArticlesAdapter.class;
        private Class<? extends FeedErrorViewHolder> feedErrorViewHolderClass = DefaultFeedErrorViewHolder.class;
        private Class<? extends FeedFeedbackHandler> feedFeedbackHandlerClass = DefaultFeedFeedbackHandler.class;
        private Class<? extends OptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass = DefaultOptInAndShowPopButtonHandler.class;
        private boolean tabUiEnabled;
        private boolean filterUiEnabled = true;
        private boolean autoLoadingEnabled;
        private boolean articlesEnabled;
        private boolean htmlTypeEnabled;
        private boolean imageTypeEnabled;
        private boolean profileBannerEnabled = true;
        private Integer tabSelectedColor;
        private Integer tabDefaultColor;
        private Integer tabBackgroundResId;
        private String[] tabTextArray;
        private Integer separatorColor;
        private int separatorColorResId = R.color.bz_feed_separator;
        private int separatorHeight = 1;
        private int separatorHorizontalMargin;
        private Integer filterTextSelectedColor;
        private Integer filterTextDefaultColor;
        private Integer filterBackgroundSelectedColor;
        private Integer filterBackgroundDefaultColor;
        private String exitInterstitialUnitId;
        private String bannerUnitId;
        private ArrayList<ArticleCategory> articleCategories;

        /**
         * The context is not kept; the config has to be Serializable.
         */
        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder launcher(Launcher launcher) {
            this.launcher = launcher;
            return this;
        }

        public Builder feedHeaderViewAdapterClass(Class<? extends FeedHeaderViewAdapter> type) {
            this.feedHeaderViewAdapterClass = type;
            return this;
        }

        public Builder feedToolbarHolderClass(Class<? extends FeedToolbarHolder> type) {
            this.feedToolbarHolderClass = type;
            return this;
        }

        public Builder adsAdapterClass(Class<? extends AdsAdapter> type) {
            this.adsAdapterClass = type;
            return this;
        }

        public Builder cpsAdsAdapterClass(Class<? extends AdsAdapter> type) {
            this.cpsAdsAdapterClass = type;
            return this;
        }

        public Builder articlesAdapterClass(Class<? extends ArticlesAdapter> type) {
            this.articlesAdapterClass = type;
            return this;
        }

        public Builder feedErrorViewHolderClass(Class<? extends FeedErrorViewHolder> type) {
            this.feedErrorViewHolderClass = type;
            return this;
        }

        public Builder feedFeedbackHandlerClass(Class<? extends FeedFeedbackHandler> type) {
            this.feedFeedbackHandlerClass = type;
            return this;
        }

        public Builder optInAndShowPopButtonHandlerClass(Class<? extends OptInAndShowPopButtonHandler> type) {
            this.optInAndShowPopButtonHandlerClass = type;
            return this;
        }

        public Builder tabUiEnabled(boolean enabled) {
            this.tabUiEnabled = enabled;
            return this;
        }

        public Builder filterUiEnabled(boolean enabled) {
            this.filterUiEnabled = enabled;
            return this;
        }

        public Builder autoLoadingEnabled(boolean enabled) {
            this.autoLoadingEnabled = enabled;
            return this;
        }

        public Builder articlesEnabled(boolean enabled) {
            this.articlesEnabled = enabled;
            return this;
        }

        public Builder htmlTypeEnabled(boolean enabled) {
            this.htmlTypeEnabled = enabled;
            return this;
        }

        public Builder imageTypeEnabled(boolean enabled) {
            this.imageTypeEnabled = enabled;
            return this;
        }

        public Builder profileBannerEnabled(boolean enabled) {
            this.profileBannerEnabled = enabled;
            return this;
        }

        public Builder tabColors(Integer selectedColor, Integer defaultColor, Integer backgroundResId) {
            this.tabSelectedColor = selectedColor;
            this.tabDefaultColor = defaultColor;
            this.tabBackgroundResId = backgroundResId;
            return this;
        }

        public Builder tabTextArray(String[] tabTextArray) {
            this.tabTextArray = tabTextArray;
            return this;
        }

        public Builder separator(Integer color, int height, int horizontalMargin) {
            this.separatorColor = color;
            this.separatorHeight = height;
            this.separatorHorizontalMargin = horizontalMargin;
            return this;
        }

        public Builder filterColors(Integer textSelected, Integer textDefault, Integer backgroundSelected, Integer backgroundDefault) {
            this.filterTextSelectedColor = textSelected;
            this.filterTextDefaultColor = textDefault;
            this.filterBackgroundSelectedColor = backgroundSelected;
            this.filterBackgroundDefaultColor = backgroundDefault;
            return this;
        }

        public Builder exitInterstitialUnitId(String unitId) {
            this.exitInterstitialUnitId = unitId;
            return this;
        }

        public Builder bannerUnitId(String unitId) {
            this.bannerUnitId = unitId;
            return this;
        }

        public Builder articleCategories(List<ArticleCategory> categories) {
            this.articleCategories = categories == null ? null : new ArrayList<>(categories);
            return this;
        }

        public FeedConfig build() {
            return new FeedConfig(this);
        }
    }
}
