package net.caldalor.mframework.helper.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static AES-256-CBC helpers. The IV is never written into the output, so the caller must keep the
 * exact IV given to encrypt and pass it to decrypt. With a wrong IV, CBC corrupts only the first
 * 16-byte block, so decrypt can return partly garbled text instead of null.
 */
public class AESCipher {
    private static final String ALGORITHM = "AES";
    private static final String ALGORITHM_FULL_NAME = "AES/CBC/PKCS5PADDING";
    private static final String CHARSET_NAME = "UTF-8";
    private static final String SECRET_KEY_ALGORITHM = "PBKDF2WithHmacSHA512";

    /**
     * In bits, as PBEKeySpec expects: 256 bits give a 32-byte key, which Base64.DEFAULT encodes as
     * 44 characters plus a trailing newline.
     */
    private static final Integer AES_256_KEY_LENGTH = 256;
    /**
     * In bytes: the AES block size, which is 16 for every key length.
     */
    private static final Integer AES_256_IV_LENGTH = 16;

    /**
     * @param base64SecretKey Secret Key to decrypt encrypted message
     * @return Secret Key Spec
     * @throws IllegalArgumentException if the key is not valid Base64
     */
    public static SecretKeySpec convertAES256Base64KeyToSecretKeySpec(String base64SecretKey) {
        // No length check here; a decoded key that is not 16, 24 or 32 bytes is rejected later by
        // Cipher.init, which encrypt and decrypt catch and turn into null.
        byte[] encryptedKey = Base64.decode(base64SecretKey,
                Base64.DEFAULT);

        return new SecretKeySpec(encryptedKey,
                0,
                encryptedKey.length,
                ALGORITHM);
    }

    /**
     * @param secretKey Secret Key Specification
     * @return Base 64 encoded Secret Key
     */
    public static String convertAES256KeyToBase64(SecretKeySpec secretKey) {
        return Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT);
    }

    /**
     * @param iv Initialize Vector Byte Array
     * @return Base64 Encoded Initialize Vector
     */
    public static String convertIVToBase64(byte[] iv) {
        return Base64.encodeToString(iv, Base64.DEFAULT);
    }

    /**
     * @param secretKeySpec    Secret Key Specification
     * @param iv               Initialize Vector
     * @param base64CipherText Encrypted value will be decrypt input value.
     * @return If no problem return "Not null" otherwise return "null"
     * @see AESCipher#ALGORITHM_FULL_NAME
     * @see AESCipher#CHARSET_NAME
     */
    public static String decrypt(SecretKeySpec secretKeySpec,
                                 byte[] iv,
                                 String base64CipherText) {
        // Base64 text is ASCII, so the default charset of getBytes() does not change these bytes.
        return decrypt(secretKeySpec,
                iv,
                base64CipherText.getBytes());
    }

    /**
     * @param secretKeySpec Secret Key Specification
     * @param iv            Initialize Vector
     * @param text          Plain value will be encrypt input value.
     * @return If no problem return "Not null" otherwise return "null"
     * @see AESCipher#ALGORITHM_FULL_NAME
     */
    public static String encrypt(SecretKeySpec secretKeySpec,
                                 byte[] iv,
                                 String text) {
        // getBytes() uses the default charset, which on Android is UTF-8, matching the UTF-8
        // decoding in decrypt.
        return encrypt(secretKeySpec,
                iv,
                text.getBytes());
    }

    /**
     * @param password   Key that will be generate secret key
     * @param salt       Key that will be generate secret key
     * @param iterations Iteration count
     * @return Secret Key Specification
     * @see AESCipher#SECRET_KEY_ALGORITHM
     * @see PBEKeySpec
     * @see AESCipher#AES_256_KEY_LENGTH
     * @see SecretKeyFactory
     * @see AESCipher#ALGORITHM
     */
    public static SecretKeySpec generateAES256Key(char[] password,
                                                  byte[] salt,
                                                  int iterations) {
        // The same password, salt and iteration count always give the same key, so all three must
        // be kept to decrypt later.
        PBEKeySpec keySpec = new PBEKeySpec(password,
                salt,
                iterations,
                AES_256_KEY_LENGTH);

        // Stays null if the factory is unavailable or the spec is rejected; callers must check
        // before use.
        SecretKeySpec secretKeySpec = null;
        try {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(SECRET_KEY_ALGORITHM);
            byte[] keyBytes = keyFactory.generateSecret(keySpec)
                    .getEncoded();

            secretKeySpec = new SecretKeySpec(keyBytes,
                    ALGORITHM);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return secretKeySpec;
    }

    /**
     * @return Random initialize vector.
     */
    public static byte[] generateIV() {
        byte[] iv = new byte[AES_256_IV_LENGTH];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);

        return iv;
    }

    /**
     * @param secretKeySpec    Secret Key Specification
     * @param iv               Initialize Vector
     * @param base64CipherText Encrypted value will be decrypt input value.
     * @return If no problem return "Not null" otherwise return "null"
     * @see AESCipher#ALGORITHM_FULL_NAME
     * @see AESCipher#CHARSET_NAME
     */
    public static String decrypt(SecretKeySpec secretKeySpec,
                                 byte[] iv,
                                 byte[] base64CipherText) {
        // Built outside the try: a null iv throws instead of returning null. Malformed Base64
        // likewise throws IllegalArgumentException from Base64.decode.
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_FULL_NAME);
            cipher.init(Cipher.DECRYPT_MODE,
                    secretKeySpec,
                    ivSpec);

            // A wrong key usually fails the PKCS5 padding check and returns null, but the check
            // can pass by chance and yield garbled text.
            byte[] plain = cipher.doFinal(Base64.decode(base64CipherText,
                    Base64.DEFAULT));

            return new String(plain, CHARSET_NAME);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException |
                InvalidAlgorithmParameterException |
                InvalidKeyException |
                BadPaddingException |
                IllegalBlockSizeException |
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param secretKeySpec Secret Key Specification
     * @param iv            Initialize Vector
     * @param plain         Plain value will be encrypt input value.
     * @return If no problem return "Not null" otherwise return "null"
     * @see AESCipher#ALGORITHM_FULL_NAME
     */
    public static String encrypt(SecretKeySpec secretKeySpec,
                                 byte[] iv,
                                 byte[] plain) {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_FULL_NAME);
            cipher.init(Cipher.ENCRYPT_MODE,
                    secretKeySpec,
                    ivSpec);

            // PKCS5 always adds 1 to 16 bytes of padding: 5 plain bytes give 16 cipher bytes, 16
            // give 32, and empty input gives 16.
            byte[] cipherText = cipher.doFinal(plain);
            return Base64.encodeToString(cipherText,
                    Base64.DEFAULT);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException |
                InvalidAlgorithmParameterException |
                InvalidKeyException |
                BadPaddingException |
                IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return null;
    }
}
