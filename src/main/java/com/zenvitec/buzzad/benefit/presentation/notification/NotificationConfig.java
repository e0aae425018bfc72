package com.zenvitec.buzzad.benefit.presentation.notification;

import android.text.TextUtils;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.models.Notification;
import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable so it can travel as an Intent extra. Every value in extra must be Serializable too.
 */
public class NotificationConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String TAG = NotificationConfig.class.getSimpleName();

    public static class Builder {
        private boolean openFeedFromLaunchActivity = false;
        private int iconResourceId = R.drawable.benefit_notiplus_icon_alarm_clock;
        private final Map<String, Serializable> extra = new HashMap<>();
        /**
         * The default ID is shared by every config that does not set one, so such configs update
         * the same notification.
         */
        private int notificationId = 987654321;
        private Notification.Importance importance = Notification.Importance.Default;

        /**
         * 하단 알림에 사용될 아이콘의 리소스 아이디를 지정.
         * 기본 값은 {@code R.drawable.benefit_notiplus_icon_alarm_clock}
         *
         * @param iconResourceId 아이콘의 리소스 아이디
         * @return Builder 자기 자신의 인스턴스
         */
        public Builder iconResourceId(int iconResourceId) {
            this.iconResourceId = iconResourceId;
            return this;
        }

        /**
         * 하단 알림에 사용되는 Notification ID 를 지정합니다.
         * @param notificationId Unique Notification Id
         * @return Builder 자기 자신의 인스턴스
         */
        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        /**
         * 하단 알림의 Importance 설정값입니다.
         *
         * @param importance Importance
         * @return Builder 자기 자신의 인스턴스
         */
        public Builder importance(Notification.Importance importance) {
            this.importance = importance;
            return this;
        }

        /**
         * 하단 알림을 클릭하였을 때 feed 화면 대신 LaunchActivity 를 열지 지정합니다.
         *
         * @param openFeedFromLaunchActivity boolean
         * @return Builder 자기 자신의 인스턴스
         */
        public Builder openFeedFromLaunchActivity(boolean openFeedFromLaunchActivity) {
            this.openFeedFromLaunchActivity = openFeedFromLaunchActivity;
            return this;
        }

        /**
         * 추가로 전달될 데이터를 key-value 쌍으로 입력할 수 있습니다.
         *
         * @param key   전달받은 데이터를 구분하는 key
         * @param value 전달될 Serializable 값
         * @return Builder 자기 자신의 인스턴스
         */
        public Builder putExtra(String key, Serializable value) {
            // Putting a key that already exists replaces the earlier value.
            this.extra.put(key, value);
            return this;
        }

        /**
         * {@link NotificationConfig} 인스턴스를 만듭니다.
         *
         * @return 설정이 적용된 {@link NotificationConfig} 인스턴스
         */
        public NotificationConfig build() {
            // The builder's map is passed without a copy, so a putExtra on the builder after
            // build() also changes the config already built.
            return new NotificationConfig(openFeedFromLaunchActivity, iconResourceId, extra, notificationId, importance);
        }
    }

    private final boolean openFeedFromLaunchActivity;
    private final int iconResourceId;
    private final Map<String, Serializable> extra;
    private int notificationId;
    private Notification.Importance importance;

    NotificationConfig(boolean openFeedFromLaunchActivity, int iconResourceId, Map<String, Serializable> extra, int notificationId, Notification.Importance importance) {
        this.openFeedFromLaunchActivity = openFeedFromLaunchActivity;
        this.iconResourceId = iconResourceId;
        this.extra = extra;
        this.notificationId = notificationId;
        this.importance = importance;
    }

    /**
     * Reads the global SDK config each time it is called, and throws IllegalStateException when no
     * feed config or no unit ID is set. Nothing falls back to a default.
     */
    public String getFeedUnitId() {
        FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig.class);
        if (feedConfig != null) {
            String feedUnitId = feedConfig.getUnitId();
            if (TextUtils.isEmpty(feedUnitId)) {
                throw new IllegalStateException("Can't find feed unit id");
            } else {
                return feedUnitId;
            }
        } else {
            throw new IllegalStateException("Can't find feed unit config");
        }
    }

    public boolean isOpenFeedFromLaunchActivity() {
        return openFeedFromLaunchActivity;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    /**
     * Returns the internal map itself, so changes made by callers show up in this config.
     */
    public Map<String, Serializable> getExtra() {
        return extra;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public Notification.Importance getImportance() {
        return importance;
    }
}
