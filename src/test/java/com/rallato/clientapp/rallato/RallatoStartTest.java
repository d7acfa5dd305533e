package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.qiyukf.unicorn.api.customization.msg_list.MsgCustomizationRegistry;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.qiyukf.ModuleQiYuInit;
import com.rallato.clientapp.rallato.businessinquiry.publiclib.qiyu.QiyuPublicityMsgAttachment;
import com.rallato.clientapp.rallato.businessinquiry.publiclib.qiyu.QiyuPublicityMsgViewHolder;
import com.rallato.clientapp.rallato.serviceprogress.patent.qiyu.QiyuPatentProgressAttendment;
import com.rallato.clientapp.rallato.serviceprogress.patent.qiyu.QiyuPatentkMsgViewHolder;
import com.rallato.clientapp.rallato.serviceprogress.project.qiyu.QiyiPorjectPorgressMsgViewHolder;
import com.rallato.clientapp.rallato.serviceprogress.project.qiyu.QiyiProjectProgressAttendMent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start (HostApplication shoots ModuleRallatoInit) registers the services' customer-service cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // only the three module inits run, not the whole start
public class RallatoStartTest {

    @Test
    public void theStartRegistersTheServicesCards() {
        Application app = RuntimeEnvironment.getApplication();
        new ModuleARouterInit(app).shoot();
        new ModuleQiYuInit(app).shoot();
        new ModuleRallatoInit(app).shoot();

        assertEquals(QiyiPorjectPorgressMsgViewHolder.class, MsgCustomizationRegistry.getViewHolder(QiyiProjectProgressAttendMent.class));
        assertEquals(QiyuPatentkMsgViewHolder.class, MsgCustomizationRegistry.getViewHolder(QiyuPatentProgressAttendment.class));
        assertEquals(QiyuPublicityMsgViewHolder.class, MsgCustomizationRegistry.getViewHolder(QiyuPublicityMsgAttachment.class));
    }
}
