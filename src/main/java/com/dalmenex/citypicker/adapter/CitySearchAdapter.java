/*
 * Lists search results by city name in plain text rows, reusing a recycled TextView when one is
 * offered. updateData swaps in a new result list, with null meaning empty, and refreshes the view.
 * Positions map straight to cities, with no header row as in CityListAdapter.
 */
package com.dalmenex.citypicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenex.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果列表
 */
public class CitySearchAdapter extends BaseAdapter {
    private final Context context;
    private List<City> cities;

    public CitySearchAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities == null ? new ArrayList<>() : cities;
    }

    public void updateData(List<City> data) {
        this.cities = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews, so a recycled view of another type is replaced. Padding and
        // style are reapplied every time, since a reused view keeps whatever it had.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.parseColor("#FF333333"));
        view.setTextSize(15);
        view.setText(getItem(position).getName());
        return view;
    }
}
