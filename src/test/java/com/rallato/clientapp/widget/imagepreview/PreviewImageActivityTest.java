package com.rallato.clientapp.widget.imagepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.dialog.MenuItemBase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The builder opens the preview at its start position with a counter; a menu item taking out the image shown updates the pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewImageActivityTest {

    @Test
    public void pagesFromTheStartPositionAndTakesOutAnImage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePreviewBuilder.INSTANCE.reset()
                .setImageBeans(Arrays.asList(new ImageBean2("a.png"), new ImageBean2("b.png"), new ImageBean2("c.png")))
                .setMenuBeans(Collections.singletonList(new MenuItemBase<>("删除", (context, handle, data, position) -> handle.onItemRemoved(position))))
                .setStartPosition(1).setShowCounter(true).start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), started.getComponent().getClassName());

        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, started).setup().get();
        TextView counter = preview.findViewById(R.id.preview_counter);
        assertEquals("2/3", counter.getText().toString());
        preview.onMenuClick(0, new PreviewImageActivity.ImageLoadCallback() { });
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.preview_pager)).getAdapter().getCount());
        assertEquals("2/2", counter.getText().toString());
        preview.onItemRemoved(0);
        preview.onItemRemoved(0);
        assertTrue(preview.isFinishing());
    }
}
