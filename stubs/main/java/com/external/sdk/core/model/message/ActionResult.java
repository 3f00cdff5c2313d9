/*
 * Stand-in for the outside action SDK's ActionResult (not its code): the type only, no member is used.
 */
package com.external.sdk.core.model.message;

public class ActionResult {
}
