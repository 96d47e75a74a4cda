/*
 * Shows a list of FoodModel entries in a RecyclerView, mixing food rows with native ad slots.
 * getItemViewType decides for each entry whether it is a food or an ad, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder then either fills an ad from the
 * application's preloaded list or loads a food's name, image and bookmark state. The showBookmark
 * flag switches the bookmark icon between two roles: when false it reflects the database and opens
 * the detail screen, when true it reports the row's position to the OnDeleteListener. Tapping a
 * food row shows an ad through the application object and opens FoodDetailActivity once the ad
 * completes.
 */
package com.galnelor.food.cuisine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.galnelor.food.cuisine.MyAppication;
import com.galnelor.food.cuisine.R;
import com.galnelor.food.cuisine.activity.FoodDetailActivity;
import com.galnelor.food.cuisine.custom.AdViewHolder;
import com.galnelor.food.cuisine.custom.FoodImageView;
import com.galnelor.food.cuisine.custom.FoodViewHolder;
import com.galnelor.food.cuisine.custom.OnDeleteListener;
import com.galnelor.food.cuisine.database.FoodDatabase;
import com.galnelor.food.cuisine.model.FoodModel;
import com.galnelor.food.cuisine.settings.AdHelper;
import com.galnelor.food.cuisine.settings.AppConstants;
import com.galnelor.food.cuisine.settings.PrefsHelper;

import kotlin.text.StringsKt;

import java.util.ArrayList;

/**
 * foods may be null; getItemCount then reports 0, and every read below checks it before indexing.
 */
public final class FoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOD = 0;
    private static final int TYPE_AD = 1;
    /**
     * Lets callers outside the adapter read the food view type value.
     */
    public static final FoodAdapter.FoodAdapterCompanion companion = new FoodAdapter.FoodAdapterCompanion();
    private final ArrayList<FoodModel> foods;
    private final Activity activity;
    private final OnDeleteListener listener;
    /**
     * False: the icon shows bookmark state and opens details. True: the icon acts as a delete
     * button.
     */
    private final boolean showBookmark;
    /**
     * Built once in the constructor and set as Glide defaults only on the remote,
     * no-image-thumbnail and path-based loads.
     */
    private final RequestOptions requestOptions;

    public final OnDeleteListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        return this.foods != null ? this.foods.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        FoodModel food;
        Integer id;
        // A null list entry or a null id throws NullPointerException, so each entry needs an id.
        // For example, id 0 named "Soup" becomes an ad slot, and so does id 5 with a name of only
        // spaces.
        if (this.foods != null && (food = this.foods.get(position)) != null) {
            id = food.id;
        } else {
            id = null;
        }
        if (id == null) {
            throw new NullPointerException();
        }
        if (id > 0) {
            String name = null;
            if (this.foods != null) {
                FoodModel namedFood = this.foods.get(position);
                if (namedFood != null) {
                    name = namedFood.name;
                }
            }
            // A positive id with a non-blank name is a food row; everything else is an ad slot
            if (name != null && !StringsKt.isBlank(name)) {
                return TYPE_FOOD;
            }
        }
        return TYPE_AD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_AD) {
            UnifiedNativeAd nativeAd = null;
            MyAppication app;

            // Fixed list positions each show their own preloaded native ad
            if (position == 17) {
                app = MyAppication.Companion.getInstance();
                if (app != null) {
                    ArrayList<UnifiedNativeAd> ads = app.getNativeAds();
                    if (ads != null) {
                        nativeAd = ads.get(1);
                    }
                }
            } else if (position == 28) {
                app = MyAppication.Companion.getInstance();
                if (app != null) {
                    ArrayList<UnifiedNativeAd> ads = app.getNativeAds();
                    if (ads != null) {
                        nativeAd = ads.get(2);
                    }
                }
            } else if (position == 39) {
                app = MyAppication.Companion.getInstance();
                if (app != null) {
                    ArrayList<UnifiedNativeAd> ads = app.getNativeAds();
                    if (ads != null) {
                        nativeAd = ads.get(3);
                    }
                }
            } else if (position != 50) {
                app = MyAppication.Companion.getInstance();
                if (app != null) {
                    ArrayList<UnifiedNativeAd> ads = app.getNativeAds();
                    if (ads != null) {
                        nativeAd = ads.get(0);
                    }
                }
            } else {
                app = MyAppication.Companion.getInstance();
                if (app != null) {
                    ArrayList<UnifiedNativeAd> ads = app.getNativeAds();
                    if (ads != null) {
                        nativeAd = ads.get(4);
                    }
                }
            }

            // With no application, no ad list or a null ad, the slot is left unpopulated.
            if (nativeAd != null) {
                AdHelper adHelper = AdHelper.instance;
                // The cast holds because onCreateViewHolder returns an AdViewHolder for TYPE_AD.
                UnifiedNativeAdView adView = ((AdViewHolder) holder).getAdView();
                adHelper.populateNativeAdView(nativeAd, adView);
            }
        } else {
            FoodModel food;
            String name = (this.foods != null && (food = this.foods.get(position)) != null) ? food.name : null;
            // A null name leaves whatever text the reused row already shows.
            if (name != null) {
                TextView nameView = holder.itemView.findViewById(R.id.tv_name);
                nameView.setText((this.foods != null && (food = this.foods.get(position)) != null) ? food.name : null);
            }

            String linkImage = (this.foods != null && (food = this.foods.get(position)) != null) ? food.linkImage : null;
            RequestManager requestManager;
            RequestBuilder<Drawable> request;
            if (linkImage != null) {
                String currentLink = (this.foods != null && (food = this.foods.get(position)) != null) ? food.linkImage : null;
                // Blank links fall back to the placeholder image
                if (currentLink.trim().length() != 0) {
                    String link = (this.foods != null && (food = this.foods.get(position)) != null) ? food.linkImage : null;
                    String url;
                    // Links are tried in order: one starting with "http" (case-sensitive, since
                    // ignoreCase is false) is loaded exactly as stored.
                    if (StringsKt.startsWith(link, "http", false)) {
                        requestManager = Glide.with(this.activity);
                        // The shared options become the screen's defaults for remote loads. The two
                        // outer placeholder branches below do not set them.
                        requestManager.setDefaultRequestOptions(this.requestOptions);
                        url = link;
                        request = requestManager.load(url);
                    } else {
                        String noImageLink = (this.foods != null && (food = this.foods.get(position)) != null) ? food.linkImage : null;
                        // A link naming the no-image thumbnail loads the bundled drawable instead
                        // of fetching anything.
                        if (StringsKt.contains(noImageLink, "thumb_noimage.jpg", false)) {
                            requestManager = Glide.with(this.activity);
                            requestManager.setDefaultRequestOptions(this.requestOptions);
                            request = requestManager.load(R.drawable.ic_noimage);
                        } else {
                            String relativeLink = (this.foods != null && (food = this.foods.get(position)) != null) ? food.linkImage : null;
                            if (!StringsKt.contains(relativeLink, "www.", false)) {
                                requestManager = Glide.with(this.activity);
                                requestManager.setDefaultRequestOptions(this.requestOptions);
                                // Relative links are resolved against the stored source address
                                PrefsHelper prefsHelper = PrefsHelper.instance;
                                String source = prefsHelper.getStringPref(this.activity, prefsHelper.getSourceKey());
                                String sourceLink = (this.foods != null && (food = this.foods.get(position)) != null) ? food.linkImage : null;
                                url = source + sourceLink;
                            } else {
                                requestManager = Glide.with(this.activity);
                                requestManager.setDefaultRequestOptions(this.requestOptions);
                                url = "https:" + relativeLink;
                            }
                            request = requestManager.load(url);
                        }
                    }
                } else {
                    requestManager = Glide.with(this.activity);
                    request = requestManager.load(R.drawable.ic_noimage);
                }
            } else {
                requestManager = Glide.with(this.activity);
                request = requestManager.load(R.drawable.ic_noimage);
            }

            // Every branch above assigns request, so this one call loads the image; the row layout
            // must hold a FoodImageView with id imv_food.
            request.into((FoodImageView) holder.itemView.findViewById(R.id.imv_food));
            // In browse mode the icon is recoloured with the primary color and shown only for
            // foods the database contains. In bookmark mode its image and visibility stay as the
            // layout sets them.
            if (!this.showBookmark) {
                ((ImageView) holder.itemView.findViewById(R.id.imv_bookmark)).setImageResource(R.drawable.ic_bookmark);
                ((ImageView) holder.itemView.findViewById(R.id.imv_bookmark))
                        .setColorFilter(this.activity.getResources().getColor(R.color.colorPrimary));
                MyAppication app = MyAppication.Companion.getInstance();
                Boolean bookmarked;
                if (app != null) {
                    FoodDatabase database = app.getDatabase();
                    if (database != null) {
                        Integer foodId = (this.foods != null && (food = this.foods.get(position)) != null) ? food.id : null;
                        if (foodId == null) {
                            throw new NullPointerException();
                        }
                        bookmarked = database.containsFood(foodId);
                    } else {
                        bookmarked = null;
                    }
                } else {
                    bookmarked = null;
                }
                // A missing application, database or id throws NullPointerException here rather
                // than hiding the icon.
                if (bookmarked == null) {
                    throw new NullPointerException();
                }

                if (!bookmarked) {
                    ImageView bookmarkView = holder.itemView.findViewById(R.id.imv_bookmark);
                    bookmarkView.setVisibility(View.GONE);
                } else {
                    ImageView bookmarkView = holder.itemView.findViewById(R.id.imv_bookmark);
                    bookmarkView.setVisibility(View.VISIBLE);
                }
            }

            // Handlers are replaced on each bind; position is the one captured at bind time, so
            // the id sent is whatever entry sits at that index when the ad completes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MyAppication app = MyAppication.Companion.getInstance();
                    // With no application instance the tap does nothing; otherwise navigation
                    // waits for the ad's completion callback.
                    if (app != null) {
                        app.showAd(new MyAppication.AdCallback() {
                            @Override
                            public void onAdStart() {
                            }

                            @Override
                            public void onAdComplete() {
                                Intent intent = new Intent(activity, FoodDetailActivity.class);
                                FoodModel clickedFood;
                                Integer foodId = (foods != null && (clickedFood = foods.get(position)) != null) ? clickedFood.id : null;
                                // The detail screen gets the id under "food_detail_id" and is
                                // started for a result with the request code from AppConstants.
                                intent.putExtra("food_detail_id", foodId);
                                activity.startActivityForResult(intent, AppConstants.instance.getAppId());
                            }
                        });
                    }
                }
            });
            ((ImageView) holder.itemView.findViewById(R.id.imv_bookmark)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // In browse mode a bookmark tap behaves exactly like a row tap.
                    if (!showBookmark) {
                        MyAppication app = MyAppication.Companion.getInstance();
                        if (app != null) {
                            app.showAd(new MyAppication.AdCallback() {
                                @Override
                                public void onAdStart() {
                                }

                                @Override
                                public void onAdComplete() {
                                    Intent intent = new Intent(activity, FoodDetailActivity.class);
                                    FoodModel clickedFood;
                                    Integer foodId = (foods != null && (clickedFood = foods.get(position)) != null) ? clickedFood.id : null;
                                    intent.putExtra("food_detail_id", foodId);
                                    activity.startActivityForResult(intent, AppConstants.instance.getAppId());
                                }
                            });
                        }
                    } else if (FoodAdapter.this.getListener() != null) {
                        OnDeleteListener deleteListener = FoodAdapter.this.getListener();
                        if (deleteListener != null) {
                            deleteListener.onDelete(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Only TYPE_AD gets the ad layout; every other view type gets the food row.
        if (viewType == TYPE_AD) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new AdViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_food_item, parent, false);
            return new FoodViewHolder(v);
        }
    }

    public FoodAdapter(Activity mActivity, ArrayList<FoodModel> foods, OnDeleteListener listener, boolean showBookmark) {
        this.activity = mActivity;
        this.foods = foods;
        this.listener = listener;
        this.showBookmark = showBookmark;
        // Placeholder and error both use ic_noimage, so pending and failed loads look the same as
        // foods without an image.
        this.requestOptions = new RequestOptions().placeholder(R.drawable.ic_noimage).error(R.drawable.ic_noimage);
    }

    public static final class FoodAdapterCompanion {
        public final int getTypeFood() {
            return TYPE_FOOD;
        }

        private FoodAdapterCompanion() {
        }
    }
}
