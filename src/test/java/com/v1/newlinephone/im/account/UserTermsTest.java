/*
 * Follows the terms label on the registration page into UserTermsActivity and reads, through the
 * WebView shadow, the last URL it loaded. That URL must be the portal's use_protocol page. The
 * test then fetches the same URL itself over HttpURLConnection and checks for a 200 status and the
 * terms heading in the body.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.LoginActivity;
import com.v1.newlinephone.im.activity.RegisterNewActivity;
import com.v1.newlinephone.im.activity.UserTermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The user terms label of the registration page opens a web view on the terms page, which the server serves. */
@RunWith(RobolectricTestRunner.class)
public class UserTermsTest {
    @Test
    public void termsLinkLoadsTheTermsPageTheServerServes() throws Exception {
        // Called for its effect; the returned server is not kept.
        AppDriver.server();
        Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.click(login, R.id.button_login_register);
        Activity reg = AppDriver.follow(5000);
        assertTrue(reg instanceof RegisterNewActivity);
        AppDriver.click(reg, R.id.tv_label_terms);
        Activity terms = AppDriver.follow(5000);
        assertTrue(terms instanceof UserTermsActivity);
        String url = shadowOf((WebView) terms.findViewById(R.id.wv_user_terms)).getLastLoadedUrl();
        assertEquals("http://portal.example/static/help/use_protocol.html", url);

        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        // The "\\A" delimiter makes next return the whole body as one token; both the stream and
        // the scanner are closed by the try block.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            assertTrue(s.next().contains("用户协议"));
        }
    }
}
