/*
 * Holds the state of one air-conditioner remote and turns it into infrared byte frames. The state
 * covers power, mode, fan, temperature, a timer and a set of function flags. convertAcDataToIrData
 * builds the main state frame from these fields. convertAtDataToIrData builds a frame for a single
 * function key from its arguments plus key_type, while udFun, udWind and shutdown emit short fixed
 * or table-driven frames. status2string and string2status carry 30 state fields through a
 * comma-separated string, and string2status ends by calling calcRealTimerValue. That method counts
 * the timer down against absolute_timer and the clock, and convertAcDataToIrData also calls it, so
 * building a frame can clear timer_value and absolute_timer; most frames pair each payload byte
 * with its complement, 0xFF minus the byte.
 */
package com.dalveria.ir.controller;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MideaFunctionData {

    /**
     * ON and OFF are compared with run_switch and save_value; OFF is also the status that picks
     * the first code of each pair in convertAtDataToIrData when key_type is not 0.
     */
    public final static int ENUM_MIDEA_IR_ON = 1;
    public final static int ENUM_MIDEA_IR_OFF = 0;

    //模式常量
    public final static int ENUM_MIDEA_IR_MODEL_AUTO = 1;
    /**
     * Mode values for run_mode; convertAcDataToIrData writes them as bits 2-3 of byte 4 (AUTO
     * 0x08, COOL 0x00, DRY 0x04, HEAT 0x0C) and gives FAN its own fixed byte.
     */
    public final static int ENUM_MIDEA_IR_MODEL_COOL = 2;
    public final static int ENUM_MIDEA_IR_MODEL_DRY = 3;
    public final static int ENUM_MIDEA_IR_MODEL_HEAT = 4;
    public final static int ENUM_MIDEA_IR_MODEL_FAN = 5;

    /**
     * Fan values returned by transferWindSpeed; convertAcDataToIrData turns each into byte 2: AUTO
     * 0xBF, LOW 0x9F, MID 0x5F, HIGH 0x3F, FIXED 0x1F, MUTE 0xFF, all with bits 0-4 set.
     */
    public final static int ENUM_MIDEA_IR_WIND_AUTO = 1;
    public final static int ENUM_MIDEA_IR_WIND_LOW = 2;
    public final static int ENUM_MIDEA_IR_WIND_MID = 3;
    public final static int ENUM_MIDEA_IR_WIND_HIGH = 4;
    public final static int ENUM_MIDEA_IR_WIND_FIXED = 5;
    public final static int ENUM_MIDEA_IR_WIND_MUTE = 6;

    /**
     * Values for fun_keytype; udFun maps each to its own code byte, e.g. K4 to 0xC0 and K33 to
     * 0x02.
     */
    public final static int ENUM_MIDEA_IR_FN_K4 = 4;
    public final static int ENUM_MIDEA_IR_FN_K8 = 8;
    public final static int ENUM_MIDEA_IR_FN_K12 = 12;
    public final static int ENUM_MIDEA_IR_FN_K16 = 16;
    public final static int ENUM_MIDEA_IR_FN_K20 = 20;
    public final static int ENUM_MIDEA_IR_FN_K28 = 28;
    public final static int ENUM_MIDEA_IR_FN_K33 = 33;
    public final static int ENUM_MIDEA_IR_FN_K36 = 36;
    public final static int ENUM_MIDEA_IR_FN_K40 = 40;
    public final static int ENUM_MIDEA_IR_FN_K44 = 44;
    public final static int ENUM_MIDEA_IR_FN_K48 = 48;
    public final static int ENUM_MIDEA_IR_FN_K52 = 52;
    public final static int ENUM_MIDEA_IR_FN_K57 = 57;
    public final static int ENUM_MIDEA_IR_FN_K60 = 60;
    public final static int ENUM_MIDEA_IR_FN_K37 = 37;
    public final static int ENUM_MIDEA_IR_FN_K41 = 41;
    public final static int ENUM_MIDEA_IR_FN_K45 = 45;
    public final static int ENUM_MIDEA_IR_FN_K49 = 49;

    /**
     * Tag values for convertAtDataToIrData; with key_type 0, DianFuRe and GanZao both send code
     * 0xAA.
     */
    public final static int ENUM_MIDEA_IR_AT_ECO = 0;
    public final static int ENUM_MIDEA_IR_AT_JingHua = 1;
    public final static int ENUM_MIDEA_IR_AT_QiangJin = 2;
    public final static int ENUM_MIDEA_IR_AT_RuiFeng = 3;
    public final static int ENUM_MIDEA_IR_AT_DianFuRe = 4;
    public final static int ENUM_MIDEA_IR_AT_GanZao = 5;
    public final static int ENUM_MIDEA_IR_AT_ShuXian = 6;
    public final static int ENUM_MIDEA_IR_AT_BaiFeng = 7;

    /**
     * Status values for the BaiFeng tag; being distinct, 0 to 3, the order in which
     * convertAtDataToIrData tests them does not change the result.
     */
    public final static int ENUM_MIDEA_IR_MOVEUD_OFF = 0;
    public final static int ENUM_MIDEA_IR_MOVEUD_ON = 1;
    public final static int ENUM_MIDEA_IR_MOVELR_OFF = 2;
    public final static int ENUM_MIDEA_IR_MOVELR_ON = 3;

    /**
     * Temperatures in degrees that convertAcDataToIrData maps to 4-bit codes, which are not in
     * ascending order (17 to 0, 19 to 3, 20 to 2, 25 to 12); UNDEFINE, 40, is substituted in FAN
     * mode and maps to 14.
     */
    public final int ENUM_MIDEA_IR_TEMP_17 = 17;
    public final int ENUM_MIDEA_IR_TEMP_18 = 18;
    public final int ENUM_MIDEA_IR_TEMP_19 = 19;
    public final int ENUM_MIDEA_IR_TEMP_20 = 20;
    public final int ENUM_MIDEA_IR_TEMP_21 = 21;
    public final int ENUM_MIDEA_IR_TEMP_22 = 22;
    public final int ENUM_MIDEA_IR_TEMP_23 = 23;
    public final int ENUM_MIDEA_IR_TEMP_24 = 24;
    public final int ENUM_MIDEA_IR_TEMP_25 = 25;
    public final int ENUM_MIDEA_IR_TEMP_26 = 26;
    public final int ENUM_MIDEA_IR_TEMP_27 = 27;
    public final int ENUM_MIDEA_IR_TEMP_28 = 28;
    public final int ENUM_MIDEA_IR_TEMP_29 = 29;
    public final int ENUM_MIDEA_IR_TEMP_30 = 30;
    public final int ENUM_MIDEA_IR_TEMP_UNDEFINE = 40;

    /**
     * Set only by the constructor and not written to the status string.
     */
    public String name;
    public String ir_type;
    public int appliance_type;
    /**
     * "-" means no reference time; otherwise a "yyyy-MM-dd HH:mm:ss" timestamp from which
     * calcRealTimerValue counts elapsed minutes. As the last field of the status string it must
     * hold no comma.
     */
    public String absolute_timer;
    /**
     * timer_value less one step per 15 elapsed minutes, rounded to an even number; recomputed by
     * calcRealTimerValue and not stored in the status string.
     */
    public int real_timer_value;

    /**
     * 1 makes convertAcDataToIrData append the 6-byte block carrying wind_value; any other value
     * lets save_value repeat the frame instead.
     */
    public int wind_type;
    /**
     * 0 selects the B5 4A header and code table in convertAtDataToIrData; any other value selects
     * B9 46.
     */
    public int key_type;

    public int frequency = 38000;
    /**
     * Defaults give 26 degrees, power off and AUTO mode; wind_speed 6 goes through
     * transferWindSpeed as AUTO fan, not MUTE.
     */
    public int temperature = 26;
    public int run_switch = ENUM_MIDEA_IR_OFF;
    public int run_mode = ENUM_MIDEA_IR_MODEL_AUTO;
    public int wind_speed = ENUM_MIDEA_IR_WIND_MUTE;
    /**
     * Remaining timer steps; 0 means no timer, and calcRealTimerValue then resets absolute_timer
     * to "-".
     */
    public int timer_value = 0;

    /**
     * Sent only when wind_type is 1 and the value lies in 0..102; 0 is sent as 102.
     */
    public int wind_value = 0;

    /**
     * Function flags travel through status2string and string2status in declaration order;
     * convertAtDataToIrData takes its key and status as arguments rather than from these.
     */
    public int funEco;
    public int funJingHua;
    public int funQiangJin;
    public int funBaiFeng;
    public int funBaiFengSX;
    public int funBaiFengZY;

    public int funFengXiang;
    public int funRuiFeng;
    public int funCeBai;
    public int funHuanQi;
    public int funKongQing;
    public int funFengRen;
    public int funDianFuRe;

    public int funJiaShi;
    public int funShuXian;
    public int funGanZao;
    public int funShiXian;
    public int funIMoShi;
    public int funChaXun;
    public int funDianFei;
    public int funGanGuang;
    public int funDingShi;

    /**
     * Compared with ON after a byte cast: in the wind block it sets the 0x80 flag, otherwise it
     * makes the frame repeat twice after a fixed prefix.
     */
    public int save_value;

    /**
     * Read only by udFun; neither the constructor nor the status string sets it.
     */
    public int fun_keytype;

    /**
     * absolute_timer starts as "-" so calcRealTimerValue does not parse a date until a timestamp
     * is assigned; other state fields keep their declared defaults.
     */
    public MideaFunctionData(String name, String irtype, int apptype, int wind_type, int key_type)
    {
        this.wind_type = wind_type;
        this.key_type = key_type;

        this.name = name;
        ir_type = irtype;
        appliance_type = apptype;
        absolute_timer = "-";
    }

    public String status2string()
    {
        // Writes 29 ints then absolute_timer as 30 values, in the index order string2status reads
        // back; the defaults give "0,1,6,26,0,0,0,...,0,-".
        return String.format("%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%d,%s",
                run_switch,
                run_mode,
                wind_speed,
                temperature,
                timer_value,
                wind_value,
                save_value,
                funEco,
                funJingHua,
                funQiangJin,
                funBaiFeng,
                funBaiFengSX,
                funBaiFengZY,
                funFengXiang,
                funRuiFeng,
                funCeBai,
                funHuanQi,
                funKongQing,
                funFengRen,
                funDianFuRe,
                funJiaShi,
                funShuXian,
                funGanZao,
                funShiXian,
                funIMoShi,
                funChaXun,
                funDianFei,
                funGanGuang,
                funDingShi,
                absolute_timer
        );
    }

    public void string2status(String datastr)
    {
        // The raw input is echoed to standard output before any check.
        System.out.println(datastr);
        // Null input, empty input or fewer than 30 fields leave every field unchanged; fields past
        // the 30th are ignored.
        if( datastr == null ) return;
        if( datastr.length() == 0 ) return;

        String data_ary[] = datastr.split(",");
        if( data_ary.length < 30 ) return;

        // A non-numeric field makes Integer.parseInt throw NumberFormatException partway, after
        // the earlier fields have already been overwritten.
        run_switch = Integer.parseInt(data_ary[0]);
        run_mode = Integer.parseInt(data_ary[1]);
        wind_speed = Integer.parseInt(data_ary[2]);
        temperature = Integer.parseInt(data_ary[3]);
        timer_value = Integer.parseInt(data_ary[4]);
        wind_value = Integer.parseInt(data_ary[5]);
        save_value = Integer.parseInt(data_ary[6]);
        funEco = Integer.parseInt(data_ary[7]);
        funJingHua = Integer.parseInt(data_ary[8]);
        funQiangJin= Integer.parseInt(data_ary[9]);
        funBaiFeng= Integer.parseInt(data_ary[10]);
        funBaiFengSX= Integer.parseInt(data_ary[11]);
        funBaiFengZY= Integer.parseInt(data_ary[12]);
        funFengXiang= Integer.parseInt(data_ary[13]);
        funRuiFeng= Integer.parseInt(data_ary[14]);
        funCeBai= Integer.parseInt(data_ary[15]);
        funHuanQi= Integer.parseInt(data_ary[16]);
        funKongQing= Integer.parseInt(data_ary[17]);
        funFengRen= Integer.parseInt(data_ary[18]);
        funDianFuRe= Integer.parseInt(data_ary[19]);
        funJiaShi= Integer.parseInt(data_ary[20]);
        funShuXian= Integer.parseInt(data_ary[21]);
        funGanZao= Integer.parseInt(data_ary[22]);
        funShiXian= Integer.parseInt(data_ary[23]);
        funIMoShi= Integer.parseInt(data_ary[24]);
        funChaXun= Integer.parseInt(data_ary[25]);
        funDianFei= Integer.parseInt(data_ary[26]);
        funGanGuang= Integer.parseInt(data_ary[27]);
        funDingShi= Integer.parseInt(data_ary[28]);
        // Kept as text so both the "-" marker and a timestamp survive.
        absolute_timer = data_ary[29];

        // Recomputes the countdown from the restored timer and timestamp; this can zero
        // timer_value if the time has run out.
        calcRealTimerValue();
    }

    //上下左右 二合一
    public byte[] udFun()
    {
        // Frame is 0x80, 0x7F, then the code byte and its complement twice; only the first 9 of
        // the 12 bytes are returned, so bytes 6 to 8 are always zero.
        byte[] tmpbuf = new byte[12];

        byte cTmpC = 0;
        // The byte cast wraps values outside the byte range before the switch, e.g. 260 becomes 4
        // and is sent as K4.
        byte cKeytype = (byte)fun_keytype;
        tmpbuf[0] = (byte)0x80;
        tmpbuf[1] = (byte)0x7F;
        switch(cKeytype)
        {
            case ENUM_MIDEA_IR_FN_K4: cTmpC = (byte) 0xC0; break;
            case ENUM_MIDEA_IR_FN_K8: cTmpC = (byte) 0xE0; break;
            case ENUM_MIDEA_IR_FN_K12: cTmpC = (byte) 0xD0; break;
            case ENUM_MIDEA_IR_FN_K16: cTmpC = (byte) 0xF0; break;
            case ENUM_MIDEA_IR_FN_K20: cTmpC = (byte) 0xC8; break;
            case ENUM_MIDEA_IR_FN_K28: cTmpC = (byte) 0xD8; break;
            case ENUM_MIDEA_IR_FN_K33: cTmpC = (byte) 0x02; break;
            case ENUM_MIDEA_IR_FN_K36: cTmpC = (byte) 0xC2; break;
            case ENUM_MIDEA_IR_FN_K40: cTmpC = (byte) 0xE2; break;
            case ENUM_MIDEA_IR_FN_K44: cTmpC = (byte) 0xD2; break;
            case ENUM_MIDEA_IR_FN_K48: cTmpC = (byte) 0xF2; break;
            case ENUM_MIDEA_IR_FN_K52: cTmpC = (byte) 0xCA; break;
            case ENUM_MIDEA_IR_FN_K57: cTmpC = (byte) 0x1A; break;
            case ENUM_MIDEA_IR_FN_K60: cTmpC = (byte) 0xDA; break;
            case ENUM_MIDEA_IR_FN_K37: cTmpC = (byte) 0x22; break;
            case ENUM_MIDEA_IR_FN_K41: cTmpC = (byte) 0x12; break;
            case ENUM_MIDEA_IR_FN_K45: cTmpC = (byte) 0x32; break;
            case ENUM_MIDEA_IR_FN_K49: cTmpC = (byte) 0x0A; break;

            // An unmatched key leaves code 0x00, giving 00 FF 00 FF in bytes 2 to 5.
            default:break;
        }

        tmpbuf[2] = cTmpC;
        // 0xFF minus a signed byte still yields the bitwise complement after truncation: K4 gives
        // 80 7F C0 3F C0 3F 00 00 00.
        tmpbuf[3] = (byte) (0xFF - cTmpC);
        tmpbuf[4] = cTmpC;
        tmpbuf[5] = (byte) (0xFF - cTmpC);

        int intTmpJ = 9;

        byte[] retbuf = new byte[intTmpJ];
        System.arraycopy(tmpbuf, 0, retbuf, 0, intTmpJ);
        return retbuf;
    }

    /**
     * Emits the fixed frame B2 4D 0F F0 E0 1F, the same bytes convertAtDataToIrData returns for
     * BaiFeng with MOVEUD_OFF when key_type is 0; no state is read.
     */
    public byte[] udWind()
    {
        byte[] tmpbuf = new byte[128];
        int intTmpJ = 0;
        tmpbuf[intTmpJ++] = (byte)0xB2;
        tmpbuf[intTmpJ++] = (byte)0x4D;
        tmpbuf[intTmpJ++] = (byte)0x0F;
        tmpbuf[intTmpJ++] = (byte)0xF0;
        tmpbuf[intTmpJ++] = (byte)0xE0;
        tmpbuf[intTmpJ++] = (byte)0x1F;

        byte[] retbuf = new byte[intTmpJ];
        System.arraycopy(tmpbuf, 0, retbuf, 0, intTmpJ);
        return retbuf;
    }

    /**
     * Builds B2 4D 7B 84 E0 1F and clears the timer; run_switch is left as it was.
     */
    public byte[] shutdown()
    {
        byte[] tmpbuf = new byte[128];
        int intTmpJ = 0;
        tmpbuf[intTmpJ++] = (byte)0xB2;
        tmpbuf[intTmpJ++] = (byte)0x4D;
        tmpbuf[intTmpJ++] = (byte)0x7B;
        // 0x7B gives 0x84; for byte 4, (byte)0xE0 is -32, so 0xFF minus it is 287, which truncates
        // to 0x1F.
        tmpbuf[intTmpJ++] = (byte)(0xFF - tmpbuf[2]);
        tmpbuf[intTmpJ++] = (byte)0xE0;
        tmpbuf[intTmpJ++] = (byte)(0xFF - tmpbuf[4]);

        byte[] retbuf = new byte[intTmpJ];
        System.arraycopy(tmpbuf, 0, retbuf, 0, intTmpJ);

        // With the timer cleared, a later status2string or calcRealTimerValue reports no pending
        // timer.
        timer_value = 0;
        absolute_timer = "-";

        return retbuf;
    }

    /**
     * Returns null when the fan, temperature or mode has no code; otherwise 6, 12 or 18 bytes,
     * depending on wind_type, wind_value and save_value.
     */
    public byte[] convertAcDataToIrData()
    {
        byte[] tmp_buf = new byte[1024];

        byte cTempK;
        byte cTempT = 0;

        // Inputs 0 to 7 become fan values 1 to 6; anything else becomes AUTO.
        byte cWind = (byte)transferWindSpeed(wind_speed);
        // The byte cast wraps out-of-range temperatures, e.g. 296 becomes 40 and is encoded as
        // UNDEFINE; others outside the table return null.
        byte cTemp = (byte)temperature;
        byte cSave = (byte)save_value;

        // AUTO and DRY force the FIXED fan whatever wind_speed holds; FAN forces temperature code
        // 14.
        if( ENUM_MIDEA_IR_MODEL_AUTO==run_mode ||
                ENUM_MIDEA_IR_MODEL_DRY == run_mode )
        {
            cWind = ENUM_MIDEA_IR_WIND_FIXED;
        }
        else if( ENUM_MIDEA_IR_MODEL_FAN == run_mode )
        {
            cTemp = ENUM_MIDEA_IR_TEMP_UNDEFINE;
        }

        int intTmpJ = 0;
        // Frame layout: B2 4D, then the fan byte and its complement, then the temperature/mode
        // byte and its complement.
        tmp_buf[intTmpJ++] = (byte)0xB2;
        tmp_buf[intTmpJ++] = (byte)0x4D;

        //判断风速
        switch (cWind)
        {
            case ENUM_MIDEA_IR_WIND_AUTO:
                tmp_buf[intTmpJ++] = (byte)0xBF;
                break;
            case ENUM_MIDEA_IR_WIND_LOW:
                tmp_buf[intTmpJ++] = (byte)0x9F;
                break;
            case ENUM_MIDEA_IR_WIND_MID:
                tmp_buf[intTmpJ++] = (byte)0x5F;
                break;
            case ENUM_MIDEA_IR_WIND_HIGH:
                tmp_buf[intTmpJ++] = (byte)0x3F;
                break;
            case ENUM_MIDEA_IR_WIND_FIXED:
                tmp_buf[intTmpJ++] = (byte)0x1F;
                break;
            case ENUM_MIDEA_IR_WIND_MUTE:
                tmp_buf[intTmpJ++] = (byte)0xFF;
                break;
            default:
                return null;
        }
        // e.g. AUTO fan 0xBF gives complement 0x40.
        byte cTempC = (byte) (0xFF - tmp_buf[2]);
        tmp_buf[intTmpJ++] = cTempC;

        //判断温度

        byte cTmpC=0;
        switch (cTemp)
        {
            case ENUM_MIDEA_IR_TEMP_17:cTmpC = 0; break;
            case ENUM_MIDEA_IR_TEMP_18:cTmpC = 1; break;
            case ENUM_MIDEA_IR_TEMP_19:cTmpC = 3; break;
            case ENUM_MIDEA_IR_TEMP_20:cTmpC = 2; break;
            case ENUM_MIDEA_IR_TEMP_21:cTmpC = 6; break;
            case ENUM_MIDEA_IR_TEMP_22:cTmpC = 7; break;
            case ENUM_MIDEA_IR_TEMP_23:cTmpC = 5; break;
            case ENUM_MIDEA_IR_TEMP_24:cTmpC = 4; break;
            case ENUM_MIDEA_IR_TEMP_25:cTmpC = 12; break;
            case ENUM_MIDEA_IR_TEMP_26:cTmpC = 13; break;
            case ENUM_MIDEA_IR_TEMP_27:cTmpC = 9; break;
            case ENUM_MIDEA_IR_TEMP_28:cTmpC = 8; break;
            case ENUM_MIDEA_IR_TEMP_29:cTmpC = 10; break;
            case ENUM_MIDEA_IR_TEMP_30:cTmpC = 11; break;
            case ENUM_MIDEA_IR_TEMP_UNDEFINE:cTmpC = 14; break;

            default:
                return null;
        }
        // The code is kept to decide bit 7 of byte 5 in timer frames; codes above 7 cover 25 to 30
        // degrees and UNDEFINE.
        cTempK = cTmpC;

        // Temperature code goes in the high nibble and mode in bits 2-3: COOL at 26 degrees gives
        // 13<<4 = 0xD0, complement 0x2F; HEAT at 24 gives 0x40|0x0C = 0x4C, complement 0xB3.
        switch (run_mode)
        {
            case ENUM_MIDEA_IR_MODEL_AUTO://自动
                tmp_buf[intTmpJ++] = (byte)(0x08 | ((cTmpC & 0xff) << 4 & 0xff));
                break;
            case ENUM_MIDEA_IR_MODEL_COOL://制冷
                tmp_buf[intTmpJ++] = (byte)((cTmpC & 0xff) << 4 & 0xff);
                break;
            case ENUM_MIDEA_IR_MODEL_DRY://除湿
                tmp_buf[intTmpJ++] = (byte)(0x04 | ((cTmpC & 0xff) << 4 & 0xff));
                break;
            case ENUM_MIDEA_IR_MODEL_HEAT://制热
                tmp_buf[intTmpJ++] = (byte)(0x0C | ((cTmpC & 0xff) << 4 & 0xff));
                break;
            case ENUM_MIDEA_IR_MODEL_FAN://送风
                // 0xE4 equals code 14 in the high nibble plus the 0x04 bits.
                tmp_buf[intTmpJ++] = (byte)0xE4;
                // Marks FAN so the timer branches set bit 7 of byte 5.
                cTempT = 1;
                break;

            default:
                // An unknown run_mode is caught only here, after the temperature lookup.
                return null;
        }
        cTempC = (byte) (0xFF - tmp_buf[4]);
        tmp_buf[intTmpJ++] = cTempC;

        // Refreshing the countdown first can zero timer_value and absolute_timer as a side effect.
        calcRealTimerValue();
        int tmpTimerValue = real_timer_value;
        if( ENUM_MIDEA_IR_OFF == run_switch )
        {
            if( tmpTimerValue > 0 )
            {
                // One less than the remaining steps; the byte cast wraps values above 128 to
                // negatives.
                tmpTimerValue = (byte)(tmpTimerValue - 1);
                // Fan bytes already have bits 0-4 set and mode bytes have bits 0-1 clear, so these
                // masks keep bytes 2 and 4; byte 5 carries the timer instead of a complement, e.g.
                // COOL at 26 with 4 steps gives 3 | 0x80 = 0x83.
                tmp_buf[2] |= 0x1F;
                tmp_buf[3] = (byte) (0xFF - tmp_buf[2]);
                tmp_buf[4] &= 0xFC;
                tmp_buf[5] = (byte) tmpTimerValue;
                if( cTempK > 7 )
                {
                    tmp_buf[5] |= 0x80;
                }
                else
                {
                    tmp_buf[5] &= 0x7F;
                }

                if( cTempT==1 )
                {
                    tmp_buf[5] |= 0x80;
                }
            }
            else
            {
                // The masks change no bit, and the ON branch below does the same, so without a
                // timer run_switch makes no difference to the bytes.
                tmp_buf[2] |= 0x1F;
                tmp_buf[3] = (byte) (0xFF - tmp_buf[2]);
                tmp_buf[4] &= 0xFC;
                tmp_buf[5] = (byte) (0xFF - tmp_buf[4]);
            }
        }
        else
        {
            if( tmpTimerValue > 0 )
            {
                tmpTimerValue = (byte)(tmpTimerValue - 1);
                // The timer minus one is split: bits 0-4 replace the low bits of the fan byte and
                // bits 5-6 go into bits 0-1 of byte 4; 40 steps give 39 = 0x27, so AUTO fan 0xBF
                // becomes 0xA7 and byte 4 gains 01.
                tmp_buf[2] = (byte) ((tmp_buf[2] & 0xE0) | (tmpTimerValue & 0x1F));
                tmp_buf[4] = (byte) ((tmp_buf[4] & 0xFC) | ((tmpTimerValue >> 5) & 0x03));
                // The complement is recomputed after byte 2 changed; byte 5 is then set to 0x7F or
                // 0xFF by the temperature code rather than complementing byte 4.
                tmp_buf[3] = (byte) (0xFF - tmp_buf[2]);
                if( cTempK <= 7 )
                {
                    tmp_buf[5] = 0x7F;
                }
                else
                {
                    tmp_buf[5] = (byte)0xFF;
                }

                if( cTempT==1 )
                {
                    tmp_buf[5] |= 0x80;
                }
            }
            else
            {
                tmp_buf[2] |= 0x1F;
                tmp_buf[3] = (byte) (0xFF - tmp_buf[2]);
                tmp_buf[4] &= 0xFC;
                tmp_buf[5] = (byte) (0xFF - tmp_buf[4]);
            }
        }


        // Appends D5, the wind value, a save flag, two zero bytes and a checksum at bytes 6 to 11.
        if( wind_type == 1 )
        {
            if( wind_value >= 0 &&
                    wind_value <= 102 )
            {
                tmp_buf[6] = (byte)0xD5;
                if( wind_value == 0 )
                {
                    tmp_buf[7] = (byte) 102;
                }
                else
                {
                    tmp_buf[7] = (byte)wind_value;
                }
                if( ENUM_MIDEA_IR_ON==cSave )
                {
                    tmp_buf[8] = (byte)0x80;
                }
                else
                {
                    tmp_buf[8] = (byte)0x00;
                }
                tmp_buf[9] = 0x00;
                tmp_buf[10] = 0x00;
                // The 8-bit sum of bytes 6 to 10: wind_value 50 with save on gives 0xD5+0x32+0x80
                // = 0x187, sent as 0x87.
                tmp_buf[11] = (byte) (tmp_buf[6] + tmp_buf[7] + tmp_buf[8] + tmp_buf[9] + tmp_buf[10]);
                // A wind_value outside 0..102 leaves the 6-byte frame with no block.
                intTmpJ = 12;
            }
        }
        else
        {
            if( ENUM_MIDEA_IR_ON==cSave )
            {
                // Both copies must finish before bytes 0 to 5 are overwritten, giving the fixed
                // prefix followed by the frame twice, 18 bytes in all.
                tmp_buf[11] = tmp_buf[5];
                tmp_buf[10] = tmp_buf[4];
                tmp_buf[9] = tmp_buf[3];
                tmp_buf[8] = tmp_buf[2];
                tmp_buf[7] = tmp_buf[1];
                tmp_buf[6] = tmp_buf[0];

                tmp_buf[17] = tmp_buf[11];
                tmp_buf[16] = tmp_buf[10];
                tmp_buf[15] = tmp_buf[9];
                tmp_buf[14] = tmp_buf[8];
                tmp_buf[13] = tmp_buf[7];
                tmp_buf[12] = tmp_buf[6];

                tmp_buf[0] = (byte)0xB2;
                tmp_buf[1] = (byte)0x4D;
                tmp_buf[2] = (byte)0xE0;
                tmp_buf[3] = (byte)0x1F;
                tmp_buf[4] = (byte)0x03;
                tmp_buf[5] = (byte)0xFC;
                intTmpJ = 18;
            }
        }

        byte[] retbuf = new byte[intTmpJ];
        System.arraycopy(tmp_buf, 0, retbuf, 0, intTmpJ);

        // Debug hex dump to standard output of the same bytes being returned.
        System.out.println("\n");
        for (int i = 0; i < intTmpJ; i++)
        {
            System.out.print(String.format("%02X ", tmp_buf[i]));
        }
        System.out.println("\n");

        return retbuf;
    }

    /**
     * Uses only its arguments and key_type, reads and changes no state field, and always returns 6
     * bytes: a header, the code and its complement, or one of two fixed frames.
     */
    public byte[] convertAtDataToIrData(int tag, int status)
    {
        byte[] tmpbuf = new byte[1024];

        int cWinUDflag = 0;
        int cTempValue = 0;

        int intTmpJ = 0;
        // key_type 0 ignores status except for BaiFeng; an unknown tag leaves code 0x00, sent as
        // 00 FF.
        if( key_type == 0 )
        {
            tmpbuf[intTmpJ++] = (byte)0xB5;
            tmpbuf[intTmpJ++] = (byte)0x4A;
            tmpbuf[intTmpJ++] = (byte)0xF5;
            tmpbuf[intTmpJ++] = (byte)0x0A;
            switch (tag)
            {
                case ENUM_MIDEA_IR_AT_ECO: cTempValue = 0x24; break;
                case ENUM_MIDEA_IR_AT_JingHua: cTempValue = 0xA3; break;
                case ENUM_MIDEA_IR_AT_QiangJin: cTempValue = 0xA2; break;
                case ENUM_MIDEA_IR_AT_RuiFeng: cTempValue = 0x22; break;
                case ENUM_MIDEA_IR_AT_DianFuRe: cTempValue = 0xAA; break;
                case ENUM_MIDEA_IR_AT_GanZao: cTempValue = 0xAA; break;
                case ENUM_MIDEA_IR_AT_ShuXian: cTempValue = 0xA5; break;
                // Left/right statuses give a code; up/down statuses set cWinUDflag so the frame is
                // replaced below; any other status sends 0x00.
                case ENUM_MIDEA_IR_AT_BaiFeng: {
                    if (ENUM_MIDEA_IR_MOVELR_OFF == status) {
                        cTempValue = 0xAC;
                    } else if (ENUM_MIDEA_IR_MOVELR_ON == status) {
                        cTempValue = 0xA9;
                    } else if (status == ENUM_MIDEA_IR_MOVEUD_OFF) {
                        cWinUDflag = 1;
                    } else if (ENUM_MIDEA_IR_MOVEUD_ON == status) {
                        cWinUDflag = 2;
                    } else {
                        cTempValue = 0x00;
                    }
                }break;
                default: break;
            }
        }
        else
        {
            // Each tag picks one of two codes, by status equal to OFF (0) or anything else;
            // ShuXian gives 0x09 either way, and an unknown tag gives 0x00.
            tmpbuf[intTmpJ++] = (byte)0xB9;
            tmpbuf[intTmpJ++] = (byte)0x46;
            tmpbuf[intTmpJ++] = (byte)0xF5;
            tmpbuf[intTmpJ++] = (byte)0x0A;
            switch (tag)
            {
                case ENUM_MIDEA_IR_AT_ECO:
                    if( status == ENUM_MIDEA_IR_OFF )
                    {
                        cTempValue = 0x25;
                    }
                    else
                    {
                        cTempValue = 0x24;
                    }
                    break;
                case ENUM_MIDEA_IR_AT_JingHua:
                    if( status == ENUM_MIDEA_IR_OFF )
                    {
                        cTempValue = 0x42;
                    }
                    else
                    {
                        cTempValue = 0x41;
                    }
                    break;
                case ENUM_MIDEA_IR_AT_QiangJin:
                    if( status == ENUM_MIDEA_IR_OFF )
                    {
                        cTempValue = 0x02;
                    }
                    else
                    {
                        cTempValue = 0x01;
                    }
                    break;
                case ENUM_MIDEA_IR_AT_RuiFeng:
                    if( status == ENUM_MIDEA_IR_OFF )
                    {
                        cTempValue = 0x23;
                    }
                    else
                    {
                        cTempValue = 0x22;
                    }
                    break;
                case ENUM_MIDEA_IR_AT_DianFuRe:
                    if( status == ENUM_MIDEA_IR_OFF )
                    {
                        cTempValue = 0x1C;
                    }
                    else
                    {
                        cTempValue = 0x1B;
                    }
                    break;
                case ENUM_MIDEA_IR_AT_GanZao:
                    if( status == ENUM_MIDEA_IR_OFF )
                    {
                        cTempValue = 0x14;
                    }
                    else
                    {
                        cTempValue = 0x21;
                    }
                    break;
                case ENUM_MIDEA_IR_AT_ShuXian:
                    if( status == ENUM_MIDEA_IR_OFF )
                    {
                        cTempValue = 0x09;
                    }
                    else
                    {
                        cTempValue = 0x09;
                    }
                    break;
                case ENUM_MIDEA_IR_AT_BaiFeng:
                {
                    if( status == ENUM_MIDEA_IR_MOVEUD_OFF )
                    {
                        cTempValue = 0x05;
                    }
                    else if( ENUM_MIDEA_IR_MOVEUD_ON == status )
                    {
                        cTempValue = 0x04;
                    }
                    else if( ENUM_MIDEA_IR_MOVELR_OFF == status )
                    {
                        cTempValue = 0x08;
                    }
                    else if( ENUM_MIDEA_IR_MOVELR_ON == status )
                    {
                        cTempValue = 0x07;
                    }
                    else
                    {
                        cTempValue = 0x00;
                    }
                }break;

                default:cTempValue = 0;break;
            }
        }

        // Flag 1 writes bytes 0 to 5 and sets the length to 6, so the code byte is never written.
        if( 1 == cWinUDflag )
        {
            // replaces the header with a standalone frame
            tmpbuf[0] = (byte)0xB2;
            tmpbuf[1] = (byte)0x4D;
            tmpbuf[2] = (byte)0x0F;
            tmpbuf[3] = (byte)0xF0;
            tmpbuf[4] = (byte)0xE0;
            tmpbuf[5] = (byte)0x1F;
            intTmpJ = 6;
        }
        else if( 2 == cWinUDflag )
        {
            // Resetting the index to 0 makes these writes replace the 4-byte header instead of
            // following it.
            intTmpJ = 0;
            tmpbuf[intTmpJ++] = (byte)0xB2;
            tmpbuf[intTmpJ++] = (byte)0x4D;
            tmpbuf[intTmpJ++] = (byte)0x6B;
            tmpbuf[intTmpJ++] = (byte)0x94;
            tmpbuf[intTmpJ++] = (byte)0xE0;
            tmpbuf[intTmpJ++] = (byte)0x1F;
        }
        else
        {
            // Code at index 4 and its complement at 5, e.g. ECO with key_type 0 gives B5 4A F5 0A
            // 24 DB.
            tmpbuf[intTmpJ++] = (byte)cTempValue;
            byte cTmpC = (byte) (0xFF - tmpbuf[4]);
            tmpbuf[intTmpJ++] = cTmpC;
        }

        byte[] retbuf = new byte[intTmpJ];
        System.arraycopy(tmpbuf, 0, retbuf, 0, intTmpJ);
        return retbuf;
    }

    /**
     * 0 and 6 map to AUTO, 3 and 4 both to HIGH, 5 to MUTE and 7 to FIXED; every other input gives
     * AUTO, so the result is always 1 to 6.
     */
    private int transferWindSpeed(int iFanSpeed)
    {
        int retSpeed = ENUM_MIDEA_IR_WIND_AUTO;
        switch (iFanSpeed)
        {
            case 0: retSpeed = ENUM_MIDEA_IR_WIND_AUTO; break;
            case 1: retSpeed = ENUM_MIDEA_IR_WIND_LOW; break;
            case 2: retSpeed = ENUM_MIDEA_IR_WIND_MID; break;
            case 3: retSpeed = ENUM_MIDEA_IR_WIND_HIGH; break;
            case 4: retSpeed = ENUM_MIDEA_IR_WIND_HIGH; break;
            case 5: retSpeed = ENUM_MIDEA_IR_WIND_MUTE; break;
            case 6: retSpeed = ENUM_MIDEA_IR_WIND_AUTO; break;
            case 7: retSpeed = ENUM_MIDEA_IR_WIND_FIXED; break;

            default:
                retSpeed = ENUM_MIDEA_IR_WIND_AUTO;break;
        }
        return retSpeed;
    }


    /**
     * Returns epoch milliseconds, parsed in the JVM's default time zone; a string that fails to
     * parse prints a stack trace and leaves date null, so getTime throws NullPointerException.
     */
    public long fromDateStringToLong(String inVal) { //此方法计算时间毫秒
        Date date = null; //定义时间类型
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(inVal); //将字符型转换成日期型
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime(); //返回毫秒数
    }

    /**
     * Sets real_timer_value from timer_value and the minutes elapsed since absolute_timer,
     * clearing the timer when it reaches zero.
     */
    public void calcRealTimerValue()
    {
        real_timer_value = timer_value;

        if( timer_value == 0 )
        {
            absolute_timer = "-";
            real_timer_value = 0;
            return;
        }

        // With no reference time the full timer_value stands, with no elapsed deduction.
        if( absolute_timer.equalsIgnoreCase("-") )
        {
            return;
        }
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long dtTimer = fromDateStringToLong(absolute_timer);

        Date dtNow = new Date();

        long nowMillis = dtNow.getTime();//将Date类型转换成long类型
        //进行运算 算出秒数和分钟数。
        long ss = (nowMillis-dtTimer)/1000;

        // Whole minutes elapsed; a future timestamp makes this negative, so real_timer_value can
        // exceed timer_value, e.g. -30 minutes adds 2.
        int MM = (int) ss/60;

        // One step per whole 15 minutes: timer 8 after 40 minutes gives 8 - 2 = 6.
        real_timer_value = timer_value - (MM/15);

        // Odd results are rounded to even: after 50 minutes, 8 - 3 = 5 and 50 % 30 = 20 > 15, so
        // 6; after 45 minutes, 45 % 30 = 15, so 4.
        if( (real_timer_value%2) != 0 )
        {
            if( (MM%30)>15 )
            {
                real_timer_value += 1;
            }
            else
            {
                real_timer_value -= 1;
            }
        }

        // Debug trace of the computed, stored and elapsed values.
        System.out.println( String.format("rt=%d,tv=%d,mm=%d", real_timer_value, timer_value, MM) );

        // Once the countdown is over, both fields are cleared so later calls take the timer_value
        // == 0 path.
        if( real_timer_value <= 0 )
        {
            real_timer_value = 0;
            timer_value = 0;
            absolute_timer = "-";
        }
    }
}
