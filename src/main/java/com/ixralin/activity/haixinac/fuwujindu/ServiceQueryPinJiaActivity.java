/*
 * Shows a rating form for one service order and submits a score for one of four categories plus a
 * required written suggestion. The order id is read once from the shared passonMap in initView and
 * removed there. The four category labels act as mutually exclusive tabs, and switching tabs
 * resets the star rating. On submit, only the selected category gets a score, and a confirm dialog
 * then starts execControlAsyn. doCommand sends the scores, and callBack returns to the order list
 * on success.
 */
package com.ixralin.activity.haixinac.fuwujindu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixralin.activity.BaseMainActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.repair.CmdRepairSevice;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;

public class ServiceQueryPinJiaActivity extends BaseMainActivity {
	TextView tv_zhiliang,tv_xiaoshou,tv_fuwu,tv_yanfa;
	RatingBar ratingBar;
	Button btnRemoteyAffirm;
	private Context context = this;
	private CmdRepairSevice cmdService;
	private String orderId;
	private EditText edittextdes;
	/**
	 * Scores are kept as strings, and any category that is not selected is sent as an empty
	 * string.
	 */
	String design="";//研发设计评分
	String sale="";//销售服务评分
	String quality="";//产品质量评分
	String service="";//安装维修评分
	String desc="";//建议
	
	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		
		return getAPIManager().isLogin();
	}
	@Override
	public int getContentViewId() {
		return R.layout.servicequerypinjia_main;
	}
	@Override
	protected void initView() {
		txtTitle.setText("评价");
		
		tv_zhiliang=(TextView) findViewById(R.id.tv_zhiliang);
		tv_xiaoshou=(TextView) findViewById(R.id.tv_xiaoshou);
		tv_fuwu=(TextView) findViewById(R.id.tv_fuwu);
		tv_yanfa=(TextView) findViewById(R.id.tv_yanfa);
		
		ratingBar =(RatingBar) findViewById(R.id.ratingBar);
		edittextdes=(EditText) findViewById(R.id.edittextdes);
		// Design starts selected, and initState is always followed by selecting one tab, so a
		// submit always finds exactly one category chosen.
		tv_yanfa.setSelected(true);
		ratingBar.setRating(0);
		
		btnRemoteyAffirm=(Button) findViewById(R.id.btnRemoteyAffirm);
		// The entry is removed once read, so the map no longer holds it; if the key was absent,
		// orderId stays null and is sent that way.
		orderId=(String) getLibApplication().passonMap.get("orderId");
		getLibApplication().passonMap.remove("orderId");
		
	}
	@Override
	public void addEvent() {
		tv_zhiliang.setOnClickListener(this);
		tv_xiaoshou.setOnClickListener(this);
		tv_fuwu.setOnClickListener(this);
		tv_yanfa.setOnClickListener(this);
		btnRemoteyAffirm.setOnClickListener(this);
	}
	private void initState(){
		
		tv_zhiliang.setSelected(false);
		tv_xiaoshou.setSelected(false);
		tv_fuwu.setSelected(false);
		tv_yanfa.setSelected(false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zhiliang:
			// Tapping the tab that is already selected does nothing and keeps its rating;
			// switching tabs clears the rating to 0, so a rating always belongs to the tab shown
			// as selected.
			if(tv_zhiliang.isSelected()==false){
				initState();
				tv_zhiliang.setSelected(true);
				ratingBar.setRating(0);
			}
			
			break;
		case R.id.tv_xiaoshou:
			if(tv_xiaoshou.isSelected()==false){
				initState();
				tv_xiaoshou.setSelected(true);
				ratingBar.setRating(0);
			}
			
			break;
		case R.id.tv_fuwu:
			if(tv_fuwu.isSelected()==false){
				initState();
				tv_fuwu.setSelected(true);
				ratingBar.setRating(0);
			}
			
			break;
		case R.id.tv_yanfa:
			if(tv_yanfa.isSelected()==false){
				initState();
				tv_yanfa.setSelected(true);
				ratingBar.setRating(0);
			}
			
			break;
		case R.id.btnRemoteyAffirm:
			//提交评价
			if(edittextdes.getText().toString().trim().equals("")){
				MyToastUtil.toastShortShow(context, "您还未填写评价信息");
				return;
			}
			// All scores are cleared first, so values from an earlier submit cannot leak in;
			// switching from design to quality and submitting sends design as "".
			desc="";//建议
			service="";//安装维修评分
			quality="";//产品质量评分
			sale="";//销售服务评分
			design="";//研发设计评分
			if(tv_yanfa.isSelected()==true){
				// Stars doubled to a 0..10 score: 3.5 stars gives "7".
				design=(int)(ratingBar.getRating()*2)+"";
			}else if(tv_zhiliang.isSelected()==true){
				quality=(int)(ratingBar.getRating()*2)+"";
			}else if(tv_xiaoshou.isSelected()==true){
				sale=(int)(ratingBar.getRating()*2)+"";
			}else if(tv_fuwu.isSelected()==true){
				service=(int)(ratingBar.getRating()*2)+"";
			}
			// Nothing is sent until the user confirms; the cancel button has a null listener and
			// only closes the dialog.
			GlobalStatic.showConfirmDialog(context,  
					context.getString(R.string.confirm),
					context.getString(R.string.cancel),
					"您确定要提交该评价信息吗?", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					execControlAsyn("正在提交评价信息");
				}
			}, null);
			break;
		default:
			break;
		}
		
	}
	@Override
	public int doCommand(int funId, String cmd, int enc)
			throws APIManagerNullException {
		if(cmdService == null){
			// Created on the first command and reused after that.
			cmdService = new CmdRepairSevice(context,getAPIManager());
		}

		// Only controlFun sends the rating; any other id sends nothing and still returns 0.
		if(funId == controlFun){
			// The suggestion is read from the field when the command runs, not when the button was
			// pressed.
			return cmdService.ServiceProgNps(
					orderId, //工单号
					design, //研发设计评分
					sale, //销售服务评分
					quality, //产品质量评分
					service, //安装维修评分
					edittextdes.getText().toString().trim() //建议
			);
		}
		
		return 0;
	}
	@Override
	public void callBack(int funId, int errCode) {
		// A non-zero error code produces no message here; on success, "isseach"=1 is left in
		// passonMap before going back to the list screen.
		if(errCode == 0){
			MyToastUtil.toastShortShow(context, "提交评价成功");
			getLibApplication().passonMap.put("isseach", 1);
			GlobalStatic.gobackToActivity(context, ServiceQueryListActivity.class);
		}
	}
}
