/*
 * Holds one ad from the ad list as mutable fields, each set through its own setter; only the
 * article ID, title, app searcher value and installed flag have getters. No setter checks its
 * value, and unset fields stay null, zero or false.
 */
package net.talterel.sdk.data;

import java.util.EnumSet;

/**
 * 広告リストの広告一件
 */
public class AdcAdData {
    /** インタースティシャル画像の有無 */
    public enum AdcInterstitialState {
        /**
         * The four constants stand for no image, portrait only, landscape only and both; an
         * EnumSet of them iterates in this order.
         */
        ADC_INTERSTITIAL_HAS_NONE,
        ADC_INTERSTITIAL_HAS_PORTRAIT,
        ADC_INTERSTITIAL_HAS_LANDSCAPE,
        ADC_INTERSTITIAL_HAS_BOTH
    }

    /**
     * AdcConversionController uses this value as its preferences key, so ads sharing an ID share
     * one conversion record.
     */
    private String articleId;
    private String appId;
    private String marketId;
    private String title;
    private String description;
    private String detail;
    private String cvCondition;
    private String linkUrl;
    private String marketName;
    private String type;
    private String imageIcon;
    private String imageIcon144;
    /**
     * Returned as stored by getAppSearcher; nothing here checks its form.
     */
    private String appSearcher;
    private int reward;
    private float point;
    private String category;
    private int categoryId;
    private String impUrl;
    private int price;
    private int oldPrice;
    private String conversionActionType;
    /**
     * Set independently of hasNativeBanner; neither setter updates the other.
     */
    private String nativeBannerUrl;
    private boolean hasNativeBanner;
    /**
     * Set independently of interstitialState; nothing here keeps the image fields and the state in
     * agreement.
     */
    private String interstitialP;
    private String interstitialL;
    /**
     * Null until setInterstitialState is called.
     */
    private EnumSet<AdcInterstitialState> interstitialState;
    /**
     * Set from outside; this class never checks the device itself.
     */
    private boolean installed;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getAppSearcher() {
        return appSearcher;
    }

    public boolean isInstalled() {
        return installed;
    }

    /**
     * Changing the ID after a conversion was saved makes later conversion checks read a different
     * record.
     */
    public void setArticleId(final String articleId) {
        this.articleId = articleId;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public void setMarketId(final String marketId) {
        this.marketId = marketId;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }

    public void setCvCondition(final String cvCondition) {
        this.cvCondition = cvCondition;
    }

    public void setLinkUrl(final String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMarketName(final String marketName) {
        this.marketName = marketName;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setImageIcon(final String imageIcon) {
        this.imageIcon = imageIcon;
    }

    public void setImageIcon144(final String imageIcon144) {
        this.imageIcon144 = imageIcon144;
    }

    public void setAppSearcher(final String appSearcher) {
        this.appSearcher = appSearcher;
    }

    public void setReward(final int reward) {
        this.reward = reward;
    }

    public void setPoint(final float point) {
        this.point = point;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public void setImpUrl(final String impUrl) {
        this.impUrl = impUrl;
    }

    public void setPrice(final int price) {
        this.price = price;
    }

    public void setOldPrice(final int oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setConversionActionType(final String conversionActionType) {
        this.conversionActionType = conversionActionType;
    }

    public void setNativeBannerUrl(final String nativeBannerUrl) {
        this.nativeBannerUrl = nativeBannerUrl;
    }

    public void setHasNativeBanner(final boolean hasNativeBanner) {
        this.hasNativeBanner = hasNativeBanner;
    }

    public void setInterstitialP(final String interstitialP) {
        this.interstitialP = interstitialP;
    }

    public void setInterstitialL(final String interstitialL) {
        this.interstitialL = interstitialL;
    }

    /**
     * Keeps the caller's set itself, not a copy, so later changes to that set show through this
     * object.
     */
    public void setInterstitialState(final EnumSet<AdcInterstitialState> interstitialState) {
        this.interstitialState = interstitialState;
    }

    public void setInstalled(final boolean installed) {
        this.installed = installed;
    }
}
