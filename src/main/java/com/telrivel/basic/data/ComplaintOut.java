/*
 * One complaint as returned by the complaint endpoints, mapped from snake_case JSON keys; the
 * timestamps stay as raw strings.
 */
package com.telrivel.basic.data;

import com.google.gson.annotations.SerializedName;

public class ComplaintOut {
    @SerializedName("id")
    public int id;
    @SerializedName("record_id")
    public Integer recordId;
    @SerializedName("audio_url")
    public String audioUrl;
    /**
     * A primitive int, so a reply without is_public reads as 0, while the boxed recordId can be
     * null.
     */
    @SerializedName("is_public")
    public int isPublic;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
}
