package com.qd.book.sp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.book.search.goodsearchbook.activity.ActivityRegister;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checks of what a started screen shows, shared by the screen tests. */
public final class Screens {

    /** The activity is the expected screen, still open, with the given view on show. */
    public static View shown(Activity activity, Class<?> type, int id) {
        assertEquals(type, activity.getClass());
        assertFalse(activity.isFinishing());
        View view = activity.findViewById(id);
        assertTrue(view.isShown());
        return view;
    }

    public static String title(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean holds(View view, Class<? extends View> type) {
        return find(view, type) != null;
    }

    /** The first view of the type in the view's tree (the view itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the newest toast (the app's toasts are TextViews), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** Types into the screen's text field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the screen's view, as a user does, and lets the main looper run what the tap posted. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies come in real time), at most 20 s; returns it. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper until the app shows a new toast; returns its text. */
    public static String nextToast(Runnable action) throws InterruptedException {
        final int shown = ShadowToast.shownToastCount();
        action.run();
        until(() -> ShadowToast.shownToastCount() > shown);
        return lastToast();
    }

    /** Registers a user through the register screen, as a user does (which signs them in), and returns the screen. */
    public static Activity register(String phone, String pwd, String nickname) throws Exception {
        Activity register = Launch.start(new Intent(RuntimeEnvironment.getApplication(), ActivityRegister.class));
        type(register, R.id.register_edt_phonenum, phone);
        type(register, R.id.register_edt_pwd, pwd);
        type(register, R.id.register_edt_sure_pwd, pwd);
        type(register, R.id.register_edt_nickname, nickname);
        nextToast(() -> tap(register, R.id.activity_register_btn_register));
        return register;
    }
}
