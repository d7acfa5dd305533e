/*
 * Feeds twelve keys, the second of them blank, through both the history mapper and the hot-search
 * mapper. It checks that each gives the same list: the blank key dropped, ten keys kept, in input
 * order. A second test pins the progress-label and level-colour lookups of QzdCommonUtil.
 */
package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean;
import com.rallato.clientapp.rallato.common.bean.HotSearchBean;
import com.rallato.clientapp.rallato.common.utils.QzdCommonUtil;
import com.rallato.clientapp.rallato.common.utils.SearchHighlightKt;
import com.rallato.greendao.history.SearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The key lists that the search pages show: blank keys dropped, at most ten, in the order given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchKeyRulesTest {

    @Test
    public void historyAndHotKeysKeepTenNonBlank() {
        List<SearchItem> history = new ArrayList<>();
        List<HotSearchBean> hot = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Index 1 is blank, so the eleven non-blank keys are key0, key2 up to key11.
            String key = i == 1 ? "" : "key" + i;
            history.add(new SearchItem(key, "u1", 2));
            HotSearchBean bean = new HotSearchBean();
            bean.setSearchName(key);
            hot.add(bean);
        }
        // The source emits one list, and blockingFirst returns the single mapped list it produces.
        List<SearchKeyItemBean> fromHistory = SearchHighlightKt.historyMap(Observable.just(history)).blockingFirst();
        List<SearchKeyItemBean> fromHot = SearchHighlightKt.hotMap(Observable.just(new HotSearchBean.HotSearchWrapperBean(hot))).blockingFirst();
        for (List<SearchKeyItemBean> keys : java.util.Arrays.asList(fromHistory, fromHot)) {
            assertEquals(10, keys.size());
            assertEquals("key0", keys.get(0).getSearchKey());
            assertEquals("key2", keys.get(1).getSearchKey());
            // Ten are kept from eleven (key0, key2 through key10), so position 9 holds key10 and
            // key11 is cut off.
            assertEquals("key10", keys.get(9).getSearchKey());
        }
    }

    @Test
    public void progressLabelsAndLevelColours() {
        assertEquals("产品起始时间", QzdCommonUtil.Companion.getStartTimeLabel(4));
        // A null type still yields the service end-time label.
        assertEquals("服务截止时间", QzdCommonUtil.Companion.getEndTimeLabel(null));
        // A negative level must give the same colour as the positive level with the same
        // magnitude.
        assertEquals(QzdCommonUtil.Companion.getColorByLevel(3), QzdCommonUtil.Companion.getColorByLevel(-3));
        // Level 9 must give the opaque dark grey 0xFF222222.
        assertEquals(0xFF222222, QzdCommonUtil.Companion.getColorByLevel(9));
    }
}
