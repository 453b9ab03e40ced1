/*
 * Presents a fixed set of shared use cases through a camera-like interface. It forwards j and k to
 * the wrapped camera and answers l with a config built once from it. Each use case has an active
 * flag in detachedUseCases and a pipeline in attachedUseCases. n marks a use case active and
 * starts capture on its single bound camera, c marks it inactive and calls a then c on its
 * pipeline, and f calls d and restarts capture while active. h and g throw for any list.
 */
package app.camera;

import A.T_2;
import A.a0_2;
import A.m0_2;
import A.t0_2;

import C.C_2;
import C.Z_2;
import C.d0_2;
import C.f0_2;
import C.p_2;
import C.q_2;
import C.s_2;

import K.h_2;
import K.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import t.B_2;

public final class VirtualCameraAdapter implements s_2 {
    public final s_2 camera;
    public final HashSet useCases;
    public final B_2 cameraFactory;
    public final Z_2 cameraConfig;
    /**
     * n, c and f each fetch a pipeline here and throw NullPointerException when the use case has
     * none.
     */
    public final HashMap attachedUseCases;
    /**
     * Holds an active flag for each shared use case, seeded FALSE; n sets it to TRUE and c sets it
     * to FALSE.
     */
    public final HashMap detachedUseCases;
    public final a0_2 handler;

    public VirtualCameraAdapter(s_2 camera, HashSet useCasesToShare, B_2 cameraFactory, G.c_2 cameraCoordinator) {
        attachedUseCases = new HashMap();
        detachedUseCases = new HashMap();
        handler = new a0_2(1, this);
        this.camera = camera;
        this.cameraFactory = cameraFactory;
        this.useCases = useCasesToShare;
        // The config is built once, so l() returns the same object on every call.
        this.cameraConfig = new Z_2(camera.l());
        for (t0_2 useCase : (HashSet<t0_2>) useCasesToShare) {
            this.detachedUseCases.put(useCase, Boolean.FALSE);
        }
    }

    @Override
    public final q_2 j() {
        return this.camera.j();
    }

    @Override
    public final void h(ArrayList useCases) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final void g(ArrayList useCases) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final p_2 l() {
        return this.cameraConfig;
    }

    @Override
    public final boolean i() {
        return false;
    }

    @Override
    public final m0_2 k() {
        return this.camera.k();
    }

    @Override
    public final void n(t0_2 activeUseCase) {
        com.bumptech.glide.d_2.c();
        Boolean active = (Boolean) this.detachedUseCases.get(activeUseCase);
        Objects.requireNonNull(active);
        // Only a use case from the constructor's set has a flag; any other makes requireNonNull
        // throw. A use case that is already active is left as it is.
        if (!active) {
            this.detachedUseCases.put(activeUseCase, Boolean.TRUE);
            C_2 cameraInternal = resolveSingleCamera(activeUseCase);
            // Without a bound camera the flag still becomes TRUE but nothing starts; a later f
            // call retries.
            if (cameraInternal != null) {
                l_2 temporaryPipeline = (l_2) this.attachedUseCases.get(activeUseCase);
                Objects.requireNonNull(temporaryPipeline);
                VirtualCameraAdapter.startCapture(temporaryPipeline, cameraInternal, activeUseCase.l);
            }
        }
    }

    @Override
    public final void c(t0_2 inactiveUseCase) {
        com.bumptech.glide.d_2.c();
        Boolean active = (Boolean) this.detachedUseCases.get(inactiveUseCase);
        Objects.requireNonNull(active);
        // An inactive use case is left alone, so a second c call returns at once.
        if (!active) {
            return;
        }
        this.detachedUseCases.put(inactiveUseCase, Boolean.FALSE);
        l_2 temporaryPipeline = (l_2) this.attachedUseCases.get(inactiveUseCase);
        Objects.requireNonNull(temporaryPipeline);
        com.bumptech.glide.d_2.c();
        temporaryPipeline.a();
        temporaryPipeline.c();
    }

    @Override
    public final void f(t0_2 updatedUseCase) {
        com.bumptech.glide.d_2.c();
        l_2 temporaryPipeline = (l_2) this.attachedUseCases.get(updatedUseCase);
        Objects.requireNonNull(temporaryPipeline);
        temporaryPipeline.d();
        Boolean active = (Boolean) this.detachedUseCases.get(updatedUseCase);
        Objects.requireNonNull(active);
        if (active) {
            C_2 cameraInternal = resolveSingleCamera(updatedUseCase);
            if (cameraInternal != null) {
                VirtualCameraAdapter.startCapture(temporaryPipeline, cameraInternal, updatedUseCase.l);
            }
        }
    }

    // Returns the single camera the use case is bound to, or null when there is none.
    public static C_2 resolveSingleCamera(t0_2 useCase) {
        List cameras;
        // T_2 use cases list their cameras through l.b(); others through a read-only view of
        // l.f.a.
        if (useCase instanceof T_2) {
            cameras = useCase.l.b();
        } else {
            cameras = Collections.unmodifiableList(useCase.l.f.a);
        }
        J4.a_2.o(null, cameras.size() <= 1);
        if (cameras.size() == 1) {
            return (C_2) cameras.get(0);
        }
        return null;
    }

    /**
     * Runs d, then a, then l.g with the camera and a new h_2. A C.B_2 thrown in the try goes to
     * every d0_2 listener in tag.e instead of reaching the caller.
     */
    public static void startCapture(l_2 temporaryPipeline, C_2 singleCamera, f0_2 tag) {
        temporaryPipeline.d();
        try {
            com.bumptech.glide.d_2.c();
            temporaryPipeline.a();
            temporaryPipeline.l.g(singleCamera, new h_2(temporaryPipeline, 1));
        } catch (C.B_2 error) {
            for (d0_2 listener : (List<d0_2>) tag.e) {
                listener.a();
            }
        }
    }
}
