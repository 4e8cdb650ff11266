/*
 * Decodes fixed-width fields one after another from a byte array. A DataInputStream over a
 * ByteArrayInputStream holds the cursor, so each read consumes the next bytes, and callers must
 * issue reads in the exact order the fields were laid out. Multi-byte numbers are built
 * most-significant byte first by shifting and masking, and floats and doubles are reinterpreted
 * from those bits. Strings are decoded as GBK. Exceptions are caught inside each method, which
 * then returns 0 or null instead of throwing.
 */
package com.melreno.quote.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteOrder;

public class ByteReader
{
	public static final String NEWLINE = String.valueOf('\n');
	public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;
	//用来解析字节数组
	private ByteArrayInputStream byteStream;
	//用来读取字节数组流
	private DataInputStream dataStream;
	
	//标示是否已结束
	private boolean ended = false;
	
	private int position = 0;
	/**
	 * Nothing is read here; every later read advances the shared stream cursor, so the call
	 * sequence alone fixes each field's offset.
	 */
	public ByteReader(byte[] data)
	{
		byteStream = new ByteArrayInputStream(data);
		dataStream = new DataInputStream(byteStream);
	}
	
	// Big-endian conversion of the first four bytes.
	public static int bytesToInt( byte[] src) {  
		// Each byte is masked after shifting because Java sign-extends bytes: (byte)0x80 becomes
		// -128, and & 0xFF turns it back into 128 so it cannot set higher bits. An array shorter
		// than four bytes throws ArrayIndexOutOfBoundsException.
		return (src[0]<<24)&0xFF000000|(src[1]<<16)&0xFF0000|(src[2]<<8)&0xFF00|src[3]&0xFF;
		}  

	public int readShort() {
		int word = 0;
		try{
		    byte[] buf = new byte[2];
			// If fewer than two bytes remain, read fills only what is left and the missing bytes
			// stay zero; the other fixed-size readers behave the same way.
			dataStream.read(buf);
			word = ((buf[0]<<8)&0xFF00) | (buf[1]&0x00FF);
		}catch(IOException ex){
		}
		// The cast to short sign-extends the 16-bit value: bytes FF FE give word 65534, which is
		// returned as -2.
		return (short)word;
	}
	public String readString(int length){
		String line = null;
		try{
			byte[] buf = new byte[length+1];
			for(int i=0; i<length; i++){
				// readByte throws EOFException when the array runs out mid-field, so a truncated
				// string makes the method return null rather than a partial value.
				buf[i] = dataStream.readByte();
			}
			buf[length] = '\0';
			// Only the first length bytes are decoded; the terminator slot at buf[length] is
			// excluded by the count argument.
			line = new String(buf, 0, length,"GBK");
		}catch(IOException ex){
			
		}
		return line;
	}

	public float readFloat(){
		float num = 0;
		try{
			byte[] buf = new byte[4];
			dataStream.read(buf);
			// Reinterprets the big-endian bits as an IEEE 754 float, e.g. 3F 80 00 00 gives 1.0f.
			num = Float.intBitsToFloat(bytesToInt(buf));
		}catch(IOException ex){
			
		}
		return num;
		
	}
	public long bytesToLong(byte[] src){
	
		
		
		long targets=0;
		try{
			 // If src has fewer than eight elements, the indexing throws, the trace is printed and
			 // 0 is returned because targets was never assigned.
			 targets = ((long)src[0]<<56)&0xFF00000000000000L | ((long)src[1]<<48)&0xFF000000000000L
					  | ((long)src[2]<<40)&0xFF0000000000L | ((long)src[3]<<32)&0xFF00000000L
					  | ((long)src[4]<<24)&0xFF000000L | ((long)src[5]<<16)&0xFF0000L
					  | ((long)src[6]<<8)&0xFF00L | (long)src[7]&0xFFL;
	
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return targets;
		
		}
	public double readDouble(){
		double num = 0;
		try{
		    byte[] buf = new byte[8];
			dataStream.read(buf);
			num = Double.longBitsToDouble(bytesToLong(buf));
		}catch(IOException ex){
			
		}
		return num;
	} 
	public int readInt()
	{
		int num = 0;
		try{
			byte[] buf = new byte[4];
			dataStream.read(buf);
			num = ((buf[0]<<24)&0xFF000000) | ((buf[1]<<16)&0xFF0000) | ((buf[2]<<8)&0xFF00) | (buf[3]&0xFF);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return num;
		
	}
	public long readLong(){
		long num = 0;
		try{
		    byte[] buf = new byte[8];
			dataStream.read(buf);
			// Each byte is cast to long before shifting because an int shift by 56 would wrap to a
			// shift by 24 (56 & 31).
			num = ((long)buf[0]<<56)&0xFF00000000000000L | ((long)buf[1]<<48)&0xff000000000000L |((long)buf[2]<<40)&0xff0000000000L
					| ((long)buf[3]<<32)&0xff00000000L | ((long)buf[4]<<24)&0xff000000L |((long)buf[5]<<16)&0xff0000L
					| ((long)buf[6]<<8)&0xff00L |(long)buf[7]&0xffL;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return num;
	}	
	
	
	
}
