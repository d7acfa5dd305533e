/*
 * Builds a `CBLoopViewPager` with a horizontal `LinearLayoutManager` and a `BannerAdapter` over
 * three items whose holders do nothing. It sets the decorator's static spacing and padding so that
 * cards leave room at both sides, and lays the pager out at 1080×400. It then attaches a
 * `BannerPageController`, jumps to position 4 and lays out again. Position 4 must end up with
 * equal gaps on the left and right, the way a swipe's snap leaves a page.
 */
package com.rallato.library.convenientbanner;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rallato.clientapp.R;
import com.rallato.library.convenientbanner.adapter.BannerAdapter;
import com.rallato.library.convenientbanner.adapter.BannerItemDecorator;
import com.rallato.library.convenientbanner.helper.BannerPageController;
import com.rallato.library.convenientbanner.holder.BannerViewHolder;
import com.rallato.library.convenientbanner.holder.ViewHolderFactory;
import com.rallato.library.convenientbanner.view.CBLoopViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The banner's pages: a jump to a page leaves it centred, as a swipe's snap does. */
@RunWith(RobolectricTestRunner.class)
public class BannerPageControllerTest {

    @After
    public void resetDecorator() {
        // `spacing` and `padding` are static, so every banner in the test process shares them;
        // they are zeroed after each test so that later tests start without these offsets.
        BannerItemDecorator.spacing = 0;
        BannerItemDecorator.padding = 0;
    }

    @Test
    public void jumpCentresThePageWhenCardsLeaveRoomAtTheSides() {
        BannerItemDecorator.spacing = 10;
        BannerItemDecorator.padding = 5;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CBLoopViewPager pager = new CBLoopViewPager(activity);
        pager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The holders bind nothing; the page's bounds are all the test reads, so any layout can
        // serve as the item view.
        pager.setAdapter(new BannerAdapter<>(new ViewHolderFactory() {
            @Override
            public BannerViewHolder createViewHolder(View itemView) {
                return new BannerViewHolder<String>(itemView) {
                    @Override
                    protected void initView(View itemView) {
                    }

                    @Override
                    public void bindData(String data) {
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.pay_result;
            }
        }, Arrays.asList("a", "b", "c"), true));
        // The pager is measured and laid out before `attach`, so the controller starts from a
        // sized pager with its first pages in place.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        BannerPageController controller = new BannerPageController();
        controller.attach(pager);

        controller.setCurrentItem(4);
        // The jump takes effect only on the next measure and layout pass, which these two calls
        // run.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);

        View page = pager.getLayoutManager().findViewByPosition(4);
        // A centred page satisfies left = 1080 − right. For example, a page 1000 wide sits at left
        // 40 and right 1040, and 1080 − 1040 = 40.
        assertEquals(1080 - page.getRight(), page.getLeft());
    }
}
