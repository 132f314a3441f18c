/*
 * Mirrors the city JSON as array, then a dict list, then a string list; each DictBean's list is
 * read by position, and latitude and longitude arrive as strings.
 */
package com.velrodex.easy.easyim.yxurs.model;

import java.util.List;

/**
 * 全球漫游的城市数据（R.string.qqmy_json）：每个城市为 [纬度, 经度, 城市名]
 */
public class QQCityModel {
    private ArrayBean array;

    public ArrayBean getArray() {
        return array;
    }

    public static class ArrayBean {
        private List<DictBean> dict;

        public List<DictBean> getDict() {
            return dict;
        }

        public static class DictBean {
            private List<String> string;

            public List<String> getString() {
                return string;
            }
        }
    }
}
