// Stand-in for the com.lljjcoder city picker library, which is not served: a three-level province,
// city, district picker over the small city.json shipped beside this class; only the members this
// app calls.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A three-wheel province, city and district chooser: the first showCityPicker reads a small
 * city.json found beside this class on the class path and keeps it, then shows an AlertDialog of
 * three NumberPickers. The library's own CityPickerView instead preloads its bundled national data
 * in init(Context) and shows its own wheel popup. Without init, showCityPicker throws
 * IllegalStateException. The config's defaults pick the starting entries; a name that is not found
 * starts on the first entry.
 */
public class CityPickerView {

    /** [{"name":省,"city":[{"name":市,"area":[区,...]}]}], a classpath resource beside this class */
    private static final String DATA_FILE = "city.json";

    private Context mContext;

    private CityConfig mConfig = new CityConfig.Builder().build();

    private OnCityItemClickListener mListener;

    /** Read on the first showCityPicker and kept. */
    private List<ProvinceBean> mProvinces;

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A dialog with three wheels; turning one resets the wheels to its right to their first entry.
     * 确定 reports the three shown entries, 取消 or dismissing reports onCancel.
     */
    public void showCityPicker() {
        if (mContext == null) {
            throw new IllegalStateException("init(Context) must be called before showCityPicker()");
        }
        final List<ProvinceBean> provinces = getProvinces();
        final NumberPicker provincePicker = newPicker();
        final NumberPicker cityPicker = newPicker();
        final NumberPicker districtPicker = newPicker();

        List<String> provinceNames = new ArrayList<>();
        for (ProvinceBean province : provinces) {
            provinceNames.add(province.getName());
        }
        int p = fill(provincePicker, provinceNames, mConfig.getDefaultProvinceName());
        int c = fillCities(cityPicker, provinces.get(p), mConfig.getDefaultCityName());
        fillDistricts(districtPicker, provinces.get(p).getCityList().get(c), mConfig.getDefaultDistrict());

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ProvinceBean province = provinces.get(newVal);
                fillCities(cityPicker, province, null);
                fillDistricts(districtPicker, province.getCityList().get(0), null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ProvinceBean province = provinces.get(provincePicker.getValue());
                fillDistricts(districtPicker, province.getCityList().get(newVal), null);
            }
        });

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, districtPicker}) {
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        new AlertDialog.Builder(mContext)
                .setTitle("选择地区")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            ProvinceBean province = provinces.get(provincePicker.getValue());
                            CityBean city = province.getCityList().get(cityPicker.getValue());
                            DistrictBean district = city.getDistrictList().get(districtPicker.getValue());
                            mListener.onSelected(province, city, district);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .show();
    }

    private NumberPicker newPicker() {
        NumberPicker picker = new NumberPicker(mContext);
        // Choose by turning only; no keyboard editing of the shown name.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private int fillCities(NumberPicker picker, ProvinceBean province, String selected) {
        List<String> names = new ArrayList<>();
        for (CityBean city : province.getCityList()) {
            names.add(city.getName());
        }
        return fill(picker, names, selected);
    }

    private void fillDistricts(NumberPicker picker, CityBean city, String selected) {
        List<String> names = new ArrayList<>();
        for (DistrictBean district : city.getDistrictList()) {
            names.add(district.getName());
        }
        fill(picker, names, selected);
    }

    /**
     * Shows names on picker and turns it to selected, or to the first name when selected is not
     * among them; returns the index shown.
     */
    private static int fill(NumberPicker picker, List<String> names, String selected) {
        int index = Math.max(0, names.indexOf(selected));
        // Old labels go first, or a shorter list than the one shown would be refused.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(index);
        return index;
    }

    private List<ProvinceBean> getProvinces() {
        if (mProvinces == null) {
            try {
                mProvinces = parse(new JSONArray(readData()));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            }
        }
        return mProvinces;
    }

    private String readData() throws IOException {
        InputStream in = getClass().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IOException(DATA_FILE + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static List<ProvinceBean> parse(JSONArray provinceArray) throws JSONException {
        List<ProvinceBean> provinces = new ArrayList<>();
        for (int i = 0; i < provinceArray.length(); i++) {
            JSONObject provinceJson = provinceArray.getJSONObject(i);
            JSONArray cityArray = provinceJson.getJSONArray("city");
            List<CityBean> cities = new ArrayList<>();
            for (int j = 0; j < cityArray.length(); j++) {
                JSONObject cityJson = cityArray.getJSONObject(j);
                JSONArray areaArray = cityJson.getJSONArray("area");
                List<DistrictBean> districts = new ArrayList<>();
                for (int k = 0; k < areaArray.length(); k++) {
                    districts.add(new DistrictBean(areaArray.getString(k)));
                }
                cities.add(new CityBean(cityJson.getString("name"), districts));
            }
            provinces.add(new ProvinceBean(provinceJson.getString("name"), cities));
        }
        return provinces;
    }
}
