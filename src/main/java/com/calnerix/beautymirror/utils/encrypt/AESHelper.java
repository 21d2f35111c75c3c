/*
 * Encrypts and decrypts files, streams and byte arrays with AES in CBC mode with PKCS5 padding.
 * Each public entry point turns the caller's key string into 16 bytes with getSecretKey and passes
 * them to initAESCipher, which pairs them with the fixed VIPARA vector, so decrypting needs the
 * same key string used to encrypt. The file and stream methods move data in 1024-byte chunks and
 * print exceptions instead of throwing them, and the file methods delete the partly written output
 * when one occurs. encrypt and decrypt work on whole arrays and let exceptions reach the caller.
 */
package com.calnerix.beautymirror.utils.encrypt;

import com.calnerix.beautymirror.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

    //偏移量
    public static final String VIPARA = "0102030405060708";

    /**
     * 初始化AES Cipher
     *
     * @param sKey AES秘钥
     * @param cipherMode 模式
     * @return Cipher，初始化失败时为 null
     */
    public static Cipher initAESCipher(byte[] sKey, int cipherMode) {
        Cipher cipher = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(VIPARA.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(sKey, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
            cipher.init(cipherMode, skeySpec, iv);
        } catch (Exception e) {
            // Failures, such as a key that is not 16, 24 or 32 bytes long, are only printed, and
            // null is returned.
            e.printStackTrace();
        }
        return cipher;
    }

    /**
     * 加密文件
     *
     * @param sKey AES秘钥
     * @param dFile 加密前文件
     * @param eFile 加密后文件
     */
    public static void encryptFile(String sKey, String dFile, String eFile) {
        InputStream is = null;
        CipherInputStream cis = null;
        OutputStream os = null;
        try {
            File decryptFile = new File(dFile);
            File encryptFile = new File(eFile);
            if (decryptFile.exists() && decryptFile.isFile()) {
                if (!encryptFile.getParentFile().exists()) {
                    encryptFile.getParentFile().mkdirs();
                }
                encryptFile.createNewFile();

                is = new FileInputStream(decryptFile);
                os = new FileOutputStream(encryptFile);

                Cipher encryptCipher = initAESCipher(getSecretKey(sKey), Cipher.ENCRYPT_MODE);
                // CipherInputStream encrypts as it is read, so the loop reads ciphertext and
                // writes it unchanged, and the padded final block arrives when the source reaches
                // end of stream.
                cis = new CipherInputStream(is, encryptCipher);

                byte[] buffer = new byte[1024];
                int r;
                while ((r = cis.read(buffer)) != -1) {
                    os.write(buffer, 0, r);
                    os.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial ciphertext so a failed run leaves no truncated file.
            new File(eFile).delete();
        } finally {
            FileUtils.closeStream(cis);
            FileUtils.closeStream(os);
            FileUtils.closeStream(is);
        }
    }

    /**
     * 解密AES文件
     *
     * @param sKey AES秘钥
     * @param eFile 加密后文件
     * @param dFile 解密后文件
     */
    public static void decryptFile(String sKey, String eFile, String dFile) {
        InputStream is = null;
        OutputStream os = null;
        CipherOutputStream cos = null;
        try {
            File encryptFile = new File(eFile);
            File decryptFile = new File(dFile);
            if (encryptFile.exists() && encryptFile.isFile()) {
                if (!decryptFile.getParentFile().exists()) {
                    decryptFile.getParentFile().mkdirs();
                }
                decryptFile.createNewFile();

                is = new FileInputStream(encryptFile);
                os = new FileOutputStream(decryptFile);

                Cipher decryptCipher = initAESCipher(getSecretKey(sKey), Cipher.DECRYPT_MODE);
                // Here the cipher wraps the output instead, so plaintext is produced as ciphertext
                // is written.
                cos = new CipherOutputStream(os, decryptCipher);

                byte[] buffer = new byte[1024];
                int r;
                while ((r = is.read(buffer)) >= 0) {
                    cos.write(buffer, 0, r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new File(dFile).delete();
        } finally {
            // cos must close first, because closing it finishes decryption and writes the last
            // block with its padding removed before the file stream shuts.
            FileUtils.closeStream(cos);
            FileUtils.closeStream(os);
            FileUtils.closeStream(is);
        }
    }

    /**
     * 解密AES流
     *
     * @param sKey AES秘钥
     * @param is 输入流
     * @param os 输出流
     */
    public static void decryptStream(String sKey, InputStream is, OutputStream os) {
        CipherOutputStream cos = null;
        try {
            Cipher decryptCipher = initAESCipher(getSecretKey(sKey), Cipher.DECRYPT_MODE);
            cos = new CipherOutputStream(os, decryptCipher);

            byte[] buffer = new byte[1024];
            int r;
            while ((r = is.read(buffer)) >= 0) {
                cos.write(buffer, 0, r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing cos also closes the caller's os, but is stays open for the caller to close.
            FileUtils.closeStream(cos);
        }
    }

    /**
     * AES加密
     *
     * @param key 秘钥
     * @param plainText 加密前字节数组
     * @return 加密后字节数组
     */
    public static byte[] encrypt(String key, byte[] plainText) throws Exception {
        // initAESCipher returns null if setup fails, and this chained call then throws
        // NullPointerException to the caller.
        return initAESCipher(getSecretKey(key), Cipher.ENCRYPT_MODE).doFinal(plainText);
    }

    /**
     * AES解密
     *
     * @param key 秘钥
     * @param encryptDataBytes 加密后字节数组
     * @return 解密后字节数组
     */
    public static byte[] decrypt(String key, byte[] encryptDataBytes) throws Exception {
        return initAESCipher(getSecretKey(key), Cipher.DECRYPT_MODE).doFinal(encryptDataBytes);
    }

    /**
     * 获得秘钥的字节数组
     *
     * @param key 秘钥
     * @return 秘钥的字节数组
     */
    public static byte[] getSecretKey(String key) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
        // An MD5 digest is always 16 bytes, so every key string yields an AES-128 key.
        return messageDigest.digest();
    }

}
