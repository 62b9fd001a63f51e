package com.melvodor.lobi.libnakamap.ranking.api;

import com.melvodor.lobi.libnakamap.net.CoreAPI;

final class RankingUrls {
    static String rankingUrl() {
        return CoreAPI.getBaseUrl() + "/rankings";
    }

    static String rankingPageUrl() {
        return CoreAPI.getBaseUrl() + "/ranking/page";
    }

    static String nonceUrl() {
        return CoreAPI.getBaseUrl() + "/nonce";
    }

    static String dateUrl() {
        return CoreAPI.getBaseUrl() + "/date";
    }

    static String meUrl() {
        return CoreAPI.getBaseUrl() + "/me";
    }

    static String scoreUrl(String key) {
        return CoreAPI.getBaseUrl() + "/ranking/" + key + "/score";
    }
}
