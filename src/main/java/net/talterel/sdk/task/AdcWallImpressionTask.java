/*
 * Sends one wall impression as a background HTTP GET and logs any failure, skipping the send when
 * there is no URL or no network connection; every path returns null, so the result never reports
 * whether the send succeeded.
 */
package net.talterel.sdk.task;

import android.os.AsyncTask;

import net.talterel.sdk.http.AdcHttpClient;
import net.talterel.sdk.http.AdcHttpGet;
import net.talterel.sdk.util.AdcLog;
import net.talterel.sdk.util.AdcUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * ウォールのインプレッションを送信するAsyncTaskクラス
 */
public final class AdcWallImpressionTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(final Void... params) {
        String url = AdcUtils.getWallImpUrl();
        if ((url == null) || (!AdcUtils.isNextworkConnected())) {
            return null;
        }
        HttpGet httpGet = null;

        // A failure while building the request is logged and returns before any client exists, so
        // there is no connection manager to shut down.
        try {
            httpGet = new AdcHttpGet(AdcUtils.getWallImpUrl());
        } catch (Exception e) {
            AdcLog.error("AdcWallImpressionTask init faild:", e);
            return null;
        }
        HttpClient httpClient = new AdcHttpClient(3);
        try {
            AdcLog.debug("AdcWallImpressionTask try send...");
            HttpResponse res = httpClient.execute(httpGet);
            int status = res.getStatusLine().getStatusCode();
            // Only status 200 counts as success; any other status falls through to the error log.
            if (status == HttpStatus.SC_OK) {
                return null;
            }
            AdcLog.error(
                    "AdcWallImpressionTask faild. HTTP Status code:" + status);
        } catch (Exception e) {
            AdcLog.error("AdcWallImpressionTask faild:", e);
        } finally {
            // Runs after success, a non-200 status or an exception, releasing the client's
            // connections each time.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(final String result) {
    }
}
