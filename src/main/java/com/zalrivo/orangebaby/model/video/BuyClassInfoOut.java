/*
 * Output bundle holding a class title, a head image, teacher name and description, a deal price
 * and integral as strings, a float ratio, an int validTime, balance, IOS_balance, a wallet string,
 * a coupon view list and most_cost_integra. Every value goes in and out through plain accessors
 * with no checks or conversion.
 */
package com.zalrivo.orangebaby.model.video;

import com.zalrivo.orangebaby.model.mine.CouponView;

import java.util.List;

public class BuyClassInfoOut {

  private String title;

  private String headImg;

  private String teacherName;

  private String teacherDesc;

  /**
   * dealPrice, integral, balance and wallet are Strings, not BigDecimal as in BuyClassInfoAppOut.
   * Any arithmetic needs parsing first, and the format is whatever the filler wrote.
   */
  private String dealPrice;

  private String integral;

  /**
   * ratio and validTime are primitives, so an unset value reads as 0.0f or 0 and cannot be told
   * apart from a real zero. As a float, ratio also keeps only about seven significant digits.
   */
  private float ratio;

  private int validTime;

  private String balance;

  /**
   * The accessor is getIOS_balance. Because the name after "get" begins with two capitals,
   * JavaBeans introspection keeps the property name as IOS_balance rather than lowercasing its
   * first letter.
   */
  private String IOS_balance;

  private List<CouponView> couponViews;

  private String wallet;

  private String most_cost_integra;

  public String getMost_cost_integra() {
    return most_cost_integra;
  }

  public void setMost_cost_integra(String most_cost_integra) {
    this.most_cost_integra = most_cost_integra;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getHeadImg() {
    return headImg;
  }

  public void setHeadImg(String headImg) {
    this.headImg = headImg;
  }

  public String getTeacherName() {
    return teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public String getTeacherDesc() {
    return teacherDesc;
  }

  public void setTeacherDesc(String teacherDesc) {
    this.teacherDesc = teacherDesc;
  }

  public String getDealPrice() {
    return dealPrice;
  }

  public void setDealPrice(String dealPrice) {
    this.dealPrice = dealPrice;
  }

  public String getIntegral() {
    return integral;
  }

  public void setIntegral(String integral) {
    this.integral = integral;
  }

  public float getRatio() {
    return ratio;
  }

  public void setRatio(float ratio) {
    this.ratio = ratio;
  }

  public int getValidTime() {
    return validTime;
  }

  public void setValidTime(int validTime) {
    this.validTime = validTime;
  }

  public String getBalance() {
    return balance;
  }

  public void setBalance(String balance) {
    this.balance = balance;
  }

  public String getIOS_balance() {
    return IOS_balance;
  }

  public void setIOS_balance(String IOS_balance) {
    this.IOS_balance = IOS_balance;
  }

  public List<CouponView> getCouponViews() {
    return couponViews;
  }

  public void setCouponViews(List<CouponView> couponViews) {
    this.couponViews = couponViews;
  }

  public String getWallet() {
    return wallet;
  }

  public void setWallet(String wallet) {
    this.wallet = wallet;
  }
}
