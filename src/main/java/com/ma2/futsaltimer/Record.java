/*
 * Packs fifteen settings and match fields into one byte array, taking each field's width from
 * s_recordSizeTbl and its start from the running sum of the earlier widths. setRecord and
 * getRecord move values in and out as 1, 2, 4 or 8 byte numbers through cUtil. save writes a
 * one-byte checksum into the last field and passes the array to MainActivity, and load copies the
 * stored bytes back over it.
 */
package com.ma2.futsaltimer;

/**
 * 保存データクラス
 *
 */
public class Record {
	public static final int RECORD_CONFIG_FALG = 0;  /* 設定フラグ */
	public static final int RECORD_CONFIG_VOLUMESE = 1; /* 効果音ボリューム 初期値100 */
	public static final int RECORD_CONFIG_KEEPSCREEN = 2; /* スリープしない */
	public static final int RECORD_CONFIG_LASTONEPLAY = 3; /* 残り1分でプレイ終了する */
	public static final int RECORD_CONFIG_LASTONEMINUTES = 4; /* 残り1分前に効果音を鳴らす */
	public static final int RECORD_CONFIG_STARTWHISTLE = 5; /* 前後半の開始時に笛を鳴らす */
	public static final int RECORD_MATCH_NUMTEAMS = 6; /* チーム数 */
	public static final int RECORD_MATCH_COUNT = 7; /* 試合数 */
	public static final int RECORD_CONFIG_MATCHVIEW = 8; /* 試合ビューの状態 */
	public static final int RECORD_MATCH_TEMP1 = 9; 
	public static final int RECORD_RESERVED2 = 10; 
	public static final int RECORD_RESERVED3 = 11; 
	public static final int RECORD_RESERVED4 = 12; 
	public static final int RECORD_RESERVED5 = 13; 
	public static final int RECORD_END = 14; /* 終了 */

	/**
	 * Widths in bytes, indexed by the RECORD_ constants; they total 30, so offsets run from 0 for
	 * the flag to 29 for the checksum at RECORD_END.
	 */
	private static final int[] s_recordSizeTbl = { 1, 4, 1, 1, 1, 1, 1, 1, 1, 1, 4, 4, 4, 4, 1 };  /* 保存データサイズテーブル */

	private byte[] m_recordArray; /* 保存データ */
	private short[] m_offsetArray;  /* オフセットテーブル */

	/**
	 * Offsets are computed once here; for example index 2 starts at 5, after the 1-byte flag and
	 * the 4-byte volume.
	 */
	Record() {
		int totalsize = 0;
		int i;
		for (i = 0; i < s_recordSizeTbl.length; i++) {
			totalsize += s_recordSizeTbl[i];
		}
		m_recordArray = new byte[totalsize];
		m_offsetArray = new short[s_recordSizeTbl.length];
		for (i = 0; i < m_offsetArray.length; i++) {
			m_offsetArray[i] = (short) getOffsetSum(i);
		}
		init();
	}

	/* オフセットを計算する */
	private int getOffsetSum(int endIndex) {
		int offset = 0;
		for (int i = 0; i < endIndex; i++) {
			offset += s_recordSizeTbl[i];
		}
		return offset;
	}

	/* データを設定する */
	public void setRecord(int index, long data) {
		int offset = m_offsetArray[index];
		// The value is cast down to the field width, so its high bits are lost; 300 stored in a
		// 1-byte field becomes 44. A width other than 1, 2, 4 or 8 writes nothing.
		if (s_recordSizeTbl[index] == 1) {
			/* バイトに設定 */
			cUtil.Mem_SetByte(m_recordArray, offset, (byte) data);

		} else if (s_recordSizeTbl[index] == 2) {
			/* ショートに設定 */
			cUtil.Mem_SetShort(m_recordArray, offset, (short) data);
		} else if (s_recordSizeTbl[index] == 4) {
			/* インテジャに設定 */
			cUtil.Mem_SetInt(m_recordArray, offset, (int) data);
		} else if (s_recordSizeTbl[index] == 8) {
			/* ロングに設定 */
			cUtil.Mem_SetLong(m_recordArray, offset, data);
		}
	}

	/* データを取得する */
	public long getRecord(int index) {
		/* ロングで取得する */
		return getRecord(m_recordArray, index);
	}

	/* データを取得する */
	private long getRecord(byte[] array, int index) {
		/* ロングで取得する */
		int offset = m_offsetArray[index];
		long data = 0;
		// With this table the last offset is 29, so this branch runs only for an array shorter
		// than the record; it logs the index and returns 0.
		if (offset >= array.length) {
			DBG.Log("getRecord error too long index:" + index);
		} else {
			if (s_recordSizeTbl[index] == 1) {
				/* バイトを取得する */
				data = cUtil.Mem_GetByte(array, offset);

			} else if (s_recordSizeTbl[index] == 2) {
				/* ショートを取得する */
				data = cUtil.Mem_GetShort(array, offset);
			} else if (s_recordSizeTbl[index] == 4) {
				/* インテジャを取得する */
				data = cUtil.Mem_GetInt(array, offset);
			} else if (s_recordSizeTbl[index] == 8) {
				/* ロングを取得する */
				data = cUtil.Mem_GetLong(array, offset);
			}
		}
		return data;
	}

	/* 最大値を設定してデータを加算する */
	public void addRecord(int index, long data, int max) {
		long cur = this.getRecord(index);
		long num = cur + data;
		// Caps the result at max but sets no lower bound; for example 95 plus 10 with max 100
		// stores 100.
		if (num >= max) {
			DBG.Log("addRecord : over max stock." + data);
			num = max;
		}
		this.setRecord(index, num);
	}

	/*
	 * データを配列で設定する @param index 設定するインデックス @param work 設定するデータの配列
	 */
	public void setRecordArray(int index, byte[] work) {
		int offset = m_offsetArray[index];
		/* データの上書き */
		for (int i = 0; i < work.length; i++) {
			cUtil.Mem_SetByte(m_recordArray, offset, work[i]);
			offset++;
		}
	}

	/*
	 * データを配列で取得する @param index 取得するインデックス @param work 取得するデータの配列
	 */
	public void getRecordArray(int index, byte[] work) {
		int offset = m_offsetArray[index];
		/* データの取得 */
		for (int i = 0; i < work.length; i++) {
			work[i] = cUtil.Mem_GetByte(m_recordArray, offset);
			offset++;
		}
	}

	/**
	 * 初期化
	 */
	public void init() {
		// Only the first seven fields get defaults; the rest keep their current bytes, which are
		// zero right after construction.
		this.setRecord(RECORD_CONFIG_FALG, 0);
		this.setRecord(RECORD_CONFIG_VOLUMESE, 100);
		this.setRecord(RECORD_CONFIG_KEEPSCREEN, 0);
		this.setRecord(RECORD_CONFIG_LASTONEPLAY, 1);
		this.setRecord(RECORD_CONFIG_LASTONEMINUTES, 1);
		this.setRecord(RECORD_CONFIG_STARTWHISTLE, 1);
		this.setRecord(RECORD_MATCH_NUMTEAMS, 0);
	}

	/* チェックサムを取得する */
	private byte _getCheckSum(byte[] array) {
		int checksum = 0;
		int i = 0;
		// Adds the low byte of each field's value, leaving out the checksum field itself, modulo
		// 256; with the defaults, 100 + 1 + 1 + 1 gives 103.
		for (i = 0; i < RECORD_END; i++) {
			int data = (int) (getRecord(array, i) & 0xff);
			checksum += data;
		}
		return (byte) (checksum & 0xff);
	}

	/* チェックサムを設定する */
	private void setCheckSum() {
		this.setRecord(RECORD_END, _getCheckSum(m_recordArray));
	}

	/* 一致確認をする */
	private boolean isMatchCheckSum(byte[] array) {
		boolean result = true;
		byte data = (byte) getRecord(array, RECORD_END);
		// A stored checksum of 0 counts as a match.
		if (data != 0) {
			byte checksum = _getCheckSum(array);
			if (data != checksum) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * セーブします
	 */
	public void save() {
		setCheckSum();
		MainActivity.writeSaveData(m_recordArray);
	}

	/**
	 * ロードします
	 * 
	 * @return ロード処理に成功した
	 */
	public boolean load() {
		boolean loaded = false;
		byte[] array = MainActivity.readSaveData();
		if (array != null) {
			// Stored data of the wrong size is overwritten by saving the current in-memory record,
			// and then it is read again.
			if (array.length != m_recordArray.length) {
				/* サイズが異なり不正なデータなので初期化して保存する */
				DBG.Log("Record",  "record size　error");
				save();
				array = MainActivity.readSaveData();
			}

			for (int i = 0; i < m_recordArray.length; i++) {
				// If the reread array is still short, this returns false with only its leading
				// bytes copied.
				if (i >= array.length) {
					return loaded;
				}
				m_recordArray[i] = array[i];
			}
			loaded = true;
		}

		return loaded;
	}
}
