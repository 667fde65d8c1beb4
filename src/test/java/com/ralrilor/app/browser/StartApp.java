package com.ralrilor.app.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilor.app.common.download.DownloadProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): does the host's part of starting the program. Robolectric creates
 * the manifest's Application; this creates its provider, runs the services the program starts and
 * starts the launcher activity (or, for -Dstart.url, the activity that takes an ACTION_VIEW intent
 * for it), follows the activities it starts, draws the last one's window to target/start.png and
 * prints which activity shows and its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        Intent intent = launch.setClassName(RuntimeEnvironment.getApplication(),
                launchers.get(0).activityInfo.name);
        String url = System.getProperty("start.url", "");
        if (!url.isEmpty()) {
            // The activity whose intent filter takes a web address, as Android resolves it.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            intent = view.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                    .getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name);
        }
        // Android creates the manifest's providers with the application.
        Robolectric.setupContentProvider(DownloadProvider.class, "com.ralrilor.app.browser.download");
        Activity shown = null;
        runStartedServices();
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper();
            Activity activity = controller.get();
            System.out.println("started " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            if (!activity.isFinishing()) {
                shown = activity;
            }
            runStartedServices();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (shown == null) {
            System.out.println("no activity shows");
            return;
        }
        View root = shown.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shows " + shown.getClass().getName() + ", drawn to " + png.getPath());
        printTexts(root);
    }

    /** Android runs a started service at once; here each one the program started gets its start command. */
    private static void runStartedServices() throws Exception {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(type, service).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();
            System.out.println("ran service " + type.getName());
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
