/*
 * Nested interfaces group the app's code values as constants: park road type as strings, and
 * billing method, parking-lot subtype, payment channel, list refresh state and search-history kind
 * as ints. Each group has its own numbering, so the same number means different things in
 * different groups.
 */
package com.nq.nqclient.enums;

/**
 * 常量类
 */

public class Constant {


    /**
     * 0全部1内道  2外道
     */
    public interface ParkType {
        /**
         * ParkType codes are strings, unlike every other group here, so compare them with equals
         * rather than ==.
         */
        String ALL = "0";
        String ROAD_INSIDE = "1";
        String ROAD_OUTER = "2";
    }


    /**
     * 0全部1收费 2免费
     */
    public interface BillingMethod {
        /**
         * 0 is the catch-all value in this group, and also in PayFlag through ANY.
         */
        int ALL = 0;
        int TOLL = 1;
        int FREE = 2;
    }

    /**
     * 停车场子类型
     */
    public interface SubParkType {
        //营业性停车场 1
        int TOLL = 1;
        //机关、事业单位、部队专业停车场 2
        int PARTY_AND_GOVERNMENT_ORGANS = 2;
        //个体车位 3
        int INDIVIDUAL_UNITS = 3;
        //免费停车场 4
        int FREE = 4;
        //限时免费停车场 5
        int TIME_FREE = 5;
        //社区停车场 21
        int CIRCLE = 21;
        //度假村停车场 22
        int RESORTS = 22;
        //招待所停车场 23
        int GUESTHOUSE = 23;
        //酒店停车场 24
        int HOTELS = 24;
        //企事业单位停车场 25
        int GOVERNMENT = 25;
        //商场购物中心停车场 26
        int COMMUNITY = 26;
        //公园停车场 27
        int PARK = 27;
        //写字楼停车场 28
        int OFFICE = 28;
    }

    /**
     * 0全部1现金 2会员车 3网络 4自助缴费机  5混合缴费  6纽卡  7城市一卡通
     */
    public interface PayFlag {
        int ANY = 0;
        int CASH_PAYMENT = 1;
        int MEMBERS_CAR = 2;
        int PAY_ONLINE = 3;
        int SELF_SERVICE_PAYMENT = 4;
        int MIX_PAY = 5;
        int NEAST_VALUE = 6;
        int CITY_CARD = 7;
    }

    /**
     * 刷新类型
     */
    public interface RefreshType {
        /**
         * The three values 0 to 2 describe a list's loading state: first load, loading a further
         * page, and nothing more to load.
         */
        int INIT_DATA = 0;
        int MORE_DATA = 1;
        int LOAD_COMPLETE = 2;
    }

    /**
     * 搜索历史类型
     */
    public interface SearchHistoryType{
        /**
         * Unlike ParkType and BillingMethod, 0 here is a real kind, not "all".
         */
        int AFFORDABLE=0;
        int SHARE=1;
    }

}
