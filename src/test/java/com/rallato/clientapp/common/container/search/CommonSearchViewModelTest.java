/*
 * Fills the view model's history live data with ten keys, key0 to key9. It then saves one existing
 * key and one new key through refreshHistorySearchKeyRemoval. The assertions read the test's own
 * list after each save, so they pass only if the model edits that list in place.
 */
package com.rallato.clientapp.common.container.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean;
import com.rallato.clientapp.common.widget.simple.CommonBgTextMetaDataKtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The search page's history: a saved key moves to the front once, and at most ten keys are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonSearchViewModelTest {

    /**
     * Every key shares the same background-text metadata; only the text differs.
     */
    private static SearchKeyItemBean key(String text) {
        return new SearchKeyItemBean(text, CommonBgTextMetaDataKtKt.getCommonBgTextMetaData());
    }

    @Test
    public void savedKeyGoesToTheFrontOnceAndHistoryKeepsTen() {
        CommonSearchViewModel model = new CommonSearchViewModel();
        List<SearchKeyItemBean> history = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            history.add(key("key" + i));
        }
        model.getHistorySearchKeyLiveData().setValue(history);

        // Saving key5 moves it from index 5 to index 0, so key0 to key4 shift to indices 1 to 5
        // and key6 stays at 6. The size stays 10, with no duplicate.
        model.refreshHistorySearchKeyRemoval(key("key5"));
        assertEquals(10, history.size());
        assertEquals("key5", history.get(0).getSearchKey());
        assertEquals("key4", history.get(5).getSearchKey());
        assertEquals("key6", history.get(6).getSearchKey());

        // The new key at the front makes eleven entries, [new, key5, key0 … key9]. The last one,
        // key9, is dropped, leaving key8 at index 9.
        model.refreshHistorySearchKeyRemoval(key("new"));
        assertEquals(10, history.size());
        assertEquals("new", history.get(0).getSearchKey());
        assertEquals("key8", history.get(9).getSearchKey());
    }
}
