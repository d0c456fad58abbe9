/*
 * Request body for a drinking record whose JSON keys are the field names, so heart_rate,
 * blood_oxygen and similar keys keep their snake_case. Only heart_rate is a primitive; every other
 * metric is boxed and may be null. Both constructors copy rmssd into hrv, so a record built here
 * sends the same value under both keys. The shorter constructor leaves respiration, blood_oxygen,
 * systolic_bp and diastolic_bp null.
 */
package com.telrivel.basic.data;

import java.util.Map;

public class DrunkRecordIn {
    public int heart_rate;
    public Integer rmssd, hf, lf, sdnn, hrv;
    public String state;
    public Integer respiration;
    public Integer blood_oxygen;
    public Integer systolic_bp;
    public Integer diastolic_bp;

    public Map<String,Integer> beverages;
    public String location;
    public DrunkRecordIn(int heart_rate, Integer rmssd, Integer hf, Integer lf, Integer sdnn, String state, Map<String,Integer> beverages, String location){
        this.heart_rate=heart_rate; this.rmssd=rmssd; this.hf=hf; this.lf=lf; this.sdnn=sdnn; this.hrv=rmssd; this.state=state; this.beverages=beverages; this.location=location;
    }
    public DrunkRecordIn(int heart_rate, Integer rmssd, Integer hf, Integer lf, Integer sdnn,
                         Integer respiration, Integer blood_oxygen, Integer systolic_bp, Integer diastolic_bp,
                         String state, Map<String,Integer> beverages, String location){
        this.heart_rate=heart_rate; this.rmssd=rmssd; this.hf=hf; this.lf=lf; this.sdnn=sdnn;
        this.respiration=respiration; this.blood_oxygen=blood_oxygen; this.systolic_bp=systolic_bp; this.diastolic_bp=diastolic_bp;
        this.hrv=rmssd; this.state=state; this.beverages=beverages; this.location=location;
    }
}
