package com.zaldevio.bluetoothserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File CRC check tool class
 */
public class FileCrc {

	private static final long[] crcTable = {};

	
	private static long crcStep(long crc, long b) {
        //Long values  result of shifting left will  overflow and result in values changing from positive values to negative values. 当使用大数计算 会出现长整溢出现象
        long result = (crc << 8) ^ crcTable[(int) ((crc >> 24) & 0xff)] ^ b;
		return result & 0xffffffffl; 
	}

	protected static long crc(byte[] pBuffer)
	{
        long crc = 0L;
	    for  (int i = pBuffer.length; i > 0; i -= 2)
	    {
	    	crc = crcStep(crc, pBuffer[i - 2] & 0xff);
	        crc = crcStep(crc, pBuffer[i - 1] & 0xff);
	    }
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
