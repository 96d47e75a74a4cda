/*
 * Builds MainActivity through its whole setup under Robolectric while the FoodServerRule rule is
 * in force, then prints each text FoodServerRule.shownTexts collects from the window's decor view,
 * one per line; nothing is asserted.
 */
package com.galnelor.food.cuisine;

import com.galnelor.food.cuisine.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the food server stand-in, then the app and its main screen under
 * Robolectric, printing the texts that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {
    @Rule
    public FoodServerRule foodServer = new FoodServerRule();

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String text : FoodServerRule.shownTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
