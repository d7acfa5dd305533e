/*
 * Renders a publicity-case chat message and opens the case when it is tapped. inflateFindView
 * finds the name label in the layout, and onSelfBindContentView fills it from the attachment. On a
 * tap, the attachment's numeric case type is mapped to a library type, and both values are passed
 * to CaseDetailNavigator together with the case name.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.qiyu;

import android.content.Context;
import android.widget.TextView;

import com.rallato.clientapp.common.common.CaseDetailNavigator;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.rallato.R;

public class QiyuPublicityMsgViewHolder extends CommonQiyuViewHolder {
    private TextView caseName;
    public int mTitleKey;

    // Maps the publicity case type (1, 2, 3) to the library type used for navigation; anything else is 0.
    private int getLibType(int i) {
        return i != 1 ? i != 2 ? i != 3 ? 0 : 7 : 6 : 5;
    }

    private void showPublicityCase(QiyuPublicityMsgAttachment qiyuPublicityMsgAttachment) {
        // Relies on inflateFindView having set caseName first.
        this.caseName.setText(qiyuPublicityMsgAttachment.getCaseName());
    }

    private void switchAndJumpJsonBean() {
        // The cast assumes every message bound to this holder carries a
        // QiyuPublicityMsgAttachment.
        QiyuPublicityMsgAttachment qiyuPublicityMsgAttachment = (QiyuPublicityMsgAttachment) this.message.getAttachment();
        // No attachment or no context means the tap does nothing.
        if (qiyuPublicityMsgAttachment == null || this.context == null) {
            return;
        }
        // Passes both the mapped type and the raw one: a case type of 2 sends library type 6 plus
        // case type 2. An unparsable type sends 0 for both.
        CaseDetailNavigator.INSTANCE.jumpToCase(this.context, getLibType(qiyuPublicityMsgAttachment.getCaseType()), qiyuPublicityMsgAttachment.getCaseName(), qiyuPublicityMsgAttachment.getCaseType(), null);
    }

    @Override // com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder
    public int getViewHolderResid() {
        return R.layout.qiyu_publicity_layout;
    }

    @Override // com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder
    public void inflateFindView() {
        this.caseName = (TextView) findViewById(R.id.caseName);
    }

    @Override // com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder
    protected void onItemClick() {
        // The base click handling runs before navigation.
        super.onItemClick();
        switchAndJumpJsonBean();
    }

    @Override // com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder
    public void onSelfBindContentView(CommonQiyuAttachment commonQiyuAttachment, Context context) {
        showPublicityCase((QiyuPublicityMsgAttachment) commonQiyuAttachment);
    }
}
