/*
 * Builds the food server's request URLs from the source address kept in preferences. getApi reads
 * that address on every call, so a changed source applies to the next Api made. Each Api keeps its
 * own copy of the source.
 */
package com.galnelor.food.cuisine.repository;

import android.content.Context;

import com.galnelor.food.cuisine.settings.PrefsHelper;

/**
 * The food server's addresses, on the source address stored at first start.
 */
public final class FoodRepository {

    public static final FoodRepository instance = new FoodRepository();

    private FoodRepository() {
    }

    public Api getApi(Context context) {
        return new Api(PrefsHelper.instance.getStringPref(context, PrefsHelper.instance.getSourceKey()));
    }

    public static final class Api {
        private final String source;

        Api(String source) {
            this.source = source;
        }

        public String getFoodsOfCategory(int categoryId, int limit, int offset) {
            // The source is used as a prefix unchanged, so it must end with a slash. For example,
            // category 21, limit 20 and offset 40 add foods?category=21&limit=20&offset=40 after
            // it.
            return source + "foods?category=" + categoryId + "&limit=" + limit + "&offset=" + offset;
        }

        public String getFoodDetailUrl(int id) {
            return source + "food?id=" + id;
        }
    }
}
