/*
 * Wraps JCA ciphers and digests: RSA encryption under a public key that is loaded once and cached,
 * AES-CBC encryption and decryption with a fixed 16-byte zero IV, and MD5 hex strings for files
 * and text. rsaEncrypt depends on loadPublicKey, which reads an app asset through
 * QimSdk.getApplication(), so the SDK application must be set before the first RSA call.
 * aesEncrypt and aesDecrypt share the same IV, so a ciphertext decrypts only with the key that
 * made it.
 */
package com.rallato.clientapp.qim.helper;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.QimSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    public static byte[] rsaEncrypt(byte[] content) throws Exception {
        // The loaded bytes must be a DER-encoded X.509 SubjectPublicKeyInfo, or generatePublic
        // throws.
        X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(loadPublicKey());
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(pubX509);
        // PKCS#1 v1.5 padding limits content to the modulus size minus 11 bytes, for example 245
        // bytes with a 2048-bit key. Longer input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        return cipher.doFinal(content);
    }

    public static byte[] aesEncrypt(byte[] content, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte) 0);

        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        // The key must be 16, 24 or 32 bytes, or init throws. Output is padded up to the next
        // multiple of 16, so 20 bytes of input become 32.
        SecretKeySpec spec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//算法/模式/补码方式
        cipher.init(Cipher.ENCRYPT_MODE, spec, zeroIv);

        return cipher.doFinal(content);
    }

    /**
     * Set on the first successful load; later calls skip the asset read.
     */
    private static byte[] publicKeyCache;

    private static byte[] loadPublicKey() {
        if (publicKeyCache != null) {
            return publicKeyCache;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(QimSdk.getApplication().getAssets().open("qim-pub.pkcs8")));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Drops the '-----' marker lines and joins the Base64 body. An empty line would
                // make charAt(0) throw, which ends in the IllegalStateException below.
                if (line.charAt(0) != '-') {
                    builder.append(line);
                }
            }

            // A non-empty "pkcs8" entry in the server config takes the place of the asset text;
            // whichever is used is then Base64-decoded.
            publicKeyCache = QimUtils.base64Decode(QimUtils.getConfigValue("pkcs8", builder.toString()));
            return publicKeyCache;
        } catch (Exception e) {
            e.printStackTrace();
            // A missing asset or bad Base64 both surface as IllegalStateException. The cache stays
            // null, so the next call tries again.
            throw new IllegalStateException("qim-pub.pkcs8 key isError");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A wrong key or cut-off content usually makes doFinal throw BadPaddingException.
     */
    public static byte[] aesDecrypt(byte[] content, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte) 0);

        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//算法/模式/补码方式
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, zeroIv);

        return cipher.doFinal(content);
    }


    @NonNull
    public static String md5OfFile(@NonNull File file)
            throws Exception {
        FileInputStream inputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            inputStream = new FileInputStream(file);
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The format pads to 32 digits because BigInteger drops leading zero bytes. A digest
            // starting with 0x0a would otherwise print 31 characters.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    @NonNull
    public static String md5Hex(@NonNull String content) {
        // Encodes as UTF-8 and returns 32 lowercase hex characters, the same form as md5OfFile.
        return okio.ByteString.encodeUtf8(content).md5().hex();
    }
}
