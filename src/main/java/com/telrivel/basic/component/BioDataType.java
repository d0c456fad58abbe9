/*
 * Fixed set of measurement kinds, each carrying the title and unit text shown for it.
 */
package com.telrivel.basic.component;

/** 测量结果的类型：标题与单位 */
public enum BioDataType {
    HR("心率", "次/分"),
    HRV("心率变异性", "ms"),
    BP("血压", "mmHg"),
    RR("呼吸", "次/分"),
    SpO2("血氧", "%"),
    /**
     * The empty unit makes BioResultDisplay show the bare number with no suffix.
     */
    Stress("压力指数", "");

    public final String title;
    public final String unit;

    BioDataType(String title, String unit) {
        this.title = title;
        this.unit = unit;
    }
}
