// Stand-in for the landingtech tools' GsonTools: JSON to and from objects with Gson.
package com.landingtech.tools.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonTools {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    // a List type gives an ArrayList (Gson's choice for List)
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static <T> ArrayList<T> jsonToList(String json, Class<T> classOfT) {
        return fromJson(json, TypeToken.getParameterized(ArrayList.class, classOfT).getType());
    }
}
