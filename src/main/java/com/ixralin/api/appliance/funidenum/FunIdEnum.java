package com.ixralin.api.appliance.funidenum;

/**
 * Function ids of appliance controls. They stay clear of the screens' own job codes
 * (0-3, 10010, 10086-10090, -100980).
 */
public class FunIdEnum {

	public enum ACFunIdEnum {
		onOffCtrlVal(20001), workModeSelVal(20002), setInTempVal(20003), FengSuVal(20004),
		SleepModeVal(20005), TpDnFengOnOffVal(20006), LtRtFengOnOffVal(20007),
		DianReOnOffVal(20008), GaoXiaoOnOffVal(20009), BingYongJieDianVal(20010),
		QingXinOnOffVal(20011), ShuangMoSwitchVal(20012), BacklightCtrlVal(20013),
		RealTimeOn(20014), RealTimeOff(20015), Tijian(20016);

		private final int funId;

		ACFunIdEnum(int funId) {
			this.funId = funId;
		}

		public int getFunId() {
			return funId;
		}
	}
}
