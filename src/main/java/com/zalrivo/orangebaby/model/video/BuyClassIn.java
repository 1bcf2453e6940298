/*
 * Input carrying a class id and an integral. Because integral is a primitive int, an unset value
 * reads as 0.
 */
package com.zalrivo.orangebaby.model.video;

public class BuyClassIn {

  private String classId;

  private int integral;

  public String getClassId() {
    return classId;
  }

  public void setClassId(String classId) {
    this.classId = classId;
  }

  public int getIntegral() {
    return integral;
  }

  public void setIntegral(int integral) {
    this.integral = integral;
  }
}
