/*
 * Checks two effects of the module start without running the whole application: the module inits
 * are called by hand on a plain Application. The first test asks the QiYu message registry which
 * view holder each service attachment class maps to after ModuleRallatoInit. The second registers
 * the provider's route group with ARouter directly, passes a patent-query link to the scheme
 * parser, and follows the started intent into the detail web page, checking its title and the URL
 * its web view loaded.
 */
package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallato.clientapp.common.common.QZDRouterSchemeParser;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.qzd.RallatoProviderImpl;
import com.rallato.clientapp.rallato.nationalKledgeBureau.QzdNkBDetailWebActivity;
import com.tencent.smtt.sdk.WebView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start (HostApplication shoots ModuleRallatoInit) registers the services' customer-service cards, and the
 * patent links of web pages and pushes: one opens the knowledge bureau's patent detail page through the app's
 * RallatoProviderImpl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // only the three module inits run, not the whole start
public class RallatoStartTest {

    @Test
    public void theStartRegistersTheServicesCards() {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter and QiYu are initialised before ModuleRallatoInit registers the cards, in the
        // same order the start uses.
        new ModuleARouterInit(app).shoot();
        new ModuleQiYuInit(app).shoot();
        new ModuleRallatoInit(app).shoot();

        // Each attachment class must map to its own view holder class; a missing or swapped
        // registration fails one of these three checks.
        assertEquals(QiyiPorjectPorgressMsgViewHolder.class, MsgCustomizationRegistry.getViewHolder(QiyiProjectProgressAttendMent.class));
        assertEquals(QiyuPatentkMsgViewHolder.class, MsgCustomizationRegistry.getViewHolder(QiyuPatentProgressAttendment.class));
        assertEquals(QiyuPublicityMsgViewHolder.class, MsgCustomizationRegistry.getViewHolder(QiyuPublicityMsgAttachment.class));
    }

    @Test
    public void aPatentLinkOpensTheKnowledgeBureauDetailPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences are initialised before any init or the scheme parser runs.
        SharePreferencesManager.INSTANCE.init(app);
        new ModuleARouterInit(app).shoot();
        new ModuleRallatoInit(app).shoot();
        // ARouter$$Group$$app, which names the provider's route, is not built yet: its one line, until it is
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/app/rallato/provider", RouteMeta.build(RouteType.PROVIDER,
                RallatoProviderImpl.class, "/app/rallato/provider", "app", null, -1, Integer.MIN_VALUE)));

        // The parser returns true when it handles the link, and the query id CN1001 is what must
        // reach the detail page.
        assertEquals(true, QZDRouterSchemeParser.parseScheme(app, "https://h5.portal.example/qzd-h5-apph5/sipo/patent-query?id=CN1001"));
        // The link is opened from the application context, so the started intent is read from the
        // application's shadow.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(QzdNkBDetailWebActivity.class.getName(), open.getComponent().getClassName());
        // Building the activity from that intent runs its creation with the link's extras, which
        // sets the title and loads the page.
        QzdNkBDetailWebActivity page = Robolectric.buildActivity(QzdNkBDetailWebActivity.class, open).setup().get();
        assertEquals(app.getString(R.string.qzd_patent_detail_title_str), ((TextView) page.findViewById(R.id.tv_actionbar_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        // Worked example: the path sipo/patent-query is moved onto the h5-crm host, the id CN1001
        // is appended as a path segment, and the original id query parameter is kept.
        assertEquals("https://h5-crm.portal.example/sipo/patent-query/CN1001?id=CN1001",
                shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }
}
