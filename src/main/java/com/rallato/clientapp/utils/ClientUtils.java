/*
 * Static helpers shared across the client app. One group reads timestamps from the current
 * user-and-company database record and reports through OnStartEndListener whether a prompt is
 * still within its 24-hour window. Another decides which government-support screen to open from
 * login state, company membership, permissions and locally stored company info. The rest are small
 * helpers: EditText touch and length handling, label text built from codes, asset reading, list
 * comparison, JSON building, RecyclerView layout managers that swallow IndexOutOfBoundsException,
 * and picker wrappers that delegate to RecyclerLayoutHelper.
 */
package com.rallato.clientapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.appbean.BaseAppBean;
import com.rallato.clientapp.bean.policysupport.ProjectLibItemBean;
import com.rallato.clientapp.common.DataPreloader;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.CurrentIdHolder;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.listener.OnStartEndListener;
import com.rallato.clientapp.rallato.project.bean.ProjectConsultationBean;
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.clientapp.vendor.citypicker.bean.CityBean;
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean;
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean;
import com.rallato.clientapp.vendor.citypicker.bean.StaffSizeBean;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.UserAndCompanyBean;
import com.rallato.greendao.curd.UserAndCompanyBeanDaoCRUD;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ClientUtils {

    /**
     * With no record for the current user and company the listener gets onEnd at once; otherwise
     * the intellectual-property timestamp decides through checkTimestamp.
     */
    public static void checkIntellectualPropertyTime(Context context, OnStartEndListener listener) {
        UserAndCompanyBean bean = getCurrentUserAndCompany(context);
        if (null == bean) {
            listener.onEnd();
            return;
        }
        checkTimestamp(listener, bean.getIntellectualPropertyTime());
    }

    /**
     * Logged in with a company: an id holder value of 1 opens the project library, the
     * "governmentSupport" permission opens the guide-appraise page with code 8453, and otherwise
     * the attestation tip opens. Not logged in or without a company, non-empty local company info
     * opens the guide-appraise page, else the project library. The same type value 1 is passed as
     * both arguments to the project library.
     */
    public static void openGovernmentSupport(Context context) {
        IQzdLoginHelperProvider provider = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        boolean isLogin = provider.isLoggedIn();
        Integer type = 1;
        if (isLogin && provider.hasCompany()) {
            if (CurrentIdHolder.getInstance().getValue() == 1) {
                ProjectLibActivity.Companion.start(context, type, type);
            } else if (provider.hasAppPermission("governmentSupport")) {
                QzdRouterHelper.Companion.openGuideAppraiseInfo(context, 8453);
            } else {
                QzdRouterHelper.Companion.openAttestationTip(context, false);
            }
        } else if (StringUtils.isNotEmpty(SharePreferencesManager.INSTANCE.getLocalCompanyExpendInfo())) {
            QzdRouterHelper.Companion.openGuideAppraiseInfo(context, 8453);
        } else {
            ProjectLibActivity.Companion.start(context, type, type);
        }
    }

    @Nullable
    private static UserAndCompanyBean getCurrentUserAndCompany(Context context) {
        IBaseHelperProvide loginHelper = IBaseHelperProvide.getInstance();
        UserAndCompanyBeanDaoCRUD crud = UserAndCompanyBeanDaoCRUD.getInstance(context);
        return crud.getUserAndCompanyById(loginHelper.getUserId(), loginHelper.getCompanyId());
    }

    /**
     * A null timestamp, or one at least 24 hours old (24 * 3600 * 1000 = 86,400,000 ms, which fits
     * in an int), gives onEnd; anything newer gives onStart. Example: a timestamp stored 2 hours
     * ago gives last = 7,200,000, below the limit, so onStart. A timestamp later than the current
     * clock gives a negative last and also onStart.
     */
    private static void checkTimestamp(OnStartEndListener listener, Long timestamp) {
        if (null == timestamp) {
            listener.onEnd();
        } else {
            long last = System.currentTimeMillis() - timestamp;
            if (last >= 24 * 3600 * 1000) {
                listener.onEnd();
            } else {
                listener.onStart();
            }
        }
    }

    /**
     * Same flow as checkIntellectualPropertyTime, but keyed on the perfect-information timestamp
     * of the record.
     */
    public static void checkPerfectInformationTime(Context context, OnStartEndListener listener) {
        UserAndCompanyBean bean = getCurrentUserAndCompany(context);
        if (null == bean) {
            listener.onEnd();
            return;
        }
        checkTimestamp(listener, bean.getPerfectInformationTime());
    }


    /**
     * Each openPage overload ignores its extra arguments and starts the same login flow with true
     * and null.
     */
    public static void openPage(Activity activity) {
        LoginHelper.Companion.login(activity, true, null);
    }

    public static void openPage(Activity activity, int position) {
        LoginHelper.Companion.login(activity, true, null);
    }

    public static void openPage(Activity activity, BaseAppBean appBean, int position) {
        LoginHelper.Companion.login(activity, true, null);
    }

    public static void openPage(Activity activity, String name, int toWhat, String extraUrl, int appType) {
        LoginHelper.Companion.login(activity, true, null);
    }

    public static void startActivity(Context context, Class cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * finish() is called after startActivity so the new screen opens while the calling activity
     * leaves the back stack.
     */
    public static void startActivityAndFinish(Activity activity, Class cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    /**
     * Returns true only for an EditText touched outside its bounds as measured by
     * getLocationInWindow; any other view gives false. Comparisons are strict, so a touch exactly
     * on an edge counts as outside: with left 100 and width 200, x = 150 is inside, while x = 100
     * and x = 300 are outside.
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public static void limitInputLength(EditText editText, int length) {
        InputFilter filter = new InputFilter.LengthFilter(length) {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // When the field is already full and nothing is selected, an insertion is rejected
                // outright instead of being truncated.
                if (source.length() > 0 && dest.length() == length && dstart == dend) {
                    return "";
                }
                // In every other case LengthFilter keeps only what fits: with length 10, 8
                // characters present and a 5-character paste, the first 2 are inserted. Replacing
                // a selection in a full field reaches this line because dstart differs from dend.
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        // setFilters replaces every filter already on the field, including any declared in its
        // layout, with this single one.
        editText.setFilters(new InputFilter[]{filter});
    }

    public static void initAppSettings() {
        DataPreloader.preload();
        // The "app_initialized" flag is written only after preload() has returned without
        // throwing.
        SharePreferencesManager.INSTANCE.putBooleanPreferences("app_initialized", true);
    }

    public static String buildTypeLabels(Context context, String typeLabels) {
        String[] types = typeLabels.split(",");

        StringBuilder content = new StringBuilder();
        for (String labelType : types) {
            switch (labelType) {
                case "1":
                    content.append(context.getResources().getString(R.string.patent_str));
                    content.append(" ");
                    break;
                case "2":
                    content.append(context.getResources().getString(R.string.brand));
                    content.append(" ");
                    break;

                case "3":
                    content.append(context.getResources().getString(R.string.copyright));
                    content.append(" ");
                    break;

                case "4":
                    content.append(context.getResources().getString(R.string.project_str));
                    content.append(" ");
                    break;

                case "5":
                    content.append(context.getResources().getString(R.string.advanced));
                    content.append(" ");
                    break;
            }
        }
        return content.toString();
    }


    /**
     * Lines are joined without separators, so line breaks are lost. On IOException the stack trace
     * is printed and whatever was read so far is returned, which is "" when the file cannot be
     * opened; the reader is closed in the finally block either way.
     */
    public static String readAssetText(Context context, String fileName) {
        AssetManager am = context.getAssets();

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // Decoding uses the platform default charset.
            bufferedReader = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Both lists must have the same size and hold equal elements at every index, so order matters.
     * Example: [a, b] against [b, a] returns false at index 0, because b.equals(a) is false even
     * though the contains check passes.
     */
    public static boolean isSameList(List list1, List list2) {
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int t = 0; t < list1.size(); t++) {
            if (!list2.contains(list1.get(t))) {
                return false;
            }
            if (!list2.get(t).equals(list1.get(t))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Copies only the material URL, title and id from the project item into a consultation bean
     * and serialises it with JsonUtils.
     */
    public static String toConsultationJson(ProjectLibItemBean matchBean) {
        ProjectConsultationBean consultation = new ProjectConsultationBean();
        consultation.setIconUrl(matchBean.getMaterialUrl());
        consultation.setProjectName(matchBean.getTitle());
        consultation.setProjectId(matchBean.getId());
        return JsonUtils.JsonParser.toJson(consultation);
    }

    /**
     * 捕获布局时的java.lang.IndexOutOfBoundsException
     */
    public static GridLayoutManager createSafeGridLayoutManager(Context context, int spanCount) {
        // If super.onLayoutChildren throws IndexOutOfBoundsException, the stack trace is printed
        // and that layout pass ends early instead of crashing the app.
        return new GridLayoutManager(context, spanCount) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Same exception handling as createSafeGridLayoutManager, and the manager also reports that it
     * cannot scroll in either direction.
     */
    public static GridLayoutManager createNoScrollGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    public static LinearLayoutManager createSafeLinearLayoutManager(Context context, int orientation) {
        // reverseLayout is fixed at false, so items are laid out from the start edge; only the
        // orientation can be chosen.
        return new LinearLayoutManager(context, orientation, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static LinearLayoutManager createLinearLayoutManager(Context context, int orientation) {
        return RecyclerLayoutHelper.createLinearLayoutManager(context, orientation);
    }


    public static void showStaffSizePicker(Context context, List<StaffSizeBean> staffSizeData, OnOptionsSelectListener listener) {
        // The picker itself is built and shown by RecyclerLayoutHelper; the last argument 1 is
        // passed through unchanged.
        RecyclerLayoutHelper.showOptionsPicker(context, staffSizeData, listener, 1);
    }


    public static OptionsPickerView showAddressPicker(Context context, ArrayList<ProvinceBean> addressOptions1Items, ArrayList<ArrayList<CityBean>> addressOptions2Items, ArrayList<ArrayList<ArrayList<DistrictBean>>> addressOptions3Items, OnOptionsSelectListener listener) {
        // The three lists are nested per level: entries at index i of the city list belong to
        // province i, and so on down to districts. The built picker is returned to the caller.
        return RecyclerLayoutHelper.showAddressPicker(context, addressOptions1Items, addressOptions2Items, addressOptions3Items, listener);
    }

}
