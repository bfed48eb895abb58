/*
 * Checks how the in-app browser routes links and bridge calls. `open` loads a URL into the browser
 * screen and finishes the page by hand, because Robolectric's WebView loads nothing. The tests
 * then feed the view's client a link and call the registered JS bridge directly, reading the
 * started intents to see the result. Links on the app's own site open native screens with ids
 * taken from the path, and other sites stay in a web page whose bridge starts nothing.
 */
package com.evretro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evretro.GroupHomeActivity;
import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.WebClientActivity;
import com.evretro.widget.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page with the app's JS bridge: links into the app open their screens, the page's calls too. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Starts the browser with the URL as the intent's data and takes the web view as the first
     * child of its container. It asserts the URL was loaded, then fires onPageFinished so any
     * set-up the page waits for has run.
     */
    private static WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebClientActivity.class).setData(Uri.parse(url));
        WebClientActivity activity = Robolectric.buildActivity(WebClientActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.simple_web_page_con)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return web;
    }

    @Test
    public void appLinksAndBridgeCallsOpenTheirScreens() {
        WebView web = open("https://m.eventhub.example/topic/1");

        // "/groups/5" on the app's host is taken by the app, and 5 becomes the long extra
        // "groupId".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.eventhub.example/groups/5");
        Intent group = Screens.started();
        assertEquals(GroupHomeActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(5L, group.getLongExtra("groupId", 0));

        ((JsBridge) shadowOf(web).getJavascriptInterface("evreTroBridge")).navUserHomePage("42");
        // The bridge's string "42" arrives as the long extra "userId" 42.
        Intent user = Screens.started();
        assertEquals(UserProfileActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(42L, user.getLongExtra("userId", 0));
    }

    @Test
    public void otherLinksOpenAWebPageAndOtherSitesGetNoBridge() {
        WebView web = open("https://news.other.example/");

        // A link on another site still starts an activity, with the URL as its data, rather than
        // loading in place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.other.example/2");
        assertEquals("https://news.other.example/2", Screens.started().getDataString());

        ((JsBridge) shadowOf(web).getJavascriptInterface("evreTroBridge")).navUserHomePage("42");
        // The bridge object is still registered on other sites, but its call starts no screen.
        assertNull(Screens.started());
    }
}
