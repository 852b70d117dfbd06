package com.zaldevio.bluetoothserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File CRC check tool class
 */
public class FileCrc {

	private static final long[] crcTable = new long[256];

	// CRC-32 table (polynomial 0x04C11DB7, most significant bit first) for crcStep.
	static {
		for (int i = 0; i < crcTable.length; i++) {
			long crc = (long) i << 24;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 0x80000000L) != 0 ? (crc << 1) ^ 0x04C11DB7L : crc << 1;
			}
			crcTable[i] = crc & 0xffffffffL;
		}
	}

	
	private static long crcStep(long crc, long b) {
        //Long values  result of shifting left will  overflow and result in values changing from positive values to negative values. 当使用大数计算 会出现长整溢出现象
        long result = (crc << 8) ^ crcTable[(int) ((crc >> 24) & 0xff)] ^ b;
		return result & 0xffffffffl; 
	}

	protected static long crc(byte[] pBuffer)
	{
        long crc = 0L;
	    for  (int i = pBuffer.length; i > 1; i -= 2)
	    {
	    	crc = crcStep(crc, pBuffer[i - 2] & 0xff);
	        crc = crcStep(crc, pBuffer[i - 1] & 0xff);
	    }
	    // An odd length leaves the first byte unpaired; it goes in last.
	    if (pBuffer.length % 2 != 0)
	    	crc = crcStep(crc, pBuffer[0] & 0xff);
	    return crc;
	}

	public static long fileCrc(File file) throws IOException{
		byte[] buffer = new byte[(int) file.length() + 4];
		FileInputStream  inputStream = new FileInputStream(file);
		inputStream.read(buffer, 4, (int) file.length());
		inputStream.close();
		buffer[3] = (byte) 0xff;
		buffer[2] = (byte) 0xff;
		buffer[1] = (byte) 0xff;
		buffer[0] = (byte) 0xff;
		return crc(buffer);
	}

}
