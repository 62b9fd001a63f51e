// Stand-in for the Lobi SDK's native hash library, which can't be had here: a Java SHA-256 of
// the six inputs. The Lobi server stand-in checks a score's hash with the same function.
package com.melvodor.lobi.libnakamap.ranking.jni;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LobiJni {
    public static String a(String token, String key, String score, String date, String version,
            String nonce) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(String.join("\n", token, key, score, date, version, nonce)
                    .getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
