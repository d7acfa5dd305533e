/*
 * Drives the shared tip dialogs through Robolectric: each test opens a dialog with a static
 * TipDialogs method and finds it as the latest shown dialog. It then checks the texts placed in
 * its views, clicks a button, and checks what the callback got and that the dialog closed.
 * Callbacks record into a local list, so both the order and the count of answers can be asserted.
 */
package com.rallato.clientapp.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shared tip dialogs as the parts' screens open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipDialogsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own freshly
     * set-up activity to host its dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tipShowsItsTextsAndOkAnswersTrue() {
        List<Boolean> answers = new ArrayList<>();
        // The last argument is the callback; answers::add records each Boolean it is called with.
        TipDialogs.showTip(activity, "标题", "内容", answers::add);
        // getLatestDialog returns the most recently shown dialog, so this lookup has to come after
        // the show call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());

        // One click on ok must call back exactly once, with true, and must dismiss the dialog.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(1, answers.size());
        assertTrue(answers.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonTipPutsTheFifthTextLeftAndTheSeventhOnTheButtonThatConfirms() {
        List<Boolean> answers = new ArrayList<>();
        // Of the seven arguments, the fifth text lands on cancel and the seventh on ok, as the
        // asserts below check.
        TipDialogs.showCommonTipV1(activity, "内容", "标题", null, "取消", null, "转让", answers::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView cancel = dialog.findViewById(R.id.cancel);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        // Cancel answers false and closes the dialog, so the list holds exactly one entry.
        assertEquals(List.of(false), answers);

        // A second dialog is opened because the first was dismissed; the same list keeps growing,
        // so the expected list becomes false then true.
        TipDialogs.showCommonTipV1(activity, "内容", "标题", null, "取消", null, "转让", answers::add);
        dialog = ShadowDialog.getLatestDialog();
        TextView ok = dialog.findViewById(R.id.ok);
        assertEquals("转让", ok.getText().toString());
        ok.performClick();
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void cancelTipHasNoTitleAndItsOneButtonCloses() {
        List<Boolean> answers = new ArrayList<>();
        // createCancelTip returns the dialog without showing it, so show() must be called before
        // the latest dialog can be found.
        TipDialogs.createCancelTip(activity, "已达上限", "知道了", answers::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title and the cancel button are both GONE, which leaves ok as the only action.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        TextView button = dialog.findViewById(R.id.ok);
        assertEquals("知道了", button.getText().toString());

        button.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void maxCountInputKeepsAtMostMaxCountAndHandsTheTextOn() {
        List<String> texts = new ArrayList<>();
        // The 5 is the maximum count; the callback receives the confirm flag and the typed text.
        TipDialogs.showEditTextTipWithMaxCount(activity, "", "", null, null, null, null, 5,
                (confirm, text) -> texts.add(confirm + ":" + text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_input);
        // Seven characters set with a maximum of 5 keep only the first five: 1234567 becomes
        // 12345, and the counter reads 5/5.
        input.setText("1234567");
        assertEquals("12345", input.getText().toString());
        assertEquals("5/5", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString());

        // The callback gets the cut text, recorded as true:12345.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("true:12345", texts.get(0));
        assertFalse(dialog.isShowing());
    }
}
