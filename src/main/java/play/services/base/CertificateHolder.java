/*
 * Base for certificate data exposed as a binder object. A subclass supplies the certificate bytes,
 * and the constructor fixes a hash of the bytes it is given. Equality, hashCode and the two binder
 * transactions all work through that hash and getCertificateBytes.
 */
package play.services.base;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.common.internal.zzaa;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zzc;

public abstract class CertificateHolder extends zzb implements zzaa {
    public CertificateHolder(byte[] bytes) {
        super("com.google.android.gms.common.internal.ICertData");
        // Exactly 25 bytes are accepted; any other length throws IllegalArgumentException before
        // the hash is set.
        if (bytes.length != 25) {
            throw new IllegalArgumentException();
        }
        this.hash = Arrays.hashCode(bytes);
    }

    /**
     * Each char up to U+00FF becomes one byte. ISO-8859-1 is a charset that every Java platform
     * must support.
     */
    public static byte[] toIso88591Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof zzaa)) {
            try {
                // keeps the remote failure handler below valid for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                zzaa certData = (zzaa) obj;
                // The hashes are compared first, so the byte arrays are read only when the hashes
                // agree.
                if (((CertificateHolder) certData).hash == this.hash) {
                    byte[] otherBytes = ((CertificateHolder) certData).getCertificateBytes();
                    // The other side's bytes pass through a wrap and an unwrap before the array
                    // comparison.
                    byte[] unwrapped = (byte[]) ObjectWrapper.unwrap(ObjectWrapper.wrap(otherBytes));
                    return Arrays.equals(getCertificateBytes(), unwrapped);
                }
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            }
        }
        return false;
    }

    public abstract byte[] getCertificateBytes();

    public final int hash;

    @Override // com.google.android.gms.internal.common.zzb
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Transaction code 1 replies with the wrapped certificate bytes and code 2 with the hash.
        // Any other code returns false, which reports the transaction as not handled.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            reply.writeNoException();
            reply.writeInt(this.hash);
            return true;
        }
        byte[] certificateBytes = getCertificateBytes();
        IObjectWrapper objectWrapper = ObjectWrapper.wrap(certificateBytes);
        reply.writeNoException();
        zzc.zze(reply, objectWrapper);
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.hash;
    }
}
