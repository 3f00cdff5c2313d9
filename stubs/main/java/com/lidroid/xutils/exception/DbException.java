/*
 * Stand-in for xUtils' DbException (com.lidroid.xutils, not served by a registry): the download manager's callers
 * catch it.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException() {
    }
}
