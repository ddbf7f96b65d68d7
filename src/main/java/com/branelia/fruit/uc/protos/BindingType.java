/*
 * Lists the binding kinds as fixed wire numbers 10, 20 and 30, with valueOf mapping a number back
 * to its constant.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.EnumLite;

public enum BindingType implements EnumLite<BindingType> {

  /**
   * 手机 
   */
  BINDING_MOBILE(10),

  /**
   * 邮箱 
   */
  BINDING_EMAIL(20),

  /**
   * 身份证 
   */
  BINDING_IDCARD(30);


  public final int number;



  BindingType(int number) {
    this.number = number;
  }

  public int getNumber() {
    return number;
  }

  public static BindingType valueOf(int number) {
    switch(number) {
      case 10:
        return BINDING_MOBILE;

      case 20:
        return BINDING_EMAIL;

      case 30:
        return BINDING_IDCARD;

    }
    // Any other number, including 0, gives null rather than an exception.
    return null;
  }

}
