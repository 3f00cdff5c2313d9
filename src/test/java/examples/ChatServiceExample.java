/*
 * Shows JniController forwarding calls to its static tracker field. With the field null, the
 * answer to getNameById is printed as it comes back. With an anonymous IAnalyticTracker installed,
 * both the value-returning call and the void call reach it. The value-returning call answers
 * "player" followed by the first value, which gives "player1001" here.
 */
package examples;

import com.dalrolio.chatservice.controller.JniController;
import com.dalrolio.chatservice.util.IAnalyticTracker;

import org.junit.Test;

import java.util.Arrays;

/** The chat service contract: a call to JniController reaches the tracker the host hands in, and its answer comes back. */
public class ChatServiceExample {

    @Test
    public void run() {
        JniController jni = JniController.getInstance();
        String[] key = {"uid"};
        String[] value = {"1001"};

        // tracker is static, so it is cleared before and after the example to leave no tracker
        // behind for other tests.
        JniController.tracker = null;
        Object answer = jni.excuteJNIMethod("getNameById", key, value);
        System.out.println("no tracker: getNameById -> " + answer);

        JniController.tracker = new IAnalyticTracker() {
            @Override
            public Object excuteJNIMethod(String methodName, String[] key, String[] value) {
                System.out.println("host got " + methodName + " " + Arrays.toString(key) + "=" + Arrays.toString(value));
                // Reads value[0], so a call with an empty value array would throw here.
                return "player" + value[0];
            }

            @Override
            public void excuteJNIVoidMethod(String methodName, String[] key, String[] value) {
                System.out.println("host got " + methodName + " " + Arrays.toString(key) + "=" + Arrays.toString(value));
            }
        };
        answer = jni.excuteJNIMethod("getNameById", key, value);
        System.out.println("tracker set: getNameById -> " + answer);
        jni.excuteJNIVoidMethod("onResume", new String[] {"chatType"}, new String[] {"0"});
        JniController.tracker = null;
    }
}
