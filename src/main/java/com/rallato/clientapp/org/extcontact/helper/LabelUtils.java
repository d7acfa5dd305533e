/*
 * Static helpers for the label and contact screens. It renders comma-separated label data into a
 * FlexboxLayout as styled chips, maps a style number 1 to 5 onto a text colour and background
 * (shared with the category rows), and reads the shared ChatContact selection lists to build
 * contact, user and department results. It also caps EditText length, tests whether a touch falls
 * outside an EditText, and opens the photo options dialog.
 */
package com.rallato.clientapp.org.extcontact.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.extcontact.AddOrUpdateExtContactActivity;
import com.rallato.clientapp.org.userdetail.bean.PersonLabelBean;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.widget.dialog.PhotoOptionsDialog;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.library.bean.org.DepartmentsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>标签辅助类
 */
public class LabelUtils {

    /**
     * Returns a LinearLayoutManager with reverseLayout false that catches any
     * IndexOutOfBoundsException thrown while laying out children, prints it, and ends that layout
     * pass instead of letting the exception propagate.
     */
    public static LinearLayoutManager createLayoutManager(Context mContext, int orientation) {

        return new LinearLayoutManager(mContext, orientation, false) {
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
     * Keeps only the ContactInfo entries of ChatContact.mSingleSelect, in selection order; entries
     * of any other type are skipped.
     */
    public static List<ContactInfo> getSelectedContacts() {
        List<ContactInfo> infoList = new ArrayList<>();
        for (Object o : ChatContact.mSingleSelect) {
            if (o instanceof ContactInfo) {
                infoList.add((ContactInfo) o);
            }
        }
        return infoList;
    }

    /**
     * Walks ChatContact.mSingleSelect in order: OtherUserBean entries are added as they are,
     * ContactInfo entries are turned into new beans, and entries of any other type are dropped.
     */
    public static List<OtherUserBean> getSelectedOtherUsers() {
        List<OtherUserBean> list = new ArrayList<>();
        for (int i = 0; i < ChatContact.mSingleSelect.size(); i++) {
            BaseBean baseBean = ChatContact.mSingleSelect.get(i);
            if (baseBean instanceof OtherUserBean) {
                list.add((OtherUserBean) baseBean);
            } else if (baseBean instanceof ContactInfo) {
                // 将联系人转换为OtherUserBean
                ContactInfo info = (ContactInfo) baseBean;
                // The new bean carries only the contact's name and phone; no other field is copied
                // over.
                OtherUserBean bean = new OtherUserBean();
                bean.setUsername(info.getName());
                bean.setPhone(info.getPhone());
                list.add(bean);
            }
        }
        return list;
    }


    /**
     * With maxLength 10 and 10 characters already typed, typing more is refused by the override
     * below, while pasting over a selection still goes through the length filter.
     */
    public static void setMaxLength(EditText editText, final int maxLength) {
        InputFilter filter = new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Once dest is exactly maxLength, any pure insertion is rejected outright;
                // replacements of selected text are left to the length filter.
                if (source.length() > 0 && dest.length() == maxLength && dend == dstart) {
                    return "";
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        // setFilters replaces the whole filter array, so any filter set on this EditText earlier
        // is dropped.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 按逗号分隔的编码、名称、类型显示标签，无数据时隐藏布局
     */
    public static boolean showLabels(Context context, String codes, String labels, String types, FlexboxLayout layout, List<PersonLabelBean> list) {
        // Clearing the layout and the caller's list first keeps repeated calls from piling up old
        // chips or beans.
        layout.removeAllViews();
        if (list != null) {
            list.clear();
        }
        // If any of the three strings is blank, the layout is hidden, the list stays empty and
        // false is returned.
        if (StringUtils.isBlankOrNull(codes) || StringUtils.isBlankOrNull(labels) || StringUtils.isBlankOrNull(types)) {
            layout.setVisibility(View.GONE);
            return false;
        }
        String[] codeArray = codes.split(",");
        String[] labelArray = labels.split(",");
        String[] typeArray = types.split(",");

        // The loop is driven by the label count, so codes and types must split into at least as
        // many entries as labels; with "a,b" as labels and "x" as codes, index 1 is out of range
        // and an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < labelArray.length; i++) {
            PersonLabelBean bean = new PersonLabelBean(codeArray[i], labelArray[i], typeArray[i]);
            if (list != null) {
                list.add(bean);
            }
            FlexboxLayout.LayoutParams flexboxLayout = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each chip gets a right margin of the common_20 dimension so chips sit apart when the
            // flexbox wraps.
            flexboxLayout.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.common_20);
            layout.addView(createLabelView(context, bean), flexboxLayout);
        }
        layout.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Inflates one chip with no parent, sets its text and styles it by the bean's codeOrder.
     */
    private static View createLabelView(Context context, PersonLabelBean labelBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_label, null);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvLabel.setText(labelBean.labelName);
        // 根据标签序号显示不同颜色
        int type = (StringUtils.toIntSafe(labelBean.codeOrder) - 1) % 5 + 1;
        applyLabelStyle(tvLabel, type);
        return view;
    }

    /**
     * Types 1 to 5 each set a text colour and a matching background drawable; any other value,
     * including 0 and negatives, gets the default background and text colour.
     */
    public static void applyLabelStyle(TextView label, int type) {
        switch (type) {
            case 1:
                label.setTextColor(Color.parseColor("#ee6464"));
                label.setBackgroundResource(R.drawable.shape_fff0f0_bg);
                break;
            case 2:
                label.setTextColor(Color.parseColor("#FCBD00"));
                label.setBackgroundResource(R.drawable.shape_fffaec_bg);
                break;
            case 3:
                label.setTextColor(Color.parseColor("#33BF88"));
                label.setBackgroundResource(R.drawable.shape_eefff8_bg);
                break;
            case 4:
                label.setTextColor(Color.parseColor("#3AAFEB"));
                label.setBackgroundResource(R.drawable.shape_e9f8ff_bg);
                break;
            case 5:
                label.setTextColor(Color.parseColor("#2CD1CC"));
                label.setBackgroundResource(R.drawable.shape_ecfffe_bg);
                break;
            default:
                label.setBackgroundResource(R.drawable.shape_label_bg);
                label.setTextColor(Color.parseColor("#575757"));
                break;
        }
    }


    /**
     * 判断触摸点是否在输入框之外
     */
    public static boolean isTouchOutside(View v, MotionEvent event) {
        // Only EditText views are tested; any other view returns false, meaning the touch is
        // treated as inside.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside; a view
            // at left 100 and width 50 treats x = 100 and x = 150 as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 显示图片操作对话框
     */
    public static void showAvatarPickDialog(final Activity activity, Uri uri, final AddOrUpdateExtContactActivity.ClearCardListener clearCardLisener) {

        PhotoOptionsDialog dialog = new PhotoOptionsDialog(activity, uri, clearCardLisener);
        dialog.show();
    }

    /**
     * Groups the selected departments by companyId, then flattens the groups into one
     * DepartmentsBean per selected department. Every entry in ChatContact.mDepartmentSelect must
     * be a CurrentOneLevelDepartmentBean or the cast throws ClassCastException.
     */
    public static List<DepartmentsBean> getDepartments() {
        List<DepartmentsBean> departments = new ArrayList<>();
        Map<String, List<CurrentOneLevelDepartmentBean>> map = new HashMap<String, List<CurrentOneLevelDepartmentBean>>();
        for (int i = 0; i < ChatContact.mDepartmentSelect.size(); i++) {
            CurrentOneLevelDepartmentBean levelDepartmentBean = (CurrentOneLevelDepartmentBean) ChatContact.mDepartmentSelect.get(i);
            // Selections A1 (company c1), B1 (c2), A2 (c1) end up as c1 → [A1, A2] and c2 → [B1].
            if (map.containsKey(levelDepartmentBean.companyId)) {
                map.get(levelDepartmentBean.companyId).add(levelDepartmentBean);
            } else {
                List<CurrentOneLevelDepartmentBean> list = new ArrayList<>();
                list.add(levelDepartmentBean);
                map.put(levelDepartmentBean.companyId, list);
            }
        }
        // HashMap iteration order is unspecified, so companies may come out in any order, while
        // departments within one company keep their selection order.
        for (Map.Entry<String, List<CurrentOneLevelDepartmentBean>> entry : map.entrySet()) {
            // Writes each company's group to standard output before converting it.
            System.out.println(entry.getKey() + ":\t" + entry.getValue().toString());

            String companyId = entry.getKey();
            List<CurrentOneLevelDepartmentBean> listDepartement = entry.getValue();
            for (CurrentOneLevelDepartmentBean departmentsBean : listDepartement) {
                String departmentId = departmentsBean.getDepartmentId();
                departments.add(new DepartmentsBean(companyId, departmentId));
            }

        }
        return departments;
    }

}
