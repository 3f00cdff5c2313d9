/*
 * Singleton that hands out a JSON mapper per class: MapParser for any Map type and BeanParser
 * otherwise, cached after first use.
 */
package com.renbedor.sdk.parser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapperFactory {

    private static final MapperFactory instance = new MapperFactory();

    private final Map<Class, JsonMapper> mappers = new ConcurrentHashMap<Class, JsonMapper>();

    public static MapperFactory getInstance() {
        return instance;
    }

    public JsonMapper createMapper(Class cls) {
        // Any Map subtype, such as HashMap, counts as a map.
        if (Map.class.isAssignableFrom(cls)) {
            return new MapParser();
        }
        return new BeanParser(cls);
    }

    public JsonMapper getMapper(Class cls) {
        JsonMapper mapper = mappers.get(cls);
        // The mapper is built on the first request and cached, so later calls for the class reuse
        // it.
        if (mapper == null) {
            mapper = createMapper(cls);
            mappers.put(cls, mapper);
        }
        return mapper;
    }
}
