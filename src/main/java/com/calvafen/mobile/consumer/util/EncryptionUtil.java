/*
 * Keeps keys in the Android Keystore for two jobs: an RSA key pair under the injected alias that
 * turns strings into Base64 ciphertext and back, and an AES key under a derived alias that
 * supplies a cipher for fingerprint authentication. Every operation goes through the keyStore
 * field, so createAndroidKeyStore must run before any other public method. generateKeys creates
 * the pair once, choosing the key spec by API level. encryptData and decryptData then fetch the
 * public or private half of that entry on each call.
 */
package com.calvafen.mobile.consumer.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.inject.Inject;
import javax.security.auth.x500.X500Principal;

public class EncryptionUtil {
    private static final String ALGORITHM = "RSA";
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    /**
     * RSA encrypts a single block per doFinal, so ECB here does not chain blocks.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private final String alias;
    private final String aliasFingerPrint;
    /**
     * Stays null until createAndroidKeyStore loads it, and is shared by the RSA and fingerprint
     * paths.
     */
    private KeyStore keyStore;

    @Inject
    public EncryptionUtil(String alias) {
        this.alias = alias;
        // Gives the fingerprint AES key its own entry: alias "user" gives "userfinger", and a null
        // alias gives "finger", so the AES key never overwrites the RSA pair.
        aliasFingerPrint = alias != null ? alias + "finger" : "finger";
    }

    public void createAndroidKeyStore() throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {
        keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        // The AndroidKeyStore is opened with null load parameters because it takes no stream or
        // password.
        keyStore.load(null);
    }

    public void generateKeys(Context context) throws NoSuchProviderException, NoSuchAlgorithmException, KeyStoreException {
        // An existing pair is kept, so repeated calls do nothing and data encrypted earlier can
        // still be decrypted.
        if (keyStore.containsAlias(alias)) {
            return;
        }
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(ALGORITHM, ANDROID_KEYSTORE);
        // KeyGenParameterSpec exists only from API 23, so older devices use the deprecated
        // KeyPairGeneratorSpec.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            createKeysByKeyGenParamSpec(kpg);
        } else {
            createKeysByKeyPairGenparamSpec(kpg, context);
        }
        // The provider stores the generated pair under alias, so the returned KeyPair is not kept.
        kpg.generateKeyPair();
    }

    public String encryptData(String data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException, UnrecoverableEntryException, KeyStoreException {
        PublicKey publicKey = getPublicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding uses 11 bytes of each block, so the UTF-8 input may be at most the
        // modulus size minus 11 bytes, or doFinal throws.
        byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
        // Base64.DEFAULT inserts line breaks, and decryptData decodes with the same flag, which
        // accepts them.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public String decryptData(String data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException, UnrecoverableEntryException, KeyStoreException {
        PrivateKey privateKey = getPrivateKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Expects exactly the Base64 text that encryptData produced.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        bytes = cipher.doFinal(bytes);
        return new String(bytes, "UTF-8");
    }

    @TargetApi(23)
    private void createKeysByKeyGenParamSpec(KeyPairGenerator kpg) {
        try {
            kpg.initialize(new KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setRandomizedEncryptionRequired(false)
                    .build());
        } catch (InvalidAlgorithmParameterException e) {}
    }

    @SuppressWarnings("deprecation")
    private void createKeysByKeyPairGenparamSpec(KeyPairGenerator kpg, Context context) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 20);
        try {
            kpg.initialize(new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSerialNumber(BigInteger.ONE)
                    .setSubject(new X500Principal("CN=" + alias))
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build());
        } catch (InvalidAlgorithmParameterException e) {}
    }

    private PublicKey getPublicKey() throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException {
        // The public half is read from the entry's certificate, not from the entry itself.
        return getKeyEntry().getCertificate().getPublicKey();
    }

    private PrivateKey getPrivateKey() throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException {
        return getKeyEntry().getPrivateKey();
    }

    private KeyStore.PrivateKeyEntry getKeyEntry() throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException {
        // AndroidKeyStore entries need no protection parameter, hence null. If alias has no entry,
        // getEntry returns null and the callers' dereference throws NullPointerException, so
        // generateKeys must have run first.
        return (KeyStore.PrivateKeyEntry)keyStore.getEntry(alias, null);
    }

    @SuppressWarnings("deprecation")
    public Cipher createCipherForFingerprint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        KeyGenerator keyGenerator;
        Cipher cipher = null;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Key creation must succeed first, because initCipher reads the key back from the
            // keystore.
            if (!createKey(keyGenerator)) {
                return null;
            }
            if (!initCipher(cipher)) {
                return null;
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | ProviderException | NoSuchProviderException e) {
            return null;
        }
        return cipher;
    }

    @TargetApi(23)
    private boolean createKey(KeyGenerator keyGenerator) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            // Reloads the keystore before generating, which needs keyStore to have been created by
            // createAndroidKeyStore.
            keyStore.load(null);
            // The key is usable only after user authentication and supports CBC with PKCS7
            // padding.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(aliasFingerPrint,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // From API 24 the key is also invalidated when a new biometric is enrolled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(true);
            }
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
            return true;
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                CertificateException | IOException e) { }
        return false;
    }

    @TargetApi(23)
    private boolean initCipher(Cipher cipher) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            keyStore.load(null);
            // Reads back the key that createKey just stored, with no password, as this keystore
            // requires.
            SecretKey key = (SecretKey)keyStore.getKey(aliasFingerPrint, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) { }
        return false;
    }
}
