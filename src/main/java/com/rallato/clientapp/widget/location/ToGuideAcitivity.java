/*
 * Shows a list of map apps from a string array and opens driving directions to a target point
 * passed in the launching intent. onCreate reads the target coordinates, fills menuItems and hands
 * them to GuideMenuAdapter; each row's view holder reports its bound position to onItemClick,
 * which maps the item id, 1 for Baidu and 2 for Amap, to the matching launcher. Baidu receives the
 * coordinates as given, Amap receives them after convertToMapCoordinate. The screen closes after a
 * launch and stays open with a toast when the app is missing.
 */
package com.rallato.clientapp.widget.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.R;
import com.rallato.clientapp.widget.R2;
import com.rallato.clientapp.widget.location.bean.MapBean;

import java.util.ArrayList;
import java.util.List;

public class ToGuideAcitivity extends FragmentActivity implements ItemClickListener {

    @BindView(R2.id.menu_recyclerview)
    RecyclerView menuRecyclerView;

    @BindView(R2.id.btn_cancel)
    TextView mBtnCancel;

    /**
     * Filled once in setupViews; a list index equals the adapter position, and each item's id is
     * its index plus one.
     */
    List<MapBean> menuItems = new ArrayList<>();

    /**
     * 目标位置坐标的纬度
     */
    private double tagetLatitude;

    /**
     * 目标位置坐标的经度
     */
    private double tagetLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.activity_toguidle_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        initData();
        setupViews();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to -1; the values are only used when a menu item is clicked.
        tagetLatitude = intent.getDoubleExtra("tagetLatitude", -1);
        tagetLongitude = intent.getDoubleExtra("tagetLongitude", -1);
    }

    /**
     * 初始化菜单列表
     */
    private void loadMenuItems() {
        String[] mapGuideArray = getResources().getStringArray(R.array.map_guide_array);
        for (int i = 0, len = mapGuideArray.length; i < len; ++i) {
            // Ids start at 1 so the first array entry matches case 1 (Baidu) and the second case 2
            // (Amap) in onItemClick; any further entries lead to no action.
            MapBean bean = new MapBean(i + 1, mapGuideArray[i]);
            menuItems.add(bean);
        }
    }

    private void setupViews() {
        loadMenuItems();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        menuRecyclerView.setLayoutManager(linearLayoutManager);

        menuRecyclerView.setAdapter(new GuideMenuAdapter(menuItems, this, this));

        // Cancel closes the screen without launching anything.
        mBtnCancel.setOnClickListener(v -> this.finish());
    }

    @Override
    public void onItemClick(View view, int menuRes) {
        // menuRes is the adapter position taken from the row tag, so it indexes menuItems
        // directly; the switch then goes by the item id, not the position.
        int menuResInt = menuItems.get(menuRes).getMenuResid();
        switch (menuResInt) {
            case 1:
                if (isPackageInstalled(this, "com.baidu.BaiduMap")) {
                    openBaiduNavigation(tagetLatitude, tagetLongitude);
                    // Finishing only after a launch keeps the list open when the app is missing,
                    // so the user can pick another.
                    finish();
                } else {
                    ToastUtils.showShortToastIfContextValid(this, "您没有安装百度地图，请安装后在试。");
                }
                break;
            case 2:
                if (isPackageInstalled(this, "com.autonavi.minimap")) {
                    openAmapNavigation(tagetLatitude, tagetLongitude);
                    finish();
                } else {
                    ToastUtils.showShortToastIfContextValid(this, "您没有安装高德地图，请安装后在试。");
                }
                break;
        }
    }

    /**
     * 打开百度坐标系的导航
     */
    private void openBaiduNavigation(double toLatitude, double toLongitude) {
        Intent intent = new Intent();
        // The intent names no package and relies on the baidumap scheme; the destination goes in
        // unconverted as latitude,longitude.
        intent.setData(Uri.parse("baidumap://map/direction?destination=" + toLatitude + "," + toLongitude + "&mode=driving"));
        startActivity(intent);
    }

    /**
     * 打开高德地图
     */
    private void openAmapNavigation(double toLatitude, double toLongitude) {
        // doubles holds {latitude, longitude}, matching the dlat and dlon order below.
        double[] doubles = convertToMapCoordinate(toLatitude, toLongitude);
        String url = "amapuri://route/plan/?sourceApplication=" + "示例应用" + "&dlat=" + doubles[0] + "&dlon=" + doubles[1]
                + "&dev=0&t=0";
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 将百度坐标转换为高德地图坐标，返回 {纬度, 经度}
     */
    private double[] convertToMapCoordinate(double lat, double lon) {
        // Same offset-and-polar steps as MapNavigator.correctCoordinate. Example: lat 0.006 and
        // lon 0.0065 give x = y = 0, so z = 0 and the result is {0, 0} whatever theta is.
        double[] values = new double[2];
        double x = lon - 0.0065;
        double y = lat - 0.006;
        // 52.35987755982988 = π * 3000 / 180
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        values[0] = z * Math.sin(theta);
        values[1] = z * Math.cos(theta);
        return values;
    }

    /**
     * 判断是否安装了某个包
     *
     * @param packageName 包名
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // Null or empty names return false without asking the package manager; a lookup that
        // throws NameNotFoundException also counts as not installed.
        if (packageName != null && !"".equals(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Each row forwards clicks to the shared listener with the position stored in the row's tag.
     */
    public static class GuideMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;

        private ItemClickListener listener;

        public GuideMenuViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);

            titleView = itemView.findViewById(R.id.guide_item_title);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The tag is the Integer set in onBindViewHolder, turned into text and parsed back
                // into the position.
                listener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }

        private void bindItem(MapBean mapBean) {
            titleView.setText(mapBean.getMenuStr());
        }

    }

    public static class GuideMenuAdapter extends RecyclerView.Adapter {

        private List<MapBean> items;

        private Context context;

        private ItemClickListener listener;

        public GuideMenuAdapter(List<MapBean> items, Context context, ItemClickListener listener) {
            this.items = items;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter shows no rows.
            return items != null && items.size() > 0 ? items.size() : 0;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Storing the position on the view lets the holder report it on click without asking
            // the adapter.
            holder.itemView.setTag(position);
            ((GuideMenuViewHolder) holder).bindItem(items.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the row's layout params are applied.
            View view = layoutInflater.inflate(R.layout.adapter_guide_menu_item, parent, false);
            return new GuideMenuViewHolder(view, listener);
        }
    }
}
