/*
 * Holds one int and writes or reads it as four bytes, low byte first, so the layout does not
 * depend on the platform's byte order.
 */
package com.nd.up91.core.rest.bytedata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Four bytes in the fixed binary layout, low byte first like ShortData.
 */
public class IntData implements IData {

    int data;

    public IntData()
    {
        this(0);
    }

    public IntData(int data)
    {
        this.data = data;
    }

    public int getData()
    {
        return data;
    }

    @Override
    public void writeToStream(OutputStream os) throws IOException {
        //低字节在前
        os.write(data&0X00FF);
        // Unsigned shifts with a mask take each byte: 0x12345678 writes 0x78, 0x56, 0x34, 0x12.
        os.write((data >>> 8)&0X00FF);
        os.write((data >>> 16)&0X00FF);
        os.write((data >>> 24)&0X00FF);
    }

    @Override
    public void readFromStream(InputStream is) throws IOException {
        // Each read() gives 0 to 255, so the shifts put the bytes back in place; 0x78, 0x56, 0x34,
        // 0x12 gives 0x12345678.
        this.data = is.read() | is.read()<<8 | is.read()<<16 | is.read()<<24;
    }
}
