package com.melvodor.lobi.libnakamap.ranking.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class ParamEncoder {
    @SuppressWarnings("rawtypes")
    public static String encode(Map params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry)o;
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
