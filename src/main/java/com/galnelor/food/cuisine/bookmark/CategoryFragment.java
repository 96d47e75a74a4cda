/*
 * Builds a two-level category list from a JSON array written into the code and shows it in a
 * RecyclerView, with one section for each top-level category. onCreateView inflates the layout and
 * passes it to loadCategories. loadCategories parses the JSON with Gson into the categories field
 * and takes the entries whose parent is 0 as section heads. It gives each head the entries whose
 * parent equals its stt, through findChildren. Each head becomes a CategoryAdapter section in a
 * SectionedRecyclerViewAdapter, and tapping a child asks the hosting MainActivity to show that
 * child's stt.
 */
package com.galnelor.food.cuisine.bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.food.cuisine.BaseFragment;
import com.galnelor.food.cuisine.R;
import com.galnelor.food.cuisine.activity.MainActivity;
import com.galnelor.food.cuisine.adapter.CategoryAdapter;
import com.galnelor.food.cuisine.model.CategoryModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment keeps no arguments or saved state of its own; all of its data comes from the
 * literal in loadCategories and is built again whenever its view is created.
 */
public class CategoryFragment extends BaseFragment {
	/**
	 * Returns a plain instance with no arguments Bundle, since the fragment needs no input to
	 * build its list.
	 */
	public static CategoryFragment newInstance(){
		return new CategoryFragment();
	}

	/**
	 * Looked up again from the freshly inflated layout on each loadCategories call, so it always
	 * refers to the view from the latest onCreateView.
	 */
	private RecyclerView recyclerView;
	/**
	 * Flat list of every parsed entry, heads and children together. It stays null until
	 * loadCategories runs, and each call replaces it rather than adding to it.
	 */
	private ArrayList<CategoryModel> categories;
	/**
	 * A new instance is created on each loadCategories call and holds one CategoryAdapter section
	 * per head, in the order the heads appear in the JSON.
	 */
	private SectionedRecyclerViewAdapter adapter;

	/**
	 * Collects the entries whose parent equals the given category's stt, scanning the whole flat
	 * list each time. It needs categories to be filled first, so calling it before loadCategories
	 * throws a NullPointerException. With the built-in data, a call for stt 3 returns the five
	 * entries with stt 21 to 25. A category with no matches gets an empty list, not null.
	 */
	public List<CategoryModel> findChildren(CategoryModel category) {
		List<CategoryModel> result = new ArrayList<>();
		// The scan keeps JSON order, so children appear in a section in the order they are written
		// in the array. Matching is by stt and not by name: the two "Chicken Breast Recipes"
		// entries (stt 12 and 18) stay separate, under heads 1 and 2.
		for (CategoryModel cate : categories) {
			if (cate.parent == category.stt)
				result.add(cate);
		}

		// The caller owns the new list; changing it does not change categories.
		return result;
	}

	public void loadCategories(View view) {
		// Each entry has stt as its id, name, parent, and link. Parent holds the stt of the
		// entry's head, or 0 if the entry is itself a head. The array holds 60 entries: stt 1 to
		// 10 are heads, and each head has five children. For example, stt 11 to 15 have parent 1,
		// and stt 56 to 60 have parent 10. A new child needs a parent equal to an existing head's
		// stt; otherwise no section ever picks it up, and it is parsed but never shown.
		String stringJson = "[\n" +
				"  {\n" +
				"    \"stt\": 1,\n" +
				"    \"name\": \"Chicken Dinners\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 2,\n" +
				"    \"name\": \"Healthy Recipes\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 3,\n" +
				"    \"name\": \"Special Diets\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 4,\n" +
				"    \"name\": \"Dishes We Love\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 5,\n" +
				"    \"name\": \"Let's Do Breakfast\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 6,\n" +
				"    \"name\": \"Everyday Family Meals\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 7,\n" +
				"    \"name\": \"Baking Inspiration\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 8,\n" +
				"    \"name\": \"Occasions\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 9,\n" +
				"    \"name\": \"Cook These Tonight\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 10,\n" +
				"    \"name\": \"Favourite Cuisines\",\n" +
				"    \"parent\": 0,\n" +
				"    \"link\": \"\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 11,\n" +
				"    \"name\": \"Roast Chicken Recipes\",\n" +
				"    \"parent\": 1,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/roast-chicken-recipes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 12,\n" +
				"    \"name\": \"Chicken Breast Recipes\",\n" +
				"    \"parent\": 1,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/healthy-chicken-breast-recipes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 13,\n" +
				"    \"name\": \"30 Chicken Thigh Recipes\",\n" +
				"    \"parent\": 1,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/easy-chicken-thigh-recipes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 14,\n" +
				"    \"name\": \"48 Grilled Chicken Recipes\",\n" +
				"    \"parent\": 1,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/grilled-chicken.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 15,\n" +
				"    \"name\": \"Rotisserie Chicken Ideas\",\n" +
				"    \"parent\": 1,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/rescue-dinners-using-rotisserie-chicken.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 16,\n" +
				"    \"name\": \"55 Healthy Family Dinners\",\n" +
				"    \"parent\": 2,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/healthy-family-dinners.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 17,\n" +
				"    \"name\": \"50 Low-Carb Recipes\",\n" +
				"    \"parent\": 2,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/light-and-healthy-low-carb-dinners.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 18,\n" +
				"    \"name\": \"Chicken Breast Recipes\",\n" +
				"    \"parent\": 2,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/healthy-chicken-breast-recipes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 19,\n" +
				"    \"name\": \"Healthy Meals on a Budget\",\n" +
				"    \"parent\": 2,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/cheap-and-healthy-dinners.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 20,\n" +
				"    \"name\": \"Healthy Recipes for Kids\",\n" +
				"    \"parent\": 2,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/healthy-and-delicious-kids-meals.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 21,\n" +
				"    \"name\": \"Vegetarian Recipes\",\n" +
				"    \"parent\": 3,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe-collection/vegetarian-food.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 22,\n" +
				"    \"name\": \"Gluten-Free Recipes\",\n" +
				"    \"parent\": 3,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe-collection/gluten-free-food.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 23,\n" +
				"    \"name\": \"Vegan Recipes\",\n" +
				"    \"parent\": 3,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe-collection/vegan-food.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 24,\n" +
				"    \"name\": \"Low-Carb Recipes\",\n" +
				"    \"parent\": 3,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe-collection/low-carb-food.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 25,\n" +
				"    \"name\": \"Healthy Recipes\",\n" +
				"    \"parent\": 3,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/healthy-food.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 26,\n" +
				"    \"name\": \"Pasta Bake Recipes\",\n" +
				"    \"parent\": 4,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/pasta-bake-recipes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 27,\n" +
				"    \"name\": \"Easy Curry Recipes\",\n" +
				"    \"parent\": 4,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/curry-dish.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 28,\n" +
				"    \"name\": \"Stir Fry Recipes\",\n" +
				"    \"parent\": 4,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/stir-fried-cooking.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 29,\n" +
				"    \"name\": \"Lasagne Recipes\",\n" +
				"    \"parent\": 4,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/lasanga.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 30,\n" +
				"    \"name\": \"Chilli con Carne Recipes\",\n" +
				"    \"parent\": 4,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/chilli-con-carne-dish.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 31,\n" +
				"    \"name\": \"Lemon-Blueberry Pancakes\",\n" +
				"    \"parent\": 5,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipes/lemon-blueberry-pancakes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 32,\n" +
				"    \"name\": \"Kale Eggs Benedict\",\n" +
				"    \"parent\": 5,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipes/kale-and-tomato-eggs-benedict.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 33,\n" +
				"    \"name\": \"Potato-Courgette Frittata\",\n" +
				"    \"parent\": 5,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipes/potato-and-courgette-frittata.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 34,\n" +
				"    \"name\": \"Baked Omelette for Two\",\n" +
				"    \"parent\": 5,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipes/omelet-two.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 35,\n" +
				"    \"name\": \"Whole-Grain Waffles\",\n" +
				"    \"parent\": 5,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipes/whole-grain-waffles-0.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 36,\n" +
				"    \"name\": \"Salmon Recipes\",\n" +
				"    \"parent\": 6,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/salmon-ingredients.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 37,\n" +
				"    \"name\": \"Mince Recipes\",\n" +
				"    \"parent\": 6,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/mince-ingredients.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 38,\n" +
				"    \"name\": \"Risotto Recipes\",\n" +
				"    \"parent\": 6,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/risotto-dish.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 39,\n" +
				"    \"name\": \"Quick and Easy Recipes\",\n" +
				"    \"parent\": 6,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/dinners-you-can-make-15-minutes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 40,\n" +
				"    \"name\": \"Pork Chop Recipes\",\n" +
				"    \"parent\": 6,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/best-ever-weeknight-pork-chop-recipes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 41,\n" +
				"    \"name\": \"The Best Chocolate Cakes\",\n" +
				"    \"parent\": 7,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/chocolate-cakes-went-above-and-beyond-all-expectations.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 42,\n" +
				"    \"name\": \"67 Bars and Traybakes\",\n" +
				"    \"parent\": 7,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/traybake-recipes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 43,\n" +
				"    \"name\": \"18 Apple Pie Recipes\",\n" +
				"    \"parent\": 7,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/apple-pie-recipes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 44,\n" +
				"    \"name\": \"26 Bakery-Style Tarts\",\n" +
				"    \"parent\": 7,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/totally-outrageous-tart-recipes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 45,\n" +
				"    \"name\": \"23 Easy Loaf Cakes\",\n" +
				"    \"parent\": 7,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/loaf-cakes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 46,\n" +
				"    \"name\": \"New Year Recipes\",\n" +
				"    \"parent\": 8,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/new-year-occasion.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 47,\n" +
				"    \"name\": \"Valentine's Day Recipes\",\n" +
				"    \"parent\": 8,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/valentines-day-occasion.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 48,\n" +
				"    \"name\": \"Sunday Lunch Recipes\",\n" +
				"    \"parent\": 8,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/sunday-lunch-occasion.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 49,\n" +
				"    \"name\": \"Cooking with Kids Recipes\",\n" +
				"    \"parent\": 8,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/cooking-with-kids.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 50,\n" +
				"    \"name\": \"Dinner Party Recipes\",\n" +
				"    \"parent\": 8,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/dinner-party-occasion.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 51,\n" +
				"    \"name\": \"Soup Recipes\",\n" +
				"    \"parent\": 9,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/26-creative-soups-make-cold-weather-bearable.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 52,\n" +
				"    \"name\": \"Sweet Potato Recipes\",\n" +
				"    \"parent\": 9,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/sweet-potato-ingredients.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 53,\n" +
				"    \"name\": \"Potato Recipes\",\n" +
				"    \"parent\": 9,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/article/50-ways-potatoes.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 54,\n" +
				"    \"name\": \"Tuna Recipes\",\n" +
				"    \"parent\": 9,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/tuna-ingredients.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 55,\n" +
				"    \"name\": \"Cabbage Recipes\",\n" +
				"    \"parent\": 9,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/cabbage-ingredients.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 56,\n" +
				"    \"name\": \"American Recipes\",\n" +
				"    \"parent\": 10,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/american-cuisine.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 57,\n" +
				"    \"name\": \"Indian Recipes\",\n" +
				"    \"parent\": 10,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/indian-cuisine.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 58,\n" +
				"    \"name\": \"Italian Recipes\",\n" +
				"    \"parent\": 10,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/italian-cuisine.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 59,\n" +
				"    \"name\": \"Chinese Recipes\",\n" +
				"    \"parent\": 10,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/chinese-cuisine.html\"\n" +
				"  },\n" +
				"  {\n" +
				"    \"stt\": 60,\n" +
				"    \"name\": \"Mexican Recipes\",\n" +
				"    \"parent\": 10,\n" +
				"    \"link\": \"http://www.foodnetwork.co.cuisine/recipe/mexican-cuisine.html\"\n" +
				"  }\n" +
				"]";

		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the full generic type ArrayList<CategoryModel> at
		// runtime, which a plain class literal cannot express because of erasure. Without it, Gson
		// would not know to build CategoryModel elements.
		Type foundListType = new TypeToken<ArrayList<CategoryModel>>() {
		}.getType();
		// Gson fills CategoryModel fields by matching JSON keys to field names and keeps array
		// order in the resulting ArrayList. Malformed JSON here would throw during onCreateView,
		// because this runs while the view is being created.
		categories = gson.fromJson(stringJson, foundListType);

		// Heads are exactly the entries with parent 0. With the built-in data, that is the ten
		// entries stt 1 to 10, in that order, and each one becomes a section.
		List<CategoryModel> parents = new ArrayList<>();
		for (CategoryModel cate : categories) {
			if (cate.parent == 0)
				parents.add(cate);
		}


		// The inflated layout must contain a view with id recycler_view; otherwise this returns
		// null and the next line throws.
		recyclerView = view.findViewById(R.id.recycler_view);
		// A vertical linear layout stacks the sections one after another, each head followed by
		// its children.
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Turns off nested scrolling for this list, so its scroll events are not passed on to a
		// nested-scrolling parent.
		ViewCompat.setNestedScrollingEnabled(recyclerView, false);
		adapter = new SectionedRecyclerViewAdapter();
		// Builds the sections in head order. For each head, findChildren scans all entries, so
		// with the built-in data this makes 10 × 60 = 600 parent comparisons.
		for (CategoryModel category : parents) {
			// The child list is stored on the head before the head is passed to CategoryAdapter,
			// so the section is given a category that already carries its children.
			category.lsChild = findChildren(category);
			// Each section gets its own listener, but both callbacks receive the clicked category
			// as an argument, so the listener does not depend on which head it was created for.
			adapter.addSection(new CategoryAdapter(getActivity(), category, new CategoryAdapter.OnCategoryClickListener() {
				@Override
				public void onCategoryHeaderClick(CategoryModel category) {
				}

				// A child tap hands the child's stt to MainActivity.showCategory. This cast
				// requires the fragment to be attached to a MainActivity at the moment of the
				// click; any other host activity throws a ClassCastException.
				@Override
				public void onCategoryItemClick(CategoryModel category) {
					((MainActivity)getActivity()).showCategory(category.stt);
				}
			}));
		}

		// The adapter is attached only after every section has been added, so the list first draws
		// with all ten sections already in place.
		recyclerView.setAdapter(adapter);
	}
	/**
	 * Each time the framework creates the view, the categories are parsed and the adapter is built
	 * again from scratch, so a recreated view never reuses the earlier list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing container with attachToRoot false gives the root view its layout parameters from
		// the parent, while leaving the framework to attach the returned view itself.
		View view = inflater.inflate(R.layout.fragment_category, container, false);
		// loadCategories runs before the view is returned, so the list and its adapter are ready
		// by the time the view is first shown.
		loadCategories(view);
		return view;


	}
}
