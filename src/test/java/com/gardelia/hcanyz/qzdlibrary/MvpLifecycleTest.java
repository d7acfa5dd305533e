/*
 * A Robolectric test of the MVP base classes. ScreenFragment creates a Presenter in onInit and
 * never stores it, yet getPresenter returns it afterwards. Once the fragment is committed, the
 * presenter holds the fragment as its view, the fragment reports its view as alive, and a
 * Disposable in the presenter's composite is still live. Driving the activity through pause, stop
 * and destroy must clear the presenter's view, dispose the composite's contents and end the view's
 * alive state.
 */
package com.gardelia.hcanyz.qzdlibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment;
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable;
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl;
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * A screen's presenter: created in onInit it attaches itself, the screen is alive while shown,
 * and destroying the screen detaches the presenter and disposes what it started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvpLifecycleTest {

    static class Source extends IBaseDataSourceImpl {
    }

    /**
     * The presenter is built with a new Source for each instance, so no data source is shared
     * between screens.
     */
    static class Presenter extends IBasePresenterImpl<ScreenFragment, Source> implements Detachable {
        final Disposable work = Disposables.empty();

        Presenter(ScreenFragment view) {
            super(view, new Source());
            // Adding work to the presenter's composite is what lets the fragment's destruction be
            // seen through work.isDisposed().
            getMCompositeDisposable().add(work);
        }

        ScreenFragment currentView() {
            return getMView();
        }
    }

    public static class ScreenFragment extends BaseMVPFragment<Presenter> {
        @Override
        public void onInit() {
            // The result is dropped here; the later getPresenter call depends on the presenter
            // attaching itself in its constructor.
            new Presenter(this);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void presenterFollowsTheScreen() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ScreenFragment fragment = new ScreenFragment();
        // commitNow runs the fragment's lifecycle at once, so onInit and createView have run
        // before getPresenter is read.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Presenter presenter = fragment.getPresenter();
        assertSame(fragment, presenter.currentView());
        assertTrue(fragment.isViewAlive());
        assertFalse(presenter.work.isDisposed());

        // Destroying the hosting activity is what destroys the fragment; the test does not remove
        // the fragment itself.
        controller.pause().stop().destroy();

        assertNull(presenter.currentView());
        assertTrue(presenter.work.isDisposed());
        assertFalse(fragment.isViewAlive());
    }
}
