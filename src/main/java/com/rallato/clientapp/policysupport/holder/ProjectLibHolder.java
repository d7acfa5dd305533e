/*
 * Renders one project-library entry: a title, an end date, a financing label, a level, a
 * department and a collapsible list of apply conditions. The title and the department are coloured
 * against the inherited tagValue, so matching text stands out. update fills every field, while
 * bind refreshes only the title and the conditions block. The apply-conditions frame is wired to
 * onClick, which reports the position parsed from the item view's tag through the inherited
 * clickListener.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.ProjectLibItemBean;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.clientapp.viewholder.ClickableItemViewHolder;
import com.rallato.library.LibraryApplication;

public class ProjectLibHolder extends ClickableItemViewHolder {
    private TextView nameText;
    private TextView endTimeText;
    private TextView typeText;
    private TextView levelText;
    private TextView governmentText;
    private TextView enterpriseText;
    private TextView expandText;
    private ImageView rightIcon;

    public ProjectLibHolder(ViewGroup parentView, int itemLayoutId) {
        super(parentView, itemLayoutId);
        initViews();
    }

    /**
     * Each view is looked up once. Only the adapter_enterprise_layout frame is given this holder
     * as its click listener here, so that frame is the view handed to onClick.
     */
    private void initViews() {
        nameText = itemView.findViewById(R.id.item_project_name_tv);
        endTimeText = itemView.findViewById(R.id.item_project_end_time_tv);
        typeText = itemView.findViewById(R.id.item_project_type_tv);
        levelText = itemView.findViewById(R.id.item_project_level_tv);
        governmentText = itemView.findViewById(R.id.item_project_government_tv);
        enterpriseText = itemView.findViewById(R.id.item_project_adapter_enterprise_tv);
        FrameLayout applyLayout = itemView.findViewById(R.id.adapter_enterprise_layout);
        applyLayout.setOnClickListener(this);
        expandText = itemView.findViewById(R.id.expand_textview);
        rightIcon = itemView.findViewById(R.id.right_icon);
    }

    /**
     * Only the title highlight and the conditions block are redrawn here. The date, the financing
     * label, the level and the department keep whatever update last set.
     */
    @Override
    public <T> void bind(T itemData, Object selItem) {
        ProjectLibItemBean bean = (ProjectLibItemBean) itemData;
        setHighlightedText(nameText, bean.getTitle());
        showApplyConditions(bean);
    }

    @Override
    public void onClick(View view) {
        // The item view's tag must be set before a click, because its string form is parsed into
        // the position that is reported.
        if (clickListener != null) {
            clickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T object) {
        ProjectLibItemBean bean = (ProjectLibItemBean) object;
        if (bean != null) {
            setHighlightedText(nameText, bean.getTitle());
            // The end time is formatted as yyyy-MM-dd by DateUtils2.formatTimeOrEmpty and then
            // placed into the end_str template.
            endTimeText.setText(itemView.getContext().getResources().getString(R.string.end_str,
                    DateUtils2.formatTimeOrEmpty(bean.getEndTime(), "yyyy-MM-dd")));
            // 0: subsidy, 1: government support, 2: capital support
            switch (bean.getFinancingMethod()) {
                // A null declarePrice is shown as 0. The same number fills both the full
                // maximum_sum_str text and the ten_thousand_str piece. That piece is then drawn in
                // color_f43530 at the dimen_size_40 pixel size.
                case 0:
                    Integer declarePrice = bean.getDeclarePrice();
                    if (declarePrice == null) {
                        declarePrice = 0;
                    }
                    String highlightValueLeft = itemView.getContext().getResources().getString(R.string.maximum_sum_str, "" + declarePrice);
                    String highlightValueRight = itemView.getContext().getResources().getString(R.string.ten_thousand_str, "" + declarePrice);
                    typeText.setText(StringUtils.highlightWithSize(LibraryApplication.app, highlightValueLeft, highlightValueRight, R.color.color_f43530,
                            itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_40)));
                    break;
                // Builds the government string and the support string joined by one space, and
                // highlights only the government part in the same colour and size as case 0.
                case 1:
                    String governmentStr = itemView.getContext().getResources().getString(R.string.government_str);
                    String daSupportStr = itemView.getContext().getResources().getString(R.string.support_str);
                    typeText.setText(StringUtils.highlightWithSize(LibraryApplication.app, governmentStr + " " + daSupportStr, governmentStr,
                            R.color.color_f43530, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_40)));
                    break;
                // Works like case 1, but the capital string is the highlighted first word.
                case 2:
                    String capitalStr = itemView.getContext().getResources().getString(R.string.capital_str);
                    String supportStr = itemView.getContext().getResources().getString(R.string.support_str);
                    typeText.setText(StringUtils.highlightWithSize(LibraryApplication.app, capitalStr + " " + supportStr, capitalStr,
                            R.color.color_f43530, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_40)));
                    break;
            }
            // A financing method other than 0, 1 or 2 leaves typeText untouched, so a reused row
            // keeps its old label.
            levelText.setText(bean.getProjectLevel());
            setHighlightedText(governmentText, bean.getDepartment());
            showApplyConditions(bean);
        }
    }

    /**
     * When tagValue is not blank, an exact match colours the whole value. Otherwise each entry
     * that StringUtils.distinctChars builds from tagValue is highlighted within value in
     * color_3e59cc. A blank or null tagValue shows the value plain.
     */
    private void setHighlightedText(TextView textView, String value) {
        if (!StringUtils.isBlankOrNull(tagValue)) {
            if (tagValue.equals(value)) {
                textView.setText(StringUtils.highlightColor(LibraryApplication.app, value, tagValue, R.color.color_3e59cc));
            } else {
                String[] highArray2 = StringUtils.distinctChars(tagValue);
                textView.setText(StringUtils.highlightKeywords(LibraryApplication.app, value, highArray2, R.color.color_3e59cc));
            }
        } else {
            textView.setText(value);
        }
    }

    /**
     * An empty or missing apply list hides all three condition views, so a recycled row cannot
     * show stale conditions.
     */
    private void showApplyConditions(ProjectLibItemBean bean) {
        if (StringUtils.isEmptyList(bean.getApply())) {
            expandText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
            enterpriseText.setVisibility(View.GONE);
            return;
        }
        // With at least one condition, the condition text and the enterprise label are shown. The
        // arrow appears only when there are two or more conditions.
        enterpriseText.setVisibility(View.VISIBLE);
        expandText.setVisibility(View.VISIBLE);
        if (bean.getApply().size() == 1) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
        }
        // In the expanded state, each line is a condition name followed by its formatted value.
        // Lines are joined by "\n" with no trailing newline, so two conditions give name0 and
        // value0, then a newline, then name1 and value1. The arrow switches to the push-up icon.
        if (bean.isExpand()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bean.getApply().size(); i++) {
                if (i == 0) {
                    builder.append(bean.getApply().get(i).getConditionName());
                    builder.append(TextCheckUtils.formatValue(bean.getApply().get(i).getConditionValue()));
                } else {
                    builder.append("\n");
                    builder.append(bean.getApply().get(i).getConditionName());
                    builder.append(TextCheckUtils.formatValue(bean.getApply().get(i).getConditionValue()));
                }
            }
            expandText.setText(builder.toString());
            rightIcon.setImageResource(R.mipmap.common_icon_push_up);
        } else {
            // In the collapsed state, only the first condition is shown, with the shut-down icon.
            // With a single condition the icon is still set, but the arrow stays hidden.
            expandText.setText(bean.getApply().get(0).getConditionName() + TextCheckUtils.formatValue(bean.getApply().get(0).getConditionValue()));
            rightIcon.setImageResource(R.mipmap.common_icon_shut_down);
        }
    }

}
