/*
 * Converts JSON text to objects and objects to JSON text.
 */
package com.renbedor.sdk.parser;

public interface JsonMapper {

    Object getObject(String json);

    String toJson(Object object);
}
