/*
 * Runs an appliance self-check screen: the check button queries fault data through
 * CmdApplianceAirHX, then a worker thread walks every known check item and posts one message per
 * item to mHandler, which updates a circular progress bar, three counters and a list of faulty
 * items. The check button's own label decides whether a tap starts or cancels a run, and isCancle,
 * read by both the worker and the handler, stops them. The repair button appears once a fault is
 * found and either offers a phone dial or opens DecorateActivity depending on the device mode.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ideal.protocol.Response;
import com.ixralin.activity.BaseMainActivity;
import com.ixralin.activity.haixinac.baozhuang.DecorateActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.appliance.funidenum.FunIdEnum;
import com.ixralin.api.hx.air.CmdApplianceAirHX;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TijianActivity extends BaseMainActivity {
	private CmdApplianceAirHX cmdApplianceAirHS;// 空调操作类
	private HoloCircularProgressBar mHoloCircularProgressBar;// 圆形进度条

	Button haixin_bnt_baoxiu;// 报修
	Button haixin_bnt_tijian;// 体检

	TextView haixin_prograss_value;// 进度值

	TextView tjxiangmuvalue;// 体检项目数
	TextView tjzhengchangvalue;// 正常
	TextView tjyichangvalue;// 异常

	private boolean isCancle = false;// 体检是否停止

	ListView mylist;// 错误列表

	private Context context = this;

	Map<String, String> myListMap;// 所有体检项目集合
	Map<String, String> myEroMap;// 所有异常错误信息
	TijianErrorAdapter myAdapter;// 错误集合
	/**
	 * Number of distinct faulty items found in the current run; reset when a fault query succeeds.
	 */
	int myError = 0;

	List<String> lists = new ArrayList<String>();

	/**
	 * Device mode; stays 1 if the API manager is missing, which makes the repair button offer a
	 * phone call.
	 */
	int modle = 1;

	private Thread myThread;

	@Override
	public int getContentViewId() {
		return R.layout.tijian_main;
	}

	@Override
	protected void initView() {
		try {
			modle = getAPIManager().getMode();
		} catch (APIManagerNullException e1) {
			e1.printStackTrace();
		}

		mylist = (ListView) findViewById(R.id.mylist);

		myAdapter = new TijianErrorAdapter(context, lists);
		mylist.setAdapter(myAdapter);

		findViewById(R.id.tjxiangmutitle);
		findViewById(R.id.tjzhengchangtitle);
		findViewById(R.id.tjyichangtitle);

		// The format takes one integer and is reused for all three counters.
		resultsTextFormat = getResources().getString(R.string.haixin_tijian_xiangmu);
		String resultsText = String.format(resultsTextFormat, 0);

		tjxiangmuvalue = (TextView) findViewById(R.id.tjxiangmuvalue);
		tjzhengchangvalue = (TextView) findViewById(R.id.tjzhengchangvalue);
		tjyichangvalue = (TextView) findViewById(R.id.tjyichangvalue);

		tjxiangmuvalue.setText(resultsText);
		tjzhengchangvalue.setText(resultsText);
		tjyichangvalue.setText(resultsText);

		haixin_bnt_tijian = (Button) findViewById(R.id.haixin_bnt_tijian);
		haixin_bnt_baoxiu = (Button) findViewById(R.id.haixin_bnt_baoxiu);

		if (modle == 1) {
			haixin_bnt_baoxiu.setText("拨打售后电话");
		}

		mHoloCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar1);

		haixin_prograss_value = (TextView) findViewById(R.id.haixin_prograss_value);

		txtTitle.setText("空调体检");

		// INVISIBLE keeps the view's layout space.
		haixin_prograss_value.setVisibility(View.INVISIBLE);
		haixin_bnt_baoxiu.setVisibility(View.GONE);
	}

	@Override
	public void addEvent() {
		this.haixin_bnt_baoxiu.setOnClickListener(this);
		this.haixin_bnt_tijian.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.haixin_bnt_tijian:
			// The start label begins a query; any other label means a run is in progress and
			// cancels it, so the labels set in callBack and the handler must match this text
			// exactly.
			if (haixin_bnt_tijian.getText().toString().trim()
					.equals("开始体检")) {
				isCancle = false;
				haixin_bnt_baoxiu.setVisibility(View.GONE);
				execQueryAsyn("正在获取体检信息");
			}
			else
			{
				// Interrupting wakes the worker from its sleep; the exception is caught inside the
				// loop, which then sees isCancle and exits, and the handler drops messages already
				// queued.
				isCancle=true;
				if(myThread!=null&&myThread.isAlive())
				{
					myThread.interrupt();
					myThread=null;
				}
				mHoloCircularProgressBar.setProgress(0f);
				haixin_prograss_value.setVisibility(View.INVISIBLE);
				haixin_bnt_tijian.setText("开始体检");
			}
			
			break;
		case R.id.haixin_bnt_baoxiu:
			if (modle == 1) {
				GlobalStatic.showConfirmDialog(context,
						context.getString(R.string.confirm),
						context.getString(R.string.cancel), "是否拨打售后电话?",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// ACTION_DIAL opens the dialer with the number filled in but does
								// not place the call.
								Uri uri = Uri.parse("tel:" + "4000000000");
								Intent intent = new Intent(Intent.ACTION_DIAL,
										uri);
								startActivity(intent);

							}
						}, null);
			} else {
				Intent intent = new Intent(context, DecorateActivity.class);
				intent.putExtra("title", getString(R.string.my_repair));
				intent.putExtra("SN", getDeviceInfo().getSubSN());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	String resultsTextFormat;// 体检项目

	@Override
	public int doCommand(int funId, String cmd, int enc)
			throws APIManagerNullException {
		int errCode = 0;
		// Created on first use together with the full item map, which the worker and handler both
		// read.
		if (cmdApplianceAirHS == null) {
			cmdApplianceAirHS = new CmdApplianceAirHX(context,
					getAPIManager(), getDeviceInfo());
			myListMap = CmdApplianceAirHX.getListMap();
		}
		if (funId == queryFun) {
			Response<Map<String, String>> response = cmdApplianceAirHS
					.queryFault(FunIdEnum.ACFunIdEnum.Tijian.getFunId());
			errCode = response.getErrCode();
			// On failure the previous fault map and count stay as they were.
			if (errCode == 0) {
				myEroMap = response.getT();

				myError = 0;
			}
		}
		return errCode;
	}

	@Override
	public void callBack(int funId, int errCode) {
		// If the user cancelled while the query was pending, nothing starts.
		if (errCode == 0 && !isCancle) {
			lists.clear();
			myAdapter.notifyDataSetChanged();

			haixin_bnt_tijian.setText("取消体检");

			isCancle = false;
			haixin_prograss_value.setVisibility(View.VISIBLE);

			myThread = new Thread(new Runnable() {
				public void run() {
					int i = 0;
					Set<String> key = myListMap.keySet();// 得到全部的key
					Iterator<String> it = key.iterator();
					while (it.hasNext() && !isCancle) {
						i++;
						String keyvalue = it.next().toString();

						// what carries the 1-based item count and obj the item key; the 50 ms
						// sleep paces the run, so 40 items take about two seconds.
						Message msg = mHandler.obtainMessage(i, keyvalue);
						mHandler.sendMessage(msg);
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
			myThread.start();
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!isCancle) {
				// Progress is count over total, e.g. message 3 of 12 gives 0.25 and shows 25%.
				mHoloCircularProgressBar.setProgress((msg.what + 0f)
						/ myListMap.size());

				haixin_prograss_value
						.setText(String.valueOf((int) (mHoloCircularProgressBar
								.getProgress() * 100))
								+ "%");

				String keyvalue = (String) msg.obj;

				tjxiangmuvalue.setText(String
						.format(resultsTextFormat, msg.what));

				// A non-null fault entry marks the item faulty; its name is added only when the
				// scan finds no equal entry, which is when i reaches lenth.
				if (myEroMap.get(keyvalue) != null) {
					haixin_bnt_baoxiu.setVisibility(View.VISIBLE);

					int lenth = lists.size();
					int i = 0;

					// 只添加尚未列出的异常项
					for (String string : lists) {
						if (string.equals(myListMap.get(keyvalue))) {
							break;
						}
						i++;
					}

					if (i == lenth) {
						myError++;
						lists.add(myListMap.get(keyvalue));
						myAdapter.notifyDataSetChanged();
					}
				}

				// Normal count is items checked minus distinct faults, e.g. 10 checked with 2
				// faults shows 8.
				tjzhengchangvalue.setText(String.format(resultsTextFormat, msg.what
						- myError));
				tjyichangvalue.setText(String.format(resultsTextFormat, myError));

				// The last item restores the start label so the next tap begins a new run.
				if (msg.what == myListMap.size()) {
					haixin_bnt_tijian.setText("开始体检");
				}
			}
		}
	};

}
