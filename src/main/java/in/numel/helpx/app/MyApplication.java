/*
 * Keeps a static reference to itself set in onCreate, routes the DEFAULT, MONOSPACE, SERIF and
 * SANS_SERIF typeface families to the Poppins regular font through TypefaceUtil, and holds an
 * app-visible flag that appResumed and appPaused toggle. It also forwards a connectivity listener
 * into ConnectivityReceiver's static field.
 */
package in.numel.helpx.app;

import android.app.Application;
import android.os.StrictMode;
import android.util.Log;

public class MyApplication extends Application {
    /**
     * False until appResumed is first called.
     */
    private static boolean appVisible;

    public static boolean isAppVisible() {
        return appVisible;
    }

    public static void appResumed() {
        appVisible = true;
    }


    public static void appPaused() {
        appVisible = false;
    }

    private static MyApplication mInstance;

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        Log.e("devlog", "onCrete: ");
        super.onCreate();

        // Set before the font overrides so the instance is available as soon as the application is
        // created.
        mInstance = this;

        TypefaceUtil.overrideFont(this, "DEFAULT", "fonts/poppins_regular.ttf");
        TypefaceUtil.overrideFont(this, "MONOSPACE", "fonts/poppins_regular.ttf");
        TypefaceUtil.overrideFont(this, "SERIF", "fonts/poppins_regular.ttf");
        TypefaceUtil.overrideFont(this, "SANS_SERIF", "fonts/poppins_regular.ttf");

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    @Override
    public void onTerminate() {
        Log.e("name", "onTerminate: ");
        super.onTerminate();
    }

}
