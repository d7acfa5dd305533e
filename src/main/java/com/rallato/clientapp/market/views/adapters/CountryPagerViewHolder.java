/*
 * Shows two pages of country listings, fed from the bean's patent and trademark DTOs, in a
 * ViewPager with a tab indicator. The pager's height fits the longer of the two lists.
 * setFragmentManager must be called before update. update removes the CountoryFragment instances
 * the manager holds, then rebuilds the two pages from those instances or from new fragments. Each
 * fragment gets a callback that feeds it a list chosen by its userTag. The fragments and titles
 * lists are shared with the indicator adapter, and tab selection is written back into the bean's
 * tabType.
 */
package com.rallato.clientapp.market.views.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.BaseFragment;
import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.FragmentListAdapter;
import com.rallato.clientapp.market.fragment.CountoryFragment;
import com.rallato.clientapp.market.views.viewholder.home.bean.MarketInternationalBean;
import com.rallato.clientapp.market.views.viewholder.home.bean.ShopRecommendDTO;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CountryPagerViewHolder extends BaseViewHolder implements ItemCheckListener.Callback, BaseFragment.Callback {
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private FragmentManager fragmentManager;
    private FragmentListAdapter adapter;
    /**
     * Page fragments in tab order. This same list object is handed to the adapter and read by the
     * indicator's getCount.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, filled on the first bind only and read by page index.
     */
    private List<String> titles = new ArrayList<>();

    public CountryPagerViewHolder(ViewGroup group, int itemType){
        super(group, itemType);

        initViews();
    }

    private void initViews(){
        viewPager = itemView.findViewById(R.id.countory_viewpager);
        indicator = itemView.findViewById(R.id.countory_tab);
        // The holder itself handles the "more" click in onClick.
        itemView.findViewById(R.id.item_more_lly).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.item_more_lly){
            if(onItemClickListener != null){
                onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }
    }

    @Override
    public <T> void update(T data) {
        // update is the only way data gets in, since bindData is private.
        bindData(data);
    }

    private <T> void bindData(T data){
        if(data == null){
            return;
        }

        MarketInternationalBean marketInternationalBean = (MarketInternationalBean)data;
        ShopRecommendDTO patentShopRecommendDTO = marketInternationalBean.getPatentInternational();
        ShopRecommendDTO trademarkShopRecommendDTO = marketInternationalBean.getTradeMarkInternational();
        int countryCount = 0;
        // Each count is the size of that DTO's product list, or 0 when the DTO or its list is
        // null.
        int patentCount = patentShopRecommendDTO == null || patentShopRecommendDTO.getRecommendProductDtoList() == null ? 0 : patentShopRecommendDTO.getRecommendProductDtoList().size();
        int trademarkCount = trademarkShopRecommendDTO == null || trademarkShopRecommendDTO.getRecommendProductDtoList() == null ? 0 : trademarkShopRecommendDTO.getRecommendProductDtoList().size();

        countryCount = Math.max(patentCount, trademarkCount);
        int rows = 0;
        // rows is countryCount/2 rounded up, because pages show two columns: 5 countries give 3
        // rows, and 4 give 2.
        if (countryCount % 2 == 0) {
            rows = countryCount / 2;
        } else {
            rows = countryCount / 2 + 1;
        }

        // findFragments never returns null, so the removal transaction runs on every bind, even
        // when it removes nothing.
        List<CountoryFragment> fragmentList = findFragments(CountoryFragment.class);
        if(fragmentList != null){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for(CountoryFragment item : fragmentList){
                transaction.remove(item);
            }

            // commitNowAllowingStateLoss carries out the removal at once, so it is done before the
            // same instances are reused and handed to the adapter.
            transaction.commitNowAllowingStateLoss();
        }

        fragments.clear();

        // Two pages are built, for slots 0 and 1. They reuse found fragments in the order the
        // manager listed them.
        for(int i=0; i < 2; i++){
            CountoryFragment fragment = null;

            // get throws when fewer than i+1 fragments were found. The empty catch then leaves
            // fragment null, so a new one is created.
            try {
                fragment = fragmentList.get(i);
            } catch ( Exception e) {

            }

            int tag = i;
            boolean isReload = false;
            if(fragment == null){
                fragment = new CountoryFragment();
                fragment.setArguments(buildArguments(i));
            } else {
                // A reused fragment keeps the userTag from its own arguments, which may differ
                // from i. A missing key gives -1, and that fragment is then left out of the pages.
                tag = fragment.getArguments().getInt("userTag", -1);
                isReload = true;
            }

            CountoryFragment currentFragment = fragment;
            int currIndex = tag;
            // The lambda captures the fragment and its tag. Tag 0 receives the patent list and any
            // other tag the trademark list; a null DTO leaves that fragment's data unset.
            fragment.attachCallback(isReload, () -> {
                if(currIndex == 0){
                    if (patentShopRecommendDTO != null) {
                        currentFragment.setData(patentShopRecommendDTO.getRecommendProductDtoList());
                    }
                } else {
                    if (trademarkShopRecommendDTO != null) {
                        currentFragment.setData(trademarkShopRecommendDTO.getRecommendProductDtoList());
                    }
                }
            });

            // A tag is inserted at its slot, or at the end if that slot is past the current size, so
            // an out-of-order tag 1 that arrives before tag 0 still ends up after it.
            if(tag != -1){
                fragments.add(Math.min(tag, fragments.size()), fragment);
            }
        }

        if(titles.size() == 0){
            titles.add("国际专利申请");
            titles.add("国际商标注册");
        }

        // The adapter is created once with the fragments list, and replaceFragments passes it the
        // rebuilt list on every bind.
        if(adapter == null){
            adapter = new FragmentListAdapter(fragmentManager, fragments);
            viewPager.setAdapter(adapter);
        }

        adapter.replaceFragments(fragments);

        setupIndicator(marketInternationalBean);

        // A limit of 2 keeps both pages' fragments alive instead of destroying the page that is
        // off screen.
        viewPager.setOffscreenPageLimit(2);
        ViewPagerHelper.bind(indicator, viewPager);
        // Every bind resets both the indicator and the pager to the first tab.
        indicator.onPageSelected(0);
        viewPager.setCurrentItem(0);

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The height holds rows cells of common_120 with common_20 gaps between and around them,
        // plus one more common_20. For example, 3 rows give three common_120 heights and five
        // common_20 gaps.
        params.height = itemView.getResources().getDimensionPixelSize(R.dimen.common_120) * rows +
                itemView.getResources().getDimensionPixelSize(R.dimen.common_20) * (rows + 1) +
                itemView.getResources().getDimensionPixelSize(R.dimen.common_20);
        viewPager.setLayoutParams(params);
        viewPager.requestLayout();

    }

    /**
     * Collects every fragment held by the manager that is an instance of clz. It returns an empty
     * list when the manager or its fragment list is null.
     */
    private <T> List<T> findFragments(Class<T> clz){
        List<T> result = new ArrayList<>();
        if(fragmentManager != null && fragmentManager.getFragments() != null){
            for(Fragment item : fragmentManager.getFragments()){
                if(clz.isInstance(item)){
                    result.add((T)item);
                }
            }
        }

        return result;
    }

    private void setupIndicator(MarketInternationalBean marketInternationalBean){
        // Each selection is stored in the bean's tabType, so the bean tracks the visible tab.
        CommonNavigator commonNavigator = new CommonNavigator(itemView.getContext()){
            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);

                marketInternationalBean.setTabType(index);
            }
        };
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows fragments, so a page dropped for tag -1 also drops a tab,
                // while titles are still read by index.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.common_929292));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.common_3e59cc));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_34));
                simplePagerTitleView.setNormalTextSize(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                simplePagerTitleView.setSelectedTextSize(context.getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the captured tab position, so tapping a title moves the pager
                        // to that page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.common_3));
                int color = context.getResources().getColor(R.color.common_3e59cc);
                linePagerIndicator.setColors(color, color, color, color);
                return linePagerIndicator;
            }
        });

        indicator.setNavigator(commonNavigator);
    }

    /**
     * Must be called before update, because this manager is searched for reusable fragments and
     * runs the removal transaction.
     */
    public void setFragmentManager(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    /**
     * Arguments for a new page: two columns, and userTag set to the slot, which bindData reads
     * back to choose the patent or trademark list.
     */
    public Bundle buildArguments(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("colums", 2);
        bundle.putInt("userTag", index);

        return bundle;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onDataChanged(BaseBean data) {

    }
}
