/*
 * Single-byte field that writes its byte as one unsigned value and reads one byte back.
 */
package com.nd.up91.core.rest.bytedata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteData implements IData {

    byte data;

    public ByteData()
    {
    }

    public ByteData(byte data)
    {
        this.data = data;
    }

    public byte getData()
    {
        return data;
    }

    @Override
    public void writeToStream(OutputStream os) throws IOException {
        // The mask keeps the written value between 0 and 255, e.g. byte -2 writes 0xFE.
        os.write(data&0X00FF);
    }

    @Override
    public void readFromStream(InputStream is) throws IOException {
        // At end of stream read gives -1, which the cast stores as byte -1.
        this.data = (byte) is.read();
    }
}
