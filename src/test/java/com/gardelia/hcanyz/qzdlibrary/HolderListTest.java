/*
 * Robolectric tests of the holder framework. HolderMetaData entries, all in the group
 * "holder-list-test", map an item class, an int and a creator to a view type.
 * HolderTypeResolverRegistry hands out those types and builds holders from them. BaseAdapter asks
 * each HolderBean item for its meta data to pick the type, then creates and binds the holder. The
 * last tests attach an adapter to a LinearLayout through injectViewWithAdapter and check that the
 * children track replaceAllData.
 */
package com.gardelia.hcanyz.qzdlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderTypeResolverRegistry;
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter;
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.ViewHelperKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function3;

/**
 * The holder framework the list screens rest on: view types per meta data and group, holders
 * created and bound by BaseAdapter, and a plain ViewGroup kept in step with an adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HolderListTest {

    /** A holder that shows its item's text. */
    static class TextHolder extends BaseViewHolder<Item> {
        /**
         * The root view is a bare TextView, so rootView() and itemView can be cast to TextView in
         * the assertions.
         */
        TextHolder(android.view.ViewGroup parent) {
            super(parent.getContext(), new TextView(parent.getContext()));
        }

        @Override
        protected void update(Item data, List<Object> payloads) {
            // The base update runs first, then the item's text is written into the root.
            super.update(data, payloads);
            ((TextView) rootView()).setText(data.text);
        }
    }

    /**
     * TEXT and OTHER differ only in the int argument, 0 against 7, with the same class, creator
     * and group. The first test expects them to get different view types.
     */
    static final HolderMetaData<Item, TextHolder> TEXT = new HolderMetaData<>(Item.class, 0,
            (parent, layout) -> new TextHolder(parent), "holder-list-test");
    static final HolderMetaData<Item, TextHolder> OTHER = new HolderMetaData<>(Item.class, 7,
            (parent, layout) -> new TextHolder(parent), "holder-list-test");

    /**
     * Each item carries its own meta data, so the adapter picks the holder per item rather than
     * per list.
     */
    static class Item implements HolderBean {
        final String text;
        final HolderMetaData<?, ?> meta;

        Item(String text, HolderMetaData<?, ?> meta) {
            this.text = text;
            this.meta = meta;
        }

        @Override
        public HolderMetaData<?, ?> getHolderMetaData() {
            return meta;
        }
    }

    /**
     * The adapters and the registry are all given this same group array, so their types are
     * resolved within one group.
     */
    private static String[] groups() {
        return new String[]{"holder-list-test"};
    }

    @Test
    public void adapterCreatesAndBindsTheHolderOfEachItem() {
        Application app = RuntimeEnvironment.getApplication();
        List<Item> items = new ArrayList<>(Arrays.asList(new Item("a", TEXT), new Item("b", OTHER)));
        BaseAdapter<Item> adapter = new BaseAdapter<>(items, null, null, groups());

        // Positions 0 and 1 hold TEXT and OTHER, so typeA and typeB come from different meta data.
        int typeA = adapter.getItemViewType(0);
        int typeB = adapter.getItemViewType(1);
        // A view type of 0 is not accepted here, even for meta data whose int is 0.
        assertNotEquals(0, typeA);
        assertNotEquals(typeA, typeB);

        FrameLayout parent = new FrameLayout(app);
        // This is the recyclerview BaseViewHolder, a different class from the holder
        // BaseViewHolder imported above.
        com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseViewHolder<Item> holder = adapter.onCreateViewHolder(parent, typeB);
        // Binding position 1 to the holder built for typeB writes "b" into its TextView.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("b", ((TextView) holder.itemView).getText().toString());
    }

    @Test
    public void unknownViewTypeGivesAPlaceholderInsteadOfACrash() {
        Application app = RuntimeEnvironment.getApplication();
        // A type number the registry has not handed out for this group must still yield a holder,
        // with a TextView root, rather than throw.
        BaseViewHolder<HolderBean> holder = HolderTypeResolverRegistry.INSTANCE.createHolderByHolderBean(
                987654, new FrameLayout(app), null, groups());
        assertTrue(holder.rootView() instanceof TextView);
    }

    @Test
    public void metaDataWithOtherExtraDataIsAnotherViewType() {
        // This creator also receives the extra value, unlike the two-argument creators above.
        Function3<android.view.ViewGroup, Integer, String, TextHolder> creater = (parent, layout, ext) -> new TextHolder(parent);
        // left and right share the class, the int 3, the creator and the group, and differ only in
        // the extra string. The test expects both unequal objects and distinct view types.
        HolderMetaDataExt<String, Item, TextHolder> left = new HolderMetaDataExt<>(Item.class, 3, "left", creater, "holder-list-test");
        HolderMetaDataExt<String, Item, TextHolder> right = new HolderMetaDataExt<>(Item.class, 3, "right", creater, "holder-list-test");
        assertNotEquals(left, right);
        assertNotEquals(HolderTypeResolverRegistry.INSTANCE.findViewType(left, groups()),
                HolderTypeResolverRegistry.INSTANCE.findViewType(right, groups()));
    }

    @Test
    public void viewGroupFollowsTheAdapterItems() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout group = new LinearLayout(app);
        List<Item> items = new ArrayList<>(Arrays.asList(new Item("a", TEXT), new Item("b", TEXT), new Item("c", TEXT)));
        BaseAdapter<Item> adapter = new BaseAdapter<>(items, null, null, groups());

        // The group gets one child per adapter item, bound in order, so child 2 shows "c".
        ViewHelperKt.injectViewWithAdapter(group, adapter, 0, null);
        assertEquals(3, group.getChildCount());
        assertEquals("c", ((TextView) group.getChildAt(2)).getText().toString());

        // Replacing three items with one leaves exactly one child, showing the new item.
        adapter.replaceAllData(Arrays.asList(new Item("x", TEXT)));
        assertEquals(1, group.getChildCount());
        View only = group.getChildAt(0);
        assertEquals("x", ((TextView) only).getText().toString());
    }

    @Test
    public void viewGroupFollowsOnlyTheLastAdapterInjected() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout group = new LinearLayout(app);
        BaseAdapter<Item> first = new BaseAdapter<>(new ArrayList<>(Arrays.asList(new Item("a", TEXT), new Item("b", TEXT))), null, null, groups());
        BaseAdapter<Item> second = new BaseAdapter<>(new ArrayList<>(Arrays.asList(new Item("x", TEXT))), null, null, groups());

        ViewHelperKt.injectViewWithAdapter(group, first, 0, null);
        // The second injection replaces the first adapter's children, leaving the one child of
        // second.
        ViewHelperKt.injectViewWithAdapter(group, second, 0, null);
        assertEquals(1, group.getChildCount());

        // After second is injected, a change to first must leave the group's single "x" child as
        // it is.
        first.replaceAllData(Arrays.asList(new Item("p", TEXT), new Item("q", TEXT), new Item("r", TEXT)));
        assertEquals(1, group.getChildCount());
        assertEquals("x", ((TextView) group.getChildAt(0)).getText().toString());
    }
}
