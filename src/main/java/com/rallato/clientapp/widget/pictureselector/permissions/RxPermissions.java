/*
 * Turns a runtime permission request into an Observable<Boolean>. request first checks each
 * permission with isGranted. If all of them are held, it answers true at once and touches no
 * fragment. Otherwise, on subscribe, it finds or adds the headless PermissionsFragment under TAG,
 * gives it a fresh PublishSubject and asks only for the missing permissions. The fragment's
 * onRequestPermissionsResult then pushes a single combined answer into that subject.
 */
package com.rallato.clientapp.widget.pictureselector.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions as an Observable: request(...) emits true once when every permission is
 * granted, else false. Permissions not yet granted are asked through a headless fragment that receives
 * the answer.
 */
public class RxPermissions {

    /**
     * Also the fragment's tag, so later requests from the same activity find and reuse one
     * fragment.
     */
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) missing.add(permission);
        }
        // Nothing missing gives true without a dialog, e.g. request(CAMERA) when the camera is
        // already granted.
        if (missing.isEmpty()) return Observable.just(true);
        // defer makes the fragment and the request happen at subscription, not when request is
        // called.
        return Observable.defer(() -> {
            PermissionsFragment fragment = fragment();
            // The subject is in place before the request goes out, so the answer has somewhere to
            // land.
            fragment.result = PublishSubject.create();
            fragment.requestPermissions(missing.toArray(new String[0]), 42);
            // take(1) completes the stream after the first answer.
            return fragment.result.take(1);
        });
    }

    @SuppressWarnings("deprecation")
    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // commitNow attaches the fragment before returning, as requestPermissions needs a
            // fragment attached to its activity.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that hands the permission answer to the waiting request. */
    @SuppressWarnings("deprecation")
    public static class PermissionsFragment extends Fragment {
        PublishSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result counts as refused, and every entry must be GRANTED, so [GRANTED,
            // DENIED] gives false.
            boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            if (result != null) result.onNext(granted);
        }
    }
}
