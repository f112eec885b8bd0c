package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One photo record of the pet, stored in its own table.
 */
public class UserRecordInfo extends LitePalSupport implements Serializable {
    private String photoPath;
    private String address;
    private String time;
    private String remake;
    /**
     * Days from the record date to a fixed far date; the home list sorts by it, "LTime desc".
     */
    private long LTime;
    private int year;
    private int month;
    private int day;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public void setLTime(long LTime) {
        this.LTime = LTime;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
