/*
 * Checks FoodDatabase, reached through the application's shared instance, with foods built by
 * food(); each test expects to start with no saved rows, since the counts it asserts include every
 * row.
 */
package com.galnelor.food.cuisine.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galnelor.food.cuisine.MyAppication;
import com.galnelor.food.cuisine.model.FoodDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bookmark table's rules: duplicates are stored, a delete takes every row of the id, and a
 * saved food reads back whole.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodDatabaseTest {

    /**
     * Every field gets a value, some built from the id such as images/9.jpg, so a column lost or
     * swapped on the way through the database shows up as a mismatch.
     */
    private static FoodDetail food(int id, String name) {
        FoodDetail food = new FoodDetail();
        food.id = id;
        food.name = name;
        food.linkImage = "images/" + id + ".jpg";
        food.cook = "10 mins";
        food.prep = "5 mins";
        food.serves = "4";
        food.skill = "Easy";
        food.ingredients = "<ul><li>eggs</li></ul>";
        food.method = "<ol><li>Whisk.</li></ol>";
        food.link = "recipes/" + id + ".html";
        food.thumb = "thumb.jpg";
        food.category = 21;
        return food;
    }

    @Test
    public void duplicatesAreStoredAndDeletedTogether() {
        FoodDatabase database = MyAppication.Companion.getInstance().getDatabase();
        database.insertFood(food(5, "Omelette"));
        database.insertFood(food(5, "Omelette"));
        database.insertFood(food(6, "Pancakes"));
        // Two inserts of id 5 and one of id 6 give 3 rows, not 2: nothing merges duplicates.
        assertEquals(3, database.getAllFoods().size());
        database.deleteFood(5);
        assertFalse(database.containsFood(5));
        assertTrue(database.containsFood(6));
        // deleteFood(5) removed both copies, so Pancakes is the only row, at index 0.
        assertEquals("Pancakes", database.getAllFoods().get(0).name);
    }

    @Test
    public void savedFoodReadsBackWholeAndMissingReadsEmpty() {
        FoodDatabase database = MyAppication.Companion.getInstance().getDatabase();
        database.insertFood(food(9, "Frittata"));
        FoodDetail saved = database.getFoodById(9);
        assertEquals(9, saved.id);
        assertEquals("Frittata", saved.name);
        assertEquals("images/9.jpg", saved.linkImage);
        assertEquals("10 mins", saved.cook);
        assertEquals("5 mins", saved.prep);
        assertEquals("4", saved.serves);
        assertEquals("Easy", saved.skill);
        assertEquals("<ul><li>eggs</li></ul>", saved.ingredients);
        assertEquals("<ol><li>Whisk.</li></ol>", saved.method);
        assertEquals("recipes/9.html", saved.link);
        assertEquals("thumb.jpg", saved.thumb);
        assertEquals(21, saved.category);
        // An unknown id gives an empty FoodDetail, id 0 and name null, rather than null, so a miss
        // shows up as id 0.
        FoodDetail missing = database.getFoodById(10);
        assertEquals(0, missing.id);
        assertNull(missing.name);
    }
}
