package net.caldalor.mframework.helper.crypto;

import java.security.SecureRandom;

/**
 * Random material for the ciphers.
 */
public class CryptoHelper {
    private static final String PASSWORD_CHARACTERS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @param length number of characters
     * @return random letters and digits, length characters long
     */
    public static String generatePassword(int length) {
        StringBuilder password = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            password.append(PASSWORD_CHARACTERS.charAt(RANDOM.nextInt(PASSWORD_CHARACTERS.length())));
        }

        return password.toString();
    }
}
