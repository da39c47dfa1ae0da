/*
 * Collects a feedback message plus optional contact name and number, asks the user to confirm,
 * then submits it through the repair command service. A click on the confirm button validates the
 * text and copies the three inputs into fields. The dialog's positive button starts
 * execControlAsyn, which routes through the inherited IAsyn into doCommand with controlFun.
 * callBack closes the screen only when the submission returns error code 0.
 */
package com.ixralin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.repair.CmdRepairSevice;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;

public class AboutOpinionActivity extends BaseMainActivity {
	Button btnRemoteyAffirm;
	private EditText etOpinion = null;

	private EditText etUserInfo = null;

	private EditText etUserNumb = null;

	private CmdRepairSevice cmdService;

	Context context = this;
	String content = "";
	String userName = "";

	String linkCont = "";

	private TextView txt_askadvise;

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// Opening this screen depends on the login state reported by the API manager.
		if (getAPIManager().isLogin()) {

			return true;
		} else {

			return false;
		}

	}

	@Override
	public int getContentViewId() {
		return R.layout.about_opinion;
	}

	protected void initView() {
		txtTitle.setText("意见反馈");
		btnRemoteyAffirm = (Button) findViewById(R.id.btnRemoteyAffirm);
		txt_askadvise = (TextView) findViewById(R.id.txt_askadvise);

		etOpinion = (EditText) this.findViewById(R.id.etOpinion);

		etUserNumb = (EditText) this.findViewById(R.id.etUserNumb);

		etUserInfo = (EditText) this.findViewById(R.id.etUserInfo);
		
	}

	public void addEvent() {
		btnRemoteyAffirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRemoteyAffirm:
			// Checks run in order: text that is blank after trimming is rejected first; only then
			// is the untrimmed length compared against 1000 characters.
			if (etOpinion.getText().toString().trim().equals("")) {
				MyToastUtil.toastShortShow(context, "请填写您的宝贵意见。");
			} else if (etOpinion.getText().toString().length() > 1000) {

				MyToastUtil.toastShortShow(context, "输入字符超出限制!。");
			} else {

				// The trimmed values are stored in fields because doCommand reads them later,
				// after the user confirms, rather than receiving them as arguments.
				content = etOpinion.getText().toString().trim();
				linkCont = etUserNumb.getText().toString().trim();
				userName = etUserInfo.getText().toString().trim();
				DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						execControlAsyn("正在提交反馈信息");
					}
				};

				// The negative button gets a null listener, so cancelling only closes the dialog
				// and sends nothing.
				GlobalStatic.showConfirmDialog(context, context.getString(R.string.confirm), context
						.getString(R.string.cancel), "您确定要提交当前信息吗?", onClickListener, null);
			}
			break;
		}

	}

	@Override
	public int doCommand(int funId, String cmd, int enc)
			throws APIManagerNullException {
		// The service is created on the first command and reused for later submissions.
		if (cmdService == null)
			cmdService = new CmdRepairSevice(context, getAPIManager());
		int error = 0;
		// Only the control function submits feedback; any other funId returns 0 without calling
		// the service.
		if (funId == controlFun) {
			error = cmdService.SubmitOpinion("1", content, userName, linkCont);
		}
		return error;
	}

	@Override
	public void callBack(int funId, int errCode) {
		// A non-zero error code leaves the activity open with the user's text still in place, and
		// no message is shown here.
		if (errCode == 0) {
			MyToastUtil.toastShortShow(this, "感谢您对我们提出的宝贵建议和意见,我们将竭诚为您服务.");
			finish();
		}
	}
}
