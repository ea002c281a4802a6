/*
 * Encrypts text to hex. The seed's UTF-8 bytes are hashed with SHA-256, and the first 16 bytes of
 * the digest form an AES key. The cleartext's UTF-8 bytes are then encrypted in ECB mode with
 * PKCS5 padding. Every output byte becomes two lowercase hex digits, so each 16-byte block gives
 * 32 digits and a short word like cat gives exactly 32. Exceptions from the crypto calls pass to
 * the caller.
 */
package dorlefen.dev.utils;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption under a 128-bit key taken from the SHA-256 digest of the key string, so any key
 * string serves, the empty one included. The result is written as hex.
 */
public class SimpleCrypto {

	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(cleartext.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
