/*
 * Shows one data series full screen in landscape, configured from its arguments: json entries
 * parsed by Util.parseJsonData, a legend name, y bounds min and max, x bounds xMin and xMax, and a
 * line color. onCreateView builds the chart and keeps the arguments in fragmentState.
 * onSaveInstanceState nests that bundle under KEY_FRAGMENT_STATE, and onActivityCreated unpacks it
 * to rebuild the fragment when the arguments were lost. The landscape request made when arguments
 * exist is cleared in onDestroyView unless the activity is only being recreated.
 */
package com.telrivel.basic.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telrivel.basic.R;
import com.telrivel.basic.policy.Util;

import java.util.List;

public class FullScreenChartFragment extends Fragment {
    /**
     * Used at two levels: outState holds fragmentState under this key, and fragmentState holds the
     * arguments under the same key.
     */
    private static final String KEY_FRAGMENT_STATE = "fragment_state";
    /**
     * Reset to an empty bundle in each onCreateView, so it carries arguments only when the
     * fragment has them.
     */
    private Bundle fragmentState;

    public  LineChart chart =null;
    public FullScreenChartFragment() {
        // 预留的空的构造函数
    }

    /**
     * The fragment gets an empty arguments bundle, so json is null and no series is drawn, yet
     * onCreateView still sees a non-null bundle and requests landscape.
     */
    public static FullScreenChartFragment newInstance(String param1, String param2) {
        FullScreenChartFragment fragment = new FullScreenChartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 检查是否有保存的状态
        if (savedInstanceState != null) {
            fragmentState = savedInstanceState.getBundle(KEY_FRAGMENT_STATE);
            System.out.println("fragmentState="+fragmentState);
            // 恢复 Fragment 的状态（系统已恢复本 Fragment 及其参数时不再替换）
           if (fragmentState != null && getArguments() == null) {
                System.out.println("1111111111111111111111111");
                Fragment fragment = new FullScreenChartFragment();
                fragment.setArguments(fragmentState.getBundle(KEY_FRAGMENT_STATE));
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化视图并返回 View 对象
        View view = inflater.inflate(R.layout.fragment_full_screen_chart, container, false);
        fragmentState = new Bundle();
        chart = view.findViewById(R.id.fullScreenLineChart);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        Description description = chart.getDescription();
        description.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        rightAxis.setDrawGridLines(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setValueFormatter(new MyXAxisValueFormatter (true));

        // 设置x轴范围为最近10天
        long now = System.currentTimeMillis();
        long msInDay = 24 * 60 * 60 * 1000; // 一天的毫秒数
        long tenDaysAgo = now - 10 * msInDay; // 10天前的时间
        // Default window ends now, and 10 * msInDay is 864,000,000 ms; bounds from the arguments
        // below replace both ends.
        xAxis.setAxisMaximum(now);
        xAxis.setAxisMinimum(tenDaysAgo);
        Button exitButton = view.findViewById(R.id.exitButton);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the back stack to return to the screen that pushed this fragment;
                // onDestroyView then clears the landscape request.
                getFragmentManager().popBackStack();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            System.out.println("bundle="+bundle);
            String json = bundle.getString("json");
            String name = bundle.getString("name");
            // getInt yields 0 for a missing key, so absent bounds become 0.
            int yMin = bundle.getInt("min");
            int yMax = bundle.getInt("max");
            int xMin = bundle.getInt("xMin");
            int xMax = bundle.getInt("xMax");
            int color = bundle.getInt("color");

            System.out.println("json="+json);
            if (json != null) {
                try {
                    // Any exception from parsing or chart setup is printed, and the chart keeps
                    // whatever was configured before it.
                    List<Entry> entryList = Util.parseJsonData(json);
                    LineDataSet bloodPressureDataSet = new LineDataSet(entryList, name);
                    bloodPressureDataSet.setDrawCircles(true);
                    bloodPressureDataSet.setDrawValues(true); // 显示数值
                    bloodPressureDataSet.setColor(color);
                    bloodPressureDataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.colorMainGreen));
                    LineData lineData = new LineData(bloodPressureDataSet);

                    lineData.setDrawValues(true);
                    xAxis.setValueFormatter(new MyXAxisValueFormatter (true));

                    // The integer bounds from the arguments replace the ten-day default set
                    // earlier.
                    xAxis.setAxisMaximum(xMax);
                    xAxis.setAxisMinimum(xMin);
                    leftAxis.setAxisMinimum(yMin);
                    leftAxis.setAxisMaximum(yMax);
                    chart.setData(lineData);
                    Legend legend = chart.getLegend();

                    legend.setForm(Legend.LegendForm.LINE);
                    legend.setWordWrapEnabled(true);
                    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                    legend.setOrientation(Legend.LegendOrientation.VERTICAL);
                    legend.setDrawInside(true);
                    legend.setTextSize(20f);
                    chart.invalidate();

                    chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {
                            if(e!=null){
                                // Toasts the object attached to the tapped entry, not its y value;
                                // entries without attached data show nothing.
                                Object yData = e.getData();
                                if(yData!=null){
                                    String yValue = yData.toString();
                                    Toast.makeText(requireContext(),yValue,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

                }catch (Exception e){e.printStackTrace();}
            }
            // Stored so onSaveInstanceState can save the arguments for restoring.
            fragmentState.putBundle(KEY_FRAGMENT_STATE, bundle);
            Activity parentActivity = getActivity();
            if (parentActivity != null) {
                // 切换到横屏模式
                parentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }


        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Activity parentActivity = getActivity();
        // isChangingConfigurations is true during a recreate such as rotation, so landscape is
        // kept for the recreated fragment and cleared only on a real exit.
        if (parentActivity != null && !parentActivity.isChangingConfigurations()) {
            // 退出全屏图表时取消横屏
            parentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存 Fragment 的状态
        outState.putBundle(KEY_FRAGMENT_STATE, fragmentState);

    }
}
