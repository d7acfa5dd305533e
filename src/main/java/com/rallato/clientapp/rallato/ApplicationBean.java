/*
 * Holds one application entry and adapts it to the app-grid list. Public fields carry the raw
 * data, typed getters and setters expose them, and the interface methods give the item view holder
 * its name, id, code, logo URL, default icon, unread flag, background and edit-icon state. Several
 * interface setters (setAppName, setAppId, setAppCode, setIconUrl, setDefaultIcon, setRightIconId)
 * have empty bodies, so those values come only from the application fields. Equality compares
 * applicationId alone, and when no holder metadata is set the shared app-item metadata is
 * returned.
 */
package com.rallato.clientapp.rallato;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.common.widget.appview.AppItemHoldersKt;
import com.rallato.clientapp.common.widget.appview.AppItemViewHolder;
import com.rallato.clientapp.rallato.R;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;

public class ApplicationBean implements IApiBean, AppItemViewHolder.IAppItemData, AppInfo, HolderBean {
    public int itemViewType = 259;  //列表展示方式
    public String applicationCode;   //标识
    public String applicationDesc;   //应用描述
    public String applicationId;     //应用id
    public String applicationName;   //应用名称
    public int applicationType;      //应用类型
    public String applicationUrl;    //应用地址
    public String companyId;         //企业id
    public int dFlag;                //删除/隐藏标记
    public int firstPlace;
    public int hasPermission;        //是否拥有权限
    public String logo;              //应用logo
    public String permissionDesc;    //权限描述
    public int icon;                //应用icon
    public boolean unRead;           //是否未读
    public int myApp;                //用来标记是否是自己的应用(是否可编辑用的)
    public boolean hasMidF;
    public boolean isEditor;         //是否可编辑
    private String extMsg;
    private HolderMetaData metaData;

    /**
     * Sets only code and name; every other field keeps its Java default (0, false or null) and
     * itemViewType keeps 259.
     */
    public ApplicationBean(String code, String name) {
        applicationCode = code;
        applicationName = name;
    }

    public ApplicationBean(){

    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public String getApplicationDesc() {
        return applicationDesc;
    }

    public void setApplicationDesc(String applicationDesc) {
        this.applicationDesc = applicationDesc;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public Integer getApplicationType() {
        return applicationType;
    }

    /**
     * The setter takes an Integer and unboxes it into the int field, so a null argument throws
     * NullPointerException.
     */
    public void setApplicationType(Integer applicationType) {
        this.applicationType = applicationType;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getdFlag() {
        return dFlag;
    }

    public void setdFlag(int dFlag) {
        this.dFlag = dFlag;
    }

    public Integer getFirstPlace() {
        return firstPlace;
    }

    /**
     * Same unboxing as setApplicationType: a null argument throws NullPointerException.
     */
    public void setFirstPlace(Integer firstPlace) {
        this.firstPlace = firstPlace;
    }

    @Override
    public int getHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(int hasPermission) {
        this.hasPermission = hasPermission;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }

    public void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }
    public boolean isUnRead() {
        return unRead;
    }

    public int getMyApp() {
        return myApp;
    }

    public void setMyApp(int myApp) {
        this.myApp = myApp;
    }

    @Override
    public boolean getHasMid() {
        return hasMidF;
    }

    public void setHasMid(boolean hasMidF) {
        this.hasMidF = hasMidF;
    }

    public void setExtMsg(String msg) {
        this.extMsg = msg;
    }

    @Override
    public String getExtMsg() {
        return extMsg;
    }

    @Override
    public String toString() {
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
    public boolean equals(Object o) {
        // Only another ApplicationBean can be equal, judged by applicationId alone. Two entries
        // with the same id but different names compare equal.
        if (o != null && !o.equals("") && o instanceof ApplicationBean) {
            return  this.getApplicationId() .equals(((ApplicationBean) o).getApplicationId()) ;
        }
        return false;
    }

    @Override
    public void itemBg(View btnBackgoundImg) {
        Context context = btnBackgoundImg.getContext();
        // Without a context no background is set.
        if (null == context){
            return;
        }
        Drawable selectorValue =null;
        // Editable items get the long-click background and others the plain click background. The
        // view's background is replaced only when a drawable was loaded.
        if (isEditor) {
            selectorValue = context.getResources().getDrawable(R.drawable.view_long_click_background);
        } else {
            selectorValue = context.getResources().getDrawable(R.drawable.view_click_background);
        }
        if (null !=selectorValue){
            btnBackgoundImg.setBackground(selectorValue);
        }
    }

    @Override
    public boolean doActionTitle(TextView tvBundleTitle) {
        return false;
    }

    @Override
    public boolean doActionRightImg(ImageView quickEdit) {

        // The edit image is enabled only in edit mode and when myApp is not 2. For example,
        // isEditor true with myApp 1 gives true, and with myApp 2 gives false.
        return isEditor && (myApp != 2);
    }

    @Override
    public int getRightIconId() {
        return 0;
    }

    public void setRightIconId(int rightIconId) {

    }

    @Override
    public String getIconUrl() {
        // The logo URL doubles as the icon URL, and setIconUrl leaves it unchanged.
        return logo;
    }

    public void setIconUrl(String iconUrl) {

    }

    @Override
    public int getDefaultIcon() {
        // Default icon and icon id share the icon field, so setIconId and setIcon both change what
        // getDefaultIcon returns.
        return icon;
    }

    public void setDefaultIcon(int icon) {

    }

    @Override
    public void setUnReadFlag(boolean unReadFlag) {
            // Writes the same field as setUnRead, so either setter changes isUnRead.
            unRead = unReadFlag;
    }

    @Override
    public HolderMetaData<?, ?> getHolderMetaData() {
        // Falls back to the shared app-item metadata when none was set. getMetaData returns the
        // raw field, which may be null.
        if (null == metaData) {
            return AppItemHoldersKt.getAppItemMetadata();
        }
        return metaData;
    }

    public void setMetaData(HolderMetaData metaData) {
        this.metaData = metaData;
    }

    public HolderMetaData getMetaData() {
        return metaData;
    }

    public int getIconId() {
        return icon;
    }

    @Override
    public void setIconId(int icon) {
        this.icon = icon;
    }

    @Override
    public String getAppName() {
        // App name, id and code come from applicationName, applicationId and applicationCode.
        // Their setApp methods have no body, so changes must go through the application setters or
        // fields.
        return applicationName;
    }

    public void setAppName(String appName) {

    }

    @Override
    public String getAppId() {
        return applicationId;
    }

    public void setAppId(String appId) {

    }

    @Override
    public String getAppCode() {
        return applicationCode;
    }

    public void setAppCode(String appCode) {

    }
}
