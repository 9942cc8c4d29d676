package com.xa.aimeise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xa.aimeise.activity.MainAC;
import com.xa.aimeise.box.PreferBox;

import org.junit.Test;

/**
 * Issue E: the account jobs, from the app's start against the stand-in server.
 */
public class AccountTest extends AppHost {

    @Test
    public void logInWithAccountAndPassword() {
        String uid = register("tester01", "secret1", "测试");
        MainAC main = start();
        assertEquals(0, Mdata.m().contents.size());
        main = login("tester01", "secret1");
        assertEquals(uid, PreferBox.getString("p_uid"));
        assertEquals(1, Mdata.m().person.getDegree());
        assertTrue(texts(main.getWindow().getDecorView()).contains("我的"));
    }
}
