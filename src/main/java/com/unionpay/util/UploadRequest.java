/*
 * Writes an array header of 3 and then device, time and data in that order. The header count must
 * match the three writes that follow.
 */
package com.unionpay.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One report upload: the device description, the time it was made and the reported values,
 * written as a three-element array.
 */
public class UploadRequest implements TSerializable {

    public RequestMessage device = new RequestMessage();

    /**
     * Set in milliseconds since the epoch when the object is created, not when it is written.
     */
    public long time = System.currentTimeMillis();

    /** String and Number values only; TProtocolWriter.writeMap drops the others. */
    public Map<String, Object> data = new HashMap<String, Object>();

    @Override
    public void writeTo(TProtocolWriter out) throws IOException {
        out.encodeArrayHeader(3);
        out.writeObject(device);
        out.writeLong(time);
        out.writeMap(data);
    }
}
