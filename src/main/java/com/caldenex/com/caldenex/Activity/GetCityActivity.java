/*
 * Lets the user choose a city and hands the name back to the caller as a "city" extra with
 * RESULT_OK. onCreate loads provinces and cities through Data and lists the provinces in a
 * CityAdapter. Tapping a province filters the full city list by province id: several matches open
 * a half-width popup, a single match is returned at once, and no match does nothing. Six
 * quick-pick text slots can show stored base cities, and a GPS row returns the stored "CITY"
 * value. The reset_city control and a granted location permission both start the LocationUtil
 * singleton, whose callback saves the district and shows it.
 */
package com.caldenex.com.caldenex.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.RawData;
import com.caldenex.com.caldenex.BeanInfo.CityInfo;
import com.caldenex.com.caldenex.BeanInfo.ProvinceInfo;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.Data;
import com.caldenex.com.caldenex.Utils.LocationUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GetCityActivity extends BaseNoActionBarAcitivity implements View.OnClickListener{

    /**
     * Read from the launching intent. When true, initText fills the quick-pick slots from the
     * stored base cities.
     */
    boolean hasBaseCity = false;
    boolean choseMore = false;

    private ListView cityListView_;
    CityAdapter cityAdapter;
    /**
     * Every city from Data, which getCityList filters per province. It is assigned after the row
     * listener is attached, but that listener only reads it once a row is tapped.
     */
    List<CityInfo> cityInfoList;

    TextView gpsCity;
    private LocationUtil mLocationUtil;

    /**
     * Built on the first call to showCityPop and reused after that.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);

        // Must be read before initText, which branches on it.
        hasBaseCity = getIntent().getBooleanExtra("hasBaseCity",false);

        cityListView_ = (ListView) findViewById(R.id.cityList);
        initText();
        gpsCity = (TextView) findViewById(R.id.gps_city);
        // Shows the district saved by the last location fix. Tapping the row still returns the
        // stored "CITY" value, not this text.
        gpsCity.setText(SharedUtil.getString(mContext,"district"));
        findViewById(R.id.ll_gps_city).setOnClickListener(this);
        List<ProvinceInfo> provs = new ArrayList<>();
        // Data is initialised from the RawData tables before the getProvinces call here and the
        // getCities call below read from it.
        Data.init(RawData.PROVINCE, RawData.CITY);
        provs.addAll(Data.getProvinces());
        cityAdapter = new CityAdapter(this, provs);

        cityListView_.setAdapter(cityAdapter);

        cityListView_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProvinceInfo prov = (ProvinceInfo) cityAdapter.getItem(position);
                List<CityInfo> list = getCityList(prov.getProvinceId());
                // One matching city skips the popup and is returned directly. An empty list falls
                // through both branches, so the tap has no effect.
                if(list.size()>1){
                    showCityPop(list);
                }else if(list.size()==1){
                    saveBack(list.get(0));
                }
            }
        });

        cityInfoList = Data.getCities();

        findViewById(R.id.reset_city).setOnClickListener(listener);
        checkPermission();
    }

    /**
     * Opens or refreshes the popup of cities for one province. The view inflated on each call is
     * only used when the popup is created on the first call.
     */
    void  showCityPop(List<CityInfo> list){
        View v=getLayoutInflater().inflate(R.layout.pop_cityinfo_layout,null,false);
        if(popupWindow==null){
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Half the screen width, with the height fitted to the content.
            popupWindow = new PopupWindow(v,width/2,LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.pop_cityinfo_anim);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();

            // Rows flagged isJustProve show the whole-province label 全省 instead of a city name.
            // Tapping any row returns that CityInfo through saveBack and closes the popup.
            adapter = new AbstracrHolderAdapter<CityInfo>(this,list, R.layout.item_cityinfo_listview_layout) {
                @Override
                public void bindViewAndData(ViewHolder holder, int position, final CityInfo item) {
                    ((TextView)holder.getView(R.id.text)).setText((item.isJustProve()?"全省":item.getCityName()));
                    holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveBack(item);
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            ListView listView = v.findViewById(R.id.city_list);
            listView.setAdapter(adapter);
            v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // From here on the popup and its adapter both exist. A popup that is already open only
        // receives the new list. A closed one also receives it and is then shown below the header,
        // aligned to its right.
        if(popupWindow.isShowing()){
            adapter.addList(list);
            return;
        }
        adapter.addList(list);
        popupWindow.showAsDropDown(findViewById(R.id.header_rl),0,0,Gravity.RIGHT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A linear scan that keeps Data's order. For example, cities with province ids [1, 2, 1] and
     * id 1 give the first and third city. An unknown id gives an empty list.
     */
    List<CityInfo> getCityList(int id){
        List<CityInfo> list = new ArrayList<>();
        int count = cityInfoList.size();
        for(int i=0;i<count;i++){
            if(cityInfoList.get(i).getProvinceId()==id){
                list.add(cityInfoList.get(i));
            }
        }
        return list;
    }

    AbstracrHolderAdapter adapter;
    /**
     * Handler for reset_city. It fetches the LocationUtil singleton, installs a callback and
     * starts a lookup.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLocationUtil = LocationUtil.getInstance(getApplicationContext());
            mLocationUtil.setGetLocListener(new LocationUtil.GetLocListener() {
                @Override
                public void onLocGet(String province, String city, String provinId, String cityId, String longitude, String latitude, String district, String address) {
                    SharedUtil.putString(mContext, "district", district);
                    // addr joins the city and the district with '#', so city X and district Y are
                    // stored as "X#Y".
                    SharedUtil.putString(mContext, "addr", city + "#" + district);
                    gpsCity.setText(district);
                }


                @Override
                public void onLocFail() {
                    // A failure is only logged, and the district text on screen stays as it was.
                    Log.i("===>>>", "获取位置失败");
                }
            });
            mLocationUtil.start();
        }
    };

    /**
     * Stores the name under SELECTCICY and returns it in the "city" extra. The string
     * concatenation stores a null name as the text "null", while the extra gets the raw value.
     */
    private void saveBack(CityInfo city) {
        SharedUtil.putString(this, "SELECTCICY", ""+city.getCityName());
        Intent intent = new Intent();
        intent.putExtra("city", city.getCityName());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The GPS row returns the stored CITY value. The location callback in this class writes
        // district and addr, but not that key.
        if (v.getId()==R.id.ll_gps_city){
            Intent intent = new Intent();
            intent.putExtra("city", SharedUtil.getString(mContext,"CITY"));
            setResult(RESULT_OK, intent);
            finish();
        }else {


            // Apart from the GPS row, the only views registered with this listener are the six
            // quick-pick TextViews, so the cast holds. Their displayed text is the city returned
            // and stored.
            TextView textView = (TextView) v;
            String cityName = textView.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("city", cityName);
            SharedUtil.putString(this, "SELECTCICY", cityName);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initText() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("城市选择");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));


        // Six quick-pick slots, each routed to onClick. The block below only fills and shows those
        // slots that a stored base city covers.
        TextView near1 = (TextView) findViewById(R.id.tv_city1);
        near1.setOnClickListener(this);
        TextView near2 = (TextView) findViewById(R.id.tv_city2);
        near2.setOnClickListener(this);
        TextView near3 = (TextView) findViewById(R.id.tv_city3);
        near3.setOnClickListener(this);
        TextView near4 = (TextView) findViewById(R.id.tv_city4);
        near4.setOnClickListener(this);
        TextView near5 = (TextView) findViewById(R.id.tv_city5);
        near5.setOnClickListener(this);
        TextView near6 = (TextView) findViewById(R.id.tv_city6);
        near6.setOnClickListener(this);

        // Show stored base cities in order, stopping at the first missing one
        if(hasBaseCity && !choseMore){
            SharedPreferences preferences = SharedUtil.getDefaultSharedPreferences(mContext);
           // The literal "null" marks a missing value, so a stored string "null" also counts as
           // absent. The near label and layout are shown only when BaseCity1 exists. For example,
           // with BaseCity1 and BaseCity2 set and BaseCity3 missing, slots 1 and 2 appear and the
           // method returns.
           String baseCity = preferences.getString("BaseCity1", "null");
            if(!"null".equals(baseCity)){
                near1.setText(baseCity);
                near1.setVisibility(View.VISIBLE);
                findViewById(R.id.near_lable).setVisibility(View.VISIBLE);
                findViewById(R.id.near_layout).setVisibility(View.VISIBLE);
            }else {
                return;
            }
            baseCity = preferences.getString("BaseCity2", "null");
            if(!"null".equals(baseCity)){
                near2.setText(baseCity);
                near2.setVisibility(View.VISIBLE);
            }else {
                return;
            }
            baseCity = preferences.getString("BaseCity3", "null");
            if(!"null".equals(baseCity)){
                near3.setText(baseCity);
                near3.setVisibility(View.VISIBLE);
            }else {
                return;
            }

            baseCity = preferences.getString("BaseCity4", "null");
            if(!"null".equals(baseCity)){
                near4.setVisibility(View.VISIBLE);
                near4.setText(baseCity);
            }else {
                return;
            }

            baseCity = preferences.getString("BaseCity5", "null");
            if(!"null".equals(baseCity)){
                near5.setVisibility(View.VISIBLE);
                near5.setText(baseCity);
            }else {
                return;
            }
            baseCity = preferences.getString("BaseCity6", "null");
            if(!"null".equals(baseCity)){
                near6.setVisibility(View.VISIBLE);
                near6.setText(baseCity);
            }else {
                return;
            }
        }

    }

    /**
     * Adapter over a flat row list with two view types: header rows carrying a String and item
     * rows carrying a ProvinceInfo. It also supports lookup of rows by initial.
     */
    public class CityAdapter extends BaseAdapter {

        private final static int TYPE_CATEGORY_ITEM = 0;
        private final static int TYPE_ITEM = 1;

        /**
         * Rows in display order, each holding its value and its view type.
         */
        private List<Item> itemList_ = new ArrayList<Item>();
        /**
         * Maps an initial to its row, while initials_ keeps the initials in order. Nothing in this
         * adapter adds to either, so both stay empty here.
         */
        private Map<String,Integer> categoryPostion = new HashMap<>();
        private List<String> initials_ = new ArrayList<>();
        private LayoutInflater inflater_;


        private Context context_;

        /**
         * Every province becomes a TYPE_ITEM row in input order, and no header rows are added.
         */
        public CityAdapter(Context context,  List<ProvinceInfo> ProvinceInfos) {
            context_ = context;
            inflater_ = LayoutInflater.from(context);
            if(ProvinceInfos.size()==1){
                itemList_.add(new Item(ProvinceInfos.get(0), TYPE_ITEM));
            }else {
                for (ProvinceInfo provinceInfo : ProvinceInfos) {
                    itemList_.add(new Item(provinceInfo, TYPE_ITEM));
                }
            }
        }

        @Override
        public int getCount() {
            return itemList_.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an out-of-range position instead of throwing.
            return itemList_ == null || position < 0 || position >= getCount() ? null : itemList_.get(position).value_;
        }

        @Override
        public int getItemViewType(int position) {
            // Out-of-range positions report TYPE_CATEGORY_ITEM, which isEnabled then treats as not
            // clickable.
            return itemList_ == null || position < 0 || position >= getCount() ? TYPE_CATEGORY_ITEM : itemList_.get(position).type_;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct type values, 0 and 1, so that ListView only hands
            // back recycled views of the same type.
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are not clickable; only province rows are.
            return getItemViewType(position) != TYPE_CATEGORY_ITEM;
        }

        public String[] getInitials(){
            // The array is sized by the map but filled from initials_, so the two must hold the
            // same number of entries.
            return initials_.toArray(new String[categoryPostion.size()]);
        }

        public int getPosition(String initial){
            Integer position = categoryPostion.get(initial);
            // An unknown initial maps to row 0.
            if(position == null){
                position = 0;
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            int type = getItemViewType(position);
            // A holder is built and tagged once for each new view. A recycled view carries the
            // holder for its own type, because the view types are kept apart.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                switch (type) {
                    case TYPE_CATEGORY_ITEM:
                        convertView = inflater_.inflate(R.layout.listview_item_header,null);
                        TextView textView = (TextView) convertView.findViewById(R.id.categorytitle);
                        // Header rows are 30dp tall, and province rows 40dp tall on a white
                        // background.
                        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dp2pxInt(context_, 30)));
                        viewHolder.name = textView;
                        convertView.setTag(viewHolder);
                        break;
                    case TYPE_ITEM:
                        convertView = inflater_.inflate(R.layout.item_city_prove_layout, null);
                        convertView.setBackgroundColor(Color.WHITE);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtil.dp2pxInt(context_, 40)));
                        viewHolder.name = (TextView) convertView.findViewById(R.id.text);
                        viewHolder.num = (TextView) convertView.findViewById(R.id.num);
                        viewHolder.numLayout = convertView.findViewById(R.id.num_layout);
                        convertView.setTag(viewHolder);
                        break;
                }
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            switch(type){
                case TYPE_CATEGORY_ITEM:
                {
                    // The casts depend on each Item having been built with the type that matches
                    // its value.
                    String itemValue = (String) getItem(position);
                    viewHolder.name.setText(itemValue);
                    break;
                }
                case TYPE_ITEM:
                {
                        ProvinceInfo provinceInfo = (ProvinceInfo) getItem(position);
                        viewHolder.name.setText(provinceInfo.getProvinceName());
                }
                break;
            }
            return convertView;
        }

        public String[] getAddInitials(String... add){
            // Puts the add entries in front of the stored initials. The length comes from
            // categoryPostion while the entries come from initials_, so both must hold the same
            // count. For example, add "#" with initials A and B gives "#", "A", "B".
            String[] initials = new String[categoryPostion.size()+add.length];
            for(int i=0;i<initials.length;i++){
                if(i < add.length){
                    initials[i] = add[i];
                }else{
                    initials[i] = initials_.get(i-add.length);
                }
            }
            return initials;
        }

        class ViewHolder {
            TextView name;
            TextView num;
            View numLayout;
        }

        private class Item {
            Object value_;
            int type_;
            Item(Object value, int type) {
                value_ = value;
                type_ = type;
            }
        }

    }


    /**
     * On Android 6.0 and later, if coarse location is not granted it requests it with request code
     * 100 and returns false. Otherwise it returns true.
     */
    protected boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if(permissions.size()!=0){
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] mPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, mPermissions, grantResults);
        // Ignores the request code and the result arrays and checks the permission again itself.
        // The LocationUtil singleton is started only when coarse location is now granted.
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permissions.size() == 0) {
            LocationUtil.getInstance(mContext).start();
        }
    }
}
