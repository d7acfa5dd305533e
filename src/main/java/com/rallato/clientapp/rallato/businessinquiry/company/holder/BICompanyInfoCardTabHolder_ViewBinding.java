/*
 * Binds the six views of a company info card's layout to its holder's fields, and releases them
 * again in unbind. Lookups run in the constructor against the passed root view. The target field
 * marks whether the binding is still live, and unbind throws once it has already been cleared.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.rallato.R;

public final class BICompanyInfoCardTabHolder_ViewBinding implements Unbinder {
    private BICompanyInfoCardTabHolder target;

    @UiThread
    public BICompanyInfoCardTabHolder_ViewBinding(BICompanyInfoCardTabHolder bICompanyInfoCardTabHolder, View view) {
        this.target = bICompanyInfoCardTabHolder;
        // Every field uses a required lookup, so a layout lacking any of these ids, or holding a
        // view of the wrong class, throws during construction.
        bICompanyInfoCardTabHolder.companyNameTv = Utils.findRequiredViewAsType(view, R.id.company_name_tv, "field 'companyNameTv'", TextView.class);
        bICompanyInfoCardTabHolder.companyPhoneTv = Utils.findRequiredViewAsType(view, R.id.company_phone_tv, "field 'companyPhoneTv'", TextView.class);
        bICompanyInfoCardTabHolder.updateTimeTv = Utils.findRequiredViewAsType(view, R.id.update_time_tv, "field 'updateTimeTv'", TextView.class);
        bICompanyInfoCardTabHolder.registerAddressTv = Utils.findRequiredViewAsType(view, R.id.register_address_tv, "field 'registerAddressTv'", TextView.class);
        // Both image fields expect ImageView. The four text fields expect TextView.
        bICompanyInfoCardTabHolder.companyLogoIv = Utils.findRequiredViewAsType(view, R.id.company_logo_iv, "field 'companyLogoIv'", ImageView.class);
        bICompanyInfoCardTabHolder.locationIv = Utils.findRequiredViewAsType(view, R.id.location_iv, "field 'locationIv'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BICompanyInfoCardTabHolder bICompanyInfoCardTabHolder = this.target;
        if (bICompanyInfoCardTabHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields so a repeated unbind reaches the exception above
        // instead of clearing twice.
        this.target = null;
        bICompanyInfoCardTabHolder.companyNameTv = null;
        bICompanyInfoCardTabHolder.companyPhoneTv = null;
        bICompanyInfoCardTabHolder.updateTimeTv = null;
        bICompanyInfoCardTabHolder.registerAddressTv = null;
        bICompanyInfoCardTabHolder.companyLogoIv = null;
        bICompanyInfoCardTabHolder.locationIv = null;
    }
}
