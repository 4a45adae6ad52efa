/*
 * Lets a message write its own fields, in a fixed order, through a TProtocolWriter.
 */
package com.unionpay.util;

import java.io.IOException;

/**
 * A message that TProtocolWriter.writeObject can write: it writes its own fields in order.
 */
public interface TSerializable {

    void writeTo(TProtocolWriter out) throws IOException;
}
