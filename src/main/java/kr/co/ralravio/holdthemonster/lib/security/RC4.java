/*
 * Builds a fresh 256-entry RC4 state from the key on every call and XORs the data with its
 * keystream, so no state carries over between calls.
 */
package kr.co.ralravio.holdthemonster.lib.security;

/**
 * RC4 스트림 암호 : 같은 호출로 암호화와 복호화
 */
public class RC4 {
	/**
	 * The key must be non-empty: key.length 0 makes i % key.length throw ArithmeticException.
	 * Empty data returns an empty array.
	 */
	public static byte[] encrypt(byte[] key, byte[] data) {
		int[] s = new int[256];
		int i, j = 0, t;

		// Key-scheduling
		for (i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (i = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
			t = s[i]; s[i] = s[j]; s[j] = t;
		}

		// 키스트림과 XOR
		byte[] result = new byte[data.length];
		i = 0;
		j = 0;
		for (int n = 0; n < data.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			t = s[i]; s[i] = s[j]; s[j] = t;
			result[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return result;
	}
}
