package app.sara.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class DefaultCountMap extends HashMap<String, Integer> {
	// Decoded once when the class is loaded
	private static String[] keys;

	static {
		keys = new String[10];
		keys[0] = decodeXor("", "");
		keys[1] = decrypt("", "");
		keys[2] = decryptDes("", "");
		keys[3] = decodeXor("", "");
		keys[4] = decryptDes("", "");
		keys[5] = decodeXor("", "");
		keys[6] = decrypt("", "");
		keys[7] = decryptDes("", "");
		keys[8] = decryptDes("", "");
		keys[9] = decryptDes("", "");
	}

	final ItemUsageTracker owner;

	DefaultCountMap(ItemUsageTracker tracker) {
		owner = tracker;
		put(keys[0], 22);
		put(keys[1], 22);
		put(keys[2], 22);
		put(keys[3], 20);
		put(keys[4], 18);
		put(keys[5], 16);
		put(keys[6], 14);
		put(keys[7], 11);
		put(keys[8], 8);
		put(keys[9], 8);
	}

	private static String decodeXor(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = data.toCharArray();
		int length = chars.length;

		for (int index = 0; isLess(index, length); ++index) {
			char current = chars[index];
			builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}

		return String.valueOf(builder);
	}

	private static String decryptDes(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(
					StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decrypt(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest
					(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(
					StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isLess(int left, int right) {
		return left < right;
	}
}
