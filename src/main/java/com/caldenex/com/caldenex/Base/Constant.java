/*
 * Gathers the literal values the app passes between its parts: request codes, map and parameter
 * key strings, sort-field names, fixed messages and selection levels. Nothing here holds state or
 * runs logic, and every field is a compile-time constant, so a changed value reaches only code
 * that is recompiled against it. Key strings are matched exactly wherever they are written and
 * read, so a value edited here no longer matches text that still uses the old spelling.
 */
package com.caldenex.com.caldenex.Base;

public class Constant {
    /**
     * Width 630 is smaller than height 1242, so an aspect ratio taken from this pair is 630/1242,
     * about 0.51.
     */
    public static final int firstpage_banner_width = 630;
    public static final int firstpage_banner_height = 1242;

    /**
     * The twelve request codes are all distinct (4000 and 4001 sit apart from the round
     * thousands), so a code alone tells which request a result belongs to.
     */
    public static final int REQUEST_LOGIN = 1000;
    public static final int REQUEST_SEARCH_CAR = 2000;
    public static final int REQUEST_FILTER_CAR = 3000;
    public static final int REQUEST_DATE_A = 4000;
    public static final int REQUEST_DATE_B = 4001;
    public static final int REQUEST_MODEL = 5000;
    public static final int REQUEST_CITY = 6000;
    public static final int REQUEST_PROV = 7000;
    public static final int REQUEST_BUY_CAR_CITY = 8000;
    public static final int REQUEST_NEW_CAR_FILTER = 9000;
    public static final int REQUEST_FILTER = 10000;
    public static final int REQUEST_BRAND = 11000;
    public static final  String  CAR_FRIEND_WELFARE="https://www.che300.com/coupons/coupons?che300_app=android";

    /**
     * The levels rise 1, 2, 3 from brand to series to model, so their numeric order follows how
     * narrow the choice is.
     */
    public static final int CAR_SELECT_LEVEL_BRAND = 1;//品牌
    public static final int CAR_SELECT_LEVEL_SERIES = 2;//车系
    public static final int CAR_SELECT_LEVEL_MODEL = 3;//车型
    public static final String CAR_SELECT_LEVEL = "carSelectLevel";
    public static final String CHE300_SERVICE_SOFTWARE_PROTOCAL="che300://open/webv/terms_agreement.html";
    /**
     * Each value is the same text as its constant name, so comparing an incoming string with
     * "OPEN_L" is the same test as comparing it with Push.OPEN_L.
     */
    public static class Push {
        public static final String URL = "URL";
        public static final String URL_L = "URL_L";
        public static final String DEFAULT = "DEFAULT";
        public static final String OPEN = "OPEN";
        public static final String OPEN_L = "OPEN_L";
    }
    //基本参数
    public static final String PARAME_KEY_ID = "id";
    public static final String PARAM_KEY_REGISTERDATE = "registerDate";
    public static final String PARAM_KEY_MODELINFO = "modelInfo";
    public static final String PARAM_KEY_MILESSTR = "milesStr";
    public static final String PARAM_KEY_COLOR = "color";
    public static final String PARAM_KEY_EVALRESULT = "evalResult";
    public static final String PARAM_KEY_NOLIMIT = "noLimit";
    public static final String PARAM_KEY_ENABLENOLIMIT = "enableNoLimit";

    public static final String PARAM_KEY_BRANDNAME = "brandName";
    public static final String PARAM_KEY_BRANDID = "brandId";
    /**
     * Unlike the camelCase keys around it, this value is "series_name"; lookups are exact, so use
     * this constant instead of retyping the text.
     */
    public static final String PARAM_KEY_SERIESNAME = "series_name";
    public static final String PARAM_KEY_SERIESID = "seriesId";
    public static final String PARAM_KEY_MODELNAME = "modelName";
    public static final String PARAM_KEY_MODELMINREGYEAR = "minRegYear";
    public static final String PARAM_KEY_MODELMAXREGYEAR = "maxRegYear";
    public static final String PARAM_KEY_MODELPRICE = "modelPrice";
    public static final String PARAM_KEY_MODELYEAR = "modelYear";
    public static final String PARAM_KEY_MODELID = "modelId";
    public static final String PARAM_KEY_COMPARE_CAR_ID="compare_car_ids"; //用于对比页的车id存取


    public static final String PARAM_KEY_CITYCODE = "cityCode";
    /**
     * "city" is also the value of PARAM_CAR_CITY, as "prov" is of PARAM_CAR_PROV and "color" of
     * both PARAM_KEY_COLOR and PARAM_CAR_COLOR; used in one map, each pair writes the same entry.
     */
    public static final String PARAM_KEY_CITYNAME = "city";
    public static final String PARAM_KEY_CURRENTCITY = "currentCity";
    public static final String PARAM_KEY_PROVINCECODE = "provinceCode";
    public static final String PARAM_KEY_PROVNAME = "prov";
    public static final String PARAM_KEY_SALERATEINFO = "saleRateInfo";
    public static final String PARAM_KEY_SUBSCRIBEINFO = "subscribeInfo";
    public static final String PARAM_KEY_SELLCARINFO = "sellCarInfo";

    /**
     * This type key takes 0, 1 or 2 below, while BOOKCARACTIVITY_TYPE reuses 0 and 1 for other
     * meanings, so a type number only means something read under its own key.
     */
    public static final String ADDSALERATEACTIVITY_TYPE = "addSaleRateActivityType";
    public static final int ADD_SALE_RATE = 0;
    public static final int MODIFY_SALE_RATE = 1;
    public static final int ADD_SUBSCRIPTION = 2;

    public static final String BOOKCARACTIVITY_TYPE = "bookCarActivityType";
    public static final int BOOK_CAR = 0;
    public static final int ADVANCE_SEARCH = 1;
    public static final String BROWSED_CAR_IDS = "browseCarIds";


    public static final String PARAM_CAR_NAME = "carName";
    /**
     * The page key is "pageindex", all lower case, unlike the camelCase keys beside it.
     */
    public static final String PARAM_CAR_PAGE = "pageindex";
    public static final String PARAM_CAR_SERIES = "series";
    public static final String PARAM_CAR_MODEL = "model";
    public static final String PARAM_CAR_PRICE = "price";
    public static final String PARAM_CAR_MILE = "mile";
    public static final String PARAM_CAR_BRAND = "brand";
    public static final String PARAM_CAR_MADE = "makerType";
    public static final String PARAM_CAR_AGE = "age";
    public static final String PARAM_CAR_CITY = "city";
    public static final String PARAM_CAR_COLOR = "color";
    public static final String PARAM_CAR_DS = "ds";
    public static final String PARAM_CAR_GEAR = "gear";
    public static final String PARAM_CAR_LEVEL = "level";
    public static final String PARAM_CAR_YEAR = "year";
    public static final String PARAM_CAR_PROV = "prov";//省
    public static final String PARAM_CAR_LITER = "liter";//排量
    public static final String PARAM_CAR_ENGINE = "engine";
    public static final String PARAM_CAR_KEYWORD = "keyword";
    public static final String PARAM_CAR_MAP = "carMap";

    public static final String PARAM_CAR_VPRSORT = "vprSort";
    public static final String PARAM_CAR_REGDATESORT = "regDateSort";
    public static final String PARAM_CAR_MILESORT = "mileSort";
    public static final String PARAM_CAR_PRICESORT = "priceSort";
    public static final String PARAM_CAR_POSTDATESORT = "postDateSort";
    /**
     * The value is "reduceRate", with no Sort suffix, unlike the other sort keys above it.
     */
    public static final String PARAM_CAR_PRICE_REDUCTIONSORT="reduceRate";


    public static final String PARAM_CAR_SELLERTYPE = "sellerType";


    public static final String FILTER_CAR_LIST_SORT_KEY = "filtercarlistSortKey";
    public static final String FAVORITE_CAR_SORT_KEY = "FavoritecarSortKey";
    public static final String CAR_SORT_KEY = "carSortKey";
    public static final String CAR_SEARCH_MAP_KEY = "CarSearchMap";
    public static final String PARAM_CAR_SUBKEY = "subKey";
    public static final String KEY_USERID = "userid";
    public static final String KEY_USERNAME = "username";



    public static final String NOLIMIT_CATEGORY_INITIAL="#";
    public static final String HOT_CATEGORY_INITIAL="热门";

    /**
     * Fixed user-facing texts: a malformed-response message, a network-failure message and a
     * no-matching-cars message.
     */
    public static final String BUSSESS_ERROR_MSG = "返回数据格式错误";
    public static final String NETWORK_ERROR_MSG = "网络操作失败";
    public static final String NO_CAR = "没有满足条件的车源";
    public static final String LAT = "Latitude";
    public static final String LNG = "Longitude";
    public static final String LIMITED_CITIES = "limitedCities";

    public static final String CAR_RESOURCE_CITY_4VIPBUY = "car_resource_city4vipbuy";


    /**
     * String matches are exact, so senders and listeners must share these constants and keep the
     * value text as written.
     */
    public static final String BROADCAST_EXTRA_TYPE="BORADCAST_EXTRA_TYPE";
    public static final String BROADCAST_NEW_MSG="com.car300.BORADCAST_NEW_MSG";
    public static final String BROADCAST_READ_MSG="com.car300.BORADCAST_READ_MSG";



    /**
     * Four distinct keys, so the city stored for each screen named in a value stays apart from the
     * others.
     */
    public static final String SP_CAR_CITY_NAME="CarFragmentCity";
    public static final String SP_SELL_CAR_CITY_NAME="SellCarActivityCity";
    public static final String SP_CAR_BASICINFO_CITY_NAME="CarBasicInfoActivityCity";
    public static final String SP_ASSESS_CITY_NAME="AccessFragmentCity";
    /**
     * The default location is the city name Nanjing, written in Chinese.
     */
    public static final String DEFAULT_CITY_LOCATION = "南京";




//预约询问底价城市选择来源
    public static final String ASK4PRICE_APP_ENTRANCE = "app_entrance";
    /**
     * Source tags for the low-price inquiry city choice, one for each entry point its name gives.
     */
    public static final String ASK4PRICE_FROM_CARDETAIL = "android_car_detail";
    public static final String ASK4PRICE_FROM_HOMEPAGE = "android_home";


    public static final String LAST_CLASS_NAME="last_class_name";

    public static final String NEED_SWITCH_TO_CARFRAGMENT="need_switch_to_carfragment";

    //INTENT 启动标识符
    public static final String INTENT_FLAG="intent_flag";

}
