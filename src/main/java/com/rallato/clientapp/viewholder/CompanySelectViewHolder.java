/*
 * Binds one row of a selection list that holds two kinds of item: a company entry with its name,
 * logo and check mark, or a dialog-menu entry showing only a centred title. update picks the
 * binding from the item's view type. Taps on the check box and on the row layout both report the
 * row position, parsed from the item view's tag, to the base holder's item click listener.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.company.CompanyInfoModel;
import com.rallato.clientapp.bean.dialog.DialogMenuBean;
import com.rallato.clientapp.vendor.utils.AvatarTextGenerator;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;

/**
 * @Description 公司选择ViewHolder
 */
public class CompanySelectViewHolder extends BaseViewHolder {

    private CheckBox checkBox;
    private TextView nameView;
    private TextView logoText; //公司logo即可显示名称，又可显示图片
    private ImageView logoImage;
    private View divider;
    private RelativeLayout rootLayout;

    public CompanySelectViewHolder(@NonNull ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
        checkBox = itemView.findViewById(R.id.item_cb);
        rootLayout = itemView.findViewById(R.id.rootView);
        nameView = itemView.findViewById(R.id.change_company_name);
        logoImage = itemView.findViewById(R.id.logo_iv);
        logoText = itemView.findViewById(R.id.logo_tv);
        divider = itemView.findViewById(R.id.line_view);
        checkBox.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    private void bindCompany(CompanyInfoModel company) {
        nameView.setText(company.getCompanyName());
        // The check box is hidden with GONE when the company is not selected, so unselected rows
        // show no box at all rather than an unchecked one.
        checkBox.setVisibility(company.isSelected() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(company.isSelected());
        // The divider is set back to visible here because bindDialogMenu hides it, and the same
        // holder may be reused for a company row.
        divider.setVisibility(View.VISIBLE);
        // When the logo URL is blank or null, text built from the company name is shown instead of
        // the image. Otherwise the image loads with the default head drawable as placeholder.
        if (StringUtils.isBlankOrNull(company.getCompanyLogo())) {
            logoText.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
            logoText.setText(AvatarTextGenerator.Companion.getLogoText(company.getCompanyName()));
        } else {
            logoText.setVisibility(View.GONE);
            logoImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(itemView.getContext(), company.getCompanyLogo(), R.mipmap.common_ic_default_head, logoImage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same branch. Clicks from any other view are ignored.
            case R.id.item_cb:
            case R.id.rootView:
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
                }
                break;
        }
    }

    @Override
    public <T> void update(T data) {
        // data must be a ClickableBean. A view type other than 324 or 372 binds nothing and leaves
        // the views as they were last set.
        int itemViewType = ((ClickableBean) data).getItemViewType();
        if (itemViewType == 324) {
            bindDialogMenu((DialogMenuBean) data);
        } else if (itemViewType == 372) {
            bindCompany((CompanyInfoModel) data);
        }
    }

    private void bindDialogMenu(DialogMenuBean dialogMenuBean) {
        // A null selected flag counts as not selected. A selected menu entry hides the whole row
        // with GONE.
        if (dialogMenuBean.getSelected() != null && dialogMenuBean.getSelected()) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        checkBox.setVisibility(View.GONE);
        logoImage.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        nameView.setGravity(Gravity.CENTER);
        nameView.setText(dialogMenuBean.getTitle());
    }
}
