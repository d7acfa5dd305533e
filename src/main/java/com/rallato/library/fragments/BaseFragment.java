package com.rallato.library.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the library's fragments. A screen that fills a fragment once its views exist hands it a
 * {@link ViewCreatedCallback}, which the fragment calls when its view is created.
 */
public class BaseFragment extends Fragment {

    protected ViewCreatedCallback viewCreatedCallback;
    /** The context the fragment is attached to (null before attach and after detach). */
    protected Context fragmentContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentContext = context;
    }

    @Override
    public void onDetach() {
        fragmentContext = null;
        super.onDetach();
    }

    private final CompositeDisposable requests = new CompositeDisposable();

    /** The requests this fragment starts; they are disposed when it is destroyed. */
    protected CompositeDisposable lifecycleProvider() {
        return requests;
    }

    @Override
    public void onDestroy() {
        requests.clear();
        super.onDestroy();
    }

    public void setOnViewReadyListener(ViewCreatedCallback callback) {
        this.viewCreatedCallback = callback;
    }

    public interface ViewCreatedCallback {
        void onViewCreated();
    }
}
