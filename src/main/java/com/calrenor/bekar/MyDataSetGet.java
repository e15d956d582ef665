package com.calrenor.bekar;

/**
 * One child of the "Notice" node, mapped by the database client; its text is the child "a".
 */
public class MyDataSetGet {

    private String a;

    /**
     * The no-argument constructor and setA let the database client build and fill this from child
     * "a".
     */
    public MyDataSetGet() {
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
