/*
 * Represents one company application entry and exposes it both through plain bean accessors and
 * through the AppInfo and AppItemViewHolder.IAppItemData interfaces. The interface methods
 * getAppId, getAppName, getAppCode and getIconUrl read the applicationId, applicationName,
 * applicationCode and logo fields. Identity rests on applicationId alone, which both equals and
 * hashCode use. The isEditor flag steers the display: it picks the background in itemBg and,
 * together with myApp, decides what doActionRightImg returns.
 */
package com.rallato.clientapp.bean;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.common.widget.appview.AppItemHoldersKt;
import com.rallato.clientapp.common.widget.appview.AppItemViewHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;

public class CompanyApplicationBean extends BaseBean implements ClickableBean, AppItemViewHolder.IAppItemData, AppInfo {

    public String applicationCode;
    public String applicationDesc;
    public String applicationId;
    public String applicationName;
    /**
     * Stored as an int although its getter and setter use Integer, so the value is boxed on read
     * and unboxed on write.
     */
    public int applicationType;
    public String applicationUrl;
    public String companyId;
    public int dFlag;
    /**
     * Follows the same int-with-Integer-accessor pattern as applicationType.
     */
    public int firstPlace;
    public int hasPermission;//是否有权限
    public String logo;
    public String permissionDesc;
    /**
     * Defaults to 0, which is what getIcon, getIconId and getDefaultIcon all return until setIcon
     * or setIconId writes a value.
     */
    public int icon = 0;
    public boolean unRead;//小红点
    /**
     * Read by both doActionRightImg and itemBg. It has no setter, so callers assign the public
     * field directly.
     */
    public boolean isEditor;
    /**
     * Defaults to 259 and can be replaced through the chained setItemViewType, so the view type
     * can vary per instance.
     */
    public int itemViewType = 259;
    /**
     * Only the value 2 suppresses the right image in edit mode; any other value, including the
     * default 0, lets it show.
     */
    public int myApp;
    public boolean hasMidF;
    private String extMsg;

    /**
     * applicationId相同则认定为相同的应用
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj != "" && obj instanceof CompanyApplicationBean) {
            // Matching is by applicationId only; a bean with a null id equals only itself.
            // hashCode is derived from applicationId to stay consistent.
            if (applicationId == null) {
                return obj == this;
            }
            // When the other bean's id is null the result is false, because a non-null String
            // never equals null.
            return applicationId.equals(((CompanyApplicationBean) obj).getApplicationId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Two beans with the same non-null id, such as "a1", both get
        // "a1".hashCode().
        return applicationId == null ? 0 : applicationId.hashCode();
    }

    /**
     * Writes hasMidF, the same field that getHasMid reads.
     */
    public void setHasMid(boolean hasMidF) {
        this.hasMidF = hasMidF;
    }

    @Override
    public int getHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(int hasPermission) {
        this.hasPermission = hasPermission;
    }

    @Override
    public String getAppCode() {
        return applicationCode;
    }

    @Override
    public String getAppId() {
        return applicationId;
    }

    @Override
    public String getAppName() {
        return applicationName;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getApplicationDesc() {
        return applicationDesc;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Autoboxes the int field, so the result is never null.
     */
    public Integer getApplicationType() {
        return applicationType;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    @Override
    public int getDefaultIcon() {
        return icon;
    }

    @Override
    public String getExtMsg() {
        return extMsg;
    }

    /**
     * Autoboxes the int field, so the result is never null.
     */
    public Integer getFirstPlace() {
        return firstPlace;
    }

    @Override
    public boolean getHasMid() {
        return hasMidF;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * getIcon, getIconId and getDefaultIcon are three names that read the same field.
     */
    public int getIconId() {
        return icon;
    }

    @Override
    public String getIconUrl() {
        // The logo string serves as the icon URL, so setLogo changes what getIconUrl returns.
        return logo;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public String getLogo() {
        return logo;
    }

    public int getMyApp() {
        return myApp;
    }

    @Override
    public int getRightIconId() {
        // Every instance reports 0 here, whatever its fields hold.
        return 0;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }

    public int getdFlag() {
        return dFlag;
    }

    public boolean isUnRead() {
        return unRead;
    }

    @Override
    public void onBeanClick(Activity activity) {

    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public void setApplicationDesc(String applicationDesc) {
        this.applicationDesc = applicationDesc;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * The Integer is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setApplicationType(Integer applicationType) {
        this.applicationType = applicationType;
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setExtMsg(String extMsg) {
        this.extMsg = extMsg;
    }

    /**
     * The Integer is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setFirstPlace(Integer firstPlace) {
        this.firstPlace = firstPlace;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public void setIconId(int iconId) {
        // Writes the same field as setIcon, so whichever of the two is called last wins.
        this.icon = iconId;
    }

    /**
     * Returns this so the call can be chained right after construction, e.g. new
     * CompanyApplicationBean(code, name).setItemViewType(t).
     */
    public CompanyApplicationBean setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMyApp(int myApp) {
        this.myApp = myApp;
    }

    public void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }

    @Override
    public void setUnReadFlag(boolean flag) {
        // Interface form of setUnRead; both write the same unRead field.
        this.unRead = flag;
    }

    public void setdFlag(int dFlag) {
        this.dFlag = dFlag;
    }

    @Override
    public boolean doActionRightImg(ImageView rightImg) {
        // The ImageView is not touched here. For example, isEditor true with myApp 1 gives true,
        // while myApp 2 or isEditor false gives false.
        return isEditor && myApp != 2;
    }

    @Override
    public boolean doActionTitle(TextView tvTitle) {
        // Always returns false and leaves the TextView untouched.
        return false;
    }

    @Override
    public void itemBg(View v) {
        Drawable drawable;

        Context context = v.getContext();
        // Without a context the resources cannot be loaded, so the current background is kept.
        if (context == null) {
            return;
        }
        // The drawable is chosen on every call, so a change to isEditor shows on the next itemBg
        // call.
        if (isEditor) {
            drawable = context.getResources().getDrawable(R.drawable.view_long_click_background);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.view_click_background);
        }
        // A null drawable leaves the existing background in place instead of clearing it.
        if (drawable != null) {
            v.setBackground(drawable);
        }
    }

    @Override
    public String toString() {
        // isEditor, itemViewType, myApp, hasMidF and extMsg are left out of this text.
        return "CompanyApplicationBean{" +
                "applicationCode='" + applicationCode + '\'' +
                ", applicationDesc='" + applicationDesc + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", applicationName='" + applicationName + '\'' +
                ", applicationType=" + applicationType +
                ", applicationUrl='" + applicationUrl + '\'' +
                ", companyId='" + companyId + '\'' +
                ", dFlag=" + dFlag +
                ", firstPlace=" + firstPlace +
                ", hasPermission=" + hasPermission +
                ", logo='" + logo + '\'' +
                ", permissionDesc='" + permissionDesc + '\'' +
                ", icon=" + icon +
                ", unRead=" + unRead +
                '}';
    }

    @Override
    public HolderMetaData<?, ?> getHolderMetaData() {
        // Returns shared metadata that does not depend on any field of this bean, including
        // itemViewType.
        return AppItemHoldersKt.getAppItemMetadata();
    }

    public void setDefaultIcon(int defaultIcon) {

    }

    public void setIconUrl(String iconUrl) {

    }

    public void setAppId(String appId) {

    }

    public void setAppName(String appName) {

    }

    public void setAppCode(String appCode) {

    }

    public void setRightIconId(int rightIconId) {
    }

    /**
     * Fills only the code and the name. applicationId stays null, so such a bean compares equal
     * only to itself.
     */
    public CompanyApplicationBean(String applicationCode, String applicationName) {
        this.applicationCode = applicationCode;
        this.applicationName = applicationName;
    }

    public CompanyApplicationBean() {
    }
}
