/*
 * Checked exception for a failed ad-list request, built either from a message or from the
 * underlying cause.
 */
package net.talterel.sdk.exception;

/**
 * 広告リストのリクエストエラー
 */
public class AdcXMLRequestErrorExcepsion extends Exception {
    public AdcXMLRequestErrorExcepsion(final String msg) {
        super(msg);
    }

    public AdcXMLRequestErrorExcepsion(final Throwable cause) {
        super(cause);
    }
}
