// Stand-in for the com.lljjcoder city picker library, which is not served: only the members this
// app calls.
package com.lljjcoder.citywheel;

/**
 * Where the picker starts. A default left unset, or not found in the data, starts on the first
 * entry of its level.
 */
public class CityConfig {

    private String defaultProvinceName;

    private String defaultCityName;

    private String defaultDistrict;

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }

    public void setDefaultDistrict(String defaultDistrict) {
        this.defaultDistrict = defaultDistrict;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public static class Builder {

        public CityConfig build() {
            return new CityConfig();
        }
    }
}
