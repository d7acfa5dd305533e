package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean;
import com.rallato.clientapp.common.widget.filterview.IFilterViewData;
import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean;
import com.rallato.clientapp.rallato.project.util.ProjectCommonUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The project search's filter bar -> its request (ProjectCommonUtil.toRequestParams): a checked level sends its key,
 * a picked district sends the area with the area level, the located city and its province go along, and only the
 * search (fromType 2) sends the smart-matching conditions, the last one as the list of its checked entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProjectFilterRulesTest {

    private static final String CONDITIONS = "{typeList:[{key:'',value:'全部'},{key:'1',value:'资金扶持'}],"
            + "levelList:[{key:'1',value:'国家级'},{key:'2',value:'省级'},{key:'4',value:'区县级'}],"
            + "orderList:[{key:'1',value:'匹配度优先'}],"
            + "matchingList:[{displayName:'申报状态',fieldName:'declareStatus',fieldValues:[{key:'1',value:'申报中'}]},"
            + "{displayName:'其他条件',fieldName:'otherConditions',fieldValues:[{key:'1',value:'高新技术企业'},{key:'2',value:'科技型中小企业'}]}]}";

    @Test
    public void levelOrDistrictAndTheLocatedCity() {
        FilterNavListBean filter = filter(2);
        Map<String, Object> params = ProjectCommonUtil.Companion.toRequestParams(filter, 2);
        assertEquals("", params.get("policyTypeId"));
        assertEquals("1", params.get("projectLevel")); // the first level is checked at the start
        assertEquals("330100", params.get("cityCode"));
        assertEquals("330000", params.get("provinceCode"));
        assertFalse(params.containsKey("areaCode"));
        assertFalse(params.containsKey("sortRule")); // no order checked

        // a district picked in the level group (as ProjectLevelFilterGroupHolder does it): the options are unchecked
        IFilterViewData.SimpleProjectLevelFilterViewGroupBean level = levelGroup(filter);
        level.setDistrictSelected(true);
        level.setAreaId("330106");
        for (IFilterViewData.IFilterViewItemData item : level.getFilterItemList()) item.setCvhChecked(false);
        params = ProjectCommonUtil.Companion.toRequestParams(filter, 2);
        assertEquals("330106", params.get("areaCode"));
        assertEquals("4", params.get("projectLevel")); // the last level, held back from the options
    }

    @Test
    public void onlyTheSearchSendsTheMatchingConditions() {
        FilterNavListBean filter = filter(2);
        Map<String, Object> params = ProjectCommonUtil.Companion.toRequestParams(filter, 2);
        assertTrue(params.containsKey("declareStatus")); // preselected
        assertFalse(params.containsKey("otherConditions")); // nothing checked: skipped

        List<IFilterViewData.IFilterViewGroupData> matching = filter.getNavList().get(0).getFilterViewList().get(3).getFilterGroupList();
        matching.get(1).getFilterItemList().get(1).setCvhChecked(true);
        params = ProjectCommonUtil.Companion.toRequestParams(filter, 2);
        assertEquals(1, ((List<?>) params.get("otherConditions")).size());

        Map<String, Object> suit = ProjectCommonUtil.Companion.toRequestParams(filter(1), 1); // the suitable projects' bar: three groups
        assertFalse(suit.containsKey("declareStatus"));
        assertEquals("1", suit.get("projectLevel"));
    }

    /** The bar as the project search builds it from the stand-in's conditions, located in 杭州市. */
    private static FilterNavListBean filter(int fromType) {
        ProjectFilterBean conditions = new Gson().fromJson(CONDITIONS, ProjectFilterBean.class);
        return ProjectCommonUtil.Companion.buildFilterView(RuntimeEnvironment.getApplication(), conditions, fromType,
                "杭州市", "330100", true, 3, null, null, true);
    }

    private static IFilterViewData.SimpleProjectLevelFilterViewGroupBean levelGroup(FilterNavListBean filter) {
        return (IFilterViewData.SimpleProjectLevelFilterViewGroupBean) filter.getNavList().get(0).getFilterViewList().get(1)
                .getFilterGroupList().get(0);
    }
}
