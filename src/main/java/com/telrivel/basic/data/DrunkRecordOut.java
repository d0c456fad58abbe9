/*
 * A saved record as the server returns it: every DrunkRecordIn field plus the id, creation time,
 * assessment text and complaint flag. Each constructor mirrors one of the parent's and only adds
 * id and createdAt, so aiAssessment starts null and hasComplaint false.
 */
package com.telrivel.basic.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DrunkRecordOut extends DrunkRecordIn {
    public int id;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("ai_assessment")
    public String aiAssessment;
    /**
     * A primitive, so a reply without has_complaint reads as false.
     */
    @SerializedName("has_complaint")
    public boolean hasComplaint = false;  // 投诉记录状态，默认false
    public DrunkRecordOut(int heart_rate, Integer rmssd, Integer hf, Integer lf, Integer sdnn, String state, Map<String,Integer> beverages, String location, int id, String createdAt){
        super(heart_rate,rmssd,hf,lf,sdnn,state,beverages,location);
        this.id=id; this.createdAt=createdAt;
    }
    public DrunkRecordOut(int heart_rate, Integer rmssd, Integer hf, Integer lf, Integer sdnn,
                          Integer respiration, Integer blood_oxygen, Integer systolic_bp, Integer diastolic_bp,
                          String state, Map<String,Integer> beverages, String location, int id, String createdAt){
        super(heart_rate,rmssd,hf,lf,sdnn,respiration,blood_oxygen,systolic_bp,diastolic_bp,state,beverages,location);
        this.id=id; this.createdAt=createdAt;
    }
}
