/*
 * Exposes an air-conditioner's state as typed getters and setters over numbered function items
 * held by BaseAppliance. Each setter stages a value with updateItemValue. Plain getters read an
 * item through getIntFunValue or getStringFunValue, and the getUpdate* variants read the same item
 * codes through the parallel getUpdate* accessors. The sleep curve and the weekly on/off times are
 * written element by element with an index. The send methods call sendCmd with function id 0 and a
 * fixed command-type string.
 */
package com.ixralin.base;

import android.content.Context;

import com.ideal.think.APIManager;
import com.ideal.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;

public class AirAppliance extends BaseAppliance {

	public AirAppliance(Context context, APIManager idealThinkApi, DeviceInfo deviceInfo) throws APIManagerNullException {
		super(context, idealThinkApi, deviceInfo);

		// Seeds defaults at construction: item 10001 at 0, and items 10002, 10010 and 10004 at 1.
		// Item 10004 is seeded with an int here, while setTempSet and getTempSet use strings for
		// the same item.
		updateItemValue("10001", 0);
		updateItemValue("10002", 1);
		updateItemValue("10010", 1);
		updateItemValue("10004", 1);
	}

	/**
	 * Only a stored value of exactly 1 counts as on; any other code reads as off.
	 */
	public boolean isPowerOn() {
		return 1 == getIntFunValue("10001", 0);
	}

	public void setSwitchPower(int iValue) {
		updateItemValue("10001", iValue);
	}

	/**
	 * Each getUpdate* method pairs with the plain getter of the same item code but reads it
	 * through BaseAppliance's getUpdate* accessor. Keep the code strings of a pair identical when
	 * changing either.
	 */
	public int getUpdateMode() {
		return getUpdateIntFunValue("10002", 0);
	}

	public int getMode() {
		return getIntFunValue("10002", 0);
	}

	public void setMode(int iValue) {
		updateItemValue("10002", iValue);
	}

	public String getUpdateTempMode() {
		return getUpdateStringFunValue("10003");
	}

	public String getTempMode() {
		return getStringFunValue("10003");
	}

	public void setTempMode(String strTempMode) {
		updateItemValue("10003", strTempMode);
	}

	public String getUpdateTempSet() {
		return getUpdateStringFunValue("10004");
	}

	public String getTempSet() {
		return getStringFunValue("10004");
	}

	public void setTempSet(String strTempSet) {
		updateItemValue("10004", strTempSet);
	}

	public String getUpdateTempIn() {
		return getUpdateStringFunValue("10005");
	}

	public String getTempIn() {
		return getStringFunValue("10005");
	}

	public void setTempIn(String strTempIn) {
		updateItemValue("10005", strTempIn);
	}

	public String getUpdateTempOut() {
		return getUpdateStringFunValue("10006");
	}

	public String getTempOut() {
		return getStringFunValue("10006");
	}

	public void setTempOut(String strTempOut) {
		updateItemValue("10006", strTempOut);
	}

	public int getWind() {
		return getIntFunValue("10010", 0);
	}

	public void setWind(int iValue) {
		updateItemValue("10010", iValue);
	}

	// Timer flags: 1 = power-on timer, 2 = power-off timer, 3 = both
	public boolean isUpdateTimerOn() {
		int value = getUpdateIntFunValue("10012", 0);
		return 1 == value || 3 == value;
	}

	public boolean isTimerOn() {
		int value = getIntFunValue("10012", 0);
		return 1 == value || 3 == value;
	}

	public boolean isUpdateTimerOff() {
		int value = getUpdateIntFunValue("10012", 0);
		return 2 == value || 3 == value;
	}

	public boolean isTimerOff() {
		int value = getIntFunValue("10012", 0);
		return 2 == value || 3 == value;
	}

	/**
	 * Writes the combined flag that the four timer checks above decode. For example, 3 makes both
	 * isTimerOn and isTimerOff true, and 2 makes only isTimerOff true. Only item 10012 is written;
	 * the times in 10013 and 10014 are untouched.
	 */
	public void setTimer(int iValue) {
		updateItemValue("10012", iValue);
	}

	public String getUpdateTimerOnTime() {
		return getUpdateStringFunValue("10013");
	}

	public String getTimerOnTime() {
		return getStringFunValue("10013");
	}

	public void setTimerOnTime(String strValue) {
		updateItemValue("10013", strValue);
	}

	public String getUpdateTimerOffTime() {
		return getUpdateStringFunValue("10014");
	}

	public String getTimerOffTime() {
		return getStringFunValue("10014");
	}

	public void setTimerOffTime(String strTimerOff) {
		updateItemValue("10014", strTimerOff);
	}

	public int getUpdateTimerMode() {
		return getUpdateIntFunValue("10015", 0);
	}

	public int getTimerMode() {
		return getIntFunValue("10015", 0);
	}

	public void setTimerMode(int iValue) {
		updateItemValue("10015", iValue);
	}

	public int getUpdateEconomicMode() {
		return getUpdateIntFunValue("10016", 0);
	}

	public int getEconomicMode() {
		return getIntFunValue("10016", 0);
	}

	public void setEconomicMode(int iValue) {
		updateItemValue("10016", iValue);
	}

	public int getCosySleepMode() {
		return getIntFunValue("10017", 0);
	}

	public void setCosySleepMode(int iValue) {
		updateItemValue("10017", iValue);
	}

	public String getUpdateCosySleepCurve() {
		return getUpdateStringFunValue("10018");
	}

	public String getCosySleepCurve() {
		return getStringFunValue("10018");
	}

	// Each array entry is stored at its index of the sleep curve item
	public void setCosySleepCurve(String[] szTempArray) {
		// Element i goes to index i of item 10018. For example, {"26","25"} sets index 0 to "26"
		// and index 1 to "25". An empty array writes nothing, and indexes past the array length
		// are not written.
		String strTemperature = null;
		for (int i = 0; i < szTempArray.length; i++) {
			strTemperature = szTempArray[i];
			updateItemValue("10018", i, strTemperature);
		}
	}

	public String getCosySleepRunTime() {
		return getStringFunValue("10019");
	}

	public int getTurboState() {
		return getIntFunValue("10020", 0);
	}

	public void setTurboState(int iValue) {
		updateItemValue("10020", iValue);
	}

	public int getUpdateKeyTone() {
		return getUpdateIntFunValue("10021", 0);
	}

	public int getKeyTone() {
		return getIntFunValue("10021", 0);
	}

	public void setKeyTone(int keyTone) {
		updateItemValue("10021", keyTone);
	}

	public int getControlSource() {
		return getIntFunValue("10022", 0);
	}

	public void setControlSource(int iValue) {
		updateItemValue("10022", iValue);
	}

	public int getDevFailure() {
		return getIntFunValue("10023", 0);
	}

	public void setDevFailure(int iValue) {
		updateItemValue("10023", iValue);
	}

	public int getCosySleepTime() {
		return getIntFunValue("10056", 0);
	}

	public void setCosySleepTime(int iValue) {
		updateItemValue("10056", iValue);
	}

	public int getFaultShutdownState() {
		return getIntFunValue("10057", 0);
	}

	public void setFaultShutdownState(int iValue) {
		updateItemValue("10057", iValue);
	}

	public int getOnlineQueryResults() {
		return getIntFunValue("10027", 0);
	}

	public void setOnlineQueryResults(int iValue) {
		updateItemValue("10027", iValue);
	}

	public int getConductionTime() {
		return getIntFunValue("10028", 0);
	}

	public int getTotalRunningTime() {
		return getIntFunValue("10029", 0);
	}

	public int getThisRunningTime() {
		return getIntFunValue("10030", 0);
	}

	public String getOutDevState1() {
		return getStringFunValue("10031");
	}

	public int getOutdoorACvoltageValue() {
		return getIntFunValue("10041", 0);
	}

	public int getOperationModeOfTheOutdoorMachine() {
		return getIntFunValue("10042", 0);
	}

	public String getUpdateWeekAppointmentStartTime() {
		return getUpdateStringFunValue("10049");
	}

	public String getWeekAppointmentStartTime() {
		return getStringFunValue("10049");
	}

	// Stores "hour:minute" per index of the weekly power-on schedule
	public void setWeekAppointmentStartTime(String[] hour, String[] minute) {
		String on_hour, on_minute, strPowerOnTime;
		// The loop is bounded by hour.length, so minute must be at least as long as hour, or
		// minute[i] throws ArrayIndexOutOfBoundsException. Extra minute entries are ignored.
		for (int i = 0; i < hour.length; i++) {
			on_hour = hour[i];
			on_minute = minute[i];
			// No zero padding is added: hour "7" and minute "5" give "7:5", while "07" and "05"
			// give "07:05".
			strPowerOnTime = on_hour + ":" + on_minute;
			updateItemValue("10049", i, strPowerOnTime);
		}
	}

	public String getUpdateWeekAppointmentShutdownTime() {
		return getUpdateStringFunValue("10055");
	}

	public String getWeekAppointmentShutdownTime() {
		return getStringFunValue("10055");
	}

	/**
	 * Follows the same pairing and length rule as the start-time setter, writing "hour:minute" per
	 * index into item 10055.
	 */
	public void setWeekAppointmentShutdownTime(String[] hour, String[] minute) {
		String off_hour, off_minute, strPowerOffTime;
		for (int i = 0; i < hour.length; i++) {
			off_hour = hour[i];
			off_minute = minute[i];
			strPowerOffTime = off_hour + ":" + off_minute;
			updateItemValue("10055", i, strPowerOffTime);
		}
	}

	public String getUpdateApplianceTime() {
		return getUpdateStringFunValue("10050");
	}

	public String getApplianceTime() {
		return getStringFunValue("10050");
	}

	public void setApplianceTime(String strApplianceTime) {
		updateItemValue("10050", strApplianceTime);
	}

	public String getUpdateApplianceCode() {
		return getUpdateStringFunValue("10051");
	}

	public String getApplianceCode() {
		return getStringFunValue("10051");
	}

	public void setApplianceCode(String strApplianceCode) {
		updateItemValue("10051", strApplianceCode);
	}

	public String getUpdateApplianceType() {
		return getUpdateStringFunValue("10052");
	}

	public String getApplianceType() {
		return getStringFunValue("10052");
	}

	public void setApplianceType(String strApplianceType) {
		updateItemValue("10052", strApplianceType);
	}

	public String getUpdateApplianceName() {
		return getUpdateStringFunValue("10053");
	}

	public String getApplianceName() {
		return getStringFunValue("10053");
	}

	public void setApplianceName(String strApplianceName) {
		updateItemValue("10053", strApplianceName);
	}

	/**
	 * Sends command type "2". sendControl, sendYuYue and sendSleep all send type "1" with the same
	 * function id 0 and last argument, so those three make identical calls.
	 */
	public int sendQuery() throws APIManagerNullException {
		int errCode = sendCmd(0, "2", 0);
		return errCode;
	}

	public int sendControl() throws APIManagerNullException {
		int errCode = sendCmd(0, "1", 0);
		return errCode;
	}

	public int sendYuYue() throws APIManagerNullException {
		int errCode = sendCmd(0, "1", 0);
		return errCode;
	}

	public int sendSleep() throws APIManagerNullException {
		int errCode = sendCmd(0, "1", 0);
		return errCode;
	}

	public String apiGetWeekingTimePowerOn() {
		return getStringFunValue("10049");
	}

	public String apiGetWeekingTimePowerOff() {
		return getStringFunValue("10055");
	}

	/**
	 * Targets item 10049, the same item setWeekAppointmentStartTime fills per index, but this one
	 * passes the whole value with no index.
	 */
	public void apiSetWeekingTimePowerOn(String value) {
		updateItemValue("10049", value);
	}

	/**
	 * Counterpart for the shutdown times in item 10055, also written without an index.
	 */
	public void apiSetWeekingTimePowerOff(String value) {
		updateItemValue("10055", value);
	}
}
