/*
 * Empty holder type with an empty nested result type; neither has fields.
 */
package com.talnoro.wuye.bean;

public class CompanyFloorDoorBean {

    public static class CompanyFloorDoorResultBean {
    }
}
