/*
 * Holds the request tables for the app's server calls and box commands. Each service enum that
 * implements BaseEnum pairs an integer id with a path. It builds its request URL once, in its
 * constructor, by appending funName and bizId as query parameters; callers read the finished URL
 * through getUrl. The shared path constants are reused across many constants, which are then told
 * apart by funName. EnumBoxCommand stands apart: it maps each box operation to a v2 command number
 * and name, a v1 command and name, and a GET or SET action.
 */
package com.ixralin.api;

public class EnumProtocol {
    /**
     * Path prefixes shared by the enums below; each constant copies one into its url field and
     * then extends its own copy.
     */
    static final String ThirdUrl = "/v2/user/application";
    static final String AppointUrl = "/v2/user/controlAppoint";

    static final String elecSave = "/v2/user/elecSave";
    static final String learnCommandUrl = "/v2/user/commandSet";
    static final String MideaUrl = "/service/midea";
    static final String push = "/v2/user/push";
    static final String homemodel = "/v2/user/home";
    static final String comfortpAppoints = "/v2/user/comfort";
    static final String sleepAppoint = "/v2/user/sleepAppoint";
    /**
     * Common view of the service enums: value is the numeric id, getUrl the path with its query
     * string, getFunName and getBizId the raw parts, and getEnc the extra code.
     */
    static public interface BaseEnum{
        public int value();

        public String getUrl();
        public String getFunName();

        public String getBizId();
        public int getEnc();
    }
    /**
     * Server functions on user and device paths. value is not unique: 3026 is shared by
     * executeGoHome, executeLeveHome, getAPCComfortParams, startComforts, DeleteSleepCurve and
     * ModifySleepCurve, and 3000, 3024 and 3025 also repeat, so value alone cannot identify a
     * constant.
     */
    public enum EnumBaseService implements BaseEnum {

        executeGoHome(3026, homemodel, "executeGoHome", ""),
        executeLeveHome(3026, homemodel, "executeLeveHome", ""),

        getAPCComfortParams(3026, comfortpAppoints, "getAPCComfortParam", ""),
        startComforts(3026, comfortpAppoints, "startComfort", ""),

        registerPush(3000, push, "registerPush", ""),
        unregisterPush(3000, push, "unregisterPush", ""),

         /**
          * The only constant here with a bizId, so its url becomes
          * "/v2/user/application?funName=queryWeather&bizId=2004".
          */
         QueryWeather(3000, ThirdUrl, "queryWeather", "2004"),

        /**
         * A path can also be written inline; this one yields "/v2/user/info?funName=unBindDev".
         */
        UnBindBox(3000, "/v2/user/info", "unBindDev", ""),

        QryApcInfo(3000, "/v2/dev/info", "qryApcInfo", ""),

        //控制预约
        ControlAppointAdd(3000, AppointUrl, "addControlAppoint","") ,
        ControlAppointDelete(3001, AppointUrl, "delControlAppoint",""),
        ControlAppointUpdate(3002, AppointUrl, "updateControlAppoint",""),
        ControlAppointStart(3003, AppointUrl, "startControlAppoint",""),
        ControlAppointClose(3004, AppointUrl, "closeControlAppoint",""),
        ControlAppointQueryList(3005, AppointUrl, "getControlAppointsInfo",""),

        EleStart(3006, elecSave, "startElecSaving",""),
        EleClose(3007, elecSave, "closeElecSaving",""),
        EleQueryList(3008, elecSave, "getElecSavingState",""),
        EleUpdate(3009, elecSave, "updateElecSaving",""),

        //学习命令模块
        LearnCommandsAdd(3010, learnCommandUrl, "addCommandSet", ""),
        LearnCommandsDel(3011, learnCommandUrl, "delCommandSet", ""),
        LearnCommandsUpdate(3012, learnCommandUrl, "updateCommandSet", ""),
        LearnCommandsGetList(3013, learnCommandUrl, "getCommandSetList", ""),
        LearnCommandsGetInfo(3014, learnCommandUrl, "getCommandSetInfo", ""),
        LearnCommandOptionAdd(3015, learnCommandUrl, "addCommand", ""),
        LearnCommandOptionDel(3016, learnCommandUrl, "delCommand", ""),
        LearnCommandOptionUpdate(3017, learnCommandUrl, "updateCommand", ""),
        LearnCommandsStart(3018, learnCommandUrl, "startCommandSet", ""),
        LearnCommandsClose(3019, learnCommandUrl, "closeCommandSet", ""),
        LearnCommandsStop(3020, learnCommandUrl, "stopCommandSet", ""),

        //账号邮件
        ResetPaswordByEmail(3021, "/v2/pub/resetPaswordByEmail", "resetPaswordByEmail", ""),
        ReActiveByEmail(3022, "/v2/pub/reActiveByEmail", "reActiveByEmail", ""),

        //睡眠曲线
        StartSleepCurve(3023, sleepAppoint, "startSleepCurve", ""),
        OpenSleepCurve(3024, sleepAppoint, "openSleepCurve", ""),
        CloseSleepCurve(3024, sleepAppoint, "closeSleepCurve", ""),
        GetSleepCurve(3025, sleepAppoint, "getSleepCurve", ""),
        DeleteSleepCurve(3026, sleepAppoint, "deleteSleepCurve", ""),
        ModifySleepCurve(3026, sleepAppoint, "modifySleepCurve", ""),
        GetAdviseSleepCurves(3025, sleepAppoint, "getAdviseSleepCurve", "");


        /**
         * Every constant uses this four-argument form, so enc is 0 throughout.
         */
        EnumBaseService(int index, String url, String funName, String bizId) {
            this(index, url, funName, bizId, 0);
        }

        /**
         * Example for executeGoHome: url starts as "/v2/user/home". The non-empty funName appends
         * "?funName=executeGoHome" and sets isq, and the empty bizId adds nothing, giving
         * "/v2/user/home?funName=executeGoHome".
         */
        EnumBaseService(int index, String url, String funName, String bizId,
                               int code) {
            this.val = index;
            this.url = url;
            this.funName = funName;
            this.bizId = bizId;
            this.enc = code;
            boolean isq = false;
            if (funName != null && !funName.equals("")) {
                this.url += "?funName=" + funName;
                isq = true;
            }
            // isq picks the separator: "&" after a funName, or "?" when funName was null or empty,
            // so a bizId alone gives "path?bizId=...".
            if (bizId != null && !"".equals(bizId)) {
                if (isq)
                    this.url += "&";
                else
                    this.url += "?";
                this.url += "bizId=" + bizId;
            }
        }

        /**
         * Set once in the constructor; url holds the finished string, not the bare path.
         */
        int val;
        String url;
        String funName;
        String bizId;
        int enc;


        public int getEnc() {
            return enc;
        }

        public String getBizId() {
            return bizId;
        }

        public int value() {
            return val;
        }

        public String getUrl() {
            return url;
        }

        public String getFunName() {
            return funName;
        }
    }


    /**
     * Service functions that all go to one shared path and differ only by funName; MPracSkills and
     * MFaultCode share value 2008.
     */
    static public enum EnumMPrivateService implements BaseEnum {

        MSites(2000, MideaUrl, "serviceSites", ""),
        MInstallReport(2001, MideaUrl, "createInstallReport", ""),
        MRepairReport(2002, MideaUrl, "createRepairReport", ""),
        MProgressBySN(2003, MideaUrl, "serviceProg", ""),
        MOpinion(2004, MideaUrl, "submitOpinion", ""),
        MCategoryInfoList(2005, MideaUrl, "getCategoryInfoList", ""),
        MPersonInfo(2006, MideaUrl, "getProductAndPersonInfo", ""),
        MQuestions(2007, MideaUrl, "questions", ""),
        MPracSkills(2008, MideaUrl, "pracSkills", ""),
        MFaultCode(2008, MideaUrl, "faultCode", ""),
        ;


        EnumMPrivateService(int index, String url, String funName, String bizId) {
            this(index, url, funName, bizId, 0);
        }

        /**
         * Builds url the same way as EnumBaseService; no constant here has a bizId, so each ends
         * as the shared path plus "?funName=" and its name.
         */
        EnumMPrivateService(int index, String url, String funName, String bizId,
                             int code) {
            this.val = index;
            this.url = url;
            this.funName = funName;
            this.bizId = bizId;
            this.enc = code;
            boolean isq = false;
            if (funName != null && !funName.equals("")) {
                this.url += "?funName=" + funName;
                isq = true;
            }
            if (bizId != null && !"".equals(bizId)) {
                if (isq)
                    this.url += "&";
                else
                    this.url += "?";
                this.url += "bizId=" + bizId;
            }
        }

        int val;
        String url;
        String funName;
        String bizId;
        int enc;


        public int getEnc() {
            return enc;
        }

        public String getBizId() {
            return bizId;
        }

        public int value() {
            return val;
        }

        public String getUrl() {
            return url;
        }

        public String getFunName() {
            return funName;
        }


    }

    /**
     * Third-party functions on the application path, each with both funName and bizId; for
     * example, PowerService becomes "/v2/user/application?funName=queryElec&bizId=1001".
     */
    public enum EnumThirdService implements BaseEnum {
        PowerService(1000, ThirdUrl, "queryElec", "1001"),
        /**
         * Same funName as EnumBaseService.registerPush, but on the application path and with bizId
         * 2003.
         */
        PushService(1001, ThirdUrl, "registerPush", "2003"),
        /**
         * Same path, funName and bizId as EnumBaseService.QueryWeather, so both build an identical
         * url, while their values are 1002 and 3000.
         */
        WeatherService(1002, ThirdUrl, "queryWeather", "2004");

        int val;
        String url;
        String funName;
        String bizId;
        int enc;

        EnumThirdService(int index, String url, String funName, String bizId) {
            this(index, url, funName, bizId, 0);
        }

        /**
         * No constant passes a code, so getEnc returns 0 for all three.
         */
        EnumThirdService(int index, String url, String funName, String bizId,
                              int code) {
            this.val = index;
            this.url = url;
            this.funName = funName;
            this.bizId = bizId;
            this.enc = code;
            boolean isq = false;
            if (funName != null && !funName.equals("")) {
                this.url += "?funName=" + funName;
                isq = true;
            }
            if (bizId != null && !"".equals(bizId)) {
                if (isq)
                    this.url += "&";
                else
                    this.url += "?";
                this.url += "bizId=" + bizId;
            }
        }

        public int value() {
            return val;
        }

        public String getUrl() {
            return url;
        }

        public String getFunName() {
            return funName;
        }

        public String getBizId() {
            return bizId;
        }

        public int getEnc() {
            return enc;
        }

    }


    //控制Box的枚举类型
    public enum EnumBoxCommand
    {
        /**
         * Rows give the v2 command number, v2 name, v1 command, v1 name and action; the two
         * position rows share the v1 command and differ in v2 number (16 and 15) and in action.
         */
        PositionQuery(16,null,"CMD_USER_ADDR","addr","GET"),
        PositionSet(15,null,"CMD_USER_ADDR","addr","SET"),
        /**
         * The SET rows on v2 command 4 are told apart by v2CmdName; WifiLEDSet and
         * ApplianceWifiSet have identical fields, so only their constant names distinguish them.
         */
        ApplianceSet(4,"APC_SN","","","SET"),
        WifiLEDSet(4, "LED_CLOSE_SWITCH","","","SET"),
        ApplianceWifiSet(4, "LED_CLOSE_SWITCH","","","SET"),
        /**
         * Absent fields appear both as null (v2CmdName of the position rows, v1CmdName here) and
         * as an empty string (the v1 fields of the three rows above), and the getters return them
         * as stored.
         */
        BoxNameSet(4,"EQUIPMENT_NAME","CMD_MODI_BOXINFO",null,"SET");

        /**
         * Set by the constructor and returned unchanged by the getters.
         */
        int v2Cmd ;
        String v2CmdName ;
        String v1Cmd;
        String v1CmdName;
        String action ;

        private EnumBoxCommand(int v2Cmd, String v2CmdName,String v1Cmd,String v1CmdName,String action) {
            this.v2Cmd = v2Cmd;
            this.v2CmdName = v2CmdName;
            this.v1Cmd = v1Cmd;
            this.v1CmdName = v1CmdName;
            this.action = action;
        }

        public int getV2Cmd() {
            return v2Cmd;
        }

        public String getV2CmdName() {
            return v2CmdName;
        }

        public String getV1Cmd() {
            return v1Cmd;
        }

        public String getV1CmdName() {
            return v1CmdName;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * A one-constant table for the appliance sub-function list; its url becomes
     * "/v2/hx/appliance?funName=getSubFunList".
     */
    static public enum EnumHSgetSubFunListService implements BaseEnum {
        ControlACGetSubFunList(3000, "/v2/hx/appliance", "getSubFunList", "");


        EnumHSgetSubFunListService(int index, String url, String funName, String bizId) {
            this(index, url, funName, bizId, 0);
        }

        /**
         * Same URL logic as the other service enums; enc is 0 because only the four-argument form
         * is used.
         */
        EnumHSgetSubFunListService(int index, String url, String funName, String bizId,
                             int code) {
            this.val = index;
            this.url = url;
            this.funName = funName;
            this.bizId = bizId;
            this.enc = code;
            boolean isq = false;
            if (funName != null && !funName.equals("")) {
                this.url += "?funName=" + funName;
                isq = true;
            }
            if (bizId != null && !"".equals(bizId)) {
                if (isq)
                    this.url += "&";
                else
                    this.url += "?";
                this.url += "bizId=" + bizId;
            }
        }

        int val;
        String url;
        String funName;
        String bizId;
        int enc;


        public int getEnc() {
            return enc;
        }

        public String getBizId() {
            return bizId;
        }

        public int value() {
            return val;
        }

        public String getUrl() {
            return url;
        }

        public String getFunName() {
            return funName;
        }


    }
}
