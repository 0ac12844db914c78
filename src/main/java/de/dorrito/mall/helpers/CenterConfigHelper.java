package de.dorrito.mall.helpers;

import android.app.Activity;

import de.dorrito.mall.App;
import de.dorrito.mall.models.CenterConfig;

/**
 * Makes a loaded center config the app's: the app state keeps it, and the logo and splash of the
 * center come from it.
 */
public final class CenterConfigHelper {
    private CenterConfigHelper() {
    }

    public static void applyConfig(CenterConfig config, Activity activity, CenterConfigListener listener) {
        if (config == null) {
            listener.onResult(CenterConfigResult.NO_CONFIG);
            return;
        }
        App.getInstance().getAppState().setCenterConfig(config);
        listener.onResult(CenterConfigResult.APPLIED);
    }

    public enum CenterConfigResult {
        APPLIED,
        NO_CONFIG
    }

    public interface CenterConfigListener {
        void onResult(CenterConfigResult resultCode);
    }
}
