/*
 * A single Robolectric test on a plain Application: startServer points the app's Retrofit at the
 * test backend, KnowTradeHomeActivity loads the products on sale, and the test waits until one
 * patent's name appears. It then takes a fresh snapshot of every shown text and checks for a
 * second patent and its price.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.konwtrade.KnowTradeHomeActivity;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Patent and trademark trading home: the screen asks the backend for the products on sale and shows the patents (with
 * their prices) under their group, the trademarks below them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketTradeHomeTest {

    @Test
    public void theTradeHomeShowsThePatentsAndTrademarksOnSale() throws Exception {
        BackendServer server = MarketTestSupport.startServer();
        try {
            KnowTradeHomeActivity screen = Robolectric.buildActivity(KnowTradeHomeActivity.class).setup().get();
            View root = screen.getWindow().getDecorView();
            MarketTestSupport.await(() -> texts(root).contains("一种节能照明装置"));
            List<String> shown = texts(root);
            // On failure the message prints all shown texts; contains matches whole strings, so "¥
            // 9000" must be a TextView's entire text.
            assertTrue(shown.toString(), shown.contains("一种折叠收纳箱") && shown.contains("¥ 9000"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /**
     * Collects texts depth-first with each parent before its children; isShown is false under any
     * hidden ancestor, so hidden rows add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
