package com.obsario.camaroes_teknolojia.hth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** The screens that need no server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ShadowCountedToneGenerator.class)
public class AppTest {

    /** Counts the tone generators that are made and not yet released. */
    @Implements(ToneGenerator.class)
    public static class ShadowCountedToneGenerator extends ShadowToneGenerator {
        static int unreleased;

        @Implementation
        protected void __constructor__(int streamType, int volume) {
            unreleased++;
        }

        @Implementation
        protected void release() {
            unreleased--;
        }
    }

    /** A finger on the view, as Android delivers it. */
    static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        assertEquals(View.INVISIBLE, view.getVisibility());
        touch(view, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    static void assertOpened(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    static String preference(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    private static boolean played(int tone) {
        return ShadowToneGenerator.getPlayedTones().stream().anyMatch(t -> t.type() == tone);
    }

    @Test
    public void passwordGateFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(A_A.class.getName(), launch.getComponent().getClassName());
        int unreleased = ShadowCountedToneGenerator.unreleased;
        ActivityController<A_A> controller = Robolectric.buildActivity(A_A.class, launch).setup();
        A_A gate = controller.get();
        View button = gate.findViewById(R.id.a_a_button1);
        EditText field = gate.findViewById(R.id.a_a_editText1);

        for (String wrong : new String[] {"jesus-christ is our lord", ""}) {
            field.setText(wrong);
            tap(button);
            assertEquals("Le mot de passe est incorrect !", ShadowToast.getTextOfLatestToast());
            assertEquals("", field.getText().toString());
            assertFalse(gate.isFinishing());
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(played(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE) && played(ToneGenerator.TONE_SUP_CONFIRM));

        field.setText("Jesus-Christ is our Lord");
        tap(button);
        assertOpened(gate, A_Initializing.class);
        assertTrue(gate.isFinishing());
        controller.destroy();
        assertEquals(unreleased, ShadowCountedToneGenerator.unreleased);
    }

    @Test
    public void loadingScreenTicksThenOpensDeparture() {
        A_Initializing loading = Robolectric.buildActivity(A_Initializing.class).setup().get();
        TextView status = loading.findViewById(R.id.a_initializing_textView2);
        ProgressBar bar = loading.findViewById(R.id.a_initializing_ProgressBar1);
        String[] dots = {".", "..", "...", ""};
        for (int tick = 1; tick < 23; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(dots[(tick - 1) % 4], status.getText().toString());
            assertEquals(Math.min(tick / 5, 4) * 25, bar.getProgress());
            assertFalse(loading.isFinishing());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertOpened(loading, B_Depart.class);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void departureOpensDestination() {
        B_Depart depart = Robolectric.buildActivity(B_Depart.class).setup().get();
        tap(depart.findViewById(R.id.b_depart_button1));
        assertOpened(depart, B_Destination.class);
        assertTrue(depart.isFinishing());
    }

    @Test
    public void destinationClearsClauseAndOpensPayment() {
        B_Destination destination = Robolectric.buildActivity(B_Destination.class).setup().get();
        tap(destination.findViewById(R.id.b_destination_button1));
        assertEquals("FALSE", preference("Clause_Activity_OnStart"));
        assertOpened(destination, C_Paiement.class);
        assertTrue(destination.isFinishing());
    }

    @Test
    public void noConnectionWindowClosesOrRetries() {
        A_Connectivity window = Robolectric.buildActivity(A_Connectivity.class).setup().get();
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0);
        window.onTouchEvent(outside);
        assertFalse(window.isFinishing());
        tap(window.findViewById(R.id.a_connectivity_Button1));
        assertTrue(window.isFinishing());
        assertEquals(null, shadowOf(window).getNextStartedActivity());

        window = Robolectric.buildActivity(A_Connectivity.class).setup().get();
        tap(window.findViewById(R.id.a_connectivity_Button2));
        assertOpened(window, A_Initializing.class);
        assertTrue(window.isFinishing());
    }

    @Test
    public void homeZonesHideTheirGroupAndOpenTheWebPage() {
        B_Accueil home = Robolectric.buildActivity(B_Accueil.class).setup().get();
        View six = home.findViewById(R.id.b_accueil_textView6);
        touch(six, MotionEvent.ACTION_DOWN);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.b_accueil_textView7).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.b_accueil_imageView2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.b_accueil_textView8).getVisibility());
        assertTrue(played(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE));
        touch(six, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, home.findViewById(R.id.b_accueil_imageView2).getVisibility());
        assertEquals("data", preference("page_web"));
        assertOpened(home, B_Webview.class);
        assertTrue(home.isFinishing());

        for (int zone : new int[] {R.id.b_accueil_textView7, R.id.b_accueil_imageView2}) {
            home = Robolectric.buildActivity(B_Accueil.class).setup().get();
            tap(home.findViewById(zone));
            assertOpened(home, B_Webview.class);
        }
        int unreleased = ShadowCountedToneGenerator.unreleased;
        ActivityController<B_Accueil> controller = Robolectric.buildActivity(B_Accueil.class).setup();
        tap(controller.get().findViewById(R.id.b_accueil_imageView3));
        tap(controller.get().findViewById(R.id.b_accueil_imageView3));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        controller.destroy();
        assertEquals(unreleased, ShadowCountedToneGenerator.unreleased);
    }
}
