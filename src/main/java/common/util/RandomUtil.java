package common.util;

import java.security.SecureRandom;

public class RandomUtil {

    public static final SecureRandom secureRandom = new SecureRandom();

    public static SecureRandom getSecureRandom() {
        return secureRandom;
    }
}
