package com.telvozo.pos.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a stored password: Base64 text of AES/ECB/PKCS5Padding bytes, under a 128-bit key made
 * of the first 16 bytes of the SHA-256 digest of the pass phrase.
 */
public class AltEncrypter {

    private final Cipher cipherDecrypt;

    public AltEncrypter(String passPhrase) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(StandardCharsets.UTF_8));
        cipherDecrypt = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipherDecrypt.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
    }

    public String decrypt(String str) throws GeneralSecurityException {
        return new String(cipherDecrypt.doFinal(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
    }
}
