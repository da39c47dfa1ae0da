/*
 * Lets the user pick a province and a city on two linked wheels filled from the
 * ProvincesAndCities.xml asset, which SAXParser turns into a NewCodeList per province. The
 * starting choice comes from the application's city info, or in terminal mode (intent extra
 * isTerminalSelect equal to 1) from the application's passonMap. Scrolling the province wheel
 * reloads the city wheel. Confirming returns the choice only when it is new: in normal mode a city
 * other than the current one, with RESULT_FIRST_USER; in terminal mode a city not already in the
 * terminal list, with RESULT_FIRST_USER + 1 plus its code.
 */
package com.ixralin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.base.BaseHWActivity;
import com.ixralin.base.LibApplication;
import com.ixralin.hisenseAC.R;
import com.js.bll.SAXParser;
import com.js.data.NewCodeList;
import com.js.definedViewwheelview.ArrayWheelAdapter;
import com.js.definedViewwheelview.OnWheelScrollListener;
import com.js.definedViewwheelview.WheelView;
import com.js.xml.Mapping;

import java.io.InputStream;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class WeatherForecastChageCityActivity extends BaseHWActivity implements
        View.OnClickListener, OnWheelScrollListener {
    private Button leftbutton;
    private TextView title;
    private Button rightbutton;
    private WheelView provinceWheelview;
    private WheelView citysWheelview;
    private LinearLayout layout;
    private Context context = WeatherForecastChageCityActivity.this;
    List<NewCodeList> myList;
    String[] provinces, citys;
    private String currentProvince;
    private String currentCity;
    private LibApplication application;
    private String myTerminalCitys;
    private boolean isTerminalSelect = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (LibApplication) this.getApplication();
        // When the application flags an error the activity closes before any layout is set.
        if (LibApplication.isError) {
            finish();
            return;
        }
        setContentView(R.layout.city_list);
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        Intent itent = getIntent();
        if (itent != null) {
            // Only the value 1 turns on terminal mode; a missing extra reads as 0.
            int terminalselect = itent.getIntExtra("isTerminalSelect", 0);
            if (terminalselect == 1)
                isTerminalSelect = true;
        }
        initView();
        setListen();
        readProvinceData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initView() {
        provinceWheelview = (WheelView) findViewById(R.id.provinceWheelview);
        provinceWheelview.setInterpolator(new AnticipateOvershootInterpolator());
        citysWheelview = (WheelView) findViewById(R.id.citysWheelview);
        citysWheelview.setInterpolator(new AnticipateOvershootInterpolator());
        title = (TextView) findViewById(R.id.title);
        title.setText("选择城市");
        leftbutton = (Button) findViewById(R.id.leftbutton);
        rightbutton = (Button) findViewById(R.id.rightbutton);
        layout = (LinearLayout) findViewById(R.id.layout);
    }

    private void setListen() {
        layout.setOnClickListener(this);
        leftbutton.setOnClickListener(this);
        rightbutton.setOnClickListener(this);
        // Only the province wheel reports scroll ends; moving the city wheel triggers nothing.
        provinceWheelview.addScrollingListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbutton:
                finish();
                break;
            case R.id.rightbutton:
                // The province wheel position indexes myList directly, because the provinces array
                // was built from myList in the same order.
                NewCodeList code = myList.get(provinceWheelview
                        .getCurrentItem());
                String chagecity = code.getCitysName()[citysWheelview
                        .getCurrentItem()];
                String chageProvince = code.getProvince();
                if (isTerminalSelect) {
                    // Substring test on the terminal city list: with "A,B" stored, choosing "B"
                    // returns no result.
                    if (myTerminalCitys == null
                            || myTerminalCitys.indexOf(chagecity) < 0) {
                        Intent itent = new Intent();
                        // Looks up the chosen city's code in the province's hash and sends element
                        // 1 of Mapping's result as the city name.
                        itent.putExtra(
                                "chagecity",
                                Mapping.searchCityName(this,
                                        code.getCityhashcode()
                                                .get(chagecity))[1]);// 获取当前城市的中文名称
                        itent.putExtra("chageProvince", chageProvince);
                        itent.putExtra("chageCode",
                                code.getCityhashcode().get(chagecity));
                        setResult(Activity.RESULT_FIRST_USER + 1, itent);
                    }
                } else {
                    if (!chagecity.equals(currentCity)) {
                        Intent itent = new Intent();
                        itent.putExtra("chagecity", chagecity);
                        itent.putExtra("chageProvince", chageProvince);
                        setResult(Activity.RESULT_FIRST_USER, itent);
                    }
                }
                // Finishes in every case; when no result was set the caller gets the default
                // result.
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 读取省和市的中国区域码文件资料
     *
     */
    private void readProvinceData() {
        String fileName = "ProvincesAndCities.xml";
        String res = readData(fileName);
        myList = SAXParser.CodeListParser1(res);
        initProvincesData();
    }

    /**
     * 读取中国区域码内容
     *
     */
    private String readData(String fileName) {
        // Stays empty if the asset cannot be opened or read, and that empty string is what gets
        // parsed.
        String res = "";
        InputStream in = null;
        try {
            in = getResources().getAssets().open(fileName);
            // The buffer is sized from available() and filled with a single read, then decoded as
            // UTF-8.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * 初始化省和城市数据
     *
     */
    private void initProvincesData() {
        int size = myList.size();
        if (!isTerminalSelect) {
            // Element 0 of the application's city info is taken as the province and element 1 as
            // the city.
            String[] currentCityInfo = application.getCityInfo();
            currentProvince = currentCityInfo[0];
            currentCity = currentCityInfo[1];
        } else {
            currentProvince = (String) application.passonMap
                    .get("terminalcurrentProvince");
            myTerminalCitys = (String) application.passonMap
                    .get("terminalcurrentCity");

            // The terminal city value may be a comma-separated list; the first entry becomes the
            // current city, e.g. "X,Y" gives "X".
            if (myTerminalCitys != null && myTerminalCitys.contains(",")) {
                currentCity = myTerminalCitys.substring(0,
                        myTerminalCitys.indexOf(","));
            } else {
                currentCity = myTerminalCitys;
            }
        }

        // With no known city, both wheels fall back to one fixed province and city.
        if (currentCity == null) {
            currentProvince = "北京市";
            currentCity = "北京市";
        }

        int currentItem = 0;
        provinces = new String[size];
        for (int i = 0; i < size; i++) {
            provinces[i] = myList.get(i).getProvince();
            // A province is matched when its name is contained in currentProvince; later matches
            // overwrite earlier ones, and with none the first province is selected.
            if (currentProvince.indexOf(provinces[i]) >= 0) {
                currentItem = i;
            }
        }
        provinceWheelview.setVisibleItems(7);
        provinceWheelview
                .setViewAdapter(new ArrayWheelAdapter<String>(context, provinces));
        provinceWheelview.setCurrentItem(currentItem);

        // 初始化城市
        NewCodeList code = myList.get(currentItem);
        citys = code.getCitysName();
        currentItem = 0;
        int i = 0;
        for (String str : citys) {
            // Selects the first city whose name contains currentCity, defaulting to item 0.
            if (str.indexOf(currentCity) >= 0) {
                currentItem = i;
                break;
            }
            i++;
        }
        citysWheelview.setVisibleItems(7);
        citysWheelview.setViewAdapter(new ArrayWheelAdapter<String>(context,
                citys));
        citysWheelview.setCurrentItem(currentItem);
    }

    /**
     * 初始化选择的城市
     *
     * @param code
     */
    private void initCitysData(NewCodeList code) {
        // Called on every province change; the city wheel always restarts at item 0.
        citys = null;
        citys = code.getCitysName();
        citysWheelview.setViewAdapter(new ArrayWheelAdapter<String>(context,
                citys));
        citysWheelview.setCurrentItem(0);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    /**
     * 滚动结束
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Uses the province wheel's final position to index myList and reload its cities.
        initCitysData(myList.get(wheel.getCurrentItem()));
    }
}
