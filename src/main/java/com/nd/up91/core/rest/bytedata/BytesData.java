/*
 * Fixed-size raw byte field. It writes its array as is, or size zero bytes when the array is null,
 * and it reads size bytes into a new array.
 */
package com.nd.up91.core.rest.bytedata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BytesData implements IData {
    byte[] data;
    int size;

    public BytesData(byte [] data)
    {
        // This dereferences data, so a null array needs the two-argument form.
        this(data, data.length);
    }

    public BytesData(byte [] data, int size)
    {
        this.data = data;
        this.size = size;
    }

    public byte[] getData()
    {
        return data;
    }

    @Override
    public void writeToStream(OutputStream os) throws IOException {
        // When an array is set, its whole length is written and size is not consulted.
        if(data != null)
            os.write(data);
        else
            writeNull(os);
    }

    private void writeNull(OutputStream os) throws IOException
    {
        int n = size;
        while(--n >= 0)
        {
            os.write(0);
        }
    }

    @Override
    public void readFromStream(InputStream is) throws IOException {
        data = new byte[size];
        // Any bytes the stream does not supply stay zero.
        is.read(data);
    }
}
