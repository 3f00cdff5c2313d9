/*
 * Tests that `JniController` forwards both of its calls to the static tracker field. With a
 * tracker set, each call reaches it with its method name, keys and values, and the returning call
 * hands back the tracker's answer. Without a tracker, the returning call gives null and the void
 * call completes.
 */
package com.dalrolio.chatservice.controller;

import com.dalrolio.chatservice.util.IAnalyticTracker;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JniControllerTest {

    @After
    public void noTracker() {
        // The tracker is static, so it is cleared after each test to keep a test's tracker from
        // reaching later tests.
        JniController.tracker = null;
    }

    @Test
    public void callsReachTheTrackerAndItsAnswerComesBack() {
        List<String> calls = new ArrayList<>();
        JniController.tracker = new IAnalyticTracker() {
            @Override
            public Object excuteJNIMethod(String methodName, String[] key, String[] value) {
                // Records only the first key and value of each call, which is all these calls
                // pass.
                calls.add(methodName + ":" + key[0] + "=" + value[0]);
                return 7;
            }

            @Override
            public void excuteJNIVoidMethod(String methodName, String[] key, String[] value) {
                calls.add(methodName + ":" + key[0] + "=" + value[0]);
            }
        };
        Integer answer = JniController.getInstance().excuteJNIMethod("isHornEnough", new String[] {"a"}, new String[] {"1"});
        JniController.getInstance().excuteJNIVoidMethod("onResume", new String[] {"b"}, new String[] {"2"});

        assertEquals(Integer.valueOf(7), answer);
        assertEquals(List.of("isHornEnough:a=1", "onResume:b=2"), calls);
    }

    @Test
    public void withoutTrackerTheCallReturnsNull() {
        assertNull(JniController.getInstance().excuteJNIMethod("isHornEnough", new String[0], new String[0]));
        // With no tracker, the void call must simply return; completing without an exception is
        // the check.
        JniController.getInstance().excuteJNIVoidMethod("onResume", new String[0], new String[0]);
    }
}
