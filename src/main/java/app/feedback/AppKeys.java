/*
 * Holds the two AiSee identifiers that AiSeeInitializer reads.
 */
package app.feedback;

public class AppKeys {

    public static String getAppId() {
        return "YOUR_AISEE_APP_ID";
    }

    /**
     * The literal pieces are joined into a single constant string at compile time.
     * AiSeeInitializer passes that string to AiSeeConfig as the public key.
     */
    public static String getPublicKey() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyB2xCVO9gQW34k3E7OjvlueUHoPQDKb" +
                "5uxSVW7UbNNC1LTLnNaK9aGiB5Y0FbxX0W2bNdp3NcO7zjhdHR3j0oUx3UNSXCE8" +
                "/ePRgTl5gYOp3tj1+" +
                "gFoBLF+fQICx44Bqn8c+gc8h9bx9qJAPWCXv6XthIOXWCwJnTFKXLLGzbnLnsDqgasAJfUH85AmEywduFlx7yuHTAwVBIUHikN90rsl" +
                "z2tPJyPmsbOnIpNMdly5C88pYkBAbF9vT7Xzq0Bd" +
                "/6mYEqxoV" +
                "/OzMRvs45kTE" +
                "/yxHL2vYsp49MA4hJwq" +
                "+MdrmZ0lxGx4TKNZiBNRYGefeaEx173B8MB94yX" +
                "+8ngcj6QIDAQAB";
    }

}
