/*
 * Plain holder for one entry of the expression table; Expressions matches entries by pic_m and
 * takes realName as the text placed in the input box.
 */
package com.BraveNia;

/**
 * 一个表情: pic_m 为表情图片名(如 f000), name 为显示文字的字符串资源名, realName 为显示文字
 */
public class Expression {

    private int type;
    /**
     * Image name such as f000; Expressions compares it with names it builds in that exact
     * zero-padded form, so other spellings never match.
     */
    private String pic_m;
    private String pic_b;
    private String name;
    private String number;
    private String realName;

    public void setType(int type) {
        this.type = type;
    }

    public String getPic_m() {
        return pic_m;
    }

    public void setPic_m(String pic_m) {
        this.pic_m = pic_m;
    }

    public void setPic_b(String pic_b) {
        this.pic_b = pic_b;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
