package com.melvodor.lobi.libnakamap.ranking.setting;

public final class RankingSettings {
    private static final RankingSettings INSTANCE = new RankingSettings();

    public static RankingSettings getInstance() {
        return INSTANCE;
    }

    // The name a re-sign-up uses when the user has none
    public String getBaseName() {
        return "Player";
    }

    // Sent with a score and hashed with it
    public static String getVersion() {
        return "1.0";
    }
}
