package com.bridenex.hoursreading.server;

import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.start.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** RequestUtils.checkJson on answers of the backend stand-in, fetched through the app's own requests. */
@RunWith(RobolectricTestRunner.class)
public class CheckJsonTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void startupImageAnswerPasses() throws Exception {
        String json = AppHost.call(RequestBookUtils::get_startup_images);
        assertTrue(json, RequestUtils.checkJson(json));
        assertTrue(json, json.contains("/files/images/splash.png"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        String json = AppHost.call(cb -> RequestUserUtils.LoginPassword("13800000001", "wrong", "", "device", cb));
        assertFalse(json, RequestUtils.checkJson(json));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
