package com.js.data;

/**
 * XML协议返回retInform实体类-设备注册
 */

public class Registration extends SimplifiedResponseProtocol {

}
