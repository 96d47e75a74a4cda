/*
 * Plain data for one category. stt identifies it and is the value that parent refers to; lsChild
 * is a list of further CategoryModel entries.
 */
package com.galnelor.food.cuisine.model;

import java.util.List;

/**
 * A category entry: parent 0 marks a header, any other parent is the stt of its header.
 */
public class CategoryModel {
    public int stt;
    public String name;
    public int parent;
    public String link;
    public List<CategoryModel> lsChild;
}
