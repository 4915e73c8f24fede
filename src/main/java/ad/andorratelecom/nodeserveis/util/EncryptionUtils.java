/*
 * Decrypts a Base64 setting value with DES in ECB mode and PKCS5 padding. The key is the UTF-8
 * bytes of the configured key string, read again on every call.
 */
package ad.andorratelecom.nodeserveis.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Settings stored DES-encrypted (Base64 text) in config.properties, with the key of the setting
 * encryption.des_key.
 */
public class EncryptionUtils {

	public static String decryptDES(String encrypted) {
		try {
			// DESKeySpec uses only the first 8 bytes. With fewer than 8 it throws
			// InvalidKeyException, which the catch below wraps.
			DESKeySpec keySpec = new DESKeySpec(ReadProperties.getDesKey().getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
			// Invalid Base64 throws IllegalArgumentException, which is not caught here. A wrong
			// key or corrupted text usually fails the padding check with BadPaddingException.
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Cannot decrypt a DES-encrypted setting", e);
		}
	}
}
