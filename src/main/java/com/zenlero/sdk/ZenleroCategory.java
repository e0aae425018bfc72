/*
 * Deprecated string codes for app categories. General categories use two digits from 02 to 17, and
 * game genres use four digits with the prefix 01, which no general code uses.
 */
package com.zenlero.sdk;

/**
 * Compilers warn at each use, but the constants remain ordinary strings.
 */
@Deprecated
public class ZenleroCategory {

	// 写真・ラジオ
	public static final String PHOTO_RADIO = "02";
	// 音楽
	public static final String MUSIC = "03";
	// スポーツ
	public static final String SPORT = "04";
	// ニュース
	public static final String NEWS = "05";
	// エンターテイメント
	public static final String ENTERTAINMENT = "06";
	// 旅行
	public static final String TRAVEL = "07";
	// ビジネス
	public static final String BUSINESS = "08";
	// ユーティリティ
	public static final String UTILITY = "09";
	// ファイナンス
	public static final String FINANCE = "10";
	// ショッピング
	public static final String SHOPPING = "11";
	// 健康
	public static final String HEALTH = "12";
	// ナビゲーション
	public static final String NAVIGATION = "13";
	// 教育
	public static final String EDUCATION = "14";
	// コミュニケーション
	public static final String COMMUNICATION = "15";
	// ソーシャルネットワーキングサービス | SNS
	public static final String SNS = "16";
	// コミュニティ
	public static final String COMMUNITY = "17";

	// ゲームカテゴリ //////////////////////
	// RPG
	public static final String RPG = "0101";
	// アクション・スポーツ
    public static final String ACTION_SPORT = "0102";
	// シミュレーション
	public static final String SIMULATION = "0103";
	// 競争
	public static final String RACING = "0104";
	// カジュアル
	public static final String CASUAL = "0105";
}
