package com.obsario.camaroes_teknolojia.hth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Starts the app the way a launcher does, with the stand-in server on this machine, and prints the
 * screen that shows. Not part of the test run: mvn -q test -Dtest=StartApp [-Dhth.entry=B_Accueil]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String setting = System.getProperty("hth.server");
        StandInServer server = StandInServer.start(Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1)), true);
        try {
            Context context = RuntimeEnvironment.getApplication();
            PackageManager packageManager = context.getPackageManager();
            Intent launch = packageManager.getLaunchIntentForPackage(context.getPackageName());
            String entry = System.getProperty("hth.entry");
            if (entry != null) {
                // Another icon of the package: the launcher entry whose activity has that name.
                Intent icons = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
                for (ResolveInfo icon : packageManager.queryIntentActivities(icons, 0)) {
                    if (icon.activityInfo.name.endsWith("." + entry)) {
                        launch.setClassName(context, icon.activityInfo.name);
                    }
                }
            }
            Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
            System.out.println("Screen showing: " + screen.getSimpleName() + " (server setting " + setting + ")");
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println("  " + view.getClass().getSimpleName());
        }
    }
}
