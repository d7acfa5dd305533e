/*
 * Adds two entries to the shared parser from QZDConfiger: a mapping from a web path to an app
 * route carrying its own query, and a handler for that route. It then parses one full link and
 * checks both URIs the handler received. Because the parser comes from QZDConfiger, the entries
 * persist on that shared object within the sandbox.
 */
package com.rallato.clientapp.common.common;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A web link is mapped to its app route, whose handler gets both the route and the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QZDRouterSchemeParserTest {

    @Test
    public void linkReachesHandlerOfMappedRoute() {
        List<Uri> seen = new ArrayList<>();
        QZDRouterSchemeParser parser = QZDConfiger.getRouterParser();
        parser.addScheme(new QZDRouterSchemeParser.QZDRouterSchemeItem("/h5/patent-query", "/app/PatentDetail?from=h5"));
        parser.addScheme(new QZDRouterSchemeParser.QZDRouterSchemeHandlerItem("/app/PatentDetail", (appUri, matchUri, context) -> {
            seen.add(appUri);
            seen.add(matchUri);
            return kotlin.Unit.INSTANCE;
        }));

        // The first URI the handler gets carries the mapped route's query (from=h5). The second
        // carries the original link's query (id=7).
        assertTrue(QZDRouterSchemeParser.parseScheme(RuntimeEnvironment.getApplication(), "https://h5.example/h5/patent-query?id=7"));
        assertEquals("h5", seen.get(0).getQueryParameter("from"));
        assertEquals("7", seen.get(1).getQueryParameter("id"));
    }
}
