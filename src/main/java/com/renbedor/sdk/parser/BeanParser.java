/*
 * Maps JSON text to and from instances of one class by reflection. The constructor walks the class
 * and its superclasses once and collects every JsonField-annotated field under its JSON name;
 * getObject and toJson both loop over that map. List fields are filled by asking MapperFactory for
 * a mapper of the element class and parsing each element with it. Any failure yields null instead
 * of an exception.
 */
package com.renbedor.sdk.parser;

import com.renbedor.sdk.parser.annotation.JsonField;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeanParser implements JsonMapper {

    private Class beanClass;
    private Map<String, Field> fieldMap;

    protected BeanParser(Class protoTypeClass) {
        beanClass = protoTypeClass;
        fieldMap = new HashMap<String, Field>();
        // Subclass fields are collected first, so a superclass field with the same JSON name
        // replaces the subclass entry.
        while (!protoTypeClass.equals(Object.class)) {
            Field[] declaredFields = protoTypeClass.getDeclaredFields();
            for (Field field : declaredFields) {
                JsonField jsonField = field.getAnnotation(JsonField.class);
                if (jsonField != null)
                    fieldMap.put(jsonField.value(), field);
            }
            protoTypeClass = protoTypeClass.getSuperclass();
        }
    }

    @Override
    public Object getObject(String json) {
        if (json == null)
            return null;

        Object bean = null;
        try {
            // Needs an accessible no-argument constructor; otherwise the catch returns null.
            bean = beanClass.newInstance();
            JSONObject jsonObject = new JSONObject(json);
            for (String key : fieldMap.keySet()) {
                Field field = fieldMap.get(key);
                field.setAccessible(true);

                // A missing key still sets the field, to "", false or 0, overwriting any
                // constructor default; fields of other types, such as float or nested objects, are
                // left untouched.
                if (field.getType() == String.class) {
                    field.set(bean, jsonObject.optString(key, ""));
                } else if (field.getType() == boolean.class || field.getType() == Boolean.class) {
                    field.set(bean, jsonObject.optBoolean(key, false));
                } else if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(bean, jsonObject.optInt(key, 0));
                } else if (field.getType() == double.class || field.getType() == Double.class) {
                    field.set(bean, jsonObject.optDouble(key, 0));
                } else if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(bean, jsonObject.optLong(key, 0));
                } else if (List.class.isAssignableFrom(field.getType())) {
                    JSONArray array = jsonObject.optJSONArray(key);
                    // With no array under the key the list keeps its prior value. The element
                    // class comes from the declared type argument, so List<Item> yields Item; a
                    // raw List fails the cast and nulls the whole result, and each element must be
                    // a JSON object.
                    if (array != null) {
                        ParameterizedType pt = (ParameterizedType) field.getGenericType();
                        Class clz = (Class) pt.getActualTypeArguments()[0];
                        JsonMapper mapper = MapperFactory.getInstance().getMapper(clz);
                        List<Object> list = new ArrayList<Object>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            list.add(mapper.getObject(obj.toString()));
                        }
                        field.set(bean, list);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
            bean = null;
        }
        return bean;
    }

    @Override
    public String toJson(Object bean) {
        if (bean == null)
            return null;

        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : fieldMap.keySet()) {
                Field field = fieldMap.get(key);
                field.setAccessible(true);
                // Values go in as the fields hold them; put with a null value removes the key, so
                // null fields are absent from the output, and key order follows the HashMap.
                jsonObject.put(key, field.get(bean));
            }
            return jsonObject.toString();
        } catch (Exception e) {
            // ignore
            return null;
        }
    }
}
