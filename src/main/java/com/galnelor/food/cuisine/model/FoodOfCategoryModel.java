/*
 * toTal is a boxed Integer, so it is null when the data leaves it out, not 0.
 */
package com.galnelor.food.cuisine.model;

import java.util.ArrayList;

/**
 * One page of a category's foods, with the count of all its foods.
 */
public class FoodOfCategoryModel {
    public ArrayList<FoodModel> list;
    public Integer toTal;
}
