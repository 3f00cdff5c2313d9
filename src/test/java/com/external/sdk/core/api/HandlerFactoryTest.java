/*
 * Checks that `HandlerFactory.create` builds a `DefaultActionHandler` for the application context
 * with the action "share". It returns null when the context is null or the action is empty.
 */
package com.external.sdk.core.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HandlerFactoryTest {

    @Test
    public void createsTheSdkHandlerOnlyForAContextAndAnAction() {
        assertTrue(HandlerFactory.create(RuntimeEnvironment.getApplication(), "share") instanceof DefaultActionHandler);
        assertNull(HandlerFactory.create(null, "share"));
        assertNull(HandlerFactory.create(RuntimeEnvironment.getApplication(), ""));
    }
}
