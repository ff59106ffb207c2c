/*
 * One static call turns a password and a text into a single Base64 string. Each call draws a fresh
 * random salt and IV, stretches the password and salt into a key, and encrypts the text's UTF-8
 * bytes. The same password and text therefore give a different result on every call.
 */
package app.security.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with a password: AES-256 in CBC mode, the key derived from the password with
 * PBKDF2. The result is Base64 of salt, IV and cipher text, in that order.
 */
public class CryptoUtil {
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;
    private static final int KEY_BITS = 256;
    /**
     * PBKDF2 round count. Changing it, the key length or the hash algorithm gives a different key
     * for the same password and salt.
     */
    private static final int ITERATIONS = 10000;

    public static String encrypt(String password, String text) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        random.nextBytes(salt);
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);

        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec).getEncoded();
        // Clears the spec's copy of the password characters once the key bytes have been derived.
        keySpec.clearPassword();

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // PKCS5 padding always adds at least one byte, rounding up to whole 16-byte blocks: 5
        // bytes of text give 16 bytes of cipher text, and 16 bytes give 32.
        byte[] cipherText = cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));

        // Layout: bytes 0 to 15 are the salt, 16 to 31 the IV, and 32 onward the cipher text.
        // NO_WRAP keeps the Base64 on one line.
        byte[] out = new byte[salt.length + iv.length + cipherText.length];
        System.arraycopy(salt, 0, out, 0, salt.length);
        System.arraycopy(iv, 0, out, salt.length, iv.length);
        System.arraycopy(cipherText, 0, out, salt.length + iv.length, cipherText.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
