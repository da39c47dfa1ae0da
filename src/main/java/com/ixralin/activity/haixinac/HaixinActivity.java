/*
 * Drives an air-conditioner control screen. Each user action writes an enable flag and a target
 * value into the shared modelAirHS and hands a function id to execAsyn, which leads to doCommand
 * and then callBack. For every id except the function-list fetch, callBack redraws the status
 * views from modelAirHS and, unless the screen is paused, arms a one-shot 9-second timer whose
 * handler sends alarmFun, so polling continues. The grid of extra functions comes from a list
 * cached per device, or from the server through functionFun when nothing is cached. Alongside the
 * device, the screen shows weather for a saved or located city and toggles home and away flags
 * saved per device sub serial.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ideal.protocol.Response;
import com.ixralin.activity.BaseMainActivity;
import com.ixralin.activity.HeaterBottomActivitys;
import com.ixralin.activity.TimeSelecterActivity;
import com.ixralin.activity.haixinac.modeljw.SearchJWmodel;
import com.ixralin.activity.haixinac.seleweatherccity.ElectCity;
import com.ixralin.activity.haixinac.seleweatherccity.WeatherInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.appliance.funidenum.FunIdEnum;
import com.ixralin.api.command.CmdService;
import com.ixralin.api.hx.air.CmdApplianceAirHX;
import com.ixralin.api.hx.air.ModelAirHX;
import com.ixralin.hisenseAC.R;
import com.ixralin.kit.SetNetSSID;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyDrawableUtil;
import com.ixralin.utility.MySharedPreferencesUtils;
import com.ixralin.utility.MyToastUtil;
import com.ixralin.utility.TextSizeUtil;
import com.js.network.NetworkUtils;
import com.spring.menu.layout.DeviceUtility;
import com.spring.menu.layout.ImageButtonExtend;
import com.spring.menu.layout.SpringAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens both to plain view clicks and to the two pickers; every click target shares one onClick
 * that switches on the view id.
 */
public class HaixinActivity extends BaseMainActivity implements View.OnClickListener,
        ColorPicker1.OnSeekChangeListener {
    private Context context = this;

    /**
     * Sliding panel holding the extra-function grid; both the fujia row and the fujia button
     * toggle it between expanded and collapsed.
     */
    SlidingUpPanelLayout layout;
    GridView mGrid;
    ColorPicker1 haixin_seekbar_wendu;
    ColorPicker2 haixin_seekbar_fengsu;

    /**
     * Each map carries a "funId" key naming one grid function; null means no list is known yet,
     * which makes query fetch one from the server first.
     */
    List<Map<String, String>> funList;
    /**
     * Settable temperature range in degrees; chageValue2SeekbarProgress maps 18..32 onto picker
     * progress 15..85 and onProgressChange maps it back.
     */
    private final int wenduMaxValue = 32;
    private final int wenduMinValue = 18;
    Button haixin_bnt_fujia;
    Button haixin_bt_wendu26;
    TextView haixin_tv_fengsu_jingyin;// 静音
    TextView haixin_tv_fengsu_difeng;// 低风
    TextView haixin_tv_fengsu_zhongfeng;// 中风
    TextView haixin_tv_fengsu_gaofeng;// 高风
    TextView haixin_tv_fengsu_zidong;// 自动
    TextView haixin_seekbar_value;

    TextView haixin_txt_city;
    TextView haixin_img_weather;// 天气情况
    TextView haixin_num_weather;// 温度范围
    TextView haixin_tvguzhang;// 故障体检
    TextView haixin_tvwifideng;
    TextView haixin_waiwen_value;
    TextView haixin_shiwen_value;
    TextView haixin_shidu_value;
    TextView haixin_pm25_value;
    GridViewAdapter myViewAdapter;
    LinearLayout haixin_layout_seekbartitle;
    LinearLayout haixin_layout_bg;

    String[] arrayShuimian = null;
    String[] arrayShangxiafeng = null;
    String[] arrayPm25 = null;
    String[] arrayTemp = null;
    String[] arrayStatus = null;
    String[] arrayYuyue = null;
    LinearLayout haixin_laout_fujia;
    LinearLayout haixin_fujia_liangdu_layout;
    /**
     * Brightness slider for the screenlight function, limited to 0..4 in initView; its progress
     * goes straight into setLightCtrlVal when the thumb is released.
     */
    SeekBar water_heaterorderset_seekbar;
    private ImageButtonExtend chushi;
    private ImageButtonExtend songfeng;
    private ImageButtonExtend zhire;
    private ImageButtonExtend zhidong;
    private ImageButtonExtend zhileng;
    /**
     * Child i gets a SpringMenuLauncher with modeFunc[i], so this group must not hold more
     * children than modeFunc has entries.
     */
    private ViewGroup menusWrapper;
    private CmdApplianceAirHX cmdApplianceAirHS;
    /**
     * Cleared by isShowMenu and set again by a helper thread 500 ms later, so a second menu
     * animation cannot start during that window.
     */
    boolean canClick = true;
    /**
     * Shared device state: click handlers write enable flags and target values into it, doCommand
     * sends it and the status query fills it, and callBack reads it back into the views.
     */
    private ModelAirHX modelAirHS;
    RelativeLayout rlHead;
    LinearLayout lin_weather, lin_ordercontrol, lin_sleep, lin_backhome, lin_leavehome, lin_comfort;
    TextView txt_ordercontrol, txt_sleep, txt_backhome, txt_leavehome, txt_comfort;
    ImageView img_backhome, img_leavehome;

    /**
     * 模式菜单按钮依次对应的工作模式值
     */
    private int[] modeFunc = new int[]{
            2,
            3, 0,
            4};
    /**
     * Scaled heat-mode icon kept from initModeViews so zhire can get its own icon back after it
     * has shown another mode's icon.
     */
    Drawable zhireDrawable;
    /**
     * Written by the weather thread in queryWeathers and read by the runnable that thread posts to
     * the UI thread.
     */
    Response<Map<String, String>> resNet;
    /**
     * onActivityResult stores the code when the child page's choice sends a command, and onResume
     * resets it to -1 instead of querying. That resume therefore skips the status and weather
     * reload; after a cancelled page the resume queries and polling starts again.
     */
    private int requestCode = -1;// 从子页面返回时不重新查询
    /**
     * Request codes for startActivityForResult; onActivityResult treats 12 and 13 as timer results
     * and 10 and 11 as list selections.
     */
    public final int shuimianRequest = 10;
    public final int shangxiafengRequest = 11;
    public final int dingshikaiRequest = 12;
    public final int dingshiguanRequest = 13;
    /**
     * Local command ids tested inside doCommand before the general sendControl branch, so a device
     * function id with one of these values would take the local path instead.
     */
    final int openWifideng = 10086;
    final int closeWifideng = 10087;
    /**
     * Id of the periodic status poll sent by handler; doCommand queries for it like queryFun, and
     * callBack uses it to leave an open mode menu open.
     */
    public static final int alarmFun = -100980;
    final int realTimeOn = 10088;
    final int realTimeOff = 10089;
    /**
     * Fetches the function list; its callBack installs the grid and then calls query again to load
     * the status.
     */
    final int functionFun = 3;
    final int queryweather = 10090;
    final int comfort = 10010;
    final float times = 0.15f;
    /**
     * Taken from the API manager in initView and stays 1 if that lookup throws; value 1 hides the
     * weather row, blocks the top navigation entries except weather with a remote-login toast, and
     * loads the default grid when nothing is cached.
     */
    private int modle = 1;
    // 本程序支持的功能列表
    private String[] myfunclist = new String[]{"sleep4", "sleep1", "settime", "settimeclose", "updownwindow6",
            "updownwindow", "leftrightwindow", "heat", "saveelec", "dmodel", "highlyactive", "mightiness",
            "backlight", "screenlight", "purify", "indoorclean"};

    /**
     * Finds and sizes the views, builds the command object and the model, loads the cached
     * function grid and finally builds the mode menu.
     */
    @Override
    protected void initView() {
        try {
            // If getAPIManager throws here, cmdApplianceAirHS stays null and the model is built
            // around null; doCommand rebuilds both before its first command.
            cmdApplianceAirHS = new CmdApplianceAirHX(context, getAPIManager(), getDeviceInfo());
            modle = getAPIManager().getMode();
        } catch (APIManagerNullException e) {
            e.printStackTrace();
        }
        modelAirHS = new ModelAirHX(cmdApplianceAirHS);
        haixin_tvwifideng = (TextView) findViewById(R.id.haixin_tvwifideng);
        // Starts in the lit state; callBack changes it only after a WiFi LED command succeeds.
        haixin_tvwifideng.setSelected(true);
        mGrid = (GridView) findViewById(R.id.myGrid);
        mGrid.setHorizontalSpacing((int) (getResources().getDimensionPixelSize(R.dimen.space) * getScale()));
        mGrid.setVerticalSpacing((int) (getResources().getDimensionPixelSize(R.dimen.space) * getScale()));
        haixin_fujia_liangdu_layout = (LinearLayout) findViewById(R.id.haixin_fujia_liangdu_layout);
        // Must run after modelAirHS, mGrid and the brightness layout are assigned above, since it
        // builds the grid adapter from the model and may show that layout.
        getFunclist();
        TextView haixin_fujia_liangdu_titletv = ((TextView) findViewById(R.id.haixin_fujia_liangdu_titletv));
        ImageView haixin_fujia_liangdu_image = (ImageView) findViewById(R.id.haixin_fujia_liangdu_image);
        ImageView haixin_fujia_liangdu_image1 = (ImageView) findViewById(R.id.haixin_fujia_liangdu_image1);

        haixin_tvguzhang = (TextView) findViewById(R.id.haixin_tvguzhang);
        haixin_bt_wendu26 = (Button) findViewById(R.id.haixin_bt_wendu26);
        haixin_layout_seekbartitle = (LinearLayout) findViewById(R.id.haixin_layout_seekbartitle);
        haixin_layout_bg = (LinearLayout) findViewById(R.id.haixin_layout_bg);
        // Starts on the fan-mode background; setBgForWorkModeSelVal recycles this bitmap when the
        // mode is drawn again.
        haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil.readBitMap(this, R.drawable.haixin_songfeng_bg));
        arrayShuimian = getResources().getStringArray(R.array.array_shuimian);
        arrayPm25 = getResources().getStringArray(R.array.array_Pm25);
        arrayShangxiafeng = getResources().getStringArray(R.array.array_shangxiafeng);
        haixin_waiwen_value = (TextView) findViewById(R.id.haixin_waiwen_value);
        haixin_shiwen_value = (TextView) findViewById(R.id.haixin_shiwen_value);
        haixin_shidu_value = (TextView) findViewById(R.id.haixin_shidu_value);
        haixin_pm25_value = (TextView) findViewById(R.id.haixin_pm25_value);
        water_heaterorderset_seekbar = (SeekBar) findViewById(R.id.water_heaterorderset_seekbar);
         water_heaterorderset_seekbar.setThumbOffset((int)(water_heaterorderset_seekbar.getThumbOffset()*TextSizeUtil.getMinScale(context)));
        water_heaterorderset_seekbar.setMax(4);
        rlHead = (RelativeLayout) findViewById(R.id.rlHead);
        rlHead.setBackgroundResource(R.drawable.haixin_main_head_bg);
        RightButton.setVisibility(View.VISIBLE);
        RightButton.setBackgroundResource(R.drawable.haixin_button_power);
        LeftButton.setBackgroundResource(R.drawable.back);
        txtTitle.setText(getDeviceInfo().getName());
        haixin_tv_fengsu_jingyin = (TextView) findViewById(R.id.haixin_tv_fengsu_jingyin);
        haixin_tv_fengsu_jingyin.setSelected(true);
        haixin_tv_fengsu_difeng = (TextView) findViewById(R.id.haixin_tv_fengsu_difeng);
        haixin_tv_fengsu_zhongfeng = (TextView) findViewById(R.id.haixin_tv_fengsu_zhongfeng);
        haixin_tv_fengsu_gaofeng = (TextView) findViewById(R.id.haixin_tv_fengsu_gaofeng);
        haixin_tv_fengsu_zidong = (TextView) findViewById(R.id.haixin_tv_fengsu_zidong);

        haixin_seekbar_value = (TextView) findViewById(R.id.haixin_seekbar_value);
        haixin_num_weather = (TextView) findViewById(R.id.haixin_num_weather);
        haixin_txt_city = (TextView) findViewById(R.id.haixin_txt_city);
        haixin_img_weather = (TextView) findViewById(R.id.haixin_img_weather);
        // Placeholder texts until showweather or a failure path replaces them; an empty city text
        // keeps the weather entry from opening the forecast page.
        haixin_img_weather.setText("正在查询天气....");
        haixin_txt_city.setText("");
        haixin_num_weather.setText("--℃~--℃");

        haixin_seekbar_wendu = (ColorPicker1) findViewById(R.id.haixin_seekbar_wendu);
        // Right after this lookup the temperature picker is set to 26 degrees, progress 55 (70 * 8
        // / 14 + 15), before any status arrives.
        haixin_seekbar_fengsu = (ColorPicker2) findViewById(R.id.haixin_seekbar_fengsu);
        // 初始化时的温度
        haixin_seekbar_wendu.setProgress(chageValue2SeekbarProgress(26));

        haixin_laout_fujia = (LinearLayout) findViewById(R.id.haixin_laout_fujia);
        layout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        haixin_bnt_fujia = (Button) findViewById(R.id.haixin_bnt_fujia);

        RelativeLayout relativeLayout_menu = (RelativeLayout) findViewById(R.id.relative_layout);

        lin_weather = (LinearLayout) findViewById(R.id.lin_weather);
        lin_weather.setVisibility(View.VISIBLE);
        lin_ordercontrol = (LinearLayout) findViewById(R.id.lin_ordercontrol);
        lin_sleep = (LinearLayout) findViewById(R.id.lin_sleep);
        lin_backhome = (LinearLayout) findViewById(R.id.lin_backhome);
        lin_leavehome = (LinearLayout) findViewById(R.id.lin_leavehome);
        lin_comfort = (LinearLayout) findViewById(R.id.lin_comfort);
        txt_ordercontrol = (TextView) findViewById(R.id.txt_ordercontrol);
        txt_sleep = (TextView) findViewById(R.id.txt_sleep);
        txt_backhome = (TextView) findViewById(R.id.txt_backhome);
        txt_leavehome = (TextView) findViewById(R.id.txt_leavehome);
        txt_comfort = (TextView) findViewById(R.id.txt_comfort);
        img_backhome = (ImageView) findViewById(R.id.img_backhome);
        img_leavehome = (ImageView) findViewById(R.id.img_leavehome);
        LinearLayout lin_allcon = (LinearLayout) findViewById(R.id.lin_allcon);
        haixin_seekbar_value.setLineSpacing(
                getResources().getDimensionPixelSize(R.dimen.tvlineSpac) * getScaleMax(), 1);
        layout.setSlidingEnabled(true);
        layout.setEnableDragViewTouchEvents(true);
        layout.setAnchorPoint(0.0f);
        layout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The fujia button is selected while the panel is at most half open and cleared
                // once it slides past the middle.
                if (slideOffset > 0.5f) {
                    haixin_bnt_fujia.setSelected(false);
                } else {
                    haixin_bnt_fujia.setSelected(true);
                }
            }

            @Override
            public void onPanelExpanded(View panel) {
            }

            @Override
            public void onPanelCollapsed(View panel) {
            }

            @Override
            public void onPanelAnchored(View panel) {
            }
        });
        initModeViews();
    }

    /**
     * 开始回家或离家功能，未保存经纬度时先检测本地智控模块
     * <p>
     * funId 3 回家 4 离家
     */
    SearchJWmodel sj = null;

    /**
     * Starts the home (funId 3) or away (funId 4) toggle. When no coordinates are saved for this
     * device sub serial it first clears both saved flags and searches the local network for the
     * smart-control module, and it toggles only after that search reports success.
     */
    void starStaion(int funId, int huijia, int lijia) {
        float jingdu = GlobalStatic.getJingdu(this, getDeviceInfo().getSubSN());
        float weidu = GlobalStatic.getWeidu(this, getDeviceInfo().getSubSN());
        Log.d("", "经度:" + jingdu + "纬度:" + weidu);
        // Both values at or below zero count as no saved position; one positive value is enough to
        // skip the search.
        if (jingdu <= 0f && weidu <= 0f) {
            GlobalStatic.savaHuijiaOrLijia(context, getDeviceInfo().getSubSN(), 0, 0);
            // The finder is created once and reused; each call installs a new callback on it.
            if (netSSID == null) {
                netSSID = new SetNetSSID();
            }
            showDialog("正在检测WiFi智控模块");
            netSSID.setCallBack(new SetNetSSID.CallBack() {

                @Override
                public void progress(int count) {
                }

                @Override
                public void overCallBack(int errCode) {
                    // Only errCode 0 counts as success; the toggle then runs with the original
                    // arguments before the progress dialog closes.
                    if (errCode == 0) {
                        showMsg("检测成功!");
                        initstartjuli(funId, huijia, lijia);
                        closeDialog();
                    } else {
                        showMsg("本地网络未发现智控模块!");
                        closeDialog();
                    }
                }
            });
            try {
                // getSmartBox is evaluated before find runs, so when it throws no search starts
                // and the dialog has to be closed here.
                netSSID.find(this, 4096, 172, 0, getSmartBox().getSerial());
            } catch (APIManagerNullException e) {
                e.printStackTrace();
                closeDialog();
            }
        } else {
            initstartjuli(funId, huijia, lijia);
        }
    }

    /**
     * Passing 0 for huijia or lijia means the saved flag for this device is used. funId 3 flips
     * the home flag and 4 flips the away flag; the flipped pair is saved and shown on the matching
     * icon, and both flags go to sj.init. Example: saved home 0 and away 1 with funId 3 give saved
     * (1, 1), a selected home icon and sj.init(this, 1, 1).
     */
    void initstartjuli(int funId, int huijia, int lijia) {
        if (sj == null) {
            sj = new SearchJWmodel();
        }
        if (huijia == 0) {
            huijia = GlobalStatic.getHuijia(this, getDeviceInfo().getSubSN());
        }
        if (lijia == 0) {
            lijia = GlobalStatic.getLijia(this, getDeviceInfo().getSubSN());
        }
        // 回家
        if (funId == 3) {
            if (huijia == 0) {
                GlobalStatic.savaHuijiaOrLijia(context, getDeviceInfo().getSubSN(), 1, lijia);
                img_backhome.setSelected(true);
                sj.init(this, 1, lijia);
                Log.d("", "事件:" + funId + "回家aa:1" + "离家aa:" + lijia);
            } else {
                GlobalStatic.savaHuijiaOrLijia(context, getDeviceInfo().getSubSN(), 0, lijia);
                img_backhome.setSelected(false);
                sj.init(this, 0, lijia);
                Log.d("", "事件:" + funId + "回家aa:0" + "离家aa:" + lijia);
            }
        }
        // 离家
        else if (funId == 4) {
            if (lijia == 0) {
                GlobalStatic.savaHuijiaOrLijia(context, getDeviceInfo().getSubSN(), huijia, 1);
                img_leavehome.setSelected(true);
                sj.init(this, huijia, 1);
                Log.d("", "事件:" + funId + "回家aa:" + huijia + "离家aa:" + 1);
            } else {
                GlobalStatic.savaHuijiaOrLijia(context, getDeviceInfo().getSubSN(), huijia, 0);
                img_leavehome.setSelected(false);
                sj.init(this, huijia, 0);
                Log.d("", "事件:" + funId + "回家aa:" + huijia + "离家aa:" + 0);
            }
        }
        else {
            sj.init(this, huijia, lijia);
            Log.d("", "事件:" + funId + "回家aa:" + huijia + "离家aa:" + lijia);

        }

    }

    /**
     * Replaces weatherinfo and electcity with empty objects before anything else, even when modle
     * is 1 and the weather row is hidden.
     */
    public void initshowurban() {
        weatherinfo = new WeatherInfo();
        electcity = new ElectCity();
        if (modle == 1) {
            lin_weather.setVisibility(View.GONE);
            return;
        }
        // 判断是否联网
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Offline, the row is disabled and shows a notice; no location or query starts, and
            // the city text stays empty so the forecast page cannot open.
            MyToastUtil.toastShortShow(this, "网路异常,请检查网络设置");
            haixin_img_weather.setText("网络未连接");
            haixin_txt_city.setText("");
            haixin_num_weather.setText("");
            lin_weather.setEnabled(false);
        }
        else {
            // Both saved values must be non-empty to skip location; MyLocationListenner saves them
            // through savaUrban after a successful fix.
            cityStr = GlobalStatic.getUrbanCity(this);
            countyStr = GlobalStatic.getUrbanCounty(this);
            if (cityStr.length() > 0 && countyStr.length() > 0) {
                electcity = new ElectCity();
                electcity.setCouty(countyStr);
                electcity.setCity(cityStr);
                Log.d("weather", electcity.getCity() + "-" + electcity.getCouty());
                queryWeathers();
            } else {
                showcity();
            }
        }

    }

    /**
     * 初始化离家或回家
     */
    public void inithuijiaOrlijia() {
        // Any non-zero saved flag selects its icon; the call then hands both saved flags to
        // sj.init through initstartjuli without changing them.
        int huijia = GlobalStatic.getHuijia(this, getDeviceInfo().getSubSN());
        int lijia = GlobalStatic.getLijia(this, getDeviceInfo().getSubSN());
        if (huijia != 0) {
            this.img_backhome.setSelected(true);
        } else {
            this.img_backhome.setSelected(false);
        }
        if (lijia != 0) {
            this.img_leavehome.setSelected(true);
        } else {
            this.img_leavehome.setSelected(false);
        }
        initstartjuli(0, 0, 0);
    }

    
    // 查询天气
    public void queryWeathers() {
        // The network call runs on a new thread on every call and its result is applied through
        // runOnUiThread; electcity must already hold the city and county.
        new Thread(new Runnable() {
            @Override
            public void run() {

                CmdService cmdService = new CmdService(context, getAPIManager());
                try {
					// If the API manager is missing, the exception is only printed and resNet
					// keeps whatever value it held before.
					resNet = cmdService.queryWeatherToMap("", electcity.getCity(),
					        electcity.getCouty());
				} catch (APIManagerNullException e) {
					e.printStackTrace();
				}
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only error code 0 counts as success; any failure hides the whole weather
                        // row.
                        if (resNet != null && resNet.getErrCode() == 0) {
                            showweather(resNet.getT());
                            Log.d("hw", "查询天气成功");

                        } else {
                            showMsg("查询天气失败!");
                            Log.d("hw", "查询天气失败");
                            lin_weather.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();

    }

    // 更新地址
    private ElectCity electcity = null;
    private WeatherInfo weatherinfo = null;
    String cityStr = "", countyStr = "";
    private SetNetSSID netSSID = null;

    /**
     * Stops any running location client and starts a new one with GPS on, address lookup for all
     * levels and caching disabled; the fix arrives in myListener.
     */
    public void showcity() {
        if (mLocationClient != null) mLocationClient.stop();
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setPoiExtraInfo(true);
        option.setAddrType("all");
        option.setPriority(1);
        option.setPoiNumber(10);
        option.disableCache(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 获取功能列表
     */
    private void getFunclist() {
        // Reads the function list cached under this device sub serial in the app-private
        // preferences named after the package; doCommand writes that entry after a successful
        // functionFun fetch.
        String str = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString(
                getDeviceInfo().getSubSN(), "");
        Log.d("", "jdoe" + getDeviceInfo().getSubSN());
        if (str.equals("")) {
            if (modle == 1) {// 若是体验，默认加载
                initDefautFunc();
            } else {
                // Leaves funList null and the grid without an adapter; query then fetches the list
                // from the server.
                return;
            }
        } else {
            funList = MySharedPreferencesUtils.String2Modle(str, List.class);
        }

        // saixuanList stores screenlight first, so only index 0 is checked; it is taken out of the
        // grid and shown as the brightness slider instead. The cached string still holds it, so
        // the next start finds it again.
        if (!funList.isEmpty() && funList.get(0).get("funId").equals("screenlight")) {
            haixin_fujia_liangdu_layout.setVisibility(View.VISIBLE);
            this.funList.remove(0);
        }

        myViewAdapter = new GridViewAdapter(context, funList, modelAirHS);
        mGrid.setAdapter(myViewAdapter);
    }

    /**
     * Three fallback grid entries, used in modle 1 without a cache and whenever the server fetch
     * fails or yields nothing; none of them is screenlight, so the index-0 check never shows the
     * slider for them.
     */
    private void initDefautFunc() {// 默认功能列表
        funList = new ArrayList<Map<String, String>>();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("funId", "updownwindow6");
        funList.add(map1);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("funId", "leftrightwindow");
        funList.add(map2);
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("funId", "heat");
        funList.add(map3);
    }

    /**
     * Shrinks the top compound drawable to 90 percent of its scaled size; each button must have a
     * top drawable. Example: bounds 0,0,60,60 with scale 1.0 become 0,0,54,54.
     */
    private void setDrawableBouds(ImageButtonExtend img) {
        Drawable[] drawables = img.getCompoundDrawables();
        drawables[1].setBounds(0, 0,
                (int) (drawables[1].getBounds().right * getScale() * 9 / 10),
                (int) (drawables[1].getBounds().bottom * getScale() * 9 / 10));
        img.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
                drawables[3]);
    }

    private void initModeViews() {
        findViewById(R.id.relativelayout_menu);
        zhire = (ImageButtonExtend) findViewById(R.id.zhire);
        Drawable[] drawables = zhire.getCompoundDrawables();
        drawables[1].setBounds(0, 0,
                (int) (drawables[1].getBounds().right * getScale() * 9 / 10),
                (int) (drawables[1].getBounds().bottom * getScale() * 9 / 10));
        zhire.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
                drawables[3]);
        // Same resizing as setDrawableBouds, done inline so the resized heat icon can be kept in
        // zhireDrawable.
        zhireDrawable = drawables[1];
        zhileng = (ImageButtonExtend) findViewById(R.id.zhileng);
        setDrawableBouds(zhileng);
        chushi = (ImageButtonExtend) findViewById(R.id.chushi);
        setDrawableBouds(chushi);
        songfeng = (ImageButtonExtend) findViewById(R.id.songfeng);
        setDrawableBouds(songfeng);
        zhidong = (ImageButtonExtend) findViewById(R.id.zhidong);
        setDrawableBouds(zhidong);

        menusWrapper = (ViewGroup) findViewById(R.id.menus_wrapper);
        // The order of the wrapper's children decides the mode: child 0 sends 2, child 1 sends 3,
        // child 2 sends 0 and child 3 sends 4.
        for (int i = 0; i < menusWrapper.getChildCount(); i++) {
            menusWrapper.getChildAt(i).setOnClickListener(
                    new SpringMenuLauncher(null, modeFunc[i]));

        }
        // zhire opens the menu, and when the menu is already open it closes it and selects mode 1,
        // the heat mode in setBgForWorkModeSelVal.
        zhire.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean wasHidden = true;
                if (zhileng.getVisibility() == View.VISIBLE) {
                    wasHidden = false;
                }
                // Visibility of zhileng stands for the menu being open, so this opens a closed
                // menu and closes an open one.
                isShowMenu(zhileng.getVisibility() != View.VISIBLE);
                // The mode is set even when isShowMenu refused the animation during its 500 ms
                // lockout.
                if (wasHidden == false) {
                    setModeFunc(1);
                }
            }
        });
    }

    @Override
    public void addEvent() {

        haixin_tvwifideng.setOnClickListener(this);
        haixin_bt_wendu26.setOnClickListener(this);
        haixin_tvguzhang.setOnClickListener(this);
        RightButton.setOnClickListener(this);
        LeftButton.setOnClickListener(this);
        haixin_tv_fengsu_jingyin.setOnClickListener(this);
        haixin_tv_fengsu_difeng.setOnClickListener(this);
        haixin_tv_fengsu_zhongfeng.setOnClickListener(this);
        haixin_tv_fengsu_gaofeng.setOnClickListener(this);
        haixin_tv_fengsu_zidong.setOnClickListener(this);

        lin_ordercontrol.setOnClickListener(this);
        lin_sleep.setOnClickListener(this);
        lin_backhome.setOnClickListener(this);
        lin_leavehome.setOnClickListener(this);
        lin_comfort.setOnClickListener(this);
        lin_weather.setOnClickListener(this);
        haixin_laout_fujia.setOnClickListener(this);
        haixin_bnt_fujia.setOnClickListener(this);
        // Both pickers report to onProgressChange, onStopTrackingTouch and notDrawToast, which
        // tell them apart by view id.
        haixin_seekbar_wendu.setSeekBarChangeListener(this);
        haixin_seekbar_fengsu.setSeekBarChangeListener(this);


        water_heaterorderset_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
      
                // Enable flag first, then the value; the BacklightCtrlVal command then goes out
                // with the model as it now stands.
                modelAirHS.setLightCtrlEnable(1);
                modelAirHS.setLightCtrlVal(seekBar.getProgress());
                execAsyn(FunIdEnum.ACFunIdEnum.BacklightCtrlVal.getFunId(), "正在设置亮度");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    /**
     * Returns false and does nothing while the 500 ms lockout from a previous call runs; otherwise
     * animates the menu open (true) or closed (false) and returns true.
     */
    private boolean isShowMenu(boolean bool) {
        if (canClick) {
            int[] size = DeviceUtility.getScreenSize(context);
            // Opening resets zhire to the heat icon and text, since while the menu is closed it
            // shows the current mode.
            if (bool) {
                zhire.setCompoundDrawables(null, zhireDrawable, null, null);
                zhire.setText("制热");
            }
            SpringAnimation.startAnimations(menusWrapper, bool, size,
                    zhire.getWidth());
            // The lockout starts here and a helper thread lifts it 500 ms later, whether or not
            // the animation has finished.
            canClick = false;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    canClick = true;
                }
            }).start();
            return true;
        }
        return false;
    }

    /**
     * Marks the work mode for sending and redraws the background and zhire's icon from the new
     * value at once, then sends workModeSelVal; callBack redraws again from modelAirHS once the
     * command finishes.
     */
    private void setModeFunc(int func) {
        modelAirHS.setWorkModeSelEnable(1);
        modelAirHS.setWorkModeSelVal(func);
        setBgForWorkModeSelVal(true);
        execAsyn(FunIdEnum.ACFunIdEnum.workModeSelVal.getFunId(), "正在设置模式");
    }

    /**
     * Moves the fan picker to the progress that stands for the model's fan state: silent 12, auto
     * 90, low 5, middle 100, high 95. Silent and auto are checked first and win over func; func
     * values 0 and 1 leave the picker where it is.
     */
    private void setFengsuViewForfunc(int func) {
        if (modelAirHS.getJingYinModeVal() == 1) {
            haixin_seekbar_fengsu.setProgress(12);
            return;
        }
        if (modelAirHS.getFengSuMode() == 1) {// 自动风
            haixin_seekbar_fengsu.setProgress(90);
            return;
        }
        switch (func) {
            case 0:
                break;
            case 1:
                break;
            case 2:// 低风
                haixin_seekbar_fengsu.setProgress(5);
                break;
            case 3:// 中风
                haixin_seekbar_fengsu.setProgress(100);
                break;
            case 4:
                haixin_seekbar_fengsu.setProgress(95);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the fan speed again for whichever label is selected by clicking it, so the mode checks
     * in onClick run again; with no label selected nothing is sent.
     */
    private void setFengsuFuncForViewAndCortro() {
        if (haixin_tv_fengsu_jingyin.isSelected()) {
            haixin_tv_fengsu_jingyin.performClick();

        } else if (haixin_tv_fengsu_difeng.isSelected()) {
            haixin_tv_fengsu_difeng.performClick();

        } else if (haixin_tv_fengsu_zhongfeng.isSelected()) {
            haixin_tv_fengsu_zhongfeng.performClick();

        } else if (haixin_tv_fengsu_gaofeng.isSelected()) {
            haixin_tv_fengsu_gaofeng.performClick();

        } else if (haixin_tv_fengsu_zidong.isSelected()) {
            haixin_tv_fengsu_zidong.performClick();
        }
    }

    /**
     * Mode 3, dehumidify in setBgForWorkModeSelVal, fixes the fan speed; returns true after the
     * toast so the caller skips the command.
     */
    private boolean isChuShiMode() {
        if (modelAirHS.getWorkModeSelVal() == 3) {// 此模式不支持修改风速
            MyToastUtil.toastShortShow(context, "该模式不支持切换风速");
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.haixin_laout_fujia:// 控制上下
                // Both targets toggle the same panel.
                if (!layout.isExpanded()) {
                    layout.expandPane();

                } else {
                    layout.collapsePane();
                }
                break;
            case R.id.haixin_bnt_fujia:
                if (!layout.isExpanded()) {
                    layout.expandPane();
                } else {
                    layout.collapsePane();
                }
                break;
            case R.id.lin_ordercontrol:// 智能控制
                // In modle 1 these entries only toast and return without sending anything.
                if (modle == 1) {
                    MyToastUtil.toastShortShow(context, "请远程登录");
                    return;
                }
                sendCommand(1);
                break;
            case R.id.lin_sleep:// 智能睡眠
                if (modle == 1) {
                    MyToastUtil.toastShortShow(context, "请远程登录");
                    return;
                }
                sendCommand(2);
                break;
            case R.id.lin_backhome:// 回家
                if (modle == 1) {
                    MyToastUtil.toastShortShow(context, "请远程登录");
                    return;
                }
                sendCommand(3);
                break;
            case R.id.lin_leavehome:// 离家
                if (modle == 1) {
                    MyToastUtil.toastShortShow(context, "请远程登录");
                    return;
                }
                sendCommand(4);
                break;
            case R.id.lin_comfort:// 舒适命令
                if (modle == 1) {
                    MyToastUtil.toastShortShow(context, "请远程登录");
                    return;
                }
                sendCommand(5);
                break;
            case R.id.lin_weather:
                // The weather row has no modle check; sendCommand opens the forecast only once a
                // city is shown.
                sendCommand(6);
                break;
            case R.id.haixin_tvwifideng:
                // Selected means the LED is on, so a selected view sends closeWifideng; the
                // selection flips in callBack only on success.
                if (haixin_tvwifideng.isSelected()) {
                    execAsyn(closeWifideng, "正在关闭wifi灯", asyn);
                } else {
                    execAsyn(openWifideng, "正在开启wifi灯", asyn);
                }
                break;
            case R.id.haixin_tvguzhang:// 故障体检
                goActicity(TijianActivity.class);
                break;
            case R.id.haixin_tv_fengsu_jingyin:// 风速 静音

                if (isChuShiMode())
                    break;
                // Modes 4 and above reject silent; the picker is moved back to the model's current
                // fan speed.
                if (modelAirHS.getWorkModeSelVal() >= 4) {// 此模式不支持静音
                    MyToastUtil.toastShortShow(context, "该模式不支持切换静音");
                    setFengsuViewForfunc(modelAirHS.getFengSuVal());
                    break;
                }
                // Silent goes out under the FengSuVal function id but through the JingYinMode
                // fields; setFengsuViewForfunc reads getJingYinModeVal before the fan value.
                modelAirHS.setJingYinModeEnable(1);
                modelAirHS.setJingYinModeVal(1);
                haixin_seekbar_fengsu.setProgress(12);
                execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置静音");
                break;
            case R.id.haixin_tv_fengsu_difeng:
                if (isChuShiMode())
                    break;
                modelAirHS.setFengSuEnable(1);
                modelAirHS.setFengSuVal(2);
                haixin_seekbar_fengsu.setProgress(5);
                execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置低风");

                break;
            case R.id.haixin_tv_fengsu_zhongfeng:
                if (isChuShiMode())
                    break;
                modelAirHS.setFengSuEnable(1);
                modelAirHS.setFengSuVal(3);
                haixin_seekbar_fengsu.setProgress(100);
                execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置中风");
                break;
            case R.id.haixin_tv_fengsu_gaofeng:
                if (isChuShiMode())
                    break;
                modelAirHS.setFengSuEnable(1);
                modelAirHS.setFengSuVal(4);
                haixin_seekbar_fengsu.setProgress(95);
                execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置高风");
                break;
            case R.id.haixin_tv_fengsu_zidong:// 自动风
                // Mode 0, fan-only, rejects auto fan and moves the picker back to the model's fan
                // speed.
                if (modelAirHS.getWorkModeSelVal() == 0) {// 此模式不支持自动风
                    MyToastUtil.toastShortShow(context, "该模式不支持切换自动风");
                    setFengsuViewForfunc(modelAirHS.getFengSuVal());
                    break;
                }
                modelAirHS.setFengSuEnable(1);
                modelAirHS.setFengSuVal(0);
                haixin_seekbar_fengsu.setProgress(90);
                execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置自动");
                break;

            case R.id.haixin_bt_wendu26:
                // The 26-degree shortcut acts only in mode 2, the cooling mode; in any other mode
                // the click does nothing.
                if (modelAirHS.getWorkModeSelVal() == 2) {
                    haixin_seekbar_value.setText("26");
                    haixin_seekbar_wendu.setProgress(chageValue2SeekbarProgress(26));
                    modelAirHS.setSetInTempEnable(1);
                    modelAirHS.setSetInTempVal(26);
                    execAsyn(FunIdEnum.ACFunIdEnum.setInTempVal.getFunId(), "正在设置温度");
                }
                break;
            case R.id.RightButton:
                modelAirHS.setOnOffCtrlEnable(1);
                // RightButton's selection mirrors the last known power state from callBack, so a
                // selected button sends off (0) and an unselected one sends on (1).
                if (RightButton.isSelected()) {
                    modelAirHS.setOnOffCtrlVal(0);
                } else {
                    modelAirHS.setOnOffCtrlVal(1);
                }
                execAsyn(FunIdEnum.ACFunIdEnum.onOffCtrlVal.getFunId(), "正在设置模式");

                break;
            case R.id.LeftButton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 顶部导航事件
     *
     * @param funId
     */
    public void sendCommand(int funId) {
        /**** 智能控制 ****/
        if (funId == 1) {
            Intent intent = new Intent(this, OrderControlActivity.class);
            startActivity(intent);
        }
        /**** 智能睡眠 ****/
        if (funId == 2) {
            Intent intent = new Intent(this, LineChartInfoActivity.class);
            startActivity(intent);

        }
        /**** 回家 ****/
        if (funId == 3) {
            // Home and away start with 0 flags, so initstartjuli reads the saved flags and flips
            // one of them.
            starStaion(3, 0, 0);
        }
        /**** 离家 ****/
        if (funId == 4) {
            starStaion(4, 0, 0);
        }
        /**** 舒适命令 ****/
        if (funId == 5) {
            // The comfort request goes through execAsyn with asyn and ends with a status query
            // inside doCommand.
            execAsyn(comfort, "一键舒适", asyn);

        }
        /**** 天气预报 ****/
        if (funId == 6) {
            // The city text is empty until showweather succeeds, so the forecast page opens only
            // with the electcity and weatherinfo of a shown result.
            if (haixin_txt_city.getText().length() > 0) {
                Intent intent = new Intent(this, WeatherForecastActivity.class);
                intent.putExtra("electcity", electcity);
                intent.putExtra("weatherinfo", weatherinfo);
                startActivity(intent);
            }
        }
    }



    /**
     * 显示定时时间列表
     *
     * @param minite
     * @param hour
     */
    void showTimeList(final int minite, final int hour, int requestCode) {
        Intent intent = new Intent(this, TimeSelecterActivity.class);
        // && binds tighter than ||. The values shifted by one and the "hasguan" flag are sent only
        // when the timer for this request (dingshikaiRequest on, dingshiguanRequest off) is
        // already active.
        if (requestCode == dingshikaiRequest && modelAirHS.getRealTimeOnIsValid() == 1
                || requestCode == dingshiguanRequest && modelAirHS.getRealTimeOffIsValid() == 1) {
            intent.putExtra("hasguan", "");
            // Example: an active on-timer with hour 7 and minite 30 sends hour 8 and minite 31
            // together with hasguan; the picked time returns to onActivityResult under the same
            // request code.
            intent.putExtra("minite", minite + 1);
            intent.putExtra("hour", hour + 1);
        } else {
            intent.putExtra("minite", minite);
            intent.putExtra("hour", hour);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 显示列表
     *
     * @param resourceName
     * @param selectIndex
     */
    public void showList(int resourceName, int selectIndex, int requestCode) {
        // Passes the title, current index and array resource through the application-wide
        // passonMap rather than intent extras; onActivityResult reads selectIndex back from that
        // map and clears it.
        Intent intent = new Intent(this, HeaterBottomActivitys.class);
        getLibApplication().passonMap.put("selectTitleName", "");
        getLibApplication().passonMap.put("selectIndex", selectIndex);
        getLibApplication().passonMap.put("resourceName", resourceName);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result counts as handled when an intent came back or selectIndex is still in
        // passonMap; the stored code makes the next onResume skip its reload.
        if (data != null || getLibApplication().passonMap.get("selectIndex") != null) {
            this.requestCode = requestCode;
        }
        if (requestCode == dingshikaiRequest) {
            if (data != null) {
                // A returned hour of -1 together with hasguan cancels the on-timer: only the
                // enable and valid flags change, and the device RealTimeOn id is sent directly, so
                // callBack shows no time toast.
                if (data.getStringExtra("hasguan") != null && data.getIntExtra("hour", 0) == -1) {// 关闭定时开
                    modelAirHS.setRealTimeOnEnable(1);
                    modelAirHS.setRealTimeOnIsValid(0);
                    execAsyn(FunIdEnum.ACFunIdEnum.RealTimeOn.getFunId(), "正在关闭定时开");

                } else {
                    // Otherwise the returned hour and minute become the new on-time and go out
                    // through the local realTimeOn code, whose callBack toasts the time.
                    modelAirHS.setRealTimeOnIsValid(1);
                    modelAirHS.setRealTimeOnEnable(1);
                    modelAirHS.setRealTimeOnHourEnable(1);
                    modelAirHS.setRealTimeOnHourVal(data.getIntExtra("hour", 0));
                    modelAirHS.setRealTimeOnMinuteEnable(1);
                    modelAirHS.setRealTimeOnMinuteVal(data.getIntExtra("minite", 0));
                    execAsyn(realTimeOn, "正在设置定时开", asyn);
                }
            }
        } else if (requestCode == dingshiguanRequest) {
            if (data != null) {
                if (data.getStringExtra("hasguan") != null && data.getIntExtra("hour", 0) == -1) {// 关闭定时关
                    modelAirHS.setRealTimeOffEnable(1);
                    modelAirHS.setRealTimeOffIsValid(0);
                    execAsyn(FunIdEnum.ACFunIdEnum.RealTimeOff.getFunId(), "正在关闭定时关");

                } else {
                    modelAirHS.setRealTimeOffIsValid(1);
                    modelAirHS.setRealTimeOffEnable(1);
                    modelAirHS.setRealTimeOffHourEnable(1);
                    modelAirHS.setRealTimeOffMinuteEnable(1);
                    modelAirHS.setRealTimeOffHourVal(data.getIntExtra("hour", 0));
                    modelAirHS.setRealTimeOffMinuteVal(data.getIntExtra("minite", 0));
                    execAsyn(realTimeOff, "正在设置定时关", asyn);
                }
            }

        } else {
            // Any other code needs selectIndex from passonMap; without it the method returns
            // before super.onActivityResult.
            Object selectindex = getLibApplication().passonMap.get("selectIndex");
            if (selectindex != null) {
                getLibApplication().passonMap.clear();
            } else {
                return;
            }
            // The index is stored as an object and parsed from its string form; Integer.parseInt
            // throws on text that is not a number.
            int i = Integer.parseInt(selectindex.toString());
            // Codes other than 10 and 11 clear the map and send nothing.
            if (requestCode == shangxiafengRequest) {
                modelAirHS.setTopDownFengMenVal(i);
                modelAirHS.setTopDownFengMenEnable(1);
                execAsyn(FunIdEnum.ACFunIdEnum.TpDnFengOnOffVal.getFunId(), "正在设置上下风");
            } else if (requestCode == shuimianRequest) {
                modelAirHS.setSleepModeVal(i);
                modelAirHS.setSleepModeEnable(1);
                execAsyn(FunIdEnum.ACFunIdEnum.SleepModeVal.getFunId(), "正在设置睡眠");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isPaused lets the next callBack rearm the poll timer; onResume itself does not
        // start the timer.
        isPaused = false;
        if (requestCode != -1) {
            requestCode = -1;
        }
        else {
            query();
            initshowurban();
        }
        // onPause stops the home/away polling; it restarts here from the saved flags.
        inithuijiaOrlijia();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // sj.init gets cleared flags while the saved flags stay as they are, so onResume can
        // restore them.
        if (sj == null) sj = new SearchJWmodel();
        sj.init(this, 0, 0);
        cancelDialog();
        // With the timer stopped and isPaused set, a callBack arriving while paused does not rearm
        // polling.
        stopTimer();
        isPaused = true;
    }

    /**
     * Without a function list it fetches one first; functionFun's callBack then calls query again,
     * which by then always has a list and runs the status query.
     */
    void query() {
        if (funList == null)
            execAsyn(functionFun, "本地未找到功能机型，正在远程获取功能列表", asyn);
        else execQueryAsyn("正在查询状态信息");
    }

    /**
     * 去掉本程序不支持的功能，并把 screenlight 移到列表首位
     */
    private void saixuanList() {
        // Keeps only ids found in myfunclist and moves screenlight to the front, rebuilt as a map
        // holding only funId, which is where getFunclist and callBack look for it. Example: heat,
        // foo, screenlight becomes screenlight, heat.
        Iterator<Map<String, String>> it = funList.iterator();
        boolean isScreenlight = false;
        while (it.hasNext()) {
            Map<String, String> map = it.next();
            String str = map.get("funId");
            if (!contains(myfunclist, str)) {
                it.remove();
            } else {
                if (str.equals("screenlight")) {
                    isScreenlight = true;
                    it.remove();
                }
            }
        }
        if (isScreenlight) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("funId", "screenlight");
            funList.add(0, map);
        }
    }

    /**
     * Linear search through a List view of the array; a null source matches only a null entry.
     */
    private boolean contains(String[] stringArray, String source) {
        List<String> tempList = Arrays.asList(stringArray); // 转换成List集合
        return tempList.contains(source);
    }

    /**
     * Maps the model's work mode to a background and, when isChageImgzhire is true, to zhire's
     * icon and label: 0 fan, 1 heat, 2 cool, 3 dehumidify, 4 and above auto.
     */
    private void setBgForWorkModeSelVal(boolean isChageImgzhire) {// 当模式改变时 更改背景 更改模式按钮的图标和文字
        int value = modelAirHS.getWorkModeSelVal();
        // The old background bitmap is recycled before the next one is read.
        rerease();
        if (value >= 4) {
            haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil.readBitMap(this, R.drawable.haixin_zhidong_bg));
            if (isChageImgzhire) {
                zhire.setCompoundDrawables(null, zhidong.getCompoundDrawables()[1], null, null);
                zhire.setText("自动");
            }
        }
        else {
            switch (modelAirHS.getWorkModeSelVal()) {
                case 0:
                    // Fan mode turns off drawing of the temperature picker; callBack turns both
                    // pickers back on with draws() before calling this, so only the current mode's
                    // restriction remains.
                    haixin_seekbar_wendu.notDraw();
                    haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil.readBitMap(this, R.drawable.haixin_songfeng_bg));
                    if (isChageImgzhire) {
                        zhire.setCompoundDrawables(null, songfeng.getCompoundDrawables()[1], null, null);
                        zhire.setText("送风");
                    }
                    break;
                case 1:
                    haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil.readBitMap(this, R.drawable.haixin_zhire_bg));
                    if (isChageImgzhire) {
                        zhire.setCompoundDrawables(null, zhireDrawable, null, null);
                        zhire.setText("制热");
                    }
                    break;
                case 2:
                    haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil.readBitMap(this, R.drawable.haixin_zhileng_bg));
                    if (isChageImgzhire) {
                        zhire.setCompoundDrawables(null, zhileng.getCompoundDrawables()[1], null, null);
                        zhire.setText("制冷");
                    }
                    break;
                case 3:
                    haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil.readBitMap(this, R.drawable.haixin_chushi_bg));

                    // Dehumidify turns off drawing of the fan picker in the same way.
                    haixin_seekbar_fengsu.notDraw();
                    if (isChageImgzhire) {
                        zhire.setCompoundDrawables(null, chushi.getCompoundDrawables()[1], null, null);
                        zhire.setText("除湿");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs the command for funId on the device or server and returns its error code, 0 meaning
     * success. callBack later receives the same funId. Besides device function ids it handles the
     * local codes comfort, queryFun, alarmFun, the WiFi LED codes, functionFun, realTimeOn and
     * realTimeOff.
     */
    @Override
    public int doCommand(int funId, String cmd, int enc) throws APIManagerNullException {
        // 执行命令时停止计时
        stopTimer();
        // Rebuilds the command object and model when initView could not reach the API manager;
        // here the exception propagates to the caller instead.
        if (cmdApplianceAirHS == null) {
            cmdApplianceAirHS = new CmdApplianceAirHX(context, getAPIManager(), getDeviceInfo());
            modelAirHS = new ModelAirHX(cmdApplianceAirHS);
        }
        int errCode;
        // Comfort is a server request keyed by sub serial, brand and smart box serial; on success
        // a status query refreshes modelAirHS, and its error code becomes the result.
        if (funId == comfort) {// 一键舒适
            CmdService cmdSendShequn = new CmdService(context, getAPIManager());
            errCode = cmdSendShequn.getStartComfort(getDeviceInfo().getSubSN(), getDeviceInfo().getBrand(), getSmartBox().getSerial(), "172", "", "");
            if (errCode == 0) {
                errCode = cmdApplianceAirHS.sendQuery(0, modelAirHS).getErrCode();
            }
        }
        else if (funId == queryFun || funId == alarmFun) {
            // Both an explicit query and the timer poll read the full status into modelAirHS.
            errCode = cmdApplianceAirHS.sendQuery(0, modelAirHS).getErrCode();
        } else if (funId == closeWifideng) {
            // Close passes 1 and open passes 0 as the second argument; callBack turns success into
            // the view's selected state.
            errCode = cmdApplianceAirHS.getCmd().setWIFILED("0", 1);
        } else if (funId == openWifideng) {
            errCode = cmdApplianceAirHS.getCmd().setWIFILED("0", 0);
        } else if (funId == functionFun) {
            CmdService cmdService = new CmdService(context, getAPIManager());
            Response<List<Map<String, String>>> response = cmdService
                    .getSubFunList(getDeviceInfo().getSubSN());
            // An error or an empty list leaves funList as it was, and callBack then falls back to
            // the defaults. A non-empty list is filtered and, if anything is left, cached under
            // the device sub serial, where getFunclist reads it on the next start.
            if (response.getErrCode() == 0 && response.getT().size() != 0) {
                funList = response.getT();
                saixuanList();
                if (funList.isEmpty()) funList = null;
                else this.getSharedPreferences(this.getPackageName(),
                        Context.MODE_PRIVATE)
                        .edit()
                        .putString(
                                getDeviceInfo().getSubSN(),
                                MySharedPreferencesUtils.Modle2String(funList))
                        .commit();
            }
            // The fetch's own error code is returned even when filtering left nothing, so callBack
            // sees 0 with a null funList and loads the defaults.
            errCode = response.getErrCode();
        }
        else if (funId == realTimeOff) {
            errCode = cmdApplianceAirHS.sendControl(FunIdEnum.ACFunIdEnum.RealTimeOff.getFunId(), modelAirHS).getErrCode();
        } else if (funId == realTimeOn) {
            errCode = cmdApplianceAirHS.sendControl(FunIdEnum.ACFunIdEnum.RealTimeOn.getFunId(), modelAirHS).getErrCode();
        } else {
            // Any other id is a device function id sent with the current model.
            errCode = cmdApplianceAirHS.sendControl(funId, modelAirHS).getErrCode();
        }
        return errCode;
    }



    /**
     * For functionFun it installs the grid and chains into query; for any other id it rearms the
     * poll timer and redraws the screen from modelAirHS.
     */
    @Override
    public void callBack(int funId, final int resultCode) {
        if (funId == functionFun) {
            if (resultCode != 0) {
                MyToastUtil.toastShortShow(context, "获取功能列表失败,将加载默认功能列表");
                initDefautFunc();
            } else if (funList == null) {
                MyToastUtil.toastShortShow(context, "服务器未找到该机型功能列表,将加载默认功能列表");
                initDefautFunc();
            }
            // funList is never empty here: the defaults have three entries and doCommand turns an
            // empty filtered list into null.
            if (funList.get(0).get("funId").equals("screenlight")) {
                haixin_fujia_liangdu_layout.setVisibility(View.VISIBLE);
                this.funList.remove(0);
            }
            myViewAdapter = new GridViewAdapter(context, funList, modelAirHS);
            mGrid.setAdapter(myViewAdapter);
           // Runs the status query now that funList is set; this branch does not rearm the timer.
           query();
        } else {
            // The time toasts appear only when the command succeeded and the timer is still valid.
            if (funId == realTimeOn && resultCode == 0) {
                if (modelAirHS.getRealTimeOnIsValid() == 1) {
                    MyToastUtil.toastShortShow(context,
                            "空调在" + TextSizeUtil.timeFormat(modelAirHS.getRealTimeOnHourVal()) + "时"
                                    + TextSizeUtil.timeFormat(modelAirHS.getRealTimeOnMinuteVal()) + "分开启");
                }
            } else if (funId == realTimeOff && resultCode == 0) {
                if (modelAirHS.getRealTimeOffIsValid() == 1) {
                    MyToastUtil.toastShortShow(context,
                            "空调在" + TextSizeUtil.timeFormat(modelAirHS.getRealTimeOffHourVal()) + "时"
                                    + TextSizeUtil.timeFormat(modelAirHS.getRealTimeOffMinuteVal()) + "分关闭");
                }
            }
            // Stopping and then starting gives a fresh 9-second one-shot countdown from this
            // moment.
            stopTimer();
            if (!isPaused) startTimer();
            String str;
            if (funId == openWifideng && resultCode == 0) {
                haixin_tvwifideng.setSelected(true);
            } else if (funId == closeWifideng && resultCode == 0) {
                haixin_tvwifideng.setSelected(false);
            }
            RightButton.setSelected(modelAirHS.getOnOffCtrlVal() == 1);
            int value = modelAirHS.getSetInTempVal();
            haixin_seekbar_wendu.draws();// 更新温度时也更新水波

            haixin_seekbar_fengsu.draws();

            // The temperature picker moves only when the value differs from the label. Example: 24
            // sets the label to 24 and the progress to 45 (70 * 6 / 14 + 15).
            if (!haixin_seekbar_value.getText().toString().trim().equals(value + "")) {// 温度有变化时才更新
                haixin_seekbar_value.setText(value + "");
                value = chageValue2SeekbarProgress(value);
                haixin_seekbar_wendu.setProgress(value);// 显示值
            }

            setFengsuViewForfunc(modelAirHS.getFengSuVal());

            water_heaterorderset_seekbar.setProgress(modelAirHS.getLightCtrlVal());
            // Outdoor readings below -20 show as --.
            if (modelAirHS.getOutEnvTemp() < -20) {
                str = "--";
            } else {
                str = modelAirHS.getOutEnvTemp() + "℃";
            }
            haixin_waiwen_value.setText("室外 " + str);
            value = modelAirHS.getInRealTempVal();
            // Room temperature is shown only within 0..100 and humidity only within 1..99; other
            // values show --.
            if (value <= 100 && value >= 0)
                haixin_shiwen_value.setText("室温 " + modelAirHS.getInRealTempVal() + "℃");
            else haixin_shiwen_value.setText("室温 --");
            value = modelAirHS.getInRealHumityVal();
            if (value > 0 && value < 100)
                haixin_shidu_value.setText("湿度 " + modelAirHS.getInRealHumityVal() + "%");
            else haixin_shidu_value.setText("湿度  --");
            haixin_pm25_value.setText("PM2.5 --");
            if (myViewAdapter != null) myViewAdapter.notifyDataSetChanged();
            // While the mode menu is open and not animating, a command result closes it and
            // redraws zhire, but a timer poll (alarmFun) leaves it open and keeps zhire's icon;
            // during an animation or with the menu closed, zhire is redrawn from the mode.
            if (zhileng.getVisibility() == View.VISIBLE) {
                if (zhileng.getAnimation() == null || !zhileng.getAnimation().hasStarted()) {
                    if (funId != alarmFun) {
                        setBgForWorkModeSelVal(true);
                        SpringAnimation.startAnimations(menusWrapper, false, DeviceUtility.getScreenSize(context),
                                zhireDrawable.getBounds().right);
                    }
                    else setBgForWorkModeSelVal(false);
                }
                else setBgForWorkModeSelVal(true);
            }
            else setBgForWorkModeSelVal(true);
        }
    }

    // 展示查询到的天气信息
    public void showweather(Map<String, String> itemmap) {
        // Copies each known key of the weather map into a new WeatherInfo, using an empty string
        // for a missing key, and shows the county, the weather text and a night-to-day range such
        // as 18℃~26℃ built from n_t and d_t.
        weatherinfo = new WeatherInfo();
        haixin_txt_city.setText(electcity.getCouty() + "");
        itemmapview = new HashMap<String, String>();
        itemmapview = itemmap;
        // A null or empty map disables the row and clears the city, which also keeps the forecast
        // page closed.
        if (itemmapview != null && itemmapview.size() > 0) {
            lin_weather.setEnabled(true);
            // 最低和最高温度
            if (itemmapview.containsKey("d_t") && itemmapview.containsKey("n_t")) {
                haixin_num_weather.setText(itemmapview.get("n_t") + "℃" + "~"
                        + itemmapview.get("d_t") + "℃");
                weatherinfo.setD_t(itemmapview.get("d_t"));
                weatherinfo.setN_t(itemmapview.get("n_t"));
            } else {
                weatherinfo.setD_t("");
                weatherinfo.setN_t("");
                haixin_num_weather.setText("");
            }

            if (itemmapview.containsKey("t")) {
                weatherinfo.setT(itemmapview.get("t"));
            } else {
                weatherinfo.setT("");
            }
            if (itemmapview.containsKey("h")) {
                weatherinfo.setH(itemmapview.get("h"));
            } else {
                weatherinfo.setH("");
            }
            if (itemmapview.containsKey("weather")) {
                weatherinfo.setWeather(itemmapview.get("weather"));
                // 天气情况
                haixin_img_weather.setText(itemmapview.get("weather") + "");
            } else {
                weatherinfo.setWeather("");
            }
            if (itemmapview.containsKey("w_p")) {
                weatherinfo.setW_p(itemmapview.get("w_p"));

            } else {
                weatherinfo.setW_p("");
            }
            if (itemmapview.containsKey("w_d")) {
                weatherinfo.setW_d(itemmapview.get("w_d"));

            } else {
                weatherinfo.setW_d("");
            }
            if (itemmapview.containsKey("d_t")) {
                weatherinfo.setD_t(itemmapview.get("d_t"));
            } else {
                weatherinfo.setD_t("");
            }
            if (itemmapview.containsKey("n_t")) {
                weatherinfo.setN_t(itemmapview.get("n_t"));
            } else {
                weatherinfo.setN_t("");
            }
            if (itemmapview.containsKey("warn_type")) {
                weatherinfo.setWarn_type(itemmapview.get("warn_type"));
            } else {
                weatherinfo.setWarn_type("");
            }
            if (itemmapview.containsKey("warn_level")) {
                weatherinfo.setWarn_level(itemmapview.get("warn_level"));
            } else {
                weatherinfo.setWarn_level("");
            }
            if (itemmapview.containsKey("weather_d")) {
                weatherinfo.setWeather_d(itemmapview.get("weather_d"));

            } else {
                weatherinfo.setWeather_d("");
            }
            if (itemmapview.containsKey("weather_n")) {
                weatherinfo.setWeather_n(itemmapview.get("weather_n"));
            } else {
                weatherinfo.setWeather_n("");
            }
            if (itemmapview.containsKey("is_day")) {
                weatherinfo.setIs_day(itemmapview.get("is_day"));
            } else {
                weatherinfo.setIs_day("");
            }
            if (itemmapview.containsKey("pm25")) {
                weatherinfo.setPm25(itemmapview.get("pm25"));
            } else {
                weatherinfo.setPm25("");
            }
            if (itemmapview.containsKey("pm10")) {
                weatherinfo.setPm10(itemmapview.get("pm10"));
            } else {
                weatherinfo.setPm10("");
            }
            if (itemmapview.containsKey("co")) {
                weatherinfo.setCo(itemmapview.get("co"));
            } else {
                weatherinfo.setCo("");
            }
            if (itemmapview.containsKey("co2")) {
                weatherinfo.setCo2(itemmapview.get("co2"));
            } else {
                weatherinfo.setCo2("");
            }
            if (itemmapview.containsKey("o3")) {
                weatherinfo.setO3(itemmapview.get("o3"));
            } else {
                weatherinfo.setO3("");
            }
            if (itemmapview.containsKey("no2")) {
                weatherinfo.setN02(itemmapview.get("no2"));
            } else {
                weatherinfo.setN02("");
            }

            if (itemmapview.containsKey("lunar")) {
                weatherinfo.setLunar(itemmapview.get("lunar"));
            } else {
                weatherinfo.setLunar("");
            }
            if (itemmapview.containsKey("dress_lv")) {
                weatherinfo.setDress_lv(itemmapview.get("dress_lv"));
            } else {
                weatherinfo.setDress_lv("");
            }

            if (itemmapview.containsKey("dress_desc")) {
                weatherinfo.setDress_desc(itemmapview.get("dress_desc"));
            } else {
                weatherinfo.setDress_desc("");
            }

            if (itemmapview.containsKey("sport_lv")) {
                weatherinfo.setSport_lv(itemmapview.get("sport_lv"));
            } else {
                weatherinfo.setSport_lv("");
            }

            if (itemmapview.containsKey("sport_desc")) {
                weatherinfo.setSport_desc(itemmapview.get("sport_desc"));
            } else {
                weatherinfo.setSport_desc("");
            }
            if (itemmapview.containsKey("uv_lv")) {
                weatherinfo.setUv_lv(itemmapview.get("uv_lv"));
            } else {
                weatherinfo.setUv_lv("");
            }
            if (itemmapview.containsKey("uv_desc")) {
                weatherinfo.setUv_desc(itemmapview.get("uv_desc"));
            } else {
                weatherinfo.setUv_desc("");
            }
            if (itemmapview.containsKey("cold_lv")) {
                weatherinfo.setCold_lv(itemmapview.get("cold_lv"));
            } else {
                weatherinfo.setCold_lv("");
            }
            if (itemmapview.containsKey("cold_desc")) {
                weatherinfo.setCold_desc(itemmapview.get("cold_desc"));
            } else {
                weatherinfo.setCold_desc("");
            }

            if (itemmapview.containsKey("city")) {
                weatherinfo.setCity(itemmapview.get("city"));
            } else {
                weatherinfo.setCity("");
            }

            if (itemmapview.containsKey("district")) {
                weatherinfo.setDistrict(itemmapview.get("district"));
            } else {
                weatherinfo.setDistrict("");
            }
            if (itemmapview.containsKey("ts")) {
                weatherinfo.setTs(itemmapview.get("ts"));
            } else {
                weatherinfo.setTs("");
            }
        } else {
            lin_weather.setEnabled(false);
            haixin_img_weather.setText("查询天气失败!");
            haixin_txt_city.setText("");
            haixin_num_weather.setText("");
        }

    }

    Map<String, String> itemmapview;
    // 注册监听函数(获取城市地址)
    public LocationClient mLocationClient = null;
    /**
     * One listener instance is registered on each new client that showcity creates.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Turns a location fix into a city name and starts the weather query for it.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
            {
                return;
            }
            Log.d("location", "123");
            electcity = new ElectCity();
            cityStr = "";
            countyStr = "";
            // A missing city shows a failure notice, and no query starts.
            if (location.getCity() != null) {
                cityStr = location.getCity().toString();
                Log.d("", "City=" + location.getCity());
                Log.d("", "District=" + location.getCity());
            } else {
                lin_weather.setEnabled(false);
                haixin_img_weather.setText("定位城市未成功!");
                haixin_txt_city.setText("");
                haixin_num_weather.setText("");
            }

            if (location.getDistrict() != null) {
                countyStr = location.getDistrict().toString();
            }

            // The city name with every "市" removed is stored as both city and county and saved
            // through savaUrban for later starts before the query runs. Example: 北京市 becomes 北京.
            if (cityStr.length() > 0 && !cityStr.equals("")) {
                // 北京市去除"市"
                cityStr = cityStr.replace("市", "");
                electcity.setCouty(cityStr);// 区域
                electcity.setCity(cityStr);// 城市
                GlobalStatic.savaUrban(HaixinActivity.this, cityStr, cityStr);
                // 城市设置完成后再查询天气
                queryWeathers();
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * Linear map from temperature to picker progress, 5 steps per degree: 18 gives 15, 26 gives
     * 55, 32 gives 85.
     */
    private int chageValue2SeekbarProgress(int value) {

        int validValue = (wenduMaxValue - wenduMinValue);
        return 70 * (value - wenduMinValue) / validValue + 15;
    }

    /**
     * Leaves exactly one fan label selected; setFengsuFuncForViewAndCortro relies on this to pick
     * the speed to send.
     */
    private void setViewStateForFengsu(TextView tv) {
        haixin_tv_fengsu_jingyin.setSelected(false);
        haixin_tv_fengsu_difeng.setSelected(false);
        haixin_tv_fengsu_zhongfeng.setSelected(false);
        haixin_tv_fengsu_gaofeng.setSelected(false);
        haixin_tv_fengsu_zidong.setSelected(false);
        tv.setSelected(true);
    }

    @Override
    public int getContentViewId() {
        return R.layout.haixin_main;
    }

    /**
     * Called when a picker whose drawing is turned off is touched; each message names the mode as
     * the reason.
     */
    @Override
    public void notDrawToast(ColorPicker1 view) {


        if (view.getId() == R.id.haixin_seekbar_wendu) {// 设置温度
            MyToastUtil.toastShortShow(context, "该模式无法设置温度");
        } else if (view.getId() == R.id.haixin_seekbar_fengsu) {
            MyToastUtil.toastShortShow(context, "该模式不支持切换风速");
        }
    }

    @Override
    public void onProgressChange(ColorPicker1 view, int newProgress) {

        if (view.getId() == R.id.haixin_seekbar_wendu) {// 设置温度
            // Progress is clamped to 15..85 and mapped back to a whole degree in 18..32. Example:
            // 62 gives (62 - 15) * 14 / 70 = 9 after truncation, so the label shows 27.
            if (newProgress <= 15) {
                newProgress = 15;
            }
            else if (newProgress >= 85) {
                newProgress = 85;
            }
            int validValue = wenduMaxValue - wenduMinValue;
            int startNum = 15;
            int value = (newProgress - startNum) * validValue / 70;
            haixin_seekbar_value.setText((value + wenduMinValue) + "");
        } else if (view.getId() == R.id.haixin_seekbar_fengsu) {
            // Fan progress bands select a label: 0..3 and 98 up middle, 4..7 low, 8..12 silent,
            // 90..92 auto, 93..97 high; 13..89 changes nothing here. The stored positions 5, 12,
            // 90, 95 and 100 each fall in their own band.
            if (newProgress <= 3) {
                setViewStateForFengsu(haixin_tv_fengsu_zhongfeng);
            } else if (newProgress <= 7) {
                setViewStateForFengsu(haixin_tv_fengsu_difeng);
            } else if (newProgress <= 12) {
                setViewStateForFengsu(haixin_tv_fengsu_jingyin);
            } else if (newProgress >= 90 && newProgress < 93) {
                setViewStateForFengsu(haixin_tv_fengsu_zidong);
            } else if (newProgress >= 93 && newProgress < 98) {
                setViewStateForFengsu(haixin_tv_fengsu_gaofeng);
            } else if (newProgress >= 98) {
                setViewStateForFengsu(haixin_tv_fengsu_zhongfeng);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(ColorPicker1 view) {
    }

    @Override
    public void onStopTrackingTouch(ColorPicker1 view) {

        if (view.getId() == R.id.haixin_seekbar_wendu) {// 设置温度
            modelAirHS.setSetInTempEnable(1);
            // The label text written by onProgressChange or callBack is the value sent; it must
            // already hold a number or parseInt throws.
            modelAirHS.setSetInTempVal(Integer.parseInt(haixin_seekbar_value.getText().toString().trim()));
            execAsyn(FunIdEnum.ACFunIdEnum.setInTempVal.getFunId(), "正在设置温度");

        } else if (view.getId() == R.id.haixin_seekbar_fengsu) {// 设置风速
            // On release the fan picker snaps: 13..23 selects silent and 51..89 auto, then the
            // selected label is clicked to send it; positions 24..50 keep the label selected
            // before.
            if (view.getProgress() < 24 & view.getProgress() > 12) {// 静音
                setViewStateForFengsu(haixin_tv_fengsu_jingyin);
            } else if (view.getProgress() > 50 && view.getProgress() < 90) {// 自动风
                setViewStateForFengsu(haixin_tv_fengsu_zidong);
            }
            setFengsuFuncForViewAndCortro();
        }
    }

    /**
     * Stops polling and location updates and calls onRecycle on the temperature picker.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (mLocationClient != null) mLocationClient.stop();
        if (haixin_seekbar_wendu != null)
            haixin_seekbar_wendu.onRecycle();
        System.gc();

    }

    /**
     * Detaches the current background before recycling its bitmap; the background must be a
     * BitmapDrawable, as MyDrawableUtil.readBitMap supplies.
     */
    private void rerease() {
        if (haixin_layout_bg != null && haixin_layout_bg.getBackground() != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) haixin_layout_bg.getBackground();
            Bitmap oldBitmap = bitmapDrawable.getBitmap();
            haixin_layout_bg.setBackgroundDrawable(null);
            if (oldBitmap != null) {
                oldBitmap.recycle();
            }
        }
        System.gc();
    }

    // 定时器，定时刷新状态
    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Set in onPause and cleared in onResume; callBack checks it before rearming the timer.
     */
    private boolean isPaused = false;

    /**
     * Schedules one run 9000 ms later; a fresh Timer and task are created when needed, because
     * stopTimer cancels and drops the old ones and a cancelled Timer cannot schedule again.
     */
    private synchronized void startTimer() {
        if (timer == null) timer = new Timer();
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // The task tears the timer down before posting, so the next callBack starts
                    // from a clean state.
                    stopTimer();
                    handler.sendEmptyMessage(0);
                }
            };
        }
        if (timer != null && task != null) timer.schedule(task, 9000);
    }

    /**
     * Synchronized with startTimer because it is called both from the UI thread and from the timer
     * thread inside the task.
     */
    private synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }


    @Override
    public void cancelDialog() {
        super.cancelDialog();
    }

    /**
     * Mode menu item handler: the mode is sent only when the close animation was accepted, so taps
     * during the 500 ms lockout send nothing.
     */
    private class SpringMenuLauncher implements View.OnClickListener {

        private final Class<?> cls;
        private int func;

        private SpringMenuLauncher(Class<?> c, int func) {
            cls = c;
            this.func = func;
        }

        @Override
        public void onClick(View v) {
            if (HaixinActivity.this.isShowMenu(false)) {
                setModeFunc(func);
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created, so the timer thread's
     * message is handled on the activity's main thread, where it sends the alarmFun poll.
     */
    Handler handler = new Handler(){
        @Override
    public void handleMessage(Message msg)
        {
            execAsyn(alarmFun,null,asyn);
        }
    };
}
