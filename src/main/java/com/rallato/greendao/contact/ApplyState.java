/*
 * Holds one friend request record with a phone number, a count and a click time, set through the
 * constructor or through setters.
 */
package com.rallato.greendao.contact;

/**
 * Describe:C1C2好友申请状态
 */
public class ApplyState {

    private String phone;
    /**
     * times is a primitive int that defaults to 0, while clickTime is a boxed Long that stays null
     * until it is set.
     */
    private int times;
    private Long clickTime;

    public ApplyState(String phone, int times, Long clickTime) {
        this.phone = phone;
        this.times = times;
        this.clickTime = clickTime;
    }

    public ApplyState() {
    }

    public Long getClickTime() {
        return this.clickTime;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getTimes() {
        return this.times;
    }

    public void setClickTime(Long clickTime) {
        this.clickTime = clickTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
