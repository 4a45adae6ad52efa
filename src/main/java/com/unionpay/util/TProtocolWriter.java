package com.unionpay.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// Writes values in the MessagePack binary format.
public class TProtocolWriter {
    protected byte[] buffer;
    protected OutputStream out;

    public TProtocolWriter(OutputStream out) {
        buffer = new byte[9];
        this.out = out;
    }

    public static int sizeOfDouble(double d) {
        return 9;
    }

    public static int sizeOfFloat(float f) {
        return 5;
    }

    public static int sizeOfBoolean(boolean b) {
        return 1;
    }

    public static int sizeOfInt(int i) {
        return i < 16 ? 1 : (i < 65536 ? 3 : 5);
    }

    public static int sizeOfLong(long l) {
        int i = 9;
        if (l < -32L) {
            if (l < -32768L) {
                if (l < -2147483648L)
                    i = 9;
                else
                    i = 5;
            } else if (l < -128L)
                i = 3;
            else
                i = 2;
        } else if (l < 128L)
            i = 1;
        else if (l < 65536L)
            if (l < 256L)
                i = 2;
            else
                i = 3;
        else if (l < 4294967296L)
            i = 5;
        else
            i = 9;
        return i;
    }

    public static int sizeOfString(String s) {
        int i = 0;
        try {
            byte bytes[] = s.getBytes("UTF-8");
            i = sizeOfInt(bytes.length) + bytes.length;
        } catch (Exception e) {
        }
        return i;
    }

    public TProtocolWriter writeFalse()
            throws IOException {
        out.write(194);
        return this;
    }

    public TProtocolWriter writeDouble(double d)
            throws IOException {
        return encodeDouble(d);
    }

    public TProtocolWriter writeFloat(float f)
            throws IOException {
        return encodeFloat(f);
    }

    public TProtocolWriter writeInt(int i)
            throws IOException {
        return encodeInt(i);
    }

    public TProtocolWriter writeLong(long l)
            throws IOException {
        return encodeLong(l);
    }

    public TProtocolWriter writeObject(TSerializable message)
            throws IOException {
        if (message == null)
            return writeNil();
        else {
            message.writeTo(this);
            return this;
        }
    }

    public TProtocolWriter writeString(String s)
            throws IOException {
        return s == null ? encodeString("") : encodeString(s);
    }

    public TProtocolWriter writeMap(Map map)
            throws IOException {
        if (map == null)
            return writeNil();
        // Only String and Number values are kept; numbers are written as doubles.
        HashMap converted = new HashMap();
        String s;
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            s = (String) iterator.next();
            Object obj = map.get(s);
            if (obj instanceof String)
                converted.put(s, obj.toString());
            else if (obj instanceof Number)
                converted.put(s, Double.valueOf(((Number) obj).doubleValue()));
        }

        encodeMapHeader(converted.size());
        for (Map.Entry entry : (Set<Map.Entry>)converted.entrySet()) {
            writeString((String) entry.getKey());
            Object val = entry.getValue();
            if (val instanceof Number)
                writeDouble(((Number) val).doubleValue());
            else if (val instanceof String)
                writeString(val.toString());
        }

        return this;
    }

    public TProtocolWriter writeBoolean(boolean b)
            throws IOException {
        return b ? writeTrue() : writeFalse();
    }

    public TProtocolWriter writeBytes(byte bytes[])
            throws IOException {
        if (bytes == null) {
            return writeNil();
        } else {
            encodeStringHeader(bytes.length);
            return writeRawBytes(bytes);
        }
    }

    public TProtocolWriter writeLongArray(Long values[])
            throws IOException {
        if (values == null || values.length == 0) {
            return writeNil();
        } else {
            encodeArrayHeader(values.length);
            int i = values.length;
            for (int j = 0; j < i; j++) {
                Long value = values[j];
                writeLong(value.longValue());
            }

            return this;
        }
    }

    public TProtocolWriter writeNil()
            throws IOException {
        out.write(192);
        return this;
    }

    public TProtocolWriter encodeArrayHeader(int i)
            throws IOException {
        if (i < 16) {
            out.write((byte) i | 0x90);
        } else if (i < 65536) {
            buffer[0] = -36;
            buffer[1] = (byte) (i >> 8);
            buffer[2] = (byte) (i >> 0);
            out.write(buffer, 0, 3);
        } else {
            buffer[0] = -35;
            buffer[1] = (byte) (i >> 24);
            buffer[2] = (byte) (i >> 16);
            buffer[3] = (byte) (i >> 8);
            buffer[4] = (byte) (i >> 0);
            out.write(buffer, 0, 5);
        }
        return this;
    }

    public TProtocolWriter encodeLong(long l)
            throws IOException {
        if (l < -32L) {
            if (l < -32768L) {
                if (l < -2147483648L) {
                    buffer[0] = -45;
                    buffer[1] = (byte) (int) (l >> 56);
                    buffer[2] = (byte) (int) (l >> 48);
                    buffer[3] = (byte) (int) (l >> 40);
                    buffer[4] = (byte) (int) (l >> 32);
                    buffer[5] = (byte) (int) (l >> 24);
                    buffer[6] = (byte) (int) (l >> 16);
                    buffer[7] = (byte) (int) (l >> 8);
                    buffer[8] = (byte) (int) (l >> 0);
                    out.write(buffer, 0, 9);
                } else {
                    buffer[0] = -46;
                    buffer[1] = (byte) (int) (l >> 24);
                    buffer[2] = (byte) (int) (l >> 16);
                    buffer[3] = (byte) (int) (l >> 8);
                    buffer[4] = (byte) (int) (l >> 0);
                    out.write(buffer, 0, 5);
                }
            } else if (l < -128L) {
                buffer[0] = -47;
                buffer[1] = (byte) (int) (l >> 8);
                buffer[2] = (byte) (int) (l >> 0);
                out.write(buffer, 0, 3);
            } else {
                buffer[0] = -48;
                buffer[1] = (byte) (int) l;
                out.write(buffer, 0, 2);
            }
        } else if (l < 128L) {
            out.write((byte) (int) l);
        } else if (l < 65536L) {
            if (l < 256L) {
                buffer[0] = -52;
                buffer[1] = (byte) (int) l;
                out.write(buffer, 0, 2);
            } else {
                buffer[0] = -51;
                buffer[1] = (byte) (int) ((0xff00L & l) >> 8);
                buffer[2] = (byte) (int) ((0xffL & l) >> 0);
                out.write(buffer, 0, 3);
            }
        } else if (l < 4294967296L) {
            buffer[0] = -50;
            buffer[1] = (byte) (int) ((0xff000000L & l) >> 24);
            buffer[2] = (byte) (int) ((0xff0000L & l) >> 16);
            buffer[3] = (byte) (int) ((0xff00L & l) >> 8);
            buffer[4] = (byte) (int) ((0xffL & l) >> 0);
            out.write(buffer, 0, 5);
        } else {
            buffer[0] = -49;
            buffer[1] = (byte) (int) (l >> 56);
            buffer[2] = (byte) (int) (l >> 48);
            buffer[3] = (byte) (int) (l >> 40);
            buffer[4] = (byte) (int) (l >> 32);
            buffer[5] = (byte) (int) (l >> 24);
            buffer[6] = (byte) (int) (l >> 16);
            buffer[7] = (byte) (int) (l >> 8);
            buffer[8] = (byte) (int) (l >> 0);
            out.write(buffer, 0, 9);
        }
        return this;
    }

    public TProtocolWriter encodeString(String s)
            throws IOException {
        byte bytes[] = s.getBytes("UTF-8");
        encodeStringHeader(bytes.length);
        return writeRawBytes(bytes);
    }

    public TProtocolWriter writeRawBytes(byte bytes[])
            throws IOException {
        out.write(bytes);
        return this;
    }

    public TProtocolWriter writeTrue()
            throws IOException {
        out.write(195);
        return this;
    }

    public TProtocolWriter encodeDouble(double d)
            throws IOException {
        buffer[0] = -53;
        long l = Double.doubleToRawLongBits(d);
        buffer[1] = (byte) (int) (l >> 56);
        buffer[2] = (byte) (int) (l >> 48);
        buffer[3] = (byte) (int) (l >> 40);
        buffer[4] = (byte) (int) (l >> 32);
        buffer[5] = (byte) (int) (l >> 24);
        buffer[6] = (byte) (int) (l >> 16);
        buffer[7] = (byte) (int) (l >> 8);
        buffer[8] = (byte) (int) (l >> 0);
        out.write(buffer, 0, 9);
        return this;
    }

    public TProtocolWriter encodeFloat(float f)
            throws IOException {
        buffer[0] = -54;
        int i = Float.floatToRawIntBits(f);
        buffer[1] = (byte) (i >> 24);
        buffer[2] = (byte) (i >> 16);
        buffer[3] = (byte) (i >> 8);
        buffer[4] = (byte) (i >> 0);
        out.write(buffer, 0, 5);
        return this;
    }

    public TProtocolWriter encodeInt(int i)
            throws IOException {
        if (i < -32) {
            if (i < -32768) {
                buffer[0] = -46;
                buffer[1] = (byte) (i >> 24);
                buffer[2] = (byte) (i >> 16);
                buffer[3] = (byte) (i >> 8);
                buffer[4] = (byte) (i >> 0);
                out.write(buffer, 0, 5);
            } else if (i < -128) {
                buffer[0] = -47;
                buffer[1] = (byte) (i >> 8);
                buffer[2] = (byte) (i >> 0);
                out.write(buffer, 0, 3);
            } else {
                buffer[0] = -48;
                buffer[1] = (byte) i;
                out.write(buffer, 0, 2);
            }
        } else if (i < 128) {
            out.write((byte) i);
        } else if (i < 256) {
            buffer[0] = -52;
            buffer[1] = (byte) i;
            out.write(buffer, 0, 2);
        } else if (i < 65536) {
            buffer[0] = -51;
            buffer[1] = (byte) (i >> 8);
            buffer[2] = (byte) (i >> 0);
            out.write(buffer, 0, 3);
        } else {
            buffer[0] = -50;
            buffer[1] = (byte) (i >> 24);
            buffer[2] = (byte) (i >> 16);
            buffer[3] = (byte) (i >> 8);
            buffer[4] = (byte) (i >> 0);
            out.write(buffer, 0, 5);
        }
        return this;
    }

    public TProtocolWriter encodeMapHeader(int i)
            throws IOException {
        if (i < 16) {
            out.write((byte) i | 0x80);
        } else if (i < 65536) {
            buffer[0] = -34;
            buffer[1] = (byte) (i >> 8);
            buffer[2] = (byte) (i >> 0);
            out.write(buffer, 0, 3);
        } else {
            buffer[0] = -33;
            buffer[1] = (byte) (i >> 24);
            buffer[2] = (byte) (i >> 16);
            buffer[3] = (byte) (i >> 8);
            buffer[4] = (byte) (i >> 0);
            out.write(buffer, 0, 5);
        }
        return this;
    }

    public TProtocolWriter encodeStringHeader(int i)
            throws IOException {
        if (i < 32) {
            out.write((byte) i | 0xa0);
        } else if (i < 65536) {
            buffer[0] = -38;
            buffer[1] = (byte) (i >> 8);
            buffer[2] = (byte) (i >> 0);
            out.write(buffer, 0, 3);
        } else {
            buffer[0] = -37;
            buffer[1] = (byte) (i >> 24);
            buffer[2] = (byte) (i >> 16);
            buffer[3] = (byte) (i >> 8);
            buffer[4] = (byte) (i >> 0);
            out.write(buffer, 0, 5);
        }
        return this;
    }
}
