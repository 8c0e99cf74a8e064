package net.caldalor.mframework.helper.crypto;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Process-wide holder for one RSA key pair loaded from string resources. Either key may be absent;
 * the matching encrypt or decrypt then returns null.
 */
public class RSACipher {
    private static final String CHARSET_NAME = "UTF-8";
    private static final String ALGORITHM = "RSA/ECB/OAEPWITHSHA-1ANDMGF1PADDING";
    private static RSACipher INSTANCE;
    private PrivateKey privateKey;
    private PublicKey publicKey;

    private RSACipher() { }

    /**
     * @return {@link RSACipher}, Init class with {@link RSACipher#init(Context, Integer, Integer)} first
     */
    public static RSACipher getInstance() {
        // Null until init has run.
        return INSTANCE == null ? null : INSTANCE;
    }

    /**
     * @param context       Application Context
     * @param keyResourceId Key Resource id
     * @param keyClass      PublicKey or PrivateKey class
     * @param <T>           PublicKey or PrivateKey
     * @return Key
     */
    private <T extends Key> T getRSAKeyFromResourceId(@NonNull Context context,
                                                      int keyResourceId,
                                                      @NonNull Class<T> keyClass) {
        T key = null;

        try {
            // The resource holds the key as Base64 text: X.509 SubjectPublicKeyInfo for a public
            // key, PKCS#8 for a private key.
            byte[] keyByteArray = Base64.decode(context.getResources().getString(keyResourceId).getBytes(),
                    Base64.DEFAULT);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            // Exact class match: a subtype such as RSAPublicKey.class matches neither branch and
            // returns null.
            if (keyClass.equals(PublicKey.class)) {
                X509EncodedKeySpec spec = new X509EncodedKeySpec(keyByteArray);
                key = keyClass.cast(keyFactory.generatePublic(spec));
            } else if (keyClass.equals(PrivateKey.class)) {
                PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec((keyByteArray));
                key = keyClass.cast(keyFactory.generatePrivate(spec));
            }
        } catch (Resources.NotFoundException | NoSuchAlgorithmException | InvalidKeySpecException e) {
        }

        // Null when the resource is missing or the key spec is rejected.
        return key;
    }

    /**
     * @param context              Application Context
     * @param publicKeyResourceId  Public Key Resource id
     * @param privateKeyResourceId Private Key Resource id
     */
    public static void init(@NonNull Context context,
                            @Nullable Integer publicKeyResourceId,
                            @Nullable Integer privateKeyResourceId) {
        // Only the first call has any effect; later calls with other resource ids keep the first
        // keys. INSTANCE is set before the keys load, so if loading throws, for example from
        // Base64.decode on malformed text, later init calls still skip.
        if (INSTANCE == null) {
            INSTANCE = new RSACipher();

            if (publicKeyResourceId != null)
                INSTANCE.publicKey = INSTANCE.getRSAKeyFromResourceId(context,
                        publicKeyResourceId,
                        PublicKey.class);

            if (privateKeyResourceId != null)
                INSTANCE.privateKey = INSTANCE.getRSAKeyFromResourceId(context,
                        privateKeyResourceId,
                        PrivateKey.class);
        }
    }

    /**
     * @param base64CipherText Encrypted value will be decrypt input value.
     * @return If no problem return "Not null" otherwise return "null"
     * @see RSACipher#ALGORITHM
     * @see RSACipher#CHARSET_NAME
     */
    public String decrypt(String base64CipherText) {
        // Malformed Base64 throws IllegalArgumentException here rather than returning null.
        return decrypt(Base64.decode(base64CipherText,
                Base64.DEFAULT));
    }

    /**
     * @param text Plain value will be encrypt input value.
     * @return If no problem return "Not null" otherwise return "null"
     * @see RSACipher#ALGORITHM
     */
    public String encrypt(String text) {
        // getBytes() uses the default charset, UTF-8 on Android, matching the UTF-8 decoding in
        // decrypt.
        return encrypt(text.getBytes());
    }

    /**
     * @param cipherText Encrypted bytes will be decrypt input value.
     * @return If no problem return "Not null" otherwise return "null"
     * @see RSACipher#ALGORITHM
     * @see RSACipher#CHARSET_NAME
     */
    public String decrypt(byte[] cipherText) {
        try {
            // A missing or destroyed private key returns null without trying to decrypt.
            if (privateKey != null && !privateKey.isDestroyed()) {
                Cipher cipher = Cipher.getInstance(ALGORITHM);
                cipher.init(Cipher.DECRYPT_MODE,
                        privateKey);

                byte[] plain = cipher.doFinal(cipherText);

                return new String(plain, CHARSET_NAME);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param plain Plain value will be encrypt input value.
     * @return If no problem return "Not null" otherwise return "null"
     * @see RSACipher#ALGORITHM
     */
    public String encrypt(byte[] plain) {
        try {
            if (publicKey != null) {
                Cipher cipher = Cipher.getInstance(ALGORITHM);
                cipher.init(Cipher.ENCRYPT_MODE,
                        publicKey);

                // OAEP with SHA-1 caps input at key bytes minus 42: a 2048-bit key takes at most
                // 214 bytes, and longer input ends in IllegalBlockSizeException and null. Output
                // is always the key size, 256 bytes, which Base64 encodes to 344 characters before
                // line breaks.
                byte[] cipherText = cipher.doFinal(plain);

                return Base64.encodeToString(cipherText,
                        Base64.DEFAULT);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return null;
    }
}
