/*
 * Plain public fields with no checks. A field the data leaves out keeps Java's default: null for
 * text, 0 for numbers.
 */
package com.galnelor.food.cuisine.model;

/**
 * One food as the lists show it. An entry with no id and no name stands for an ad slot.
 */
public class FoodModel {
    public int tblId;
    public int id;
    public String name;
    public String linkImage;
    public String cook;
    public String prep;
    public String serves;
    public String skill;
}
