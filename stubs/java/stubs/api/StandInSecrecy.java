package stubs.api;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in: the server side of the stand-in native library stubs/native/secrecy.c (which replaces
 * the app's "secrecy" library). Signatures are HMAC-SHA256 with a key both share, as lowercase
 * hex; "asymmetricEncrypt" is a reversible sealing (UTF-8 XOR key, Base64) that open() undoes.
 * Neither is the app's real algorithm.
 */
public final class StandInSecrecy {
    private static final byte[] KEY = "lottery-stand-in-key".getBytes(StandardCharsets.US_ASCII);

    private StandInSecrecy() {
    }

    public static String sign(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            StringBuilder hex = new StringBuilder(64);
            for (byte b : mac.doFinal(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app signs String.getBytes() of the joined text, i.e. the platform charset; so does this.
     */
    public static String sign(String text) {
        return sign(text.getBytes(Charset.defaultCharset()));
    }

    /** Joins the non-null values with no separator, as the app does before signing. */
    public static String concat(String... values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (value != null) {
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /** Opens what the stand-in asymmetricEncrypt sealed; null or unreadable input gives null. */
    public static String open(String sealed) {
        if (sealed == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(sealed.trim());
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= KEY[i % KEY.length];
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
