/*
 * Implements the receiving side of an Android Binder interface for the ServiceForBank methods.
 * asInterface gives callers a usable ServiceForBank: if the binder lives in the same process, the
 * local object is returned directly, otherwise the binder is wrapped in ServiceForBankProxy.
 * onTransact picks a method by its transaction code and reads the arguments from the parcel in a
 * fixed order. It calls the abstract method that a subclass supplies, then writes a no-exception
 * header followed by the result. The codes and argument order are a contract, so whatever sends
 * these transactions must use the same numbering and write arguments in the same sequence.
 */
package cn.gov.gallador.tsm.client.mobile.android.bank.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class ServiceForBankStub extends Binder implements ServiceForBank {

    /**
     * Interface token that every incoming call is checked against, and that queryLocalInterface
     * uses to find a same-process implementation.
     */
    private static final String DESCRIPTOR = "cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank";

    /**
     * A null binder yields null; a local match avoids parceling entirely, and anything else goes
     * through the proxy.
     */
    public static ServiceForBank asInterface(IBinder obj) {
        if (obj == null)
            return null;
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof ServiceForBank)
            return (ServiceForBank) iin;
        return new ServiceForBankProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        // Answers the framework's interface query with the descriptor, without checking a token
        // first.
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }

        case TRANSACTION_encryptData: {
            // enforceInterface rejects a parcel whose leading token is not DESCRIPTOR, so callers
            // must write the token before any arguments.
            data.enforceInterface(DESCRIPTOR);
            byte[] _arg0 = data.createByteArray();
            byte[] _result = this.encryptData(_arg0);
            reply.writeNoException();
            reply.writeByteArray(_result);
            return true;
        }

        case TRANSACTION_decryptData: {
            data.enforceInterface(DESCRIPTOR);
            byte[] _arg0 = data.createByteArray();
            byte[] _result = this.decryptData(_arg0);
            reply.writeNoException();
            reply.writeByteArray(_result);
            return true;
        }

        case TRANSACTION_transformString: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0 = data.readString();
            String _result = this.transformString(_arg0);
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_isReady: {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = this.isReady();
            reply.writeNoException();
            // Booleans travel as ints, 1 for true and 0 for false, so the reader must compare
            // against nonzero.
            reply.writeInt(_result ? 1 : 0);
            return true;
        }

        case TRANSACTION_isConnected: {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = this.isConnected();
            reply.writeNoException();
            reply.writeInt(_result ? 1 : 0);
            return true;
        }

        case TRANSACTION_fetchMap: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0 = data.readString();
            // Arguments are read in the order they were written: first string, then second string.
            String _arg1 = data.readString();
            Map _result = this.fetchMap(_arg0, _arg1);
            reply.writeNoException();
            reply.writeMap(_result);
            return true;
        }

        case TRANSACTION_signData: {
            data.enforceInterface(DESCRIPTOR);
            // The byte array precedes the string here; swapping the read order would misparse the
            // parcel.
            byte[] _arg0 = data.createByteArray();
            String _arg1 = data.readString();
            byte[] _result = this.signData(_arg0, _arg1);
            reply.writeNoException();
            reply.writeByteArray(_result);
            return true;
        }

        case TRANSACTION_verifyToken: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0 = data.readString();
            boolean _result = this.verifyToken(_arg0);
            reply.writeNoException();
            reply.writeInt(_result ? 1 : 0);
            return true;
        }

        case TRANSACTION_getVersion: {
            data.enforceInterface(DESCRIPTOR);
            String _result = this.getVersion();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_getSessionId: {
            data.enforceInterface(DESCRIPTOR);
            String _result = this.getSessionId();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }
        }
        // Unknown codes fall through to Binder's default handling instead of being treated as
        // errors.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, so inserting a method in the
     * middle would renumber every later call.
     */
    static final int TRANSACTION_encryptData = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_decryptData = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_transformString = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_isReady = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_fetchMap = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_signData = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_verifyToken = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_getSessionId = (IBinder.FIRST_CALL_TRANSACTION + 9);
}
