/*
 * Helpers for exchanging payloads with Aurus. decryptPayload and encryptPayload mirror each other.
 * Both build an AES key from privateKey, the last six characters of dateTime and encryptionFlag,
 * and both use AES/CBC with a fixed 16-byte IV. They agree that the plaintext is preceded by one
 * 16-byte block, which the encrypt side fills randomly and the decrypt side throws away.
 * encryptCardData instead uses RSA with a Base64 X.509 public key parsed by getPublicKey, and
 * every ciphertext crosses the boundary as Base64 text.
 */
package com.calvafen.mobile.consumer.v2.data.repo.aurus

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.UnrecoverableEntryException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Utility functions to help decrypt payloads from Aurus
 */
@Throws(
    NoSuchPaddingException::class, NoSuchAlgorithmException::class, InvalidKeyException::class,
    UnsupportedEncodingException::class, BadPaddingException::class, IllegalBlockSizeException::class,
    UnrecoverableEntryException::class, KeyStoreException::class, InvalidAlgorithmParameterException::class
)
fun decryptPayload(encryptedData: String, privateKey: String,
                   dateTime: String, encryptionFlag: String): String {
    // Throws StringIndexOutOfBoundsException if dateTime has fewer than six characters, and both
    // sides must pass the same dateTime or the derived keys will differ.
    val dateSubString = dateTime.substring(dateTime.length - 6)
    val keyString = privateKey + dateSubString + encryptionFlag
    val iv = IvParameterSpec(ByteArray(16))
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    // The UTF-8 bytes of the joined string are the raw AES key, so their total length must be 16,
    // 24 or 32, or init throws InvalidKeyException. For example, a 9-character ASCII privateKey,
    // six date characters and a 1-character flag give 16 bytes, which is AES-128.
    val key = SecretKeySpec(keyString.toByteArray(), "AES")

    cipher.init(Cipher.DECRYPT_MODE, key, iv)
    // doFinal strips the PKCS5 padding and throws BadPaddingException when the key, date or flag
    // differs from the ones used to encrypt.
    val decValue = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))

    // The first 16 bytes are the prepended salt block
    return String(decValue, 16, decValue.size - 16)
}

/**
 * Utility functions to help encrypt payloads for Aurus
 */
@Throws(
    IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
    NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun encryptPayload(dataToEncrypt: String, privateKey: String,
                   dateTime: String, encryptionFlag: String): String {
    val dateSubString = dateTime.substring(dateTime.length - 6)
    val keyString = privateKey + dateSubString + encryptionFlag
    val salt = ByteArray(16)
    // The random first block changes every CBC ciphertext block after it, so equal inputs encrypt
    // differently, and decryptPayload drops exactly these 16 bytes.
    SecureRandom().nextBytes(salt)
    val byteOutput = ByteArrayOutputStream()
    val iv = IvParameterSpec(ByteArray(16))

    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    val key = SecretKeySpec(keyString.toByteArray(), "AES")

    cipher.init(Cipher.ENCRYPT_MODE, key, iv)
    byteOutput.write(salt)
    byteOutput.write(dataToEncrypt.toByteArray())

    // Android's DEFAULT flag wraps the output into lines, which Base64.decode in decryptPayload
    // accepts.
    return Base64.encodeToString(cipher.doFinal(byteOutput.toByteArray()), Base64.DEFAULT)
}

/**
 * Utility functions to help encrypt card data for Aurus
 */
@Throws(
    InvalidKeyException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class,
    BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class
)
fun encryptCardData(publicKey: String, plainData: String): String {
    // OAEP with SHA-1 limits plainData to the key length in bytes minus 42, for example 214 bytes
    // for a 2048-bit key, and longer input makes doFinal fail.
    val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")

    cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey))

    return Base64.encodeToString(cipher.doFinal(plainData.toByteArray()), Base64.DEFAULT)
}

@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
private fun getPublicKey(stored: String): PublicKey {
    // stored must be the Base64 of a DER X.509 SubjectPublicKeyInfo, and any other encoding makes
    // generatePublic throw InvalidKeySpecException.
    val bytes = Base64.decode(stored, Base64.DEFAULT)
    val x509KeySpec = X509EncodedKeySpec(bytes)
    val keyFactory = KeyFactory.getInstance("RSA")

    return keyFactory.generatePublic(x509KeySpec)
}
