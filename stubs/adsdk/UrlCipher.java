package adsdk;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the ad SDK's address cipher. Its key is not here and no decoder is written, so it
 * always fails and the caller keeps its configured address.
 */
public class UrlCipher {
    public static String decrypt(String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key for the config address");
    }
}
