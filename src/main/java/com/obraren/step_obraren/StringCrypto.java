package com.obraren.step_obraren;

/**
 * Holds the code's hidden strings. No key ships with this build, so both calls hand the argument
 * back unchanged.
 */
public final class StringCrypto {

    private StringCrypto() {
    }

    public static String decode(String value) {
        // Both calls are the identity: null comes back as null.
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }
}
