/*
 * Holds one delegate object and one flag whose roles depend on the method called. As an observer
 * of Retrofit Responses, it forwards each successful body to the delegate Observer and turns an
 * unsuccessful response into an HttpException; after that, the flag suppresses later terminal
 * events. dispatch treats the delegate as a Handler and the flag as a recycle-in-progress guard.
 * isLeftToRight only null-checks the delegate and returns the flag when no strong character
 * decides the answer.
 */
package app.refresh;

import com.bumptech.glide.load.engine.Resource;


import android.os.Handler;

import io.reactivex.rxjava3.core.Observer;

import retrofit2.Response;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import retrofit2.HttpException;

import io.reactivex.rxjava3.exceptions.CompositeException;

public final class SafeSubscriber implements Observer {
    public Object delegate;
    public boolean emitting;

    public boolean isEmitting() {
        return this.emitting;
    }

    // Recycles right away unless a recycle is already running or z asks to post it through the handler.
    public synchronized void dispatch(Resource resource, boolean z) {
        if (this.emitting || z) {
            ((Handler) this.delegate).obtainMessage(1, resource).sendToTarget();
        } else {
            this.emitting = true;
            resource.recycle();
            this.emitting = false;
        }
    }

    @Override
    public final void onComplete() {
        if (this.emitting) {
            return;
        }
        ((Observer) this.delegate).onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        if (!this.emitting) {
            ((Observer) this.delegate).onError(th);
            return;
        }
        // Once an HttpException has been sent, a later error goes to the global RxJava handler,
        // with the original as cause, instead of reaching the delegate.
        AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
        assertionError.initCause(th);
        RxJavaPlugins.onError(assertionError);
    }

    @Override
    public final void onNext(Object obj) {
        Response event = (Response) obj;
        boolean successful = event.isSuccessful();
        Observer subscriber = (Observer) this.delegate;
        if (successful) {
            subscriber.onNext(event.body());
            return;
        }
        // The flag is set before delegating so upstream onComplete is dropped and onError rerouted
        // afterwards; if the delegate's onError throws, fatal errors are rethrown and others reach
        // the global handler together with the HttpException.
        this.emitting = true;
        HttpException eventError = new HttpException(event);
        try {
            subscriber.onError(eventError);
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            RxJavaPlugins.onError(new CompositeException(eventError, th));
        }
    }

    public SafeSubscriber(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final void onSubscribe(Disposable subscription) {
        ((Observer) this.delegate).onSubscribe(subscription);
    }

    public SafeSubscriber(Object source, boolean z) { // a TextDirectionHeuristicsCompat algorithm (package-private)
        this.delegate = source;
        this.emitting = z;
    }

    public SafeSubscriber(boolean z, Object obj) {
        this.delegate = obj;
        this.emitting = z;
    }

    public SafeSubscriber() {
    }

    // Scans the first i characters for the first strong direction; falls back to isEmitting() if none is found.
    public final boolean isLeftToRight(CharSequence charSequence, int i) {
        byte b;
        // Rejects null text and an i outside 0..length; a null delegate skips the scan.
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        if (this.delegate == null) {
            return isEmitting();
        }
        int i2 = 2;
        for (int i3 = 0; i3 < i && i2 == 2; i3++) {
            b = Character.getDirectionality(charSequence.charAt(i3));
            // Directionality 1, 2, 16 or 17 (right-to-left kinds) ends the scan with true, 0, 14
            // or 15 (left-to-right kinds) with false, and anything else keeps scanning; for "12a"
            // the digits are passed over and 'a' gives false.
            switch (b) {
                case 0:
                case 14:
                case 15:
                    i2 = 1;
                    break;
                case 1:
                case 2:
                case 16:
                case 17:
                    i2 = 0;
                    break;
                default:
                    i2 = 2;
                    break;
            }
        }
        switch (i2) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return isEmitting();
        }
    }
}
