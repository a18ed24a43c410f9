package com.milelio.control.wall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

/**
 * Lays out the wall tiles in a GridView. Every item brings its own PanelView, so no views are
 * inflated here.
 */
public class PanelViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<PanelItem> mListData;
    private GridView mGv;
    private int mRowCount;

    public PanelViewAdapter(@NonNull Context context,
                            @NonNull List<PanelItem> objects,
                            GridView gv,
                            int rowCount) {
        this.mContext = context;
        this.mListData = objects;
        this.mGv = gv;
        this.mRowCount = rowCount;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each position always shows its own item's view. A recycled convertView may belong to
        // another position, so it is not reused.
        if (mListData != null) {
            convertView = mListData.get(position).getPanelView();
            mListData.get(position).getPanelView().showPanelCoord(
                    mListData.get(position).getRowCoord() + 1,
                    mListData.get(position).getColumnCoord() + 1
            );
        }

        // Each row gets an equal share of the grid height. For example, a 600 px grid with 3 rows
        // gives 200 px rows. A row count of 0 throws ArithmeticException, and a grid not yet laid
        // out has height 0.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                mGv.getHeight() / mRowCount
        );
        convertView.setLayoutParams(param);

        return convertView;
    }

    private class ViewHolder {
    }
}
