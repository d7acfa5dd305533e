/*
 * Builds a folder tree with two .doc files in different letter cases and one .txt file, then asks
 * FilePickerBuilder to start the picker. The picker activity is then built from the intent that
 * was asked for. Its list should show only the matching names from both folder levels. An item
 * click should finish with RESULT_OK and put the full path of the pick in the paths extra.
 */
package com.rallato.clientapp.widget.filepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The contract picker's form: only .doc files under the root, searched through its folders, one pick returns its path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePickerBuilderTest {
    /**
     * TemporaryFolder makes a fresh root before each test and deletes it afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheTypedFilesOfEveryFolderAndReturnsThePick() throws Exception {
        File root = folder.getRoot();
        File sub = folder.newFolder("contracts");
        Files.write(new File(root, "a.doc").toPath(), new byte[10]);
        // The upper-case extension still has to match .doc, so matching ignores case; notes.txt
        // matches neither type.
        Files.write(new File(sub, "b.DOC").toPath(), new byte[10]);
        Files.write(new File(sub, "notes.txt").toPath(), new byte[10]);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new FilePickerBuilder().withActivity(host).setRequestCode(7).setRootPath(root.getPath())
                .setFileTypes(new String[]{".doc", ".docx"}).setSearchRecursive(true).setMultiple(false).start();
        // Robolectric only records started activities, so the picker is built by hand below from
        // the recorded intent, and the request code given to the builder is checked on it.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, asked.requestCode);

        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, asked.intent).setup().get();
        // The list is taken as the first child of the content frame.
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < files.getAdapter().getCount(); i++) shown.add(files.getAdapter().getItem(i).toString());
        // Names are shown without their folders, with the root's file first.
        assertEquals(Arrays.asList("a.doc", "b.DOC"), shown);

        // Position 1 is b.DOC; with multiple off, one click finishes the picker with that single
        // path.
        shadowOf(files).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList(new File(sub, "b.DOC").getPath()), shadowOf(picker).getResultIntent().getStringArrayListExtra("paths"));
    }
}
