/*
 * Loads the recommendation screen's article list through ArticleListModel. It routes the model's
 * results to the RecommendView held by setReference, choosing the view method by the request id.
 */
package com.rallato.clientapp.recommend.presenter;

import android.content.Context;

import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.RecommendVO;
import com.rallato.clientapp.recommend.model.ArticleListModel;
import com.rallato.clientapp.recommend.view.RecommendView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 推荐
 */
public class RecommendPresenter extends WeakRefHolder implements ResultCallback {
    private ArticleListModel articleListModel;

    public RecommendPresenter(Context context, RecommendView view, CompositeDisposable disposable) {
        setReference(view);
        articleListModel = new ArticleListModel(context, this);
        articleListModel.setDisposable(disposable);
    }

    @Override
    public void onSuccess(int id, Object response) {
        // Id 1 is the one loadArticleList uses, and its response is a ListBaseBean. Ids 2, 4 and 5
        // are cast to RecommendVO, and any other id is ignored.
        switch (id) {
            case 1:
                if (getReference() == null) {return;}
                ((RecommendView) getReference()).showArticleList((ListBaseBean) response);
                break;
            case 2:
            case 4:
            case 5:
                if (getReference() == null) {return;}
                ((RecommendView) getReference()).showRecommend2((RecommendVO) response);
                break;
        }
    }

    @Override
    public void onError(int code, String err) {
        if (getReference() == null) {return;}
        // Code 103 shows the empty state. Other codes, including -1 from a failed request or a
        // null reply, go to loadPage with the message.
        if(code == 103){
            ((RecommendView) getReference()).showEmpty();
        }else {
            ((RecommendView) getReference()).loadPage(code, err);
        }
    }

    /**
     * 加载文章列表
     */
    public void loadArticleList(int current, int pageSize, int position) {
        // Always tags the request with id 1, so onSuccess picks showArticleList.
        articleListModel.requestArticleList(1, current, pageSize, position);
    }

}
