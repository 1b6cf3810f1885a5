package com.jalrevex.jingycf.bean;

import java.util.List;

// Plain (not encrypted) reply of /mobile/upload.go: the stored paths of the uploaded files.
public class ImageBean {
    private List<String> data;

    public List<String> getData() { return data; }
}
