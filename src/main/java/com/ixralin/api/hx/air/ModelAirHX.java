package com.ixralin.api.hx.air;

import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

/**
 * State of one air conditioner. Each field maps to the appliance value key of its name.
 * Codes: work mode 0 fan, 1 heat, 2 cool, 3 dry, 4+ auto; fan 0 auto, 2 low, 3 mid, 4 high;
 * silent = jingYinModeVal 1. A setter changes the model only; setXEnable(1) marks it to be sent.
 */
public class ModelAirHX extends BaseModel {
	@MapAnnotation(name = "onOffCtrlVal")
	int onOffCtrlVal;
	@MapAnnotation(name = "workModeSelVal")
	int workModeSelVal;
	@MapAnnotation(name = "setInTempVal")
	int setInTempVal;
	@MapAnnotation(name = "fengSuVal")
	int fengSuVal;
	@MapAnnotation(name = "jingYinModeVal")
	int jingYinModeVal;
	@MapAnnotation(name = "lightCtrlVal")
	int lightCtrlVal;
	@MapAnnotation(name = "backlightCtrlVal")
	int backlightCtrlVal;
	@MapAnnotation(name = "bingYongJieDianVal")
	int bingYongJieDianVal;
	@MapAnnotation(name = "dianReOnOffVal")
	int dianReOnOffVal;
	@MapAnnotation(name = "gaoXiaoOnOffVal")
	int gaoXiaoOnOffVal;
	@MapAnnotation(name = "inCleanOnOffVal")
	int inCleanOnOffVal;
	@MapAnnotation(name = "ltRtFengOnOffVal")
	int ltRtFengOnOffVal;
	@MapAnnotation(name = "qingXinOnOffVal")
	int qingXinOnOffVal;
	@MapAnnotation(name = "shuangMoSwitchVal")
	int shuangMoSwitchVal;
	@MapAnnotation(name = "sleepModeVal")
	int sleepModeVal;
	@MapAnnotation(name = "topDownFengMenVal")
	int topDownFengMenVal;
	@MapAnnotation(name = "tpDnFengOnOffVal")
	int tpDnFengOnOffVal;
	@MapAnnotation(name = "realTimeOnIsValid")
	int realTimeOnIsValid;
	@MapAnnotation(name = "realTimeOnHourVal")
	int realTimeOnHourVal;
	@MapAnnotation(name = "realTimeOnMinuteVal")
	int realTimeOnMinuteVal;
	@MapAnnotation(name = "realTimeOffIsValid")
	int realTimeOffIsValid;
	@MapAnnotation(name = "realTimeOffHourVal")
	int realTimeOffHourVal;
	@MapAnnotation(name = "realTimeOffMinuteVal")
	int realTimeOffMinuteVal;
	@MapAnnotation(name = "inRealTempVal")
	int inRealTempVal;
	@MapAnnotation(name = "inRealHumityVal")
	int inRealHumityVal;
	@MapAnnotation(name = "outEnvTemp")
	int outEnvTemp;
	@MapAnnotation(name = "superWorkModeSelVal")
	int superWorkModeSelVal;

	/** appl may be null (the screens build the model even when the appliance could not be made). */
	public ModelAirHX(CmdApplianceAirHX appl) {
		if (appl != null) {
			init(appl);
		}
	}

	/** 1 when the fan runs on auto. */
	public int getFengSuMode() {
		return fengSuVal == 0 ? 1 : 0;
	}

	public void setAMSetSendCmd(int sendCmd) {
		this.sendCmd = sendCmd;
	}

	/** Sent together with the work mode (auxiliary heat switches the mode). */
	public void setSuperWorkModeSelVal(int v) {
		superWorkModeSelVal = v;
		setEnable("superWorkModeSelVal", 1);
	}

	public int getOnOffCtrlVal() { return onOffCtrlVal; }
	public void setOnOffCtrlVal(int v) { onOffCtrlVal = v; }
	public void setOnOffCtrlEnable(int e) { setEnable("onOffCtrlVal", e); }

	public int getWorkModeSelVal() { return workModeSelVal; }
	public void setWorkModeSelVal(int v) { workModeSelVal = v; }
	public void setWorkModeSelEnable(int e) { setEnable("workModeSelVal", e); }

	public int getSetInTempVal() { return setInTempVal; }
	public void setSetInTempVal(int v) { setInTempVal = v; }
	public void setSetInTempEnable(int e) { setEnable("setInTempVal", e); }

	public int getFengSuVal() { return fengSuVal; }
	public void setFengSuVal(int v) { fengSuVal = v; }
	public void setFengSuEnable(int e) { setEnable("fengSuVal", e); }

	public int getJingYinModeVal() { return jingYinModeVal; }
	public void setJingYinModeVal(int v) { jingYinModeVal = v; }
	public void setJingYinModeEnable(int e) { setEnable("jingYinModeVal", e); }

	public int getLightCtrlVal() { return lightCtrlVal; }
	public void setLightCtrlVal(int v) { lightCtrlVal = v; }
	public void setLightCtrlEnable(int e) { setEnable("lightCtrlVal", e); }

	public int getBacklightCtrlVal() { return backlightCtrlVal; }
	public void setBacklightCtrlVal(int v) { backlightCtrlVal = v; }
	public void setBacklightCtrlEnable(int e) { setEnable("backlightCtrlVal", e); }

	public int getBingYongJieDianVal() { return bingYongJieDianVal; }
	public void setBingYongJieDianVal(int v) { bingYongJieDianVal = v; }
	public void setBingYongJieDianEnable(int e) { setEnable("bingYongJieDianVal", e); }

	public int getDianReOnOffVal() { return dianReOnOffVal; }
	public void setDianReOnOffVal(int v) { dianReOnOffVal = v; }
	public void setDianReOnOffEnable(int e) { setEnable("dianReOnOffVal", e); }

	public int getGaoXiaoOnOffVal() { return gaoXiaoOnOffVal; }
	public void setGaoXiaoOnOffVal(int v) { gaoXiaoOnOffVal = v; }
	public void setGaoXiaoOnOffEnable(int e) { setEnable("gaoXiaoOnOffVal", e); }

	public int getInCleanOnOffVal() { return inCleanOnOffVal; }
	public void setInCleanOnOffVal(int v) { inCleanOnOffVal = v; }
	public void setInCleanOnOffEnable(int e) { setEnable("inCleanOnOffVal", e); }

	public int getLtRtFengOnOffVal() { return ltRtFengOnOffVal; }
	public void setLtRtFengOnOffVal(int v) { ltRtFengOnOffVal = v; }
	public void setLtRtFengOnOffEnable(int e) { setEnable("ltRtFengOnOffVal", e); }

	public int getQingXinOnOffVal() { return qingXinOnOffVal; }
	public void setQingXinOnOffVal(int v) { qingXinOnOffVal = v; }
	public void setQingXinOnOffEnable(int e) { setEnable("qingXinOnOffVal", e); }

	public int getShuangMoSwitchVal() { return shuangMoSwitchVal; }
	public void setShuangMoSwitchVal(int v) { shuangMoSwitchVal = v; }
	public void setShuangMoSwitchEnable(int e) { setEnable("shuangMoSwitchVal", e); }

	public int getSleepModeVal() { return sleepModeVal; }
	public void setSleepModeVal(int v) { sleepModeVal = v; }
	public void setSleepModeEnable(int e) { setEnable("sleepModeVal", e); }

	public int getTopDownFengMenVal() { return topDownFengMenVal; }
	public void setTopDownFengMenVal(int v) { topDownFengMenVal = v; }
	public void setTopDownFengMenEnable(int e) { setEnable("topDownFengMenVal", e); }

	public int getTpDnFengOnOffVal() { return tpDnFengOnOffVal; }
	public void setTpDnFengOnOffVal(int v) { tpDnFengOnOffVal = v; }
	public void setTpDnFengOnOffEnable(int e) { setEnable("tpDnFengOnOffVal", e); }

	public int getRealTimeOnIsValid() { return realTimeOnIsValid; }
	public void setRealTimeOnIsValid(int v) { realTimeOnIsValid = v; }
	public void setRealTimeOnEnable(int e) { setEnable("realTimeOnIsValid", e); }

	public int getRealTimeOnHourVal() { return realTimeOnHourVal; }
	public void setRealTimeOnHourVal(int v) { realTimeOnHourVal = v; }
	public void setRealTimeOnHourEnable(int e) { setEnable("realTimeOnHourVal", e); }

	public int getRealTimeOnMinuteVal() { return realTimeOnMinuteVal; }
	public void setRealTimeOnMinuteVal(int v) { realTimeOnMinuteVal = v; }
	public void setRealTimeOnMinuteEnable(int e) { setEnable("realTimeOnMinuteVal", e); }

	public int getRealTimeOffIsValid() { return realTimeOffIsValid; }
	public void setRealTimeOffIsValid(int v) { realTimeOffIsValid = v; }
	public void setRealTimeOffEnable(int e) { setEnable("realTimeOffIsValid", e); }

	public int getRealTimeOffHourVal() { return realTimeOffHourVal; }
	public void setRealTimeOffHourVal(int v) { realTimeOffHourVal = v; }
	public void setRealTimeOffHourEnable(int e) { setEnable("realTimeOffHourVal", e); }

	public int getRealTimeOffMinuteVal() { return realTimeOffMinuteVal; }
	public void setRealTimeOffMinuteVal(int v) { realTimeOffMinuteVal = v; }
	public void setRealTimeOffMinuteEnable(int e) { setEnable("realTimeOffMinuteVal", e); }

	public int getInRealTempVal() { return inRealTempVal; }
	public int getInRealHumityVal() { return inRealHumityVal; }
	public int getOutEnvTemp() { return outEnvTemp; }
}
