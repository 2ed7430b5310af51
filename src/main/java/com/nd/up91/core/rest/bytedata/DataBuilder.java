/*
 * Builds a request body and parses a response from one ordered list of fields. Each append adds a
 * field, and getBytes writes every field in order into one array. readBytes walks the same fields
 * over an input array so that each field reads its value in place. The field order and sizes
 * therefore serve as the template for both directions.
 */
package com.nd.up91.core.rest.bytedata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据生成及读取模板
 */
public class DataBuilder {

    private List<IData> datas = new ArrayList<IData>();

    public byte [] getBytes()
    {
        byte[] data = null;
        int size = datas!=null?datas.size():0;
        // With no fields, null is returned instead of an empty array.
        if(size == 0) return null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            for(int i = 0; i < size; ++i)
            {
                datas.get(i).writeToStream(baos);
            }
            // Example: appendShort((short) 258).appendByte((byte) 7) yields 02 01 07.
            data = baos.toByteArray();
        } catch (IOException e) {
            // An IOException from a field makes the method return null.
            e.printStackTrace();
        }
        finally {
            if(baos != null)
            {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public List<IData> readBytes(byte [] data)
    {
        List<IData> dataList = null;
        int size = datas!=null?datas.size():0;
        if(size == 0) return dataList;
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(data);
            for(int i = 0; i < size; ++i)
            {
                // Each field consumes its own byte count, so the input must follow the same layout
                // as the appended fields.
                datas.get(i).readFromStream(bais);
            }
            // The returned list is the builder's own field list holding the parsed values; reading
            // again overwrites them, and a later getBytes writes them out.
            dataList = datas;
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if(bais != null)
            {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dataList;
    }

    public DataBuilder appendData(IData data)
    {
        datas.add(data);
        return this;
    }

    public DataBuilder appendInt(int data)
    {
        datas.add(new IntData(data));
        return this;
    }

    public DataBuilder appendByte(byte data)
    {
        datas.add(new ByteData(data));
        return this;
    }

    public DataBuilder appendShort(short data)
    {
        datas.add(new ShortData(data));
        return this;
    }

    public DataBuilder appendString(String data)
    {
        // Length counts the encoded bytes, as StringData writes them.
        datas.add(new StringData(data, data.getBytes().length));
        return this;
    }

    public DataBuilder appendString(int length)
    {
        // Placeholder for reading a string of length bytes. For a positive length, the empty text
        // does not match the length on write and becomes length zero bytes, e.g. four zeros for
        // appendString(4).
        datas.add(new StringData("", length));
        return this;
    }
}
