package com.rallato.clientapp.widget.filepdfpreview;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.widget.readfile.WidgetReadFileActivity;

/**
 * The PDF preview (/widget/PreviewPdfFileActivity). QzdRouterHelper.startPreviewPdfFile hands it the read-file
 * screen's extras (url, titleName, fileName, needToDownLoad, rightImageRes, messageId, fromIm, ...), and the
 * read-file screen downloads and shows PDFs as well, so it is that screen under the route's name.
 */
@Route(path = "/widget/PreviewPdfFileActivity")
public class PreviewPdfFileActivity extends WidgetReadFileActivity {
}
