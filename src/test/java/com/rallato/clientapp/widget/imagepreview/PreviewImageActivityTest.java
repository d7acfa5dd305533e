/*
 * Covers three things: the size check on ImageBean2, the counter that ImagePreviewBuilder's
 * settings produce in PreviewImageActivity, and the save item that PreviewMenuHelper adds. The
 * builder is a shared singleton, so each test calls reset() before setting beans. Robolectric only
 * records the launch intent, and the preview activity is built from it. The save test long-clicks
 * the page to raise the menu, picks its first row, and polls until a file shows up in the public
 * pictures folder.
 */
package com.rallato.clientapp.widget.imagepreview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.clientapp.widget.menu.PreviewMenuHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The builder opens the preview at its start position with a counter; the save item puts the image shown into the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewImageActivityTest {

    @Test
    public void onlyAnImageWithinTheAllowedSizeHasAValidSize() {
        // The constructor takes the image path; width and height are set separately.
        ImageBean2 photo = new ImageBean2("a.png");
        photo.setWidth(1080);
        photo.setHeight(1920);
        assertTrue(photo.hasValidSize());
        // 1080 by 1920 passes but a width of 9000 fails, so the allowed width lies at or above
        // 1080 and below 9000.
        photo.setWidth(9000);
        assertFalse(photo.hasValidSize());
    }

    @Test
    public void pagesFromTheStartPosition() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // reset() clears settings that earlier tests left on the shared INSTANCE.
        ImagePreviewBuilder.INSTANCE.reset()
                .setImageBeans(Arrays.asList(new ImageBean2("a.png"), new ImageBean2("b.png"), new ImageBean2("c.png")))
                .setStartPosition(1).setShowCounter(true).start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), started.getComponent().getClassName());

        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, started).setup().get();
        TextView counter = preview.findViewById(R.id.preview_counter);
        // Start position 1 is zero-based and shows as 2/3; moving the pager to item 2 updates the
        // counter to 3/3.
        assertEquals("2/3", counter.getText().toString());
        ViewPager pager = preview.findViewById(R.id.preview_pager);
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }

    @Test
    public void theSaveItemPutsTheImageShownIntoTheGallery() throws Exception {
        // Only three bytes; only the bytes are compared after the save, so the file need not be a
        // real image.
        File image = File.createTempFile("card", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        List<MenuItemBase<ImageBean2, ImageMenuListener>> menus = new ArrayList<>();
        // The helper appends the save item to the list passed in, and that list then becomes the
        // preview's menu.
        PreviewMenuHelper.INSTANCE.addSaveImageItem("保存图片", menus);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePreviewBuilder.INSTANCE.reset().setImageBeans(Collections.singletonList(new ImageBean2(image.getPath()))).setMenuBeans(menus).start(host);
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        shadowOf(Looper.getMainLooper()).idle(); // the pager lays out its page
        ((ViewPager) preview.findViewById(R.id.preview_pager)).getChildAt(0).performLongClick(); // the menu, an alert dialog
        // The long click shows an AlertDialog whose list rows are the menu items; row 0 is the
        // save item.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // ListView.performItemClick needs a row view, so the adapter builds one for position 0.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        // The loop polls up to 100 times at 20 ms each, about two seconds. It idles the main
        // looper each round so the save's callbacks and its toast can run.
        File[] saved = new File[0];
        for (int i = 0; i < 100 && saved.length == 0; i++) { // the image is read on a thread of its own
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // listFiles returns null while the folder does not exist, so saved keeps its empty
            // array until files appear.
            File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            saved = found == null ? saved : found;
        }
        assertEquals(1, saved.length);
        // The copy must hold exactly the source bytes, and the toast must name the copy's path.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved[0].toPath()));
        assertEquals("图片已保存到 " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
    }
}
