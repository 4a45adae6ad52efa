/*
 * Declares the ten calls the bank service answers across a process boundary: byte-array
 * transforms, a string transform, two status flags, a map lookup, signing, token checking and two
 * identifying strings. Any call can fail with RemoteException.
 */
package cn.gov.gallador.tsm.client.mobile.android.bank.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * The bank service's binder interface: ServiceForBankStub serves it, ServiceForBankProxy calls it
 * across the binder.
 */
public interface ServiceForBank extends IInterface {

    byte[] encryptData(byte[] data) throws RemoteException;

    byte[] decryptData(byte[] data) throws RemoteException;

    String transformString(String text) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isConnected() throws RemoteException;

    Map fetchMap(String key, String value) throws RemoteException;

    byte[] signData(byte[] data, String algorithm) throws RemoteException;

    boolean verifyToken(String token) throws RemoteException;

    String getVersion() throws RemoteException;

    String getSessionId() throws RemoteException;
}
