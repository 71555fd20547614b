/*
 * Builds a fixed string-to-integer map. When the class loads, it computes a table of integers,
 * then builds a table of key strings by decoding Base64 text with either a repeating character XOR
 * or a JCE block cipher. Each new instance fills itself with 31 entries. Each key is looked up in
 * the string table by an integer index, and each value comes from the same integer table. The
 * static block must compute the integers first, because the indices, the XOR start position, the
 * cipher mode and the DES key length all read from them.
 */
package app.sara.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Because it is a plain HashMap, callers can add, replace or remove entries after construction;
 * each instance starts from the same 31 puts.
 */
class ConfigMap extends HashMap<String, Integer>
{
	/**
	 * Indexed by the same integers the constructor uses, with length constants[47]; only the slots
	 * assigned in initKeyNames are filled and the rest stay null.
	 */
	private static String[] keyNames;

	static
	{
		// Must come before initKeyNames: the decoders read constants[0], constants[3] and
		// constants[10], and every keyNames slot is chosen by a constants entry.
		initConstants();
		initKeyNames();
	}

	ConfigMap()
	{
		// Each put takes its key from keyNames at a constants index and its value straight from
		// constants; constants[1], [6], [17], [29] and [37] each serve as the value of more than
		// one key. If two indices decoded to equal strings, the later put would replace the
		// earlier one, and a decoder that returned null would store its value under HashMap's null
		// key.
		put(keyNames[constants[0]], constants[1]);
		put(keyNames[constants[2]], constants[1]);
		put(keyNames[constants[3]], constants[1]);
		put(keyNames[constants[4]], constants[1]);
		put(keyNames[constants[5]], constants[6]);
		put(keyNames[constants[7]], constants[6]);
		put(keyNames[constants[8]], constants[6]);
		// constants[2] is a value here, but the second put uses it as a key index, so changing it
		// moves both.
		put(keyNames[constants[9]], constants[2]);
		put(keyNames[constants[10]], constants[11]);
		put(keyNames[constants[12]], constants[13]);
		put(keyNames[constants[14]], constants[15]);
		put(keyNames[constants[16]], constants[17]);
		put(keyNames[constants[18]], constants[19]);
		put(keyNames[constants[20]], constants[21]);
		put(keyNames[constants[22]], constants[23]);
		put(keyNames[constants[24]], constants[25]);
		put(keyNames[constants[26]], constants[27]);
		put(keyNames[constants[28]], constants[29]);
		put(keyNames[constants[30]], constants[29]);
		put(keyNames[constants[31]], constants[29]);
		put(keyNames[constants[32]], constants[29]);
		put(keyNames[constants[33]], constants[29]);
		put(keyNames[constants[34]], constants[29]);
		put(keyNames[constants[35]], constants[29]);
		put(keyNames[constants[36]], constants[37]);
		put(keyNames[constants[38]], constants[37]);
		put(keyNames[constants[39]], constants[37]);
		put(keyNames[constants[40]], constants[41]);
		put(keyNames[constants[42]], constants[17]);
		put(keyNames[constants[43]], constants[44]);
		put(keyNames[constants[45]], constants[46]);
	}

	/**
	 * Has no initializer, so the static block above, which runs earlier in textual order, is not
	 * undone; adding one such as = null would run after initConstants and leave the array null.
	 */
	private static int[] constants;

	private static void initConstants()
	{
		// Size 48 covers indices 0 through 47. Entries serve three roles: keyNames indices, map
		// values, and decoder parameters (XOR start offset, cipher mode, DES key length).
		constants = new int[48];
		constants[0] = (0xf2 ^ 0xbb) & ~(0xda ^ 0x93);
		constants[1] = -" ".length() & (~0 & 0x7fffffff);
		constants[2] = " ".length();
		// This is 2, the value of Cipher.DECRYPT_MODE passed to cipher.init, and it is also a
		// keyNames index, so it cannot change without changing both uses.
		constants[3] = "  ".length();
		constants[4] = "   ".length();
		constants[5] = 0x61 ^ 0x65;
		constants[6] = ~1 & 0x7fffffff;
		constants[7] = 0xe ^ 0xb;
		constants[8] = 102 + 40 - 137 + 128 ^ 80 + 0 - -10 + 41;
		constants[9] = 0xf4 ^ 0xb2 ^ (0xa ^ 0x4b);
		// Also the byte length to which decryptDes cuts the digest, besides being a keyNames
		// index.
		constants[10] = 0x77 ^ 0x48 ^ (0xa0 ^ 0x97);
		constants[11] = -(~0x2095 & 0x299f) & (~0 & 0xfdf);
		constants[12] = 14 + '.' - 10 + 104 ^ 74 + 'O' - 92 + 86;
		constants[13] = ~0x3001 & 0x745d;
		constants[14] = 116 + 123 - 81 + 17 ^ 131 + 141 - 207 + 100;
		constants[15] = -(~0x4421 & 0x572f) & (~0 & 0x1dffd);
		constants[16] = 0xbd ^ 0xb6;
		constants[17] = ~0x7c07 & 0x1febf;
		constants[18] = 0 + '+' - -38 + 64 ^ 28 + 24 - 7 + 112;
		constants[19] = ~0x4b05 & 0x16ffd;
		constants[20] = 139 + 'R' - 137 + 118 ^ 37 + 94 - -15 + 53;
		constants[21] = -(~0x461e & 0x6f9f) & (~0x4000 & 0x98ffff);
		constants[22] = 118 + 156 - 106 + 16 ^ 112 + 125 - 114 + 59;
		constants[23] = -(~0x2464 & 0x65e5) & (~0x2801 & 0x98ffff);
		constants[24] = 0x24 ^ 0x2b;
		constants[25] = ~0x4982 & 0x98dfff;
		constants[26] = 57 + 120 - -12 + 2 ^ 65 + 155 - 90 + 45;
		constants[27] = ~0x6803 & 0x98fe7f;
		constants[28] = 0x46 ^ 0x57;
		constants[29] = ~0x5143 & 0x1d7e3;
		constants[30] = 0x25 ^ 0x31 ^ (0xc1 ^ 0xc7);
		constants[31] = 0x20 ^ 0x33;
		constants[32] = 0x47 ^ 0x16 ^ (0x4f ^ 0xa);
		constants[33] = 0x94 ^ 0x81;
		constants[34] = 0x6a ^ 0x7c;
		constants[35] = 0x22 ^ 0x35;
		constants[36] = 0x2a ^ 0x32;
		constants[37] = -(~0x1a42 & 0x1e47) & (~0x20 & 0x1fff4);
		constants[38] = 0x67 ^ 0x78 ^ (0x62 ^ 0x64);
		constants[39] = 0x8f ^ 0x86 ^ (5 ^ 0x16);
		constants[40] = 0x5b ^ 0x26 ^ (0x32 ^ 0x54);
		constants[41] = ~0x671 & 0x1cf79;
		constants[42] = 4 ^ 0x5b ^ (0x6d ^ 0x2e);
		constants[43] = " ".length() ^ (0x62 ^ 0x7e);
		constants[44] = ~0x31e0 & 0x17de8;
		constants[45] = 0x4b ^ 0x5c ^ (0x37 ^ 0x3e);
		constants[46] = ~0x3082 & 0x7ea2;
		constants[47] = 0x99 ^ 0x86;
	}

	private static String decodeXor(String e, String key)

	{
		// The Base64 bytes are read back as UTF-8 text first, so the XOR runs over the chars of
		// that text, not over raw bytes.
		e = new String(Base64.getDecoder()
				.decode(e.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// The key position starts at constants[0] and advances once per character, wrapping by
		// modulo; with a 3-character key, the first, fourth and seventh characters all use the
		// same key character.
		int keyIndex = constants[0];
		for (char c : e.toCharArray())
		{
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(sb);
	}

	private static void initKeyNames()
	{
		// The indices assigned below are exactly the ones the constructor reads.
		keyNames = new String[constants[47]];
		keyNames[constants[0]] = decodeXor("", "");
		keyNames[constants[2]] = decodeXor("", "");
		keyNames[constants[3]] = decryptAes("", "");
		keyNames[constants[4]] = decodeXor("", "");
		keyNames[constants[5]] = decryptAes("", "");
		keyNames[constants[7]] = decodeXor("", "");
		keyNames[constants[8]] = decodeXor("", "");
		keyNames[constants[9]] = decodeXor("", "");
		keyNames[constants[10]] = decodeXor("", "");
		keyNames[constants[12]] = decryptDes("", "");
		keyNames[constants[14]] = decryptDes("", "");
		keyNames[constants[16]] = decodeXor("", "");
		keyNames[constants[18]] = decryptAes("", "");
		keyNames[constants[20]] = decryptAes("", "");
		keyNames[constants[22]] = decryptDes("", "");
		keyNames[constants[24]] = decryptDes("", "");
		keyNames[constants[26]] = decryptDes("", "");
		keyNames[constants[28]] = decodeXor("", "");
		keyNames[constants[30]] = decryptDes("", "");
		keyNames[constants[31]] = decodeXor("", "");
		keyNames[constants[32]] = decodeXor("", "");
		keyNames[constants[33]] = decryptDes("", "");
		keyNames[constants[34]] = decryptDes("", "");
		keyNames[constants[35]] = decodeXor("", "");
		keyNames[constants[36]] = decryptDes("", "");
		keyNames[constants[38]] = decryptAes("", "");
		keyNames[constants[39]] = decryptDes("", "");
		keyNames[constants[40]] = decryptDes("", "");
		keyNames[constants[42]] = decryptDes("", "");
		keyNames[constants[43]] = decodeXor("", "");
		keyNames[constants[45]] = decodeXor("", "");
	}

	private static String decryptAes(String e, String key)

	{
		try
		{
			// The AES key bytes are the digest of the key string, with the digest and cipher names
			// given as literals.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(e.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			// Any failure, from an unknown algorithm to bad padding, is printed and turns into a
			// null result instead of an exception.
			ex.printStackTrace();
		}
		return null;
	}


	private static String decryptDes(String e, String key)

	{
		try
		{
			// Arrays.copyOf cuts or zero-pads the digest to constants[10] bytes before it becomes
			// the DES key.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(e.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			// As in decryptAes, any failure is printed and the method returns null.
			ex.printStackTrace();
		}
		return null;
	}
}
