package com.qd.book.sp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    public static boolean holds(View view, Class<?> type) {
        if (type.isInstance(view)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), type)) return true;
        }
        return false;
    }
}
