/*
 * Defines a binder interface for a push service, covering an enabled flag, a foreground status
 * flag and a token query, with the usual Stub and Proxy pair. On the calling side, asInterface
 * returns the object itself when it lives in the same process, otherwise a Proxy that packs each
 * call into a Parcel and sends it with a numbered transaction. On the service side,
 * Stub.onTransact checks the descriptor, reads the arguments in the order Proxy wrote them and
 * calls the concrete implementation. Both sides must agree on DESCRIPTOR, the transaction numbers
 * and the write and read order, and booleans cross as the ints 1 and 0.
 */
package com.fentalia.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServicePush extends IInterface
{
    public void iSetEanbled(boolean bRun) throws RemoteException;

    public boolean iIsEanbled() throws RemoteException;

    public boolean iGetCommonStatus() throws RemoteException;

    public void iSetCommonStatus(boolean bInForeground) throws RemoteException;
    
    public String iGetPushTokenId()throws RemoteException;

    public static abstract class Stub extends Binder implements IServicePush
    {
        /**
         * Proxy writes this as the interface token and Stub checks it with enforceInterface, so
         * both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.fentalia.push.IServicePush";

        /**
         * Both Stub and Proxy dispatch on these numbers; a client and a service built with
         * different numbering would run the wrong method.
         */
        static final int TRANSACTION_iSetEanbled = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_iIsEanbled = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_iGetCommonStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_iSetCommonStatus = (IBinder.FIRST_CALL_TRANSACTION + 3);
        
        static final int TRANSACTION_iGetPushTokenId = (IBinder.FIRST_CALL_TRANSACTION +4);
        
        public Stub()
        {
            // Registering the descriptor is what lets queryLocalInterface in asInterface find this
            // object for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a local Stub is returned directly and called without parcels;
         * any other binder is wrapped in a new Proxy.
         */
        public static IServicePush asInterface(IBinder obj)
        {
            if(obj == null)
            {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if((iin != null) && (iin instanceof IServicePush))
            {
                return (IServicePush) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch(code)
            {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_iSetEanbled:
                {
                    // The token is checked before any argument is read, and arguments are read in
                    // the same order Proxy wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Any nonzero int is read as true, matching Proxy's 1 or 0 encoding.
                    _arg0 = (0 != data.readInt());
                    this.iSetEanbled(_arg0);
                    // The no-exception header has to come before any result, because Proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_iIsEanbled:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.iIsEanbled();
                    reply.writeNoException();
                    reply.writeInt((_result) ? 1 : 0);
                    return true;
                }
                case TRANSACTION_iGetCommonStatus:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.iGetCommonStatus();
                    reply.writeNoException();
                    reply.writeInt((_result) ? 1 : 0);
                    return true;
                }
                case TRANSACTION_iSetCommonStatus:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.iSetCommonStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_iGetPushTokenId:
                {
                    data.enforceInterface(DESCRIPTOR);
                    
                    // A null token is written as a null string, and Proxy's readString then
                    // returns null.
                    String sbToken = this.iGetPushTokenId();
                    reply.writeNoException();
                    reply.writeString(sbToken);                    
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each method obtains two parcels, writes the token and arguments, sends the transaction,
         * reads the exception header and then the result, and recycles both parcels in finally
         * even when transact throws.
         */
        private static class Proxy implements IServicePush
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                // Returns the remote binder rather than this object, so a caller can send
                // transactions to the service directly.
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public void iSetEanbled(boolean bRun) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt((bRun) ? 1 : 0);
                    // Flags 0 makes the call block until the service replies, which is why _reply
                    // can be read straight after.
                    mRemote.transact(Stub.TRANSACTION_iSetEanbled, _data, _reply, 0);
                    // Rethrows here any exception the service wrote into the reply.
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean iIsEanbled() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_iIsEanbled, _data, _reply, 0);
                    _reply.readException();
                    // Read after the exception header, mirroring the order in which Stub wrote the
                    // reply.
                    _result = (0 != _reply.readInt());
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean iGetCommonStatus() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_iGetCommonStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void iSetCommonStatus(boolean bInForeground) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt((bInForeground) ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_iSetCommonStatus, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            public String iGetPushTokenId() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String  sbToken;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_iGetPushTokenId, _data, _reply, 0);
                    _reply.readException();
                    // May be null when the service returned no token.
                    sbToken =_reply.readString();       
                }               
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                    
                }
                return sbToken;
            }
        }
    }
}
