/*
 * Drives an air-conditioner control screen: taps and slider releases write values into one shared
 * ModelAirHX and are passed to execAsyn as numeric choice ids, the same ids that doCommand and
 * callBack branch on. doCommand runs each id against CmdApplianceAirHX or CmdService. callBack
 * redraws every control from the same model and restarts a 9-second timer whose expiry queues
 * another status query. The grid's feature list comes from SharedPreferences keyed by the device
 * SubSN, from a remote fetch filtered against myfunclist, or from a three-entry default. Weather
 * needs a city from preferences or from a Baidu LocationClient, and the home/away flags are kept
 * through GlobalStatic and SearchJWmodel.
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
 * Also receives the two ColorPicker sliders through onProgressChange, onStopTrackingTouch and
 * notDrawToast. The modle field equal to 1 hides the weather row, blocks the five scene rows with
 * a toast and lets getFunclist fall back to defaults instead of fetching.
 */
public class HaixinActivityss extends BaseMainActivity implements View.OnClickListener, ColorPicker1.OnSeekChangeListener
{

	private ImageButtonExtend songfeng;
	/**
	 * Both timer fields are created lazily by startTimer and nulled by stopTimer. A cancelled
	 * Timer cannot schedule again, so each poll cycle builds a fresh pair.
	 */
	private TimerTask task;
	private Timer timer;
	// 定时器到期后触发状态查询
	Handler handler = new Handler() {
		// The handler is a field initializer, so it is bound to the looper of the thread that
		// builds the activity. The TimerTask posts here rather than calling execAsyn from the
		// timer thread. Any message, whatever its what value, starts one alarmFun query.
		@Override
		public void handleMessage(Message msg) {
			execAsyn(alarmFun, null, asyn);
		}
	};
	/**
	 * Choice id for the periodic poll. doCommand runs it as a plain status query, and callBack
	 * uses it to leave an open mode menu where it is.
	 */
	public final static int alarmFun = -100980;
	/**
	 * Feature entries for the grid, each a map whose "funId" key names one feature. It stays null
	 * until preferences, the remote fetch or initDefautFunc fill it, and query() reads null as
	 * "fetch the list first".
	 */
	List<Map<String, String>> funList;
	/**
	 * Holds the last map passed to showweather.
	 */
	Map<String, String> itemmapview;
	GridView mGrid;
	GridViewAdapter myViewAdapter;
	LinearLayout haixin_layout_seekbartitle;
	LinearLayout lin_weather;
	TextView haixin_seekbar_value;
	final float times = 0.15f;
	TextView haixin_num_weather;
	TextView haixin_img_weather;
	TextView haixin_txt_city;
	/**
	 * Created on the first home/away probe in starStaion and reused afterwards; its callback is
	 * replaced on every probe.
	 */
	SetNetSSID netSSID;
	BDLocation mLocation;
	/**
	 * Starts at 1 and is overwritten by getAPIManager().getMode() in initView. If that call
	 * throws, the value stays 1.
	 */
	private int modle = 1;

	/**
	 * Replaces funList with three entries. None of them is screenlight, so the screenlight check
	 * that runs after this never matches.
	 */
	protected void initDefautFunc() {
		funList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("funId", "updownwindow6");
		funList.add(map);

		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("funId", "leftrightwindow");
		funList.add(map2);

		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("funId", "heat");
		funList.add(map3);
	}

	/**
	 * Null when the constructor call in initView throws. In that case doCommand builds it,
	 * together with a fresh modelAirHS, on its first run.
	 */
	private CmdApplianceAirHX cmdApplianceAirHS;

	TextView haixin_tvwifideng;
	TextView haixin_tvguzhang;
	Button haixin_bt_wendu26;
	RelativeLayout rlHead;

	ImageView img_backhome;
	ImageView img_leavehome;

	ColorPicker1 haixin_seekbar_wendu;
	ColorPicker2 haixin_seekbar_fengsu;
	SeekBar water_heaterorderset_seekbar;
	TextView haixin_tv_fengsu_jingyin;
	TextView haixin_tv_fengsu_difeng;
	TextView haixin_tv_fengsu_zhongfeng;
	TextView haixin_tv_fengsu_gaofeng;
	TextView haixin_tv_fengsu_zidong;
	LinearLayout haixin_fujia_liangdu_layout;
	LinearLayout haixin_laout_fujia;
	Button haixin_bnt_fujia;
	SlidingUpPanelLayout layout;
	LinearLayout haixin_layout_bg;
	LinearLayout lin_ordercontrol;
	LinearLayout lin_sleep;
	LinearLayout lin_backhome;
	LinearLayout lin_leavehome;
	LinearLayout lin_comfort;

	TextView txt_ordercontrol;
	TextView txt_sleep;
	TextView txt_backhome;
	TextView txt_leavehome;
	TextView txt_comfort;
	private ModelAirHX modelAirHS;

	TextView haixin_waiwen_value;
	TextView haixin_shiwen_value;
	TextView haixin_shidu_value;
	TextView haixin_pm25_value;

	private Context context = this;
	/**
	 * False for 500 ms after each menu animation starts. isShowMenu refuses to animate while it is
	 * false.
	 */
	boolean canClick = true;
	/**
	 * Temperature range in degrees. chageValue2SeekbarProgress maps it onto slider progress 15–85,
	 * and onProgressChange maps progress back.
	 */
	final private int wenduMaxValue = 32;
	final private int wenduMinValue = 18;

	String[] arrayShuimian = null;
	String[] arrayShangxiafeng = null;
	String[] arrayPm25 = null;
	String[] arrayTemp = null;
	String[] arrayStatus = null;
	String[] arrayYuyue = null;

	/**
	 * Scaled top icon of the zhire button. It is kept so the centre button can be switched back to
	 * it after showing another mode's icon.
	 */
	Drawable zhireDrawable;

	/**
	 * Linear map from degrees 18–32 to progress 15–85 in integer math: 70 * (value - 18) / 14 +
	 * 15. For 26 this is 70 * 8 = 560, 560 / 14 = 40, plus 15 gives 55. 18 gives 15 and 32 gives
	 * 85, while values outside 18–32 land outside 15–85.
	 */
	private int chageValue2SeekbarProgress(int value) {
		int validValue = (wenduMaxValue - wenduMinValue);
		int minseekvalue = 15;
		int maxseekvalue = 85;
		int validseekvalue = (maxseekvalue - minseekvalue);
		return validseekvalue * (value - wenduMinValue) / validValue
				+ minseekvalue;
	}

	/**
	 * Works like a radio group: it clears all five fengsu views and then selects tv. It only
	 * changes view state and sends nothing.
	 */
	private void setViewStateForFengsu(TextView tv) {
		haixin_tv_fengsu_jingyin.setSelected(false);
		haixin_tv_fengsu_difeng.setSelected(false);
		haixin_tv_fengsu_zhongfeng.setSelected(false);
		haixin_tv_fengsu_gaofeng.setSelected(false);
		haixin_tv_fengsu_zidong.setSelected(false);
		tv.setSelected(true);
	}

	/**
	 * Looks up every view, builds the command and model objects and sets initial display values.
	 * The command and model objects must exist before getFunclist, which hands modelAirHS to the
	 * grid adapter. modle must be read before getFunclist and initshowurban, because both branch
	 * on it.
	 */
	@Override
	protected void initView() {
		try {
			cmdApplianceAirHS = new CmdApplianceAirHX(context, getAPIManager(),
					getDeviceInfo());
			modle = getAPIManager().getMode();
		} catch (APIManagerNullException e2) {
			e2.printStackTrace();
		}
		// Built even when the constructor above failed, so modelAirHS is never null after this
		// point, though it may then wrap a null command object.
		modelAirHS = new ModelAirHX(cmdApplianceAirHS);
		haixin_tvwifideng = (TextView) findViewById(R.id.haixin_tvwifideng);
		haixin_tvwifideng.setSelected(true); // 默认wifi灯是打开的
		mGrid = (GridView) findViewById(R.id.myGrid);
		// Grid spacing is multiplied by getScale, the same factor used to size the mode icons.
		mGrid.setHorizontalSpacing((int) (getResources().getDimensionPixelSize(
				R.dimen.space) * getScale()));
		mGrid.setVerticalSpacing((int) (getResources().getDimensionPixelSize(
				R.dimen.space) * getScale()));
		haixin_fujia_liangdu_layout = (LinearLayout) findViewById(R.id.haixin_fujia_liangdu_layout);
		// 查询liebiao
		getFunclist();
		findViewById(R.id.haixin_fujia_liangdu_titletv);
		findViewById(R.id.haixin_fujia_liangdu_image);
		findViewById(R.id.haixin_fujia_liangdu_image1);
		haixin_tvguzhang = (TextView) findViewById(R.id.haixin_tvguzhang);
		haixin_bt_wendu26 = (Button) findViewById(R.id.haixin_bt_wendu26);
		// 温控器滑杆
		haixin_layout_seekbartitle = (LinearLayout) findViewById(R.id.haixin_layout_seekbartitle);
		// 背景
		haixin_layout_bg = (LinearLayout) findViewById(R.id.haixin_layout_bg);
		// Sets the initial background. setBgForWorkModeSelVal later recycles this bitmap before it
		// loads the next one.
		haixin_layout_bg
				.setBackgroundDrawable((MyDrawableUtil.readBitMap(this,
						R.drawable.haixin_songfeng_bg)));

		arrayShuimian = getResources().getStringArray(R.array.array_shuimian);
		arrayPm25 = getResources().getStringArray(R.array.array_Pm25);
		arrayShangxiafeng = getResources()
				.getStringArray(R.array.array_shangxiafeng);

		haixin_waiwen_value = (TextView) findViewById(R.id.haixin_waiwen_value);
		haixin_shiwen_value = (TextView) findViewById(R.id.haixin_shiwen_value);
		haixin_shidu_value = (TextView) findViewById(R.id.haixin_shidu_value);
		haixin_pm25_value = (TextView) findViewById(R.id.haixin_pm25_value);
		water_heaterorderset_seekbar = (SeekBar) this
				.findViewById(R.id.water_heaterorderset_seekbar);
		water_heaterorderset_seekbar.setThumbOffset((int) (water_heaterorderset_seekbar
				.getThumbOffset() * TextSizeUtil.getMinScale(context)));
		// Brightness runs from 0 to 4. The release listener sends the progress unchanged as the
		// light value, and callBack writes getLightCtrlVal back into this bar.
		water_heaterorderset_seekbar.setMax(4);

		//画头部标题栏
		rlHead = (RelativeLayout) findViewById(R.id.rlHead);
		rlHead.setBackgroundResource(R.drawable.haixin_main_head_bg);
		// The right header button is the power toggle. Its selected state mirrors
		// getOnOffCtrlVal() == 1, set in callBack, and onClick uses that state to choose the value
		// to send.
		RightButton.setVisibility(View.VISIBLE);
		RightButton.setBackgroundResource(R.drawable.haixin_button_power);
		LeftButton.setBackgroundResource(R.drawable.back);
		txtTitle.setText(getDeviceInfo().getName());
		haixin_tv_fengsu_jingyin = (TextView) findViewById(R.id.haixin_tv_fengsu_jingyin);
		// jingyin starts selected until the first callBack positions the fengsu picker, after
		// which onProgressChange picks the matching view.
		haixin_tv_fengsu_jingyin.setSelected(true);
		haixin_tv_fengsu_difeng = (TextView) findViewById(R.id.haixin_tv_fengsu_difeng);
		haixin_tv_fengsu_zhongfeng = (TextView) findViewById(R.id.haixin_tv_fengsu_zhongfeng);
		haixin_tv_fengsu_gaofeng = (TextView) findViewById(R.id.haixin_tv_fengsu_gaofeng);
		haixin_tv_fengsu_zidong = (TextView) findViewById(R.id.haixin_tv_fengsu_zidong);

		haixin_seekbar_value = (TextView) findViewById(R.id.haixin_seekbar_value);
		haixin_num_weather = (TextView) findViewById(R.id.haixin_num_weather);
		haixin_txt_city = (TextView) findViewById(R.id.haixin_txt_city);
		haixin_img_weather = (TextView) findViewById(R.id.haixin_img_weather);
		// Placeholder texts stay until showweather or one of the failure paths overwrites them.
		haixin_img_weather.setText("正在查询天气....");
		haixin_txt_city.setText("");
		haixin_num_weather.setText("--℃~--℃");

		// ColorPicker1 is the temperature picker and ColorPicker2 the fengsu picker, and both
		// report to this activity. The temperature picker starts at progress 55, which is the
		// position of 26 degrees.
		haixin_seekbar_wendu = (ColorPicker1) findViewById(R.id.haixin_seekbar_wendu);
		haixin_seekbar_fengsu = (ColorPicker2) findViewById(R.id.haixin_seekbar_fengsu);
		// 设置进度
		haixin_seekbar_wendu.setProgress(chageValue2SeekbarProgress(26));

		haixin_laout_fujia = (LinearLayout) findViewById(R.id.haixin_laout_fujia);
		layout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		haixin_bnt_fujia = (Button) findViewById(R.id.haixin_bnt_fujia);

		findViewById(R.id.relative_layout);
		lin_weather = (LinearLayout) findViewById(R.id.lin_weather);


		// Shown here first; initshowurban hides the row again when modle is 1.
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
		findViewById(R.id.lin_allcon);

		haixin_seekbar_value.setLineSpacing(
				getResources().getDimensionPixelSize(R.dimen.tvlineSpac)
						* getScaleMax(), 1.0f);

		layout.setSlidingEnabled(true);
		layout.setEnableDragViewTouchEvents(true);
		layout.setAnchorPoint(0.0f);

		// The fujia button is selected while the panel is at most half open and deselected past
		// the halfway point. Its look therefore follows the drag offset, not the final expanded or
		// collapsed state.
		layout
				.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
					@Override
					public void onPanelSlide(View panel, float slideOffset) {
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

		// These two calls must come after all lookups above. initshowurban uses lin_weather and
		// the two home/away image views, and it starts a location request when no city is stored.
		initModeViews();
		initshowurban();

	}

	/**
	 * Entry point for the home and away toggles. When both stored coordinates for this SubSN are
	 * zero or below, it first probes for the WiFi module with SetNetSSID and toggles only if the
	 * probe reports errCode 0. Otherwise it toggles at once. The dialog is closed in both probe
	 * outcomes.
	 */
	void starStaion(final int funId, final int huijia, final int lijia) {
		float jingdu = GlobalStatic.getJingdu(this, getDeviceInfo().getSubSN());
		float weidu = GlobalStatic.getWeidu(this, getDeviceInfo().getSubSN());
		Log.d("", "经度:" + jingdu + "纬度:" + weidu);
		if (jingdu <= 0 && weidu <= 0) {
			if (netSSID == null)
				netSSID = new SetNetSSID();
			showDialog("正在检测WiFi智控模块");
			netSSID.setCallBack(new SetNetSSID.CallBack() {
				@Override
				public void progress(int count) {

				}

				@Override
				public void overCallBack(int errCode) {
					// errCode为0说明已连接到WiFi智控模块，否则连接错误
					if (errCode == 0) {
						initstartjuli(funId, huijia, lijia);
						closeDialog();
					} else {
						showMsg("请在家开启离家模式或回家模式!");
						closeDialog();
					}
				}
			});
			try {
				netSSID.find(this, 0x1000, 0xAC, 0, getSmartBox().getSerial());
			} catch (APIManagerNullException e) {
				e.printStackTrace();
			}
		} else {
			initstartjuli(funId, huijia, lijia);
		}
	}

	/**
	 * A huijia or lijia argument of 0 means "use the stored value". funId 3 flips the stored
	 * huijia flag between 0 and 1, funId 4 flips lijia, and any other funId re-sends the stored
	 * pair unchanged. Each flip is saved through GlobalStatic, shown on the matching image view
	 * and passed to sj.init. Example: with huijia 1 and lijia 0 stored, funId 3 saves (0, 0),
	 * deselects img_backhome and calls sj.init(this, 0, 0).
	 */
	void initstartjuli(int funId, int huijia, int lijia) {
		// sj is created lazily both here and in onPause, whichever runs first.
		if (sj == null) {
			sj = new SearchJWmodel();
		}
		if (huijia == 0) {
			huijia = GlobalStatic.getHuijia(this, getDeviceInfo().getSubSN());
		}
		if (lijia == 0) {
			lijia = GlobalStatic.getLijia(this, getDeviceInfo().getSubSN());
		}
		if (funId == 3) {
			if (huijia == 0) {
				GlobalStatic.savaHuijiaOrLijia(context, getDeviceInfo()
						.getSubSN(), 1, lijia);
				img_backhome.setSelected(true);
				sj.init(this, 1, lijia);
				Log.d("", "事件:" + funId + "回家aa:" + 1 + "离家aa:" + lijia);
			} else {
				GlobalStatic.savaHuijiaOrLijia(context, getDeviceInfo()
						.getSubSN(), 0, lijia);
				img_backhome.setSelected(false);
				sj.init(this, 0, lijia);
				Log.d("", "事件:" + funId + "回家aa:" + 0 + "离家aa:" + lijia);
			}
		} else {
			if (funId == 4) {
				if (lijia == 0) {
					GlobalStatic.savaHuijiaOrLijia(context, getDeviceInfo()
							.getSubSN(), huijia, 1);
					img_leavehome.setSelected(true);
					sj.init(this, huijia, 1);
					Log.d("", "事件:" + funId + "回家aa:" + huijia + "离家aa:" + 1);
				} else {
					GlobalStatic.savaHuijiaOrLijia(context, getDeviceInfo()
							.getSubSN(), huijia, 0);
					img_leavehome.setSelected(false);
					sj.init(this, huijia, 0);
					Log.d("", "事件:" + funId + "回家aa:" + huijia + "离家aa:" + 0);
				}
			} else {
				sj.init(this, huijia, lijia);
				Log.d("", "事件:" + funId + "回家aa:" + huijia + "离家aa:" + lijia);
			}
		}
	}

	/**
	 * Shared by initstartjuli and onPause. onPause always calls init with 0, 0.
	 */
	SearchJWmodel sj = null;

	// 初始化天气
	ElectCity electcity = null;
	/**
	 * Filled by showweather and passed, with electcity, to the forecast screen.
	 */
	WeatherInfo weatherinfo = null;
	String cityStr = "";
	String countyStr = "";
	/**
	 * Tracks the weather query. It is -1 before initshowurban decides, 0 once a city is known and
	 * a query is still due, and 1 after the query has been queued or when weather is not used.
	 * callBack and cancelDialog queue the query only at 0 and then set 1, so each city resolution
	 * leads to one query.
	 */
	int isifFirst = -1;

	/**
	 * Called from initView and again from every onResume that is not returning from a picker. Each
	 * call rebuilds weatherinfo and electcity and may start a new location request.
	 */
	public void initshowurban() {
		weatherinfo = new WeatherInfo();
		electcity = new ElectCity();
		// With modle 1 the weather row is hidden and isifFirst becomes 1, so no weather query is
		// ever queued. inithuijiaOrlijia is also skipped on this path.
		if (modle == 1) {
			lin_weather.setVisibility(View.GONE);
			isifFirst = 1;
		} else {
			if (NetworkUtils.isNetworkAvailable(this) == false) {
				MyToastUtil.toastShortShow(this, "网路异常,请检查网络设置");
				haixin_img_weather.setText("网络未连接");
				haixin_txt_city.setText("");
				haixin_num_weather.setText("");
				lin_weather.setEnabled(false);
			} else {
				cityStr = GlobalStatic.getUrbanCity(this);
				countyStr = GlobalStatic.getUrbanCounty(this);
				// Location is skipped only when both stored parts are non-empty. Otherwise
				// showcity asks the location client, and its listener sets isifFirst to 0 once a
				// city arrives.
				if (cityStr.length() > 0 && countyStr.length() > 0) {
					electcity = new ElectCity();
					electcity.setCouty(countyStr);
					electcity.setCity(cityStr);
					Log.d("weather", electcity.getCity() + "-"
							+ electcity.getCouty());
					isifFirst = 0;
				} else {
					showcity();
				}
				// Runs whether the city came from preferences or the location request is still
				// pending.
				inithuijiaOrlijia();
			}
		}
	}

	/**
	 * Syncs the two image views with the stored flags, where any non-zero value counts as
	 * selected. It then calls initstartjuli with funId 0, which re-sends the stored pair without
	 * flipping either flag.
	 */
	public void inithuijiaOrlijia() {
		int huijia = GlobalStatic.getHuijia(this, getDeviceInfo().getSubSN());
		int lijia = GlobalStatic.getLijia(this, getDeviceInfo().getSubSN());
		if (huijia != 0) {
			img_backhome.setSelected(true);
		} else {
			img_backhome.setSelected(false);
		}
		if (lijia != 0) {
			img_leavehome.setSelected(true);
		} else {
			img_leavehome.setSelected(false);
		}
		initstartjuli(0, 0, 0);
	}

	// 天气查询
	Response<Map<String, String>> resNet;
	final int queryweather = 10090;

	/**
	 * doCommand reads electcity's city and county for this query, so electcity must be filled
	 * first. Both callers ensure this by queuing only when isifFirst is 0.
	 */
	public void queryWeathers() {
		execAsyn(queryweather, null, asyn);
	}

	/**
	 * Non-null only while a location request is running; stopLocation unregisters the listener,
	 * stops the client and nulls this field.
	 */
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Stops any earlier client first, so only one client with this listener stays registered. It
	 * then starts a new client with GPS on and the cache disabled, and results arrive in
	 * MyLocationListenner.
	 */
	public void showcity() {
		stopLocation();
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
	 * Handles each location result. A null city disables the weather row and shows a failure text.
	 * A non-empty city has every 市 removed and is used as both the city and the county, in
	 * electcity and in saved preferences. It then sets isifFirst to 0 so the next callBack or
	 * cancelDialog queues the weather query.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				Log.d("location", "123");
				electcity = new ElectCity();
				cityStr = "";
				countyStr = "";
				Log.d("", "City="+ location.getCity());
				Log.d("", "District="+ location.getDistrict());

				if (location.getCity() != null) {
					cityStr = location.getCity().toString();
				} else {
					lin_weather.setEnabled(false);
					haixin_img_weather.setText("定位城市未成功!");
					haixin_txt_city.setText("");
					haixin_num_weather.setText("");
				}

				if (location.getDistrict() != null) {
					countyStr = location.getDistrict().toString();
				}

				if (cityStr.length() > 0 && !cityStr.equals("")) {
					cityStr = cityStr.replace("市", "");
					electcity.setCouty(cityStr);
					electcity.setCity(cityStr);
					GlobalStatic.savaUrban(HaixinActivityss.this, cityStr,
							cityStr);
					isifFirst = 0;
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Request codes for the picker screens; onActivityResult branches on these values.
	 */
	public final int shuimianRequest = 10;
	public final int shangxiafengRequest = 11;
	public final int dingshikaiRequest = 12;
	public final int dingshiguanRequest = 13;
	/**
	 * Choice ids matched in doCommand and callBack. They must differ from each other and from the
	 * FunIdEnum ids, because doCommand sends any unmatched id straight to sendControl.
	 */
	final int openWifideng = 10086;
	final int closeWifideng = 10087;
	final int realTimeOn = 10088;
	final int realTimeOff = 10089;
	final int functionFun = 3;

	/**
	 * Opens TimeSelecterActivity. When the model already holds a valid timer for this request, it
	 * adds a hasguan extra and raises both hour and minute by one before passing them.
	 * onActivityResult treats a returned hasguan with hour -1 as switching that timer off.
	 */
	void showTimeList(int minite, int hour, int request) {
		Intent intent = new Intent(HaixinActivityss.this,
				TimeSelecterActivity.class);
		if ((request == dingshikaiRequest && modelAirHS.getRealTimeOnIsValid() == 1)
				|| (request == dingshiguanRequest && modelAirHS
						.getRealTimeOffIsValid() == 1)) {
			intent.putExtra("hasguan", "");
			hour++;
			minite++;
		}
		intent.putExtra("minite", minite);
		intent.putExtra("hour", hour);
		startActivityForResult(intent, request);
	}

	/**
	 * Parameters go through the application's passonMap, not the Intent. onActivityResult later
	 * reads selectIndex from the same map and clears the whole map.
	 */
	public void showList(int resourceName, int optionsItemsIndex, int requestCode) {
		Intent intent = new Intent(HaixinActivityss.this,
				HeaterBottomActivitys.class);
		getLibApplication().passonMap.put("selectTitleName", "");
		getLibApplication().passonMap.put("selectIndex", optionsItemsIndex);
		getLibApplication().passonMap.put("resourceName", resourceName);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Holds the last picker request code while a return is pending, so that the next onResume
	 * skips its refresh once. -1 means no return is pending.
	 */
	private int requestCode = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either a returned Intent or a selectIndex still in passonMap counts as a real return.
		// onResume then skips query and initshowurban once.
		if (data != null || getLibApplication().passonMap.get("selectIndex") != null) {
			this.requestCode = requestCode;
		}
		if (requestCode == dingshikaiRequest) {
			if (data != null) {
				// hasguan together with hour -1 means cancel: the timer is marked invalid and sent
				// under the enum id. Any other result writes hour and minute and goes through the
				// realTimeOn choice, whose callBack shows a confirmation toast when the timer is
				// valid.
				if (data.getStringExtra("hasguan") != null
						&& data.getIntExtra("hour", 0) == -1) {
					modelAirHS.setRealTimeOnEnable(1);
					modelAirHS.setRealTimeOnIsValid(0);
					execAsyn(FunIdEnum.ACFunIdEnum.RealTimeOn.getFunId(),
							"正在关闭定时开");
				} else {
					modelAirHS.setRealTimeOnIsValid(1);
					modelAirHS.setRealTimeOnEnable(1);// 启用
					modelAirHS.setRealTimeOnHourEnable(1);
					modelAirHS
							.setRealTimeOnHourVal(data.getIntExtra("hour", 0));
					modelAirHS.setRealTimeOnMinuteEnable(1);
					modelAirHS.setRealTimeOnMinuteVal(data.getIntExtra(
							"minite", 0));
					execAsyn(realTimeOn, "正在设置定时开", asyn);
				}
			}
		} else if (requestCode == dingshiguanRequest) {
			if (data != null) {
				if (data.getStringExtra("hasguan") != null
						&& data.getIntExtra("hour", 0) == -1) {
					modelAirHS.setRealTimeOffEnable(1);
					modelAirHS.setRealTimeOffIsValid(0);
					execAsyn(FunIdEnum.ACFunIdEnum.RealTimeOff.getFunId(),
							"正在关闭定时关");
				} else {
					modelAirHS.setRealTimeOffIsValid(1);
					modelAirHS.setRealTimeOffEnable(1);
					modelAirHS.setRealTimeOffHourEnable(1);
					modelAirHS.setRealTimeOffMinuteEnable(1);
					modelAirHS.setRealTimeOffHourVal(data.getIntExtra("hour", 0));
					modelAirHS.setRealTimeOffMinuteVal(data.getIntExtra(
							"minite", 0));

					execAsyn(realTimeOff, "正在设置定时关", asyn);
				}
			}
		} else {
			// Reached only for the other request codes. selectIndex must hold an integer string,
			// or parseInt throws. The map is cleared before the value is used, so a later return
			// without a new selection finds nothing here.
			Object object = getLibApplication().passonMap.get("selectIndex");
			if (object != null) {
				getLibApplication().passonMap.clear();
				int value;
				value = Integer.parseInt(object.toString());

				if (requestCode == shangxiafengRequest) {
					modelAirHS.setTopDownFengMenVal(value);
					modelAirHS.setTopDownFengMenEnable(1);
					execAsyn(FunIdEnum.ACFunIdEnum.TpDnFengOnOffVal.getFunId(),
							"正在设置上下风");
				} else if (requestCode == shuimianRequest) {
					modelAirHS.setSleepModeVal(value);
					modelAirHS.setSleepModeEnable(1);
					execAsyn(FunIdEnum.ACFunIdEnum.SleepModeVal.getFunId(),
							"正在设置睡眠");
				}
				// The base handler is called only when a selection was present in the map.
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * After a picker return, the refresh is skipped once and the flag is reset to -1. Otherwise it
	 * re-queries the device status and re-runs the weather setup.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (requestCode != -1) {
			requestCode = -1;
		} else {
			query();
			initshowurban();
		}
	}

	/**
	 * On every pause it calls sj.init with 0, 0 and stops the timer, so no poll fires while
	 * paused; the next callBack starts polling again. cancelDialog here runs the override below,
	 * which can still queue a pending weather query.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (sj == null) {
			sj = new SearchJWmodel();
		}
		sj.init(this, 0, 0);
		cancelDialog();
		stopTimer();
	}

	/**
	 * With no feature list yet, it fetches the list first through functionFun. callBack for
	 * functionFun then calls query again, and that call takes the status branch because funList
	 * has been set by then.
	 */
	void query() {
		if (funList == null) {
			execAsyn(functionFun, "本地未找到功能机型，正在远程获取功能列表", asyn);
		} else {
			execQueryAsyn("正在查询状态信息");
		}
	}

	// 查询列表分类
	private String[] myfunclist={"sleep4", "sleep1", "settime", "settimeclose",
			"updownwindow6", "updownwindow", "leftrightwindow", "heat",
			"saveelec", "dmodel", "highlyactive","mightiness","backlight",	"screenlight", "purify","indoorclean"};
			
	
	/**
	 * Reads the cached list from preferences named after the package, keyed by SubSN. With nothing
	 * cached, modle 1 loads the defaults, while other modes return with funList still null and no
	 * adapter, leaving query to fetch the list. A cached list keeps screenlight first, because
	 * saixuanList put it there, so only index 0 is checked. That entry shows the brightness layout
	 * and is removed from the grid.
	 */
	private void getFunclist() {
		String str = getSharedPreferences(this.getPackageName(),
				Context.MODE_PRIVATE).getString(getDeviceInfo().getSubSN(), "");
		Log.d("", "gmliu" + getDeviceInfo().getSubSN());
		if (str.equals("")) {
			if (modle == 1) {
				initDefautFunc();
			} else {
				return;
			}
		} else {
			funList = MySharedPreferencesUtils.String2Modle(str, List.class);
		}

		if (!funList.isEmpty() && funList.get(0).get("funId").equals("screenlight")) {
			haixin_fujia_liangdu_layout.setVisibility(View.VISIBLE);
			funList.remove(0);
		}
		myViewAdapter = new GridViewAdapter(context, funList, modelAirHS);
		mGrid.setAdapter(myViewAdapter);
	}

	/**
	 * Resizes the top compound drawable to its current bounds times getScale times 9/10. For
	 * bounds 100 by 80 at scale 1.5 the new bounds are 135 by 108. It starts from the current
	 * bounds, so repeated calls compound, and the top drawable must exist.
	 */
	private void setDrawableBouds(ImageButtonExtend button) {
		Drawable[] drawable = button.getCompoundDrawables();
		drawable[1].setBounds(0, 0,
				(int) (drawable[1].getBounds().right * getScale() * 9 / 10),
				(int) (drawable[1].getBounds().bottom * getScale() * 9 / 10));
		button.setCompoundDrawables(drawable[0], drawable[1], drawable[2],
				drawable[3]);
	}

	/**
	 * Work-mode value for each child of menusWrapper, by position: child 0 sends 2, child 1 sends
	 * 3, child 2 sends 0 and child 3 sends 4. menusWrapper must have no more than four children,
	 * or the loop in initModeViews reads past this array.
	 */
	private int[] modeFunc = { 2, 3, 0, 4 };
	private ImageButtonExtend zhire;
	private ImageButtonExtend zhileng;
	private ImageButtonExtend chushi;
	private ViewGroup menusWrapper;
	private ImageButtonExtend zhidong;

	/**
	 * Scales every mode button's icon and wires each menu child to a SpringMenuLauncher. zhire's
	 * listener toggles the menu: when the menu is closed, a tap only opens it; when it is open, a
	 * tap closes it and sends mode 1.
	 */
	private void initModeViews() {

		findViewById(R.id.relativelayout_menu);
		zhire = (ImageButtonExtend) findViewById(R.id.zhire);
		// zhire is scaled inline rather than through setDrawableBouds so that its scaled top
		// drawable can be kept in zhireDrawable.
		Drawable[] drawable = zhire.getCompoundDrawables();
		drawable[1].setBounds(0, 0,
				(int) (drawable[1].getBounds().right * getScale() * 9 / 10),
				(int) (drawable[1].getBounds().bottom * getScale() * 9 / 10));
		zhire.setCompoundDrawables(drawable[0], drawable[1], drawable[2],
				drawable[3]);
		zhireDrawable = drawable[1];
		zhileng = (ImageButtonExtend) findViewById(R.id.zhileng);
		setDrawableBouds(zhileng);
		chushi = (ImageButtonExtend) findViewById(R.id.chushi);
		setDrawableBouds(chushi);
		songfeng = (ImageButtonExtend) findViewById(R.id.songfeng);
		setDrawableBouds(songfeng);
		zhidong = (ImageButtonExtend) findViewById(R.id.zhidong);
		setDrawableBouds(zhidong);
		menusWrapper = (ViewGroup) findViewById(R.id.menus_wrapper);

		for (int i = 0; i < menusWrapper.getChildCount(); i++) {
			int func = modeFunc[i];
			menusWrapper.getChildAt(i).setOnClickListener(
					new SpringMenuLauncher(null, func));
		}
		zhire.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean wasHidden = zhileng.getVisibility() == View.VISIBLE ? false
						: true;
				isShowMenu(zhileng.getVisibility() != View.VISIBLE);
				// Mode 1 is sent whenever the menu was showing, even if isShowMenu refused to
				// animate because the 500 ms lockout was still running.
				if (!wasHidden) {
					setModeFunc(1);
				}
			}
		});
	}

	/**
	 * Every tapped view goes to onClick. The exceptions are the two pickers, which report through
	 * onProgressChange and onStopTrackingTouch, and the brightness bar, which sends only on
	 * release.
	 */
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

		haixin_seekbar_wendu.setSeekBarChangeListener(this);
		haixin_seekbar_fengsu.setSeekBarChangeListener(this);
		water_heaterorderset_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {// 拖动条滑动改变监听

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								// Nothing is sent while dragging; only the released position is
								// written to the model and sent.
								modelAirHS.setLightCtrlEnable(1);
								modelAirHS.setLightCtrlVal(seekBar
										.getProgress());
								execAsyn(
										FunIdEnum.ACFunIdEnum.BacklightCtrlVal
												.getFunId(), "正在设置亮度");

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
							}
						});
	}

	/**
	 * Each click asks isShowMenu to close the menu and sends func only when that call returns
	 * true. Taps during the 500 ms lockout therefore change nothing.
	 */
	private class SpringMenuLauncher implements View.OnClickListener {
		private final Class<?> cls;
		private int func;

		private SpringMenuLauncher(Class<?> cls, int func) {
			this.cls = cls;
			this.func = func;
		}

		@Override
		public void onClick(View v) {
			boolean result = isShowMenu(false);
			if (result) {
				setModeFunc(func);
			}
		}
	}

	/**
	 * Returns false and does nothing while canClick is false. Otherwise, when opening, it first
	 * restores zhire's own icon and text. It then starts the spring animation from the screen size
	 * and zhire's width and clears canClick for 500 ms, after which a background thread sets it
	 * back.
	 */
	private boolean isShowMenu(boolean show) {
		boolean result;
		if (canClick) {
			int[] size = DeviceUtility.getScreenSize(context);
			if (show) {
				zhire.setCompoundDrawables(null, zhireDrawable, null, null);
				zhire.setText("制热");
			}
			SpringAnimation.startAnimations(menusWrapper, show, size, zhire
					.getWidth());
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
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Writes the mode into the model and redraws the background and centre button from it before
	 * the command is sent. callBack redraws from the model again when the command finishes.
	 */
	private void setModeFunc(int func) {
		modelAirHS.setWorkModeSelEnable(1);
		modelAirHS.setWorkModeSelVal(func);
		setBgForWorkModeSelVal(true);
		execAsyn(FunIdEnum.ACFunIdEnum.workModeSelVal.getFunId(), "正在设置模式");
	}

	/**
	 * Puts the fengsu picker at the position that stands for the current setting. It uses 12 when
	 * jingyin is on and 90 when getFengSuMode is 1. Otherwise it uses 5, 100 or 95 for func 2, 3
	 * or 4, and any other func leaves the picker unchanged. Callers pass getFengSuVal(), and every
	 * position used falls in a band that onProgressChange maps back to one of the five views.
	 */
	private void setFengsuViewForfunc(int func) {
		if (modelAirHS.getJingYinModeVal() == 1) {
			haixin_seekbar_fengsu.setProgress(12);
		} else {
			if (modelAirHS.getFengSuMode() == 1) {
				haixin_seekbar_fengsu.setProgress(90);
			} else {
				switch (func) {
				case 2:
					haixin_seekbar_fengsu.setProgress(5);
					break;
				case 3:
					haixin_seekbar_fengsu.setProgress(100);
					break;
				case 4:
					haixin_seekbar_fengsu.setProgress(95);
					break;
				}
			}
		}

	}

	/**
	 * Re-sends whichever fengsu view is selected by simulating a click on it, so that view's
	 * onClick branch writes the model and sends. If no view is selected, nothing happens.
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
	 * Returns true and shows a toast when the work mode is 3. The jingyin, difeng, zhongfeng and
	 * gaofeng branches use it to refuse the change.
	 */
	private boolean isChuShiMode() {
		boolean isChushi = false;
		if (modelAirHS.getWorkModeSelVal() == 3) {
			MyToastUtil.toastShortShow(context, "该模式不支持切换风速");
			isChushi = true;
		}
		return isChushi;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.haixin_laout_fujia:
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
		// The five scene rows act only when modle is not 1; with modle 1, each shows a toast
		// instead.
		case R.id.lin_ordercontrol:
			if (modle == 1) {
				MyToastUtil.toastShortShow(context, "请远程登录");
			} else {
				sendCommand(1);
			}
			break;
		case R.id.lin_sleep:
			if (modle == 1) {
				MyToastUtil.toastShortShow(context, "请远程登录");
			} else {
				sendCommand(2);
			}
			break;
		case R.id.lin_backhome:
			if (modle == 1) {
				MyToastUtil.toastShortShow(context, "请远程登录");
			} else {
				sendCommand(3);
			}
			break;
		case R.id.lin_leavehome:
			if (modle == 1) {
				MyToastUtil.toastShortShow(context, "请远程登录");
			} else {
				sendCommand(4);
			}
			break;
		case R.id.lin_comfort:
			if (modle == 1) {
				MyToastUtil.toastShortShow(context, "请远程登录");
			} else {
				sendCommand(5);
			}
			break;

		// The weather row works in any modle, but sendCommand 6 opens the forecast only once a
		// city text is shown.
		case R.id.lin_weather:
			sendCommand(6);
			break;
		case R.id.haixin_tvwifideng:
			// The choice depends on the current view state. The view itself changes only in
			// callBack, and only after errCode 0.
			if (haixin_tvwifideng.isSelected()) {
				execAsyn(closeWifideng, "正在关闭wifi灯", asyn);
			} else {
				execAsyn(openWifideng, "正在开启wifi灯", asyn);
			}

			break;

		case R.id.haixin_tvguzhang:

			goActicity(TijianActivity.class);
			break;

		case R.id.haixin_tv_fengsu_jingyin:
			if (!isChuShiMode()) {
				// Modes 4 and up refuse jingyin and move the picker back to the current fengsu
				// setting.
				if (modelAirHS.getWorkModeSelVal() >= 4) {
					MyToastUtil.toastShortShow(context, "该模式不支持切换静音");
					setFengsuViewForfunc(modelAirHS.getFengSuVal());

				} else {
					modelAirHS.setJingYinModeEnable(1);
					modelAirHS.setJingYinModeVal(1);
					// Progress values 12, 5, 100, 95 and 90 are the positions onProgressChange
					// reads back as jingyin, difeng, zhongfeng, gaofeng and zidong.
					haixin_seekbar_fengsu.setProgress(12);
					execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置静音");
					// 静音
				}
			}
			break;

		case R.id.haixin_tv_fengsu_difeng:// 低风
			if (!isChuShiMode()) {
				modelAirHS.setFengSuEnable(1);
				modelAirHS.setFengSuVal(2);
				haixin_seekbar_fengsu.setProgress(5);
				execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置低风");

			}
			break;

		case R.id.haixin_tv_fengsu_zhongfeng:// 中风
			if (!isChuShiMode()) {
				modelAirHS.setFengSuEnable(1);
				modelAirHS.setFengSuVal(3);
				haixin_seekbar_fengsu.setProgress(100);
				execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置中风");

			}
			break;

		case R.id.haixin_tv_fengsu_gaofeng:// 高风
			if (!isChuShiMode()) {
				modelAirHS.setFengSuEnable(1);
				modelAirHS.setFengSuVal(4);
				haixin_seekbar_fengsu.setProgress(95);
				execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置高风");

			}
			break;

		case R.id.haixin_tv_fengsu_zidong:// 自动风
			// Mode 0 refuses zidong. This branch has no isChuShiMode check, so zidong is still
			// allowed in mode 3.
			if (modelAirHS.getWorkModeSelVal() == 0) {
				MyToastUtil.toastShortShow(context, "该模式不支持切换自动风");
				setFengsuViewForfunc(modelAirHS.getFengSuVal());
			} else {
				modelAirHS.setFengSuEnable(1);
				modelAirHS.setFengSuVal(0);
				haixin_seekbar_fengsu.setProgress(90);
				execAsyn(FunIdEnum.ACFunIdEnum.FengSuVal.getFunId(), "正在设置自动");
			}
			break;

		case R.id.haixin_bt_wendu26:// 制冷模式下设为26度
			// Nothing is written in modes other than 2. In mode 2, 26 degrees maps to progress 55.
			if (modelAirHS.getWorkModeSelVal() != 2) {
				// 不上送
			} else {
				haixin_seekbar_value.setText(26 + "");
				haixin_seekbar_wendu
						.setProgress(chageValue2SeekbarProgress(26));
				modelAirHS.setSetInTempEnable(1);
				modelAirHS.setSetInTempVal(26);
				execAsyn(FunIdEnum.ACFunIdEnum.setInTempVal.getFunId(), "正在设置温度");
			}

			break;
		
		case R.id.RightButton:
			// Selected means the unit is on, so the tap sends 0; otherwise it sends 1. The
			// button's own state waits for callBack.
			modelAirHS.setOnOffCtrlEnable(1);
			if (RightButton.isSelected()) {
				modelAirHS.setOnOffCtrlVal(0);
			} else {
				modelAirHS.setOnOffCtrlVal(1);
			}
			execAsyn(FunIdEnum.ACFunIdEnum.onOffCtrlVal.getFunId(), "正在设置模式");
			break;
			
		case R.id.LeftButton:
			this.finish();
			break;
		}
	}

	/**
	 * 1 and 2 open their screens, 3 and 4 go through starStaion, 5 queues the comfort choice, and
	 * 6 opens the forecast with electcity and weatherinfo. Any other number does nothing.
	 */
	public void sendCommand(int funId) {
		if (funId == 1) {
			Intent intent = new Intent(this, OrderControlActivity.class);
			startActivity(intent);
		}// 预约
		if (funId == 2) {
			Intent intent = new Intent(this, LineChartInfoActivity.class);
			startActivity(intent);
		}// 睡眠
		if (funId == 3) {
			starStaion(3, 0, 0);
		}// 回家
		if (funId == 4) {
			starStaion(4, 0, 0);
		}// 离家
		if (funId == 5) {
			execAsyn(comfort, "一键舒适", asyn);
		}// 一键舒适
		if (funId == 6) {
			if (haixin_txt_city.getText().length() > 0) {
				Intent intent = new Intent(this, WeatherForecastActivity.class);
				intent.putExtra("electcity", electcity);
				intent.putExtra("weatherinfo", weatherinfo);
				startActivity(intent);
			}
			// 天气
		}
	}

	final int comfort = 10010;

	/**
	 * Runs the work for one choice id and returns its error code; every check in this class treats
	 * 0 as success. It stops the timer first so no poll is queued while a command runs, and
	 * callBack restarts it. It also fills funList and resNet, which callBack reads later.
	 */
	@Override
	public int doCommand(int choice, String cmd, int enc)
			throws APIManagerNullException {
		stopTimer();
		int ret = -1;
		// Lazy creation covers the case where initView failed to build the command object.
		if (cmdApplianceAirHS == null) {
			cmdApplianceAirHS = new CmdApplianceAirHX(context, getAPIManager(),
					getDeviceInfo());
			modelAirHS = new ModelAirHX(cmdApplianceAirHS);
		}
		// The status query follows the comfort request only when the request succeeded, so the
		// model holds the resulting state for callBack.
		if (choice == comfort) {
			CmdService cmdDev = new CmdService(context, getAPIManager());
			ret = cmdDev.getStartComfort(getDeviceInfo().getSubSN(),
					getDeviceInfo().getBrand(), getSmartBox().getSerial(),
					"172", "", "");
			if (ret == 0) {
				ret = cmdApplianceAirHS.sendQuery(0, modelAirHS).getErrCode();
			}
		} else {
			if (choice == queryFun) {
				ret = cmdApplianceAirHS.sendQuery(0, modelAirHS).getErrCode();
			} else if (choice == alarmFun) {
				ret = cmdApplianceAirHS.sendQuery(0, modelAirHS).getErrCode();
			} else if (choice == closeWifideng) {
				ret = cmdApplianceAirHS.getCmd().setWIFILED("0", 1);
			} else if (choice == openWifideng) {
				ret = cmdApplianceAirHS.getCmd().setWIFILED("0", 0);
			} else if (choice == functionFun) {
				CmdService cmdDev = new CmdService(context, getAPIManager());
				Response<List<Map<String, String>>> response = cmdDev
						.getSubFunList(getDeviceInfo().getSubSN());
				// An empty but successful list leaves funList unchanged, and callBack then falls
				// back to the defaults if funList is still null. A non-empty list is filtered by
				// saixuanList before caching, so the cache already has screenlight first.
				if (response.getErrCode() == 0) {
					if (response.getT().size() != 0) {
						funList = response.getT();
						saixuanList();
						getSharedPreferences(this.getPackageName(),
								Context.MODE_PRIVATE)
								.edit()
								.putString(getDeviceInfo().getSubSN(),
										MySharedPreferencesUtils
												.Modle2String(funList))
								.commit();
					}
				}
				ret = response.getErrCode();
			} else if (choice == queryweather) {// 查询天气

				CmdService cmdDev = new CmdService(context, getAPIManager());
				// The result is kept in resNet; callBack reads its map only when the returned code
				// is 0.
				resNet = cmdDev.queryWeatherToMap("", electcity.getCity(),
						electcity.getCouty());
				ret = resNet.getErrCode();

			} else if (choice == realTimeOff) {
				// The realTimeOff and realTimeOn choice ids are sent under their FunIdEnum ids.
				// The separate choice ids let callBack add a confirmation toast for them.
				ret = cmdApplianceAirHS.sendControl(
						FunIdEnum.ACFunIdEnum.RealTimeOff.getFunId(),
						modelAirHS).getErrCode();
			} else if (choice == realTimeOn) {
				ret = cmdApplianceAirHS.sendControl(
						FunIdEnum.ACFunIdEnum.RealTimeOn.getFunId(),
						modelAirHS).getErrCode();
			} else {
				ret = cmdApplianceAirHS.sendControl(choice, modelAirHS)
						.getErrCode();
			}

		}
		return ret;
	}

	/**
	 * Runs after each choice with its error code. functionFun installs the feature grid and calls
	 * query again. queryweather updates only the weather and returns early. Every other id, on
	 * success or failure, refreshes the whole screen from modelAirHS and restarts the 9-second
	 * poll, and realTimeOn and realTimeOff first add a toast.
	 */
	@Override
	public void callBack(int funId, int errCode) {

		if (funId == functionFun) {
			if (errCode != 0) {
				MyToastUtil.toastShortShow(context, "获取功能列表失败,将加载默认功能列表");
				initDefautFunc();
			} else {
				if (funList == null) {
					MyToastUtil.toastShortShow(context,
							"服务器未找到该机型功能列表,将加载默认功能列表");
					initDefautFunc();
				}
			}
			// Same screenlight handling as in getFunclist. The entry is removed here, so the grid
			// never shows it.
			if (!funList.isEmpty() && funList.get(0).get("funId").equals("screenlight")) {
				haixin_fujia_liangdu_layout.setVisibility(View.VISIBLE);
				funList.remove(0);
			}
			myViewAdapter = new GridViewAdapter(context, funList, modelAirHS);
			mGrid.setAdapter(myViewAdapter);
			// query now sees a non-null funList and queues the status query.
			query();
		} else {
			if (funId == realTimeOn) {
				if (errCode == 0) {
					if (modelAirHS.getRealTimeOnIsValid() == 1) {
						MyToastUtil.toastShortShow(context, "空调在"
								+ TextSizeUtil.timeFormat(modelAirHS
										.getRealTimeOnHourVal())
								+ "时"
								+ TextSizeUtil.timeFormat(modelAirHS
										.getRealTimeOnMinuteVal()) + "分开启");
					}
				}
			} else if (funId == realTimeOff) {
				if (errCode == 0) {
					if (modelAirHS.getRealTimeOffIsValid() == 1) {
						MyToastUtil.toastShortShow(context, "空调在"
								+ TextSizeUtil.timeFormat(modelAirHS
										.getRealTimeOffHourVal())
								+ "时"
								+ TextSizeUtil.timeFormat(modelAirHS
										.getRealTimeOffMinuteVal()) + "分关闭");
					}
				}
			} else if (funId == queryweather) {
				if (errCode == 0) {
					showweather(resNet.getT());
				} else {
					showMsg("查询天气失败!");
					lin_weather.setVisibility(View.INVISIBLE);
				}
				// Returning here skips the timer restart and the display refresh, so a weather
				// result never reschedules the poll.
				return;
			}

			// Restarting here whether errCode is 0 or not keeps the poll going, since each poll's
			// callBack schedules the next. stopTimer must come first, because scheduling a
			// TimerTask that is already scheduled throws IllegalStateException.
			stopTimer();
			startTimer();
			if (funId == closeWifideng && errCode == 0) {
				haixin_tvwifideng.setSelected(false);
			} else if ((funId == openWifideng && errCode == 0)) {
				haixin_tvwifideng.setSelected(true);
			}
			RightButton.setSelected(modelAirHS.getOnOffCtrlVal()==1);
			final int setWenduVal = modelAirHS.getSetInTempVal();
			// draws() runs on both pickers before setBgForWorkModeSelVal, which calls notDraw on
			// the temperature picker in mode 0 and on the fengsu picker in mode 3.
			haixin_seekbar_wendu.draws();
			haixin_seekbar_fengsu.draws();
			// The comparison is done on the text, so the slider moves only when the shown degree
			// differs and a position within the same degree is left alone. Example: 24 degrees
			// gives progress 70 * 6 / 14 + 15 = 45.
			if (!haixin_seekbar_value.getText().toString().trim()
					.equals(setWenduVal + "")) {
				haixin_seekbar_value.setText(setWenduVal + "");
				int progress = chageValue2SeekbarProgress(setWenduVal);
				haixin_seekbar_wendu.setProgress(progress);
			}
			setFengsuViewForfunc(modelAirHS.getFengSuVal());
			water_heaterorderset_seekbar.setProgress(modelAirHS
					.getLightCtrlVal());

			String waiwenStr;
			// Outdoor values below -20 show as --. Indoor temperature must be 0–100 and humidity
			// 1–99 to be shown.
			if (modelAirHS.getOutEnvTemp() < -20) {
				waiwenStr = "--";
			} else {
				waiwenStr = modelAirHS.getOutEnvTemp() + "℃";
			}
			haixin_waiwen_value.setText("室外 " + waiwenStr);
			int  value = modelAirHS.getInRealTempVal();

			if (value > 100 || value < 0) {
				haixin_shiwen_value.setText("室温 --");
			} else {
				haixin_shiwen_value.setText("室温 "
						+ modelAirHS.getInRealTempVal() + "℃");
			}
			value = modelAirHS.getInRealHumityVal();
			if (value>0 &&value < 100) {
				haixin_shidu_value.setText("湿度 "
						+ modelAirHS.getInRealHumityVal() + "%");
			} else {
				haixin_shidu_value.setText("湿度  --");
			}
			haixin_pm25_value.setText("PM2.5 --");

			// The adapter must exist by now. getFunclist creates it, or the functionFun callBack
			// does, and query issues functionFun before any status query when no list is cached.
			myViewAdapter.notifyDataSetChanged();
			// When the mode menu is open and not animating, a result from any choice except
			// alarmFun closes the menu and updates the centre button. A poll result leaves the
			// menu open and changes only the background and picker state.
			if (zhileng.getVisibility() == View.VISIBLE
					&& (zhileng.getAnimation() == null || !zhileng
							.getAnimation().hasStarted())) {
				// 正在显示 根据funId设置bg
				if (funId != alarmFun) {
					setBgForWorkModeSelVal(true);
					SpringAnimation.startAnimations(menusWrapper, false,
							DeviceUtility.getScreenSize(context),
							zhireDrawable.getBounds().right);
				} else {
					setBgForWorkModeSelVal(false);
				}

			} else {
				setBgForWorkModeSelVal(true);
			}

			// Queues the pending weather query at most once per city, only after a device result,
			// and never with modle 1.
			if (isifFirst == 0 && modle != 1) {
				queryWeathers();
				isifFirst = 1;
			}
		}
	}

	/**
	 * Fills the forecast row and weatherinfo from the returned map, and the city label shows
	 * electcity's county. A null or empty map disables the row and shows a failure text. Each
	 * known key is copied when present and set to an empty string when absent, so weatherinfo
	 * holds no values from an earlier result. The range text reads n_t~d_t and appears only when
	 * both keys exist.
	 */
	public void showweather(Map<String, String> itemmap) {
		weatherinfo = new WeatherInfo();
		haixin_txt_city.setText(electcity.getCouty() + "");
		itemmapview = new HashMap<String, String>();
		itemmapview = itemmap;
		if (itemmapview != null && itemmapview.size() > 0) {
			lin_weather.setEnabled(true);
			if (itemmapview.containsKey("d_t")
					&& itemmapview.containsKey("n_t")) {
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
				haixin_img_weather
						.setText(itemmapview.get("weather") + "" + "");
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

	/**
	 * Removes every entry whose funId is not in myfunclist; a null funId is removed too, since the
	 * list holds no null. It then moves screenlight to index 0 when present, and duplicate
	 * screenlight entries collapse into one. Example: [heat, foo, screenlight, sleep1] becomes
	 * [screenlight, heat, sleep1].
	 */
	private void saixuanList() {

		boolean hasScreenlight = false;
		Iterator<Map<String, String>> iterator = funList.iterator();
		while (iterator.hasNext()) {
			Map<String, String> map = iterator.next();
			String str = map.get("funId");
			if (!contains(myfunclist, str)) {
				iterator.remove();
				continue;
			}
			if (str.equals("screenlight")) {
				hasScreenlight = true;
				iterator.remove();
			}
		}
		if (hasScreenlight) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("funId", "screenlight");
			funList.add(0, map);
		}
	}

	/**
	 * Linear search through the wrapped array, using equals.
	 */
	private boolean contains(String[] strs, String str) {
		List<String> list = Arrays.asList(strs);
		return list.contains(str);
	}

	// --------背景设置以及中心控件设置---------------------
	private void setBgForWorkModeSelVal(boolean isChageImgzhire) {
		// With isChageImgzhire false only the background and slider state change, and the center
		// button keeps its icon and text. Modes 4 and up all show auto.
		int workModeSelVal = modelAirHS.getWorkModeSelVal();

		// The previous background bitmap is recycled before the new one is read.
		rerease();
		if (workModeSelVal >= 4) {
			haixin_layout_bg
					.setBackgroundDrawable((MyDrawableUtil.readBitMap(this,
							R.drawable.haixin_zhidong_bg)));
			if (isChageImgzhire) {
				// The other mode buttons' top drawables were scaled in initModeViews, so zhire
				// shows them at the same size as its own icon.
				zhire.setCompoundDrawables(null, zhidong.getCompoundDrawables()[1], null, null);
				zhire.setText("自动");
			}
		} else {
			// A negative mode matches no case, and the background stays empty after rerease.
			switch (modelAirHS.getWorkModeSelVal()) {
			case 0:
				// Mode 0 switches off the temperature picker here and mode 3 the fengsu picker.
				// callBack calls draws() on both before it reaches this method.
				haixin_seekbar_wendu.notDraw();
				// 送风
				haixin_layout_bg
						.setBackgroundDrawable((MyDrawableUtil.readBitMap(this,
								R.drawable.haixin_songfeng_bg)));
				if (isChageImgzhire) {
					zhire.setCompoundDrawables(null,songfeng.getCompoundDrawables()[1], null, null);
					zhire.setText("送风");
				}
				break;
			case 1:// 制热
				haixin_layout_bg
						.setBackgroundDrawable((MyDrawableUtil.readBitMap(this,
								R.drawable.haixin_zhire_bg)));

				if (isChageImgzhire) {
					zhire.setCompoundDrawables(null, zhireDrawable, null, null);
					zhire.setText("制热");
				}
				break;
			case 2:// 制冷
				haixin_layout_bg
						.setBackgroundDrawable((MyDrawableUtil.readBitMap(this,
								R.drawable.haixin_zhileng_bg)));
				if (isChageImgzhire) {
					zhire.setCompoundDrawables(null, zhileng.getCompoundDrawables()[1], null, null);
					zhire.setText("制冷");
				}
				break;
			case 3:// 除湿
				haixin_layout_bg
						.setBackgroundDrawable((MyDrawableUtil.readBitMap(this,
								R.drawable.haixin_chushi_bg)));
				haixin_seekbar_fengsu.notDraw();
				if (isChageImgzhire) {
					zhire.setCompoundDrawables(null, chushi.getCompoundDrawables()[1],
							null, null);
					zhire.setText("除湿");
				}
				break;
			}
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.haixin_main;
	}

	/**
	 * One listener serves both pickers, so the view id selects the toast.
	 */
	@Override
	public void notDrawToast(ColorPicker1 v) {
		if (v.getId() == R.id.haixin_seekbar_wendu) {
			MyToastUtil.toastShortShow(context, "该模式无法设置温度");
		} else {
			if (v.getId() == R.id.haixin_seekbar_fengsu) {
				MyToastUtil.toastShortShow(context, "该模式不支持切换风速");
			}
		}
	}

	/**
	 * Temperature: clamps progress to 15–85 and maps it back with integer division as 14 * (p -
	 * 15) / 70 + 18. Progress 55 gives 14 * 40 / 70 = 8, so 26; progress 50 gives 7, so 25. Each
	 * degree spans 5 progress steps, and only the text changes here, since sending happens on
	 * release.
	 */
	@Override
	public void onProgressChange(ColorPicker1 v, int progess) {
		if (v.getId() == R.id.haixin_seekbar_wendu) {
			int minseekvalue = 15;
			int maxseekvalue = 85;
			int progress = progess;
			if (progress <= minseekvalue) {
				progress = minseekvalue;
			} else if (progress >= maxseekvalue) {
				progress = maxseekvalue;
			}
			int validseekvalue = (maxseekvalue - minseekvalue);
			int validValue = (wenduMaxValue - wenduMinValue);

			int value = validValue * (progress - minseekvalue) / validseekvalue;
			haixin_seekbar_value.setText((value + wenduMinValue) + "");
		} else {
			if (v.getId() == R.id.haixin_seekbar_fengsu) {
				// Fengsu bands: up to 3 and from 98 select zhongfeng, 4–7 difeng, 8–12 jingyin,
				// 90–92 zidong and 93–97 gaofeng. Progress 13–89 leaves the selection as it was.
				if (progess <= 3) {
					setViewStateForFengsu(haixin_tv_fengsu_zhongfeng);
				} else if (progess <= 7) {
					setViewStateForFengsu(haixin_tv_fengsu_difeng);
				} else if (progess <= 12) {
					setViewStateForFengsu(haixin_tv_fengsu_jingyin);
				} else if (progess >= 90 && progess < 93) {
					setViewStateForFengsu(haixin_tv_fengsu_zidong);
				} else if (progess >= 93 && progess < 98) {
					setViewStateForFengsu(haixin_tv_fengsu_gaofeng);
				} else if (progess >= 98) {
					setViewStateForFengsu(haixin_tv_fengsu_zhongfeng);
				}
			}
		}
	}

	@Override
	public void onStartTrackingTouch(ColorPicker1 v) {

	}

	/**
	 * Temperature: the degree shown in haixin_seekbar_value is parsed and sent, so the text must
	 * hold an integer. Fengsu: release positions 13–23 select jingyin and 51–89 select zidong. The
	 * selected view is then clicked to send, so other positions send whatever onProgressChange
	 * last selected.
	 */
	@Override
	public void onStopTrackingTouch(ColorPicker1 v) {
		if (v.getId() == R.id.haixin_seekbar_wendu) {
			modelAirHS.setSetInTempEnable(1);
			modelAirHS.setSetInTempVal(Integer.parseInt(haixin_seekbar_value
					.getText().toString().trim()));
			execAsyn(FunIdEnum.ACFunIdEnum.setInTempVal.getFunId(), "正在设置温度");
		} else {
			if (v.getId() == R.id.haixin_seekbar_fengsu) {

				if (v.getProgress() < 24 & v.getProgress() > 12) {
					setViewStateForFengsu(haixin_tv_fengsu_jingyin);
				} else if (v.getProgress() > 50 && v.getProgress() < 90) {
					setViewStateForFengsu(haixin_tv_fengsu_zidong);
				}
				setFengsuFuncForViewAndCortro();
			}
		}
	}

	/**
	 * Stops the timer and the location client so neither keeps calling into the finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		stopLocation();
		System.gc();
	}

	/** Stops the location client that showcity started, if any, and forgets it. */
	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * Detaches the background before recycling, so the view is not left drawing a recycled bitmap.
	 * The cast requires the current background to be a BitmapDrawable; any other Drawable type
	 * throws ClassCastException.
	 */
	private void rerease() {
		if (haixin_layout_bg != null) {
			if (haixin_layout_bg.getBackground() != null) {
				BitmapDrawable bd = (BitmapDrawable) haixin_layout_bg
						.getBackground();
				Bitmap bitmap = bd.getBitmap();
				haixin_layout_bg.setBackgroundDrawable(null);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
		System.gc();
	}

	/**
	 * Schedules one run 9000 ms ahead. The task stops the timer itself before posting to the
	 * handler, so the next cycle gets a new Timer. Both timer methods are synchronized because
	 * stopTimer is also called from the timer thread.
	 */
	private synchronized void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					stopTimer();
					handler.sendEmptyMessage(0);
				}
			};
		}
		if (timer != null && task != null) {
			timer.schedule(task, 9000);
		}
	}

	/**
	 * Does nothing when neither object exists, so it can be called any number of times in a row.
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

	/**
	 * After the base dismissal, it queues a pending weather query once when modle is not 1. This
	 * also happens when onPause cancels the dialog.
	 */
	@Override
	public void cancelDialog() {
		super.cancelDialog();
		if(modle !=1){
			if (isifFirst == 0) {
				queryWeathers();
				isifFirst = 1;
			}
		}
	}

}
