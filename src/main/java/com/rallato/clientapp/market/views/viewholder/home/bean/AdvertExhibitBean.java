/*
 * One clickable advert item that reports a fixed view type and, when its type selects that action,
 * opens its link in a web view on click.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import android.app.Activity;

import com.rallato.clientapp.x5webview.BaseWebViewActivity;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class AdvertExhibitBean extends BaseBean implements ClickableBean {
    private String advertsId;
    private String appPath;
    private String href;
    private String picImg;
    private String sort;
    private String title;
    private   int type;

   /**
    * Public flags that are read and written directly instead of through accessors; no code in this
    * class sets or reads them.
    */
   public  boolean isLast;
  public  boolean  isOnlyOne;

    public String getAdvertsId() {
        return advertsId;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getHref() {
        return href;
    }

    public String getPicImg() {
        return picImg;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemViewType() {
        return 4147;
    }

    @Override
    public void onBeanClick(Activity activity) {
        // Only type 2 has an action. Any other type, including the default 0, makes the click do
        // nothing.
        switch (type) {
            case 2:
                // A null or empty href is skipped, so a type 2 item without a link opens nothing.
                // Otherwise the href goes to BaseWebViewActivity.open with an empty string and 0
                // as the other arguments.
                if(href!=null&&href.length()>0){
                    BaseWebViewActivity.open(activity, href, "", 0);
                }
                break;

        }
    }

    public void setAdvertsId(String advertsId) {
        this.advertsId = advertsId;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setPicImg(String picImg) {
        this.picImg = picImg;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
