/*
 * Builds a filter bar in code: one tab "类型" holding one single-choice group of three items, with
 * the first already checked. It hosts the bar on a FragmentActivity with a view-less Fragment,
 * which the holder is attached to through QZDContext. The test observes that fragment's
 * FilterViewModel confirmData, then creates the bar's holder, adds it to a LinearLayout, binds it
 * and lays it out. It drives the UI by finding views by their text and clicking their parents.
 * Finally it checks one confirm carrying the same bar object, a closed popup, and the chosen title
 * on the tab.
 */
package com.rallato.clientapp.common.widget.filterview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardelia.hcanyz.qzdlibrary.QZDContext;
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder;
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper;
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.ViewModelExtKt;
import com.rallato.clientapp.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A filter bar with one single-choice tab: tapping the tab opens its box, choosing an item and
 * confirming hands the bar to the page (FilterViewModel.confirmData) with only that item chosen,
 * and the tab shows the choice as its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterViewTest {

    /**
     * The title is passed as both the first and third argument, and every item gets the select-all
     * options from FilterItemHelper.
     */
    private static IFilterViewData.FilterOptionItem item(String title) {
        return new IFilterViewData.FilterOptionItem(title, FilterItemHelper.INSTANCE.getSelectAllOptions(), title);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null.
     * Callers dereference the result directly, so a missing text ends the test with an exception.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View view) {
        // Width is exactly 720 px and height at most 1280 px; the view is then laid out at its
        // measured height, giving views sizes without a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
    }

    @Test
    public void choosingAnItemAndConfirmingHandsTheBarToThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);
        Fragment fragment = new Fragment();
        // Added with a tag only, so it has no view, and committed now so it is attached before it
        // serves as lifecycle owner and view-model scope.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();

        List<IFilterViewData.FilterOptionItem> items = Arrays.asList(item("全部"), item("发明"), item("外观"));
        // Starting with "全部" checked lets the test show that choosing another item clears it.
        items.get(0).setCvhChecked(true);
        IFilterViewData.FilterGroupBean group = new IFilterViewData.FilterGroupBean("", 1, false,
                FilterItemHelper.INSTANCE.getFilterGroupMetaData(), new ArrayList<>(items), false, false);
        IFilterViewData.FilterGroupTitleBean tab = new IFilterViewData.FilterGroupTitleBean("类型", false, false, true,
                false, true, new ArrayList<>(Arrays.asList(group)), false, 1f);
        FilterNavSingleGroupBean bar = new FilterNavSingleGroupBean(
                new FilterNavBean(new ArrayList<>(Arrays.asList(tab)), FilterNavMetaDataKt.getFilterNavTriangleMetaData(), 1f),
                FilterNavGroupMetaDataKt.getFilterNavGroupHorizontalMetaData());

        List<FilterNavListBean> confirmed = new ArrayList<>();
        // Observing with the fragment as owner delivers values while it is started, and setup()
        // left the activity resumed.
        ViewModelExtKt.getFragmentViewModel(fragment, FilterViewModel.class).getConfirmData().observe(fragment, confirmed::add);

        BaseViewHolder<FilterNavListBean> holder = (BaseViewHolder<FilterNavListBean>) bar.getHolderMetaData()
                .createx(container, new ViewHolderHelper(QZDContext.Companion.builder().attach(fragment).build()));
        holder.addSelf2ViewGroup(container);
        // Binding comes before layout so the tab's views exist when they are measured.
        holder.performUpdate(bar, new ArrayList<>());
        layout(container);

        ((View) find(container, "类型").getParent()).performClick();
        // The popup is not in the container's view tree, so it is taken from the application
        // shadow's latest popup window.
        PopupWindow popup = ((ShadowApplication) org.robolectric.shadow.api.Shadow.extract(activity.getApplication())).getLatestPopupWindow();
        assertNotNull(popup);
        // Opening the box marks the tab itself as checked.
        assertTrue(tab.getChecked());
        View box = popup.getContentView();
        layout(box);
        // Laid out, idled, then laid out again: idling runs work posted to the main looper, and
        // the second pass also sizes views that work added.
        ShadowLooper.idleMainLooper();
        layout(box);

        ((View) find(box, "外观").getParent().getParent()).performClick();
        // Choosing "外观" checked it and unchecked "全部", since only one item in the group is chosen
        // at a time.
        assertTrue(items.get(2).getCvhChecked());
        assertFalse(items.get(0).getCvhChecked());

        box.findViewById(R.id.tv_confirm).performClick();
        // Idled so anything the confirm posted to the main looper runs before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(1, confirmed.size());
        // Reference equality: the observer receives the very bar object that was bound.
        assertTrue(confirmed.get(0) == bar);
        assertFalse(popup.isShowing());
        assertEquals("外观", tab.findFirstFilterData().getFilterTitleKey());
        assertEquals("外观", ((TextView) container.findViewById(R.id.tv_name)).getText().toString());
    }
}
