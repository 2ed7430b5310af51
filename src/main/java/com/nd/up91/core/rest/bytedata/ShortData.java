/*
 * Two-byte short field stored low byte first.
 */
package com.nd.up91.core.rest.bytedata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShortData implements IData {

    short data;

    public ShortData()
    {
        this((short)0);
    }

    public ShortData(short data)
    {
        this.data = data;
    }

    public short getData()
    {
        return data;
    }

    @Override
    public void writeToStream(OutputStream os) throws IOException {
        //低字节在前
        os.write(data&0X00FF);
        // Example: 0x1234 writes 0x34 then 0x12, and -1 writes ff ff; >>> shifts the int-promoted
        // value, and the mask keeps only the high byte.
        os.write((data >>> 8)&0X00FF);
    }

    @Override
    public void readFromStream(InputStream is) throws IOException {
        // Java evaluates the left read first, so the first byte is the low one and bytes 34 12
        // give 0x1234.
        this.data = (short) (is.read() | is.read()<<8);
    }
}
