/*
 * Turns each method call into a binder transaction. start() opens a parcel headed by the interface
 * token, the method appends its arguments, and call() transacts and rethrows any exception the
 * service wrote. The method then reads one result from the reply before recycling it. Parcels are
 * pooled objects, so every path returns both parcels exactly once: call() always recycles the
 * request, and the reply is recycled either by call() on failure or by the method's finally block.
 */
package cn.gov.gallador.tsm.client.mobile.android.bank.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Client side of the binder interface: writes each call into a parcel in the order
 * ServiceForBankStub reads it, transacts, and reads the reply back.
 */
class ServiceForBankProxy implements ServiceForBank {

    /**
     * start() writes this at the head of every request, as the standard binder layout expects, so
     * the serving side can tell which interface the parcel is for.
     */
    private static final String DESCRIPTOR = "cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank";

    private final IBinder remote;

    ServiceForBankProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends the call and checks the reply's exception header; the caller reads the result. */
    private Parcel call(int code, Parcel data) throws RemoteException {
        // The reply goes back to the caller unrecycled, and the caller must recycle it. The
        // request parcel is recycled here in every case, so callers must not touch it after this
        // call.
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a two-way call that blocks until the service has written its reply.
            remote.transact(code, data, reply, 0);
            // Throws here, before any result is read, if the service wrote an exception header
            // instead of a normal result.
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public byte[] encryptData(byte[] bytes) throws RemoteException {
        Parcel data = start();
        data.writeByteArray(bytes);
        Parcel reply = call(ServiceForBankStub.TRANSACTION_encryptData, data);
        try {
            return reply.createByteArray();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public byte[] decryptData(byte[] bytes) throws RemoteException {
        Parcel data = start();
        data.writeByteArray(bytes);
        Parcel reply = call(ServiceForBankStub.TRANSACTION_decryptData, data);
        try {
            return reply.createByteArray();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String transformString(String text) throws RemoteException {
        Parcel data = start();
        data.writeString(text);
        Parcel reply = call(ServiceForBankStub.TRANSACTION_transformString, data);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isReady() throws RemoteException {
        // A call without arguments still needs start() for the interface token.
        Parcel reply = call(ServiceForBankStub.TRANSACTION_isReady, start());
        try {
            // Booleans travel as ints; any nonzero value reads as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isConnected() throws RemoteException {
        Parcel reply = call(ServiceForBankStub.TRANSACTION_isConnected, start());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public Map fetchMap(String key, String value) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        data.writeString(value);
        Parcel reply = call(ServiceForBankStub.TRANSACTION_fetchMap, data);
        try {
            // The proxy's class loader is used to recreate the map's values, so value types must
            // be classes this loader can find.
            return reply.readHashMap(getClass().getClassLoader());
        } finally {
            reply.recycle();
        }
    }

    @Override
    public byte[] signData(byte[] bytes, String algorithm) throws RemoteException {
        Parcel data = start();
        // Arguments go in declaration order, array first and then algorithm, and the reading side
        // must take them in that same order.
        data.writeByteArray(bytes);
        data.writeString(algorithm);
        Parcel reply = call(ServiceForBankStub.TRANSACTION_signData, data);
        try {
            return reply.createByteArray();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean verifyToken(String token) throws RemoteException {
        Parcel data = start();
        data.writeString(token);
        Parcel reply = call(ServiceForBankStub.TRANSACTION_verifyToken, data);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getVersion() throws RemoteException {
        Parcel reply = call(ServiceForBankStub.TRANSACTION_getVersion, start());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getSessionId() throws RemoteException {
        Parcel reply = call(ServiceForBankStub.TRANSACTION_getSessionId, start());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }
}
