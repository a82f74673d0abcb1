// Stand-in for the map SDK's SuggestionSearch (com.baidu.mapapi.search.sug): the code only declares a field of it.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
}
