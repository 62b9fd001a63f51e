/*
 * Checked exception for an ad-list request timeout, built only from its cause.
 */
package net.talterel.sdk.exception;

/**
 * 広告リストのリクエストのタイムアウト
 */
public class AdcXMLRequestTimeoutExcepsion extends Exception {
    public AdcXMLRequestTimeoutExcepsion(final Throwable cause) {
        super(cause);
    }
}
