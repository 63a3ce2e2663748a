/*
 * Calls the app's own request helpers against the local server that the ServerRule sets up, waits
 * for each answer through AppHost.call, and checks what RequestUtils.checkJson makes of it and
 * which toast it leaves. tagOf wraps the waiting callback so that the url handed to either outcome
 * is recorded, then passes the call on so the wait can end.
 */
package com.bridenex.hoursreading.server;

import com.bridenex.hoursreading.ServerRule;
import com.bridenex.hoursreading.constant.API;
import com.bridenex.hoursreading.constant.RequestBookUtils;
import com.bridenex.hoursreading.constant.RequestMessageUtils;
import com.bridenex.hoursreading.constant.RequestUserUtils;
import com.bridenex.hoursreading.constant.RequestUtils;
import com.bridenex.hoursreading.start.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** RequestUtils.checkJson on answers of the backend stand-in, fetched through the app's own requests. */
@RunWith(RobolectricTestRunner.class)
public class CheckJsonTest {
    /**
     * A JUnit rule, so it wraps every test method below.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void startupImageAnswerPasses() throws Exception {
        String json = AppHost.call(RequestBookUtils::get_startup_images);
        // The answer body is the assertion message, so a failing check prints what the server
        // sent.
        assertTrue(json, RequestUtils.checkJson(json));
        assertTrue(json, json.contains("/files/images/splash.png"));
        // Null means no toast has been shown yet, so a passing check raises none.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        String json = AppHost.call(cb -> RequestUserUtils.LoginPassword("13800000001", "wrong", "", "device", cb));
        assertFalse(json, RequestUtils.checkJson(json));
        // checkJson is expected to refuse the answer and show the server's own message as a toast.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachAnswerIsTaggedWithItsOwnEndpoint() throws Exception {
        // Each request must hand its callback exactly its API constant as url, or equality fails.
        assertEquals(API.BOOK_SEND_ANSWER, tagOf(cb -> RequestBookUtils.sendAnswers("1", "[]", cb)));
        assertEquals(API.GET_UPDATE, tagOf(RequestBookUtils::getAppVersion));
        assertEquals(API.BOOK_INDEX, tagOf(cb -> RequestBookUtils.getLibrary(1, cb)));
        assertEquals(API.BOOK_MY_BOOK_LIST, tagOf(RequestBookUtils::getBookSelf));
        assertEquals(API.MESSAGE_READ, tagOf(cb -> RequestMessageUtils.MESSAGE_READ("1", cb)));
        assertEquals(API.MESSAGE_SET_ROOF, tagOf(cb -> RequestMessageUtils.MESSAGE_SET_ROOF("1", cb)));
    }

    private static String tagOf(Consumer<RequestUtils.HoursCallBack> request) throws InterruptedException {
        // A one-element array, because the anonymous class can only capture effectively final
        // locals but has to write the url back.
        String[] tag = new String[1];
        AppHost.call(cb -> request.accept(new RequestUtils.HoursCallBack() {
            @Override
            public void onSuccess(String result, String url) {
                tag[0] = url;
                // Passing the answer on is needed: AppHost.call waits until its own callback
                // receives one, and would otherwise fail after 10 seconds.
                cb.onSuccess(result, url);
            }

            @Override
            public void onFail(Throwable ex, String url) {
                tag[0] = url;
                cb.onFail(ex, url);
            }
        }));
        // Already set, since call returns only after the forwarded callback ran, and that runs
        // after the assignment.
        return tag[0];
    }
}
