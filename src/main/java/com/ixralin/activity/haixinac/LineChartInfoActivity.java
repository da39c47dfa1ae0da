/*
 * Lists sleep curves for the current device: a recommended list fetched from the service and a
 * list of the user's saved curves, with add, edit, view, delete and on/off actions. onResume calls
 * query, which runs searchRemote through execAsyn. The shared IAsyn runs service calls in
 * doCommand by funId and applies the results in callBack, which rebuilds both lists and their
 * adapters. Row actions first copy one row's fields into the *Str fields and into hour and minite
 * through inite or initeremote. They then either open another screen with those values in a
 * Bundle, or run a start, close or delete command that reads them. The adapters hold the
 * activity's own list objects, so edits to dataorder appear after notifyDataSetChanged.
 */
package com.ixralin.activity.haixinac;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ideal.protocol.Response;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibApplianceActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineChartInfoActivity extends LibApplianceActivity {
    private Button btnRight;

    CmdService cmdService;

    SwipeMenuListView listquery;
    ListView listremote;

    /**
     * Mode values sent under "editenum" to the next screen: 1 to add from a recommended curve, 2
     * to edit a saved one, 3 to view a recommended one, 4 for a blank add.
     */
    int editenum1 = 1;
    int editenum2 = 2;
    int editenum3 = 3;
    int editenum4 = 4;

    /**
     * startOrder, closeOrder, deleteOrder and searchRemote are passed to execAsyn and matched in
     * doCommand and callBack; isOpenOrder, addOrder, updateOrder, addRemoteOrder and isRemote only
     * choose a local branch.
     */
    int startOrder = 2;
    int closeOrder = 3;
    int isOpenOrder = 4;
    int addOrder = 5;
    int deleteOrder = 6;
    int updateOrder = 7;
    int searchRemote = 8;
    int isRemote = 10080;

    int addRemoteOrder = 9;
    int searchOrder = 10;

    List<Map<String, String>> dataorder = null;
    List<Map<String, String>> dataorderremote = null;

    /**
     * Row chosen for deletion; it is set when the confirm dialog is accepted, then read when the
     * delete is sent and again when the row is removed on success.
     */
    int deleteposition = -1;
    /**
     * Fields of the row most recently loaded by inite or initeremote; start and close commands
     * send these values, so inite must run for the target row first.
     */
    String nameStr = "";
    String startTimeStr = "";
    String wenduStr = "";
    String phyStatusStr = "";
    String sidStr = "";
    String endTimeStr = "";

    /**
     * Start time split into hour and minute by inite or initeremote, or 0 and 0 when the row has
     * no start time.
     */
    int hour = -1;
    int minite = -1;
    /**
     * Flag passed from doCommand to callBack that says whether the saved-curve response may be
     * shown.
     */
    private boolean isChart = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RightButton:
                // goRemoteActivity still runs initeremote for row 0, but the blank-add branch
                // sends only the mode.
                goRemoteActivity(addOrder, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.linechart_list;
    }

    @Override
    protected void initView() {
        setTitleText("专家睡眠");

        btnRight = (Button) findViewById(R.id.RightButton);
        btnRight.setText("新增");
        listquery = (SwipeMenuListView) findViewById(R.id.listquery);
        listremote = (ListView) findViewById(R.id.listremote);

    }

    public void query() {
        execAsyn(searchRemote, "正在查询曲线的內容", asyn);
    }

    /**
     * Pads single digits, so 7 gives "07" and 12 gives "12".
     */
    public String timeStr(int time) {
        return time < 10 ? "0" + time : time + "";
    }

    /**
     * Wraps hours past midnight: 25 gives 1 and 23 stays 23; values above 47 stay above 23.
     */
    public int timeInt(int num) {
        return num > 23 ? num - 24 : num;
    }

    public void searchRemote(List<Map<String, String>> listorder) {
        // Null rows are dropped, so click positions index into this filtered copy; each call makes
        // a fresh list and adapter that replace the previous ones.
        dataorderremote = new ArrayList<Map<String, String>>();
        for (int i = 0; i < listorder.size(); i++) {
            if (listorder.get(i) != null) {
                dataorderremote.add(listorder.get(i));
            }
        }
        remoteadapter = new LineChartInfoRemoteAdapter(this, R.layout.linechart_list_remoteitem,
                dataorderremote);
        listremote.setAdapter(remoteadapter);
        // Tapping a row opens LineChartActivity in mode 3; the add icon inside a row opens the
        // editor in mode 1 with that row's time and sleepInfo.
        listremote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goRemoteActivity(isRemote, position);
            }
        });
        remoteadapter
                .setOnItemFuncClickListener(new LineChartInfoRemoteAdapter.OnItemFuncClickListener() {

                    @Override
                    public void OnItemFuncaddClick(int position) {
                        goRemoteActivity(addRemoteOrder, position);
                    }
                });

    }

    public void searchOrder(List<Map<String, String>> listorder) {
        dataorder = new ArrayList<Map<String, String>>();
        for (int i = 0; i < listorder.size(); i++) {
            if (listorder.get(i) != null) {
                dataorder.add(listorder.get(i));
            }
        }
        adapter = new LineChartInfoAdapter(this, R.layout.linechart_list_item, dataorder);
        listquery.setAdapter(adapter);
        listquery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a saved row opens the editor in mode 2 with that row's sid, name, time,
                // status and sleepInfo.
                goActivity(updateOrder, position);
            }
        });

        listquery.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row's swipe menu holds a single red delete item, 90 dp wide.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        });
        // listener item click event
        listquery.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Nothing is stored or sent until the user confirms; only then are the position
                // saved and the delete queued.
                DialogUtils.confirmDialog("请确定是否要删除此睡眠", LineChartInfoActivity.this,
                        new DialogUtils.DialogCallBack() {
                            @Override
                            public void onPositiveButton(Object t) {
                                deleteposition = position;
                                execAsyn(deleteOrder, "正在删除当前曲线的內容", asyn);
                            }
                        });
                return true;
            }
        });
        // The on/off icon in a row passes that row's position to isOpenExcute.
        adapter.setOnItemFuncClickListener(new LineChartInfoAdapter.OnItemFuncClickListener() {

            @Override
            public void OnItemFunckaiguanClick(int position) {
                isOpenExcute(isOpenOrder, position);
            }
        });
    }

    private int dp2px(int dp) {
        // Converts dp to pixels using the screen density, so 90 dp at density 2.0 gives 180 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    public void addEvent() {
        btnRight.setOnClickListener(this);
    }

    public void isOpenExcute(int funId, int position) {
        // inite fills phyStatusStr and sidStr for the row before the check; "1" means on, and "2"
        // or "0" means off.
        inite(position);
        if (funId == isOpenOrder) {
            if (phyStatusStr.equals("1")) {
                // Switching off changes only this row, and the map is updated as soon as the
                // command is queued, before its result is known.
                phyStatusStr = "2";
                execAsyn(closeOrder, "正在关闭当前曲线的內容", asyn);
                dataorder.get(position).put("phyStatus", phyStatusStr);
            } else if (phyStatusStr.equals("2") || phyStatusStr.equals("0")) {
                phyStatusStr = "1";
                execAsyn(startOrder, "正在开启当前曲线的內容", asyn);
                // Switching on marks every other row "2" and this row "1", so at most one saved
                // curve shows as on.
                for (int i = 0; i < dataorder.size(); i++) {
                    dataorder.get(i).put("phyStatus", "2");
                    if (i == position) {
                        dataorder.get(i).put("phyStatus", phyStatusStr);
                    }
                }

            }
        }

    }

    /**
     * response and responseRet carry search results from doCommand to callBack, where the lists
     * are built.
     */
    private IAsyn asyn = new IAsyn() {
        Response<List<Map<String, String>>> response;
        Response<List<Map<String, String>>> responseRet;
        int errCode = -1;

        @Override
        public int doCommand(int funId, String cmd, int enc) throws APIManagerNullException {
            // The service is built on first use and then reused for later commands.
            if (cmdService == null) {
                cmdService = new CmdService(LineChartInfoActivity.this, getAPIManager());
            }

            if (funId == searchRemote) {
                responseRet = cmdService.getAdviseSleepCurves();
                errCode = responseRet.getErrCode();
                // String.valueOf of an int is never empty, so the saved-curve request follows any
                // recommended-curve reply, whatever its error code.
                if (!String.valueOf(errCode).equals("") || errCode == 0) {
                    isChart = true;
                    response = cmdService.getGetSleepCurves(getSmartBox().getSerial(),
                            getDeviceInfo().getSubSN(), "0");
                    if (response.getErrCode() != 0) {
                        // When the saved-curve request fails, callBack does not rebuild listquery
                        // this time; each query sets isChart back first.
                        isChart = false;
                    }
                }
            }
            if (funId == deleteOrder) {
                // The sid comes from the row stored by the confirm dialog, not from the last inite
                // call.
                sidStr = dataorder.get(deleteposition).get("sid").toString();
                errCode = cmdService.getDeleteSleepCurve(sidStr);
            } else if (funId == startOrder) {
                // Sends the fields that inite loaded for the toggled row, together with fixed
                // arguments.
                errCode = cmdService.getStartSleepCurve(getDeviceInfo().getBrand(), "172", sidStr,
                        getSmartBox().getSerial(), getDeviceInfo().getSubSN(), nameStr, startTimeStr,
                        endTimeStr, 1, "8", 60, "1", "1", 1, wenduStr, "2");
            } else if (funId == closeOrder) {
                errCode = cmdService.getCloseSleepCurve(sidStr);
            }
            // For searchRemote this is the recommended-curve code; a failed saved-curve request
            // shows up only through isChart.
            return errCode;

        }

        @Override
        public void callBack(int funId, int errCode) throws APIManagerNullException {
            // A non-zero code leaves lists and messages untouched.
            if (errCode == 0) {
                if (funId == deleteOrder) {
                    // Removing from dataorder also removes the row from the adapter, because the
                    // adapter holds the same list.
                    dataorder.remove(deleteposition);
                    showMsg("删除当前曲线成!");
                } else if (funId == startOrder) {
                    showMsg("开启当前曲线成功!");
                } else if (funId == closeOrder) {
                    showMsg("关闭当前曲线成功!");
                } else if (funId == searchRemote) {
                    // The recommended list is always rebuilt on success; the saved list is rebuilt
                    // only if isChart stayed true.
                    searchRemote(responseRet.getT());
                    if (isChart) {
                        searchOrder(response.getT());
                    }
                }
                // After a search this refreshes the new adapter; after delete, start or close it
                // redraws rows with the status changes already made in isOpenExcute.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    };

    LineChartInfoAdapter adapter;
    LineChartInfoRemoteAdapter remoteadapter;

    public void initeremote(int position) {
        // Fields are cleared first, so a missing key or empty list leaves "" instead of an earlier
        // row's value; the name is a fixed label, not read from the row.
        nameStr = "";
        startTimeStr = "";
        wenduStr = "";
        if (dataorderremote != null) {
            if (dataorderremote.size() > 0) {
                nameStr = "今日推荐曲线";
                if (dataorderremote.get(position).containsKey("startTime"))
                    startTimeStr = dataorderremote.get(position).get("startTime").toString();
                if (dataorderremote.get(position).containsKey("sleepInfo"))
                    wenduStr = dataorderremote.get(position).get("sleepInfo").toString();
            }
        }
        // A non-empty startTime must be hour:minute with integers on both sides; "22:30" gives
        // hour 22 and minite 30, while other shapes make the parsing throw.
        if (startTimeStr.length() > 0 && startTimeStr != null) {
            hour = Integer.parseInt(startTimeStr.substring(0, startTimeStr.indexOf(":")));
            minite = Integer.parseInt(startTimeStr.substring(startTimeStr.indexOf(":") + 1,
                    startTimeStr.length()));
        } else {
            hour = 0;
            minite = 0;
        }
    }

    public void goRemoteActivity(int funId, int position) {
        initeremote(position);
        // The three checks are separate ifs, but funId matches at most one, so at most one screen
        // starts.
        if (funId == addOrder) {
            Intent intent = new Intent();
            intent.setClass(LineChartInfoActivity.this, LineChartChoiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("editenum", editenum4);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (funId == addRemoteOrder) {
            Intent intent = new Intent();
            intent.setClass(LineChartInfoActivity.this, LineChartChoiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("editenum", editenum1);
            bundle.putSerializable("hour", hour);
            bundle.putSerializable("minite", minite);
            bundle.putSerializable("wenduStr", wenduStr);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (funId == isRemote) {
            Intent intent = new Intent();
            intent.setClass(LineChartInfoActivity.this, LineChartActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("nameStr", nameStr);
            bundle.putSerializable("startTimeStr", startTimeStr);
            bundle.putSerializable("editenum", editenum3);
            bundle.putSerializable("wenduStr", wenduStr);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    public void inite(int position) {
        // Same clearing and time parsing as initeremote, but it reads from the saved list and
        // loads more fields.
        nameStr = "";
        startTimeStr = "";
        endTimeStr = "";
        wenduStr = "";
        phyStatusStr = "";
        sidStr = "";
        if (dataorder != null) {
            if (dataorder.size() > 0) {
                if (dataorder.get(position).containsKey("name"))
                    nameStr = dataorder.get(position).get("name").toString();
                if (dataorder.get(position).containsKey("startTime"))
                    startTimeStr = dataorder.get(position).get("startTime").toString();
                if (dataorder.get(position).containsKey("phyStatus"))
                    phyStatusStr = dataorder.get(position).get("phyStatus").toString();
                if (dataorder.get(position).containsKey("sleepInfo"))
                    wenduStr = dataorder.get(position).get("sleepInfo").toString();
                if (dataorder.get(position).containsKey("sid"))
                    sidStr = dataorder.get(position).get("sid").toString();
                if (dataorder.get(position).containsKey("endTime"))
                    endTimeStr = dataorder.get(position).get("endTime").toString();
            }
        }
        if (startTimeStr.length() > 0 && startTimeStr != null) {
            hour = Integer.parseInt(startTimeStr.substring(0, startTimeStr.indexOf(":")));
            minite = Integer.parseInt(startTimeStr.substring(startTimeStr.indexOf(":") + 1,
                    startTimeStr.length()));
        } else {
            hour = 0;
            minite = 0;
        }
    }

    public void goActivity(int funId, int position) {
        inite(position);
        if (funId == updateOrder) {
            Intent intent = new Intent();
            intent.setClass(LineChartInfoActivity.this, LineChartChoiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("editenum", editenum2);
            bundle.putSerializable("sidStr", sidStr);
            bundle.putSerializable("nameStr", nameStr);
            bundle.putSerializable("hour", hour);
            bundle.putSerializable("minite", minite);
            bundle.putSerializable("phyStatusStr", phyStatusStr);
            bundle.putSerializable("wenduStr", wenduStr);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public boolean loadScope(Bundle savedInstanceState) {
        // Reports whether the API manager is logged in.
        return getAPIManager().isLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying again on each resume reloads both lists after returning from the editor or view
        // screens.
        query();
    }

}
