/*
 * Models a grid of display panels and tracks which ones the user has selected. Row and column
 * counts are read through SpUtils when the object is built, and the panel list is filled by the
 * caller through addPanelItem. Taps are fed to selectPanelZone, which uses the previous and
 * current tap as opposite corners of a rectangle and keeps the selected indexes sorted and free of
 * duplicates. The other methods then act on that selection: they assign channels, show channel
 * text, or compute the corner addresses for a command. The selected-index list stays in step with
 * each PanelItem's own selected flag only because every change goes through setPanelStatus and the
 * clear calls.
 */
package com.milelio.control.wall;

import android.content.Context;
import android.util.Log;

import com.milelio.control.R;
import com.milelio.control.cmd.PinJie;
import com.milelio.control.common.Configs;
import com.milelio.control.utils.CmdUtils;
import com.milelio.control.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class PanelWall {

    private static final String TAG = PanelWall.class.getSimpleName();

    /**
     * 拼接屏行数
     */
    private int mRowCount = Configs.DEFAULT_ROW_COLUMN_COUNT;
    /**
     * 拼接屏列数
     */
    private int mColumnCount = Configs.DEFAULT_ROW_COLUMN_COUNT;
    /**
     * 每一个窗口
     */
    private List<PanelItem> mPanelItemList = null;
    /**
     * 选中窗口id队列
     */
    private List<Integer> mSelectedPanelIndexList = null;
    /**
     * 上一次点击的窗口index
     */
    private int mLastClickPanelIndex = -1;
    /**
     * 当前点击的窗口index
     */
    private int mCurrentClickPanelIndex = -1;
    /**
     * 判断当期是否是拼接的
     */
    private boolean mIsPinJie = false;
    /**
     * Used only to look up the string resources for the labels shown on the panels.
     */
    private Context mContext;

    public PanelWall(Context context) {
        mContext = context;
        mPanelItemList = new ArrayList<>();
        mSelectedPanelIndexList = new ArrayList<>();
        mRowCount = SpUtils.getWallRowNumberForSP(context);
        mColumnCount = SpUtils.getWallColumnNumberForSP(context);
    }

    public int getRowCount() {
        return mRowCount;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    /**
     * 获取每一个面板
     */
    public List<PanelItem> getPanelItemList() {
        return mPanelItemList;
    }

    /**
     * 选中面板的index
     */
    public List<Integer> getSelectedPanelIndexList() {
        return mSelectedPanelIndexList;
    }

    /**
     * 获得窗口的数量
     */
    private int getPanelCount() {
        return mPanelItemList.size();
    }

    /**
     * 选中了几块面板
     */
    public int getSelectedPanelCount() {
        return mSelectedPanelIndexList.size();
    }

    /**
     * 面板是否被选中
     *
     * @param panelIndex 面板下标
     */
    private boolean getPanelSelected(int panelIndex) {
        return mPanelItemList.get(panelIndex).getSelected();
    }

    /**
     * A panel's list position is the index that every other method uses to find it.
     * selectPanelZone also computes indexes as row * columnCount + column, so items are expected
     * to be added in row-major order.
     */
    public void addPanelItem(PanelItem panelItem) {
        if (mPanelItemList != null) {
            mPanelItemList.add(panelItem);
        }
    }

    /**
     * 添加到选中panel的index list中
     *
     * @param panelIndex 面板下标
     */
    private void addSelectedPanelIndex(int panelIndex) {
        if (mSelectedPanelIndexList != null) {
            mSelectedPanelIndexList.add(panelIndex);
        }
    }

    /**
     * 清空panel list
     */
    public void clearPanelItemList() {
        if (mPanelItemList != null) {
            mPanelItemList.clear();
        }
    }

    /**
     * 清空select panel index list
     */
    private void clearSelectedPanelIndexList() {
        if (mSelectedPanelIndexList != null) {
            mSelectedPanelIndexList.clear();
        }
    }

    /**
     * 取得panel所在屏幕坐标行
     *
     * @param panelIndex 面板下标
     */
    private int getPanelRowCoord(int panelIndex) {
        // Falls back to 0 once release has nulled the list; an index outside the list still
        // throws.
        int rowCoord = 0;
        if (mPanelItemList != null) {
            rowCoord = mPanelItemList.get(panelIndex).getRowCoord();
        }
        return rowCoord;
    }

    /**
     * 取得panel所在屏幕坐标列
     *
     * @param panelIndex 面板下标
     */
    private int getPanelColumnCoord(int panelIndex) {
        int columnCoord = 0;
        if (mPanelItemList != null) {
            columnCoord = mPanelItemList.get(panelIndex).getColumnCoord();
        }
        return columnCoord;
    }

    /**
     * 去重并从小到大进行排序
     */
    private void sortSelectedPanelIndexList() {
        // Passing the list through a TreeSet removes repeats and sorts ascending. For example, [5,
        // 0, 3, 0] becomes [0, 3, 5]. Repeats occur because a rectangle fill re-adds its corner
        // panels.
        List<Integer> listNew = new ArrayList<Integer>(new TreeSet<Integer>(mSelectedPanelIndexList));
        mSelectedPanelIndexList.clear();
        mSelectedPanelIndexList.addAll(listNew);
        listNew.clear();
    }

    private void debugInfoSelectedPanelIndex() {
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < mSelectedPanelIndexList.size(); i++) {
            buffer.append(mSelectedPanelIndexList.get(i));
            buffer.append(" --> ");
            buffer.append("(");
            buffer.append(getPanelRowCoord(mSelectedPanelIndexList.get(i)) + 1);
            buffer.append(",");
            buffer.append(getPanelColumnCoord(mSelectedPanelIndexList.get(i)) + 1);
            buffer.append(")");
            buffer.append("\n");
        }
        Log.d(TAG, "======== select panel index list ========");
        Log.d(TAG, "======== index --> (row, column) ========");
        Log.d(TAG, buffer.toString());
    }

    /**
     * 设置面板状态（被选中/未被选中）
     *
     * @param panelIndex  大屏的id
     * @param selectState 是否被选中
     */
    private void setPanelStatus(int panelIndex, boolean selectState) {
        // Deselecting only clears the flag and the background; it does not remove the index from
        // mSelectedPanelIndexList. Callers clear that list separately after deselecting.
        if (panelIndex >= 0 && mPanelItemList != null) {
            mPanelItemList.get(panelIndex).getPanelView().setPanelBackground(selectState);
            mPanelItemList.get(panelIndex).setSelected(selectState);
            if (selectState) {
                addSelectedPanelIndex(panelIndex);
            }
        }
    }

    /**
     * 选中的屏中找出最大的一个和最小的一个,其他的都在两个之间
     *
     * @return addr[0], addr[1]
     */
    public int[] getCmdAddr() {
        int addr[] = {0, 0};
        // With nothing selected, both addresses stay 0.
        if (mSelectedPanelIndexList != null && mSelectedPanelIndexList.size() > 0) {
            //找出最小和最大的窗口index
            int minIndex = Collections.min(mSelectedPanelIndexList);
            int maxIndex = Collections.max(mSelectedPanelIndexList);

            //min / max index --> (row, column) --> rowColumn2AddrInt

            //坐标从0开始，转换为从1开始
            int minIndexRowCoord = getPanelRowCoord(minIndex) + 1;
            int minIndexColumnCoord = getPanelColumnCoord(minIndex) + 1;
            int maxIndexRowCoord = getPanelRowCoord(maxIndex) + 1;
            int maxIndexColumnCoord = getPanelColumnCoord(maxIndex) + 1;

            addr[0] = CmdUtils.rowColumn2AddrInt(minIndexRowCoord, minIndexColumnCoord);
            addr[1] = CmdUtils.rowColumn2AddrInt(maxIndexRowCoord, maxIndexColumnCoord);
        }
        return addr;
    }

    /**
     * 显示选中窗口的通道（两行 \n）
     *
     * @param panelIndex 面板下标
     * @param info       显示的文字
     */
    private void showPanelChannel(int panelIndex, String info) {
        if (mPanelItemList != null) {
            mPanelItemList.get(panelIndex).getPanelView().showPanelChannel(info);
        }
    }

    /**
     * 设置窗口通道编号
     *
     * @param panelIndex   面板下标
     * @param panelChannel 通道号
     */
    private void setPanelChannel(int panelIndex, int panelChannel) {
        if (mPanelItemList != null) {
            mPanelItemList.get(panelIndex).setPanelChannel(panelChannel);
        }
    }

    /**
     * 取得大屏通道号
     *
     * @param panelIndex 面板下标
     */
    private int getPanelChannel(int panelIndex) {
        return mPanelItemList != null ? mPanelItemList.get(panelIndex).getPanelChannel() : -1;
    }

    /**
     * 设置大屏的输入通道号
     *
     * @param panelIndex   面板下标
     * @param inputChannel 输入通道号
     */
    private void setInputChannel(int panelIndex, int inputChannel) {
        if (mPanelItemList != null) {
            mPanelItemList.get(panelIndex).setInputChannel(inputChannel);
        }
    }

    /**
     * 获取大屏的输入通道号
     *
     * @param panelIndex 面板下标
     */
    private int getInputChannel(int panelIndex) {
        return mPanelItemList != null ? mPanelItemList.get(panelIndex).getInputChannel() : -1;
    }

    /**
     * 第一个选中窗口的通道号，没有选中时为-1
     */
    public int getSelectPanelChannel() {
        // Reports only the first, and after sorting the lowest, selected panel. It assumes all
        // selected panels share one channel, as setSelectZonePanelChannel makes them.
        return mSelectedPanelIndexList != null && mSelectedPanelIndexList.size() > 0 ? getPanelChannel(mSelectedPanelIndexList.get(0)) : -1;
    }


    /**
     * 以上一次和本次点击的窗口为对角，选中其间的区域
     *
     * @param clickPanelIndex 选中大屏的id（下标）
     */
    public void selectPanelZone(int clickPanelIndex) {
        //当前选中的窗口
        mLastClickPanelIndex = mCurrentClickPanelIndex;
        mCurrentClickPanelIndex = clickPanelIndex;

        if (mCurrentClickPanelIndex >= 0) {
            //设置当期的状态
            setPanelStatus(mCurrentClickPanelIndex, true);
            // On the first tap only that panel is marked; a zone needs a second tap.
            if (mLastClickPanelIndex >= 0) {
                //计算出来 上一次 和 当期选中的点 起始和结束值位置
                int minRow = Math.min(getPanelRowCoord(mCurrentClickPanelIndex), getPanelRowCoord(mLastClickPanelIndex));
                int maxRow = Math.max(getPanelRowCoord(mCurrentClickPanelIndex), getPanelRowCoord(mLastClickPanelIndex));
                int minColumn = Math.min(getPanelColumnCoord(mCurrentClickPanelIndex), getPanelColumnCoord(mLastClickPanelIndex));
                int maxColumn = Math.max(getPanelColumnCoord(mCurrentClickPanelIndex), getPanelColumnCoord(mLastClickPanelIndex));

                // Once a zone has been formed, the next tap discards it and keeps just the tapped
                // panel. mCurrentClickPanelIndex is left set, so that tap can start a new zone
                // with the following tap.
                if (mIsPinJie) {//当期是拼接
                    //取消所有选中，只保留当前点击的窗口
                    for (int i = 0; i < getPanelCount(); i++) {
                        if (getPanelSelected(i)) {
                            setPanelStatus(i, false);
                        }
                    }
                    mIsPinJie = false;
                    clearSelectedPanelIndexList();
                    setPanelStatus(mCurrentClickPanelIndex, true);
                } else {
                    //不是拼接
                    if (minRow == maxRow && minColumn == maxColumn) {
                        //1.同一个点点击两次，取消所有选中
                        for (int i = 0; i < getPanelCount(); i++) {
                            if (getPanelSelected(i)) {
                                setPanelStatus(i, false);
                            }
                        }
                        mIsPinJie = false;

                        clearSelectedPanelIndexList();
                        mLastClickPanelIndex = -1;
                        mCurrentClickPanelIndex = -1;
                        //2.在同一行，不同列（以行为基准向列进行扫描）
                    } else if (minRow == maxRow && minColumn != maxColumn) {
                        if (!mIsPinJie) {
                            //最小的id
                            int minPanelIndex = getPanelRowCoord(mCurrentClickPanelIndex) * getColumnCount() + minColumn;
                            //最大的id
                            int maxPanelIndex = getPanelRowCoord(mCurrentClickPanelIndex) * getColumnCount() + maxColumn;

                            for (int i = minPanelIndex + 1; i < maxPanelIndex; i++) {
                                setPanelStatus(i, true);
                            }
                            mIsPinJie = true;
                        }
                        //3.在不同行，同一列，以列为基准，向行进行扫描
                    } else if (minColumn == maxColumn && minRow != maxRow) {
                        // Same idea down a column. Example with 3 columns, taps at index 1 and
                        // index 7 (column 1, rows 0 and 2): only row 1 is filled, giving 3 * 1 + 1
                        // = 4.
                        for (int i = minRow + 1; i < maxRow; i++) {
                            //id 行 * 列 + 列
                            int panelIndex = getColumnCount() * i + minColumn;
                            setPanelStatus(panelIndex, true);
                        }
                        mIsPinJie = true;
                        //4.都不同行，都不同列（先以列为基准，向行扫描）
                    } else {
                        // Fills every cell of the rectangle, corners included, so the corners end
                        // up in the list twice until the sort removes them. Example with 3
                        // columns, taps at 0 and 5: the loops add 3, 0, 4, 1, 5, 2, and the result
                        // is 0 through 5.
                        for (int i = minColumn; i <= maxColumn; i++) {
                            for (int j = maxRow; j >= minRow; j--) {
                                //行 * 列坐标 + 列坐标
                                int panelIndex = getColumnCount() * j + i;
                                setPanelStatus(panelIndex, true);
                            }
                        }
                        mIsPinJie = true;
                    }
                }
                // Sorting here keeps getCmdAddr and getSelectPanelChannel working on an ordered
                // list with no duplicates.
                sortSelectedPanelIndexList();

                debugInfoSelectedPanelIndex();
            }
        }
    }

    /**
     * 设置选中大屏的通道号
     *
     * @param panelChannel 通道号
     */
    public void setSelectZonePanelChannel(int panelChannel) {
        // This stores the channel only on the PanelItem objects. Nothing is redrawn until
        // showSelectZoneInfo is called.
        for (int i = 0; i < getSelectedPanelIndexList().size(); i++) {
            int panelIndex = getSelectedPanelIndexList().get(i);
            setPanelChannel(panelIndex, panelChannel);
        }
    }

    /**
     * 设置选中大屏的输入通道号
     *
     * @param inputChannel 输入通道号
     */
    public void setSelectZoneInputChannel(int inputChannel) {
        for (int i = 0; i < getSelectedPanelIndexList().size(); i++) {
            int panelIndex = getSelectedPanelIndexList().get(i);
            setInputChannel(panelIndex, inputChannel);
        }
    }

    /**
     * 在选中的窗口上显示通道信息
     *
     * @param showInputChannel 是否同时显示输入通道号
     */
    public void showSelectZoneInfo(boolean showInputChannel) {
        for (int i = 0; i < getSelectedPanelIndexList().size(); i++) {
            int panelIndex = getSelectedPanelIndexList().get(i);
            int panelChannel = mPanelItemList.get(panelIndex).getPanelChannel();
            int inputChannel = mPanelItemList.get(panelIndex).getInputChannel();
            // Any channel value other than the four PinJie constants is shown as the literal text
            // "null".
            String infoPanelChannel = "null";
            switch (panelChannel) {
                case PinJie.DP:
                    infoPanelChannel = "DP";
                    break;
                case PinJie.HDMI:
                    infoPanelChannel = "HDMI";
                    break;
                case PinJie.DVI:
                    infoPanelChannel = "DVI";
                    break;
                case PinJie.VGA:
                    infoPanelChannel = "VGA";
                    break;
            }
            String infoInputChannel ="null";
            // Zero or a negative input channel counts as unset and is also shown as "null".
            if (inputChannel > 0) {
                infoInputChannel = String.valueOf(inputChannel);
            }
            infoInputChannel = mContext.getResources().getString(R.string.input_channel) + ": " + infoInputChannel;
            infoPanelChannel = mContext.getResources().getString(R.string.source_type) + ": " + infoPanelChannel;
            // When both parts are shown, the input line comes first and the source line second,
            // separated by a newline.
            String info = showInputChannel ? (infoInputChannel + "\n" + infoPanelChannel) : infoPanelChannel;
            showPanelChannel(panelIndex, info);
        }
    }

    /**
     * 是否全部选中
     */
    public boolean isAllPanelSelected() {
        // Compares only sizes, which relies on the selected list being de-duplicated. With two
        // empty lists this returns true.
        return mPanelItemList != null && mSelectedPanelIndexList != null
                && mPanelItemList.size() == mSelectedPanelIndexList.size();
    }

    public boolean isSameChannelAllPanelSelected() {
        boolean isSame;
        if (isAllPanelSelected()) {
            //判断是否所有的通道都一样
            List<Integer> channels = new ArrayList<>();
            for (int i = 0; i < mPanelItemList.size(); i++) {
                channels.add(mPanelItemList.get(i).getPanelChannel());
            }
            // Collapses the channels to their distinct values, so "all the same" means exactly one
            // distinct value. An empty wall yields zero distinct values and therefore false.
            List<Integer> listNew = new ArrayList<Integer>(new TreeSet<Integer>(channels));
            isSame = listNew.size() == 1;
        } else {
            isSame = false;
        }
        return isSame;
    }

    /**
     * 释放资源
     */
    public void release() {
        // After release both lists are null. The null-guarded methods then do nothing, so the
        // object should not be used for selection again.
        if (mPanelItemList != null) {
            mPanelItemList.clear();
            mPanelItemList = null;
        }
        if (mSelectedPanelIndexList != null) {
            mSelectedPanelIndexList.clear();
            mSelectedPanelIndexList = null;
        }
    }

}
