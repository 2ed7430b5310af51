/*
 * Contract for a fixed-layout field that writes itself to a byte stream and reads its value back
 * in place.
 */
package com.nd.up91.core.rest.bytedata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IData {
    /**
     * 将数据写入 流
     */
    public void writeToStream(OutputStream os) throws IOException;

    /**
     * 将流中数据写入变量
     */
    public void readFromStream(InputStream is) throws IOException;
}
