// Stand-in for com.tendcloud.tenddata.TCAgent (TalkingData analytics SDK): records nothing and
// sends nothing anywhere.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TCAgent {

    public static boolean LOG_ON = true;

    private TCAgent() {
    }

    public static void init(Context context) {
    }
}
