/*
 * Shows the foods of one category in a two-column grid and loads them from the server page by
 * page. A request starts from the category id in the fragment arguments, from loadCategory, from
 * swipe-to-refresh, from the retry button, or from the endless-scroll listener when more pages
 * remain. Each successful page is parsed with Gson and appended to the shared foods list. Empty
 * food slots are then inserted at fixed positions for native ads, hasMorePages is recomputed from
 * the reported total, and the adapter is notified. onStart shows the loading dialog, and both
 * onSuccess and onError hide every loading indicator again.
 */
package com.galnelor.food.cuisine.bookmark;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.galnelor.food.cuisine.BaseFragment;
import com.galnelor.food.cuisine.MyAppication;
import com.galnelor.food.cuisine.R;
import com.galnelor.food.cuisine.adapter.FoodAdapter;
import com.galnelor.food.cuisine.custom.EndlessScrollListener;
import com.galnelor.food.cuisine.custom.LoadingDialog;
import com.galnelor.food.cuisine.model.FoodModel;
import com.galnelor.food.cuisine.model.FoodOfCategoryModel;
import com.galnelor.food.cuisine.repository.FoodRepository;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class CategoryFragment2 extends BaseFragment {

    private View rootView;
    /**
     * The category whose foods are requested. It is set from the arguments or by loadCategory, and
     * refresh, load-more and retry all reuse it.
     */
    private int categoryId;
    /**
     * Items asked for per request, and also the step by which offset grows on each load-more.
     */
    private final int pageSize = 20;
    /**
     * Server offset of the last requested page. It counts server items, not list positions, so ad
     * placeholders in foods never shift it.
     */
    private int offset;
    private FoodAdapter adapter;
    /**
     * Backing list handed to FoodAdapter. It holds real foods plus ad placeholders, and every
     * change to it is followed by notifyDataSetChanged.
     */
    private final ArrayList<FoodModel> foods = new ArrayList<>();
    /**
     * True while more pages remain. onLoadMore only sends a request while
     * it is true, and onSuccess sets it from the reported total.
     */
    private boolean hasMorePages;
    /**
     * Created lazily by findCachedView and emptied when the view is destroyed.
     */
    private HashMap<Integer, View> findViewCache;

    /**
     * Sets no arguments, so setupViews sends no first request; loading then starts only through
     * loadCategory.
     */
    public static CategoryFragment2 newInstance() {
        return new CategoryFragment2();
    }

    /**
     * Static accessors through which the anonymous refresh and scroll listeners below read the
     * fragment's private fields.
     */
    public static final int access$getCategoryId$p(CategoryFragment2 $this) {
        return $this.categoryId;
    }

    public static final int access$getPageSize$p(CategoryFragment2 $this) {
        return $this.pageSize;
    }

    public static final ArrayList access$getFoods$p(CategoryFragment2 $this) {
        return $this.foods;
    }

    public static final int access$getOffset$p(CategoryFragment2 $this) {
        return $this.offset;
    }

    public static final boolean access$getHasMorePages$p(CategoryFragment2 $this) {
        return $this.hasMorePages;
    }

    /**
     * Write accessors used by the refresh listener to reset paging state before it sends a new
     * first request.
     */
    public static final void access$setHasMorePages$p(CategoryFragment2 $this, boolean hasMorePages) {
        $this.hasMorePages = hasMorePages;
    }

    public static final void access$setOffset$p(CategoryFragment2 $this, int offset) {
        $this.offset = offset;
    }

    @Override
    public void clearFindViewCache() {
        // The cache may not exist yet if no view was ever looked up.
        if (findViewCache != null) {
            findViewCache.clear();
        }

    }

    @Override
    public void onError(String url, String errorMessage, int requestCode) {
        super.onError(url, errorMessage, requestCode);
        // The error layout covers the screen only when nothing is loaded, so a failed later page
        // leaves the visible list in place.
        if (foods.isEmpty()) {
            RelativeLayout errorLayout = (RelativeLayout) this.findCachedView(R.id.layout_error);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) this.findCachedView(R.id.swipe_layout);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }

        // The message is set even when the error layout stays hidden.
        TextView errorText = (TextView) this.findCachedView(R.id.tvErrorMessage);
        if (errorText != null) {
            errorText.setText(errorMessage);
        }

        View loadingLayout = this.findCachedView(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        RelativeLayout loadingDialog;
        // LoadingDialog is assigned to a RelativeLayout variable, so it must be a RelativeLayout
        // subtype; it is hidden here just as in onSuccess.
        if ((loadingDialog = (LoadingDialog) this.findCachedView(R.id.loadingDialog)) != null) {
            loadingDialog.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSuccess(String url, String data) {
        super.onSuccess(url, data);
        try {
            // Malformed JSON throws, and a null model fails on the field read below; both cases
            // land in the catch with foods untouched.
            FoodOfCategoryModel model = new Gson().fromJson(data, FoodOfCategoryModel.class);
            if (model.list != null) {
                // New items go after the existing ones, so pages accumulate until a refresh or
                // loadCategory clears the list.
                foods.addAll(model.list);
                // Reserve an empty slot for each loaded native ad at fixed positions
                if (MyAppication.Companion.getInstance().isAdsEnabled()) {
                    if (MyAppication.Companion.getInstance().getNativeAds() != null) {
                        ArrayList<UnifiedNativeAd> nativeAds = MyAppication.Companion.getInstance().getNativeAds();
                        if (nativeAds == null) {
                            throw new NullPointerException();
                        }

                        // With at least one loaded ad and more than six items, an empty FoodModel
                        // goes into slot 6. The real-food test on the item already there stops a
                        // later page from inserting a second placeholder at a slot filled earlier.
                        if (nativeAds.size() >= 1 && foods.size() > 6) {
                            FoodModel food = foods.get(6);
                            if (food.id >= 0) {
                                String name = food.name;
                                if (name != null && !StringsKt.isBlank(name)) {
                                    foods.add(6, new FoodModel());
                                }
                            }
                        }
                    }
                }

                if (MyAppication.Companion.getInstance().isAdsEnabled()) {
                    if (MyAppication.Companion.getInstance().getNativeAds() != null) {
                        ArrayList<UnifiedNativeAd> nativeAds = MyAppication.Companion.getInstance().getNativeAds();
                        if (nativeAds == null) {
                            throw new NullPointerException();
                        }

                        // Index 17 is read after the insert at 6 has shifted the list, so ten
                        // foods sit between the first two ads. Example: a first page of 20 with
                        // two ads gives 21 items after the first insert, then 22 after this one.
                        if (nativeAds.size() >= 2 && foods.size() > 17) {
                            FoodModel food = foods.get(17);
                            if (food.id >= 0) {
                                String name = food.name;
                                if (name != null && !StringsKt.isBlank(name)) {
                                    foods.add(17, new FoodModel());
                                }
                            }
                        }
                    }
                }

                if (MyAppication.Companion.getInstance().isAdsEnabled()) {
                    if (MyAppication.Companion.getInstance().getNativeAds() != null) {
                        ArrayList<UnifiedNativeAd> nativeAds = MyAppication.Companion.getInstance().getNativeAds();
                        if (nativeAds == null) {
                            throw new NullPointerException();
                        }

                        // The slots go up by 11 (6, 17, 28, 39, 50), and the nth slot needs at
                        // least n loaded ads.
                        if (nativeAds.size() >= 3 && foods.size() > 28) {
                            FoodModel food = foods.get(28);
                            if (food.id >= 0) {
                                String name = food.name;
                                if (name != null && !StringsKt.isBlank(name)) {
                                    foods.add(28, new FoodModel());
                                }
                            }
                        }
                    }
                }

                if (MyAppication.Companion.getInstance().isAdsEnabled()) {
                    if (MyAppication.Companion.getInstance().getNativeAds() != null) {
                        ArrayList<UnifiedNativeAd> nativeAds = MyAppication.Companion.getInstance().getNativeAds();
                        if (nativeAds == null) {
                            throw new NullPointerException();
                        }

                        if (nativeAds.size() >= 4 && foods.size() > 39) {
                            FoodModel food = foods.get(39);
                            if (food.id >= 0) {
                                String name = food.name;
                                if (name != null && !StringsKt.isBlank(name)) {
                                    foods.add(39, new FoodModel());
                                }
                            }
                        }
                    }
                }

                if (MyAppication.Companion.getInstance().isAdsEnabled()) {
                    if (MyAppication.Companion.getInstance().getNativeAds() != null) {
                        ArrayList<UnifiedNativeAd> nativeAds = MyAppication.Companion.getInstance().getNativeAds();
                        if (nativeAds == null) {
                            throw new NullPointerException();
                        }

                        // Fifth and last ad slot; items beyond position 50 never get a
                        // placeholder.
                        if (nativeAds.size() >= 5 && foods.size() > 50) {
                            FoodModel food = foods.get(50);
                            if (food.id >= 0) {
                                String name = food.name;
                                if (name != null && !StringsKt.isBlank(name)) {
                                    foods.add(50, new FoodModel());
                                }
                            }
                        }
                    }
                }

                // A response without a total throws here. The catch then ends the update with
                // hasMorePages and the adapter left unchanged, although this page's items were already
                // added.
                Integer total = model.toTal;
                if (total == null) {
                    throw new NullPointerException();
                }

                // Count only real foods, not the ad placeholders
                ArrayList<FoodModel> realFoods = new ArrayList<>();
                // Uses the same id and blank-name test as the placeholder checks above, so only
                // server items are counted.
                for (FoodModel food : foods) {
                    if (food.id >= 0) {
                        String name = food.name;
                        if (name != null && !StringsKt.isBlank(name)) {
                            realFoods.add(food);
                        }
                    }
                }

                // Example: with a total of 45, 20 real items give true. After the third page 45 of
                // 45 are loaded, so the flag turns false and load-more stops.
                hasMorePages = total > realFoods.size();
                // The adapter is null until setupViews has run, so a response before that only
                // fills the list.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // A response that cannot be parsed leaves the list as it is
        }

        // Runs even after a failed parse, so an empty list always shows the no-food message.
        if (foods.isEmpty()) {
            RelativeLayout errorLayout = (RelativeLayout) this.findCachedView(R.id.layout_error);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }

            TextView errorText = (TextView) this.findCachedView(R.id.tvErrorMessage);
            if (errorText != null) {
                errorText.setText(this.getString(R.string.message_no_food_found));
            }
        } else {
            RelativeLayout errorLayout = (RelativeLayout) this.findCachedView(R.id.layout_error);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
        }

        // The refresh indicator is stopped on every response, whatever page it belongs to.
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) this.findCachedView(R.id.swipe_layout);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }

        View loadingLayout = this.findCachedView(R.id.layout_loading);
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        RelativeLayout loadingDialog;
        if ((loadingDialog = (LoadingDialog) this.findCachedView(R.id.loadingDialog)) != null) {
            loadingDialog.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart(String url) {
        super.onStart(url);
        RelativeLayout loadingDialog = (LoadingDialog) this.findCachedView(R.id.loadingDialog);
        if (loadingDialog != null) {
            loadingDialog.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Finds a view by id inside the fragment's view and remembers it, so later lookups of the same
     * id skip findViewById.
     */
    public View findCachedView(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }

        View view = findViewCache.get(id);
        // A view that was found as null is stored as null and reads as missing again, so its
        // lookup repeats on each call.
        if (view == null) {
            View root = getView();
            // Returns null before onCreateView or after the view is destroyed, which is why most
            // callers null-check the result.
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                findViewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    /**
     * Switches to another category: paging state resets, the list is emptied and the first page is
     * requested. The activity must be attached or this throws.
     */
    public final void loadCategory(int id) {
        categoryId = id;
        offset = 0;
        // Old items are cleared before the request, so the new category's pages never mix with the
        // previous one.
        foods.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Re-enables load-more, which may have been turned off by the previous category reaching
        // its total.
        hasMorePages = true;
        FoodRepository repository = FoodRepository.instance;
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }

        this.sendRequest(repository.getApi(activity).getFoodsOfCategory(categoryId, pageSize, offset), true);
    }

    /**
     * Wires the list, the loading visuals, refresh, paging and retry. It runs from onViewCreated,
     * so the view exists and the activity must be attached.
     */
    public final void setupViews() {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }

        // The asset gif is loaded through the activity-scoped Glide request into the loading
        // image.
        Glide.with(activity).load("file:///android_asset/images/ic_loading.gif").into((ImageView) this.findCachedView(R.id.imvLoading));
        // From API 23 (M) getColor takes a theme; older versions use the single-argument form.
        // Both branches tint the progress bar and the loading image with colorPrimary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Drawable progressDrawable = ((ProgressBar) this.findCachedView(R.id.mProgressBar)).getIndeterminateDrawable();
            Resources resources = this.getResources();
            Activity themeActivity = this.getActivity();
            progressDrawable.setColorFilter(resources.getColor(R.color.colorPrimary,
                    themeActivity != null ? themeActivity.getTheme() : null), PorterDuff.Mode.SRC_IN);
            ImageView loadingImage = (ImageView) this.findCachedView(R.id.imvLoading);
            Activity imageThemeActivity = this.getActivity();
            loadingImage.setColorFilter(this.getResources().getColor(R.color.colorPrimary,
                    imageThemeActivity != null ? imageThemeActivity.getTheme() : null), PorterDuff.Mode.SRC_IN);
        } else {
            Drawable progressDrawable = ((ProgressBar) this.findCachedView(R.id.mProgressBar)).getIndeterminateDrawable();
            progressDrawable.setColorFilter(this.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            ((ImageView) this
                    .findCachedView(R.id.imvLoading))
                    .setColorFilter(this.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        // Two columns; the lookup below decides how many columns each position spans.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Food items share a row, every other item takes the full width
                RecyclerView recyclerView = (RecyclerView) CategoryFragment2.this.findCachedView(R.id.recycler_view);
                if (recyclerView != null) {
                    RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                    if (recyclerAdapter != null
                            && recyclerAdapter.getItemViewType(position) == FoodAdapter.companion.getTypeFood()) {
                        return 1;
                    }
                }

                return 2;
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        RecyclerView nestedRecyclerView = (RecyclerView) this.findCachedView(R.id.recycler_view);
        if (nestedRecyclerView == null) {
            throw new NullPointerException();
        }

        // Turns off nested scrolling, so the list does not pass its scroll to a nested-scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(nestedRecyclerView, false);
        FragmentActivity adapterActivity = this.getActivity();
        if (adapterActivity == null) {
            throw new NullPointerException();
        }

        // The adapter is built over the same foods list that onSuccess fills.
        this.adapter = new FoodAdapter(adapterActivity, foods, null, false);
        RecyclerView adapterRecyclerView = (RecyclerView) this.findCachedView(R.id.recycler_view);
        if (adapterRecyclerView != null) {
            adapterRecyclerView.setAdapter(this.adapter);
        }

        SwipeRefreshLayout swipeLayout;
        if ((swipeLayout = (SwipeRefreshLayout) this.findCachedView(R.id.swipe_layout)) != null) {
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Refresh restarts at offset 0 with load-more enabled and an empty list, just
                    // as loadCategory does, but keeps the current categoryId.
                    CategoryFragment2.access$setOffset$p(CategoryFragment2.this, 0);
                    CategoryFragment2.access$setHasMorePages$p(CategoryFragment2.this, true);
                    CategoryFragment2.access$getFoods$p(CategoryFragment2.this).clear();
                    // The empty list is shown before the request goes out, so stale items vanish
                    // right away.
                    CategoryFragment2.this.refreshAdapter();
                    CategoryFragment2 fragment = CategoryFragment2.this;
                    FoodRepository repository = FoodRepository.instance;
                    FragmentActivity refreshActivity = fragment.getActivity();
                    if (refreshActivity == null) {
                        throw new NullPointerException();
                    }

                    fragment.sendRequest(repository.getApi(refreshActivity)
                            .getFoodsOfCategory(CategoryFragment2.access$getCategoryId$p(CategoryFragment2.this),
                                    CategoryFragment2.access$getPageSize$p(CategoryFragment2.this),
                                    CategoryFragment2.access$getOffset$p(CategoryFragment2.this)), true);
                }
            });
        }

        RecyclerView scrollRecyclerView = (RecyclerView) this.findCachedView(R.id.recycler_view);
        if (scrollRecyclerView != null) {
            scrollRecyclerView.addOnScrollListener(new EndlessScrollListener() {
                @Override
                public void onLoadMore() {
                    super.onLoadMore();
                    // Without this guard, scrolling to the end after the total is reached would
                    // keep requesting empty pages.
                    if (CategoryFragment2.access$getHasMorePages$p(CategoryFragment2.this)) {
                        CategoryFragment2 fragment = CategoryFragment2.this;
                        // The offset moves before the request. Example: with pageSize 20, the
                        // first load-more asks for offset 20 and the second for 40.
                        fragment.offset += CategoryFragment2.access$getPageSize$p(CategoryFragment2.this);
                        FoodRepository repository = FoodRepository.instance;
                        FragmentActivity moreActivity = fragment.getActivity();
                        if (moreActivity == null) {
                            throw new NullPointerException();
                        }

                        fragment.sendRequest(repository.getApi(moreActivity)
                                .getFoodsOfCategory(CategoryFragment2.access$getCategoryId$p(CategoryFragment2.this),
                                        CategoryFragment2.access$getPageSize$p(CategoryFragment2.this),
                                        CategoryFragment2.access$getOffset$p(CategoryFragment2.this)), false);
                        // The bottom loading layout stays visible until onSuccess or onError hides
                        // it.
                        View loadingLayout = CategoryFragment2.this.findCachedView(R.id.layout_loading);
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }

        // The first page loads only when the fragment was created with arguments; newInstance sets
        // none.
        if (this.getArguments() != null) {
            Bundle arguments = this.getArguments();
            if (arguments == null) {
                throw new NullPointerException();
            }

            // Bundle.getInt returns 0 when the key is absent, so a missing id requests category 0.
            categoryId = arguments.getInt("food_category_id");
            FoodRepository repository = FoodRepository.instance;
            FragmentActivity requestActivity = this.getActivity();
            if (requestActivity == null) {
                throw new NullPointerException();
            }

            // The offset here is the field's current value, 0 for a fresh fragment.
            this.sendRequest(repository.getApi(requestActivity).getFoodsOfCategory(categoryId, pageSize, offset), true);
        }

        Button retryButton;
        if ((retryButton = (Button) this.findCachedView(R.id.btnRetry)) != null) {
            // The fragment is the listener, so a tap on the button arrives in onClick below.
            retryButton.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Retry resends with the current offset unchanged, so the last requested page is asked for
        // again.
        if (view.getId() == R.id.btnRetry) {
            FoodRepository repository = FoodRepository.instance;
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }

            this.sendRequest(repository.getApi(activity).getFoodsOfCategory(categoryId, pageSize, offset), true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        rootView = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied to keep the next
        // view from getting them.
        this.clearFindViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews needs the created view, since findCachedView reads from getView().
        this.setupViews();
    }

    /**
     * Used by the refresh listener to show the cleared list before the new request.
     */
    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
}
