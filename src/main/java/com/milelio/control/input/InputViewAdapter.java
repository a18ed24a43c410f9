/*
 * Serves a fixed list of InputView items to a GridView. Each position returns the same view
 * object, refreshed with its own stored name, and the position doubles as the item id.
 */
package com.milelio.control.input;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Lays out the input channels in a GridView. Every item is its own view, which shows its stored
 * name.
 */
public class InputViewAdapter extends BaseAdapter
{
    private Context mContext;
    private List<InputView> mListData;

    public InputViewAdapter(Context context, List<InputView> objects)
    {
        this.mContext = context;
        this.mListData = objects;
    }

    @Override
    public int getCount()
    {
        // A null list gives a count of 0, so the grid asks for no items.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored: each position keeps its own view, so recycling cannot show one
        // channel's name on another.
        InputView view = mListData.get(position);
        view.showName(view.getName());
        return view;
    }
}
