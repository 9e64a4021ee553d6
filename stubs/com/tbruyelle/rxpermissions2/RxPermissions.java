// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no registry here serves.
// request() emits once: true when every permission is granted; otherwise it asks the system for
// the missing ones and emits false (the answer is not awaited).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) return true;
            // The answer reaches the activity's onRequestPermissionsResult, whereas the real
            // library catches it in a fragment of its own.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 42);
            return false;
        });
    }
}
