/*
 * A plain HttpGet for SDK requests, adding nothing beyond the URL constructor.
 */
package net.talterel.sdk.http;

import org.apache.http.client.methods.HttpGet;

/**
 * SDKのGETリクエスト
 */
public class AdcHttpGet extends HttpGet {
    public AdcHttpGet(final String url) {
        super(url);
    }
}
