/*
 * Shows where an activity takes place, using data from the VideoModule singleton, and can hand
 * that place to a map app. initComp finds the views and initListener wires the back and navigate
 * buttons. initData fills the texts and parses the coordinates into point, and openMap later turns
 * point and address into a geo: URI. The navigate button is enabled only when there is a point or
 * an address, so openMap always has at least one of them.
 */
package cn.pelvelin.project.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.VideoModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 活动地点: the activity's address (VideoModule.address, else wxBMAddress), its traffic guide and
 * coordinates (VideoModule.latitude, "a,b"), with a button that hands the place to a map app.
 */
public class VideLocalMapActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private TextView mName, mAddress, mGuide;
    private Button mNavigate;
    private String address;
    /** Latitude and longitude, or null when VideoModule.latitude holds no usable pair. */
    private double[] point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localmap);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("活动地点");
        mName = (TextView) findViewById(R.id.localmap_title);
        mAddress = (TextView) findViewById(R.id.localmap_address);
        mGuide = (TextView) findViewById(R.id.localmap_guide);
        mNavigate = (Button) findViewById(R.id.localmap_navigate);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMap();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        VideoModule m = VideoModule.getInstance();
        // The plain address takes priority; wxBMAddress is used only when it is empty, and the
        // result may still be empty.
        address = !isEmpty(m.address) ? m.address : m.wxBMAddress;
        mName.setText(m.videoTitle);
        // The field itself keeps the empty value, so openMap can tell there is no address; only
        // the displayed text gets the placeholder.
        mAddress.setText(isEmpty(address) ? "暂无地址" : address);
        if (!isEmpty(m.wxBMTrafficGuide)) {
            mGuide.setText(m.wxBMTrafficGuide);
            mGuide.setVisibility(View.VISIBLE);
        } else {
            mGuide.setVisibility(View.GONE);
        }
        point = parsePoint(m.latitude);
        // With neither coordinates nor an address there is nothing to give a map app, so the
        // button is disabled.
        mNavigate.setEnabled(point != null || !isEmpty(address));
    }

    /**
     * "a,b" in either order: the value beyond ±90 is the longitude. For example "116.40,39.91"
     * and "39.91,116.40" both give latitude 39.91, longitude 116.40.
     */
    static double[] parsePoint(String text) {
        if (text == null) {
            return null;
        }
        // Separators are ASCII commas, full-width commas and whitespace, and any run of them
        // counts as one, so "39.91， 116.40" also splits into two parts.
        String[] parts = text.split("[,，\\s]+");
        if (parts.length != 2) {
            return null;
        }
        try {
            double a = Double.parseDouble(parts[0].trim());
            double b = Double.parseDouble(parts[1].trim());
            // A first value beyond ±90 cannot be a latitude, so when the second value can be one,
            // the pair is read as longitude first and swapped.
            if (Math.abs(a) > 90 && Math.abs(b) <= 90) {
                return new double[]{b, a};
            }
            // Otherwise the first value is taken as latitude and the second as longitude. "30,60"
            // gives latitude 30 and longitude 60, while "100,95" and "10,200" are out of range and
            // give null.
            if (Math.abs(a) > 90 || Math.abs(b) > 180) {
                return null;
            }
            return new double[]{a, b};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void openMap() {
        String geo;
        if (point != null) {
            // With coordinates, the URI centres on the point and also queries it, adding the
            // encoded address in brackets as a label. For example:
            // geo:39.91,116.4?q=39.91,116.4(...).
            geo = "geo:" + point[0] + "," + point[1] + "?q=" + point[0] + "," + point[1]
                    + (isEmpty(address) ? "" : "(" + Uri.encode(address) + ")");
        } else {
            // Without coordinates, the map app is asked to search for the address text; geo:0,0 is
            // the form for a query that has no known centre.
            geo = "geo:0,0?q=" + Uri.encode(address);
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
        } catch (ActivityNotFoundException e) {
            toast("未找到地图应用");
        }
    }
}
