/*
 * Checks the app's AES and RSA helpers. An AES key derived from a generated password and salt
 * carries text through encrypt and decrypt, and still works after a trip through its Base64 form.
 * Text the app encrypts with RSA can be read only with the loopback server's private half.
 */
package net.caldalor.mframework.helper.crypto;

import static org.junit.Assert.*;

import javax.crypto.spec.SecretKeySpec;

import net.caldalor.mframework.network.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {

    @Test
    public void aesEncryptsAndDecryptsWithTheSameKeyAndIv() {
        String password = CryptoHelper.generatePassword(16);
        byte[] salt = CryptoHelper.generatePassword(16).getBytes();
        // The third argument is passed as it is; the length check below fixes the derived key at
        // 32 bytes, which is AES-256.
        SecretKeySpec key = AESCipher.generateAES256Key(password.toCharArray(), salt, 128);
        assertEquals(32, key.getEncoded().length);

        byte[] iv = AESCipher.generateIV();
        String cipherText = AESCipher.encrypt(key, iv, "maç sonucu");
        SecretKeySpec keyFromBase64 = AESCipher.convertAES256Base64KeyToSecretKeySpec(AESCipher.convertAES256KeyToBase64(key));
        assertEquals("maç sonucu", AESCipher.decrypt(keyFromBase64, iv, cipherText));
        // A key derived from another password with the same salt and iv must not give back the
        // plain text.
        assertNotEquals("maç sonucu", AESCipher.decrypt(AESCipher.generateAES256Key("other".toCharArray(), salt, 128), iv, cipherText));
        // A key of no AES length gives null.
        assertNull(AESCipher.encrypt(new SecretKeySpec(new byte[5], "AES"), iv, "text"));
    }

    @Test
    public void rsaEncryptsForThePrivateKeyHolderOnly() throws Exception {
        RSACipher rsa = RSACipher.getInstance();
        String cipherText = rsa.encrypt("secret text");
        assertEquals("secret text", LoopbackServer.rsaDecrypt(cipherText));
        // The app holds no private key; input longer than OAEP allows gives null.
        assertNull(rsa.decrypt(cipherText));
        // A string of 215 NUL characters is longer than the app's RSA key with OAEP padding can
        // take, so encrypt returns null instead of throwing.
        assertNull(rsa.encrypt(new String(new char[215])));
    }
}
