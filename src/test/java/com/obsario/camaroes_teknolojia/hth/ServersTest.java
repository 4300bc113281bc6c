package com.obsario.camaroes_teknolojia.hth;

import static com.obsario.camaroes_teknolojia.hth.AppTest.assertOpened;
import static com.obsario.camaroes_teknolojia.hth.AppTest.preference;
import static com.obsario.camaroes_teknolojia.hth.AppTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The payment form, its windows and the web page, against the stand-in that the hth.server setting points the app at. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    private static final String SETTING = System.getProperty("hth.server");
    private static final int PORT = Integer.parseInt(SETTING.substring(SETTING.lastIndexOf(':') + 1));

    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Volley answers on its own threads, then posts to the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Map<String, String> lastReceived() {
        return server.received().get(server.received().size() - 1);
    }

    @Test
    public void readyServiceKeepsThePaymentForm() throws Exception {
        server = StandInServer.start(PORT, true);
        C_Paiement form = Robolectric.buildActivity(C_Paiement.class).setup().get();
        waitFor(() -> !ShadowLog.getLogsForTag("Response").isEmpty());
        assertEquals("paiement_VerifyServiceAccessibility", lastReceived().get("action"));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void paymentPostsTheFormAndShowsTheReply() throws Exception {
        server = StandInServer.start(PORT, true);
        C_Paiement form = Robolectric.buildActivity(C_Paiement.class).setup().get();
        String[] names = {"firstname", "lastname", "phonenumber", "emailaddress", "address", "addresscont", "city",
                "country", "state", "zipcode", "amount", "cardnumber", "cardexpiry", "cvd"};
        String[] values = {"Marie", "Ngono", "+237 600 00 00", "marie@example.cm", "12 rue de la Paix", "Bât. B",
                "Douala", "Cameroun", "Littoral", "00237", "15000", "4111111111111111", "12/29", "123"};
        int[] ids = {R.id.c_paiement_editText1, R.id.c_paiement_editText2, R.id.c_paiement_editText3,
                R.id.c_paiement_editText4, R.id.c_paiement_editText5, R.id.c_paiement_editText6,
                R.id.c_paiement_editText7, R.id.c_paiement_editText8, R.id.c_paiement_editText9,
                R.id.c_paiement_editText10, R.id.c_paiement_editText11, R.id.c_paiement_editText12,
                R.id.c_paiement_editText13, R.id.c_paiement_editText14};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        tap(form.findViewById(R.id.c_paiement_button1));
        assertOpened(form, B_Destination.class);
        assertTrue(form.isFinishing());

        waitFor(() -> ShadowToast.shownToastCount() > 0);
        Map<String, String> payment = server.received().stream()
                .filter(f -> "paiement".equals(f.get("action"))).findFirst().get();
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], values[i], payment.get(names[i]));
        }
        String reply = ShadowToast.getTextOfLatestToast();
        assertTrue(reply, reply.startsWith("Aucun paiement effectué : 15000 pour Marie Ngono"));
    }

    @Test
    public void paymentThatFailsSaysSo() throws Exception {
        C_Paiement form = Robolectric.buildActivity(C_Paiement.class).setup().get();
        tap(form.findViewById(R.id.c_paiement_button1));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Le paiement a échoué !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unavailableServiceWindowClosesThePaymentForm() throws Exception {
        server = StandInServer.start(PORT, false);
        ActivityController<C_Paiement> controller = Robolectric.buildActivity(C_Paiement.class).setup();
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(A_ConnectivityPS.class.getName(), opened.getComponent().getClassName());

        A_ConnectivityPS window = Robolectric.buildActivity(A_ConnectivityPS.class, opened).setup().get();
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        assertFalse(window.isFinishing());
        tap(window.findViewById(R.id.a_connectivityps_Button1));
        assertEquals("TRUE", preference("Clause_Activity_OnStart"));
        assertTrue(window.isFinishing());

        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void webPageLoadsStoredPageThenServerReply() throws Exception {
        server = StandInServer.start(PORT, true);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("page_web", "data").commit();
        B_Webview page = Robolectric.buildActivity(B_Webview.class).create().get();
        WebView webView = page.findViewById(R.id.b_webview_WebView1);
        assertEquals("data", ShadowToast.getTextOfLatestToast());
        assertEquals("data", shadowOf(webView).getLastLoadData().data);

        waitFor(() -> ShadowToast.shownToastCount() > 1);
        String reply = shadowOf(webView).getLastLoadData().data;
        assertEquals("<html><body><h1>...</h1><p>...</p><p>...</p><p>...</p></body></html>", reply);
        assertEquals(reply, ShadowToast.getTextOfLatestToast());
        assertEquals("...", lastReceived().get("param3"));
    }

    @Test
    public void offlineOpensTheNoConnectionWindow() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        C_Paiement form = Robolectric.buildActivity(C_Paiement.class).setup().get();
        assertOpened(form, A_Connectivity.class);
        tap(form.findViewById(R.id.c_paiement_button1));
        assertOpened(form, B_Destination.class);
        assertOpened(form, A_Connectivity.class);
        assertTrue(form.isFinishing());

        B_Webview page = Robolectric.buildActivity(B_Webview.class).setup().get();
        assertOpened(page, A_Connectivity.class);
    }
}
