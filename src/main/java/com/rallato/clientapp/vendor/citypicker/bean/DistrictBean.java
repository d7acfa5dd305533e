package com.rallato.clientapp.vendor.citypicker.bean;

/** A district (county) of a city. */
public class DistrictBean extends AreaBean {
}
