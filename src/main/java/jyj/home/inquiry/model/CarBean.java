package jyj.home.inquiry.model;

/**
 * 车架号（VIN）查到的车型. An empty carModelId means no model was found.
 */
public class CarBean {

    public String carModelId;
    public String carModelName;
    public String carLogoUlr;
}
