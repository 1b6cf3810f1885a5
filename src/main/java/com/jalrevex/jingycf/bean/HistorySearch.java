package com.jalrevex.jingycf.bean;

import java.util.List;

// Plain (not encrypted) reply of /SearchLogControl?method=getLogInfo: code 0 is failure.
public class HistorySearch {
    private int code;
    private List<String> info;

    public int getCode() { return code; }
    public List<String> getInfo() { return info; }
}
