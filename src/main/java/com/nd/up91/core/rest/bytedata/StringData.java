/*
 * Fixed-length string field, measured in bytes of the platform default charset.
 */
package com.nd.up91.core.rest.bytedata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringData implements IData {

    String data;
    int length;

    public StringData(String data, int length)
    {
        this.data = data;
        this.length = length;
    }

    public String getData()
    {
        return data;
    }

    public int getLength()
    {
        return length;
    }

    @Override
    public void writeToStream(OutputStream os) throws IOException {
        // Text is written only when its encoded size equals length; abc with length 3 gives 61 62
        // 63, but abc with length 5 gives five zero bytes.
        if(data != null && data.getBytes().length == length)
            os.write(data.getBytes(), 0, length);
        else
            writeNull(os);
    }

    private void writeNull(OutputStream os) throws IOException
    {
        int n = length;
        while(--n >= 0)
        {
            os.write(0);
        }
    }

    @Override
    public void readFromStream(InputStream is) throws IOException {
        byte [] buffer = new byte[length];
        is.read(buffer);
        // All length bytes are decoded, so zero padding remains in the string as NUL characters.
        this.data = new String(buffer);
    }
}
