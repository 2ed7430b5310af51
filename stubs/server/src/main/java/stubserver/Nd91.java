/*
 * Stand-in for the 91 passport packet login (POST .../Packet/Default.ashx, raw bytes both ways):
 * the init packet hands out a session and its DES key, the login packet checks the account and
 * answers with the passport fields that the cloud token call forwards. Little-endian fields, MD5
 * signatures and DES-CBC as the app's biz.login units build and parse them.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers two little-endian packet types in raw bytes, and any type other than LOGIN is handled as
 * init. An init packet whose MD5 signature, site, encryption flag and timestamp check out gets a
 * fresh session id, stored with a random 8-character key. A login packet signed with that key has
 * its DES-CBC-encrypted user name and password hash decrypted and checked against Accounts. Each
 * reply carries the type, the current time, a result code, the session id and a hex DES block; a
 * successful login removes the session and returns the passport fields as a GBK query string.
 */
final class Nd91 {
    /** BizConfig.ND91LoginConfig's DEFAULT_DES_KEY and DEFAULT_DES_IV; DES uses their first 8 bytes. */
    private static final byte[] KEY = "YOUR_DES_KEY".getBytes(StandardCharsets.US_ASCII), IV = "YOUR_DES_IV".getBytes(StandardCharsets.US_ASCII);
    private static final short INIT = 13001, LOGIN = 13002, SITE = 357;
    private static final int MAX_SKEW = 300;

    private final Accounts accounts;
    /** session id -> 8-character session key. */
    private final Map<String, String> sessions = new HashMap<>();

    Nd91(Accounts accounts) {
        this.accounts = accounts;
    }

    byte[] handle(byte[] packet) {
        ByteBuffer in = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        short type = in.getShort();
        int ts = in.getInt();
        return type == LOGIN ? login(in, ts) : init(in, ts);
    }

    private byte[] init(ByteBuffer in, int ts) {
        in.position(in.position() + 8);
        short site = in.getShort();
        byte enc = in.get();
        String sig = text(in, 32);
        String session = accounts.random(8), key = accounts.random(8);
        int code = 20180;
        if (site != SITE || enc != 1) code = 20181;
        else if (!sig.equalsIgnoreCase(Accounts.md5(("" + INIT + ts + SITE + enc + "YOUR_DES_KEY").getBytes(StandardCharsets.UTF_8)))) code = 11007;
        else if (Math.abs(ts - now()) > MAX_SKEW) code = 11009;
        else sessions.put(session, key);
        // Every answer carries a key the client can decrypt, since it decrypts before reading the code.
        return new Out().s(INIT).i(now()).s(code).t(session).hex(des(Cipher.ENCRYPT_MODE, KEY, IV, key.getBytes(StandardCharsets.US_ASCII))).s(0).bytes();
    }

    private byte[] login(ByteBuffer in, int ts) {
        String session = text(in, 8);
        short site = in.getShort();
        byte enc = in.get();
        in.getShort(); // appId
        String user = text(in, in.getShort()), pass = text(in, in.getShort()), vc = text(in, in.getShort()), sig = text(in, 32);
        String key = sessions.get(session);
        if (key == null) key = accounts.random(8);
        byte[] k = key.getBytes(StandardCharsets.US_ASCII);
        String message = "";
        int code;
        String expected = Accounts.md5(("" + LOGIN + ts + session + SITE + enc + user + pass + vc + key).getBytes(StandardCharsets.UTF_8));
        if (!sessions.containsKey(session) || site != SITE || !sig.equalsIgnoreCase(expected)) code = 11007;
        else if (Math.abs(ts - now()) > MAX_SKEW) code = 11009;
        else {
            Accounts.User u;
            String md5;
            try {
                u = accounts.byName(new String(des(Cipher.DECRYPT_MODE, k, k, HexFormat.of().parseHex(user)), StandardCharsets.UTF_8));
                md5 = new String(des(Cipher.DECRYPT_MODE, k, k, HexFormat.of().parseHex(pass)), StandardCharsets.US_ASCII);
            } catch (IllegalArgumentException e) {
                u = null;
                md5 = null;
            }
            if (md5 == null) code = 11007;
            else if (u == null) code = 20001;
            else if (!md5.equalsIgnoreCase(Accounts.md5By91(u.password))) code = 20042;
            else {
                code = 20050;
                sessions.remove(session);
                message = "8D86E0CC-3E73-4d40-B849-55E6E63F9A08=" + u.id
                        + "&689CFFF9-7996-407d-A0DC-C834CE0B56A3=" + accounts.random(16)
                        + "&6ACA984D-8C96-4f45-9DE4-EABE9161375B=" + accounts.random(16)
                        + "&6E3A37BE-A0BD-4b9b-87A3-3323C3806ADD=" + accounts.random(32)
                        + "&C201DE9A-536B-428d-88E4-4F8665742D12=" + SITE;
            }
        }
        return new Out().s(LOGIN).i(now()).s(code).t(session).hex(des(Cipher.ENCRYPT_MODE, k, k, message.getBytes(Charset.forName("GBK")))).bytes();
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static String text(ByteBuffer in, int n) {
        byte[] b = new byte[n];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static byte[] des(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(Arrays.copyOf(key, 8), "DES"), new IvParameterSpec(Arrays.copyOf(iv, 8)));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The answer packet: little-endian shorts and ints, fixed-size text, and length-prefixed hex. */
    private static final class Out {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Out s(int v) {
            out.write(v);
            out.write(v >>> 8);
            return this;
        }

        Out i(int v) {
            return s(v).s(v >>> 16);
        }

        Out t(String v) {
            out.writeBytes(v.getBytes(StandardCharsets.US_ASCII));
            return this;
        }

        Out hex(byte[] data) {
            String h = HexFormat.of().formatHex(data);
            return s(h.length()).t(h);
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
