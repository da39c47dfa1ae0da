/*
 * Wraps an air-conditioner appliance for command exchange. Instance methods forward a function id
 * and a fixed command-type string ("1" query, "2" control, "4" fault) to the inherited
 * BaseAppliance send methods, then wrap the error code in a Response. A static queryFault path
 * works without a device: it decodes hex fault bytes, has XmlTemplate turn them into XML for a
 * given device type, and parses that XML into a map with CmdBox. getListMap supplies a fixed
 * lookup from err-prefixed keys to display messages.
 */
package com.ixralin.api.hx.air;

import android.content.Context;

import com.ideal.enc.Hex;
import com.ideal.protocol.Response;
import com.ideal.protocol.XmlTemplate;
import com.ideal.think.APIManager;
import com.ideal.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.command.CmdBox;

import java.util.HashMap;
import java.util.Map;

public class CmdApplianceAirHX extends BaseAppliance {

	public CmdApplianceAirHX(Context context, APIManager idealThinkApi, DeviceInfo deviceInfo) throws APIManagerNullException {
		super(context, idealThinkApi, deviceInfo);
	}

	/**
	 * Query uses command type "1" and passes the caller's model unchanged to the inherited
	 * four-argument overload.
	 */
	public Response<BaseModel> sendQuery(int funId, ModelAirHX model) throws APIManagerNullException {
		return sendQuery(funId, "1", 0, model);
	}

	public Response<BaseModel> sendControl(int funId, ModelAirHX model) throws APIManagerNullException {
		// The caller's model object is modified here: its send-command flag is set to 1 before the
		// control is sent as command type "2".
		model.setAMSetSendCmd(1);
		return sendControl(funId, "2", 0, model);
	}

	public Response<Map<String, String>> queryFault(int funId) throws APIManagerNullException {
		// Passes this appliance itself as the target, so the values are read back afterwards with
		// getValues. The map is returned even when errcode is nonzero, so check the code before
		// using it.
		int errcode = sendCmd(funId, "4", 0, this);
		Map<String, String> map = getValues();
		return new Response<Map<String, String>>(errcode, map);
	}

	/**
	 * Parses hex-encoded fault data of the given device type into a map of fault fields.
	 */
	public static Response<Map<String, String>> queryFault(int devType, String data) {
		byte[] buffer = null;
		try {
			// A null data string also lands in the catch, because toCharArray runs inside the try.
			// Any decoding failure yields a Response with error code 1 and no map.
			buffer = Hex.decodeHex(data.toCharArray());
		} catch (Exception e) {
			return new Response<Map<String, String>>(1);
		}
		// Uses command type "4", the same as the instance fault query, together with the caller's
		// device type.
		Response<String> response = XmlTemplate.comToXmlByLib("4", 4096, devType, buffer);
		int errcode = response.getErrCode();
		// Only a zero code with non-null XML gets parsed. A zero code with null XML falls to the
		// else branch and returns code 0 with no map, so code 0 alone does not guarantee data.
		if (errcode == 0 && response.getT() != null) {
			return CmdBox.xmlToMap(response.getT().getBytes());
		} else {
			return new Response<Map<String, String>>(response.getErrCode());
		}
	}

	/**
	 * Builds a new HashMap on each call, so changing the result affects no other caller. Many keys
	 * share the same message text, so a message cannot be traced back to a single key.
	 */
	public static Map<String, String> getListMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("errOutCtrlDriver", "室外控制板异常");
		map.put("errDianLiuHuGanQi", "室外控制板异常");
		map.put("errDianYaBianYaQi", "室外控制板异常");
		map.put("errOutEnvTempSenser", "室外环境温度传感器故障");
		map.put("errPaiQiTempSenser", "排气温度传感器故障");
		map.put("errOutPanGuanTempSenser", "室外盘管温度传感器故障");
		map.put("errOutEeprom", "室外EEPROM出错");
		map.put("errOutMaxCurrentBaoHu", "室外控制板异常");
		map.put("errPFCGuoLiuBaoHu", "室外控制板异常");
		map.put("errMuXianVolQianYa", "室外控制板异常");
		map.put("errMuXianVolGuoYa", "室外控制板异常");
		map.put("errJiaoLiuDianQianYa", "输入电源电压过低");
		map.put("errJiaoLiuDianGuoYa", "输入电源电压过高");
		map.put("errIPMGuoRe", "室外控制板异常");
		map.put("errIPMGuoLiu", "室外控制板异常");
		map.put("errOutFengJiDuZhuan", "室外机异常");
		map.put("errYaSuoJiSiBu", "室外机异常");
		map.put("errYaSuoJiStartFail", "室外机异常");
		map.put("errOutPFCBaoHu", "室外机异常");
		map.put("errInFangDongJiGuoZai", "室外机异常");
		map.put("errYaSuoJiGuanKeTemp", "室外机异常");
		map.put("errPaiQiTempHigher", "室外机异常");
		map.put("errOutEnvTempLower", "室外环境温度过低保护");
		map.put("errXiTongYaLiGuoGao", "室外机异常");
		map.put("errOutSanReQiTempGuoGao", "室外机异常");
		map.put("errXiTongDiPinZhenDong", "室外机异常");
		map.put("errYaSuoJiPiPei", "室外机异常");
		map.put("errLengMeiXieLou", "室外机异常");
		map.put("errOutPanGuanFangGuoZai", "室外机异常");
		map.put("errNiBianQiIPMDianPing", "室外控制板或压缩机异常");
		map.put("errNiBianQiIPMBianYan", "室外控制板或压缩机异常");
		map.put("errDianLiuTuiDingQianXig", "室外控制板或压缩机异常");
		map.put("errSuDuTuiDingQianXiang", "室外控制板或压缩机异常");
		map.put("errShiBuJianChu", "室外控制板或压缩机异常");
		map.put("errNiBianQiACGuoDianLiu", "室外控制板或压缩机异常");
		map.put("errNiBianQiDCDiDianYa", "室外控制板或压缩机异常");
		map.put("errNiBianQiDCGuoDianYa", "室外控制板或压缩机异常");
		map.put("errNiBianQiPWMLuoJiSet", "室外控制板或压缩机异常");
		map.put("errADPianZhiYiChang", "室外控制板或压缩机异常");
		map.put("errPFCDiDianYaJianChu", "室外控制板或压缩机异常");
		map.put("errDCVoltageJianChu", "室外控制板或压缩机异常");
		map.put("errPFCGuoDianLiuJianChu", "室外控制板或压缩机异常");
		map.put("errPFCTingDianJianChu", "室外控制板或压缩机异常");
		map.put("errPFCIPMDianPing", "室外控制板或压缩机异常");
		map.put("errPFCIPMBianYan", "室外控制板或压缩机异常");
		map.put("errDriverEeprom", "室外控制板或压缩机异常");
		map.put("errMCE", "室外控制板或压缩机异常");
		map.put("errDianJiParamSet", "室外控制板或压缩机异常");
		map.put("errDianLiuCaiYangDianZu", "室外控制板或压缩机异常");
		map.put("errTempYiChang", "室外控制板或压缩机异常");
		map.put("errPFCPWMInit", "室外控制板或压缩机异常");
		map.put("errPFCPWMSet", "室外控制板或压缩机异常");
		map.put("errNiBianQiPWMInit", "室外控制板或压缩机异常");
		map.put("errInTempSenser", "室内温度传感器故障");
		map.put("errInPanGuanTempSenser", "室内盘管温度传感器故障");
		map.put("errInHumitySenser", " 室内湿度传感器故障");
		map.put("errInPaiShuiBang", " 室内排水泵故障");
		map.put("errInFengJiDianJiRun", "室内风机电机运转异常故障");
		map.put("errGuiJiGeShanBaoHu", " 柜机格珊保护告警");
		map.put("errInDianYaGuoLingCheck", " 室内电压过零检出故障");
		map.put("errInOutTongXin", " 室内外通信故障");
		map.put("errInCtrlShowBoard", " 室内控制板与显示板通信故障");
		map.put("errInCtrlKeyBoard", "室内控制板与按键板通信故障");
		map.put("errInCtrlWifiBoard", " WiFi控制板与室内控制板通信故障");
		map.put("errInCtrlDianLiangBoard", " 室内控制板与室内电量板通信故障");
		map.put("errInCtrlBoardEeprom", " 室内控制板EEPROM出错");
		return map;
	}

	public void test() {

	}
}
