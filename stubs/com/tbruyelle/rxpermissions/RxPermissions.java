// Stand-in for RxPermissions 1 (com.tbruyelle.rxpermissions, RxJava 1), which no registry here
// serves. request() emits once: true when every permission is granted; otherwise it asks the
// system for the missing ones and emits false (the answer is not awaited).
package com.tbruyelle.rxpermissions;

import android.app.Activity;

import rx.Observable;

public class RxPermissions {
    private final com.tbruyelle.rxpermissions2.RxPermissions delegate;

    public RxPermissions(Activity activity) {
        delegate = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> delegate.request(permissions).blockingFirst());
    }
}
