/*
 * Describes one article entry, with its id, cover image, title and update time held as strings. A
 * click is first throttled, then only the article id is handed to UrlNavigator together with a
 * fixed page code. No other field takes part in navigation.
 */
package com.rallato.clientapp.bean;

import android.app.Activity;

import com.rallato.clientapp.common.common.utils.UrlNavigator;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ArticleVO extends BaseBean implements ClickableBean {
    public String articleId;
    public String coverImage;//封面图片
    public String title;//标题
    public String updateTime;//更新时间

    public String getArticleId() {
        return articleId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public int getItemViewType() {
        return 512;
    }

    /**
     * function: 文章item点击事件，300ms内的重复点击不处理
     */
    @Override
    public void onBeanClick(Activity activity) {
        // When the throttle reports a fast click, the method ends before navigation and nothing
        // else happens for that tap.
        if (ClickUtils.ClickThrottle.isFastClick(300))
            return;
        // articleId is passed on as given, and this method does not check it for null.
        UrlNavigator.openPageSimple(activity, 18, articleId);
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "ArticleVO{" +
                "articleId='" + articleId + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", title='" + title + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
