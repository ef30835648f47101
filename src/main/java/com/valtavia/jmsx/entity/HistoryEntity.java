/*
 * Search keyword holder with one read-only field that Gson fills.
 */
package com.valtavia.jmsx.entity;

/*搜索关键字 (热门 / 历史)*/
public class HistoryEntity {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
