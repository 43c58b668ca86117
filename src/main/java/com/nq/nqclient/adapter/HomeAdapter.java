/*
 * Adapter for the home page RecyclerView. Each HomeModel's getModelTypeAndroid value serves as its
 * view type, and that type chooses which ViewHolder is inflated and bound. Only the my-car block
 * receives the refresh listener passed in. Binding clears every model's refresh flag, but only the
 * advert block checks that flag.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nq.nqclient.R;
import com.nq.nqclient.model.HomeModel;
import com.nq.nqclient.viewHolder.HomeAdvViewHolder;
import com.nq.nqclient.viewHolder.HomeClassifyViewHolder;
import com.nq.nqclient.viewHolder.HomeMyCarViewHolder;
import com.nq.nqclient.viewHolder.HomeNearbyParkViewHolder;
import com.nq.nqclient.viewHolder.HomeWeatherViewHolder;

import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 首页：每个HomeModel一块，按modelTypeAndroid选择对应的ViewHolder
 */
public class HomeAdapter extends BaseRecyclerViewAdapter {
    /**
     * View type codes compared against getModelTypeAndroid. TYPE_NEARBY has no case of its own and
     * is served by the default branch.
     */
    public static final int TYPE_ADV = 0;
    public static final int TYPE_CLASSIFY = 1;
    public static final int TYPE_MY_CAR = 2;
    public static final int TYPE_WEATHER = 3;
    public static final int TYPE_NEARBY = 4;
    /**
     * Handed only to HomeMyCarViewHolder instances, when they are created.
     */
    private final HomeMyCarViewHolder.OnRefreshStatusListener refreshListener;

    public HomeAdapter(Context context, List<HomeModel> models, HomeMyCarViewHolder.OnRefreshStatusListener refreshListener) {
        super(context, models);
        this.refreshListener = refreshListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type number is returned unchanged, so each model should carry one of the
        // TYPE_ codes. Any other value, such as 7, falls through to the nearby layout.
        return ((HomeModel) getItem(position)).getModelTypeAndroid();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ADV:
                return new HomeAdvViewHolder(inflateItemView(R.layout.item_home_adv, parent), mContext);
            case TYPE_CLASSIFY:
                return new HomeClassifyViewHolder(inflateItemView(R.layout.item_home_classify, parent), mContext);
            case TYPE_MY_CAR:
                HomeMyCarViewHolder car = new HomeMyCarViewHolder(inflateItemView(R.layout.item_home_my_car, parent), mContext);
                car.setmListener(refreshListener);
                return car;
            case TYPE_WEATHER:
                return new HomeWeatherViewHolder(inflateItemView(R.layout.item_home_weather, parent), mContext);
            // Covers TYPE_NEARBY and every unknown type.
            default:
                return new HomeNearbyParkViewHolder(inflateItemView(R.layout.item_home_nearby, parent), mContext);
        }
    }

    @Override
    protected void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        if (holder instanceof HomeAdvViewHolder) {
            // The advert holder is rebound only while the model's refresh flag is true; on later
            // binds it keeps its existing content. The flag is cleared for every model after
            // binding, so an advert refresh must set it to true again before the adapter is
            // notified.
            if (((HomeModel) data).isRefresh()) ((HomeAdvViewHolder) holder).setData(data);
        } else if (holder instanceof HomeClassifyViewHolder) {
            ((HomeClassifyViewHolder) holder).setData(data);
        } else if (holder instanceof HomeMyCarViewHolder) {
            ((HomeMyCarViewHolder) holder).setData(data);
        } else if (holder instanceof HomeWeatherViewHolder) {
            ((HomeWeatherViewHolder) holder).setData(data);
        } else {
            ((HomeNearbyParkViewHolder) holder).setData(data);
        }
        ((HomeModel) data).setRefresh(false);
    }
}
