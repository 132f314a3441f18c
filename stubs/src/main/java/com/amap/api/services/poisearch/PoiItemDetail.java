// Stand-in for the AMap search SDK's place detail (no detail search is made).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
