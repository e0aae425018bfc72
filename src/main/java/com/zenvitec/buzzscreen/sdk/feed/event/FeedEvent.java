package com.zenvitec.buzzscreen.sdk.feed.event;

/**
 * BuzzScreen SDK 내부적으로 사용되는 FeedEvent 클래스 입니다.
 */
public abstract class FeedEvent {
}
