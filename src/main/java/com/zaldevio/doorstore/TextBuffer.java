/*
 * Wraps a reusable StringBuilder and can fill one from a UTF-8 byte stream.
 */
package com.zaldevio.doorstore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class TextBuffer {

	private StringBuilder builder;
	
	public TextBuffer(){
		builder = new StringBuilder();
	}
	
	public TextBuffer(java.lang.String value){
		builder = new StringBuilder(value);
	}
	
	/**
	 * Empties and returns the same builder instead of allocating a new one.
	 */
	public StringBuilder newBuilder(){
		builder.setLength(0);
		return builder;
	}
	
	public StringBuilder getBuilder(){
		return builder;
	}
	
	/**
	 * Reads in 1024-char chunks. A null stream yields an empty buffer, and the stream is closed
	 * even if reading fails.
	 */
	public static TextBuffer convert(InputStream is) throws IOException{
		TextBuffer buffer = new TextBuffer();
		
		if(is != null){
			int r = 0;
			char[] buf = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
				while((r = reader.read(buf)) != -1){
					buffer.getBuilder().append(buf, 0, r);
				}
			} finally {
				is.close();
			}
		}
		return buffer;
	}
	
}
