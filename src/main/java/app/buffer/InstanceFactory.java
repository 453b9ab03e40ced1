package app.buffer;

import C1.g_2;

import E2.h_2;

import G2.A_2;

import R2.d_2;
import R2.i;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class InstanceFactory implements Transformation {
    public static final InstanceFactory IDENTITY = new InstanceFactory(0);
    public final int mode;

    public InstanceFactory(int mode) {
        this.mode = mode;
    }

    @Override // app.buffer.Transformation
    public final A_2 transform(A_2 resource, h_2 decodeOptions) {
        switch (this.mode) {
            case 0:
                return resource;
            default:
                g_2 wrap;
                ByteBuffer asReadOnlyBuffer = ((i) ((d_2) resource.get()).a.b).a.d.asReadOnlyBuffer();
                AtomicReference atomicReference = a3.b_2.a;
                byte[] bArr = (asReadOnlyBuffer.isReadOnly() || !asReadOnlyBuffer.hasArray()) ? null : (wrap = new g_2(asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.array(), asReadOnlyBuffer.limit())) != null && wrap.a == 0 && wrap.b == ((byte[]) wrap.c).length ? asReadOnlyBuffer.array() : null;
                if (bArr == null) {
                    ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
                    bArr = new byte[asReadOnlyBuffer2.limit()];
                    asReadOnlyBuffer2.position(0);
                    asReadOnlyBuffer2.get(bArr);
                }
                return new N2.A_2(bArr);
        }
    }
}
