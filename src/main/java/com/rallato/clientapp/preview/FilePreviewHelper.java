/*
 * Chooses a viewer for a file path. Documents go to the router's file opener, images go to the
 * shared image previewer, and anything else loads in a web view activity with the path as its URL.
 * The checks run in that order and the first match returns, so the web view is only the fallback.
 * Image preview works through a shared singleton builder, which is reset before each use so that
 * earlier settings do not carry over.
 */
package com.rallato.clientapp.preview;

import android.content.Context;
import android.content.Intent;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.vendor.utils.FileUtils2;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase;
import com.rallato.clientapp.widget.imagepreview.ImageBean2;
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener;
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder;
import com.rallato.clientapp.x5webview.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件预览
 */
public class FilePreviewHelper {

    /**
     * 打开文件
     */
    public static void openFile(Context context, String filePath) {
        // The document check runs first, so a path it accepts never reaches the image check.
        if (FileUtils2.isDocumentFile(filePath)) {
            QzdRouterHelper.Companion.openFile(context, filePath, null, true, null);
            return;
        }

        if (FileUtils2.isImageFile(filePath)) {
            List<String> images = new ArrayList<>();
            images.add(filePath);
            openImages(context, images);
            return;
        }

        // Fallback: the path is passed as the "url" extra, with a fixed preview title.
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", filePath);
        intent.putExtra("title", "文件预览");
        context.startActivity(intent);
    }


    //打开图片预览
    private static void openImages(Context context, List<String> images) {
        // Holds the single menu entry, labelled with the save-image string. Its handler forwards
        // the tapped position to the callback's onItemRemoved.
        ArrayList menuBeans = new ArrayList<>();
        menuBeans.add(new MenuItemBase(context.getResources().getString(R.string.btn_save_image_str), new MenuItemCallBackBase<ImageBean2, ImageMenuListener>() {
            @Override
            public void onItemClick(Context context, ImageMenuListener callback, ImageBean2 item, int position) {
                callback.onItemRemoved(position);
            }
        }));

        List<ImageBean2> imageBeans = new ArrayList<>();
        // Each path becomes one ImageBean2, in the same order as the list.
        for (String image : images) {
            imageBeans.add(new ImageBean2(image));
        }

        // The builder is a shared singleton, so it is reset before the new images and menu are
        // set.
        ImagePreviewBuilder.INSTANCE.reset();
        ImagePreviewBuilder.INSTANCE.setImageBeans(imageBeans);
        ImagePreviewBuilder.INSTANCE.setMenuBeans(menuBeans);

        // start comes last so the preview opens with the images and menu already in place.
        ImagePreviewBuilder.INSTANCE.start(context);
    }
}
