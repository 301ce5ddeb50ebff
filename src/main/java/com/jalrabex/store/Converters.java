/*
 * Converts a list of SubCategoryModel to a JSON string with Gson and back. The TypeToken keeps the
 * element type, so fromString builds SubCategoryModel objects rather than generic maps.
 */
package com.jalrabex.store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrabex.store.models.SubCategoryModel;

import java.lang.reflect.Type;
import java.util.List;

public class Converters {
    public static List<SubCategoryModel> fromString(String value) {
        Type listType = new TypeToken<List<SubCategoryModel>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    public static String fromArrayList(List<SubCategoryModel> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
