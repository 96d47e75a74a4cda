/*
 * Shows the saved bookmarks from the local food database in a two-column grid and lets the user
 * delete them. onCreateView inflates the layout and hands it to initViews, which finds the views,
 * attaches a FoodAdapter over the fragment's foods list and loads the rows. reloadBookmarks
 * repeats that load later. Each load, and each confirmed delete, clears and refills the same foods
 * list from getAllFoods, notifies the adapter, and shows the empty-state message when no rows
 * remain.
 */
package com.galnelor.food.cuisine.bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnelor.food.cuisine.BaseFragment;
import com.galnelor.food.cuisine.MyAppication;
import com.galnelor.food.cuisine.R;
import com.galnelor.food.cuisine.adapter.FoodAdapter;
import com.galnelor.food.cuisine.custom.ConfirmDialog;
import com.galnelor.food.cuisine.custom.OnDeleteListener;
import com.galnelor.food.cuisine.model.FoodModel;

import java.util.ArrayList;
import java.util.List;

public class BookmarkFragment
  extends BaseFragment
{
  private SwipeRefreshLayout swipeLayout;
  private RecyclerView recyclerView;
  private TextView errorMessage;
  private Button retryButton;
  private View errorLayout;
  /**
   * Filled in place and never reassigned, because the adapter holds this same list object. It is
   * created as an ArrayList, so the cast in the adapter call holds.
   */
  private List<FoodModel> foods = new ArrayList<>();
  private FoodAdapter foodAdapter;
  
  public BookmarkFragment() {}
  
  public static BookmarkFragment newInstance()
  {
    return new BookmarkFragment();
  }
  
  public void initViews(View paramView)
  {
    this.swipeLayout = paramView.findViewById(R.id.swipe_layout);
    // Pull-to-refresh is switched off, so the grid changes only when code reloads it, never
    // through a swipe.
    this.swipeLayout.setRefreshing(false);
    this.swipeLayout.setEnabled(false);
    this.errorLayout = paramView.findViewById(R.id.layout_error);
    this.errorMessage = paramView.findViewById(R.id.tvErrorMessage);
    this.retryButton = paramView.findViewById(R.id.btnRetry);
    this.recyclerView = paramView.findViewById(R.id.recycler_view);
    this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    // With nested scrolling off, the grid does not pass its scrolls on to an enclosing scrolling
    // parent.
    ViewCompat.setNestedScrollingEnabled(this.recyclerView, false);
    this.foodAdapter = new FoodAdapter(getActivity(), (ArrayList)this.foods, new OnDeleteListener()
    {
      @Override
      public void onDelete(final int position)
      {
        // position is the index the adapter reports, and foods is read at that index only after
        // the user confirms. Cancel does nothing.
        ConfirmDialog localConfirmDialog = ConfirmDialog.newInstance("", BookmarkFragment.this.getString(R.string.message_delete_food), BookmarkFragment.this.getString(R.string.title_ok), BookmarkFragment.this.getString(R.string.title_cancel));
        localConfirmDialog.setListener(new ConfirmDialog.ConfirmListener()
        {
          @Override
          public void onConfirm() {
            // Deletes by the food's id, not its tbl_id, so every saved row with that id goes. The
            // whole list is then reread rather than one entry being removed.
            MyAppication.Companion.getInstance().getDatabase().deleteFood(foods.get(position).id);
            foods.clear();
            foods.addAll(MyAppication.Companion.getInstance().getDatabase().getAllFoods());
            foodAdapter.notifyDataSetChanged();
            if ((foods == null) || (foods.isEmpty()))
            {
              BookmarkFragment.this.errorLayout.setVisibility(View.VISIBLE);
              // The error layout doubles as the empty state, with its retry button hidden.
              BookmarkFragment.this.retryButton.setVisibility(View.INVISIBLE);
              BookmarkFragment.this.errorMessage.setText(BookmarkFragment.this.getString(R.string.message_bookmark_empty));
            }
          }
          
          @Override
          public void onCancel() {}
        });
        localConfirmDialog.show(BookmarkFragment.this.getFragmentManager(), "dialog");
      }
    }, true);
    this.recyclerView.setAdapter(this.foodAdapter);
    // The rows are loaded after the adapter is attached, so notifyDataSetChanged is needed to show
    // them. The pager makes the view again on the same instance, so the kept list is cleared first.
    this.foods.clear();
    this.foods.addAll(MyAppication.Companion.getInstance().getDatabase().getAllFoods());
    this.foodAdapter.notifyDataSetChanged();
    if ((this.foods == null) || (this.foods.isEmpty()))
    {
      this.errorLayout.setVisibility(View.VISIBLE);
      this.retryButton.setVisibility(View.INVISIBLE);
      this.errorMessage.setText(getString(R.string.message_bookmark_empty));
      return;
    }
    this.errorLayout.setVisibility(View.GONE);
  }
  
  /**
   * Needs initViews to have run first, since foodAdapter and the error views are assigned there.
   * It loads the same way as initViews and hides the error layout when at least one bookmark
   * exists.
   */
  public void reloadBookmarks()
  {
    this.foods.clear();
    this.foods.addAll(MyAppication.Companion.getInstance().getDatabase().getAllFoods());
    this.foodAdapter.notifyDataSetChanged();
    if ((this.foods == null) || (this.foods.isEmpty()))
    {
      this.errorLayout.setVisibility(View.VISIBLE);
      this.retryButton.setVisibility(View.INVISIBLE);
      this.errorMessage.setText(getString(R.string.message_bookmark_empty));
      return;
    }
    this.errorLayout.setVisibility(View.GONE);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Reuses the fragment_home layout, and initViews finds the views by id in it before the view
    // is returned.
    View localView = paramLayoutInflater.inflate(R.layout.fragment_home, paramViewGroup, false);
    initViews(localView);
    return localView;
  }
}
