/*
 * Holds one wall panel's view, index, row and column coordinates, and its changeable channel and
 * selection state. The view, index and coordinates are fixed by the constructor; channels and
 * selection are set later. PanelViewAdapter adds 1 to the coordinates when it displays them.
 */
package com.milelio.control.wall;

public class PanelItem {

    private PanelView mPanelView;
    private int mIndex = -1;
    /**
     * Both channel fields stay -1 until their setters are called.
     */
    private int mPanelChannel = -1;
    private int mInputChannel = -1;
    private boolean mSelected = false;
    private int mColumnCoord = -1;
    private int mRowCoord = -1;

    public PanelItem(PanelView panelView, int index, int rowCoord, int columnCoord) {
        mPanelView = panelView;
        mIndex = index;
        mRowCoord = rowCoord;
        mColumnCoord = columnCoord;
    }

    public PanelView getPanelView() {
        return mPanelView;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getPanelChannel() {
        return mPanelChannel;
    }

    public void setPanelChannel(int panelChannel) {
        mPanelChannel = panelChannel;
    }

    public int getInputChannel() {
        return mInputChannel;
    }

    public void setInputChannel(int inputChannel) {
        mInputChannel = inputChannel;
    }

    public boolean getSelected() {
        return mSelected;
    }

    /**
     * Changes only this flag; the view's background is set separately through
     * PanelView.setPanelBackground.
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public int getColumnCoord() {
        return mColumnCoord;
    }

    public int getRowCoord() {
        return mRowCoord;
    }
}
