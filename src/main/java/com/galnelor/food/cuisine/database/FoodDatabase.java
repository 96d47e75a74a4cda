/*
 * Stores bookmarked recipes in a local SQLite table and reads them back for lists and detail
 * screens. The helper creates tbl_food on first open. insertFood writes a FoodDetail, containsFood
 * checks whether a food id is saved, and deleteFood removes it. getAllFoods returns summary rows
 * for every saved food, and getFoodById returns every column for one food. Both reads pick columns
 * by position, so they depend on the column order in the CREATE TABLE statement. The insert and
 * delete methods close the database after writing; the read methods close only their cursor.
 */
package com.galnelor.food.cuisine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnelor.food.cuisine.model.FoodDetail;
import com.galnelor.food.cuisine.model.FoodModel;

import java.util.ArrayList;

public class FoodDatabase
  extends SQLiteOpenHelper
{
  public FoodDatabase(Context paramContext)
  {
    super(paramContext, "fooduk", null, 1);
  }
  
  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    // tbl_id is the row key, and id holds the food's own id with no unique constraint, so the same
    // food can be stored twice unless callers check containsFood first. This column order gives
    // the indexes the reads use: tbl_id is 0, id is 1, and so on up to category at 12.
    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS tbl_food(tbl_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,name TEXT,link_image TEXT,cook TEXT,prep TEXT,serves TEXT,skill TEXT,ingredients TEXT,method TEXT,link TEXT,thumb TEXT,category INTEGER)");
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {}
  
  public void insertFood(FoodDetail paramFoodModel)
  {
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("id", paramFoodModel.id);
    localContentValues.put("name", paramFoodModel.name);
    localContentValues.put("link_image", paramFoodModel.linkImage);
    localContentValues.put("cook", paramFoodModel.cook);
    localContentValues.put("prep", paramFoodModel.prep);
    localContentValues.put("serves", paramFoodModel.serves);
    localContentValues.put("skill", paramFoodModel.skill);
    localContentValues.put("ingredients", paramFoodModel.ingredients);
    localContentValues.put("method", paramFoodModel.method);
    localContentValues.put("link", paramFoodModel.link);
    localContentValues.put("thumb", paramFoodModel.thumb);
    localContentValues.put("category", paramFoodModel.category);
    // tbl_id is not put, so SQLite assigns it through AUTOINCREMENT.
    localSQLiteDatabase.insert("tbl_food", null, localContentValues);
    localSQLiteDatabase.close();
  }
  
  public boolean containsFood(int paramInt)
  {
    String str = "Select * from tbl_food where id = ?";
    SQLiteDatabase localSQLiteDatabase = this.getWritableDatabase();
    Cursor cursor = localSQLiteDatabase.rawQuery(str, new String[] { String.valueOf(paramInt) });
    // Any matching row counts, so a food saved twice still returns true.
    int j = cursor.getCount();
    cursor.close();
    return j > 0;
  }
  
  public void deleteFood(int paramInt)
  {
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    // Removes every row whose id matches, duplicates included. An id that is not stored deletes
    // nothing.
    localSQLiteDatabase.delete("tbl_food", "id = ?", new String[] {String.valueOf(paramInt)});
    localSQLiteDatabase.close();
  }
  
  public ArrayList<FoodModel> getAllFoods()
  {
    ArrayList<FoodModel> localArrayList = new ArrayList<>();
    String str = "SELECT  * FROM tbl_food";
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    Cursor localCursor = localSQLiteDatabase.rawQuery(str, null);
    // moveToFirst returns false on an empty table, and the result is then an empty list, not null.
    if (localCursor.moveToFirst()) {
      do
      {
        // List items only need the summary columns
        FoodModel localFoodModel = new FoodDetail();
        localFoodModel.tblId = localCursor.getInt(0);
        localFoodModel.id = localCursor.getInt(1);
        localFoodModel.name = localCursor.getString(2);
        localFoodModel.linkImage = localCursor.getString(3);
        localFoodModel.cook = localCursor.getString(4);
        localFoodModel.prep = localCursor.getString(5);
        localFoodModel.serves = localCursor.getString(6);
        localFoodModel.skill = localCursor.getString(7);
        localArrayList.add(localFoodModel);
      } while (localCursor.moveToNext());
    }
    localCursor.close();
    return localArrayList;
  }
  
  public FoodDetail getFoodById(int paramInt)
  {
    String str = "SELECT * FROM tbl_food where id = ?";
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    FoodDetail localFoodModel = new FoodDetail();
    Cursor localCursor = localSQLiteDatabase.rawQuery(str, new String[] {String.valueOf(paramInt)});
    // With no matching row the method still returns a new FoodDetail with default field values,
    // not null. With several matching rows, only the first is read.
    if (localCursor.moveToFirst())
    {
      localFoodModel.tblId = localCursor.getInt(0);
      localFoodModel.id = localCursor.getInt(1);
      localFoodModel.name = localCursor.getString(2);
      localFoodModel.linkImage = localCursor.getString(3);
      localFoodModel.cook = localCursor.getString(4);
      localFoodModel.prep = localCursor.getString(5);
      localFoodModel.serves = localCursor.getString(6);
      localFoodModel.skill = localCursor.getString(7);
      localFoodModel.ingredients = localCursor.getString(8);
      localFoodModel.method = localCursor.getString(9);
      localFoodModel.link = localCursor.getString(10);
      localFoodModel.thumb = localCursor.getString(11);
      localFoodModel.category = localCursor.getInt(12);
    }
    localCursor.close();
    return localFoodModel;
  }
}
