/*
 * Adds the recipe text, links, thumbnail and category id to the list fields of FoodModel.
 */
package com.galnelor.food.cuisine.model;

/**
 * A food with everything its detail screen and the bookmark table hold.
 */
public class FoodDetail extends FoodModel {
    public String ingredients;
    public String method;
    public String link;
    public String thumb;
    public int category;
}
