package com.ixralin.activity.haixinac;

import android.annotation.SuppressLint;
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
import com.ixralin.activity.haixinac.seleweatherccity.ElectCity;
import com.ixralin.activity.haixinac.seleweatherccity.WeatherInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.api.hx.air.CmdApplianceAirHX;
import com.ixralin.api.hx.air.ModelAirHX;
import com.ixralin.hisenseAC.R;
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
 * 
 * @Description 空调主界面
 * 
 */
public class HaixinActivitys extends BaseMainActivity implements
		View.OnClickListener, ColorPicker1.OnSeekChangeListener {

	private Context context = this;
	LinearLayout haixin_fujia_liangdu_layout;
	// 表示是否可以点击按钮的状态
	boolean canClick = true;
	// 登录模式：1为本地控制，其他为远程登录
	private int modle;
	private final int wenduMaxValue = 32;
	private final int wenduMinValue = 18;

	/**
	 * 根据真实的温度值转换为能被自定义SeekBar识别的进度值
	 * 
	 * @param value
	 * @return
	 */
	private int chageValue2SeekbarProgress(int value) {
		// Maps a temperature of 18..32 to seekbar progress 15..85, at 5 steps per degree because
		// (100 - 30) / (32 - 18) = 5. For example, 26 gives (26 - 18) * 70 / 14 + 15 = 55.
		// onProgressChange holds the inverse, so both must change together.
		return (value - wenduMinValue) * (100 - 30)
				/ (wenduMaxValue - wenduMinValue) + 15;
	}

	/**
	 * 设置风速布局
	 * 
	 * @param tv
	 */
	private void setViewStateForFengsu(TextView tv) {
		// Exactly one fan speed view stays selected.
		haixin_tv_fengsu_jingyin.setSelected(false);
		haixin_tv_fengsu_difeng.setSelected(false);
		haixin_tv_fengsu_zhongfeng.setSelected(false);
		haixin_tv_fengsu_gaofeng.setSelected(false);
		haixin_tv_fengsu_zidong.setSelected(false);
		tv.setSelected(true);

	}

	// ---------------------------------------------------------
	// UI控件
	// ---------------------------------------------------------
	/** 附加面板按钮和26度按钮 */
	Button haixin_bnt_fujia, haixin_bt_wendu26;
	/** 附加面板及背景布局 */
	LinearLayout haixin_laout_fujia, haixin_layout_seekbartitle,
			haixin_layout_bg;
	/** 可滑动界面控件 */
	SlidingUpPanelLayout layout;
	/** 室内信息和风速选项 */
	TextView haixin_shiwen_value, haixin_shidu_value, haixin_pm25_value,
			haixin_tv_fengsu_zidong, haixin_tv_fengsu_jingyin,
			haixin_tv_fengsu_difeng, haixin_tv_fengsu_zhongfeng,
			haixin_tv_fengsu_gaofeng;
	/** 室外温度 */
	TextView haixin_waiwen_value;
	/** 温度seekbar当前显示值 */
	TextView haixin_seekbar_value;
	TextView haixin_num_weather;
	TextView haixin_txt_city;
	TextView haixin_img_weather;
	/** Wifi灯 */
	TextView haixin_tvwifideng;
	/** 故障查询 */
	TextView haixin_tvguzhang;
	TextView txt_ordercontrol;
	TextView txt_sleep;
	TextView txt_backhome;
	TextView txt_leavehome;
	TextView txt_comfort;
	/** 快捷功能布局 */
	LinearLayout lin_ordercontrol;
	LinearLayout lin_sleep;
	LinearLayout lin_backhome;
	LinearLayout lin_leavehome;
	LinearLayout lin_comfort;
	LinearLayout lin_weather;

	/** 温度调节seekbar */
	ColorPicker1 haixin_seekbar_wendu;

	/** 风速seekbar */
	ColorPicker2 haixin_seekbar_fengsu;

	// 触摸屏标题背景对象
	RelativeLayout rlHead;
	private ImageButtonExtend chushi; // 除湿
	private ImageButtonExtend songfeng; // 送风
	private ImageButtonExtend zhileng; // 制冷
	private ImageButtonExtend zhire; // 制热
	private ImageButtonExtend zhidong; // 自动

	Drawable zhireDrawable;

	@Override
	protected void initView() {
		// ---------------------------------------------------------
		// api接口和model初始化
		// ---------------------------------------------------------
		try {
			// 空调api接口初始化
			cmdApplianceAirHS = new CmdApplianceAirHX(context,
					this.getAPIManager(), this.getDeviceInfo());
			// 获取登录模式
			modle = getAPIManager().getMode();
		} catch (APIManagerNullException e) {
			// On failure cmdApplianceAirHS stays null and modelAirHS wraps null; doCommand
			// rebuilds both.
			e.printStackTrace();
		}

		// 空调model初始化，存储空调各个控件值
		modelAirHS = new ModelAirHX(cmdApplianceAirHS);
		// ---------------------------------------------------------

		haixin_tvwifideng = (TextView) this.findViewById(R.id.haixin_tvwifideng);
		haixin_tvwifideng.setSelected(true);
		mGrid = (GridView) findViewById(R.id.myGrid);
		

		mGrid.setHorizontalSpacing((int) (getResources().getDimensionPixelSize(
				R.dimen.space) * getScale()));
		mGrid.setVerticalSpacing((int) (getResources().getDimensionPixelSize(
				R.dimen.space) * getScale()));
		haixin_fujia_liangdu_layout = (LinearLayout) this
				.findViewById(R.id.haixin_fujia_liangdu_layout);
		// Needs mGrid, haixin_fujia_liangdu_layout and modelAirHS, so it must stay after their
		// assignment.
		getFunclist();
		View titletvlin = this.findViewById(R.id.haixin_fujia_liangdu_titletv);
		View haixin_fujia_liangdu_image = this
				.findViewById(R.id.haixin_fujia_liangdu_image);
		View iamge1 = this.findViewById(R.id.haixin_fujia_liangdu_image1);
		
 		haixin_tvguzhang = (TextView) this.findViewById(R.id.haixin_tvguzhang);
		haixin_bt_wendu26 = (Button) this.findViewById(R.id.haixin_bt_wendu26);
		haixin_layout_seekbartitle = (LinearLayout) this
				.findViewById(R.id.haixin_layout_seekbartitle);
		haixin_layout_bg = (LinearLayout) this
				.findViewById(R.id.haixin_layout_bg);
		arrayShuimian = getResources().getStringArray(R.array.array_shuimian);
		arrayPm25 = getResources().getStringArray(R.array.array_Pm25);
		arrayShangxiafeng = getResources().getStringArray(
				R.array.array_shangxiafeng);
		haixin_waiwen_value = (TextView) this
				.findViewById(R.id.haixin_waiwen_value);
		haixin_shiwen_value = (TextView) this
				.findViewById(R.id.haixin_shiwen_value);
		haixin_shidu_value = (TextView) this
				.findViewById(R.id.haixin_shidu_value);
		haixin_pm25_value = (TextView) this.findViewById(R.id.haixin_pm25_value);

		// 亮度调节
		water_heaterorderset_seekbar = (SeekBar) this
				.findViewById(R.id.water_heaterorderset_seekbar);
		water_heaterorderset_seekbar
				.setThumbOffset((int) (water_heaterorderset_seekbar
						.getThumbOffset() * TextSizeUtil.getMinScale(context)));
		// Brightness levels 0..4. The value is sent on release via setLightCtrlVal.
		water_heaterorderset_seekbar.setMax(4);
		// 触摸屏标题属性
		this.rlHead = (RelativeLayout) this.findViewById(R.id.rlHead);
		rlHead.setBackgroundResource(R.drawable.haixin_main_head_bg);
		this.RightButton.setVisibility(View.VISIBLE);
		RightButton.setBackgroundResource(R.drawable.haixin_button_power);
		LeftButton.setBackgroundResource(R.drawable.back);

		this.txtTitle.setText(this.getDeviceInfo().getName());

		haixin_tv_fengsu_jingyin = (TextView) this
				.findViewById(R.id.haixin_tv_fengsu_jingyin);
		haixin_tv_fengsu_jingyin.setSelected(true);
		haixin_tv_fengsu_difeng = (TextView) this
				.findViewById(R.id.haixin_tv_fengsu_difeng);
		haixin_tv_fengsu_zhongfeng = (TextView) this
				.findViewById(R.id.haixin_tv_fengsu_zhongfeng);
		haixin_tv_fengsu_gaofeng = (TextView) this
				.findViewById(R.id.haixin_tv_fengsu_gaofeng);
		haixin_tv_fengsu_zidong = (TextView) this
				.findViewById(R.id.haixin_tv_fengsu_zidong);

		haixin_seekbar_value = (TextView) this
				.findViewById(R.id.haixin_seekbar_value);

		this.haixin_num_weather = (TextView) this
				.findViewById(R.id.haixin_num_weather);

		this.haixin_txt_city = (TextView) this
				.findViewById(R.id.haixin_txt_city);
		this.haixin_img_weather = (TextView) this
				.findViewById(R.id.haixin_img_weather);
		haixin_img_weather.setText("正在查询天气....");
		haixin_num_weather.setText("--℃~--℃");
		haixin_seekbar_wendu = (ColorPicker1) this
				.findViewById(R.id.haixin_seekbar_wendu);

		haixin_seekbar_fengsu = (ColorPicker2) this
				.findViewById(R.id.haixin_seekbar_fengsu);
		// 26 degrees is progress 55.
		haixin_seekbar_wendu.setProgress(chageValue2SeekbarProgress(26));

		haixin_laout_fujia = (LinearLayout) this
				.findViewById(R.id.haixin_laout_fujia);

		// 可滑动界面相关控件初始化
		layout = (SlidingUpPanelLayout) this.findViewById(R.id.sliding_layout);
		haixin_bnt_fujia = (Button) this.findViewById(R.id.haixin_bnt_fujia);

		lin_weather = (LinearLayout) findViewById(R.id.lin_weather);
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

		View lin_allcon = findViewById(R.id.lin_allcon);

		// 设置温度显示的行间距
		haixin_seekbar_value
				.setLineSpacing(
						getResources()
								.getDimensionPixelSize(R.dimen.tvlineSpac)
								* getScaleMax(), 1.0f);

		layout.setSlidingEnabled(true);
		layout.setEnableDragViewTouchEvents(true);
		layout.setAnchorPoint(0.0f);
		// Starts transparent; onPanelSlide sets the alpha afterwards.
		haixin_laout_fujia.getBackground().setAlpha(0);

		layout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				// The button is selected while the panel offset is at most 0.5.
				if (slideOffset > 0.5f) {
					haixin_bnt_fujia.setSelected(false);

				} else
					haixin_bnt_fujia.setSelected(true);
				// Fades the panel background as it slides: offset 0 gives 255, 0.4 gives 153 and 1
				// gives 0.
				haixin_laout_fujia.getBackground().setAlpha(
						(int) ((1 - slideOffset) * 255));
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
		initshowurban();
	}

	public void initshowurban() {
		weatherinfo = new WeatherInfo();
		electcity = new ElectCity();
		// Mode 1 is local control: the weather row is hidden, and isifFirst 1 stops any weather
		// query.
		if (modle == 1) {
			lin_weather.setVisibility(View.GONE);
			isifFirst = 1;
		} else {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				MyToastUtil.toastShortShow(this, "网路异常,请检查网络设置");
				haixin_img_weather.setText("网络未连接");
				haixin_txt_city.setText("");
				haixin_num_weather.setText("");
			} else {
				cityStr = GlobalStatic.getUrbanCity(HaixinActivitys.this);
				countyStr = GlobalStatic.getUrbanCounty(HaixinActivitys.this);
				// A saved city and county are reused. Otherwise location lookup fills them in
				// through MyLocationListenner.
				if (cityStr.length() > 0 && countyStr.length() > 0) {
					electcity = new ElectCity();
					electcity.setCouty(countyStr);
					electcity.setCity(cityStr);
					Log.d("weather",
							electcity.getCity() + "-" + electcity.getCouty());
				} else {
					showcity();
				}
			}
			// Reset on every resume in remote mode, so the weather is queried again after the next
			// refresh.
			isifFirst = 0;
		}
	}

	public void queryWeathers() {
		execAsyn(queryweather, null, asyn);
	}

	public void showcity() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener);
		// 设置定位参数
		this.setLocationOption();
		// 开始定位
		mLocationClient.start();
	}

	/**
	 * 功能说明：初始化定位参数
	 * 
	 * @return void
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);

		option.setServiceName("com.baidu.location.service_v2.9");
		// 返回除经纬度外的其他类型数据
		option.setPoiExtraInfo(true);
		// 支持返回地址描述信息
		option.setAddrType("all");
		option.setPriority(2);
		option.setPriority(1);
		option.setPoiNumber(10); // 最多返回POI个数
		option.disableCache(true); // 禁止启用缓存定位

		mLocationClient.setLocOption(option);

	}

	/**
	 * Loads the cached function list for this device. With no cache, local mode uses the defaults,
	 * while remote mode leaves funList null so that query fetches it.
	 */
	private void getFunclist() {

		String jsonstr = this.getSharedPreferences(getPackageName(),
				MODE_PRIVATE).getString(getDeviceInfo().getSubSN(), "");
		if (jsonstr.equals("")) {
			if (modle == 1) {
				initDefautFunc();
			} else
				return;
		} else
			funList = MySharedPreferencesUtils.String2Modle(jsonstr,
					List.class);
		// An empty funList leaves the grid empty.
		if (!funList.isEmpty() && funList.get(0).get("funId").equals("screenlight")) {
			haixin_fujia_liangdu_layout.setVisibility(View.VISIBLE);
			funList.remove(0);
		}
		myViewAdapter = new GridViewAdapter(context, funList, modelAirHS);
		mGrid.setAdapter(myViewAdapter);
	}

	/**
	 * 初始化默认功能
	 */
	private void initDefautFunc() {
		// Three fallback functions, none of them "screenlight", so the brightness panel stays
		// hidden.
		funList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("funId", "updownwindow6");
		funList.add(map);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("funId", "leftrightwindow");
		funList.add(map1);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("funId", "heat");
		funList.add(map2);

	}

	/**
	 * 设置模式按钮图片大小
	 * 
	 * @param img
	 */
	private void setDrawableBouds(ImageButtonExtend img) {
		// Scales the top drawable, index 1, to 9/10 of the screen scale. For example, a width of
		// 100 at scale 1.5 becomes 135. That drawable must not be null.
		Drawable[] drawables = img.getCompoundDrawables();
		drawables[1].setBounds(
				0,
				0,
				(int) (drawables[1].getBounds().right * this.getScale() * 9 / 10),
				(int) (drawables[1].getBounds().bottom * this.getScale() * 9 / 10));
		img.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
				drawables[3]);
	}

	/**
	 * 模式——>初始化模式切换
	 */
	private int[] modeFunc = new int[] { 2, 3, 0, 4 };
	private ViewGroup menusWrapper;

	@SuppressWarnings("deprecation")
	private void initModeViews() {
		View relativelayout_menu = findViewById(R.id.relativelayout_menu);

		zhire = (ImageButtonExtend) findViewById(R.id.zhire);
		// 缩放制热图标并保存，用于切换模式时恢复
		Drawable[] drawables = zhire.getCompoundDrawables();
		drawables[1].setBounds(
				0,
				0,
				(int) (drawables[1].getBounds().right * this.getScale() * 9 / 10),
				(int) (drawables[1].getBounds().bottom * this.getScale() * 9 / 10));
		zhire.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
				drawables[3]);
		// Kept after scaling so the heating icon can be restored on zhire, which otherwise shows
		// the current mode's icon.
		zhireDrawable = drawables[1];

		zhileng = (ImageButtonExtend) findViewById(R.id.zhileng);
		this.setDrawableBouds(zhileng);
		chushi = (ImageButtonExtend) findViewById(R.id.chushi);
		this.setDrawableBouds(chushi);
		songfeng = (ImageButtonExtend) findViewById(R.id.songfeng);
		this.setDrawableBouds(songfeng);
		zhidong = (ImageButtonExtend) findViewById(R.id.zhidong);
		this.setDrawableBouds(zhidong);
		menusWrapper = (ViewGroup) findViewById(R.id.menus_wrapper);
		// Child i of menus_wrapper sets work mode modeFunc[i], so the wrapper must have at most
		// four children, in that order.
		for (int i = 0; i < menusWrapper.getChildCount(); i++) {
			menusWrapper.getChildAt(i).setOnClickListener(
					new SpringMenuLauncher(null, modeFunc[i]));
		}

		zhire.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the menu is closed, a tap opens it. While it is open, a tap closes it and
				// selects heating (mode 1).
				boolean wasHidden = zhileng.getVisibility() == View.VISIBLE ? false
						: true;
				isShowMenu(zhileng.getVisibility() == View.VISIBLE ? false
						: true);
				if (!wasHidden)
					setModeFunc(1);
			}
		});

	}

	// --------------------------------------------
	// 界面事件
	// --------------------------------------------

	@Override
	public void addEvent() {
		haixin_tvwifideng.setOnClickListener(this);
		haixin_bt_wendu26.setOnClickListener(this);
		haixin_tvguzhang.setOnClickListener(this);
		RightButton.setOnClickListener(this);

		// 风速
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

		// 温度控制条
		haixin_seekbar_wendu.setSeekBarChangeListener(this);
		// 风速控制条
		haixin_seekbar_fengsu.setSeekBarChangeListener(this);

		water_heaterorderset_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						modelAirHS.setLightCtrlEnable(1);
						modelAirHS.setLightCtrlVal(seekBar.getProgress());
						execControlAsyn("正在设置亮度");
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
	 * 功能说明：切换主菜单显示
	 * 
	 * @param show 是否展开菜单
	 * @return boolean 当前是否可以切换
	 */
	private boolean isShowMenu(boolean show) {

		// Ignores toggles for 500 ms after one starts, so animations do not overlap. Returns false
		// when a toggle is ignored.
		if (canClick) {
			int[] size = DeviceUtility.getScreenSize(context);
			if (show) {
				// Opening shows heating on zhire, since the other modes appear as menu items.
				zhire.setCompoundDrawables(null, zhireDrawable, null, null);
				zhire.setText("制热");
			}
			SpringAnimation.startAnimations(menusWrapper, show, size, zhire
					.getWidth());
			canClick = false;
			// Resets canClick from a background thread after the delay.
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
	 * 设置工作模式
	 * 
	 * @param func
	 */
	private void setModeFunc(int func) {
		// Redraws the background at once, before the device confirms the mode.
		modelAirHS.setWorkModeSelEnable(1);
		modelAirHS.setWorkModeSelVal(func);
		setBgForWorkModeSelVal(true);
		execControlAsyn("正在设置模式");
	}

	/**
	 * 根据风速设置风速控制器显示值。
	 * 
	 * @param func
	 */
	private void setFengsuViewForfunc(int func) {
		// Silent takes precedence over the auto-fan flag, which takes precedence over the speed
		// value. Each position lies inside its band in onProgressChange: 12 silent, 90 auto, 5
		// low, 100 medium and 95 high. Other values leave the bar where it is.
		if (modelAirHS.getJingYinModeVal() == 1) {
			haixin_seekbar_fengsu.setProgress(12);
		} else if (modelAirHS.getFengSuMode() == 1) {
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
			default:
				break;
			}

		}
	}

	/**
	 * 设置风速控制
	 * 
	 */
	private void setFengsuFuncForViewAndCortro() {
		// Re-clicks the selected speed view, so its onClick branch sends the command and its mode
		// checks apply.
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
	 * 功能说明：判断当前模式是否是除湿。
	 * 
	 * @return boolean 如果是除湿则不能设置风速，返回true，否则返回false
	 */
	private boolean isChuShiMode() {
		boolean isChushi = false;
		// Mode 3 is dehumidify, as in setBgForWorkModeSelVal.
		if (modelAirHS.getWorkModeSelVal() == 3) {
			isChushi = true;
			MyToastUtil.toastShortShow(context, "该模式不支持切换风速");
		}
		return isChushi;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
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
		case R.id.lin_ordercontrol:
			if (modle == 1)
				MyToastUtil.toastShortShow(context, "请远程登录");
			else
				this.sendCommand(1);
			break;
		case R.id.lin_sleep:
			if (modle == 1)
				MyToastUtil.toastShortShow(context, "请远程登录");
			else
				this.sendCommand(2);
			break;
		case R.id.lin_backhome:
			if (modle == 1)
				MyToastUtil.toastShortShow(context, "请远程登录");
			else
				this.sendCommand(3);
			break;
		case R.id.lin_leavehome:
			if (modle == 1)
				MyToastUtil.toastShortShow(context, "请远程登录");
			else
				this.sendCommand(4);
			break;
		case R.id.lin_comfort:
			if (modle == 1)
				MyToastUtil.toastShortShow(context, "请远程登录");
			else
				this.sendCommand(5);
			break;
		case R.id.lin_weather:
			this.sendCommand(6);
			break;
		// ---------------------------------------------------------
		// 功能栏
		// ---------------------------------------------------------

		case R.id.haixin_tvwifideng:

			if (!haixin_tvwifideng.isSelected())
				this.execAsyn(openWifideng, "正在开启wifi灯", asyn);
			else
				this.execAsyn(closeWifideng, "正在关闭wifi灯", asyn);
			break;
		case R.id.haixin_tvguzhang:
			this.goActicity(TijianActivity.class);
			break;
		// ---------------------------------------------------------
		// 风速 和 温度和模式设置
		// ---------------------------------------------------------
		case R.id.haixin_tv_fengsu_jingyin:
			// Silent is refused in mode 4 and above (auto), and the bar is moved back to the
			// current speed.
			if (!isChuShiMode()) {
				// 自动模式不支持静音
				if (modelAirHS.getWorkModeSelVal() >= 4) {
					MyToastUtil.toastShortShow(context, "该模式不支持切换静音");
					setFengsuViewForfunc(modelAirHS.getFengSuVal());
					break;
				}
				// Silent is sent through its own flag, not as a fan speed value.
				modelAirHS.setJingYinModeEnable(1);
				modelAirHS.setJingYinModeVal(1);
				haixin_seekbar_fengsu.setProgress(12);
				execControlAsyn("正在设置静音");
			}
			break;
		case R.id.haixin_tv_fengsu_difeng:
			if (!isChuShiMode()) {
				modelAirHS.setFengSuEnable(1);
				modelAirHS.setFengSuVal(2);
				haixin_seekbar_fengsu.setProgress(5);
				execControlAsyn("正在设置低风");
			}
			break;
		case R.id.haixin_tv_fengsu_zhongfeng:
			if (!isChuShiMode()) {
				modelAirHS.setFengSuEnable(1);
				modelAirHS.setFengSuVal(3);
				haixin_seekbar_fengsu.setProgress(100);
				execControlAsyn("正在设置中风");
			}
			break;
		case R.id.haixin_tv_fengsu_gaofeng:
			if (!isChuShiMode()) {
				modelAirHS.setFengSuEnable(1);
				modelAirHS.setFengSuVal(4);
				haixin_seekbar_fengsu.setProgress(95);
				execControlAsyn("正在设置高风");
			}
			break;
		case R.id.haixin_tv_fengsu_zidong:
			// Auto fan is refused in mode 0 (fan-only).
			if (modelAirHS.getWorkModeSelVal() == 0) {
				MyToastUtil.toastShortShow(context, "该模式不支持切换自动风");
				setFengsuViewForfunc(modelAirHS.getFengSuVal());
				break;
			}

			modelAirHS.setFengSuEnable(1);
			modelAirHS.setFengSuVal(0);
			haixin_seekbar_fengsu.setProgress(90);
			execControlAsyn("正在设置自动");
			break;
		case R.id.haixin_bt_wendu26:
			// The 26-degree shortcut acts only in mode 2 (cooling).
			if (modelAirHS.getWorkModeSelVal() == 2) {
				haixin_seekbar_value.setText("26");
				haixin_seekbar_wendu.setProgress(chageValue2SeekbarProgress(26));
				modelAirHS.setSetInTempEnable(1);
				modelAirHS.setSetInTempVal(26);
				execControlAsyn("正在设置温度");
			}
			break;
		case R.id.RightButton: // 开机或关机按钮
			modelAirHS.setOnOffCtrlEnable(1);
			String str = "";
			// RightButton is selected while callBack reports the power as on.
			if (RightButton.isSelected()) {
				str = "正在关机";
				modelAirHS.setOnOffCtrlVal(0);
			} else {
				str = "正在开机";
				modelAirHS.setOnOffCtrlVal(1);
			}
			execControlAsyn(str);
			break;

		}
	}

	// --------------------------------------------
	// 网络请求事件
	// --------------------------------------------

	/**
	 * 发送命令
	 * 
	 * @param funId
	 */
	public void sendCommand(int funId) {
		if (funId == 1) {
			Intent intent = new Intent(this, OrderControlActivity.class);
			startActivity(intent);
		}
		if (funId == 2) {
			Intent intent = new Intent(this, LineChartInfoActivity.class);
			startActivity(intent);
		}
		// 一键舒适
		if (funId == 5) {
			this.execAsyn(comfort, "一键舒适", asyn);
		}
		if (funId == 6) {
			Intent intent = new Intent(this, WeatherForecastActivity.class);
			intent.putExtra("electcity", electcity);
			intent.putExtra("weatherinfo", weatherinfo);
			startActivity(intent);
		}

	}

	public final int shuimianRequest = 10;
	public final int shangxiafengRequest = 11;
	public final int dingshikaiRequest = 12;
	public final int dingshiguanRequest = 13;
	final int openWifideng = 10086;// 开启wifi灯
	final int closeWifideng = 10087;// 关闭wifi灯
	final int realTimeOn = 10088; // 实时开启定时
	final int realTimeOff = 10089; // 实时关闭定时
	final int comfort = 10010; // 一键舒适

	void showTimeList(int minite, int hour, int request) {
		Intent intent = new Intent(this, TimeSelecterActivity.class);
		// When the timer is already set, the picker gets "hasguan", and both values are raised by
		// one.
		if (request == dingshikaiRequest && modelAirHS.getRealTimeOnIsValid() == 1
				|| request == dingshiguanRequest && modelAirHS.getRealTimeOffIsValid() == 1) {
			intent.putExtra("hasguan", "");
			minite++;
			hour++;
		}
		intent.putExtra("minite", minite);
		intent.putExtra("hour", hour);
		startActivityForResult(intent, request);
	}

	/**
	 * Passes the list resource and current index through passonMap. onActivityResult reads
	 * "selectIndex" back.
	 */
	public void showList(int resourceName, int value, int request) {
		Intent intent = new Intent(this, HeaterBottomActivitys.class);
		getLibApplication().passonMap.put("selectTitleName", "");
		getLibApplication().passonMap.put("selectIndex", value);
		getLibApplication().passonMap.put("resourceName", resourceName);
		startActivityForResult(intent, request);
	}

	private int requestCode = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stored, when the choice sends a command, so that the following onResume skips the status
		// query. onActivityResult runs before onResume.
		if (data != null || getLibApplication().passonMap.get("selectIndex") != null) {
			this.requestCode = requestCode;
		}
		if (requestCode == dingshikaiRequest) {

			if (data != null) {
				// "hasguan" with hour -1 turns the timer off. Any other result sets the hour and
				// minute.
				if (data.getStringExtra("hasguan") != null
						&& data.getIntExtra("hour", 0) == -1) {
					modelAirHS.setRealTimeOnEnable(1);
					modelAirHS.setRealTimeOnIsValid(0);
					execControlAsyn("正在关闭定时开");
				} else {
					modelAirHS.setRealTimeOnIsValid(1);
					modelAirHS.setRealTimeOnEnable(1);
					modelAirHS.setRealTimeOnHourEnable(1);
					modelAirHS.setRealTimeOnHourVal(data.getIntExtra(
							"hour", 0));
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
					execControlAsyn("正在关闭定时关");
				} else {
					modelAirHS.setRealTimeOffIsValid(1);
					modelAirHS.setRealTimeOffEnable(1);
					modelAirHS.setRealTimeOffHourEnable(1);
					modelAirHS.setRealTimeOffMinuteEnable(1);
					modelAirHS.setRealTimeOffHourVal(data.getIntExtra(
							"hour", 0));
					modelAirHS.setRealTimeOffMinuteVal(data.getIntExtra(
							"minite", 0));
					execAsyn(realTimeOff, "正在设置定时关", asyn);
				}
			}
		} else {
			// HeaterBottomActivitys returns its choice through passonMap, which is cleared once
			// read.
			Object selectValue = getLibApplication().passonMap.get("selectIndex");
			if (selectValue != null) {
				getLibApplication().passonMap.clear();
				int position = Integer.parseInt(selectValue.toString());
				if (requestCode == shangxiafengRequest) {
					modelAirHS.setTopDownFengMenVal(position);
					modelAirHS.setTopDownFengMenEnable(1);
					execControlAsyn("正在设置上下风");
				} else if (requestCode == shuimianRequest) {
					modelAirHS.setSleepModeVal(position);
					modelAirHS.setSleepModeEnable(1);
					execControlAsyn("正在设置睡眠");
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	// ---------------------------------------------------------
	// 生命周期
	// ---------------------------------------------------------
	@Override
	protected void onResume() {
		// Launches through startActivity do not touch requestCode, so returning from them queries
		// again.
		super.onResume();
		// 从子界面返回时不重新查询
		if (requestCode != -1) {
			requestCode = -1;
		} else {
			query();
			initshowurban();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Polling and any dialog stop while paused. onResume's query restarts polling through
		// callBack.
		cancelDialog();
		stopTimer();
	}

	void query() {
		// With no function list, the list is fetched first. Its callBack calls query again.
		if (funList == null)
			this.execAsyn(functionFun, "本地未找到功能机型，正在远程获取功能列表", asyn);
		else
			this.execQueryAsyn("正在查询状态信息");
	}

	/** 支持的功能列表 */
	private String[] myfunclist = { "sleep4", "sleep1", "settime",
			"settimeclose", "updownwindow6", "updownwindow", "leftrightwindow",
			"heat", "saveelec", "dmodel", "highlyactive", "mightiness",
			"backlight", "screenlight", "purify", "indoorclean", };

	/**
	 * Drops entries not in myfunclist, then puts a single "screenlight" entry at index 0 when any
	 * was present.
	 */
	private void saixuanList() {

		Iterator<Map<String, String>> it = funList.iterator();
		boolean isScreenlight = false;
		while (it.hasNext()) {
			Map<String, String> map = it.next();
			String str = map.get("funId");
			// Entries with no "funId" are also dropped, because contains is false for null.
			if (!contains(myfunclist, str)) {
				it.remove();
				continue;
			}
			if (str.equals("screenlight")) {
				isScreenlight = true;
				it.remove();
			}
		}

		if (isScreenlight) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("funId", "screenlight");
			funList.add(0, map);
		}
	}

	/** 判断功能是否在支持的功能列表中 */
	private boolean contains(String[] stringArray, String source) {
		List<String> tempList = Arrays.asList(stringArray);
		return tempList.contains(source);

	}

	String[] arrayShuimian = null;
	String[] arrayShangxiafeng = null;
	String[] arrayPm25 = null;
	String[] arrayTemp = null;
	String[] arrayStatus = null;
	String[] arrayYuyue = null;
	// ---------------------------------------------------------
	// api接口
	// ---------------------------------------------------------
	/** api接口 */
	private CmdApplianceAirHX cmdApplianceAirHS;
	private ModelAirHX modelAirHS;

	// ---------------------------------------------------------
	// key
	// ---------------------------------------------------------
	/** funid 功能 */
	public static final int alarmFun = -100980; // 定时查询状态功能
	List<Map<String, String>> funList;

	GridViewAdapter myViewAdapter;
	GridView mGrid;

	private void setBgForWorkModeSelVal(boolean isChageImgzhire) {

		int value = modelAirHS.getWorkModeSelVal();
		// The previous background bitmap is recycled before the new one is set.
		rerease();
		if (value >= 4) {
			haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil.readBitMap(
					this, R.drawable.haixin_zhidong_bg));
			if (isChageImgzhire) {
				zhire.setCompoundDrawables(null, zhidong
						.getCompoundDrawables()[1], null, null);
				zhire.setText("自动");
			}
		} else {
			switch (modelAirHS.getWorkModeSelVal()) {

			case 0:
				// Fan-only mode disables the temperature bar until callBack calls draws().
				haixin_seekbar_wendu.notDraw();
				haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil
						.readBitMap(this, R.drawable.haixin_songfeng_bg));
				if (isChageImgzhire) {
					zhire.setCompoundDrawables(null, songfeng
							.getCompoundDrawables()[1], null, null);
					zhire.setText("送风");
				}
				break;
			case 1:
				haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil
						.readBitMap(this, R.drawable.haixin_zhire_bg));
				if (isChageImgzhire) {
					zhire.setCompoundDrawables(null, zhireDrawable, null, null);
					zhire.setText("制热");
				}
				break;
			case 2:
				haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil
						.readBitMap(this, R.drawable.haixin_zhileng_bg));
				if (isChageImgzhire) {
					zhire.setCompoundDrawables(null, zhileng
							.getCompoundDrawables()[1], null, null);
					zhire.setText("制冷");
				}
				break;

			case 3:
				haixin_layout_bg.setBackgroundDrawable(MyDrawableUtil
						.readBitMap(this, R.drawable.haixin_chushi_bg));
				haixin_seekbar_fengsu.notDraw();
				if (isChageImgzhire) {
					zhire.setCompoundDrawables(null, chushi
							.getCompoundDrawables()[1], null, null);
					zhire.setText("除湿");
				}
				break;
			}
		}

	}

	/**
	 * Runs the network work for each funId and returns its error code, which is then passed to
	 * callBack. Polling is stopped first so the periodic query never overlaps a command; callBack
	 * restarts it.
	 */
	@Override
	public int doCommand(int funId, String cmd, int enc)
			throws APIManagerNullException {
		// ---------------------------------------------------------
		// 停止定时器
		// ---------------------------------------------------------
		stopTimer();
		// ---------------------------------------------------------
		if (cmdApplianceAirHS == null) {
			// Built here when construction in initView failed with APIManagerNullException.
			cmdApplianceAirHS = new CmdApplianceAirHX(context,
					this.getAPIManager(), this.getDeviceInfo());
			modelAirHS = new ModelAirHX(cmdApplianceAirHS);
		}
		// ---------------------------------------------------------
		int resCode = 0;
		if (funId == comfort) {
			CmdService cmdService = new CmdService(context, this.getAPIManager());
			resCode = cmdService.getStartComfort(this.getDeviceInfo().getSubSN(), this
					.getDeviceInfo().getBrand(), this.getSmartBox().getSerial(),
					"172", "", "");
		} else if (funId == queryFun || funId == alarmFun) {
			// queryFun and the polling id send a status query into modelAirHS.
			resCode = cmdApplianceAirHS.sendQuery(0, modelAirHS).getErrCode();

		} else if (funId == controlFun || funId == realTimeOff || funId == realTimeOn) {
			// controlFun and both timer ids send whatever fields were flagged enabled on
			// modelAirHS.
			resCode = cmdApplianceAirHS.sendControl(1, modelAirHS).getErrCode();
		} else if (funId == closeWifideng) {

			// Closing sends 1 and opening sends 0; callBack sets the wifi-light selection from the
			// funId, not from this value.
			resCode = cmdApplianceAirHS.getCmd().setWIFILED("0", 1);

		} else if (funId == openWifideng) {

			resCode = cmdApplianceAirHS.getCmd().setWIFILED("0", 0);
		} else if (funId == functionFun) {
			Response<List<Map<String, String>>> res;
			CmdService cmdService = new CmdService(context, this.getAPIManager());
			res = cmdService.getSubFunList(this.getDeviceInfo().getSubSN());
			// Only a successful, non-empty list replaces funList and is cached. Otherwise funList
			// stays as it was, and callBack falls back to defaults.
			if (res.getErrCode() == 0 && res.getT().size() != 0) {
				funList = res.getT();
				saixuanList();// 筛选
				// Stored under the device subSN after filtering, so getFunclist finds it on the
				// next start and skips the remote fetch.
				this.getSharedPreferences(getPackageName(), MODE_PRIVATE)
						.edit()
						.putString(this.getDeviceInfo().getSubSN(),
								MySharedPreferencesUtils
										.Modle2String(funList)).commit();
			}
			resCode = res.getErrCode();
		} else if (funId == queryweather) {
			Response<Map<String, String>> res;
			CmdService cmdService = new CmdService(context, this.getAPIManager());
			res = cmdService.queryWeatherToMap("", electcity.getCity(),
					electcity.getCouty());
			resCode = res.getErrCode();
			// Kept in a field because only the error code travels to callBack, which reads the
			// weather map from here.
			resNet = res;
		}

		return resCode;

	}

	Response<Map<String, String>> resNet;

	/**
	 * For functionFun, this builds the grid and then queries status. For every other id, it
	 * refreshes all views from modelAirHS and restarts polling.
	 */
	@Override
	public void callBack(int funId, int errCode) {
		if (funId == functionFun) {
			if (errCode != 0) {
				MyToastUtil.toastShortShow(context, "获取功能列表失败,将加载默认功能列表");

				// Defaults replace any list, so funList is non-null past this point.
				initDefautFunc();
			} else if (funList == null) {
				MyToastUtil.toastShortShow(context, "服务器未找到该机型功能列表,将加载默认功能列表");
				initDefautFunc();
			}

			// The "screenlight" entry, which saixuanList moves to the front, shows the brightness
			// panel instead of taking a grid cell. An empty funList leaves the grid empty.
			if (!funList.isEmpty() && funList.get(0).get("funId").equals("screenlight")) {
				haixin_fujia_liangdu_layout.setVisibility(View.VISIBLE);
				funList.remove(0);
			}
			myViewAdapter = new GridViewAdapter(context, funList, modelAirHS);

			mGrid.setAdapter(myViewAdapter);
			// funList is now set, so this call runs the status query instead of fetching the list
			// again.
			query();
		} else {
			if (funId == realTimeOn && errCode == 0) {
				if (modelAirHS.getRealTimeOnIsValid() == 1) {
					MyToastUtil.toastShortShow(context, "空调在"
							+ TextSizeUtil.timeFormat(modelAirHS.getRealTimeOnHourVal()) + "时"
							+ TextSizeUtil.timeFormat(modelAirHS.getRealTimeOnMinuteVal()) + "分开启");
				}
			} else if (funId == realTimeOff && errCode == 0) {
				if (modelAirHS.getRealTimeOffIsValid() == 1) {
					MyToastUtil.toastShortShow(context, "空调在"
							+ TextSizeUtil.timeFormat(modelAirHS.getRealTimeOffHourVal()) + "时"
							+ TextSizeUtil.timeFormat(modelAirHS.getRealTimeOffMinuteVal()) + "分关闭");
				}
			} else if (funId == queryweather && errCode == 0) {
				// 天气 温度赋值
				showweather(resNet.getT());
			}
			// 再次启动定时器，定时查询状态

			stopTimer();
			startTimer();

			if (funId == closeWifideng && errCode == 0) {
				haixin_tvwifideng.setSelected(false);
			} else if (funId == openWifideng && errCode == 0) {
				haixin_tvwifideng.setSelected(true);
			}
			RightButton.setSelected(modelAirHS.getOnOffCtrlVal() == 1 ? true : false);
			int value = modelAirHS.getSetInTempVal();

			// Re-enables both bars before setBgForWorkModeSelVal, which disables the temperature
			// bar in mode 0 and the fan bar in mode 3. This order keeps a bar disabled only while
			// its mode is current.
			haixin_seekbar_wendu.draws();
			haixin_seekbar_fengsu.draws();
			// The seekbar is moved only when the set temperature differs from the label, so a
			// refresh does not shift the thumb within the same degree.
			if (!haixin_seekbar_value.getText().toString().trim()
					.equals("" + value)) {
				haixin_seekbar_value.setText("" + value);
				value = chageValue2SeekbarProgress(value);
				haixin_seekbar_wendu.setProgress(value);
			}
			// 设置风速显示值
			setFengsuViewForfunc(modelAirHS.getFengSuVal());

			water_heaterorderset_seekbar.setProgress(modelAirHS
					.getLightCtrlVal());

			String str;
			// Outdoor readings below -20 are shown as "--".
			if (modelAirHS.getOutEnvTemp() < -20)
				str = "--";
			else
				str = modelAirHS.getOutEnvTemp() + "℃";
			haixin_waiwen_value.setText("室外 " + str);
			value = modelAirHS.getInRealTempVal();
			// Indoor temperature is shown only within 0..100 inclusive.
			if (value <= 100 && value >= 0)
				haixin_shiwen_value.setText("室温 " + modelAirHS.getInRealTempVal()
						+ "℃");
			else
				haixin_shiwen_value.setText("室温 --");
			value = modelAirHS.getInRealHumityVal();
			// Humidity is shown only within 1..99.
			if (value > 0 && value < 100)
				haixin_shidu_value.setText("湿度 " + modelAirHS.getInRealHumityVal()
						+ "%");
			else
				haixin_shidu_value.setText("湿度  --");

			haixin_pm25_value.setText("PM2.5 --");
			myViewAdapter.notifyDataSetChanged();
			// If the mode menu is open and not animating, any result except polling closes it.
			// Polling only updates the background and leaves the zhire icon alone.
			if (zhileng.getVisibility() == View.VISIBLE
					&& (zhileng.getAnimation() == null || !zhileng
							.getAnimation().hasStarted())) {

				if (funId != alarmFun) {
					setBgForWorkModeSelVal(true);

					SpringAnimation.startAnimations(menusWrapper, false,
							DeviceUtility.getScreenSize(context), zhireDrawable
									.getBounds().right);
				} else
					setBgForWorkModeSelVal(false);

			} else
				setBgForWorkModeSelVal(true);
			// isifFirst 0 means the weather has not been queried yet. The first refresh after
			// initshowurban triggers one query.
			if (isifFirst == 0) {
				queryWeathers();
				isifFirst = 1;
			}

		}
	}

	Map<String, String> itemmapview;

	public void showweather(Map<String, String> itemmap) {
		weatherinfo = new WeatherInfo();
		this.haixin_txt_city.setText(electcity.getCouty() + "");
		itemmapview = new HashMap<String, String>();
		itemmapview = itemmap;
		// A null or empty map leaves every weatherinfo field unset, and the city text is still
		// updated.
		if (itemmapview != null && itemmapview.size() > 0) {
			// Shown as night low to day high, for example "n_t℃~d_t℃".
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
				this.haixin_img_weather.setText(itemmapview.get("weather") + "");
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

		}
	}

	ElectCity electcity = null;

	WeatherInfo weatherinfo = null;

	/**
	 * Fills electcity from the device location and saves it for later starts. A null location is
	 * ignored.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location == null)
				return;

			Log.d("location", "123");
			electcity = new ElectCity();
			cityStr = "";
			countyStr = "";
			Log.d("", "City=" + location.getCity());
			Log.d("", "District=" + location.getDistrict());
			if (location.getCity() != null) {
				cityStr = location.getCity().toString();
			}
			if (location.getDistrict() != null) {
				countyStr = location.getDistrict().toString();
			}
			if (cityStr.length() > 0 && !cityStr.equals("")) {
				// The "市" suffix is removed, and the city name is used both as city and as county.
				cityStr = cityStr.replace("市", "");
				electcity.setCouty(cityStr);
				electcity.setCity(cityStr);
				haixin_txt_city.setText(electcity.getCity() + "");
				GlobalStatic.savaUrban(HaixinActivitys.this, cityStr, cityStr);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	BDLocation mLocation;
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	String cityStr = "";
	String countyStr = "";
	int isifFirst = 0;

	/**
	 * 模式菜单点击事件
	 */
	private class SpringMenuLauncher implements View.OnClickListener {

		private final Class<?> cls;
		private int func;

		private SpringMenuLauncher(Class<?> cls, int func) {
			this.cls = cls;
			this.func = func;
		}

		/**
		 * 菜单点击事件
		 */
		@Override
		public void onClick(View v) {
			// The mode is set only when the menu toggle was accepted.
			if (isShowMenu(false)) {
				setModeFunc(func);

			}
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.haixin_main;
	}

	@Override
	public void notDrawToast(ColorPicker1 view) {
		// Shown when a disabled bar is touched.
		if (view.getId() == R.id.haixin_seekbar_wendu) {
			MyToastUtil.toastShortShow(context, "该模式无法设置温度");
		} else if (view.getId() == R.id.haixin_seekbar_fengsu) {
			MyToastUtil.toastShortShow(context, "该模式不支持切换风速");
		}

	}

	/**
	 * For the temperature bar, the drag only updates the label, and onStopTrackingTouch sends the
	 * label's value. For the fan bar, progress bands pick the selected speed: 0..3 and 98..100
	 * medium, 4..7 low, 8..12 silent, 90..92 auto and 93..97 high. Progress 13..89 leaves the
	 * selection unchanged while dragging.
	 */
	@Override
	public void onProgressChange(ColorPicker1 view, int newProgress) {
		if (view.getId() == R.id.haixin_seekbar_wendu) {
			// Clamped to 15..85 so the result stays within 18..32.
			if (newProgress <= 15)
				newProgress = 15;
			else if (newProgress >= 85)
				newProgress = 85;
			// Inverse of chageValue2SeekbarProgress, with integer division rounding down. Progress
			// 55 gives 40 * 14 / 70 = 8, shown as 26, and progress 59 also gives 8.
			int value = (newProgress - 15) * 14 / (100 - 30);
			haixin_seekbar_value.setText(value + wenduMinValue + "");
		} else if (view.getId() == R.id.haixin_seekbar_fengsu) {

			// 滑块滑到哪 设置哪。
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

	/**
	 * On release, the temperature is parsed from the label set in onProgressChange. For the fan
	 * bar, 13..23 snaps to silent and 51..89 snaps to auto, while 24..50 keeps the last selection.
	 * The selected speed view is then clicked to send the command.
	 */
	@Override
	public void onStopTrackingTouch(ColorPicker1 view) {
		if (view.getId() == R.id.haixin_seekbar_wendu) {
			// 温度
			modelAirHS.setSetInTempEnable(1);
			modelAirHS.setSetInTempVal(Integer
					.parseInt(haixin_seekbar_value.getText().toString().trim()));
			execControlAsyn("正在设置温度");
		} else if (view.getId() == R.id.haixin_seekbar_fengsu) {
			// 根据seekbar停留的位置，设置风速值。
			if (view.getProgress() < 24 & view.getProgress() > 12) {
				setViewStateForFengsu(haixin_tv_fengsu_jingyin);
			} else if (view.getProgress() > 50 && view.getProgress() < 90) {
				setViewStateForFengsu(haixin_tv_fengsu_zidong);
			}
			setFengsuFuncForViewAndCortro();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		handler.removeCallbacksAndMessages(null);
		System.gc();
	}

	// 释放背景图片
	private void rerease() {
		if (haixin_layout_bg != null
				&& haixin_layout_bg.getBackground() != null) {
			// The background must be a BitmapDrawable at this point, or the cast throws.
			BitmapDrawable bd = (BitmapDrawable) haixin_layout_bg
					.getBackground();
			Bitmap b = bd.getBitmap();
			haixin_layout_bg.setBackgroundDrawable(null);
			if (b != null)
				b.recycle();
		}

		System.gc();
	}

	private Timer timer;
	private TimerTask task;
	final float times = 0.15f;
	final int functionFun = 3; // 获取功能机型列表
	final int queryweather = 10090; // 查询天气

	/**
	 * 定时查询状态handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the main thread and issues the periodic status query under alarmFun.
		public void handleMessage(Message msg) {
			execAsyn(alarmFun, null, asyn);
		};
	};

	/**
	 * 带定时功能的定时器
	 */
	private synchronized void startTimer() {

		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					// Clears the timer fields before posting, so the next startTimer builds a
					// fresh Timer and TimerTask. A cancelled Timer, or a TimerTask that has
					// already been scheduled, cannot be scheduled again.
					stopTimer();
					// TimerTask runs on the Timer's own thread, so the query is handed to the
					// main-thread handler before execAsyn is called.
					handler.sendEmptyMessage(0);
				}
			};
		}

		// One-shot delay of 1000 * 60 * 0.15 = 9000 ms, which is 9 s. Polling repeats only because
		// callBack calls startTimer again after each command.
		if (timer != null && task != null)
			timer.schedule(task, (long) (1000 * 60 * times));
	}

	/**
	 * 停止定时器
	 */
	private synchronized void stopTimer() {

		// Both fields are nulled so that startTimer's null checks create new objects next time.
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
	 * 亮度调节滚动条
	 */
	@SuppressLint("CutPasteId")
	SeekBar water_heaterorderset_seekbar;
}
