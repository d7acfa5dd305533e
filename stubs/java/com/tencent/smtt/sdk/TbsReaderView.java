package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Tencent X5's TbsReaderView (not served): X5's document renderer is a whole engine and is not
 * rebuilt, so this view renders nothing. It accepts the document formats the app hands to it and reports an
 * existing file opened (callback action 12), any other not opened (19).
 */
public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer action, Object args, Object result);
    }

    private static final List<String> FORMATS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "csv");

    private final ReaderCallback callback;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    public boolean preOpen(String fileSuffix, boolean download) {
        return fileSuffix != null && FORMATS.contains(fileSuffix.toLowerCase());
    }

    public void openFile(Bundle params) {
        String path = params.getString("filePath");
        callback.onCallBackAction(path != null && new File(path).isFile() ? 12 : 19, null, null);
    }

    public void onStop() {
    }
}
