package com.welreza.commlibrary.util;

import android.content.Context;
import android.content.Intent;

public class ActivityStarter {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
