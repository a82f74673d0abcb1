package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class CityName implements Serializable {
    private String city_name;

    public String getCity_name() {
        return city_name;
    }
}
