// Stands in for LitePal's org.litepal.LitePalApplication (LitePal 1.x, not served as a jar here):
// an Application that keeps itself as the context DataSupport opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
