package com.rallato.clientapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallato.clientapp.AddressChooseActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.RegionBean;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.url.AppConstants;
import com.rallato.clientapp.qzd.certification.AddMoreCertInfoActivity;
import com.rallato.library.LibraryApplication;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Address choice through GenericItemAdapter's region rows: the certification's company information screen opens
 * the picker, province -> city -> district are tapped, and the region comes back into the screen's location field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.adapter") // the screen reads the login store (greenDAO) through the app
public class AddressChooseTest {

    @Test
    public void chosenDistrictComesBackToTheCompanyInformation() {
        LibraryApplication.app = RuntimeEnvironment.getApplication(); // as the start's AutoInjectLibraryInit
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddMoreCertInfoActivity.class).putExtra("type", 1);
        Activity info = Robolectric.buildActivity(AddMoreCertInfoActivity.class, open).setup().get();
        info.findViewById(R.id.enterprise_location).performClick();
        ShadowActivity.IntentForResult toChoose = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(AddressChooseActivity.class.getName(), toChoose.intent.getComponent().getClassName());

        Activity choose = Robolectric.buildActivity(AddressChooseActivity.class, toChoose.intent).setup().visible().get();
        tap(choose, R.id.RvProvince, 4); // 浙江省
        tap(choose, R.id.RvCity, 0);     // 杭州市
        tap(choose, R.id.RvArea, 1);     // 西湖区
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        RegionBean region = (RegionBean) result.getSerializableExtra(AppConstants.REGION_BEAN_KEY);
        assertEquals(330106, region.getAreaId());

        shadowOf(info).receiveResult(toChoose.intent, Activity.RESULT_OK, result);
        assertEquals("浙江省杭州市西湖区", ((TextView) info.findViewById(R.id.location_content)).getText().toString());
    }

    /** Taps the row at position of the list, as a user does once the list is laid out. */
    private static void tap(Activity screen, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
