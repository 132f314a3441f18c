package com.velrodex.easy.easyim.yxurs.model;

import java.util.List;

/** One country of country_list: "string" holds [short name, country, dialling code]. */
public class Model1 {
    private List<String> string;

    public List<String> getString() {
        return string;
    }
}
