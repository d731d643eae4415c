// Stand-in for the com.lljjcoder city picker library, which is not served: only the members this
// app calls.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
