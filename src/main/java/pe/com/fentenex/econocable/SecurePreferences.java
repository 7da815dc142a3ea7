/*
 * Stores and reads string values in a private SharedPreferences file, encrypting each value with
 * AES-CBC. The constructor turns secureKey into a 256-bit key with SHA-256. put and getString both
 * go through toKey, so a value is only found again under the same secureKey and encryptKeys flag
 * it was written with.
 */
package pe.com.fentenex.econocable;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Session values (Token, IdFilial, CodRol...) kept in the named SharedPreferences, each value
 * encrypted with AES under a key derived from secureKey. With encryptKeys the entry names are
 * replaced by a keyed hash, so the file shows neither names nor values.
 */
public class SecurePreferences {

    private final SharedPreferences preferences;
    private final SecretKeySpec key;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            // SHA-256 yields 32 bytes, so the AES key is 256 bits whatever the length of
            // secureKey.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8));
            this.key = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String name, String value) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on each call means the same value stored twice gives different
            // stored text.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // This is the layout getString reads back: the 16 IV bytes, then the ciphertext, all
            // in Base64 without line breaks.
            byte[] stored = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(sealed, 0, stored, iv.length, sealed.length);
            preferences.edit().putString(toKey(name), Base64.encodeToString(stored, Base64.NO_WRAP)).apply();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null for a name never stored, or for a value that does not open with this key.
     */
    public String getString(String name) {
        String stored = preferences.getString(toKey(name), null);
        if (stored == null) {
            return null;
        }
        try {
            // Bad Base64, or fewer than 16 bytes, raises IllegalArgumentException, which the catch
            // below turns into null.
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(bytes, 0, 16));
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String toKey(String name) {
        if (!encryptKeys) {
            return name;
        }
        try {
            // HMAC-SHA256 under the value key gives the same output for the same name, so a name
            // always maps to the same 44-character entry name; its 32 bytes encode to 44 Base64
            // characters.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(key);
            return Base64.encodeToString(mac.doFinal(name.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
