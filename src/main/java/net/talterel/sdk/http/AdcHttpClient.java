/*
 * DefaultHttpClient with connect and read timeouts set; the retry-count constructor also swaps in
 * its own retry handler.
 */
package net.talterel.sdk.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.HttpConnectionParams;

/**
 * SDKのHTTPクライアント (タイムアウト付き)
 */
public class AdcHttpClient extends DefaultHttpClient {
    /**
     * In milliseconds, so each timeout is 10 seconds.
     */
    private static final int TIMEOUT = 10000;

    public AdcHttpClient() {
        HttpConnectionParams.setConnectionTimeout(getParams(), TIMEOUT);
        HttpConnectionParams.setSoTimeout(getParams(), TIMEOUT);
    }

    /**
     * @param retryCount 失敗したリクエストを再送する回数
     */
    public AdcHttpClient(final int retryCount) {
        this();
        // The false flag stops retries of requests that were already fully sent; other failures
        // retry up to retryCount times.
        setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false));
    }
}
