/*
 * Static helpers: little-endian packing and unpacking of bytes at an offset, array copies, full
 * reads from a stream, a rectangle hit test, string parsing and a shared seeded Random. Each
 * Mem_Set call returns the offset just past what it wrote, so writes can be chained by passing
 * that result to the next call. Math_RandSetSeed must run before either Math_Rand, because
 * s_math_random starts out null.
 */
package com.ma2.futsaltimer;

import android.content.Context;
import android.graphics.Rect;

import java.io.EOFException;
import java.io.InputStream;
import java.util.Random;

public class cUtil {

	public static void shuffle(int[] array) {
		for (int i = array.length - 1; i > 0; i--) {
			// t falls in 0..i-1 and never equals i, e.g. i=3 gives t in 0..2.
			int t = (int) (Math.random() * i);
			int temp = array[i];
			array[i] = array[t];
			array[t] = temp;
		}
	}

	/**
	 * @return Offset just after the written data.
	 */
	static int Mem_SetByte(byte[] dst, int dst_off, byte src) {
		dst[dst_off++] = src;
		return dst_off;
	}

	/**
	 * @return Offset just after the written data.
	 */
	static int Mem_SetShort(byte[] dst, int dst_off, short src) {
		// Low byte first, e.g. 0x1234 writes 0x34 then 0x12 and returns dst_off+2.
		dst[dst_off++] = (byte) (src & 0xff);
		dst[dst_off++] = (byte) ((src >>> 8) & 0xff);
		return dst_off;
	}

	/**
	 * @return Offset just after the written data.
	 */
	static int Mem_SetInt(byte[] dst, int dst_off, int src) {
		dst[dst_off++] = (byte) (src & 0xff);
		dst[dst_off++] = (byte) ((src >>> 8) & 0xff);
		dst[dst_off++] = (byte) ((src >>> 16) & 0xff);
		dst[dst_off++] = (byte) ((src >>> 24) & 0xff);
		return dst_off;
	}

	/**
	 * @return Offset just after the written data.
	 */
	static int Mem_SetLong(byte[] dst, int dst_off, long src) {
		dst[dst_off++] = (byte) (src & 0xff);
		dst[dst_off++] = (byte) ((src >>> 8) & 0xff);
		dst[dst_off++] = (byte) ((src >>> 16) & 0xff);
		dst[dst_off++] = (byte) ((src >>> 24) & 0xff);
		dst[dst_off++] = (byte) ((src >>> 32) & 0xff);
		dst[dst_off++] = (byte) ((src >>> 40) & 0xff);
		dst[dst_off++] = (byte) ((src >>> 48) & 0xff);
		dst[dst_off++] = (byte) ((src >>> 56) & 0xff);
		return dst_off;
	}

	/**
	 * 1バイト得る
	 */
	static byte Mem_GetByte(byte[] src, int src_off) {
		return src[src_off];
	}

	static short Mem_GetShort(byte[] src, int src_off) {
		int a = 0;

		// Masking with 0xff stops each byte from sign-extending; the final cast to short restores
		// the sign, e.g. bytes 0xFF,0xFF give -1.
		a |= (src[src_off++] & 0xff);
		a |= (src[src_off++] & 0xff) << 8;

		return (short) a;
	}

	/**
	 * 32bit(4byte)得る
	 */
	static int Mem_GetInt(byte[] src, int src_off) {
		int a = 0;

		a |= (src[src_off++] & 0xff);
		a |= (src[src_off++] & 0xff) << 8;
		a |= (src[src_off++] & 0xff) << 16;
		a |= (src[src_off++] & 0xff) << 24;

		return a;
	}

	static long Mem_GetLong(byte[] src, int src_off) {
		long a = 0;

		a |= ((long) src[src_off++] & 0xff);
		// Each byte is widened to long before shifting, because an int shift of 32 or more wraps
		// its distance mod 32.
		a |= ((long) (src[src_off++] & 0xff)) << 8;
		a |= ((long) (src[src_off++] & 0xff)) << 16;
		a |= ((long) (src[src_off++] & 0xff)) << 24;
		a |= ((long) (src[src_off++] & 0xff)) << 32;
		a |= ((long) (src[src_off++] & 0xff)) << 40;
		a |= ((long) (src[src_off++] & 0xff)) << 48;
		a |= ((long) (src[src_off++] & 0xff)) << 56;

		return a;
	}

	static void Mem_ArrayCopy(Object src, int src_position, Object dst,
			int dst_position, int length) {
		System.arraycopy(src, src_position, dst, dst_position, length);
	}

	static int Mem_SetArray(byte[] dst, int dst_off, byte[] src) {
		// Copies all of src; System.arraycopy throws if dst lacks room past dst_off.
		Mem_ArrayCopy(src, 0, dst, dst_off, src.length);
		return dst_off + src.length;
	}

	static int Mem_GetArray(byte[] src, int src_off, byte[] dst)
			throws Exception {
		// Fills dst completely from src_off; the length read is set by dst.length.
		Mem_ArrayCopy(src, src_off, dst, 0, dst.length);
		return src_off + dst.length;
	}

	static void readFully(InputStream in, byte[] b) throws Exception {
		int len = b.length;
		int off = 0;
		// A single read may return fewer bytes than asked for, so the loop continues until b is
		// full; end of stream first raises EOFException, and a zero-length b returns at once.
		while (len > 0) {
			int rd = in.read(b, off, len);
			if (rd < 0)
				throw new EOFException();
			off += rd;
			len -= rd;
		}
	}

	static boolean isInSideRect(Rect rect, int x, int y) {
		// Inclusive on all four edges, so points on the right and bottom edges count as inside,
		// unlike Rect.contains.
		return x >= rect.left && y >= rect.top && x <= rect.right && y <= rect.bottom;
	}

	static int StringToInt(String str) {
		// Null or empty gives 0; any other non-numeric text throws NumberFormatException from
		// parseInt.
		if (str == null || str.length() == 0) {
			return 0;
		} else {
			return Integer.parseInt(str);
		}

	}
	static boolean isStringEmpty(String str) {
		return str == null || str == "" || str.length() == 0;
	}

	static Random s_math_random;

	static final void Math_RandSetSeed(long seed) {
		// Creates the generator on first call and reseeds it afterwards, so the same seed replays
		// the same sequence.
		if (s_math_random == null) {
			s_math_random = new Random(seed);
		} else {
			s_math_random.setSeed(seed);
		}
	}

	static int Math_Rand(int a, int b) {
		if (b != a) {
			int rnd = s_math_random.nextInt();
			if (rnd < 0) {
				rnd = rnd * -1;
			}
			// Result lies in a..b-1 when b>a, e.g. a=2, b=5, rnd=7 gives 2+7%3=3; when a equals b,
			// b is returned.
			return a + (rnd % ((b - a)));
		} else {
			return b;
		}
	}

	static final int Math_Rand() {
		return s_math_random.nextInt();
	}

	static final float sign(float a) {
		// Zero counts as positive and yields 1.0.
		return (a < 0) ? -1.0f : 1.0f;
	}
	
	public static String getString( Context activity , int target_string_id ){
		return activity.getString(target_string_id);
	}

}
