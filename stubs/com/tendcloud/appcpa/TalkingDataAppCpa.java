// Stand-in for com.tendcloud.appcpa.TalkingDataAppCpa (TalkingData ad tracking SDK): records
// nothing and sends nothing anywhere.
package com.tendcloud.appcpa;

public final class TalkingDataAppCpa {

    private TalkingDataAppCpa() {
    }

    public static void onRegister(String accountId) {
    }

    public static void onLogin(String accountId) {
    }
}
