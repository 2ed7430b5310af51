package com.nd.up91.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.nd.up91.biz.config.BizConfig;
import com.nd.up91.core.rest.bytedata.DataBuilder;
import com.nd.up91.core.rest.bytedata.IntData;
import com.nd.up91.core.rest.bytedata.ShortData;

import org.junit.Test;

/**
 * The encodings the 91 packet login rests on: the session key travels DES-encrypted as hex, and
 * ints go low byte first.
 */
public class PacketCodingTest {

    @Test
    public void sessionKeySurvivesDesAndHexBothWays() throws Exception {
        byte[] iv = BizConfig.ND91LoginConfig.DEFAULT_DES_IV.getBytes();
        byte[] key = BizConfig.ND91LoginConfig.DEFAULT_DES_KEY.getBytes();
        byte[] sessionKey = "k3Y9sEsn".getBytes();

        String hex = HexCoder.encodeHex(DESCoder.encrypt(iv, sessionKey, key));
        // The peer may answer in either case.
        byte[] back = DESCoder.decrypt(iv, HexCoder.decodeHex(hex.toLowerCase()), key);
        assertArrayEquals(sessionKey, back);
    }

    @Test
    public void intIsWrittenAndReadLowByteFirst() {
        byte[] bytes = new DataBuilder()
                .appendShort(BizConfig.ND91LoginConfig.DATA_TYPE_INIT)
                .appendInt(0x01020304)
                .getBytes();
        assertArrayEquals(new byte[]{(byte) 0xc9, 0x32, 4, 3, 2, 1}, bytes);

        IntData read = new IntData();
        new DataBuilder().appendData(new ShortData()).appendData(read).readBytes(bytes);
        assertEquals(0x01020304, read.getData());
    }
}
