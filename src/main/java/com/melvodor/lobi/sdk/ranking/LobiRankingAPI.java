package com.melvodor.lobi.sdk.ranking;

public final class LobiRankingAPI {
    public enum Range {
        Day("day"), Week("week"), All("all");

        private final String value;

        Range(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    // Where a page of a ranking is counted from: the top, or the user's own place
    public enum CursorOrigin {
        Top("top"), Self("self");

        private final String value;

        CursorOrigin(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
