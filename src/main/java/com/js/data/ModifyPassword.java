package com.js.data;

/**
 * XML协议返回实体类-修改密码
 */
public class ModifyPassword extends SimplifiedResponseProtocol {

}
