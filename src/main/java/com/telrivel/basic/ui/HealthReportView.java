package com.telrivel.basic.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.json.JSONObject;

/**
 * 健康报告视图，展示用户健康数据和评估结果。
 */
public class HealthReportView extends AppCompatTextView {
    private Paint paint;
    private String reportText;

    /**
     * 构造函数。
     *
     * @param context 上下文
     */
    public HealthReportView(Context context) {
        super(context);
        init();
    }

    /**
     * 构造函数。
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public HealthReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 构造函数。
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 默认样式
     */
    public HealthReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化视图。
     */
    public void init() {
        paint = new Paint();
        paint.setColor(0xFF000000);
        // Paint.setTextSize takes raw pixels, so 24 is not scaled for screen density.
        paint.setTextSize(24);
        reportText = "";  // Initialize with empty string
    }  // End of init()

    /**
     * 初始化画笔，健康数据参数不被使用，报告内容保持不变。
     *
     * @param gender         性别
     * @param age            年龄
     * @param hrvData        心率变异性数据
     * @param heartRateData  心率数据
     * @param stressData     压力数据
     * @param systolicData   收缩压数据
     * @param diastolicData  舒张压数据
     * @param hrvAssessment  心率变异性评估
     * @param heartRateAssessment 心率评估
     * @param stressAssessment 压力评估
     * @param systolicAssessment 收缩压评估
     * @param diastolicAssessment 舒张压评估
     * @param advice         建议
     */
    public void init(String gender, int age, JSONObject hrvData, JSONObject heartRateData, JSONObject stressData, JSONObject systolicData, JSONObject diastolicData, String hrvAssessment, String heartRateAssessment, String stressAssessment, String systolicAssessment, String diastolicAssessment, String advice) {
        // This overload only rebuilds the paint and leaves reportText as it was, so the next draw
        // shows the same content in the default style.
        paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setTextSize(24);
    }  // End of init()

    /**
     * 绘制视图内容。
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.out.println("canvas=" + canvas);

        // The text is split and drawn line by line because Canvas.drawText does not break on "\n".
        // This draws on top of whatever the superclass onDraw has already drawn.
        if (reportText != null) {
            // On an empty report this split yields one empty string, so drawText runs once and
            // shows nothing. Trailing empty lines are dropped by split.
            String[] lines = reportText.split("\n");
            // 40 is the baseline of the first line, not its top edge, and is in pixels.
            float y = 40;
            for (String line : lines) {
                canvas.drawText(line, 20, y, paint);
                // The line step is 1.5 times the text size. With size 24 each line sits 36 px
                // below the previous one, so baselines fall at 40, 76, 112.
                y += paint.getTextSize() * 1.5f;
            }
        }
    }  // End of onDraw()

    /**
     * 返回当前报告内容，传入的参数不被使用。
     *
     * @param gender         性别
     * @param age            年龄
     * @param hrvData        心率变异性数据
     * @param heartRateData  心率数据
     * @param stressData     压力数据
     * @param systolicData   收缩压数据
     * @param diastolicData  舒张压数据
     * @param hrvAssessment  心率变异性评估
     * @param heartRateAssessment 心率评估
     * @param stressAssessment 压力评估
     * @param systolicAssessment 收缩压评估
     * @param diastolicAssessment 舒张压评估
     * @param advice         建议
     * @return 报告内容
     */
    public String setContent(String gender, int age, JSONObject hrvData, JSONObject heartRateData, JSONObject stressData, JSONObject systolicData, JSONObject diastolicData, String hrvAssessment, String heartRateAssessment, String stressAssessment, String systolicAssessment, String diastolicAssessment, String advice) {
        // This returns the stored text and does not rebuild it from the arguments.
        return reportText;
    }

    /**
    * 生成健康报告内容。
    * 此方法根据用户的健康数据和评估结果生成一份详细的健康报告。
    * @param gender 性别
    * @param age 年龄
    * @param hrvData 心率变异性数据
    * @param heartRateData 心率数据
    * @param stressData 压力数据
    * @param systolicData 收缩压数据
    * @param diastolicData 舒张压数据
    * @param hrvAssessment 心率变异性评估
    * @param heartRateAssessment 心率评估
    * @param stressAssessment 压力评估
    * @param systolicAssessment 收缩压评估
    * @param diastolicAssessment 舒张压评估
    * @param advice 建议
    * @param timeStart 报告开始时间
    * @param timeEnd 报告结束时间
    * @param measurementCount 测量次数
    * @return 报告内容
    * @throws Exception 当JSON数据解析错误时抛出异常
    */
    public static String generateReport(String gender, int age,
                                      JSONObject hrvData, JSONObject heartRateData,
                                      JSONObject stressData, JSONObject systolicData,
                                      JSONObject diastolicData, String hrvAssessment,
                                      String heartRateAssessment, String stressAssessment,
                                      String systolicAssessment, String diastolicAssessment,
                                      String advice,String timeStart,String timeEnd,int measurementCount) throws Exception {
        // The whole report is built in memory first. If any getInt throws, nothing is returned and
        // no partial text escapes.
        StringBuilder report = new StringBuilder();
        String prefix = " ";
        report.append(prefix).append(timeStart).append("至").append(timeEnd).append("\n");
        report.append(prefix).append("测量次数：").append(measurementCount).append("次").append("\n").append("\n");
        report.append("用户信息：\n");
        // StringBuilder.append writes "null" for a null String, so a missing gender or assessment
        // prints as text rather than failing.
        report.append("  " + "性别：").append(gender).append("\n");
        report.append("  " + "年龄：").append(age).append("\n").append("\n");

        report.append("心率数据：").append("\n");
        report.append("-------------------------").append("\n");
        // getInt throws JSONException when a key is missing or its value can't be read as a
        // number. A fractional value is cut to an int, so 72.8 prints as 72. Each data object must
        // be non-null.
        report.append("    " + "平均值：").append(heartRateData.getInt("avg")).append(" 次/分钟").append("\n");
        report.append("    " + "最高值：").append(heartRateData.getInt("max")).append(" 次/分钟").append("\n");
        report.append("    " + "最低值：").append(heartRateData.getInt("min")).append(" 次/分钟").append("\n");
        report.append("    " + "波动范围：").append(heartRateData.getInt("range")).append(" 次/分钟").append("\n");// 波动范围
        report.append("    " + "趋势：").append(heartRateAssessment).append("\n").append("\n");

        report.append("心率变异性数据：").append("\n");
        report.append("-------------------------").append("\n");
        report.append("    " + "平均值：").append(hrvData.getInt("avg")).append(" 毫秒").append("\n");
        report.append("    " + "最高值：").append(hrvData.getInt("max")).append(" 毫秒").append("\n");
        report.append("    " + "最低值：").append(hrvData.getInt("min")).append(" 毫秒").append("\n");
        report.append("    " + "波动范围：").append(hrvData.getInt("range")).append(" 毫秒").append("\n");// 波动范围
        report.append("    " + "趋势：").append(hrvAssessment).append("\n").append("\n");

        report.append("压力指数数据：").append("\n");
        report.append("-------------------------").append("\n");
        // Stress values carry no unit, only a trailing space.
        report.append("    " + "平均值：").append(stressData.getInt("avg")).append(" ").append("\n");
        report.append("    " + "最高值：").append(stressData.getInt("max")).append(" ").append("\n");
        report.append("    " + "最低值：").append(stressData.getInt("min")).append(" ").append("\n");
        report.append("    " + "波动范围：").append(stressData.getInt("range")).append(" ").append("\n");// 波动范围
        report.append("    " + "趋势：").append(stressAssessment).append("\n").append("\n");

        // Diastolic is printed before systolic. Any reader parsing this text by section position
        // depends on that order.
        report.append("舒张压数据：").append("\n");
        report.append("-------------------------").append("\n");
        report.append("    " + "平均值：").append(diastolicData.getInt("avg")).append(" 毫米汞柱").append("\n");
        report.append("    " + "最高值：").append(diastolicData.getInt("max")).append(" 毫米汞柱").append("\n");
        report.append("    " + "最低值：").append(diastolicData.getInt("min")).append(" 毫米汞柱").append("\n");
        report.append("    " + "波动范围：").append(diastolicData.getInt("range")).append(" 毫米汞柱").append("\n");// 波动范围
        report.append("    " + "趋势：").append(diastolicAssessment).append("\n").append("\n");

        report.append("收缩压数据：").append("\n");
        report.append("-------------------------").append("\n");
        report.append("    " + "平均值：").append(systolicData.getInt("avg")).append(" 毫米汞柱").append("\n");
        report.append("    " + "最高值：").append(systolicData.getInt("max")).append(" 毫米汞柱").append("\n");
        report.append("    " + "最低值：").append(systolicData.getInt("min")).append(" 毫米汞柱").append("\n");
        report.append("    " + "波动范围：").append(systolicData.getInt("range")).append(" 毫米汞柱").append("\n");// 波动范围
        report.append("    " + "趋势：").append(systolicAssessment).append("\n").append("\n");

        report.append("建议：").append("\n");
        report.append("-------------------------").append("\n");
        // No newline is added here, so the disclaimer follows the advice on the same line unless
        // advice ends with one.
        report.append(advice);
        report.append("(数据仅供参考!)");

        return report.toString();
    }
}
