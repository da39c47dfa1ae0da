/*
 * Binds a list of function descriptors to grid cells and turns taps on those cells into changes on
 * a shared ModelAirHX plus calls into the hosting activity. getView inflates or recycles a cell,
 * then setContectForlist reads the map's "funId" entry. From it, the method picks the title, gives
 * the cell's layout a fixed view id, shows the current value from the model, and enables or greys
 * out the cell according to the work mode. onClick dispatches on that view id. Simple switches
 * flip a model value and call execAsyn, while list and time choices open pickers in the activity.
 * The adapter writes into the ModelAirHX passed to its constructor rather than keeping state of
 * its own.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.api.appliance.funidenum.FunIdEnum;
import com.ixralin.api.hx.air.ModelAirHX;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.TextSizeUtil;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, and every view id that setContectForlist assigns has a matching
 * case in onClick.
 */
public class GridViewAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater mInflater;
	/**
	 * Host activity, used for colour resources, the string arrays indexed by model values, the
	 * pickers and the request calls.
	 */
	private HaixinActivity haixinActivity;
	/**
	 * 要显示的数据
	 */
	List<Map<String, String>> lists;

	/**
	 * Device state that is read to render each cell and written by onClick before each request.
	 */
	ModelAirHX modelAirHS;

	public GridViewAdapter(Context context, List<Map<String, String>> lists,
			ModelAirHX modelAirHS) {
		super();
		// The cast requires the context to be a HaixinActivity; any other context throws
		// ClassCastException here.
		this.haixinActivity = (HaixinActivity) context;
		this.mInflater = LayoutInflater.from(context);
		this.modelAirHS = modelAirHS;
		this.lists = lists;
	}

	/**
	 * Caches the three child views of a cell so recycled cells skip the lookups.
	 */
	final class ViewHolder {

		public TextView haixin_tv_shangxiafengtitle;
		public LinearLayout haixin_layout_shangxiafeng;
		public TextView haixin_tv_shangxiafengvalue;
	}

	@Override
	public int getCount() {
		// One cell per map, so the grid asks for positions 0 to size-1.
		return lists.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		// 如果view未被实例化过，缓存池中没有对应的缓存
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.haixin_gridview_item, null); // 由于我们只需要将XML转化为View，并不涉及到具体的布局，所以第二个参数通常设置为null
			holder.haixin_layout_shangxiafeng = (LinearLayout) TextSizeUtil
					.findLayoutViewById(R.id.haixin_layout_shangxiafeng, view);
			holder.haixin_tv_shangxiafengtitle = (TextView) TextSizeUtil
					.findLayoutViewById(R.id.haixin_tv_shangxiafengtitle, view);
			holder.haixin_tv_shangxiafengvalue = (TextView) TextSizeUtil
					.findLayoutViewById(R.id.haixin_tv_shangxiafengvalue, view);
			view.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) view.getTag(); // 取出ViewHolder对象
		}
		// Binding runs for both new and recycled cells, so every visible value is rewritten each
		// time rather than kept from a previous position.
		setContectForlist(lists.get(position),
				holder.haixin_layout_shangxiafeng,
				holder.haixin_tv_shangxiafengtitle,
				holder.haixin_tv_shangxiafengvalue);
		return view;
	}

	private void setContectForlist(Map<String, String> map,
			LinearLayout linearLayout, TextView titleView,
			TextView haixin_tv_shangxiafengvalue) {
		// The off text is set first so a recycled cell never keeps an earlier "开" or time when the
		// current switch is off.
		haixin_tv_shangxiafengvalue.setText("关");
		// Stays true for functions without a mode rule, such as backlight, both wind switches and
		// purify.
		boolean enanble = true;
		// Current work mode; the per-function checks below compare it with fixed numbers, and a
		// value of 0 disables every cell that has a mode check.
		int modeValue = modelAirHS.getWorkModeSelVal();
		String funId = map.get("funId");
		if (funId.equals("backlight")) {
			titleView.setText("亮度");
			// The id assigned here is the key onClick switches on, so each function's id must
			// match a case there.
			linearLayout.setId(R.id.beijingdeng);
			if (modelAirHS.getBacklightCtrlVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}
		} else if (funId.equals("updownwindow")) {
			titleView.setText("上下风");
			linearLayout.setId(R.id.ShangXiaFengMen1);
			if (modelAirHS.getTpDnFengOnOffVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}
		} else if (funId
				.equals("updownwindow6")) {
			titleView.setText("上下风");
			linearLayout.setId(R.id.ShangXiaFengMen6);
			// The model value is used directly as an index into the activity's string array, so it
			// has to lie within that array's bounds.
			haixin_tv_shangxiafengvalue
					.setText(haixinActivity.arrayShangxiafeng[modelAirHS
							.getTopDownFengMenVal()]);
		} else if (funId.equals("leftrightwindow")) {
			titleView.setText("左右风");
			linearLayout.setId(R.id.ZuoYouFengMen);
			if (modelAirHS.getLtRtFengOnOffVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}
		} else if (funId.equals("heat")) {
			titleView.setText("辅热");
			linearLayout.setId(R.id.Fure);
			// Auxiliary heat stays enabled only when the mode is 1 or negative; for example, mode
			// 3 or mode 5 greys the cell out.
			if (modeValue >= 4 || modeValue == 0 || modeValue == 2
					|| modeValue == 3) {
				enanble = false;
			} else {
				enanble = true;
			}
			if (modelAirHS.getDianReOnOffVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}
		} else if (funId.equals("mightiness")) {
			titleView.setText("强力");
			linearLayout.setId(R.id.qiangli);
			// Enabled for modes 1 to 3 and disabled for 0 and for 4 upwards; the quick heat/cool
			// cell and both sleep cells repeat this rule.
			if (modeValue >= 4 || modeValue == 0) {
				enanble = false;
			} else {
				enanble = true;
			}
			if (modelAirHS.getGaoXiaoOnOffVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}
		} else if (funId
				.equals("highlyactive")) {
			titleView.setText("快速冷热");
			linearLayout.setId(R.id.kuaisulengre);
			if (modeValue >= 4 || modeValue == 0) {
				enanble = false;
			} else {
				enanble = true;
			}
			// Reads the same GaoXiao value as the 强力 cell, so both cells always show the same
			// on/off state.
			if (modelAirHS.getGaoXiaoOnOffVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}

		} else if (funId.equals("sleep1")) {
			titleView.setText("睡眠");
			linearLayout.setId(R.id.Sleep1);
			if (modeValue >= 4 || modeValue == 0) {
				enanble = false;
			} else {
				enanble = true;
			}
			if (modelAirHS.getSleepModeVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}

		} else if (funId
				.equals("sleep4")) {
			titleView.setText("睡眠");
			if (modeValue >= 4 || modeValue == 0) {
				enanble = false;
			} else {
				enanble = true;
			}
			linearLayout.setId(R.id.Sleep4);
			// The sleep value indexes the activity's sleep name array, whereas sleep1 only tests
			// whether the value equals 1.
			haixin_tv_shangxiafengvalue
					.setText(haixinActivity.arrayShuimian[modelAirHS
							.getSleepModeVal()]);

		} else if (funId
				.equals("settime")) {
			titleView.setText("定时开");
			linearLayout.setId(R.id.dingshikai);
			// With a valid timer, the text shows hour:minute, with each part passed through
			// TextSizeUtil.timeFormat.
			if (modelAirHS.getRealTimeOnIsValid() == 1) {
				haixin_tv_shangxiafengvalue.setText(TextSizeUtil
						.timeFormat(modelAirHS.getRealTimeOnHourVal())
						+ ":"
						+ TextSizeUtil.timeFormat(modelAirHS
								.getRealTimeOnMinuteVal()));
			} else {
				haixin_tv_shangxiafengvalue
						.setText("关");
				// Rendering an invalid on-timer also clears its stored hour and minute in the
				// model, so the picker opened from onClick receives 0 for both.
				modelAirHS.setRealTimeOnMinuteVal(0);
				modelAirHS.setRealTimeOnHourVal(0);
			}

		} else if (funId.equals("saveelec")) {
			titleView.setText("并用节电");
			// Disabled in mode 0 and also whenever 双模 is on, so switching dual mode only changes
			// this cell the next time the grid binds it.
			if (modeValue == 0 || modelAirHS.getShuangMoSwitchVal() == 1) {
				enanble = false;
			} else {
				enanble = true;
			}
			linearLayout.setId(R.id.binyongjiedian);
			if (modelAirHS.getBingYongJieDianVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}

		} else if (funId.equals("purify")) {
			titleView.setText("净化");
			linearLayout.setId(R.id.jinghua);
			if (modelAirHS.getQingXinOnOffVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}

		} else if (funId
				.equals("settimeclose")) {
			titleView.setText("定时关");
			linearLayout.setId(R.id.dingshiguan);
			if (modelAirHS.getRealTimeOffIsValid() == 1) {
				haixin_tv_shangxiafengvalue.setText(TextSizeUtil
						.timeFormat(modelAirHS.getRealTimeOffHourVal())
						+ ":"
						+ TextSizeUtil.timeFormat(modelAirHS
								.getRealTimeOffMinuteVal()));
			} else {
				haixin_tv_shangxiafengvalue
						.setText("关");
				// An invalid off-timer gets the same treatment: its stored time is zeroed during
				// rendering.
				modelAirHS.setRealTimeOffMinuteVal(0);
				modelAirHS.setRealTimeOffHourVal(0);
			}

		} else if (funId.equals("dmodel")) {
			titleView.setText("双模");
			if (modeValue == 0) {
				enanble = false;
			} else {
				enanble = true;
			}
			linearLayout.setId(R.id.shuangmo);
			if (modelAirHS.getShuangMoSwitchVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}

		} else if (funId
				.equals("indoorclean")) {
			titleView.setText("室内清洁 ");
			if (modeValue == 0) {
				enanble = false;
			} else {
				enanble = true;
			}
			linearLayout.setId(R.id.shineiqingjie);
			if (modelAirHS.getInCleanOnOffVal() == 1) {
				haixin_tv_shangxiafengvalue
						.setText("开");
			}
		}
		// A recycled cell may still hold the listener from an earlier enabled bind; it is
		// setEnabled(false) in setEnable that keeps such a disabled layout from delivering clicks.
		if (enanble) {
			linearLayout.setOnClickListener(GridViewAdapter.this);
			setEnable(linearLayout, null, titleView, haixin_tv_shangxiafengvalue,
					true);

		} else {
			setEnable(linearLayout, null, titleView, haixin_tv_shangxiafengvalue,
					false);
		}
	}

	/**
	 * Sets the layout's enabled state and colours both texts white or disswhite; the image view is
	 * optional and every call here passes null.
	 */
	@SuppressWarnings("deprecation")
	private void setEnable(LinearLayout linearLayout, ImageView imageView,
			TextView textView, TextView haixin_tv_shangxiafengvalue, boolean enabled) {
		linearLayout.setEnabled(enabled);
		if (imageView != null) {
			imageView.setEnabled(enabled);
		}
		if (enabled) {
			haixin_tv_shangxiafengvalue.setTextColor(haixinActivity.getResources()
					.getColor(R.color.white));
			textView.setTextColor(haixinActivity.getResources().getColor(
					R.color.white));

		} else {
			haixin_tv_shangxiafengvalue.setTextColor(haixinActivity.getResources()
					.getColor(R.color.disswhite));
			textView.setTextColor(haixinActivity.getResources().getColor(
					R.color.disswhite));
		}
	}

	@Override
	public void onClick(View v) {
		// Each toggle case follows the same order: set the field's Enable flag to 1, flip its
		// value between 0 and 1, choose the progress text, then pass the function id and text to
		// execAsyn.
		switch (v.getId()) {
		case R.id.ShangXiaFengMen1:
			modelAirHS.setTpDnFengOnOffEnable(1);
			String displayName=null;
			if (modelAirHS.getTpDnFengOnOffVal() == 1) {
				modelAirHS.setTpDnFengOnOffVal(0);
				displayName="正在关闭上下风";
			} else {
				modelAirHS.setTpDnFengOnOffVal(1);
				displayName="正在开启上下风";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.TpDnFengOnOffVal
					.getFunId(),displayName);
			break;
		case R.id.ShangXiaFengMen6:
			// Marks the pending choice in the application's passonMap, then opens the list with
			// the current value and this function's request code.
			haixinActivity.getLibApplication().passonMap.put("shangxiafengmen6",
					"1");
			haixinActivity.showList(
					R.array.array_shangxiafeng,
					modelAirHS.getTopDownFengMenVal(),
					haixinActivity.shangxiafengRequest);
			break;
		case R.id.ZuoYouFengMen:
			modelAirHS.setLtRtFengOnOffEnable(1);
			String displayName1=null;
			if (modelAirHS.getLtRtFengOnOffVal() == 1) {
				modelAirHS.setLtRtFengOnOffVal(0);
				displayName1="正在关闭左右风";
			} else {
				modelAirHS.setLtRtFengOnOffVal(1);
				displayName1="正在开启左右风";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.LtRtFengOnOffVal
					.getFunId(),displayName1);
			break;
		case R.id.Fure:
			modelAirHS.setDianReOnOffEnable(1);
			String displayName2=null;
			if (modelAirHS.getDianReOnOffVal() == 1) {
				modelAirHS.setDianReOnOffVal(0);
				displayName2="正在关闭辅热";
			} else {
				// Switching heat on also sets the work-mode Enable flag and the super work-mode
				// value to 1; switching it off leaves the mode fields untouched.
				modelAirHS.setDianReOnOffVal(1);
				// 互斥模式修改
				modelAirHS.setWorkModeSelEnable(1);
				modelAirHS.setSuperWorkModeSelVal(1);
				displayName2="正在开启辅热";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.DianReOnOffVal
					.getFunId(),displayName2);
			break;
		// Quick heat/cool and 强力 both flip GaoXiaoOnOffVal and send the same function id, so the
		// two cases differ only in their progress text.
		case R.id.kuaisulengre:
			modelAirHS.setGaoXiaoOnOffEnable(1);
			String displayName3=null;
			if (modelAirHS.getGaoXiaoOnOffVal() == 1) {
				modelAirHS.setGaoXiaoOnOffVal(0);
				displayName3="正在关闭快速冷热";
			} else {
				modelAirHS.setGaoXiaoOnOffVal(1);
				displayName3="正在开启快速冷热";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.GaoXiaoOnOffVal
					.getFunId(),displayName3);
			break;
		case R.id.qiangli:
			modelAirHS.setGaoXiaoOnOffEnable(1);
			String displayName4=null;
			if (modelAirHS.getGaoXiaoOnOffVal() == 1) {
				modelAirHS.setGaoXiaoOnOffVal(0);
				displayName4="正在关闭强力";
			} else {
				modelAirHS.setGaoXiaoOnOffVal(1);
				displayName4="正在开启强力";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.GaoXiaoOnOffVal
					.getFunId(),displayName4);
			break;
		case R.id.Sleep1:
			modelAirHS.setSleepModeEnable(1);
			String displayName5=null;
			if (modelAirHS.getSleepModeVal() == 1) {
				modelAirHS.setSleepModeVal(0);
				displayName5="正在关闭睡眠";
			} else {
				modelAirHS.setSleepModeVal(1);
				displayName5="正在开启睡眠";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.SleepModeVal
					.getFunId(),displayName5);
			break;
		case R.id.Sleep4:
			// Same pattern as the up/down list: a passonMap flag, then a list seeded with the
			// current sleep value.
			haixinActivity.getLibApplication().passonMap
					.put("Sleep4", "1");
			haixinActivity.showList(
					R.array.array_shuimian,
					modelAirHS.getSleepModeVal(),
					haixinActivity.shuimianRequest);
			break;
		// Both timer pickers take the minute first and the hour second.
		case R.id.dingshikai:
			// 时间段选择
			haixinActivity.showTimeList(modelAirHS.getRealTimeOnMinuteVal(),
					modelAirHS.getRealTimeOnHourVal(),
					haixinActivity.dingshikaiRequest);

			break;
		case R.id.binyongjiedian:
			modelAirHS.setBingYongJieDianEnable(1);
			String displayName7=null;
			if (modelAirHS.getBingYongJieDianVal() == 1) {
				modelAirHS.setBingYongJieDianVal(0);
				displayName7="正在关闭并用节电";
			} else {
				modelAirHS.setBingYongJieDianVal(1);
				displayName7="正在开启并用节电";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.BingYongJieDianVal
					.getFunId(),displayName7);
			break;
		case R.id.jinghua:
			modelAirHS.setQingXinOnOffEnable(1);
			String displayName8=null;
			if (modelAirHS.getQingXinOnOffVal() == 1) {
				modelAirHS.setQingXinOnOffVal(0);
				displayName8="正在关闭净化";
			} else {
				modelAirHS.setQingXinOnOffVal(1);
				displayName8="正在开启净化";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.QingXinOnOffVal
					.getFunId(),displayName8);
			break;
		case R.id.dingshiguan:
			// 时间段选择
			haixinActivity.showTimeList(modelAirHS.getRealTimeOffMinuteVal(),
					modelAirHS.getRealTimeOffHourVal(),
					haixinActivity.dingshiguanRequest);
			break;
		case R.id.shuangmo:
			modelAirHS.setShuangMoSwitchEnable(1);
			String displayName10=null;
			if (modelAirHS.getShuangMoSwitchVal() == 1) {
				modelAirHS.setShuangMoSwitchVal(0);
				displayName10="正在关闭双模";
			} else {
				modelAirHS.setShuangMoSwitchVal(1);
				displayName10="正在开启双模";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.ShuangMoSwitchVal
					.getFunId(),displayName10);
			break;
		case R.id.beijingdeng:
			modelAirHS.setBacklightCtrlEnable(1);
			String displayName11=null;
			if (modelAirHS.getBacklightCtrlVal() == 1) {
				modelAirHS.setBacklightCtrlVal(0);
				displayName11="正在关闭亮度";
			} else {
				modelAirHS.setBacklightCtrlVal(1);
				displayName11="正在开启亮度";
			}
			haixinActivity.execAsyn(FunIdEnum.ACFunIdEnum.BacklightCtrlVal
					.getFunId(),displayName11);
			break;
		case R.id.shineiqingjie:
			modelAirHS.setInCleanOnOffEnable(1);
			String displayName12=null;
			if (modelAirHS.getInCleanOnOffVal() == 1) {
				modelAirHS.setInCleanOnOffVal(0);
				displayName12="正在关闭室内清洁";
			} else {
				modelAirHS.setInCleanOnOffVal(1);
				displayName12="正在开启室内清洁";
			}
			// Unlike the other toggles, room cleaning goes through execControlAsyn with only the
			// progress text and no function id.
			haixinActivity.execControlAsyn(displayName12);
			break;
		// Views whose ids setContectForlist never assigns are ignored.
		default:
			break;
		}
	}

}
