/*
 * Comparator that sorts CarStatus items by a three-level rank of their status.
 */
package com.nq.nqclient.tool;

import com.nq.nqclient.model.CarStatus;

import java.util.Comparator;

/**
 * 首页车辆排序：停车中的在前，已绑定的其次，添加车牌在最后
 */
public class SortCar implements Comparator<CarStatus> {
    @Override
    public int compare(CarStatus a, CarStatus b) {
        // Ranks lie in 0..2, so subtraction cannot overflow; equal ranks return 0 and a stable
        // sort keeps their order.
        return rank(a) - rank(b);
    }

    private static int rank(CarStatus c) {
        return c.getStatus() == XyTool.MainCarStatus.LICENSE_PLATE_DETAILS ? 0 : c.getStatus() == XyTool.MainCarStatus.DISPLAY_PLATE ? 1 : 2;
    }
}
